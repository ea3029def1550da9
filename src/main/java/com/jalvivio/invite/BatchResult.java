/*
 * Holds an int32 amount as field 1 and a repeated list of UserProfile2 messages as field 2 in a
 * protobuf-lite message. Parsing appends each field-2 entry to list_, and first swaps in a mutable
 * copy when the current list cannot be changed. MAKE_IMMUTABLE freezes the list, which is what
 * keeps DEFAULT_INSTANCE empty. writeTo and getSerializedSize emit the elements in list order,
 * each as its own field-2 entry, and leave out amount when it is 0.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.List;

public  final class BatchResult extends
        GeneratedMessageLite<
                        BatchResult, BatchResult.Builder> implements
        BatchResultOrBuilder {
  /**
   * Presence bits; in the shown code they change only when another instance is merged in, through
   * the OR in VISIT.
   */
  private int bitField0_;
  private BatchResult() {
    // Starts from the shared empty list; the first parsed element replaces it with a mutable copy.
    list_ = emptyProtobufList();
  }
  private int amount_;
  /**
   * @return The amount.
   */
  public int getAmount() {
    return amount_;
  }
  /**
   * @param value The amount to set.
   */
  private void setAmount(int value) {

    amount_ = value;
  }

  private com.google.protobuf.Internal.ProtobufList<com.jalvivio.invite.UserProfile2> list_;
  /**
   * Returns the backing list itself rather than a copy; once makeImmutable has run, the list
   * refuses changes.
   */
  public List<UserProfile2> getListList() {
    return list_;
  }
  public
      List<? extends UserProfileOrBuilder2>
      getListOrBuilderList() {
    return list_;
  }
  public int getListCount() {
    return list_.size();
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    if (amount_ != 0) {
      output.writeInt32(1, amount_);
    }
    // A repeated message writes one tag-2 entry per element, and an empty list writes nothing.
    // Example: two profiles of 5 bytes each cost 1 tag byte, 1 length byte and 5 body bytes
    // apiece, 14 bytes in all.
    for (int i = 0; i < list_.size(); i++) {
      output.writeMessage(2, list_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // Returns the cached sum once it is set (-1 means unset); the cache is correct only while
    // amount_ and the list stay unchanged.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    if (amount_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, amount_);
    }
    for (int i = 0; i < list_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, list_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        BatchResult, Builder> implements
      BatchResultOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @return The amount.
     */
    public int getAmount() {
      return instance.getAmount();
    }
    public List<UserProfile2> getListList() {
      // Wraps the list so that callers cannot edit the builder's data through this getter.
      return java.util.Collections.unmodifiableList(
          instance.getListList());
    }
    public int getListCount() {
      return instance.getListCount();
    }
  }

  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BatchResult();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.jalvivio.invite.BatchResult> parser = PARSER;
        if (parser == null) {
          synchronized (BatchResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<BatchResult>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case MERGE_FROM_STREAM: {
      com.google.protobuf.CodedInputStream input =
          (com.google.protobuf.CodedInputStream) arg0;
      com.google.protobuf.ExtensionRegistryLite extensionRegistry =
          (com.google.protobuf.ExtensionRegistryLite) arg1;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              amount_ = input.readInt32();
              break;
            }
            case 18: {
              // isModifiable is false for the shared empty list and for a frozen list. mutableCopy
              // gives a writable list with the same elements, so parsing does not grow a list that
              // another instance may share.
              if (!list_.isModifiable()) {
                list_ =
                    mutableCopy(list_);
              }
              list_.add(
                  input.readMessage(UserProfile2.parser(), extensionRegistry));
              break;
            }
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
        break;
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (IOException e) {
        throw new RuntimeException(
            new com.google.protobuf.InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
      }
    }
    case VISIT: {
      Visitor visitor = (Visitor) arg0;
      BatchResult other = (BatchResult) arg1;
      amount_ = visitor.visitInt(amount_ != 0, amount_,
            other.amount_ != 0, other.amount_);
      // The visitor decides how the two lists combine; bitField0_ is OR-ed in only when the
      // visitor is the merge visitor.
      list_ = visitor.visitList(list_, other.list_);
      if (visitor == MergeFromVisitor
          .INSTANCE) {
        bitField0_ |= other.bitField0_;
      }
      return this;
    }
    case MAKE_IMMUTABLE: {
      // Freezes the list so that later adds throw; the int field needs no freezing.
      list_.makeImmutable();

      return null;
    }
    default:
      throw new UnsupportedOperationException();
  }
  return DEFAULT_INSTANCE;
}

      /**
       * The shared empty instance; the static block freezes its list before the parser or any
       * builder uses it.
       */
      private static final BatchResult DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new BatchResult();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.jalvivio.invite.BatchResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BatchResult> PARSER;


}
