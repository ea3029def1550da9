/*
 * Carries a single int32 (field 1, tag 8) in a protobuf lite message. writeTo, getSerializedSize
 * and the stream merge handle only that field, with zero meaning unset. The Builder only reads the
 * value. A frozen DEFAULT_INSTANCE seeds both builders and the lazily created parser, and
 * dynamicMethod dispatches the runtime's generic operations.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TopRank extends
        GeneratedMessageLite<TopRank,
                TopRank.Builder> implements
        TopRankOrBuilder {
    private TopRank() {
    }

    /**
     * An int32 varint field where zero is the default and is omitted; negative values are
     * sign-extended to ten value bytes.
     */
    private int top_;
    public int getTop() {
        return top_;
    }

    private void setTop(
            int value) {

        top_ = value;
    }

    /**
     * For example top_ = 5 writes tag byte 8 and then 5, two bytes in all, while top_ = 0 writes
     * nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (top_ != 0) {
            output.writeInt32(1, top_);
        }
    }

    /**
     * Follows the same zero test as writeTo and memoizes the total; -1 marks it as not yet
     * computed.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (top_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, top_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TopRank();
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
            // visitInt receives both presence flags (non-zero) and both values, and the returned
            // value becomes top_.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TopRank other
                        = (TopRank) arg1;
                top_ = visitor.visitInt(
                        top_ != 0, top_,
                        other.top_ != 0, other.top_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input
                        = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry
                        = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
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
                            // Tag 8 is field 1 shifted left three bits with wire type 0 (varint);
                            // a repeated tag overwrites, so the last value wins.
                            case 8: {

                                top_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors leave unchecked and carry the partly read message; an
                    // IOException is first converted into an InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // A successful stream merge falls through into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking with the volatile PARSER ensures a single, fully built
                // parser.
                if (PARSER == null) {    synchronized (TopRank.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<TopRank>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile Parser<TopRank> PARSER;

 /**
  * Only reads the working instance held by the base builder; no setter is declared here.
  */
 public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TopRank, Builder> implements
       TopRankOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getTop() {
            return instance.getTop();
        }
    }

    /**
     * Built and frozen at class load, and used as the template for builders and the parser.
     */
    private static final TopRank DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TopRank();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TopRank getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
