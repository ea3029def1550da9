/*
 * Carries a long ranking, an int inviteSucceedCount and a string amount in a protobuf-lite message
 * and converts them to and from binary form. writeTo and getSerializedSize omit zero and empty
 * fields, and the size is cached after the first call. Parsing goes through the MERGE_FROM_STREAM
 * branch of dynamicMethod. A frozen default instance backs the read-only Builder and the lazily
 * created parser.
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

public final class InviteRanking extends
        GeneratedMessageLite<InviteRanking, InviteRanking.Builder> implements
        InviteRankingOrBuilder {
    private InviteRanking() {
    }


    public long getRanking() {
        return ranking_;
    }

    /**
     * Any long is accepted; 0 matches unset on the wire because writeTo skips it.
     */
    private void setRanking(long value) {

        ranking_ = value;
    }

    private long ranking_;

    public int getInviteSucceedCount() {
        return inviteSucceedCount_;
    }

    private void setInviteSucceedCount(int value) {

        inviteSucceedCount_ = value;
    }

    private int inviteSucceedCount_;

    public String getAmount() {
        return amount_;
    }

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
        // Throws IllegalArgumentException on invalid UTF-8 before amount_ changes, so the old
        // value stays.
        checkByteStringIsUtf8(value);

        amount_ = value.toStringUtf8();
    }

    /**
     * Non-null from the start so the isEmpty checks never meet null.
     */
    private String amount_ = "";

    /**
     * Writes fields 1 to 3 in order and skips zero or empty ones; for example, ranking_ = 1 with
     * the rest default writes just 2 bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (ranking_ != 0L) {
            output.writeInt64(1, ranking_);
        }
        if (inviteSucceedCount_ != 0) {
            output.writeInt32(2, inviteSucceedCount_);
        }
        if (!amount_.isEmpty()) {
            output.writeString(3, getAmount());
        }
    }

    /**
     * Stays -1 until the first call and then is cached, so fields must not change afterward.
     * Example: ranking_ = 1, inviteSucceedCount_ = 3, amount_ = "10" gives 2 + 2 + (1 tag + 1
     * length + 2) = 8.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (ranking_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, ranking_);
        }
        if (inviteSucceedCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, inviteSucceedCount_);
        }
        if (!amount_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getAmount());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Read-only accessors that forward to the instance the base builder holds, starting from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    InviteRanking, Builder> implements
            InviteRankingOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public long getRanking() {
            return instance.getRanking();
        }

        public int getInviteSucceedCount() {
            return instance.getInviteSucceedCount();
        }

        public String getAmount() {
            return instance.getAmount();
        }

        public ByteString getAmountBytes() {
            return instance.getAmountBytes();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new InviteRanking();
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
            // Under merge, other's value wins only when non-default, so merging {ranking 4} into
            // {ranking 9, count 2} gives ranking 4, count 2.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                InviteRanking other = (InviteRanking) arg1;
                ranking_ = visitor.visitLong(ranking_ != 0L, ranking_,
                        other.ranking_ != 0L, other.ranking_);
                inviteSucceedCount_ = visitor.visitInt(inviteSucceedCount_ != 0, inviteSucceedCount_,
                        other.inviteSucceedCount_ != 0, other.inviteSucceedCount_);
                amount_ = visitor.visitString(!amount_.isEmpty(), amount_,
                        !other.amount_.isEmpty(), other.amount_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Loops until tag 0 (end of input) or an end-group tag that skipField refuses; unknown
            // fields are skipped and lost on re-serialization.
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
                            // Tag 8 = field 1 << 3 | 0; the last occurrence wins.
                            case 8: {

                                ranking_ = input.readInt64();
                                break;
                            }
                            // Tag 16 = field 2 << 3 | 0; negatives arrive as 10-byte varints.
                            case 16: {

                                inviteSucceedCount_ = input.readInt32();
                                break;
                            }
                            // Tag 26 = field 3 << 3 | 2; invalid UTF-8 raises
                            // InvalidProtocolBufferException.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                amount_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // I/O errors become InvalidProtocolBufferException so the cause type is
                        // always the same.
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
                    synchronized (InviteRanking.class) {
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
     * Shared frozen all-default instance that the Builder and the parser start from.
     */
    private static final InviteRanking DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new InviteRanking();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static InviteRanking getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile for the double-checked creation in GET_PARSER.
     */
    private static volatile Parser<InviteRanking> PARSER;
}
