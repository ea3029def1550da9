/*
 * Client and server glue for a gRPC service named bullet.chat.Tag, which has three unary methods:
 * getTags, getTagById and updateTags. A helper builds each method's MethodDescriptor once, on
 * first use, pairing the full method name with protobuf lite marshallers, and getServiceDescriptor
 * bundles all three. Clients pick one of three stubs over a Channel: TagStub delivers results to a
 * StreamObserver, TagBlockingStub waits and returns them, and TagFutureStub returns a
 * ListenableFuture. On the server, TagImplBase.bindService registers each method with a
 * MethodHandlers object whose numeric id routes the incoming call back to the matching TagImplBase
 * method.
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

public final class TagGrpc {
    /**
     * The helpers below repeat this value as a literal in generateFullMethodName.
     * getServiceDescriptor combines this name with their descriptors, so both must name the same
     * service.
     */
    public static final String SERVICE_NAME = "bullet.chat.Tag";
    /**
     * These constants are set during class initialization by calling the helpers. They therefore
     * hold the same descriptor objects that getGetTagsMethod and the other getters return.
     */
    @Deprecated
    public static final MethodDescriptor<BatchGetRequest, GetTagsResponse> METHOD_GET_TAGS = getGetTagsMethodHelper();
    @Deprecated
    public static final MethodDescriptor<Int64Value, TagProto> METHOD_GET_TAG_BY_ID = getGetTagByIdMethodHelper();
    @Deprecated
    public static final MethodDescriptor<UpdateTagsRequest, BatchUpdateResponse> METHOD_UPDATE_TAGS = getUpdateTagsMethodHelper();
    /**
     * These ids index the switch in MethodHandlers.invoke, and bindService pairs each id with its
     * descriptor. An id and its case in that switch must stay matched.
     */
    private static final int METHODID_GET_TAGS = 0;
    private static final int METHODID_GET_TAG_BY_ID = 1;
    private static final int METHODID_UPDATE_TAGS = 2;
    /**
     * Cache for the getTags descriptor. It has no initializer, so the value stored earlier by the
     * METHOD_GET_TAGS initializer is not reset to null later in class initialization. It is
     * volatile so the unlocked read in the helper sees a fully built descriptor.
     */
    private static volatile MethodDescriptor<BatchGetRequest, GetTagsResponse> getGetTagsMethod;
    private static volatile MethodDescriptor<Int64Value, TagProto> getGetTagByIdMethod;
    private static volatile MethodDescriptor<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod;
    /**
     * Built on the first call to getServiceDescriptor, with the same double-checked locking as the
     * method caches.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    private TagGrpc() {
    }

    public static MethodDescriptor<BatchGetRequest, GetTagsResponse> getGetTagsMethod() {
        return getGetTagsMethodHelper();
    }

    /**
     * Reads the volatile field once into a local and takes the class lock only if the value was
     * null. It checks again inside the lock, so only one descriptor is ever stored. The local is
     * returned, so the field is not read a second time. The full name comes out as
     * "bullet.chat.Tag/getTags".
     */
    private static MethodDescriptor<BatchGetRequest, GetTagsResponse> getGetTagsMethodHelper() {
        MethodDescriptor<BatchGetRequest, GetTagsResponse> getGetTagsMethod;
        if ((getGetTagsMethod = TagGrpc.getGetTagsMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getGetTagsMethod = TagGrpc.getGetTagsMethod) == null) {
                    // Marks the call UNARY, meaning one request and one response, and enables
                    // sampling for local tracing. The marshallers use each type's default instance
                    // to parse and serialize messages.
                    TagGrpc.getGetTagsMethod = getGetTagsMethod =
                            MethodDescriptor.<BatchGetRequest, GetTagsResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Tag", "getTags"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils
                                            .marshaller(BatchGetRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils
                                            .marshaller(GetTagsResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetTagsMethod;
    }

    public static MethodDescriptor<Int64Value, TagProto> getGetTagByIdMethod() {
        return getGetTagByIdMethodHelper();
    }

    /**
     * Same built-once, locked construction as getGetTagsMethodHelper, for
     * "bullet.chat.Tag/getTagById". The request is a protobuf Int64Value wrapper.
     */
    private static MethodDescriptor<Int64Value, TagProto> getGetTagByIdMethodHelper() {
        MethodDescriptor<Int64Value, TagProto> getGetTagByIdMethod;
        if ((getGetTagByIdMethod = TagGrpc.getGetTagByIdMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getGetTagByIdMethod = TagGrpc.getGetTagByIdMethod) == null) {
                    TagGrpc.getGetTagByIdMethod = getGetTagByIdMethod =
                            MethodDescriptor.<Int64Value, TagProto>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Tag", "getTagById"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils
                                            .marshaller(Int64Value.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils
                                            .marshaller(TagProto.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getGetTagByIdMethod;
    }

    public static MethodDescriptor<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod() {
        return getUpdateTagsMethodHelper();
    }

    /**
     * Same pattern again, for "bullet.chat.Tag/updateTags".
     */
    private static MethodDescriptor<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethodHelper() {
        MethodDescriptor<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod;
        if ((getUpdateTagsMethod = TagGrpc.getUpdateTagsMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getUpdateTagsMethod = TagGrpc.getUpdateTagsMethod) == null) {
                    TagGrpc.getUpdateTagsMethod = getUpdateTagsMethod =
                            MethodDescriptor.<UpdateTagsRequest, BatchUpdateResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "bullet.chat.Tag", "updateTags"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils
                                            .marshaller(UpdateTagsRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils
                                            .marshaller(BatchUpdateResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdateTagsMethod;
    }

    /**
     * Each factory wraps the given channel with default CallOptions.
     */
    public static TagStub newStub(Channel channel) {
        return new TagStub(channel);
    }

    public static TagBlockingStub newBlockingStub(
            Channel channel) {
        return new TagBlockingStub(channel);
    }

    public static TagFutureStub newFutureStub(
            Channel channel) {
        return new TagFutureStub(channel);
    }

    /**
     * Builds, on first use, the descriptor that lists all three methods. The methods added here
     * are the ones bindService registers handlers for.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (TagGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .addMethod(getGetTagsMethodHelper())
                            .addMethod(getGetTagByIdMethodHelper())
                            .addMethod(getUpdateTagsMethodHelper())
                            .build();
                }
            }
        }
        return result;
    }

    /**
     * Server side: subclass and override the three methods. A method left as is only passes its
     * method object and observer to ServerCalls.asyncUnimplementedUnaryCall.
     */
    public static abstract class TagImplBase {

        public void getTags(BatchGetRequest request,
                            StreamObserver<GetTagsResponse> responseObserver) {
            // The client then receives an UNIMPLEMENTED status for this method.
            ServerCalls.asyncUnimplementedUnaryCall(getGetTagsMethodHelper(), responseObserver);
        }

        public void getTagById(Int64Value request,
                               StreamObserver<TagProto> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getGetTagByIdMethodHelper(), responseObserver);
        }

        public void updateTags(UpdateTagsRequest request,
                               StreamObserver<BatchUpdateResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getUpdateTagsMethodHelper(), responseObserver);
        }

        /**
         * Final, so subclasses cannot change the wiring. Each descriptor is paired with a
         * MethodHandlers holding this object and that method's id, and asyncUnaryCall turns each
         * one into a unary server call handler.
         */
        public final ServerServiceDefinition bindService() {
            return ServerServiceDefinition.builder(getServiceDescriptor())
                    .addMethod(
                            getGetTagsMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            BatchGetRequest,
                                            GetTagsResponse>(
                                            this, METHODID_GET_TAGS)))
                    .addMethod(
                            getGetTagByIdMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            Int64Value,
                                            TagProto>(
                                            this, METHODID_GET_TAG_BY_ID)))
                    .addMethod(
                            getUpdateTagsMethodHelper(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            UpdateTagsRequest,
                                            BatchUpdateResponse>(
                                            this, METHODID_UPDATE_TAGS)))
                    .build();
        }
    }

    /**
     * Asynchronous stub: each call returns at once, and the response or error arrives on the given
     * StreamObserver.
     */
    public static final class TagStub extends AbstractStub<TagStub> {
        private TagStub(
                Channel channel) {
            super(channel);
        }

        private TagStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build to make a copy with changed CallOptions, for example from
         * withDeadline, so each stub class returns a new instance of its own type.
         */
        @Override
        protected TagStub build(
                Channel channel,
                CallOptions callOptions) {
            return new TagStub(channel, callOptions);
        }

        public void getTags(BatchGetRequest request,
                            StreamObserver<GetTagsResponse> responseObserver) {
            // Creates a fresh ClientCall on the channel with this stub's call options for each
            // request, then sends the single request.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetTagsMethodHelper(), getCallOptions()), request, responseObserver);
        }

        public void getTagById(Int64Value request,
                               StreamObserver<TagProto> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getGetTagByIdMethodHelper(), getCallOptions()), request, responseObserver);
        }

        public void updateTags(UpdateTagsRequest request,
                               StreamObserver<BatchUpdateResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getUpdateTagsMethodHelper(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Blocking stub: each call waits on the calling thread for the response, and a failure is
     * thrown as a StatusRuntimeException.
     */
    public static final class TagBlockingStub extends AbstractStub<TagBlockingStub> {
        private TagBlockingStub(
                Channel channel) {
            super(channel);
        }

        private TagBlockingStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TagBlockingStub build(
                Channel channel,
                CallOptions callOptions) {
            return new TagBlockingStub(channel, callOptions);
        }

        public GetTagsResponse getTags(BatchGetRequest request) {
            // blockingUnaryCall takes the channel itself and creates the ClientCall internally.
            // The async and future stubs create theirs here instead.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetTagsMethodHelper(), getCallOptions(), request);
        }

        public TagProto getTagById(Int64Value request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetTagByIdMethodHelper(), getCallOptions(), request);
        }

        public BatchUpdateResponse updateTags(UpdateTagsRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getUpdateTagsMethodHelper(), getCallOptions(), request);
        }
    }

    /**
     * Calls that return a ListenableFuture of the response for each request.
     */
    public static final class TagFutureStub extends AbstractStub<TagFutureStub> {
        private TagFutureStub(
                Channel channel) {
            super(channel);
        }

        private TagFutureStub(
                Channel channel,
                CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TagFutureStub build(
                Channel channel,
                CallOptions callOptions) {
            return new TagFutureStub(channel, callOptions);
        }

        public ListenableFuture<GetTagsResponse> getTags(
                BatchGetRequest request) {
            // The future completes with the response or fails with the call's error status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetTagsMethodHelper(), getCallOptions()), request);
        }

        public ListenableFuture<TagProto> getTagById(
                Int64Value request) {
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getGetTagByIdMethodHelper(), getCallOptions()), request);
        }

        public ListenableFuture<BatchUpdateResponse> updateTags(
                UpdateTagsRequest request) {
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getUpdateTagsMethodHelper(), getCallOptions()), request);
        }
    }

    /**
     * Server-side adapter, one instance per bound method. It holds the service object and the
     * method id that picks which TagImplBase method receives the call.
     */
    private static final class MethodHandlers<Req, Resp> implements
            ServerCalls.UnaryMethod<Req, Resp>,
            ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final TagImplBase serviceImpl;
        private final int methodId;

        MethodHandlers(TagImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            // The unchecked casts hold because bindService builds each handler with the id whose
            // descriptor has these request and response types.
            switch (methodId) {
                case METHODID_GET_TAGS:
                    serviceImpl.getTags((BatchGetRequest) request,
                            (StreamObserver<GetTagsResponse>) responseObserver);
                    break;
                case METHODID_GET_TAG_BY_ID:
                    serviceImpl.getTagById((Int64Value) request,
                            (StreamObserver<TagProto>) responseObserver);
                    break;
                case METHODID_UPDATE_TAGS:
                    serviceImpl.updateTags((UpdateTagsRequest) request,
                            (StreamObserver<BatchUpdateResponse>) responseObserver);
                    break;
                default:
                    // Reached only with an id outside 0 to 2, which bindService never passes.
                    throw new AssertionError();
            }
        }

        @java.lang.SuppressWarnings("unchecked")
        public StreamObserver<Req> invoke(
                StreamObserver<Resp> responseObserver) {
            // None of this service's methods is streaming, so this switch has only the default
            // case and every call to it throws.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }
}
