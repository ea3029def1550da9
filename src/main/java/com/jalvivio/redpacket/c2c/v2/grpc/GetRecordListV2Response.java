/*
 * Holds a paged list of red packet records as a protobuf-lite message: a total count, a total
 * amount kept as text, and a repeated list of nested `RedPacketRecord` entries. Both message
 * classes keep their values in private fields and write them in ascending field order, skipping
 * any value at its default. `dynamicMethod` is the single entry point the protobuf-lite base class
 * calls to create instances, merge, parse a stream, freeze and fetch the parser. Each class builds
 * one frozen default instance at class load. Both builders start from that instance and expose
 * read-only getters.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.jalvivio.redpacket.proto.RedPacketState;
import com.jalvivio.redpacket.proto.RedPacketType;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Top-level response message, with field 1 the total count, field 2 the total amount and field 3
 * the repeated records.
 */
public final class GetRecordListV2Response extends
        GeneratedMessageLite<
                GetRecordListV2Response, com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response.Builder>
        implements
        GetRecordListV2ResponseOrBuilder {
    /**
     * Strings start empty and the list starts as the shared empty protobuf list, so `writeTo`,
     * `getSerializedSize` and the merge visitors can call `isEmpty()` and `size()` without null
     * checks.
     */
    private GetRecordListV2Response() {
        totalAmount_ = "";
        redPacketRecords_ = emptyProtobufList();
    }

    /**
     * One red packet entry with eleven fields, numbered 1 to 11 in the order they are declared
     * below and written in that same order.
     */
    public static final class RedPacketRecord extends
            GeneratedMessageLite<
                    RedPacketRecord,
                    com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response.RedPacketRecord.Builder>
            implements
            RedPacketRecordOrBuilder {
        /**
         * Every string field starts as "" rather than null, because the serializers and the merge
         * code call `isEmpty()` on each one directly.
         */
        private RedPacketRecord() {
            sessionId_ = "";
            sessionName_ = "";
            redPacketId_ = "";
            amount_ = "";
            receivedAmount_ = "";
            fromAccid_ = "";
        }

        /**
         * Field 1, written as a length-delimited UTF-8 string when non-empty.
         */
        private String sessionId_;

        public String getSessionId() {
            return sessionId_;
        }

        /**
         * Encodes a fresh UTF-8 `ByteString` from the stored `String` on every call, so callers
         * wanting raw bytes pay one encode each time.
         */
        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        /**
         * Null is rejected here so the non-null invariant that `writeTo` relies on for every
         * string field holds.
         */
        private void setSessionId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sessionId_ = value;
        }

        /**
         * Checks the bytes are valid UTF-8 before decoding. Invalid input throws and leaves the
         * old value in place.
         */
        private void setSessionIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();
        }

        private String sessionName_;

        public String getSessionName() {
            return sessionName_;
        }

        public ByteString getSessionNameBytes() {
            return ByteString.copyFromUtf8(sessionName_);
        }

        private void setSessionName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            sessionName_ = value;
        }

        private void setSessionNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sessionName_ = value.toStringUtf8();
        }

        /**
         * Field 3, written as int64. Zero is treated as unset and is never written.
         */
        private long createTime_;

        /**
         * Returns the stored long unchanged. The field's units are not defined here.
         */
        public long getCreateTime() {
            return createTime_;
        }

        private void setCreateTime(long value) {

            createTime_ = value;
        }

        private String redPacketId_;

        public String getRedPacketId() {
            return redPacketId_;
        }

        public ByteString getRedPacketIdBytes() {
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
            checkByteStringIsUtf8(value);
            redPacketId_ = value.toStringUtf8();
        }

        /**
         * Holds the raw enum number instead of the enum constant, so a number this build does not
         * know still survives a parse and re-serialize round trip.
         */
        private int redPacketType_;

        public int getRedPacketTypeValue() {
            return redPacketType_;
        }

        /**
         * Maps the raw number to a constant. For example, a stored 99 with no matching constant
         * makes `forNumber` return null, so this returns `UNRECOGNIZED` while
         * `getRedPacketTypeValue()` still returns 99.
         */
        public RedPacketType getRedPacketType() {
            RedPacketType result = RedPacketType.forNumber(redPacketType_);
            return result == null ? RedPacketType.UNRECOGNIZED : result;
        }

        /**
         * Stores any int with no range check. Only `getRedPacketType()` notices a number outside
         * the enum.
         */
        private void setRedPacketTypeValue(int value) {
            redPacketType_ = value;
        }

        private void setRedPacketType(RedPacketType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            redPacketType_ = value.getNumber();
        }

        /**
         * Field 6. The amount is carried as text, so no arithmetic or rounding happens in this
         * class.
         */
        private String amount_;

        public String getAmount() {
            return amount_;
        }

        public ByteString getAmountBytes() {
            return ByteString.copyFromUtf8(amount_);
        }

        private void setAmount(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            amount_ = value;
        }

        private void setAmountBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            amount_ = value.toStringUtf8();
        }

        /**
         * Field 7, int32. No relation to `receivedCount_` is enforced here.
         */
        private int count_;

        public int getCount() {
            return count_;
        }

        private void setCount(int value) {

            count_ = value;
        }

        /**
         * Field 8, int32. Nothing here checks it against `count_`.
         */
        private int receivedCount_;

        public int getReceivedCount() {
            return receivedCount_;
        }

        private void setReceivedCount(int value) {

            receivedCount_ = value;
        }

        /**
         * Field 9, the received amount, also text.
         */
        private String receivedAmount_;

        public String getReceivedAmount() {
            return receivedAmount_;
        }

        public ByteString getReceivedAmountBytes() {
            return ByteString.copyFromUtf8(receivedAmount_);
        }

        private void setReceivedAmount(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            receivedAmount_ = value;
        }

        private void setReceivedAmountBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            receivedAmount_ = value.toStringUtf8();
        }

        /**
         * Field 10, holding a raw `RedPacketState` number with the same unknown-value handling as
         * `redPacketType_`.
         */
        private int status_;

        public int getStatusValue() {
            return status_;
        }

        /**
         * Returns `UNRECOGNIZED` for a number with no matching `RedPacketState` constant.
         * `getStatusValue()` keeps the raw number.
         */
        public RedPacketState getStatus() {
            RedPacketState result = RedPacketState.forNumber(status_);
            return result == null ? RedPacketState.UNRECOGNIZED : result;
        }

        private void setStatusValue(int value) {
            status_ = value;
        }

        private void setStatus(RedPacketState value) {
            if (value == null) {
                throw new NullPointerException();
            }

            status_ = value.getNumber();
        }

        /**
         * Field 11, a string, the last field written.
         */
        private String fromAccid_;

        public String getFromAccid() {
            return fromAccid_;
        }

        public ByteString getFromAccidBytes() {
            return ByteString.copyFromUtf8(fromAccid_);
        }

        private void setFromAccid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            fromAccid_ = value;
        }

        private void setFromAccidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            fromAccid_ = value.toStringUtf8();
        }

        /**
         * Writes fields 1 to 11 in ascending order, leaving out each value at its default. The
         * checks here must match `getSerializedSize` one for one, or the precomputed length will
         * not match the bytes written.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!sessionId_.isEmpty()) {
                output.writeString(1, getSessionId());
            }
            if (!sessionName_.isEmpty()) {
                output.writeString(2, getSessionName());
            }
            if (createTime_ != 0L) {
                output.writeInt64(3, createTime_);
            }
            if (!redPacketId_.isEmpty()) {
                output.writeString(4, getRedPacketId());
            }
            // The type is left out when it equals `UNKNOWN`'s number, which makes that constant
            // the value a reader sees when field 5 is absent.
            if (redPacketType_ != RedPacketType.UNKNOWN.getNumber()) {
                output.writeEnum(5, redPacketType_);
            }
            if (!amount_.isEmpty()) {
                output.writeString(6, getAmount());
            }
            if (count_ != 0) {
                output.writeInt32(7, count_);
            }
            if (receivedCount_ != 0) {
                output.writeInt32(8, receivedCount_);
            }
            if (!receivedAmount_.isEmpty()) {
                output.writeString(9, getReceivedAmount());
            }
            // The status is left out when it equals `CREATE`'s number, so a reader that finds no
            // field 10 gets that state.
            if (status_ != RedPacketState.CREATE.getNumber()) {
                output.writeEnum(10, status_);
            }
            if (!fromAccid_.isEmpty()) {
                output.writeString(11, getFromAccid());
            }
        }

        /**
         * Computes the encoded byte length with the same default-skipping rules as `writeTo`, then
         * caches it.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means not yet computed. Any other value is returned straight away without
            // re-reading the fields.
            if (size != -1) return size;

            size = 0;
            if (!sessionId_.isEmpty()) {
                // Counts tag, length prefix and bytes. For example, a `sessionId_` of "abc" costs
                // 1 tag byte, 1 length byte and 3 data bytes, 5 in total.
                size += CodedOutputStream.computeStringSize(1, getSessionId());
            }
            if (!sessionName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getSessionName());
            }
            if (createTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(3, createTime_);
            }
            if (!redPacketId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getRedPacketId());
            }
            if (redPacketType_ != RedPacketType.UNKNOWN.getNumber()) {
                size += CodedOutputStream.computeEnumSize(5, redPacketType_);
            }
            if (!amount_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getAmount());
            }
            if (count_ != 0) {
                size += CodedOutputStream.computeInt32Size(7, count_);
            }
            if (receivedCount_ != 0) {
                size += CodedOutputStream.computeInt32Size(8, receivedCount_);
            }
            if (!receivedAmount_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getReceivedAmount());
            }
            if (status_ != RedPacketState.CREATE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(10, status_);
            }
            if (!fromAccid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getFromAccid());
            }
            // Later calls return this cached total as it is, without re-checking the fields.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatches each lifecycle operation the protobuf-lite base class requests. An operation
         * with no case throws `UnsupportedOperationException`.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    {
                        return new RedPacketRecord();
                    }
                case IS_INITIALIZED:
                    {
                        return DEFAULT_INSTANCE;
                    }
                // This record holds only scalars and strings, so nothing needs freezing and the
                // method returns null.
                case MAKE_IMMUTABLE:
                    {
                        return null;
                    }
                case NEW_BUILDER:
                    {
                        return new Builder();
                    }
                // Combines each field with `other`'s through the visitor, passing a has-value flag
                // for both sides. The flag is non-empty for strings and non-zero for numbers.
                // Under the merge visitor a set value in `other` replaces this one.
                case VISIT:
                    {
                        Visitor visitor = (Visitor) arg0;
                        RedPacketRecord other = (RedPacketRecord) arg1;
                        sessionId_ =
                                visitor.visitString(
                                        !sessionId_.isEmpty(), sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                        sessionName_ =
                                visitor.visitString(
                                        !sessionName_.isEmpty(),
                                        sessionName_,
                                        !other.sessionName_.isEmpty(),
                                        other.sessionName_);
                        createTime_ =
                                visitor.visitLong(createTime_ != 0L, createTime_, other.createTime_ != 0L, other.createTime_);
                        redPacketId_ =
                                visitor.visitString(
                                        !redPacketId_.isEmpty(),
                                        redPacketId_,
                                        !other.redPacketId_.isEmpty(),
                                        other.redPacketId_);
                        redPacketType_ =
                                visitor.visitInt(
                                        redPacketType_ != 0, redPacketType_, other.redPacketType_ != 0, other.redPacketType_);
                        amount_ =
                                visitor.visitString(
                                        !amount_.isEmpty(), amount_, !other.amount_.isEmpty(), other.amount_);
                        count_ = visitor.visitInt(count_ != 0, count_, other.count_ != 0, other.count_);
                        receivedCount_ =
                                visitor.visitInt(
                                        receivedCount_ != 0,
                                        receivedCount_,
                                        other.receivedCount_ != 0,
                                        other.receivedCount_);
                        receivedAmount_ =
                                visitor.visitString(
                                        !receivedAmount_.isEmpty(),
                                        receivedAmount_,
                                        !other.receivedAmount_.isEmpty(),
                                        other.receivedAmount_);
                        status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
                        fromAccid_ =
                                visitor.visitString(
                                        !fromAccid_.isEmpty(), fromAccid_, !other.fromAccid_.isEmpty(), other.fromAccid_);
                        if (visitor == MergeFromVisitor.INSTANCE) {}
                        return this;
                    }
                // Reads tag after tag until tag 0 (end of input) or until `skipField` returns
                // false, filling fields in whatever order they arrive. When a field repeats, the
                // last one read wins.
                case MERGE_FROM_STREAM:
                    {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        try {
                            boolean done = false;
                            while (!done) {
                                // A tag packs the field number and wire type as `(field << 3) |
                                // wireType`. The case labels below are these packed values.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        {
                                            done = true;
                                            break;
                                        }
                                    // Fields this class does not know are skipped and dropped, so
                                    // a record re-serialized here loses them.
                                    default:
                                        {
                                            if (!input.skipField(tag)) {
                                                done = true;
                                            }
                                            break;
                                        }
                                    // 10 = (1 << 3) | 2, so field 1 as a length-delimited string.
                                    // Invalid UTF-8 makes `readStringRequireUtf8` throw.
                                    case 10:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            sessionId_ = s;
                                            break;
                                        }
                                    case 18:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            sessionName_ = s;
                                            break;
                                        }
                                    // 24 = (3 << 3) | 0, so field 3 as a varint.
                                    case 24:
                                        {
                                            createTime_ = input.readInt64();
                                            break;
                                        }
                                    case 34:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            redPacketId_ = s;
                                            break;
                                        }
                                    // 40 = (5 << 3) | 0. The enum number is stored without
                                    // checking that a constant exists for it.
                                    case 40:
                                        {
                                            int rawValue = input.readEnum();

                                            redPacketType_ = rawValue;
                                            break;
                                        }
                                    case 50:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            amount_ = s;
                                            break;
                                        }
                                    // 56 = (7 << 3) | 0, so field 7. The 64 below is field 8, and
                                    // 74 and 90 are fields 9 and 11 as strings.
                                    case 56:
                                        {
                                            count_ = input.readInt32();
                                            break;
                                        }
                                    case 64:
                                        {
                                            receivedCount_ = input.readInt32();
                                            break;
                                        }
                                    case 74:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            receivedAmount_ = s;
                                            break;
                                        }
                                    // 80 = (10 << 3) | 0, so field 10, stored raw like the type.
                                    case 80:
                                        {
                                            int rawValue = input.readEnum();

                                            status_ = rawValue;
                                            break;
                                        }
                                    case 90:
                                        {
                                            String s = input.readStringRequireUtf8();

                                            fromAccid_ = s;
                                            break;
                                        }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both failure paths attach the partly filled message to the exception
                            // and wrap it in an unchecked `RuntimeException` for the caller of
                            // `dynamicMethod`.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                // When the read loop finishes, the stream case has no return of its own and falls
                // through to here. Its result is therefore the default instance, while the parsed
                // data stays in `this`.
                case GET_DEFAULT_INSTANCE:
                    {
                        return DEFAULT_INSTANCE;
                    }
                // Creates the parser lazily with double-checked locking. The `volatile` on
                // `PARSER` lets other threads see the finished object once it is assigned.
                case GET_PARSER:
                    {
                        if (PARSER == null) {
                            synchronized (RedPacketRecord.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<RedPacketRecord>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * The shared empty record, frozen once in the static block below and returned by
         * `getDefaultInstance()`.
         */
        private static final RedPacketRecord DEFAULT_INSTANCE;

        static {
            // The instance is assigned before `makeImmutable()`, so `DEFAULT_INSTANCE` is already
            // set during that call.
            RedPacketRecord defaultInstance = new RedPacketRecord();

            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static RedPacketRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RedPacketRecord> PARSER;

        /**
         * Routes through `getParserForType`, which ends in the `GET_PARSER` case above, so a
         * single cached parser is reused.
         */
        public static Parser<RedPacketRecord> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder whose getters read the `instance` held by the base builder. No setters are
         * declared here, so it only reads.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<RedPacketRecord, RedPacketRecord.Builder>
                implements
                RedPacketRecordOrBuilder {
            /**
             * Starts from the frozen default record, so every getter returns defaults until the
             * base class swaps in another instance.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Each getter here forwards to the current `instance`, so its result matches the
             * message that instance holds.
             */
            @Override
            public String getSessionId() {
                return instance.getSessionId();
            }

            @Override
            public ByteString getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            @Override
            public String getSessionName() {
                return instance.getSessionName();
            }

            @Override
            public ByteString getSessionNameBytes() {
                return instance.getSessionNameBytes();
            }

            @Override
            public long getCreateTime() {
                return instance.getCreateTime();
            }

            @Override
            public String getRedPacketId() {
                return instance.getRedPacketId();
            }

            @Override
            public ByteString getRedPacketIdBytes() {
                return instance.getRedPacketIdBytes();
            }

            @Override
            public int getRedPacketTypeValue() {
                return instance.getRedPacketTypeValue();
            }

            /**
             * Keeps the message's `UNRECOGNIZED` mapping, because it calls the message getter
             * rather than reading the raw number.
             */
            @Override
            public RedPacketType getRedPacketType() {
                return instance.getRedPacketType();
            }

            @Override
            public String getAmount() {
                return instance.getAmount();
            }

            @Override
            public ByteString getAmountBytes() {
                return instance.getAmountBytes();
            }

            @Override
            public int getCount() {
                return instance.getCount();
            }

            @Override
            public int getReceivedCount() {
                return instance.getReceivedCount();
            }

            @Override
            public String getReceivedAmount() {
                return instance.getReceivedAmount();
            }

            @Override
            public ByteString getReceivedAmountBytes() {
                return instance.getReceivedAmountBytes();
            }

            @Override
            public int getStatusValue() {
                return instance.getStatusValue();
            }

            @Override
            public RedPacketState getStatus() {
                return instance.getStatus();
            }

            @Override
            public String getFromAccid() {
                return instance.getFromAccid();
            }

            @Override
            public ByteString getFromAccidBytes() {
                return instance.getFromAccidBytes();
            }
        }
    }

    /**
     * Builder for the outer response. Like the record builder, it only forwards reads to
     * `instance`.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<GetRecordListV2Response, GetRecordListV2Response.Builder>
            implements
            GetRecordListV2ResponseOrBuilder {
        /**
         * Seeded with the frozen empty response, so counts start at 0 and the list starts empty.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getTotalCount() {
            return instance.getTotalCount();
        }

        public String getTotalAmount() {
            return instance.getTotalAmount();
        }

        public ByteString getTotalAmountBytes() {
            return instance.getTotalAmountBytes();
        }

        /**
         * Wraps the list so callers of this builder cannot change the message's list through the
         * returned view.
         */
        public List<RedPacketRecord> getRedPacketRecordsList() {
            return java.util.Collections.unmodifiableList(instance.getRedPacketRecordsList());
        }

        public int getRedPacketRecordsCount() {
            return instance.getRedPacketRecordsCount();
        }
    }

    /**
     * Read-only contract shared by `RedPacketRecord` and its builder, so code can accept either
     * one.
     */
    public interface RedPacketRecordOrBuilder extends MessageLiteOrBuilder {
        String getAmount();

        ByteString getAmountBytes();

        int getCount();

        long getCreateTime();

        String getFromAccid();

        ByteString getFromAccidBytes();

        String getReceivedAmount();

        ByteString getReceivedAmountBytes();

        int getReceivedCount();

        String getRedPacketId();

        ByteString getRedPacketIdBytes();

        RedPacketType getRedPacketType();

        int getRedPacketTypeValue();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getSessionName();

        ByteString getSessionNameBytes();

        RedPacketState getStatus();

        int getStatusValue();
    }

    /**
     * Only changed in the merge visitor, where the other message's bits are ORed in. No field here
     * tests it.
     */
    private int bitField0_;

    /**
     * Field 1, int32. It is kept apart from `getRedPacketRecordsCount()` and nothing here keeps
     * the two equal.
     */
    private int totalCount_;

    public int getTotalCount() {
        return totalCount_;
    }

    private void setTotalCount(int value) {

        totalCount_ = value;
    }

    /**
     * Field 2, carried as text with no numeric checks.
     */
    private String totalAmount_;

    public String getTotalAmount() {
        return totalAmount_;
    }

    public ByteString getTotalAmountBytes() {
        return ByteString.copyFromUtf8(totalAmount_);
    }

    private void setTotalAmount(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        totalAmount_ = value;
    }

    private void setTotalAmountBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        totalAmount_ = value.toStringUtf8();
    }

    /**
     * Repeated field 3. It starts as the shared empty list and is copied on its first write.
     */
    private Internal.ProtobufList<RedPacketRecord> redPacketRecords_;

    /**
     * Returns the stored list itself, not a copy. After `MAKE_IMMUTABLE` has run, changes made
     * through it are refused.
     */
    public List<RedPacketRecord> getRedPacketRecordsList() {
        return redPacketRecords_;
    }

    /**
     * Exposes the same list under the read-only record interface type.
     */
    public List<? extends RedPacketRecordOrBuilder> getRedPacketRecordsOrBuilderList() {
        return redPacketRecords_;
    }

    public int getRedPacketRecordsCount() {
        return redPacketRecords_.size();
    }

    /**
     * Writes the count, then the amount, then each record as its own length-delimited field 3
     * entry in list order. An empty list writes nothing for field 3.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (totalCount_ != 0) {
            output.writeInt32(1, totalCount_);
        }
        if (!totalAmount_.isEmpty()) {
            output.writeString(2, getTotalAmount());
        }
        for (int i = 0; i < redPacketRecords_.size(); i++) {
            output.writeMessage(3, redPacketRecords_.get(i));
        }
    }

    /**
     * Uses the same -1 sentinel and caching as the record's size method.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (totalCount_ != 0) {
            // For example, a `totalCount_` of 5 adds 2 bytes, 1 for the tag and 1 for the varint
            // value.
            size += CodedOutputStream.computeInt32Size(1, totalCount_);
        }
        if (!totalAmount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getTotalAmount());
        }
        for (int i = 0; i < redPacketRecords_.size(); i++) {
            // Each entry costs its tag, a length prefix and the record's own
            // `getSerializedSize()`, which that record caches for itself.
            size += CodedOutputStream.computeMessageSize(3, redPacketRecords_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                {
                    return new GetRecordListV2Response();
                }
            case IS_INITIALIZED:
                {
                    return DEFAULT_INSTANCE;
                }
            // Freezes the record list so that neither the default instance nor a finished message
            // can be changed through it.
            case MAKE_IMMUTABLE:
                {
                    redPacketRecords_.makeImmutable();
                    return null;
                }
            case NEW_BUILDER:
                {
                    return new Builder();
                }
            case VISIT:
                {
                    Visitor visitor = (Visitor) arg0;
                    GetRecordListV2Response other = (GetRecordListV2Response) arg1;
                    totalCount_ =
                            visitor.visitInt(totalCount_ != 0, totalCount_, other.totalCount_ != 0, other.totalCount_);
                    totalAmount_ =
                            visitor.visitString(
                                    !totalAmount_.isEmpty(),
                                    totalAmount_,
                                    !other.totalAmount_.isEmpty(),
                                    other.totalAmount_);
                    // Combines the two lists through the visitor. Under a merge, the other
                    // message's records are appended after this message's records rather than
                    // replacing them.
                    redPacketRecords_ = visitor.visitList(redPacketRecords_, other.redPacketRecords_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
            case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks the end of input and ends the loop.
                                case 0:
                                    {
                                        done = true;
                                        break;
                                    }
                                default:
                                    {
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                // 8 = (1 << 3) | 0, so the total count as a varint.
                                case 8:
                                    {
                                        totalCount_ = input.readInt32();
                                        break;
                                    }
                                // 18 = (2 << 3) | 2, so the total amount as a UTF-8 string.
                                case 18:
                                    {
                                        String s = input.readStringRequireUtf8();

                                        totalAmount_ = s;
                                        break;
                                    }
                                // 26 = (3 << 3) | 2. Each occurrence parses one nested record with
                                // the cached record parser and appends it, so three field 3
                                // entries give a list of three.
                                case 26:
                                    {
                                        // The list may still be the shared empty list or a frozen
                                        // one, so a mutable copy is taken before the first `add`.
                                        if (!redPacketRecords_.isModifiable()) {
                                            redPacketRecords_ = mutableCopy(redPacketRecords_);
                                        }
                                        redPacketRecords_.add(
                                                input.readMessage(RedPacketRecord.parser(), extensionRegistry));
                                        break;
                                    }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error with the partly read response attached, as the record's
                        // parser also does.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            // Like the record class, the finished stream case falls into this return, and the
            // parsed values are in `this`.
            case GET_DEFAULT_INSTANCE:
                {
                    return DEFAULT_INSTANCE;
                }
            // Double-checked lazy creation of the response parser, guarded by the class lock.
            case GET_PARSER:
                {
                    if (PARSER == null) {
                        synchronized (GetRecordListV2Response.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<GetRecordListV2Response>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * The frozen empty response, shared by `getDefaultInstance()`, new builders and the parser.
     */
    private static final com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response DEFAULT_INSTANCE;

    static {
        // Built with the private constructor, then frozen, which also freezes its empty record
        // list.
        GetRecordListV2Response defaultInstance = new GetRecordListV2Response();

        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * `volatile` so the double-checked `GET_PARSER` block publishes the parser to other threads.
     */
    private static volatile Parser<GetRecordListV2Response> PARSER;
}
