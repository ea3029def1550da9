package com.jalvivio.chat.grpc;

import a.a.ag;
import a.a.aq;
import a.a.as;
import a.a.c.a.b_2;
import a.a.c_2;
import a.a.d.a_2;
import a.a.d.d;
import a.a.d.f;
import a.a.d.g;
import a.a.d_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;

/**
 * Client stubs, a server base class and descriptors for the seven unary calls of the
 * bullet.chat.Relation service; the class is a static holder and cannot be instantiated.
 */
public final class RelationGrpc {

  private RelationGrpc() {}

  /**
   * Each builder below repeats this literal in the full method name, so renaming the service means
   * changing those strings too, or clients and servers stop agreeing on call paths.
   */
  public static final String SERVICE_NAME = "bullet.chat.Relation";

  // Static method descriptors that strictly reflect the proto.
  @Deprecated // Use {@link #getGetFriendListMethod()} instead. 
  public static final ag<BatchGetRequest,
      GetFriendListResponse> METHOD_GET_FRIEND_LIST = getGetFriendListMethodHelper();

  /**
   * No initializer on purpose: the METHOD_ constant above runs the helper during class
   * initialization, and an explicit "= null" here would wipe that cached value afterwards, so
   * later callers would build a second, different descriptor.
   */
  private static volatile ag<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethod;

  public static ag<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethod() {
    return getGetFriendListMethodHelper();
  }

  /**
   * Lazily builds the descriptor once and caches it. Callers rely on getting the same instance
   * every time, because bindService and the stubs hand it out separately.
   */
  private static ag<BatchGetRequest,
      GetFriendListResponse> getGetFriendListMethodHelper() {
    // Local copy so the fast path reads the volatile field only once.
    ag<BatchGetRequest, GetFriendListResponse> getGetFriendListMethod;
    if ((getGetFriendListMethod = RelationGrpc.getGetFriendListMethod) == null) {
      // Every helper and getServiceDescriptor share this one class lock, so a nested call from
      // getServiceDescriptor re-enters the lock rather than deadlocking.
      synchronized (RelationGrpc.class) {
        // Checked again under the lock because another thread may have finished building while
        // this one waited.
        if ((getGetFriendListMethod = RelationGrpc.getGetFriendListMethod) == null) {
          ag.a_2<BatchGetRequest, GetFriendListResponse> builder =
              ag.<BatchGetRequest, GetFriendListResponse>a();
          builder.c = ag.c_2.UNARY;
          // The service and method strings form the name that goes on the wire; changing either
          // breaks compatibility with peers built from the other side's definition.
          builder.d = ag.a(
              "bullet.chat.Relation", "getFriendList");
          builder.h = true;
          builder.a = b_2.a(
              BatchGetRequest.getDefaultInstance());
          builder.b = b_2.a(
              GetFriendListResponse.getDefaultInstance());
          // Published only after every builder field is set, so readers of the volatile field
          // never see a half-built descriptor.
          RelationGrpc.getGetFriendListMethod = getGetFriendListMethod = builder.a();
        }
      }
    }
    return getGetFriendListMethod;
  }

  /**
   * Evaluated during class initialization, which makes the helper run before any getter is called;
   * it stays the same instance the getter returns.
   */
  @Deprecated // Use {@link #getGetFriendListForWebMethod()} instead. 
  public static final ag<PagingGetRequest,
      GetFriendListForWebResponse> METHOD_GET_FRIEND_LIST_FOR_WEB = getGetFriendListForWebMethodHelper();

  private static volatile ag<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethod;

  public static ag<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethod() {
    return getGetFriendListForWebMethodHelper();
  }

