/*
 * Protobuf-lite message with no fields, used as the request of the white-list check call. It
 * serializes to zero bytes, and parsing reads and discards every field it meets. The lite runtime
 * drives creation, builders, merging, parsing and parser supply through dynamicMethod, using a
 * MethodToInvoke selector. A single frozen default instance, made in the static initializer, backs
 * newBuilder, the parser and getDefaultInstance.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class CheckUserWhiteListRequest extends
    GeneratedMessageLite<
        CheckUserWhiteListRequest, CheckUserWhiteListRequest.Builder> implements
    CheckUserWhiteListRequestOrBuilder {
  /**
   * Private, so new instances come from NEW_MUTABLE_INSTANCE or the static initializer.
   */
  private CheckUserWhiteListRequest() {
  }

  /**
   * There is nothing to write: with no fields the encoding is empty, and parsing keeps no unknown
   * fields that could be written back.
   */
  public void writeTo(CodedOutputStream output)
                      throws IOException {
  }

  /**
   * memoizedSerializedSize starts at -1, meaning not yet computed. The first call stores 0, and
   * later calls return it at once.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns a builder based on the shared default instance. With no fields, there is nothing to
   * set before build.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CheckUserWhiteListRequest, Builder> implements
      CheckUserWhiteListRequestOrBuilder {
    // Construct using CheckUserWhiteListRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  /**
   * Single dispatch point that the lite runtime calls for each lifecycle step. A selector without
   * a case here ends in UnsupportedOperationException.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CheckUserWhiteListRequest();
      }
      // A non-null result reports the message as initialized; with no required fields there is
      // nothing to check.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // The message holds no mutable state to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merge and equality visits find no fields to copy or compare, so the message is returned
      // unchanged.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CheckUserWhiteListRequest other = (CheckUserWhiteListRequest) arg1;
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tags until tag 0, which marks the end of input, or until skipField returns false
        // at an end-group tag. Every other field is read and dropped, so input written with a
        // larger schema still parses.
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
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Falls through to return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Creates one parser lazily, double-checked under the class lock; the parser builds new
        // messages from DEFAULT_INSTANCE.
        if (PARSER == null) {    synchronized (CheckUserWhiteListRequest.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<CheckUserWhiteListRequest>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final CheckUserWhiteListRequest DEFAULT_INSTANCE;
  static {
    // Creates and freezes the default instance when the class loads, before any builder or parser
    // can use it.
    CheckUserWhiteListRequest defaultInstance = new CheckUserWhiteListRequest();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static CheckUserWhiteListRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile, so the unlocked PARSER read in GET_PARSER sees a fully constructed parser.
   */
  private static volatile Parser<CheckUserWhiteListRequest> PARSER;
}
