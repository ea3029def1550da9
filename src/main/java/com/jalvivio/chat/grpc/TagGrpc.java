package com.jalvivio.chat.grpc;

import a.a.ai;
import a.a.as;
import a.a.au;
import a.a.c.a.b_2;
import a.a.c_2;
import a.a.d.a_2;
import a.a.d.d;
import a.a.d.g;
import a.a.d.h;
import a.a.d_2;

import com.google.a.f.a.e;
import com.google.protobuf.Int64Value;

/**
 * Stubs and server binding for service "bullet.chat.Tag" with three unary methods: getTags,
 * getTagById and updateTags.
 */
public final class TagGrpc {
    /**
     * Must equal the service part of every method name built below.
     */
    public static final String SERVICE_NAME = "bullet.chat.Tag";
    /**
     * Filled at class load through the same helpers, so they hold the same objects as the getters
     * return.
     */
    @Deprecated
    public static final ai<BatchGetRequest, GetTagsResponse> METHOD_GET_TAGS = getGetTagsMethodHelper();
    @Deprecated
    public static final ai<Int64Value, TagProto> METHOD_GET_TAG_BY_ID = getGetTagByIdMethodHelper();
    @Deprecated
    public static final ai<UpdateTagsRequest, BatchUpdateResponse> METHOD_UPDATE_TAGS = getUpdateTagsMethodHelper();
    /**
     * Each id picks a branch in MethodHandlers.invoke; ids must stay distinct and match
     * bindService.
     */
    private static final int METHODID_GET_TAGS = 0;
    private static final int METHODID_GET_TAG_BY_ID = 1;
    private static final int METHODID_UPDATE_TAGS = 2;
    /**
     * No initializers here: one such as "= null" would run after the METHOD_* fields above and
     * clear the cache they filled, so the next call would build a second object.
     */
    private static volatile ai<BatchGetRequest, GetTagsResponse> getGetTagsMethod;
    private static volatile ai<Int64Value, TagProto> getGetTagByIdMethod;
    private static volatile ai<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod;
    private static volatile au serviceDescriptor;

    private TagGrpc() {
    }

    public static ai<BatchGetRequest, GetTagsResponse> getGetTagsMethod() {
        return getGetTagsMethodHelper();
    }