  private static ag<PagingGetRequest,
      GetFriendListForWebResponse> getGetFriendListForWebMethodHelper() {
    ag<PagingGetRequest, GetFriendListForWebResponse> getGetFriendListForWebMethod;
    // Same double-checked build as getFriendList, differing only in types and method name.
    if ((getGetFriendListForWebMethod = RelationGrpc.getGetFriendListForWebMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getGetFriendListForWebMethod = RelationGrpc.getGetFriendListForWebMethod) == null) {
          ag.a_2<PagingGetRequest, GetFriendListForWebResponse> builder =
              ag.<PagingGetRequest, GetFriendListForWebResponse>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "getFriendListForWeb");
          builder.h = true;
          builder.a = b_2.a(
              PagingGetRequest.getDefaultInstance());
          builder.b = b_2.a(
              GetFriendListForWebResponse.getDefaultInstance());
          RelationGrpc.getGetFriendListForWebMethod = getGetFriendListForWebMethod = builder.a();
        }
      }
    }
    return getGetFriendListForWebMethod;
  }

  @Deprecated // Use {@link #getInitFriendListMethod()} instead. 
  public static final ag<InitFriendListRequest,
      InitFriendListResponse> METHOD_INIT_FRIEND_LIST = getInitFriendListMethodHelper();

  private static volatile ag<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethod;

  public static ag<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethod() {
    return getInitFriendListMethodHelper();
  }

  private static ag<InitFriendListRequest,
      InitFriendListResponse> getInitFriendListMethodHelper() {
    ag<InitFriendListRequest, InitFriendListResponse> getInitFriendListMethod;
    if ((getInitFriendListMethod = RelationGrpc.getInitFriendListMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getInitFriendListMethod = RelationGrpc.getInitFriendListMethod) == null) {
          ag.a_2<InitFriendListRequest, InitFriendListResponse> builder =
              ag.<InitFriendListRequest, InitFriendListResponse>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "initFriendList");
          builder.h = true;
          builder.a = b_2.a(
              InitFriendListRequest.getDefaultInstance());
          builder.b = b_2.a(
              InitFriendListResponse.getDefaultInstance());
          RelationGrpc.getInitFriendListMethod = getInitFriendListMethod = builder.a();
        }
      }
    }
    return getInitFriendListMethod;
  }

  @Deprecated // Use {@link #getInitFriendListByYunxinMethod()} instead. 
  public static final ag<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> METHOD_INIT_FRIEND_LIST_BY_YUNXIN = getInitFriendListByYunxinMethodHelper();

  private static volatile ag<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod;

  public static ag<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod() {
    return getInitFriendListByYunxinMethodHelper();
  }

  private static ag<InitFriendListByYunxinRequest,
      InitFriendListByYunxinResponse> getInitFriendListByYunxinMethodHelper() {
    ag<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse> getInitFriendListByYunxinMethod;
    if ((getInitFriendListByYunxinMethod = RelationGrpc.getInitFriendListByYunxinMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getInitFriendListByYunxinMethod = RelationGrpc.getInitFriendListByYunxinMethod) == null) {
          ag.a_2<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse> builder =
              ag.<InitFriendListByYunxinRequest, InitFriendListByYunxinResponse>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "initFriendListByYunxin");
          builder.h = true;
          builder.a = b_2.a(
              InitFriendListByYunxinRequest.getDefaultInstance());
          builder.b = b_2.a(
              InitFriendListByYunxinResponse.getDefaultInstance());
          RelationGrpc.getInitFriendListByYunxinMethod = getInitFriendListByYunxinMethod = builder.a();
        }
      }
    }
    return getInitFriendListByYunxinMethod;
  }

  @Deprecated // Use {@link #getReportFriendsChangedMethod()} instead. 
  public static final ag<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> METHOD_REPORT_FRIENDS_CHANGED = getReportFriendsChangedMethodHelper();

  private static volatile ag<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethod;

  public static ag<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethod() {
    return getReportFriendsChangedMethodHelper();
  }

  private static ag<ReportFriendsChangedRequest,
      ReportFriendsChangedResponse> getReportFriendsChangedMethodHelper() {
    ag<ReportFriendsChangedRequest, ReportFriendsChangedResponse> getReportFriendsChangedMethod;
    if ((getReportFriendsChangedMethod = RelationGrpc.getReportFriendsChangedMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getReportFriendsChangedMethod = RelationGrpc.getReportFriendsChangedMethod) == null) {
          ag.a_2<ReportFriendsChangedRequest, ReportFriendsChangedResponse> builder =
              ag.<ReportFriendsChangedRequest, ReportFriendsChangedResponse>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "reportFriendsChanged");
          builder.h = true;
          builder.a = b_2.a(
              ReportFriendsChangedRequest.getDefaultInstance());
          builder.b = b_2.a(
              ReportFriendsChangedResponse.getDefaultInstance());
          RelationGrpc.getReportFriendsChangedMethod = getReportFriendsChangedMethod = builder.a();
        }
      }
    }
    return getReportFriendsChangedMethod;
  }

  /**
   * Shares its request type with getFriendSource, so the server tells the two apart only by method
   * id, never by request class.
   */
  @Deprecated // Use {@link #getCheckIsFriendMethod()} instead. 
  public static final ag<FriendInfoProto,
      BoolValue> METHOD_CHECK_IS_FRIEND = getCheckIsFriendMethodHelper();

  private static volatile ag<FriendInfoProto,
      BoolValue> getCheckIsFriendMethod;

  public static ag<FriendInfoProto,
      BoolValue> getCheckIsFriendMethod() {
    return getCheckIsFriendMethodHelper();
  }

  private static ag<FriendInfoProto,
      BoolValue> getCheckIsFriendMethodHelper() {
    ag<FriendInfoProto, BoolValue> getCheckIsFriendMethod;
    if ((getCheckIsFriendMethod = RelationGrpc.getCheckIsFriendMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getCheckIsFriendMethod = RelationGrpc.getCheckIsFriendMethod) == null) {
          ag.a_2<FriendInfoProto, BoolValue> builder =
              ag.<FriendInfoProto, BoolValue>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "checkIsFriend");
          builder.h = true;
          builder.a = b_2.a(
              FriendInfoProto.getDefaultInstance());
          builder.b = b_2.a(
              BoolValue.getDefaultInstance());
          RelationGrpc.getCheckIsFriendMethod = getCheckIsFriendMethod = builder.a();
        }
      }
    }
    return getCheckIsFriendMethod;
  }

  /**
   * Replies with a bare Int32Value, so an unset value and 0 look the same to the caller.
   */
  @Deprecated // Use {@link #getGetFriendSourceMethod()} instead. 
  public static final ag<FriendInfoProto,
      Int32Value> METHOD_GET_FRIEND_SOURCE = getGetFriendSourceMethodHelper();

  private static volatile ag<FriendInfoProto,
      Int32Value> getGetFriendSourceMethod;

  public static ag<FriendInfoProto,
      Int32Value> getGetFriendSourceMethod() {
    return getGetFriendSourceMethodHelper();
  }

  private static ag<FriendInfoProto,
      Int32Value> getGetFriendSourceMethodHelper() {
    ag<FriendInfoProto, Int32Value> getGetFriendSourceMethod;
    if ((getGetFriendSourceMethod = RelationGrpc.getGetFriendSourceMethod) == null) {
      synchronized (RelationGrpc.class) {
        if ((getGetFriendSourceMethod = RelationGrpc.getGetFriendSourceMethod) == null) {
          ag.a_2<FriendInfoProto, Int32Value> builder =
              ag.<FriendInfoProto, Int32Value>a();
          builder.c = ag.c_2.UNARY;
          builder.d = ag.a(
              "bullet.chat.Relation", "getFriendSource");
          builder.h = true;
          builder.a = b_2.a(
              FriendInfoProto.getDefaultInstance());
          builder.b = b_2.a(
              Int32Value.getDefaultInstance());
          RelationGrpc.getGetFriendSourceMethod = getGetFriendSourceMethod = builder.a();
        }
      }
    }
    return getGetFriendSourceMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RelationStub newStub(d_2 channel) {
    return new RelationStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RelationBlockingStub newBlockingStub(
      d_2 channel) {
    return new RelationBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RelationFutureStub newFutureStub(
      d_2 channel) {
    return new RelationFutureStub(channel);
  }

  /**
   * Server side: subclass, override the calls the service supports, then register the result of
   * bindService. The request argument is never read in these default bodies.
   */
  public static abstract class RelationImplBase {

    public void getFriendList(BatchGetRequest request,
        g<GetFriendListResponse> responseObserver) {
      // Default body passes only this call's descriptor and the observer to f.a; overriding is the
      // only way the request gets handled.
      f.a(getGetFriendListMethodHelper(), responseObserver);
    }

    public void getFriendListForWeb(PagingGetRequest request,
        g<GetFriendListForWebResponse> responseObserver) {
      f.a(getGetFriendListForWebMethodHelper(), responseObserver);
    }

    public void initFriendList(InitFriendListRequest request,
        g<InitFriendListResponse> responseObserver) {
      f.a(getInitFriendListMethodHelper(), responseObserver);
    }

    public void initFriendListByYunxin(InitFriendListByYunxinRequest request,
        g<InitFriendListByYunxinResponse> responseObserver) {
      f.a(getInitFriendListByYunxinMethodHelper(), responseObserver);
    }

    public void reportFriendsChanged(ReportFriendsChangedRequest request,
        g<ReportFriendsChangedResponse> responseObserver) {
      f.a(getReportFriendsChangedMethodHelper(), responseObserver);
    }

    public void checkIsFriend(FriendInfoProto request,
        g<BoolValue> responseObserver) {
      f.a(getCheckIsFriendMethodHelper(), responseObserver);
    }

    public void getFriendSource(FriendInfoProto request,
        g<Int32Value> responseObserver) {
      f.a(getGetFriendSourceMethodHelper(), responseObserver);
    }

    /**
     * Final so every implementation registers exactly these seven calls with matching ids.
     */
    public final aq bindService() {
      // Each descriptor must be paired with its own METHODID_ constant; a mismatch would route a
      // call to the wrong method and fail on the cast inside MethodHandlers.invoke.
      return aq.a(getServiceDescriptor())
          .a(
            getGetFriendListMethodHelper(),
            f.a(
              new MethodHandlers<
                BatchGetRequest,
                GetFriendListResponse>(
                  this, METHODID_GET_FRIEND_LIST)))
          .a(
            getGetFriendListForWebMethodHelper(),
            f.a(
              new MethodHandlers<
                PagingGetRequest,
                GetFriendListForWebResponse>(
                  this, METHODID_GET_FRIEND_LIST_FOR_WEB)))
          .a(
            getInitFriendListMethodHelper(),
            f.a(
              new MethodHandlers<
                InitFriendListRequest,
                InitFriendListResponse>(
                  this, METHODID_INIT_FRIEND_LIST)))
          .a(
            getInitFriendListByYunxinMethodHelper(),
            f.a(
              new MethodHandlers<
                InitFriendListByYunxinRequest,
                InitFriendListByYunxinResponse>(
                  this, METHODID_INIT_FRIEND_LIST_BY_YUNXIN)))
          .a(
            getReportFriendsChangedMethodHelper(),
            f.a(
              new MethodHandlers<
                ReportFriendsChangedRequest,
                ReportFriendsChangedResponse>(
                  this, METHODID_REPORT_FRIENDS_CHANGED)))
          .a(
            getCheckIsFriendMethodHelper(),
            f.a(
              new MethodHandlers<
                FriendInfoProto,
                BoolValue>(
                  this, METHODID_CHECK_IS_FRIEND)))
          .a(
            getGetFriendSourceMethodHelper(),
            f.a(
              new MethodHandlers<
                FriendInfoProto,
                Int32Value>(
                  this, METHODID_GET_FRIEND_SOURCE)))
          .a();
    }
  }

  /**
   * Async stub: each call returns right away and results reach the supplied observer.
   */
  public static final class RelationStub extends a_2<RelationStub> {
    private RelationStub(d_2 channel) {
      super(channel);
    }

    private RelationStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * Must return this exact subclass so the self-typed base a_2 yields a RelationStub when new
     * call options are applied.
     */
    @java.lang.Override
    protected final RelationStub build(d_2 channel,
        c_2 callOptions) {
      return new RelationStub(channel, callOptions);
    }

    public final void getFriendList(BatchGetRequest request,
        g<GetFriendListResponse> responseObserver) {
      // A new call is made from the channel on every invocation, using this stub's current call
      // options.
      d.a(
          getChannel().a(getGetFriendListMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getFriendListForWeb(PagingGetRequest request,
        g<GetFriendListForWebResponse> responseObserver) {
      d.a(
          getChannel().a(getGetFriendListForWebMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void initFriendList(InitFriendListRequest request,
        g<InitFriendListResponse> responseObserver) {
      d.a(
          getChannel().a(getInitFriendListMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void initFriendListByYunxin(InitFriendListByYunxinRequest request,
        g<InitFriendListByYunxinResponse> responseObserver) {
      d.a(
          getChannel().a(getInitFriendListByYunxinMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void reportFriendsChanged(ReportFriendsChangedRequest request,
        g<ReportFriendsChangedResponse> responseObserver) {
      d.a(
          getChannel().a(getReportFriendsChangedMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void checkIsFriend(FriendInfoProto request,
        g<BoolValue> responseObserver) {
      d.a(
          getChannel().a(getCheckIsFriendMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public final void getFriendSource(FriendInfoProto request,
        g<Int32Value> responseObserver) {
      d.a(
          getChannel().a(getGetFriendSourceMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking variant; each method returns the response itself instead of taking an observer.
   */
  public static final class RelationBlockingStub extends a_2<RelationBlockingStub> {
    private RelationBlockingStub(d_2 channel) {
      super(channel);
    }

    private RelationBlockingStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * Same role as RelationStub.build, for the blocking type.
     */
    @java.lang.Override
    protected final RelationBlockingStub build(d_2 channel,
        c_2 callOptions) {
      return new RelationBlockingStub(channel, callOptions);
    }

    public final GetFriendListResponse getFriendList(BatchGetRequest request) {
      return d.a(
          getChannel(), getGetFriendListMethodHelper(), getCallOptions(), request);
    }

    public final GetFriendListForWebResponse getFriendListForWeb(PagingGetRequest request) {
      return d.a(
          getChannel(), getGetFriendListForWebMethodHelper(), getCallOptions(), request);
    }

    public final InitFriendListResponse initFriendList(InitFriendListRequest request) {
      return d.a(
          getChannel(), getInitFriendListMethodHelper(), getCallOptions(), request);
    }

    public final InitFriendListByYunxinResponse initFriendListByYunxin(InitFriendListByYunxinRequest request) {
      return d.a(
          getChannel(), getInitFriendListByYunxinMethodHelper(), getCallOptions(), request);
    }

    public final ReportFriendsChangedResponse reportFriendsChanged(ReportFriendsChangedRequest request) {
      return d.a(
          getChannel(), getReportFriendsChangedMethodHelper(), getCallOptions(), request);
    }

    public final BoolValue checkIsFriend(FriendInfoProto request) {
      return d.a(
          getChannel(), getCheckIsFriendMethodHelper(), getCallOptions(), request);
    }

    public final Int32Value getFriendSource(FriendInfoProto request) {
      return d.a(
          getChannel(), getGetFriendSourceMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future variant; each method returns a ListenableFuture that completes with the single
   * response.
   */
  public static final class RelationFutureStub extends a_2<RelationFutureStub> {
    private RelationFutureStub(d_2 channel) {
      super(channel);
    }

    private RelationFutureStub(d_2 channel,
        c_2 callOptions) {
      super(channel, callOptions);
    }

    /**
     * Same role as RelationStub.build, for the future type.
     */
    @java.lang.Override
    protected final RelationFutureStub build(d_2 channel,
        c_2 callOptions) {
      return new RelationFutureStub(channel, callOptions);
    }

    public final ListenableFuture<GetFriendListResponse> getFriendList(
        BatchGetRequest request) {
      return d.a(
          getChannel().a(getGetFriendListMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<GetFriendListForWebResponse> getFriendListForWeb(
        PagingGetRequest request) {
      return d.a(
          getChannel().a(getGetFriendListForWebMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<InitFriendListResponse> initFriendList(
        InitFriendListRequest request) {
      return d.a(
          getChannel().a(getInitFriendListMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<InitFriendListByYunxinResponse> initFriendListByYunxin(
        InitFriendListByYunxinRequest request) {
      return d.a(
          getChannel().a(getInitFriendListByYunxinMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<ReportFriendsChangedResponse> reportFriendsChanged(
        ReportFriendsChangedRequest request) {
      return d.a(
          getChannel().a(getReportFriendsChangedMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<BoolValue> checkIsFriend(
        FriendInfoProto request) {
      return d.a(
          getChannel().a(getCheckIsFriendMethodHelper(), getCallOptions()), request);
    }

    public final ListenableFuture<Int32Value> getFriendSource(
        FriendInfoProto request) {
      return d.a(
          getChannel().a(getGetFriendSourceMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Ids are used only inside this class to pick a branch in MethodHandlers; they must stay
   * distinct and match the cases in invoke, though their order is free.
   */
  private static final int METHODID_GET_FRIEND_LIST = 0;
  private static final int METHODID_GET_FRIEND_LIST_FOR_WEB = 1;
  private static final int METHODID_INIT_FRIEND_LIST = 2;
  private static final int METHODID_INIT_FRIEND_LIST_BY_YUNXIN = 3;
  private static final int METHODID_REPORT_FRIENDS_CHANGED = 4;
  private static final int METHODID_CHECK_IS_FRIEND = 5;
  private static final int METHODID_GET_FRIEND_SOURCE = 6;

  /**
   * One instance per registered call, holding the implementation and the id that selects which of
   * its methods to run.
   */
  private static final class MethodHandlers<Req, Resp> implements
      f.a_2<Req, Resp>,
      f.b_2<Req, Resp>,
      f.d<Req, Resp>,
      f.g<Req, Resp> {
    private final RelationImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(RelationImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Casts are unchecked; they hold only because bindService pairs each id with the descriptor of
     * the same request and response types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final void invoke(Req request, g<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_FRIEND_LIST:
          serviceImpl.getFriendList((BatchGetRequest) request,
              (g<GetFriendListResponse>) responseObserver);
          break;
        case METHODID_GET_FRIEND_LIST_FOR_WEB:
          serviceImpl.getFriendListForWeb((PagingGetRequest) request,
              (g<GetFriendListForWebResponse>) responseObserver);
          break;
        case METHODID_INIT_FRIEND_LIST:
          serviceImpl.initFriendList((InitFriendListRequest) request,
              (g<InitFriendListResponse>) responseObserver);
          break;
        case METHODID_INIT_FRIEND_LIST_BY_YUNXIN:
          serviceImpl.initFriendListByYunxin((InitFriendListByYunxinRequest) request,
              (g<InitFriendListByYunxinResponse>) responseObserver);
          break;
        case METHODID_REPORT_FRIENDS_CHANGED:
          serviceImpl.reportFriendsChanged((ReportFriendsChangedRequest) request,
              (g<ReportFriendsChangedResponse>) responseObserver);
          break;
        case METHODID_CHECK_IS_FRIEND:
          serviceImpl.checkIsFriend((FriendInfoProto) request,
              (g<BoolValue>) responseObserver);
          break;
        case METHODID_GET_FRIEND_SOURCE:
          serviceImpl.getFriendSource((FriendInfoProto) request,
              (g<Int32Value>) responseObserver);
          break;
        // Reached only if an id is registered without a matching case here.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for calls that take a stream of requests.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public final g<Req> invoke(
        g<Resp> responseObserver) {
      // No cases, since every method is declared UNARY; any call arriving here fails with
      // AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Left without an initializer for the same reason as the per-method cache fields.
   */
  private static volatile as serviceDescriptor;

  /**
   * Lazily builds the service descriptor listing all seven calls, with the same double-checked
   * pattern as the method helpers.
   */
  public static as getServiceDescriptor() {
    as result = serviceDescriptor;
    if (result == null) {
      synchronized (RelationGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // A newly added method must be listed here as well as in bindService and MethodHandlers,
          // or the service descriptor and the bound service will disagree.
          serviceDescriptor = result = as.a(SERVICE_NAME)
              .a(getGetFriendListMethodHelper())
              .a(getGetFriendListForWebMethodHelper())
              .a(getInitFriendListMethodHelper())
              .a(getInitFriendListByYunxinMethodHelper())
              .a(getReportFriendsChangedMethodHelper())
              .a(getCheckIsFriendMethodHelper())
              .a(getGetFriendSourceMethodHelper())
              .a();
        }
      }
    }
    return result;
  }
}
