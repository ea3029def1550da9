/*
 * Holds a protobuf-lite message with three fields: a boolean is_done flag, an int64
 * next_page_version and a repeated list of PostponeProto items. The instance keeps the field
 * values and their private mutators, while the nested Builder exposes public setters that call
 * copyOnWrite and then delegate to those mutators. dynamicMethod is the single entry point the
 * protobuf runtime calls for creating, freezing, merging and stream-parsing instances. writeTo and
 * getSerializedSize encode only non-default scalars plus every list element. A frozen
 * DEFAULT_INSTANCE serves as the prototype for builders and parsers, and PARSER is created lazily
 * from it.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf type {@code GetPostponesResponse}
 */
public  final class GetPostponesResponse extends
    GeneratedMessageLite<GetPostponesResponse,
        GetPostponesResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:GetPostponesResponse)
    GetPostponesResponseOrBuilder {
  /**
   * Starts with the library's shared empty list, which rejects changes; the first add or set goes
   * through ensureItemsIsMutable, which replaces it with a private copy.
   */
  private GetPostponesResponse() {
    items_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int IS_DONE_FIELD_NUMBER = 1;
  private boolean isDone_;
  /**
   * <code>bool is_done = 1;</code>
   * @return The isDone.
   */
  @java.lang.Override
  public boolean getIsDone() {
    return isDone_;
  }
  /**
   * <code>bool is_done = 1;</code>
   * @param value The isDone to set.
   */
  private void setIsDone(boolean value) {
    
    isDone_ = value;
  }
  /**
   * <code>bool is_done = 1;</code>
   */
  private void clearIsDone() {
    
    isDone_ = false;
  }

  public static final int NEXT_PAGE_VERSION_FIELD_NUMBER = 2;
  private long nextPageVersion_;
  /**
   * <code>int64 next_page_version = 2;</code>
   * @return The nextPageVersion.
   */
  @java.lang.Override
  public long getNextPageVersion() {
    return nextPageVersion_;
  }
  /**
   * <code>int64 next_page_version = 2;</code>
   * @param value The nextPageVersion to set.
   */
  private void setNextPageVersion(long value) {
    
    nextPageVersion_ = value;
  }
  /**
   * <code>int64 next_page_version = 2;</code>
   */
  private void clearNextPageVersion() {
    
    nextPageVersion_ = 0L;
  }

  public static final int ITEMS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<PostponeProto> items_;
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  @java.lang.Override
  public List<PostponeProto> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  public List<? extends PostponeProtoOrBuilder> 
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  @java.lang.Override
  public PostponeProto getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  public PostponeProtoOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  /**
   * Every list mutator calls this first, because items_ may be the shared empty list or a list
   * frozen by MAKE_IMMUTABLE; changing either in place would throw.
   */
  private void ensureItemsIsMutable() {
    if (!items_.isModifiable()) {
      items_ =
          GeneratedMessageLite.mutableCopy(items_);
    }
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void setItems(
      int index, PostponeProto value) {
    // The explicit check stops null before ensureItemsIsMutable copies the list, so a rejected
    // call leaves items_ as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void setItems(
      int index, PostponeProto.Builder builderForValue) {
    // There is no null check here; a null builder fails at the build() call.
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void addItems(PostponeProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void addItems(
      int index, PostponeProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(index, value);
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void addItems(
      PostponeProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void addItems(
      int index, PostponeProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void addAllItems(
      Iterable<? extends PostponeProto> values) {
    ensureItemsIsMutable();
    // Delegates to the library helper so the whole Iterable is added in order.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void clearItems() {
    // Swaps in the shared empty list instead of clearing in place, so a list still referenced
    // elsewhere is never modified.
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated .PostponeProto items = 3;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // In proto3, default values are omitted from the encoding, so false, 0 and an empty list write
    // no bytes at all.
    if (isDone_) {
      output.writeBool(1, isDone_);
    }
    if (nextPageVersion_ != 0L) {
      output.writeInt64(2, nextPageVersion_);
    }
    // Each element is written as its own length-delimited record with field number 3, in list
    // order.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(3, items_.get(i));
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; once computed it is cached, because
    // a built message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // The conditions must match writeTo exactly, or the reported size will differ from the bytes
    // written. For example, true costs 2 bytes (one tag byte and one value byte), 300 costs 3 (tag
    // plus a two-byte varint), and any negative int64 costs 11.
    if (isDone_) {
      size += CodedOutputStream
        .computeBoolSize(1, isDone_);
    }
    if (nextPageVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, nextPageVersion_);
    }
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GetPostponesResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload parses into a fresh instance created from DEFAULT_INSTANCE and
    // throws InvalidProtocolBufferException on malformed input.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPostponesResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPostponesResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPostponesResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPostponesResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPostponesResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPostponesResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, then exactly that many bytes as one message, so several
    // messages can share one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetPostponesResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPostponesResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPostponesResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetPostponesResponse prototype) {
    // Starts from the default state and merges the prototype in, so any non-default scalar and
    // every list element of the prototype are carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code GetPostponesResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        GetPostponesResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:GetPostponesResponse)
      GetPostponesResponseOrBuilder {
    // Construct using GetPostponesResponse.newBuilder()
    private Builder() {
      // The builder is bound to DEFAULT_INSTANCE as its prototype; the real edits land on the
      // builder's instance field.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool is_done = 1;</code>
     * @return The isDone.
     */
    @java.lang.Override
    public boolean getIsDone() {
      return instance.getIsDone();
    }
    /**
     * <code>bool is_done = 1;</code>
     * @param value The isDone to set.
     * @return This builder for chaining.
     */
    public Builder setIsDone(boolean value) {
      // copyOnWrite must come before each change so a message already returned by build() is not
      // altered by later builder calls.
      copyOnWrite();
      instance.setIsDone(value);
      return this;
    }
    /**
     * <code>bool is_done = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsDone() {
      copyOnWrite();
      instance.clearIsDone();
      return this;
    }

    /**
     * <code>int64 next_page_version = 2;</code>
     * @return The nextPageVersion.
     */
    @java.lang.Override
    public long getNextPageVersion() {
      return instance.getNextPageVersion();
    }
    /**
     * <code>int64 next_page_version = 2;</code>
     * @param value The nextPageVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageVersion(long value) {
      copyOnWrite();
      instance.setNextPageVersion(value);
      return this;
    }
    /**
     * <code>int64 next_page_version = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextPageVersion() {
      copyOnWrite();
      instance.clearNextPageVersion();
      return this;
    }

    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    @java.lang.Override
    public List<PostponeProto> getItemsList() {
      // Wraps the list in an unmodifiable view so callers cannot add items while bypassing
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    @java.lang.Override
    public PostponeProto getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder setItems(
        int index, PostponeProto value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder setItems(
        int index, PostponeProto.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder addItems(PostponeProto value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder addItems(
        int index, PostponeProto value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder addItems(
        PostponeProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder addItems(
        int index, PostponeProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder addAllItems(
        Iterable<? extends PostponeProto> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated .PostponeProto items = 3;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GetPostponesResponse)
  }
  /**
   * The runtime dispatches here on a MethodToInvoke value; arg0 and arg1 mean different things in
   * each case, as the casts below show.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetPostponesResponse();
      }
      // A non-null result reports the message as initialized; no field here is required, so the
      // answer never depends on the instance.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes only the list; the scalar fields need no freezing, because only the private
        // mutators can change them.
        items_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GetPostponesResponse other = (GetPostponesResponse) arg1;
        // The has flags are the values themselves: a boolean counts as set only when true, and a
        // long only when non-zero. Under a merge, a set value from other replaces this one, and
        // visitList combines the two lists.
        isDone_ = visitor.visitBoolean(isDone_, isDone_,
            other.isDone_, other.isDone_);
        nextPageVersion_ = visitor.visitLong(nextPageVersion_ != 0L, nextPageVersion_,
            other.nextPageVersion_ != 0L, other.nextPageVersion_);
        items_ = visitor.visitList(items_, other.items_);
        // bitField0_ is combined only for a merge, not for other visitor kinds.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tag after tag until the input ends; fields can appear in any order and any number
        // of times, and a later scalar overwrites an earlier one.
        while (!done) {
          try {
            // A tag is the field number shifted left by 3, ORed with the wire type: 8 is field 1
            // as a varint, 16 is field 2 as a varint, and 26 is 3<<3|2, field 3 as
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
              // A tag of 0 means the end of input.
              case 0:
                done = true;
                break;
              case 8: {
                isDone_ = input.readBool();
                break;
              }
              case 16: {
                nextPageVersion_ = input.readInt64();
                break;
              }
              case 26: {
                // The list may still be the frozen or shared one, so it is copied before the first
                // appended element.
                if (!items_.isModifiable()) {
                  items_ =
                      GeneratedMessageLite.mutableCopy(items_);
                }
                items_.add(
                    input.readMessage(PostponeProto.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown fields are skipped so that data from newer senders still parses;
                // skipField returns false on an end-group tag, which also ends this loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked parse errors are wrapped in RuntimeException with the partly filled message
            // attached, so the caller can unwrap them and recover what was read.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // The parsed data now lives in this; the returned default instance only marks success.
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read once without the lock, then read
        // again under the class lock, so only one parser is ever published.
        com.google.protobuf.Parser<GetPostponesResponse> parser = PARSER;
        if (parser == null) {
          synchronized (GetPostponesResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GetPostponesResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for MethodToInvoke values that no case above handles.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:GetPostponesResponse)
  private static final GetPostponesResponse DEFAULT_INSTANCE;
  static {
    // The default is stored first and then frozen, so getDefaultInstance and every builder see an
    // instance whose items list rejects changes.
    GetPostponesResponse defaultInstance = new GetPostponesResponse();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static GetPostponesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<GetPostponesResponse> PARSER;

  public static com.google.protobuf.Parser<GetPostponesResponse> parser() {
    // Goes through getParserForType, which dispatches to the GET_PARSER case and so shares the
    // lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
