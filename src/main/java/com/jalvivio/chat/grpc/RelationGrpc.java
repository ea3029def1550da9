/*
 * Wires up a seven-call gRPC service named bullet.chat.Relation, and every call is unary. Each
 * call's MethodDescriptor is built once on demand by a private helper and cached in a volatile
 * field. The deprecated constants, public getters, stubs, server base class and service descriptor
 * all fetch descriptors through those helpers. On the server, bindService pairs each descriptor
 * with a MethodHandlers whose integer ID routes the decoded request to the matching overridable
 * method of RelationImplBase. On the client, a stub opens a new call on its Channel per invocation
 * and delivers the reply through an observer, a return value or a ListenableFuture.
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
import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;

/**
 * Holder for static members only; the stub and base classes nested below reach the descriptors
 * through the private helpers of this class.
 */
public final class RelationGrpc {

  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private RelationGrpc() {}

  /**
   * Used only by getServiceDescriptor; each helper spells the same name as a separate literal, so
   * renaming the service means changing this constant and all seven literals together or the
   * descriptor's service name will not match its methods.
   */
  public static final String SERVICE_NAME = "bullet.chat.Relation";

  // Static method descriptors that strictly reflect the proto.
  @Deprecated // Use {@link #getGetFriendListMethod()} instead. 
  public static final MethodDescriptor<BatchGetRequest,
      GetFriendListResponse> METHOD_GET_FRIEND_LIST = getGetFriendListMethodHelper();

  /**
   * Cache for the lazily built descriptor; volatile so a thread reading it outside the lock sees
   * either null or a fully built object, never a half-published one.
   */
  private static volatile MethodDescriptor<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethod;

  /**
   * Public accessor; always goes through the helper so callers get the single cached instance.
   */
  public static MethodDescriptor<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethod() {
    return getGetFriendListMethodHelper();
  }

