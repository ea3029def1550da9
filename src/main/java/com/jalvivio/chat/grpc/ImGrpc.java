/*
 * Defines the client and server wiring for a unary-only RPC service named bullet.chat.Im with nine
 * methods. Each method has a lazily built, cached MethodDescriptor that fixes its full name and
 * its protobuf-lite request and response marshallers, and the stubs, the service descriptor and
 * the server binding all read those same cached objects, so client and server agree on names and
 * encodings. A client wraps a Channel in one of three stubs (callback, blocking or future style).
 * A server subclasses ImImplBase, overrides the methods it supports and registers bindService(),
 * which routes each incoming call through MethodHandlers by an integer id back to the overriding
 * method. The cached descriptors are shared static state, built under the class lock.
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
import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Only static members and nested types live here; every public entry point reaches a method's wire
 * definition through the private helper of that method, so there is a single place where each name
 * and marshaller pair is decided.
 */
public final class ImGrpc {

  /**
   * Private, so the holder cannot be instantiated; stubs come from the newStub family and server
   * code from subclassing ImImplBase.
   */
  private ImGrpc() {}

  /**
   * Full method names are this name, a slash, then the method name, for example
   * bullet.chat.Im/nextIds. The helpers spell the same service string literally rather than using
   * this constant, so a rename must touch every helper too, or the ServiceDescriptor built from
   * SERVICE_NAME will reject methods whose service part differs.
   */
  public static final String SERVICE_NAME = "bullet.chat.Im";

  /**
   * These constants are filled during class initialization by calling the helpers, which also
   * store into the volatile cache fields declared further down. Those fields have no initializer,
   * so the value written here survives; giving them an explicit null initializer would wipe it
   * when their turn in textual initialization order comes, and a second descriptor object would be
   * built later.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<IdRequest,
      IdResponse> METHOD_NEXT_IDS = getNextIdsMethodHelper();
  /**
   * Same eager build as METHOD_NEXT_IDS; this constant and getGetStatsMethod() return the
   * identical instance because both go through the one helper.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<GetStatsRequest,
      GetStatsResponse> METHOD_GET_STATS = getGetStatsMethodHelper();
  /**
   * Holds the same object that getSpeechRecognitionMethod() returns, built during class
   * initialization.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<SpeechRecognitionRequest,
      SpeechRecognitionResponse> METHOD_SPEECH_RECOGNITION = getSpeechRecognitionMethodHelper();
  /**
   * Built eagerly through the teamQRSearch helper; reference comparison with the public accessor's
   * result holds.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<TeamQRSearchRequest,
      TeamQRSearchResponse> METHOD_TEAM_QRSEARCH = getTeamQRSearchMethodHelper();
  /**
   * Eager alias of the cached teamQRRefresh descriptor.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<TeamQRRefreshRequest,
      TeamQRRefreshResponse> METHOD_TEAM_QRREFRESH = getTeamQRRefreshMethodHelper();
  /**
   * The response type is the protobuf Empty message, so this method carries no result payload,
   * only success or an error status.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<KickOutTeamRequest,
      com.google.protobuf.Empty> METHOD_KICK_OUT_TEAM = getKickOutTeamMethodHelper();
  /**
   * Eager alias of the cached checkAddTeam descriptor.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<CheckAddTeamRequest,
      CheckAddTeamResponse> METHOD_CHECK_ADD_TEAM = getCheckAddTeamMethodHelper();
  /**
   * Eager alias of the cached transferMS descriptor.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<TransferMSRequest,
      TransferMSResponse> METHOD_TRANSFER_MS = getTransferMSMethodHelper();
  /**
   * Last of the nine eager aliases; all nine are set before any stub or ImImplBase subclass can be
   * used, since they run in the class initializer.
   */
  @Deprecated
  public static final io.grpc.MethodDescriptor<TransferMFRequest,
      TransferMFResponse> METHOD_TRANSFER_MF = getTransferMFMethodHelper();

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<IdRequest,
      IdResponse> getNextIdsMethod;

  /**
   * Public accessor over the helper; repeated calls return the same descriptor object, so callers
   * may compare it by reference.
   */
  public static io.grpc.MethodDescriptor<IdRequest,
      IdResponse> getNextIdsMethod() {
    return getNextIdsMethodHelper();
  }

