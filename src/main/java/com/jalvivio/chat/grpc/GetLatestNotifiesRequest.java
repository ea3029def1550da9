/*
 * Carries two 32-bit integers and one 64-bit integer (offset, size, timestamp) and converts them
 * to and from protobuf wire format through GeneratedMessageLite. dynamicMethod serves the
 * library's requests to create instances and builders, merge two messages, parse a stream and
 * return a lazily created parser. Builder changes the private fields only after copyOnWrite, so
 * built messages keep their values. A field equal to zero is treated as unset: it is neither
 * written nor counted in the serialized size, and a zero never overrides a value when merging.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class GetLatestNotifiesRequest extends GeneratedMessageLite<GetLatestNotifiesRequest, GetLatestNotifiesRequest.Builder> implements GetLatestNotifiesRequestOrBuilder {
    /**
     * Field numbers 1, 2 and 3 appear in the tags that writeTo writes and MERGE_FROM_STREAM
     * matches.
     */
    public static final int OFFSET_FIELD_NUMBER = 1;
    public static final int SIZE_FIELD_NUMBER = 2;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private static final GetLatestNotifiesRequest DEFAULT_INSTANCE = new GetLatestNotifiesRequest();
    /**
     * Created on the first GET_PARSER request; volatile for the double-checked locking there.
     */
    private static volatile Parser<GetLatestNotifiesRequest> PARSER;
    /**
     * Zero is the default and means unset in both encoding and merging.
     */
    private int offset_;
    private int size_;
    private long timestamp_;

    private GetLatestNotifiesRequest() {
    }

    private void clearOffset() {
        this.offset_ = 0;
    }

    private void clearSize() {
        this.size_ = 0;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    public static GetLatestNotifiesRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetLatestNotifiesRequest prototype) {
        // Copies the prototype's fields into a fresh builder by merging.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static GetLatestNotifiesRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GetLatestNotifiesRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetLatestNotifiesRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetLatestNotifiesRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GetLatestNotifiesRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetLatestNotifiesRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetLatestNotifiesRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GetLatestNotifiesRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetLatestNotifiesRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GetLatestNotifiesRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<GetLatestNotifiesRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setOffset(int value) {
        this.offset_ = value;
    }

    private void setSize(int value) {
        this.size_ = value;
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Entry point for the base class; the result type depends on method.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GetLatestNotifiesRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Only scalar fields, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GetLatestNotifiesRequest other = (GetLatestNotifiesRequest) arg1;
                // The presence flags are the non-zero tests: when merging, the other message's
                // value replaces this one only if it is non-zero, so merging offset 0 into offset
                // 20 keeps 20.
                this.offset_ = visitor.visitInt(this.offset_ != 0, this.offset_, other.offset_ != 0, other.offset_);
                this.size_ = visitor.visitInt(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are field*8 + wire type 0 (varint): 8, 16 and 24 are fields 1, 2
                        // and 3, and a later occurrence of the same field overwrites an earlier
                        // one.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.offset_ = input.readInt32();
                        } else if (tag == 16) {
                            this.size_ = input.readInt32();
                        } else if (tag == 24) {
                            this.timestamp_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped in RuntimeException with the partly
                        // filled message attached; other I/O errors are converted to
                        // InvalidProtocolBufferException first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first caller under the lock creates the parser.
                if (PARSER == null) {
                    synchronized (GetLatestNotifiesRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getOffset() {
        return this.offset_;
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed; after the first call the cached total is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        int offset = this.offset_;
        // Zero fields add nothing. Example: offset 20, size 0, timestamp 0 gives 1 tag byte + 1
        // value byte = 2; a negative int32 such as -1 takes 1 + 10 = 11 bytes because it is
        // encoded sign-extended to 64 bits.
        if (offset != 0) {
            total = 0 + CodedOutputStream.computeInt32Size(1, offset);
        }
        int pageSize = this.size_;
        if (pageSize != 0) {
            total += CodedOutputStream.computeInt32Size(2, pageSize);
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            total += CodedOutputStream.computeInt64Size(3, timestamp);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public final int getSize() {
        return this.size_;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Must match getSerializedSize in fields, order and the omission of zeros.
        int offset = this.offset_;
        if (offset != 0) {
            output.writeInt32(1, offset);
        }
        int pageSize = this.size_;
        if (pageSize != 0) {
            output.writeInt32(2, pageSize);
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            output.writeInt64(3, timestamp);
        }
    }

    static {
        // Freezes the shared default instance before any builder or parser uses it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each setter and clearer calls copyOnWrite first, so messages already built from this builder
     * keep their values; the getters read the current instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GetLatestNotifiesRequest, Builder> implements GetLatestNotifiesRequestOrBuilder {
        private Builder() {
            super(GetLatestNotifiesRequest.DEFAULT_INSTANCE);
        }

        public final Builder clearOffset() {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).clearOffset();
            return this;
        }

        public final Builder clearSize() {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).clearSize();
            return this;
        }

        public final Builder clearTimestamp() {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).clearTimestamp();
            return this;
        }

        @Override
        public final int getOffset() {
            return this.instance.getOffset();
        }

        @Override
        public final int getSize() {
            return this.instance.getSize();
        }

        @Override
        public final long getTimestamp() {
            return this.instance.getTimestamp();
        }

        public final Builder setOffset(int value) {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).setOffset(value);
            return this;
        }

        public final Builder setSize(int value) {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).setSize(value);
            return this;
        }

        public final Builder setTimestamp(long value) {
            copyOnWrite();
            ((GetLatestNotifiesRequest) this.instance).setTimestamp(value);
            return this;
        }
    }
}
