/*
 * Holds six 64-bit values, four named as versions plus a storage usage and a storage limit, and
 * converts them to and from the protobuf wire format using the lite runtime. Callers cannot change
 * a message directly because its setters are private. Changes go through the nested Builder, which
 * copies its instance on write before calling those setters. Serialization writes only nonzero
 * fields, and the serialized size is cached per instance. Parsing, builder creation and parser
 * lookup all route through dynamicMethod, with one shared immutable default instance serving as
 * their template.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

/**
 * The getters from GetStatsResponseOrBuilder read the backing long fields directly, so a field
 * that was never set or never appeared on the wire reads as 0.
 */
public final class GetStatsResponse extends
    GeneratedMessageLite<GetStatsResponse, GetStatsResponse.Builder> implements
    GetStatsResponseOrBuilder {

  /**
   * Private, so instances come only from the static initializer, the NEW_MUTABLE_INSTANCE case of
   * dynamicMethod, or a Builder.
   */
  private GetStatsResponse() {
  }

  /**
   * Combined with wire type 0 (varint), field number 1 gives the tag 1 << 3 = 8, the value the
   * stream parser below matches.
   */
  public static final int FAVORITE_VERSION_FIELD_NUMBER = 1;
  private long favoriteVersion_;
  /**
   * <code>int64 favorite_version = 1;</code>
   */
  @java.lang.Override
  public long getFavoriteVersion() {
    return favoriteVersion_;
  }
  /**
   * <code>int64 favorite_version = 1;</code>
   */
  private void setFavoriteVersion(long value) {
    
    // Reached only through Builder.setFavoriteVersion after copyOnWrite, so a message already
    // handed out is not altered.
    favoriteVersion_ = value;
  }
  /**
   * <code>int64 favorite_version = 1;</code>
   */
  private void clearFavoriteVersion() {
    
    // Resetting to 0 is indistinguishable from never setting the field, because writeTo and
    // getSerializedSize skip zero values.
    favoriteVersion_ = 0L;
  }

  /**
   * Field 4 gives tag 4 << 3 = 32. Fields 5 through 8 below likewise give tags 40, 48, 56 and 64
   * in the parser.
   */
  public static final int TAG_VERSION_FIELD_NUMBER = 4;
  private long tagVersion_;
  /**
   * <code>int64 tag_version = 4;</code>
   */
  @java.lang.Override
  public long getTagVersion() {
    return tagVersion_;
  }
  /**
   * <code>int64 tag_version = 4;</code>
   */
  private void setTagVersion(long value) {
    
    tagVersion_ = value;
  }
  /**
   * <code>int64 tag_version = 4;</code>
   */
  private void clearTagVersion() {
    
    tagVersion_ = 0L;
  }

  public static final int POSTPONE_VERSION_FIELD_NUMBER = 5;
  private long postponeVersion_;
  /**
   * <code>int64 postpone_version = 5;</code>
   */
  @java.lang.Override
  public long getPostponeVersion() {
    return postponeVersion_;
  }
  /**
   * <code>int64 postpone_version = 5;</code>
   */
  private void setPostponeVersion(long value) {
    
    postponeVersion_ = value;
  }
  /**
   * <code>int64 postpone_version = 5;</code>
   */
  private void clearPostponeVersion() {
    
    postponeVersion_ = 0L;
  }

  public static final int UNREAD_VERSION_FIELD_NUMBER = 6;
  private long unreadVersion_;
  /**
   * <code>int64 unread_version = 6;</code>
   */
  @java.lang.Override
  public long getUnreadVersion() {
    return unreadVersion_;
  }
  /**
   * <code>int64 unread_version = 6;</code>
   */
  private void setUnreadVersion(long value) {
    
    unreadVersion_ = value;
  }
  /**
   * <code>int64 unread_version = 6;</code>
   */
  private void clearUnreadVersion() {
    
    unreadVersion_ = 0L;
  }

  public static final int STORAGE_USAGE_FIELD_NUMBER = 7;
  private long storageUsage_;
  /**
   * <code>int64 storage_usage = 7;</code>
   */
  @java.lang.Override
  public long getStorageUsage() {
    return storageUsage_;
  }
  /**
   * <code>int64 storage_usage = 7;</code>
   */
  private void setStorageUsage(long value) {
    
    storageUsage_ = value;
  }
  /**
   * <code>int64 storage_usage = 7;</code>
   */
  private void clearStorageUsage() {
    
    storageUsage_ = 0L;
  }

  public static final int STORAGE_LIMIT_FIELD_NUMBER = 8;
  private long storageLimit_;
  /**
   * <code>int64 storage_limit = 8;</code>
   */
  @java.lang.Override
  public long getStorageLimit() {
    return storageLimit_;
  }
  /**
   * <code>int64 storage_limit = 8;</code>
   */
  private void setStorageLimit(long value) {
    
    storageLimit_ = value;
  }
  /**
   * <code>int64 storage_limit = 8;</code>
   */
  private void clearStorageLimit() {
    
    storageLimit_ = 0L;
  }

  /**
   * Writes fields in ascending field-number order and skips any field equal to 0. A message whose
   * six values are all zero therefore serializes to zero bytes, and a reader recovers the same 0
   * defaults.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
      throws java.io.IOException {
    if (favoriteVersion_ != 0L) {
      // Emits the tag as a varint, then the value as a varint; a negative long is sign-extended to
      // ten bytes rather than zigzag-encoded.
      output.writeInt64(1, favoriteVersion_);
    }
    if (tagVersion_ != 0L) {
      output.writeInt64(4, tagVersion_);
    }
    if (postponeVersion_ != 0L) {
      output.writeInt64(5, postponeVersion_);
    }
    if (unreadVersion_ != 0L) {
      output.writeInt64(6, unreadVersion_);
    }
    if (storageUsage_ != 0L) {
      output.writeInt64(7, storageUsage_);
    }
    if (storageLimit_ != 0L) {
      output.writeInt64(8, storageLimit_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation; afterwards this early return
    // skips the rescan.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Must apply the same nonzero tests as writeTo, or a length prefix computed from this size
    // would not match the bytes actually written.
    if (favoriteVersion_ != 0L) {
      // Example: favoriteVersion_ = 300 costs 1 tag byte plus 2 value bytes, because 300 needs two
      // 7-bit groups, adding 3 to size.
      size += CodedOutputStream
        .computeInt64Size(1, favoriteVersion_);
    }
    if (tagVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(4, tagVersion_);
    }
    if (postponeVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, postponeVersion_);
    }
    if (unreadVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(6, unreadVersion_);
    }
    if (storageUsage_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, storageUsage_);
    }
    if (storageLimit_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, storageLimit_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GetStatsResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parse overload passes DEFAULT_INSTANCE so the library knows which message type to
    // build. Malformed bytes surface as InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetStatsResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetStatsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetStatsResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetStatsResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetStatsResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetStatsResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Expects a varint byte length before the message body and reads only that many bytes, so
    // several messages can share one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetStatsResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetStatsResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetStatsResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts from the shared default. Because of copy-on-write, setting fields on the
    // builder never modifies DEFAULT_INSTANCE itself.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetStatsResponse prototype) {
    // Merges the prototype into a fresh builder. Merge takes the prototype's nonzero fields, and
    // its zero fields already match the default, so all six values end up copied.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps one message instance: getters read through to it, while every setter and clear calls
   * copyOnWrite first so a message obtained earlier from this builder keeps its values.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GetStatsResponse, Builder>
      implements
      GetStatsResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.GetStatsResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 favorite_version = 1;</code>
     */
    @java.lang.Override
    public long getFavoriteVersion() {
      return instance.getFavoriteVersion();
    }
    /**
     * <code>int64 favorite_version = 1;</code>
     */
    public Builder setFavoriteVersion(long value) {
      // Must run before the mutation; skipping it would let the change leak into a message already
      // returned from this builder.
      copyOnWrite();
      instance.setFavoriteVersion(value);
      return this;
    }
    /**
     * <code>int64 favorite_version = 1;</code>
     */
    public Builder clearFavoriteVersion() {
      copyOnWrite();
      instance.clearFavoriteVersion();
      return this;
    }

    /**
     * <code>int64 tag_version = 4;</code>
     */
    @java.lang.Override
    public long getTagVersion() {
      return instance.getTagVersion();
    }
    /**
     * <code>int64 tag_version = 4;</code>
     */
    public Builder setTagVersion(long value) {
      copyOnWrite();
      instance.setTagVersion(value);
      return this;
    }
    /**
     * <code>int64 tag_version = 4;</code>
     */
    public Builder clearTagVersion() {
      copyOnWrite();
      instance.clearTagVersion();
      return this;
    }

    /**
     * <code>int64 postpone_version = 5;</code>
     */
    @java.lang.Override
    public long getPostponeVersion() {
      return instance.getPostponeVersion();
    }
    /**
     * <code>int64 postpone_version = 5;</code>
     */
    public Builder setPostponeVersion(long value) {
      copyOnWrite();
      instance.setPostponeVersion(value);
      return this;
    }
    /**
     * <code>int64 postpone_version = 5;</code>
     */
    public Builder clearPostponeVersion() {
      copyOnWrite();
      instance.clearPostponeVersion();
      return this;
    }

    /**
     * <code>int64 unread_version = 6;</code>
     */
    @java.lang.Override
    public long getUnreadVersion() {
      return instance.getUnreadVersion();
    }
    /**
     * <code>int64 unread_version = 6;</code>
     */
    public Builder setUnreadVersion(long value) {
      copyOnWrite();
      instance.setUnreadVersion(value);
      return this;
    }
    /**
     * <code>int64 unread_version = 6;</code>
     */
    public Builder clearUnreadVersion() {
      copyOnWrite();
      instance.clearUnreadVersion();
      return this;
    }

    /**
     * <code>int64 storage_usage = 7;</code>
     */
    @java.lang.Override
    public long getStorageUsage() {
      return instance.getStorageUsage();
    }
    /**
     * <code>int64 storage_usage = 7;</code>
     */
    public Builder setStorageUsage(long value) {
      copyOnWrite();
      instance.setStorageUsage(value);
      return this;
    }
    /**
     * <code>int64 storage_usage = 7;</code>
     */
    public Builder clearStorageUsage() {
      copyOnWrite();
      instance.clearStorageUsage();
      return this;
    }

    /**
     * <code>int64 storage_limit = 8;</code>
     */
    @java.lang.Override
    public long getStorageLimit() {
      return instance.getStorageLimit();
    }
    /**
     * <code>int64 storage_limit = 8;</code>
     */
    public Builder setStorageLimit(long value) {
      copyOnWrite();
      instance.setStorageLimit(value);
      return this;
    }
    /**
     * <code>int64 storage_limit = 8;</code>
     */
    public Builder clearStorageLimit() {
      copyOnWrite();
      instance.clearStorageLimit();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetStatsResponse();
      }
      case IS_INITIALIZED: {
        // A non-null result reports the message as initialized. With only scalar int64 fields
        // there are no required fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze, since every field is a primitive long.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 selects the operation, for example merge or equality, and arg1 supplies the other
        // message. Each field is passed with a presence flag meaning "nonzero".
        Visitor visitor = (Visitor) arg0;
        GetStatsResponse other = (GetStatsResponse) arg1;
        // Under merge, a nonzero value in other replaces this field, while a zero leaves it alone.
        // For example, this = 3 and other = 0 keeps 3, whereas other = 7 yields 7.
        favoriteVersion_ = visitor.visitLong(favoriteVersion_ != 0L, favoriteVersion_,
            other.favoriteVersion_ != 0L, other.favoriteVersion_);
        tagVersion_ = visitor.visitLong(tagVersion_ != 0L, tagVersion_,
            other.tagVersion_ != 0L, other.tagVersion_);
        postponeVersion_ = visitor.visitLong(postponeVersion_ != 0L, postponeVersion_,
            other.postponeVersion_ != 0L, other.postponeVersion_);
        unreadVersion_ = visitor.visitLong(unreadVersion_ != 0L, unreadVersion_,
            other.unreadVersion_ != 0L, other.unreadVersion_);
        storageUsage_ = visitor.visitLong(storageUsage_ != 0L, storageUsage_,
            other.storageUsage_ != 0L, other.storageUsage_);
        storageLimit_ = visitor.visitLong(storageLimit_ != 0L, storageLimit_,
            other.storageLimit_ != 0L, other.storageLimit_);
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
        boolean done = false;
        // Reads tag/value pairs in whatever order the bytes give until end of input or an
        // end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop normally.
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags, such as fields this message does not define, are skipped rather
                // than rejected. skipField returns false on an end-group tag, which also stops
                // parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // If the same field appears more than once, each read overwrites the previous
                // value, so the last occurrence wins.
                favoriteVersion_ = input.readInt64();
                break;
              }
              case 32: {

                tagVersion_ = input.readInt64();
                break;
              }
              case 40: {

                postponeVersion_ = input.readInt64();
                break;
              }
              case 48: {

                unreadVersion_ = input.readInt64();
                break;
              }
              case 56: {

                storageUsage_ = input.readInt64();
                break;
              }
              case 64: {

                storageLimit_ = input.readInt64();
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the error in an unchecked exception with the partially filled message
            // attached, because dynamicMethod cannot throw checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are converted to InvalidProtocolBufferException first, so callers
            // see one error type either way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // After the parse loop ends, control falls through into this case and returns
      // DEFAULT_INSTANCE; the parsed values remain in this instance, not in the return value.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unsynchronized null test avoids taking the class lock after
        // the parser exists, and the second test stops two threads from each creating one.
        if (PARSER == null) {    synchronized (GetStatsResponse.class) {
            if (PARSER == null) {
              // The parser creates new instances from the default instance, so no extra parser
              // state is needed.
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }


  private static final GetStatsResponse DEFAULT_INSTANCE;
  static {
    // Created and frozen once at class load. It serves as the all-zero message, the builder origin
    // and the parse template.
    DEFAULT_INSTANCE = new GetStatsResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GetStatsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so that a thread reading the field outside the lock sees a fully constructed parser
   * published inside it.
   */
  private static volatile com.google.protobuf.Parser<GetStatsResponse> PARSER;

  public static com.google.protobuf.Parser<GetStatsResponse> parser() {
    // Goes through the GET_PARSER case, so the first call anywhere creates the shared parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
