/*
 * Describes a gRPC service named bullet.mp.Mp with one unary call, getPushMessage, which sends a
 * PullRequest and gets back a PullResponse, both encoded with protobuf-lite marshallers. The
 * method descriptor and the service descriptor are each built once, on demand, and cached in
 * volatile fields under a lock on the class. MpStub makes blocking calls over a Channel using the
 * cached method descriptor, and newStub is how callers obtain one.
 */
package com.jalvivio.chat.model;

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

public final class MpGrpc {

    private MpGrpc() {}

    public static MethodDescriptor<PullRequest,
            PullResponse> getGetPushMessageMethod() {
        return getGetPushMessageMethodHelper();
    }

    /**
     * This field is initialized at class load through the helper, which also fills
     * cachedPushMessageMethod; that field has no initializer, so class setup does not reset it to
     * null afterwards.
     */
    @Deprecated
    public static final MethodDescriptor<PullRequest,
            PullResponse> pushMessageMethod = getGetPushMessageMethodHelper();

    private static volatile MethodDescriptor<PullRequest,
            PullResponse> cachedPushMessageMethod;

    /**
     * The full name joins the service and method with a slash, giving bullet.mp.Mp/getPushMessage.
     * The second read inside the lock keeps two threads from each building a descriptor.
     */
    private static MethodDescriptor<PullRequest,
            PullResponse> getGetPushMessageMethodHelper() {
        MethodDescriptor<PullRequest, PullResponse> getPushMessageMethod;
        if ((getPushMessageMethod = MpGrpc.cachedPushMessageMethod) == null) {
            synchronized (MpGrpc.class) {
                if ((getPushMessageMethod = MpGrpc.cachedPushMessageMethod) == null) {
                    MpGrpc.cachedPushMessageMethod = getPushMessageMethod =
                            MethodDescriptor.<PullRequest, PullResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.mp.Mp", "getPushMessage"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            PullRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            PullResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getPushMessageMethod;
    }

    /**
     * Creates a new stub for the service on the given channel.
     */
    public static MpStub newStub(Channel channel) {
        return new MpStub(channel);
    }

    /**
     * Stub whose calls block until the service Mp answers.
     */
    public static final class MpStub extends AbstractStub {
        /**
         * AbstractStub calls this when call options change, for example through withDeadline, so
         * the copy it returns is still an MpStub carrying the new CallOptions.
         */
        @Override
        protected AbstractStub build(Channel channel,
                                                          CallOptions callOptions) {
            return createStub(channel, callOptions);
        }

        private MpStub(Channel channel) {
            super(channel);
        }

        private MpStub(Channel channel,
                                     CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected MpStub createStub(Channel channel,
                                     CallOptions callOptions) {
            return new MpStub(channel, callOptions);
        }

        /**
         * The Java name differs from the wire name: this sends getPushMessage and blocks the
         * thread until a PullResponse or an error arrives, and a failed call is thrown as a
         * StatusRuntimeException.
         */
        public PullResponse pushMessage(PullRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(),
                    getGetPushMessageMethodHelper(), getCallOptions(), request);
        }
    }


    private static volatile ServiceDescriptor cachedServiceDescriptor;

    /**
     * Built once, on the first call, with the single method; reading into the local result avoids
     * a second volatile read on the fast path.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = cachedServiceDescriptor;
        if (result == null) {
            synchronized (MpGrpc.class) {
                result = cachedServiceDescriptor;
                if (result == null) {
                    cachedServiceDescriptor = result = ServiceDescriptor.newBuilder("bullet.mp.Mp")
                            .addMethod(getGetPushMessageMethodHelper())
                            .build();
                }
            }
        }
        return result;
    }
}
