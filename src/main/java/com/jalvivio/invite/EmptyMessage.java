/*
 * Defines a protobuf-lite message with no fields, plus its builder and the single dispatch method
 * the lite runtime calls to create, parse and look up parsers. The static block builds one
 * immutable default instance. The builder, the parser, IS_INITIALIZED and the end of parsing all
 * share that instance.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message without fields.
 */
public  final class EmptyMessage extends
    GeneratedMessageLite<
        EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements
    EmptyMessageOrBuilder {
  private EmptyMessage() {
  }
  /**
   * Nothing is ever written, so the size is 0. memoizedSerializedSize holds -1 until it is
   * computed, so the first call stores 0 and later calls return it at once.
   */
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
  }

  public static final class EmptyMessageBuilder extends
      GeneratedMessageLite.Builder<
        com.jalvivio.invite.EmptyMessage, EmptyMessageBuilder> implements
      com.jalvivio.invite.EmptyMessageOrBuilder {
    private EmptyMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new EmptyMessageBuilder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        EmptyMessage other = (EmptyMessage) arg1;
        return this;
      }
      // No field is known, so every tag is skipped. A tag of 0 marks the end of input, and
      // skipField returns false on an end-group tag; either one ends the loop. Errors are rethrown
      // wrapped, with this partial message attached. After the loop, control falls into the next
      // case and returns the default instance.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag == 0
              || !input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
          // PARSER is read once into a local and checked again under the class lock, so only one
          // parser is ever stored even when threads race.
          Parser<com.jalvivio.invite.EmptyMessage> parser = PARSER;
          if (parser == null) {
            synchronized (com.jalvivio.invite.EmptyMessage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = 
                  new DefaultInstanceBasedParser<com.jalvivio.invite.EmptyMessage>(
                      DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final EmptyMessage DEFAULT_INSTANCE;
  public static EmptyMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EmptyMessage> PARSER;

  /**
   * The shared instance is made immutable as the class loads, before getDefaultInstance can hand
   * it out.
   */
  static 
  {
    DEFAULT_INSTANCE = new EmptyMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

}
