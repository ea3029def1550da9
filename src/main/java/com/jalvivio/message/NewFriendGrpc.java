/*
 * Client-side gRPC binding for the bullet.syncserver.NewFriend service, with seven unary methods
 * from getNewFriendRecords to updateReadStatus. A helper builds each MethodDescriptor once under
 * the class lock and caches it in a volatile field, and both a public getter and a deprecated
 * constant return that same object. NewFriendStub sends requests over a Channel through blocking
 * unary calls that use those descriptors. getServiceDescriptor groups all seven methods under the
 * service name, and every request and response is marshalled with protobuf-lite through its type's
 * default instance.
 */
package com.jalvivio.message;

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

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.PagingGetRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServiceDescriptor;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

/**
 * Holds the static descriptors and the stub type; the private constructor prevents instances.
 */
public final class NewFriendGrpc {

    private NewFriendGrpc() {}

    // Static method descriptors that strictly reflect the proto.
    @Deprecated // Use {@link #getGetNewFriendRecordsMethod()} instead.
    public static final io.grpc.MethodDescriptor<BatchGetRequest,
            FriendRecordPageResponse> METHOD_GET_NEW_FRIEND_RECORDS = getGetNewFriendRecordsMethodHelper();

    /**
     * Declared after the constant above and without an initializer, so the value the helper stores
     * during static initialization is not reset. Writing "= null" here would clear it after the
     * constant is set, and the next helper call would build a second descriptor.
     */
    private static volatile io.grpc.MethodDescriptor<BatchGetRequest,
            FriendRecordPageResponse> getGetNewFriendRecordsMethod;

    /**
     * Returns the same descriptor object held by METHOD_GET_NEW_FRIEND_RECORDS.
     */
    public static io.grpc.MethodDescriptor<BatchGetRequest,
            FriendRecordPageResponse> getGetNewFriendRecordsMethod() {
        return getGetNewFriendRecordsMethodHelper();
    }

