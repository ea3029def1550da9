/*
 * Defines a protobuf-lite message recording a transfer: a 64-bit record id as field 1 and two
 * UTF-8 account strings as fields 2 and 3. TransferRecordBuilder sets the fields through private
 * setters on its copy-on-write instance, and the strings are never null because the constructor
 * sets them to empty and the setters refuse null. Zero and empty values are left off the wire;
 * parsing keeps the last occurrence of each field and rejects invalid UTF-8. dynamicMethod is the
 * single entry the lite runtime uses for creation, merging, parsing and parser access.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class TransferRecord extends
        com.google.protobuf.GeneratedMessageLite<
                TransferRecord, TransferRecord.TransferRecordBuilder> implements
        TransferRecordOrBuilder {
  /**
   * Empty strings, not null, so writeTo, getSerializedSize and the visitor can call isEmpty
   * without a null check.
   */
  private TransferRecord() {
    fromAccId_ = "";
    toAccId_ = "";
  }
  private long recordId_;
  public long getRecordId() {
    return recordId_;
  }
  private void setRecordId(long value) {
    
    recordId_ = value;
  }

  private String fromAccId_;
  public String getFromAccId() {
    return fromAccId_;
  }
  /**
   * Builds a fresh ByteString by UTF-8 encoding on every call; nothing is cached.
   */
  public com.google.protobuf.ByteString
      getFromAccIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fromAccId_);
  }
  private void setFromAccId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    fromAccId_ = value;
  }
  private void setFromAccIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Refuses bytes that are not valid UTF-8 before decoding them into the field.
    checkByteStringIsUtf8(value);

    fromAccId_ = value.toStringUtf8();
  }

  private String toAccId_;
  public String getToAccId() {
    return toAccId_;
  }
  public com.google.protobuf.ByteString
      getToAccIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(toAccId_);
  }
  private void setToAccId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    toAccId_ = value;
  }
  private void setToAccIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    toAccId_ = value.toStringUtf8();
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // A zero id and empty strings are the defaults and are not written; getSerializedSize applies
    // the same tests.
    if (recordId_ != 0L) {
      output.writeInt64(1, recordId_);
    }
    if (!fromAccId_.isEmpty()) {
      output.writeString(2, getFromAccId());
    }
    if (!toAccId_.isEmpty()) {
      output.writeString(3, getToAccId());
    }
  }
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; the stored value is reused afterwards.
    if (size != -1) return size;

    size = 0;
    if (recordId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, recordId_);
    }
    if (!fromAccId_.isEmpty()) {
      // Size is tag byte, length varint and UTF-8 byte count: "abc" costs 1 + 1 + 3 = 5 bytes, and
      // "é" costs 1 + 1 + 2 = 4 because it encodes to two bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getFromAccId());
    }
    if (!toAccId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getToAccId());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static TransferRecordBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TransferRecord();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new TransferRecordBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TransferRecord other = (TransferRecord) arg1;
        // Each visit passes whether this message and other hold a non-default value; for strings
        // that means not empty.
        recordId_ = visitor.visitLong(recordId_ != 0L, recordId_,
            other.recordId_ != 0L, other.recordId_);
        fromAccId_ = visitor.visitString(!fromAccId_.isEmpty(), fromAccId_,
            !other.fromAccId_.isEmpty(), other.fromAccId_);
        toAccId_ = visitor.visitString(!toAccId_.isEmpty(), toAccId_,
            !other.toAccId_.isEmpty(), other.toAccId_);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
              break;
            }
            switch (tag) {
              // A tag is the field number shifted left by 3 and or'd with the wire type: 8 is
              // field 1 as a varint, 18 and 26 are fields 2 and 3 as length-delimited data.
              case 8: {
                this.recordId_ = input.readInt64();
                break;
              }
              case 18: {
                // Invalid UTF-8 makes this throw InvalidProtocolBufferException, which is caught
                // below and rethrown wrapped.
                String s = input.readStringRequireUtf8();
                this.fromAccId_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();
                this.toAccId_ = s;
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so errors leave wrapped in
            // RuntimeException with the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // Stream parsing falls through to here and also returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Only one parser is built: a second null check runs under the class lock, and PARSER is
        // volatile so other threads see it complete.
        if (PARSER == null) {    synchronized (TransferRecord.class) {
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


  private static final TransferRecord DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new TransferRecord();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static TransferRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TransferRecord> PARSER;

  public static final class TransferRecordBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        TransferRecord, TransferRecordBuilder> implements
      TransferRecordOrBuilder {
    private TransferRecordBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public long getRecordId() {
      return instance.getRecordId();
    }
    /**
     * copyOnWrite runs before each change so the default instance and any message already handed
     * out keep their values.
     */
    public TransferRecordBuilder setRecordId(long value) {
      copyOnWrite();
      instance.setRecordId(value);
      return this;
    }

    public String getFromAccId() {
      return instance.getFromAccId();
    }
    public com.google.protobuf.ByteString
        getFromAccIdBytes() {
      return instance.getFromAccIdBytes();
    }
    /**
     * Passing null throws NullPointerException from the private setter.
     */
    public TransferRecordBuilder setFromAccId(
        String value) {
      copyOnWrite();
      instance.setFromAccId(value);
      return this;
    }

    public String getToAccId() {
      return instance.getToAccId();
    }
    public com.google.protobuf.ByteString
        getToAccIdBytes() {
      return instance.getToAccIdBytes();
    }
    public TransferRecordBuilder setToAccId(
        String value) {
      copyOnWrite();
      instance.setToAccId(value);
      return this;
    }

  }

}
