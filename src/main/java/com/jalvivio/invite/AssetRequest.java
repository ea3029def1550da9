/*
 * Holds an asset request as a protobuf-lite message with three fields: an enum type as field 1, a
 * start version string as field 2 and an int32 page size as field 3. writeTo and getSerializedSize
 * skip each field that holds its default (the UNDEFINED_ASSET number, an empty string or 0), so a
 * fresh instance encodes to zero bytes. The protobuf runtime reaches parsing, merging, builder
 * creation and the default instance through dynamicMethod, which fills the same private fields
 * that the getters read. The Builder shown only reads through to the instance it wraps.
 */
package com.jalvivio.invite;

import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public  final class AssetRequest extends
        GeneratedMessageLite<
                        AssetRequest, AssetRequest.Builder> implements
        AssetRequestOrBuilder {
  /**
   * The defaults match the empty values that writeTo and getSerializedSize test for, so an
   * untouched instance writes nothing; pageSize_ starts at 0 by the Java field default.
   */
  private AssetRequest() {
    type_ = 0;
    startVersion_ = "";
  }
  /**
   * Holds the raw wire number of the enum rather than an AssetType, so a number that AssetType
   * does not define survives a parse and is written back unchanged.
   */
  private int type_;
  /**
   * @return The enum numeric value on the wire for type.
   */
  public int getTypeValue() {
    return type_;
  }
  /**
   * @return The type.
   */
  public com.jalvivio.invite.AssetType getType() {
    // forNumber yields null for a number with no matching constant; mapping that case to
    // UNRECOGNIZED spares callers a null check, while getTypeValue still exposes the raw number.
    com.jalvivio.invite.AssetType result = com.jalvivio.invite.AssetType.forNumber(type_);
    return result == null ? com.jalvivio.invite.AssetType.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      type_ = value;
  }
  /**
   * @param value The type to set.
   */
  private void setType(com.jalvivio.invite.AssetType value) {
    if (value == null) { throw new NullPointerException(); }
    type_ = value.getNumber();
  }

  private String startVersion_;
  /**
   * @return The startVersion.
   */
  public String getStartVersion() {
    return startVersion_;
  }
  /**
   * @return The bytes for startVersion.
   */
  public com.google.protobuf.ByteString
      getStartVersionBytes() {
    // Builds a new UTF-8 ByteString from the stored String on each call, so each call returns a
    // separate object.
    return com.google.protobuf.ByteString.copyFromUtf8(startVersion_);
  }
  /**
   * @param value The startVersion to set.
   */
  private void setStartVersion(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    startVersion_ = value;
  }
  /**
   * @param value The bytes for startVersion to set.
   */
  private void setStartVersionBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Rejects bytes that are not valid UTF-8 before decoding them, so malformed input throws
    // instead of being stored.
    checkByteStringIsUtf8(value);
    startVersion_ = value.toStringUtf8();
  }

  private int pageSize_;
  /**
   * @return The pageSize.
   */
  public int getPageSize() {
    return pageSize_;
  }
  /**
   * @param value The pageSize to set.
   */
  private void setPageSize(int value) {

    pageSize_ = value;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // A field equal to its default is left out, and a reader that sees no tag keeps its own
    // default; for example, a type holding the UNDEFINED_ASSET number with an empty startVersion
    // and a pageSize of 0 writes no bytes.
    if (type_ != com.jalvivio.invite.AssetType.UNDEFINED_ASSET.getNumber()) {
      output.writeEnum(1, type_);
    }
    if (!startVersion_.isEmpty()) {
      output.writeString(2, getStartVersion());
    }
    if (pageSize_ != 0) {
      output.writeInt32(3, pageSize_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call, and later calls return the cached sum.
    // Example: with only pageSize_ = 20, computeInt32Size(3, 20) is 1 tag byte plus 1 varint byte,
    // so the result is 2. The cached value holds only while the fields stay as they were when it
    // was filled.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (type_ != com.jalvivio.invite.AssetType.UNDEFINED_ASSET.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, type_);
    }
    if (!startVersion_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getStartVersion());
    }
    if (pageSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(3, pageSize_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Starts from DEFAULT_INSTANCE; each getter reads the instance the base Builder currently holds.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        com.jalvivio.invite.AssetRequest, Builder> implements
      com.jalvivio.invite.AssetRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @return The enum numeric value on the wire for type.
     */
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * @return The type.
     */
    public com.jalvivio.invite.AssetType getType() {
      return instance.getType();
    }
    /**
     * @return The startVersion.
     */
    public String getStartVersion() {
      return instance.getStartVersion();
    }
    /**
     * @return The bytes for startVersion.
     */
    public com.google.protobuf.ByteString
        getStartVersionBytes() {
      return instance.getStartVersionBytes();
    }
    /**
     * @return The pageSize.
     */
    public int getPageSize() {
      return instance.getPageSize();
    }
  }
  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The protobuf-lite runtime routes its generic operations through this switch, and each case
    // returns the object that the operation expects.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.jalvivio.invite.AssetRequest();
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
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy, double-checked creation of the shared parser. PARSER is volatile, so a thread
        // reading it without the lock sees either null or a fully built parser. The second read
        // inside the lock stops two threads from each creating one.
        com.google.protobuf.Parser<com.jalvivio.invite.AssetRequest> parser = PARSER;
        if (parser == null) {
          synchronized (com.jalvivio.invite.AssetRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.jalvivio.invite.AssetRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    // Tags are (field number << 3) | wire type: 8 is field 1 as a varint, 18 is field 2 as
    // length-delimited and 24 is field 3 as a varint. Tag 0 means the input has ended. A field
    // that repeats replaces the earlier value.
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
            case 0:
              done = true;
              break;
            case 8: {
              type_ = input.readEnum();

              break;
            }
            case 18: {
              // Reads the string and throws InvalidProtocolBufferException if the bytes are not
              // valid UTF-8; the catch below wraps that exception.
              String s = input.readStringRequireUtf8();

              startVersion_ = s;
              break;
            }
            case 24: {

              pageSize_ = input.readInt32();
              break;
            }
            default: {
              // Unknown tags are skipped so that fields this class does not know do not stop the
              // parse; skipField returning false, on an end-group tag, also ends the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
        // Leaves the method switch, so the method returns DEFAULT_INSTANCE at the bottom instead
        // of running the VISIT case.
        break;
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Parse errors leave as unchecked RuntimeExceptions that wrap an
        // InvalidProtocolBufferException carrying this partly filled message; a plain IOException
        // is turned into one first.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      }
    }
    case VISIT: {
      Visitor visitor = (Visitor) arg0;
      com.jalvivio.invite.AssetRequest other = (com.jalvivio.invite.AssetRequest) arg1;
      // Each field is passed to the visitor with a flag that says whether it differs from 0 or
      // empty on each side, and the visitor's return value becomes the new field value.
      type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
      startVersion_ = visitor.visitString(!startVersion_.isEmpty(), startVersion_,
            !other.startVersion_.isEmpty(), other.startVersion_);
      pageSize_ = visitor.visitInt(pageSize_ != 0, pageSize_,
            other.pageSize_ != 0, other.pageSize_);
      return this;
    }
    default:
      throw new UnsupportedOperationException();
  }
  return DEFAULT_INSTANCE;
}

    /**
     * The shared empty instance is made immutable in the static block; builders start from it and
     * the parser uses it as its prototype.
     */
    private static final com.jalvivio.invite.AssetRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AssetRequest();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.invite.AssetRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AssetRequest> PARSER;


}
