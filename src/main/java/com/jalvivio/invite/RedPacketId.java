/*
 * Protobuf-lite message that carries a single UTF-8 string as field 1, written only when it is
 * non-empty. Parsing runs through the MERGE_FROM_STREAM branch of dynamicMethod into a fresh
 * instance, and the serialized size is cached after the first call to getSerializedSize.
 * newBuilder starts from the frozen default instance, and the builder's setter calls copyOnWrite
 * before the private setter, so messages already built stay unchanged.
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

public final class RedPacketId extends GeneratedMessageLite<RedPacketId, RedPacketId.RedPacketIdBuilder> implements RedPacketIdOrBuilder {
    private static final RedPacketId defaultInstance = new RedPacketId();
    private static volatile Parser<RedPacketId> parser;
    /**
     * An empty string counts as unset: it is neither written nor counted in the size.
     */
    private String redPacketId = "";

    static {
        defaultInstance.makeImmutable();
    }

    private RedPacketId() {
    }

    public String getRedPacketId() {
        return this.redPacketId;
    }

    public ByteString getRedPacketIdBytes() {
        return ByteString.copyFromUtf8(this.redPacketId);
    }

    /**
     * Null throws NullPointerException, which keeps the field non-null for the isEmpty checks.
     */
    private void setRedPacketId(String value) {
        if (value != null) {
            this.redPacketId = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Rejects bytes that are not valid UTF-8, matching the check the parser applies to field 1.
     */
    private void setRedPacketIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.redPacketId = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.redPacketId.isEmpty()) {
            output.writeString(1, getRedPacketId());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until first computed, so the message must not change after
        // its size has been taken.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (!this.redPacketId.isEmpty()) {
            // A 10-character ASCII id adds 1 tag byte + 1 length byte + 10 = 12.
            total = 0 + CodedOutputStream.computeStringSize(1, getRedPacketId());
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    public static RedPacketIdBuilder newBuilder() {
        // The builder starts from the frozen default, so its first write has to copy it.
        return defaultInstance.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RedPacketId();
            case IS_INITIALIZED:
                // No field is required, so the non-null answer always reads as initialized.
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new RedPacketIdBuilder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RedPacketId other = (RedPacketId) arg1;
                // In a merge, a non-empty id from other replaces this one; an empty one leaves it
                // unchanged.
                this.redPacketId = visitor.visitString(!this.redPacketId.isEmpty(), this.redPacketId, !other.redPacketId.isEmpty(), other.redPacketId);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Lazy parser creation with double-checked locking on RedPacketId.class, relying
                // on the volatile field.
                if (parser == null) {
                    synchronized (RedPacketId.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Only tag 10 = (1 << 3) | 2 is kept; other fields are skipped, and an
                            // end-group tag stops the parse.
                            if (tag != 10) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // A repeated field 1 overwrites the earlier value, and invalid
                                // UTF-8 is rejected.
                                this.redPacketId = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message travels with the exception, wrapped because
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return defaultInstance;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class RedPacketIdBuilder extends GeneratedMessageLite.Builder<RedPacketId, RedPacketIdBuilder> implements RedPacketIdOrBuilder {
        private RedPacketIdBuilder() {
            super(RedPacketId.defaultInstance);
        }

        public String getRedPacketId() {
            return ((RedPacketId) this.instance).getRedPacketId();
        }

        public ByteString getRedPacketIdBytes() {
            return ((RedPacketId) this.instance).getRedPacketIdBytes();
        }

        public RedPacketIdBuilder setRedPacketId(String value) {
            // This must run first: it gives the builder its own instance, so messages already
            // returned by build() keep their old id.
            copyOnWrite();
            ((RedPacketId) this.instance).setRedPacketId(value);
            return this;
        }
    }

    public static RedPacketId getDefaultInstance() {
        return defaultInstance;
    }
}
