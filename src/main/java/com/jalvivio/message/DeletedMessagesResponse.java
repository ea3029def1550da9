/*
 * Holds a repeated list of MessageInfo entries as field 1, and encodes, sizes and parses it with
 * the protobuf-lite runtime. Callers read the list through the getters and add to it through the
 * nested builder, which copies its instance before adding. dynamicMethod's MERGE_FROM_STREAM
 * branch decodes input by appending each field-1 entry to the list. A frozen empty default
 * instance backs both newBuilder and the lazily created parser.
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

public final class DeletedMessagesResponse extends
    GeneratedMessageLite<
        DeletedMessagesResponse, DeletedMessagesResponse.DeletedMessagesResponseBuilder> implements
    DeletedMessagesResponseOrBuilder {
  private DeletedMessagesResponse() {
    // Starts with the runtime's shared empty list, which is not modifiable; the first add replaces
    // it with a mutable copy.
    deletedMessages_ = emptyProtobufList();
  }

  /**
   * Elements keep the order in which they were read or added, and writeTo emits them in that
   * order.
   */
  private Internal.ProtobufList<MessageInfo> deletedMessages_;

  /**
   * Returns the backing list itself; once MAKE_IMMUTABLE has run, callers cannot change it through
   * this reference.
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

  /**
   * Copies only while the list is frozen, so later adds to the same mutable list do not copy
   * again.
   */
  private void ensureDeletedMessagesMutable() {
    if (!deletedMessages_.isModifiable()) {
      deletedMessages_ =
          GeneratedMessageLite.mutableCopy(deletedMessages_);
    }
  }

  /**
   * Private, so only the builder reaches it, after copyOnWrite. Null elements are refused because
   * writeTo and getSerializedSize would dereference them.
   */
  private void addDeletedMessages(MessageInfo value) {
  if (value == null) {
    throw new NullPointerException();
  }
  ensureDeletedMessagesMutable();
  deletedMessages_.add(value);

  }

  public void writeTo(CodedOutputStream output) throws IOException {
    // Each element is written with tag 1 in list order; an empty list writes nothing.
    for (int i = 0; i < deletedMessages_.size(); i++) {
      output.writeMessage(1, deletedMessages_.get(i));
    }
  }

  public int getSerializedSize() {
  // -1 marks a size not yet computed; the stored value is reused on every later call.
  int size = memoizedSerializedSize;
  if (size != -1) return size;

  size = 0;
    for (int i = 0; i < deletedMessages_.size(); i++) {
      // The size counts the tag byte and the length prefix as well as the body: a 5-byte element
      // adds 1 + 1 + 5 = 7.
      size += CodedOutputStream
        .computeMessageSize(1, deletedMessages_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }


  public static DeletedMessagesResponseBuilder newBuilder() {
    // The builder starts from the empty default instance.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static final class DeletedMessagesResponseBuilder extends
      GeneratedMessageLite.Builder<
          DeletedMessagesResponse, DeletedMessagesResponseBuilder>
      implements
      DeletedMessagesResponseOrBuilder {
    // Construct using com.jalvivio.message.DeletedMessagesResponse.newBuilder()
    private DeletedMessagesResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public List<MessageInfo> getDeletedMessagesList() {
      // Wrapped because the builder's instance list may still be mutable.
      return Collections.unmodifiableList(
          instance.getDeletedMessagesList());
    }
    public int getDeletedMessagesCount() {
      return instance.getDeletedMessagesCount();
    }

    public DeletedMessagesResponseBuilder addDeletedMessages(MessageInfo value) {
      // Detaches the instance from any message already returned by build() before the list
      // changes.
      copyOnWrite();
      instance.addDeletedMessages(value);
      return this;
    }

  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeletedMessagesResponse();
      }
      case IS_INITIALIZED: {
        // A non-null result is read as initialized; the message has no required fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so the finished message and the default instance cannot be altered
        // through it.
        deletedMessages_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new DeletedMessagesResponseBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        DeletedMessagesResponse other = (DeletedMessagesResponse) arg1;
        // The visitor combines this list with other's list; for a merge the result holds the
        // elements of both.
        deletedMessages_= visitor.visitList(deletedMessages_, other.deletedMessages_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tag 0 means the input has ended. Tag 10 is field 1 with the length-delimited wire
            // type, (1 << 3) | 2.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are read past and dropped; skipField returns false on an
                // end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // The same copy-on-first-add step as ensureDeletedMessagesMutable.
                if (!deletedMessages_.isModifiable()) {
                  deletedMessages_ =
                      GeneratedMessageLite.mutableCopy(deletedMessages_);
                }
                deletedMessages_.add(
                    input.readMessage(MessageInfo.getParser(), extensionRegistry));
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so a caller can inspect what was read before the
            // failure.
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
        // Double-checked creation: the volatile field lets the first, unlocked read see a parser
        // published by another thread.
        if (PARSER == null) {            synchronized (DeletedMessagesResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);              }
            }
          }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final DeletedMessagesResponse DEFAULT_INSTANCE;
  static {
    // makeImmutable runs inside the static initializer, so every builder starts from a frozen
    // empty list.
    DeletedMessagesResponse defaultInstance = new DeletedMessagesResponse();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DeletedMessagesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DeletedMessagesResponse> PARSER;
}