  /**
   * Builds the descriptor at most once with double-checked locking on a volatile field and returns
   * the cached one afterwards.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<IdRequest, IdResponse> getNextIdsMethodHelper() {
    // A local copy means the volatile field is read once on the fast path, and the value returned
    // cannot change between the null check and the return.
    io.grpc.MethodDescriptor<IdRequest, IdResponse> getNextIdsMethod;
    // Unlocked first check: once the descriptor exists, callers return without touching the class
    // lock.
    if ((getNextIdsMethod = ImGrpc.getNextIdsMethod) == null) {
      // Locks ImGrpc.class, the same monitor every helper and getServiceDescriptor use;
      // getServiceDescriptor calls helpers while already holding it, which works because Java
      // monitors are reentrant.
      synchronized (ImGrpc.class) {
        // Second check under the lock: two threads that both saw null above would otherwise each
        // build a descriptor, and callers could end up holding different instances.
        if ((getNextIdsMethod = ImGrpc.getNextIdsMethod) == null) {
          // The volatile field is assigned only after build() returns, so other threads see either
          // null or a complete descriptor. UNARY means one request message and one response
          // message; the marshallers use each type's default instance to parse incoming bytes, and
          // setSampledToLocalTracing(true) marks the method for local trace sampling.
          ImGrpc.getNextIdsMethod = getNextIdsMethod = 
              io.grpc.MethodDescriptor.<IdRequest, IdResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "nextIds"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      IdRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      IdResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     // Non-null on success; if build() threw, the field stays null and the next call tries again.
     return getNextIdsMethod;
  }

  /**
   * Cache slot for the getStats descriptor; written only inside its helper while holding the class
   * lock.
   */
  private static volatile io.grpc.MethodDescriptor<GetStatsRequest,
      GetStatsResponse> getGetStatsMethod;

  /**
   * Returns the shared getStats descriptor; the first caller, or class initialization through
   * METHOD_GET_STATS, pays the build cost.
   */
  public static io.grpc.MethodDescriptor<GetStatsRequest,
      GetStatsResponse> getGetStatsMethod() {
    return getGetStatsMethodHelper();
  }

  /**
   * Same double-checked build as nextIds; only the wire name getStats and the two message types
   * differ.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<GetStatsRequest, GetStatsResponse> getGetStatsMethodHelper() {
    io.grpc.MethodDescriptor<GetStatsRequest, GetStatsResponse> getGetStatsMethod;
    // Fast path without locking once the field is set.
    if ((getGetStatsMethod = ImGrpc.getGetStatsMethod) == null) {
      synchronized (ImGrpc.class) {
        // Rechecked under the lock so a concurrent builder's result is reused rather than
        // replaced.
        if ((getGetStatsMethod = ImGrpc.getGetStatsMethod) == null) {
          ImGrpc.getGetStatsMethod = getGetStatsMethod = 
              io.grpc.MethodDescriptor.<GetStatsRequest, GetStatsResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "getStats"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      GetStatsRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      GetStatsResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     // Returns the instance stored in the field, or the one just built and published.
     return getGetStatsMethod;
  }

  /**
   * Cache slot for the speechRecognition descriptor, published through the volatile write in its
   * helper.
   */
  private static volatile io.grpc.MethodDescriptor<SpeechRecognitionRequest,
      SpeechRecognitionResponse> getSpeechRecognitionMethod;

  public static io.grpc.MethodDescriptor<SpeechRecognitionRequest,
      SpeechRecognitionResponse> getSpeechRecognitionMethod() {
    return getSpeechRecognitionMethodHelper();
  }

