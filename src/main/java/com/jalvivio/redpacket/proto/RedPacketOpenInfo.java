/*
 * Holds a red-packet id and a sender account id as two strings and converts them to and from
 * protobuf wire format on the lite runtime. Values go in through the nested Builder, which copies
 * its instance before each private setter runs, and come out through the getters. The runtime
 * reaches parsing, merging and parser creation through dynamicMethod, and all of these share one
 * immutable default instance. Empty strings are left out, so a message with both fields empty is
 * zero bytes long.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Fields change only through the private setters, which Builder calls after copying its instance.
 */
public final class RedPacketOpenInfo extends
        GeneratedMessageLite<RedPacketOpenInfo, RedPacketOpenInfo.Builder> implements
        RedPacketOpenInfoOrBuilder {

    /**
     * Both strings start empty, never null, which the isEmpty checks in writeTo, getSerializedSize
     * and the merge visitor depend on.
     */
    private RedPacketOpenInfo() {
        redPacketId_ = "";
        fromAccid_ = "";
    }

    private String redPacketId_;

    public String getRedPacketId() {
        return redPacketId_;
    }

    public ByteString getRedPacketIdBytes() {
        // Encodes on every call and returns a new ByteString each time.
        return ByteString.copyFromUtf8(redPacketId_);
    }

    private void setRedPacketId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }

    private void setRedPacketIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Only valid UTF-8 is accepted, so invalid bytes never reach the string field.
        checkByteStringIsUtf8(value);
        redPacketId_ = value.toStringUtf8();
    }

    private String fromAccid_;

    public String getFromAccid() {
        return fromAccid_;
    }

    public ByteString getFromAccidBytes() {
        return ByteString.copyFromUtf8(fromAccid_);
    }

    private void setFromAccid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        fromAccid_ = value;
    }

    private void setFromAccidBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        fromAccid_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when non-empty: field 1 first, then field 2.
        if (!redPacketId_.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
        if (!fromAccid_.isEmpty()) {
            output.writeString(2, getFromAccid());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size that has not been cached yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These checks must match writeTo; a redPacketId of "abc" and a fromAccid of "xy" give
        // (1+1+3) + (1+1+2) = 9 bytes.
        if (!redPacketId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getRedPacketId());
        }
        if (!fromAccid_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getFromAccid());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketOpenInfo();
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
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketOpenInfo other = (RedPacketOpenInfo) arg1;
                // For each field the visitor is told whether each side is non-empty, and its
                // result becomes the field value.
                redPacketId_ = visitor.visitString(
                        !redPacketId_.isEmpty(), redPacketId_,
                        !other.redPacketId_.isEmpty(), other.redPacketId_);
                fromAccid_ = visitor.visitString(
                        !fromAccid_.isEmpty(), fromAccid_,
                        !other.fromAccid_.isEmpty(), other.fromAccid_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept, and a false from
                                // skipField on an end-group tag stops parsing.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited;
                            // invalid UTF-8 raises InvalidProtocolBufferException, and a field
                            // seen twice keeps its last value.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                fromAccid_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are rethrown unchecked with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Stream merging falls into this case after its loop and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;

            }
            case GET_PARSER: {
                // The volatile field with a second check inside the lock creates the parser once,
                // even under concurrent first calls.
                if (PARSER == null) {
                    synchronized (RedPacketOpenInfo.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final RedPacketOpenInfo DEFAULT_INSTANCE;

    static {
        // makeImmutable freezes the shared default that every Builder starts from.
        RedPacketOpenInfo defaultInstance = new RedPacketOpenInfo();
        DEFAULT_INSTANCE = defaultInstance;
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RedPacketOpenInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RedPacketOpenInfo> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RedPacketOpenInfo, Builder> implements
            RedPacketOpenInfoOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string redPacketId = 1;</code>
         */
        public String getRedPacketId() {
            return instance.getRedPacketId();
        }

        /**
         * <code>string redPacketId = 1;</code>
         */
        public ByteString
        getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }

        /**
         * <code>string redPacketId = 1;</code>
         */
        public Builder setRedPacketId(
                String value) {
            // copyOnWrite separates the builder's instance from the default and from built
            // messages before the setter runs; a null value throws NullPointerException.
            copyOnWrite();
            instance.setRedPacketId(value);
            return this;
        }

        /**
         * <code>string fromAccid = 2;</code>
         */
        public String getFromAccid() {
            return instance.getFromAccid();
        }

        /**
         * <code>string fromAccid = 2;</code>
         */
        public ByteString
        getFromAccidBytes() {
            return instance.getFromAccidBytes();
        }

        /**
         * <code>string fromAccid = 2;</code>
         */
        public Builder setFromAccid(
                String value) {
            copyOnWrite();
            instance.setFromAccid(value);
            return this;
        }
    }

}
