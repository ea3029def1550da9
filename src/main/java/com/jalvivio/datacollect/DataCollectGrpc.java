/*
 * gRPC client bindings for one unary call that sends a DeviceData message and receives a protobuf
 * Empty. The method descriptor is built once, lazily, under a class lock. The stub, the deprecated
 * static field and the service descriptor all reuse it. Callers get a DataCollectStub from newStub
 * and call collectDeviceData, which blocks until the response or an error arrives.
 */
package com.jalvivio.datacollect;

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

import com.google.protobuf.Empty;

@SuppressWarnings("all")
public final class DataCollectGrpc {

    private DataCollectGrpc() {
    }

    public static final MethodDescriptor<DeviceData, Empty> getCollectDeviceDataMethod() {
        return getCollectDeviceDataMethodHelper();
    }

    /**
     * Set during class loading by the same helper, so it refers to the same cached descriptor
     * object as getCollectDeviceDataMethod.
     */
    @Deprecated
    public static final MethodDescriptor<DeviceData, Empty> collectDeviceDataMethod = getCollectDeviceDataMethodHelper();

    private static volatile MethodDescriptor<DeviceData,
            Empty> cachedCollectDeviceDataMethod;

    /**
     * The volatile cache is read into a local once. The descriptor is built only if the cache is
     * still null inside the lock, so concurrent first calls share one object.
     */
    private static MethodDescriptor<DeviceData, Empty> getCollectDeviceDataMethodHelper() {
        MethodDescriptor<DeviceData, Empty> getCollectDeviceDataMethod;
        if ((getCollectDeviceDataMethod = cachedCollectDeviceDataMethod) == null) {
            synchronized (DataCollectGrpc.class) {
                if ((getCollectDeviceDataMethod = cachedCollectDeviceDataMethod) == null) {
                    // generateFullMethodName joins the service and method names with a slash. Both
                    // marshallers parse with their types' default instances.
                    cachedCollectDeviceDataMethod = getCollectDeviceDataMethod
                            = MethodDescriptor.<DeviceData, Empty>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(
                                    MethodDescriptor.generateFullMethodName("bullet.datacollect.DataCollect", "collectDeviceData"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.<DeviceData>marshaller(DeviceData.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.<Empty>marshaller(Empty.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getCollectDeviceDataMethod;
    }

    /**
     * 创建一个用来发起底层rpc调用的stub
     */
    public static DataCollectStub newStub(Channel channel) {
        // The new stub uses the channel with default call options.
        DataCollectStub dataCollectStub = new DataCollectStub(channel);
        return dataCollectStub;
    }

    final public static class DataCollectStub extends AbstractStub
    {

        private DataCollectStub(Channel channel) {
            super(channel);
        }

        private DataCollectStub(Channel channel,
                                CallOptions callOptions) {
            super(channel, callOptions);
        }

        // 创建一个对象来返回
        @Override
        protected DataCollectStub
        build(
                Channel channel, CallOptions callOptions) {
            // AbstractStub's with-style methods call build with the changed options, so each copy
            // stays a DataCollectStub.
            return new DataCollectStub(channel, callOptions);
        }

        // 用于真实发起底层rpc请求
        public Empty collectDeviceData(DeviceData request) {

            // Blocks the calling thread until the call completes. A failed call surfaces as a gRPC
            // runtime exception, not as a return value.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getCollectDeviceDataMethodHelper(),
                    getCallOptions(), request);
        }

    }

    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Uses the same double-checked pattern as the method descriptor. The service name here must
     * match the service part of that descriptor's full method name.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (DataCollectGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor = result = ServiceDescriptor.newBuilder("bullet.datacollect.DataCollect")
                            .addMethod(getCollectDeviceDataMethodHelper())
                            .build();
                }
            }
        }
        return result;
    }


}
