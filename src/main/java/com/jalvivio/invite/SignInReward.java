/*
 * Holds one protobuf-lite reward message: two 64-bit amounts, a flag for whether a lottery draw is
 * allowed, and a UTF-8 draw code. writeTo and getSerializedSize emit fields 1 to 4 in order,
 * leaving out zeros, false and the empty string, with the size cached after the first computation.
 * dynamicMethod answers the runtime's requests; having no list field, it has nothing to freeze in
 * MAKE_IMMUTABLE. SignInInfo embeds this message as its reward and reads it through parser().
 */
package com.jalvivio.invite;

public  final class SignInReward extends
        com.google.protobuf.GeneratedMessageLite<
                SignInReward, SignInReward.Builder> implements
        SignInRewardOrBuilder {
  /**
   * Only the string needs a non-null start; the empty string is its default and is what writeTo
   * tests for.
   */
  private SignInReward() {
    lotteryDrawCode_ = "";
  }
  /**
   * 64-bit and written as int64, so a negative amount takes the full ten varint bytes.
   */
  private long rewardGold_;
  public long getRewardGold() {
    return rewardGold_;
  }
  private void setRewardGold(long value) {

    rewardGold_ = value;
  }
  private long rewardSilver_;
  public long getRewardSilver() {
    return rewardSilver_;
  }
  private void setRewardSilver(long value) {

    rewardSilver_ = value;
  }
  private boolean canLotteryDraw_;
  public boolean getCanLotteryDraw() {
    return canLotteryDraw_;
  }
  private void setCanLotteryDraw(boolean value) {

    canLotteryDraw_ = value;
  }
  private String lotteryDrawCode_;
  public String getLotteryDrawCode() {
    return lotteryDrawCode_;
  }
  /**
   * Encodes the String to UTF-8 anew on every call.
   */
  public com.google.protobuf.ByteString
      getLotteryDrawCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(lotteryDrawCode_);
  }
  private void setLotteryDrawCode(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    lotteryDrawCode_ = value;
  }
  /**
   * checkByteStringIsUtf8 rejects malformed bytes before anything is stored.
   */
  private void setLotteryDrawCodeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    lotteryDrawCode_ = value.toStringUtf8();
  }

  /**
   * Fields at their default write no bytes, so a reward with all defaults writes nothing.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (rewardGold_ != 0L) {
      output.writeInt64(1, rewardGold_);
    }
    if (rewardSilver_ != 0L) {
      output.writeInt64(2, rewardSilver_);
    }
    if (canLotteryDraw_ != false) {
      output.writeBool(3, canLotteryDraw_);
    }
    if (!lotteryDrawCode_.isEmpty()) {
      output.writeString(4, getLotteryDrawCode());
    }
  }

  /**
   * Same conditions as writeTo; for example rewardGold_ 100 with all else default gives one tag
   * byte plus one varint byte, 2 in all, and 300 would give 3. The result is cached in
   * memoizedSerializedSize, where -1 means not yet computed.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (rewardGold_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, rewardGold_);
    }
    if (rewardSilver_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, rewardSilver_);
    }
    if (canLotteryDraw_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, canLotteryDraw_);
    }
    if (!lotteryDrawCode_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getLotteryDrawCode());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Starts from DEFAULT_INSTANCE; every getter reads through to the wrapped instance.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SignInReward, Builder> implements
      SignInRewardOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public long getRewardGold() {
      return instance.getRewardGold();
    }

    public long getRewardSilver() {
      return instance.getRewardSilver();
    }

    public boolean getCanLotteryDraw() {
      return instance.getCanLotteryDraw();
    }

    public String getLotteryDrawCode() {
      return instance.getLotteryDrawCode();
    }
    public com.google.protobuf.ByteString
        getLotteryDrawCodeBytes() {
      return instance.getLotteryDrawCodeBytes();
    }
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SignInReward();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // No list or message field to freeze, so nothing is done.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Each visit gets both values and a has-value flag per side, taken as non-default, so a
      // false flag or empty code counts as unset.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SignInReward other = (SignInReward) arg1;
        rewardGold_ = visitor.visitLong(rewardGold_ != 0L, rewardGold_, other.rewardGold_ != 0L, other.rewardGold_);
        rewardSilver_ = visitor.visitLong(rewardSilver_ != 0L, rewardSilver_, other.rewardSilver_ != 0L, other.rewardSilver_);
        canLotteryDraw_ = visitor.visitBoolean(canLotteryDraw_ != false, canLotteryDraw_, other.canLotteryDraw_ != false, other.canLotteryDraw_);
        lotteryDrawCode_ = visitor.visitString(!lotteryDrawCode_.isEmpty(), lotteryDrawCode_, !other.lotteryDrawCode_.isEmpty(), other.lotteryDrawCode_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          // no presence bits to merge for this message
        }
        return this;
      }
      // Tag 8 is field 1 varint, 16 field 2 varint, 24 field 3 varint, 34 field 4
      // length-delimited; tag 0 or a failed skipField ends the loop and a repeated field keeps its
      // last value.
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

                rewardGold_ = input.readInt64();
                break;
              }
              case 16: {

                rewardSilver_ = input.readInt64();
                break;
              }
              case 24: {

                canLotteryDraw_ = input.readBool();
                break;
              }
              case 34: {
                // Invalid UTF-8 throws InvalidProtocolBufferException, wrapped by the catch below.
                String s = input.readStringRequireUtf8();

                lotteryDrawCode_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Errors leave as RuntimeException carrying this partly parsed message, since
          // dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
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
        // The volatile field plus a second check under the class lock keeps threads from each
        // building a parser.
        if (PARSER == null) {    synchronized (SignInReward.class) {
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


  private static final SignInReward DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SignInReward();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SignInReward getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SignInReward> PARSER;

  /**
   * Goes through getParserForType to the GET_PARSER case and returns the shared parser.
   */
  public static com.google.protobuf.Parser<SignInReward> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