  /**
   * Builds the speechRecognition descriptor once; the wire name is the literal speechRecognition
   * under the service string.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<SpeechRecognitionRequest, SpeechRecognitionResponse> getSpeechRecognitionMethodHelper() {
    io.grpc.MethodDescriptor<SpeechRecognitionRequest, SpeechRecognitionResponse> getSpeechRecognitionMethod;
    // Unlocked read; non-null after the first successful build.
    if ((getSpeechRecognitionMethod = ImGrpc.getSpeechRecognitionMethod) == null) {
      synchronized (ImGrpc.class) {
        // Second check inside the lock.
        if ((getSpeechRecognitionMethod = ImGrpc.getSpeechRecognitionMethod) == null) {
          ImGrpc.getSpeechRecognitionMethod = getSpeechRecognitionMethod = 
              io.grpc.MethodDescriptor.<SpeechRecognitionRequest, SpeechRecognitionResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "speechRecognition"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      SpeechRecognitionRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      SpeechRecognitionResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getSpeechRecognitionMethod;
  }

  /**
   * Cache slot for the teamQRSearch descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<TeamQRSearchRequest,
      TeamQRSearchResponse> getTeamQRSearchMethod;

  public static io.grpc.MethodDescriptor<TeamQRSearchRequest,
      TeamQRSearchResponse> getTeamQRSearchMethod() {
    return getTeamQRSearchMethodHelper();
  }

  /**
   * Builds the teamQRSearch descriptor once; its name keeps the mixed case teamQRSearch, and the
   * server matches full names exactly as given.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<TeamQRSearchRequest, TeamQRSearchResponse> getTeamQRSearchMethodHelper() {
    io.grpc.MethodDescriptor<TeamQRSearchRequest, TeamQRSearchResponse> getTeamQRSearchMethod;
    if ((getTeamQRSearchMethod = ImGrpc.getTeamQRSearchMethod) == null) {
      synchronized (ImGrpc.class) {
        // Rechecked under the lock before building.
        if ((getTeamQRSearchMethod = ImGrpc.getTeamQRSearchMethod) == null) {
          ImGrpc.getTeamQRSearchMethod = getTeamQRSearchMethod = 
              io.grpc.MethodDescriptor.<TeamQRSearchRequest, TeamQRSearchResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "teamQRSearch"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TeamQRSearchRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TeamQRSearchResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getTeamQRSearchMethod;
  }

  /**
   * Cache slot for the teamQRRefresh descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<TeamQRRefreshRequest,
      TeamQRRefreshResponse> getTeamQRRefreshMethod;

  public static io.grpc.MethodDescriptor<TeamQRRefreshRequest,
      TeamQRRefreshResponse> getTeamQRRefreshMethod() {
    return getTeamQRRefreshMethodHelper();
  }

  /**
   * Builds the teamQRRefresh descriptor once with the same unary, traced, lite-marshalled settings
   * as the others.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<TeamQRRefreshRequest, TeamQRRefreshResponse> getTeamQRRefreshMethodHelper() {
    io.grpc.MethodDescriptor<TeamQRRefreshRequest, TeamQRRefreshResponse> getTeamQRRefreshMethod;
    if ((getTeamQRRefreshMethod = ImGrpc.getTeamQRRefreshMethod) == null) {
      synchronized (ImGrpc.class) {
        if ((getTeamQRRefreshMethod = ImGrpc.getTeamQRRefreshMethod) == null) {
          ImGrpc.getTeamQRRefreshMethod = getTeamQRRefreshMethod = 
              io.grpc.MethodDescriptor.<TeamQRRefreshRequest, TeamQRRefreshResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "teamQRRefresh"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TeamQRRefreshRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TeamQRRefreshResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getTeamQRRefreshMethod;
  }

  /**
   * Cache slot for the kickOutTeam descriptor, whose response type is the shared protobuf Empty
   * message.
   */
  private static volatile io.grpc.MethodDescriptor<KickOutTeamRequest,
      com.google.protobuf.Empty> getKickOutTeamMethod;

  public static io.grpc.MethodDescriptor<KickOutTeamRequest,
      com.google.protobuf.Empty> getKickOutTeamMethod() {
    return getKickOutTeamMethodHelper();
  }

