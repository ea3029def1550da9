/*
 * Defines an immutable protocol-buffer message with a boolean flag, a 64-bit number and a repeated
 * list of CircleMessageProto, sent on the wire as fields 1, 2 and 3. Every static parse entry
 * point hands DEFAULT_INSTANCE to the library, which calls back into dynamicMethod for new
 * instances, stream merging, visiting and freezing. Reads go straight to the fields, while all
 * writes go through the nested Builder. The Builder copies its working instance before each
 * change, then calls the private mutators here. A field holding false or zero is left out of both
 * the size and the encoded output.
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

public final class GetCircleUpdatesResponse extends
    GeneratedMessageLite<GetCircleUpdatesResponse, GetCircleUpdatesResponse.Builder> implements
    GetCircleUpdatesResponseOrBuilder {
  /**
   * Shared empty prototype that parsers and builders start from; it is frozen in the static block,
   * so it must never be mutated directly.
   */
  private static final GetCircleUpdatesResponse DEFAULT_INSTANCE = new GetCircleUpdatesResponse();
  public static final int IS_DONE_FIELD_NUMBER = 1;
  /**
   * Presence bits that are only ever touched by the merge branch of VISIT, where the other
   * message's bits are ORed in.
   */
  private int bitField0_;
  private boolean isDone_;
  public static final int NEXT_PAGE_VERSION_FIELD_NUMBER = 2;
  private long nextPageVersion_;
  public static final int ITEMS_FIELD_NUMBER = 3;
  /**
   * Starts as the shared immutable empty list, so every mutator must go through
   * ensureItemsIsMutable before writing.
   */
  private Internal.ProtobufList<CircleMessageProto> items_ = GeneratedMessageLite.emptyProtobufList();
  /**
   * Created lazily in GET_PARSER; volatile so that the double-checked locking there publishes a
   * fully built parser to other threads.
   */
  private static volatile Parser<GetCircleUpdatesResponse> PARSER;

  static {
    // Freezes the prototype's item list so that code sharing it cannot append to it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private GetCircleUpdatesResponse() {
  }

  private void addAllItems(Iterable<? extends CircleMessageProto> values) {
    ensureItemsIsMutable();
    AbstractMessageLite.addAll(values, this.items_);
  }

  /**
   * The builder is built at call time, so later changes to that builder do not reach the stored
   * element; an out-of-range index throws from the list.
   */
  private void addItems(int index, CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    this.items_.add(index, builderForValue.build());
  }

  /**
   * Rejects null before the copy-on-write step, so a failed call leaves the list untouched.
   */
  private void addItems(int index, CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    this.items_.add(index, value);
  }

  private void addItems(CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    this.items_.add(builderForValue.build());
  }

  private void addItems(CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    this.items_.add(value);
  }

  private void clearIsDone() {
    this.isDone_ = false;
  }

  /**
   * Swaps in the shared empty list rather than clearing in place, which keeps the list that
   * another message may also reference unchanged.
   */
  private void clearItems() {
    this.items_ = GeneratedMessageLite.emptyProtobufList();
  }

  private void clearNextPageVersion() {
    this.nextPageVersion_ = 0L;
  }

  /**
   * Copies the list only when it is frozen, for example the initial empty list or one from a
   * parsed message; a list that is already modifiable is reused, so repeated adds do not copy each
   * time.
   */
  private void ensureItemsIsMutable() {
    Internal.ProtobufList<CircleMessageProto> items = this.items_;
    if (!items.isModifiable()) {
      this.items_ = GeneratedMessageLite.mutableCopy(items);
    }
  }

  public static GetCircleUpdatesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(GetCircleUpdatesResponse prototype) {
    // Starts from an empty builder and merges the prototype in, so repeated items from the
    // prototype are appended to an empty list.
    return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * Reads a varint length prefix first, then exactly that many bytes, so several messages can
   * follow one another on one stream.
   */
  public static GetCircleUpdatesResponse parseDelimitedFrom(
      InputStream input) throws IOException {
    return (GetCircleUpdatesResponse) parseDelimitedFrom(DEFAULT_INSTANCE,
        input);
  }

  public static GetCircleUpdatesResponse parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (GetCircleUpdatesResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input,
        extensionRegistry);
  }

  public static GetCircleUpdatesResponse parseFrom(
      ByteString data) throws InvalidProtocolBufferException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        data);
  }

  public static GetCircleUpdatesResponse parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        data, extensionRegistry);
  }

  public static GetCircleUpdatesResponse parseFrom(
      CodedInputStream input) throws IOException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input);
  }

  public static GetCircleUpdatesResponse parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input, extensionRegistry);
  }

  public static GetCircleUpdatesResponse parseFrom(
      InputStream input) throws IOException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input);
  }

  public static GetCircleUpdatesResponse parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input, extensionRegistry);
  }

  public static GetCircleUpdatesResponse parseFrom(
      byte[] data) throws InvalidProtocolBufferException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        data);
  }

  public static GetCircleUpdatesResponse parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (GetCircleUpdatesResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        data, extensionRegistry);
  }

  public static Parser<GetCircleUpdatesResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Out-of-range indexes throw from the underlying list after the list has already been made
   * mutable.
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    this.items_.remove(index);
  }

  private void setIsDone(boolean value) {
    this.isDone_ = value;
  }

  private void setItems(int index, CircleMessageProto.Builder builderForValue) {
    ensureItemsIsMutable();
    this.items_.set(index, builderForValue.build());
  }

  private void setItems(int index, CircleMessageProto value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    this.items_.set(index, value);
  }

  private void setNextPageVersion(long value) {
    this.nextPageVersion_ = value;
  }

  /**
   * Single callback that the library uses for parsing, merging, freezing and creating instances;
   * any operation not listed here throws UnsupportedOperationException.
   */
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      default:
        throw new UnsupportedOperationException();
      case GET_PARSER:
        // Double-checked locking: the outer test skips the lock once the parser exists, and the
        // inner test stops two threads from each creating one.
        if (PARSER == null) {
          synchronized (GetCircleUpdatesResponse.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      // Freezes only the item list; the scalar fields are not changed after this point anyway,
      // because the mutators are private and reached only through the Builder's copy.
      case MAKE_IMMUTABLE:
        this.items_.makeImmutable();
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT:
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        GetCircleUpdatesResponse other = (GetCircleUpdatesResponse) arg1;
        this.isDone_ = visitor.visitBoolean(this.isDone_, this.isDone_,
            other.isDone_, other.isDone_);
        long thisVersion = this.nextPageVersion_;
        // A value of zero counts as absent, so when merging, a zero in the other message does not
        // replace this one's value; for example, 7 merged with 0 stays 7.
        boolean thisHasVersion = this.nextPageVersion_ != 0L;
        long otherVersion = other.nextPageVersion_;
        boolean otherHasVersion;
        if (other.nextPageVersion_ == 0L) {
          otherHasVersion = false;
        } else
          otherHasVersion = true;
        this.nextPageVersion_ = visitor.visitLong(thisHasVersion, thisVersion, otherHasVersion, otherVersion);
        this.items_ = visitor.visitList(this.items_,
            other.items_);
        // Only a merge combines presence bits; other visitors leave bitField0_ as it is.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          this.bitField0_ |= other.bitField0_;
        }
        return this;
      case MERGE_FROM_STREAM:
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            // Each tag is (field number << 3) | wire type, and a tag of 0 means the input has
            // ended.
            int tag = input.readTag();
            switch (tag) {
              default:
                // Unknown fields are skipped so that data with extra fields still parses;
                // skipField returns false on an end-group tag, which also stops the loop.
                if (!input.skipField(tag))
                  done = true;
                break;
              case 0:
                done = true;
                break;
              // 8 = field 1 with wire type 0 (varint); a repeated occurrence overwrites the
              // earlier value.
              case 8:
                this.isDone_ = input.readBool();
                break;
              // 16 = field 2 with wire type 0 (varint).
              case 16:
                this.nextPageVersion_ = input.readInt64();
                break;
              // 26 = field 3 with wire type 2 (length-delimited); each occurrence adds one
              // element, so the list order follows the wire order.
              case 26:
                if (!this.items_.isModifiable())
                  this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                this.items_.add((CircleMessageProto) input.readMessage(CircleMessageProto.parser(), extensionRegistry));
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      case NEW_MUTABLE_INSTANCE:
        return new GetCircleUpdatesResponse();
    }
  }

  public final boolean getIsDone() {
    return this.isDone_;
  }

  public final CircleMessageProto getItems(int index) {
    return (CircleMessageProto) this.items_.get(index);
  }

  public final int getItemsCount() {
    return this.items_.size();
  }

  public final List<CircleMessageProto> getItemsList() {
    return this.items_;
  }

  public final CircleMessageProtoOrBuilder getItemsOrBuilder(int index) {
    return (CircleMessageProtoOrBuilder) this.items_.get(index);
  }

  public final List<? extends CircleMessageProtoOrBuilder> getItemsOrBuilderList() {
    return this.items_;
  }

  public final long getNextPageVersion() {
    return this.nextPageVersion_;
  }

  /**
   * The cached size is -1 until computed; caching is sound because a built message is never
   * mutated.
   */
  public final int getSerializedSize() {
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1)
      return memoized;
    boolean isDone = this.isDone_;
    int size = 0;
    // Matches writeTo exactly: false and 0 are skipped in both. Example: isDone true with version
    // 5 gives 2 + 2 = 4 bytes, a one-byte tag plus one value byte each.
    if (isDone)
      size = 0 + CodedOutputStream.computeBoolSize(1, this.isDone_);
    if (this.nextPageVersion_ != 0L)
      size += CodedOutputStream.computeInt64Size(2, this.nextPageVersion_);
    // Each item costs its tag, a length varint and its own serialized size.
    for (int i = 0; i < this.items_.size(); i++)
      size += CodedOutputStream
          .computeMessageSize(3, this.items_.get(i));
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Writes fields in number order and omits default values, so the bytes written always equal
   * getSerializedSize.
   */
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    if (this.isDone_)
      output.writeBool(1, this.isDone_);
    if (this.nextPageVersion_ != 0L)
      output.writeInt64(2, this.nextPageVersion_);
    for (int i = 0; i < this.items_.size(); i++)
      output.writeMessage(3, this.items_.get(i));
  }

  /**
   * Each mutator first calls copyOnWrite, so a message already built from this builder is not
   * changed by later calls; every mutator returns this so calls can be chained.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<GetCircleUpdatesResponse, Builder> implements
      GetCircleUpdatesResponseOrBuilder {
    private Builder() {
      super(GetCircleUpdatesResponse.DEFAULT_INSTANCE);
    }

    public final Builder addAllItems(
        Iterable<? extends CircleMessageProto> values) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .addAllItems(values);
      return this;
    }

    public final Builder addItems(int index,
        CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .addItems(index, builderForValue);
      return this;
    }

    public final Builder addItems(int index,
        CircleMessageProto value) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .addItems(index, value);
      return this;
    }

    public final Builder addItems(
        CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).addItems(builderForValue);
      return this;
    }

    public final Builder addItems(CircleMessageProto value) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .addItems(value);
      return this;
    }

    public final Builder clearIsDone() {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).clearIsDone();
      return this;
    }

    public final Builder clearItems() {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).clearItems();
      return this;
    }

    public final Builder clearNextPageVersion() {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).clearNextPageVersion();
      return this;
    }

    public final boolean getIsDone() {
      return ((GetCircleUpdatesResponse) this.instance).getIsDone();
    }

    public final CircleMessageProto getItems(int index) {
      return ((GetCircleUpdatesResponse) this.instance).getItems(index);
    }

    public final int getItemsCount() {
      return ((GetCircleUpdatesResponse) this.instance).getItemsCount();
    }

    /**
     * Wrapped so that callers cannot change the working list directly and skip the copyOnWrite
     * step.
     */
    public final List<CircleMessageProto> getItemsList() {
      return Collections.unmodifiableList(((GetCircleUpdatesResponse) this.instance).getItemsList());
    }

    public final long getNextPageVersion() {
      return ((GetCircleUpdatesResponse) this.instance).getNextPageVersion();
    }

    public final Builder removeItems(int index) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).removeItems(index);
      return this;
    }

    public final Builder setIsDone(boolean value) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .setIsDone(value);
      return this;
    }

    public final Builder setItems(int index,
        CircleMessageProto.Builder builderForValue) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .setItems(index, builderForValue);
      return this;
    }

    public final Builder setItems(int index,
        CircleMessageProto value) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance)
          .setItems(index, value);
      return this;
    }

    public final Builder setNextPageVersion(long value) {
      copyOnWrite();
      ((GetCircleUpdatesResponse) this.instance).setNextPageVersion(
          value);
      return this;
    }
  }
}
