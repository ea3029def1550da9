/*
 * Defines the client and server bindings for a remote service with five unary calls that read and
 * update PostponeProto records. Each call has a MethodDescriptor that is built on first use and
 * then cached; it fixes the call's full name and its lite-protobuf marshallers.
 * getServiceDescriptor groups all five descriptors under SERVICE_NAME. On the server side,
 * PostponeImplBase.bindService pairs each descriptor with a MethodHandlers that carries an integer
 * id, and MethodHandlers.invoke switches on that id to call the matching overridable method. On
 * the client side, three stub styles (callback, blocking and future) send the same descriptors
 * over a Channel, and every cached descriptor is guarded by the PostponeGrpc.class lock.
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
import com.google.protobuf.Int64Value;

/**
 * 定时消息管理
 */
public final class PostponeGrpc {

    /**
     * Private, so the class serves only as a holder for static members and nested types.
     */
    private PostponeGrpc() {
    }

    /**
     * Must equal the service part of every full method name built below, because ServiceDescriptor
     * rejects a method whose service name differs from the one it is built with.
     */
    public static final String SERVICE_NAME = "bullet.chat.Postpone";

    // Static method descriptors that strictly reflect the proto.
    private static volatile MethodDescriptor<BatchGetRequest,
            GetPostponesResponse> getGetPostponesMethod;

    /**
     * Public accessor for the getPostpones descriptor; it delegates to the helper so external
     * callers and internal code share one cached instance.
     */
    public static MethodDescriptor<BatchGetRequest,
            GetPostponesResponse> getGetPostponesMethod() {
        return getGetPostponesMethodHelper();
    }