  /**
   * Builds the kickOutTeam descriptor once; the response marshaller parses into Empty, so any
   * response fields the server might send are not kept as known fields.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<KickOutTeamRequest, com.google.protobuf.Empty> getKickOutTeamMethodHelper() {
    io.grpc.MethodDescriptor<KickOutTeamRequest, com.google.protobuf.Empty> getKickOutTeamMethod;
    if ((getKickOutTeamMethod = ImGrpc.getKickOutTeamMethod) == null) {
      synchronized (ImGrpc.class) {
        if ((getKickOutTeamMethod = ImGrpc.getKickOutTeamMethod) == null) {
          // Publishes the built kickOutTeam descriptor through the volatile write.
          ImGrpc.getKickOutTeamMethod = getKickOutTeamMethod = 
              io.grpc.MethodDescriptor.<KickOutTeamRequest, com.google.protobuf.Empty>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "kickOutTeam"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      KickOutTeamRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      com.google.protobuf.Empty.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getKickOutTeamMethod;
  }

  /**
   * Cache slot for the checkAddTeam descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<CheckAddTeamRequest,
      CheckAddTeamResponse> getCheckAddTeamMethod;

  public static io.grpc.MethodDescriptor<CheckAddTeamRequest,
      CheckAddTeamResponse> getCheckAddTeamMethod() {
    return getCheckAddTeamMethodHelper();
  }

  /**
   * Builds the checkAddTeam descriptor once under the class lock.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<CheckAddTeamRequest, CheckAddTeamResponse> getCheckAddTeamMethodHelper() {
    io.grpc.MethodDescriptor<CheckAddTeamRequest, CheckAddTeamResponse> getCheckAddTeamMethod;
    if ((getCheckAddTeamMethod = ImGrpc.getCheckAddTeamMethod) == null) {
      synchronized (ImGrpc.class) {
        if ((getCheckAddTeamMethod = ImGrpc.getCheckAddTeamMethod) == null) {
          ImGrpc.getCheckAddTeamMethod = getCheckAddTeamMethod = 
              io.grpc.MethodDescriptor.<CheckAddTeamRequest, CheckAddTeamResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "checkAddTeam"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      CheckAddTeamRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      CheckAddTeamResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getCheckAddTeamMethod;
  }

  /**
   * Cache slot for the transferMS descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<TransferMSRequest,
      TransferMSResponse> getTransferMSMethod;

  public static io.grpc.MethodDescriptor<TransferMSRequest,
      TransferMSResponse> getTransferMSMethod() {
    return getTransferMSMethodHelper();
  }

  /**
   * Builds the transferMS descriptor once; the wire name is transferMS.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<TransferMSRequest, TransferMSResponse> getTransferMSMethodHelper() {
    io.grpc.MethodDescriptor<TransferMSRequest, TransferMSResponse> getTransferMSMethod;
    if ((getTransferMSMethod = ImGrpc.getTransferMSMethod) == null) {
      synchronized (ImGrpc.class) {
        if ((getTransferMSMethod = ImGrpc.getTransferMSMethod) == null) {
          ImGrpc.getTransferMSMethod = getTransferMSMethod = 
              io.grpc.MethodDescriptor.<TransferMSRequest, TransferMSResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "transferMS"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TransferMSRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TransferMSResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getTransferMSMethod;
  }

  /**
   * Cache slot for the transferMF descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<TransferMFRequest,
      TransferMFResponse> getTransferMFMethod;

  public static io.grpc.MethodDescriptor<TransferMFRequest,
      TransferMFResponse> getTransferMFMethod() {
    return getTransferMFMethodHelper();
  }

  /**
   * Builds the transferMF descriptor once; the wire name is transferMF, distinct from transferMS
   * only by its last letter, so a typo here would route calls to the other method.
   */
  @SuppressWarnings("deprecation")
  private static io.grpc.MethodDescriptor<TransferMFRequest, TransferMFResponse> getTransferMFMethodHelper() {
    io.grpc.MethodDescriptor<TransferMFRequest, TransferMFResponse> getTransferMFMethod;
    if ((getTransferMFMethod = ImGrpc.getTransferMFMethod) == null) {
      synchronized (ImGrpc.class) {
        if ((getTransferMFMethod = ImGrpc.getTransferMFMethod) == null) {
          ImGrpc.getTransferMFMethod = getTransferMFMethod = 
              io.grpc.MethodDescriptor.<TransferMFRequest, TransferMFResponse>newBuilder()
                  .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                  .setFullMethodName(generateFullMethodName(
                      "bullet.chat.Im", "transferMF"))
                  .setSampledToLocalTracing(true)
                  .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TransferMFRequest.getDefaultInstance()))
                  .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                      TransferMFResponse.getDefaultInstance()))
                  .build();
          }
        }
     }
     return getTransferMFMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ImStub newStub(io.grpc.Channel channel) {
    // Only wraps the channel; no call starts until a stub method is invoked, and the channel's
    // shutdown remains the caller's job.
    return new ImStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ImBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The returned stub's methods block the calling thread until the server answers or the call
    // fails.
    return new ImBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ImFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The returned stub's methods return immediately with a future that completes when the
    // response arrives.
    return new ImFutureStub(channel);
  }

  /**
   * Has no abstract methods: a server overrides only the RPCs it supports, and the rest answer
   * with an UNIMPLEMENTED status.
   */
  public static abstract class ImImplBase {

    /**
     * <pre>
     * 获取ID段
     * </pre>
     */
    public void nextIds(IdRequest request,
        io.grpc.stub.StreamObserver<IdResponse> responseObserver) {
      // Default body: ignores the request and completes the call with an UNIMPLEMENTED status
      // naming the full method, so an override must not call super if it intends to reply itself.
      asyncUnimplementedUnaryCall(getNextIdsMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * 拿统计信息
     * </pre>
     */
    public void getStats(GetStatsRequest request,
        io.grpc.stub.StreamObserver<GetStatsResponse> responseObserver) {
      // Default reply is UNIMPLEMENTED; an override must finish the call through responseObserver
      // (onNext then onCompleted, or onError), or the client waits until its deadline.
      asyncUnimplementedUnaryCall(getGetStatsMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * 语音识别接口
     * </pre>
     */
    public void speechRecognition(SpeechRecognitionRequest request,
        io.grpc.stub.StreamObserver<SpeechRecognitionResponse> responseObserver) {
      // Default reply is UNIMPLEMENTED for speechRecognition.
      asyncUnimplementedUnaryCall(getSpeechRecognitionMethodHelper(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for teamQRSearch.
     */
    public void teamQRSearch(TeamQRSearchRequest request,
        io.grpc.stub.StreamObserver<TeamQRSearchResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getTeamQRSearchMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * 更新群二维码
     * </pre>
     */
    public void teamQRRefresh(TeamQRRefreshRequest request,
        io.grpc.stub.StreamObserver<TeamQRRefreshResponse> responseObserver) {
      // Default reply is UNIMPLEMENTED for teamQRRefresh.
      asyncUnimplementedUnaryCall(getTeamQRRefreshMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * 剔除群成员
     * </pre>
     */
    public void kickOutTeam(KickOutTeamRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default reply is UNIMPLEMENTED; an override replies with an Empty message on success.
      asyncUnimplementedUnaryCall(getKickOutTeamMethodHelper(), responseObserver);
    }

    /**
     * <pre>
     * 检测入群
     * </pre>
     */
    public void checkAddTeam(CheckAddTeamRequest request,
        io.grpc.stub.StreamObserver<CheckAddTeamResponse> responseObserver) {
      // Default reply is UNIMPLEMENTED for checkAddTeam.
      asyncUnimplementedUnaryCall(getCheckAddTeamMethodHelper(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for transferMS.
     */
    public void transferMS(TransferMSRequest request,
        io.grpc.stub.StreamObserver<TransferMSResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getTransferMSMethodHelper(), responseObserver);
    }

    /**
     * Default reply is UNIMPLEMENTED for transferMF.
     */
    public void transferMF(TransferMFRequest request,
        io.grpc.stub.StreamObserver<TransferMFResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getTransferMFMethodHelper(), responseObserver);
    }

    /**
     * Final so every subclass registers the same nine methods. Each entry pairs a descriptor with
     * a MethodHandlers carrying the matching METHODID; the pairing must line up, because
     * MethodHandlers casts the request by id, and a mismatched id would cast to the wrong message
     * type. build() checks that the bound methods are exactly those in getServiceDescriptor(), so
     * adding a method here without adding it there, or the reverse, fails at registration.
     */
    public final io.grpc.ServerServiceDefinition bindService() {
      // Uses the same cached ServiceDescriptor that clients and reflection see, building it on
      // first use.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getNextIdsMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                IdRequest,
                IdResponse>(
                  this, METHODID_NEXT_IDS)))
          .addMethod(
            getGetStatsMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                GetStatsRequest,
                GetStatsResponse>(
                  this, METHODID_GET_STATS)))
          .addMethod(
            getSpeechRecognitionMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                SpeechRecognitionRequest,
                SpeechRecognitionResponse>(
                  this, METHODID_SPEECH_RECOGNITION)))
          .addMethod(
            getTeamQRSearchMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                TeamQRSearchRequest,
                TeamQRSearchResponse>(
                  this, METHODID_TEAM_QRSEARCH)))
          .addMethod(
            getTeamQRRefreshMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                TeamQRRefreshRequest,
                TeamQRRefreshResponse>(
                  this, METHODID_TEAM_QRREFRESH)))
          .addMethod(
            getKickOutTeamMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                KickOutTeamRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_KICK_OUT_TEAM)))
          .addMethod(
            getCheckAddTeamMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                CheckAddTeamRequest,
                CheckAddTeamResponse>(
                  this, METHODID_CHECK_ADD_TEAM)))
          .addMethod(
            getTransferMSMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                TransferMSRequest,
                TransferMSResponse>(
                  this, METHODID_TRANSFER_MS)))
          .addMethod(
            getTransferMFMethodHelper(),
            asyncUnaryCall(
              new MethodHandlers<
                TransferMFRequest,
                TransferMFResponse>(
                  this, METHODID_TRANSFER_MF)))
          .build();
    }
  }

  /**
   * Callback-style client: each method returns at once and delivers the response or the failure
   * status to the given StreamObserver.
   */
  public static final class ImStub extends io.grpc.stub.AbstractStub<ImStub> {
    /**
     * Private; instances come from ImGrpc.newStub or from copies made by build.
     */
    private ImStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ImStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with... method (deadline, interceptors, options) is used,
     * producing a new stub on the same channel with new options while the original keeps its own.
     */
    @java.lang.Override
    protected ImStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ImStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取ID段
     * </pre>
     */
    public void nextIds(IdRequest request,
        io.grpc.stub.StreamObserver<IdResponse> responseObserver) {
      // A fresh ClientCall is created per invocation with the stub's current options;
      // asyncUnaryCall sends the single request, half-closes and returns, and the observer then
      // gets one onNext plus onCompleted, or onError.
      asyncUnaryCall(
          getChannel().newCall(getNextIdsMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 拿统计信息
     * </pre>
     */
    public void getStats(GetStatsRequest request,
        io.grpc.stub.StreamObserver<GetStatsResponse> responseObserver) {
      // Same non-blocking flow as nextIds, for getStats.
      asyncUnaryCall(
          getChannel().newCall(getGetStatsMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 语音识别接口
     * </pre>
     */
    public void speechRecognition(SpeechRecognitionRequest request,
        io.grpc.stub.StreamObserver<SpeechRecognitionResponse> responseObserver) {
      // Same non-blocking flow, for speechRecognition.
      asyncUnaryCall(
          getChannel().newCall(getSpeechRecognitionMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking flow, for teamQRSearch.
     */
    public void teamQRSearch(TeamQRSearchRequest request,
        io.grpc.stub.StreamObserver<TeamQRSearchResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getTeamQRSearchMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 更新群二维码
     * </pre>
     */
    public void teamQRRefresh(TeamQRRefreshRequest request,
        io.grpc.stub.StreamObserver<TeamQRRefreshResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getTeamQRRefreshMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 剔除群成员
     * </pre>
     */
    public void kickOutTeam(KickOutTeamRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // On success the observer receives one Empty message before completion.
      asyncUnaryCall(
          getChannel().newCall(getKickOutTeamMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 检测入群
     * </pre>
     */
    public void checkAddTeam(CheckAddTeamRequest request,
        io.grpc.stub.StreamObserver<CheckAddTeamResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getCheckAddTeamMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking flow, for transferMS.
     */
    public void transferMS(TransferMSRequest request,
        io.grpc.stub.StreamObserver<TransferMSResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getTransferMSMethodHelper(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking flow, for transferMF.
     */
    public void transferMF(TransferMFRequest request,
        io.grpc.stub.StreamObserver<TransferMFResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getTransferMFMethodHelper(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: each method waits for the response on the calling thread, and a non-OK status
   * surfaces as a thrown StatusRuntimeException rather than a return value.
   */
  public static final class ImBlockingStub extends io.grpc.stub.AbstractStub<ImBlockingStub> {
    private ImBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ImBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copies keep the channel and take the new CallOptions, so a deadline set through a with...
     * method applies only to the returned stub.
     */
    @java.lang.Override
    protected ImBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ImBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取ID段
     * </pre>
     */
    public IdResponse nextIds(IdRequest request) {
      // This overload takes the channel instead of a prepared call and creates the call itself;
      // without a deadline in the call options it can wait indefinitely.
      return blockingUnaryCall(
          getChannel(), getNextIdsMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 拿统计信息
     * </pre>
     */
    public GetStatsResponse getStats(GetStatsRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetStatsMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 语音识别接口
     * </pre>
     */
    public SpeechRecognitionResponse speechRecognition(SpeechRecognitionRequest request) {
      return blockingUnaryCall(
          getChannel(), getSpeechRecognitionMethodHelper(), getCallOptions(), request);
    }

    /**
     * Waits for the teamQRSearch response; errors are thrown.
     */
    public TeamQRSearchResponse teamQRSearch(TeamQRSearchRequest request) {
      return blockingUnaryCall(
          getChannel(), getTeamQRSearchMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 更新群二维码
     * </pre>
     */
    public TeamQRRefreshResponse teamQRRefresh(TeamQRRefreshRequest request) {
      return blockingUnaryCall(
          getChannel(), getTeamQRRefreshMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 剔除群成员
     * </pre>
     */
    public com.google.protobuf.Empty kickOutTeam(KickOutTeamRequest request) {
      // Returns Empty, so success is indicated only by the call returning without an exception.
      return blockingUnaryCall(
          getChannel(), getKickOutTeamMethodHelper(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 检测入群
     * </pre>
     */
    public CheckAddTeamResponse checkAddTeam(CheckAddTeamRequest request) {
      return blockingUnaryCall(
          getChannel(), getCheckAddTeamMethodHelper(), getCallOptions(), request);
    }

    /**
     * Waits for the transferMS response; errors are thrown.
     */
    public TransferMSResponse transferMS(TransferMSRequest request) {
      return blockingUnaryCall(
          getChannel(), getTransferMSMethodHelper(), getCallOptions(), request);
    }

    /**
     * Waits for the transferMF response; errors are thrown.
     */
    public TransferMFResponse transferMF(TransferMFRequest request) {
      return blockingUnaryCall(
          getChannel(), getTransferMFMethodHelper(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client: each method starts the call and returns a ListenableFuture that completes
   * with the response or fails with the call's status.
   */
  public static final class ImFutureStub extends io.grpc.stub.AbstractStub<ImFutureStub> {
    private ImFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ImFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ImFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ImFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取ID段
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<IdResponse> nextIds(
        IdRequest request) {
      // futureUnaryCall ties the future to the call, so cancelling the returned future also
      // cancels the RPC.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getNextIdsMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 拿统计信息
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<GetStatsResponse> getStats(
        GetStatsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetStatsMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 语音识别接口
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<SpeechRecognitionResponse> speechRecognition(
        SpeechRecognitionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSpeechRecognitionMethodHelper(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<TeamQRSearchResponse> teamQRSearch(
        TeamQRSearchRequest request) {
      // Returns immediately; the future carries the teamQRSearch response.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getTeamQRSearchMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 更新群二维码
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<TeamQRRefreshResponse> teamQRRefresh(
        TeamQRRefreshRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getTeamQRRefreshMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 剔除群成员
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> kickOutTeam(
        KickOutTeamRequest request) {
      // The future's value is an Empty message, so callers care only whether it completes or
      // fails.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getKickOutTeamMethodHelper(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 检测入群
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CheckAddTeamResponse> checkAddTeam(
        CheckAddTeamRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCheckAddTeamMethodHelper(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<TransferMSResponse> transferMS(
        TransferMSRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getTransferMSMethodHelper(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<TransferMFResponse> transferMF(
        TransferMFRequest request) {
      // Returns immediately; the future carries the transferMF response.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getTransferMFMethodHelper(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 8 select the branch in MethodHandlers.invoke; they must be distinct and must each
   * have a case. For example, bindService builds the kickOutTeam handler with 5, and case 5 in
   * invoke calls serviceImpl.kickOutTeam with the request cast to KickOutTeamRequest.
   */
  private static final int METHODID_NEXT_IDS = 0;
  private static final int METHODID_GET_STATS = 1;
  private static final int METHODID_SPEECH_RECOGNITION = 2;
  private static final int METHODID_TEAM_QRSEARCH = 3;
  private static final int METHODID_TEAM_QRREFRESH = 4;
  private static final int METHODID_KICK_OUT_TEAM = 5;
  private static final int METHODID_CHECK_ADD_TEAM = 6;
  private static final int METHODID_TRANSFER_MS = 7;
  private static final int METHODID_TRANSFER_MF = 8;

  /**
   * One handler object per method per bindService call; it implements the unary and
   * bidirectional-streaming callback interfaces, but bindService wraps it only with the unary
   * adapter.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The same service instance serves every call of every method bound from it, so any state it
     * keeps is shared across concurrent calls.
     */
    private final ImImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ImImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Called once per unary call after the server has the complete request message; forwards it to
     * the service method chosen by methodId.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts match because bindService pairs each id with the descriptor whose
      // request and response types are the ones cast to here.
      switch (methodId) {
        case METHODID_NEXT_IDS:
          serviceImpl.nextIds((IdRequest) request,
              (io.grpc.stub.StreamObserver<IdResponse>) responseObserver);
          break;
        case METHODID_GET_STATS:
          serviceImpl.getStats((GetStatsRequest) request,
              (io.grpc.stub.StreamObserver<GetStatsResponse>) responseObserver);
          break;
        case METHODID_SPEECH_RECOGNITION:
          serviceImpl.speechRecognition((SpeechRecognitionRequest) request,
              (io.grpc.stub.StreamObserver<SpeechRecognitionResponse>) responseObserver);
          break;
        case METHODID_TEAM_QRSEARCH:
          serviceImpl.teamQRSearch((TeamQRSearchRequest) request,
              (io.grpc.stub.StreamObserver<TeamQRSearchResponse>) responseObserver);
          break;
        case METHODID_TEAM_QRREFRESH:
          serviceImpl.teamQRRefresh((TeamQRRefreshRequest) request,
              (io.grpc.stub.StreamObserver<TeamQRRefreshResponse>) responseObserver);
          break;
        case METHODID_KICK_OUT_TEAM:
          serviceImpl.kickOutTeam((KickOutTeamRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_CHECK_ADD_TEAM:
          serviceImpl.checkAddTeam((CheckAddTeamRequest) request,
              (io.grpc.stub.StreamObserver<CheckAddTeamResponse>) responseObserver);
          break;
        case METHODID_TRANSFER_MS:
          serviceImpl.transferMS((TransferMSRequest) request,
              (io.grpc.stub.StreamObserver<TransferMSResponse>) responseObserver);
          break;
        case METHODID_TRANSFER_MF:
          serviceImpl.transferMF((TransferMFRequest) request,
              (io.grpc.stub.StreamObserver<TransferMFResponse>) responseObserver);
          break;
        // Unreachable while bindService passes only the nine listed ids; an unknown id fails
        // loudly instead of silently dropping the call.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Has no cases because the service has no streaming methods; reaching it means a handler was
     * registered as streaming, so it throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cache for the whole-service descriptor, published with a volatile write like the method
   * descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the ServiceDescriptor once, listing all nine method descriptors, and returns the cached
   * one afterwards; bindService and any caller needing the method list go through it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ImGrpc.class) {
        // Reread under the lock so a descriptor built by another thread in the meantime is reused.
        result = serviceDescriptor;
        if (result == null) {
          // Calling the helpers here reenters the class lock already held; the builder checks that
          // each method's service part equals SERVICE_NAME.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getNextIdsMethodHelper())
              .addMethod(getGetStatsMethodHelper())
              .addMethod(getSpeechRecognitionMethodHelper())
              .addMethod(getTeamQRSearchMethodHelper())
              .addMethod(getTeamQRRefreshMethodHelper())
              .addMethod(getKickOutTeamMethodHelper())
              .addMethod(getCheckAddTeamMethodHelper())
              .addMethod(getTransferMSMethodHelper())
              .addMethod(getTransferMFMethodHelper())
              .build();
        }
      }
    }
    // Non-null on success; if building threw, the field stays null and a later call retries.
    return result;
  }
}
