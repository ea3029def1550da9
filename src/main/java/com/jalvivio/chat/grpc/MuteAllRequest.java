/*
 * Carries a mute request (two strings, tid and owner, plus an int muteType) as an immutable
 * protobuf-lite message, with a nested Builder for producing changed copies. Parsing goes from the
 * static parseFrom and parseDelimitedFrom overloads through the library back into dynamicMethod.
 * There the MERGE_FROM_STREAM loop fills a fresh instance before the library freezes it. Encoding
 * in writeTo and sizing in getSerializedSize list the fields in ascending field number and leave
 * out empty strings and a zero muteType. Builder methods call copyOnWrite, then the private
 * setters.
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

public final class MuteAllRequest extends GeneratedMessageLite<MuteAllRequest, MuteAllRequest.Builder> implements MuteAllRequestOrBuilder {
    /**
     * The constants are ordered by name, not number: tid is field 1, owner 2 and muteType 3.
     * Encoding follows the numbers, giving tags 10, 18 and 24.
     */
    public static final int MUTE_TYPE_FIELD_NUMBER = 3;
    public static final int OWNER_FIELD_NUMBER = 2;
    public static final int TID_FIELD_NUMBER = 1;
    /**
     * The empty prototype that parsing, newBuilder and the string clear methods all start from.
     * The static block freezes it.
     */
    private static final MuteAllRequest DEFAULT_INSTANCE = new MuteAllRequest();
    /**
     * Built on first GET_PARSER request. The volatile write publishes it safely to threads that
     * skip the lock.
     */
    private static volatile Parser<MuteAllRequest> PARSER;
    private int muteType_;
    /**
     * The empty default keeps both strings non-null, which every isEmpty check below assumes.
     */
    private String owner_ = "";
    private String tid_ = "";

    /**
     * Accessors read the builder's working instance. Mutators call copyOnWrite first, so messages
     * already built from this builder are left unchanged.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MuteAllRequest, Builder> implements MuteAllRequestOrBuilder {
        /**
         * The builder begins on the frozen default and gets its own mutable copy only when first
         * written.
         */
        private Builder() {
            super(MuteAllRequest.DEFAULT_INSTANCE);
        }

        @Override
        public final String getTid() {
            return this.instance.getTid();
        }

        @Override
        public final ByteString getTidBytes() {
            return this.instance.getTidBytes();
        }

        /**
         * Chainable. A null tid throws NullPointerException before anything is stored.
         */
        public final Builder setTid(String value) {
            copyOnWrite();
            ((MuteAllRequest) this.instance).setTid(value);
            return this;
        }

        public final Builder clearTid() {
            copyOnWrite();
            ((MuteAllRequest) this.instance).clearTid();
            return this;
        }

        /**
         * Input that is not valid UTF-8 is rejected by the message setter, leaving tid as it was.
         */
        public final Builder setTidBytes(ByteString byteString) {
            copyOnWrite();
            ((MuteAllRequest) this.instance).setTidBytes(byteString);
            return this;
        }

        @Override
        public final String getOwner() {
            return this.instance.getOwner();
        }

        @Override
        public final ByteString getOwnerBytes() {
            return this.instance.getOwnerBytes();
        }

        public final Builder setOwner(String value) {
            copyOnWrite();
            ((MuteAllRequest) this.instance).setOwner(value);
            return this;
        }

        public final Builder clearOwner() {
            copyOnWrite();
            ((MuteAllRequest) this.instance).clearOwner();
            return this;
        }

        public final Builder setOwnerBytes(ByteString byteString) {
            copyOnWrite();
            ((MuteAllRequest) this.instance).setOwnerBytes(byteString);
            return this;
        }

        @Override
        public final int getMuteType() {
            return this.instance.getMuteType();
        }

        /**
         * Any int is accepted, but 0 is never encoded, so it acts like clearMuteType.
         */
        public final Builder setMuteType(int value) {
            copyOnWrite();
            ((MuteAllRequest) this.instance).setMuteType(value);
            return this;
        }

        public final Builder clearMuteType() {
            copyOnWrite();
            ((MuteAllRequest) this.instance).clearMuteType();
            return this;
        }
    }

    private MuteAllRequest() {
    }

    public static MuteAllRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MuteAllRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE as the prototype to the library. Bad input
     * raises InvalidProtocolBufferException.
     */
    public static MuteAllRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MuteAllRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static MuteAllRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MuteAllRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static MuteAllRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MuteAllRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Expects a varint byte length before the message, so consecutive requests on one stream can
     * be told apart.
     */
    public static MuteAllRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MuteAllRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static MuteAllRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static MuteAllRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static MuteAllRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging into an empty builder takes over each non-default field, so the builder starts equal
     * to the given request.
     */
    public static MuteAllRequest.Builder newBuilder(MuteAllRequest muteAllRequest) {
        return ((MuteAllRequest.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(muteAllRequest);
    }

    /**
     * Keeping tid_ non-null is what lets the encoding and merge code call isEmpty without guards.
     */
    private void setTid(String value) {
        if (value != null) {
            this.tid_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTid() {
        this.tid_ = getDefaultInstance().getTid();
    }

    /**
     * Validates the bytes as UTF-8 first, so a malformed sequence is refused rather than decoded
     * with replacement characters.
     */
    private void setTidBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.tid_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setOwner(String value) {
        if (value != null) {
            this.owner_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearOwner() {
        this.owner_ = getDefaultInstance().getOwner();
    }

    private void setOwnerBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.owner_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setMuteType(int value) {
        this.muteType_ = value;
    }

    private void clearMuteType() {
        this.muteType_ = 0;
    }

    @Override
    public final String getTid() {
        return this.tid_;
    }

    @Override
    public final ByteString getTidBytes() {
        // A new UTF-8 ByteString is built from the string on every call.
        return ByteString.copyFromUtf8(this.tid_);
    }

    @Override
    public final String getOwner() {
        return this.owner_;
    }

    @Override
    public final ByteString getOwnerBytes() {
        return ByteString.copyFromUtf8(this.owner_);
    }

    @Override
    public final int getMuteType() {
        return this.muteType_;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Default values are left out, so an empty tid or owner, or a muteType of 0, cannot be
        // told apart from unset on the receiving side. For example, tid "t1" alone encodes as tag
        // 10, length 2 and two bytes: four bytes.
        if (!this.tid_.isEmpty()) {
            codedOutputStream.writeString(1, getTid());
        }
        if (!this.owner_.isEmpty()) {
            codedOutputStream.writeString(2, getOwner());
        }
        // writeInt32 sign-extends negatives, so a negative muteType costs ten varint bytes after
        // its tag.
        int muteType = this.muteType_;
        if (muteType != 0) {
            codedOutputStream.writeInt32(3, muteType);
        }
    }

    @Override
    public final int getSerializedSize() {
        // A value of -1 marks the size as not yet computed. The cached value is only right if no
        // field changes after this first call.
        int memoizedSize = this.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        // Mirrors writeTo field by field. The "t1" example sums to 1 + 1 + 2 = 4, and muteType 1
        // would add 1 + 1 = 2.
        int computeStringSize = !this.tid_.isEmpty() ? CodedOutputStream.computeStringSize(1, getTid()) + 0 : 0;
        if (!this.owner_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(2, getOwner());
        }
        int muteType = this.muteType_;
        if (muteType != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(3, muteType);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        CodedInputStream codedInputStream;
        boolean hasMuteType;
        // A single dispatch point through which the library creates, builds, merges and parses
        // this type.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MuteAllRequest();
            // A non-null answer means initialized; the message has no required fields to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Presence means non-empty or non-zero. With the merge visitor, set fields in other
            // overwrite this message's fields, while empty or 0 ones in other are ignored, so
            // merging cannot clear a field.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MuteAllRequest other = (MuteAllRequest) arg1;
                boolean hasTid = !this.tid_.isEmpty();
                String tid = this.tid_;
                boolean otherHasTid = !other.tid_.isEmpty();
                String otherTid = other.tid_;
                this.tid_ = visitor.visitString(hasTid, tid, otherHasTid, otherTid);
                // XOR with true negates, so this flag is true exactly when other.owner_ is
                // non-empty.
                this.owner_ = visitor.visitString(!this.owner_.isEmpty(), this.owner_, true ^ other.owner_.isEmpty(), other.owner_);
                int muteType = this.muteType_;
                if (muteType == 0) {
                    hasMuteType = false;
                } else {
                    hasMuteType = true;
                }
                int otherMuteType = other.muteType_;
                this.muteType_ = visitor.visitInt(hasMuteType, muteType, otherMuteType != 0, otherMuteType);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                codedInputStream = (CodedInputStream) arg0;
                boolean done = false;
                // The loop ends when readTag returns 0 at end of input. Repeated fields overwrite,
                // so the last occurrence wins.
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            this.tid_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 18) {
                            this.owner_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 24) {
                            this.muteType_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The error is rethrown unchecked with the partially parsed request
                        // attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // An I/O failure becomes an InvalidProtocolBufferException first, so it
                        // also carries the partial request.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // once the stream is read, falls through and yields the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The first check avoids locking once the parser exists; the second, under the
                // lock, ensures only one parser is ever assigned.
                if (PARSER == null) {
                    synchronized (MuteAllRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Method kinds not handled above are not supported for this message.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // This block follows the DEFAULT_INSTANCE assignment in textual order, so the instance
        // exists when it is frozen here.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
