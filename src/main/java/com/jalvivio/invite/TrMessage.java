/*
 * Wraps one opaque bytes field, tr, and moves it to and from the protocol buffer wire format. The
 * Builder from newBuilder sets the field through copyOnWrite and the private setter. writeTo and
 * getSerializedSize emit tr only when it is non-empty, and merging and stream parsing run through
 * dynamicMethod. One immutable DEFAULT_INSTANCE seeds builders and the lazily built parser.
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

/**
 * Protobuf type {@code TrMessage}
 */
public  final class TrMessage extends
        GeneratedMessageLite<TrMessage, TrMessage.Builder> implements
        // @@protoc_insertion_point(message_implements:TrMessage)
        TrMessageOrBuilder {
    private TrMessage() {
        // It starts as ByteString.EMPTY rather than null, so isEmpty calls and the merge presence
        // test work on a fresh instance.
        tr_ = ByteString.EMPTY;
    }
    private ByteString tr_;
    /**
     * <code>bytes tr = 1;</code>
     */
    public ByteString getTr() {
        return tr_;
    }
    /**
     * <code>bytes tr = 1;</code>
     */
    private void setTr(ByteString value) {
        // A null value is refused here; an empty ByteString is accepted and is simply not
        // serialized.
        if (value == null) {
            throw new NullPointerException();
        }

        tr_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty value writes nothing. Three bytes of payload go out as tag 10, length 3, then
        // the bytes, which is 5 bytes in all.
        if (!tr_.isEmpty()) {
            output.writeBytes(1, tr_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once per instance and cached after that; -1 marks it as not yet
        // computed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!tr_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(1, tr_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Starts from the empty default, so tr reads as ByteString.EMPTY until it is set.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<TrMessage, Builder> implements
            // @@protoc_insertion_point(builder_implements:TrMessage)
            TrMessageOrBuilder {
        // Construct using TrMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>bytes tr = 1;</code>
         */
        public ByteString getTr() {
            return instance.getTr();
        }
        /**
         * <code>bytes tr = 1;</code>
         */
        public Builder setTr(ByteString value) {
            // The wrapped instance is copied first if build has already returned it, so earlier
            // built messages keep their bytes.
            copyOnWrite();
            instance.setTr(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:TrMessage)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TrMessage();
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
                TrMessage other = (TrMessage) arg1;
                // Presence is judged by identity with ByteString.EMPTY; with the merge visitor, a
                // present value in other replaces this one.
                tr_ = visitor.visitByteString(tr_ != ByteString.EMPTY, tr_, other.tr_ != ByteString.EMPTY, other.tr_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and 0 means the input
                        // has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Other fields are skipped and not kept; a false return, on an
                                // end-group tag, stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {

                                // readBytes takes the length prefix and then that many bytes, with
                                // no UTF-8 check.
                                tr_ = input.readBytes();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors carry the partly read message and are wrapped unchecked,
                        // since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also reached when the parse loop ends and falls through, so a stream merge returns
            // DEFAULT_INSTANCE and the bytes read stay in this object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking builds the parser once; the volatile field makes it
                // visible to all threads.
                if (PARSER == null) {
                    synchronized (TrMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<TrMessage>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:TrMessage)
    private static final TrMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TrMessage();
        // It is frozen before builders or the parser use it as a template.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TrMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TrMessage> PARSER;

}
