/*
 * Wraps a single boolean as protocol-buffer field 1. False is the default and is never written, so
 * a false result serializes to zero bytes and a true one to two bytes: tag 8, then value 1.
 * dynamicMethod answers the runtime's requests to create, visit and parse instances and to obtain
 * the parser. One frozen DEFAULT_INSTANCE, built at class load, seeds Builders and the parser.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Result extends
        GeneratedMessageLite<Result, Result.Builder> implements
        ResultOrBuilder {
    private Result() {
    }

    /**
     * Defaults to false, which is also what the field reads as when it is absent from the input.
     */
    private boolean result_;
    /**
     * <code>bool result = 1;</code>
     */
    public boolean getResult() {
        return result_;
    }
    /**
     * <code>bool result = 1;</code>
     */
    private void setResult(boolean value) {

        result_ = value;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Only true is written, so an absent field and a false field look the same on the wire.
        if (result_ != false) {
            output.writeBool(1, result_);
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds -1 until the first call; after that, the cached value is
        // returned even if the field changes later.
        if (size != -1) return size;

        size = 0;
        if (result_ != false) {
            // computeBoolSize(1, true) is one tag byte plus one value byte, so the total is always
            // 0 or 2.
            size += CodedOutputStream
                    .computeBoolSize(1, result_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Result, Builder> implements
            ResultOrBuilder {
        private Builder() {
            // The builder starts from the frozen default, and its getter reads its working
            // instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bool result = 1;</code>
         */
        public boolean getResult() {
            return instance.getResult();
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Result();
            }
            case IS_INITIALIZED: {
                // No field is required, so no check is made and a non-null object is returned.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // With only a primitive field there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Result other = (Result) arg1;
                // The value doubles as its own presence flag, so false in either message counts as
                // unset.
                result_ = visitor.visitBoolean(result_, result_,
                        other.result_, other.result_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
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
                        int tag = input.readTag();
                        // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 0 marks the end of input.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                // A later occurrence of field 1 overwrites an earlier one, so the
                                // last value read wins.
                                result_ = input.readBool();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave the loop as unchecked exceptions that carry this
                        // partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both directly and by falling through after a stream merge finishes,
                // which therefore also returns the default instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field and the second test under the class lock make racing threads
                // share one parser.
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Result DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen before any Builder or parser can use it.
        DEFAULT_INSTANCE = new Result();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Result> PARSER;
}
