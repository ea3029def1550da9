/*
 * Protobuf-lite message with the same two fields as RecordSnapshot: an int64 version in field 1
 * and an optional FriendRecord in field 2. A null record is treated as absent: it is not encoded,
 * and getRecord substitutes FriendRecord's default. dynamicMethod serves runtime requests for
 * instances, builders, the lazily created parser and merging. During a stream merge, a repeated
 * field 2 is folded into the record already held.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RecordUpdate extends GeneratedMessageLite<RecordUpdate, RecordUpdate.Builder>
    implements RecordUpdateOrBuilder {
  /**
   * Frozen in the static block; builders copy from it before any write.
   */
  private static final RecordUpdate DEFAULT_INSTANCE = new RecordUpdate();
  private static volatile Parser<RecordUpdate> PARSER;
  private long currentMaxVersion;
  /**
   * Stays null until set or parsed; null is the only "absent" marker for field 2.
   */
  private FriendRecord record;

  private RecordUpdate() {
  }

  public long getCurrentMaxVersion() {
    return currentMaxVersion;
  }

  private void setCurrentMaxVersion(long value) {
    currentMaxVersion = value;
  }

  /**
   * Returns the shared FriendRecord default instead of null.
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

  private void setRecord(FriendRecord.FriendRecordBuilder builder) {
    record = builder.build();
  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Zero counts as unset, so only a non-zero version is encoded.
    if (this.currentMaxVersion != 0L) {
      output.writeInt64(1, this.currentMaxVersion);
    }

    if (this.record != null) {
      output.writeMessage(2, this.getRecord());
    }
  }

  /**
   * Result kept in memoizedSerializedSize after the first call; -1 marks it as not yet computed.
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
        return new RecordUpdate();
      // Any non-null result counts as initialized; nothing here is required.
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new com.jalvivio.message.RecordUpdate.Builder();
      case VISIT:
        Visitor visitor = (Visitor)arg0;
        RecordUpdate other = (RecordUpdate)arg1;
        // The presence flags tell the visitor that a zero version is unset.
        this.currentMaxVersion = visitor.visitLong(this.currentMaxVersion != 0L, this.currentMaxVersion, other.currentMaxVersion != 0L, other.currentMaxVersion);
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
            // A tag of 0 marks the end of input and ends the loop.
            int tag = input.readTag();
            if (tag != 0) {
              if (tag == 8) {
                this.currentMaxVersion = input.readInt64();
                continue;
              }

              if (tag != 18) {
                if (input.skipField(tag)) {
                  continue;
                }
              } else {
                // Read-then-merge: a second field 2 on the wire updates the earlier record field
                // by field instead of replacing it.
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
            // The unchecked wrapper carries the partly parsed message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
          }
        }
      case GET_DEFAULT_INSTANCE:
        break;
      case GET_PARSER:
        // Double-checked locking: only the first caller builds the parser.
        if (PARSER == null) {
          synchronized(RecordUpdate.class) {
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

  public static RecordUpdate getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Only getters are declared here; its instance is the message being built.
   */
  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RecordUpdate, com.jalvivio.message.RecordUpdate.Builder> implements RecordUpdateOrBuilder {
    private Builder() {
      super(RecordUpdate.DEFAULT_INSTANCE);
    }

    public long getCurrentMaxVersion() {
      return this.instance.getCurrentMaxVersion();
    }

    public FriendRecord getRecord() {
      return this.instance.getRecord();
    }
  }
}
