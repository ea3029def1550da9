/*
 * gRPC client glue for the service "bullet.point.Timer", which has three unary methods: getConfig,
 * report and receive. Each method descriptor is built lazily once, under the class lock, using
 * protobuf-lite marshallers made from the request and response default instances. TimerStub wraps
 * a Channel and makes one blocking call per method, using those same descriptors.
 * getServiceDescriptor puts the three descriptors together into one service description.
 */
package com.jalvivio.invite;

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

public final class TimerGrpc {
    /**
     * These public constants are filled during class initialization through the helpers, so they
     * are the same instances the getters return later.
     */
    @Deprecated
    public static final MethodDescriptor<Empty, TimerConfig> GET_CONFIG_METHOD = getGetConfigMethodHelper();
    @Deprecated
    public static final MethodDescriptor<TimerInfo2, TimerInfo3> REPORT_METHOD = getReportMethodHelper();
    @Deprecated
    public static final MethodDescriptor<TrMessage, RewardInfo> RECEIVE_METHOD = getReceiveMethodHelper();
    private static volatile MethodDescriptor<Empty, TimerConfig> getConfigMethod;
    private static volatile MethodDescriptor<TimerInfo2, TimerInfo3> reportMethod;
    private static volatile MethodDescriptor<TrMessage, RewardInfo> receiveMethod;
    private static volatile ServiceDescriptor serviceDescriptor;

    private TimerGrpc() {
    }

    public static MethodDescriptor<Empty, TimerConfig> getGetConfigMethod() {
        return getGetConfigMethodHelper();
    }

    private static MethodDescriptor<Empty, TimerConfig> getGetConfigMethodHelper() {
        // The volatile field is read once into a local, and the lock is taken only when it is
        // still null. The second read inside the lock keeps two threads from building separate
        // descriptors.
        MethodDescriptor getConfigMethod2 = getConfigMethod;
        if (getConfigMethod2 == null) {
            synchronized (TimerGrpc.class) {
                getConfigMethod2 = getConfigMethod;
                if (getConfigMethod2 == null) {
                    // generateFullMethodName joins the service and method as
                    // "bullet.point.Timer/getConfig". The request marshaller is based on Empty and
                    // the response marshaller on TimerConfig's default instance.
                    getConfigMethod = getConfigMethod2 = MethodDescriptor.<Empty, TimerConfig>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Timer", "getConfig")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(TimerConfig.getDefaultInstance())).build();
                }
            }
        }
        return getConfigMethod2;
    }

    public static MethodDescriptor<TimerInfo2, TimerInfo3> getReportMethod() {
        return getReportMethodHelper();
    }

    private static MethodDescriptor<TimerInfo2, TimerInfo3> getReportMethodHelper() {
        MethodDescriptor reportMethod2 = reportMethod;
        if (reportMethod2 == null) {
            synchronized (TimerGrpc.class) {
                reportMethod2 = reportMethod;
                if (reportMethod2 == null) {
                    // Same lazy pattern, pairing TimerInfo2 requests with TimerInfo3 responses
                    // under the method name "report".
                    reportMethod = reportMethod2 = MethodDescriptor.<TimerInfo2, TimerInfo3>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Timer", "report")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(TimerInfo2.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(TimerInfo3.getDefaultInstance())).build();
                }
            }
        }
        return reportMethod2;
    }

    public static MethodDescriptor<TrMessage, RewardInfo> getReceiveMethod() {
        return getReceiveMethodHelper();
    }

    private static MethodDescriptor<TrMessage, RewardInfo> getReceiveMethodHelper() {
        MethodDescriptor receiveMethod2 = receiveMethod;
        if (receiveMethod2 == null) {
            synchronized (TimerGrpc.class) {
                receiveMethod2 = receiveMethod;
                if (receiveMethod2 == null) {
                    // Same lazy pattern, pairing TrMessage requests with RewardInfo responses
                    // under the method name "receive".
                    receiveMethod = receiveMethod2 = MethodDescriptor.<TrMessage, RewardInfo>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Timer", "receive")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(TrMessage.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(RewardInfo.getDefaultInstance())).build();
                }
            }
        }
        return receiveMethod2;
    }

    public static TimerStub newStub(Channel channel) {
        return new TimerStub(channel);
    }

    /**
     * Built once and lists the descriptors in order: getConfig, report, receive. Calling the
     * helpers keeps it in line with the stub.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (TimerGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    result = ServiceDescriptor.newBuilder("bullet.point.Timer").addMethod(getGetConfigMethodHelper()).addMethod(getReportMethodHelper()).addMethod(getReceiveMethodHelper()).build();
                    serviceDescriptor = result;
                }
            }
        }
        return result;
    }

    public static final class TimerStub extends AbstractStub {
        private TimerStub(Channel channel) {
            super(channel);
        }

        private TimerStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TimerStub build(Channel channel, CallOptions callOptions) {
            return new TimerStub(channel, callOptions);
        }

        /**
         * blockingUnaryCall holds the calling thread until the response arrives. A failed call
         * surfaces as a StatusRuntimeException instead of a return value.
         */
        public TimerConfig getConfig(Empty request) {
            return ClientCalls.blockingUnaryCall(getChannel(), TimerGrpc.getGetConfigMethodHelper(), getCallOptions(), request);
        }

        public TimerInfo3 report(TimerInfo2 request) {
            return ClientCalls.blockingUnaryCall(getChannel(), TimerGrpc.getReportMethodHelper(), getCallOptions(), request);
        }

        public RewardInfo receive(TrMessage request) {
            return ClientCalls.blockingUnaryCall(getChannel(), TimerGrpc.getReceiveMethodHelper(), getCallOptions(), request);
        }
    }
}
