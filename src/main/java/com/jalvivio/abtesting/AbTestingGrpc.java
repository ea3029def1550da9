/*
 * The gRPC client and server plumbing for a single unary method, getDeviceData, which takes an
 * EmptyMessage and answers with a DeviceDataList. The method and service descriptors are each
 * built lazily once, under a lock on the class, and then shared by the stub and the server
 * binding. Clients call it through the blocking stub, which waits for the answer. A server extends
 * AbTestingImplBase and overrides getDeviceData; bindService routes incoming calls to that
 * override.
 */
package com.jalvivio.abtesting;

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

/**
 * Client stub, server base class and method descriptor for the A/B-testing service: the device
 * data (custom labels) of the signed-in device. One unary method.
 */
public final class AbTestingGrpc {

  private AbTestingGrpc() {}

  /**
   * Joined with the method name to give the full name "abtesting.AbTesting/getDeviceData", which
   * client and server must agree on.
   */
  public static final String SERVICE_NAME = "abtesting.AbTesting";

  /**
   * Volatile so that a descriptor published by one thread is seen fully built by others.
   */
  private static volatile MethodDescriptor<EmptyMessage,
      DeviceDataList> getGetDeviceDataMethod;

  public static MethodDescriptor<EmptyMessage,
      DeviceDataList> getGetDeviceDataMethod() {
    MethodDescriptor<EmptyMessage, DeviceDataList> getGetDeviceDataMethod;
    // The first check skips the lock once the descriptor exists. The second, inside the lock,
    // keeps two threads that both saw null from building it twice.
    if ((getGetDeviceDataMethod = AbTestingGrpc.getGetDeviceDataMethod) == null) {
      synchronized (AbTestingGrpc.class) {
        if ((getGetDeviceDataMethod = AbTestingGrpc.getGetDeviceDataMethod) == null) {
          // The lite marshallers use the messages' default instances as prototypes when parsing
          // the bytes.
          AbTestingGrpc.getGetDeviceDataMethod = getGetDeviceDataMethod =
              MethodDescriptor.<EmptyMessage, DeviceDataList>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getDeviceData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  EmptyMessage.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  DeviceDataList.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeviceDataMethod;
  }

  /**
   * Only a blocking stub is offered, so each call holds the calling thread until it returns.
   */
  public static AbTestingBlockingStub newBlockingStub(Channel channel) {
    return new AbTestingBlockingStub(channel);
  }

  public static abstract class AbTestingImplBase {

    public void getDeviceData(EmptyMessage request,
        StreamObserver<DeviceDataList> responseObserver) {
      // By default the call is answered with an UNIMPLEMENTED status; a subclass overrides this
      // method to serve it.
      ServerCalls.asyncUnimplementedUnaryCall(getGetDeviceDataMethod(), responseObserver);
    }

    public final ServerServiceDefinition bindService() {
      // Final, so the binding always routes the method to this object's getDeviceData override.
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetDeviceDataMethod(),
            ServerCalls.asyncUnaryCall(
              new ServerCalls.UnaryMethod<EmptyMessage, DeviceDataList>() {
                @Override
                public void invoke(EmptyMessage request, StreamObserver<DeviceDataList> responseObserver) {
                  getDeviceData(request, responseObserver);
                }
              }))
          .build();
    }
  }

  public static final class AbTestingBlockingStub extends AbstractStub<AbTestingBlockingStub> {
    private AbTestingBlockingStub(Channel channel) {
      super(channel);
    }

    private AbTestingBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with-method such as withDeadline makes a copy with new call
     * options.
     */
    @Override
    protected AbTestingBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new AbTestingBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the server answers, and a failed call surfaces as a StatusRuntimeException.
     */
    public DeviceDataList getDeviceData(EmptyMessage request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetDeviceDataMethod(), getCallOptions(), request);
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, so the common path touches it a single time.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AbTestingGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetDeviceDataMethod())
              .build();
        }
      }
    }
    return result;
  }
}
