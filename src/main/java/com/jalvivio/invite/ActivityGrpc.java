/*
 * Builds the client-side gRPC plumbing for the bullet.point.Activity service: a lazily created
 * MethodDescriptor per remote call, a ServiceDescriptor that groups several of them, and a
 * blocking stub that sends unary requests over a Channel. Each descriptor helper uses
 * double-checked locking on ActivityGrpc.class with a volatile cache field, so each descriptor is
 * built at most once and then shared by all threads. Callers get a stub from newBlockingStub. Each
 * stub method fetches its descriptor from the matching helper and passes it, with the stub's
 * channel and call options, to ClientCalls.blockingUnaryCall. Requests and responses are encoded
 * by protobuf-lite marshallers built from each message type's default instance.
 */
package com.jalvivio.invite;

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

/**
 * Acts only as a holder of static members; the private constructor keeps it from being
 * instantiated.
 */
public final class ActivityGrpc {
    /**
     * These public constants call the helpers during class initialization, so their descriptors
     * exist once the class is loaded and are the same objects the getters return later.
     */
    @Deprecated
    public static final MethodDescriptor<ItemCount, ActivityListMessage> GET_ACTIVITY_LIST_METHOD = getGetActivityListMethodHelper();
    @Deprecated
    public static final MethodDescriptor<CodeMessage, DetailMessage> GET_ACTIVITY_METHOD = getGetActivityMethodHelper();
    @Deprecated
    public static final MethodDescriptor<ReceiveRewardRequest, RewardMessage> RECEIVE_REWARD_METHOD = getReceiveRewardMethodHelper();
    @Deprecated
    public static final MethodDescriptor<Rp, RewardMessage> RECEIVE_REWARD_ENCRYPT_METHOD = getReceiveRewardEncryptMethodHelper();
    @Deprecated
    public static final MethodDescriptor<SignInListRequest, SignInInfo> GET_SIGN_IN_LIST_METHOD = getGetSignInListMethodHelper();
    /**
     * Caches that the helpers read and write. They carry no initializer, which matters: the
     * constants above have already stored descriptors into them during static initialization, and
     * an explicit "= null" here would run afterwards and clear those values, making the getters
     * build second instances.
     */
    private static volatile ServiceDescriptor serviceDescriptor;
    private static volatile MethodDescriptor<ItemCount, ActivityListMessage> activityListMethod;
    private static volatile MethodDescriptor<CodeMessage, DetailMessage> activityMethod;
    private static volatile MethodDescriptor<ReceiveRewardRequest, RewardMessage> receiveRewardMethod;
    private static volatile MethodDescriptor<Rp, RewardMessage> receiveRewardEncryptMethod;
    private static volatile MethodDescriptor<SignInListRequest, SignInInfo> signInListMethod;

    private ActivityGrpc() {
    }

    /**
     * Public access point that delegates to the private helper, so the constant and the getter
     * always yield the same cached descriptor.
     */
    public static MethodDescriptor<ItemCount, ActivityListMessage> getGetActivityListMethod() {
        return getGetActivityListMethodHelper();
    }

