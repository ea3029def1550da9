/*
 * Protobuf lite message holding a balance string in field 1 and a withdrawal status enum in field
 * 2. The status is stored as its raw int, so numbers unknown to WithdrawStatus survive parsing and
 * are written back unchanged. It follows the same default-instance, memoized-size and
 * dynamicMethod dispatch as the other messages. writeTo and getSerializedSize skip default values,
 * and MERGE_FROM_STREAM fills the fields from tags 10 and 16.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class BalanceMessage extends
        GeneratedMessageLite<BalanceMessage, BalanceMessage.BalanceMessageBuilder> implements
        BalanceMessageOrBuilder {
    private static final BalanceMessage DEFAULT_INSTANCE;
    private static volatile Parser<BalanceMessage> PARSER;

    static {
        BalanceMessage defaultInstance = new BalanceMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private String balance_;
    /**
     * Raw enum number; 0 means unset and is not written, and values outside WithdrawStatus are
     * kept as they are.
     */
    private int status_;

    private BalanceMessage() {
        balance_ = "";
    }

    public static BalanceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!balance_.isEmpty()) {
            output.writeString(1, getBalance());
        }
        // UNDEFINED_WITHDRAW_STATUS has the number 0, so only a nonzero status is written.
        if (status_ != WithdrawStatus.UNDEFINED_WITHDRAW_STATUS.getNumber()) {
            output.writeEnum(2, status_);
        }
    }

    public String getBalance() {
        return balance_;
    }

    public ByteString getBalanceBytes() {
        return ByteString.copyFromUtf8(balance_);
    }

    private void setBalance(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        balance_ = value;
    }

    private void setBalanceBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        balance_ = value.toStringUtf8();
    }

    public int getStatusValue() {
        return status_;
    }

    /**
     * Resolves the raw number through forNumber and turns null into UNRECOGNIZED. For example, a
     * stored 5 reads as UNRECOGNIZED, while getStatusValue still returns 5.
     */
    public WithdrawStatus getStatus() {
        WithdrawStatus result = WithdrawStatus.forNumber(status_);
        return result == null ? WithdrawStatus.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without checking it against WithdrawStatus.
     */
    private void setStatusValue(int value) {

        status_ = value;
    }

    private void setStatus(WithdrawStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        status_ = value.getNumber();
    }

    @Override
    public int getSerializedSize() {
        // Example: balance "100" with status AUDITING gives 1 + 1 + 3 = 5 bytes for field 1, and 1
        // tag byte plus 1 value byte for field 2, 7 in all; the result is cached for later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!balance_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getBalance());
        }
        if (status_ != WithdrawStatus.UNDEFINED_WITHDRAW_STATUS.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, status_);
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
                return new BalanceMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new BalanceMessageBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                BalanceMessage other = (BalanceMessage) arg1;
                // When merging, a non-empty balance in other replaces this one; an empty one does
                // not.
                balance_ = visitor.visitString(
                        !balance_.isEmpty(), balance_,
                        !other.balance_.isEmpty(), other.balance_);
                // A status of 0 in other counts as absent and leaves this value unchanged when
                // merging.
                status_ = visitor.visitInt(
                        status_ != 0, status_,
                        other.status_ != 0, other.status_);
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
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                balance_ = s;
                                break;
                            }
                            // Tag 16 is field 2 with varint wire type (2 << 3 | 0). The enum
                            // number is stored without validation, which is what lets getStatus
                            // report UNRECOGNIZED later.
                            case 16: {
                                int rawValue = input.readEnum();

                                status_ = rawValue;
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The error is wrapped so it can leave dynamicMethod, with the partially
                        // parsed message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Lazily creates one parser per class, guarded by double-checked locking on
            // BalanceMessage.class.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (BalanceMessage.class) {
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

    /**
     * Declares only read accessors, which delegate to the wrapped instance; it offers no setters
     * for the private ones.
     */
    public static final class BalanceMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<BalanceMessage, BalanceMessageBuilder> implements BalanceMessageOrBuilder {
        private BalanceMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public String getBalance() {
            return instance.getBalance();
        }

        public ByteString getBalanceBytes() {
            return instance.getBalanceBytes();
        }

        public int getStatusValue() {
            return instance.getStatusValue();
        }

        public WithdrawStatus getStatus() {
            return instance.getStatus();
        }
    }
}
