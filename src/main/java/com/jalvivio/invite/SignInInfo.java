/*
 * Holds one protobuf-lite message: a repeated list of DailyRewardState entries, a signed-in flag,
 * an optional embedded SignInReward, and two ints for the day and a draw count. writeTo and
 * getSerializedSize emit fields 1 to 5 with default-skipping rules and a cached size, and
 * dynamicMethod serves the runtime's create, merge, parse, freeze and parser requests. The
 * embedded reward is the one field where null means absent: getSignInReward substitutes
 * SignInReward's default instance, and a repeated field 3 on the wire is merged into the reward
 * already held rather than replacing it.
 */
package com.jalvivio.invite;

public  final class SignInInfo extends
        com.google.protobuf.GeneratedMessageLite<
                SignInInfo, SignInInfo.Builder> implements
        SignInInfoOrBuilder {
  /**
   * Only the list needs a start value; signInReward_ stays null, which marks the reward as unset.
   */
  private SignInInfo() {
    signIn_ = emptyProtobufList();
  }
  private int bitField0_;
  /**
   * The getters return this list itself; the parser replaces it with a mutable copy before
   * appending.
   */
  private com.google.protobuf.Internal.ProtobufList<DailyRewardState> signIn_;
  public java.util.List<DailyRewardState> getSignInList() {
    return signIn_;
  }
  public java.util.List<? extends SignInItemOrBuilder>
      getSignInOrBuilderList() {
    return signIn_;
  }
  public int getSignInCount() {
    return signIn_.size();
  }
  private boolean isSignIn_;
  public boolean getIsSignIn() {
    return isSignIn_;
  }
  private void setIsSignIn(boolean value) {

    isSignIn_ = value;
  }
  private SignInReward signInReward_;
  /**
   * Never returns null, so this getter can't tell an unset reward from an explicitly empty one;
   * writeTo and getSerializedSize test the field for null instead.
   */
  public SignInReward getSignInReward() {
    return signInReward_ == null ? SignInReward.getDefaultInstance() : signInReward_;
  }
  private void setSignInReward(SignInReward value) {
    if (value == null) {
      throw new NullPointerException();
    }
    signInReward_ = value;

  }
  /**
   * A null builder fails with NullPointerException at the build() call.
   */
  private void setSignInReward(
      SignInReward.Builder builderForValue) {
    signInReward_ = builderForValue.build();

  }
  private int whichDay_;
  public int getWhichDay() {
    return whichDay_;
  }
  private void setWhichDay(int value) {

    whichDay_ = value;
  }
  private int drawNum_;
  public int getDrawNum() {
    return drawNum_;
  }
  private void setDrawNum(int value) {

    drawNum_ = value;
  }

  /**
   * Field 3 is written whenever a reward object is held, even one with all defaults, because
   * presence is decided by null rather than content; such an empty reward still costs two bytes,
   * the tag and a zero length.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    for (int i = 0; i < signIn_.size(); i++) {
      output.writeMessage(1, signIn_.get(i));
    }
    // false is the default, so a not-signed-in message writes nothing for field 2.
    if (isSignIn_ != false) {
      output.writeBool(2, isSignIn_);
    }
    if (signInReward_ != null) {
      output.writeMessage(3, getSignInReward());
    }
    if (whichDay_ != 0) {
      output.writeInt32(4, whichDay_);
    }
    if (drawNum_ != 0) {
      output.writeInt32(5, drawNum_);
    }
  }

  /**
   * Mirrors writeTo's conditions exactly so the computed length matches the bytes written; the sum
   * is cached in memoizedSerializedSize, where -1 means not yet computed.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < signIn_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, signIn_.get(i));
    }
    if (isSignIn_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, isSignIn_);
    }
    if (signInReward_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getSignInReward());
    }
    if (whichDay_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, whichDay_);
    }
    if (drawNum_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, drawNum_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Starts from DEFAULT_INSTANCE and reads through to its instance; getSignInList returns an
   * unmodifiable view.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SignInInfo, Builder> implements
      SignInInfoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public java.util.List<DailyRewardState> getSignInList() {
      return java.util.Collections.unmodifiableList(
          instance.getSignInList());
    }
    public int getSignInCount() {
      return instance.getSignInCount();
    }

    public boolean getIsSignIn() {
      return instance.getIsSignIn();
    }

    public SignInReward getSignInReward() {
      return instance.getSignInReward();
    }

    public int getWhichDay() {
      return instance.getWhichDay();
    }

    public int getDrawNum() {
      return instance.getDrawNum();
    }
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SignInInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes only the list; the reward reference is left as it is.
      case MAKE_IMMUTABLE: {
        signIn_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // visitMessage gets both reward references with null meaning unset, while the scalar visits
      // get flags based on non-default values, so a false isSignIn_ counts as unset.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SignInInfo other = (SignInInfo) arg1;
        signIn_= visitor.visitList(signIn_, other.signIn_);
        isSignIn_ = visitor.visitBoolean(isSignIn_ != false, isSignIn_, other.isSignIn_ != false, other.isSignIn_);
        signInReward_ = (SignInReward) visitor.visitMessage(signInReward_, other.signInReward_);
        whichDay_ = visitor.visitInt(whichDay_ != 0, whichDay_, other.whichDay_ != 0, other.whichDay_);
        drawNum_ = visitor.visitInt(drawNum_ != 0, drawNum_, other.drawNum_ != 0, other.drawNum_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      // Tag 10 is field 1 length-delimited, 16 field 2 varint, 26 field 3 length-delimited, 32
      // field 4 varint, 40 field 5 varint; tag 0 or a failed skipField ends the loop.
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
              case 10: {
                // Copy before the first append, since the list may be frozen; each field-1 record
                // adds one entry.
                if (!signIn_.isModifiable()) {
                  signIn_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(signIn_);
                }
                signIn_.add(
                    input.readMessage(DailyRewardState.parser(), extensionRegistry));
                break;
              }
              case 16: {

                isSignIn_ = input.readBool();
                break;
              }
              case 26: {
                // When a reward is already held, the newly read one is merged into a builder of
                // the old one, so fields set in the new record win and the rest are kept; a record
                // with gold 5 followed by one with silver 3 leaves gold 5 and silver 3.
                SignInReward.Builder subBuilder = null;
                if (signInReward_ != null) {
                  subBuilder = signInReward_.toBuilder();
                }
                signInReward_ = input.readMessage(SignInReward.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(signInReward_);
                  signInReward_ = subBuilder.buildPartial();
                }

                break;
              }
              case 32: {

                whichDay_ = input.readInt32();
                break;
              }
              case 40: {

                drawNum_ = input.readInt32();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors are wrapped in RuntimeException with this partly filled message attached,
          // since dynamicMethod declares no checked exceptions.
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
        // Double-checked locking on the volatile PARSER so only one parser is built across
        // threads.
        if (PARSER == null) {    synchronized (SignInInfo.class) {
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
   * Frozen shared instance used as the Builder's start, the parser's template and
   * getDefaultInstance's result.
   */
  private static final SignInInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new SignInInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SignInInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SignInInfo> PARSER;
}
