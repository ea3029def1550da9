/*
 * Carries one int64, maxVersion, as field 1 in protobuf-lite form. Zero counts as unset: it is
 * neither written nor sized, and decoding leaves it at 0 when field 1 is absent. Parsing, merging
 * and builder creation all run through dynamicMethod. A frozen default instance is shared by the
 * builder and the lazily created parser.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MaxVersionMessage extends
    GeneratedMessageLite<
        MaxVersionMessage, MaxVersionMessage.MaxVersionMessageBuilder> implements
    MaxVersionMessageOrBuilder {
  private MaxVersionMessage() {
  }

  /**
   * Defaults to 0, which is also the value an absent field 1 decodes to.
   */
  private long maxVersion_;
  public long getMaxVersion() {
    return maxVersion_;
  }
  private void setMaxVersion(long value) {

    maxVersion_ = value;
  }


  public void writeTo(CodedOutputStream output) throws IOException {
    // A zero value is skipped, so a message holding 0 serializes to no bytes.
    if (maxVersion_ != 0L) {
      output.writeInt64(1, maxVersion_);
    }
  }

  public int getSerializedSize() {
  int size = memoizedSerializedSize;
  if (size != -1) return size;

  size = 0;
    if (maxVersion_ != 0L) {
      // The size is the tag byte plus the varint. For example, 300 gives 1 + 2 = 3, and any
      // negative value takes 10 varint bytes, so -1 gives 11.
      size += CodedOutputStream
        .computeInt64Size(1, maxVersion_);
    }
    memoizedSerializedSize = size;
    return size;
  }


  public static final class MaxVersionMessageBuilder extends
      GeneratedMessageLite.Builder<
          MaxVersionMessage, MaxVersionMessageBuilder>
      implements
      MaxVersionMessageOrBuilder {
    private MaxVersionMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public long getMaxVersion() {
      // Reads from the builder's current instance.
      return instance.getMaxVersion();
    }

  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MaxVersionMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // A single long field has nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new MaxVersionMessageBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        MaxVersionMessage other = (MaxVersionMessage) arg1;
        // Each side is passed with a flag that is true only for a nonzero value, so the visitor
        // can tell a set value from an unset one.
        maxVersion_ = visitor.visitLong(
            maxVersion_ != 0L, maxVersion_,
            other.maxVersion_ != 0L, other.maxVersion_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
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
              // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0. If the field appears
              // more than once, the last value read wins.
              case 8: {

                maxVersion_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The wrapping exception carries the partly read message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The descriptor is built at most once; the second null check inside the lock stops two
        // threads from both creating a parser.
        if (PARSER == null) {            synchronized (MaxVersionMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);              }
            }
          }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final MaxVersionMessage DEFAULT_INSTANCE;
  static {
    MaxVersionMessage defaultInstance = new MaxVersionMessage();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static MaxVersionMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<MaxVersionMessage> PARSER;
}
