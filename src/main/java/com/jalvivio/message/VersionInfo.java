/*
 * Defines a protobuf-lite message carrying one 64-bit value, currentMaxVersion, as field 1. The
 * builder offers only a read accessor; the value arrives when a stream is parsed or another
 * message is merged in through the visitor. A zero value is the default and is left off the wire,
 * so a message holding 0 serializes to no bytes.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class VersionInfo extends
        com.google.protobuf.GeneratedMessageLite<
                VersionInfo, VersionInfo.VersionInfoBuilder> implements
        VersionInfoOrBuilder {
  private VersionInfo() {
  }
  private long currentMaxVersion_;
  public long getCurrentMaxVersion() {
    return currentMaxVersion_;
  }
  private void setCurrentMaxVersion(long value) {
    
    currentMaxVersion_ = value;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Zero is skipped; getSerializedSize uses the same test so the size matches the bytes written.
    if (currentMaxVersion_ != 0L) {
      output.writeInt64(1, currentMaxVersion_);
    }
  }
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks no stored size; afterwards the cached number is returned without recomputing.
    if (size != -1) return size;

    size = 0;
    if (currentMaxVersion_ != 0L) {
      // Example: 1 gives 1 + 1 = 2 bytes, 300 gives 1 + 2 = 3, and any negative value 1 + 10 = 11
      // bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, currentMaxVersion_);
    }
    memoizedSerializedSize = size;
    return size;
  }


  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new VersionInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new VersionInfoBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        VersionInfo other = (VersionInfo) arg1;
        // The visitor gets whether each side holds a non-zero value along with the values
        // themselves.
        currentMaxVersion_ = visitor.visitLong(currentMaxVersion_ != 0L, currentMaxVersion_,
            other.currentMaxVersion_ != 0L, other.currentMaxVersion_);
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag gives 0 at end of input; skipField returning false on an end-group tag also
            // stops the loop.
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
              break;
            }
            switch (tag) {
              // Tag 8 is field 1 with varint wire type; a later occurrence overwrites an earlier
              // one.
              case 8: {
                this.currentMaxVersion_ = input.readInt64();
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped because dynamicMethod declares no checked exceptions; the partly read
            // message is attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // Reached both directly and by fall-through after stream parsing.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation on a volatile field publishes a single parser to all threads.
        if (PARSER == null) {    synchronized (VersionInfo.class) {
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


  private static final VersionInfo DEFAULT_INSTANCE;
  static {
    // Frozen once at class load; each new builder starts from it.
    DEFAULT_INSTANCE = new VersionInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static VersionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<VersionInfo> PARSER;

  public static final class VersionInfoBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        VersionInfo, VersionInfoBuilder> implements
      VersionInfoOrBuilder {
    private VersionInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }


    public long getCurrentMaxVersion() {
      return instance.getCurrentMaxVersion();
    }

  }

}
