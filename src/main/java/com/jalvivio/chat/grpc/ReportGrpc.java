/*
 * Client stubs and a server base for the three unary calls of the gRPC service
 * "bullet.chat.Report", all built on shared method descriptors. Each descriptor is created once,
 * on first use, under a lock on the class and cached in a volatile field. The client stubs, the
 * server binding and the service descriptor all use those same objects. A client picks an async,
 * blocking or future stub over a Channel. A server subclasses ReportImplBase and registers
 * bindService(), which routes each incoming call through MethodHandlers, by an integer method id,
 * to the overridden method.
 */
package com.jalvivio.chat.grpc;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Empty;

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

public final class ReportGrpc {

  private ReportGrpc() {}

  /**
   * Every method path below is this name, a slash and the method name, for example
   * "bullet.chat.Report/appeal".
   */
  public static final String SERVICE_NAME = "bullet.chat.Report";

  /**
   * Deprecated public constants, each filled during class initialization by the matching helper,
   * so each holds the same object its getter later returns.
   */
  @Deprecated
  public static final MethodDescriptor<ReportMessageRequest,
      Empty> METHOD_REPORT_MESSAGE = getReportMessageMethodHelper();
  @Deprecated
  public static final MethodDescriptor<AppealRequest,
      Empty> METHOD_APPEAL = getAppealMethodHelper();
  @Deprecated
  public static final MethodDescriptor<Empty,
      JudgeInfoResponse> METHOD_JUDGE_DEAL_USER_STATUS = getJudgeDealUserStatusMethodHelper();

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<ReportMessageRequest,
      Empty> getReportMessageMethod;

  /**
   * Delegates to the helper, so the descriptor is built on first use and shared afterwards.
   */
  public static MethodDescriptor<ReportMessageRequest,
      Empty> getReportMessageMethod() {
    return getReportMessageMethodHelper();
  }

