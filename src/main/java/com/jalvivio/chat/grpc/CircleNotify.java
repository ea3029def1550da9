/*
 * Immutable protobuf-lite message for a circle notification that holds either a comment or a like,
 * never both, plus a read flag. The item is a oneof: itemCase_ records which field number item_
 * holds (1 for comment, 2 for like, 0 for none), and every setter, merge and clear keeps the two
 * in step. Changes go through Builder, which copies the wrapped instance on write and then calls
 * the private mutators. Serialisation, sizing and stream parsing all branch on the same case
 * value, and dynamicMethod answers the runtime's requests for new instances, builders, merging,
 * parsing and the shared parser.
 */
package com.jalvivio.chat.grpc;

public  final class CircleNotify extends
    com.google.protobuf.GeneratedMessageLite<
        CircleNotify, CircleNotify.Builder> implements
    CircleNotifyOrBuilder {
  private CircleNotify() {
  }
  /**
   * Field number of the item now in item_, or 0 when none is set; every accessor reads it together
   * with item_.
   */
  private int itemCase_ = 0;
  /**
   * Holds a Comment when itemCase_ is 1 and a Like when it is 2; getters cast it only after
   * checking the case.
   */
  private Object item_;
  public enum ItemCase
      implements com.google.protobuf.Internal.EnumLite {
    COMMENT(1),
    LIKE(2),
    ITEM_NOT_SET(0);
    private final int value;
    private ItemCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ItemCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number other than 0, 1 or 2 yields null, so getItemCase would return null if itemCase_
     * ever held another value.
     */
    public static ItemCase forNumber(int value) {
      switch (value) {
        case 1: return COMMENT;
        case 2: return LIKE;
        case 0: return ITEM_NOT_SET;
        default: return null;
      }
    }
    public final int getNumber() {
      return this.value;
    }
  };

  public final ItemCase
  getItemCase() {
    return ItemCase.forNumber(
        itemCase_);
  }

  /**
   * Resets both halves of the oneof together, so the case never points at a stale value.
   */
  private void clearItem() {
    itemCase_ = 0;
    item_ = null;
  }

  public static final int COMMENT_FIELD_NUMBER = 1;
  /**
   * Returns the shared default Comment instead of null when the item is unset or is a like; use
   * getItemCase to tell an empty comment from an absent one.
   */
  public  final  CircleMessageProto.Comment getComment() {
    if (itemCase_ == 1) {
       return (CircleMessageProto.Comment) item_;
    }
    return CircleMessageProto.Comment.getDefaultInstance();
  }
  /**
   * Setting a comment replaces any like held before, because both share item_.
   */
  private void setComment(CircleMessageProto.Comment value) {
    if (value == null) { throw new NullPointerException();  }
     item_ = value;
    itemCase_ = 1;
  }
  @SuppressWarnings("unused")
    private void setComment(
      CircleMessageProto.Comment.Builder builderForValue) {
     // Builds the builder's state at call time, so later changes to that builder are not seen
     // here.
     item_ = builderForValue.build();
    itemCase_ = 1;
  }
  /**
   * A non-default comment already held gets value's fields merged on top of it. In every other
   * case (no item, a like, or the default instance), value replaces item_ outright. For example,
   * with a like set, mergeComment drops the like and stores value with case 1.
   */
  private void mergeComment(CircleMessageProto.Comment value) {
    if (itemCase_ == 1 &&
        item_ != CircleMessageProto.Comment.getDefaultInstance()) {
      item_ = CircleMessageProto.Comment.newBuilder((CircleMessageProto.Comment) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 1;
  }
  /**
   * Acts only when a comment is held, so calling it while a like is set leaves the like intact.
   */
  private void clearComment() {
    if (itemCase_ == 1) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int LIKE_FIELD_NUMBER = 2;
  public  final  CircleMessageProto.Like getLike() {
    if (itemCase_ == 2) {
       return (CircleMessageProto.Like) item_;
    }
    return CircleMessageProto.Like.getDefaultInstance();
  }
  private void setLike(CircleMessageProto.Like value) {
    if (value == null) { throw new NullPointerException();  }
     item_ = value;
    itemCase_ = 2;
  }
  @SuppressWarnings("unused")
    private void setLike(
      CircleMessageProto.Like.Builder builderForValue) {
     item_ = builderForValue.build();
    itemCase_ = 2;
  }
  /**
   * Same merge rule as mergeComment: an existing non-default like is merged into, while anything
   * else is replaced by value with case 2.
   */
  private void mergeLike(CircleMessageProto.Like value) {
    if (itemCase_ == 2 &&
        item_ != CircleMessageProto.Like.getDefaultInstance()) {
      item_ = CircleMessageProto.Like.newBuilder((CircleMessageProto.Like) item_)
          .mergeFrom(value).buildPartial();
    } else {
      item_ = value;
    }
    itemCase_ = 2;
  }
  /**
   * Acts only when a like is held; a comment stays untouched.
   */
  private void clearLike() {
    if (itemCase_ == 2) {
      itemCase_ = 0;
      item_ = null;
    }
  }

  public static final int IS_READ_FIELD_NUMBER = 3;
  /**
   * False is both the default and the absent state, so it is never written to the wire.
   */
  private boolean isRead_;
  public final boolean getIsRead() {
    return isRead_;
  }
  private void setIsRead(boolean value) {
    
    isRead_ = value;
  }
  private void clearIsRead() {
    
    isRead_ = false;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in number order 1, 2, 3, and at most one item branch can match because
    // itemCase_ holds a single value.
    if (itemCase_ == 1) {
      output.writeMessage(1, (CircleMessageProto.Comment) item_);
    }
    if (itemCase_ == 2) {
      output.writeMessage(2, (CircleMessageProto.Like) item_);
    }
    // A message with no item and isRead_ false therefore serialises to zero bytes.
    if (isRead_) {
      output.writeBool(3, isRead_);
    }
  }

  @Override
  public final int getSerializedSize() {
    // In GeneratedMessageLite, -1 means not yet computed; any other value is the cached result of
    // an earlier call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (itemCase_ == 1) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (CircleMessageProto.Comment) item_);
    }
    if (itemCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (CircleMessageProto.Like) item_);
    }
    if (isRead_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, isRead_);
    }
    // Caching holds because a built instance is not mutated again, since the Builder copies before
    // it writes.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype, and
   * malformed bytes surface as InvalidProtocolBufferException.
   */
  public static CircleNotify parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CircleNotify parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CircleNotify parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CircleNotify parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CircleNotify parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CircleNotify parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so several messages can be read one after another from one
   * stream.
   */
  public static CircleNotify parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CircleNotify parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CircleNotify parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CircleNotify parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CircleNotify prototype) {
    // Starts from the empty default and merges prototype in, so the prototype's item and read flag
    // are copied into the new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Mutable wrapper around an internal CircleNotify. Each mutator calls copyOnWrite first, so an
   * instance already returned by build() is not changed afterwards.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CircleNotify, Builder> implements
      CircleNotifyOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * Reads delegate straight to the wrapped instance with no copy.
     */
    public final ItemCase
        getItemCase() {
      return instance.getItemCase();
    }

    public final Builder clearItem() {
      copyOnWrite();
      instance.clearItem();
      return this;
    }


    public  final  CircleMessageProto.Comment getComment() {
      return instance.getComment();
    }
    public final Builder setComment(CircleMessageProto.Comment value) {
      copyOnWrite();
      instance.setComment(value);
      return this;
      }
    public final Builder setComment(
        CircleMessageProto.Comment.Builder builderForValue) {
      copyOnWrite();
      instance.setComment(builderForValue);
      return this;
    }
    public final Builder mergeComment(CircleMessageProto.Comment value) {
      copyOnWrite();
      instance.mergeComment(value);
      return this;
    }
    public final Builder clearComment() {      copyOnWrite();
      instance.clearComment();
      return this;
    }

    public  final  CircleMessageProto.Like getLike() {
      return instance.getLike();
    }
    public final Builder setLike(CircleMessageProto.Like value) {
      copyOnWrite();
      instance.setLike(value);
      return this;
      }
    public final Builder setLike(
        CircleMessageProto.Like.Builder builderForValue) {
      copyOnWrite();
      instance.setLike(builderForValue);
      return this;
    }
    public final Builder mergeLike(CircleMessageProto.Like value) {
      copyOnWrite();
      instance.mergeLike(value);
      return this;
    }
    public final Builder clearLike() {      copyOnWrite();
      instance.clearLike();
      return this;
    }

    public final boolean getIsRead() {
      return instance.getIsRead();
    }
    public final Builder setIsRead(boolean value) {
      copyOnWrite();
      instance.setIsRead(value);
      return this;
    }
    public final Builder clearIsRead() {      copyOnWrite();
      instance.clearIsRead();
      return this;
    }

  }
  /**
   * Single dispatch point the lite runtime calls for per-type behaviour; any request not handled
   * falls to the UnsupportedOperationException at the end.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CircleNotify();
      }
      case IS_INITIALIZED: {
        // A non-null result means the message is initialized; there are no required fields, so the
        // answer is always yes.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, because the fields are only a bool, an int case and an immutable
        // sub-message.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CircleNotify other = (CircleNotify) arg1;
        // The flags tell the visitor whether each side differs from false, so it can choose
        // between merging and comparing.
        isRead_ = visitor.visitBoolean(isRead_ != false, isRead_,
            other.isRead_ != false, other.isRead_);
        // The branch is chosen by other's case; the first argument tells the visitor whether this
        // side already holds the same kind of item.
        switch (other.getItemCase()) {
          case COMMENT:
              item_ = visitor.visitOneofMessage(
                  itemCase_ == 1, item_, other.item_);
          break;
          case LIKE:
              item_ = visitor.visitOneofMessage(
                  itemCase_ == 2, item_, other.item_);
          break;
          case ITEM_NOT_SET:
            visitor.visitOneofNotSet(itemCase_ != 0);
          break;
        }
        // Only a merge adopts other's case, and only when other has one. For example, if this
        // holds a like and other a comment, item_ becomes other's comment and itemCase_ changes
        // from 2 to 1.
        if (visitor == MergeFromVisitor.INSTANCE &&
            other.itemCase_ != 0) {
          itemCase_ = other.itemCase_;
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
            // A tag is (field number << 3) | wire type: 10 is field 1 length-delimited, 18 is
            // field 2 length-delimited, 24 is field 3 varint, and 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                CircleMessageProto.Comment.Builder subBuilder = null;
                // A comment read earlier is merged with the new occurrence, following protobuf's
                // rule for repeated embedded messages. A like read earlier is replaced instead.
                if (itemCase_ == 1) {
                  subBuilder = ((CircleMessageProto.Comment) item_).toBuilder();
                }
                item_ =
                    input.readMessage(CircleMessageProto.Comment.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((CircleMessageProto.Comment) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 1;
                break;
              }
              case 18: {
                CircleMessageProto.Like.Builder subBuilder = null;
                // The same merge-or-replace rule as for comments, here keyed on case 2.
                if (itemCase_ == 2) {
                  subBuilder = ((CircleMessageProto.Like) item_).toBuilder();
                }
                item_ =
                    input.readMessage(CircleMessageProto.Like.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((CircleMessageProto.Like) item_);
                  item_ = subBuilder.buildPartial();
                }
                itemCase_ = 2;
                break;
              }
              case 24: {

                isRead_ = input.readBool();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors are wrapped in a RuntimeException that carries the partly filled message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become InvalidProtocolBufferException with the same text, so
          // callers see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // fall through
      }
      // MERGE_FROM_STREAM falls through to here after filling this instance in place.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates one shared parser lazily and
        // publishes it fully built to other threads.
        if (PARSER == null) {    synchronized (CircleNotify.class) {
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


  private static final CircleNotify DEFAULT_INSTANCE;
  static {
    // Shared empty message returned by the getters, builders and parsers; it is made immutable at
    // class load so it can be handed out freely.
    DEFAULT_INSTANCE = new CircleNotify();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CircleNotify getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CircleNotify> PARSER;

  /**
   * getParserForType ends in the GET_PARSER case of dynamicMethod.
   */
  public static com.google.protobuf.Parser<CircleNotify> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
