/*
 * A protobuf-lite message with no fields. It always serializes to zero bytes, and parsing reads to
 * the end of input while dropping every field. Like the other messages it keeps one frozen default
 * instance that its Builder starts from, plus a lazily built parser. Its Builder adds no
 * accessors.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage2 extends
        GeneratedMessageLite<EmptyMessage2, EmptyMessage2.Builder> implements
        EmptyMessageOrBuilder3 {
    private EmptyMessage2() {
    }


    /**
     * Writes nothing, so any instance and the default look identical on the wire.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
    }

    /**
     * Always 0; the cache check only skips a trivial recomputation.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EmptyMessage2, Builder> implements
            EmptyMessageOrBuilder3 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage2();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // There are no fields to combine, so VISIT returns this unchanged for any visitor.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmptyMessage2 other = (EmptyMessage2) arg1;
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Every tag except 0 goes to skipField, so input bytes are consumed and dropped.
            // Parsing stops at end of input or at an end-group tag.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly read message attached; I/O errors
                        // below get the same wrapping.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through: parsing is done, the default instance is returned
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The first caller creates the parser on DEFAULT_INSTANCE; later callers get the same
            // one.
            case GET_PARSER: {
                // Double-checked locking ensures PARSER is only created once.
                if (PARSER == null) {
                    synchronized (EmptyMessage2.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared frozen instance that GET_DEFAULT_INSTANCE and getDefaultInstance return.
     */
    private static final EmptyMessage2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new EmptyMessage2();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EmptyMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so threads reading it outside the lock see a fully built parser.
     */
    private static volatile Parser<EmptyMessage2> PARSER;
}