    private static MethodDescriptor<ItemCount, ActivityListMessage> getGetActivityListMethodHelper() {
        MethodDescriptor<ItemCount, ActivityListMessage> getActivityListMethod;
        // The first check reads the volatile field without locking, so once the descriptor exists
        // the common path returns without taking the monitor.
        if ((getActivityListMethod = activityListMethod) == null) {
            synchronized (ActivityGrpc.class) {
                // This re-read under the lock is needed because another thread may have built the
                // descriptor between the first check and acquiring the monitor; without it, two
                // different descriptor objects could be published.
                if ((getActivityListMethod = activityListMethod) == null) {
                    // The single expression assigns both the local and the cache, so the return
                    // uses the local and does not read the volatile field again.
                    // generateFullMethodName joins service and method with a slash, giving
                    // bullet.point.Activity/getActivityList.
                    activityListMethod = getActivityListMethod
                            = MethodDescriptor.<ItemCount, ActivityListMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "getActivityList"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ItemCount.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ActivityListMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getActivityListMethod;
    }

    public static MethodDescriptor<CodeMessage, DetailMessage> getGetActivityMethod() {
        return getGetActivityMethodHelper();
    }

    private static MethodDescriptor<CodeMessage, DetailMessage> getGetActivityMethodHelper() {
        MethodDescriptor<CodeMessage, DetailMessage> getActivityMethod;
        if ((getActivityMethod = activityMethod) == null) {
            synchronized (ActivityGrpc.class) {
                if ((getActivityMethod = activityMethod) == null) {
                    // This is the same double-checked build, for
                    // bullet.point.Activity/getActivity, with CodeMessage requests and
                    // DetailMessage responses.
                    activityMethod = getActivityMethod
                            = MethodDescriptor.<CodeMessage, DetailMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "getActivity"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(CodeMessage.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(DetailMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getActivityMethod;
    }

    public static MethodDescriptor<ReceiveRewardRequest, RewardMessage> getReceiveRewardMethod() {
        return getReceiveRewardMethodHelper();
    }

    private static MethodDescriptor<ReceiveRewardRequest, RewardMessage> getReceiveRewardMethodHelper() {
        MethodDescriptor<ReceiveRewardRequest, RewardMessage> getReceiveRewardMethod;
        if ((getReceiveRewardMethod = receiveRewardMethod) == null) {
            synchronized (ActivityGrpc.class) {
                if ((getReceiveRewardMethod = receiveRewardMethod) == null) {
                    // Builds bullet.point.Activity/receiveReward; its response type RewardMessage
                    // is also used by the encrypted variant below.
                    receiveRewardMethod = getReceiveRewardMethod
                            = MethodDescriptor.<ReceiveRewardRequest, RewardMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "receiveReward"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ReceiveRewardRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RewardMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getReceiveRewardMethod;
    }

    /**
     * Cache for the getSignStatus descriptor. No public constant calls its helper at class load,
     * so it is first filled by getGetSignStatusMethod or by the stub's getSignStatus.
     */
    private static volatile MethodDescriptor<Ack2, SignStatus> getSignStatusMethod;

    public static MethodDescriptor<Ack2, SignStatus> getGetSignStatusMethod() {
        return getGetSignStatusMethodHelper();
    }

    /**
     * Same lazy pattern; the sign-in whitelist status that PointConfig reads.
     */
    private static MethodDescriptor<Ack2, SignStatus> getGetSignStatusMethodHelper() {
        MethodDescriptor<Ack2, SignStatus> method;
        if ((method = getSignStatusMethod) == null) {
            synchronized (ActivityGrpc.class) {
                if ((method = getSignStatusMethod) == null) {
                    getSignStatusMethod = method
                            = MethodDescriptor.<Ack2, SignStatus>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "getSignStatus"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Ack2.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SignStatus.getDefaultInstance()))
                            .build();
                }
            }
        }
        return method;
    }

    public static MethodDescriptor<Rp, RewardMessage> getReceiveRewardEncryptMethod() {
        return getReceiveRewardEncryptMethodHelper();
    }

    private static MethodDescriptor<Rp, RewardMessage> getReceiveRewardEncryptMethodHelper() {
        MethodDescriptor<Rp, RewardMessage> getReceiveRewardEncryptMethod;
        if ((getReceiveRewardEncryptMethod = receiveRewardEncryptMethod) == null) {
            synchronized (ActivityGrpc.class) {
                if ((getReceiveRewardEncryptMethod = receiveRewardEncryptMethod) == null) {
                    // This variant takes an Rp request but returns the same RewardMessage type as
                    // receiveReward, under the method name receiveRewardEncrypt.
                    receiveRewardEncryptMethod = getReceiveRewardEncryptMethod
                            = MethodDescriptor.<Rp, RewardMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "receiveRewardEncrypt"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(Rp.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(RewardMessage.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getReceiveRewardEncryptMethod;
    }

    public static MethodDescriptor<SignInListRequest, SignInInfo> getGetSignInListMethod() {
        return getGetSignInListMethodHelper();
    }

    private static MethodDescriptor<SignInListRequest, SignInInfo> getGetSignInListMethodHelper() {
        MethodDescriptor<SignInListRequest, SignInInfo> getSignInListMethod;
        if ((getSignInListMethod = signInListMethod) == null) {
            synchronized (ActivityGrpc.class) {
                if ((getSignInListMethod = signInListMethod) == null) {
                    // Builds bullet.point.Activity/getSignInList with SignInListRequest requests
                    // and SignInInfo responses.
                    signInListMethod = getSignInListMethod
                            = MethodDescriptor.<SignInListRequest, SignInInfo>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName("bullet.point.Activity", "getSignInList"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(SignInListRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(SignInInfo.getDefaultInstance()))
                            .build();
                }
            }
        }
        return getSignInListMethod;
    }

    /**
     * Creates a stub bound to the channel with default CallOptions. Variants with other options
     * come from AbstractStub methods, which go through build.
     */
    public static ActivityBlockingStub newBlockingStub(
            Channel channel) {
        return new ActivityBlockingStub(channel);
    }

    /**
     * Lazily builds the service descriptor under the same monitor as the method helpers. The
     * helper calls inside may take that monitor again, which is allowed because Java monitors are
     * reentrant.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (ActivityGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    // ServiceDescriptor's builder checks that each added method's full name
                    // belongs to the service name given here. A descriptor whose service part
                    // differed would make build throw.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder("bullet.point.Activity")
                            .addMethod(getGetActivityListMethodHelper())
                            .addMethod(getGetActivityMethodHelper())
                            .addMethod(getReceiveRewardMethodHelper())
                            .addMethod(getReceiveRewardEncryptMethodHelper())
                            .addMethod(getGetSignInListMethodHelper())
                            .build();
                }
            }
        }
        return result;
    }


    /**
     * AbstractStub keeps the channel and CallOptions. It calls build to produce modified copies,
     * for example from withDeadlineAfter.
     */
    public static final class ActivityBlockingStub extends AbstractStub<ActivityBlockingStub> {
        private ActivityBlockingStub(
                Channel channel) {
            super(channel);
        }

        private ActivityBlockingStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Returning a new instance leaves the original stub's options unchanged when a derived
         * stub is requested.
         */
        @Override
        protected ActivityBlockingStub build(
                Channel channel,
                CallOptions callOptions) {
            return new ActivityBlockingStub(channel, callOptions);
        }

        /**
         * Sends one request and blocks the calling thread until the response arrives. A failed
         * call surfaces as a StatusRuntimeException thrown by ClientCalls.
         */
        public DetailMessage getActivity(CodeMessage request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetActivityMethodHelper(), getCallOptions(), request);
        }

        /**
         * Sends an Rp as a single blocking unary call and returns the RewardMessage reply.
         */
        public RewardMessage receiveRewardEncrypt(Rp request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getReceiveRewardEncryptMethodHelper(), getCallOptions(), request);
        }

        /**
         * Uses the separately cached sign-status descriptor, which is created on the first call if
         * nothing built it earlier.
         */
        public SignStatus getSignStatus(Ack2 request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetSignStatusMethodHelper(), getCallOptions(), request);
        }
    }

}
