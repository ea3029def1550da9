/*
 * Declares the gRPC contract for the bullet.chat.Settings service. Its three unary calls,
 * updateStrangerSetting, updateTimeSizeSetting and initSettings, each take a request message and
 * return google.protobuf.Empty. Method descriptors and the service descriptor are built lazily and
 * cached in volatile fields, and client stubs and server binding share these cached objects.
 * Clients pick an async, blocking or future stub over a Channel; servers extend SettingsImplBase,
 * override the calls they support and register the result of bindService. Incoming calls reach the
 * right override through MethodHandlers, which switches on an integer id fixed at bind time.
 */
package com.jalvivio.chat.grpc;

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
import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holds only static descriptors and nested stub types; the private constructor prevents instances.
 */
public final class SettingsGrpc {

  private SettingsGrpc() {}

  /**
   * Matches the service part of every full method name below, which is how calls are routed to
   * this service.
   */
  public static final String SERVICE_NAME = "bullet.chat.Settings";

  /**
   * These three constants call the helpers during class initialization, so loading the class
   * builds all three descriptors; the get...Method accessors later return the same cached objects.
   */
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest,
      com.google.protobuf.Empty> METHOD_UPDATE_STRANGER_SETTING = getUpdateStrangerSettingMethodHelper();
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest,
      com.google.protobuf.Empty> METHOD_UPDATE_TIME_SIZE_SETTING = getUpdateTimeSizeSettingMethodHelper();
  @java.lang.Deprecated
  public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.InitSettingsRequest,
      com.google.protobuf.Empty> METHOD_INIT_SETTINGS = getInitSettingsMethodHelper();

  /**
   * Cache for the initSettings descriptor; volatile so a descriptor published by one thread is
   * fully visible to threads reading it without the lock.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.InitSettingsRequest,
      com.google.protobuf.Empty> getInitSettingsMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.InitSettingsRequest,
      com.google.protobuf.Empty> getInitSettingsMethod() {
    return getInitSettingsMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.InitSettingsRequest,
      com.google.protobuf.Empty> getInitSettingsMethodHelper() {
    // Reads the volatile field once into a local, locks only when it is still null and checks
    // again inside the lock, so a single descriptor is kept even if threads race on the first
    // call.
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.InitSettingsRequest, com.google.protobuf.Empty> getInitSettingsMethod;
    if ((getInitSettingsMethod = SettingsGrpc.getInitSettingsMethod) == null) {
      synchronized (SettingsGrpc.class) {
        if ((getInitSettingsMethod = SettingsGrpc.getInitSettingsMethod) == null) {
          // The full name becomes "bullet.chat.Settings/initSettings"; the marshallers use the
          // default instances as prototypes for reading and writing the request and Empty
          // messages.
          SettingsGrpc.getInitSettingsMethod = getInitSettingsMethod = 
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.InitSettingsRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Settings", "initSettings"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.jalvivio.chat.grpc.InitSettingsRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getInitSettingsMethod;
  }
  /**
   * Built on first use from the three method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked locking as the method helpers, with a local copy so the fast path reads
    // the volatile field once.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SettingsGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // ServerServiceDefinition checks that the methods listed here match the handlers added
          // in bindService, so a new method must be added in both places.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getUpdateStrangerSettingMethodHelper())
              .addMethod(getUpdateTimeSizeSettingMethodHelper())
              .addMethod(getInitSettingsMethodHelper())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Cache for the updateStrangerSetting descriptor, whose request type is
   * UpdatePageSizeSettingsRequest.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateStrangerSettingMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateStrangerSettingMethod() {
    return getUpdateStrangerSettingMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateStrangerSettingMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest, com.google.protobuf.Empty> getUpdateStrangerSettingMethod;
    if ((getUpdateStrangerSettingMethod = SettingsGrpc.getUpdateStrangerSettingMethod) == null) {
      synchronized (SettingsGrpc.class) {
        if ((getUpdateStrangerSettingMethod = SettingsGrpc.getUpdateStrangerSettingMethod) == null) {
          // Full name "bullet.chat.Settings/updateStrangerSetting"; the request marshaller reads
          // and writes UpdatePageSizeSettingsRequest.
          SettingsGrpc.getUpdateStrangerSettingMethod = getUpdateStrangerSettingMethod = 
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Settings", "updateStrangerSetting"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getUpdateStrangerSettingMethod;
  }

  /**
   * Cache for the updateTimeSizeSetting descriptor, filled by the helper below.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateTimeSizeSettingMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateTimeSizeSettingMethod() {
    return getUpdateTimeSizeSettingMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest,
      com.google.protobuf.Empty> getUpdateTimeSizeSettingMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest, com.google.protobuf.Empty> getUpdateTimeSizeSettingMethod;
    if ((getUpdateTimeSizeSettingMethod = SettingsGrpc.getUpdateTimeSizeSettingMethod) == null) {
      synchronized (SettingsGrpc.class) {
        if ((getUpdateTimeSizeSettingMethod = SettingsGrpc.getUpdateTimeSizeSettingMethod) == null) {
          // Full name "bullet.chat.Settings/updateTimeSizeSetting"; the request marshaller reads
          // and writes UpdateTimeSizeSettingsRequest.
          SettingsGrpc.getUpdateTimeSizeSettingMethod = getUpdateTimeSizeSettingMethod = 
              io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Settings", "updateTimeSizeSetting"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getUpdateTimeSizeSettingMethod;
  }

  /**
   * Creates a new async stub for the service
   */
  public static SettingsStub newStub(io.grpc.Channel channel) {
    // Each call creates a new stub on the given channel with default call options; per-call
    // settings come from copies AbstractStub makes through build.
    return new SettingsStub(channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static SettingsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new SettingsBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub for the service
   */
  public static SettingsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new SettingsFutureStub(channel);
  }

  /**
   * Each of the three methods answers with UNIMPLEMENTED status until a subclass overrides it, so
   * a partial implementation still serves the calls it does override.
   */
  public static abstract class SettingsImplBase {

    public void updateStrangerSetting(com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateStrangerSettingMethodHelper(), responseObserver);
    }

    public void updateTimeSizeSetting(com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getUpdateTimeSizeSettingMethodHelper(), responseObserver);
    }

