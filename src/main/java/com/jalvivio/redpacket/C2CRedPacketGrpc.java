/*
 * Client-side gRPC plumbing for the C2CRedPacket service: one lazily built method descriptor per
 * RPC, a service descriptor grouping them, and a blocking stub. Each descriptor pairs a full
 * method name with protobuf-lite marshallers built from the request and response default
 * instances. Descriptors are cached in volatile fields behind double-checked locking on the class
 * monitor. The deprecated public constants call the same helpers during class initialization, so
 * the caches are filled as soon as the class loads. Stub methods fetch descriptors through the
 * helpers and send them over the stub's channel with its call options.
 */
package com.jalvivio.redpacket;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class C2CRedPacketGrpc {

  /**
   * The class holds only static members and the nested stub, so it is never instantiated.
   */
  private C2CRedPacketGrpc() {}

  // Static method descriptors that strictly reflect the proto.
  @Deprecated
  public static final MethodDescriptor<CreateRedPacketOrderRequest,
      RedPacketOrder> createRedPacketOrder = getCreateRedPacketOrderMethodHelper();

  /**
   * Null until the first helper call. It is volatile so that a thread reading it as non-null also
   * sees the fully built descriptor, which the unlocked first check in the helper relies on.
   */
  private static volatile MethodDescriptor<CreateRedPacketOrderRequest,
      RedPacketOrder> createRedPacketOrderMethodCache;

  /**
   * Delegates to the helper, so this accessor and the deprecated constant hand out the same cached
   * instance.
   */
  public static MethodDescriptor<CreateRedPacketOrderRequest,
      RedPacketOrder> getCreateRedPacketOrderMethod() {
    return getCreateRedPacketOrderMethodHelper();
  }

  private static MethodDescriptor<CreateRedPacketOrderRequest,
      RedPacketOrder> getCreateRedPacketOrderMethodHelper() {
    MethodDescriptor<CreateRedPacketOrderRequest, RedPacketOrder> getCreateRedPacketOrderMethod;
    // First check, without the lock: once the cache is set, every later call returns after a
    // single volatile read.
    if ((getCreateRedPacketOrderMethod = C2CRedPacketGrpc.createRedPacketOrderMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        // Second check, under the lock: two threads that both saw null queue up here, and only the
        // first builds the descriptor. The second finds the cache filled and reuses it.
        if ((getCreateRedPacketOrderMethod = C2CRedPacketGrpc.createRedPacketOrderMethodCache) == null) {
          // Assigns the cache and the local together so the return hands back exactly the object
          // that was published. The full name becomes
          // "bullet.redpacket.c2c.C2CRedPacket/createRedPacketOrder", which the server routes on.
          C2CRedPacketGrpc.createRedPacketOrderMethodCache = getCreateRedPacketOrderMethod =
              MethodDescriptor.<CreateRedPacketOrderRequest, RedPacketOrder>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "createRedPacketOrder"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(CreateRedPacketOrderRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(RedPacketOrder.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateRedPacketOrderMethod;
  }
  /**
   * Same constant-plus-cache pattern for grabRedPacket. This unary call writes a RedPacketRef and
   * parses a RedPacketStatus reply.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketRef,
      RedPacketStatus> grabRedPacket = getGrabRedPacketMethodHelper();

  private static volatile MethodDescriptor<RedPacketRef,
      RedPacketStatus> grabRedPacketMethodCache;

  public static MethodDescriptor<RedPacketRef,
      RedPacketStatus> getGrabRedPacketMethod() {
    return getGrabRedPacketMethodHelper();
  }

  private static MethodDescriptor<RedPacketRef,
      RedPacketStatus> getGrabRedPacketMethodHelper() {
    MethodDescriptor<RedPacketRef, RedPacketStatus> getGrabRedPacketMethod;
    if ((getGrabRedPacketMethod = C2CRedPacketGrpc.grabRedPacketMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGrabRedPacketMethod = C2CRedPacketGrpc.grabRedPacketMethodCache) == null) {
          // ProtoLiteUtils marshallers parse incoming bytes with the given default instance's
          // parser, which is why each message class exposes getDefaultInstance.
          C2CRedPacketGrpc.grabRedPacketMethodCache = getGrabRedPacketMethod =
              MethodDescriptor.<RedPacketRef, RedPacketStatus>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "grabRedPacket"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(RedPacketRef.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(RedPacketStatus.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGrabRedPacketMethod;
  }
  /**
   * Same pattern for openRedPacket, which maps RedPacketMessage to RedPacketAmount; the stub's
   * openRedPacket call uses this descriptor.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketMessage,
      RedPacketAmount> openRedPacket = getOpenRedPacketMethodHelper();

  private static volatile MethodDescriptor<RedPacketMessage,
      RedPacketAmount> openRedPacketMethodCache;

  public static MethodDescriptor<RedPacketMessage,
      RedPacketAmount> getOpenRedPacketMethod() {
    return getOpenRedPacketMethodHelper();
  }

  private static MethodDescriptor<RedPacketMessage,
      RedPacketAmount> getOpenRedPacketMethodHelper() {
    MethodDescriptor<RedPacketMessage, RedPacketAmount> getOpenRedPacketMethod;
    if ((getOpenRedPacketMethod = C2CRedPacketGrpc.openRedPacketMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getOpenRedPacketMethod = C2CRedPacketGrpc.openRedPacketMethodCache) == null) {
          C2CRedPacketGrpc.openRedPacketMethodCache = getOpenRedPacketMethod =
              MethodDescriptor.<RedPacketMessage, RedPacketAmount>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "openRedPacket"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(RedPacketMessage.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(RedPacketAmount.getDefaultInstance()))
              .build();
        }
      }
    }
    return getOpenRedPacketMethod;
  }
  /**
   * Same pattern for getRedPacketInfo, which maps RedPacketRequest to RedPacketInfo. The constant
   * named getRedPacketInfo is a descriptor, not an accessor.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketRequest,
      RedPacketInfo> getRedPacketInfo = getGetRedPacketInfoMethodHelper();

  private static volatile MethodDescriptor<RedPacketRequest,
      RedPacketInfo> getRedPacketInfoMethodCache;

  public static MethodDescriptor<RedPacketRequest,
      RedPacketInfo> getGetRedPacketInfoMethod() {
    return getGetRedPacketInfoMethodHelper();
  }

  private static MethodDescriptor<RedPacketRequest,
      RedPacketInfo> getGetRedPacketInfoMethodHelper() {
    MethodDescriptor<RedPacketRequest, RedPacketInfo> getGetRedPacketInfoMethod;
    if ((getGetRedPacketInfoMethod = C2CRedPacketGrpc.getRedPacketInfoMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGetRedPacketInfoMethod = C2CRedPacketGrpc.getRedPacketInfoMethodCache) == null) {
          C2CRedPacketGrpc.getRedPacketInfoMethodCache = getGetRedPacketInfoMethod =
              MethodDescriptor.<RedPacketRequest, RedPacketInfo>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "getRedPacketInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(RedPacketRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(RedPacketInfo.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetRedPacketInfoMethod;
  }
  /**
   * Same pattern for getRedPacketRecordList: a PageQuery goes out and a RedPacketRecordsResponse
   * comes back.
   */
  @Deprecated
  public static final MethodDescriptor<PageQuery,
      RedPacketRecordsResponse> getRedPacketRecordList = getGetRedPacketRecordListMethodHelper();

  private static volatile MethodDescriptor<PageQuery,
      RedPacketRecordsResponse> getRedPacketRecordListMethodCache;

  public static MethodDescriptor<PageQuery,
      RedPacketRecordsResponse> getGetRedPacketRecordListMethod() {
    return getGetRedPacketRecordListMethodHelper();
  }

  private static MethodDescriptor<PageQuery,
      RedPacketRecordsResponse> getGetRedPacketRecordListMethodHelper() {
    MethodDescriptor<PageQuery, RedPacketRecordsResponse> getGetRedPacketRecordListMethod;
    if ((getGetRedPacketRecordListMethod = C2CRedPacketGrpc.getRedPacketRecordListMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getGetRedPacketRecordListMethod = C2CRedPacketGrpc.getRedPacketRecordListMethodCache) == null) {
          C2CRedPacketGrpc.getRedPacketRecordListMethodCache = getGetRedPacketRecordListMethod =
              MethodDescriptor.<PageQuery, RedPacketRecordsResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "getRedPacketRecordList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(PageQuery.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(RedPacketRecordsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetRedPacketRecordListMethod;
  }
  /**
   * Same pattern for checkUserWhetherInWhiteList. It pairs the field-less CheckWhiteListRequest
   * with the single-boolean CheckWhiteListResponse.
   */
  @Deprecated
  public static final MethodDescriptor<CheckWhiteListRequest,
      CheckWhiteListResponse> checkUserWhetherInWhiteList = getCheckUserWhetherInWhiteListMethodHelper();

  private static volatile MethodDescriptor<CheckWhiteListRequest,
      CheckWhiteListResponse> checkUserWhetherInWhiteListMethodCache;

  public static MethodDescriptor<CheckWhiteListRequest,
      CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethod() {
    return getCheckUserWhetherInWhiteListMethodHelper();
  }

  private static MethodDescriptor<CheckWhiteListRequest,
      CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethodHelper() {
    MethodDescriptor<CheckWhiteListRequest, CheckWhiteListResponse> getCheckUserWhetherInWhiteListMethod;
    if ((getCheckUserWhetherInWhiteListMethod = C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache) == null) {
      synchronized (C2CRedPacketGrpc.class) {
        if ((getCheckUserWhetherInWhiteListMethod = C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache) == null) {
          C2CRedPacketGrpc.checkUserWhetherInWhiteListMethodCache = getCheckUserWhetherInWhiteListMethod =
              MethodDescriptor.<CheckWhiteListRequest, CheckWhiteListResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.redpacket.c2c.C2CRedPacket", "checkUserWhetherInWhiteList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(CheckWhiteListRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(CheckWhiteListResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCheckUserWhetherInWhiteListMethod;
  }

  /**
   * Creates a new blocking stub for the service
   */
  public static C2CRedPacketBlockingStub newBlockingStub(Channel channel) {
    // The stub only keeps a reference to the channel. Channel itself has no shutdown, so the
    // channel's lifecycle stays with whoever created it.
    return new C2CRedPacketBlockingStub(channel);
  }

  /**
   * Descriptor for the whole service, null until getServiceDescriptor first runs.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, so the fast path makes one volatile read and
    // returns a consistent value.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (C2CRedPacketGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Calls the helpers rather than reading the cache fields, so each of the six method
          // descriptors is built here if no one asked for it yet. ServiceDescriptor checks that
          // each method's service part matches this name, so renaming one side alone fails at this
          // point.
          serviceDescriptor = result = ServiceDescriptor.newBuilder("bullet.redpacket.c2c.C2CRedPacket")
              .addMethod(getCreateRedPacketOrderMethodHelper())
              .addMethod(getGrabRedPacketMethodHelper())
              .addMethod(getOpenRedPacketMethodHelper())
              .addMethod(getGetRedPacketInfoMethodHelper())
              .addMethod(getGetRedPacketRecordListMethodHelper())
              .addMethod(getCheckUserWhetherInWhiteListMethodHelper())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Synchronous client: each call blocks the calling thread until the server answers or the call
   * fails. Variants with other call options, such as a deadline, are derived through AbstractStub,
   * which routes them through build.
   */
  public static final class C2CRedPacketBlockingStub extends AbstractStub {
    private C2CRedPacketBlockingStub(Channel channel) {
      super(channel);
    }

    private C2CRedPacketBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AbstractStub build(Channel channel,
        CallOptions callOptions) {
      // AbstractStub calls build whenever it derives a stub with changed call options. Delegating
      // to createStub keeps the copy a C2CRedPacketBlockingStub on the same channel.
      return createStub(channel, callOptions);
    }

    protected C2CRedPacketBlockingStub createStub(Channel channel,
        CallOptions callOptions) {
      return new C2CRedPacketBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * 创建红包订单号
     * </pre>
     */
    public RedPacketOrder createRedPacketOrder(CreateRedPacketOrderRequest request) {
      // blockingUnaryCall sends one request and waits for one response. A non-OK status surfaces
      // as a StatusRuntimeException rather than as a return value.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateRedPacketOrderMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 开红包
     * </pre>
     */
    public RedPacketAmount openRedPacket(RedPacketMessage request) {
      // Same blocking unary pattern, with the openRedPacket descriptor: the request is written as
      // RedPacketMessage and the reply is parsed as RedPacketAmount.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getOpenRedPacketMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     *查询红包
     * </pre>
     */
    public RedPacketInfo getRedPacketInfo(RedPacketRequest request) {
      // Uses the getRedPacketInfo descriptor: a RedPacketRequest goes out, and the call blocks
      // until a RedPacketInfo or an error comes back.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetRedPacketInfoMethodHelper(), getCallOptions(), request);
    }
  }

}
