/*
 * Holds a response as a protobuf-lite message: a repeated list of AssetRecord messages as field 1
 * and a nextStartVersion string as field 2. Parsing appends each field-1 entry to records_,
 * swapping in a mutable copy when the current list cannot be changed. MAKE_IMMUTABLE freezes the
 * list, so DEFAULT_INSTANCE stays empty. writeTo and getSerializedSize emit the records in list
 * order and leave out the string when it is empty. The Builder shown only reads through to its
 * instance.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.List;

public  final class SyncResponse extends
        GeneratedMessageLite<
                        SyncResponse, SyncResponse.Builder> implements
        SyncResponseOrBuilder {
  private int bitField0_;
  /**
   * Starts with the shared empty list and an empty string, so an untouched instance encodes to
   * zero bytes.
   */
  private SyncResponse() {
    records_ = emptyProtobufList();
    nextStartVersion_ = "";
  }
  /**
   * Parsed records in wire order; the getters below return this list itself, not a copy.
   */
  private com.google.protobuf.Internal.ProtobufList<com.jalvivio.invite.AssetRecord> records_;
  public List<com.jalvivio.invite.AssetRecord> getRecordsList() {
    return records_;
  }
  public
      List<? extends com.jalvivio.invite.AssetRecordOrBuilder>
      getRecordsOrBuilderList() {
    return records_;
  }
  public int getRecordsCount() {
    return records_.size();
  }

  /**
   * An empty string here is not written, and a reader sees it as empty again.
   */
  private String nextStartVersion_;
  /**
   * @return The nextStartVersion.
   */
  public String getNextStartVersion() {
    return nextStartVersion_;
  }
  /**
   * @return The bytes for nextStartVersion.
   */
  public com.google.protobuf.ByteString
      getNextStartVersionBytes() {
    // Encodes a new UTF-8 ByteString from the stored String on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(nextStartVersion_);
  }
  /**
   * @param value The nextStartVersion to set.
   */
  private void setNextStartVersion(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    nextStartVersion_ = value;
  }
  /**
   * @param value The bytes for nextStartVersion to set.
   */
  private void setNextStartVersionBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Throws on bytes that are not valid UTF-8 before decoding, so malformed input is not stored.
    checkByteStringIsUtf8(value);
    nextStartVersion_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // One tag-1 entry per record, written before the string. An empty list writes nothing for
    // field 1.
    for (int i = 0; i < records_.size(); i++) {
      output.writeMessage(1, records_.get(i));
    }
    if (!nextStartVersion_.isEmpty()) {
      output.writeString(2, getNextStartVersion());
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first call (-1 means unset). Example: one 3-byte record and a 4-character
    // ASCII nextStartVersion give 1 + 1 + 3 = 5 plus 1 + 1 + 4 = 6, so 11 bytes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    for (int i = 0; i < records_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, records_.get(i));
    }
    if (!nextStartVersion_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getNextStartVersion());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        com.jalvivio.invite.SyncResponse, Builder> implements
      com.jalvivio.invite.SyncResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    public List<com.jalvivio.invite.AssetRecord> getRecordsList() {
      // Read-only view, so callers cannot change the builder's records through it.
      return java.util.Collections.unmodifiableList(
          instance.getRecordsList());
    }
    public int getRecordsCount() {
      return instance.getRecordsCount();
    }
    /**
     * @return The nextStartVersion.
     */
    public String getNextStartVersion() {
      return instance.getNextStartVersion();
    }
    /**
     * @return The bytes for nextStartVersion.
     */
    public com.google.protobuf.ByteString
        getNextStartVersionBytes() {
      return instance.getNextStartVersionBytes();
    }
  }
  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.jalvivio.invite.SyncResponse();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy, double-checked creation of one shared parser; the volatile PARSER lets threads
        // read it safely without the lock.
        com.google.protobuf.Parser<com.jalvivio.invite.SyncResponse> parser = PARSER;
        if (parser == null) {
          synchronized (com.jalvivio.invite.SyncResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.jalvivio.invite.SyncResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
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
            // Tag 10 is field 1 as length-delimited. A frozen or shared list is first replaced by
            // a mutable copy, so the shared default list is not grown.
            case 10: {
              if (!records_.isModifiable()) {
                records_ =
                    mutableCopy(records_);
              }
              records_.add(
                  input.readMessage(com.jalvivio.invite.AssetRecord.parser(), extensionRegistry));
              break;
            }
            case 18: {
              // Tag 18 is field 2. readStringRequireUtf8 throws on invalid UTF-8, and the catch
              // below wraps that exception. A repeated field 2 replaces the earlier value.
              String s = input.readStringRequireUtf8();

              nextStartVersion_ = s;
              break;
            }
            default: {
              // Unknown fields are skipped; a false return from skipField, on an end-group tag,
              // also stops the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
        // Leaves the method switch, so the method returns DEFAULT_INSTANCE at the bottom instead
        // of running VISIT.
        break;
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      }
    }
    case VISIT: {
      Visitor visitor = (Visitor) arg0;
      com.jalvivio.invite.SyncResponse other = (com.jalvivio.invite.SyncResponse) arg1;
      // The visitor decides how the two record lists combine, and how the strings combine based on
      // the non-empty flags; bitField0_ is OR-ed in only for the merge visitor.
      records_ = visitor.visitList(records_, other.records_);
      nextStartVersion_ = visitor.visitString(!nextStartVersion_.isEmpty(), nextStartVersion_,
            !other.nextStartVersion_.isEmpty(), other.nextStartVersion_);
      if (visitor == MergeFromVisitor
          .INSTANCE) {
        bitField0_ |= other.bitField0_;
      }
      return this;
    }
    case MAKE_IMMUTABLE: {
      // Freezes the record list so that later adds throw; the String field is already immutable.
      records_.makeImmutable();

      return null;
    }
    default:
      throw new UnsupportedOperationException();
  }
  return DEFAULT_INSTANCE;
}

    /**
     * The shared empty instance, frozen in the static block before the builders or the parser use
     * it.
     */
    private static final com.jalvivio.invite.SyncResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SyncResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.invite.SyncResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SyncResponse> PARSER;


}
