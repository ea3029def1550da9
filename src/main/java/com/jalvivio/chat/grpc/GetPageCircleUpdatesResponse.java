/*
 * Holds one page of circle updates: a flag saying the updates are complete, the version to ask for
 * the next page, and a list of CircleMessageProto items, using the protobuf-lite message runtime.
 * Built messages are read through the public getters, and all changes go through Builder, which
 * calls copyOnWrite and then the matching private setter on its own instance. dynamicMethod is the
 * single entry the runtime calls to create instances and builders, merge two messages, parse from
 * a CodedInputStream, freeze the item list and hand out the parser. writeTo and getSerializedSize
 * walk the fields in number order and skip scalars that hold their default value.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Immutable once built; the private setters are reached only from the nested Builder or from
 * parsing and merging inside dynamicMethod.
 */
public final class GetPageCircleUpdatesResponse extends
    GeneratedMessageLite<
        GetPageCircleUpdatesResponse, GetPageCircleUpdatesResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse)
    GetPageCircleUpdatesResponseOrBuilder {
  private GetPageCircleUpdatesResponse() {
    // Starts from the runtime's shared empty list, which cannot be modified, so every mutator must
    // first go through ensureItemsIsMutable.
    items_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int IS_DONE_FIELD_NUMBER = 1;
  /**
   * Defaults to false, and false is never written to the wire, so a reader cannot tell an absent
   * field from an explicit false.
   */
  private boolean isDone_;
  /**
   * <pre>
   * 是否已经取到最新的了
   * </pre>
   *
   * <code>bool is_done = 1;</code>
   */
  @java.lang.Override
  public boolean getIsDone() {
    return isDone_;
  }
  /**
   * <pre>
   * 是否已经取到最新的了
   * </pre>
   *
   * <code>bool is_done = 1;</code>
   */
  private void setIsDone(boolean value) {

    isDone_ = value;
  }
  /**
   * <pre>
   * 是否已经取到最新的了
   * </pre>
   *
   * <code>bool is_done = 1;</code>
   */
  private void clearIsDone() {

    isDone_ = false;
  }

  public static final int NEXT_PAGE_VERSION_FIELD_NUMBER = 2;
  /**
   * Zero is the default and is not serialized, so a sender that sets 0 and one that never sets the
   * field produce identical bytes.
   */
  private long nextPageVersion_;
  /**
   * <pre>
   * 下一页的version
   * </pre>
   *
   * <code>int64 next_page_version = 2;</code>
   */
  @java.lang.Override
  public long getNextPageVersion() {
    return nextPageVersion_;
  }
  /**
   * <pre>
   * 下一页的version
   * </pre>
   *
   * <code>int64 next_page_version = 2;</code>
   */
  private void setNextPageVersion(long value) {

    nextPageVersion_ = value;
  }
  /**
   * <pre>
   * 下一页的version
   * </pre>
   *
   * <code>int64 next_page_version = 2;</code>
   */
  private void clearNextPageVersion() {

    nextPageVersion_ = 0L;
  }

  public static final int ITEMS_FIELD_NUMBER = 3;
  /**
   * Either the shared empty list, a list frozen by MAKE_IMMUTABLE, or a private mutable copy made
   * on first change; each element is written as its own field-3 record.
   */
  private com.google.protobuf.Internal.ProtobufList<CircleMessageProto> items_;
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  @java.lang.Override
  public java.util.List<CircleMessageProto> getItemsList() {
    // Returns the field itself rather than a copy; on a message whose list has been frozen by
    // MAKE_IMMUTABLE, callers cannot change it through this reference.
    return items_;
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  public java.util.List<? extends CircleMessageProtoOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  @java.lang.Override
  public CircleMessageProto getItems(int index) {
    // An index outside 0 to getItemsCount() - 1 is rejected by the list itself.
    return items_.get(index);
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  public CircleMessageProtoOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  private void ensureItemsIsMutable() {
    // The shared empty list and any frozen list report false here; mutableCopy builds a new
    // modifiable list with the same elements, so the shared or frozen list is never touched.
    if (!items_.isModifiable()) {
      items_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(items_);
     }
  }

  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void setItems(
      int index, CircleMessageProto value) {
    // The null check comes before ensureItemsIsMutable, so a rejected value leaves the list as it
    // was and forces no copy.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void setItems(
      int index, CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    // The builder is built at this call, so the stored element is the message as it stands now.
    items_.set(index, builderForValue.build());
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void addItems(CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void addItems(
      int index, CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // Elements at and after index shift one place right; an index equal to the current count
    // appends.
    items_.add(index, value);
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void addItems(
      CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void addItems(
      int index, CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void addAllItems(
      Iterable<? extends CircleMessageProto> values) {
    ensureItemsIsMutable();
    // Appends the values in iteration order after the existing items.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void clearItems() {
    // Swaps in the empty list instead of clearing in place, so no copy is made and a list
    // reference obtained earlier keeps its elements.
    items_ = emptyProtobufList();
  }
  /**
   * <pre>
   * 结果
   * </pre>
   *
   * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    // Later elements shift one place left.
    items_.remove(index);
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // Example: isDone_ true and nextPageVersion_ 0 writes only the two bytes of field 1; a message
    // with all defaults and no items writes nothing.
    if (isDone_) {
      output.writeBool(1, isDone_);
    }
    if (nextPageVersion_ != 0L) {
      output.writeInt64(2, nextPageVersion_);
    }
    // Each item becomes a separate length-delimited field-3 record in list order, which the
    // parser's case 26 reads back by appending in the same order.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(3, items_.get(i));
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until first computed; the cached value stays correct only
    // because the fields do not change after the message is built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (isDone_) {
      // Example: true costs one tag byte plus one value byte, so 2.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, isDone_);
    }
    if (nextPageVersion_ != 0L) {
      // Example: 300 needs a two-byte varint plus the tag byte, so 3; any negative value is
      // sign-extended to a ten-byte varint, so 11.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, nextPageVersion_);
    }
    for (int i = 0; i < items_.size(); i++) {
      // Each item adds its tag, its length prefix and its own serialized size.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static GetPageCircleUpdatesResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom overload uses DEFAULT_INSTANCE as the prototype and throws
    // InvalidProtocolBufferException on malformed input.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPageCircleUpdatesResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPageCircleUpdatesResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GetPageCircleUpdatesResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPageCircleUpdatesResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPageCircleUpdatesResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPageCircleUpdatesResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can
    // follow one another in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetPageCircleUpdatesResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPageCircleUpdatesResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPageCircleUpdatesResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance yields a Builder created through the NEW_BUILDER case.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetPageCircleUpdatesResponse prototype) {
    // Merging into an empty builder copies the prototype: true flag, nonzero version and all items
    // carry over, while false and 0 are the same as the defaults anyway.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        GetPageCircleUpdatesResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse)
      GetPageCircleUpdatesResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse.newBuilder()
    private Builder() {
      // A new builder starts from the default instance, with every field at its default and no
      // items.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 是否已经取到最新的了
     * </pre>
     *
     * <code>bool is_done = 1;</code>
     */
    @java.lang.Override
    public boolean getIsDone() {
      return instance.getIsDone();
    }
    /**
     * <pre>
     * 是否已经取到最新的了
     * </pre>
     *
     * <code>bool is_done = 1;</code>
     */
    public Builder setIsDone(boolean value) {
      // copyOnWrite runs before each change so that a message already returned by build() is not
      // altered by later builder calls.
      copyOnWrite();
      instance.setIsDone(value);
      return this;
    }
    /**
     * <pre>
     * 是否已经取到最新的了
     * </pre>
     *
     * <code>bool is_done = 1;</code>
     */
    public Builder clearIsDone() {
      copyOnWrite();
      instance.clearIsDone();
      return this;
    }

    /**
     * <pre>
     * 下一页的version
     * </pre>
     *
     * <code>int64 next_page_version = 2;</code>
     */
    @java.lang.Override
    public long getNextPageVersion() {
      return instance.getNextPageVersion();
    }
    /**
     * <pre>
     * 下一页的version
     * </pre>
     *
     * <code>int64 next_page_version = 2;</code>
     */
    public Builder setNextPageVersion(long value) {
      copyOnWrite();
      instance.setNextPageVersion(value);
      return this;
    }
    /**
     * <pre>
     * 下一页的version
     * </pre>
     *
     * <code>int64 next_page_version = 2;</code>
     */
    public Builder clearNextPageVersion() {
      copyOnWrite();
      instance.clearNextPageVersion();
      return this;
    }

    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    @java.lang.Override
    public java.util.List<CircleMessageProto> getItemsList() {
      // A read-only view, so callers cannot change the builder's list without going through
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    @java.lang.Override
    public CircleMessageProto getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder setItems(
        int index, CircleMessageProto value) {
      copyOnWrite();
      // The index must already exist in the list; setItems does not grow it.
      instance.setItems(index, value);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder setItems(
        int index, CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder addItems(CircleMessageProto value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder addItems(
        int index, CircleMessageProto value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder addItems(
        CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder addItems(
        int index, CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder addAllItems(
        Iterable<? extends CircleMessageProto> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <pre>
     * 结果
     * </pre>
     *
     * <code>repeated .bullet.chat.CircleMessageProto items = 3;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Used by the runtime whenever a fresh, writable instance is needed, for example before
      // parsing or when a builder copies its instance.
      case NEW_MUTABLE_INSTANCE: {
        return new GetPageCircleUpdatesResponse();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the item list needs freezing; the other fields are primitives.
        items_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GetPageCircleUpdatesResponse other = (GetPageCircleUpdatesResponse) arg1;
        // The scalar's own value serves as its "present" flag, so a merge takes the other value
        // only when it is true: true merged with false stays true, false merged with true becomes
        // true.
        isDone_ = visitor.visitBoolean(isDone_, isDone_,
            other.isDone_, other.isDone_);
        // Same rule with nonzero as "present": 5 merged with 0 stays 5, 5 merged with 9 becomes 9.
        nextPageVersion_ = visitor.visitLong(nextPageVersion_ != 0L, nextPageVersion_,
            other.nextPageVersion_ != 0L, other.nextPageVersion_);
        // For a merge the other message's items are appended after this one's, not replacing them.
        items_= visitor.visitList(items_, other.items_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left three bits, ORed with the wire type.
            int tag = input.readTag();
            switch (tag) {
              // 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              default: {
                // Fields with unrecognised tags are skipped and not kept, so re-serializing drops
                // them; skipField returns false on an end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 8 is field 1 with varint wire type 0 (1 << 3 | 0).
              case 8: {

                isDone_ = input.readBool();
                break;
              }
              case 16: {

                // 16 is field 2 as a varint (2 << 3 | 0); if the field repeats in the input, the
                // last value wins.
                nextPageVersion_ = input.readInt64();
                break;
              }
              // 26 is field 3, length-delimited (3 << 3 | 2); each occurrence appends one item,
              // copying the list first if it is frozen or shared.
              case 26: {
                if (!items_.isModifiable()) {
                  items_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(items_);
                }
                items_.add(
                    input.readMessage(CircleMessageProto.parser(), extensionRegistry));
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The parse error is rethrown unchecked with the partly filled message attached through
          // setUnfinishedMessage.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are turned into an InvalidProtocolBufferException carrying the same
          // text and the partial message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // After a successful parse the previous case has no return, so control falls into this one
      // and returns DEFAULT_INSTANCE while the parsed data stays in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class, with PARSER volatile, so only one parser is created
        // even when several threads race.
        if (PARSER == null) {    synchronized (GetPageCircleUpdatesResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);

            }
          }
        }
        return PARSER;
      }
      default: {
        // Any other MethodToInvoke value is unsupported by this message.
        throw new UnsupportedOperationException();
      }
    }
  }


  // @@protoc_insertion_point(class_scope:com.jalvivio.chat.grpc.GetPageCircleUpdatesResponse)
  private static final GetPageCircleUpdatesResponse DEFAULT_INSTANCE;
  static {
    // Made immutable at once so the shared default, which every builder, parser and parseFrom call
    // starts from, can never be changed.
    DEFAULT_INSTANCE = new GetPageCircleUpdatesResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static GetPageCircleUpdatesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so the parser published inside the lock is seen fully built by threads that skip the
   * lock.
   */
  private static volatile com.google.protobuf.Parser<GetPageCircleUpdatesResponse> PARSER;

  public static com.google.protobuf.Parser<GetPageCircleUpdatesResponse> parser() {
    // getParserForType reaches the GET_PARSER case, which lazily creates the parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
