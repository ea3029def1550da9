/*
 * Holds a ranking message whose repeated field 2 carries RankingEntry messages, each with a name,
 * a success count, an amount text and a boolean flag. Ranking writes every entry as a nested
 * length-delimited record and, when parsing, hands each embedded record to RankingEntry.parser().
 * Both classes follow the same lite pattern: dynamicMethod serves the runtime's create, merge,
 * freeze and parse requests, memoizedSerializedSize caches the byte count, and a frozen
 * DEFAULT_INSTANCE seeds builders and parsers. The entry list starts as a shared empty list, is
 * copied before the first add, and is frozen by MAKE_IMMUTABLE.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Ranking extends
        GeneratedMessageLite<Ranking,
                Ranking.Builder> implements
        RankingOrBuilder {
    /**
     * No setup is needed here because ranking_ receives its empty list at its declaration.
     */
    private Ranking() {
    }

    /**
     * Shared read type for RankingEntry and its Builder; declares nothing.
     */
    public interface RankingEntryOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Nested message for one element of the ranking list, with string fields 1 and 3, an int32
     * field 2 and a boolean field 4.
     */
    public static final class RankingEntry extends
            GeneratedMessageLite<RankingEntry,
                    RankingEntry.Builder> implements
            RankingEntryOrBuilder {
        /**
         * Both strings start at "" so that the isEmpty checks during serialization and visiting
         * never meet null.
         */
        private RankingEntry() {
            name_ = "";
            amount_ = "";
        }

        private String name_;

        public String getName() {
            return name_;
        }

        /**
         * Encodes name_ anew on each call and returns a fresh UTF-8 copy.
         */
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        /**
         * UTF-8 is validated before assignment, so an invalid value throws and leaves the old name
         * in place.
         */
        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        /**
         * Field 2, written as an int32 varint with zero as the unset value; negative numbers are
         * sign-extended to ten value bytes.
         */
        private int inviteSucceedCount_;
        public int getInviteSucceedCount() {
            return inviteSucceedCount_;
        }

        private void setInviteSucceedCount(
                int value) {

            inviteSucceedCount_ = value;
        }

        /**
         * Field 3, a length-delimited string; an empty string means unset.
         */
        private String amount_;

        public String getAmount() {
            return amount_;
        }

        public ByteString
        getAmountBytes() {
            return ByteString.copyFromUtf8(amount_);
        }

        private void setAmount(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            amount_ = value;
        }

        /**
         * Applies the same rules as setNameBytes: null throws, invalid UTF-8 throws before
         * assignment.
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
         * Field 4; false is the default and is not written.
         */
        private boolean isMe_;
        public boolean getIsMe() {
            return isMe_;
        }

        private void setIsMe(
                boolean value) {

            isMe_ = value;
        }

        /**
         * Writes in field order 1 to 4, each only if non-default; for example name "a", count 0,
         * amount "" and isMe true give tag 10, length 1, byte 'a', tag 32 and value 1, five bytes
         * in all.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, getName());
            }
            if (inviteSucceedCount_ != 0) {
                output.writeInt32(2, inviteSucceedCount_);
            }
            if (!amount_.isEmpty()) {
                output.writeString(3, getAmount());
            }
            if (isMe_ != false) {
                output.writeBool(4, isMe_);
            }
        }

        /**
         * Uses the same conditions as writeTo and caches the result, so the example above returns
         * 5 on every later call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getName());
            }
            if (inviteSucceedCount_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, inviteSucceedCount_);
            }
            if (!amount_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getAmount());
            }
            if (isMe_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(4, isMe_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * The single dispatch point the lite runtime uses for generic operations on an entry.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RankingEntry();
                }
                // A non-null result signals that the message is initialized; no field is checked.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There is nothing to freeze, because every field is a String or a primitive.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Merges other into this field by field; each visit call gets presence flags
                // (non-default) and both values, and the visitor's choice is stored back.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RankingEntry other
                            = (RankingEntry) arg1;
                    name_ = visitor.visitString(
                            !name_.isEmpty(), name_,
                            !other.name_.isEmpty(), other.name_);
                    inviteSucceedCount_ = visitor.visitInt(
                            inviteSucceedCount_ != 0, inviteSucceedCount_,
                            other.inviteSucceedCount_ != 0,
                            other.inviteSucceedCount_);
                    amount_ = visitor.visitString(
                            !amount_.isEmpty(), amount_,
                            !other.amount_.isEmpty(), other.amount_);
                    isMe_ = visitor.visitBoolean(
                            isMe_ != false, isMe_,
                            other.isMe_ != false, other.isMe_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                // Reads until tag 0. Tag 10 is field 1 length-delimited, 16 is field 2 varint, 26
                // is three shifted left three bits plus wire type 2 (field 3 string), and 32 is
                // field 4 varint. For repeated scalar tags the last value wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input
                            = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry
                            = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Unknown fields are skipped and discarded; an end-group tag makes
                                // skipField return false and stops the loop.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    name_ = s;
                                    break;
                                }
                                case 16: {

                                    inviteSucceedCount_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    amount_ = s;
                                    break;
                                }
                                case 32: {

                                    isMe_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures leave as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries this partly read entry; an
                        // IOException is converted into one first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // A finished stream merge falls into this case and returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on a volatile field: the parser is created at most
                    // once and seen fully built by every thread.
                    if (PARSER == null) {    synchronized (RankingEntry.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<RankingEntry>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static volatile com.google.protobuf.Parser<RankingEntry> PARSER;

        /**
         * Goes through the default instance to the lazily built PARSER; Ranking's stream merge
         * calls this for every nested entry it reads.
         */
        public static com.google.protobuf.Parser<RankingEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
     /**
      * A read-only builder whose getters delegate to the working instance held by the base class.
      */
     public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RankingEntry, Builder> implements
            RankingEntryOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getName() {
                return instance.getName();
            }

            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            public int getInviteSucceedCount() {
                return instance.getInviteSucceedCount();
            }

            public String getAmount() {
                return instance.getAmount();
            }

            public ByteString
            getAmountBytes() {
                return instance.getAmountBytes();
            }

            public boolean getIsMe() {
                return instance.getIsMe();
            }
        }

        /**
         * Frozen at class load; it serves as the builders' prototype and as the parser's template.
         */
        private static final RankingEntry DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new RankingEntry();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static RankingEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Repeated field 2. It starts as the shared immutable empty list, so parsing must swap in a
     * mutable copy before adding.
     */
    private Internal.ProtobufList<RankingEntry> ranking_ = emptyProtobufList();

    /**
     * Returns the internal list itself, not a copy; once MAKE_IMMUTABLE has frozen it, any attempt
     * to change it through this reference throws.
     */
    public java.util.List<RankingEntry> getRankingList() {
        return ranking_;
    }
    public java.util.List<? extends RankingEntryOrBuilder>
    getRankingOrBuilderList() {
        return ranking_;
    }
    public int getRankingCount() {
        return ranking_.size();
    }

    /**
     * Writes one tag-18 length-delimited record per entry, in list order; an empty list writes
     * nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < ranking_.size(); i++) {
            output.writeMessage(2, ranking_.get(i));
        }
    }

    /**
     * Each element costs its tag byte, a length varint and the entry's own serialized size; for
     * example a 5-byte entry adds 1 + 1 + 5 = 7.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < ranking_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, ranking_.get(i));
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
                return new Ranking();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezing the list makes later changes through getRankingList throw.
            case MAKE_IMMUTABLE: {
                ranking_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // visitList receives both lists, and whatever list the visitor returns replaces
            // ranking_.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Ranking other
                        = (Ranking) arg1;
                ranking_= visitor.visitList(ranking_, other.ranking_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input
                        = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry
                        = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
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
                            // Tag 18 is field 2 length-delimited. When the list is not modifiable
                            // (the shared empty list or a frozen one), it is copied once; then
                            // each record is parsed by RankingEntry.parser and appended, so N
                            // occurrences yield N entries in stream order.
                            case 18: {
                                if (!ranking_.isModifiable()) {
                                    ranking_ =
                                            GeneratedMessageLite.mutableCopy(ranking_);
                                }
                                ranking_.add(
                                        input.readMessage(RankingEntry.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Errors are wrapped so that the partly filled ranking, with the entries read
                    // so far, travels with the exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // A completed stream merge falls through to here and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the single shared parser under the class lock, with a re-check
                // inside the lock.
                if (PARSER == null) {    synchronized (Ranking.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Ranking>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile Parser<Ranking> PARSER;

 /**
  * Exposes only reads of the working instance; no methods to add entries are declared here.
  */
 public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Ranking, Builder> implements
       RankingOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Wraps the working instance's list read-only, so callers cannot change the builder's list
         * through the returned view.
         */
        public java.util.List<RankingEntry> getRankingList() {
            return java.util.Collections.unmodifiableList(
                    instance.getRankingList());
        }
        public int getRankingCount() {
            return instance.getRankingCount();
        }
    }

    /**
     * Built once and frozen, which also freezes its empty list; builders and the parser start from
     * it.
     */
    private static final Ranking DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Ranking();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ranking getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
