/*
 * Holds one protobuf-lite message with an int time, an int continuation count, a repeated list of
 * TimedAction rewards, a TimeStatus kept as its raw number, and a UTF-8 status tip. writeTo and
 * getSerializedSize emit fields 1 to 5 in order, skipping any field at its default, and the size
 * is cached after the first call. dynamicMethod is the single entry point the protobuf runtime
 * calls to create instances and builders, merge, parse, freeze and fetch the parser. The setters
 * are private and the Builder shown only reads through to its wrapped instance.
 */
package com.jalvivio.invite;

public  final class ActionInfo extends
        com.google.protobuf.GeneratedMessageLite<
                ActionInfo, ActionInfo.Builder> implements
        ActionInfoOrBuilder {
  /**
   * Starts the list and string empty rather than null, so writeTo, getSerializedSize and the
   * parser can call size(), isEmpty() and isModifiable() without null checks.
   */
  private ActionInfo() {
    rewards_ = emptyProtobufList();
    statusTips_ = "";
  }
  /**
   * Touched only in VISIT, where a merge ORs in the other message's bits.
   */
  private int bitField0_;
  private int time_;
  public int getTime() {
    return time_;
  }
  private void setTime(int value) {

    time_ = value;
  }
  private int actionContinued_;
  public int getActionContinued() {
    return actionContinued_;
  }
  private void setActionContinued(int value) {

    actionContinued_ = value;
  }
  /**
   * Starts as the shared empty list and is frozen by MAKE_IMMUTABLE; the stream parser swaps in a
   * mutable copy before appending. Both list getters return this list itself.
   */
  private com.google.protobuf.Internal.ProtobufList<TimedAction> rewards_;
  public java.util.List<TimedAction> getRewardsList() {
    return rewards_;
  }
  public java.util.List<? extends TimedActionOrBuilder>
      getRewardsOrBuilderList() {
    return rewards_;
  }
  public int getRewardsCount() {
    return rewards_.size();
  }
  /**
   * Kept as the raw wire number rather than the enum, so a number TimeStatus has no constant for
   * survives a parse and is written back unchanged.
   */
  private int statusValue_;
  public int getStatusValue() {
    return statusValue_;
  }
  /**
   * forNumber gives null for a number with no constant; that case becomes UNRECOGNIZED so this
   * never returns null, while getStatusValue still returns the original number.
   */
  public TimeStatus getStatus() {
    TimeStatus result = TimeStatus.forNumber(statusValue_);
    return result == null ? TimeStatus.UNRECOGNIZED : result;
  }
  private void setStatusValue(int value) {
    statusValue_ = value;
  }
  private void setStatus(TimeStatus value) {
    if (value == null) {
      throw new NullPointerException();
    }
    statusValue_ = value.getNumber();

  }
  private String statusTips_;
  public String getStatusTips() {
    return statusTips_;
  }
  /**
   * Encodes the String to UTF-8 on every call, building a new ByteString each time.
   */
  public com.google.protobuf.ByteString
      getStatusTipsBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(statusTips_);
  }
  private void setStatusTips(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    statusTips_ = value;
  }
  /**
   * checkByteStringIsUtf8 runs before decoding, so malformed bytes throw instead of being stored.
   */
  private void setStatusTipsBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    statusTips_ = value.toStringUtf8();
  }

  /**
   * A field equal to its default (0, empty, or UNDEFINED_TIME_STATUS's number) writes no bytes, so
   * a default message writes nothing. Each rewards element becomes its own length-delimited field
   * 3, in list order.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (time_ != 0) {
      output.writeInt32(1, time_);
    }
    if (actionContinued_ != 0) {
      output.writeInt32(2, actionContinued_);
    }
    for (int i = 0; i < rewards_.size(); i++) {
      output.writeMessage(3, rewards_.get(i));
    }
    if (statusValue_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
      output.writeEnum(4, statusValue_);
    }
    if (!statusTips_.isEmpty()) {
      output.writeString(5, getStatusTips());
    }
  }

  /**
   * Uses exactly writeTo's skip rules so the two agree byte for byte. -1 in memoizedSerializedSize
   * means not yet computed; afterwards the cached value is returned without rereading the fields.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (time_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, time_);
    }
    if (actionContinued_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, actionContinued_);
    }
    for (int i = 0; i < rewards_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, rewards_.get(i));
    }
    if (statusValue_ != TimeStatus.UNDEFINED_TIME_STATUS.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(4, statusValue_);
    }
    if (!statusTips_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getStatusTips());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Wraps an instance that starts from DEFAULT_INSTANCE; every getter reads through to it, and
   * getRewardsList adds an unmodifiable view so the list can't be changed through the returned
   * value.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ActionInfo, Builder> implements
      ActionInfoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public int getTime() {
      return instance.getTime();
    }

    public int getActionContinued() {
      return instance.getActionContinued();
    }

    public java.util.List<TimedAction> getRewardsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRewardsList());
    }
    public int getRewardsCount() {
      return instance.getRewardsCount();
    }

    public int getStatusValue() {
      return instance.getStatusValue();
    }
    public TimeStatus getStatus() {
      return instance.getStatus();
    }

    public String getStatusTips() {
      return instance.getStatusTips();
    }
    public com.google.protobuf.ByteString
        getStatusTipsBytes() {
      return instance.getStatusTipsBytes();
    }
  }
  /**
   * arg0 and arg1 mean different things per case: visitor and other message for VISIT, input
   * stream and extension registry for MERGE_FROM_STREAM. A method not handled here throws
   * UnsupportedOperationException.
   */
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ActionInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Only the list needs freezing; the other fields are primitives or a String.
      case MAKE_IMMUTABLE: {
        rewards_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Each visit call gets both values plus a has-value flag per side, taken as non-default; for
      // example time_ 0 here and 7 in other passes flags false and true, and the visitor picks the
      // result.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ActionInfo other = (ActionInfo) arg1;
        time_ = visitor.visitInt(time_ != 0, time_, other.time_ != 0, other.time_);
        actionContinued_ = visitor.visitInt(actionContinued_ != 0, actionContinued_, other.actionContinued_ != 0, other.actionContinued_);
        rewards_= visitor.visitList(rewards_, other.rewards_);
        statusValue_ = visitor.visitInt(statusValue_ != 0, statusValue_, other.statusValue_ != 0, other.statusValue_);
        statusTips_ = visitor.visitString(!statusTips_.isEmpty(), statusTips_, !other.statusTips_.isEmpty(), other.statusTips_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Tags are field number shifted left three bits plus wire type: 8 is field 1 varint, 16
      // field 2 varint, 26 field 3 length-delimited, 32 field 4 varint, 42 field 5
      // length-delimited. Tag 0 ends the input; unknown tags are skipped, and skipField returning
      // false also ends the loop. A repeated scalar field keeps its last value.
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
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                time_ = input.readInt32();
                break;
              }
              case 16: {

                actionContinued_ = input.readInt32();
                break;
              }
              case 26: {
                // The list may be the frozen empty list or one frozen by makeImmutable, so a
                // mutable copy is made before the first append; three field-3 records give a list
                // of three.
                if (!rewards_.isModifiable()) {
                  rewards_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(rewards_);
                }
                rewards_.add(
                    input.readMessage(TimedAction.parser(), extensionRegistry));
                break;
              }
              case 32: {
                // Stored without checking against TimeStatus, so unknown numbers are kept and
                // getStatus reports them as UNRECOGNIZED.
                int rawValue = input.readEnum();

                statusValue_ = rawValue;
                break;
              }
              case 42: {
                // Invalid UTF-8 raises InvalidProtocolBufferException, which the catch below
                // wraps.
                String s = input.readStringRequireUtf8();

                statusTips_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
          // RuntimeException, with this partly filled message attached as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are first turned into InvalidProtocolBufferException with the same
          // message, so callers unwrap one exception type either way.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // falls through to return the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The volatile PARSER lets the unlocked first check see a fully built parser; the second
        // check under the class lock keeps two threads from each creating one.
        if (PARSER == null) {    synchronized (ActionInfo.class) {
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


  /**
   * Shared frozen instance: the Builder's starting point, the parser's template and what
   * getDefaultInstance returns. The static block freezes its empty list before any use.
   */
  private static final ActionInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ActionInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ActionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ActionInfo> PARSER;

  /**
   * getParserForType reaches the GET_PARSER case, so this returns the lazily built shared parser.
   */
  public static com.google.protobuf.Parser<ActionInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
