/*
 * Holds one record of seven long, three int and three String fields and converts it to and from
 * the protobuf binary wire format through the protobuf-lite runtime. Callers fill a Builder, whose
 * setters copy-on-write into a private instance, and read values through the getters declared in
 * FriendInfoProtoOrBuilder. writeTo and getSerializedSize walk the fields in ascending field
 * number and skip zero or empty values. dynamicMethod is the single switch the library calls to
 * create instances and builders, merge, parse from a stream and hand out the shared parser. The
 * immutable DEFAULT_INSTANCE made in the static block is the starting point for builders, parsing
 * and clearing strings.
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

public final class FriendInfoProto extends GeneratedMessageLite<FriendInfoProto, FriendInfoProto.Builder>
        implements FriendInfoProtoOrBuilder {
    /**
     * Wire field numbers: each one shifted left by three and ORed with its wire type gives the tag
     * matched in MERGE_FROM_STREAM; for example, AGREED_AT 3 with varint type 0 gives 3 << 3 | 0 =
     * 24.
     */
    public static final int AGREED_AT_FIELD_NUMBER = 3;
    public static final int CREATED_AT_FIELD_NUMBER = 4;
    /**
     * Shared instance with every field 0 or empty, set once in the static block and never changed
     * after makeImmutable; builders, parseFrom and the parser all start from it.
     */
    private static final FriendInfoProto DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod GET_PARSER; volatile so that the double-checked lock there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<FriendInfoProto> PARSER = null;
    public static final int EXT_FIELD_NUMBER = 8;
    public static final int FRIEND_UID_FIELD_NUMBER = 12;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_FRIEND_FIELD_NUMBER = 11;
    public static final int NICKNAME_FIELD_NUMBER = 7;
    public static final int REQUEST_UID_FIELD_NUMBER = 2;
    public static final int RESERVE_FIELD_NUMBER = 13;
    public static final int SHIELDED_FIELD_NUMBER = 6;
    public static final int SOURCE_FIELD_NUMBER = 9;
    public static final int UPDATED_AT_FIELD_NUMBER = 5;
    public static final int VERSION_FIELD_NUMBER = 10;
    private long agreedAt_;
    private long createdAt_;
    /**
     * Strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
     * isEmpty() on them, and every String setter rejects null to keep that true.
     */
    private String ext_ = "";
    private long friendUid_;
    private long id_;
    private int isFriend_;
    private String nickname_ = "";
    private long requestUid_;
    private String reserve_ = "";
    private int shielded_;
    private int source_;
    private long updatedAt_;
    private long version_;

    /**
     * Mutable front for building a message: each setter first calls copyOnWrite(), so a message
     * already handed out by build() is copied rather than changed, then writes the field of the
     * private instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FriendInfoProto, Builder>
            implements FriendInfoProtoOrBuilder {
        /**
         * The constructor is private, so builders come only from newBuilder and dynamicMethod
         * NEW_BUILDER; each one starts from the empty default instance.
         */
        private Builder() {
            super(FriendInfoProto.DEFAULT_INSTANCE);
        }

        public final Builder setId(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.id_ = value;
            return this;
        }

        /**
         * Clearing to 0 is indistinguishable from never setting the field, because writeTo omits
         * zero values and a parsed copy reads back 0.
         */
        public final Builder clearId() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.id_ = 0;
            return this;
        }

        public final Builder setRequestUid(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.requestUid_ = value;
            return this;
        }

        public final Builder clearRequestUid() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.requestUid_ = 0;
            return this;
        }

        public final Builder setAgreedAt(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.agreedAt_ = value;
            return this;
        }

        public final Builder clearAgreedAt() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.agreedAt_ = 0;
            return this;
        }

        public final Builder setCreatedAt(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.createdAt_ = value;
            return this;
        }

        public final Builder clearCreatedAt() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.createdAt_ = 0;
            return this;
        }

        public final Builder setUpdatedAt(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.updatedAt_ = value;
            return this;
        }

        public final Builder clearUpdatedAt() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.updatedAt_ = 0;
            return this;
        }

        public final Builder setShielded(int value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.shielded_ = value;
            return this;
        }

        public final Builder clearShielded() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.shielded_ = 0;
            return this;
        }

        /**
         * copyOnWrite runs before the null check, so a null argument throws NullPointerException
         * after the copy has been made but leaves nickname unchanged.
         */
        public final Builder setNickname(String value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (value == null) {
                throw new NullPointerException();
            }
            friendInfoProto.nickname_ = value;
            return this;
        }

        public final Builder clearNickname() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            // The default instance holds "" here, so this restores the state in which writeTo
            // omits field 7 entirely.
            friendInfoProto.nickname_ = FriendInfoProto.getDefaultInstance().getNickname();
            return this;
        }

        /**
         * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
         * UTF-8, so the decoded String encodes back to the same bytes.
         */
        public final Builder setNicknameBytes(ByteString byteString) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (byteString == null) {
                throw new NullPointerException();
            }
            FriendInfoProto.checkByteStringIsUtf8(byteString);
            friendInfoProto.nickname_ = byteString.toStringUtf8();
            return this;
        }

        public final Builder setExt(String value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (value == null) {
                throw new NullPointerException();
            }
            friendInfoProto.ext_ = value;
            return this;
        }

        public final Builder clearExt() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.ext_ = FriendInfoProto.getDefaultInstance().getExt();
            return this;
        }

        /**
         * Same UTF-8 rule as setNicknameBytes: invalid input throws before ext is touched.
         */
        public final Builder setExtBytes(ByteString byteString) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (byteString == null) {
                throw new NullPointerException();
            }
            FriendInfoProto.checkByteStringIsUtf8(byteString);
            friendInfoProto.ext_ = byteString.toStringUtf8();
            return this;
        }

        /**
         * Any int is accepted; negative values stay short on the wire because writeTo encodes
         * field 9 with zigzag sint32, where -1 becomes the one-byte varint 1.
         */
        public final Builder setSource(int value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.source_ = value;
            return this;
        }

        public final Builder clearSource() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.source_ = 0;
            return this;
        }

        public final Builder setVersion(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.version_ = value;
            return this;
        }

        public final Builder clearVersion() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.version_ = 0;
            return this;
        }

        /**
         * Stored with no range check; writeTo encodes it as plain int32, so a negative value takes
         * ten bytes on the wire.
         */
        public final Builder setIsFriend(int value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.isFriend_ = value;
            return this;
        }

        public final Builder clearIsFriend() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.isFriend_ = 0;
            return this;
        }

        public final Builder setFriendUid(long value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.friendUid_ = value;
            return this;
        }

        public final Builder clearFriendUid() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.friendUid_ = 0;
            return this;
        }

        /**
         * Same null rule as setNickname, so reserve_ can never become null.
         */
        public final Builder setReserve(String value) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (value == null) {
                throw new NullPointerException();
            }
            friendInfoProto.reserve_ = value;
            return this;
        }

        public final Builder clearReserve() {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            friendInfoProto.reserve_ = FriendInfoProto.getDefaultInstance().getReserve();
            return this;
        }

        public final Builder setReserveBytes(ByteString byteString) {
            copyOnWrite();
            FriendInfoProto friendInfoProto = (FriendInfoProto) this.instance;
            if (byteString == null) {
                throw new NullPointerException();
            }
            FriendInfoProto.checkByteStringIsUtf8(byteString);
            friendInfoProto.reserve_ = byteString.toStringUtf8();
            return this;
        }

        /**
         * Builder getters read the current private instance, so they reflect every setter called
         * so far without building a message.
         */
        public final long getId() {
            return ((FriendInfoProto) this.instance).getId();
        }

        public final long getRequestUid() {
            return ((FriendInfoProto) this.instance).getRequestUid();
        }

        public final long getAgreedAt() {
            return ((FriendInfoProto) this.instance).getAgreedAt();
        }

        public final long getCreatedAt() {
            return ((FriendInfoProto) this.instance).getCreatedAt();
        }

        public final long getUpdatedAt() {
            return ((FriendInfoProto) this.instance).getUpdatedAt();
        }

        public final int getShielded() {
            return ((FriendInfoProto) this.instance).getShielded();
        }

        public final String getNickname() {
            return ((FriendInfoProto) this.instance).getNickname();
        }

        /**
         * Encodes the current String on each call; see the message's getNicknameBytes.
         */
        public final ByteString getNicknameBytes() {
            return ((FriendInfoProto) this.instance).getNicknameBytes();
        }

        public final String getExt() {
            return ((FriendInfoProto) this.instance).getExt();
        }

        public final ByteString getExtBytes() {
            return ((FriendInfoProto) this.instance).getExtBytes();
        }

        public final int getSource() {
            return ((FriendInfoProto) this.instance).getSource();
        }

        public final long getVersion() {
            return ((FriendInfoProto) this.instance).getVersion();
        }

        public final int getIsFriend() {
            return ((FriendInfoProto) this.instance).getIsFriend();
        }

        public final long getFriendUid() {
            return ((FriendInfoProto) this.instance).getFriendUid();
        }

        public final String getReserve() {
            return ((FriendInfoProto) this.instance).getReserve();
        }

        public final ByteString getReserveBytes() {
            return ((FriendInfoProto) this.instance).getReserveBytes();
        }
    }

    /**
     * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE and builders.
     */
    private FriendInfoProto() {
    }

    public final long getId() {
        return this.id_;
    }

    /**
     * Private mutators on the message itself; the Builder above writes the fields directly instead
     * of going through these.
     */
    private void setId(long value) {
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = 0;
    }

    public final long getRequestUid() {
        return this.requestUid_;
    }

    private void setRequestUid(long value) {
        this.requestUid_ = value;
    }

    private void clearRequestUid() {
        this.requestUid_ = 0;
    }

    public final long getAgreedAt() {
        return this.agreedAt_;
    }

    private void setAgreedAt(long value) {
        this.agreedAt_ = value;
    }

    private void clearAgreedAt() {
        this.agreedAt_ = 0;
    }

    public final long getCreatedAt() {
        return this.createdAt_;
    }

    private void setCreatedAt(long value) {
        this.createdAt_ = value;
    }

    private void clearCreatedAt() {
        this.createdAt_ = 0;
    }

    public final long getUpdatedAt() {
        return this.updatedAt_;
    }

    private void setUpdatedAt(long value) {
        this.updatedAt_ = value;
    }

    private void clearUpdatedAt() {
        this.updatedAt_ = 0;
    }

    public final int getShielded() {
        return this.shielded_;
    }

    private void setShielded(int value) {
        this.shielded_ = value;
    }

    private void clearShielded() {
        this.shielded_ = 0;
    }

    public final String getNickname() {
        return this.nickname_;
    }

    /**
     * Builds a new UTF-8 ByteString from the stored String on every call rather than caching one;
     * "é" yields two bytes.
     */
    public final ByteString getNicknameBytes() {
        return ByteString.copyFromUtf8(this.nickname_);
    }

    /**
     * Rejects null so that nickname_ is never null, which writeTo and getSerializedSize need when
     * they call isEmpty().
     */
    private void setNickname(String value) {
        if (value != null) {
            this.nickname_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, which is "".
     */
    private void clearNickname() {
        this.nickname_ = getDefaultInstance().getNickname();
    }

    /**
     * The bytes are checked as UTF-8 before they are decoded, so invalid input throws
     * IllegalArgumentException and leaves nickname_ as it was.
     */
    private void setNicknameBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.nickname_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public final String getExt() {
        return this.ext_;
    }

    public final ByteString getExtBytes() {
        return ByteString.copyFromUtf8(this.ext_);
    }

    private void setExt(String value) {
        if (value != null) {
            this.ext_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExt() {
        this.ext_ = getDefaultInstance().getExt();
    }

    private void setExtBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.ext_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public final int getSource() {
        return this.source_;
    }

    private void setSource(int value) {
        this.source_ = value;
    }

    private void clearSource() {
        this.source_ = 0;
    }

    public final long getVersion() {
        return this.version_;
    }

    private void setVersion(long value) {
        this.version_ = value;
    }

    private void clearVersion() {
        this.version_ = 0;
    }

    public final int getIsFriend() {
        return this.isFriend_;
    }

    private void setIsFriend(int value) {
        this.isFriend_ = value;
    }

    private void clearIsFriend() {
        this.isFriend_ = 0;
    }

    public final long getFriendUid() {
        return this.friendUid_;
    }

    private void setFriendUid(long value) {
        this.friendUid_ = value;
    }

    private void clearFriendUid() {
        this.friendUid_ = 0;
    }

    public final String getReserve() {
        return this.reserve_;
    }

    public final ByteString getReserveBytes() {
        return ByteString.copyFromUtf8(this.reserve_);
    }

    private void setReserve(String value) {
        if (value != null) {
            this.reserve_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearReserve() {
        this.reserve_ = getDefaultInstance().getReserve();
    }

    private void setReserveBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.reserve_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Writes fields in ascending field number and skips any that are 0 or ""; a message with only
     * id set to 5 produces the two bytes 08 05, which are tag 8 followed by the varint 5.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.id_ != 0) {
            codedOutputStream.writeInt64(1, this.id_);
        }
        if (this.requestUid_ != 0) {
            codedOutputStream.writeInt64(2, this.requestUid_);
        }
        if (this.agreedAt_ != 0) {
            codedOutputStream.writeInt64(3, this.agreedAt_);
        }
        if (this.createdAt_ != 0) {
            codedOutputStream.writeInt64(4, this.createdAt_);
        }
        if (this.updatedAt_ != 0) {
            codedOutputStream.writeInt64(5, this.updatedAt_);
        }
        // int32 encoding: a negative shielded value is sign-extended and written as a ten-byte
        // varint.
        if (this.shielded_ != 0) {
            codedOutputStream.writeInt32(6, this.shielded_);
        }
        if (!this.nickname_.isEmpty()) {
            codedOutputStream.writeString(7, getNickname());
        }
        if (!this.ext_.isEmpty()) {
            codedOutputStream.writeString(8, getExt());
        }
        // writeSInt32 zigzag-encodes source; getSerializedSize and MERGE_FROM_STREAM must use the
        // matching sint32 size and read calls.
        if (this.source_ != 0) {
            codedOutputStream.writeSInt32(9, this.source_);
        }
        if (this.version_ != 0) {
            codedOutputStream.writeInt64(10, this.version_);
        }
        if (this.isFriend_ != 0) {
            codedOutputStream.writeInt32(11, this.isFriend_);
        }
        if (this.friendUid_ != 0) {
            codedOutputStream.writeInt64(12, this.friendUid_);
        }
        // Strings are written with a length prefix under wire type 2, so tag 106 for field 13.
        if (!this.reserve_.isEmpty()) {
            codedOutputStream.writeString(13, getReserve());
        }
    }

    /**
     * Must count exactly the fields writeTo writes, with the same encodings, or length-prefixed
     * output would not match the bytes written. The total is cached in memoizedSerializedSize,
     * where -1 means not yet computed, and later calls return the cached value.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.id_ != 0) {
            // The first counted field starts from 0 and later ones add to size; for id 5 alone the
            // total is 2, one tag byte plus one varint byte.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.id_);
        }
        if (this.requestUid_ != 0) {
            size += CodedOutputStream.computeInt64Size(2, this.requestUid_);
        }
        if (this.agreedAt_ != 0) {
            size += CodedOutputStream.computeInt64Size(3, this.agreedAt_);
        }
        if (this.createdAt_ != 0) {
            size += CodedOutputStream.computeInt64Size(4, this.createdAt_);
        }
        if (this.updatedAt_ != 0) {
            size += CodedOutputStream.computeInt64Size(5, this.updatedAt_);
        }
        if (this.shielded_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.shielded_);
        }
        if (!this.nickname_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getNickname());
        }
        if (!this.ext_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getExt());
        }
        if (this.source_ != 0) {
            // Sized as sint32 to match writeSInt32; sizing it as int32 would count a negative
            // source as ten bytes instead of its zigzag length.
            size += CodedOutputStream.computeSInt32Size(9, this.source_);
        }
        if (this.version_ != 0) {
            size += CodedOutputStream.computeInt64Size(10, this.version_);
        }
        if (this.isFriend_ != 0) {
            size += CodedOutputStream.computeInt32Size(11, this.isFriend_);
        }
        if (this.friendUid_ != 0) {
            size += CodedOutputStream.computeInt64Size(12, this.friendUid_);
        }
        if (!this.reserve_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(13, getReserve());
        }
        // The cached size holds only while the fields stay fixed; builders change a copy made by
        // copyOnWrite instead of this instance.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands the input to the library parser seeded with DEFAULT_INSTANCE;
     * malformed input surfaces as InvalidProtocolBufferException, and fields absent from the input
     * read back as 0 or "".
     */
    public static FriendInfoProto parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static FriendInfoProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static FriendInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FriendInfoProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static FriendInfoProto parseFrom(InputStream inputStream) throws IOException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FriendInfoProto parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static FriendInfoProto parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static FriendInfoProto parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (FriendInfoProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can follow one another in one stream; it returns null when the stream is already at its end.
     */
    public static FriendInfoProto parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (FriendInfoProto) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FriendInfoProto parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (FriendInfoProto) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * toBuilder on the default instance goes through dynamicMethod NEW_BUILDER, so the builder
     * starts with every field 0 or "".
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the given message by merging it into a fresh builder; fields that are 0 or "" in the
     * source stay at the default, which is the same value.
     */
    public static Builder newBuilder(FriendInfoProto friendInfoProto) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(friendInfoProto);
    }

    public static FriendInfoProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the lazily created parser that dynamicMethod GET_PARSER keeps in PARSER.
     */
    public static Parser<FriendInfoProto> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Dispatch point through which the protobuf-lite base class runs each per-type operation; the
     * meaning of arg0 and arg1 depends on which operation is requested.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FriendInfoProto();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this message with other field by field, passing the visitor whether each
            // side holds a non-zero or non-empty value; a merging visitor takes other's value only
            // when it is set, so merging other.id_ 7 into this.id_ 3 gives 7, while other.id_ 0
            // leaves 3.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FriendInfoProto other = (FriendInfoProto) arg1;
                this.id_ = visitor.visitLong(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                this.requestUid_ = visitor.visitLong(this.requestUid_ != 0, this.requestUid_,
                        other.requestUid_ != 0, other.requestUid_);
                this.agreedAt_ = visitor.visitLong(this.agreedAt_ != 0, this.agreedAt_,
                        other.agreedAt_ != 0, other.agreedAt_);
                this.createdAt_ = visitor.visitLong(this.createdAt_ != 0, this.createdAt_,
                        other.createdAt_ != 0, other.createdAt_);
                this.updatedAt_ = visitor.visitLong(this.updatedAt_ != 0, this.updatedAt_,
                        other.updatedAt_ != 0, other.updatedAt_);
                this.shielded_ = visitor.visitInt(this.shielded_ != 0, this.shielded_,
                        other.shielded_ != 0, other.shielded_);
                this.nickname_ = visitor.visitString(!this.nickname_.isEmpty(), this.nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                this.ext_ = visitor.visitString(!this.ext_.isEmpty(), this.ext_,
                        !other.ext_.isEmpty(), other.ext_);
                this.source_ = visitor.visitInt(this.source_ != 0, this.source_,
                        other.source_ != 0, other.source_);
                this.version_ = visitor.visitLong(this.version_ != 0, this.version_,
                        other.version_ != 0, other.version_);
                this.isFriend_ = visitor.visitInt(this.isFriend_ != 0, this.isFriend_,
                        other.isFriend_ != 0, other.isFriend_);
                this.friendUid_ = visitor.visitLong(this.friendUid_ != 0, this.friendUid_,
                        other.friendUid_ != 0, other.friendUid_);
                this.reserve_ = visitor.visitString(!this.reserve_.isEmpty(), this.reserve_,
                        !other.reserve_.isEmpty(), other.reserve_);
                return this;
            }
            // Reads tags until readTag returns 0 at the end of input. Each known tag overwrites
            // its field, so when a field number appears twice the last value wins. Unknown tags
            // are skipped with skipField, and a false result from it also ends the loop.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.id_ = input.readInt64();
                                break;
                            case 16:
                                this.requestUid_ = input.readInt64();
                                break;
                            case 24:
                                this.agreedAt_ = input.readInt64();
                                break;
                            case 32:
                                this.createdAt_ = input.readInt64();
                                break;
                            case 40:
                                this.updatedAt_ = input.readInt64();
                                break;
                            case 48:
                                this.shielded_ = input.readInt32();
                                break;
                            // 58 is field 7 with wire type 2, 7 << 3 | 2; readStringRequireUtf8
                            // rejects invalid UTF-8 with InvalidProtocolBufferException.
                            case 58:
                                this.nickname_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.ext_ = input.readStringRequireUtf8();
                                break;
                            // 72 is field 9 as a varint, decoded as zigzag to match writeSInt32,
                            // so a wire value of 1 gives -1.
                            case 72:
                                this.source_ = input.readSInt32();
                                break;
                            case 80:
                                this.version_ = input.readInt64();
                                break;
                            case 88:
                                this.isFriend_ = input.readInt32();
                                break;
                            case 96:
                                this.friendUid_ = input.readInt64();
                                break;
                            // 106 is field 13 as a length-delimited string, 13 << 3 | 2.
                            case 106:
                                this.reserve_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error is wrapped in a RuntimeException with the partly filled
                        // message attached, which the library's parse methods turn back into
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other IOExceptions are converted to InvalidProtocolBufferException
                        // first, so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
            }
            // after parsing, falls through to return the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read skips the lock once PARSER is
                // set, and the second check inside the lock stops two threads from both creating
                // it.
                if (PARSER == null) {
                    synchronized (FriendInfoProto.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation this switch does not list throws UnsupportedOperationException.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs when the class loads, before any builder or parser can exist, because both start
        // from this instance; makeImmutable seals it so the shared defaults cannot be changed.
        DEFAULT_INSTANCE = new FriendInfoProto();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
