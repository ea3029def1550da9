/*
 * Stores one video item as nine fields (four int32 numbers and five strings) and converts it to
 * and from the protobuf binary wire format. Callers build values through the nested Builder. Each
 * Builder setter calls copyOnWrite and then one of the private setters on its working instance.
 * writeTo and getSerializedSize encode only fields that differ from their defaults, in
 * field-number order. The static parse methods hand bytes to the protobuf library, which fills a
 * fresh instance through the MERGE_FROM_STREAM case of dynamicMethod. The frozen DEFAULT_INSTANCE
 * is shared by all of these: it is the prototype for parsers and builders and the source of the
 * values the clear methods restore.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Every field setter and clear method in this class is private, so outside code changes values
 * only through Builder, which works on its own instance.
 */
public final class VideoMessage extends
        GeneratedMessageLite<VideoMessage, VideoMessage.Builder> implements
        VideoMessageOrBuilder {
    /**
     * Starts every string field at the empty string rather than null, because the isEmpty checks
     * in writeTo, getSerializedSize and the VISIT case call methods on these fields; the int
     * fields keep Java's default 0. DEFAULT_INSTANCE is made by this constructor, so these are the
     * values the clear methods restore.
     */
    private VideoMessage() {
        url_ = "";
        thumbnailUrl_ = "";
        text_ = "";
        ext_ = "";
        md5_ = "";
    }

    /**
     * The protobuf field number for url; combined with wire type 2 (length-delimited) it gives tag
     * 1 << 3 | 2 = 10, the label MERGE_FROM_STREAM matches for this field.
     */
    public static final int URL_FIELD_NUMBER = 1;
    /**
     * Kept non-null by the constructor and by both setters, which reject null; an empty value
     * counts as unset and is left out of the encoded form.
     */
    private String url_;
    /**
     * <code>string url = 1;</code>
     */
    @java.lang.Override
    public String getUrl() {
        return url_;
    }
    /**
     * <code>string url = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUrlBytes() {
        // Encodes url_ to UTF-8 on every call, so each call builds a new ByteString rather than
        // returning a cached one.
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>string url = 1;</code>
     */
    private void setUrl(
            String value) {
        // Rejects null up front, because a null url_ would make the isEmpty checks during
        // serialization throw later, far from the faulty call.
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }
    /**
     * <code>string url = 1;</code>
     */
    private void clearUrl() {

        // Restores the empty string held by DEFAULT_INSTANCE, which writeTo treats as absent, so a
        // cleared url is not encoded at all.
        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>string url = 1;</code>
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding; without this check toStringUtf8
        // would quietly replace bad sequences with replacement characters, and the stored text
        // would differ from the input.
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    /**
     * Field number 2; with wire type 2 this gives tag 2 << 3 | 2 = 18 in MERGE_FROM_STREAM.
     */
    public static final int THUMBNAIL_URL_FIELD_NUMBER = 2;
    private String thumbnailUrl_;
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    @java.lang.Override
    public String getThumbnailUrl() {
        return thumbnailUrl_;
    }
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getThumbnailUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(thumbnailUrl_);
    }
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    private void setThumbnailUrl(
            String value) {
        // Same null rule as setUrl: null is refused so that thumbnailUrl_ stays a usable string
        // for the serialization checks.
        if (value == null) {
            throw new NullPointerException();
        }

        thumbnailUrl_ = value;
    }
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    private void clearThumbnailUrl() {

        thumbnailUrl_ = getDefaultInstance().getThumbnailUrl();
    }
    /**
     * <code>string thumbnail_url = 2;</code>
     */
    private void setThumbnailUrlBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        thumbnailUrl_ = value.toStringUtf8();
    }

    /**
     * Field number 3; an int32 uses wire type 0 (varint), so its tag is 3 << 3 | 0 = 24.
     */
    public static final int DURATION_FIELD_NUMBER = 3;
    /**
     * Zero doubles as unset: writeTo skips a value of 0, so a duration of 0 and a duration never
     * set look the same after a round trip.
     */
    private int duration_;
    /**
     * <pre>
     * 播放时长
     * </pre>
     *
     * <code>int32 duration = 3;</code>
     */
    @java.lang.Override
    public int getDuration() {
        return duration_;
    }
    /**
     * <pre>
     * 播放时长
     * </pre>
     *
     * <code>int32 duration = 3;</code>
     */
    private void setDuration(int value) {

        // There is no range check, so any int is stored, including negatives; a negative int32 is
        // sign-extended on the wire and takes ten bytes as a varint.
        duration_ = value;
    }
    /**
     * <pre>
     * 播放时长
     * </pre>
     *
     * <code>int32 duration = 3;</code>
     */
    private void clearDuration() {

        // Writes 0 directly instead of reading DEFAULT_INSTANCE; this gives the same result,
        // because the constructor never sets the int fields.
        duration_ = 0;
    }

    /**
     * Field number 4, tag 4 << 3 | 2 = 34.
     */
    public static final int TEXT_FIELD_NUMBER = 4;
    private String text_;
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    @java.lang.Override
    public String getText() {
        return text_;
    }
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(text_);
    }
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    private void setText(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        text_ = value;
    }
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    private void clearText() {

        text_ = getDefaultInstance().getText();
    }
    /**
     * <pre>
     * 描述、名称
     * </pre>
     *
     * <code>string text = 4;</code>
     */
    private void setTextBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        text_ = value.toStringUtf8();
    }

    /**
     * Field number 5, tag 5 << 3 | 0 = 40. Because the field is int32, values above 2147483647
     * cannot be held here.
     */
    public static final int SIZE_FIELD_NUMBER = 5;
    private int size_;
    /**
     * <pre>
     * 视频文件大小
     * </pre>
     *
     * <code>int32 size = 5;</code>
     */
    @java.lang.Override
    public int getSize() {
        return size_;
    }
    /**
     * <pre>
     * 视频文件大小
     * </pre>
     *
     * <code>int32 size = 5;</code>
     */
    private void setSize(int value) {

        size_ = value;
    }
    /**
     * <pre>
     * 视频文件大小
     * </pre>
     *
     * <code>int32 size = 5;</code>
     */
    private void clearSize() {

        size_ = 0;
    }

    /**
     * Field number 6, tag 48.
     */
    public static final int WIDTH_FIELD_NUMBER = 6;
    private int width_;
    /**
     * <pre>
     * 视频宽度
     * </pre>
     *
     * <code>int32 width = 6;</code>
     */
    @java.lang.Override
    public int getWidth() {
        return width_;
    }
    /**
     * <pre>
     * 视频宽度
     * </pre>
     *
     * <code>int32 width = 6;</code>
     */
    private void setWidth(int value) {

        width_ = value;
    }
    /**
     * <pre>
     * 视频宽度
     * </pre>
     *
     * <code>int32 width = 6;</code>
     */
    private void clearWidth() {

        width_ = 0;
    }

    /**
     * Field number 7, tag 56.
     */
    public static final int HEIGHT_FIELD_NUMBER = 7;
    private int height_;
    /**
     * <pre>
     * 视频高度
     * </pre>
     *
     * <code>int32 height = 7;</code>
     */
    @java.lang.Override
    public int getHeight() {
        return height_;
    }
    /**
     * <pre>
     * 视频高度
     * </pre>
     *
     * <code>int32 height = 7;</code>
     */
    private void setHeight(int value) {

        height_ = value;
    }
    /**
     * <pre>
     * 视频高度
     * </pre>
     *
     * <code>int32 height = 7;</code>
     */
    private void clearHeight() {

        height_ = 0;
    }

    /**
     * Field number 8, tag 8 << 3 | 2 = 66.
     */
    public static final int EXT_FIELD_NUMBER = 8;
    private String ext_;
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    @java.lang.Override
    public String getExt() {
        return ext_;
    }
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getExtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ext_);
    }
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    private void setExt(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ext_ = value;
    }
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }
    /**
     * <pre>
     * 后缀名
     * </pre>
     *
     * <code>string ext = 8;</code>
     */
    private void setExtBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        ext_ = value.toStringUtf8();
    }

    /**
     * Field number 9, tag 9 << 3 | 2 = 74.
     */
    public static final int MD5_FIELD_NUMBER = 9;
    private String md5_;
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    @java.lang.Override
    public String getMd5() {
        return md5_;
    }
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMd5Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(md5_);
    }
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    private void setMd5(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        md5_ = value;
    }
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    private void clearMd5() {

        md5_ = getDefaultInstance().getMd5();
    }
    /**
     * <pre>
     * 文件md5
     * </pre>
     *
     * <code>string md5 = 9;</code>
     */
    private void setMd5Bytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Like the other Bytes setters, this refuses non-UTF-8 input before anything is assigned,
        // so md5_ keeps its old value when the check fails.
        checkByteStringIsUtf8(value);

        md5_ = value.toStringUtf8();
    }

    /**
     * Writes only fields that differ from their defaults, in ascending field-number order; a
     * reader fills any missing field with its default, so nothing is lost by leaving them out.
     * Each string goes out as its tag, a varint length and the UTF-8 bytes.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (!url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            output.writeString(2, getThumbnailUrl());
        }
        // For example, duration_ = 300 is written as the tag byte 24 followed by the varint bytes
        // 0xAC 0x02.
        if (duration_ != 0) {
            output.writeInt32(3, duration_);
        }
        if (!text_.isEmpty()) {
            output.writeString(4, getText());
        }
        if (size_ != 0) {
            output.writeInt32(5, size_);
        }
        if (width_ != 0) {
            output.writeInt32(6, width_);
        }
        if (height_ != 0) {
            output.writeInt32(7, height_);
        }
        if (!ext_.isEmpty()) {
            output.writeString(8, getExt());
        }
        if (!md5_.isEmpty()) {
            output.writeString(9, getMd5());
        }
    }

    /**
     * Each condition here mirrors one in writeTo; if a field is added to one method but not the
     * other, the reported size no longer matches the bytes actually written.
     */
    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. After that the stored sum
        // is returned without recounting, so the result reflects the field values at the time of
        // the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!url_.isEmpty()) {
            // Example: url_ = "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getUrl());
        }
        if (!thumbnailUrl_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getThumbnailUrl());
        }
        if (duration_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, duration_);
        }
        if (!text_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getText());
        }
        if (size_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(5, size_);
        }
        if (width_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(6, width_);
        }
        if (height_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, height_);
        }
        if (!ext_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(8, getExt());
        }
        if (!md5_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(9, getMd5());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the library as the prototype for the
     * message it builds; malformed input surfaces as InvalidProtocolBufferException.
     */
    public static VideoMessage parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VideoMessage parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VideoMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message, so it cannot pull several messages from a single
     * stream; parseDelimitedFrom handles that case.
     */
    public static VideoMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VideoMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint byte length first and then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static VideoMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an already positioned CodedInputStream, for callers that read this message as
     * part of a larger stream they manage themselves.
     */
    public static VideoMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VideoMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Gets the builder through DEFAULT_INSTANCE.toBuilder(), which reaches the NEW_BUILDER case of
     * dynamicMethod; the cast narrows the library's generic builder type.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the defaults and merges prototype on top, so the new builder begins with
     * prototype's non-default field values.
     */
    public static Builder newBuilder(VideoMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code VideoMessage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    VideoMessage, Builder> implements
            VideoMessageOrBuilder {
        /**
         * Seeds the builder from DEFAULT_INSTANCE; the builder then reads and writes its own
         * working instance, reached through the inherited instance field.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string url = 1;</code>
         */
        @java.lang.Override
        public String getUrl() {
            // Getters read the working instance directly and never trigger a copy.
            return instance.getUrl();
        }
        /**
         * <code>string url = 1;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <code>string url = 1;</code>
         */
        public Builder setUrl(
                String value) {
            // copyOnWrite must run before the mutation, so that a message already returned from
            // build() keeps its values; the private setter then applies the null rule.
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <code>string url = 1;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <code>string url = 1;</code>
         */
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // The copy is made before the null and UTF-8 checks. If either check throws, the
            // builder's url value stays as it was.
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>string thumbnail_url = 2;</code>
         */
        @java.lang.Override
        public String getThumbnailUrl() {
            return instance.getThumbnailUrl();
        }
        /**
         * <code>string thumbnail_url = 2;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getThumbnailUrlBytes() {
            return instance.getThumbnailUrlBytes();
        }
        /**
         * <code>string thumbnail_url = 2;</code>
         */
        public Builder setThumbnailUrl(
                String value) {
            copyOnWrite();
            instance.setThumbnailUrl(value);
            return this;
        }
        /**
         * <code>string thumbnail_url = 2;</code>
         */
        public Builder clearThumbnailUrl() {
            copyOnWrite();
            instance.clearThumbnailUrl();
            return this;
        }
        /**
         * <code>string thumbnail_url = 2;</code>
         */
        public Builder setThumbnailUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setThumbnailUrlBytes(value);
            return this;
        }

        /**
         * <pre>
         * 播放时长
         * </pre>
         *
         * <code>int32 duration = 3;</code>
         */
        @java.lang.Override
        public int getDuration() {
            return instance.getDuration();
        }
        /**
         * <pre>
         * 播放时长
         * </pre>
         *
         * <code>int32 duration = 3;</code>
         */
        public Builder setDuration(int value) {
            // Accepts any int, because the message setter does no range check.
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }
        /**
         * <pre>
         * 播放时长
         * </pre>
         *
         * <code>int32 duration = 3;</code>
         */
        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        /**
         * <pre>
         * 描述、名称
         * </pre>
         *
         * <code>string text = 4;</code>
         */
        @java.lang.Override
        public String getText() {
            return instance.getText();
        }
        /**
         * <pre>
         * 描述、名称
         * </pre>
         *
         * <code>string text = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTextBytes() {
            return instance.getTextBytes();
        }
        /**
         * <pre>
         * 描述、名称
         * </pre>
         *
         * <code>string text = 4;</code>
         */
        public Builder setText(
                String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        /**
         * <pre>
         * 描述、名称
         * </pre>
         *
         * <code>string text = 4;</code>
         */
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }
        /**
         * <pre>
         * 描述、名称
         * </pre>
         *
         * <code>string text = 4;</code>
         */
        public Builder setTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }

        /**
         * <pre>
         * 视频文件大小
         * </pre>
         *
         * <code>int32 size = 5;</code>
         */
        @java.lang.Override
        public int getSize() {
            return instance.getSize();
        }
        /**
         * <pre>
         * 视频文件大小
         * </pre>
         *
         * <code>int32 size = 5;</code>
         */
        public Builder setSize(int value) {
            // No check for negative sizes; a negative value is kept and later encoded in ten
            // bytes.
            copyOnWrite();
            instance.setSize(value);
            return this;
        }
        /**
         * <pre>
         * 视频文件大小
         * </pre>
         *
         * <code>int32 size = 5;</code>
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <pre>
         * 视频宽度
         * </pre>
         *
         * <code>int32 width = 6;</code>
         */
        @java.lang.Override
        public int getWidth() {
            return instance.getWidth();
        }
        /**
         * <pre>
         * 视频宽度
         * </pre>
         *
         * <code>int32 width = 6;</code>
         */
        public Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }
        /**
         * <pre>
         * 视频宽度
         * </pre>
         *
         * <code>int32 width = 6;</code>
         */
        public Builder clearWidth() {
            copyOnWrite();
            // Resets width on the working copy to 0, which writeTo then omits.
            instance.clearWidth();
            return this;
        }

        /**
         * <pre>
         * 视频高度
         * </pre>
         *
         * <code>int32 height = 7;</code>
         */
        @java.lang.Override
        public int getHeight() {
            return instance.getHeight();
        }
        /**
         * <pre>
         * 视频高度
         * </pre>
         *
         * <code>int32 height = 7;</code>
         */
        public Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }
        /**
         * <pre>
         * 视频高度
         * </pre>
         *
         * <code>int32 height = 7;</code>
         */
        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }

        /**
         * <pre>
         * 后缀名
         * </pre>
         *
         * <code>string ext = 8;</code>
         */
        @java.lang.Override
        public String getExt() {
            return instance.getExt();
        }
        /**
         * <pre>
         * 后缀名
         * </pre>
         *
         * <code>string ext = 8;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getExtBytes() {
            return instance.getExtBytes();
        }
        /**
         * <pre>
         * 后缀名
         * </pre>
         *
         * <code>string ext = 8;</code>
         */
        public Builder setExt(
                String value) {
            // Null is refused by the private setter after copyOnWrite, so the builder's ext value
            // stays unchanged on that error.
            copyOnWrite();
            instance.setExt(value);
            return this;
        }
        /**
         * <pre>
         * 后缀名
         * </pre>
         *
         * <code>string ext = 8;</code>
         */
        public Builder clearExt() {
            copyOnWrite();
            instance.clearExt();
            return this;
        }
        /**
         * <pre>
         * 后缀名
         * </pre>
         *
         * <code>string ext = 8;</code>
         */
        public Builder setExtBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setExtBytes(value);
            return this;
        }

        /**
         * <pre>
         * 文件md5
         * </pre>
         *
         * <code>string md5 = 9;</code>
         */
        @java.lang.Override
        public String getMd5() {
            return instance.getMd5();
        }
        /**
         * <pre>
         * 文件md5
         * </pre>
         *
         * <code>string md5 = 9;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMd5Bytes() {
            return instance.getMd5Bytes();
        }
        /**
         * <pre>
         * 文件md5
         * </pre>
         *
         * <code>string md5 = 9;</code>
         */
        public Builder setMd5(
                String value) {
            copyOnWrite();
            instance.setMd5(value);
            return this;
        }
        /**
         * <pre>
         * 文件md5
         * </pre>
         *
         * <code>string md5 = 9;</code>
         */
        public Builder clearMd5() {
            // Restores the empty md5 from DEFAULT_INSTANCE, which then drops the field from the
            // encoded output.
            copyOnWrite();
            instance.clearMd5();
            return this;
        }
        /**
         * <pre>
         * 文件md5
         * </pre>
         *
         * <code>string md5 = 9;</code>
         */
        public Builder setMd5Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMd5Bytes(value);
            return this;
        }
    }
    /**
     * The single entry point the library calls for instance creation, builders, merging, stream
     * parsing, the default instance and the parser, selected by method. Any value without a case
     * here reaches the UnsupportedOperationException at the end.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A new instance with empty strings and zero ints, which the library then fills
                // when parsing or copying.
                return new VideoMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Has no work to do, because every field is a String or an int and no collection
                // needs locking.
                return null;
            }
            case NEW_BUILDER: {
                // Used by toBuilder, and therefore by both newBuilder methods.
                return new Builder();
            }
            // Passes each field's two values to the visitor, along with a non-default flag for
            // each side; the visitor returns the value to keep. The results are written back into
            // this instance, so this case changes the receiver.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                VideoMessage other = (VideoMessage) arg1;
                // For example, if this url_ is "" and other.url_ is "a.mp4", the flags are false
                // and true, which lets a merging visitor take "a.mp4".
                url_ = visitor.visitString(
                        !url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                thumbnailUrl_ = visitor.visitString(
                        !thumbnailUrl_.isEmpty(), thumbnailUrl_,
                        !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
                duration_ = visitor.visitInt(
                        duration_ != 0, duration_,
                        other.duration_ != 0, other.duration_);
                text_ = visitor.visitString(
                        !text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                size_ = visitor.visitInt(
                        size_ != 0, size_,
                        other.size_ != 0, other.size_);
                width_ = visitor.visitInt(
                        width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(
                        height_ != 0, height_,
                        other.height_ != 0, other.height_);
                ext_ = visitor.visitString(
                        !ext_.isEmpty(), ext_,
                        !other.ext_.isEmpty(), other.ext_);
                md5_ = visitor.visitString(
                        !md5_.isEmpty(), md5_,
                        !other.md5_.isEmpty(), other.md5_);
                return this;
            }
            // Reads tag after tag until the input ends. Because each tag is field number << 3 |
            // wire type, the case labels are 10, 18, 24, 34, 40, 48, 56, 66 and 74. A field that
            // appears twice keeps its last value.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            // Any other tag is skipped, including a known field sent with an
                            // unexpected wire type, such as 26 (field 3 as length-delimited).
                            // skipField returns false at an end-group tag, which also stops the
                            // loop. Where this label sits in the switch has no effect on which
                            // case matches.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Rejects invalid UTF-8 with InvalidProtocolBufferException
                                // instead of storing replaced characters.
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                thumbnailUrl_ = s;
                                break;
                            }
                            case 24: {

                                // Reads a varint and keeps its low 32 bits, so the ten-byte form
                                // written for a negative value decodes back to the same negative
                                // int.
                                duration_ = input.readInt32();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                text_ = s;
                                break;
                            }
                            case 40: {

                                size_ = input.readInt32();
                                break;
                            }
                            case 48: {

                                width_ = input.readInt32();
                                break;
                            }
                            case 56: {

                                height_ = input.readInt32();
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                ext_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                md5_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Attaches this partly filled instance to the exception and wraps it in an
                    // unchecked one, because dynamicMethod declares no checked exceptions; fields
                    // read before the error stay set on it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O failures are first turned into InvalidProtocolBufferException, so
                    // callers find the same exception type inside the wrapper either way.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                // Returned for direct requests and also after a stream merge, whose parsed values
                // live in the instance itself, not in this return value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unlocked read skips the lock once PARSER exists, and
                // the second check inside the lock stops two threads from each creating a parser.
                if (PARSER == null) {    synchronized (VideoMessage.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<VideoMessage>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value that has no case above.
        throw new UnsupportedOperationException();
    }


    /**
     * One shared instance serves as the prototype for parsers and builders, as the source of
     * cleared values and as the result of getDefaultInstance, so it must not change after the
     * static block.
     */
    private static final VideoMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new VideoMessage();
        // Freezes the instance before any other code can reach it, so later writes through shared
        // references do not affect it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VideoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in the GET_PARSER case; volatile makes a parser published by one thread fully
     * visible to the unlocked read in other threads.
     */
    private static volatile com.google.protobuf.Parser<VideoMessage> PARSER;

    /**
     * Goes through getParserForType, which lands in the GET_PARSER case, so once the parser exists
     * all callers receive that one shared object.
     */
    public static com.google.protobuf.Parser<VideoMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