    public void initSettings(com.jalvivio.chat.grpc.InitSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnimplementedUnaryCall(getInitSettingsMethodHelper(), responseObserver);
    }

    /**
     * Pairs each method descriptor with a MethodHandlers holding this instance and the matching
     * METHODID, so the id chosen here decides which override runs.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getUpdateStrangerSettingMethodHelper(), 
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_UPDATE_STRANGER_SETTING)))
          .addMethod(
            getUpdateTimeSizeSettingMethodHelper(), 
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_UPDATE_TIME_SIZE_SETTING)))
          .addMethod(
            getInitSettingsMethodHelper(), 
            asyncUnaryCall(
              new MethodHandlers<
                com.jalvivio.chat.grpc.InitSettingsRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_INIT_SETTINGS)))
          .build();
    }
  }

  /**
   * Async client stub: each call starts the RPC and returns at once; the response or error arrives
   * on the StreamObserver.
   */
  public static final class SettingsStub extends io.grpc.stub.AbstractStub<SettingsStub> {
    private SettingsStub(io.grpc.Channel channel) {
      super(channel);
    }

    private SettingsStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when deriving a copy with new call options, such as a deadline, so
     * the copy keeps the async type.
     */
    @java.lang.Override
    protected final SettingsStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new SettingsStub(channel, callOptions);
    }

    public final void updateStrangerSetting(com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Creates a fresh ClientCall for each request with this stub's current call options.
      asyncUnaryCall(
          getChannel().newCall(getUpdateStrangerSettingMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void updateTimeSizeSetting(com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUpdateTimeSizeSettingMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void initSettings(com.jalvivio.chat.grpc.InitSettingsRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInitSettingsMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub: each call waits for the server and returns Empty, or throws
   * StatusRuntimeException if the RPC fails.
   */
  public static final class SettingsBlockingStub extends io.grpc.stub.AbstractStub<SettingsBlockingStub> {
    private SettingsBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private SettingsBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final SettingsBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new SettingsBlockingStub(channel, callOptions);
    }

    public final com.google.protobuf.Empty updateStrangerSetting(com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest request) {
      return blockingUnaryCall(
          getChannel(), getUpdateStrangerSettingMethodHelper(), getCallOptions(), request);
    }

    public final com.google.protobuf.Empty updateTimeSizeSetting(com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest request) {
      return blockingUnaryCall(
          getChannel(), getUpdateTimeSizeSettingMethodHelper(), getCallOptions(), request);
    }

    public final com.google.protobuf.Empty initSettings(com.jalvivio.chat.grpc.InitSettingsRequest request) {
      return blockingUnaryCall(
          getChannel(), getInitSettingsMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future stub: each call returns a ListenableFuture that completes with Empty or fails with the
   * RPC error.
   */
  public static final class SettingsFutureStub extends io.grpc.stub.AbstractStub<SettingsFutureStub> {
    private SettingsFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private SettingsFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final SettingsFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new SettingsFutureStub(channel, callOptions);
    }

    public final com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateStrangerSetting(
        com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateStrangerSettingMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> updateTimeSizeSetting(
        com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUpdateTimeSizeSettingMethodHelper(), getCallOptions()), request);
    }

    public final com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> initSettings(
        com.jalvivio.chat.grpc.InitSettingsRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getInitSettingsMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Ids link bindService to MethodHandlers.invoke only; they are separate from any protobuf field
   * numbers.
   */
  private static final int METHODID_UPDATE_STRANGER_SETTING = 0;
  private static final int METHODID_UPDATE_TIME_SIZE_SETTING = 1;
  private static final int METHODID_INIT_SETTINGS = 2;

  /**
   * Adapter that gRPC's server call handlers invoke; it implements all four call shapes, though
   * bindService wires only the unary one.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final SettingsImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(SettingsImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts rely on bindService pairing each id with the descriptor of the same request
      // type.
      switch (methodId) {
        case METHODID_UPDATE_STRANGER_SETTING:
          serviceImpl.updateStrangerSetting((com.jalvivio.chat.grpc.UpdatePageSizeSettingsRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_UPDATE_TIME_SIZE_SETTING:
          serviceImpl.updateTimeSizeSetting((com.jalvivio.chat.grpc.UpdateTimeSizeSettingsRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_INIT_SETTINGS:
          serviceImpl.initSettings((com.jalvivio.chat.grpc.InitSettingsRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        // Reached only if an id outside 0 to 2 reached the constructor, which bindService never
        // passes.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id ends in AssertionError; bindService
      // registers only unary handlers, so this path is not taken.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}
