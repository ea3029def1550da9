/*
 * Holds one response made of an encryption result, a cellphone string, a nonce, a timestamp, an
 * app id and a template id, as a protobuf-lite message that callers read through getters and
 * change only through the nested Builder. Each Builder setter calls copyOnWrite and then a private
 * setter on its wrapped instance, so a message already handed out is not changed by later builder
 * calls. writeTo and getSerializedSize emit only the fields that differ from their defaults, and
 * the computed size is cached. The static parseFrom methods reach the MERGE_FROM_STREAM case of
 * dynamicMethod, which fills a new instance field by field from wire tags, and the immutable
 * DEFAULT_INSTANCE is the shared starting point for parsing, builders and clear methods.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code EncryptionParametersResponse}
 */
public  final class EncryptionParametersResponse extends
        GeneratedMessageLite<
                EncryptionParametersResponse, EncryptionParametersResponse.Builder> implements
        // @@protoc_insertion_point(message_implements:EncryptionParametersResponse)
        EncryptionParametersResponseOrBuilder {
  /**
   * Every string field starts as "" and is never null afterwards, because the string setters throw
   * on null. The isEmpty calls in writeTo, getSerializedSize and VISIT rely on this.
   */
  private EncryptionParametersResponse() {
      encryptionResult_ = "";
      cellphone_ = "";
      appId_ = "";
      templateId_ = "";
   }
  public static final int ENCRYPTION_RESULT_FIELD_NUMBER = 1;
  /**
   * Holds field 1, and "" means unset. Field 2 and fields 5 and 6 follow the same pattern with
   * their own numbers.
   */
  private String encryptionResult_;
  /**
   * <code>string encryptionResult = 1;</code>
   */

  public String getEncryptionResult() {
    return encryptionResult_;
  }
  /**
   * <code>string encryptionResult = 1;</code>
   */
  
  public com.google.protobuf.ByteString
      getEncryptionResultBytes() {
    // Encodes the stored String as UTF-8 on each call, so each call builds a new ByteString rather
    // than returning a cached one.
    return com.google.protobuf.ByteString.copyFromUtf8(encryptionResult_);
  }
  /**
   * <code>string encryptionResult = 1;</code>
   */
  private void setEncryptionResult(
      String value) {
    // Rejects null so that the non-null rule the isEmpty checks depend on holds after any set.
    if (value == null) {
    throw new NullPointerException();
  }
  
    encryptionResult_ = value;
  }
  /**
   * <code>string encryptionResult = 1;</code>
   */
  private void clearEncryptionResult() {
    
    // Resets the field to the value in the frozen default instance, which the private constructor
    // set to "".
    encryptionResult_ = getDefaultInstance().getEncryptionResult();
  }
  /**
   * <code>string encryptionResult = 1;</code>
   */
  private void setEncryptionResultBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Checks that the bytes are valid UTF-8 before decoding them, so the stored String converts back
  // to the same bytes through getEncryptionResultBytes.
  checkByteStringIsUtf8(value);
    
    encryptionResult_ = value.toStringUtf8();
  }

  public static final int CELLPHONE_FIELD_NUMBER = 2;
  private String cellphone_;
  /**
   * <code>string cellphone = 2;</code>
   */

  public String getCellphone() {
    return cellphone_;
  }
  /**
   * <code>string cellphone = 2;</code>
   */
  
  public com.google.protobuf.ByteString
      getCellphoneBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cellphone_);
  }
  /**
   * <code>string cellphone = 2;</code>
   */
  private void setCellphone(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    cellphone_ = value;
  }
  /**
   * <code>string cellphone = 2;</code>
   */
  private void clearCellphone() {
    
    cellphone_ = getDefaultInstance().getCellphone();
  }
  /**
   * <code>string cellphone = 2;</code>
   */
  private void setCellphoneBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    cellphone_ = value.toStringUtf8();
  }

  public static final int NONCE_FIELD_NUMBER = 3;
  /**
   * Zero is the default and counts as unset, so a nonce explicitly set to 0 is not sent and reads
   * back as 0 after a round trip.
   */
  private long nonce_;
  /**
   * <code>int64 nonce = 3;</code>
   */

  public long getNonce() {
    return nonce_;
  }
  /**
   * <code>int64 nonce = 3;</code>
   */
  private void setNonce(long value) {
    
    nonce_ = value;
  }
  /**
   * <code>int64 nonce = 3;</code>
   */
  private void clearNonce() {
    
    // Clearing to 0L makes the field indistinguishable from one that was never set, because
    // writeTo omits zero.
    nonce_ = 0L;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  /**
   * Shares the zero-means-unset rule of nonce_ and is encoded the same way as field 4.
   */
  private long timestamp_;
  /**
   * <code>int64 timestamp = 4;</code>
   */

  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>int64 timestamp = 4;</code>
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  /**
   * <code>int64 timestamp = 4;</code>
   */
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static final int APP_ID_FIELD_NUMBER = 5;
  private String appId_;
  /**
   * <code>string appId = 5;</code>
   */

  public String getAppId() {
    return appId_;
  }
  /**
   * <code>string appId = 5;</code>
   */
  
  public com.google.protobuf.ByteString
      getAppIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(appId_);
  }
  /**
   * <code>string appId = 5;</code>
   */
  private void setAppId(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    appId_ = value;
  }
  /**
   * <code>string appId = 5;</code>
   */
  private void clearAppId() {
    
    appId_ = getDefaultInstance().getAppId();
  }
  /**
   * <code>string appId = 5;</code>
   */
  private void setAppIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    appId_ = value.toStringUtf8();
  }

  public static final int TEMPLATE_ID_FIELD_NUMBER = 6;
  private String templateId_;
  /**
   * <code>string templateId = 6;</code>
   */

  public String getTemplateId() {
    return templateId_;
  }
  /**
   * <code>string templateId = 6;</code>
   */
  
  public com.google.protobuf.ByteString
      getTemplateIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(templateId_);
  }
  /**
   * <code>string templateId = 6;</code>
   */
  private void setTemplateId(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    templateId_ = value;
  }
  /**
   * <code>string templateId = 6;</code>
   */
  private void clearTemplateId() {
    
    templateId_ = getDefaultInstance().getTemplateId();
  }
  /**
   * <code>string templateId = 6;</code>
   */
  private void setTemplateIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    templateId_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Writes fields in ascending field-number order and skips each field that is at its default.
    // For example, a message with only nonce 5 set writes just field 3.
    if (!encryptionResult_.isEmpty()) {
      output.writeString(1, getEncryptionResult());
    }
    if (!cellphone_.isEmpty()) {
      output.writeString(2, getCellphone());
    }
    // A negative nonce is still written, because only exactly 0L is skipped. As a varint, a
    // negative int64 takes ten bytes plus the tag byte.
    if (nonce_ != 0L) {
      output.writeInt64(3, nonce_);
    }
    if (timestamp_ != 0L) {
      output.writeInt64(4, timestamp_);
    }
    if (!appId_.isEmpty()) {
      output.writeString(5, getAppId());
    }
    if (!templateId_.isEmpty()) {
      output.writeString(6, getTemplateId());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first computation and is then cached. This is correct
    // only because a message's fields are not changed after it is handed out: its setters are
    // private and builders copy before writing.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Worked example: encryptionResult "abc" costs 1 tag byte plus 1 length byte plus 3 data
    // bytes, which is 5. A nonce of 300 costs 1 tag byte plus 2 varint bytes, which is 3. The
    // total is 8.
    size = 0;
    if (!encryptionResult_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getEncryptionResult());
    }
    if (!cellphone_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getCellphone());
    }
    if (nonce_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(3, nonce_);
    }
    if (timestamp_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(4, timestamp_);
    }
    if (!appId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getAppId());
    }
    if (!templateId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getTemplateId());
    }
    // The cached value is returned on later calls without looking at the fields again.
    memoizedSerializedSize = size;
    return size;
  }

  public static EncryptionParametersResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the input and DEFAULT_INSTANCE to the library, which builds a
    // fresh instance through dynamicMethod. Malformed input surfaces as
    // InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EncryptionParametersResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptionParametersResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EncryptionParametersResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptionParametersResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EncryptionParametersResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptionParametersResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages
    // written one after another on the same stream can be read in turn.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptionParametersResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptionParametersResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EncryptionParametersResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Builder newBuilder() {
    // Starts from all defaults. The overload below merges the prototype's fields in, so each of
    // its non-default fields replaces the default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EncryptionParametersResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code EncryptionParametersResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EncryptionParametersResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:EncryptionParametersResponse)
      EncryptionParametersResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.EncryptionParametersResponse.newBuilder()
    private Builder() {
      // The builder first wraps the shared default instance. The copyOnWrite call in each setter
      // switches it to its own mutable copy before any field changes, so DEFAULT_INSTANCE is never
      // written.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string encryptionResult = 1;</code>
     */
    
    public String getEncryptionResult() {
      // Builder getters read the builder's current instance, so they show the values set so far.
      return instance.getEncryptionResult();
    }
    /**
     * <code>string encryptionResult = 1;</code>
     */
    
    public com.google.protobuf.ByteString
        getEncryptionResultBytes() {
      return instance.getEncryptionResultBytes();
    }
    /**
     * <code>string encryptionResult = 1;</code>
     */
    public Builder setEncryptionResult(
        String value) {
      // copyOnWrite must come before the private setter. Calling the setter alone could change an
      // instance already returned from build or shared as the default.
      copyOnWrite();
      instance.setEncryptionResult(value);
      return this;
    }
    /**
     * <code>string encryptionResult = 1;</code>
     */
    public Builder clearEncryptionResult() {
      copyOnWrite();
      instance.clearEncryptionResult();
      return this;
    }
    /**
     * <code>string encryptionResult = 1;</code>
     */
    public Builder setEncryptionResultBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEncryptionResultBytes(value);
      return this;
    }

    /**
     * <code>string cellphone = 2;</code>
     */
    
    public String getCellphone() {
      return instance.getCellphone();
    }
    /**
     * <code>string cellphone = 2;</code>
     */
    
    public com.google.protobuf.ByteString
        getCellphoneBytes() {
      return instance.getCellphoneBytes();
    }
    /**
     * <code>string cellphone = 2;</code>
     */
    public Builder setCellphone(
        String value) {
      copyOnWrite();
      instance.setCellphone(value);
      return this;
    }
    /**
     * <code>string cellphone = 2;</code>
     */
    public Builder clearCellphone() {
      copyOnWrite();
      instance.clearCellphone();
      return this;
    }
    /**
     * <code>string cellphone = 2;</code>
     */
    public Builder setCellphoneBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCellphoneBytes(value);
      return this;
    }

    /**
     * <code>int64 nonce = 3;</code>
     */
    
    public long getNonce() {
      return instance.getNonce();
    }
    /**
     * <code>int64 nonce = 3;</code>
     */
    public Builder setNonce(long value) {
      // Any long is accepted, including 0, which then behaves exactly like clearNonce once
      // serialized.
      copyOnWrite();
      instance.setNonce(value);
      return this;
    }
    /**
     * <code>int64 nonce = 3;</code>
     */
    public Builder clearNonce() {
      copyOnWrite();
      instance.clearNonce();
      return this;
    }

    /**
     * <code>int64 timestamp = 4;</code>
     */
    
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>int64 timestamp = 4;</code>
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>int64 timestamp = 4;</code>
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>string appId = 5;</code>
     */
    
    public String getAppId() {
      return instance.getAppId();
    }
    /**
     * <code>string appId = 5;</code>
     */
    
    public com.google.protobuf.ByteString
        getAppIdBytes() {
      return instance.getAppIdBytes();
    }
    /**
     * <code>string appId = 5;</code>
     */
    public Builder setAppId(
        String value) {
      copyOnWrite();
      instance.setAppId(value);
      return this;
    }
    /**
     * <code>string appId = 5;</code>
     */
    public Builder clearAppId() {
      copyOnWrite();
      instance.clearAppId();
      return this;
    }
    /**
     * <code>string appId = 5;</code>
     */
    public Builder setAppIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAppIdBytes(value);
      return this;
    }

    /**
     * <code>string templateId = 6;</code>
     */
    
    public String getTemplateId() {
      return instance.getTemplateId();
    }
    /**
     * <code>string templateId = 6;</code>
     */
    
    public com.google.protobuf.ByteString
        getTemplateIdBytes() {
      return instance.getTemplateIdBytes();
    }
    /**
     * <code>string templateId = 6;</code>
     */
    public Builder setTemplateId(
        String value) {
      copyOnWrite();
      instance.setTemplateId(value);
      return this;
    }
    /**
     * <code>string templateId = 6;</code>
     */
    public Builder clearTemplateId() {
      copyOnWrite();
      instance.clearTemplateId();
      return this;
    }
    /**
     * <code>string templateId = 6;</code>
     */
    public Builder setTemplateIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTemplateIdBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:EncryptionParametersResponse)
  }
  
  
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Gives a fresh instance with every field at its default. copyOnWrite and the parser use
        // it as their mutable target.
        return new EncryptionParametersResponse();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. The message declares no required
        // fields, so every instance passes.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Returns null because there is nothing to freeze: every field is a String or a long.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // VISIT combines this message with arg1 one field at a time. For each field, the visitor
        // receives whether each side is set (non-empty string or non-zero long) along with both
        // values, and it returns the value to keep.
        Visitor visitor = (Visitor) arg0;
        EncryptionParametersResponse other = (EncryptionParametersResponse) arg1;
        encryptionResult_= visitor.visitString(
            !encryptionResult_.isEmpty(), encryptionResult_,
            !other.encryptionResult_.isEmpty(), other.encryptionResult_);
        cellphone_= visitor.visitString(
            !cellphone_.isEmpty(), cellphone_,
            !other.cellphone_.isEmpty(), other.cellphone_);
        // Under a merge, a set value in other replaces this one and an unset value leaves this one
        // in place. For example, this nonce 7 with other nonce 0 keeps 7, while other nonce 9
        // gives 9.
        nonce_ = visitor.visitLong(nonce_ != 0L, nonce_,
            other.nonce_ != 0L, other.nonce_);
        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
        appId_= visitor.visitString(
            !appId_.isEmpty(), appId_,
            !other.appId_.isEmpty(), other.appId_);
        templateId_= visitor.visitString(
            !templateId_.isEmpty(), templateId_,
            !other.templateId_.isEmpty(), other.templateId_);
        if (visitor == MergeFromVisitor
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
            // readTag returns the field number shifted left by three and ORed with the wire type,
            // and it returns 0 at the end of input. So 10 is field 1 with wire type 2 (a
            // length-delimited string), and 24 is field 3 with wire type 0 (a varint).
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Tags that match no case are skipped, so input with extra fields still parses.
                // skipField returns false on an end-group tag, which ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 fails on invalid UTF-8, which applies to parsed input the
                // same rule that setEncryptionResultBytes enforces.
                String s = input.readStringRequireUtf8();
                
                encryptionResult_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();
                
                cellphone_ = s;
                break;
              }
              case 24: {

                // Each case assigns rather than appends, so if a field appears more than once in
                // the input, its last occurrence wins.
                nonce_ = input.readInt64();
                break;
              }
              case 32: {

                timestamp_ = input.readInt64();
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();
                
                appId_ = s;
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();
                
                templateId_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so parse errors travel wrapped in
          // RuntimeException. setUnfinishedMessage attaches this instance with the fields read
          // before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are first turned into InvalidProtocolBufferException carrying the
          // same message, so callers see one exception type with the partial message attached.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Builds the parser lazily and only once. The second null check inside the lock stops two
        // racing threads from both creating one, and the volatile field makes the finished parser
        // visible to other threads.
        if (PARSER == null) {    synchronized (EncryptionParametersResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<EncryptionParametersResponse>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any MethodToInvoke value not handled by a case above ends here.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:EncryptionParametersResponse)
  private static final EncryptionParametersResponse DEFAULT_INSTANCE;
  static {
    // Created and frozen during class initialization, before any parse, newBuilder or clear call
    // can read it.
    DEFAULT_INSTANCE = new EncryptionParametersResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EncryptionParametersResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first GET_PARSER request fills it under the class lock.
   */
  private static volatile com.google.protobuf.Parser<EncryptionParametersResponse> PARSER;

  public static com.google.protobuf.Parser<EncryptionParametersResponse> parser() {
    // getParserForType goes through the GET_PARSER case above, so every caller shares the same
    // lazily built parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
