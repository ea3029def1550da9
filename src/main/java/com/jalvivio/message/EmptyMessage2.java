/*
 * Defines a protobuf-lite message with no fields: it serializes to zero bytes, and parsing skips
 * every field it meets. The protobuf lite runtime drives it through dynamicMethod, which creates
 * instances and builders, merges, parses and hands out a lazily made parser. One frozen default
 * instance is built in the static block and shared by readers and by each new builder as its
 * starting point.
 */
package com.jalvivio.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class EmptyMessage2 extends
        com.google.protobuf.GeneratedMessageLite<
                EmptyMessage2, EmptyMessage2.EmptyMessageBuilder> implements
        EmptyMessageOrBuilder2 {
  private EmptyMessage2() {
  }
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
  }
  /**
   * Always 0 here, but the cache check still runs first, with -1 marking a size not yet stored.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }


  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage2();
      }
      case IS_INITIALIZED: {
        // Every message counts as initialized: the same default instance comes back whatever the
        // message holds.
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
        EmptyMessage2 other = (EmptyMessage2) arg1;
        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // The loop ends when readTag gives 0 at end of input, or when skipField returns false on
        // an end-group tag.
        while (!done) {
          try {
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
              break;
            }
            // No fields are known, so every tag is skipped.
            switch (tag) {
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in
            // RuntimeException with the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return of its own and falls through to here, so stream parsing
      // also answers the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the second null check under the class lock lets only one parser
        // be made, and the volatile PARSER lets other threads see it fully built.
        if (PARSER == null) {    synchronized (EmptyMessage2.class) {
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


  private static final EmptyMessage2 DEFAULT_INSTANCE;
  static {
    // Frozen once at class load, then shared by every caller of getDefaultInstance and by each new
    // builder.
    DEFAULT_INSTANCE = new EmptyMessage2();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EmptyMessage2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<EmptyMessage2> PARSER;

  public static final class EmptyMessageBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        EmptyMessage2, EmptyMessageBuilder> implements
      EmptyMessageOrBuilder2 {
    private EmptyMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }


  }

}
