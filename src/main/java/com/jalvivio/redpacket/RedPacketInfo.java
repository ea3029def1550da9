/*
 * Defines protobuf-lite messages for a red packet. The outer message has an id, an amount and a
 * message kept as strings, a count, a received count, a status enum, and a repeated list of
 * ReceivedRecord entries. Each entry carries its own receivedId, receivedAccid, receivedAmount and
 * receivedAt fields. The MERGE_FROM_STREAM branch of dynamicMethod parses tags into the private
 * fields and hands each embedded record to ReceivedRecord's parser. writeTo and getSerializedSize
 * cover the same non-default fields in field-number order, nested records included. Each message
 * type keeps a frozen static DEFAULT_INSTANCE and a lazily built PARSER, and its builder reads
 * through to a wrapped instance.
 */
package com.jalvivio.redpacket;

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
 * Red packet details, including the records of who received it.
 */
public  final class RedPacketInfo extends
        GeneratedMessageLite<RedPacketInfo, RedPacketInfo.RedPacketInfoBuilder> implements
        RedPacketInfoOrBuilder {
    /**
     * Every string starts empty and the list starts as the shared empty protobuf list, so the
     * getters return empty values rather than null. The list is replaced by a mutable copy when
     * parsing adds the first record.
     */
    private RedPacketInfo() {
        redPacketId_ = "";
        amount_ = "";
        message_ = "";
        status_ = 0;
        receivedRedPacketsList_ = emptyProtobufList();
    }

    private int presenceBits;
    private String redPacketId_;

    /**
     * <code>string redPacketId = 1;</code>
     * @return The redPacketId.
     */
    public String getRedPacketId() {
        // Set to "" at construction; both setters refuse null, and the parser stores decoded
        // strings.
        return redPacketId_;
    }

    /**
     * <code>string redPacketId = 1;</code>
     * @return The bytes for redPacketId.
     */
    public ByteString
    getRedPacketIdBytes() {
        // Encodes the string afresh on every call, so each call returns a new ByteString.
        return ByteString.copyFromUtf8(redPacketId_);
    }

    /**
     * <code>string redPacketId = 1;</code>
     * @param value The redPacketId to set.
     */
    private void setRedPacketId(
            String value) {
        // Null is refused up front. The empty string is the stored default and is what writeTo
        // treats as absent.
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }

    /**
     * <code>string redPacketId = 1;</code>
     * @param value The bytes for redPacketId to set.
     */
    private void setRedPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that aren't valid UTF-8 before decoding, so decoding cannot substitute
        // replacement characters.
        checkByteStringIsUtf8(value);
        redPacketId_ = value.toStringUtf8();

    }

    /**
     * Kept as text, so no arithmetic or range check is applied to the amount here.
     */
    private String amount_;

    /**
     * <code>string amount = 2;</code>
     * @return The amount.
     */
    public String getAmount() {
        return amount_;
    }

    /**
     * <code>string amount = 2;</code>
     * @return The bytes for amount.
     */
    public ByteString
    getAmountBytes() {
        return ByteString.copyFromUtf8(amount_);
    }

    /**
     * <code>string amount = 2;</code>
     * @param value The amount to set.
     */
    private void setAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        amount_ = value;
    }

    /**
     * <code>string amount = 2;</code>
     * @param value The bytes for amount to set.
     */
    private void setAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        amount_ = value.toStringUtf8();

    }

    private int count_;

    /**
     * <code>int32 count = 3;</code>
     * @return The count.
     */
    public int getCount() {
        return count_;
    }

    /**
     * <code>int32 count = 3;</code>
     * @param value The count to set.
     */
    private void setCount(int value) {

        count_ = value;
    }

    /**
     * Stored and written on its own; nothing in this class ties it to the number of records in
     * receivedRedPacketsList_.
     */
    private int receivedCount_;

    /**
     * <code>int32 receivedCount = 4;</code>
     * @return The receivedCount.
     */
    public int getReceivedCount() {
        return receivedCount_;
    }

    /**
     * <code>int32 receivedCount = 4;</code>
     * @param value The receivedCount to set.
     */
    private void setReceivedCount(int value) {

        receivedCount_ = value;
    }

    private String message_;

    /**
     * <code>string message = 6;</code>
     * @return The message.
     */
    public String getMessage() {
        return message_;
    }

    /**
     * <code>string message = 6;</code>
     * @return The bytes for message.
     */
    public ByteString
    getMessageBytes() {
        return ByteString.copyFromUtf8(message_);
    }

    /**
     * <code>string message = 6;</code>
     * @param value The message to set.
     */
    private void setMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }

    /**
     * <code>string message = 6;</code>
     * @param value The bytes for message to set.
     */
    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        message_ = value.toStringUtf8();

    }

    /**
     * Raw wire number of the status. 0 is CREATE, which is both the default and the value writeTo
     * leaves out.
     */
    private int status_;

    /**
     * <code>RedPacketStatus status = 7;</code>
     * @return The enum numeric value on the wire for status.
     */
    public int getStatusValue() {
        return status_;
    }

    /**
     * <code>RedPacketStatus status = 7;</code>
     * @return The status.
     */
    public RedPacketStatus getStatus() {
        // Any number other than 0, 1 or 2 reads as UNRECOGNIZED, while getStatusValue still
        // returns the raw number, e.g. 7.
        RedPacketStatus result = RedPacketStatus.forNumber(status_);
        return result == null ? RedPacketStatus.UNRECOGNIZED : result;
    }

    /**
     * <code>RedPacketStatus status = 7;</code>
     * @param value The enum numeric value on the wire for status to set.
     */
    private void setStatusValue(int value) {
        status_ = value;
    }

    /**
     * <code>RedPacketStatus status = 7;</code>
     * @param value The status to set.
     */
    private void setStatus(RedPacketStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stores the constant's number, so UNRECOGNIZED stores -1.
        status_ = value.getNumber();
    }

    /**
     * Holds the parsed records in wire order. On the frozen default instance this list refuses
     * changes, which is why parsing swaps in a mutable copy before adding.
     */
    private Internal.ProtobufList<ReceivedRecord> receivedRedPacketsList_;

    /**
     * <code>repeated ReceivedRecord receivedRedPackets = 5;</code>
     */
    public List<ReceivedRecord> getReceivedRedPacketsList() {
        // Returns the internal list itself, not a copy.
        return receivedRedPacketsList_;
    }

    /**
     * <code>repeated ReceivedRecord receivedRedPackets = 5;</code>
     */
    public List<? extends ReceivedRecordOrBuilder>
    getReceivedRedPacketsOrBuilderList() {
        // The same list object as getReceivedRedPacketsList, typed through the read-only record
        // interface.
        return receivedRedPacketsList_;
    }

    /**
     * <code>repeated ReceivedRecord receivedRedPackets = 5;</code>
     */
    public int getReceivedRedPacketsCount() {
        // Counts the records actually held, which is separate from the receivedCount_ field.
        return receivedRedPacketsList_.size();
    }


    /**
     * Fields go out in field-number order. The records (field 5) are therefore written after
     * receivedCount (4) and before message (6), even though the list field is declared last in
     * this class.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!redPacketId_.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
        if (!amount_.isEmpty()) {
            output.writeString(2, getAmount());
        }
        if (count_ != 0) {
            output.writeInt32(3, count_);
        }
        if (receivedCount_ != 0) {
            output.writeInt32(4, receivedCount_);
        }
        // Writes one length-delimited entry with tag 42 per record; an empty list writes nothing.
        for (int i = 0; i < receivedRedPacketsList_.size(); i++) {
            output.writeMessage(5, receivedRedPacketsList_.get(i));
        }
        if (!message_.isEmpty()) {
            output.writeString(6, getMessage());
        }
        // Status CREATE has number 0, the default, so it is left out; a reader then gets 0 and
        // maps it back to CREATE.
        if (status_ != RedPacketStatus.CREATE.getNumber()) {
            output.writeEnum(7, status_);
        }
    }

    /**
     * Mirrors writeTo field for field. For example, with every other field at its default:
     * redPacketId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all; count 10 adds
     * 2; status RECALL adds 2; the total is 9.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks a size not yet computed; any other value is returned as is.
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!redPacketId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getRedPacketId());
        }
        if (!amount_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getAmount());
        }
        if (count_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, count_);
        }
        if (receivedCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, receivedCount_);
        }
        for (int i = 0; i < receivedRedPacketsList_.size(); i++) {
            // Each record adds its tag, a varint length prefix and the record's own serialized
            // size, which the record memoizes separately.
            size += CodedOutputStream
                    .computeMessageSize(5, receivedRedPacketsList_.get(i));
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getMessage());
        }
        if (status_ != RedPacketStatus.CREATE.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(7, status_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static RedPacketInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Lifecycle status of a red packet.
     */
    public enum RedPacketStatus implements Internal.EnumLite {
        /**
         * <code>CREATE = 0;</code>
         */
        CREATE(0),
        /**
         * <code>RECEIVED = 1;</code>
         */
        RECEIVED(1),
        /**
         * <code>RECALL = 2;</code>
         */
        RECALL(2),
        /**
         * Catch-all for numbers outside 0 to 2. forNumber never returns it; only getStatus does.
         */
        UNRECOGNIZED(-1),
        ;


        public final int getNumber() {
            return value;
        }

        /**
         * Maps 0, 1 and 2 to constants and gives null for anything else, including -1.
         */
        public static RedPacketStatus forNumber(int value) {
            switch (value) {
                case 0: return CREATE;
                case 1: return RECEIVED;
                case 2: return RECALL;
                default: return null;
            }
        }

        /**
         * Adapter in the runtime's EnumLiteMap form; it shares forNumber's null for unknown
         * numbers.
         */
        private static final Internal.EnumLiteMap<
                RedPacketStatus> internalValueMap =
                new Internal.EnumLiteMap<RedPacketStatus>() {
                    public RedPacketStatus findValueByNumber(int number) {
                        return RedPacketStatus.forNumber(number);
                    }
                };


        private final int value;

        private RedPacketStatus(int value) {
            this.value = value;
        }

    }

    private static final RedPacketInfo DEFAULT_INSTANCE;
    static {
        // Frozen at class load. MAKE_IMMUTABLE freezes the shared empty record list, which is why
        // parsing checks isModifiable before appending.
        RedPacketInfo defaultInstance = new RedPacketInfo();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static final class RedPacketInfoBuilder extends
            GeneratedMessageLite.Builder<
                    RedPacketInfo, RedPacketInfoBuilder> implements
            RedPacketInfoOrBuilder {
        private RedPacketInfoBuilder() {
            // Starts from the default instance, so a fresh builder reports empty strings, zeros,
            // CREATE and no records.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string redPacketId = 1;</code>
         * @return The redPacketId.
         */
        public String getRedPacketId() {
            // Each getter reads the builder's wrapped instance, so it reflects that instance's
            // current values.
            return instance.getRedPacketId();
        }

        /**
         * <code>string redPacketId = 1;</code>
         * @return The bytes for redPacketId.
         */
        public ByteString
        getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }



        /**
         * <code>string amount = 2;</code>
         * @return The amount.
         */
        public String getAmount() {
            return instance.getAmount();
        }

        /**
         * <code>string amount = 2;</code>
         * @return The bytes for amount.
         */
        public ByteString
        getAmountBytes() {
            return instance.getAmountBytes();
        }



        /**
         * <code>int32 count = 3;</code>
         * @return The count.
         */
        public int getCount() {
            return instance.getCount();
        }


        /**
         * <code>int32 receivedCount = 4;</code>
         * @return The receivedCount.
         */
        public int getReceivedCount() {
            return instance.getReceivedCount();
        }



        /**
         * <code>string message = 6;</code>
         * @return The message.
         */
        public String getMessage() {
            return instance.getMessage();
        }

        /**
         * <code>string message = 6;</code>
         * @return The bytes for message.
         */
        public ByteString
        getMessageBytes() {
            return instance.getMessageBytes();
        }



        /**
         * <code>RedPacketStatus status = 7;</code>
         * @return The enum numeric value on the wire for status.
         */
        public int getStatusValue() {
            return instance.getStatusValue();
        }

        /**
         * <code>RedPacketStatus status = 7;</code>
         * @return The status.
         */
        public RedPacketStatus getStatus() {
            return instance.getStatus();
        }



        /**
         * <code>repeated ReceivedRecord receivedRedPackets = 5;</code>
         */
        public List<ReceivedRecord> getReceivedRedPacketsList() {
            // Wrapped as unmodifiable because the builder's instance can still change. Callers see
            // later updates through this view but cannot add through it.
            return Collections.unmodifiableList(instance.getReceivedRedPacketsList());
        }

        /**
         * <code>repeated ReceivedRecord receivedRedPackets = 5;</code>
         */
        public int getReceivedRedPacketsCount() {
            return instance.getReceivedRedPacketsCount();
        }

    }

    /**
     * Runtime dispatch for this message. MAKE_IMMUTABLE, VISIT and MERGE_FROM_STREAM are the cases
     * that touch the record list.
     */
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the record list; the String and int fields need no freezing.
                receivedRedPacketsList_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new RedPacketInfoBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketInfo other = (RedPacketInfo) arg1;
                // A string counts as set when it is non-empty. During a merge a non-empty value
                // from other replaces this one and an empty one leaves it; for example, amount
                // "5.00" merged with other's "" stays "5.00".
                redPacketId_ = visitor.visitString(
                        !redPacketId_.isEmpty(), redPacketId_,
                        !other.redPacketId_.isEmpty(), other.redPacketId_);
                amount_ = visitor.visitString(
                        !amount_.isEmpty(), amount_,
                        !other.amount_.isEmpty(), other.amount_);
                count_ = visitor.visitInt(count_ != 0, count_, other.count_ != 0, other.count_);
                receivedCount_ = visitor.visitInt(receivedCount_ != 0, receivedCount_, other.receivedCount_ != 0, other.receivedCount_);
                message_ = visitor.visitString(
                        !message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                // Status 0, CREATE, counts as unset. Merging other's CREATE over this RECALL keeps
                // RECALL, while other's RECALL over this CREATE gives RECALL.
                status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
                // For a merge, the visitor appends other's records after this message's own
                // records.
                receivedRedPacketsList_ = visitor.visitList(receivedRedPacketsList_, other.receivedRedPacketsList_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    // Presence bits are combined only when the visitor is the merge visitor.
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags 10, 18 and 50 are length-delimited strings for fields 1, 2 and 6.
                        // Tags 24, 32 and 56 are varints for fields 3, 4 and 7. Tag 42 is an
                        // embedded record for field 5.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 10: {
                                // Fails the parse on invalid UTF-8 rather than storing replacement
                                // characters.
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                amount_ = s;
                                break;
                            }
                            case 24: {

                                count_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                receivedCount_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                // The list may be the shared empty list or a frozen one, and
                                // either refuses adds, so it is first copied into a mutable list.
                                // Later records reuse that copy.
                                if (!receivedRedPacketsList_.isModifiable()) {
                                    receivedRedPacketsList_ =
                                            GeneratedMessageLite.mutableCopy(receivedRedPacketsList_);
                                }
                                // Each tag 42 appends one record, parsed from its length-delimited
                                // bytes by ReceivedRecord's parser, so record order follows the
                                // input.
                                receivedRedPacketsList_.add(
                                        input.readMessage(ReceivedRecord.parser(), extensionRegistry));
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            case 56: {
                                int rawValue = input.readEnum();

                                // Stored raw without a check against RedPacketStatus, so unknown
                                // statuses survive a round trip.
                                status_ = rawValue;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept. An end-group tag makes
                                // skipField return false, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exception; the partly
                        // filled message travels with the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into InvalidProtocolBufferException,
                        // so callers see one failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            }
            // Also the end of MERGE_FROM_STREAM, which falls into this case after its loop.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<RedPacketInfo> parser = PARSER;
                // The parser is built once, on first request. The second read under the class lock
                // keeps concurrent first requests from creating two.
                if (parser == null) {
                    synchronized (RedPacketInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RedPacketInfo>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }


    /**
     * volatile so that the fast path in GET_PARSER sees a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<RedPacketInfo> PARSER;

    /**
     * One record of a user receiving part of a red packet.
     */
    public  static final class ReceivedRecord extends
            GeneratedMessageLite<ReceivedRecord, ReceivedRecord.ReceivedRecordBuilder> implements
            ReceivedRecordOrBuilder {
        /**
         * Strings start empty and receivedAt_ starts at 0; writeTo leaves each of these defaults
         * off the wire.
         */
        private ReceivedRecord() {
            receivedId_ = "";
            receivedAccid_ = "";
            receivedAmount_ = "";
        }

        private String receivedId_;

        /**
         * <code>string receivedId = 1;</code>
         * @return The receivedId.
         */
        public String getReceivedId() {
            return receivedId_;
        }

        /**
         * <code>string receivedId = 1;</code>
         * @return The bytes for receivedId.
         */
        public ByteString
        getReceivedIdBytes() {
            return ByteString.copyFromUtf8(receivedId_);
        }

        /**
         * <code>string receivedId = 1;</code>
         * @param value The receivedId to set.
         */
        private void setReceivedId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            receivedId_ = value;
        }

        /**
         * <code>string receivedId = 1;</code>
         * @param value The bytes for receivedId to set.
         */
        private void setReceivedIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            receivedId_ = value.toStringUtf8();

        }

        private String receivedAccid_;

        /**
         * <code>string receivedAccid = 2;</code>
         * @return The receivedAccid.
         */
        public String getReceivedAccid() {
            return receivedAccid_;
        }

        /**
         * <code>string receivedAccid = 2;</code>
         * @return The bytes for receivedAccid.
         */
        public ByteString
        getReceivedAccidBytes() {
            return ByteString.copyFromUtf8(receivedAccid_);
        }

        /**
         * <code>string receivedAccid = 2;</code>
         * @param value The receivedAccid to set.
         */
        private void setReceivedAccid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            receivedAccid_ = value;
        }

        /**
         * <code>string receivedAccid = 2;</code>
         * @param value The bytes for receivedAccid to set.
         */
        private void setReceivedAccidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            receivedAccid_ = value.toStringUtf8();

        }

        private String receivedAmount_;

        /**
         * <code>string receivedAmount = 3;</code>
         * @return The receivedAmount.
         */
        public String getReceivedAmount() {
            return receivedAmount_;
        }

        /**
         * <code>string receivedAmount = 3;</code>
         * @return The bytes for receivedAmount.
         */
        public ByteString
        getReceivedAmountBytes() {
            return ByteString.copyFromUtf8(receivedAmount_);
        }

        /**
         * <code>string receivedAmount = 3;</code>
         * @param value The receivedAmount to set.
         */
        private void setReceivedAmount(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            receivedAmount_ = value;
        }

        /**
         * <code>string receivedAmount = 3;</code>
         * @param value The bytes for receivedAmount to set.
         */
        private void setReceivedAmountBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            receivedAmount_ = value.toStringUtf8();

        }

        /**
         * Written as an int64 varint, so a negative value takes ten bytes after its tag.
         */
        private long receivedAt_;

        /**
         * <code>int64 receivedAt = 4;</code>
         * @return The receivedAt.
         */
        public long getReceivedAt() {
            return receivedAt_;
        }

        /**
         * <code>int64 receivedAt = 4;</code>
         * @param value The receivedAt to set.
         */
        private void setReceivedAt(long value) {

            receivedAt_ = value;
        }


        /**
         * Writes fields 1 to 4 in order, each only when it differs from its default: non-empty
         * strings, and receivedAt only when nonzero.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!receivedId_.isEmpty()) {
                output.writeString(1, getReceivedId());
            }
            if (!receivedAccid_.isEmpty()) {
                output.writeString(2, getReceivedAccid());
            }
            if (!receivedAmount_.isEmpty()) {
                output.writeString(3, getReceivedAmount());
            }
            if (receivedAt_ != 0L) {
                output.writeInt64(4, receivedAt_);
            }
        }

        /**
         * For example, receivedAmount "1.5" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
         * all. receivedAt 100 adds 1 tag byte and 1 varint byte, giving 7 when the other fields
         * are empty.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!receivedId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getReceivedId());
            }
            if (!receivedAccid_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getReceivedAccid());
            }
            if (!receivedAmount_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getReceivedAmount());
            }
            if (receivedAt_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(4, receivedAt_);
            }
            // Cached so that repeated size queries, such as the parent's computeMessageSize
            // followed by the nested write, reuse the count.
            memoizedSerializedSize = size;
            return size;
        }

        public static ReceivedRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class ReceivedRecordBuilder extends
                GeneratedMessageLite.Builder<
                        ReceivedRecord, ReceivedRecordBuilder> implements
                ReceivedRecordOrBuilder {
            private ReceivedRecordBuilder() {
                // Starts from the frozen default record.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string receivedId = 1;</code>
             * @return The receivedId.
             */
            public String getReceivedId() {
                // Reads go to the builder's wrapped record and reflect its current values.
                return instance.getReceivedId();
            }

            /**
             * <code>string receivedId = 1;</code>
             * @return The bytes for receivedId.
             */
            public ByteString
            getReceivedIdBytes() {
                return instance.getReceivedIdBytes();
            }



            /**
             * <code>string receivedAccid = 2;</code>
             * @return The receivedAccid.
             */
            public String getReceivedAccid() {
                return instance.getReceivedAccid();
            }

            /**
             * <code>string receivedAccid = 2;</code>
             * @return The bytes for receivedAccid.
             */
            public ByteString
            getReceivedAccidBytes() {
                return instance.getReceivedAccidBytes();
            }



            /**
             * <code>string receivedAmount = 3;</code>
             * @return The receivedAmount.
             */
            public String getReceivedAmount() {
                return instance.getReceivedAmount();
            }

            /**
             * <code>string receivedAmount = 3;</code>
             * @return The bytes for receivedAmount.
             */
            public ByteString
            getReceivedAmountBytes() {
                return instance.getReceivedAmountBytes();
            }



            /**
             * <code>int64 receivedAt = 4;</code>
             * @return The receivedAt.
             */
            public long getReceivedAt() {
                return instance.getReceivedAt();
            }

        }

        /**
         * Runtime dispatch for a single record; it parallels the outer message's but has only
         * String and long fields.
         */
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReceivedRecord();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, since every field is a String or a long.
                    return null;
                }
                case NEW_BUILDER: {
                    return new ReceivedRecordBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReceivedRecord other = (ReceivedRecord) arg1;
                    receivedId_ = visitor.visitString(
                            !receivedId_.isEmpty(), receivedId_,
                            !other.receivedId_.isEmpty(), other.receivedId_);
                    receivedAccid_ = visitor.visitString(
                            !receivedAccid_.isEmpty(), receivedAccid_,
                            !other.receivedAccid_.isEmpty(), other.receivedAccid_);
                    receivedAmount_ = visitor.visitString(
                            !receivedAmount_.isEmpty(), receivedAmount_,
                            !other.receivedAmount_.isEmpty(), other.receivedAmount_);
                    // A receivedAt of 0 counts as unset, so merging other's 0 keeps this value.
                    receivedAt_ = visitor.visitLong(receivedAt_ != 0L, receivedAt_, other.receivedAt_ != 0L, other.receivedAt_);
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
                            // Tags 10, 18 and 26 are strings for fields 1 to 3; tag 32 is field 4
                            // as a varint.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    receivedId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    receivedAccid_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    receivedAmount_ = s;
                                    break;
                                }
                                case 32: {

                                    // A later occurrence of field 4 overwrites an earlier one.
                                    receivedAt_ = input.readInt64();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped for the same reason as in the outer message: no checked
                            // exception may leave dynamicMethod.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging returns the default instance
                }
                // Also reached by falling through from MERGE_FROM_STREAM.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ReceivedRecord> parser = PARSER;
                    if (parser == null) {
                        // The second read under the lock keeps two threads from each creating a
                        // parser.
                        synchronized (ReceivedRecord.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ReceivedRecord>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ReceivedRecord DEFAULT_INSTANCE;
        static {
            // The frozen default record, returned by getDefaultInstance and used to seed builders
            // and the parser.
            ReceivedRecord defaultInstance = new ReceivedRecord();
            defaultInstance.makeImmutable();
            DEFAULT_INSTANCE = defaultInstance;
        }

        private static volatile com.google.protobuf.Parser<ReceivedRecord> PARSER;

        public static com.google.protobuf.Parser<ReceivedRecord> parser() {
            // Gets the parser through the default instance's GET_PARSER case. RedPacketInfo's
            // parsing calls this for every embedded record.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view of one record, implemented by both ReceivedRecord and its builder.
     * getReceivedRedPacketsOrBuilderList hands out records typed as this interface.
     */
    public interface ReceivedRecordOrBuilder extends MessageLiteOrBuilder {
        String getReceivedAccid();

        ByteString getReceivedAccidBytes();

        String getReceivedAmount();

        ByteString getReceivedAmountBytes();

        long getReceivedAt();

        String getReceivedId();

        ByteString getReceivedIdBytes();
    }

}
