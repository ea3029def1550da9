/*
 * Defines a protobuf-lite response message holding a red packet id string (field 1) and a repeated
 * list of nested ReceivedList records (field 2), each with a receiver name, an amount string, an
 * int64 create time and an accid. Writing, size computation and parsing are coded field by field
 * against the protobuf wire format and reached through dynamicMethod, which the
 * GeneratedMessageLite base calls to create instances and builders, merge messages and parse
 * streams. Each message type keeps one immutable default instance built in a static block, and its
 * parser is created lazily from that default. Fields equal to their proto3 defaults (empty string,
 * zero) are left out when writing and when computing the size.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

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

public final class GetReceivedListResponse extends
        GeneratedMessageLite<GetReceivedListResponse,
                GetReceivedListResponse.RedPacketDetailBuilder> implements
        GetReceivedListResponseOrBuilder {
    /**
     * Starting from an empty string and the shared empty list means writeTo, getSerializedSize and
     * VISIT can call isEmpty and size without null checks.
     */
    private GetReceivedListResponse() {
        redPacketId_ = "";
        receivedList_ = emptyProtobufList();
    }

    private int bitField;
    private String redPacketId_;

    public String getRedPacketId() {
        return redPacketId_;
    }

    public ByteString getRedPacketIdBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString; nothing is
        // cached.
        return ByteString.copyFromUtf8(redPacketId_);
    }

    /**
     * Private and reached only from inside the class; a null value is rejected so the non-null
     * assumption made by writeTo and VISIT holds.
     */
    private void setRedPacketId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        redPacketId_ = value;
    }

    private void setRedPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte strings that are not valid UTF-8 before decoding them, so the field only
        // holds text that re-encodes to the same bytes.
        checkByteStringIsUtf8(value);

        redPacketId_ = value.toStringUtf8();
    }

    /**
     * Starts as the shared empty protobuf list, which cannot be modified, so MERGE_FROM_STREAM
     * makes a mutable copy before its first add.
     */
    private Internal.ProtobufList<ReceivedList> receivedList_;

    public List<ReceivedList> getReceivedListList() {
        // Returns the internal list itself rather than a copy; once MAKE_IMMUTABLE has run, that
        // list rejects changes.
        return receivedList_;
    }

    public List<? extends ReceivedRecordOrBuilder>
    getReceivedListOrBuilderList() {
        return receivedList_;
    }

    public int getReceivedListCount() {
        return receivedList_.size();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty id is the proto3 default and writes nothing; a reader that sees no field 1 gets
        // the same empty string back.
        if (!redPacketId_.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
        // Each element is written as its own length-delimited field 2 record in list order, and
        // parsing appends them in that same order.
        for (int i = 0; i < receivedList_.size(); i++) {
            output.writeMessage(2, receivedList_.get(i));
        }
    }


    @Override
    public int getSerializedSize() {
        // The base class uses -1 to mean not yet computed; the first call works out the size and
        // stores it, and later calls return the stored value.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These conditions must match writeTo exactly, or the stored size would not equal the
        // number of bytes actually written.
        if (!redPacketId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getRedPacketId());
        }
        for (int i = 0; i < receivedList_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, receivedList_.get(i));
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
                return new GetReceivedListResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezing the list stops changes through getReceivedListList on the default
                // instance and on finished messages.
                receivedList_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new RedPacketDetailBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GetReceivedListResponse other = (GetReceivedListResponse) arg1;
                // Presence is taken as non-empty, matching writeTo; with the merge visitor a
                // non-empty id in other replaces this one and an empty one leaves it as it is.
                redPacketId_ = visitor.visitString(
                        !redPacketId_.isEmpty(), redPacketId_,
                        !other.redPacketId_.isEmpty(),
                        other.redPacketId_);
                // Under the merge visitor the elements of other are added after this message's
                // own, so two lists of 2 and 3 records merge into 5.
                receivedList_ = visitor.visitList(receivedList_,
                        other.receivedList_);
                if (visitor == MergeFromVisitor
                    .INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0, which marks the end of input, or until skipField returns
                // false at an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 shifted left by 3, OR wire type 2
                            // (length-delimited): (1<<3)|2.
                            case 10: {
                                // Fails with InvalidProtocolBufferException if the bytes are not
                                // valid UTF-8, so a bad id never reaches the field.
                                String s = input.readStringRequireUtf8();

                                redPacketId_ = s;
                                break;
                            }
                            // Tag 18 is (2<<3)|2: field 2 as a length-delimited embedded message.
                            case 18: {
                                // The list may still be the shared empty list or a frozen one, so
                                // it is copied before the first add.
                                if (!receivedList_.isModifiable()) {
                                    receivedList_ =
                                            GeneratedMessageLite.mutableCopy(receivedList_);
                                }
                                receivedList_.add(
                                        input.readMessage(ReceivedList.parser(), extensionRegistry));
                                break;
                            }
                            // Unknown fields are skipped and dropped; they are not kept for
                            // writing back out.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception and rethrows it
                        // unchecked, because dynamicMethod cannot declare checked exceptions.
                        throw new RuntimeException(e
                                .setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are turned into InvalidProtocolBufferException with the
                        // same message, so callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls
            // into this case and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER field ensures that concurrent
                // first calls share a single parser.
                if (PARSER == null) {
                    synchronized (GetReceivedListResponse.class) {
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
    private static final GetReceivedListResponse DEFAULT_INSTANCE;

    static {
        // The default instance is frozen right away, so its list can be shared by every new
        // message and builder without being copied.
        DEFAULT_INSTANCE = new GetReceivedListResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Nested message for one received record, with fields receiveName (1), amount (2), createTime
     * (3) and accid (4).
     */
    public static final class ReceivedList extends
            GeneratedMessageLite<ReceivedList,
                    ReceivedList.ReceivedRecordBuilder> implements
            ReceivedRecordOrBuilder {
        /**
         * The strings start empty so the isEmpty checks hold; createTime_ starts at the long
         * default of 0.
         */
        private ReceivedList() {
            receiveName_ = "";
            amount_ = "";
            accid_ = "";
        }

        private String receiveName_;

        public String getReceiveName() {
            return receiveName_;
        }

        public ByteString getReceiveNameBytes() {
            return ByteString.copyFromUtf8(receiveName_);
        }

        private void setReceiveName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            receiveName_ = value;
        }

        private void setReceiveNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            receiveName_ = value.toStringUtf8();
        }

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

        private void setAmountBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            amount_ = value.toStringUtf8();
        }

        private long createTime_;

        public long getCreateTime() {
            return createTime_;
        }

        private void setCreateTime(long value) {

            createTime_ = value;
        }

        private String accid_;

        public String getAccid() {
            return accid_;
        }

        public ByteString getAccidBytes() {
            return ByteString.copyFromUtf8(accid_);
        }

        private void setAccid(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            accid_ = value;
        }


        private void setAccidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            accid_ = value.toStringUtf8();
        }


        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!receiveName_.isEmpty()) {
                output.writeString(1, getReceiveName());
            }
            if (!amount_.isEmpty()) {
                output.writeString(2, getAmount());
            }
            // A create time of 0 is the default and is left out; reading a message without field 3
            // yields 0 again.
            if (createTime_ != 0L) {
                // Written as a varint, so small positive times take few bytes while a negative
                // value always takes 10.
                output.writeInt64(3, createTime_);
            }
            if (!accid_.isEmpty()) {
                output.writeString(4, getAccid());
            }
        }


        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!receiveName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getReceiveName());
            }
            if (!amount_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getAmount());
            }
            // Kept in step with writeTo, including the createTime_ zero check, so the stored size
            // matches the written bytes.
            if (createTime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, createTime_);
            }
            if (!accid_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getAccid());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Used by the outer message's MERGE_FROM_STREAM to read each field 2 element from the
         * stream.
         */
        public static Parser<ReceivedList>
        parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReceivedList();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // This message has no repeated fields, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new ReceivedRecordBuilder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ReceivedList other = (ReceivedList) arg1;
                    receiveName_ = visitor.visitString(
                            !receiveName_.isEmpty(), receiveName_,
                            !other.receiveName_.isEmpty(),
                            other.receiveName_);
                    amount_ = visitor.visitString(
                            !amount_.isEmpty(), amount_,
                            !other.amount_.isEmpty(),
                            other.amount_);
                    // Presence for the long field is taken as non-zero, the same test writeTo
                    // uses.
                    createTime_ = visitor.visitLong(
                            createTime_ != 0L, createTime_,
                            other.createTime_ != 0L, other.createTime_);
                    accid_ = visitor.visitString(
                            !accid_.isEmpty(), accid_,
                            !other.accid_.isEmpty(),
                            other.accid_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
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
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    receiveName_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    amount_ = s;
                                    break;
                                }
                                // Tag 24 is (3<<3)|0: field 3 encoded as a varint.
                                case 24: {

                                    createTime_ = input.readInt64();
                                    break;
                                }
                                // Tag 34 is (4<<3)|2: field 4 as a length-delimited string.
                                case 34: {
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
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e
                                    .setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // Reached by falling through from MERGE_FROM_STREAM once its loop ends, as in the
                // outer class.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ReceivedList.class) {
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

        private static final ReceivedList DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ReceivedList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<ReceivedList> PARSER;

        /**
         * Builder with read-only accessors; each one reads from the builder's current instance,
         * which starts as the immutable default instance.
         */
        public static final class ReceivedRecordBuilder extends
                GeneratedMessageLite.Builder<ReceivedList, ReceivedRecordBuilder>
                implements ReceivedRecordOrBuilder {
            private ReceivedRecordBuilder() {
                super(DEFAULT_INSTANCE);
            }

            public String getReceiveName() {
                return instance.getReceiveName();
            }

            public ByteString getReceiveNameBytes() {
                return instance.getReceiveNameBytes();
            }

            public String getAmount() {
                return instance.getAmount();
            }

            public ByteString getAmountBytes() {
                return instance.getAmountBytes();
            }

            public long getCreateTime() {
                return instance.getCreateTime();
            }

            public String getAccid() {
                return instance.getAccid();
            }

            public ByteString getAccidBytes() {
                return instance.getAccidBytes();
            }

        }

        public static ReceivedList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Marker interface with no methods of its own; the outer getReceivedListOrBuilderList returns
     * the list under this type.
     */
    public interface ReceivedRecordOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class RedPacketDetailBuilder extends
            GeneratedMessageLite.Builder<GetReceivedListResponse, RedPacketDetailBuilder>
            implements GetReceivedListResponseOrBuilder {
        private RedPacketDetailBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public String getRedPacketId() {
            return instance.getRedPacketId();
        }

        public ByteString getRedPacketIdBytes() {
            return instance.getRedPacketIdBytes();
        }

        public List<ReceivedList> getReceivedListList() {
            // Wrapped so that callers holding the builder cannot change the list through this
            // view.
            return Collections.unmodifiableList(
                    instance.getReceivedListList());
        }

        public int getReceivedListCount() {
            return instance.getReceivedListCount();
        }


    }

    public static GetReceivedListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily under a class lock in GET_PARSER; volatile makes the finished parser visible to
     * every thread.
     */
    private static volatile Parser<GetReceivedListResponse> PARSER;
}
