/*
 * Protobuf-lite message holding one signed 64-bit field, number 1, in currentMaxVersion_, zero by
 * default. Parsing fills it through dynamicMethod's MERGE_FROM_STREAM branch, and writeTo emits it
 * only when non-zero. getSerializedSize caches its result in memoizedSerializedSize. Its Builder
 * exposes only a getter, and the setter is private to the message.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class MaxVersion extends
  GeneratedMessageLite<MaxVersion, MaxVersion.Builder> implements
  MaxVersionOrBuilder {
  private MaxVersion() {
  }

  private long currentMaxVersion_;

  public long getCurrentMaxVersion() {
    return currentMaxVersion_;
  }

  private void setCurrentMaxVersion(long value) {

    currentMaxVersion_ = value;
  }

  public void writeTo(CodedOutputStream output)
    throws IOException {
    // Zero is the default and is left out, so a message holding 0 serializes to zero bytes.
    if (currentMaxVersion_ != 0L) {
      output.writeInt64(1, currentMaxVersion_);
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (currentMaxVersion_ != 0L) {
      // Counts a 1-byte tag plus a varint: 300 needs 2 bytes, giving 3, while any negative value
      // takes the full 10 bytes, giving 11.
      size += CodedOutputStream
        .computeInt64Size(1, currentMaxVersion_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
    Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MaxVersion();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        MaxVersion other = (MaxVersion) arg1;
        // Non-zero values count as present; in a merge, a non-zero value from other replaces this
        // one and a zero leaves it unchanged.
        currentMaxVersion_ = visitor.visitLong(
          currentMaxVersion_ != 0L,
          currentMaxVersion_,
          other.currentMaxVersion_ != 0L,
          other.currentMaxVersion_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
          .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which finishes parsing.
              case 0:
                done = true;
                break;
              default: {
                // skipField returns false on an end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint encoding of int64.
              case 8: {

                currentMaxVersion_ = input.readInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Failures propagate unchecked, with this partly parsed message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: parsing ends by returning the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked so concurrent first calls share one parser instance.
        if (PARSER == null) {
          synchronized (MaxVersion.class) {
            if (PARSER == null) {
              PARSER =
                new DefaultInstanceBasedParser<MaxVersion>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final MaxVersion DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new MaxVersion();
    // Frozen so the shared default stays at zero for every builder that starts from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static MaxVersion getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<MaxVersion> PARSER;

  public static final class Builder extends
    GeneratedMessageLite.Builder<
      MaxVersion, Builder> implements
    MaxVersionOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * Reads the value from the message under construction.
     */
    public long getCurrentMaxVersion() {
      return instance.getCurrentMaxVersion();
    }
  }
}
