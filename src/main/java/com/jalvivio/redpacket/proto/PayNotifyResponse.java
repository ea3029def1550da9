/*
 * Protobuf-lite message with no fields, used as the reply of the payNotify call. It encodes to
 * zero bytes, and its parse loop reads and discards any field it finds. The lite runtime drives
 * creation, merging, parsing and parser supply through dynamicMethod. One frozen default instance,
 * set up when the class loads, is the prototype for the Builder and the parser.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class PayNotifyResponse extends
    GeneratedMessageLite<
        PayNotifyResponse, PayNotifyResponse.Builder> implements
    PayNotifyResponseOrBuilder {
  /**
   * Private; instances come from NEW_MUTABLE_INSTANCE and the static initializer.
   */
  private PayNotifyResponse() {
  }

  /**
   * There is nothing to write, and fields dropped while parsing cannot be written back.
   */
  public void writeTo(CodedOutputStream output)
                      throws IOException {
  }

  /**
   * Computes 0 once and caches it in memoizedSerializedSize, replacing the -1 marker.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * This Builder has no setters, and the class offers no static newBuilder, so a builder is
   * obtained from an instance's inherited toBuilder.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PayNotifyResponse, Builder> implements
      PayNotifyResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  /**
   * Lifecycle dispatch that the lite runtime calls; a selector without a case here throws
   * UnsupportedOperationException.
   */
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PayNotifyResponse();
      }
      case IS_INITIALIZED: {
        // Non-null means initialized; there are no required fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // There are no fields to merge or compare, so the visit leaves the message as it is.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        PayNotifyResponse other = (PayNotifyResponse) arg1;
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Stops at tag 0 (end of input) or when skipField returns false at an end-group tag; every
        // field read is discarded.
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
            // Parse failures are rethrown unchecked, with this message attached; an IOException is
            // first wrapped as InvalidProtocolBufferException.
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
        // Creates the parser once, double-checked under the class lock.
        if (PARSER == null) {    synchronized (PayNotifyResponse.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<PayNotifyResponse>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final PayNotifyResponse DEFAULT_INSTANCE;
  static {
    // Builds and freezes the shared default instance at class load.
    PayNotifyResponse defaultInstance = new PayNotifyResponse();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static PayNotifyResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile, so the unlocked check in GET_PARSER sees a fully built parser.
   */
  private static volatile Parser<PayNotifyResponse> PARSER;
}