  /**
   * Double-checked locking: the volatile field is read into a local first, so the common path
   * takes no lock. It is read again inside synchronized (ReportGrpc.class), so two threads racing
   * on first use still store and return one descriptor.
   */
  private static MethodDescriptor<ReportMessageRequest,
      Empty> getReportMessageMethodHelper() {
    MethodDescriptor<ReportMessageRequest, Empty> getReportMessageMethod;
    if ((getReportMessageMethod = ReportGrpc.getReportMessageMethod) == null) {
      synchronized (ReportGrpc.class) {
        if ((getReportMessageMethod = ReportGrpc.getReportMessageMethod) == null) {
          // Builds a unary descriptor at path "bullet.chat.Report/reportMessage" whose marshallers
          // decode requests as ReportMessageRequest and responses as Empty, each from its type's
          // default instance; the path must match what the server registers.
          ReportGrpc.getReportMessageMethod = getReportMessageMethod =
              MethodDescriptor.<ReportMessageRequest, Empty>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "reportMessage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  ReportMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local copy, avoiding a second volatile read.
    return getReportMessageMethod;
  }

  /**
   * Has no initializer, so the value stored by the helper while METHOD_APPEAL was being
   * initialized is not reset to null when class initialization reaches this declaration.
   */
  private static volatile MethodDescriptor<AppealRequest,
      Empty> getAppealMethod;

  public static MethodDescriptor<AppealRequest,
      Empty> getAppealMethod() {
    return getAppealMethodHelper();
  }

  private static MethodDescriptor<AppealRequest,
      Empty> getAppealMethodHelper() {
    MethodDescriptor<AppealRequest, Empty> getAppealMethod;
    if ((getAppealMethod = ReportGrpc.getAppealMethod) == null) {
      synchronized (ReportGrpc.class) {
        if ((getAppealMethod = ReportGrpc.getAppealMethod) == null) {
          // Same pattern as reportMessage, at path "bullet.chat.Report/appeal", with an
          // AppealRequest request and an Empty reply.
          ReportGrpc.getAppealMethod = getAppealMethod =
              MethodDescriptor.<AppealRequest, Empty>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "appeal"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  AppealRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAppealMethod;
  }

  /**
   * Like the other cache fields it has no initializer, so the earlier store made for
   * METHOD_JUDGE_DEAL_USER_STATUS survives class initialization.
   */
  private static volatile MethodDescriptor<Empty,
      JudgeInfoResponse> getJudgeDealUserStatusMethod;

  public static MethodDescriptor<Empty,
      JudgeInfoResponse> getJudgeDealUserStatusMethod() {
    return getJudgeDealUserStatusMethodHelper();
  }

  private static MethodDescriptor<Empty,
      JudgeInfoResponse> getJudgeDealUserStatusMethodHelper() {
    MethodDescriptor<Empty, JudgeInfoResponse> getJudgeDealUserStatusMethod;
    if ((getJudgeDealUserStatusMethod = ReportGrpc.getJudgeDealUserStatusMethod) == null) {
      synchronized (ReportGrpc.class) {
        if ((getJudgeDealUserStatusMethod = ReportGrpc.getJudgeDealUserStatusMethod) == null) {
          // Takes an Empty request and answers with a JudgeInfoResponse, at path
          // "bullet.chat.Report/judgeDealUserStatus".
          ReportGrpc.getJudgeDealUserStatusMethod = getJudgeDealUserStatusMethod =
              MethodDescriptor.<Empty, JudgeInfoResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "judgeDealUserStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  JudgeInfoResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getJudgeDealUserStatusMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ReportStub newStub(Channel channel) {
    // The stub only wraps the channel; shutting the channel down stays with the caller.
    return new ReportStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ReportBlockingStub newBlockingStub(
      Channel channel) {
    return new ReportBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ReportFutureStub newFutureStub(
      Channel channel) {
    return new ReportFutureStub(channel);
  }

  /**
   * Server base: subclass it and override the methods to serve. Any method left as is answers the
   * client with gRPC status UNIMPLEMENTED through asyncUnimplementedUnaryCall.
   */
  public static abstract class ReportImplBase {

    /**
     * An override must end the call on responseObserver, normally with onNext of one Empty and
     * then onCompleted, or else with onError; otherwise the call stays open.
     */
    public void reportMessage(ReportMessageRequest request,
        StreamObserver<Empty> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getReportMessageMethodHelper(), responseObserver);
    }

    public void appeal(AppealRequest request,
        StreamObserver<Empty> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getAppealMethodHelper(), responseObserver);
    }

    public void judgeDealUserStatus(Empty request,
        StreamObserver<JudgeInfoResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getJudgeDealUserStatusMethodHelper(), responseObserver);
    }

    /**
     * Pairs each shared descriptor with a MethodHandlers carrying its method id, and is final so
     * subclasses cannot change the routing. The set of methods added here must match the one in
     * getServiceDescriptor(), on which the definition is built.
     */
    public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getReportMessageMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ReportMessageRequest,
                Empty>(
                  this, METHODID_REPORT_MESSAGE)))
          .addMethod(
            getAppealMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                AppealRequest,
                Empty>(
                  this, METHODID_APPEAL)))
          .addMethod(
            getJudgeDealUserStatusMethodHelper(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                JudgeInfoResponse>(
                  this, METHODID_JUDGE_DEAL_USER_STATUS)))
          .build();
    }
  }

  /**
   * Async client stub: each call returns at once and delivers the reply or the error to the given
   * StreamObserver.
   */
  public static final class ReportStub extends AbstractStub<ReportStub> {
    private ReportStub(Channel channel) {
      super(channel);
    }

    private ReportStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub's with... methods, for example withDeadlineAfter, to make a copy with
     * new CallOptions; the original stub keeps its own options.
     */
    @Override
    protected ReportStub build(Channel channel,
        CallOptions callOptions) {
      return new ReportStub(channel, callOptions);
    }

    public void reportMessage(ReportMessageRequest request,
        StreamObserver<Empty> responseObserver) {
      // A new ClientCall is made for each invocation from this stub's channel and options, so one
      // stub can carry several calls at the same time.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReportMessageMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public void appeal(AppealRequest request,
        StreamObserver<Empty> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAppealMethodHelper(), getCallOptions()), request, responseObserver);
    }

    public void judgeDealUserStatus(Empty request,
        StreamObserver<JudgeInfoResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getJudgeDealUserStatusMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub: each method waits for the single reply and returns it, and throws
   * StatusRuntimeException when the call ends with a non-OK status.
   */
  public static final class ReportBlockingStub extends AbstractStub<ReportBlockingStub> {
    private ReportBlockingStub(Channel channel) {
      super(channel);
    }

    private ReportBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected ReportBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new ReportBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies, the call fails or a deadline set in the
     * call options passes.
     */
    public Empty reportMessage(ReportMessageRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getReportMessageMethodHelper(), getCallOptions(), request);
    }

    public Empty appeal(AppealRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getAppealMethodHelper(), getCallOptions(), request);
    }

    public JudgeInfoResponse judgeDealUserStatus(Empty request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getJudgeDealUserStatusMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future client stub: each method returns a ListenableFuture that completes with the reply or
   * fails with the call's status error.
   */
  public static final class ReportFutureStub extends AbstractStub<ReportFutureStub> {
    private ReportFutureStub(Channel channel) {
      super(channel);
    }

    private ReportFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected ReportFutureStub build(Channel channel,
        CallOptions callOptions) {
      return new ReportFutureStub(channel, callOptions);
    }

    public ListenableFuture<Empty> reportMessage(
        ReportMessageRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getReportMessageMethodHelper(), getCallOptions()), request);
    }

    public ListenableFuture<Empty> appeal(
        AppealRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getAppealMethodHelper(), getCallOptions()), request);
    }

    public ListenableFuture<JudgeInfoResponse> judgeDealUserStatus(
        Empty request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getJudgeDealUserStatusMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Ids dispatched by MethodHandlers.invoke. Each must be distinct and match a case in its switch,
   * and bindService passes the id that goes with each descriptor.
   */
  private static final int METHODID_REPORT_MESSAGE = 0;
  private static final int METHODID_APPEAL = 1;
  private static final int METHODID_JUDGE_DEAL_USER_STATUS = 2;

  /**
   * One instance per registered method; it adapts gRPC's generic handler callback to the typed
   * ReportImplBase method chosen by methodId.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ReportImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ReportImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService builds each handler next to the descriptor
      // whose marshaller yields exactly these types; for example, id 1 is paired only with the
      // AppealRequest descriptor.
      switch (methodId) {
        case METHODID_REPORT_MESSAGE:
          serviceImpl.reportMessage((ReportMessageRequest) request,
              (StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_APPEAL:
          serviceImpl.appeal((AppealRequest) request,
              (StreamObserver<Empty>) responseObserver);
          break;
        case METHODID_JUDGE_DEAL_USER_STATUS:
          serviceImpl.judgeDealUserStatus((Empty) request,
              (StreamObserver<JudgeInfoResponse>) responseObserver);
          break;
        default:
          // Reached only by an id with no case; bindService passes none.
          throw new AssertionError();
      }
    }

    /**
     * bindService registers every method of this service through asyncUnaryCall, so this streaming
     * overload has no case, and any call to it lands in the default and throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Lazily built service descriptor, cached the same way as the method descriptors.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as the method helpers, reading the volatile field once
   * into result. It lists all three shared method descriptors under SERVICE_NAME, and bindService
   * builds its definition on it.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ReportGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getReportMessageMethodHelper())
              .addMethod(getAppealMethodHelper())
              .addMethod(getJudgeDealUserStatusMethodHelper())
              .build();
        }
      }
    }
    return result;
  }
}
