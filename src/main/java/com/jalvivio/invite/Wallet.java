/*
 * Wallet is a protocol-buffers-lite message with four long fields, two string fields and one int
 * field, numbered 1 to 7 on the wire. writeTo and getSerializedSize emit only the fields that
 * differ from their default of zero or empty, in field-number order, and the size is cached after
 * it is first computed. Parsing in dynamicMethod reads tagged values straight into the private
 * fields. VISIT combines two instances field by field. The Builder only offers getters that read
 * through to its working instance.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class Wallet extends
        GeneratedMessageLite<Wallet, Wallet.Builder> implements
        WalletOrBuilder {
    private Wallet() {
        // The strings start as "" instead of null, so the isEmpty checks in writeTo,
        // getSerializedSize and VISIT never meet a null. rankInFriends_ relies on Java's default
        // of 0.
        gold_ = 0L;
        silver_ = 0L;
        yesterdayIncomeSilver_ = 0L;
        yesterdayIncomeGold_ = 0L;
        cash_ = "";
        cashAmount_ = "";
    }

    /**
     * Wire field 1, encoded as int64. A zero value counts as unset and is left out of the output.
     */
    private long gold_;

    public long getGold() {
        return gold_;
    }

    private void setGold(long value) {
        
        gold_ = value;
    }

    /**
     * Wire field 2, int64; zero is not written.
     */
    private long silver_;

    public long getSilver() {
        return silver_;
    }

    private void setSilver(long value) {
        
        silver_ = value;
    }

    /**
     * Wire field 4, even though it is declared third here.
     */
    private long yesterdayIncomeSilver_;

    public long getYesterdayIncomeSilver() {
        return yesterdayIncomeSilver_;
    }

    private void setYesterdayIncomeSilver(long value) {

        yesterdayIncomeSilver_ = value;
    }

    /**
     * Wire field 5, int64.
     */
    private long yesterdayIncomeGold_;

    public long getYesterdayIncomeGold() {
        return yesterdayIncomeGold_;
    }

    private void setYesterdayIncomeGold(long value) {
        
        yesterdayIncomeGold_ = value;
    }

    /**
     * Wire field 3, a UTF-8 string; an empty string counts as unset.
     */
    private String cash_;

    public String getCash() {
        return cash_;
    }

    public ByteString
    getCashBytes() {
        // Encodes the string to UTF-8 on every call, producing a new ByteString each time.
        return ByteString.copyFromUtf8(cash_);
    }

    private void setCash(
            String value) {
        // Null is rejected because the serializer calls isEmpty on this field.
        if (value == null) {
            throw new NullPointerException();
        }

        cash_ = value;
    }

    private void setCashBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding, so cash_ only ever holds text
        // that survives the round trip.
        checkByteStringIsUtf8(value);
        cash_ = value.toStringUtf8();

    }

    /**
     * Wire field 6, a UTF-8 string.
     */
    private String cashAmount_;

    public String getCashAmount() {
        return cashAmount_;
    }

    public ByteString
    getCashAmountBytes() {
        return ByteString.copyFromUtf8(cashAmount_);
    }

    private void setCashAmount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        cashAmount_ = value;
    }

    private void setCashAmountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        cashAmount_ = value.toStringUtf8();

    }

    /**
     * Wire field 7, encoded as int32.
     */
    private int rankInFriends_;

    public int getRankInFriends() {
        return rankInFriends_;
    }

    private void setRankInFriends(int value) {

        rankInFriends_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order 1 to 7, each only when it is non-default. These
        // checks must stay in step with getSerializedSize, or the cached size will not match the
        // bytes actually written.
        if (gold_ != 0L) {
            output.writeInt64(1, gold_);
        }
        if (silver_ != 0L) {
            output.writeInt64(2, silver_);
        }
        if (!cash_.isEmpty()) {
            output.writeString(3, getCash());
        }
        if (yesterdayIncomeSilver_ != 0L) {
            output.writeInt64(4, yesterdayIncomeSilver_);
        }
        if (yesterdayIncomeGold_ != 0L) {
            output.writeInt64(5, yesterdayIncomeGold_);
        }
        if (!cashAmount_.isEmpty()) {
            output.writeString(6, getCashAmount());
        }
        if (rankInFriends_ != 0) {
            output.writeInt32(7, rankInFriends_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (gold_ != 0L) {
            // Each field costs a tag byte plus a varint. For gold_ = 300 that is 1 + 2 = 3 bytes,
            // while any negative value needs a 10-byte varint, 11 bytes with the tag.
            size += CodedOutputStream.computeInt64Size(1, gold_);
        }
        if (silver_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, silver_);
        }
        if (!cash_.isEmpty()) {
            // A string costs a tag byte, a length varint and then its UTF-8 bytes, so "abc" takes
            // 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(3, getCash());
        }
        if (yesterdayIncomeSilver_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, yesterdayIncomeSilver_);
        }
        if (yesterdayIncomeGold_ != 0L) {
            size += CodedOutputStream.computeInt64Size(5, yesterdayIncomeGold_);
        }
        if (!cashAmount_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getCashAmount());
        }
        if (rankInFriends_ != 0) {
            size += CodedOutputStream.computeInt32Size(7, rankInFriends_);
        }
        // Cached for later calls, so the fields must not change once the size has been computed.
        memoizedSerializedSize = size;
        return size;
    }

    public static Wallet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Wallet();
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
                Wallet other = (Wallet) arg1;
                // Each value is passed with a flag that is true only when it is non-default, so
                // the visitor can tell set fields from unset ones. In a proto3-style merge, a set
                // value in other replaces the value here.
                gold_ = visitor.visitLong(gold_ != 0L, gold_,
                        other.gold_ != 0L, other.gold_);
                silver_ = visitor.visitLong(silver_ != 0L, silver_,
                        other.silver_ != 0L, other.silver_);
                yesterdayIncomeSilver_ = visitor.visitLong(yesterdayIncomeSilver_ != 0L, yesterdayIncomeSilver_,
                        other.yesterdayIncomeSilver_ != 0L, other.yesterdayIncomeSilver_);
                yesterdayIncomeGold_ = visitor.visitLong(yesterdayIncomeGold_ != 0L, yesterdayIncomeGold_,
                        other.yesterdayIncomeGold_ != 0L, other.yesterdayIncomeGold_);
                cash_ = visitor.visitString(!cash_.isEmpty(), cash_,
                        !other.cash_.isEmpty(), other.cash_);
                cashAmount_ = visitor.visitString(!cashAmount_.isEmpty(), cashAmount_,
                        !other.cashAmount_.isEmpty(), other.cashAmount_);
                rankInFriends_ = visitor.visitInt(rankInFriends_ != 0, rankInFriends_,
                        other.rankInFriends_ != 0, other.rankInFriends_);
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
                        // A tag is the field number times 8 plus the wire type. So 8 is field 1 as
                        // a varint, 26 is field 3 length-delimited (3 × 8 + 2), 50 is field 6 and
                        // 56 is field 7. Case order in a switch does not matter, so the default
                        // placed first still only catches unmatched tags, and those are skipped.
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
                            case 8: {

                                // If a field occurs again in the input, the later value overwrites
                                // the earlier one.
                                gold_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                silver_ = input.readInt64();
                                break;
                            }
                            case 26: {
                                // Throws InvalidProtocolBufferException on bytes that are not
                                // valid UTF-8, and the catch below wraps it.
                                String s =
                                        input.readStringRequireUtf8();

                                cash_ = s;
                                break;
                            }
                            case 32: {

                                yesterdayIncomeSilver_ = input.readInt64();

                                break;
                            }
                            case 40: {

                                yesterdayIncomeGold_ = input.readInt64();

                                break;
                            }
                            case 50: {
                                String s =
                                        input.readStringRequireUtf8();

                                cashAmount_ = s;
                                break;
                            }
                            case 56: {

                                rankInFriends_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Leaves dynamicMethod as an unchecked exception that carries the fields
                        // read so far.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is converted to the protocol-buffer error type,
                        // keeping only its message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached after a completed read loop, which falls through from
            // MERGE_FROM_STREAM.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation: the volatile field is read once, and the class lock
                // plus a re-read run only while it is still null.
                Parser<Wallet> parser = PARSER;
                if (parser == null) {
                    synchronized (Wallet.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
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


    private static final Wallet DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Wallet();
        // Freezes the shared default instance before it is published.
        DEFAULT_INSTANCE.makeImmutable();
    }


    /**
     * Volatile so that the parser stored under the lock is visible to threads that read it without
     * locking.
     */
    private static volatile Parser<Wallet> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Wallet, Builder> implements
            WalletOrBuilder {
        private Builder() {
            // The working instance starts from the frozen default, so every field begins at zero
            // or "".
            super(DEFAULT_INSTANCE);
        }

        public long getGold() {
            // Getters read the builder's current working instance, so they reflect anything merged
            // into it so far.
            return instance.getGold();
        }

        public long getSilver() {
            return instance.getSilver();
        }

        public long getYesterdayIncomeSilver() {
            return instance.getYesterdayIncomeSilver();
        }

        public long getYesterdayIncomeGold() {
            return instance.getYesterdayIncomeGold();
        }

        public String getCash() {
            return instance.getCash();
        }

        public ByteString
        getCashBytes() {
            return instance.getCashBytes();
        }

        public String getCashAmount() {
            return instance.getCashAmount();
        }

        public ByteString
        getCashAmountBytes() {
            return instance.getCashAmountBytes();
        }

        public int getRankInFriends() {
            return instance.getRankInFriends();
        }
    }

}
