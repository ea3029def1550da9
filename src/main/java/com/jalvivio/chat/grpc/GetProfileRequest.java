package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Profile lookup request naming the profile by at most one of userId, accid, cellphone or lmID,
 * held as a oneof.
 */
public final class GetProfileRequest extends
        GeneratedMessageLite<GetProfileRequest, GetProfileRequest.Builder> implements
        GetProfileRequestOrBuilder {
  private GetProfileRequest() {
  }
  /**
   * Says which member getBy_ holds: 0 none, 1 userId (a boxed Long), 2 accid, 3 cellphone, 4 lmID
   * (each a String). Reads cast getBy_ by this number, so the two fields must always change
   * together.
   */
  private int getByCase_ = 0;
  private Object getBy_;
  public enum GetByCase implements Internal.EnumLite {
    USER_ID(1),
    ACCID(2),
    CELLPHONE(3),
    LM_ID(4),
    GETBY_NOT_SET(0);
    private final int value;
    private GetByCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static GetByCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers match the proto field numbers. Unknown numbers give null rather than an exception.
     */
    public static GetByCase forNumber(int value) {
      switch (value) {
        case 1: return USER_ID;
        case 2: return ACCID;
        case 3: return CELLPHONE;
        case 4: return LM_ID;
        case 0: return GETBY_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public GetByCase
  getGetByCase() {
    return GetByCase.forNumber(
            getByCase_);
  }

  /**
   * Resets both fields so no stale value stays behind case 0.
   */
  private void clearGetBy() {
    getByCase_ = 0;
    getBy_ = null;
  }

  public static final int USER_ID_FIELD_NUMBER = 1;
  /**
   * <code>int64 userId = 1;</code>
   * @return The userId.
   */
  @Override
  public long getUserId() {
    // Returns 0 when another member or none is held, so 0 alone does not show whether userId was
    // sent; check getGetByCase.
    if (getByCase_ == 1) {
      return (Long) getBy_;
    }
    return 0L;
  }
  /**
   * <code>int64 userId = 1;</code>
   * @param value The userId to set.
   */
  private void setUserId(long value) {
    // Setting any member replaces whichever member was held before.
    getByCase_ = 1;
    getBy_ = value;
  }
  /**
   * <code>int64 userId = 1;</code>
   */
  private void clearUserId() {
    // Clears only when userId is the held member; otherwise nothing changes.
    if (getByCase_ == 1) {
      getByCase_ = 0;
      getBy_ = null;
    }
  }

  public static final int ACCID_FIELD_NUMBER = 2;
  /**
   * <code>string accid = 2;</code>
   * @return The accid.
   */
  @Override
  public String getAccid() {
    String ref = "";
    if (getByCase_ == 2) {
      ref = (String) getBy_;
    }
    return ref;
  }
  /**
   * <code>string accid = 2;</code>
   * @return The bytes for accid.
   */
  @Override
  public ByteString
      getAccidBytes() {
    // Encodes the stored String again on each call. When accid is not held, this gives an empty
    // ByteString.
    return ByteString.copyFromUtf8(
            getByCase_ == 2 ? (String) getBy_ : "");
  }
  /**
   * <code>string accid = 2;</code>
   * @param value The accid to set.
   */
  private void setAccid(
          String value) {
    // Null is rejected before the case changes, so the message stays as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    getByCase_ = 2;
    getBy_ = value;
  }
  /**
   * <code>string accid = 2;</code>
   */
  private void clearAccid() {
    if (getByCase_ == 2) {
      getByCase_ = 0;
      getBy_ = null;
    }
  }
  /**
   * <code>string accid = 2;</code>
   * @param value The bytes for accid to set.
   */
  private void setAccidBytes(
          ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
     // Checked before any field changes, so invalid UTF-8 leaves the held member untouched.
     checkByteStringIsUtf8(value);
    getByCase_ = 2;
    getBy_ = value.toStringUtf8();
  }

  public static final int CELLPHONE_FIELD_NUMBER = 3;
  /**
   * <code>string cellphone = 3;</code>
   * @return The cellphone.
   */
  @Override
  public String getCellphone() {
    String ref = "";
    if (getByCase_ == 3) {
      ref = (String) getBy_;
    }
    return ref;
  }
  /**
   * <code>string cellphone = 3;</code>
   * @return The bytes for cellphone.
   */
  @Override
  public ByteString
      getCellphoneBytes() {
    return ByteString.copyFromUtf8(
            getByCase_ == 3 ? (String) getBy_ : "");
  }
  /**
   * <code>string cellphone = 3;</code>
   * @param value The cellphone to set.
   */
  private void setCellphone(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    getByCase_ = 3;
    getBy_ = value;
  }
  /**
   * <code>string cellphone = 3;</code>
   */
  private void clearCellphone() {
    if (getByCase_ == 3) {
      getByCase_ = 0;
      getBy_ = null;
    }
  }
  /**
   * <code>string cellphone = 3;</code>
   * @param value The bytes for cellphone to set.
   */
  private void setCellphoneBytes(
          ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    getByCase_ = 3;
    getBy_ = value.toStringUtf8();
  }

  public static final int LM_ID_FIELD_NUMBER = 4;
  /**
   * <code>string lmID = 4;</code>
   * @return The lmId.
   */
  @Override
  public String getLmId() {
    String ref = "";
    if (getByCase_ == 4) {
      ref = (String) getBy_;
    }
    return ref;
  }
  /**
   * <code>string lmID = 4;</code>
   * @return The bytes for lmId.
   */
  @Override
  public ByteString
      getLmIdBytes() {
    return ByteString.copyFromUtf8(
            getByCase_ == 4 ? (String) getBy_ : "");
  }
  /**
   * <code>string lmID = 4;</code>
   * @param value The lmId to set.
   */
  private void setLmId(
          String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    getByCase_ = 4;
    getBy_ = value;
  }
  /**
   * <code>string lmID = 4;</code>
   */
  private void clearLmId() {
    if (getByCase_ == 4) {
      getByCase_ = 0;
      getBy_ = null;
    }
  }
  /**
   * <code>string lmID = 4;</code>
   * @param value The bytes for lmId to set.
   */
  private void setLmIdBytes(
          ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    getByCase_ = 4;
    getBy_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output)
          throws IOException {
    // At most one branch matches, since getByCase_ holds one value. An unset oneof writes nothing.
    if (getByCase_ == 1) {
      output.writeInt64(
              1, (long)((Long) getBy_));
    }
    if (getByCase_ == 2) {
      output.writeString(2, getAccid());
    }
    if (getByCase_ == 3) {
      output.writeString(3, getCellphone());
    }
    if (getByCase_ == 4) {
      output.writeString(4, getLmId());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. Caching holds because a built message is not edited again;
    // builders change a copy.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (getByCase_ == 1) {
      size += CodedOutputStream
              .computeInt64Size(
                      1, (long)((Long) getBy_));
    }
    if (getByCase_ == 2) {
      size += CodedOutputStream.computeStringSize(2, getAccid());
    }
    if (getByCase_ == 3) {
      size += CodedOutputStream.computeStringSize(3, getCellphone());
    }
    if (getByCase_ == 4) {
      size += CodedOutputStream.computeStringSize(4, getLmId());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GetProfileRequest parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
    // All parse overloads decode into a new message based on DEFAULT_INSTANCE. Malformed input
    // throws InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetProfileRequest parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetProfileRequest parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetProfileRequest parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetProfileRequest parseFrom(InputStream input)
          throws IOException {
    return parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static GetProfileRequest parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetProfileRequest parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetProfileRequest parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetProfileRequest parseFrom(
          CodedInputStream input)
          throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GetProfileRequest parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
    return parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default. The builder copies before its first edit.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetProfileRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          GetProfileRequest, Builder> implements
      GetProfileRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.GetProfileRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public GetByCase
    getGetByCase() {
      return instance.getGetByCase();
    }

    public Builder clearGetBy() {
      // copyOnWrite gives the builder its own instance, so messages already built from it stay
      // unchanged.
      copyOnWrite();
      instance.clearGetBy();
      return this;
    }


    /**
     * <code>int64 userId = 1;</code>
     * @return The userId.
     */
    @Override
    public long getUserId() {
      return instance.getUserId();
    }
    /**
     * <code>int64 userId = 1;</code>
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(long value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * <code>int64 userId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }

    /**
     * <code>string accid = 2;</code>
     * @return The accid.
     */
    @Override
    public String getAccid() {
      return instance.getAccid();
    }
    /**
     * <code>string accid = 2;</code>
     * @return The bytes for accid.
     */
    @Override
    public ByteString
        getAccidBytes() {
      return instance.getAccidBytes();
    }
    /**
     * <code>string accid = 2;</code>
     * @param value The accid to set.
     * @return This builder for chaining.
     */
    public Builder setAccid(
            String value) {
      copyOnWrite();
      instance.setAccid(value);
      return this;
    }
    /**
     * <code>string accid = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAccid() {
      copyOnWrite();
      instance.clearAccid();
      return this;
    }
    /**
     * <code>string accid = 2;</code>
     * @param value The bytes for accid to set.
     * @return This builder for chaining.
     */
    public Builder setAccidBytes(
            ByteString value) {
      copyOnWrite();
      instance.setAccidBytes(value);
      return this;
    }

    /**
     * <code>string cellphone = 3;</code>
     * @return The cellphone.
     */
    @Override
    public String getCellphone() {
      return instance.getCellphone();
    }
    /**
     * <code>string cellphone = 3;</code>
     * @return The bytes for cellphone.
     */
    @Override
    public ByteString
        getCellphoneBytes() {
      return instance.getCellphoneBytes();
    }
    /**
     * <code>string cellphone = 3;</code>
     * @param value The cellphone to set.
     * @return This builder for chaining.
     */
    public Builder setCellphone(
            String value) {
      copyOnWrite();
      instance.setCellphone(value);
      return this;
    }
    /**
     * <code>string cellphone = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCellphone() {
      copyOnWrite();
      instance.clearCellphone();
      return this;
    }
    /**
     * <code>string cellphone = 3;</code>
     * @param value The bytes for cellphone to set.
     * @return This builder for chaining.
     */
    public Builder setCellphoneBytes(
            ByteString value) {
      copyOnWrite();
      instance.setCellphoneBytes(value);
      return this;
    }

    /**
     * <code>string lmID = 4;</code>
     * @return The lmId.
     */
    @Override
    public String getLmId() {
      return instance.getLmId();
    }
    /**
     * <code>string lmID = 4;</code>
     * @return The bytes for lmId.
     */
    @Override
    public ByteString
        getLmIdBytes() {
      return instance.getLmIdBytes();
    }
    /**
     * <code>string lmID = 4;</code>
     * @param value The lmId to set.
     * @return This builder for chaining.
     */
    public Builder setLmId(
            String value) {
      copyOnWrite();
      instance.setLmId(value);
      return this;
    }
    /**
     * <code>string lmID = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearLmId() {
      copyOnWrite();
      instance.clearLmId();
      return this;
    }
    /**
     * <code>string lmID = 4;</code>
     * @param value The bytes for lmId to set.
     * @return This builder for chaining.
     */
    public Builder setLmIdBytes(
            ByteString value) {
      copyOnWrite();
      instance.setLmIdBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetProfileRequest();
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
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        GetProfileRequest other = (GetProfileRequest) arg1;
        // Dispatches on other's member. The boolean tells the visitor whether this object holds
        // the same member.
        switch (other.getGetByCase()) {
          case USER_ID: {
            getBy_ = visitor.visitOneofLong(
                    getByCase_ == 1, getBy_, other.getBy_);
            break;
          }
          case ACCID: {
            getBy_ = visitor.visitOneofString(
                    getByCase_ == 2, getBy_, other.getBy_);
            break;
          }
          case CELLPHONE: {
            getBy_ = visitor.visitOneofString(
                    getByCase_ == 3, getBy_, other.getBy_);
            break;
          }
          case LM_ID: {
            getBy_ = visitor.visitOneofString(
                    getByCase_ == 4, getBy_, other.getBy_);
            break;
          }
          case GETBY_NOT_SET: {
            visitor.visitOneofNotSet(getByCase_ != 0);
            break;
          }
          default: {
            break;
          }
        }
        // Only a merge copies the case number, and only when other has a member set, so merging an
        // empty message keeps ours.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          if (other.getByCase_ != 0) {
            getByCase_ = other.getByCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 marks the end of the input.
              case 0: {
                done = true;
                break;
              }
              // Each tag is field number << 3 | wire type. 8 is 1<<3|0, a varint userId. 18, 26
              // and 34 are 2<<3|2, 3<<3|2 and 4<<3|2, length-delimited strings. If several members
              // arrive, the last one read wins, since each case overwrites both fields.
              case 8: {
                getByCase_ = 1;
                getBy_ = input.readInt64();
                break;
              }
              case 18: {
                // Invalid UTF-8 fails the parse instead of being stored.
                String s = input.readStringRequireUtf8();
                getByCase_ = 2;
                getBy_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();
                getByCase_ = 3;
                getBy_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();
                getByCase_ = 4;
                getBy_ = s;
                break;
              }
              // Unknown fields are skipped. skipField returns false on an end-group tag, which
              // also ends this message.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the error. It travels as a
            // RuntimeException, so callers must unwrap the cause.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are recast as InvalidProtocolBufferException, so callers see one
            // failure type.
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Also reached by falling through after MERGE_FROM_STREAM. The parsed data lives in this
        // object, not in the value returned.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<GetProfileRequest> parser = PARSER;
        // PARSER is volatile, so the first caller builds it under the class lock and later callers
        // read it without locking.
        if (parser == null) {
          synchronized (GetProfileRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GetProfileRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Immutable empty message that parsing and new builders start from.
   */
  private static final GetProfileRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new GetProfileRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GetProfileRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetProfileRequest> PARSER;

  public static Parser<GetProfileRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