    /**
     * Double-checked lazy init: the volatile read outside the lock is the fast path, and the
     * second read inside it keeps two threads from both building one.
     */
    private static ai<BatchGetRequest, GetTagsResponse> getGetTagsMethodHelper() {
        ai<BatchGetRequest, GetTagsResponse> getGetTagsMethod;
        if ((getGetTagsMethod = TagGrpc.getGetTagsMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getGetTagsMethod = TagGrpc.getGetTagsMethod) == null) {
                    // The wire name is the service plus method, here bullet.chat.Tag and getTags;
                    // renaming the Java method does not change it.
                    TagGrpc.getGetTagsMethod = getGetTagsMethod =
                            ai.<BatchGetRequest, GetTagsResponse>c()
                                    .a(ai.c_2.UNARY)
                                    .a(ai.a(
                                            "bullet.chat.Tag", "getTags"))
                                    .c(true)
                                    .a(b_2
                                            .a(BatchGetRequest.getDefaultInstance()))
                                    .b(b_2
                                            .a(GetTagsResponse.getDefaultInstance()))
                                    .a();
                }
            }
        }
        return getGetTagsMethod;
    }

    public static ai<Int64Value, TagProto> getGetTagByIdMethod() {
        return getGetTagByIdMethodHelper();
    }

    /**
     * Same lazy pattern as getGetTagsMethodHelper, for getTagById.
     */
    private static ai<Int64Value, TagProto> getGetTagByIdMethodHelper() {
        ai<Int64Value, TagProto> getGetTagByIdMethod;
        if ((getGetTagByIdMethod = TagGrpc.getGetTagByIdMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getGetTagByIdMethod = TagGrpc.getGetTagByIdMethod) == null) {
                    TagGrpc.getGetTagByIdMethod = getGetTagByIdMethod =
                            ai.<Int64Value, TagProto>c()
                                    .a(ai.c_2.UNARY)
                                    .a(ai.a(
                                            "bullet.chat.Tag", "getTagById"))
                                    .c(true)
                                    .a(b_2
                                            .a(Int64Value.getDefaultInstance()))
                                    .b(b_2
                                            .a(TagProto.getDefaultInstance()))
                                    .a();
                }
            }
        }
        return getGetTagByIdMethod;
    }

    public static ai<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod() {
        return getUpdateTagsMethodHelper();
    }

    /**
     * Same lazy pattern as getGetTagsMethodHelper, for updateTags.
     */
    private static ai<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethodHelper() {
        ai<UpdateTagsRequest, BatchUpdateResponse> getUpdateTagsMethod;
        if ((getUpdateTagsMethod = TagGrpc.getUpdateTagsMethod) == null) {
            synchronized (TagGrpc.class) {
                if ((getUpdateTagsMethod = TagGrpc.getUpdateTagsMethod) == null) {
                    TagGrpc.getUpdateTagsMethod = getUpdateTagsMethod =
                            ai.<UpdateTagsRequest, BatchUpdateResponse>c()
                                    .a(ai.c_2.UNARY)
                                    .a(ai.a(
                                            "bullet.chat.Tag", "updateTags"))
                                    .c(true)
                                    .a(b_2
                                            .a(UpdateTagsRequest.getDefaultInstance()))
                                    .b(b_2
                                            .a(BatchUpdateResponse.getDefaultInstance()))
                                    .a();
                }
            }
        }
        return getUpdateTagsMethod;
    }

    public static TagStub newStub(d_2 channel) {
        return new TagStub(channel);
    }

    public static TagBlockingStub newBlockingStub(
            d_2 channel) {
        return new TagBlockingStub(channel);
    }

    public static TagFutureStub newFutureStub(
            d_2 channel) {
        return new TagFutureStub(channel);
    }

    /**
     * Same double-checked scheme; the helpers are used so the descriptor holds the same three
     * method objects as the stubs.
     */
    public static au getServiceDescriptor() {
        au result = serviceDescriptor;
        if (result == null) {
            synchronized (TagGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor = result = au.a(SERVICE_NAME)
                            .a(getGetTagsMethodHelper())
                            .a(getGetTagByIdMethodHelper())
                            .a(getUpdateTagsMethodHelper())
                            .a();
                }
            }
        }
        return result;
    }

    /**
     * Server side: subclass and override the three methods. A method left as is only passes its
     * method object and observer to g.a.
     */
    public static abstract class TagImplBase {

        public void getTags(BatchGetRequest request,
                            h<GetTagsResponse> responseObserver) {
            g.a(getGetTagsMethodHelper(), responseObserver);
        }

        public void getTagById(Int64Value request,
                               h<TagProto> responseObserver) {
            g.a(getGetTagByIdMethodHelper(), responseObserver);
        }

        public void updateTags(UpdateTagsRequest request,
                               h<BatchUpdateResponse> responseObserver) {
            g.a(getUpdateTagsMethodHelper(), responseObserver);
        }

        /**
         * Final, so every subclass binds all three methods. Each method object must be paired with
         * its own id, or invoke casts requests to the wrong type.
         */
        public final as bindService() {
            return as.a(getServiceDescriptor())
                    .a(
                            getGetTagsMethodHelper(),
                            g.a(
                                    new MethodHandlers<
                                            BatchGetRequest,
                                            GetTagsResponse>(
                                            this, METHODID_GET_TAGS)))
                    .a(
                            getGetTagByIdMethodHelper(),
                            g.a(
                                    new MethodHandlers<
                                            Int64Value,
                                            TagProto>(
                                            this, METHODID_GET_TAG_BY_ID)))
                    .a(
                            getUpdateTagsMethodHelper(),
                            g.a(
                                    new MethodHandlers<
                                            UpdateTagsRequest,
                                            BatchUpdateResponse>(
                                            this, METHODID_UPDATE_TAGS)))
                    .a();
        }
    }

    /**
     * Calls that deliver results to an observer. build returns a new stub with the given options
     * and leaves this one unchanged.
     */
    public static final class TagStub extends a_2<TagStub> {
        private TagStub(
                d_2 channel) {
            super(channel);
        }

        private TagStub(
                d_2 channel,
                c_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TagStub build(
                d_2 channel,
                c_2 callOptions) {
            return new TagStub(channel, callOptions);
        }

        public void getTags(BatchGetRequest request,
                            h<GetTagsResponse> responseObserver) {
            d.a(
                    getChannel().a(getGetTagsMethodHelper(), getCallOptions()), request, responseObserver);
        }

        public void getTagById(Int64Value request,
                               h<TagProto> responseObserver) {
            d.a(
                    getChannel().a(getGetTagByIdMethodHelper(), getCallOptions()), request, responseObserver);
        }

        public void updateTags(UpdateTagsRequest request,
                               h<BatchUpdateResponse> responseObserver) {
            d.a(
                    getChannel().a(getUpdateTagsMethodHelper(), getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Calls that return the response directly, on the same channel and options.
     */
    public static final class TagBlockingStub extends a_2<TagBlockingStub> {
        private TagBlockingStub(
                d_2 channel) {
            super(channel);
        }

        private TagBlockingStub(
                d_2 channel,
                c_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TagBlockingStub build(
                d_2 channel,
                c_2 callOptions) {
            return new TagBlockingStub(channel, callOptions);
        }

        public GetTagsResponse getTags(BatchGetRequest request) {
            return d.a(
                    getChannel(), getGetTagsMethodHelper(), getCallOptions(), request);
        }

        public TagProto getTagById(Int64Value request) {
            return d.a(
                    getChannel(), getGetTagByIdMethodHelper(), getCallOptions(), request);
        }

        public BatchUpdateResponse updateTags(UpdateTagsRequest request) {
            return d.a(
                    getChannel(), getUpdateTagsMethodHelper(), getCallOptions(), request);
        }
    }

    /**
     * Calls that return an e of the response for each request.
     */
    public static final class TagFutureStub extends a_2<TagFutureStub> {
        private TagFutureStub(
                d_2 channel) {
            super(channel);
        }

        private TagFutureStub(
                d_2 channel,
                c_2 callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected TagFutureStub build(
                d_2 channel,
                c_2 callOptions) {
            return new TagFutureStub(channel, callOptions);
        }

        public e<GetTagsResponse> getTags(
                BatchGetRequest request) {
            return d.a(
                    getChannel().a(getGetTagsMethodHelper(), getCallOptions()), request);
        }

        public e<TagProto> getTagById(
                Int64Value request) {
            return d.a(
                    getChannel().a(getGetTagByIdMethodHelper(), getCallOptions()), request);
        }

        public e<BatchUpdateResponse> updateTags(
                UpdateTagsRequest request) {
            return d.a(
                    getChannel().a(getUpdateTagsMethodHelper(), getCallOptions()), request);
        }
    }

    /**
     * Routes one bound method to TagImplBase by methodId; the unchecked casts hold only while
     * bindService pairs each id with its own request and response types.
     */
    private static final class MethodHandlers<Req, Resp> implements
            g.a_2<Req, Resp>,
            g.b_2<Req, Resp> {
        private final TagImplBase serviceImpl;
        private final int methodId;

        MethodHandlers(TagImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @java.lang.SuppressWarnings("unchecked")
        public void invoke(Req request, h<Resp> responseObserver) {
            switch (methodId) {
                case METHODID_GET_TAGS:
                    serviceImpl.getTags((BatchGetRequest) request,
                            (h<GetTagsResponse>) responseObserver);
                    break;
                case METHODID_GET_TAG_BY_ID:
                    serviceImpl.getTagById((Int64Value) request,
                            (h<TagProto>) responseObserver);
                    break;
                case METHODID_UPDATE_TAGS:
                    serviceImpl.updateTags((UpdateTagsRequest) request,
                            (h<BatchUpdateResponse>) responseObserver);
                    break;
                default:
                    // Reached only for an id that bindService never uses.
                    throw new AssertionError();
            }
        }

        @java.lang.SuppressWarnings("unchecked")
        public h<Req> invoke(
                h<Resp> responseObserver) {
            // No method here takes this form; every id ends in AssertionError.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }
}
