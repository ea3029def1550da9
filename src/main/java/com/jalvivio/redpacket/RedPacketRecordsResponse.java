/*
 * Holds a reply made of an int32 total count, a string total amount and a repeated list of nested
 * RedPacketRecord entries; each entry has nickname, datetime, amount, a Status enum and accid. The
 * library's parser reaches dynamicMethod's MERGE_FROM_STREAM branch, which decodes wire tags into
 * the private fields. writeTo and getSerializedSize leave out any field still at its default. Each
 * message class keeps one frozen DEFAULT_INSTANCE that builders start from and that the lazily
 * created PARSER is built around. Builders here only read through to their working instance, while
 * values are set by the private setters, by parsing and by the VISIT merge.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;

/**
 * Protobuf type {@code RedPacketRecordsResponse}
 */
public  final class RedPacketRecordsResponse extends
        GeneratedMessageLite<
                RedPacketRecordsResponse, RedPacketRecordsResponse.Builder> implements
    RedPacketRecordsResponseOrBuilder {
    private int bitField;
    /**
     * Starts the string as empty and the list as an empty protobuf list, so writeTo,
     * getSerializedSize and the merge code can call isEmpty and size without null checks.
     */
    private RedPacketRecordsResponse() {
        totalAmount_ = "";
        redPacketRecords_ = emptyProtobufList();
    }
    /**
     * Zero counts as unset: writeTo and getSerializedSize leave it off the wire, and a merge keeps
     * this value when the other side is zero.
     */
    private int totalCount_;
    /**
     * <pre>
     * 总个数
     * </pre>
     *
     * <code>int32 totalCount = 1;</code>
     * @return The totalCount.
     */
    public int getTotalCount() {
        return totalCount_;
    }
    /**
     * <pre>
     * 总个数
     * </pre>
     *
     * <code>int32 totalCount = 1;</code>
     * @param value The totalCount to set.
     */
    private void setTotalCount(int value) {

        // Any int is accepted; a negative count is still written and takes the full ten-byte
        // varint that int32 uses for negatives.
        totalCount_ = value;
    }
    /**
     * Kept as text rather than a number; empty means unset when writing and merging, and the
     * constructor and both setters keep it non-null.
     */
    private String totalAmount_;
    /**
     * <pre>
     * 总金额
     * </pre>
     *
     * <code>string totalAmount = 2;</code>
     * @return The totalAmount.
     */
    public String getTotalAmount() {
        return totalAmount_;
    }
    /**
     * <pre>
     * 总金额
     * </pre>
     *
     * <code>string totalAmount = 2;</code>
     * @return The bytes for totalAmount.
     */
    public com.google.protobuf.ByteString
    getTotalAmountBytes() {
        // Encodes a fresh UTF-8 ByteString on every call instead of caching the bytes, so each
        // call repeats the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(totalAmount_);
    }
    /**
     * <pre>
     * 总金额
     * </pre>
     *
     * <code>string totalAmount = 2;</code>
     * @param value The totalAmount to set.
     */
    private void setTotalAmount(
            String value) {
        // Null is refused up front because writeTo, getSerializedSize and the merge code call
        // isEmpty on this field.
        if (value == null) {
            throw new NullPointerException();
        }

        totalAmount_ = value;
    }
    /**
     * <pre>
     * 总金额
     * </pre>
     *
     * <code>string totalAmount = 2;</code>
     * @param value The bytes for totalAmount to set.
     */
    private void setTotalAmountBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws if the bytes are not valid UTF-8, so the field never holds text decoded from
        // malformed input.
        checkByteStringIsUtf8(value);
        totalAmount_ = value.toStringUtf8();
    }

    /**
     * Starts as the shared empty protobuf list; parsing swaps in a mutable copy before the first
     * add, and MAKE_IMMUTABLE freezes it.
     */
    private com.google.protobuf.Internal.ProtobufList<RedPacketRecord> redPacketRecords_;
    /**
     * <pre>
     *红包流水
     * </pre>
     *
     * <code>repeated .RedPacketRecordsResponse.RedPacketRecord redPacketRecords = 3;</code>
     */
    public java.util.List<RedPacketRecord> getRedPacketRecordsList() {
        // Returns the internal list itself, not a copy, so callers see later changes, and once the
        // list is frozen any attempt to modify it through this reference fails.
        return redPacketRecords_;
    }
    /**
     * <pre>
     *红包流水
     * </pre>
     *
     * <code>repeated .RedPacketRecordsResponse.RedPacketRecord redPacketRecords = 3;</code>
     */
    public java.util.List<? extends RedPacketRecordOrBuilder>
    getRedPacketRecordsOrBuilderList() {
        // Same list object as getRedPacketRecordsList, typed through the or-builder interface.
        return redPacketRecords_;
    }
    /**
     * <pre>
     *红包流水
     * </pre>
     *
     * <code>repeated .RedPacketRecordsResponse.RedPacketRecord redPacketRecords = 3;</code>
     */
    public int getRedPacketRecordsCount() {
        return redPacketRecords_.size();
    }


    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // A zero count is not written, so a message with every field at its default serializes to
        // zero bytes.
        if (totalCount_ != 0) {
            output.writeInt32(1, totalCount_);
        }
        if (!totalAmount_.isEmpty()) {
            output.writeString(2, getTotalAmount());
        }
        // Each record is written as its own length-delimited field 3 entry in list order, so order
        // survives a round trip; an empty list writes nothing.
        for (int i = 0; i < redPacketRecords_.size(); i++) {
            output.writeMessage(3, redPacketRecords_.get(i));
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until computed; after that the cached total is returned
        // without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (totalCount_ != 0) {
            // For totalCount 5 this adds 2 bytes, one for the field 1 varint tag and one for the
            // value; a count of -1 adds 11.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, totalCount_);
        }
        if (!totalAmount_.isEmpty()) {
            // For a totalAmount of "12.50" this adds 7 bytes: a one-byte tag, a one-byte length
            // and five UTF-8 bytes.
            size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getTotalAmount());
        }
        for (int i = 0; i < redPacketRecords_.size(); i++) {
            // Counts the tag, the length prefix and the record's own size, which each record
            // memoizes in its own getSerializedSize.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, redPacketRecords_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Single dispatch point that the protobuf-lite base class calls for creation, freezing,
     * building, merging, parsing and parser lookup. The method argument picks the branch; arg0 and
     * arg1 carry either the visitor and the other message, or the input stream and the extension
     * registry.
     */
    @java.lang.Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RedPacketRecordsResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the records list so a frozen message, such as DEFAULT_INSTANCE, can no
                // longer have records added through the list reference.
                redPacketRecords_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RedPacketRecordsResponse other = (RedPacketRecordsResponse) arg1;
                // The visitor gets each side's value and whether it is non-default; with the merge
                // visitor a non-zero count in other replaces this one, so merging {count 3} with
                // {count 0} keeps 3.
                totalCount_ = visitor.visitInt(totalCount_ != 0, totalCount_,
                        other.totalCount_ != 0, other.totalCount_);
                totalAmount_ = visitor.visitString(!totalAmount_.isEmpty(), totalAmount_,
                        !other.totalAmount_.isEmpty(), other.totalAmount_);
                // With the merge visitor, other's records are appended after this message's own
                // records.
                redPacketRecords_= visitor.visitList(redPacketRecords_, other.redPacketRecords_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Only the merge visitor ORs other's bits in; any other visitor leaves
                    // bitField as it was.
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which the case 0 branch turns
                        // into the loop exit.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint). If
                            // field 1 appears twice, the later value overwrites the earlier, so
                            // the last one read wins.
                            case 8: {

                                totalCount_ = input.readInt32();
                                break;
                            }
                            // Tag 18 is field 2 with wire type 2 (length-delimited);
                            // readStringRequireUtf8 throws on invalid UTF-8, and the catch below
                            // reports that along with the partly parsed message.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                totalAmount_ = s;
                                break;
                            }
                            // Tag 26 is field 3, length-delimited; each occurrence adds one
                            // record, so records accumulate instead of replacing each other.
                            case 26: {
                                // The shared empty list and a frozen list cannot be added to, so
                                // the first record swaps in a mutable copy that later records
                                // reuse.
                                if (!redPacketRecords_.isModifiable()) {
                                    redPacketRecords_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(redPacketRecords_);
                                }
                                redPacketRecords_.add(
                                        input.readMessage(RedPacketRecord.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown tags are skipped and their data dropped; skipField
                                // returns false on an end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Parse errors leave as an unchecked RuntimeException wrapping the protobuf
                    // exception, with the partly filled message attached for callers that unwrap
                    // it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // A plain I/O failure is first turned into an InvalidProtocolBufferException
                    // carrying the same message, so both kinds of failure reach callers in one
                    // shape.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Also reached at the end of a successful parse; the parsed values live in this
                // instance, and the returned default instance is not the parse result.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER lets the unlocked first check
                // see a fully built parser, and the second check inside the lock stops two threads
                // from each creating one.
                if (PARSER == null) {
                    synchronized (RedPacketRecordsResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<RedPacketRecordsResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value without a case above ends here.
        throw new UnsupportedOperationException();
    }

    /**
     * <pre>
     * 红包流水帐
     * </pre>
     *
     * Protobuf type {@code RedPacketRecordsResponse.RedPacketRecord}
     */
    public static final class RedPacketRecord extends
            GeneratedMessageLite<
                    RedPacketRecord, RedPacketRecord.Builder> implements
        RedPacketRecordOrBuilder {
        /**
         * Every string starts empty and status at 0 (CREATE), which are exactly the values writeTo
         * treats as unset.
         */
        private RedPacketRecord() {
            nickname_ = "";
            datetime_ = "";
            amount_ = "";
            status_ = 0;
            accid_ = "";
        }
        private String nickname_;
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nickname = 1;</code>
         * @return The nickname.
         */
        public String getNickname() {
            return nickname_;
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nickname = 1;</code>
         * @return The bytes for nickname.
         */
        public com.google.protobuf.ByteString
        getNicknameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(nickname_);
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nickname = 1;</code>
         * @param value The nickname to set.
         */
        private void setNickname(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            nickname_ = value;
        }
        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nickname = 1;</code>
         * @param value The bytes for nickname to set.
         */
        private void setNicknameBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            nickname_ = value.toStringUtf8();
        }

        /**
         * Kept as free text; nothing here parses it or checks its format.
         */
        private String datetime_;
        /**
         * <code>string datetime = 2;</code>
         * @return The datetime.
         */
        public String getDatetime() {
            return datetime_;
        }
        /**
         * <code>string datetime = 2;</code>
         * @return The bytes for datetime.
         */
        public com.google.protobuf.ByteString
        getDatetimeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(datetime_);
        }
        /**
         * <code>string datetime = 2;</code>
         * @param value The datetime to set.
         */
        private void setDatetime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            datetime_ = value;
        }
        /**
         * <code>string datetime = 2;</code>
         * @param value The bytes for datetime to set.
         */
        private void setDatetimeBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            datetime_ = value.toStringUtf8();
        }

        /**
         * Amount stays as text; no arithmetic or format check is done on it here.
         */
        private String amount_;
        /**
         * <pre>
         * 金额
         * </pre>
         *
         * <code>string amount = 3;</code>
         * @return The amount.
         */
        public String getAmount() {
            return amount_;
        }
        /**
         * <pre>
         * 金额
         * </pre>
         *
         * <code>string amount = 3;</code>
         * @return The bytes for amount.
         */
        public com.google.protobuf.ByteString
        getAmountBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(amount_);
        }
        /**
         * <pre>
         * 金额
         * </pre>
         *
         * <code>string amount = 3;</code>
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
         * <pre>
         * 金额
         * </pre>
         *
         * <code>string amount = 3;</code>
         * @param value The bytes for amount to set.
         */
        private void setAmountBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            amount_ = value.toStringUtf8();
        }

        /**
         * Raw wire number of the Status, kept as an int so numbers with no Status constant survive
         * parsing and re-serializing unchanged.
         */
        private int status_;
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>.RedPacketRecordsResponse.Status status = 4;</code>
         * @return The enum numeric value on the wire for status.
         */
        public int getStatusValue() {
            return status_;
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>.RedPacketRecordsResponse.Status status = 4;</code>
         * @return The status.
         */
        public Status getStatus() {
            // forNumber returns null for numbers it doesn't know; for example status_ 7 gives
            // UNRECOGNIZED here, while getStatusValue still returns 7.
            Status result = Status.forNumber(status_);
            return result == null ? Status.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>.RedPacketRecordsResponse.Status status = 4;</code>
         * @param value The enum numeric value on the wire for status to set.
         */
        private void setStatusValue(int value) {
            // Stores any int without checking it against Status, unlike setStatus, which takes the
            // number from a constant.
            status_ = value;
        }
        /**
         * <pre>
         * 状态
         * </pre>
         *
         * <code>.RedPacketRecordsResponse.Status status = 4;</code>
         * @param value The status to set.
         */
        private void setStatus(Status value) {
            if (value == null) {
                throw new NullPointerException();
            }
            status_ = value.getNumber();
        }

        private String accid_;
        /**
         * <code>string accid = 5;</code>
         * @return The accid.
         */
        public String getAccid() {
            return accid_;
        }
        /**
         * <code>string accid = 5;</code>
         * @return The bytes for accid.
         */
        public com.google.protobuf.ByteString
        getAccidBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(accid_);
        }
        /**
         * <code>string accid = 5;</code>
         * @param value The accid to set.
         */
        private void setAccid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            accid_ = value;
        }
        /**
         * <code>string accid = 5;</code>
         * @param value The bytes for accid to set.
         */
        private void setAccidBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            accid_ = value.toStringUtf8();
        }

        @java.lang.Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (!nickname_.isEmpty()) {
                output.writeString(1, getNickname());
            }
            if (!datetime_.isEmpty()) {
                output.writeString(2, getDatetime());
            }
            if (!amount_.isEmpty()) {
                output.writeString(3, getAmount());
            }
            // Compares against CREATE's number, 0, so CREATE is the status left off the wire;
            // RECEIVED writes tag 32 plus varint 1, two bytes in all.
            if (status_ != Status.CREATE.getNumber()) {
                output.writeEnum(4, status_);
            }
            if (!accid_.isEmpty()) {
                output.writeString(5, getAccid());
            }
        }

        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!nickname_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getNickname());
            }
            if (!datetime_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(2, getDatetime());
            }
            if (!amount_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getAmount());
            }
            // Mirrors the condition in writeTo so the computed size matches the bytes actually
            // written; a status of 2 adds two bytes.
            if (status_ != Status.CREATE.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(4, status_);
            }
            if (!accid_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream.computeStringSize(5, getAccid());
            }
            memoizedSerializedSize = size;
            return size;
        }

        @java.lang.Override
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RedPacketRecord();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There is nothing to freeze here, because the record holds only strings and
                    // an int and no lists.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RedPacketRecord other = (RedPacketRecord) arg1;
                    nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
                            !other.nickname_.isEmpty(), other.nickname_);
                    datetime_ = visitor.visitString(!datetime_.isEmpty(), datetime_,
                            !other.datetime_.isEmpty(), other.datetime_);
                    amount_ = visitor.visitString(!amount_.isEmpty(), amount_,
                            !other.amount_.isEmpty(), other.amount_);
                    // Treats 0 as unset, which is CREATE's number, so merging in a CREATE status
                    // never replaces a status that is already set.
                    status_ = visitor.visitInt(status_ != 0, status_,
                            other.status_ != 0, other.status_);
                    accid_ = visitor.visitString(!accid_.isEmpty(), accid_,
                            !other.accid_.isEmpty(), other.accid_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // String fields use field number shifted left by 3 with wire type
                                // 2: 10 is nickname, 18 datetime, 26 amount and 42 accid.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    nickname_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    datetime_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    amount_ = s;
                                    break;
                                }
                                // Tag 32 is field 4 with wire type 0; the raw enum number is
                                // stored even when Status has no constant for it.
                                case 32: {
                                    int rawValue = input.readEnum();

                                    status_ = rawValue;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    accid_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Same error wrapping as the outer message, with the partly parsed record
                        // attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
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


        private static final RedPacketRecord DEFAULT_INSTANCE;
        static {
            // Built once at class load and frozen; getDefaultInstance, parser() and each Builder
            // start from this shared object.
            DEFAULT_INSTANCE = new RedPacketRecord();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static RedPacketRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RedPacketRecord> PARSER;

        public static com.google.protobuf.Parser<RedPacketRecord> parser() {
            // Goes through getParserForType, so the GET_PARSER branch above creates the parser on
            // first use and shares it afterwards.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <pre>
         * 红包流水帐
         * </pre>
         *
         * Protobuf type {@code RedPacketRecordsResponse.RedPacketRecord}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        RedPacketRecord, Builder> implements
            RedPacketRecordOrBuilder {
            /**
             * The builder's working copy starts from the frozen default, and its getters read that
             * copy through the base class's instance field.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 昵称
             * </pre>
             *
             * <code>string nickname = 1;</code>
             * @return The nickname.
             */
            public String getNickname() {
                return instance.getNickname();
            }
            /**
             * <pre>
             * 昵称
             * </pre>
             *
             * <code>string nickname = 1;</code>
             * @return The bytes for nickname.
             */
            public com.google.protobuf.ByteString
            getNicknameBytes() {
                return instance.getNicknameBytes();
            }



            /**
             * <code>string datetime = 2;</code>
             * @return The datetime.
             */
            public String getDatetime() {
                return instance.getDatetime();
            }
            /**
             * <code>string datetime = 2;</code>
             * @return The bytes for datetime.
             */
            public com.google.protobuf.ByteString
            getDatetimeBytes() {
                return instance.getDatetimeBytes();
            }



            /**
             * <pre>
             * 金额
             * </pre>
             *
             * <code>string amount = 3;</code>
             * @return The amount.
             */
            public String getAmount() {
                return instance.getAmount();
            }
            /**
             * <pre>
             * 金额
             * </pre>
             *
             * <code>string amount = 3;</code>
             * @return The bytes for amount.
             */
            public com.google.protobuf.ByteString
            getAmountBytes() {
                return instance.getAmountBytes();
            }



            /**
             * <pre>
             * 状态
             * </pre>
             *
             * <code>.RedPacketRecordsResponse.Status status = 4;</code>
             * @return The enum numeric value on the wire for status.
             */
            public int getStatusValue() {
                // Returns the raw number, which can differ from getStatus when the number has no
                // Status constant.
                return instance.getStatusValue();
            }
            /**
             * <pre>
             * 状态
             * </pre>
             *
             * <code>.RedPacketRecordsResponse.Status status = 4;</code>
             * @return The status.
             */
            public Status getStatus() {
                return instance.getStatus();
            }


            /**
             * <code>string accid = 5;</code>
             * @return The accid.
             */
            public String getAccid() {
                return instance.getAccid();
            }
            /**
             * <code>string accid = 5;</code>
             * @return The bytes for accid.
             */
            public com.google.protobuf.ByteString
            getAccidBytes() {
                return instance.getAccidBytes();
            }

        }
    }

    /**
     * Protobuf interface {@code RedPacketRecordsResponse.RedPacketRecordOrBuilder}
     */
    public  interface RedPacketRecordOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Builder for the outer message; like the record builder, it only exposes reads of its working
     * instance.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<RedPacketRecordsResponse, Builder> implements
        RedPacketRecordsResponseOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 总个数
         * </pre>
         *
         * <code>int32 totalCount = 1;</code>
         * @return The totalCount.
         */
        public int getTotalCount() {
            return instance.getTotalCount();
        }


        /**
         * <pre>
         * 总金额
         * </pre>
         *
         * <code>string totalAmount = 2;</code>
         * @return The totalAmount.
         */
        public String getTotalAmount() {
            return instance.getTotalAmount();
        }
        /**
         * <pre>
         * 总金额
         * </pre>
         *
         * <code>string totalAmount = 2;</code>
         * @return The bytes for totalAmount.
         */
        public com.google.protobuf.ByteString
        getTotalAmountBytes() {
            return instance.getTotalAmountBytes();
        }



        /**
         * <pre>
         *红包流水
         * </pre>
         *
         * <code>repeated .RedPacketRecordsResponse.RedPacketRecord redPacketRecords = 3;</code>
         */
        public java.util.List<RedPacketRecord> getRedPacketRecordsList() {
            // Wraps the working list read-only so builder callers cannot add or remove records
            // through it; the wrapper still reflects later changes to the underlying list.
            return Collections.unmodifiableList(
                    ((RedPacketRecordsResponse) instance).getRedPacketRecordsList());
        }
        /**
         * <pre>
         *红包流水
         * </pre>
         *
         * <code>repeated .RedPacketRecordsResponse.RedPacketRecord redPacketRecords = 3;</code>
         */
        public int getRedPacketRecordsCount() {
            return instance.getRedPacketRecordsCount();
        }


    }
    /**
     * Protobuf enum {@code RedPacketRecordsResponse.Status}
     */
    public enum Status
            implements com.google.protobuf.Internal.EnumLite {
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
         * Returned by getStatus for wire numbers outside 0 to 2; forNumber never maps any number
         * to it.
         */
        UNRECOGNIZED(-1),
        ;


        @java.lang.Override
        public final int getNumber() {
            // Returns the number given at construction, so UNRECOGNIZED gives -1 rather than the
            // wire number it replaced.
            return value;
        }

        /**
         * Maps 0, 1 and 2 to constants and anything else, including -1, to null, so callers must
         * handle null.
         */
        public static Status forNumber(int value) {
            switch (value) {
                case 0: return CREATE;
                case 1: return RECEIVED;
                case 2: return RECALL;
                default: return null;
            }
        }

        /**
         * Exposes forNumber through the EnumLiteMap interface for code that resolves enum numbers
         * that way.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Status> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Status>() {
                    public Status findValueByNumber(int number) {
                        return Status.forNumber(number);
                    }
                };

        private final int value;

        private Status(int value) {
            this.value = value;
        }

    }


    /**
     * Frozen at class load, which also freezes its empty records list through MAKE_IMMUTABLE;
     * getDefaultInstance, the builders and the parser all share it.
     */
    private static final RedPacketRecordsResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RedPacketRecordsResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created on the first GET_PARSER request; volatile for the double-checked locking there.
     */
    private static volatile com.google.protobuf.Parser<RedPacketRecordsResponse> PARSER;

    public static RedPacketRecordsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


}
