/*
 * Carries a client version (int64, field 1) and a repeated list of MessageInfo entries (field 2)
 * in protobuf-lite form. writeTo and getSerializedSize both handle field 1 and then field 2,
 * skipping a zero version. MERGE_FROM_STREAM accepts the fields in any order, overwriting the
 * version and appending list entries. A frozen default instance, with version 0 and an empty list,
 * backs the builder and the lazily created parser.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class SyncStateRequest extends
    GeneratedMessageLite<
        SyncStateRequest, SyncStateRequest.SyncStateRequestBuilder> implements
    SyncStateRequestOrBuilder {
  private SyncStateRequest() {
    // The shared empty list is not modifiable; parsing replaces it with a mutable copy on the
    // first entry.
    deletedMessages_ = emptyProtobufList();
  }

  /**
   * Combined by bitwise OR when VISIT runs with the merge visitor.
   */
  private int bitField0_;
  /**
   * 0 means unset: it is not written, and it is the value an absent field 1 yields.
   */
  private long clientVersion_;
  public long getClientVersion() {
    return clientVersion_;
  }
  private void setClientVersion(long value) {

    clientVersion_ = value;
  }

  private Internal.ProtobufList<MessageInfo> deletedMessages_;

  /**
   * Returns the backing list; after MAKE_IMMUTABLE it cannot be changed through this reference.
   */
  public List<MessageInfo> getDeletedMessagesList() {
    return deletedMessages_;
  }

  public List<? extends MessageInfoOrBuilder> getDeletedMessagesOrBuilderList() {
    return deletedMessages_;
  }

  public int getDeletedMessagesCount() {
    return deletedMessages_.size();
  }


  public void writeTo(CodedOutputStream output) throws IOException {
    // The version is written first, then each list entry with tag 2 in list order; a message with
    // version 0 and no entries writes nothing.
    if (clientVersion_ != 0L) {
      output.writeInt64(1, clientVersion_);
    }
    for (int i = 0; i < deletedMessages_.size(); i++) {
      output.writeMessage(2, deletedMessages_.get(i));
    }
  }

  public int getSerializedSize() {
  int size = memoizedSerializedSize;
  // -1 means the size has not been computed yet; once computed, the sum is returned directly on
  // later calls.
  if (size != -1) return size;

  size = 0;
    if (clientVersion_ != 0L) {
      // For example, a version of 300 costs 1 tag byte plus 2 varint bytes, which is 3.
      size += CodedOutputStream
        .computeInt64Size(1, clientVersion_);
    }
    for (int i = 0; i < deletedMessages_.size(); i++) {
      // Each entry adds its tag, its length prefix and its body: a 4-byte entry adds 1 + 1 + 4 =
      // 6.
      size += CodedOutputStream
        .computeMessageSize(2, deletedMessages_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }


  public static final class SyncStateRequestBuilder extends
      GeneratedMessageLite.Builder<
          SyncStateRequest, SyncStateRequestBuilder>
      implements
      SyncStateRequestOrBuilder {
    private SyncStateRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public long getClientVersion() {
      return instance.getClientVersion();
    }

    public List<MessageInfo> getDeletedMessagesList() {
      // Wrapped because the builder's instance list may still be mutable.
      return Collections.unmodifiableList(
          instance.getDeletedMessagesList());
    }
    public int getDeletedMessagesCount() {
      return instance.getDeletedMessagesCount();
    }

  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SyncStateRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list; the version field needs no freezing.
        deletedMessages_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new SyncStateRequestBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SyncStateRequest other = (SyncStateRequest) arg1;
        // The flags are true only for nonzero values, so the visitor can tell which side holds a
        // set version.
        clientVersion_ = visitor.visitLong(
            clientVersion_ != 0L, clientVersion_,
            other.clientVersion_ != 0L, other.clientVersion_);
        deletedMessages_= visitor.visitList(deletedMessages_, other.deletedMessages_);
        // Only a merge combines the bit fields; any other visitor leaves bitField0_ as it is.
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // 0 ends the input. 8 is field 1 as a varint, (1 << 3) | 0, and 18 is field 2
            // length-delimited, (2 << 3) | 2. Any other tag is read past and dropped.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // If field 1 appears more than once, the last value read is kept.
                clientVersion_ = input.readInt64();
                break;
              }
              case 18: {
                if (!deletedMessages_.isModifiable()) {
                  deletedMessages_ =
                      GeneratedMessageLite.mutableCopy(deletedMessages_);
                }
                // Entries are appended in input order, so a second field-2 entry lands after the
                // first.
                deletedMessages_.add(
                    input.readMessage(MessageInfo.getParser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly parsed request is attached to the exception so it can be inspected.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Created under the lock with a second null check; the volatile field makes the parser
        // visible to other threads.
        if (PARSER == null) {            synchronized (SyncStateRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);              }
            }
          }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final SyncStateRequest DEFAULT_INSTANCE;
  static {
    SyncStateRequest defaultInstance = new SyncStateRequest();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezing here means the default's list is immutable before any builder copies from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SyncStateRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SyncStateRequest> PARSER;
}
