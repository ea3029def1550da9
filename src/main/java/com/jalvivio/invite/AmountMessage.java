/*
 * Protobuf lite message carrying one UTF-8 string in field 1, the amount. An immutable default
 * instance built in the static block is the prototype for builders and for the parser.
 * Serialization omits the field when it is empty. Parsing runs through the MERGE_FROM_STREAM
 * branch of dynamicMethod, which reads tags until the input ends. Changes go through
 * AmountMessageBuilder, which copies the instance before calling the private setter.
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

public final class AmountMessage extends
        GeneratedMessageLite<AmountMessage, AmountMessage.AmountMessageBuilder>
        implements AmountMessageOrBuilder {
    /**
     * Created once at class load and frozen by makeImmutable; newBuilder and the parser start from
     * it, so it must never be modified.
     */
    private static final AmountMessage DEFAULT_INSTANCE;
    private static volatile Parser<AmountMessage> PARSER;


    static {
        AmountMessage defaultInstance = new AmountMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * The constructor sets this to the empty string and both setters reject null, so it is never
     * null; an empty value is the default and is not written.
     */
    private String amount_;

    private AmountMessage() {
        amount_ = "";
    }

    public static AmountMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AmountMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public String getAmount() {
        return amount_;
    }

    /**
     * Encodes the string to UTF-8 anew on each call.
     */
    public ByteString getAmountBytes() {
        return ByteString.copyFromUtf8(amount_);
    }

    private void setAmount(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        amount_ = value;
    }

    /**
     * checkByteStringIsUtf8 rejects bytes that are not valid UTF-8 before they are decoded into
     * the field.
     */
    private void setAmountBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        amount_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The empty string is skipped, so a default message serializes to zero bytes.
        if (!amount_.isEmpty()) {
            output.writeString(1, getAmount());
        }
    }

    @Override
    public int getSerializedSize() {
        // The cached size is reused once it has been computed. Example: an amount of "12.50" costs
        // 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!amount_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getAmount());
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
                return new AmountMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new AmountMessageBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AmountMessage other = (AmountMessage) arg1;
                // When merging, other's amount replaces this one only if it is non-empty; an empty
                // string in other leaves this value as it is.
                amount_ = visitor.visitString(
                        !amount_.isEmpty(), amount_,
                        !other.amount_.isEmpty(), other.amount_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // The loop stops when readTag returns 0 at the end of input, or when skipField
                // reports an end-group tag. Unknown fields are skipped, not kept.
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
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // string; a string that is not valid UTF-8 throws.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                amount_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapping in RuntimeException lets the checked parse error leave
                        // dynamicMethod, and the partly filled message is attached to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached directly, or after the stream loop ends, because MERGE_FROM_STREAM has no
            // return of its own; both paths return the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the shared parser, which builds each parsed message
                // from a fresh copy of the default instance.
                if (PARSER == null) {
                    synchronized (AmountMessage.class) {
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

    public static final class AmountMessageBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<AmountMessage, AmountMessageBuilder> implements AmountMessageOrBuilder {
        private AmountMessageBuilder() {
            super(DEFAULT_INSTANCE);
        }

        public String getAmount() {
            return instance.getAmount();
        }

        public ByteString getAmountBytes() {
            return instance.getAmountBytes();
        }

        /**
         * copyOnWrite clones the wrapped instance first if it may be shared, so messages already
         * built from this builder do not change.
         */
        public AmountMessageBuilder setAmount(String value) {
            copyOnWrite();
            instance.setAmount(value);
            return this;
        }
    }
}
