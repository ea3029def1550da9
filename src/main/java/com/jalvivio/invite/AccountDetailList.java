/*
 * Holds an ordered list of AccountDetail records and converts it to and from protobuf binary form.
 * Each record has a long id, amount text, int direction and type codes, and createTime text.
 * writeTo and getSerializedSize walk the fields in number order, skip zero and empty values, and
 * cache the computed size. Parsing runs through the MERGE_FROM_STREAM branch of dynamicMethod,
 * which a parser drives on a fresh instance. Each class keeps one frozen default instance, built
 * at class load, that its Builder starts from and its lazily created parser is based on. The
 * setters are private, so outside code can only read values.
 */
package com.jalvivio.invite;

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

public final class AccountDetailList extends
        GeneratedMessageLite<AccountDetailList, AccountDetailList.Builder> implements
        AccountDetailListOrBuilder {
    /**
     * Starts from the shared empty list from emptyProtobufList, which is immutable; parsing swaps
     * in a mutable copy before the first add.
     */
    private AccountDetailList() {
        accountDetails_ = emptyProtobufList();
    }

    public interface AccountDetailOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * One record of five proto3 scalar fields numbered 1 to 5. A field holding 0 or the empty
     * string counts as absent and is never written.
     */
    public static final class AccountDetail extends
            GeneratedMessageLite<AccountDetail, AccountDetail.Builder> implements
            AccountDetailOrBuilder {
        private AccountDetail() {
        }

        public long getId() {
            return id_;
        }

        /**
         * Any long is accepted; 0 matches an unset id on the wire because writeTo skips it.
         */
        private void setId(long value) {

            id_ = value;
        }

        private long id_;

        public String getAmount() {
            return amount_;
        }

        /**
         * Encodes amount_ into a new UTF-8 ByteString on every call, so repeated calls allocate
         * again.
         */
        public ByteString getAmountBytes() {
            return ByteString.copyFromUtf8(amount_);
        }

        /**
         * Null throws NullPointerException; an empty string stores the same state as unset.
         */
        private void setAmount(
                String value) {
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
            // Throws IllegalArgumentException on invalid UTF-8 before amount_ is assigned, so bad
            // input leaves the old value in place.
            checkByteStringIsUtf8(value);

            amount_ = value.toStringUtf8();
        }

        /**
         * Starts empty rather than null, so the isEmpty checks in writeTo, getSerializedSize and
         * VISIT never meet null; setters and parsing keep it non-null.
         */
        private String amount_ = "";

        public int getDirection() {
            return direction_;
        }

        private void setDirection(int value) {

            direction_ = value;
        }

        private int direction_;

        public int getType() {
            return type_;
        }

        private void setType(int value) {

            type_ = value;
        }

        private int type_;

        public String getCreateTime() {
            return createTime_;
        }

        public ByteString getCreateTimeBytes() {
            return ByteString.copyFromUtf8(createTime_);
        }

        private void setCreateTime(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            createTime_ = value;
        }

        private void setCreateTimeBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            createTime_ = value.toStringUtf8();
        }

        private String createTime_ = "";

        /**
         * Writes fields in ascending number order and omits each zero or empty one, so an
         * all-default record encodes to zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (id_ != 0L) {
                output.writeInt64(1, id_);
            }
            if (!amount_.isEmpty()) {
                output.writeString(2, getAmount());
            }
            if (direction_ != 0) {
                // writeInt32 sign-extends negatives, so direction_ = -1 costs 1 tag byte plus 10
                // varint bytes, 11 in all; the same holds for type_.
                output.writeInt32(3, direction_);
            }
            if (type_ != 0) {
                output.writeInt32(4, type_);
            }
            if (!createTime_.isEmpty()) {
                output.writeString(5, getCreateTime());
            }
        }

        /**
         * memoizedSerializedSize stays -1 until the first call and the sum is cached after that,
         * so fields must not change later or the cached size and writeTo disagree. Example: id_ =
         * 300, amount_ = "12.5", others default gives (1 tag + 2 varint) + (1 tag + 1 length + 4
         * bytes) = 9.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (id_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, id_);
            }
            if (!amount_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getAmount());
            }
            if (direction_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, direction_);
            }
            if (type_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, type_);
            }
            if (!createTime_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getCreateTime());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Offers only read accessors, which forward to the message instance the base builder
         * holds; it starts from DEFAULT_INSTANCE.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AccountDetail, Builder> implements
                AccountDetailOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public long getId() {
                return instance.getId();
            }

            public String getAmount() {
                return instance.getAmount();
            }

            public ByteString getAmountBytes() {
                return instance.getAmountBytes();
            }

            public int getDirection() {
                return instance.getDirection();
            }

            public int getType() {
                return instance.getType();
            }

            public String getCreateTime() {
                return instance.getCreateTime();
            }

            public ByteString getCreateTimeBytes() {
                return instance.getCreateTimeBytes();
            }
        }

        /**
         * The protobuf-lite base class calls this single dispatch point for creation, freezing,
         * merging, parsing and parser lookup. arg0 and arg1 carry inputs for each operation and
         * are unused elsewhere. Any operation not listed throws UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AccountDetail();
                }
                // The base class reads any non-null result as initialized; no field is required,
                // so every instance qualifies.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze here: every field is a primitive or a String.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Applies the visitor field by field, passing whether this and other hold a
                // non-default value. Under merge, other's value wins only when it is non-default,
                // so merging {id 5} into {id 7, type 2} gives id 5, type 2.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    AccountDetail other = (AccountDetail) arg1;
                    id_ = visitor.visitLong(id_ != 0L, id_,
                            other.id_ != 0L, other.id_);
                    amount_ = visitor.visitString(!amount_.isEmpty(), amount_,
                            !other.amount_.isEmpty(), other.amount_);
                    direction_ = visitor.visitInt(direction_ != 0, direction_,
                            other.direction_ != 0, other.direction_);
                    type_ = visitor.visitInt(type_ != 0, type_,
                            other.type_ != 0, other.type_);
                    createTime_ = visitor.visitString(!createTime_.isEmpty(), createTime_,
                            !other.createTime_.isEmpty(), other.createTime_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                // Reads tags until end of input (tag 0) or an end-group tag that skipField
                // refuses. Each tag is the field number shifted left 3, with the wire type in the
                // low 3 bits. Unknown fields are skipped and not kept, so serializing again drops
                // them.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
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
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 = field 1 << 3 | varint type 0. A repeated occurrence
                                // overwrites, so the last id in the stream wins.
                                case 8: {

                                    id_ = input.readInt64();
                                    break;
                                }
                                // Tag 18 = field 2 << 3 | type 2 (length-delimited); invalid UTF-8
                                // raises InvalidProtocolBufferException.
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    amount_ = s;
                                    break;
                                }
                                // Tag 24 = field 3 << 3 | 0, a varint.
                                case 24: {

                                    direction_ = input.readInt32();
                                    break;
                                }
                                // Tag 32 = field 4 << 3 | 0, a varint.
                                case 32: {

                                    type_ = input.readInt32();
                                    break;
                                }
                                // Tag 42 = field 5 << 3 | 2, length-delimited and UTF-8 checked.
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    createTime_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled record and rethrows unchecked, since
                            // dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures become InvalidProtocolBufferException, so callers
                            // always find that type as the cause.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // falls through: parsing is done, the default instance is returned
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking ensures PARSER is only created once.
                    if (PARSER == null) {
                        synchronized (AccountDetail.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared, frozen all-default record that GET_DEFAULT_INSTANCE returns; the parser is built
         * on it.
         */
        private static final AccountDetail DEFAULT_INSTANCE;

        static {
            // Frozen right after construction, before anything else can reach it.
            DEFAULT_INSTANCE = new AccountDetail();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static AccountDetail getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * volatile so a thread that reads a non-null PARSER outside the lock also sees it fully
         * constructed.
         */
        private static volatile Parser<AccountDetail> PARSER;

        /**
         * getParserForType reaches the GET_PARSER branch, which builds the parser on first use.
         */
        public static Parser<AccountDetail> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    /**
     * Keeps elements in wire order; duplicates are allowed.
     */
    private Internal.ProtobufList<AccountDetail> accountDetails_;

    /**
     * Returns the backing list itself, not a copy; once the message is frozen, that list rejects
     * changes.
     */
    public List<AccountDetail> getAccountDetailsList() {
        return accountDetails_;
    }

    public
    List<? extends AccountDetailOrBuilder>
    getAccountDetailsOrBuilderList() {
        return accountDetails_;
    }

    public int getAccountDetailsCount() {
        return accountDetails_.size();
    }


    /**
     * Writes each element as field 1, length-delimited, in list order; an empty list writes
     * nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < accountDetails_.size(); i++) {
            output.writeMessage(1, accountDetails_.get(i));
        }
    }

    /**
     * Example: one element with only id_ = 5 has size 2 (tag + 1-byte varint), so
     * computeMessageSize adds 1 tag + 1 length + 2 = 4 bytes. Each element caches its own size.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < accountDetails_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, accountDetails_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AccountDetailList, Builder> implements
            AccountDetailListOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Wrapped in an unmodifiable view so callers cannot add through it; the view still
         * reflects the instance's list.
         */
        public List<AccountDetail> getAccountDetailsList() {
            return Collections.unmodifiableList(
                    instance.getAccountDetailsList());
        }

        public int getAccountDetailsCount() {
            return instance.getAccountDetailsCount();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AccountDetailList();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezes the list so adds through the getter fail on a frozen message.
            case MAKE_IMMUTABLE: {
                accountDetails_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Under merge, other's elements go after this list's, so [a, b] merged with [c] gives
            // [a, b, c].
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AccountDetailList other = (AccountDetailList) arg1;
                accountDetails_ = visitor.visitList(accountDetails_, other.accountDetails_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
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
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 = field 1 << 3 | 2. Each occurrence appends one parsed
                            // element, so two such fields give two elements. The first add
                            // replaces the immutable starting list with a mutable copy; later adds
                            // reuse it.
                            case 10: {
                                if (!accountDetails_.isModifiable()) {
                                    accountDetails_ =
                                            GeneratedMessageLite.mutableCopy(accountDetails_);
                                }
                                accountDetails_.add(
                                        input.readMessage(AccountDetail.parser(), extensionRegistry));
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly built list and rethrows unchecked.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through: parsing is done, the default instance is returned
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking ensures PARSER is only created once.
                if (PARSER == null) {
                    synchronized (AccountDetailList.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared frozen instance with an empty list; the Builder and the parser start from it.
     */
    private static final AccountDetailList DEFAULT_INSTANCE;

    static {
        // makeImmutable reaches the MAKE_IMMUTABLE branch, which freezes the starting empty list.
        DEFAULT_INSTANCE = new AccountDetailList();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AccountDetailList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile for the double-checked creation in GET_PARSER.
     */
    private static volatile Parser<AccountDetailList> PARSER;
}
