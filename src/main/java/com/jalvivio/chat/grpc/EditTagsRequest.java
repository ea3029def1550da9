/*
 * Holds one protobuf lite message made of an int64 clientVersion and a repeated nested Item
 * message, where each Item carries an int64 id, a repeated int64 tagIds list and an int64
 * updatedAt. All mutators on both messages are private, so outside code changes values only
 * through a Builder, and each Builder calls copyOnWrite before delegating to its held instance.
 * Bytes go out through writeTo and the memoized getSerializedSize. Bytes come in through the
 * static parseFrom overloads, which hand DEFAULT_INSTANCE to the runtime and end in
 * dynamicMethod's MERGE_FROM_STREAM loop. Repeated lists start as a shared immutable empty list
 * and are copied into a mutable list on first write.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf type {@code EditTagsRequest}
 */
public final class EditTagsRequest extends
        GeneratedMessageLite<EditTagsRequest, EditTagsRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:EditTagsRequest)
        EditTagsRequestOrBuilder {
  /**
   * Starting items_ as the shared empty list means a fresh instance allocates nothing until the
   * first item is added; ensureItemsIsMutable does the copy at that point.
   */
  private EditTagsRequest() {
    items_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int CLIENT_VERSION_FIELD_NUMBER = 1;
  /**
   * Uses 0 as its default. writeTo never emits 0, so after a round trip a value of 0 and an absent
   * field look the same.
   */
  private long clientVersion_;
  /**
   * <code>int64 clientVersion = 1;</code>
   */
  public long getClientVersion() {
    return clientVersion_;
  }
  /**
   * <code>int64 clientVersion = 1;</code>
   */
  private void setClientVersion(long value) {
    
    // Reached from Builder.setClientVersion, which runs copyOnWrite first, so a message already
    // returned by build() keeps its old value.
    clientVersion_ = value;
  }
  /**
   * <code>int64 clientVersion = 1;</code>
   */
  private void clearClientVersion() {
    
    // Resetting to 0 makes writeTo omit the field entirely rather than write a zero.
    clientVersion_ = 0L;
  }

  public static final int ITEMS_FIELD_NUMBER = 2;
  /**
   * Holds either the immutable empty list or a mutable copy. After MAKE_IMMUTABLE it is frozen,
   * and any further write goes through ensureItemsIsMutable, which copies it.
   */
  private Internal.ProtobufList<Item> items_;
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  public java.util.List<Item> getItemsList() {
    // Returns the live internal list, not a copy. On a built message that list has been made
    // immutable; the Builder wraps it in unmodifiableList because its instance's list may still be
    // modifiable.
    return items_;
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  public java.util.List<? extends ItemOrBuilder>
      getItemsOrBuilderList() {
    // Returns the same list typed by the read-only interface; Item implements ItemOrBuilder, so no
    // conversion is needed.
    return items_;
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  public Item getItems(int index) {
    // Follows the List contract, so an index outside 0..getItemsCount()-1 throws
    // IndexOutOfBoundsException.
    return items_.get(index);
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  public ItemOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  /**
   * isModifiable is false both for the shared empty list and for a list frozen by makeImmutable.
   * In either case the list may be shared with the default instance or with a built message, so it
   * must not be written in place.
   */
  private void ensureItemsIsMutable() {
    if (!items_.isModifiable()) {
      // mutableCopy builds a new modifiable list with the same elements, leaving the shared list
      // untouched for whoever else holds it.
      items_ =
          GeneratedMessageLite.mutableCopy(items_);
     }
  }

  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void setItems(
      int index, Item value) {
    // The null check comes before any copy, so a rejected call leaves items_ exactly as it was.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // set only replaces an existing slot, so index must be in 0..size-1; it never grows the list.
    items_.set(index, value);
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void setItems(
      int index, Item.Builder builderForValue) {
    ensureItemsIsMutable();
    // build() is called here, so the list stores a finished Item rather than the builder itself.
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void addItems(Item value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void addItems(
      int index, Item value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // Shifts the item at index and all later items one place right. An index equal to the current
    // size appends at the end.
    items_.add(index, value);
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void addItems(
      Item.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void addItems(
      int index, Item.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void addAllItems(
      Iterable<? extends Item> values) {
    ensureItemsIsMutable();
    // Makes the list mutable first, then copies every element of values onto the end of items_ in
    // iteration order.
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void clearItems() {
    // Assigns a new empty list instead of clearing in place, so a list shared with an earlier
    // built message keeps its contents.
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated .EditTagsRequest.Item items = 2;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    // Later items shift one place left, so indices held by callers past this point move down by
    // one.
    items_.remove(index);
  }

  /**
   * Writes field 1, then each item as field 2 in list order. A zero clientVersion and an empty
   * list write nothing, so the default instance serializes to zero bytes.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (clientVersion_ != 0L) {
      output.writeInt64(1, clientVersion_);
    }
    for (int i = 0; i < items_.size(); i++) {
      // writeMessage emits the tag, then the item's length from its getSerializedSize, then the
      // item's own bytes.
      output.writeMessage(2, items_.get(i));
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed. The cached value stays valid because a built message's fields no
    // longer change; Builder edits go to a copy.
    if (size != -1) return size;

    size = 0;
    // For clientVersion 5 this adds 2 bytes: one tag byte and one varint byte. For -1 it adds 11
    // bytes, because a negative int64 always takes a ten-byte varint.
    if (clientVersion_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, clientVersion_);
    }
    // Each item costs a tag byte, a length varint and its body. An item whose body is 5 bytes adds
    // 1 + 1 + 5 = 7.
    for (int i = 0; i < items_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE so the runtime knows which type to build.
   * Malformed bytes surface as InvalidProtocolBufferException.
   */
  public static EditTagsRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EditTagsRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EditTagsRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static EditTagsRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EditTagsRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EditTagsRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be read one after another from one stream.
   */
  public static EditTagsRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EditTagsRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EditTagsRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static EditTagsRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts from the default instance, so every field begins at 0 or empty.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EditTagsRequest prototype) {
    // Merging into an empty builder copies the prototype: its nonzero scalars overwrite the zeros
    // and its items are appended to the empty list.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code EditTagsRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EditTagsRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:EditTagsRequest)
      EditTagsRequestOrBuilder {
    // Construct using EditTagsRequest.newBuilder()
    private Builder() {
      // Hands the default instance to the base builder, which works on its own instance;
      // DEFAULT_INSTANCE itself is never edited.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 clientVersion = 1;</code>
     */
    @Override
    public long getClientVersion() {
      return instance.getClientVersion();
    }
    /**
     * <code>int64 clientVersion = 1;</code>
     */
    public Builder setClientVersion(long value) {
      // copyOnWrite replaces the held instance with a copy if build() has already handed it out.
      // That way messages built earlier keep their values, and every mutator below does the same
      // before delegating.
      copyOnWrite();
      instance.setClientVersion(value);
      return this;
    }
    /**
     * <code>int64 clientVersion = 1;</code>
     */
    public Builder clearClientVersion() {
      copyOnWrite();
      instance.clearClientVersion();
      return this;
    }

    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    @Override
    public java.util.List<Item> getItemsList() {
      // Wrapped so callers can't edit the instance's list directly; changes must go through the
      // Builder's methods, which run copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    @Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    @Override
    public Item getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder setItems(
        int index, Item value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder setItems(
        int index, Item.Builder builderForValue) {
      copyOnWrite();
      // The nested builder is turned into an Item inside instance.setItems, not here.
      instance.setItems(index,
          builderForValue);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder addItems(Item value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder addItems(
        int index, Item value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder addItems(
        Item.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder addItems(
        int index, Item.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder addAllItems(
        Iterable<? extends Item> values) {
      copyOnWrite();
      // Appends to whatever items are already present; it does not replace them.
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      // After copyOnWrite the instance gets a fresh empty list, so an earlier built message keeps
      // its items.
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated .EditTagsRequest.Item items = 2;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:EditTagsRequest)
  }
  /**
   * Single entry point the lite runtime calls to create instances, freeze them, merge, parse and
   * fetch the parser. Any MethodToInvoke value not handled below reaches the
   * UnsupportedOperationException at the end.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Yields a fresh instance with an empty list, which builders and parsers then fill.
        return new EditTagsRequest();
      }
      case IS_INITIALIZED: {
        // The message declares no required fields, so this returns the same non-null value
        // whatever the fields hold.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list makes later writes through ensureItemsIsMutable copy it instead of
        // changing the frozen one.
        items_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EditTagsRequest other = (EditTagsRequest) arg1;
        // Under a merge, the other message's value replaces this one only when it is nonzero; a
        // zero in other leaves this value alone.
        clientVersion_ = visitor.visitLong(clientVersion_ != 0L, clientVersion_,
            other.clientVersion_ != 0L, other.clientVersion_);
        // Under a merge, the other message's items are appended after this message's items.
        items_= visitor.visitList(items_, other.items_);
        if (visitor == MergeFromVisitor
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
        boolean done = false;
        try {
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            // Label order inside the switch does not affect matching. default still receives only
            // tags no case names, and each branch breaks, so none falls through.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped over. skipField returns false on an end-group tag,
                // which stops reading this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 shifted left three bits with wire type 0 (varint). If the field
              // occurs twice, the later value wins.
              case 8: {

                clientVersion_ = input.readInt64();
                break;
              }
              // Tag 18 is field 2 with wire type 2 (length-delimited). Each occurrence appends one
              // Item parsed from its own length-prefixed span.
              case 18: {
                if (!items_.isModifiable()) {
                  items_ =
                      GeneratedMessageLite.mutableCopy(items_);
                }
                items_.add(
                    input.readMessage(Item.parser(), extensionRegistry));
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the error is wrapped.
          // setUnfinishedMessage attaches this partly filled instance, so fields read before the
          // failure can be reached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Any other IOException is turned into an InvalidProtocolBufferException with the same
          // message before being wrapped.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. PARSER is volatile, so a parser created under the lock is seen
        // fully built by other threads, and at most one is ever stored.
        if (PARSER == null) {    synchronized (EditTagsRequest.class) {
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


  // @@protoc_insertion_point(class_scope:EditTagsRequest)
  private static final EditTagsRequest DEFAULT_INSTANCE;
  static {
    // The default instance is frozen at class load. It is shared by newBuilder, every parseFrom
    // call and getDefaultInstance, so it must never be mutated.
    EditTagsRequest defaultInstance = new EditTagsRequest();
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static EditTagsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Read-only view shared by Item and Item.Builder, so code that only reads can accept either.
   */
  public interface ItemOrBuilder extends MessageLiteOrBuilder {
    long getId();

    long getTagIds(int index);

    int getTagIdsCount();

    List<Long> getTagIdsList();

    long getUpdatedAt();
  }

  /**
   * The message stored in each element of items; it follows the same builder, freezing and parsing
   * scheme as the outer class.
   */
  public static final class Item extends
      GeneratedMessageLite<Item, Item.Builder> implements
      // @@protoc_insertion_point(message_implements:EditTagsRequest.Item)
      ItemOrBuilder {
    private Item() {
      // tagIds_ starts as the shared empty long list and is copied on first write, just as items_
      // is.
      tagIds_ = emptyLongList();
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    /**
     * <code>int64 id = 1;</code>
     */
    public long getId() {
      return id_;
    }
    /**
     * <code>int64 id = 1;</code>
     */
    private void setId(long value) {
      
      id_ = value;
    }
    /**
     * <code>int64 id = 1;</code>
     */
    private void clearId() {
      
      id_ = 0L;
    }

    public static final int TAG_IDS_FIELD_NUMBER = 2;
    /**
     * A primitive long list avoids boxing in storage; getTagIdsList still exposes it as
     * List<Long>.
     */
    private Internal.LongList tagIds_;
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    public java.util.List<Long>
        getTagIdsList() {
      return tagIds_;
    }
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    public int getTagIdsCount() {
      return tagIds_.size();
    }
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    public long getTagIds(int index) {
      // getLong reads the primitive directly, without boxing; an index out of range throws.
      return tagIds_.getLong(index);
    }
    private void ensureTagIdsIsMutable() {
      if (!tagIds_.isModifiable()) {
        // Copies the frozen or shared empty list before the first write, so the default instance
        // and built messages keep their contents.
        tagIds_ =
            GeneratedMessageLite.mutableCopy(tagIds_);
       }
    }

    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    private void setTagIds(
        int index, long value) {
      ensureTagIdsIsMutable();
      // setLong only replaces an existing slot, so index must be below getTagIdsCount().
      tagIds_.setLong(index, value);
    }
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    private void addTagIds(long value) {
      ensureTagIdsIsMutable();
      tagIds_.addLong(value);
    }
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    private void addAllTagIds(
        Iterable<? extends Long> values) {
      ensureTagIdsIsMutable();
      // Appends every value from values after the existing tag ids, in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, tagIds_);
    }
    /**
     * <code>repeated int64 tagIds = 2;</code>
     */
    private void clearTagIds() {
      // Assigns a fresh empty list, leaving any list shared with a built Item unchanged.
      tagIds_ = emptyLongList();
    }

    public static final int UPDATED_AT_FIELD_NUMBER = 3;
    /**
     * Defaults to 0, and writeTo omits it when 0, just as it does for id_.
     */
    private long updatedAt_;
    /**
     * <code>int64 updatedAt = 3;</code>
     */
    public long getUpdatedAt() {
      return updatedAt_;
    }
    /**
     * <code>int64 updatedAt = 3;</code>
     */
    private void setUpdatedAt(long value) {
      
      updatedAt_ = value;
    }
    /**
     * <code>int64 updatedAt = 3;</code>
     */
    private void clearUpdatedAt() {
      
      updatedAt_ = 0L;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before writing; the returned number is not used here.
      getSerializedSize();
      if (id_ != 0L) {
        output.writeInt64(1, id_);
      }
      for (int i = 0; i < tagIds_.size(); i++) {
        // Each tag id is written on its own with tag 2 as a varint, the unpacked form. The parser
        // below accepts both this form and the packed form.
        output.writeInt64(2, tagIds_.getLong(i));
      }
      if (updatedAt_ != 0L) {
        output.writeInt64(3, updatedAt_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (id_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, id_);
      }
      {
        int dataSize = 0;
        // Sums only the varint bodies. For tagIds [3, 300] this gives 1 + 2 = 3 bytes, since 300
        // needs two varint bytes.
        for (int i = 0; i < tagIds_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt64SizeNoTag(tagIds_.getLong(i));
        }
        size += dataSize;
        // Adds one byte per element for its tag, because tag 16 fits in a single varint byte. For
        // [3, 300] the list then costs 3 + 2 = 5 bytes.
        size += 1 * getTagIdsList().size();
      }
      if (updatedAt_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, updatedAt_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Item parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Item parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Item parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Item parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Item parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Item parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Item parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Item parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Item parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Item parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Item prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code EditTagsRequest.Item}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Item, Builder> implements
        // @@protoc_insertion_point(builder_implements:EditTagsRequest.Item)
        ItemOrBuilder {
      // Construct using Item.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int64 id = 1;</code>
       */
      @Override
      public long getId() {
        return instance.getId();
      }
      /**
       * <code>int64 id = 1;</code>
       */
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>int64 id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      @Override
      public java.util.List<Long>
          getTagIdsList() {
        return java.util.Collections.unmodifiableList(
            instance.getTagIdsList());
      }
      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      @Override
      public int getTagIdsCount() {
        return instance.getTagIdsCount();
      }/**
       * <code>repeated int64 tagIds = 2;</code>
       */
      @Override
      public long getTagIds(int index) {
        return instance.getTagIds(index);
      }
      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      public Builder setTagIds(
          int index, long value) {
        copyOnWrite();
        instance.setTagIds(index, value);
        return this;
      }
      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      public Builder addTagIds(long value) {
        copyOnWrite();
        instance.addTagIds(value);
        return this;
      }
      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      public Builder addAllTagIds(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllTagIds(values);
        return this;
      }
      /**
       * <code>repeated int64 tagIds = 2;</code>
       */
      public Builder clearTagIds() {
        copyOnWrite();
        instance.clearTagIds();
        return this;
      }

      /**
       * <code>int64 updatedAt = 3;</code>
       */
      @Override
      public long getUpdatedAt() {
        return instance.getUpdatedAt();
      }
      /**
       * <code>int64 updatedAt = 3;</code>
       */
      public Builder setUpdatedAt(long value) {
        copyOnWrite();
        instance.setUpdatedAt(value);
        return this;
      }
      /**
       * <code>int64 updatedAt = 3;</code>
       */
      public Builder clearUpdatedAt() {
        copyOnWrite();
        instance.clearUpdatedAt();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:EditTagsRequest.Item)
    }
    /**
     * Same dispatch as the outer message's dynamicMethod, applied to Item's three fields.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Item();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          tagIds_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Item other = (Item) arg1;
          id_ = visitor.visitLong(id_ != 0L, id_,
              other.id_ != 0L, other.id_);
          // Under a merge, the other Item's tag ids are appended after this one's.
          tagIds_= visitor.visitLongList(tagIds_, other.tagIds_);
          updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
              other.updatedAt_ != 0L, other.updatedAt_);
          if (visitor == MergeFromVisitor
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
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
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

                  id_ = input.readInt64();
                  break;
                }
                // Tag 16 is field 2 with wire type 0: one unpacked tag id per occurrence, appended
                // to the list.
                case 16: {
                  if (!tagIds_.isModifiable()) {
                    tagIds_ =
                        GeneratedMessageLite.mutableCopy(tagIds_);
                  }
                  tagIds_.addLong(input.readInt64());
                  break;
                }
                // Tag 18 is field 2 with wire type 2: a length-prefixed run of varints holding
                // many tag ids.
                case 18: {
                  // packed encoding of tagIds
                  int length = input.readRawVarint32();
                  // pushLimit caps reading at the run's length, so the loop below cannot consume
                  // bytes of following fields.
                  int limit = input.pushLimit(length);
                  // Copies only when the run has bytes, so a zero-length run leaves the shared
                  // empty list untouched.
                  if (!tagIds_.isModifiable() &&
                      input.getBytesUntilLimit() > 0) {
                    tagIds_ =
                        GeneratedMessageLite.mutableCopy(tagIds_);
                  }
                  // A run of length 3 holding the varints for 3 and 300 adds two values: 3 first,
                  // then 300.
                  while (input.getBytesUntilLimit() > 0) {
                    tagIds_.addLong(input.readInt64());
                  }
                  // popLimit restores the enclosing limit so the rest of the Item is read
                  // normally.
                  input.popLimit(limit);
                  break;
                }
                case 24: {

                  // Tag 24 is field 3 with wire type 0. If the field occurs twice, the later value
                  // wins.
                  updatedAt_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (Item.class) {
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


    // @@protoc_insertion_point(class_scope:EditTagsRequest.Item)
    private static final Item DEFAULT_INSTANCE;
    static {
      Item defaultInstance = new Item();
      defaultInstance.makeImmutable();
      DEFAULT_INSTANCE = defaultInstance;
    }

    public static Item getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Item has its own lazily created parser, separate from the outer message's.
     */
    private static volatile com.google.protobuf.Parser<Item> PARSER;

    public static com.google.protobuf.Parser<Item> parser() {
      // getParserForType reaches the GET_PARSER branch, which creates the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * Stays null until GET_PARSER first runs. It is volatile so the double-checked locking in
   * dynamicMethod works.
   */
  private static volatile Parser<EditTagsRequest> PARSER;

  public static com.google.protobuf.Parser<EditTagsRequest> parser() {
    // Goes through getParserForType, which ends in GET_PARSER, so every caller shares the same
    // parser object.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
