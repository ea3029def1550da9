/*
 * Protobuf-lite message with no fields. It encodes to zero bytes, and parsing reads past and drops
 * every field until the input ends. Its builder starts from an immutable default instance, and the
 * parser is created lazily from that same instance.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage extends
    GeneratedMessageLite<
        EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements
    EmptyMessageOrBuilder {
  private EmptyMessage() {
  }



  /**
   * There is nothing to write, so a serialized EmptyMessage is 0 bytes long.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
  }

  public int getSerializedSize() {
  // The cache still applies: the first call replaces -1 with 0.
  int size = memoizedSerializedSize;
  if (size != -1) return size;

  size = 0;
    memoizedSerializedSize = size;
    return size;
  }


  public static final class EmptyMessageBuilder extends
      GeneratedMessageLite.Builder<
          EmptyMessage, EmptyMessageBuilder>
      implements
      EmptyMessageOrBuilder {
    private EmptyMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }


  }
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no collections to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new EmptyMessageBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EmptyMessage other = (EmptyMessage) arg1;
        // With no fields to combine, the visitor leaves this message unchanged.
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
            // Every nonzero tag goes to default and is skipped, so any input that parses yields an
            // empty message.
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
            }
          } catch (InvalidProtocolBufferException e) {
            // The partial message is attached, though it holds no data.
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
        // Created once under the class lock; the volatile field publishes it to other threads.
        if (PARSER == null) {            synchronized (EmptyMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);              }
            }
          }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final EmptyMessage DEFAULT_INSTANCE;
  static {
    EmptyMessage defaultInstance = new EmptyMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Freezes the shared instance before builders or the parser use it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EmptyMessage> PARSER;
}
