/*
 * Holds a red-packet status as a raw enum number and a received flag, and converts them to and
 * from protobuf wire format on the lite runtime. Values change only through the nested builder,
 * which copies its instance before calling the private setters. The runtime drives parsing,
 * merging and parser lookup through dynamicMethod, and all of these share one immutable default
 * instance. Fields equal to their default are left out, so an all-default message serializes to
 * zero bytes.
 */
package com.jalvivio.redpacket.c2c.v2.grpc;

import com.jalvivio.redpacket.proto.RedPacketState;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class GetStatusResponse extends
    GeneratedMessageLite<GetStatusResponse, GetStatusResponse.RedPacketReceiveResultBuilder> implements
    GetStatusResponseOrBuilder {
  private GetStatusResponse() {
    status_ = 0;
  }
  /**
   * Kept as a raw int so that a number the enum does not define survives parsing and
   * re-serialization unchanged.
   */
  private int status_;
  /**
   * <code>RedPacketState status = 1;</code>
   */
  public int getStatusValue() {
    return status_;
  }
  /**
   * <code>RedPacketState status = 1;</code>
   */
  public RedPacketState getStatus() {
    // forNumber yields null for an undefined number, so such a status reads as UNRECOGNIZED here
    // while getStatusValue still returns the number itself.
    RedPacketState result = RedPacketState.forNumber(status_);
    return result == null ? RedPacketState.UNRECOGNIZED : result;
  }
  /**
   * <code>RedPacketState status = 1;</code>
   */
  private void setStatusValue(int value) {
      status_ = value;
  }
  /**
   * <code>RedPacketState status = 1;</code>
   */
  private void setStatus(RedPacketState value) {
    // Null is rejected, and what is stored is the enum's number.
    if (value == null) {
      throw new NullPointerException();
    }

    status_ = value.getNumber();
  }

  private boolean isReceived_;
  /**
   * <pre>
   * 是否已经领取
   * </pre>
   *
   * <code>bool isReceived = 2;</code>
   */
  public boolean getIsReceived() {
    return isReceived_;
  }
  /**
   * <pre>
   * 是否已经领取
   * </pre>
   *
   * <code>bool isReceived = 2;</code>
   */
  private void setIsReceived(boolean value) {
    
    isReceived_ = value;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A status equal to CREATE's number is not written, so a reader finds the field absent and
    // keeps its own initial value.
    if (status_ != RedPacketState.CREATE.getNumber()) {
      output.writeEnum(1, status_);
    }
    // A true flag goes out under tag 16, which is field 2 with varint wire type, and takes two
    // bytes in all.
    if (isReceived_ != false) {
      output.writeBool(2, isReceived_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; after the first call the cached total is returned.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // These checks must match writeTo, or the reported size would differ from the bytes written; a
    // status written as a one-byte varint plus a true flag gives 2 + 2 = 4 bytes.
    if (status_ != RedPacketState.CREATE.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, status_);
    }
    if (isReceived_ != false) {
      size += CodedOutputStream
        .computeBoolSize(2, isReceived_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static RedPacketReceiveResultBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  @Override
  protected final Object dynamicMethod(
                                         MethodToInvoke method,
                                       Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GetStatusResponse();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new RedPacketReceiveResultBuilder();
      }
      case VISIT: {
        // For each field the visitor is told whether this and other hold a non-zero value, and its
        // result replaces this message's field.
        Visitor visitor = (Visitor) arg0;
        GetStatusResponse other = (GetStatusResponse) arg1;
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        isReceived_ = visitor.visitBoolean(isReceived_ != false, isReceived_,
            other.isReceived_ != false, other.isReceived_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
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
                // Unknown fields are skipped and not kept; skipField returns false on an end-group
                // tag, which also ends the parse.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 as a varint; the number is stored even when the enum does not
              // define it, and a field seen twice keeps its last value.
              case 8: {
                  int rawValue = input.readEnum();

                status_ = rawValue;
                break;
              }
              case 16: {

                isReceived_ = input.readBool();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Failures leave as unchecked exceptions that carry the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // Stream merging has no return of its own, so after the loop it falls into this case and
      // returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
        
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // inner check keeps racing threads from building two parsers.
        if (PARSER == null) {    
          synchronized (GetStatusResponse.class) {
            if (PARSER == null) {
              PARSER = 
                  new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final GetStatusResponse DEFAULT_INSTANCE;
  static {
      GetStatusResponse defaultInstance = new GetStatusResponse();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
  }

  public static GetStatusResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GetStatusResponse> PARSER;
  public static final class RedPacketReceiveResultBuilder extends
      GeneratedMessageLite.Builder<
        GetStatusResponse, RedPacketReceiveResultBuilder> implements
      GetStatusResponseOrBuilder {
    private RedPacketReceiveResultBuilder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>RedPacketState status = 1;</code>
     */
    public int getStatusValue() {
      return instance.getStatusValue();
    }
    /**
     * <code>RedPacketState status = 1;</code>
     */
    public RedPacketState getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>RedPacketState status = 1;</code>
     */
    public RedPacketReceiveResultBuilder setStatus(RedPacketState value) {
      // copyOnWrite gives the builder its own instance before the change, so the shared default
      // and messages already built stay untouched.
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }

    /**
     * <pre>
     * 是否已经领取
     * </pre>
     *
     * <code>bool isReceived = 2;</code>
     */
    public boolean getIsReceived() {
      return instance.getIsReceived();
    }
    /**
     * <pre>
     * 是否已经领取
     * </pre>
     *
     * <code>bool isReceived = 2;</code>
     */
    public RedPacketReceiveResultBuilder setIsReceived(boolean value) {
      copyOnWrite();
      instance.setIsReceived(value);
      return this;
    }
  }

}
