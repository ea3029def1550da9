/*
 * Holds one tag record with eight fields (id, version, parent id, name, tag space, delete status,
 * created_at and updated_at) as a protobuf lite message, and converts it to and from the protobuf
 * wire format. The message's own setters are private; Builder reaches them through its instance
 * after copyOnWrite, so a finished message is not changed by later builder calls. writeTo and
 * getSerializedSize emit only the fields that differ from their defaults. Parsing starts from
 * DEFAULT_INSTANCE and fills a new message in dynamicMethod's MERGE_FROM_STREAM case. Enum fields
 * are stored as raw ints, and the enum getters map numbers they don't know to UNRECOGNIZED.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * <pre>
 *功能描述:标签信息
 * </pre>
 * <p>
 * Protobuf type {@code com.jalvivio.chat.grpc.TagProto}
 */
public final class TagProto extends
        com.google.protobuf.GeneratedMessageLite<
                TagProto, TagProto.Builder> implements
        // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.TagProto)
        TagProtoOrBuilder {
    /**
     * Private, so instances come only from the static default, from NEW_MUTABLE_INSTANCE and from
     * parsing; the numeric fields start at zero by Java's defaults.
     */
    private TagProto() {
        // name_ starts as the empty string rather than null, so the isEmpty checks in writeTo,
        // getSerializedSize and the VISIT merge never meet null, and clearName can copy this value
        // back from the default instance.
        name_ = "";
    }

    /**
     * Protobuf enum {@code com.jalvivio.chat.grpc.TagProto.TagSpace}
     */
    public enum TagSpace
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>TAG_SAPCE_CONTACTS = 0;</code>
         */
        TAG_SAPCE_CONTACTS(0),
        /**
         * <code>TAG_SAPCE_FAVORITE = 1;</code>
         */
        TAG_SAPCE_FAVORITE(1),
        /**
         * getTagSpace returns this when the stored number matches neither listed constant;
         * forNumber never returns it, and its number is -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>TAG_SAPCE_CONTACTS = 0;</code>
         */
        public static final int TAG_SAPCE_CONTACTS_VALUE = 0;
        /**
         * <code>TAG_SAPCE_FAVORITE = 1;</code>
         */
        public static final int TAG_SAPCE_FAVORITE_VALUE = 1;


        /**
         * Returns the number given to the constructor; writeTo compares tagSpace_ with
         * TAG_SAPCE_CONTACTS's number, 0, to decide whether field 5 is written at all.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TagSpace valueOf(int value) {
            // Gives the same result as forNumber, including null for a number with no constant.
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static TagSpace forNumber(int value) {
            // Maps a wire number to its constant; any other number, for example 5 or -1, yields
            // null, and callers such as getTagSpace substitute UNRECOGNIZED themselves.
            switch (value) {
                case 0:
                    return TAG_SAPCE_CONTACTS;
                case 1:
                    return TAG_SAPCE_FAVORITE;
                default:
                    return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<TagSpace>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * A shared lookup the protobuf library can use to turn wire numbers into constants; it
         * delegates to forNumber, so unknown numbers give null here as well.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                TagSpace> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<TagSpace>() {
                    @java.lang.Override
                    public TagSpace findValueByNumber(int number) {
                        return TagSpace.forNumber(number);
                    }
                };

        private final int value;

        /**
         * Each constant fixes its number once at class load, and getNumber reports it unchanged.
         */
        private TagSpace(int value) {
            this.value = value;
        }

    }

    /**
     * These field numbers must match the ones in writeTo, getSerializedSize and the tag cases in
     * MERGE_FROM_STREAM, where field 1 is read as tag 8.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero means unset: writeTo skips it, and the merge visitor lets another message's nonzero id
     * replace it.
     */
    private long id_;

    /**
     * <pre>
     * Id
     * </pre>
     * <p>
     * <code>int64 id = 1;</code>
     */
    @java.lang.Override
    public long getId() {
        return id_;
    }

    /**
     * <pre>
     * Id
     * </pre>
     * <p>
     * <code>int64 id = 1;</code>
     */
    private void setId(long value) {

        // Private; outside code changes this field only through Builder.setId, which runs
        // copyOnWrite first.
        id_ = value;
    }

    /**
     * <pre>
     * Id
     * </pre>
     * <p>
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

        // Zero is the proto default, so after clearing, id is left out of the serialized bytes
        // entirely.
        id_ = 0L;
    }

    public static final int VERSION_FIELD_NUMBER = 2;
    /**
     * Same zero-means-absent rule as id_: it is written as field 2 only when nonzero.
     */
    private long version_;

    /**
     * <pre>
     *版本号
     * </pre>
     * <p>
     * <code>int64 version = 2;</code>
     */
    @java.lang.Override
    public long getVersion() {
        return version_;
    }

    /**
     * <pre>
     *版本号
     * </pre>
     * <p>
     * <code>int64 version = 2;</code>
     */
    private void setVersion(long value) {

        version_ = value;
    }

    /**
     * <pre>
     *版本号
     * </pre>
     * <p>
     * <code>int64 version = 2;</code>
     */
    private void clearVersion() {

        version_ = 0L;
    }

    public static final int PARENT_ID_FIELD_NUMBER = 3;
    /**
     * Written as field 3 only when nonzero; zero is indistinguishable from a missing value after a
     * round trip.
     */
    private long parentId_;

    /**
     * <pre>
     *父标签ID
     * </pre>
     * <p>
     * <code>int64 parent_id = 3;</code>
     */
    @java.lang.Override
    public long getParentId() {
        return parentId_;
    }

    /**
     * <pre>
     *父标签ID
     * </pre>
     * <p>
     * <code>int64 parent_id = 3;</code>
     */
    private void setParentId(long value) {

        parentId_ = value;
    }

    /**
     * <pre>
     *父标签ID
     * </pre>
     * <p>
     * <code>int64 parent_id = 3;</code>
     */
    private void clearParentId() {

        parentId_ = 0L;
    }

    public static final int NAME_FIELD_NUMBER = 4;
    /**
     * Never null: the constructor sets it to the empty string, and setName and setNameBytes both
     * reject null.
     */
    private String name_;

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    @java.lang.Override
    public String getName() {
        return name_;
    }

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        // Encodes name_ to UTF-8 on every call rather than caching it; a name of two CJK
        // characters, for example, gives 6 bytes, three per character.
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    private void setName(
            String value) {
        // Rejecting null here keeps name_ non-null, which writeTo, getSerializedSize and the merge
        // visitor rely on when they call isEmpty.
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    private void clearName() {

        // The default instance's name is the empty string set in its constructor, so this amounts
        // to assigning the empty string.
        name_ = getDefaultInstance().getName();
    }

    /**
     * <pre>
     *标签名
     * </pre>
     * <p>
     * <code>string name = 4;</code>
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on byte sequences that are not valid UTF-8, so such bytes never reach name_;
        // parsing applies the same rule through readStringRequireUtf8.
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int TAG_SPACE_FIELD_NUMBER = 5;
    /**
     * Holds the raw wire number rather than the enum constant, so a number TagSpace doesn't list
     * survives parsing and is written back out unchanged.
     */
    private int tagSpace_;

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    @java.lang.Override
    public int getTagSpaceValue() {
        // Returns the stored number as-is; after parsing a value of 7 this gives 7, while
        // getTagSpace gives UNRECOGNIZED.
        return tagSpace_;
    }

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    @java.lang.Override
    public TagSpace getTagSpace() {
        // Example: tagSpace_ 1 gives TAG_SAPCE_FAVORITE; tagSpace_ 9 makes forNumber return null,
        // so UNRECOGNIZED is returned instead.
        TagSpace result = TagSpace.forNumber(tagSpace_);
        return result == null ? TagSpace.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    private void setTagSpaceValue(int value) {
        // No range check: any int, including numbers without a TagSpace constant, is stored and
        // later serialized.
        tagSpace_ = value;
    }

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    private void setTagSpace(TagSpace value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the number is kept, so this and setTagSpaceValue(value.getNumber()) leave the
        // message in the same state.
        tagSpace_ = value.getNumber();
    }

    /**
     * <pre>
     * 标签空间
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
     */
    private void clearTagSpace() {

        tagSpace_ = 0;
    }

    public static final int DELETE_STATUS_FIELD_NUMBER = 6;
    /**
     * The raw wire number of a DeleteStatus, kept as an int for the same reason as tagSpace_.
     */
    private int deleteStatus_;

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    @java.lang.Override
    public int getDeleteStatusValue() {
        return deleteStatus_;
    }

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    @java.lang.Override
    public DeleteStatus getDeleteStatus() {
        // As with getTagSpace, a number DeleteStatus has no constant for is reported as
        // DeleteStatus.UNRECOGNIZED, while getDeleteStatusValue still returns the raw number.
        DeleteStatus result = DeleteStatus.forNumber(deleteStatus_);
        return result == null ? DeleteStatus.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    private void setDeleteStatusValue(int value) {
        deleteStatus_ = value;
    }

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    private void setDeleteStatus(DeleteStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        deleteStatus_ = value.getNumber();
    }

    /**
     * <pre>
     *是否删除
     * </pre>
     * <p>
     * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
     */
    private void clearDeleteStatus() {

        deleteStatus_ = 0;
    }

    public static final int CREATED_AT_FIELD_NUMBER = 7;
    /**
     * A plain long with no unit enforced here; zero counts as unset and is not serialized.
     */
    private long createdAt_;

    /**
     * <pre>
     *创建时间
     * </pre>
     * <p>
     * <code>int64 created_at = 7;</code>
     */
    @java.lang.Override
    public long getCreatedAt() {
        return createdAt_;
    }

    /**
     * <pre>
     *创建时间
     * </pre>
     * <p>
     * <code>int64 created_at = 7;</code>
     */
    private void setCreatedAt(long value) {

        createdAt_ = value;
    }

    /**
     * <pre>
     *创建时间
     * </pre>
     * <p>
     * <code>int64 created_at = 7;</code>
     */
    private void clearCreatedAt() {

        createdAt_ = 0L;
    }

    public static final int UPDATED_AT_FIELD_NUMBER = 8;
    /**
     * Same zero-means-absent handling as createdAt_, written as field 8.
     */
    private long updatedAt_;

    /**
     * <pre>
     *修改时间
     * </pre>
     * <p>
     * <code>int64 updated_at = 8;</code>
     */
    @java.lang.Override
    public long getUpdatedAt() {
        return updatedAt_;
    }

    /**
     * <pre>
     *修改时间
     * </pre>
     * <p>
     * <code>int64 updated_at = 8;</code>
     */
    private void setUpdatedAt(long value) {

        updatedAt_ = value;
    }

    /**
     * <pre>
     *修改时间
     * </pre>
     * <p>
     * <code>int64 updated_at = 8;</code>
     */
    private void clearUpdatedAt() {

        updatedAt_ = 0L;
    }

    /**
     * Writes the fields in ascending field-number order and skips each one still at its default
     * (zero, the empty string, or the enum's default constant), so an all-default message writes
     * no bytes. Each condition here must match the one in getSerializedSize, or the cached size
     * would disagree with the bytes actually written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (id_ != 0L) {
            // Example: id_ 150 writes the tag byte 8 (field 1 shifted left three bits, wire type
            // 0) followed by the varint bytes 0x96 0x01, three bytes in all.
            output.writeInt64(1, id_);
        }
        if (version_ != 0L) {
            output.writeInt64(2, version_);
        }
        if (parentId_ != 0L) {
            output.writeInt64(3, parentId_);
        }
        if (!name_.isEmpty()) {
            // Written as tag 34 (field 4 with wire type 2, length-delimited), then the UTF-8 byte
            // length, then the bytes.
            output.writeString(4, getName());
        }
        // TAG_SAPCE_CONTACTS has number 0, so a message in that space carries no field 5 and a
        // reader sees the value 0 by default.
        if (tagSpace_ != TagSpace.TAG_SAPCE_CONTACTS.getNumber()) {
            output.writeEnum(5, tagSpace_);
        }
        // Field 6 is left out whenever it holds the number of DeleteStatus.STATUS_NORMAL.
        if (deleteStatus_ != DeleteStatus.STATUS_NORMAL.getNumber()) {
            output.writeEnum(6, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            output.writeInt64(7, createdAt_);
        }
        if (updatedAt_ != 0L) {
            output.writeInt64(8, updatedAt_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first computation; after that the cached total is
        // returned without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field adds its tag size plus its value size; id_ 150 adds 1 + 2 = 3 bytes,
        // and a negative id adds 1 + 10 = 11, because negative int64 values are encoded as
        // ten-byte varints.
        if (id_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, id_);
        }
        if (version_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, version_);
        }
        if (parentId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, parentId_);
        }
        if (!name_.isEmpty()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes; the name
            // "abc" gives 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getName());
        }
        if (tagSpace_ != TagSpace.TAG_SAPCE_CONTACTS.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(5, tagSpace_);
        }
        if (deleteStatus_ != DeleteStatus.STATUS_NORMAL.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(6, deleteStatus_);
        }
        if (createdAt_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(7, createdAt_);
        }
        if (updatedAt_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(8, updatedAt_);
        }
        // The cached total is what later calls return from the check at the top of this method.
        memoizedSerializedSize = size;
        return size;
    }

    public static TagProto parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE to the library as the prototype; the
        // library makes a new mutable message and fills it through dynamicMethod's
        // MERGE_FROM_STREAM case.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TagProto parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The registry is handed on to MERGE_FROM_STREAM, which casts it but reads no extensions;
        // fields it doesn't know are skipped.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TagProto parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static TagProto parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TagProto parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TagProto parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TagProto parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix first and then parses only that many bytes, so several
        // messages can be read one after another from the same stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TagProto parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TagProto parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static TagProto parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so a builder left untouched builds a message with
        // every field at zero, empty or its default enum.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TagProto prototype) {
        // Merging copies each field of prototype that is not at its default onto a copy of the
        // default instance, so the builder starts with the same values as prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *功能描述:标签信息
     * </pre>
     * <p>
     * Protobuf type {@code com.jalvivio.chat.grpc.TagProto}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    TagProto, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.TagProto)
            TagProtoOrBuilder {
        // Construct using com.jalvivio.chat.grpc.TagProto.newBuilder()
        private Builder() {
            // The builder keeps a mutable message in instance; every setter below calls
            // copyOnWrite before changing it.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * Id
         * </pre>
         * <p>
         * <code>int64 id = 1;</code>
         */
        @java.lang.Override
        public long getId() {
            // Getters read the builder's current instance directly and make no copy.
            return instance.getId();
        }

        /**
         * <pre>
         * Id
         * </pre>
         * <p>
         * <code>int64 id = 1;</code>
         */
        public Builder setId(long value) {
            // copyOnWrite first gives this builder its own instance if the current one has already
            // been handed out by build(), so a built message is not changed by later setter calls.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <pre>
         * Id
         * </pre>
         * <p>
         * <code>int64 id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <pre>
         *版本号
         * </pre>
         * <p>
         * <code>int64 version = 2;</code>
         */
        @java.lang.Override
        public long getVersion() {
            return instance.getVersion();
        }

        /**
         * <pre>
         *版本号
         * </pre>
         * <p>
         * <code>int64 version = 2;</code>
         */
        public Builder setVersion(long value) {
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        /**
         * <pre>
         *版本号
         * </pre>
         * <p>
         * <code>int64 version = 2;</code>
         */
        public Builder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }

        /**
         * <pre>
         *父标签ID
         * </pre>
         * <p>
         * <code>int64 parent_id = 3;</code>
         */
        @java.lang.Override
        public long getParentId() {
            return instance.getParentId();
        }

        /**
         * <pre>
         *父标签ID
         * </pre>
         * <p>
         * <code>int64 parent_id = 3;</code>
         */
        public Builder setParentId(long value) {
            copyOnWrite();
            instance.setParentId(value);
            return this;
        }

        /**
         * <pre>
         *父标签ID
         * </pre>
         * <p>
         * <code>int64 parent_id = 3;</code>
         */
        public Builder clearParentId() {
            copyOnWrite();
            instance.clearParentId();
            return this;
        }

        /**
         * <pre>
         *标签名
         * </pre>
         * <p>
         * <code>string name = 4;</code>
         */
        @java.lang.Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <pre>
         *标签名
         * </pre>
         * <p>
         * <code>string name = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <pre>
         *标签名
         * </pre>
         * <p>
         * <code>string name = 4;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the instance's setter, after
            // copyOnWrite has already run.
            instance.setName(value);
            return this;
        }

        /**
         * <pre>
         *标签名
         * </pre>
         * <p>
         * <code>string name = 4;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <pre>
         *标签名
         * </pre>
         * <p>
         * <code>string name = 4;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Fails on null or on bytes that are not valid UTF-8, through the checks in the
            // instance's setNameBytes.
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 标签空间
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
         */
        @java.lang.Override
        public int getTagSpaceValue() {
            return instance.getTagSpaceValue();
        }

        /**
         * <pre>
         * 标签空间
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
         */
        public Builder setTagSpaceValue(int value) {
            copyOnWrite();
            // Accepts numbers TagSpace has no constant for; getTagSpace then returns UNRECOGNIZED
            // while getTagSpaceValue returns the number.
            instance.setTagSpaceValue(value);
            return this;
        }

        /**
         * <pre>
         * 标签空间
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
         */
        @java.lang.Override
        public TagSpace getTagSpace() {
            return instance.getTagSpace();
        }

        /**
         * <pre>
         * 标签空间
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
         */
        public Builder setTagSpace(TagSpace value) {
            copyOnWrite();
            // A null value throws NullPointerException; otherwise only the constant's number is
            // stored.
            instance.setTagSpace(value);
            return this;
        }

        /**
         * <pre>
         * 标签空间
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.TagProto.TagSpace tag_space = 5;</code>
         */
        public Builder clearTagSpace() {
            copyOnWrite();
            instance.clearTagSpace();
            return this;
        }

        /**
         * <pre>
         *是否删除
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
         */
        @java.lang.Override
        public int getDeleteStatusValue() {
            return instance.getDeleteStatusValue();
        }

        /**
         * <pre>
         *是否删除
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
         */
        public Builder setDeleteStatusValue(int value) {
            copyOnWrite();
            // Like setTagSpaceValue, any int is accepted, and getDeleteStatus maps one without a
            // constant to UNRECOGNIZED.
            instance.setDeleteStatusValue(value);
            return this;
        }

        /**
         * <pre>
         *是否删除
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
         */
        @java.lang.Override
        public DeleteStatus getDeleteStatus() {
            return instance.getDeleteStatus();
        }

        /**
         * <pre>
         *是否删除
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
         */
        public Builder setDeleteStatus(DeleteStatus value) {
            copyOnWrite();
            instance.setDeleteStatus(value);
            return this;
        }

        /**
         * <pre>
         *是否删除
         * </pre>
         * <p>
         * <code>.com.jalvivio.chat.grpc.DeleteStatus delete_status = 6;</code>
         */
        public Builder clearDeleteStatus() {
            copyOnWrite();
            instance.clearDeleteStatus();
            return this;
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         * <p>
         * <code>int64 created_at = 7;</code>
         */
        @java.lang.Override
        public long getCreatedAt() {
            return instance.getCreatedAt();
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         * <p>
         * <code>int64 created_at = 7;</code>
         */
        public Builder setCreatedAt(long value) {
            copyOnWrite();
            instance.setCreatedAt(value);
            return this;
        }

        /**
         * <pre>
         *创建时间
         * </pre>
         * <p>
         * <code>int64 created_at = 7;</code>
         */
        public Builder clearCreatedAt() {
            copyOnWrite();
            instance.clearCreatedAt();
            return this;
        }

        /**
         * <pre>
         *修改时间
         * </pre>
         * <p>
         * <code>int64 updated_at = 8;</code>
         */
        @java.lang.Override
        public long getUpdatedAt() {
            return instance.getUpdatedAt();
        }

        /**
         * <pre>
         *修改时间
         * </pre>
         * <p>
         * <code>int64 updated_at = 8;</code>
         */
        public Builder setUpdatedAt(long value) {
            copyOnWrite();
            instance.setUpdatedAt(value);
            return this;
        }

        /**
         * <pre>
         *修改时间
         * </pre>
         * <p>
         * <code>int64 updated_at = 8;</code>
         */
        public Builder clearUpdatedAt() {
            copyOnWrite();
            instance.clearUpdatedAt();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.TagProto)
    }

    /**
     * The single entry point through which the GeneratedMessageLite base class creates instances
     * and builders, merges, parses and fetches the parser; method picks the case, and arg0 and
     * arg1 carry the visitor and the other message for VISIT, or the input stream and registry for
     * MERGE_FROM_STREAM. An operation with no case here ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A blank mutable message; parsing and copyOnWrite fill instances made here.
                return new TagProto();
            }
            case IS_INITIALIZED: {
                // Returning a non-null object reports the message as initialized; none of its
                // fields is required, so there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, since every field is a primitive or an immutable String.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the message whose values are combined with this
                // one's.
                Visitor visitor = (Visitor) arg0;
                TagProto other = (TagProto) arg1;
                // Each field passes whether this message and other hold a non-default value; with
                // the merge visitor, other's value wins only when it is non-default, so merging id
                // 0 into id 5 keeps 5, while merging id 9 replaces it.
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);
                version_ = visitor.visitLong(version_ != 0L, version_,
                        other.version_ != 0L, other.version_);
                parentId_ = visitor.visitLong(parentId_ != 0L, parentId_,
                        other.parentId_ != 0L, other.parentId_);
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // Enum fields count as set when their raw number is nonzero, checked on the int
                // rather than through the constants.
                tagSpace_ = visitor.visitInt(tagSpace_ != 0, tagSpace_,
                        other.tagSpace_ != 0, other.tagSpace_);
                deleteStatus_ = visitor.visitInt(deleteStatus_ != 0, deleteStatus_,
                        other.deleteStatus_ != 0, other.deleteStatus_);
                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
                        other.createdAt_ != 0L, other.createdAt_);
                updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
                        other.updatedAt_ != 0L, other.updatedAt_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads one tag per pass until the input ends or an end-group tag appears.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits, ORed with the wire
                        // type, so each case below is the field number times 8, plus 0 for varints
                        // or 2 for the string.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has no more bytes, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Fields with unknown tags are skipped and their contents
                                // discarded; skipField returns false on an end-group tag, which
                                // also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // If a field number appears again later in the input, the later
                                // value overwrites the earlier one, so the last one wins.
                                id_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                version_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                parentId_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                // Throws InvalidProtocolBufferException if the bytes are not valid
                                // UTF-8, which the catch below turns into a RuntimeException.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 40: {
                                // The number is stored unchanged even if TagSpace has no constant
                                // for it.
                                int rawValue = input.readEnum();

                                tagSpace_ = rawValue;
                                break;
                            }
                            case 48: {
                                int rawValue = input.readEnum();

                                deleteStatus_ = rawValue;
                                break;
                            }
                            case 56: {

                                createdAt_ = input.readInt64();
                                break;
                            }
                            case 64: {

                                updatedAt_ = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked because dynamicMethod declares no checked exceptions;
                        // the partly filled message is attached to the exception so the fields
                        // read so far stay available.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is wrapped in an InvalidProtocolBufferException
                        // with the same message and then handled the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                // falls through to return the default instance
            }
            // MERGE_FROM_STREAM falls into this case once reading ends, so that case returns the
            // default instance while the parsed values sit in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the second check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (TagProto.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.TagProto)
    private static final TagProto DEFAULT_INSTANCE;

    static {
        // Built once at class load and then made immutable; it serves as the parsing prototype,
        // the seed for every builder, and the source of clearName's value.
        DEFAULT_INSTANCE = new TagProto();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TagProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes a parser assigned inside the synchronized block visible to threads that read
     * PARSER without taking the lock.
     */
    private static volatile com.google.protobuf.Parser<TagProto> PARSER;

    public static com.google.protobuf.Parser<TagProto> parser() {
        // getParserForType reaches the GET_PARSER case, so every call returns the same parser,
        // which is created lazily on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
