/*
 * Defines the client side of the gRPC service bullet.redpacket.c2c.v2.C2CRedPacketV2, which has
 * eight unary calls. Each call is described by a MethodDescriptor that pairs a request and a
 * response message with protobuf-lite marshallers. A helper builds each descriptor once, using
 * double-checked locking on the class object, and caches it in a volatile static field. The
 * helpers first run during class initialization, because the deprecated constants call them. The
 * constants, the public getters, the blocking stub and getServiceDescriptor all go through these
 * helpers, so they share the same descriptor objects. BlockingStub sends one request over a
 * Channel and waits for the one reply.
 */
package com.jalvivio.redpacket.proto;

import com.jalvivio.redpacket.c2c.v2.grpc.GetReceivedListResponse;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response;
import com.jalvivio.redpacket.c2c.v2.grpc.GetStatusResponse;
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest;
import com.jalvivio.redpacket.c2c.v2.grpc.PacketInfoResult;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.ServerCalls;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class C2CRedPacketV2Grpc {

  /**
   * The class has only static members and the nested stub, so the private constructor prevents
   * instances.
   */
  private C2CRedPacketV2Grpc() {}

  /**
   * These constants are assigned during class initialization by calling the helpers, so every
   * descriptor is built as soon as the class loads. Each constant holds the same object that the
   * matching getter later returns.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketInfo,
      RedPacketOrder> METHOD_CREATE_ORDER = getCreateOrderMethodHelper();
  @Deprecated
  public static final MethodDescriptor<RedPacketOpenInfo,
      GetStatusResponse> METHOD_GET_STATUS = getGetStatusMethodHelper();
  @Deprecated
  public static final MethodDescriptor<RedPacketRef,
      PacketInfoResult> METHOD_GET_INFO = getGetInfoMethodHelper();
  @Deprecated
  public static final MethodDescriptor<OpenRequest,
      PacketInfoResult> METHOD_OPEN = getOpenMethodHelper();
  @Deprecated
  public static final MethodDescriptor<RedPacketPageRequest,
      GetReceivedListResponse> METHOD_GET_RECEIVED_LIST = getGetReceivedListMethodHelper();
  @Deprecated
  public static final MethodDescriptor<GetRecordListV2Request,
      GetRecordListV2Response> METHOD_GET_RECORD_LIST_V2 = getGetRecordListV2MethodHelper();
  @Deprecated
  public static final MethodDescriptor<CheckUserWhiteListRequest,
      ChatSwitch> METHOD_CHECK_USER_WHETHER_IN_C2G_WHITE_LIST = getCheckUserWhetherInC2GWhiteListMethodHelper();
  @Deprecated
  public static final MethodDescriptor<PayNotifyRequest,
      PayNotifyResponse> METHOD_PAY_NOTIFY = getPayNotifyMethodHelper();

  /**
   * Cache for the createOrder descriptor, filled by getCreateOrderMethodHelper. It is volatile so
   * that a thread seeing it non-null outside the lock also sees a fully built descriptor. It must
   * stay without an initializer: the constant above has already filled it during class
   * initialization, and an explicit "= null" here would run afterwards, clear it, and cause a
   * second descriptor to be built.
   */
  private static volatile MethodDescriptor<RedPacketInfo,
      RedPacketOrder> createOrderMethod;

  /**
   * Returns the cached descriptor, building it first if no earlier call has done so.
   */
  public static MethodDescriptor<RedPacketInfo,
      RedPacketOrder> getCreateOrderMethod() {
    return getCreateOrderMethodHelper();
  }

  /**
   * Double-checked lazy build. The first read avoids locking once the cache is set. The second
   * read, under the class lock, stops two threads that both saw null from building two
   * descriptors.
   */
  private static MethodDescriptor<RedPacketInfo,
      RedPacketOrder> getCreateOrderMethodHelper() {
    MethodDescriptor<RedPacketInfo, RedPacketOrder> getCreateOrderMethod;
    if ((getCreateOrderMethod = C2CRedPacketV2Grpc.createOrderMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getCreateOrderMethod = C2CRedPacketV2Grpc.createOrderMethod) == null) {
          // Builds a unary descriptor whose full name joins service and method with a slash,
          // "bullet.redpacket.c2c.v2.C2CRedPacketV2/createOrder"; a server must register the same
          // name. The marshallers use each type's default instance as the prototype for parsing.
          // One chained assignment fills both the cache and the local that is returned.
          C2CRedPacketV2Grpc.createOrderMethod = getCreateOrderMethod = 
              MethodDescriptor.<RedPacketInfo, RedPacketOrder>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "createOrder"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketInfo.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketOrder.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateOrderMethod;
  }

  /**
   * Cache for the getStatus descriptor; it follows the same volatile and no-initializer rules as
   * createOrderMethod.
   */
  private static volatile MethodDescriptor<RedPacketOpenInfo,
      GetStatusResponse> getStatusMethod;

  public static MethodDescriptor<RedPacketOpenInfo,
      GetStatusResponse> getGetStatusMethod() {
    return getGetStatusMethodHelper();
  }

  /**
   * Same double-checked build as getCreateOrderMethodHelper, for method "getStatus", which takes
   * RedPacketOpenInfo and returns GetStatusResponse.
   */
  private static MethodDescriptor<RedPacketOpenInfo,
      GetStatusResponse> getGetStatusMethodHelper() {
    MethodDescriptor<RedPacketOpenInfo, GetStatusResponse> getGetStatusMethod;
    if ((getGetStatusMethod = C2CRedPacketV2Grpc.getStatusMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getGetStatusMethod = C2CRedPacketV2Grpc.getStatusMethod) == null) {
          C2CRedPacketV2Grpc.getStatusMethod = getGetStatusMethod = 
              MethodDescriptor.<RedPacketOpenInfo, GetStatusResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "getStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketOpenInfo.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  GetStatusResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetStatusMethod;
  }

  /**
   * Cache for the getInfo descriptor, filled once by getGetInfoMethodHelper.
   */
  private static volatile MethodDescriptor<RedPacketRef,
      PacketInfoResult> getInfoMethod;

  public static MethodDescriptor<RedPacketRef,
      PacketInfoResult> getGetInfoMethod() {
    return getGetInfoMethodHelper();
  }

  /**
   * Same double-checked build, for method "getInfo", which takes a RedPacketRef and returns a
   * PacketInfoResult.
   */
  private static MethodDescriptor<RedPacketRef,
      PacketInfoResult> getGetInfoMethodHelper() {
    MethodDescriptor<RedPacketRef, PacketInfoResult> getGetInfoMethod;
    if ((getGetInfoMethod = C2CRedPacketV2Grpc.getInfoMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getGetInfoMethod = C2CRedPacketV2Grpc.getInfoMethod) == null) {
          C2CRedPacketV2Grpc.getInfoMethod = getGetInfoMethod = 
              MethodDescriptor.<RedPacketRef, PacketInfoResult>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "getInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketRef.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  PacketInfoResult.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetInfoMethod;
  }

  /**
   * Cache for the open descriptor, filled once by getOpenMethodHelper.
   */
  private static volatile MethodDescriptor<OpenRequest,
      PacketInfoResult> openMethod;

  public static MethodDescriptor<OpenRequest,
      PacketInfoResult> getOpenMethod() {
    return getOpenMethodHelper();
  }

  /**
   * Same double-checked build, for method "open". Its response type PacketInfoResult is shared
   * with getInfo, but the request type is OpenRequest.
   */
  private static MethodDescriptor<OpenRequest,
      PacketInfoResult> getOpenMethodHelper() {
    MethodDescriptor<OpenRequest, PacketInfoResult> getOpenMethod;
    if ((getOpenMethod = C2CRedPacketV2Grpc.openMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getOpenMethod = C2CRedPacketV2Grpc.openMethod) == null) {
          C2CRedPacketV2Grpc.openMethod = getOpenMethod = 
              MethodDescriptor.<OpenRequest, PacketInfoResult>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "open"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  OpenRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  PacketInfoResult.getDefaultInstance()))
              .build();
        }
      }
    }
    return getOpenMethod;
  }

  /**
   * Cache for the getReceivedList descriptor, filled once by getGetReceivedListMethodHelper.
   */
  private static volatile MethodDescriptor<RedPacketPageRequest,
      GetReceivedListResponse> getReceivedListMethod;

  public static MethodDescriptor<RedPacketPageRequest,
      GetReceivedListResponse> getGetReceivedListMethod() {
    return getGetReceivedListMethodHelper();
  }

  /**
   * Same double-checked build, for method "getReceivedList", which pages with a
   * RedPacketPageRequest and returns a GetReceivedListResponse.
   */
  private static MethodDescriptor<RedPacketPageRequest,
      GetReceivedListResponse> getGetReceivedListMethodHelper() {
    MethodDescriptor<RedPacketPageRequest, GetReceivedListResponse> getGetReceivedListMethod;
    if ((getGetReceivedListMethod = C2CRedPacketV2Grpc.getReceivedListMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getGetReceivedListMethod = C2CRedPacketV2Grpc.getReceivedListMethod) == null) {
          C2CRedPacketV2Grpc.getReceivedListMethod = getGetReceivedListMethod = 
              MethodDescriptor.<RedPacketPageRequest, GetReceivedListResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "getReceivedList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketPageRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  GetReceivedListResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetReceivedListMethod;
  }

  /**
   * Cache for the getRecordListV2 descriptor, filled once by its helper.
   */
  private static volatile MethodDescriptor<GetRecordListV2Request,
      GetRecordListV2Response> getRecordListV2Method;

  public static MethodDescriptor<GetRecordListV2Request,
      GetRecordListV2Response> getGetRecordListV2Method() {
    return getGetRecordListV2MethodHelper();
  }

  /**
   * Same double-checked build, for method "getRecordListV2". The method name is matched exactly,
   * including case and the V2 suffix.
   */
  private static MethodDescriptor<GetRecordListV2Request,
      GetRecordListV2Response> getGetRecordListV2MethodHelper() {
    MethodDescriptor<GetRecordListV2Request, GetRecordListV2Response> getGetRecordListV2Method;
    if ((getGetRecordListV2Method = C2CRedPacketV2Grpc.getRecordListV2Method) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getGetRecordListV2Method = C2CRedPacketV2Grpc.getRecordListV2Method) == null) {
          C2CRedPacketV2Grpc.getRecordListV2Method = getGetRecordListV2Method = 
              MethodDescriptor.<GetRecordListV2Request, GetRecordListV2Response>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "getRecordListV2"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  GetRecordListV2Request.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  GetRecordListV2Response.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetRecordListV2Method;
  }

  /**
   * Cache for the checkUserWhetherInC2GWhiteList descriptor, filled once by its helper.
   */
  private static volatile MethodDescriptor<CheckUserWhiteListRequest,
      ChatSwitch> checkUserWhetherInC2GWhiteListMethod;

  public static MethodDescriptor<CheckUserWhiteListRequest,
      ChatSwitch> getCheckUserWhetherInC2GWhiteListMethod() {
    return getCheckUserWhetherInC2GWhiteListMethodHelper();
  }

  /**
   * Same double-checked build, for "checkUserWhetherInC2GWhiteList". Its request message has no
   * fields, so the call sends an empty body and receives a ChatSwitch.
   */
  private static MethodDescriptor<CheckUserWhiteListRequest,
      ChatSwitch> getCheckUserWhetherInC2GWhiteListMethodHelper() {
    MethodDescriptor<CheckUserWhiteListRequest, ChatSwitch> getCheckUserWhetherInC2GWhiteListMethod;
    if ((getCheckUserWhetherInC2GWhiteListMethod = C2CRedPacketV2Grpc.checkUserWhetherInC2GWhiteListMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getCheckUserWhetherInC2GWhiteListMethod = C2CRedPacketV2Grpc.checkUserWhetherInC2GWhiteListMethod) == null) {
          C2CRedPacketV2Grpc.checkUserWhetherInC2GWhiteListMethod = getCheckUserWhetherInC2GWhiteListMethod = 
              MethodDescriptor.<CheckUserWhiteListRequest, ChatSwitch>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "checkUserWhetherInC2GWhiteList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  CheckUserWhiteListRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  ChatSwitch.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCheckUserWhetherInC2GWhiteListMethod;
  }

  /**
   * Cache for the payNotify descriptor, filled once by getPayNotifyMethodHelper.
   */
  private static volatile MethodDescriptor<PayNotifyRequest,
      PayNotifyResponse> payNotifyMethod;

  public static MethodDescriptor<PayNotifyRequest,
      PayNotifyResponse> getPayNotifyMethod() {
    return getPayNotifyMethodHelper();
  }

  /**
   * Same double-checked build, for method "payNotify". Both its request and response are the
   * PayNotify messages defined alongside this class.
   */
  private static MethodDescriptor<PayNotifyRequest,
      PayNotifyResponse> getPayNotifyMethodHelper() {
    MethodDescriptor<PayNotifyRequest, PayNotifyResponse> getPayNotifyMethod;
    if ((getPayNotifyMethod = C2CRedPacketV2Grpc.payNotifyMethod) == null) {
      synchronized (C2CRedPacketV2Grpc.class) {
        if ((getPayNotifyMethod = C2CRedPacketV2Grpc.payNotifyMethod) == null) {
          C2CRedPacketV2Grpc.payNotifyMethod = getPayNotifyMethod = 
              MethodDescriptor.<PayNotifyRequest, PayNotifyResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.v2.C2CRedPacketV2", "payNotify"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  PayNotifyRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  PayNotifyResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPayNotifyMethod;
  }

  /**
   * Creates a new blocking-style stub for the service.
   */
  public static BlockingStub newBlockingStub(
      Channel channel) {
    // Each call returns a new stub over the given channel with default CallOptions. Deadlines or
    // other options are added afterwards through the AbstractStub with* methods, which return
    // copies.
    return new BlockingStub(channel);
  }

  /**
   * Stub whose methods each block the calling thread until the single reply arrives or the call
   * fails. A stub's options are fixed once it is created; changing them yields a new stub through
   * build.
   */
  public static final class BlockingStub extends AbstractStub<BlockingStub> {
    private BlockingStub(
        Channel channel) {
      super(channel);
    }

    /**
     * Used by build, so that a copy carries the modified CallOptions while the channel stays the
     * same.
     */
    private BlockingStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when options change, for example through withDeadlineAfter, so the
     * original stub keeps its old options.
     */
    @Override
    protected BlockingStub build(
        Channel channel,
        CallOptions callOptions) {
      return new BlockingStub(channel, callOptions);
    }

    /**
     * Sends one RedPacketInfo and waits for one RedPacketOrder. A non-OK status from the server
     * surfaces as a StatusRuntimeException thrown by ClientCalls.blockingUnaryCall. The methods
     * below follow the same pattern, each with its own descriptor.
     */
    public RedPacketOrder createOrder(RedPacketInfo request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateOrderMethodHelper(), getCallOptions(), request);
    }

    public GetStatusResponse getStatus(RedPacketOpenInfo request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetStatusMethodHelper(), getCallOptions(), request);
    }

    public PacketInfoResult getInfo(RedPacketRef request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetInfoMethodHelper(), getCallOptions(), request);
    }

    /**
     * Returns the same PacketInfoResult type as getInfo, but starts from an OpenRequest instead of
     * a RedPacketRef.
     */
    public PacketInfoResult open(OpenRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getOpenMethodHelper(), getCallOptions(), request);
    }

    public GetReceivedListResponse getReceivedList(RedPacketPageRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetReceivedListMethodHelper(), getCallOptions(), request);
    }

    public GetRecordListV2Response getRecordListV2(GetRecordListV2Request request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetRecordListV2MethodHelper(), getCallOptions(), request);
    }

    /**
     * The request carries no fields, so the reply depends only on what the server derives from the
     * call itself.
     */
    public ChatSwitch checkUserWhetherInC2GWhiteList(CheckUserWhiteListRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCheckUserWhetherInC2GWhiteListMethodHelper(), getCallOptions(), request);
    }

    public PayNotifyResponse payNotify(PayNotifyRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPayNotifyMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Cache for the service descriptor, built lazily with the same double-checked pattern as the
   * method caches.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Groups the eight method descriptors under the name "bullet.redpacket.c2c.v2.C2CRedPacketV2".
   * Every method's full name must begin with this service name, or the ServiceDescriptor builder
   * rejects it. A method added to this class also needs an addMethod call here to become part of
   * the service.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Calling the method helpers while holding this lock works because they take the same lock
      // and Java monitors are reentrant.
      synchronized (C2CRedPacketV2Grpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder("bullet.redpacket.c2c.v2.C2CRedPacketV2")
              .addMethod(getCreateOrderMethodHelper())
              .addMethod(getGetStatusMethodHelper())
              .addMethod(getGetInfoMethodHelper())
              .addMethod(getOpenMethodHelper())
              .addMethod(getGetReceivedListMethodHelper())
              .addMethod(getGetRecordListV2MethodHelper())
              .addMethod(getCheckUserWhetherInC2GWhiteListMethodHelper())
              .addMethod(getPayNotifyMethodHelper())
              .build();
        }
      }
    }
    return result;
  }
}
