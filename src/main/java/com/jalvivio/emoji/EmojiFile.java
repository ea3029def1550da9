/*
 * Holds one file record as a protobuf-lite message. Its content is either raw bytes or a download
 * URL, never both, plus a width, a height, a file-type number, a client version and a hash string.
 * Callers get only getters; Builder edits a private copy through the private setters. writeTo and
 * getSerializedSize emit fields in number order and skip those left at their defaults.
 * dynamicMethod answers the library's requests: new instances, merging, stream parsing and the
 * shared parser, all seeded from the immutable DEFAULT_INSTANCE.
 */
package com.jalvivio.emoji;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmojiFile extends
    GeneratedMessageLite<EmojiFile, EmojiFile.Builder> implements
    EmojiFileOrBuilder {
  /**
   * hash_ starts as "" so it is never null; writeTo, getSerializedSize and VISIT call
   * hash_.isEmpty() without a null check.
   */
  private EmojiFile() {
    hash_ = "";
  }
  /**
   * Tells which member of the file/url choice datum_ holds: 0 for none, 1 for a ByteString of file
   * bytes, 2 for a URL String. The getters cast datum_ by this number, so the two fields must
   * always change together.
   */
  private int datumCase_ = 0;
  private Object datum_;
  public enum DatumCase implements Internal.EnumLite {
    FILE(1),
    URL(2),
    DATUM_NOT_SET(0);
    private final int value;
    private DatumCase(int value) {
      this.value = value;
    }
    /**
     * Returns null for any number other than 0, 1 or 2; getDatumCase relies on datumCase_ only
     * ever holding those three.
     */
    public static DatumCase valueOf(int value) {
      switch (value) {
        case 1: return FILE;
        case 2: return URL;
        case 0: return DATUM_NOT_SET;
        default: return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  };

  public DatumCase getDatumCase() {
    return DatumCase.valueOf(
        datumCase_);
  }

  /**
   * <pre>
   * 符号的二进制数据
   * </pre>
   *
   * <code>bytes file = 1;</code>
   */
  public ByteString getFile() {
    // When datum_ holds a URL or nothing, the result is ByteString.EMPTY, so an unset choice and
    // empty bytes look alike here; getDatumCase tells them apart.
    if (datumCase_ == 1) {
      return (ByteString) datum_;
    }
    return ByteString.EMPTY;
  }
  /**
   * <pre>
   * 符号的二进制数据
   * </pre>
   *
   * <code>bytes file = 1;</code>
   */
  private void setFile(ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Choosing case 1 drops any URL held before, since both members share datum_.
  datumCase_ = 1;
  datum_ = value;

  }

  /**
   * <pre>
   * 符号的下载地址
   * </pre>
   *
   * <code>string url = 2;</code>
   */
  public String getUrl() {
    // Gives "" unless case 2 is active, so a file-bytes message reads as having no URL.
    String ref = "";
    if (datumCase_ == 2) {
      ref = (String) datum_;
    }
    return ref;
  }
  /**
   * <pre>
   * 符号的下载地址
   * </pre>
   *
   * <code>string url = 2;</code>
   */
  public ByteString
      getUrlBytes() {
    String ref = "";
    if (datumCase_ == 2) {
      ref = (String) datum_;
    }
    // Encodes the URL to UTF-8 bytes anew on each call rather than caching them.
    return ByteString.copyFromUtf8(ref);
  }
  /**
   * <pre>
   * 符号的下载地址
   * </pre>
   *
   * <code>string url = 2;</code>
   */
  private void setUrl(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Setting the URL discards any file bytes held in datum_.
  datumCase_ = 2;
  datum_ = value;

  }
  /**
   * <pre>
   * 符号的下载地址
   * </pre>
   *
   * <code>string url = 2;</code>
   */
  private void setUrlBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // The UTF-8 check runs before datumCase_ and datum_ are touched, so rejected bytes leave the
    // message as it was.
    checkByteStringIsUtf8(value);
    datumCase_ = 2;
    datum_ = value.toStringUtf8();

  }

  /**
   * Zero is the default; writeTo omits width when it is 0, so a zero width and an absent one parse
   * back the same.
   */
  private long width_;
  /**
   * <pre>
   * 符号图的宽度
   * </pre>
   *
   * <code>int64 width = 3;</code>
   */
  public long getWidth() {
    return width_;
  }
  /**
   * <pre>
   * 符号图的宽度
   * </pre>
   *
   * <code>int64 width = 3;</code>
   */
  private void setWidth(long value) {

    width_ = value;
  }

  private long height_;
  /**
   * <pre>
   * 符号图的高度
   * </pre>
   *
   * <code>int64 height = 4;</code>
   */
  public long getHeight() {
    return height_;
  }
  /**
   * <pre>
   * 符号图的高度
   * </pre>
   *
   * <code>int64 height = 4;</code>
   */
  private void setHeight(long value) {

    height_ = value;
  }

  /**
   * Holds the raw enum number, which may be one EmojiFileType does not define, because stream
   * parsing stores whatever readEnum returns.
   */
  private int fileType_;
  /**
   * <pre>
   * 符号文件的类型
   * </pre>
   *
   * <code>.EmojiFileType fileType = 5;</code>
   */
  public int getFileTypeValue() {
    return fileType_;
  }
  /**
   * <pre>
   * 符号文件的类型
   * </pre>
   *
   * <code>.EmojiFileType fileType = 5;</code>
   */
  public EmojiFileType getFileType() {
    // forNumber yields null for numbers this EmojiFileType does not know. Those read as
    // UNRECOGNIZED here, while getFileTypeValue still returns the raw number.
    EmojiFileType result = EmojiFileType.forNumber(fileType_);
    return result == null ? EmojiFileType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * 符号文件的类型
   * </pre>
   *
   * <code>.EmojiFileType fileType = 5;</code>
   */
  private void setFileTypeValue(int value) {
    // Stores any int without checking it against EmojiFileType.
    fileType_ = value;
  }
  /**
   * <pre>
   * 符号文件的类型
   * </pre>
   *
   * <code>.EmojiFileType fileType = 5;</code>
   */
  private void setFileType(EmojiFileType value) {
    if (value == null) {
    throw new NullPointerException();
  }

    // Only the enum's number is kept; getFileType maps it back on each read.
    fileType_ = value.getNumber();

  }

  private long clientVersion_;
  /**
   * <pre>
   * 客户端的版本号
   * </pre>
   *
   * <code>int64 clientVersion = 6;</code>
   */
  public long getClientVersion() {
    return clientVersion_;
  }
  /**
   * <pre>
   * 客户端的版本号
   * </pre>
   *
   * <code>int64 clientVersion = 6;</code>
   */
  private void setClientVersion(long value) {

    clientVersion_ = value;
  }

  /**
   * Empty string means no hash; writeTo and getSerializedSize skip field 7 while it is empty.
   */
  private String hash_;
  /**
   * <pre>
   * 文件的哈希值
   * </pre>
   *
   * <code>string hash = 7;</code>
   */
  public String getHash() {
    return hash_;
  }
  /**
   * <pre>
   * 文件的哈希值
   * </pre>
   *
   * <code>string hash = 7;</code>
   */
  public ByteString
      getHashBytes() {
    return ByteString.copyFromUtf8(hash_);
  }
  /**
   * <pre>
   * 文件的哈希值
   * </pre>
   *
   * <code>string hash = 7;</code>
   */
  private void setHash(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  hash_ = value;

  }
  /**
   * <pre>
   * 文件的哈希值
   * </pre>
   *
   * <code>string hash = 7;</code>
   */
  private void setHashBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Validation precedes assignment, so invalid UTF-8 leaves the old hash in place.
    checkByteStringIsUtf8(value);
    hash_ = value.toStringUtf8();

  }

  /**
   * Fields go out in ascending field number. Scalars are written only when non-default, but a
   * choice member is written whenever its case is set, even an empty URL, so the chosen case
   * survives a round trip.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (datumCase_ == 1) {
      output.writeBytes(
          1, (ByteString) datum_);
    }
    if (datumCase_ == 2) {
      output.writeString(
          2, getUrl());
    }
    if (width_ != 0L) {
      output.writeInt64(3, width_);
    }
    if (height_ != 0L) {
      output.writeInt64(4, height_);
    }
    if (fileType_ != EmojiFileType.EMOJI_FILE_TYPE_UNDEFINED.getNumber()) {
      output.writeEnum(5, fileType_);
    }
    if (clientVersion_ != 0L) {
      output.writeInt64(6, clientVersion_);
    }
    if (!hash_.isEmpty()) {
      output.writeString(7, getHash());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call; later calls reuse the cached total, which
    // stays right only because the instance no longer changes once built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each branch must match the condition used in writeTo, or the declared length would differ
    // from the bytes written. Example: width 300 adds computeInt64Size(3, 300) = 1 tag byte plus 2
    // varint bytes = 3.
    if (datumCase_ == 1) {
      size += CodedOutputStream
        .computeBytesSize(
            1, (ByteString) datum_);
    }
    if (datumCase_ == 2) {
      size += CodedOutputStream
          .computeStringSize(2, getUrl());
    }
    if (width_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, width_);
    }
    if (height_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(4, height_);
    }
    if (fileType_ != EmojiFileType.EMOJI_FILE_TYPE_UNDEFINED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(5, fileType_);
    }
    if (clientVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(6, clientVersion_);
    }
    if (!hash_.isEmpty()) {
      size += CodedOutputStream
          .computeStringSize(7, getHash());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    // Every builder starts from the all-default immutable instance.
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Wraps an EmojiFile in instance; each setter calls copyOnWrite first, applies the private
   * setter on the copy and returns this for chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EmojiFile, Builder> implements
      EmojiFileOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public DatumCase getDatumCase() {
      return instance.getDatumCase();
    }


    /**
     * <pre>
     * 符号的二进制数据
     * </pre>
     *
     * <code>bytes file = 1;</code>
     */
    public ByteString getFile() {
      return instance.getFile();
    }
    /**
     * <pre>
     * 符号的二进制数据
     * </pre>
     *
     * <code>bytes file = 1;</code>
     */
    public Builder setFile(ByteString value) {
      // copyOnWrite gives the builder its own copy before the change, so a message already built
      // from this builder stays as it was.
      copyOnWrite();
      ((EmojiFile) instance).setFile(value);
      return this;
    }

    /**
     * <pre>
     * 符号的下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     */
    public String getUrl() {
      return instance.getUrl();
    }
    /**
     * <pre>
     * 符号的下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     */
    public ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }


    /**
     * <pre>
     * 符号图的宽度
     * </pre>
     *
     * <code>int64 width = 3;</code>
     */
    public long getWidth() {
      return instance.getWidth();
    }
    /**
     * <pre>
     * 符号图的宽度
     * </pre>
     *
     * <code>int64 width = 3;</code>
     */
    public Builder setWidth(long value) {
      copyOnWrite();
      ((EmojiFile) instance).setWidth(value);
      return this;
    }

    /**
     * <pre>
     * 符号图的高度
     * </pre>
     *
     * <code>int64 height = 4;</code>
     */
    public long getHeight() {
      return instance.getHeight();
    }
    /**
     * <pre>
     * 符号图的高度
     * </pre>
     *
     * <code>int64 height = 4;</code>
     */
    public Builder setHeight(long value) {
      copyOnWrite();
      ((EmojiFile) instance).setHeight(value);
      return this;
    }

    /**
     * <pre>
     * 符号文件的类型
     * </pre>
     *
     * <code>.EmojiFileType fileType = 5;</code>
     */
    public int getFileTypeValue() {
      return instance.getFileTypeValue();
    }
    /**
     * <pre>
     * 符号文件的类型
     * </pre>
     *
     * <code>.EmojiFileType fileType = 5;</code>
     */
    public EmojiFileType getFileType() {
      return instance.getFileType();
    }
    /**
     * <pre>
     * 符号文件的类型
     * </pre>
     *
     * <code>.EmojiFileType fileType = 5;</code>
     */
    public Builder setFileType(EmojiFileType value) {
      copyOnWrite();
      ((EmojiFile) instance).setFileType(value);
      return this;
    }

    /**
     * <pre>
     * 客户端的版本号
     * </pre>
     *
     * <code>int64 clientVersion = 6;</code>
     */
    public long getClientVersion() {
      return instance.getClientVersion();
    }
    /**
     * <pre>
     * 客户端的版本号
     * </pre>
     *
     * <code>int64 clientVersion = 6;</code>
     */
    public Builder setClientVersion(long value) {
      copyOnWrite();
      ((EmojiFile) instance).setClientVersion(value);
      return this;
    }

    /**
     * <pre>
     * 文件的哈希值
     * </pre>
     *
     * <code>string hash = 7;</code>
     */
    public String getHash() {
      return instance.getHash();
    }
    /**
     * <pre>
     * 文件的哈希值
     * </pre>
     *
     * <code>string hash = 7;</code>
     */
    public ByteString
        getHashBytes() {
      return instance.getHashBytes();
    }
    /**
     * <pre>
     * 文件的哈希值
     * </pre>
     *
     * <code>string hash = 7;</code>
     */
    public Builder setHash(
        String value) {
      copyOnWrite();
      ((EmojiFile) instance).setHash(value);
      return this;
    }
  }
  /**
   * Dispatches the library's requests on this message; arg0 and arg1 mean different things per
   * request, such as visitor and other message for VISIT, or input stream and extension registry
   * for MERGE_FROM_STREAM.
   */
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmojiFile();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Each scalar passes whether this side and the other side hold a non-default value. With the
      // merge visitor a non-default value from other wins: width 10 merged with other width 0
      // stays 10, with other width 20 it becomes 20.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EmojiFile other = (EmojiFile) arg1;
        width_ = visitor.visitLong(
            width_ != 0L,
            width_,
            other.width_ != 0L,
            other.width_);
        height_ = visitor.visitLong(
            height_ != 0L,
            height_,
            other.height_ != 0L,
            other.height_);
        fileType_ = visitor.visitInt(
            fileType_ != 0,
            fileType_,
            other.fileType_ != 0,
            other.fileType_);
        clientVersion_ = visitor.visitLong(
            clientVersion_ != 0L,
            clientVersion_,
            other.clientVersion_ != 0L,
            other.clientVersion_);
        hash_ = visitor.visitString(
            !hash_.isEmpty(),
            hash_,
            !other.hash_.isEmpty(),
            other.hash_);
        // The choice is visited by the other message's case; each visit method is told whether
        // this message already holds the same member.
        switch (other.getDatumCase()) {
          case FILE: {
            datum_ = visitor.visitOneofByteString(
                datumCase_ == 1,
                datum_, other.datum_);
            break;
          }
          case URL: {
            datum_ = visitor.visitOneofString(
                datumCase_ == 2,
                datum_, other.datum_);
            break;
          }
          case DATUM_NOT_SET: {
            visitor.visitOneofNotSet(datumCase_ != 0);
            break;
          }
        }
        // Only a merge adopts the other's case number, and only when other has one, after datum_
        // has been taken, so datum_ and datumCase_ end up matching.
        if (visitor
            == MergeFromVisitor
            .INSTANCE) {
          if (other.datumCase_ != 0) {
            this.datumCase_ = other.datumCase_;
          }

        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // Reads tags until end of input (tag 0) or until skipField reports an end-group tag; each
        // field read overwrites what this instance held.
        boolean done = false;
        while (!done) {
          try {
            // A tag is field number shifted left by 3, ORed with the wire type: 10 is field 1 and
            // 18 is field 2, both length-delimited; 24, 32, 40 and 48 are fields 3 to 6 as
            // varints; 58 is field 7, length-delimited.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not kept, so they vanish when the message is
                // written again.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // If both file and url appear, whichever comes last wins, because each sets
                // datumCase_ and datum_ together.
                datumCase_ = 1;
                datum_ = input.readBytes();
                break;
              }
              case 18: {
                // readStringRequireUtf8 fails with InvalidProtocolBufferException on bad UTF-8,
                // which the catch below wraps.
                String s = input.readStringRequireUtf8();
                datumCase_ = 2;
                datum_ = s;
                break;
              }
              case 24: {

                width_ = input.readInt64();
                break;
              }
              case 32: {

                height_ = input.readInt64();
                break;
              }
              case 40: {
                int rawValue = input.readEnum();
                  // The number is stored unchecked; getFileType later shows unknown values as
                  // UNRECOGNIZED.
                  fileType_ = rawValue;
                break;
              }
              case 48: {

                clientVersion_ = input.readInt64();
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();

                hash_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Fields read before the failure stay in this instance, which is attached as the
            // unfinished message inside a RuntimeException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O errors are turned into InvalidProtocolBufferException with the same
            // partial message attached, so callers see one failure type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished parse falls into this case and returns DEFAULT_INSTANCE; the parsed values
        // live in this instance, not in the return value.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class creates the parser once; PARSER being volatile makes
        // the finished object visible to other threads.
        if (PARSER == null) {
          synchronized (EmojiFile.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case MAKE_IMMUTABLE: {
        // No repeated or map fields exist here, so there is nothing to freeze.
        return null;
      }
    }
    // Any request kind not handled above ends here.
    throw new UnsupportedOperationException();
  }


  private static final EmojiFile DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; newBuilder, Builder and the parser all start
    // from it.
    DEFAULT_INSTANCE = new EmojiFile();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EmojiFile getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EmojiFile> PARSER;


}
