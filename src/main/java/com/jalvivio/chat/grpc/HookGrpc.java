/*
 * Describes the bullet.chat.Hook gRPC service, whose single RPC carbonCopy sends a NimMessage and
 * returns an Empty, and supplies the client stubs and server base class for it. The method
 * descriptor and the service descriptor are each built once, lazily, under a lock on
 * HookGrpc.class, and all stubs and the server binding fetch them through
 * getCarbonCopyMethodHelper or getServiceDescriptor. Clients choose a stub by call style: HookStub
 * with a StreamObserver, HookBlockingStub waiting for the reply, or HookFutureStub returning a
 * ListenableFuture. Servers subclass HookImplBase and register bindService(), which routes
 * incoming calls through MethodHandlers by a numeric method id.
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

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

public final class HookGrpc {

  private HookGrpc() {}

  /**
   * Must match the service part of the method's full name, since the service descriptor is built
   * with this name and that method.
   */
  public static final String SERVICE_NAME = "bullet.chat.Hook";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<NimMessage,
      Empty> getCarbonCopyMethod;

  /**
   * Initialized during class loading, so the helper runs here first and every later call returns
   * this same descriptor.
   */
  @Deprecated // Use {@link #getCarbonCopyMethod()} instead. 
  public static final MethodDescriptor<NimMessage,
      Empty> METHOD_CARBON_COPY = getCarbonCopyMethodHelper();

  private static MethodDescriptor<NimMessage,
      Empty> getCarbonCopyMethodHelper() {
    MethodDescriptor<NimMessage, Empty> getCarbonCopyMethod;
    // The volatile field is read once into a local and checked again inside the lock, so the
    // descriptor is built only once across threads.
    if ((getCarbonCopyMethod = HookGrpc.getCarbonCopyMethod) == null) {
      synchronized (HookGrpc.class) {
        if ((getCarbonCopyMethod = HookGrpc.getCarbonCopyMethod) == null) {
          // Unary method, full name, sampled to local tracing, request and response marshallers
          MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // Yields the full name "bullet.chat.Hook/carbonCopy", which client and server must agree
          // on.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.chat.Hook", "carbonCopy"));
          builder.setSampledToLocalTracing(true);
          // Both marshallers serialize and parse using the messages' default instances as
          // prototypes.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(NimMessage.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()));
          // The static field is set only after build() completes, so readers never see a
          // half-built descriptor.
          HookGrpc.getCarbonCopyMethod = getCarbonCopyMethod = builder.build();
        }
      }
    }
    return getCarbonCopyMethod;
  }

  public static MethodDescriptor<NimMessage,
      Empty> getCarbonCopyMethod() {
    return getCarbonCopyMethodHelper();
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    // Same double-checked pattern as the method descriptor, guarding the volatile
    // serviceDescriptor.
    if (result == null) {
      synchronized (HookGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getCarbonCopyMethodHelper())
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static HookBlockingStub newBlockingStub(
      Channel channel) {
    return new HookBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static HookFutureStub newFutureStub(
      Channel channel) {
    return new HookFutureStub(channel);
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HookStub newStub(Channel channel) {
    return new HookStub(channel);
  }

  public static abstract class HookImplBase {

    public void carbonCopy(NimMessage request,
        StreamObserver<Empty> responseObserver) {
      // Subclasses override this to serve carbonCopy; without an override the call is handed to
      // ServerCalls.asyncUnimplementedUnaryCall with this method's descriptor.
      ServerCalls.asyncUnimplementedUnaryCall(getCarbonCopyMethodHelper(), responseObserver);
    }

    public final ServerServiceDefinition bindService() {
      // Binds carbonCopy as a unary call whose handler dispatches back into this object through
      // MethodHandlers with METHODID_CARBON_COPY.
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getCarbonCopyMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                NimMessage,
                Empty>(
                  this, METHODID_CARBON_COPY)))
          .build();
    }
  }

  public static final class HookStub extends AbstractStub<HookStub> {
    private HookStub(
        Channel channel) {
      super(channel);
    }

    private HookStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Lets AbstractStub's with... methods return a copy of this stub with changed call options on
     * the same channel.
     */
    @Override
    protected HookStub build(
        Channel channel,
        CallOptions callOptions) {
      return new HookStub(channel, callOptions);
    }

    public void carbonCopy(NimMessage request,
        StreamObserver<Empty> responseObserver) {
      // Returns at once; the reply or error is delivered to responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCarbonCopyMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class HookBlockingStub extends AbstractStub<HookBlockingStub> {
    private HookBlockingStub(
        Channel channel) {
      super(channel);
    }

    private HookBlockingStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HookBlockingStub build(
        Channel channel,
        CallOptions callOptions) {
      return new HookBlockingStub(channel, callOptions);
    }

    public Empty carbonCopy(NimMessage request) {
      // Blocks the calling thread until the server replies, returning the Empty or throwing on
      // failure.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCarbonCopyMethodHelper(), getCallOptions(), request);
    }
  }

  public static final class HookFutureStub extends AbstractStub<HookFutureStub> {
    private HookFutureStub(
        Channel channel) {
      super(channel);
    }

    private HookFutureStub(
        Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HookFutureStub build(
        Channel channel,
        CallOptions callOptions) {
      return new HookFutureStub(channel, callOptions);
    }

    public ListenableFuture<Empty> carbonCopy(
        NimMessage request) {
      // Returns immediately; the future completes with the reply or fails with the call's error.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCarbonCopyMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Must match the case in MethodHandlers.invoke, which dispatches on this id.
   */
  private static final int METHODID_CARBON_COPY = 0;

  /**
   * Implements all four ServerCalls handler interfaces, but only the unary path does any work for
   * this service.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final HookImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(HookImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // An id other than METHODID_CARBON_COPY throws AssertionError.
      switch (methodId) {
        case METHODID_CARBON_COPY:
          serviceImpl.carbonCopy((NimMessage) request,
              (StreamObserver<Empty>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // The service defines no streaming methods, so this form of invoke has no cases and always
      // throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}
