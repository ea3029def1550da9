/*
 * Holds a paging request as a protobuf-lite message with three fields: a boolean flag (1), a start
 * version string (2) and a page size (3). writeTo and getSerializedSize emit only fields that
 * differ from their defaults, in field-number order, and the size is cached after the first
 * computation. Parsing and merging run through dynamicMethod, which protobuf-lite calls with a
 * MethodToInvoke value; the stream case reads tags until end of input. One frozen default
 * instance, built in the static initializer, seeds the builder and the lazily created parser. The
 * setters are private, so the nested builder only reads fields through its wrapped instance.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PullRequest extends
    GeneratedMessageLite<
        PullRequest, PullRequest.PullRequestBuilder> implements
    PullRequestOrBuilder {
  /**
   * Starts the string field at the empty string rather than null, so writeTo, getSerializedSize
   * and VISIT can call isEmpty on it directly.
   */
  private PullRequest() {
    startVersion_ = "";
  }

  /**
   * Field 1, parsed from wire tag 8; false is the default and is not written.
   */
  private boolean isAwake_;
  /**
   * bool is_awake = 1;
   * @return The isAwake.
   */
  public boolean getIsAwake() {
    return isAwake_;
  }
  /**
   * bool is_awake = 1;
   * @param value The isAwake to set.
   */
  private void setIsAwake(boolean value) {

    isAwake_ = value;
  }

  /**
   * Field 2; kept non-null by the constructor, the setters' null checks and the parser.
   */
  private String startVersion_;
  /**
   * string start_version = 2;
   * @return The startVersion.
   */
  public String getStartVersion() {
    return startVersion_;
  }
  /**
   * string start_version = 2;
   * @return The bytes for startVersion.
   */
  public ByteString
      getStartVersionBytes() {
    // Encodes the string to UTF-8 into a new ByteString on every call; nothing is cached.
    return ByteString.copyFromUtf8(startVersion_);
  }
  /**
   * string start_version = 2;
   * @param value The startVersion to set.
   */
  private void setStartVersion(
      String value) {
    // Rejecting null keeps the non-null invariant that the isEmpty calls elsewhere depend on.
    if (value == null) { throw new NullPointerException(); }
    startVersion_ = value;
  }
  /**
   * string start_version = 2;
   * @param value The bytes for startVersion to set.
   */
  private void setStartVersionBytes(
      ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    // Bytes that are not valid UTF-8 are rejected here instead of being decoded lossily.
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    startVersion_ = value.toStringUtf8();
  }

  /**
   * Field 3, parsed from wire tag 24; zero is the default and is not written, so a page size of 0
   * and an absent one look the same on the wire.
   */
  private int pageSize_;
  /**
   * int32 page_size = 3;
   * @return The pageSize.
   */
  public int getPageSize() {
    return pageSize_;
  }
  /**
   * int32 page_size = 3;
   * @param value The pageSize to set.
   */
  private void setPageSize(int value) {

    pageSize_ = value;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A field equal to its default is skipped, and fields go out in field-number order.
    if (isAwake_ != false) {
      output.writeBool(1, isAwake_);
    }
    if (!startVersion_.isEmpty()) {
      output.writeString(2, getStartVersion());
    }
    if (pageSize_ != 0) {
      output.writeInt32(3, pageSize_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation, and later calls return the
    // cached value. The conditions below must mirror writeTo or the declared size will not match
    // the bytes written. Example: isAwake true, startVersion "v1" and pageSize 50 give 2 + 4 + 2 =
    // 8 bytes: one tag byte plus the value for each field, and the string also adds a one-byte
    // length.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (isAwake_ != false) {
      size += CodedOutputStream
        .computeBoolSize(1, isAwake_);
    }
    if (!startVersion_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getStartVersion());
    }
    if (pageSize_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, pageSize_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatch point that protobuf-lite uses for construction, parsing, merging and parser lookup;
    // each case casts arg0 and arg1 to what that operation passes.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PullRequest();
      }
      // No field is required, so this case checks nothing and returns a non-null value.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // No repeated or nested fields need freezing, so there is nothing to do.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new PullRequestBuilder();
      }
      case VISIT: {
        // Each visit call receives both messages' values plus whether each differs from its
        // default, letting the visitor decide which to keep; for a merge, a non-default value in
        // other wins.
        Visitor visitor = (Visitor) arg0;
        PullRequest other = (PullRequest) arg1;
        isAwake_ = visitor.visitBoolean(
            isAwake_!=false, isAwake_,
            other.isAwake_!=false, other.isAwake_);
        startVersion_ = visitor.visitString(
            !startVersion_.isEmpty(), startVersion_,
            !other.startVersion_.isEmpty(), other.startVersion_);
        pageSize_ = visitor.visitInt(
            pageSize_ != 0, pageSize_,
            other.pageSize_ != 0, other.pageSize_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left three bits, ORed with the wire type. So 8 is
            // field 1 as a varint, 18 is field 2 length-delimited, 24 is field 3 as a varint, and
            // 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {

                isAwake_ = input.readBool();
                break;
              }
              case 18: {
                // readStringRequireUtf8 fails on invalid UTF-8, which lands in the catch below.
                String s = input.readStringRequireUtf8();

                startVersion_ = s;
                break;
              }
              case 24: {

                pageSize_ = input.readInt32();
                break;
              }
              // Unknown fields are skipped rather than failing the parse; skipField returns false
              // at an end-group tag, which also ends this message.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Both failure paths rethrow unchecked, attaching this partly filled message to the
          // protobuf exception so callers can inspect what was read.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A finished MERGE_FROM_STREAM has no return of its own and falls through to here, returning
      // the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER field creates the parser once, even when
        // threads race on first use.
        if (PARSER == null) {    synchronized (PullRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any MethodToInvoke value without a case above ends here.
    throw new UnsupportedOperationException();
  }

  private static volatile Parser<PullRequest> PARSER;
  private static final PullRequest DEFAULT_INSTANCE;
  static {

    // Built once at class load and frozen by makeImmutable; getDefaultInstance, IS_INITIALIZED,
    // GET_DEFAULT_INSTANCE and the parser all hand out this same object.
    DEFAULT_INSTANCE = new PullRequest();

    DEFAULT_INSTANCE.makeImmutable();

  }
  public static PullRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Exposes getters that delegate to the wrapped instance, starting from the default instance, and
   * no setters, since the message's setters are private.
   */
  public static final class PullRequestBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PullRequest, PullRequestBuilder> implements
      PullRequestOrBuilder {

    private PullRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }
    public boolean getIsAwake() {
      return instance.getIsAwake();
    }

    public String getStartVersion() {
      return instance.getStartVersion();
    }
    public ByteString
        getStartVersionBytes() {
      return instance.getStartVersionBytes();
    }

    public int getPageSize() {
      return instance.getPageSize();
    }
  }
}