  private static MethodDescriptor<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethodHelper() {
    // Local copy lets the fast path read the volatile field exactly once.
    MethodDescriptor<BatchGetRequest, GetFriendListResponse> getGetFriendListMethod;
    // First check without locking; once the descriptor exists, every later call returns here with
    // no synchronisation.
    if ((getGetFriendListMethod = RelationGrpc.getGetFriendListMethod) == null) {
      // Locks on the class object, the same monitor used by every other helper and by
      // getServiceDescriptor, so contention happens only while descriptors are first being built.
      synchronized (RelationGrpc.class) {
        // Second check inside the lock, because another thread may have built and stored the
        // descriptor while this one waited.
        if ((getGetFriendListMethod = RelationGrpc.getGetFriendListMethod) == null) {
          MethodDescriptor.Builder<BatchGetRequest, GetFriendListResponse> builder =
              MethodDescriptor.<BatchGetRequest, GetFriendListResponse>newBuilder();
          // UNARY means one request message and one response message per call, which is what
          // ServerCalls.asyncUnaryCall in bindService and the ClientCalls unary helpers in the
          // stubs expect.
          builder.setType(MethodDescriptor.MethodType.UNARY);
          // generateFullMethodName joins service and method with a slash, giving
          // "bullet.chat.Relation/getFriendList"; this string is the route both client and server
          // must agree on, so changing it breaks interoperability with peers using the old name.
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "getFriendList"));
          // Marks calls of this method to be sampled for local tracing.
          builder.setSampledToLocalTracing(true);
          // ProtoLiteUtils.marshaller uses the default instance as a prototype to parse incoming
          // bytes into a BatchGetRequest and to serialise outgoing ones.
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              BatchGetRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              GetFriendListResponse.getDefaultInstance()));
          // The descriptor is fully built before the volatile write, so any thread that later
          // reads the field non-null sees a complete object; the local is assigned too so the
          // return below needs no second volatile read.
          RelationGrpc.getGetFriendListMethod = getGetFriendListMethod = builder.build();
        }
      }
    }
    // Returns the cached descriptor, built either by this call or earlier.
    return getGetFriendListMethod;
  }

  /**
   * Same eager-at-load pattern as the constant above, for the call routed as
   * "bullet.chat.Relation/getFriendListForWeb".
   */
  @Deprecated // Use {@link #getGetFriendListForWebMethod()} instead. 
  public static final MethodDescriptor<PagingGetRequest,
      GetFriendListForWebResponse> METHOD_GET_FRIEND_LIST_FOR_WEB = getGetFriendListForWebMethodHelper();

  private static volatile MethodDescriptor<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethod;

  public static MethodDescriptor<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethod() {
    return getGetFriendListForWebMethodHelper();
  }

  /**
   * Double-checked build of the descriptor taking a PagingGetRequest and returning a
   * GetFriendListForWebResponse; the steps and their reasons match getGetFriendListMethodHelper.
   */
  private static MethodDescriptor<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethodHelper() {
    MethodDescriptor<PagingGetRequest, GetFriendListForWebResponse> getGetFriendListForWebMethod;
    if ((getGetFriendListForWebMethod = RelationGrpc.getGetFriendListForWebMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getGetFriendListForWebMethod = RelationGrpc.getGetFriendListForWebMethod) == null) {
          MethodDescriptor.Builder<PagingGetRequest, GetFriendListForWebResponse> builder =
              MethodDescriptor.<PagingGetRequest, GetFriendListForWebResponse>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "getFriendListForWeb"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              PagingGetRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              GetFriendListForWebResponse.getDefaultInstance()));
          RelationGrpc.getGetFriendListForWebMethod = getGetFriendListForWebMethod = builder.build();
        }
      }
    }
    return getGetFriendListForWebMethod;
  }

  @Deprecated // Use {@link #getInitFriendListMethod()} instead. 
  public static final MethodDescriptor<InitFriendListRequest,
      InitFriendListResponse> METHOD_INIT_FRIEND_LIST = getInitFriendListMethodHelper();

  private static volatile MethodDescriptor<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethod;

  public static MethodDescriptor<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethod() {
    return getInitFriendListMethodHelper();
  }

  /**
   * Double-checked build for "bullet.chat.Relation/initFriendList", same steps and locking as the
   * first helper.
   */
  private static MethodDescriptor<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethodHelper() {
    MethodDescriptor<InitFriendListRequest, InitFriendListResponse> getInitFriendListMethod;
    if ((getInitFriendListMethod = RelationGrpc.getInitFriendListMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getInitFriendListMethod = RelationGrpc.getInitFriendListMethod) == null) {
          MethodDescriptor.Builder<InitFriendListRequest, InitFriendListResponse> builder =
              MethodDescriptor.<InitFriendListRequest, InitFriendListResponse>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "initFriendList"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              InitFriendListRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              InitFriendListResponse.getDefaultInstance()));
          RelationGrpc.getInitFriendListMethod = getInitFriendListMethod = builder.build();
        }
      }
    }
    return getInitFriendListMethod;
  }

  @Deprecated // Use {@link #getInitFriendListByYunxinMethod()} instead. 
  public static final MethodDescriptor<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> METHOD_INIT_FRIEND_LIST_BY_YUNXIN = getInitFriendListByYunxinMethodHelper();

  private static volatile MethodDescriptor<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod;

  public static MethodDescriptor<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod() {
    return getInitFriendListByYunxinMethodHelper();
  }

  /**
   * Double-checked build for "bullet.chat.Relation/initFriendListByYunxin", same steps and locking
   * as the first helper.
   */
  private static MethodDescriptor<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethodHelper() {
    MethodDescriptor<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod;
    if ((getInitFriendListByYunxinMethod = RelationGrpc.getInitFriendListByYunxinMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getInitFriendListByYunxinMethod = RelationGrpc.getInitFriendListByYunxinMethod) == null) {
          MethodDescriptor.Builder<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse> builder =
              MethodDescriptor.<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "initFriendListByYunxin"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              InitFriendListByYunxinRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              InitFriendListByYunxinResponse.getDefaultInstance()));
          RelationGrpc.getInitFriendListByYunxinMethod = getInitFriendListByYunxinMethod = builder.build();
        }
      }
    }
    return getInitFriendListByYunxinMethod;
  }

  @Deprecated // Use {@link #getReportFriendsChangedMethod()} instead. 
  public static final MethodDescriptor<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> METHOD_REPORT_FRIENDS_CHANGED = getReportFriendsChangedMethodHelper();

  private static volatile MethodDescriptor<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethod;

  public static MethodDescriptor<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethod() {
    return getReportFriendsChangedMethodHelper();
  }

  /**
   * Double-checked build for "bullet.chat.Relation/reportFriendsChanged", same steps and locking
   * as the first helper.
   */
  private static MethodDescriptor<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethodHelper() {
    MethodDescriptor<ReportFriendsChangedRequest, ReportFriendsChangedResponse> getReportFriendsChangedMethod;
    if ((getReportFriendsChangedMethod = RelationGrpc.getReportFriendsChangedMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getReportFriendsChangedMethod = RelationGrpc.getReportFriendsChangedMethod) == null) {
          MethodDescriptor.Builder<ReportFriendsChangedRequest, ReportFriendsChangedResponse> builder =
              MethodDescriptor.<ReportFriendsChangedRequest, ReportFriendsChangedResponse>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "reportFriendsChanged"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              ReportFriendsChangedRequest.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              ReportFriendsChangedResponse.getDefaultInstance()));
          RelationGrpc.getReportFriendsChangedMethod = getReportFriendsChangedMethod = builder.build();
        }
      }
    }
    return getReportFriendsChangedMethod;
  }

  /**
   * Request is a FriendInfoProto and the reply is the well-known BoolValue wrapper, so the answer
   * travels as a single boolean field.
   */
  @Deprecated // Use {@link #getCheckIsFriendMethod()} instead. 
  public static final MethodDescriptor<FriendInfoProto,
      BoolValue> METHOD_CHECK_IS_FRIEND = getCheckIsFriendMethodHelper();

  private static volatile MethodDescriptor<FriendInfoProto,
      BoolValue> getCheckIsFriendMethod;

  public static MethodDescriptor<FriendInfoProto,
      BoolValue> getCheckIsFriendMethod() {
    return getCheckIsFriendMethodHelper();
  }

  /**
   * Double-checked build for "bullet.chat.Relation/checkIsFriend"; the response marshaller parses
   * into BoolValue.
   */
  private static MethodDescriptor<FriendInfoProto,
      BoolValue> getCheckIsFriendMethodHelper() {
    MethodDescriptor<FriendInfoProto, BoolValue> getCheckIsFriendMethod;
    if ((getCheckIsFriendMethod = RelationGrpc.getCheckIsFriendMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getCheckIsFriendMethod = RelationGrpc.getCheckIsFriendMethod) == null) {
          MethodDescriptor.Builder<FriendInfoProto, BoolValue> builder =
              MethodDescriptor.<FriendInfoProto, BoolValue>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "checkIsFriend"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              FriendInfoProto.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              BoolValue.getDefaultInstance()));
          RelationGrpc.getCheckIsFriendMethod = getCheckIsFriendMethod = builder.build();
        }
      }
    }
    return getCheckIsFriendMethod;
  }

  /**
   * Shares the FriendInfoProto request type with checkIsFriend, but the reply is an Int32Value
   * wrapper holding one int.
   */
  @Deprecated // Use {@link #getGetFriendSourceMethod()} instead. 
  public static final MethodDescriptor<FriendInfoProto,
      Int32Value> METHOD_GET_FRIEND_SOURCE = getGetFriendSourceMethodHelper();

  private static volatile MethodDescriptor<FriendInfoProto,
      Int32Value> getGetFriendSourceMethod;

  public static MethodDescriptor<FriendInfoProto,
      Int32Value> getGetFriendSourceMethod() {
    return getGetFriendSourceMethodHelper();
  }

  /**
   * Double-checked build for "bullet.chat.Relation/getFriendSource"; the response marshaller
   * parses into Int32Value.
   */
  private static MethodDescriptor<FriendInfoProto,
      Int32Value> getGetFriendSourceMethodHelper() {
    MethodDescriptor<FriendInfoProto, Int32Value> getGetFriendSourceMethod;
    if ((getGetFriendSourceMethod = RelationGrpc.getGetFriendSourceMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getGetFriendSourceMethod = RelationGrpc.getGetFriendSourceMethod) == null) {
          MethodDescriptor.Builder<FriendInfoProto, Int32Value> builder =
              MethodDescriptor.<FriendInfoProto, Int32Value>newBuilder();
          builder.setType(MethodDescriptor.MethodType.UNARY);
          builder.setFullMethodName(MethodDescriptor.generateFullMethodName(
              "bullet.chat.Relation", "getFriendSource"));
          builder.setSampledToLocalTracing(true);
          builder.setRequestMarshaller(ProtoLiteUtils.marshaller(
              FriendInfoProto.getDefaultInstance()));
          builder.setResponseMarshaller(ProtoLiteUtils.marshaller(
              Int32Value.getDefaultInstance()));
          RelationGrpc.getGetFriendSourceMethod = getGetFriendSourceMethod = builder.build();
        }
      }
    }
    return getGetFriendSourceMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RelationStub newStub(Channel channel) {
    // Each call wraps the channel with default CallOptions; deadlines or other options are added
    // later through the AbstractStub with-methods, which produce copies via build.
    return new RelationStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RelationBlockingStub newBlockingStub(
      Channel channel) {
    return new RelationBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RelationFutureStub newFutureStub(
      Channel channel) {
    return new RelationFutureStub(channel);
  }

  /**
   * Server-side base: although abstract, it declares no abstract methods, so a subclass overrides
   * only the calls it serves and every other call answers the client with an UNIMPLEMENTED status.
   */
  public static abstract class RelationImplBase {

    public void getFriendList(BatchGetRequest request,
        StreamObserver<GetFriendListResponse> responseObserver) {
      // Default body passes only this call's descriptor and the observer to ServerCalls.asyncUnimplementedUnaryCall; overriding is the
      // only way the request gets handled.
      ServerCalls.asyncUnimplementedUnaryCall(getGetFriendListMethodHelper(), responseObserver);
    }

    public void getFriendListForWeb(PagingGetRequest request,
        StreamObserver<GetFriendListForWebResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetFriendListForWebMethodHelper(), responseObserver);
    }

    public void initFriendList(InitFriendListRequest request,
        StreamObserver<InitFriendListResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getInitFriendListMethodHelper(), responseObserver);
    }

    public void initFriendListByYunxin(InitFriendListByYunxinRequest request,
        StreamObserver<InitFriendListByYunxinResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getInitFriendListByYunxinMethodHelper(), responseObserver);
    }

    public void reportFriendsChanged(ReportFriendsChangedRequest request,
        StreamObserver<ReportFriendsChangedResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getReportFriendsChangedMethodHelper(), responseObserver);
    }

    public void checkIsFriend(FriendInfoProto request,
        StreamObserver<BoolValue> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getCheckIsFriendMethodHelper(), responseObserver);
    }

    public void getFriendSource(FriendInfoProto request,
        StreamObserver<Int32Value> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getGetFriendSourceMethodHelper(), responseObserver);
    }

    /**
     * Final so the routing cannot be altered by subclasses. Each addMethod pairs a descriptor with
     * a MethodHandlers carrying this instance and a method ID. The ID must belong to the same call
     * as the descriptor, because invoke casts the request to the type that ID implies. The seven
     * entries here must stay in step with the seven in getServiceDescriptor, so adding a call
     * means touching both.
     */
    public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetFriendListMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                BatchGetRequest,
                GetFriendListResponse>(
                  this, METHODID_GET_FRIEND_LIST)))
          .addMethod(
            getGetFriendListForWebMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PagingGetRequest,
                GetFriendListForWebResponse>(
                  this, METHODID_GET_FRIEND_LIST_FOR_WEB)))
          .addMethod(
            getInitFriendListMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                InitFriendListRequest,
                InitFriendListResponse>(
                  this, METHODID_INIT_FRIEND_LIST)))
          .addMethod(
            getInitFriendListByYunxinMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                InitFriendListByYunxinRequest,
                InitFriendListByYunxinResponse>(
                  this, METHODID_INIT_FRIEND_LIST_BY_YUNXIN)))
          .addMethod(
            getReportFriendsChangedMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ReportFriendsChangedRequest,
                ReportFriendsChangedResponse>(
                  this, METHODID_REPORT_FRIENDS_CHANGED)))
          .addMethod(
            getCheckIsFriendMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                FriendInfoProto,
                BoolValue>(
                  this, METHODID_CHECK_IS_FRIEND)))
          .addMethod(
            getGetFriendSourceMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                FriendInfoProto,
                Int32Value>(
                  this, METHODID_GET_FRIEND_SOURCE)))
          .build();
    }
  }

  /**
   * Asynchronous client stub: methods return at once and results arrive on the supplied observer.
   * AbstractStub calls build to make configured copies, which is why the two-argument constructor
   * exists.
   */
  public static final class RelationStub extends AbstractStub<RelationStub> {
    private RelationStub(Channel channel) {
      super(channel);
    }

    private RelationStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final RelationStub build(Channel channel,
        CallOptions callOptions) {
      // Creates the copy AbstractStub asks for when options change; the original stub is left as
      // it was.
      return new RelationStub(channel, callOptions);
    }

    /**
     * Opens a fresh ClientCall on the channel for every invocation using this stub's options.
     * asyncUnaryCall sends the single request and half-closes. The observer then receives one
     * onNext followed by onCompleted, or a single onError on failure.
     */
    public final void getFriendList(BatchGetRequest request,
        StreamObserver<GetFriendListResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetFriendListMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getFriendListForWeb(PagingGetRequest request,
        StreamObserver<GetFriendListForWebResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetFriendListForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void initFriendList(InitFriendListRequest request,
        StreamObserver<InitFriendListResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getInitFriendListMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void initFriendListByYunxin(InitFriendListByYunxinRequest request,
        StreamObserver<InitFriendListByYunxinResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getInitFriendListByYunxinMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void reportFriendsChanged(ReportFriendsChangedRequest request,
        StreamObserver<ReportFriendsChangedResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReportFriendsChangedMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void checkIsFriend(FriendInfoProto request,
        StreamObserver<BoolValue> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCheckIsFriendMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getFriendSource(FriendInfoProto request,
        StreamObserver<Int32Value> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetFriendSourceMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub: each method holds the calling thread until the reply or an error
   * arrives.
   */
  public static final class RelationBlockingStub extends AbstractStub<RelationBlockingStub> {
    private RelationBlockingStub(Channel channel) {
      super(channel);
    }

    private RelationBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final RelationBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new RelationBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall returns the decoded response directly. A failed call surfaces as a thrown
     * StatusRuntimeException rather than a return value, so callers must catch it.
     */
    public final GetFriendListResponse getFriendList(BatchGetRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetFriendListMethodHelper(), getCallOptions(), request);
    }

    public final GetFriendListForWebResponse getFriendListForWeb(PagingGetRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetFriendListForWebMethodHelper(), getCallOptions(), request);
    }

    public final InitFriendListResponse initFriendList(InitFriendListRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getInitFriendListMethodHelper(), getCallOptions(), request);
    }

    public final InitFriendListByYunxinResponse initFriendListByYunxin(InitFriendListByYunxinRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getInitFriendListByYunxinMethodHelper(), getCallOptions(), request);
    }

    public final ReportFriendsChangedResponse reportFriendsChanged(ReportFriendsChangedRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getReportFriendsChangedMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue checkIsFriend(FriendInfoProto request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCheckIsFriendMethodHelper(), getCallOptions(), request);
    }

    public final Int32Value getFriendSource(FriendInfoProto request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetFriendSourceMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future-based client stub: each method starts the call and hands back a ListenableFuture
   * without waiting.
   */
  public static final class RelationFutureStub extends AbstractStub<RelationFutureStub> {
    private RelationFutureStub(Channel channel) {
      super(channel);
    }

    private RelationFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected final RelationFutureStub build(Channel channel,
        CallOptions callOptions) {
      return new RelationFutureStub(channel, callOptions);
    }

    /**
     * futureUnaryCall completes the returned future with the response, or fails it with the call's
     * status exception; cancelling the future cancels the call.
     */
    public final ListenableFuture<GetFriendListResponse> getFriendList(
        BatchGetRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetFriendListMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<GetFriendListForWebResponse> getFriendListForWeb(
        PagingGetRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetFriendListForWebMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<InitFriendListResponse> initFriendList(
        InitFriendListRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getInitFriendListMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<InitFriendListByYunxinResponse> initFriendListByYunxin(
        InitFriendListByYunxinRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getInitFriendListByYunxinMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<ReportFriendsChangedResponse> reportFriendsChanged(
        ReportFriendsChangedRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getReportFriendsChangedMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<BoolValue> checkIsFriend(
        FriendInfoProto request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getCheckIsFriendMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<Int32Value> getFriendSource(
        FriendInfoProto request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetFriendSourceMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Method IDs used only inside this class to pick the branch in MethodHandlers.invoke. They must
   * be distinct, and each must be passed alongside its own descriptor in bindService; the numbers
   * themselves carry no meaning on the wire.
   */
  private static final int METHODID_GET_FRIEND_LIST = 0;
  private static final int METHODID_GET_FRIEND_LIST_FOR_WEB = 1;
  private static final int METHODID_INIT_FRIEND_LIST = 2;
  private static final int METHODID_INIT_FRIEND_LIST_BY_YUNXIN = 3;
  private static final int METHODID_REPORT_FRIENDS_CHANGED = 4;
  private static final int METHODID_CHECK_IS_FRIEND = 5;
  private static final int METHODID_GET_FRIEND_SOURCE = 6;

  /**
   * One adapter type serves every call: it implements all four ServerCalls method interfaces, but
   * only the unary invoke dispatches anything, since every call here is unary.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service object whose overridden methods receive the requests.
     */
    private final RelationImplBase serviceImpl;
    /**
     * Fixed at construction; selects which service method invoke forwards to.
     */
    private final int methodId;

    MethodHandlers(RelationImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Switches on the ID fixed at construction. For example, ID 5 routes a FriendInfoProto to
      // checkIsFriend with a BoolValue observer. The unchecked casts hold only because bindService
      // pairs each ID with the descriptor whose marshallers produce exactly those types.
      switch (methodId) {
        case METHODID_GET_FRIEND_LIST:
          serviceImpl.getFriendList((BatchGetRequest) request,
              (StreamObserver<GetFriendListResponse>) responseObserver);
          break;
        case METHODID_GET_FRIEND_LIST_FOR_WEB:
          serviceImpl.getFriendListForWeb((PagingGetRequest) request,
              (StreamObserver<GetFriendListForWebResponse>) responseObserver);
          break;
        case METHODID_INIT_FRIEND_LIST:
          serviceImpl.initFriendList((InitFriendListRequest) request,
              (StreamObserver<InitFriendListResponse>) responseObserver);
          break;
        case METHODID_INIT_FRIEND_LIST_BY_YUNXIN:
          serviceImpl.initFriendListByYunxin((InitFriendListByYunxinRequest) request,
              (StreamObserver<InitFriendListByYunxinResponse>) responseObserver);
          break;
        case METHODID_REPORT_FRIENDS_CHANGED:
          serviceImpl.reportFriendsChanged((ReportFriendsChangedRequest) request,
              (StreamObserver<ReportFriendsChangedResponse>) responseObserver);
          break;
        case METHODID_CHECK_IS_FRIEND:
          serviceImpl.checkIsFriend((FriendInfoProto) request,
              (StreamObserver<BoolValue>) responseObserver);
          break;
        case METHODID_GET_FRIEND_SOURCE:
          serviceImpl.getFriendSource((FriendInfoProto) request,
              (StreamObserver<Int32Value>) responseObserver);
          break;
        // An ID outside 0..6 can only come from a mistake inside this class, so it is thrown as an
        // error rather than reported to the client.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // This overload serves client-streaming and bidirectional calls; since none are registered,
      // every branch falls to the default and throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cache for the service descriptor, volatile for the same double-checked publication as the
   * method descriptor fields.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor once, on first use, and returns the cached instance after that.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The helpers called inside also lock RelationGrpc.class; Java monitors are reentrant, so
      // re-entering from this thread does not deadlock.
      synchronized (RelationGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The descriptor lists all seven calls under SERVICE_NAME. bindService builds its
          // definition from this descriptor, so the methods it binds must match this list.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetFriendListMethodHelper())
              .addMethod(getGetFriendListForWebMethodHelper())
              .addMethod(getInitFriendListMethodHelper())
              .addMethod(getInitFriendListByYunxinMethodHelper())
              .addMethod(getReportFriendsChangedMethodHelper())
              .addMethod(getCheckIsFriendMethodHelper())
              .addMethod(getGetFriendSourceMethodHelper())
              .build();
        }
      }
    }
    return result;
  }
}