    /**
     * Double-checked locking: the unlocked read of the volatile field handles the common case, and
     * the second read under NewFriendGrpc.class stops two threads from each building a descriptor.
     */
    private static io.grpc.MethodDescriptor<BatchGetRequest,
            FriendRecordPageResponse> getGetNewFriendRecordsMethodHelper() {
        io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.BatchGetRequest, FriendRecordPageResponse> getGetNewFriendRecordsMethod;
        if ((getGetNewFriendRecordsMethod = NewFriendGrpc.getGetNewFriendRecordsMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getGetNewFriendRecordsMethod = NewFriendGrpc.getGetNewFriendRecordsMethod) == null) {
                    // The full name becomes bullet.syncserver.NewFriend/getNewFriendRecords. Each
                    // marshaller parses with the parser of the given default instance, and
                    // setSampledToLocalTracing(true) marks calls to this method for local trace
                    // sampling.
                    NewFriendGrpc.getGetNewFriendRecordsMethod = getGetNewFriendRecordsMethod =
                            io.grpc.MethodDescriptor.<BatchGetRequest, FriendRecordPageResponse>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "getNewFriendRecords"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            BatchGetRequest.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            FriendRecordPageResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        // Returns the local copy instead of reading the volatile field a second time.
        return getGetNewFriendRecordsMethod;
    }
    /**
     * Same pattern for pageGetNewFriendRecords, mapping a PagingGetRequest to a
     * MessageSyncResponse.
     */
    @Deprecated // Use {@link #getPageGetNewFriendRecordsMethod()} instead.
    public static final io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
            MessageSyncResponse> METHOD_PAGE_GET_NEW_FRIEND_RECORDS = getPageGetNewFriendRecordsMethodHelper();

    /**
     * Filled during class initialization by the helper through the constant above; as with the
     * other caches, it has no initializer that could reset it.
     */
    private static volatile io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
            MessageSyncResponse> getPageGetNewFriendRecordsMethod;

    public static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
            MessageSyncResponse> getPageGetNewFriendRecordsMethod() {
        return getPageGetNewFriendRecordsMethodHelper();
    }

    /**
     * The service and method strings here must stay consistent with getServiceDescriptor, whose
     * builder rejects a method whose full name points to another service.
     */
    private static io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest,
            MessageSyncResponse> getPageGetNewFriendRecordsMethodHelper() {
        io.grpc.MethodDescriptor<com.jalvivio.chat.grpc.PagingGetRequest, MessageSyncResponse> getPageGetNewFriendRecordsMethod;
        if ((getPageGetNewFriendRecordsMethod = NewFriendGrpc.getPageGetNewFriendRecordsMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getPageGetNewFriendRecordsMethod = NewFriendGrpc.getPageGetNewFriendRecordsMethod) == null) {
                    // Assigns both the shared field and the local variable in one statement, so
                    // this call and later calls return the identical object.
                    NewFriendGrpc.getPageGetNewFriendRecordsMethod = getPageGetNewFriendRecordsMethod =
                            io.grpc.MethodDescriptor.<com.jalvivio.chat.grpc.PagingGetRequest, MessageSyncResponse>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "pageGetNewFriendRecords"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            com.jalvivio.chat.grpc.PagingGetRequest.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            MessageSyncResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getPageGetNewFriendRecordsMethod;
    }
    /**
     * Descriptor constant for delNewFriendRecords, which takes a RecordInfo and returns a
     * VersionInfo.
     */
    @Deprecated // Use {@link #getDelNewFriendRecordsMethod()} instead.
    public static final io.grpc.MethodDescriptor<RecordInfo,
            VersionInfo> METHOD_DEL_NEW_FRIEND_RECORDS = getDelNewFriendRecordsMethodHelper();

    private static volatile io.grpc.MethodDescriptor<RecordInfo,
            VersionInfo> getDelNewFriendRecordsMethod;

    public static io.grpc.MethodDescriptor<RecordInfo,
            VersionInfo> getDelNewFriendRecordsMethod() {
        return getDelNewFriendRecordsMethodHelper();
    }

    /**
     * Builds the descriptor at most once, using the same locking scheme as the other helpers.
     */
    private static io.grpc.MethodDescriptor<RecordInfo,
            VersionInfo> getDelNewFriendRecordsMethodHelper() {
        io.grpc.MethodDescriptor<RecordInfo, VersionInfo> getDelNewFriendRecordsMethod;
        if ((getDelNewFriendRecordsMethod = NewFriendGrpc.getDelNewFriendRecordsMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getDelNewFriendRecordsMethod = NewFriendGrpc.getDelNewFriendRecordsMethod) == null) {
                    // Request bytes are decoded with RecordInfo's parser and reply bytes with
                    // VersionInfo's, so changing either message type here also changes the wire
                    // contract.
                    NewFriendGrpc.getDelNewFriendRecordsMethod = getDelNewFriendRecordsMethod =
                            io.grpc.MethodDescriptor.<RecordInfo, VersionInfo>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "delNewFriendRecords"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            RecordInfo.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            VersionInfo.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getDelNewFriendRecordsMethod;
    }
    /**
     * Descriptor constant for inviteFriend, which takes a FriendInfo2 and returns a
     * RecordSnapshot.
     */
    @Deprecated // Use {@link #getInviteFriendMethod()} instead.
    public static final io.grpc.MethodDescriptor<FriendInfo2,
            RecordSnapshot> METHOD_INVITE_FRIEND = getInviteFriendMethodHelper();

    private static volatile io.grpc.MethodDescriptor<FriendInfo2,
            RecordSnapshot> getInviteFriendMethod;

    public static io.grpc.MethodDescriptor<FriendInfo2,
            RecordSnapshot> getInviteFriendMethod() {
        return getInviteFriendMethodHelper();
    }

    /**
     * Lazily builds and caches the inviteFriend descriptor under the NewFriendGrpc.class lock.
     */
    private static io.grpc.MethodDescriptor<FriendInfo2,
            RecordSnapshot> getInviteFriendMethodHelper() {
        io.grpc.MethodDescriptor<FriendInfo2, RecordSnapshot> getInviteFriendMethod;
        if ((getInviteFriendMethod = NewFriendGrpc.getInviteFriendMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getInviteFriendMethod = NewFriendGrpc.getInviteFriendMethod) == null) {
                    // Marked UNARY, so ClientCalls.blockingUnaryCall can use it: one request
                    // message in, one response message out.
                    NewFriendGrpc.getInviteFriendMethod = getInviteFriendMethod =
                            io.grpc.MethodDescriptor.<FriendInfo2, RecordSnapshot>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "inviteFriend"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            FriendInfo2.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            RecordSnapshot.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getInviteFriendMethod;
    }
    /**
     * Descriptor constant for handleFriendInvite, which takes a FriendInfo and returns a
     * RecordUpdate.
     */
    @Deprecated // Use {@link #getHandleFriendInviteMethod()} instead.
    public static final io.grpc.MethodDescriptor<FriendInfo,
            RecordUpdate> METHOD_HANDLE_FRIEND_INVITE = getHandleFriendInviteMethodHelper();

    private static volatile io.grpc.MethodDescriptor<FriendInfo,
            RecordUpdate> getHandleFriendInviteMethod;

    public static io.grpc.MethodDescriptor<FriendInfo,
            RecordUpdate> getHandleFriendInviteMethod() {
        return getHandleFriendInviteMethodHelper();
    }

    /**
     * Lazily builds and caches the handleFriendInvite descriptor; the volatile field makes it
     * visible to all threads once assigned.
     */
    private static io.grpc.MethodDescriptor<FriendInfo,
            RecordUpdate> getHandleFriendInviteMethodHelper() {
        io.grpc.MethodDescriptor<FriendInfo, RecordUpdate> getHandleFriendInviteMethod;
        if ((getHandleFriendInviteMethod = NewFriendGrpc.getHandleFriendInviteMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getHandleFriendInviteMethod = NewFriendGrpc.getHandleFriendInviteMethod) == null) {
                    // The full name is bullet.syncserver.NewFriend/handleFriendInvite, which must
                    // match the server's method name exactly, including case.
                    NewFriendGrpc.getHandleFriendInviteMethod = getHandleFriendInviteMethod =
                            io.grpc.MethodDescriptor.<FriendInfo, RecordUpdate>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "handleFriendInvite"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            FriendInfo.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            RecordUpdate.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getHandleFriendInviteMethod;
    }
    /**
     * Descriptor constant for deleteFriend, which takes an AccountId and returns an EmptyMessage3.
     */
    @Deprecated // Use {@link #getDeleteFriendMethod()} instead.
    public static final io.grpc.MethodDescriptor<AccountId,
            EmptyMessage3> METHOD_DELETE_FRIEND = getDeleteFriendMethodHelper();

    private static volatile io.grpc.MethodDescriptor<AccountId,
            EmptyMessage3> getDeleteFriendMethod;

    public static io.grpc.MethodDescriptor<AccountId,
            EmptyMessage3> getDeleteFriendMethod() {
        return getDeleteFriendMethodHelper();
    }

    /**
     * Lazily builds and caches the deleteFriend descriptor, using the same two-read check as the
     * helpers above.
     */
    private static io.grpc.MethodDescriptor<AccountId,
            EmptyMessage3> getDeleteFriendMethodHelper() {
        io.grpc.MethodDescriptor<AccountId, EmptyMessage3> getDeleteFriendMethod;
        if ((getDeleteFriendMethod = NewFriendGrpc.getDeleteFriendMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getDeleteFriendMethod = NewFriendGrpc.getDeleteFriendMethod) == null) {
                    // The response marshaller comes from EmptyMessage3's default instance, so the
                    // reply is parsed as that type.
                    NewFriendGrpc.getDeleteFriendMethod = getDeleteFriendMethod =
                            io.grpc.MethodDescriptor.<AccountId, EmptyMessage3>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "deleteFriend"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            AccountId.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            EmptyMessage3.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getDeleteFriendMethod;
    }
    /**
     * Descriptor constant for updateReadStatus, which takes a ResourceList and returns an
     * EmptyMessage2.
     */
    @Deprecated // Use {@link #getUpdateReadStatusMethod()} instead.
    public static final io.grpc.MethodDescriptor<ResourceList,
            EmptyMessage2> METHOD_UPDATE_READ_STATUS = getUpdateReadStatusMethodHelper();

    private static volatile io.grpc.MethodDescriptor<ResourceList,
            EmptyMessage2> getUpdateReadStatusMethod;

    public static io.grpc.MethodDescriptor<ResourceList,
            EmptyMessage2> getUpdateReadStatusMethod() {
        return getUpdateReadStatusMethodHelper();
    }

    /**
     * Lazily builds and caches the updateReadStatus descriptor; getServiceDescriptor and the stub
     * both reach it through this helper.
     */
    private static io.grpc.MethodDescriptor<ResourceList,
            EmptyMessage2> getUpdateReadStatusMethodHelper() {
        io.grpc.MethodDescriptor<ResourceList, EmptyMessage2> getUpdateReadStatusMethod;
        if ((getUpdateReadStatusMethod = NewFriendGrpc.getUpdateReadStatusMethod) == null) {
            synchronized (NewFriendGrpc.class) {
                if ((getUpdateReadStatusMethod = NewFriendGrpc.getUpdateReadStatusMethod) == null) {
                    // The full name is bullet.syncserver.NewFriend/updateReadStatus; both
                    // marshallers are protobuf-lite.
                    NewFriendGrpc.getUpdateReadStatusMethod = getUpdateReadStatusMethod =
                            io.grpc.MethodDescriptor.<ResourceList, EmptyMessage2>newBuilder()
                                    .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(generateFullMethodName(
                                            "bullet.syncserver.NewFriend", "updateReadStatus"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            ResourceList.getDefaultInstance()))
                                    .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                                            EmptyMessage2.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return getUpdateReadStatusMethod;
    }

    /**
     * Creates a new blocking-style stub that supports unary calls on the service
     */
    public static NewFriendStub newStub(Channel channel) {
        // The new stub starts with CallOptions.DEFAULT and uses the given channel without closing
        // it.
        return new NewFriendStub(channel);
    }

    /**
     * Each stub's configuration is fixed. AbstractStub methods such as withDeadlineAfter return a
     * new stub through build below instead of changing this one.
     */
    public static final class NewFriendStub extends AbstractStub<NewFriendStub> {
        private NewFriendStub(Channel channel) {
            super(channel);
        }

        private NewFriendStub(Channel channel,
                                   CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to produce a copy that keeps the same channel with new call
         * options.
         */
        @Override
        protected NewFriendStub build(Channel channel,
                                           CallOptions callOptions) {
            return new NewFriendStub(channel, callOptions);
        }


        /**
         * Blocks the calling thread until the server replies; a failed call throws
         * StatusRuntimeException instead of returning.
         */
        public FriendRecordPageResponse getNewFriendRecords(BatchGetRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getGetNewFriendRecordsMethodHelper(), getCallOptions(), request);
        }


        /**
         * Sends the PagingGetRequest with the cached descriptor and this stub's current call
         * options, such as a deadline set through withDeadlineAfter.
         */
        public MessageSyncResponse pageGetNewFriendRecords(PagingGetRequest request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getPageGetNewFriendRecordsMethodHelper(), getCallOptions(), request);
        }


        /**
         * Blocking call that returns the server's VersionInfo for the given RecordInfo.
         */
        public VersionInfo delNewFriendRecords(RecordInfo request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getDelNewFriendRecordsMethodHelper(), getCallOptions(), request);
        }


        /**
         * Blocking call that returns the server's RecordSnapshot for the FriendInfo2 request.
         */
        public RecordSnapshot inviteFriend(FriendInfo2 request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getInviteFriendMethodHelper(), getCallOptions(), request);
        }


        /**
         * Blocking call that sends a FriendInfo and waits for the resulting RecordUpdate.
         */
        public RecordUpdate handleFriendInvite(FriendInfo request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getHandleFriendInviteMethodHelper(), getCallOptions(), request);
        }


        /**
         * Blocking call whose reply is an EmptyMessage3; a failure still surfaces as an exception
         * rather than as a field in the reply.
         */
        public EmptyMessage3 deleteFriend(AccountId request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getDeleteFriendMethodHelper(), getCallOptions(), request);
        }


        /**
         * Blocking call that sends a ResourceList and waits for an EmptyMessage2 reply.
         */
        public EmptyMessage2 updateReadStatus(ResourceList request) {
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getUpdateReadStatusMethodHelper(), getCallOptions(), request);
        }
    }

    /**
     * Built on the first request, then shared by all callers.
     */
    private static volatile ServiceDescriptor cachedServiceDescriptor;

    /**
     * Uses the same double-checked locking as the descriptor helpers. The seven methods are added
     * by calling those helpers, so this descriptor reuses the cached MethodDescriptor objects.
     */
    public static ServiceDescriptor getServiceDescriptor() {
        ServiceDescriptor result = cachedServiceDescriptor;
        if (result == null) {
            synchronized (NewFriendGrpc.class) {
                result = cachedServiceDescriptor;
                if (result == null) {
                    // ServiceDescriptor.build checks that each added method's full name belongs to
                    // bullet.syncserver.NewFriend and that no name repeats, so any new RPC must
                    // use the same service string.
                    cachedServiceDescriptor = result = ServiceDescriptor.newBuilder("bullet.syncserver.NewFriend")
                            .addMethod(getGetNewFriendRecordsMethodHelper())
                            .addMethod(getPageGetNewFriendRecordsMethodHelper())
                            .addMethod(getDelNewFriendRecordsMethodHelper())
                            .addMethod(getInviteFriendMethodHelper())
                            .addMethod(getHandleFriendInviteMethodHelper())
                            .addMethod(getDeleteFriendMethodHelper())
                            .addMethod(getUpdateReadStatusMethodHelper())
                            .build();
                }
            }
        }
        // Returns the local copy, which is non-null on every path through this method.
        return result;
    }
}
