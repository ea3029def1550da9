/*
 * Holds one page of favorite entries: a 64-bit number (field 1) and a repeated list of
 * FavoriteProto messages (field 2), serialized through the protocol buffer lite runtime. Readers
 * use getters on an immutable instance; writers use Builder, whose methods copy the wrapped
 * instance and then call the private setters, which copy the list before its first change. Parsing
 * fills a new instance field by field in dynamicMethod's MERGE_FROM_STREAM case, adding each item
 * message as it is read. The static DEFAULT_INSTANCE and the lazily built parser are shared
 * starting points for all parse and builder calls.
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

public final class GetPageFavoritesResponse extends
    GeneratedMessageLite<GetPageFavoritesResponse, GetPageFavoritesResponse.Builder> implements
    // @@protoc_insertion_point(message_implements:GetPageFavoritesResponse)
    GetPageFavoritesResponseOrBuilder {

  private GetPageFavoritesResponse() {
    // Starts with the runtime's shared empty list, which cannot be modified; ensureItemsIsMutable
    // replaces it with a private copy before the first write.
    items_ = emptyProtobufList();
  }
  /**
   * OR-ed with the other message's bits during a merge visit.
   */
  private int bitField0_;
  public static final int NEXT_PAGE_VERSION_FIELD_NUMBER = 1;
  /**
   * Zero counts as unset: it is neither written nor treated as present during a merge.
   */
  private long nextPageVersion_;
  /**
   * <code>int64 next_page_version = 1;</code>
   * @return The nextPageVersion.
   */
  @Override
  public long getNextPageVersion() {
    return nextPageVersion_;
  }
  /**
   * <code>int64 next_page_version = 1;</code>
   * @param value The nextPageVersion to set.
   */
  private void setNextPageVersion(long value) {

    nextPageVersion_ = value;
  }
  /**
   * <code>int64 next_page_version = 1;</code>
   */
  private void clearNextPageVersion() {

    nextPageVersion_ = 0L;
  }

  public static final int ITEMS_FIELD_NUMBER = 2;
  private Internal.ProtobufList<FavoriteProto> items_;
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  @Override
  public List<FavoriteProto> getItemsList() {
    // Returns the stored list itself rather than a copy; once MAKE_IMMUTABLE has run, that list
    // refuses changes made through it.
    return items_;
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  public List<? extends FavoriteProtoOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  @Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  @Override
  public FavoriteProto getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  public FavoriteProtoOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  /**
   * Copies only when the current list cannot be modified, so a series of edits copies the list at
   * most once.
   */
  private void ensureItemsIsMutable() {
    Internal.ProtobufList<FavoriteProto> tmp = items_;
    if (!tmp.isModifiable()) {
      items_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void setItems(
      int index, FavoriteProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // Throws IndexOutOfBoundsException if index is not an existing position; a null value is
    // rejected before the list is touched.
    items_.set(index, value);
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void setItems(
      int index, FavoriteProto.Builder builderForValue) {
    ensureItemsIsMutable();
    // Builds the element first, so later changes to that builder do not reach the stored item.
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void addItems(FavoriteProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // Appends at the end, which is the order writeTo later emits the items in.
    items_.add(value);
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void addItems(
      int index, FavoriteProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    // Shifts the item at index and all later items one place toward the end; index may equal the
    // current size.
    items_.add(index, value);
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void addItems(
      FavoriteProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void addItems(
      int index, FavoriteProto.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void addAllItems(
      Iterable<? extends FavoriteProto> values) {
    ensureItemsIsMutable();
    // Adds every element of values in iteration order.
    AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void clearItems() {
    // Swaps in the shared empty list instead of clearing in place, so a list that other instances
    // may still hold is left untouched.
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated .FavoriteProto items = 2;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    // Later items shift one place toward the start; an index out of range throws.
    items_.remove(index);
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Like the token in the response message, a zero value is omitted from the output.
    if (nextPageVersion_ != 0L) {
      output.writeInt64(1, nextPageVersion_);
    }
    // Each item is written as its own field-2 record in list order; an empty list writes nothing.
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(2, items_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 marks the size as not yet computed.
    if (size != -1) return size;

    size = 0;
    if (nextPageVersion_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, nextPageVersion_);
    }
    // Each item adds its tag byte, its length varint and its own size. For example,
    // nextPageVersion 300 gives 3 bytes (tag plus a two-byte varint), and one 20-byte item adds 22
    // bytes, for a total of 25.
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, items_.get(i));
    }
    // The total is cached; a negative nextPageVersion always costs 11 bytes, since int64 uses a
    // ten-byte varint for any negative value.
    memoizedSerializedSize = size;
    return size;
  }

  public static GetPageFavoritesResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetPageFavoritesResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPageFavoritesResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GetPageFavoritesResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GetPageFavoritesResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPageFavoritesResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPageFavoritesResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a length prefix, then one message of that length, leaving the stream just after it.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GetPageFavoritesResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GetPageFavoritesResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GetPageFavoritesResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetPageFavoritesResponse prototype) {
    // The prototype's items are merged into a fresh copy, so the prototype is not changed.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code GetPageFavoritesResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          GetPageFavoritesResponse, Builder> implements
      // @@protoc_insertion_point(builder_implements:GetPageFavoritesResponse)
      GetPageFavoritesResponseOrBuilder {
    // Construct using GetPageFavoritesResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 next_page_version = 1;</code>
     * @return The nextPageVersion.
     */
    @Override
    public long getNextPageVersion() {
      return instance.getNextPageVersion();
    }
    /**
     * <code>int64 next_page_version = 1;</code>
     * @param value The nextPageVersion to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageVersion(long value) {
      copyOnWrite();
      instance.setNextPageVersion(value);
      return this;
    }
    /**
     * <code>int64 next_page_version = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextPageVersion() {
      copyOnWrite();
      instance.clearNextPageVersion();
      return this;
    }

    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    @Override
    public List<FavoriteProto> getItemsList() {
      // Wraps the list so callers cannot add items behind the builder's back, which would skip
      // copyOnWrite.
      return Collections.unmodifiableList(
          ((GetPageFavoritesResponse) instance).getItemsList());
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    @Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    @Override
    public FavoriteProto getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder setItems(
        int index, FavoriteProto value) {
      // Copies the instance before editing it, so messages already built from this builder keep
      // their items.
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder setItems(
        int index, FavoriteProto.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder addItems(FavoriteProto value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder addItems(
        int index, FavoriteProto value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder addItems(
        FavoriteProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder addItems(
        int index, FavoriteProto.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder addAllItems(
        Iterable<? extends FavoriteProto> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated .FavoriteProto items = 2;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GetPageFavoritesResponse)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetPageFavoritesResponse();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so that a message already shared cannot be changed through
        // getItemsList.
        items_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        GetPageFavoritesResponse other = (GetPageFavoritesResponse) arg1;
        // Non-zero values count as present; during a merge, a non-zero number from the other
        // message replaces the current one.
        nextPageVersion_ = visitor.visitLong(
            nextPageVersion_ != 0L, nextPageVersion_,
            other.nextPageVersion_ != 0L, other.nextPageVersion_);
        // During a merge, the other message's items are appended after this message's items rather
        // than replacing them.
        items_= visitor.visitList(
            items_, other.items_);
        // The bit fields are combined only for the merge visitor, not for any other visitor.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0. A repeated field 1 keeps
              // the last value.
              case 8: {

                nextPageVersion_ = input.readInt64();
                break;
              }
              case 18: {
                // A freshly created instance starts with the shared empty list, so it is copied
                // before the first item is added.
                if (!items_.isModifiable()) {
                  items_ =
                      GeneratedMessageLite.mutableCopy(items_);
                }
                // Parses the nested message with FavoriteProto's own parser and the same extension
                // registry, then appends it in stream order.
                items_.add(
                    input.readMessage(FavoriteProto.parser(), extensionRegistry));
                break;
              }
              default: {
                // Unknown tags are skipped; a false result ends the loop at an end-group tag.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Carries the partly filled message, including any items already added, inside the
          // thrown exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // Also reached when the parse loop in MERGE_FROM_STREAM ends, because that case falls
      // through without a return.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile field and the second null check inside the lock ensure that only one parser
        // is stored, even when several threads race.
        if (PARSER == null) {
          synchronized (GetPageFavoritesResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:GetPageFavoritesResponse)
  private static final GetPageFavoritesResponse DEFAULT_INSTANCE;
  static {
    GetPageFavoritesResponse defaultInstance = new GetPageFavoritesResponse();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezes the default instance, which runs MAKE_IMMUTABLE and so also freezes its empty item
    // list.
    defaultInstance.makeImmutable();
  }

  public static GetPageFavoritesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetPageFavoritesResponse> PARSER;

  public static Parser<GetPageFavoritesResponse> parser() {
    // Asks the runtime for the parser, which goes through GET_PARSER and creates it on first call.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