    /**
     * Double-checked lazy initialization: the volatile field is read once without locking, and
     * only when it is still null does the thread take the class lock and check again, so
     * concurrent first callers all receive the same descriptor instance.
     */
    private static MethodDescriptor<BatchGetRequest,
            GetPostponesResponse> getGetPostponesMethodHelper() {
        // Local copy so the method works on one consistent value even if another thread writes the
        // field meanwhile.
        MethodDescriptor<BatchGetRequest, GetPostponesResponse> getGetPostponesMethod;
        // Fast path: once the descriptor is published, it is returned without any synchronization.
        if ((getGetPostponesMethod = PostponeGrpc.getGetPostponesMethod) == null) {
            // The lock is the class object, shared with every other helper and with
            // getServiceDescriptor.
            synchronized (PostponeGrpc.class) {
                // Re-read under the lock, since another thread may have built and stored the
                // descriptor between the first check and acquiring the lock.
                if ((getGetPostponesMethod = PostponeGrpc.getGetPostponesMethod) == null) {
                    // Assigns the volatile field and the local together; the volatile write makes
                    // the fully built descriptor visible to threads taking the fast path.
                    // generateFullMethodName joins service and method with a slash, giving
                    // SERVICE_NAME + "/getPostpones", and each marshaller parses incoming bytes
                    // with its default instance's parser.
                    PostponeGrpc.getGetPostponesMethod = getGetPostponesMethod =
                            MethodDescriptor.<BatchGetRequest, GetPostponesResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Postpone", "getPostpones"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            BatchGetRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            GetPostponesResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        // Returns the local rather than re-reading the volatile field, which saves a second
        // volatile read.
        return getGetPostponesMethod;
    }

    private static volatile MethodDescriptor<PagingGetRequest,
            GetPagePostponesResponse> getGetPostponesForWebMethod;

    /**
     * Accessor for the paged-read descriptor, following the same delegation as the getPostpones
     * accessor.
     */
    public static MethodDescriptor<PagingGetRequest,
            GetPagePostponesResponse> getGetPostponesForWebMethod() {
        return getGetPostponesForWebMethodHelper();
    }

    /**
     * Same lazy pattern as the getPostpones helper; here the request is a PagingGetRequest and the
     * response is a GetPagePostponesResponse.
     */
    private static MethodDescriptor<PagingGetRequest,
            GetPagePostponesResponse> getGetPostponesForWebMethodHelper() {
        MethodDescriptor<PagingGetRequest, GetPagePostponesResponse> getGetPostponesForWebMethod;
        if ((getGetPostponesForWebMethod = PostponeGrpc.getGetPostponesForWebMethod) == null) {
            synchronized (PostponeGrpc.class) {
                if ((getGetPostponesForWebMethod = PostponeGrpc.getGetPostponesForWebMethod) == null) {
                    // The full name resolves to SERVICE_NAME + "/getPostponesForWeb"; the name and
                    // both message types must agree with what the other side of the channel uses.
                    PostponeGrpc.getGetPostponesForWebMethod = getGetPostponesForWebMethod =
                            MethodDescriptor.<PagingGetRequest, GetPagePostponesResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Postpone", "getPostponesForWeb"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            PagingGetRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            GetPagePostponesResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetPostponesForWebMethod;
    }

    private static volatile MethodDescriptor<Int64Value,
            PostponeProto> getGetPostponeByIdMethod;

    /**
     * Accessor for the fetch-by-id descriptor.
     */
    public static MethodDescriptor<Int64Value,
            PostponeProto> getGetPostponeByIdMethod() {
        return getGetPostponeByIdMethodHelper();
    }

    /**
     * The request is the Int64Value wrapper, so the id travels as a single int64 value instead of
     * a custom request message.
     */
    private static MethodDescriptor<Int64Value,
            PostponeProto> getGetPostponeByIdMethodHelper() {
        MethodDescriptor<Int64Value, PostponeProto> getGetPostponeByIdMethod;
        if ((getGetPostponeByIdMethod = PostponeGrpc.getGetPostponeByIdMethod) == null) {
            synchronized (PostponeGrpc.class) {
                if ((getGetPostponeByIdMethod = PostponeGrpc.getGetPostponeByIdMethod) == null) {
                    // The full name resolves to SERVICE_NAME + "/getPostponeById"; the response
                    // marshaller reads one PostponeProto.
                    PostponeGrpc.getGetPostponeByIdMethod = getGetPostponeByIdMethod =
                            MethodDescriptor.<Int64Value, PostponeProto>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Postpone", "getPostponeById"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            Int64Value.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            PostponeProto.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetPostponeByIdMethod;
    }

    private static volatile MethodDescriptor<UpdatePostponesRequest,
            BatchUpdateResponse> getUpdatePostponesMethod;

    /**
     * Accessor for the batch-update descriptor.
     */
    public static MethodDescriptor<UpdatePostponesRequest,
            BatchUpdateResponse> getUpdatePostponesMethod() {
        return getUpdatePostponesMethodHelper();
    }

    /**
     * Same lazy pattern; the request is UpdatePostponesRequest and the response is
     * BatchUpdateResponse.
     */
    private static MethodDescriptor<UpdatePostponesRequest,
            BatchUpdateResponse> getUpdatePostponesMethodHelper() {
        MethodDescriptor<UpdatePostponesRequest, BatchUpdateResponse> getUpdatePostponesMethod;
        if ((getUpdatePostponesMethod = PostponeGrpc.getUpdatePostponesMethod) == null) {
            synchronized (PostponeGrpc.class) {
                if ((getUpdatePostponesMethod = PostponeGrpc.getUpdatePostponesMethod) == null) {
                    // The full name resolves to SERVICE_NAME + "/updatePostpones".
                    PostponeGrpc.getUpdatePostponesMethod = getUpdatePostponesMethod =
                            MethodDescriptor.<UpdatePostponesRequest, BatchUpdateResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Postpone", "updatePostpones"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            UpdatePostponesRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            BatchUpdateResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdatePostponesMethod;
    }

    private static volatile MethodDescriptor<PostponeProto,
            PostponeProto> getUpdatePostponeForWebMethod;

    /**
     * Accessor for the single-record update descriptor.
     */
    public static MethodDescriptor<PostponeProto,
            PostponeProto> getUpdatePostponeForWebMethod() {
        return getUpdatePostponeForWebMethodHelper();
    }

    /**
     * Request and response are both PostponeProto, so both marshallers are built from the same
     * default instance type.
     */
    private static MethodDescriptor<PostponeProto,
            PostponeProto> getUpdatePostponeForWebMethodHelper() {
        MethodDescriptor<PostponeProto, PostponeProto> getUpdatePostponeForWebMethod;
        if ((getUpdatePostponeForWebMethod = PostponeGrpc.getUpdatePostponeForWebMethod) == null) {
            synchronized (PostponeGrpc.class) {
                if ((getUpdatePostponeForWebMethod = PostponeGrpc.getUpdatePostponeForWebMethod) == null) {
                    // The full name resolves to SERVICE_NAME + "/updatePostponeForWeb".
                    PostponeGrpc.getUpdatePostponeForWebMethod = getUpdatePostponeForWebMethod =
                            MethodDescriptor.<PostponeProto, PostponeProto>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Postpone", "updatePostponeForWeb"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            PostponeProto.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            PostponeProto.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdatePostponeForWebMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static PostponeStub newStub(Channel channel) {
        // The new stub starts with default CallOptions; deadlines and other options are added
        // through AbstractStub's with* methods, each of which returns a new stub through build.
        return new PostponeStub(channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static PostponeBlockingStub newBlockingStub(
            Channel channel) {
        // Calls through this stub hold the calling thread until the single response or an error
        // arrives.
        return new PostponeBlockingStub(channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
     */
    public static PostponeFutureStub newFutureStub(
            Channel channel) {
        // Calls through this stub return a ListenableFuture at once instead of blocking or taking
        // an observer.
        return new PostponeFutureStub(channel);
    }

    /**
     * Cached service descriptor; it is null until first requested and is then set once under the
     * class lock.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    public static ServiceDescriptor getServiceDescriptor() {
        // Single volatile read into a local, following the same double-checked scheme as the
        // method helpers.
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            // The helpers called inside this block take the same class lock again, which is
            // allowed because Java monitors are reentrant.
            synchronized (PostponeGrpc.class) {
                // Re-read under the lock in case another thread published the descriptor first.
                result = serviceDescriptor;
                if (result == null) {
                    // Built from the same cached descriptors that the stubs and bindService use,
                    // so they all refer to identical instances. ServiceDescriptor rejects
                    // duplicate method names, and it rejects any method whose service part differs
                    // from SERVICE_NAME.
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .addMethod(getGetPostponesMethodHelper())
                            .addMethod(getGetPostponesForWebMethodHelper())
                            .addMethod(getGetPostponeByIdMethodHelper())
                            .addMethod(getUpdatePostponesMethodHelper())
                            .addMethod(getUpdatePostponeForWebMethodHelper())
                            .build();
                }
            }
        }
        // Returns the local, which holds either the value read on the fast path or the value just
        // built.
        return result;
    }

    /**
     * <pre>
     * 定时消息管理
     * </pre>
     */
    public static abstract class PostponeImplBase {

        /**
         * <pre>
         * 批量获取定时消息
         * </pre>
         */
        public void getPostpones(BatchGetRequest request,
                                 StreamObserver<GetPostponesResponse> responseObserver) {
            // Default body: replies with an UNIMPLEMENTED status through the observer. A subclass
            // overrides this method to serve the call and must finish it through responseObserver.
            ServerCalls.asyncUnimplementedUnaryCall(getGetPostponesMethodHelper(), responseObserver);
        }

        /**
         * <pre>
         * 分页获取定时消息
         * </pre>
         */
        public void getPostponesForWeb(PagingGetRequest request,
                                       StreamObserver<GetPagePostponesResponse> responseObserver) {
            // Also answers UNIMPLEMENTED unless a subclass overrides it.
            ServerCalls.asyncUnimplementedUnaryCall(getGetPostponesForWebMethodHelper(), responseObserver);
        }

        /**
         * <pre>
         * 通过id获取定时消息
         * </pre>
         */
        public void getPostponeById(Int64Value request,
                                    StreamObserver<PostponeProto> responseObserver) {
            // Also answers UNIMPLEMENTED unless a subclass overrides it; the id to look up arrives
            // in request.getValue().
            ServerCalls.asyncUnimplementedUnaryCall(getGetPostponeByIdMethodHelper(), responseObserver);
        }

        /**
         * <pre>
         * 批量修改定时消息
         * </pre>
         */
        public void updatePostpones(UpdatePostponesRequest request,
                                    StreamObserver<BatchUpdateResponse> responseObserver) {
            // Also answers UNIMPLEMENTED unless a subclass overrides it.
            ServerCalls.asyncUnimplementedUnaryCall(getUpdatePostponesMethodHelper(), responseObserver);
        }

        /**
         * <pre>
         * 修改单个定时消息
         * </pre>
         */
        public void updatePostponeForWeb(PostponeProto request,
                                         StreamObserver<PostponeProto> responseObserver) {
            // Also answers UNIMPLEMENTED unless a subclass overrides it.
            ServerCalls.asyncUnimplementedUnaryCall(getUpdatePostponeForWebMethodHelper(), responseObserver);
        }

        /**
         * Final, so subclasses supply only method bodies and cannot change how calls are routed to
         * them.
         */
        public final ServerServiceDefinition bindService() {
            // Each descriptor is paired with a MethodHandlers that holds this instance and a
            // METHODID constant. The id must match its descriptor, because MethodHandlers.invoke
            // picks the target method from the id alone. build() checks the bound methods against
            // getServiceDescriptor(), so adding a method to one but not the other makes it throw.
            return ServerServiceDefinition.builder(getServiceDescriptor())
                    .addMethod(
                            getGetPostponesMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            BatchGetRequest,
                                            GetPostponesResponse>(
                                            this, METHODID_GET_POSTPONES)))
                    .addMethod(
                            getGetPostponesForWebMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            PagingGetRequest,
                                            GetPagePostponesResponse>(
                                            this, METHODID_GET_POSTPONES_FOR_WEB)))
                    .addMethod(
                            getGetPostponeByIdMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Int64Value,
                                            PostponeProto>(
                                            this, METHODID_GET_POSTPONE_BY_ID)))
                    .addMethod(
                            getUpdatePostponesMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UpdatePostponesRequest,
                                            BatchUpdateResponse>(
                                            this, METHODID_UPDATE_POSTPONES)))
                    .addMethod(
                            getUpdatePostponeForWebMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            PostponeProto,
                                            PostponeProto>(
                                            this, METHODID_UPDATE_POSTPONE_FOR_WEB)))
                    .build();
        }
    }

    /**
     * <pre>
     * 定时消息管理
     * </pre>
     */
    public static final class PostponeStub extends AbstractStub<PostponeStub> {
        /**
         * Private; instances come only from newStub or from build when options change.
         */
        private PostponeStub(Channel channel) {
            super(channel);
        }

        private PostponeStub(Channel channel,
                             CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Called by AbstractStub when an option changes, for example through withDeadline. It
         * produces a new stub on the same channel with the new CallOptions and leaves this stub
         * unchanged.
         */
        @Override
        protected PostponeStub build(Channel channel,
                                     CallOptions callOptions) {
            return new PostponeStub(channel, callOptions);
        }

        /**
         * <pre>
         * 批量获取定时消息
         * </pre>
         */
        public void getPostpones(BatchGetRequest request,
                                 StreamObserver<GetPostponesResponse> responseObserver) {
            // Creates a new ClientCall for each invocation and returns at once. The result is
            // delivered later to responseObserver through onNext and onCompleted, or a failure
            // through onError.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetPostponesMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * <pre>
         * 分页获取定时消息
         * </pre>
         */
        public void getPostponesForWeb(PagingGetRequest request,
                                       StreamObserver<GetPagePostponesResponse> responseObserver) {
            // Same asynchronous pattern, using the paged-read descriptor.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetPostponesForWebMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * <pre>
         * 通过id获取定时消息
         * </pre>
         */
        public void getPostponeById(Int64Value request,
                                    StreamObserver<PostponeProto> responseObserver) {
            // Same asynchronous pattern; the id is wrapped in Int64Value by the caller.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetPostponeByIdMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * <pre>
         * 批量修改定时消息
         * </pre>
         */
        public void updatePostpones(UpdatePostponesRequest request,
                                    StreamObserver<BatchUpdateResponse> responseObserver) {
            // Same asynchronous pattern, using the batch-update descriptor.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getUpdatePostponesMethodHelper(), getCallOptions()), request, responseObserver);
        }

        /**
         * <pre>
         * 修改单个定时消息
         * </pre>
         */
        public void updatePostponeForWeb(PostponeProto request,
                                         StreamObserver<PostponeProto> responseObserver) {
            // Same asynchronous pattern; the updated PostponeProto arrives through the observer.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getUpdatePostponeForWebMethodHelper(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * <pre>
     * 定时消息管理
     * </pre>
     */
    public static final class PostponeBlockingStub extends AbstractStub<PostponeBlockingStub> {
        /**
         * Private; instances come only from newBlockingStub or from build.
         */
        private PostponeBlockingStub(Channel channel) {
            super(channel);
        }

        private PostponeBlockingStub(Channel channel,
                                     CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Returns a copy bound to the new CallOptions, so a deadline set through withDeadline
         * applies only to the returned stub.
         */
        @Override
        protected PostponeBlockingStub build(Channel channel,
                                             CallOptions callOptions) {
            return new PostponeBlockingStub(channel, callOptions);
        }

        /**
         * <pre>
         * 批量获取定时消息
         * </pre>
         */
        public GetPostponesResponse getPostpones(BatchGetRequest request) {
            // Waits for the single response. A non-OK status surfaces as a StatusRuntimeException
            // thrown to the caller instead of a return value.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetPostponesMethodHelper(), getCallOptions(), request);
        }

        /**
         * <pre>
         * 分页获取定时消息
         * </pre>
         */
        public GetPagePostponesResponse getPostponesForWeb(PagingGetRequest request) {
            // Blocking form of the paged read; failures are thrown in the same way.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetPostponesForWebMethodHelper(), getCallOptions(), request);
        }

        /**
         * <pre>
         * 通过id获取定时消息
         * </pre>
         */
        public PostponeProto getPostponeById(Int64Value request) {
            // Blocking form of the lookup by id; it returns the PostponeProto sent back or throws
            // on an error status.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetPostponeByIdMethodHelper(), getCallOptions(), request);
        }

        /**
         * <pre>
         * 批量修改定时消息
         * </pre>
         */
        public BatchUpdateResponse updatePostpones(UpdatePostponesRequest request) {
            // Blocking form of the batch update.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getUpdatePostponesMethodHelper(), getCallOptions(), request);
        }

        /**
         * <pre>
         * 修改单个定时消息
         * </pre>
         */
        public PostponeProto updatePostponeForWeb(PostponeProto request) {
            // Blocking form of the single-record update.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getUpdatePostponeForWebMethodHelper(), getCallOptions(), request);
        }
    }

    /**
     * <pre>
     * 定时消息管理
     * </pre>
     */
    public static final class PostponeFutureStub extends AbstractStub<PostponeFutureStub> {
        /**
         * Private; instances come only from newFutureStub or from build.
         */
        private PostponeFutureStub(Channel channel) {
            super(channel);
        }

        private PostponeFutureStub(Channel channel,
                                   CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Returns a copy bound to the new CallOptions for subsequent future-style calls.
         */
        @Override
        protected PostponeFutureStub build(Channel channel,
                                           CallOptions callOptions) {
            return new PostponeFutureStub(channel, callOptions);
        }

        /**
         * <pre>
         * 批量获取定时消息
         * </pre>
         */
        public ListenableFuture<GetPostponesResponse> getPostpones(
                BatchGetRequest request) {
            // Returns a ListenableFuture immediately. The future completes with the response or
            // fails with the call's error status, and cancelling it cancels the underlying call.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetPostponesMethodHelper(), getCallOptions()), request);
        }

        /**
         * <pre>
         * 分页获取定时消息
         * </pre>
         */
        public ListenableFuture<GetPagePostponesResponse> getPostponesForWeb(
                PagingGetRequest request) {
            // Future form of the paged read.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetPostponesForWebMethodHelper(), getCallOptions()), request);
        }

        /**
         * <pre>
         * 通过id获取定时消息
         * </pre>
         */
        public ListenableFuture<PostponeProto> getPostponeById(
                Int64Value request) {
            // Future form of the lookup by id.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetPostponeByIdMethodHelper(), getCallOptions()), request);
        }

        /**
         * <pre>
         * 批量修改定时消息
         * </pre>
         */
        public ListenableFuture<BatchUpdateResponse> updatePostpones(
                UpdatePostponesRequest request) {
            // Future form of the batch update.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getUpdatePostponesMethodHelper(), getCallOptions()), request);
        }

        /**
         * <pre>
         * 修改单个定时消息
         * </pre>
         */
        public ListenableFuture<PostponeProto> updatePostponeForWeb(
                PostponeProto request) {
            // Future form of the single-record update.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getUpdatePostponeForWebMethodHelper(), getCallOptions()), request);
        }
    }

    /**
     * Deprecated constant forms of the descriptors. Static fields initialize in textual order, so
     * these run after the volatile caches exist. Calling the helpers here fills those caches
     * during class initialization, which makes each constant the same instance its getter returns.
     */
    @Deprecated
    public static final MethodDescriptor<BatchGetRequest,
            GetPostponesResponse> METHOD_GET_POSTPONES = getGetPostponesMethodHelper();
    @Deprecated
    public static final MethodDescriptor<PagingGetRequest,
            GetPagePostponesResponse> METHOD_GET_POSTPONES_FOR_WEB = getGetPostponesForWebMethodHelper();
    @Deprecated
    public static final MethodDescriptor<Int64Value,
            PostponeProto> METHOD_GET_POSTPONE_BY_ID = getGetPostponeByIdMethodHelper();
    @Deprecated
    public static final MethodDescriptor<UpdatePostponesRequest,
            BatchUpdateResponse> METHOD_UPDATE_POSTPONES = getUpdatePostponesMethodHelper();
    @Deprecated
    public static final MethodDescriptor<PostponeProto,
            PostponeProto> METHOD_UPDATE_POSTPONE_FOR_WEB = getUpdatePostponeForWebMethodHelper();

    /**
     * Ids shared by bindService and MethodHandlers.invoke. They are compile-time constants so they
     * can serve as switch case labels, and each must be unique and must match in both places.
     */
    private static final int METHODID_GET_POSTPONES = 0;
    private static final int METHODID_GET_POSTPONES_FOR_WEB = 1;
    private static final int METHODID_GET_POSTPONE_BY_ID = 2;
    private static final int METHODID_UPDATE_POSTPONES = 3;
    private static final int METHODID_UPDATE_POSTPONE_FOR_WEB = 4;

    /**
     * One adapter class serves all five unary methods; the id chosen in bindService decides which
     * PostponeImplBase method a call reaches.
     */
    private static final class MethodHandlers<Req, Resp> implements
            ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        /**
         * Implementation that receives every call dispatched by this handler.
         */
        private final PostponeImplBase serviceImpl;
        /**
         * Selects the switch branch in invoke; it is fixed when bindService creates the handler.
         */
        private final int methodId;

        MethodHandlers(PostponeImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        /**
         * Entry point for unary calls, with the request already parsed by the descriptor's
         * marshaller.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // The casts hold only while the id matches the descriptor this handler was registered
            // with. A mismatched pair would make the request cast throw ClassCastException at call
            // time.
            switch (methodId) {
                case METHODID_GET_POSTPONES:
                    serviceImpl.getPostpones((BatchGetRequest) request,
                            (StreamObserver<GetPostponesResponse>) responseObserver);
                    break;
                case METHODID_GET_POSTPONES_FOR_WEB:
                    serviceImpl.getPostponesForWeb((PagingGetRequest) request,
                            (StreamObserver<GetPagePostponesResponse>) responseObserver);
                    break;
                case METHODID_GET_POSTPONE_BY_ID:
                    serviceImpl.getPostponeById((Int64Value) request,
                            (StreamObserver<PostponeProto>) responseObserver);
                    break;
                case METHODID_UPDATE_POSTPONES:
                    serviceImpl.updatePostpones((UpdatePostponesRequest) request,
                            (StreamObserver<BatchUpdateResponse>) responseObserver);
                    break;
                case METHODID_UPDATE_POSTPONE_FOR_WEB:
                    serviceImpl.updatePostponeForWeb((PostponeProto) request,
                            (StreamObserver<PostponeProto>) responseObserver);
                    break;
                default:
                    // Reached only for an id outside 0–4, and bindService passes only those five
                    // ids.
                    throw new AssertionError();
            }
        }

        /**
         * Streaming entry point required by the BidiStreamingMethod interface. Every method here
         * is registered as unary, so the switch has no cases and any call throws AssertionError.
         */
        @Override
        @SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

}
