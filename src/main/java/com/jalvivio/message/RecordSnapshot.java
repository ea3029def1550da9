/*
 * Carries a version number (int64, field 1) and an optional nested FriendRecord (field 2) as a
 * protobuf-lite message. A null record field marks the nested message as absent: getRecord then
 * returns FriendRecord's default, and writeTo and getSerializedSize leave out field 2. Parsing
 * runs through the stream case of dynamicMethod, which merges a repeated field 2 into any record
 * already read. The Builder only reads its working instance.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RecordSnapshot extends GeneratedMessageLite<RecordSnapshot, RecordSnapshot.Builder>
    implements RecordSnapshotOrBuilder {
  private static final RecordSnapshot DEFAULT_INSTANCE = new RecordSnapshot();
  private static volatile Parser<RecordSnapshot> PARSER;
  private long currentMaxVersion;
  /**
   * Null means absent. An explicitly set empty FriendRecord is still written, as a zero-length
   * field 2.
   */
  private FriendRecord record;

  private RecordSnapshot() {
  }

  public long getCurrentMaxVersion() {
    return currentMaxVersion;
  }

  private void setCurrentMaxVersion(long value) {
    currentMaxVersion = value;
  }

  /**
   * Never returns null, so callers cannot tell an absent record from an empty one through this
   * method.
   */
  public FriendRecord getRecord() {
    return record == null ? FriendRecord.getDefaultInstance() : record;
  }

  private void setRecord(FriendRecord value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      record = value;
    }
  }

  /**
   * Builds at the time of the call; later changes to the builder do not reach this message.
   */
  private void setRecord(FriendRecord.FriendRecordBuilder builder) {
    record = builder.build();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // A version of 0 is not written, so a reader sees 0 whether it was sent or not.
    if (this.currentMaxVersion != 0L) {
      output.writeInt64(1, this.currentMaxVersion);
    }

    if (this.record != null) {
      output.writeMessage(2, this.getRecord());
    }
  }

  /**
   * Memoized like writeTo's output; the two must test the same conditions, or the declared size
   * and the written bytes differ.
   */
  public int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    } else {
      size = 0;
      if (this.currentMaxVersion != 0L) {
        size += CodedOutputStream.computeInt64Size(1, this.currentMaxVersion);
      }

      if (this.record != null) {
        size += CodedOutputStream.computeMessageSize(2, this.getRecord());
      }

      this.memoizedSerializedSize = size;
      return size;
    }
  }

  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    boolean done;
    mergeLoop:
    switch(method) {
      case NEW_MUTABLE_INSTANCE:
        return new RecordSnapshot();
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new com.jalvivio.message.RecordSnapshot.Builder();
      case VISIT:
        Visitor visitor = (Visitor)arg0;
        RecordSnapshot other = (RecordSnapshot)arg1;
        this.currentMaxVersion = visitor.visitLong(this.currentMaxVersion != 0L, this.currentMaxVersion, other.currentMaxVersion != 0L, other.currentMaxVersion);
        // When both records are present, visitMessage combines them instead of picking one.
        this.record = visitor.visitMessage(this.record, other.record);
        MergeFromVisitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream)arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
        done = false;

        while(true) {
          if (done) {
            break mergeLoop;
          }

          try {
            int tag = input.readTag();
            if (tag != 0) {
              // Tag 8 is field 1 as a varint; tag 18 is field 2 as length-delimited.
              if (tag == 8) {
                this.currentMaxVersion = input.readInt64();
                continue;
              }

              if (tag != 18) {
                if (input.skipField(tag)) {
                  continue;
                }
              } else {
                // When field 2 was already read, the new copy is merged over the earlier one:
                // fields set in the later copy win and the rest are kept; buildPartial skips the
                // required-field check.
                com.jalvivio.message.FriendRecord.FriendRecordBuilder recordBuilder = null;
                if (this.record != null) {
                  recordBuilder = this.record.toBuilder();
                }

                this.record = input.readMessage(FriendRecord.parser(), extensionRegistry);
                if (recordBuilder != null) {
                  recordBuilder.mergeFrom(this.record);
                  this.record = recordBuilder.buildPartial();
                }
                continue;
              }
            }

            done = true;
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
          }
        }
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized(RecordSnapshot.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      default:
        throw new UnsupportedOperationException();
    }

    return DEFAULT_INSTANCE;
  }

  public static RecordSnapshot getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Declares reads of its working instance but no setter methods.
   */
  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RecordSnapshot, com.jalvivio.message.RecordSnapshot.Builder> implements RecordSnapshotOrBuilder {
    private Builder() {
      super(RecordSnapshot.DEFAULT_INSTANCE);
    }

    public long getCurrentMaxVersion() {
      return this.instance.getCurrentMaxVersion();
    }

    public FriendRecord getRecord() {
      return this.instance.getRecord();
    }
  }
}
