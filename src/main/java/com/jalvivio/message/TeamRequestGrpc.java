/*
 * Describes the gRPC service "bullet.syncserver.TeamRequest" with four unary methods. Each method
 * uses protobuf-lite marshallers built from the default instances of its request and response
 * types. Each method descriptor is built lazily once, behind a volatile cache field and the class
 * lock. Each descriptor's helper feeds its public getter, its deprecated constant and the service
 * descriptor. TeamRequestBlockingStub sends blocking calls for three of the four methods over a
 * Channel.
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
import io.grpc.Channel;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.PagingGetRequest;

public final class TeamRequestGrpc {

  private TeamRequestGrpc() {}

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<BatchGetRequest,
      MessageItemPageResponse> getRecordsMethod;

  /**
   * Set during class initialization by the helper, so this constant and
   * getGetTeamJoinRequestRecordsMethod return the same cached descriptor.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<BatchGetRequest,
      MessageItemPageResponse> METHOD_GET_TEAM_JOIN_REQUEST_RECORDS = getGetTeamJoinRequestRecordsMethodHelper();

  public static io.grpc.MethodDescriptor<BatchGetRequest,
      MessageItemPageResponse> getGetTeamJoinRequestRecordsMethod() {
    // Returns the descriptor cached in getRecordsMethod.
    return getGetTeamJoinRequestRecordsMethodHelper();
  }

  private static io.grpc.MethodDescriptor<BatchGetRequest,
      MessageItemPageResponse> getGetTeamJoinRequestRecordsMethodHelper() {
    // The volatile field is read into a local for each check, so once the descriptor exists the
    // fast path costs a single volatile read.
    io.grpc.MethodDescriptor<BatchGetRequest, MessageItemPageResponse> getTeamJoinRequestRecordsMethod;
    if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.getRecordsMethod) == null) {
      // The second check under the lock stops two threads from each building a descriptor; only
      // the first one built is published.
      synchronized (TeamRequestGrpc.class) {
        if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.getRecordsMethod) == null) {
          // The full name joins service and method with a slash, giving
          // "bullet.syncserver.TeamRequest/getTeamJoinRequestRecords". Requests are
          // BatchGetRequest and replies are MessageItemPageResponse, each encoded by a marshaller
          // taken from its type's default instance. The call is also marked for local tracing
          // sampling.
          TeamRequestGrpc.getRecordsMethod = getTeamJoinRequestRecordsMethod =
              io.grpc.MethodDescriptor.<BatchGetRequest, MessageItemPageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.syncserver.TeamRequest", "getTeamJoinRequestRecords"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  BatchGetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MessageItemPageResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTeamJoinRequestRecordsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<PagingGetRequest,
      MessageListResponse> pageRecordsMethod;

  /**
   * Set during class initialization through the paging helper, so it shares that helper's cached
   * descriptor.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<PagingGetRequest,
      MessageListResponse> METHOD_PAGE_GET_TEAM_JOIN_REQUEST_RECORDS = getPageGetTeamJoinRequestRecordsMethodHelper();

  public static io.grpc.MethodDescriptor<PagingGetRequest,
      MessageListResponse> getPageGetTeamJoinRequestRecordsMethod() {
    return getPageGetTeamJoinRequestRecordsMethodHelper();
  }

  private static io.grpc.MethodDescriptor<PagingGetRequest,
      MessageListResponse> getPageGetTeamJoinRequestRecordsMethodHelper() {
    io.grpc.MethodDescriptor<PagingGetRequest, MessageListResponse> getTeamJoinRequestRecordsMethod;
    // The local keeps the name used in the first helper, but here it holds the PagingGetRequest to
    // MessageListResponse descriptor cached in pageRecordsMethod.
    if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.pageRecordsMethod) == null) {
      synchronized (TeamRequestGrpc.class) {
        if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.pageRecordsMethod) == null) {
          // The full name is "bullet.syncserver.TeamRequest/pageGetTeamJoinRequestRecords", with
          // PagingGetRequest in and MessageListResponse out.
          TeamRequestGrpc.pageRecordsMethod = getTeamJoinRequestRecordsMethod =
              io.grpc.MethodDescriptor.<PagingGetRequest, MessageListResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.syncserver.TeamRequest", "pageGetTeamJoinRequestRecords"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  PagingGetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MessageListResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTeamJoinRequestRecordsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<TransferRecord,
      MaxVersion> delRecordMethod;

  /**
   * Set during class initialization from the delete helper and cached in delRecordMethod.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<TransferRecord,
      MaxVersion> METHOD_DEL_TEAM_JOIN_REQUEST_RECORD = getDelTeamJoinRequestRecordMethodHelper();

  public static io.grpc.MethodDescriptor<TransferRecord,
      MaxVersion> getDelTeamJoinRequestRecordMethod() {
    return getDelTeamJoinRequestRecordMethodHelper();
  }

  private static io.grpc.MethodDescriptor<TransferRecord,
      MaxVersion> getDelTeamJoinRequestRecordMethodHelper() {
    io.grpc.MethodDescriptor<TransferRecord, MaxVersion> getTeamJoinRequestRecordsMethod;
    if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.delRecordMethod) == null) {
      synchronized (TeamRequestGrpc.class) {
        if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.delRecordMethod) == null) {
          // The full name is "bullet.syncserver.TeamRequest/delTeamJoinRequestRecord", with
          // TransferRecord requests and MaxVersion replies.
          TeamRequestGrpc.delRecordMethod = getTeamJoinRequestRecordsMethod =
              io.grpc.MethodDescriptor.<TransferRecord, MaxVersion>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.syncserver.TeamRequest", "delTeamJoinRequestRecord"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  TransferRecord.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MaxVersion.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTeamJoinRequestRecordsMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ChatRecord,
      VersionInfo2> expireRecordMethod;

  /**
   * Set during class initialization from the expire helper and cached in expireRecordMethod.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<ChatRecord,
      VersionInfo2> METHOD_EXPIRE_TEAM_JOIN_REQUEST_RECORD = getExpireTeamJoinRequestRecordMethodHelper();

  public static io.grpc.MethodDescriptor<ChatRecord,
      VersionInfo2> getExpireTeamJoinRequestRecordMethod() {
    return getExpireTeamJoinRequestRecordMethodHelper();
  }

  private static io.grpc.MethodDescriptor<ChatRecord,
      VersionInfo2> getExpireTeamJoinRequestRecordMethodHelper() {
    io.grpc.MethodDescriptor<ChatRecord, VersionInfo2> getTeamJoinRequestRecordsMethod;
    if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.expireRecordMethod) == null) {
      synchronized (TeamRequestGrpc.class) {
        if ((getTeamJoinRequestRecordsMethod = TeamRequestGrpc.expireRecordMethod) == null) {
          // The full name is "bullet.syncserver.TeamRequest/expireTeamJoinRequestRecord", with
          // ChatRecord in and VersionInfo2 out.
          TeamRequestGrpc.expireRecordMethod = getTeamJoinRequestRecordsMethod =
              io.grpc.MethodDescriptor.<ChatRecord, VersionInfo2>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.syncserver.TeamRequest", "expireTeamJoinRequestRecord"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ChatRecord.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  VersionInfo2.getDefaultInstance()))
              .build();
        }
      }
    }
    return getTeamJoinRequestRecordsMethod;
  }
  /**
   * Creates a new blocking-style stub for the service
   */
  public static TeamRequestBlockingStub newBlockingStub(
      Channel channel) {
    // The stub starts with default CallOptions; changing the options later produces new stub
    // instances through build.
    return new TeamRequestBlockingStub(channel);
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptorCache;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor service;
    // The service descriptor is built once. The helpers called inside take the same class lock
    // again, which is allowed because Java monitors are reentrant.
    if ((service = serviceDescriptorCache) == null) {
      synchronized (TeamRequestGrpc.class) {
        if ((service = serviceDescriptorCache) == null) {
          // Registers all four method descriptors, including the paging one.
          serviceDescriptorCache = service = io.grpc.ServiceDescriptor.newBuilder("bullet.syncserver.TeamRequest")
            .addMethod(getGetTeamJoinRequestRecordsMethodHelper())
            .addMethod(getPageGetTeamJoinRequestRecordsMethodHelper())
            .addMethod(getDelTeamJoinRequestRecordMethodHelper())
            .addMethod(getExpireTeamJoinRequestRecordMethodHelper())
              .build();
        }
      }
    }
    return service;
  }

  /**
   * Each stub is immutable: AbstractStub's with-methods call build to make a copy with changed
   * CallOptions over the same Channel.
   */
  public static final class TeamRequestBlockingStub extends io.grpc.stub.AbstractStub<TeamRequestBlockingStub> {
    private TeamRequestBlockingStub(Channel channel) {
      super(channel);
    }

    private TeamRequestBlockingStub(
        Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TeamRequestBlockingStub build(
        Channel channel,
        io.grpc.CallOptions callOptions) {
      // Called by AbstractStub when options change; it returns a new stub and leaves this one
      // untouched.
      return new TeamRequestBlockingStub(channel, callOptions);
    }

    public MessageItemPageResponse getRecords(BatchGetRequest request) {
      // Sends through the getTeamJoinRequestRecords descriptor and blocks the calling thread until
      // the reply arrives; failures are thrown from ClientCalls as StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetTeamJoinRequestRecordsMethodHelper(), getCallOptions(), request);
    }
    public MaxVersion delRecord(TransferRecord request) {
      // Sends through the delTeamJoinRequestRecord descriptor and blocks until a MaxVersion reply
      // or an error arrives.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
              getChannel(), getDelTeamJoinRequestRecordMethodHelper(), getCallOptions(), request);
    }
    public VersionInfo2 expireRecord(ChatRecord request) {
      // Sends through the expireTeamJoinRequestRecord descriptor and blocks for the VersionInfo2
      // reply.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
              getChannel(), getExpireTeamJoinRequestRecordMethodHelper(), getCallOptions(), request);
    }
  }
}
