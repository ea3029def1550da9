/*
 * Protobuf-lite message with no fields: it serializes to zero bytes and, when parsed, skips every
 * field it meets. Like the other messages, it parses through dynamicMethod's MERGE_FROM_STREAM
 * branch. Its Builder starts from the frozen shared DEFAULT_INSTANCE and, with nothing to set,
 * yields an empty message.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage3 extends
  GeneratedMessageLite<EmptyMessage3, EmptyMessage3.Builder> implements
  EmptyMessageOrBuilder3 {
  private EmptyMessage3() {
  }

  public void writeTo(CodedOutputStream output)
    throws IOException {
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks an uncomputed size; the first call stores 0 and later calls return it directly.
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
    Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage3();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EmptyMessage3 other = (EmptyMessage3) arg1;
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
          .INSTANCE) {
        }
        // With no fields to visit, merging or comparing leaves this message unchanged and returns
        // it.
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
              case 0:
                done = true;
                break;
              default: {
                // Any tag other than 0 belongs to an unknown field and is skipped; skipField
                // returns false on an end-group tag, which stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked with this message attached as the partial
            // result.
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
        if (PARSER == null) {
          synchronized (EmptyMessage3.class) {
            // Rechecked under the class lock so concurrent first calls create only one parser.
            if (PARSER == null) {
              PARSER =
                new DefaultInstanceBasedParser<EmptyMessage3>(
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


  private static final EmptyMessage3 DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new EmptyMessage3();
    // Frozen so the shared instance cannot change after class load.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EmptyMessage3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EmptyMessage3> PARSER;

  public static final class Builder extends
    GeneratedMessageLite.Builder<
      EmptyMessage3, Builder> implements
    EmptyMessageOrBuilder3 {
    private Builder() {
      // Starts from the frozen default; with no setters here, it builds an empty message.
      super(DEFAULT_INSTANCE);
    }
  }

}
