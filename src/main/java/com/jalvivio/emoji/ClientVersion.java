/*
 * Holds a single signed 64-bit client version as protobuf-lite field 1, and exposes the read-only
 * message, its Builder and the library's dispatch hook. Builder setters change a private copy of
 * the message and then call the private setter. The library drives creation, merging and parsing
 * through dynamicMethod. Serialization leaves out the field when it is zero, so zero and "not set"
 * look the same on the wire. One shared immutable DEFAULT_INSTANCE starts every builder and backs
 * the lazily created parser.
 */
package com.jalvivio.emoji;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** 客户端的版本号 */
public final class ClientVersion extends GeneratedMessageLite<ClientVersion,
        ClientVersion.Builder> implements ClientVersionOrBuilder {
  private ClientVersion() {
  }

  /**
   * Starts at 0 and changes only through the setter, a visitor merge or stream parsing.
   */
  private long clientVersion_;

  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>int64 clientVersion = 1;</code>
   */
  public long getClientVersion() {
    return clientVersion_;
  }

  /**
   * <pre>
   *客户端版本
   * </pre>
   *
   * <code>int64 clientVersion = 1;</code>
   */
  private void setClientVersion(long value) {

    clientVersion_ = value;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // A zero value is skipped to match proto3 defaults; getSerializedSize tests the same
    // condition, so the size it reports matches the bytes written here.
    if (clientVersion_ != 0L) {
      output.writeInt64(1, clientVersion_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means no size has been cached yet. For example, a value of 5 costs 1 tag byte plus 1
    // varint byte, which is 2. A value of -1 costs 1 plus 10, which is 11.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (clientVersion_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, clientVersion_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Builder newBuilder() {
    // Converting the all-defaults instance gives a builder that starts with clientVersion 0.
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * <pre>
   * 客户端的版本号
   * </pre>
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          ClientVersion, Builder> implements
      ClientVersionOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *客户端版本
     * </pre>
     *
     * <code>int64 clientVersion = 1;</code>
     */
    public long getClientVersion() {
      return instance.getClientVersion();
    }

    /**
     * <pre>
     *客户端版本
     * </pre>
     *
     * <code>int64 clientVersion = 1;</code>
     */
    public Builder setClientVersion(long value) {
      // Copies the instance before the first change, so a message already returned by build is not
      // changed.
      copyOnWrite();
      instance.setClientVersion(value);
      return this;
    }
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ClientVersion();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        ClientVersion other = (ClientVersion) arg1;
        // The presence flags are nonzero tests. A merge keeps this value unless the other
        // message's value is nonzero, in which case the other value wins.
        clientVersion_ = visitor.visitLong(
            clientVersion_ != 0L, clientVersion_,
            other.clientVersion_ != 0L, other.clientVersion_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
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
            // readTag returns 0 at end of input. Tag 8 is field 1 with varint wire type
            // ((1<<3)|0). Other tags are skipped, and skipField returning false ends the loop.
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

                // If field 1 appears more than once, the last value read replaces the earlier
                // ones.
                clientVersion_ = input.readInt64();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors are rethrown unchecked, with the partly filled message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile field creates only one parser, even when several
        // threads ask at once.
        if (PARSER == null) {
          synchronized (ClientVersion.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ClientVersion>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return DEFAULT_INSTANCE;
  }
  private static final ClientVersion DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<ClientVersion> PARSER;

  static {
    DEFAULT_INSTANCE = new ClientVersion();
    // Frozen because every builder and parser shares this one instance.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ClientVersion getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
