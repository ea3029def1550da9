/*
 * Holds a 64-bit client version and an ordered list of CircleMessageProto entries, and converts
 * them to and from the protobuf wire format as field 1 and field 2. Instances are built through
 * the nested Builder. The Builder copies its working instance before every change and then calls
 * the private setters here, so a message it has already returned is not altered by later builder
 * calls. Parsing starts from the frozen DEFAULT_INSTANCE and runs through dynamicMethod:
 * MERGE_FROM_STREAM fills a fresh instance tag by tag, and MAKE_IMMUTABLE then freezes the list.
 * The serialized size is computed once and cached.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

public final class UpdateCircleMessagesRequest extends
    GeneratedMessageLite<UpdateCircleMessagesRequest, UpdateCircleMessagesRequest.Builder> implements
    UpdateCircleMessagesRequestOrBuilder {
  private UpdateCircleMessagesRequest() {
  }
  private int bitField0_;
  public static final int CLIENT_VERSION_FIELD_NUMBER = 1;
  /**
   * Zero means unset. writeTo leaves it out, and parsing input without field 1 leaves it at 0, so
   * a version of 0 and a missing one look the same.
   */
  private long clientVersion_;
  /**
   * <code>int64 client_version = 1;</code>
   */
  public final long getClientVersion() {
    return clientVersion_;
  }
  /**
   * <code>int64 client_version = 1;</code>
   */
  private void setClientVersion(long value) {
    
    clientVersion_ = value;
  }
  /**
   * <code>int64 client_version = 1;</code>
   */
  private void clearClientVersion() {
    
    clientVersion_ = 0L;
  }

  public static final int MESSAGES_FIELD_NUMBER = 2;
  /**
   * Starts as the shared empty list, which cannot be modified. Every mutator calls
   * ensureMessagesIsMutable first, and clearMessages swaps the shared empty list back in rather
   * than clearing in place.
   */
  private Internal.ProtobufList<CircleMessageProto> messages_ = emptyProtobufList();
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  public final List<CircleMessageProto> getMessagesList() {
    // Returns the backing list itself, not a copy. Once MAKE_IMMUTABLE has run, the list refuses
    // writes made through this reference.
    return messages_;
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  public final List<? extends CircleMessageProtoOrBuilder> 
      getMessagesOrBuilderList() {
    return messages_;
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  public final int getMessagesCount() {
    return messages_.size();
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  public final CircleMessageProto getMessages(int index) {
    return messages_.get(index);
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  public final CircleMessageProtoOrBuilder getMessagesOrBuilder(
      int index) {
    return messages_.get(index);
  }
  /**
   * Swaps an unmodifiable list (the shared empty one, or one frozen by MAKE_IMMUTABLE) for a
   * modifiable copy, so edits never reach the shared empty list or a published message.
   */
  private void ensureMessagesIsMutable() {
    if (!messages_.isModifiable()) {
      messages_ = 
          GeneratedMessageLite.mutableCopy(messages_);
    }
  }

  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void setMessages(
      int index, CircleMessageProto value) {
    // Rejecting null here keeps every element non-null for writeTo and getSerializedSize, which
    // read each element.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMessagesIsMutable();
    messages_.set(index, value);
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void setMessages(
      int index, CircleMessageProto.Builder builderForValue) {
    ensureMessagesIsMutable();
    // The builder is turned into a finished message before it is stored, so later changes to that
    // builder do not reach this list.
    messages_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void addMessages(CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMessagesIsMutable();
    messages_.add(value);
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void addMessages(
      int index, CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMessagesIsMutable();
    messages_.add(index, value);
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void addMessages(
      CircleMessageProto.Builder builderForValue) {
    ensureMessagesIsMutable();
    messages_.add(builderForValue.build());
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void addMessages(
      int index, CircleMessageProto.Builder builderForValue) {
    ensureMessagesIsMutable();
    messages_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void addAllMessages(
      Iterable<? extends CircleMessageProto> values) {
    ensureMessagesIsMutable();
    // Appends each element of values in iteration order to the list, which has just been made
    // modifiable.
    AbstractMessageLite.addAll(
        values, messages_);
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void clearMessages() {
    // Assigning the shared empty list drops the old list without changing it, so a built message
    // still holding the old list keeps its entries.
    messages_ = emptyProtobufList();
  }
  /**
   * <code>repeated CircleMessageProto messages = 2;</code>
   */
  private void removeMessages(int index) {
    ensureMessagesIsMutable();
    messages_.remove(index);
  }

  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Field 1 goes out as tag byte 8 plus a varint, and only when nonzero. The messages follow in
    // list order, each as field 2 with a length prefix.
    if (clientVersion_ != 0L) {
      output.writeInt64(1, clientVersion_);
    }
    for (int i = 0; i < messages_.size(); i++) {
      output.writeMessage(2, messages_.get(i));
    }
  }

  public final int getSerializedSize() {
    // -1 means the size has not been computed yet; otherwise the size stored by an earlier call is
    // returned.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (clientVersion_ != 0L) {
      // For example, a version of 5 costs 2 bytes: one tag byte and one varint byte. Any negative
      // version costs 11 bytes, because a negative int64 takes a 10-byte varint.
      size += CodedOutputStream
        .computeInt64Size(1, clientVersion_);
    }
    for (int i = 0; i < messages_.size(); i++) {
      // Each element adds its tag, its length varint and its own serialized size.
      size += CodedOutputStream
        .computeMessageSize(2, messages_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static UpdateCircleMessagesRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload uses DEFAULT_INSTANCE as the template for this type and throws
    // InvalidProtocolBufferException on malformed input. The registry variants pass the registry
    // on to nested message parsing.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdateCircleMessagesRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateCircleMessagesRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static UpdateCircleMessagesRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static UpdateCircleMessagesRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdateCircleMessagesRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdateCircleMessagesRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix, then parses exactly that many bytes, so several messages can
    // be read one after another from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static UpdateCircleMessagesRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static UpdateCircleMessagesRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static UpdateCircleMessagesRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts over the immutable default instance, so the version is 0 and the list is
    // empty.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UpdateCircleMessagesRequest prototype) {
    // Merges prototype into a fresh builder: a nonzero version is taken and its messages are
    // appended to the empty list, which yields a copy of prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code UpdateCircleMessagesRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UpdateCircleMessagesRequest, Builder> implements
      UpdateCircleMessagesRequestOrBuilder {
    // Construct using com.jalvivio.chat.grpc.UpdateCircleMessagesRequest.newBuilder()
    private Builder() {
      // The working instance is DEFAULT_INSTANCE until the first change, when copyOnWrite replaces
      // it with a mutable copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 client_version = 1;</code>
     */
    public final long getClientVersion() {
      return instance.getClientVersion();
    }
    /**
     * <code>int64 client_version = 1;</code>
     */
    public final Builder setClientVersion(long value) {
      // copyOnWrite must run before the change, so a message already returned by build() keeps its
      // old values.
      copyOnWrite();
      instance.setClientVersion(value);
      return this;
    }
    /**
     * <code>int64 client_version = 1;</code>
     */
    public final Builder clearClientVersion() {
      copyOnWrite();
      instance.clearClientVersion();
      return this;
    }

    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final List<CircleMessageProto> getMessagesList() {
      // Wrapped as read-only so callers cannot edit the working instance directly and bypass
      // copyOnWrite.
      return Collections.unmodifiableList(
          instance.getMessagesList());
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final int getMessagesCount() {
      return instance.getMessagesCount();
    }/**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final CircleMessageProto getMessages(int index) {
      return instance.getMessages(index);
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder setMessages(
        int index, CircleMessageProto value) {
      copyOnWrite();
      instance.setMessages(index, value);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder setMessages(
        int index, CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.setMessages(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder addMessages(CircleMessageProto value) {
      copyOnWrite();
      instance.addMessages(value);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder addMessages(
        int index, CircleMessageProto value) {
      copyOnWrite();
      instance.addMessages(index, value);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder addMessages(
        CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.addMessages(builderForValue);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder addMessages(
        int index, CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.addMessages(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder addAllMessages(
        Iterable<? extends CircleMessageProto> values) {
      copyOnWrite();
      instance.addAllMessages(values);
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder clearMessages() {
      copyOnWrite();
      instance.clearMessages();
      return this;
    }
    /**
     * <code>repeated CircleMessageProto messages = 2;</code>
     */
    public final Builder removeMessages(int index) {
      copyOnWrite();
      instance.removeMessages(index);
      return this;
    }
  }
  /**
   * Single entry point through which the protobuf lite runtime creates instances, builders and
   * parsers for this type, and merges, parses and freezes it.
   */
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UpdateCircleMessagesRequest();
      }
      case IS_INITIALIZED: {
        // No field is checked, so every instance counts as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so that later edits through getMessagesList fail;
        // ensureMessagesIsMutable copies it before any permitted change. The version is a
        // primitive and needs no freezing.
        messages_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
         UpdateCircleMessagesRequest other = (UpdateCircleMessagesRequest) arg1;
        // In a merge, other's version replaces this one only when other's is nonzero. Merging 7
        // into 3 gives 7, and merging 0 into 3 keeps 3.
        clientVersion_ = visitor.visitLong(clientVersion_ != 0L, clientVersion_,
            other.clientVersion_ != 0L, other.clientVersion_);
        // In a merge, other's messages are appended after this message's own.
        messages_= visitor.visitList(messages_, other.messages_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped. skipField returns false on an end-group
                // tag, which also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). If the field appears
              // again, the later value overwrites the earlier one.
              case 8: {

                clientVersion_ = input.readInt64();
                break;
              }
              // Tag 18 is field 2 with the length-delimited wire type (2 << 3 | 2). Each
              // occurrence appends one parsed message, so entries keep their wire order.
              case 18: {
                // The list may still be the shared empty one, so it is copied before the first
                // add.
                if (!messages_.isModifiable()) {
                  messages_ =
                      GeneratedMessageLite.mutableCopy(messages_);
                }
                messages_.add(input.readMessage(CircleMessageProto.parser(), extensionRegistry));
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave as a RuntimeException carrying the partly filled message. Plain I/O
          // errors are first wrapped in an InvalidProtocolBufferException in the same way.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // A completed MERGE_FROM_STREAM falls through to this case and also returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile and checked again under the class lock, so only one parser is created
        // and other threads see it fully built.
        if (PARSER == null) {    synchronized (UpdateCircleMessagesRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  private static final UpdateCircleMessagesRequest DEFAULT_INSTANCE;
  static {
    // Created once at class load and then frozen. newBuilder, the parsers and getDefaultInstance
    // all share it.
    DEFAULT_INSTANCE = new UpdateCircleMessagesRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static UpdateCircleMessagesRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UpdateCircleMessagesRequest> PARSER;

  public static Parser<UpdateCircleMessagesRequest> parser() {
    // Reaches the GET_PARSER case of dynamicMethod through the runtime.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
