/*
 * Carries seven fields as a protobuf lite message: an enum-typed kind, string session id, session
 * name, amount and message, and int32 session type and count. Callers start with newBuilder() and
 * set values through the builder. Each builder setter first copies the working instance, then
 * calls the matching private setter here. writeTo and getSerializedSize walk the fields in number
 * order and skip any field still at zero or the empty string. dynamicMethod handles parsing from a
 * CodedInputStream, merging through a visitor and lazy parser creation. The amount travels as a
 * string, not as a number.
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

public final class RedPacketInfo extends
        GeneratedMessageLite<RedPacketInfo, RedPacketInfo.RedPacketInfoBuilder> implements
        RedPacketInfoOrBuilder {
    private RedPacketInfo() {
    }

    /**
     * Stores the raw enum number rather than the constant, so numbers RedPacketType does not know
     * survive parsing and writing again.
     */
    private int redPacketType_;
    /**
     * <pre>
     *红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 1;</code>
     */
    public int getRedPacketTypeValue() {
        return redPacketType_;
    }

    /**
     * <pre>
     *红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 1;</code>
     */
    public RedPacketType getRedPacketType() {
        // forNumber gives null for a number with no matching constant; that case maps to
        // UNRECOGNIZED, while getRedPacketTypeValue still returns the raw number.
        RedPacketType result = RedPacketType.forNumber(redPacketType_);
        return result == null ? RedPacketType.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     *红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 1;</code>
     */
    private void setRedPacketTypeValue(int value) {
        redPacketType_ = value;
    }

    /**
     * <pre>
     *红包类型
     * </pre>
     *
     * <code>RedPacketType redPacketType = 1;</code>
     */
    private void setRedPacketType(RedPacketType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Only the constant's number is kept. A null is refused with NullPointerException before
        // the field changes.
        redPacketType_ = value.getNumber();
    }

    /**
     * String fields start as the empty string, and every setter refuses null, so the isEmpty()
     * checks in writeTo, getSerializedSize and VISIT never meet null.
     */
    private String sessionId_ = "";
    /**
     * <pre>
     *红包所在会话id
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    public String getSessionId() {
        return sessionId_;
    }

    /**
     * <pre>
     *红包所在会话id
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    public ByteString getSessionIdBytes() {
        // Encodes the stored string to UTF-8 afresh on each call; the result is not cached.
        return ByteString.copyFromUtf8(sessionId_);
    }

    /**
     * <pre>
     *红包所在会话id
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    private void setSessionId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sessionId_ = value;
    }

    /**
     * <pre>
     *红包所在会话id
     * </pre>
     *
     * <code>string sessionId = 2;</code>
     */
    private void setSessionIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sessionId_ = value.toStringUtf8();

    }

    private String sessionName_ = "";
    /**
     * <pre>
     *红包所在会话name
     * </pre>
     *
     * <code>string sessionName = 3;</code>
     */
    public String getSessionName() {
        return sessionName_;
    }

    /**
     * <pre>
     *红包所在会话name
     * </pre>
     *
     * <code>string sessionName = 3;</code>
     */
    public ByteString getSessionNameBytes() {
        return ByteString.copyFromUtf8(sessionName_);
    }

    /**
     * <pre>
     *红包所在会话name
     * </pre>
     *
     * <code>string sessionName = 3;</code>
     */
    private void setSessionName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sessionName_ = value;
    }

    /**
     * <pre>
     *红包所在会话name
     * </pre>
     *
     * <code>string sessionName = 3;</code>
     */
    private void setSessionNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sessionName_ = value.toStringUtf8();

    }

    /**
     * Any int is accepted with no range check; 0 counts as absent when writing and merging.
     */
    private int sessionType_;
    /**
     * <pre>
     *红包所在会话类型
     * </pre>
     *
     * <code>int32 sessionType = 4;</code>
     */
    public int getSessionType() {
        return sessionType_;
    }

    /**
     * <pre>
     *红包所在会话类型
     * </pre>
     *
     * <code>int32 sessionType = 4;</code>
     */
    private void setSessionType(int value) {

        sessionType_ = value;
    }

    /**
     * Kept as text exactly as it was set or parsed; no numeric format is checked anywhere in this
     * class.
     */
    private String amount_ = "";
    /**
     * <pre>
     *发红包金额
     * </pre>
     *
     * <code>string amount = 5;</code>
     */
    public String getAmount() {
        return amount_;
    }

    /**
     * <pre>
     *发红包金额
     * </pre>
     *
     * <code>string amount = 5;</code>
     */
    public ByteString getAmountBytes() {
        return ByteString.copyFromUtf8(amount_);
    }

    /**
     * <pre>
     *发红包金额
     * </pre>
     *
     * <code>string amount = 5;</code>
     */
    private void setAmount(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        amount_ = value;
    }

    /**
     * <pre>
     *发红包金额
     * </pre>
     *
     * <code>string amount = 5;</code>
     */
    private void setAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        amount_ = value.toStringUtf8();

    }

    /**
     * Any int value is stored; 0 is treated as absent when writing and merging.
     */
    private int count_;
    /**
     * <pre>
     *发红包数量
     * </pre>
     *
     * <code>int32 count = 6;</code>
     */
    public int getCount() {
        return count_;
    }

    /**
     * <pre>
     *发红包数量
     * </pre>
     *
     * <code>int32 count = 6;</code>
     */
    private void setCount(int value) {

        count_ = value;
    }

    private String message_ = "";
    /**
     * <pre>
     *消息
     * </pre>
     *
     * <code>string message = 7;</code>
     */
    public String getMessage() {
        return message_;
    }

    /**
     * <pre>
     *消息
     * </pre>
     *
     * <code>string message = 7;</code>
     */
    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(message_);
    }

    /**
     * <pre>
     *消息
     * </pre>
     *
     * <code>string message = 7;</code>
     */
    private void setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }

    /**
     * <pre>
     *消息
     * </pre>
     *
     * <code>string message = 7;</code>
     */
    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        message_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, each only when it differs from its default.
        // The enum is left out when it equals UNKNOWN's number, and empty strings and zero ints
        // cost nothing.
        if (redPacketType_ != RedPacketType.UNKNOWN.getNumber()) {
            output.writeEnum(1, redPacketType_);
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        if (!sessionName_.isEmpty()) {
            output.writeString(3, getSessionName());
        }
        if (sessionType_ != 0) {
            // writeInt32 sign-extends negatives, so a negative sessionType takes ten varint bytes
            // plus the tag.
            output.writeInt32(4, sessionType_);
        }
        if (!amount_.isEmpty()) {
            output.writeString(5, getAmount());
        }
        if (count_ != 0) {
            output.writeInt32(6, count_);
        }
        if (!message_.isEmpty()) {
            output.writeString(7, getMessage());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the sum is cached and returned
        // directly.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (redPacketType_ != RedPacketType.UNKNOWN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, redPacketType_);
        }
        if (!sessionId_.isEmpty()) {
            // A string costs a tag byte, a length varint and its UTF-8 bytes: a sessionId of "abc"
            // adds 1 + 1 + 3 = 5.
            size += CodedOutputStream
                    .computeStringSize(2, getSessionId());
        }
        if (!sessionName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getSessionName());
        }
        if (sessionType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, sessionType_);
        }
        if (!amount_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getAmount());
        }
        if (count_ != 0) {
            // An int32 costs a tag plus a varint: a count of 5 adds 2 bytes, 300 adds 3, and any
            // negative value adds 11.
            size += CodedOutputStream
                    .computeInt32Size(6, count_);
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getMessage());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static RedPacketInfoBuilder newBuilder() {
        // Goes through the default instance, so the builder starts with every field at zero or the
        // empty string.
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * A mutable front for building a RedPacketInfo. Getters read the working copy. Each setter
     * calls copyOnWrite() first, so the shared default or a message already handed out is not
     * changed, and returns this for chaining.
     */
    public static final class RedPacketInfoBuilder extends
            Builder<RedPacketInfo, RedPacketInfoBuilder> implements
            RedPacketInfoOrBuilder {
        // Construct using com.jalvivio.redpacket.proto.RedPacketInfo.newBuilder()
        private RedPacketInfoBuilder() {
            // The working copy begins as DEFAULT_INSTANCE itself; the first setter call replaces
            // it with a private mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *红包类型
         * </pre>
         *
         * <code>RedPacketType redPacketType = 1;</code>
         */
        public int getRedPacketTypeValue() {
            return instance.getRedPacketTypeValue();
        }

        /**
         * <pre>
         *红包类型
         * </pre>
         *
         * <code>RedPacketType redPacketType = 1;</code>
         */
        public RedPacketType getRedPacketType() {
            return instance.getRedPacketType();
        }

        /**
         * <pre>
         *红包类型
         * </pre>
         *
         * <code>RedPacketType redPacketType = 1;</code>
         */
        public RedPacketInfoBuilder setRedPacketType(RedPacketType value) {
            // Without this step the private setter would write into the shared default instance or
            // into a message already returned by build().
            copyOnWrite();
            instance.setRedPacketType(value);
            return this;
        }

        /**
         * <pre>
         *红包所在会话id
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public String getSessionId() {
            return instance.getSessionId();
        }

        /**
         * <pre>
         *红包所在会话id
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public ByteString getSessionIdBytes() {
            return instance.getSessionIdBytes();
        }

        /**
         * <pre>
         *红包所在会话id
         * </pre>
         *
         * <code>string sessionId = 2;</code>
         */
        public RedPacketInfoBuilder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }

        /**
         * <pre>
         *红包所在会话name
         * </pre>
         *
         * <code>string sessionName = 3;</code>
         */
        public String getSessionName() {
            return instance.getSessionName();
        }

        /**
         * <pre>
         *红包所在会话name
         * </pre>
         *
         * <code>string sessionName = 3;</code>
         */
        public ByteString getSessionNameBytes() {
            return instance.getSessionNameBytes();
        }

        /**
         * <pre>
         *红包所在会话name
         * </pre>
         *
         * <code>string sessionName = 3;</code>
         */
        public RedPacketInfoBuilder setSessionName(
                String value) {
            copyOnWrite();
            instance.setSessionName(value);
            return this;
        }

        /**
         * <pre>
         *红包所在会话类型
         * </pre>
         *
         * <code>int32 sessionType = 4;</code>
         */
        public int getSessionType() {
            return instance.getSessionType();
        }

        /**
         * <pre>
         *红包所在会话类型
         * </pre>
         *
         * <code>int32 sessionType = 4;</code>
         */
        public RedPacketInfoBuilder setSessionType(int value) {
            copyOnWrite();
            instance.setSessionType(value);
            return this;
        }

        /**
         * <pre>
         *发红包金额
         * </pre>
         *
         * <code>string amount = 5;</code>
         */
        public String getAmount() {
            return instance.getAmount();
        }

        /**
         * <pre>
         *发红包金额
         * </pre>
         *
         * <code>string amount = 5;</code>
         */
        public ByteString getAmountBytes() {
            return instance.getAmountBytes();
        }

        /**
         * <pre>
         *发红包金额
         * </pre>
         *
         * <code>string amount = 5;</code>
         */
        public RedPacketInfoBuilder setAmount(
                String value) {
            copyOnWrite();
            instance.setAmount(value);
            return this;
        }

        /**
         * <pre>
         *发红包数量
         * </pre>
         *
         * <code>int32 count = 6;</code>
         */
        public int getCount() {
            return instance.getCount();
        }

        /**
         * <pre>
         *发红包数量
         * </pre>
         *
         * <code>int32 count = 6;</code>
         */
        public RedPacketInfoBuilder setCount(int value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }

        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>string message = 7;</code>
         */
        public String getMessage() {
            return instance.getMessage();
        }

        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>string message = 7;</code>
         */
        public ByteString getMessageBytes() {
            return instance.getMessageBytes();
        }

        /**
         * <pre>
         *消息
         * </pre>
         *
         * <code>string message = 7;</code>
         */
        public RedPacketInfoBuilder setMessage(
                String value) {
            copyOnWrite();
            instance.setMessage(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch point the lite base class uses for creation, merging, parsing and parser
        // lookup. Any unlisted MethodToInvoke reaches the UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketInfo();
            }
            case IS_INITIALIZED: {
                // No field is required, so no checks run; the non-null default instance is
                // returned.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only scalar and string fields exist, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new RedPacketInfoBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketInfo other = (RedPacketInfo) arg1;
                // Each field's presence flag is "non-zero" or "non-empty". Under a merging
                // visitor, a set value in other replaces this one and a default in other leaves
                // it. For example, merging a count of 0 into a count of 4 keeps 4, while merging 7
                // gives 7.
                redPacketType_ = visitor.visitInt(redPacketType_ != 0, redPacketType_, other.redPacketType_ != 0, other.redPacketType_);
                sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                sessionName_ = visitor.visitString(!sessionName_.isEmpty(), sessionName_, !other.sessionName_.isEmpty(), other.sessionName_);
                sessionType_ = visitor.visitInt(sessionType_ != 0, sessionType_, other.sessionType_ != 0, other.sessionType_);
                amount_ = visitor.visitString(!amount_.isEmpty(), amount_, !other.amount_.isEmpty(), other.amount_);
                count_ = visitor.visitInt(count_ != 0, count_, other.count_ != 0, other.count_);
                message_ = visitor.visitString(!message_.isEmpty(), message_, !other.message_.isEmpty(), other.message_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until end of input (tag 0) or an end-group tag; a field seen again
                // overwrites the earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // Tag 8 is field 1 as a varint. The number is stored without
                                // checking it against RedPacketType, so unknown values are kept.
                                int rawValue = input.readEnum();

                                redPacketType_ = rawValue;
                                break;
                            }
                            // String fields use wire type 2: 18 is 2 << 3 | 2, and 26, 42 and 58
                            // serve fields 3, 5 and 7. The int32 fields use varint tags 32 (4 <<
                            // 3) and 48 (6 << 3).
                            case 18: {
                                // Invalid UTF-8 fails the parse with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                sessionId_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                sessionName_ = s;
                                break;
                            }
                            case 32: {

                                sessionType_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                amount_ = s;
                                break;
                            }
                            case 48: {

                                count_ = input.readInt32();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are consumed and dropped, so they are not written
                                // out again. A false from skipField means an end-group tag, which
                                // ends the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod cannot throw checked exceptions; the
                        // partly filled message rides along on the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so both paths carry the same exception type and the unfinished message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached both directly and by fall-through at the end of parsing, since the parse
            // branch returns no value of its own.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates at most one parser, even
                // under concurrent first calls.
                if (PARSER == null) {
                    synchronized (RedPacketInfo.class) {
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


    private static final RedPacketInfo DEFAULT_INSTANCE;

    static {
        // Immutable from class load on; newBuilder(), the builder constructor and the parser all
        // start from it.
        DEFAULT_INSTANCE = new RedPacketInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RedPacketInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so the unlocked read in GET_PARSER sees a completely constructed parser.
     */
    private static volatile Parser<RedPacketInfo> PARSER;
}
