package com.jalvivio.chat.grpc;

/**
 * <pre>
 * 语音识别请求.
 * </pre>
 */
public final class SpeechRecognitionRequest extends
    com.google.protobuf.GeneratedMessageLite<
        SpeechRecognitionRequest, SpeechRecognitionRequest.Builder> implements
    SpeechRecognitionRequestOrBuilder {
  /**
   * Every reference field starts non-null so writeTo and getSerializedSize can call isEmpty
   * without null checks. fileFormat_ starts at 0, which is MP3.
   */
  private SpeechRecognitionRequest() {
    datum_ = com.google.protobuf.ByteString.EMPTY;
    auf_ = "";
    aue_ = "";
    scene_ = "";
  }

  public static final int DATUM_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString datum_;
  /**
   * <pre>
   * 音频文件数据.
   * </pre>
   *
   * <code>bytes datum = 1;</code>
   * @return The datum.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getDatum() {
    return datum_;
  }
  /**
   * <pre>
   * 音频文件数据.
   * </pre>
   *
   * <code>bytes datum = 1;</code>
   * @param value The datum to set.
   */
  private void setDatum(com.google.protobuf.ByteString value) {
    // Null is rejected so the no-null rule that serialization relies on holds. Clearing uses
    // clearDatum instead.
    if (value == null) {
      throw new NullPointerException();
    }

    datum_ = value;
  }
  /**
   * <pre>
   * 音频文件数据.
   * </pre>
   *
   * <code>bytes datum = 1;</code>
   */
  private void clearDatum() {

    // Resets to the default instance's value, the empty ByteString, so the field is left out of
    // the output again.
    datum_ = getDefaultInstance().getDatum();
  }

  public static final int AUF_FIELD_NUMBER = 2;
  private java.lang.String auf_;
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @return The auf.
   */
  @java.lang.Override
  public java.lang.String getAuf() {
    return auf_;
  }
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @return The bytes for auf.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAufBytes() {
    // Encodes again on every call and returns a new ByteString each time. Callers in a loop should
    // keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(auf_);
  }
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @param value The auf to set.
   */
  private void setAuf(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    auf_ = value;
  }
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   */
  private void clearAuf() {

    auf_ = getDefaultInstance().getAuf();
  }
  /**
   * <pre>
   * 音频采样率.
   * </pre>
   *
   * <code>string auf = 2;</code>
   * @param value The bytes for auf to set.
   */
  private void setAufBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Malformed UTF-8 is rejected here, before conversion, so the stored string matches the given
    // bytes.
    checkByteStringIsUtf8(value);
    auf_ = value.toStringUtf8();

  }

  public static final int AUE_FIELD_NUMBER = 3;
  private java.lang.String aue_;
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @return The aue.
   */
  @java.lang.Override
  public java.lang.String getAue() {
    return aue_;
  }
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @return The bytes for aue.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAueBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(aue_);
  }
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @param value The aue to set.
   */
  private void setAue(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    aue_ = value;
  }
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   */
  private void clearAue() {

    aue_ = getDefaultInstance().getAue();
  }
  /**
   * <pre>
   * 音频压缩格式.
   * </pre>
   *
   * <code>string aue = 3;</code>
   * @param value The bytes for aue to set.
   */
  private void setAueBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    aue_ = value.toStringUtf8();

  }

  public static final int SCENE_FIELD_NUMBER = 4;
  private java.lang.String scene_;
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @return The scene.
   */
  @java.lang.Override
  public java.lang.String getScene() {
    return scene_;
  }
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @return The bytes for scene.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSceneBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(scene_);
  }
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @param value The scene to set.
   */
  private void setScene(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    scene_ = value;
  }
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   */
  private void clearScene() {

    scene_ = getDefaultInstance().getScene();
  }
  /**
   * <pre>
   * 引擎类型.
   * </pre>
   *
   * <code>string scene = 4;</code>
   * @param value The bytes for scene to set.
   */
  private void setSceneBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    scene_ = value.toStringUtf8();

  }

  public static final int FILE_FORMAT_FIELD_NUMBER = 5;
  private int fileFormat_;
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @return The enum numeric value on the wire for fileFormat.
   */
  @java.lang.Override
  public int getFileFormatValue() {
    return fileFormat_;
  }
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @return The fileFormat.
   */
  @java.lang.Override
  public FileFormat getFileFormat() {
    // A number with no constant, for example 7, maps to UNRECOGNIZED rather than null. The caller
    // never has to check for null.
    FileFormat result = FileFormat.forNumber(fileFormat_);
    return result == null ? FileFormat.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @param value The enum numeric value on the wire for fileFormat to set.
   */
  private void setFileFormatValue(int value) {
      // Any int is accepted, including numbers with no FileFormat constant. It is stored and
      // serialized unchanged.
      fileFormat_ = value;
  }
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   * @param value The fileFormat to set.
   */
  private void setFileFormat(FileFormat value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Only the number is stored. A later read goes back through forNumber.
    fileFormat_ = value.getNumber();
  }
  /**
   * <pre>
   * 文件类型.
   * </pre>
   *
   * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
   */
  private void clearFileFormat() {
    fileFormat_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A field equal to its default (empty bytes, empty string or MP3) is not written, and a reader
    // gets the same default back. Fields go out in ascending field-number order.
    if (!datum_.isEmpty()) {
      output.writeBytes(1, datum_);
    }
    if (!auf_.isEmpty()) {
      output.writeString(2, getAuf());
    }
    if (!aue_.isEmpty()) {
      output.writeString(3, getAue());
    }
    if (!scene_.isEmpty()) {
      output.writeString(4, getScene());
    }
    // MP3 is number 0, the default, so a request for MP3 puts no bytes on the wire for this field.
    if (fileFormat_ != FileFormat.MP3.getNumber()) {
      output.writeEnum(5, fileFormat_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet. Caching is sound only because a built message
    // never changes; builder setters copy before writing. The conditions below must match writeTo
    // exactly, or the reported size will differ from the bytes written.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!datum_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, datum_);
    }
    if (!auf_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getAuf());
    }
    if (!aue_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getAue());
    }
    if (!scene_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getScene());
    }
    if (fileFormat_ != FileFormat.MP3.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(5, fileFormat_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static SpeechRecognitionRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SpeechRecognitionRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SpeechRecognitionRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SpeechRecognitionRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SpeechRecognitionRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SpeechRecognitionRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SpeechRecognitionRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SpeechRecognitionRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SpeechRecognitionRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SpeechRecognitionRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Builders start from a copy of the default instance, so every field begins at its default.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Fields that hold their default in prototype are not copied over.
   */
  public static Builder newBuilder(SpeechRecognitionRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 语音识别请求.
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SpeechRecognitionRequest, Builder> implements
      SpeechRecognitionRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.SpeechRecognitionRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 音频文件数据.
     * </pre>
     *
     * <code>bytes datum = 1;</code>
     * @return The datum.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getDatum() {
      return instance.getDatum();
    }
    /**
     * <pre>
     * 音频文件数据.
     * </pre>
     *
     * <code>bytes datum = 1;</code>
     * @param value The datum to set.
     * @return This builder for chaining.
     */
    public Builder setDatum(com.google.protobuf.ByteString value) {
      // The shared instance is copied before its first change, so messages already returned by
      // build() keep their values.
      copyOnWrite();
      instance.setDatum(value);
      return this;
    }
    /**
     * <pre>
     * 音频文件数据.
     * </pre>
     *
     * <code>bytes datum = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDatum() {
      copyOnWrite();
      instance.clearDatum();
      return this;
    }

    /**
     * <pre>
     * 音频采样率.
     * </pre>
     *
     * <code>string auf = 2;</code>
     * @return The auf.
     */
    @java.lang.Override
    public java.lang.String getAuf() {
      return instance.getAuf();
    }
    /**
     * <pre>
     * 音频采样率.
     * </pre>
     *
     * <code>string auf = 2;</code>
     * @return The bytes for auf.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAufBytes() {
      return instance.getAufBytes();
    }
    /**
     * <pre>
     * 音频采样率.
     * </pre>
     *
     * <code>string auf = 2;</code>
     * @param value The auf to set.
     * @return This builder for chaining.
     */
    public Builder setAuf(
        java.lang.String value) {
      copyOnWrite();
      instance.setAuf(value);
      return this;
    }
    /**
     * <pre>
     * 音频采样率.
     * </pre>
     *
     * <code>string auf = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAuf() {
      copyOnWrite();
      instance.clearAuf();
      return this;
    }
    /**
     * <pre>
     * 音频采样率.
     * </pre>
     *
     * <code>string auf = 2;</code>
     * @param value The bytes for auf to set.
     * @return This builder for chaining.
     */
    public Builder setAufBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAufBytes(value);
      return this;
    }

    /**
     * <pre>
     * 音频压缩格式.
     * </pre>
     *
     * <code>string aue = 3;</code>
     * @return The aue.
     */
    @java.lang.Override
    public java.lang.String getAue() {
      return instance.getAue();
    }
    /**
     * <pre>
     * 音频压缩格式.
     * </pre>
     *
     * <code>string aue = 3;</code>
     * @return The bytes for aue.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAueBytes() {
      return instance.getAueBytes();
    }
    /**
     * <pre>
     * 音频压缩格式.
     * </pre>
     *
     * <code>string aue = 3;</code>
     * @param value The aue to set.
     * @return This builder for chaining.
     */
    public Builder setAue(
        java.lang.String value) {
      copyOnWrite();
      instance.setAue(value);
      return this;
    }
    /**
     * <pre>
     * 音频压缩格式.
     * </pre>
     *
     * <code>string aue = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAue() {
      copyOnWrite();
      instance.clearAue();
      return this;
    }
    /**
     * <pre>
     * 音频压缩格式.
     * </pre>
     *
     * <code>string aue = 3;</code>
     * @param value The bytes for aue to set.
     * @return This builder for chaining.
     */
    public Builder setAueBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAueBytes(value);
      return this;
    }

    /**
     * <pre>
     * 引擎类型.
     * </pre>
     *
     * <code>string scene = 4;</code>
     * @return The scene.
     */
    @java.lang.Override
    public java.lang.String getScene() {
      return instance.getScene();
    }
    /**
     * <pre>
     * 引擎类型.
     * </pre>
     *
     * <code>string scene = 4;</code>
     * @return The bytes for scene.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSceneBytes() {
      return instance.getSceneBytes();
    }
    /**
     * <pre>
     * 引擎类型.
     * </pre>
     *
     * <code>string scene = 4;</code>
     * @param value The scene to set.
     * @return This builder for chaining.
     */
    public Builder setScene(
        java.lang.String value) {
      copyOnWrite();
      instance.setScene(value);
      return this;
    }
    /**
     * <pre>
     * 引擎类型.
     * </pre>
     *
     * <code>string scene = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearScene() {
      copyOnWrite();
      instance.clearScene();
      return this;
    }
    /**
     * <pre>
     * 引擎类型.
     * </pre>
     *
     * <code>string scene = 4;</code>
     * @param value The bytes for scene to set.
     * @return This builder for chaining.
     */
    public Builder setSceneBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSceneBytes(value);
      return this;
    }

    /**
     * <pre>
     * 文件类型.
     * </pre>
     *
     * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
     * @return The enum numeric value on the wire for fileFormat.
     */
    @java.lang.Override
    public int getFileFormatValue() {
      return instance.getFileFormatValue();
    }
    /**
     * <pre>
     * 文件类型.
     * </pre>
     *
     * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
     * @param value The enum numeric value on the wire for fileFormat to set.
     * @return This builder for chaining.
     */
    public Builder setFileFormatValue(int value) {
      copyOnWrite();
      instance.setFileFormatValue(value);
      return this;
    }
    /**
     * <pre>
     * 文件类型.
     * </pre>
     *
     * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
     * @return The fileFormat.
     */
    @java.lang.Override
    public FileFormat getFileFormat() {
      return instance.getFileFormat();
    }
    /**
     * <pre>
     * 文件类型.
     * </pre>
     *
     * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
     * @param value The fileFormat to set.
     * @return This builder for chaining.
     */
    public Builder setFileFormat(FileFormat value) {
      copyOnWrite();
      instance.setFileFormat(value);
      return this;
    }
    /**
     * <pre>
     * 文件类型.
     * </pre>
     *
     * <code>SpeechRecognitionRequest.FileFormat file_format = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearFileFormat() {
      copyOnWrite();
      instance.clearFileFormat();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SpeechRecognitionRequest();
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
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        SpeechRecognitionRequest other = (SpeechRecognitionRequest) arg1;
        // Each field is merged using "differs from the default" as its presence flag. A default
        // value in other never overwrites a set value here.
        datum_ = visitor.visitByteString(datum_ != com.google.protobuf.ByteString.EMPTY, datum_,
            other.datum_ != com.google.protobuf.ByteString.EMPTY, other.datum_);
        auf_ = visitor.visitString(!auf_.isEmpty(), auf_,
            !other.auf_.isEmpty(), other.auf_);
        aue_ = visitor.visitString(!aue_.isEmpty(), aue_,
            !other.aue_.isEmpty(), other.aue_);
        scene_ = visitor.visitString(!scene_.isEmpty(), scene_,
            !other.scene_.isEmpty(), other.scene_);
        fileFormat_ = visitor.visitInt(fileFormat_ != 0, fileFormat_,
            other.fileFormat_ != 0, other.fileFormat_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number times 8 plus the wire type. For example, 10 = 1*8+2
            // (length-delimited datum) and 40 = 5*8+0 (varint file_format). readTag returns 0 at
            // end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                datum_ = input.readBytes();
                break;
              }
              case 18: {
                // Invalid UTF-8 fails the parse here instead of being replaced.
                auf_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                aue_ = input.readStringRequireUtf8();
                break;
              }
              case 34: {
                scene_ = input.readStringRequireUtf8();
                break;
              }
              case 40: {
                // The raw number is kept even if FileFormat has no constant for it. getFileFormat
                // then reports UNRECOGNIZED and getFileFormatValue returns the number.
                fileFormat_ = input.readEnum();
                break;
              }
              default: {
                // Unknown fields are skipped; stop when the field can't be skipped.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The checked exception is wrapped because dynamicMethod cannot throw it. It carries
          // this partly filled message so a caller can see what was read.
          throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new java.lang.RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished stream merge falls through to here and returns the default instance. The
        // parsed fields stay in this object.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so only one parser is built even under
        // concurrent first calls.
        com.google.protobuf.Parser<SpeechRecognitionRequest> parser = PARSER;
        if (parser == null) {
          synchronized (SpeechRecognitionRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SpeechRecognitionRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for operation kinds this switch does not handle.
    throw new UnsupportedOperationException();
  }

  /**
   * <pre>
   * 文件类型.
   * </pre>
   */
  public enum FileFormat
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>MP3 = 0;</code>
     */
    MP3(0),
    /**
     * <code>WAV = 1;</code>
     */
    WAV(1),
    /**
     * Stands for numbers that have no constant here. forNumber never returns it, and it is never
     * stored from a parse.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>MP3 = 0;</code>
     */
    public static final int MP3_VALUE = 0;
    /**
     * <code>WAV = 1;</code>
     */
    public static final int WAV_VALUE = 1;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static FileFormat valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for a number with no constant. getFileFormat turns that null into UNRECOGNIZED.
     */
    public static FileFormat forNumber(int value) {
      switch (value) {
        case 0: return MP3;
        case 1: return WAV;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<FileFormat>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        FileFormat> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<FileFormat>() {
            @java.lang.Override
            public FileFormat findValueByNumber(int number) {
              return FileFormat.forNumber(number);
            }
          };


    private final int value;

    private FileFormat(int value) {
      this.value = value;
    }
  }


  /**
   * Shared immutable instance with every field at its default. The clear methods and newBuilder
   * start from it, so it must never change after the static block below.
   */
  private static final com.jalvivio.chat.grpc.SpeechRecognitionRequest DEFAULT_INSTANCE =
      new SpeechRecognitionRequest();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.jalvivio.chat.grpc.SpeechRecognitionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so a parser published in GET_PARSER is seen fully built by other threads.
   */
  private static volatile com.google.protobuf.Parser<SpeechRecognitionRequest> PARSER;

  public static com.google.protobuf.Parser<SpeechRecognitionRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
