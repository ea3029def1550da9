/*
 * Holds three string fields, an order id, a red packet id and a signature, as a protobuf lite
 * message. The strings start empty, and writeTo and getSerializedSize emit fields 1 to 3 in order,
 * each only when non-empty. dynamicMethod parses from a CodedInputStream into a fresh instance,
 * merges through a visitor and creates the parser lazily. The builder offers getters only, and
 * each reads through to its working copy, which starts as the shared default instance.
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

public final class RedPacketOrder extends
        GeneratedMessageLite<RedPacketOrder, RedPacketOrder.RedPacketOrderBuilder> implements
        RedPacketOrderOrBuilder {
    private RedPacketOrder() {
    }

    /**
     * The empty string is both the starting value and the "absent" value. Every setter refuses
     * null, so the isEmpty() checks never meet null.
     */
    private String orderId_ = "";
    /**
     * <pre>
     *订单id
     * </pre>
     *
     * <code>string orderId = 1;</code>
     */
    public String getOrderId() {
        return orderId_;
    }

    /**
     * <pre>
     *订单id
     * </pre>
     *
     * <code>string orderId = 1;</code>
     */
    public ByteString getOrderIdBytes() {
        // The UTF-8 encoding is redone on each call and not cached.
        return ByteString.copyFromUtf8(orderId_);
    }

    /**
     * <pre>
     *订单id
     * </pre>
     *
     * <code>string orderId = 1;</code>
     */
    private void setOrderId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        orderId_ = value;
    }

    /**
     * <pre>
     *订单id
     * </pre>
     *
     * <code>string orderId = 1;</code>
     */
    private void setOrderIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        orderId_ = value.toStringUtf8();

    }

    private String redPacketId_ = "";
    /**
     * <pre>
     *红包id
     * </pre>
     *
     * <code>string redPacketId = 2;</code>
     */
    public String getRedPacketId() {
        return redPacketId_;
    }

    /**
     * <pre>
     *红包id
     * </pre>
     *
     * <code>string redPacketId = 2;</code>
     */
    public ByteString getRedPacketIdBytes() {
        return ByteString.copyFromUtf8(redPacketId_);
    }

    /**
     * <pre>
     *红包id
     * </pre>
     *
     * <code>string redPacketId = 2;</code>
     */
    private void setRedPacketId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }

    /**
     * <pre>
     *红包id
     * </pre>
     *
     * <code>string redPacketId = 2;</code>
     */
    private void setRedPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        redPacketId_ = value.toStringUtf8();

    }

    /**
     * The text is carried verbatim; nothing in this class computes or checks it.
     */
    private String sign_ = "";
    /**
     * <pre>
     *签名
     * </pre>
     *
     * <code>string sign = 3;</code>
     */
    public String getSign() {
        return sign_;
    }

    /**
     * <pre>
     *签名
     * </pre>
     *
     * <code>string sign = 3;</code>
     */
    public ByteString getSignBytes() {
        return ByteString.copyFromUtf8(sign_);
    }

    /**
     * <pre>
     *签名
     * </pre>
     *
     * <code>string sign = 3;</code>
     */
    private void setSign(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sign_ = value;
    }

    /**
     * <pre>
     *签名
     * </pre>
     *
     * <code>string sign = 3;</code>
     */
    private void setSignBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sign_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Only non-empty strings are written, so an all-empty order encodes to zero bytes. After
        // parsing, an empty sign cannot be told apart from a missing one.
        if (!orderId_.isEmpty()) {
            output.writeString(1, getOrderId());
        }
        if (!redPacketId_.isEmpty()) {
            output.writeString(2, getRedPacketId());
        }
        if (!sign_.isEmpty()) {
            output.writeString(3, getSign());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet; once computed, it is cached.
        if (size != -1) return size;

        size = 0;
        if (!orderId_.isEmpty()) {
            // Each present string adds a tag, a length varint and its bytes. An orderId of 20
            // ASCII characters adds 1 + 1 + 20 = 22, and one of 200 adds 1 + 2 + 200 = 203.
            size += CodedOutputStream
                    .computeStringSize(1, getOrderId());
        }
        if (!redPacketId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getRedPacketId());
        }
        if (!sign_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSign());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The getters delegate to instance, which starts as DEFAULT_INSTANCE.
     */
    public static final class RedPacketOrderBuilder extends
            Builder<RedPacketOrder, RedPacketOrderBuilder> implements
            RedPacketOrderOrBuilder {
        private RedPacketOrderBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *订单id
         * </pre>
         *
         * <code>string orderId = 1;</code>
         */
        public String getOrderId() {
            return instance.getOrderId();
        }

        /**
         * <pre>
         *订单id
         * </pre>
         *
         * <code>string orderId = 1;</code>
         */
        public ByteString getOrderIdBytes() {
            return instance.getOrderIdBytes();
        }

        /**
         * <pre>
         *红包id
         * </pre>
         *
         * <code>string redPacketId = 2;</code>
         */
        public String getRedPacketId() {
            return instance.getRedPacketId();
        }

        /**
         * <pre>
         *红包id
         * </pre>
         *
         * <code>string redPacketId = 2;</code>
         */
        public ByteString getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }

        /**
         * <pre>
         *签名
         * </pre>
         *
         * <code>string sign = 3;</code>
         */
        public String getSign() {
            return instance.getSign();
        }

        /**
         * <pre>
         *签名
         * </pre>
         *
         * <code>string sign = 3;</code>
         */
        public ByteString getSignBytes() {
            return instance.getSignBytes();
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch point for the lite base class; an unlisted MethodToInvoke reaches the
        // UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketOrder();
            }
            case IS_INITIALIZED: {
                // No field is required, so the non-null default instance is returned without
                // checks.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only string fields exist, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new RedPacketOrderBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketOrder other = (RedPacketOrder) arg1;
                // Non-empty strings count as present, so a merge takes other's value only where it
                // is non-empty. Merging an order with only sign set replaces sign and keeps this
                // orderId and redPacketId.
                orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_, !other.orderId_.isEmpty(), other.orderId_);
                redPacketId_ = visitor.visitString(!redPacketId_.isEmpty(), redPacketId_, !other.redPacketId_.isEmpty(), other.redPacketId_);
                sign_ = visitor.visitString(!sign_.isEmpty(), sign_, !other.sign_.isEmpty(), other.sign_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads until end of input or an end-group tag; a repeated field overwrites the
                // earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // All three tags use the length-delimited wire type: 10 is 1 << 3 | 2,
                            // 18 is field 2 and 26 is field 3.
                            case 10: {
                                // Invalid UTF-8 aborts the parse with
                                // InvalidProtocolBufferException.
                                String s = input.readStringRequireUtf8();

                                orderId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                sign_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are consumed and discarded. A false result means
                                // an end-group tag, which ends the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped
                        // with the partly parsed message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Parsing falls through to here after its loop and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field creates at most one parser.
                if (PARSER == null) {
                    synchronized (RedPacketOrder.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final RedPacketOrder DEFAULT_INSTANCE;

    static {
        // Frozen at class load; the builder and the parser both start from it.
        DEFAULT_INSTANCE = new RedPacketOrder();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RedPacketOrder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so the unlocked check in GET_PARSER sees a fully built parser.
     */
    private static volatile Parser<RedPacketOrder> PARSER;
}
