package com.jalvivio.emoji;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** 表情信息 */
public final class EmojiInfo extends GeneratedMessageLite<EmojiInfo,
        EmojiInfo.Builder> implements EmojiInfoOrBuilder {
  /**
   * Every string field starts as "" rather than null, and every setter rejects null. This lets
   * writeTo, getSerializedSize and the merge code call isEmpty without null checks. Changes are
   * made through Builder.
   */
  private EmojiInfo() {
    packId_ = "";
    emojiId_ = "";
    name_ = "";
    desc_ = "";
    author_ = "";
    thumbnailUrl_ = "";
    url_ = "";
  }
  private java.lang.String packId_;
  /**
   * <pre>
   *表情包ID
   * </pre>
   *
   * <code>string packId = 1;</code>
   */
  public java.lang.String getPackId() {
    return packId_;
  }
  /**
   * <pre>
   *表情包ID
   * </pre>
   *
   * <code>string packId = 1;</code>
   */
  public com.google.protobuf.ByteString
      getPackIdBytes() {
    // A new ByteString is encoded from the String on each call, so repeated calls repeat the UTF-8
    // encoding.
    return com.google.protobuf.ByteString.copyFromUtf8(packId_);
  }
  /**
   * <pre>
   *表情包ID
   * </pre>
   *
   * <code>string packId = 1;</code>
   */
  private void setPackId(
      java.lang.String value) {
    // Null is refused to keep the "" default in place. To clear the field, set "".
    if (value == null) {
      throw new NullPointerException();
    }
    packId_ = value;
  }
  /**
   * <pre>
   *表情包ID
   * </pre>
   *
   * <code>string packId = 1;</code>
   */
  private void setPackIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // checkByteStringIsUtf8 throws IllegalArgumentException on malformed UTF-8 before anything is
    // stored, so the field keeps its old value on failure.
    checkByteStringIsUtf8(value);
    packId_ = value.toStringUtf8();

  }

  private java.lang.String emojiId_;
  /**
   * <pre>
   *表情ID
   * </pre>
   *
   * <code>string emojiId = 2;</code>
   */
  public java.lang.String getEmojiId() {
    return emojiId_;
  }
  /**
   * <pre>
   *表情ID
   * </pre>
   *
   * <code>string emojiId = 2;</code>
   */
  public com.google.protobuf.ByteString
      getEmojiIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(emojiId_);
  }
  /**
   * <pre>
   *表情ID
   * </pre>
   *
   * <code>string emojiId = 2;</code>
   */
  private void setEmojiId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    emojiId_ = value;
  }
  /**
   * <pre>
   *表情ID
   * </pre>
   *
   * <code>string emojiId = 2;</code>
   */
  private void setEmojiIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    emojiId_ = value.toStringUtf8();

  }

  private java.lang.String name_;
  /**
   * <pre>
   *表情名称
   * </pre>
   *
   * <code>string name = 3;</code>
   */
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <pre>
   *表情名称
   * </pre>
   *
   * <code>string name = 3;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   *表情名称
   * </pre>
   *
   * <code>string name = 3;</code>
   */
  private void setName(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    name_ = value;
  }
  /**
   * <pre>
   *表情名称
   * </pre>
   *
   * <code>string name = 3;</code>
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();

  }

  private java.lang.String desc_;
  /**
   * <pre>
   *描述
   * </pre>
   *
   * <code>string desc = 4;</code>
   */
  public java.lang.String getDesc() {
    return desc_;
  }
  /**
   * <pre>
   *描述
   * </pre>
   *
   * <code>string desc = 4;</code>
   */
  public com.google.protobuf.ByteString
      getDescBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(desc_);
  }
  /**
   * <pre>
   *描述
   * </pre>
   *
   * <code>string desc = 4;</code>
   */
  private void setDesc(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    desc_ = value;
  }
  /**
   * <pre>
   *描述
   * </pre>
   *
   * <code>string desc = 4;</code>
   */
  private void setDescBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    desc_ = value.toStringUtf8();

  }

  private java.lang.String author_;
  /**
   * <pre>
   *作者
   * </pre>
   *
   * <code>string author = 5;</code>
   */
  public java.lang.String getAuthor() {
    return author_;
  }
  /**
   * <pre>
   *作者
   * </pre>
   *
   * <code>string author = 5;</code>
   */
  public com.google.protobuf.ByteString
      getAuthorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(author_);
  }
  /**
   * <pre>
   *作者
   * </pre>
   *
   * <code>string author = 5;</code>
   */
  private void setAuthor(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    author_ = value;
  }
  /**
   * <pre>
   *作者
   * </pre>
   *
   * <code>string author = 5;</code>
   */
  private void setAuthorBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    author_ = value.toStringUtf8();

  }

  private long size_;
  /**
   * <pre>
   *文件大小
   * </pre>
   *
   * <code>int64 size = 6;</code>
   */
  public long getSize() {
    return size_;
  }
  /**
   * <pre>
   *文件大小
   * </pre>
   *
   * <code>int64 size = 6;</code>
   */
  private void setSize(long value) {

    // Size, width and height are stored as given, with no range check, so negative values are
    // accepted.
    size_ = value;
  }

  private long width_;
  /**
   * <pre>
   *图片宽度
   * </pre>
   *
   * <code>int64 width = 7;</code>
   */
  public long getWidth() {
    return width_;
  }
  /**
   * <pre>
   *图片宽度
   * </pre>
   *
   * <code>int64 width = 7;</code>
   */
  private void setWidth(long value) {

    width_ = value;
  }

  private long height_;
  /**
   * <pre>
   *图片高度
   * </pre>
   *
   * <code>int64 height = 8;</code>
   */
  public long getHeight() {
    return height_;
  }
  /**
   * <pre>
   *图片高度
   * </pre>
   *
   * <code>int64 height = 8;</code>
   */
  private void setHeight(long value) {

    height_ = value;
  }

  private java.lang.String thumbnailUrl_;
  /**
   * <pre>
   *缩略图url
   * </pre>
   *
   * <code>string thumbnailUrl = 9;</code>
   */
  public java.lang.String getThumbnailUrl() {
    return thumbnailUrl_;
  }
  /**
   * <pre>
   *缩略图url
   * </pre>
   *
   * <code>string thumbnailUrl = 9;</code>
   */
  public com.google.protobuf.ByteString
      getThumbnailUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(thumbnailUrl_);
  }
  /**
   * <pre>
   *缩略图url
   * </pre>
   *
   * <code>string thumbnailUrl = 9;</code>
   */
  private void setThumbnailUrl(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    thumbnailUrl_ = value;
  }
  /**
   * <pre>
   *缩略图url
   * </pre>
   *
   * <code>string thumbnailUrl = 9;</code>
   */
  private void setThumbnailUrlBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    thumbnailUrl_ = value.toStringUtf8();

  }

  private java.lang.String url_;
  /**
   * <pre>
   *图片url
   * </pre>
   *
   * <code>string url = 10;</code>
   */
  public java.lang.String getUrl() {
    return url_;
  }
  /**
   * <pre>
   *图片url
   * </pre>
   *
   * <code>string url = 10;</code>
   */
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }
  /**
   * <pre>
   *图片url
   * </pre>
   *
   * <code>string url = 10;</code>
   */
  private void setUrl(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    url_ = value;
  }
  /**
   * <pre>
   *图片url
   * </pre>
   *
   * <code>string url = 10;</code>
   */
  private void setUrlBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();

  }

  private int sort_;
  /**
   * <pre>
   *排序序号
   * </pre>
   *
   * <code>int32 sort = 11;</code>
   */
  public int getSort() {
    return sort_;
  }
  /**
   * <pre>
   *排序序号
   * </pre>
   *
   * <code>int32 sort = 11;</code>
   */
  private void setSort(int value) {

    sort_ = value;
  }

  private int status_;
  /**
   * <pre>
   *表情状态
   * </pre>
   *
   * <code>EmojiStatus status = 12;</code>
   */
  public int getStatusValue() {
    return status_;
  }
  /**
   * <pre>
   *表情状态
   * </pre>
   *
   * <code>EmojiStatus status = 12;</code>
   */
  public EmojiStatus getStatus() {
    // forNumber returns null for a number with no constant, and that case maps to UNRECOGNIZED.
    // getStatusValue still returns the raw number.
    @SuppressWarnings("deprecation")
    EmojiStatus result = EmojiStatus.forNumber(status_);
    return result == null ? EmojiStatus.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *表情状态
   * </pre>
   *
   * <code>EmojiStatus status = 12;</code>
   */
  private void setStatusValue(int value) {
      // Any int is accepted, including numbers EmojiStatus does not define, and it is written to
      // the wire as is.
      status_ = value;
  }
  /**
   * <pre>
   *表情状态
   * </pre>
   *
   * <code>EmojiStatus status = 12;</code>
   */
  private void setStatus(EmojiStatus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    status_ = value.getNumber();
  }

  private long createdAt_;
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>int64 createdAt = 13;</code>
   */
  public long getCreatedAt() {
    return createdAt_;
  }
  /**
   * <pre>
   *创建时间
   * </pre>
   *
   * <code>int64 createdAt = 13;</code>
   */
  private void setCreatedAt(long value) {

    createdAt_ = value;
  }

  private long updateAt_;
  /**
   * <pre>
   *最后修改时间
   * </pre>
   *
   * <code>int64 updateAt = 14;</code>
   */
  public long getUpdateAt() {
    return updateAt_;
  }
  /**
   * <pre>
   *最后修改时间
   * </pre>
   *
   * <code>int64 updateAt = 14;</code>
   */
  private void setUpdateAt(long value) {

    updateAt_ = value;
  }

  private int fileType_;
  /**
   * <pre>
   *文件类型
   * </pre>
   *
   * <code>EmojiFileType fileType = 15;</code>
   */
  public int getFileTypeValue() {
    return fileType_;
  }
  /**
   * <pre>
   *文件类型
   * </pre>
   *
   * <code>EmojiFileType fileType = 15;</code>
   */
  public EmojiFileType getFileType() {
    // A number with no EmojiFileType constant gives null from forNumber and is reported as
    // UNRECOGNIZED. getFileTypeValue keeps the raw number.
    @SuppressWarnings("deprecation")
    EmojiFileType result = EmojiFileType.forNumber(fileType_);
    return result == null ? EmojiFileType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   *文件类型
   * </pre>
   *
   * <code>EmojiFileType fileType = 15;</code>
   */
  private void setFileTypeValue(int value) {
      // Any int is accepted here too, without checking it against EmojiFileType.
      fileType_ = value;
  }
  /**
   * <pre>
   *文件类型
   * </pre>
   *
   * <code>EmojiFileType fileType = 15;</code>
   */
  private void setFileType(EmojiFileType value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fileType_ = value.getNumber();
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Empty strings, zero numbers and default enum values are not written, and a reader gets those
    // same defaults back. After a round trip, an unset field and one set to "" or 0 cannot be told
    // apart.
    if (!packId_.isEmpty()) {
      output.writeString(1, getPackId());
    }
    if (!emojiId_.isEmpty()) {
      output.writeString(2, getEmojiId());
    }
    if (!name_.isEmpty()) {
      output.writeString(3, getName());
    }
    if (!desc_.isEmpty()) {
      output.writeString(4, getDesc());
    }
    if (!author_.isEmpty()) {
      output.writeString(5, getAuthor());
    }
    if (size_ != 0L) {
      // int64 values go out as varints: a small positive value takes 1 byte, larger ones up to 9,
      // and any negative value takes 10.
      output.writeInt64(6, size_);
    }
    if (width_ != 0L) {
      output.writeInt64(7, width_);
    }
    if (height_ != 0L) {
      output.writeInt64(8, height_);
    }
    if (!thumbnailUrl_.isEmpty()) {
      output.writeString(9, getThumbnailUrl());
    }
    if (!url_.isEmpty()) {
      output.writeString(10, getUrl());
    }
    if (sort_ != 0) {
      // A negative int32 is sign-extended to 64 bits on the wire, so sort = -1 costs 10 bytes plus
      // the tag.
      output.writeInt32(11, sort_);
    }
    // status is left out only when it equals the number of EmojiStatus.DEFAULT.
    if (status_ != EmojiStatus.DEFAULT.getNumber()) {
      output.writeEnum(12, status_);
    }
    if (createdAt_ != 0L) {
      output.writeInt64(13, createdAt_);
    }
    if (updateAt_ != 0L) {
      output.writeInt64(14, updateAt_);
    }
    // fileType is left out only when it equals the number of EMOJI_FILE_TYPE_UNDEFINED.
    if (fileType_ != EmojiFileType.EMOJI_FILE_TYPE_UNDEFINED.getNumber()) {
      output.writeEnum(15, fileType_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The result is cached in memoizedSerializedSize, where -1 means not computed yet.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition here must match the one in writeTo, or the computed length and the bytes
    // actually written disagree. For example, packId "ab" adds 1 tag byte + 1 length byte + 2 = 4.
    if (!packId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getPackId());
    }
    if (!emojiId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getEmojiId());
    }
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getName());
    }
    if (!desc_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getDesc());
    }
    if (!author_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getAuthor());
    }
    if (size_ != 0L) {
      // With size_ = -1 this adds 1 tag byte + 10 varint bytes = 11.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(6, size_);
    }
    if (width_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(7, width_);
    }
    if (height_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(8, height_);
    }
    if (!thumbnailUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getThumbnailUrl());
    }
    if (!url_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getUrl());
    }
    if (sort_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(11, sort_);
    }
    if (status_ != EmojiStatus.DEFAULT.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(12, status_);
    }
    if (createdAt_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(13, createdAt_);
    }
    if (updateAt_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(14, updateAt_);
    }
    if (fileType_ != EmojiFileType.EMOJI_FILE_TYPE_UNDEFINED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(15, fileType_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * The builder starts from DEFAULT_INSTANCE, so every field begins at its default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * <pre>
   * 表情信息
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EmojiInfo, Builder> implements
      EmojiInfoOrBuilder {
    /**
     * The builder reads through to instance and copies it before each change.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *表情包ID
     * </pre>
     *
     * <code>string packId = 1;</code>
     */
    public java.lang.String getPackId() {
      return instance.getPackId();
    }
    /**
     * <pre>
     *表情包ID
     * </pre>
     *
     * <code>string packId = 1;</code>
     */
    public com.google.protobuf.ByteString
        getPackIdBytes() {
      return instance.getPackIdBytes();
    }
    /**
     * <pre>
     *表情包ID
     * </pre>
     *
     * <code>string packId = 1;</code>
     */
    public Builder setPackId(
        java.lang.String value) {
      // copyOnWrite runs before every change, so a builder that starts from DEFAULT_INSTANCE or
      // from a built message never alters the shared original.
      copyOnWrite();
      instance.setPackId(value);
      return this;
    }
    /**
     * <pre>
     *表情ID
     * </pre>
     *
     * <code>string emojiId = 2;</code>
     */
    public java.lang.String getEmojiId() {
      return instance.getEmojiId();
    }
    /**
     * <pre>
     *表情ID
     * </pre>
     *
     * <code>string emojiId = 2;</code>
     */
    public com.google.protobuf.ByteString
        getEmojiIdBytes() {
      return instance.getEmojiIdBytes();
    }
    /**
     * <pre>
     *表情ID
     * </pre>
     *
     * <code>string emojiId = 2;</code>
     */
    public Builder setEmojiId(
        java.lang.String value) {
      copyOnWrite();
      instance.setEmojiId(value);
      return this;
    }
    /**
     * <pre>
     *表情名称
     * </pre>
     *
     * <code>string name = 3;</code>
     */
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     *表情名称
     * </pre>
     *
     * <code>string name = 3;</code>
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     *表情名称
     * </pre>
     *
     * <code>string name = 3;</code>
     */
    public Builder setName(
        java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     *描述
     * </pre>
     *
     * <code>string desc = 4;</code>
     */
    public java.lang.String getDesc() {
      return instance.getDesc();
    }
    /**
     * <pre>
     *描述
     * </pre>
     *
     * <code>string desc = 4;</code>
     */
    public com.google.protobuf.ByteString
        getDescBytes() {
      return instance.getDescBytes();
    }
    /**
     * <pre>
     *描述
     * </pre>
     *
     * <code>string desc = 4;</code>
     */
    public Builder setDesc(
        java.lang.String value) {
      copyOnWrite();
      instance.setDesc(value);
      return this;
    }
    /**
     * <pre>
     *作者
     * </pre>
     *
     * <code>string author = 5;</code>
     */
    public java.lang.String getAuthor() {
      return instance.getAuthor();
    }
    /**
     * <pre>
     *作者
     * </pre>
     *
     * <code>string author = 5;</code>
     */
    public com.google.protobuf.ByteString
        getAuthorBytes() {
      return instance.getAuthorBytes();
    }
    /**
     * <pre>
     *作者
     * </pre>
     *
     * <code>string author = 5;</code>
     */
    public Builder setAuthor(
        java.lang.String value) {
      copyOnWrite();
      instance.setAuthor(value);
      return this;
    }
    /**
     * <pre>
     *文件大小
     * </pre>
     *
     * <code>int64 size = 6;</code>
     */
    public long getSize() {
      return instance.getSize();
    }
    /**
     * <pre>
     *文件大小
     * </pre>
     *
     * <code>int64 size = 6;</code>
     */
    public Builder setSize(long value) {
      copyOnWrite();
      instance.setSize(value);
      return this;
    }
    /**
     * <pre>
     *图片宽度
     * </pre>
     *
     * <code>int64 width = 7;</code>
     */
    public long getWidth() {
      return instance.getWidth();
    }
    /**
     * <pre>
     *图片宽度
     * </pre>
     *
     * <code>int64 width = 7;</code>
     */
    public Builder setWidth(long value) {
      copyOnWrite();
      instance.setWidth(value);
      return this;
    }
    /**
     * <pre>
     *图片高度
     * </pre>
     *
     * <code>int64 height = 8;</code>
     */
    public long getHeight() {
      return instance.getHeight();
    }
    /**
     * <pre>
     *图片高度
     * </pre>
     *
     * <code>int64 height = 8;</code>
     */
    public Builder setHeight(long value) {
      copyOnWrite();
      instance.setHeight(value);
      return this;
    }
    /**
     * <pre>
     *缩略图url
     * </pre>
     *
     * <code>string thumbnailUrl = 9;</code>
     */
    public java.lang.String getThumbnailUrl() {
      return instance.getThumbnailUrl();
    }
    /**
     * <pre>
     *缩略图url
     * </pre>
     *
     * <code>string thumbnailUrl = 9;</code>
     */
    public com.google.protobuf.ByteString
        getThumbnailUrlBytes() {
      return instance.getThumbnailUrlBytes();
    }
    /**
     * <pre>
     *缩略图url
     * </pre>
     *
     * <code>string thumbnailUrl = 9;</code>
     */
    public Builder setThumbnailUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setThumbnailUrl(value);
      return this;
    }
    /**
     * <pre>
     *图片url
     * </pre>
     *
     * <code>string url = 10;</code>
     */
    public java.lang.String getUrl() {
      return instance.getUrl();
    }
    /**
     * <pre>
     *图片url
     * </pre>
     *
     * <code>string url = 10;</code>
     */
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * <pre>
     *图片url
     * </pre>
     *
     * <code>string url = 10;</code>
     */
    public Builder setUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    /**
     * <pre>
     *排序序号
     * </pre>
     *
     * <code>int32 sort = 11;</code>
     */
    public int getSort() {
      return instance.getSort();
    }
    /**
     * <pre>
     *排序序号
     * </pre>
     *
     * <code>int32 sort = 11;</code>
     */
    public Builder setSort(int value) {
      copyOnWrite();
      instance.setSort(value);
      return this;
    }
    /**
     * <pre>
     *表情状态
     * </pre>
     *
     * <code>EmojiStatus status = 12;</code>
     */
    public int getStatusValue() {
      return instance.getStatusValue();
    }
    /**
     * <pre>
     *表情状态
     * </pre>
     *
     * <code>EmojiStatus status = 12;</code>
     */
    public Builder setStatusValue(int value) {
      copyOnWrite();
      // The raw value goes in unchecked, so numbers unknown to EmojiStatus can be set and sent.
      instance.setStatusValue(value);
      return this;
    }
    /**
     * <pre>
     *表情状态
     * </pre>
     *
     * <code>EmojiStatus status = 12;</code>
     */
    public EmojiStatus getStatus() {
      return instance.getStatus();
    }
    /**
     * <pre>
     *表情状态
     * </pre>
     *
     * <code>EmojiStatus status = 12;</code>
     */
    public Builder setStatus(EmojiStatus value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 createdAt = 13;</code>
     */
    public long getCreatedAt() {
      return instance.getCreatedAt();
    }
    /**
     * <pre>
     *创建时间
     * </pre>
     *
     * <code>int64 createdAt = 13;</code>
     */
    public Builder setCreatedAt(long value) {
      copyOnWrite();
      instance.setCreatedAt(value);
      return this;
    }
    /**
     * <pre>
     *最后修改时间
     * </pre>
     *
     * <code>int64 updateAt = 14;</code>
     */
    public long getUpdateAt() {
      return instance.getUpdateAt();
    }
    /**
     * <pre>
     *最后修改时间
     * </pre>
     *
     * <code>int64 updateAt = 14;</code>
     */
    public Builder setUpdateAt(long value) {
      copyOnWrite();
      instance.setUpdateAt(value);
      return this;
    }
    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>EmojiFileType fileType = 15;</code>
     */
    public int getFileTypeValue() {
      return instance.getFileTypeValue();
    }
    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>EmojiFileType fileType = 15;</code>
     */
    public Builder setFileTypeValue(int value) {
      copyOnWrite();
      instance.setFileTypeValue(value);
      return this;
    }
    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>EmojiFileType fileType = 15;</code>
     */
    public EmojiFileType getFileType() {
      return instance.getFileType();
    }
    /**
     * <pre>
     *文件类型
     * </pre>
     *
     * <code>EmojiFileType fileType = 15;</code>
     */
    public Builder setFileType(EmojiFileType value) {
      copyOnWrite();
      instance.setFileType(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      // dynamicMethod is the single entry point the protobuf lite runtime calls to create, merge,
      // parse and look up the parser.
      case NEW_MUTABLE_INSTANCE: {
        return new com.jalvivio.emoji.EmojiInfo();
      }
      case IS_INITIALIZED: {
        // A non-null result means initialized. This message has no required fields, so it always
        // counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        com.jalvivio.emoji.EmojiInfo other = (com.jalvivio.emoji.EmojiInfo) arg1;
        // Merge rule: a nonempty value in other replaces this one, and an empty one leaves this
        // one untouched. With this.name "a", merging other.name "" keeps "a", while merging "b"
        // gives "b". Merging can never clear a string back to "".
        packId_ = visitor.visitString(
            !packId_.isEmpty(), packId_,
            !other.packId_.isEmpty(), other.packId_);
        emojiId_ = visitor.visitString(
            !emojiId_.isEmpty(), emojiId_,
            !other.emojiId_.isEmpty(), other.emojiId_);
        name_ = visitor.visitString(
            !name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        desc_ = visitor.visitString(
            !desc_.isEmpty(), desc_,
            !other.desc_.isEmpty(), other.desc_);
        author_ = visitor.visitString(
            !author_.isEmpty(), author_,
            !other.author_.isEmpty(), other.author_);
        // For numbers, 0 counts as unset in the same way, so merging cannot reset size, width,
        // height or the timestamps back to 0.
        size_ = visitor.visitLong(
            size_ != 0L, size_,
            other.size_ != 0L, other.size_);
        width_ = visitor.visitLong(
            width_ != 0L, width_,
            other.width_ != 0L, other.width_);
        height_ = visitor.visitLong(
            height_ != 0L, height_,
            other.height_ != 0L, other.height_);
        thumbnailUrl_ = visitor.visitString(
            !thumbnailUrl_.isEmpty(), thumbnailUrl_,
            !other.thumbnailUrl_.isEmpty(), other.thumbnailUrl_);
        url_ = visitor.visitString(
            !url_.isEmpty(), url_,
            !other.url_.isEmpty(), other.url_);
        sort_ = visitor.visitInt(
            sort_ != 0, sort_,
            other.sort_ != 0, other.sort_);
        status_ = visitor.visitInt(
            status_ != 0, status_,
            other.status_ != 0, other.status_);
        createdAt_ = visitor.visitLong(
            createdAt_ != 0L, createdAt_,
            other.createdAt_ != 0L, other.createdAt_);
        updateAt_ = visitor.visitLong(
            updateAt_ != 0L, updateAt_,
            other.updateAt_ != 0L, other.updateAt_);
        fileType_ = visitor.visitInt(
            fileType_ != 0, fileType_,
            other.fileType_ != 0, other.fileType_);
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
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input. Otherwise a tag is the field number shifted left
            // 3, plus the wire type. Field 1 as a string is (1<<3)|2 = 10, field 6 as a varint is
            // (6<<3)|0 = 48, and field 15 is (15<<3)|0 = 120.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // skipField passes over fields this message does not know, so input with extra
                // fields still parses. It returns false on an end-group tag, which ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8.
                // If the same tag appears twice, the later value replaces the earlier one.
                java.lang.String s = input.readStringRequireUtf8();

                packId_ = s;
                break;
              }
              case 18: {
                java.lang.String s = input.readStringRequireUtf8();

                emojiId_ = s;
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
              case 34: {
                java.lang.String s = input.readStringRequireUtf8();

                desc_ = s;
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                author_ = s;
                break;
              }
              case 48: {

                // Numbers are stored as read, with no range check.
                size_ = input.readInt64();
                break;
              }
              case 56: {

                width_ = input.readInt64();
                break;
              }
              case 64: {

                height_ = input.readInt64();
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                thumbnailUrl_ = s;
                break;
              }
              case 82: {
                java.lang.String s = input.readStringRequireUtf8();

                url_ = s;
                break;
              }
              case 88: {

                sort_ = input.readInt32();
                break;
              }
              case 96: {
                // The raw number is stored even when EmojiStatus has no constant for it, so an
                // unknown status survives a parse and rewrite unchanged. getStatus then reports
                // UNRECOGNIZED.
                int rawValue = input.readEnum();

                status_ = rawValue;
                break;
              }
              case 104: {

                createdAt_ = input.readInt64();
                break;
              }
              case 112: {

                updateAt_ = input.readInt64();
                break;
              }
              case 120: {
                int rawValue = input.readEnum();

                fileType_ = rawValue;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // On a parse error, the fields read so far stay in this instance, which the exception
          // carries as the unfinished message. The exception is wrapped because dynamicMethod
          // declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain I/O failures are first turned into InvalidProtocolBufferException, so callers
          // see one exception type for both kinds of failure.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
        }
        // The parsed data lives in this instance. The DEFAULT_INSTANCE returned after the switch
        // is only a placeholder result.
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, and the second null check under the lock
        // keeps two threads from each creating a parser.
        if (PARSER == null) {    synchronized (com.jalvivio.emoji.EmojiInfo.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<EmojiInfo>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }

  private static final com.jalvivio.emoji.EmojiInfo DEFAULT_INSTANCE;
  static {
    // makeImmutable runs inside the static block, which finishes before any caller can reach
    // DEFAULT_INSTANCE.
    DEFAULT_INSTANCE = new EmojiInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.jalvivio.emoji.EmojiInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<EmojiInfo> PARSER;

  public static com.google.protobuf.Parser<EmojiInfo> parser() {
    // This goes through GET_PARSER, which creates the parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
