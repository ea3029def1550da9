/*
 * Protobuf-lite message with no fields, used as the request of the whitelist check RPC. It
 * serializes to zero bytes, and parsing skips every field it meets, so any well-formed input
 * yields an empty message. The lite runtime drives construction, parsing and merging through
 * dynamicMethod. A shared immutable default instance is the template for both the builder and the
 * parser.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public  final class CheckWhiteListRequest extends          GeneratedMessageLite<
      CheckWhiteListRequest, CheckWhiteListRequest.Builder> implements
    CheckWhiteListRequestOrBuilder {
  private CheckWhiteListRequest() {
  }

  /**
   * With no fields there is nothing to write, so the encoded form is empty.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks the size as not yet computed; after the first call, the memoized 0 is returned
    // directly.
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CheckWhiteListRequest, Builder> implements
      CheckWhiteListRequestOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Dispatch point the GeneratedMessageLite base calls for each operation, chosen by the
    // MethodToInvoke constant.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CheckWhiteListRequest();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value, which the lite runtime reads as initialized; with no fields,
        // there is nothing to require.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // There are no fields to merge or compare, so visiting leaves the message as it is.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CheckWhiteListRequest other = (CheckWhiteListRequest) arg1;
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
            // A tag of 0 means the input is exhausted. Any other tag belongs to a field this
            // message doesn't know and is skipped; skipField returning false, on an end-group tag,
            // also ends the loop.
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
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaching this message lets the caller reach whatever was read before the failure;
          // plain IOExceptions are converted below so both paths carry it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return of its own, so after the loop ends control falls through
      // to this case.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation of the shared parser; PARSER is volatile, so the unlocked read
        // sees a fully built object.
        if (PARSER == null) {    synchronized (CheckWhiteListRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<CheckWhiteListRequest>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  private static final CheckWhiteListRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CheckWhiteListRequest();
    // Frozen so that the builder and parser can share it across threads without it ever changing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CheckWhiteListRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CheckWhiteListRequest> PARSER;
}
