/*
 * Ack is a protocol-buffers-lite message with no fields. It always serializes to zero bytes, and
 * reading it skips every field it finds. The library drives it through dynamicMethod, which
 * creates instances and builders, runs the read loop and hands out one shared parser. A frozen
 * default instance, built in the static block, backs getDefaultInstance, newBuilder and that
 * parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class Ack extends
        GeneratedMessageLite<Ack, Ack.Builder> implements
        AckOrBuilder {
    private Ack() {
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call. After that the cached value, which
        // is always zero here, is returned without recomputing.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    public static Builder newBuilder() {
        // Builds from the shared default instance, so every new builder starts out empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Ack, Builder> implements
            AckOrBuilder {
        private Builder() {
            // The builder's working copy starts from the default instance. It has no setters, so
            // it can only produce empty messages.
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Ack();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value without checking anything, because there is no field
                // that could be missing.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // With no fields there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Ack other = (Ack) arg1;
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks the end of input. Any other tag is skipped because this
                        // message knows no field numbers. skipField returning false, on an
                        // end-group tag, also ends the loop.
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
                        // Wraps the error in an unchecked exception so it can leave dynamicMethod,
                        // and attaches this partly read message to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into the protocol-buffer exception
                        // type, keeping only their message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so once its loop ends control falls through to
            // here. The fallthrough warning suppression on the method covers this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation. The volatile field is read once into a local, and
                // only when that is null is the class lock taken and the field read again, so
                // concurrent first calls end up sharing a single parser.
                Parser<Ack> parser = PARSER;
                if (parser == null) {
                    synchronized (Ack.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached by any MethodToInvoke that the switch does not handle.
        throw new UnsupportedOperationException();
    }


    private static final Ack DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Ack();
        // Freezes the default instance before any caller can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Written only once, under the class lock in GET_PARSER. Being volatile lets other threads see
     * the parser once it is stored.
     */
    private static volatile Parser<Ack> PARSER;

}
