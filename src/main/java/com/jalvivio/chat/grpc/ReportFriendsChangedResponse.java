/*
 * Holds a two-field reply, a done flag and a text message, and converts it to and from protobuf
 * binary form. Callers fill it through the nested Builder, whose setters copy the wrapped instance
 * when needed and then call the private setters here. The static parseFrom overloads pass
 * DEFAULT_INSTANCE to the base class, which calls dynamicMethod to create a fresh instance and
 * read its fields from the stream. writeTo and getSerializedSize both emit only fields that differ
 * from their defaults.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class ReportFriendsChangedResponse extends
    GeneratedMessageLite<ReportFriendsChangedResponse, ReportFriendsChangedResponse.Builder> implements
    ReportFriendsChangedResponseOrBuilder {
  /**
   * msg_ starts as the empty string rather than null, so the isEmpty checks in VISIT, writeTo and
   * getSerializedSize never meet null; isDone_ starts false by Java default.
   */
  private ReportFriendsChangedResponse() {
    msg_ = "";
  }
  /**
   * Field number 1 with wire type 0 (varint) gives the tag 8 matched in MERGE_FROM_STREAM.
   */
  public static final int IS_DONE_FIELD_NUMBER = 1;
  private boolean isDone_;
  /**
   * <code>bool is_done = 1;</code>
   */
  public boolean getIsDone() {
    return isDone_;
  }
  /**
   * Private: only the Builder changes this field, and it calls copyOnWrite first.
   */
  private void setIsDone(boolean value) {
    
    isDone_ = value;
  }
  private void clearIsDone() {
    
    isDone_ = false;
  }

  /**
   * Field number 2 with wire type 2 (length-delimited) gives tag 18, which is (2 << 3) | 2.
   */
  public static final int MSG_FIELD_NUMBER = 2;
  private String msg_;
  /**
   * <code>string msg = 2;</code>
   */
  public String getMsg() {
    return msg_;
  }
  /**
   * <code>string msg = 2;</code>
   */
  public ByteString
      getMsgBytes() {
    // Encodes a new UTF-8 ByteString on each call; only the String form is stored.
    return ByteString.copyFromUtf8(msg_);
  }
  /**
   * <code>string msg = 2;</code>
   */
  private void setMsg(
      String value) {
    // Refusing null keeps the non-null rule set up by the constructor.
    if (value == null) {
      throw new NullPointerException();
    }
    
    msg_ = value;
  }
  /**
   * <code>string msg = 2;</code>
   */
  private void setMsgBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws for bytes that are not valid UTF-8, so msg_ only holds text decoded from well-formed
    // bytes.
    checkByteStringIsUtf8(value);
    
    msg_ = value.toStringUtf8();
  }
  private void clearMsg() {
    
    // The default instance's msg is the empty string set by the constructor, so this resets msg_
    // to "".
    msg_ = getDefaultInstance().getMsg();
  }

  public static ReportFriendsChangedResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the base class, which uses it to make a
    // new mutable message and fills it through MERGE_FROM_STREAM.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportFriendsChangedResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportFriendsChangedResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ReportFriendsChangedResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ReportFriendsChangedResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportFriendsChangedResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportFriendsChangedResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then parses only that many bytes, so several messages can
    // follow each other on one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportFriendsChangedResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ReportFriendsChangedResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ReportFriendsChangedResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // DEFAULT_INSTANCE is immutable; the Builder wraps it, and its first setter call makes the
    // copy that gets written to.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ReportFriendsChangedResponse prototype) {
    // Merging copies only the prototype's non-default fields, as decided in VISIT: a false isDone
    // or an empty msg leaves the builder's value as it is.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ReportFriendsChangedResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ReportFriendsChangedResponse, Builder> implements
      ReportFriendsChangedResponseOrBuilder {
    // Construct using com.jalvivio.chat.grpc.ReportFriendsChangedResponse.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool is_done = 1;</code>
     */
    public boolean getIsDone() {
      return instance.getIsDone();
    }
    /**
     * <code>bool is_done = 1;</code>
     */
    public Builder setIsDone(boolean value) {
      // Copies the wrapped instance if it was already handed out by build(), so messages built
      // earlier keep their values.
      copyOnWrite();
      instance.setIsDone(value);
      return this;
    }
    /**
     * <code>bool is_done = 1;</code>
     */
    public Builder clearIsDone() {
      copyOnWrite();
      instance.clearIsDone();
      return this;
    }

    /**
     * <code>string msg = 2;</code>
     */
    public String getMsg() {
      return instance.getMsg();
    }
    /**
     * <code>string msg = 2;</code>
     */
    public ByteString
        getMsgBytes() {
      return instance.getMsgBytes();
    }
    /**
     * <code>string msg = 2;</code>
     */
    public Builder setMsg(
        String value) {
      copyOnWrite();
      instance.setMsg(value);
      return this;
    }
    /**
     * <code>string msg = 2;</code>
     */
    public Builder setMsgBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMsgBytes(value);
      return this;
    }
    /**
     * <code>string msg = 2;</code>
     */
    public Builder clearMsg() {
      copyOnWrite();
      instance.clearMsg();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ReportFriendsChangedResponse)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Answers the base class's lifecycle requests: creating instances and builders, merging,
    // reading from a stream, and handing out the default instance and parser.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReportFriendsChangedResponse();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message as initialized; neither field is required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, because both fields hold immutable values.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ReportFriendsChangedResponse other = (ReportFriendsChangedResponse) arg1;
        // The first and third arguments tell whether each side has a value, and for a bool the
        // value itself serves, so a false in other never overwrites a true here.
        isDone_ = visitor.visitBoolean(isDone_, isDone_,
            other.isDone_, other.isDone_);
        // An empty string counts as unset, so merging in a message whose msg is "" keeps this msg.
        msg_ = visitor.visitString(
            !msg_.isEmpty(), msg_,
            !other.msg_.isEmpty(), other.msg_);
        MergeFromVisitor unused = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        // Reads tag by tag until the input ends (tag 0) or skipField reports an end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and not stored, so they are lost if the message is
                // written out again.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = (1 << 3) | 0: is_done read as a varint.
              case 8: {

                isDone_ = input.readBool();
                break;
              }
              // Tag 18 = (2 << 3) | 2: msg read as length-prefixed bytes, and parsing fails if
              // they are not valid UTF-8.
              case 18: {
                String s = input.readStringRequireUtf8();

                msg_ = s;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the error is wrapped, with the
            // partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // When the read loop ends, MERGE_FROM_STREAM falls through to this case and returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets later calls skip the lock, and the
        // second check keeps two racing threads from each creating a parser.
        if (PARSER == null) {    synchronized (ReportFriendsChangedResponse.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }


  // @@protoc_insertion_point(class_scope:ReportFriendsChangedResponse)
  private static final ReportFriendsChangedResponse DEFAULT_INSTANCE;
  static {
    // Made immutable once at class load, because every parse and newBuilder starts from this
    // shared instance.
    DEFAULT_INSTANCE = new ReportFriendsChangedResponse();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ReportFriendsChangedResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ReportFriendsChangedResponse> PARSER;

  public static Parser<ReportFriendsChangedResponse> parser() {
    // getParserForType goes through GET_PARSER, so this returns the same lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
  
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // A false flag and an empty msg produce no bytes, so a message with both fields at their
    // defaults serializes to zero bytes.
    if (isDone_ != false) {
      output.writeBool(1, isDone_);
    }
    if (!msg_.isEmpty()) {
      output.writeString(2, getMsg());
    }
  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; after the first call the cached
    // result is returned.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: isDone true and msg "ok" cost 2 bytes (tag plus value) and 4 bytes (tag, length 2,
    // two characters), for 6 in total.
    size = 0;
    if (isDone_ != false) {
      size += CodedOutputStream
        .computeBoolSize(1, isDone_);
    }
    if (!msg_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getMsg());
    }
    memoizedSerializedSize = size;
    return size;
  }

}
