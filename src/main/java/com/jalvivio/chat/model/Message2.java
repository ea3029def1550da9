/*
 * Holds one record with an id, an account type, an account id, a repeated list of Article bodies
 * and two timestamps, as an immutable protobuf-lite message that is changed only through its
 * Builder. Builders start from the frozen DEFAULT_INSTANCE and pass each change through
 * copyOnWrite to the private setters here. writeTo and getSerializedSize walk the fields in the
 * same order and apply the same default tests, so the computed size matches the bytes written.
 * dynamicMethod is the single dispatch point the library calls to create, freeze, merge and parse
 * instances. PullResponse carries a list of these records.
 */
package com.jalvivio.chat.model;

import java.util.List;

public final class Message2 extends
        com.google.protobuf.GeneratedMessageLite<Message2, Message2.Builder> implements
        MessageOrBuilder {
    /**
     * Starts the list as the library's shared empty list, so the first add must go through a
     * mutable copy, either in ensureMessageBodysIsMutable or in the tag-34 parse case.
     */
    private Message2() {
        messageBodys_ = emptyProtobufList();
    }
    private int bitField0_;
    private long id_;
    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
        return id_;
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(long value) {

        id_ = value;
    }

    /**
     * Holds the raw wire number rather than an AccountType constant, so a number with no matching
     * constant survives a parse followed by a re-serialize unchanged.
     */
    private int type_;
    /**
     * <code>.AccountType type = 2;</code>
     * @return The enum numeric value on the wire for type.
     */
    public int getTypeValue() {
        return type_;
    }
    /**
     * <code>.AccountType type = 2;</code>
     * @return The type.
     */
    public AccountType getType() {
        // forNumber yields null for a number with no constant; that case is reported as
        // UNRECOGNIZED, while getTypeValue still returns the raw number.
        AccountType result = AccountType.forNumber(type_);
        return result == null ? AccountType.UNRECOGNIZED : result;
    }
    /**
     * <code>.AccountType type = 2;</code>
     * @param value The enum numeric value on the wire for type to set.
     */
    private void setTypeValue(int value) {
        type_ = value;
    }
    /**
     * <code>.AccountType type = 2;</code>
     * @param value The type to set.
     */
    private void setType(AccountType value) {
        // Null has no wire number, so it is refused here at set time rather than surfacing later
        // during serialization.
        if (value == null) {
            throw new NullPointerException();
        }
        type_ = value.getNumber();

    }

    private long accountId_;
    /**
     * <code>int64 account_id = 3;</code>
     * @return The accountId.
     */
    public long getAccountId() {
        return accountId_;
    }
    /**
     * <code>int64 account_id = 3;</code>
     * @param value The accountId to set.
     */
    private void setAccountId(long value) {

        accountId_ = value;
    }

    /**
     * This is the shared empty list, a list frozen by MAKE_IMMUTABLE, or a mutable copy; the
     * public getters below hand out this list object itself, not a copy.
     */
    private com.google.protobuf.Internal.ProtobufList<Article> messageBodys_;

    public List<Article> getMessageBodysList() {
        return messageBodys_;
    }

    public List<? extends ArticleOrBuilder>
    getMessageBodysOrBuilderList() {
        return messageBodys_;
    }

    public int getMessageBodysCount() {
        return messageBodys_.size();
    }

    public Article getMessageBodys(int index) {
        return messageBodys_.get(index);
    }

    /**
     * Copies only when the list is frozen, so repeated adds on the same instance copy at most once
     * until the list is frozen again.
     */
    private void ensureMessageBodysIsMutable() {
        com.google.protobuf.Internal.ProtobufList<Article> tmp = messageBodys_;
        if (!tmp.isModifiable()) {
            messageBodys_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * Appends every element of values in iteration order after making the list writable; it is
     * reached only through Builder.addAllMessageBodys.
     */
    private void addAllMessageBodys(
            Iterable<? extends Article> values) {
        ensureMessageBodysIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, messageBodys_);
    }

    private long createdAt_;
    /**
     * <code>int64 created_at = 5;</code>
     * @return The createdAt.
     */
    public long getCreatedAt() {
        return createdAt_;
    }
    /**
     * <code>int64 created_at = 5;</code>
     * @param value The createdAt to set.
     */
    private void setCreatedAt(long value) {

        createdAt_ = value;
    }

    private long updatedAt_;
    /**
     * <code>int64 updated_at = 6;</code>
     * @return The updatedAt.
     */
    public long getUpdatedAt() {
        return updatedAt_;
    }
    /**
     * <code>int64 updated_at = 6;</code>
     * @param value The updatedAt to set.
     */
    private void setUpdatedAt(long value) {

        updatedAt_ = value;
    }

    /**
     * Writes fields in field-number order and leaves out each scalar that holds its default value,
     * so an all-default message writes no bytes at all.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (id_ != 0L) {
            output.writeInt64(1, id_);
        }
        // The type is left out when it equals PUBLIC_ACCOUNT's number; getSerializedSize applies
        // the same test so that the two stay in agreement.
        if (type_ != AccountType.PUBLIC_ACCOUNT.getNumber()) {
            output.writeEnum(2, type_);
        }
        if (accountId_ != 0L) {
            output.writeInt64(3, accountId_);
        }
        // Each body is written as its own field-4 entry in list order: an empty list writes
        // nothing, and three bodies write three entries.
        for (int i = 0; i < messageBodys_.size(); i++) {
            output.writeMessage(4, messageBodys_.get(i));
        }
        if (createdAt_ != 0L) {
            output.writeInt64(5, createdAt_);
        }
        if (updatedAt_ != 0L) {
            output.writeInt64(6, updatedAt_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the stored total is
        // returned without reading the fields, so it is only right while the fields stay as they
        // were.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each test mirrors one in writeTo. For example, id 5 costs 2 bytes, one for the tag and
        // one for the varint, while a negative id takes a ten-byte varint and so costs 11.
        if (id_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, id_);
        }
        if (type_ != AccountType.PUBLIC_ACCOUNT.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, type_);
        }
        if (accountId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, accountId_);
        }
        for (int i = 0; i < messageBodys_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, messageBodys_.get(i));
        }
        if (createdAt_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, createdAt_);
        }
        if (updatedAt_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, updatedAt_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The builder copies the default instance, so every field begins at zero or empty until it is
     * set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Each setter calls copyOnWrite before changing the builder's instance, so a message already
     * returned by build() is not altered; getters read straight from that instance.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Message2, Builder> implements
            MessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 id = 1;</code>
         * @return The id.
         */
        public long getId() {
            return instance.getId();
        }
        /**
         * <code>int64 id = 1;</code>
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(long value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>.AccountType type = 2;</code>
         * @return The enum numeric value on the wire for type.
         */
        public int getTypeValue() {
            return instance.getTypeValue();
        }
        /**
         * <code>.AccountType type = 2;</code>
         * @param value The enum numeric value on the wire for type to set.
         * @return This builder for chaining.
         */
        public Builder setType(int value) {
            copyOnWrite();
            instance.setTypeValue(value);
            return this;
        }
        /**
         * <code>.AccountType type = 2;</code>
         * @return The type.
         */
        public AccountType getType() {
            return instance.getType();
        }


        /**
         * <code>int64 account_id = 3;</code>
         * @return The accountId.
         */
        public long getAccountId() {
            return instance.getAccountId();
        }
        /**
         * <code>int64 account_id = 3;</code>
         * @param value The accountId to set.
         * @return This builder for chaining.
         */
        public Builder setAccountId(long value) {
            copyOnWrite();
            instance.setAccountId(value);
            return this;
        }

        /**
         * The list is wrapped read-only so a caller cannot add to the builder's list without going
         * through copyOnWrite.
         */
        public List<Article> getMessageBodysList() {
            return java.util.Collections.unmodifiableList(
                    instance.getMessageBodysList());
        }

        public int getMessageBodysCount() {
            return instance.getMessageBodysCount();
        }

        public Builder addAllMessageBodys(
                Iterable<? extends Article> values) {
            copyOnWrite();
            instance.addAllMessageBodys(values);
            return this;
        }

        /**
         * <code>int64 created_at = 5;</code>
         * @return The createdAt.
         */
        public long getCreatedAt() {
            return instance.getCreatedAt();
        }
        /**
         * <code>int64 created_at = 5;</code>
         * @param value The createdAt to set.
         * @return This builder for chaining.
         */
        public Builder setCreatedAt(long value) {
            copyOnWrite();
            instance.setCreatedAt(value);
            return this;
        }

        /**
         * <code>int64 updated_at = 6;</code>
         * @return The updatedAt.
         */
        public long getUpdatedAt() {
            return instance.getUpdatedAt();
        }
        /**
         * <code>int64 updated_at = 6;</code>
         * @param value The updatedAt to set.
         * @return This builder for chaining.
         */
        public Builder setUpdatedAt(long value) {
            copyOnWrite();
            instance.setUpdatedAt(value);
            return this;
        }
    }

    /**
     * This is the protobuf-lite runtime's entry point: each MethodToInvoke case returns what that
     * operation needs, and any other operation throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})

    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Message2();
            }
            case IS_INITIALIZED: {
                // Answers with the default instance for every object; no field is checked here.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes only the list, since the scalar fields need no action; any later add
                // must copy the list first.
                messageBodys_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field call passes whether this side and the other side are non-zero, so zero
            // counts as unset. Under merging, the other side's non-zero value wins: merging id 0
            // with another id of 7 gives 7, while another id of 0 leaves this id unchanged.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Message2 other = (Message2) arg1;
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                accountId_ = visitor.visitLong(accountId_ != 0L, accountId_,
                        other.accountId_ != 0L, other.accountId_);
                // Gives both lists to the visitor; under merging, the other message's bodies are
                // appended after this message's bodies.
                messageBodys_= visitor.visitList(messageBodys_, other.messageBodys_);
                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
                        other.createdAt_ != 0L, other.createdAt_);
                updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
                        other.updatedAt_ != 0L, other.updatedAt_);
                // bitField0_ is combined only when the visitor is the merge visitor; other
                // visitors leave it as it is.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads tags until the end of input, which gives tag 0, or until skipField refuses
                // a tag. A tag is the field number times 8 plus the wire type, so 8, 16, 24, 40
                // and 48 are varint fields 1, 2, 3, 5 and 6, and 34 is length-delimited field 4 (4
                // × 8 + 2). A scalar seen twice keeps its last value.
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                id_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                // The number is stored even if AccountType has no constant for it.
                                int rawValue = input.readEnum();

                                type_ = rawValue;
                                break;
                            }
                            case 24: {

                                accountId_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                // A frozen or shared empty list is copied before the add; each
                                // tag-34 entry adds one Article, in arrival order.
                                if (!messageBodys_.isModifiable()) {
                                    messageBodys_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(messageBodys_);
                                }
                                messageBodys_.add(
                                        input.readMessage(Article.parser(), extensionRegistry));
                                break;
                            }
                            case 40: {

                                createdAt_ = input.readInt64();
                                break;
                            }
                            case 48: {

                                updatedAt_ = input.readInt64();
                                break;
                            }
                            // Unknown fields are skipped without being stored, so writeTo never
                            // writes them back out.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled message is attached before the exception is wrapped as
                    // unchecked; a plain IOException is first turned into
                    // InvalidProtocolBufferException carrying the same text.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A parse that ends normally falls through into this case, so MERGE_FROM_STREAM
            // returns the default instance while the parsed data stays in this object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field builds a single parser lazily; the
                // second null test inside the lock stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (Message2.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<Message2>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * This is the shared, all-default instance: newBuilder, Builder and the parser all start from
     * it, and getDefaultInstance returns it.
     */
    private static final Message2 DEFAULT_INSTANCE = new Message2();
    static {
        // Freezing it at class load means nobody who reaches it can append to its list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Message2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Message2> PARSER;

    /**
     * Goes through the default instance, which reaches the GET_PARSER case, so the parser is built
     * on first use.
     */
    public static com.google.protobuf.Parser<Message2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
