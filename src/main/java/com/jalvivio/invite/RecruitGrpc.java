/*
 * Describes the sixteen unary calls of the bullet.point.Recruit gRPC service and gives clients a
 * blocking stub for six of them. For each call, a lazily built MethodDescriptor pairs the wire
 * name with protobuf-lite marshallers for its request and response types. A volatile cache field
 * holds that descriptor, a helper fills the cache under the class lock, and a deprecated public
 * field and a public getter both return the same instance. getServiceDescriptor collects all
 * sixteen descriptors, and RecruitBlockingStub passes the matching descriptor, its channel and its
 * call options to ClientCalls.blockingUnaryCall.
 */
package com.jalvivio.invite;

import com.jalvivio.message.AccountId;
import com.jalvivio.redpacket.RedPacketRequest;
import com.google.protobuf.Empty;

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
 * All lazy state lives in volatile static fields that are written only inside synchronized
 * (RecruitGrpc.class). Every helper and getServiceDescriptor therefore share one monitor, and a
 * descriptor seen by any thread is fully built.
 */
public final class RecruitGrpc {

  /**
   * Private, so the class is never instantiated and only its static members and nested stub are
   * used.
   */
  private RecruitGrpc() {}

  /**
   * Prefix of every full method name. MethodDescriptor.generateFullMethodName joins it to the
   * method with a slash, so createInviteUrl travels as bullet.point.Recruit/createInviteUrl. A
   * server must register that exact string for calls to match.
   */
  private static final String SERVICE_NAME = "bullet.point.Recruit";

  /**
   * Set during class initialisation by calling the helper. At that moment createInviteUrlCache is
   * still null, so the helper builds the descriptor and stores it there, and this field and
   * getCreateInviteUrlMethod() hold the same object.
   */
  @Deprecated
  public static final MethodDescriptor<Invitation,
      UrlMessage2> createInviteUrlMethod = getCreateInviteUrlMethodHelper();

  /**
   * Has no initialiser and must keep none. It is declared after the field above, so an "= null"
   * here would run after the helper had filled it during class initialisation and clear it, and a
   * later call would then build a second descriptor. volatile makes a descriptor stored under the
   * lock fully visible to the unlocked first read in the helper.
   */
  private static volatile MethodDescriptor<Invitation,
      UrlMessage2> createInviteUrlCache;

  /**
   * Delegates to the helper. Because the field above forces the build during class initialisation,
   * this getter finds the cache already filled and returns it without taking the lock.
   */
  public static MethodDescriptor<Invitation,
      UrlMessage2> getCreateInviteUrlMethod() {
    return getCreateInviteUrlMethodHelper();
  }

  /**
   * Double-checked lazy initialisation: one volatile read on the fast path, and only when that
   * read sees null does it lock, check again and build.
   */
  private static MethodDescriptor<Invitation,
      UrlMessage2> getCreateInviteUrlMethodHelper() {
    // Local copy, so each check reads the volatile cache once and the value returned is the one
    // just tested, not a second read of the field.
    MethodDescriptor<Invitation, UrlMessage2> createInviteUrlMethod;
    // Unlocked fast path; a non-null value means a complete descriptor was already published.
    if ((createInviteUrlMethod = RecruitGrpc.createInviteUrlCache) == null) {
      synchronized (RecruitGrpc.class) {
        // Second check under the lock stops two threads that both saw null from each building and
        // publishing its own descriptor.
        if ((createInviteUrlMethod = RecruitGrpc.createInviteUrlCache) == null) {
          // The chained assignment stores the new descriptor in the cache and in the local at
          // once, so it is both published and returned. UNARY means one request and one response
          // per call. setSampledToLocalTracing(true) marks the method for gRPC's local trace
          // sampling. Each ProtoLiteUtils marshaller uses the given default instance as its
          // parsing prototype.
          RecruitGrpc.createInviteUrlCache = createInviteUrlMethod =
              MethodDescriptor.<Invitation, UrlMessage2>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "createInviteUrl"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Invitation.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  UrlMessage2.getDefaultInstance()))
              .build();
        }
      }
    }
    // Either the value from the fast path or the one just built under the lock, so it is never
    // null here.
    return createInviteUrlMethod;
  }

  /**
   * Same pattern as createInviteUrl: an InviteeList goes out and an InviteUrlsResponse comes back
   * under bullet.point.Recruit/createInviteUrlBatch.
   */
  @Deprecated
  public static final MethodDescriptor<InviteeList,
      InviteUrlsResponse> createInviteUrlBatchMethod = getCreateInviteUrlBatchMethodHelper();

  /**
   * Must stay without an initialiser, for the same class-initialisation ordering reason given at
   * createInviteUrlCache.
   */
  private static volatile MethodDescriptor<InviteeList,
      InviteUrlsResponse> createInviteUrlBatchCache;

  public static MethodDescriptor<InviteeList,
      InviteUrlsResponse> getCreateInviteUrlBatchMethod() {
    return getCreateInviteUrlBatchMethodHelper();
  }

  private static MethodDescriptor<InviteeList,
      InviteUrlsResponse> getCreateInviteUrlBatchMethodHelper() {
    MethodDescriptor<InviteeList, InviteUrlsResponse> createInviteUrlBatchMethod;
    if ((createInviteUrlBatchMethod = RecruitGrpc.createInviteUrlBatchCache) == null) {
      synchronized (RecruitGrpc.class) {
        // The re-read under the lock decides whether this thread builds; a thread that loses the
        // race returns the winner's descriptor.
        if ((createInviteUrlBatchMethod = RecruitGrpc.createInviteUrlBatchCache) == null) {
          // Request prototype InviteeList, response prototype InviteUrlsResponse; the method name
          // string must match the server's exactly.
          RecruitGrpc.createInviteUrlBatchCache = createInviteUrlBatchMethod =
              MethodDescriptor.<InviteeList, InviteUrlsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "createInviteUrlBatch"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  InviteeList.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  InviteUrlsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return createInviteUrlBatchMethod;
  }

  /**
   * Maps InviteCodeAccept to InviteRecord. RecruitBlockingStub has no method for this call, so a
   * client would pass getGetInviterInfoMethod() to ClientCalls itself.
   */
  @Deprecated
  public static final MethodDescriptor<InviteCodeAccept,
      InviteRecord> getInviterInfoMethod = getGetInviterInfoMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<InviteCodeAccept,
      InviteRecord> getInviterInfoCache;

  public static MethodDescriptor<InviteCodeAccept,
      InviteRecord> getGetInviterInfoMethod() {
    return getGetInviterInfoMethodHelper();
  }

  private static MethodDescriptor<InviteCodeAccept,
      InviteRecord> getGetInviterInfoMethodHelper() {
    MethodDescriptor<InviteCodeAccept, InviteRecord> getInviterInfoMethod;
    if ((getInviterInfoMethod = RecruitGrpc.getInviterInfoCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((getInviterInfoMethod = RecruitGrpc.getInviterInfoCache) == null) {
          // Built once under the lock and published through getInviterInfoCache; the wire name is
          // bullet.point.Recruit/getInviterInfo.
          RecruitGrpc.getInviterInfoCache = getInviterInfoMethod =
              MethodDescriptor.<InviteCodeAccept, InviteRecord>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getInviterInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  InviteCodeAccept.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  InviteRecord.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInviterInfoMethod;
  }

  /**
   * Maps InviteInfo to Empty2 under bullet.point.Recruit/acceptInvitation. Like getInviterInfo, it
   * has no blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<InviteInfo,
      Empty2> acceptInvitationMethod = getAcceptInvitationMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<InviteInfo,
      Empty2> acceptInvitationCache;

  public static MethodDescriptor<InviteInfo,
      Empty2> getAcceptInvitationMethod() {
    return getAcceptInvitationMethodHelper();
  }

  private static MethodDescriptor<InviteInfo,
      Empty2> getAcceptInvitationMethodHelper() {
    MethodDescriptor<InviteInfo, Empty2> acceptInvitationMethod;
    if ((acceptInvitationMethod = RecruitGrpc.acceptInvitationCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((acceptInvitationMethod = RecruitGrpc.acceptInvitationCache) == null) {
          // Response prototype Empty2.getDefaultInstance() is what the marshaller parses replies
          // into.
          RecruitGrpc.acceptInvitationCache = acceptInvitationMethod =
              MethodDescriptor.<InviteInfo, Empty2>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "acceptInvitation"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  InviteInfo.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Empty2.getDefaultInstance()))
              .build();
        }
      }
    }
    return acceptInvitationMethod;
  }

  /**
   * Maps UserId to Ping. Used by RecruitBlockingStub.checkInviteRedPacket.
   */
  @Deprecated
  public static final MethodDescriptor<UserId,
      Ping> checkInviteRedPacketMethod = getCheckInviteRedPacketMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<UserId,
      Ping> checkInviteRedPacketCache;

  public static MethodDescriptor<UserId,
      Ping> getCheckInviteRedPacketMethod() {
    return getCheckInviteRedPacketMethodHelper();
  }

  private static MethodDescriptor<UserId,
      Ping> getCheckInviteRedPacketMethodHelper() {
    MethodDescriptor<UserId, Ping> checkInviteRedPacketMethod;
    if ((checkInviteRedPacketMethod = RecruitGrpc.checkInviteRedPacketCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((checkInviteRedPacketMethod = RecruitGrpc.checkInviteRedPacketCache) == null) {
          // Wire name bullet.point.Recruit/checkInviteRedPacket, request UserId, response Ping.
          RecruitGrpc.checkInviteRedPacketCache = checkInviteRedPacketMethod =
              MethodDescriptor.<UserId, Ping>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "checkInviteRedPacket"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  UserId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Ping.getDefaultInstance()))
              .build();
        }
      }
    }
    return checkInviteRedPacketMethod;
  }

  /**
   * Maps RedPacketId to Amount. Used by RecruitBlockingStub.getInviteRedPacket.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketId,
      Amount> getInviteRedPacketMethod = getGetInviteRedPacketMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<RedPacketId,
      Amount> getInviteRedPacketCache;

  public static MethodDescriptor<RedPacketId,
      Amount> getGetInviteRedPacketMethod() {
    return getGetInviteRedPacketMethodHelper();
  }

  private static MethodDescriptor<RedPacketId,
      Amount> getGetInviteRedPacketMethodHelper() {
    MethodDescriptor<RedPacketId, Amount> getInviteRedPacketMethod;
    if ((getInviteRedPacketMethod = RecruitGrpc.getInviteRedPacketCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((getInviteRedPacketMethod = RecruitGrpc.getInviteRedPacketCache) == null) {
          // Wire name bullet.point.Recruit/getInviteRedPacket, built once and then read without
          // locking.
          RecruitGrpc.getInviteRedPacketCache = getInviteRedPacketMethod =
              MethodDescriptor.<RedPacketId, Amount>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getInviteRedPacket"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  Amount.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInviteRedPacketMethod;
  }

  /**
   * The request type RedPacketRequest is imported from com.jalvivio.redpacket, not this package;
   * the reply is PaymentInfo. Used by RecruitBlockingStub.getInviteRedPacketInfo.
   */
  @Deprecated
  public static final MethodDescriptor<RedPacketRequest,
      PaymentInfo> getInviteRedPacketInfoMethod = getGetInviteRedPacketInfoMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<RedPacketRequest,
      PaymentInfo> getInviteRedPacketInfoCache;

  public static MethodDescriptor<RedPacketRequest,
      PaymentInfo> getGetInviteRedPacketInfoMethod() {
    return getGetInviteRedPacketInfoMethodHelper();
  }

  private static MethodDescriptor<RedPacketRequest,
      PaymentInfo> getGetInviteRedPacketInfoMethodHelper() {
    MethodDescriptor<RedPacketRequest, PaymentInfo> getInviteRedPacketInfoMethod;
    if ((getInviteRedPacketInfoMethod = RecruitGrpc.getInviteRedPacketInfoCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((getInviteRedPacketInfoMethod = RecruitGrpc.getInviteRedPacketInfoCache) == null) {
          // Wire name bullet.point.Recruit/getInviteRedPacketInfo; the request marshaller parses
          // with RedPacketRequest's default instance.
          RecruitGrpc.getInviteRedPacketInfoCache = getInviteRedPacketInfoMethod =
              MethodDescriptor.<RedPacketRequest, PaymentInfo>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getInviteRedPacketInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  RedPacketRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  PaymentInfo.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInviteRedPacketInfoMethod;
  }

  /**
   * Maps PullRequest to InviteeList2, a different response type from the InviteeList used as the
   * batch request. No blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<PullRequest,
      InviteeList2> getInviteListMethod = getGetInviteListMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<PullRequest,
      InviteeList2> getInviteListCache;

  public static MethodDescriptor<PullRequest,
      InviteeList2> getGetInviteListMethod() {
    return getGetInviteListMethodHelper();
  }

  private static MethodDescriptor<PullRequest,
      InviteeList2> getGetInviteListMethodHelper() {
    MethodDescriptor<PullRequest, InviteeList2> getInviteListMethod;
    if ((getInviteListMethod = RecruitGrpc.getInviteListCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((getInviteListMethod = RecruitGrpc.getInviteListCache) == null) {
          // Wire name bullet.point.Recruit/getInviteList.
          RecruitGrpc.getInviteListCache = getInviteListMethod =
              MethodDescriptor.<PullRequest, InviteeList2>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getInviteList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  PullRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  InviteeList2.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInviteListMethod;
  }

  /**
   * Maps UserList to EmptyMessage5 under bullet.point.Recruit/urge. No blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<UserList,
      EmptyMessage5> urgeMethod = getUrgeMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<UserList,
      EmptyMessage5> urgeCache;

  public static MethodDescriptor<UserList,
      EmptyMessage5> getUrgeMethod() {
    return getUrgeMethodHelper();
  }

  private static MethodDescriptor<UserList,
      EmptyMessage5> getUrgeMethodHelper() {
    MethodDescriptor<UserList, EmptyMessage5> urgeMethod;
    if ((urgeMethod = RecruitGrpc.urgeCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((urgeMethod = RecruitGrpc.urgeCache) == null) {
          // Built once under the lock; response prototype EmptyMessage5.
          RecruitGrpc.urgeCache = urgeMethod =
              MethodDescriptor.<UserList, EmptyMessage5>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "urge"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  UserList.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  EmptyMessage5.getDefaultInstance()))
              .build();
        }
      }
    }
    return urgeMethod;
  }

  /**
   * The request AccountId comes from com.jalvivio.message; the reply is EmptyMessage6, under
   * bullet.point.Recruit/wakeup.
   */
  @Deprecated
  public static final MethodDescriptor<AccountId,
      EmptyMessage6> wakeupMethod = getWakeupMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<AccountId,
      EmptyMessage6> wakeupCache;

  public static MethodDescriptor<AccountId,
      EmptyMessage6> getWakeupMethod() {
    return getWakeupMethodHelper();
  }

  private static MethodDescriptor<AccountId,
      EmptyMessage6> getWakeupMethodHelper() {
    MethodDescriptor<AccountId, EmptyMessage6> wakeupMethod;
    if ((wakeupMethod = RecruitGrpc.wakeupCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((wakeupMethod = RecruitGrpc.wakeupCache) == null) {
          // Built once under the lock; request prototype AccountId, response prototype
          // EmptyMessage6.
          RecruitGrpc.wakeupCache = wakeupMethod =
              MethodDescriptor.<AccountId, EmptyMessage6>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "wakeup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  AccountId.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  EmptyMessage6.getDefaultInstance()))
              .build();
        }
      }
    }
    return wakeupMethod;
  }

  /**
   * The Java names say checkInviterWhiteList, but the wire name built below is
   * checkInviterWhetherInWhiteList. Only that string reaches the server, so renaming Java members
   * leaves the call unchanged, while editing the string changes which server method is called.
   */
  @Deprecated
  public static final MethodDescriptor<Ack2,
      SignStatus> checkInviterWhiteListMethod = getCheckInviterWhetherInWhiteListMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<Ack2,
      SignStatus> checkInviterWhiteListCache;

  public static MethodDescriptor<Ack2,
      SignStatus> getCheckInviterWhetherInWhiteListMethod() {
    return getCheckInviterWhetherInWhiteListMethodHelper();
  }

  private static MethodDescriptor<Ack2,
      SignStatus> getCheckInviterWhetherInWhiteListMethodHelper() {
    MethodDescriptor<Ack2, SignStatus> checkInviterWhiteListMethod;
    if ((checkInviterWhiteListMethod = RecruitGrpc.checkInviterWhiteListCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((checkInviterWhiteListMethod = RecruitGrpc.checkInviterWhiteListCache) == null) {
          // Request prototype Ack2, response prototype SignStatus; the full name is
          // bullet.point.Recruit/checkInviterWhetherInWhiteList.
          RecruitGrpc.checkInviterWhiteListCache = checkInviterWhiteListMethod =
              MethodDescriptor.<Ack2, SignStatus>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "checkInviterWhetherInWhiteList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Ack2.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  SignStatus.getDefaultInstance()))
              .build();
        }
      }
    }
    return checkInviterWhiteListMethod;
  }

  /**
   * Maps QueryAccountDetailsRequest to QueryAccountDetailsResponse. No blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<QueryAccountDetailsRequest,
      QueryAccountDetailsResponse> queryAccountDetailsMethod = getQueryAccountDetailsMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<QueryAccountDetailsRequest,
      QueryAccountDetailsResponse> queryAccountDetailsCache;

  public static MethodDescriptor<QueryAccountDetailsRequest,
      QueryAccountDetailsResponse> getQueryAccountDetailsMethod() {
    return getQueryAccountDetailsMethodHelper();
  }

  private static MethodDescriptor<QueryAccountDetailsRequest,
      QueryAccountDetailsResponse> getQueryAccountDetailsMethodHelper() {
    MethodDescriptor<QueryAccountDetailsRequest, QueryAccountDetailsResponse> queryAccountDetailsMethod;
    if ((queryAccountDetailsMethod = RecruitGrpc.queryAccountDetailsCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((queryAccountDetailsMethod = RecruitGrpc.queryAccountDetailsCache) == null) {
          // Wire name bullet.point.Recruit/queryAccountDetails.
          RecruitGrpc.queryAccountDetailsCache = queryAccountDetailsMethod =
              MethodDescriptor.<QueryAccountDetailsRequest, QueryAccountDetailsResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "queryAccountDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  QueryAccountDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  QueryAccountDetailsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return queryAccountDetailsMethod;
  }

  /**
   * Maps QueryInvitationRankingRequest to QueryInvitationRankingResponse. No blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<QueryInvitationRankingRequest,
      QueryInvitationRankingResponse> queryInvitationRankingMethod = getQueryInvitationRankingMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<QueryInvitationRankingRequest,
      QueryInvitationRankingResponse> queryInvitationRankingCache;

  public static MethodDescriptor<QueryInvitationRankingRequest,
      QueryInvitationRankingResponse> getQueryInvitationRankingMethod() {
    return getQueryInvitationRankingMethodHelper();
  }

  private static MethodDescriptor<QueryInvitationRankingRequest,
      QueryInvitationRankingResponse> getQueryInvitationRankingMethodHelper() {
    MethodDescriptor<QueryInvitationRankingRequest, QueryInvitationRankingResponse> queryInvitationRankingMethod;
    if ((queryInvitationRankingMethod = RecruitGrpc.queryInvitationRankingCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((queryInvitationRankingMethod = RecruitGrpc.queryInvitationRankingCache) == null) {
          // Wire name bullet.point.Recruit/queryInvitationRanking.
          RecruitGrpc.queryInvitationRankingCache = queryInvitationRankingMethod =
              MethodDescriptor.<QueryInvitationRankingRequest, QueryInvitationRankingResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "queryInvitationRanking"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  QueryInvitationRankingRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  QueryInvitationRankingResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return queryInvitationRankingMethod;
  }

  /**
   * Maps QueryTotalInvitationRankingRequest to QueryTotalInvitationRankingResponse. No
   * blocking-stub method.
   */
  @Deprecated
  public static final MethodDescriptor<QueryTotalInvitationRankingRequest,
      QueryTotalInvitationRankingResponse> queryTotalInvitationRankingMethod = getQueryTotalInvitationRankingMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<QueryTotalInvitationRankingRequest,
      QueryTotalInvitationRankingResponse> queryTotalInvitationRankingCache;

  public static MethodDescriptor<QueryTotalInvitationRankingRequest,
      QueryTotalInvitationRankingResponse> getQueryTotalInvitationRankingMethod() {
    return getQueryTotalInvitationRankingMethodHelper();
  }

  private static MethodDescriptor<QueryTotalInvitationRankingRequest,
      QueryTotalInvitationRankingResponse> getQueryTotalInvitationRankingMethodHelper() {
    MethodDescriptor<QueryTotalInvitationRankingRequest, QueryTotalInvitationRankingResponse> queryTotalInvitationRankingMethod;
    if ((queryTotalInvitationRankingMethod = RecruitGrpc.queryTotalInvitationRankingCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((queryTotalInvitationRankingMethod = RecruitGrpc.queryTotalInvitationRankingCache) == null) {
          // Wire name bullet.point.Recruit/queryTotalInvitationRanking.
          RecruitGrpc.queryTotalInvitationRankingCache = queryTotalInvitationRankingMethod =
              MethodDescriptor.<QueryTotalInvitationRankingRequest, QueryTotalInvitationRankingResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "queryTotalInvitationRanking"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  QueryTotalInvitationRankingRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  QueryTotalInvitationRankingResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return queryTotalInvitationRankingMethod;
  }

  /**
   * The request is com.google.protobuf.Empty, so the call sends no fields; the reply is
   * QueryMyInvitationResponse.
   */
  @Deprecated
  public static final MethodDescriptor<Empty,
      QueryMyInvitationResponse> queryMyInvitationMethod = getQueryMyInvitationMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<Empty,
      QueryMyInvitationResponse> queryMyInvitationCache;

  public static MethodDescriptor<Empty,
      QueryMyInvitationResponse> getQueryMyInvitationMethod() {
    return getQueryMyInvitationMethodHelper();
  }

  private static MethodDescriptor<Empty,
      QueryMyInvitationResponse> getQueryMyInvitationMethodHelper() {
    MethodDescriptor<Empty, QueryMyInvitationResponse> queryMyInvitationMethod;
    if ((queryMyInvitationMethod = RecruitGrpc.queryMyInvitationCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((queryMyInvitationMethod = RecruitGrpc.queryMyInvitationCache) == null) {
          // Even an empty request needs a marshaller, so Empty.getDefaultInstance() serves as its
          // prototype.
          RecruitGrpc.queryMyInvitationCache = queryMyInvitationMethod =
              MethodDescriptor.<Empty, QueryMyInvitationResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "queryMyInvitation"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  QueryMyInvitationResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return queryMyInvitationMethod;
  }

  /**
   * Maps ReceiveNewcomerFundRequest to ReceiveNewcomerFundResponse. It is the last method added to
   * the service descriptor.
   */
  @Deprecated
  public static final MethodDescriptor<ReceiveNewcomerFundRequest,
      ReceiveNewcomerFundResponse> receiveNewcomerFundMethod = getReceiveNewcomerFundMethodHelper();

  /**
   * No initialiser, for the ordering reason given at createInviteUrlCache.
   */
  private static volatile MethodDescriptor<ReceiveNewcomerFundRequest,
      ReceiveNewcomerFundResponse> receiveNewcomerFundCache;

  public static MethodDescriptor<ReceiveNewcomerFundRequest,
      ReceiveNewcomerFundResponse> getReceiveNewcomerFundMethod() {
    return getReceiveNewcomerFundMethodHelper();
  }

  private static MethodDescriptor<ReceiveNewcomerFundRequest,
      ReceiveNewcomerFundResponse> getReceiveNewcomerFundMethodHelper() {
    MethodDescriptor<ReceiveNewcomerFundRequest, ReceiveNewcomerFundResponse> receiveNewcomerFundMethod;
    if ((receiveNewcomerFundMethod = RecruitGrpc.receiveNewcomerFundCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((receiveNewcomerFundMethod = RecruitGrpc.receiveNewcomerFundCache) == null) {
          // Wire name bullet.point.Recruit/receiveNewcomerFund.
          RecruitGrpc.receiveNewcomerFundCache = receiveNewcomerFundMethod =
              MethodDescriptor.<ReceiveNewcomerFundRequest, ReceiveNewcomerFundResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "receiveNewcomerFund"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoLiteUtils.marshaller(
                  ReceiveNewcomerFundRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoLiteUtils.marshaller(
                  ReceiveNewcomerFundResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return receiveNewcomerFundMethod;
  }

  /**
   * Creates a new blocking-style stub for the service.
   */
  public static RecruitBlockingStub newBlockingStub(
      Channel channel) {
    // Each call wraps the given channel in a new stub with default CallOptions. The stub does not
    // shut the channel down, so closing it stays with the caller.
    return new RecruitBlockingStub(channel);
  }

  /**
   * Same rules as the per-method caches: volatile, no initialiser, and written only under
   * RecruitGrpc.class.
   */
  private static volatile ServiceDescriptor serviceDescriptorCache;

  /**
   * Builds the service descriptor once from all sixteen method descriptors. The helpers are called
   * while this thread already holds the class lock; Java monitors are reentrant, so their own
   * synchronized blocks on RecruitGrpc.class do not block.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor serviceDescriptorCache;
    if ((serviceDescriptorCache = RecruitGrpc.serviceDescriptorCache) == null) {
      synchronized (RecruitGrpc.class) {
        if ((serviceDescriptorCache = RecruitGrpc.serviceDescriptorCache) == null) {
          // The builder's service name must match the prefix of each added method's full name, and
          // both use SERVICE_NAME here. A new call is absent from this descriptor unless its
          // helper is added to this chain.
          RecruitGrpc.serviceDescriptorCache = serviceDescriptorCache = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getCreateInviteUrlMethodHelper())
              .addMethod(getCreateInviteUrlBatchMethodHelper())
              .addMethod(getGetInviterInfoMethodHelper())
              .addMethod(getAcceptInvitationMethodHelper())
              .addMethod(getCheckInviteRedPacketMethodHelper())
              .addMethod(getGetInviteRedPacketMethodHelper())
              .addMethod(getGetInviteRedPacketInfoMethodHelper())
              .addMethod(getGetInviteListMethodHelper())
              .addMethod(getUrgeMethodHelper())
              .addMethod(getWakeupMethodHelper())
              .addMethod(getCheckInviterWhetherInWhiteListMethodHelper())
              .addMethod(getQueryAccountDetailsMethodHelper())
              .addMethod(getQueryInvitationRankingMethodHelper())
              .addMethod(getQueryTotalInvitationRankingMethodHelper())
              .addMethod(getQueryMyInvitationMethodHelper())
              .addMethod(getReceiveNewcomerFundMethodHelper())
              .build();
        }
      }
    }
    return serviceDescriptorCache;
  }

  /**
   * Blocking client for six of the sixteen calls. Each method runs one unary call on the calling
   * thread with this stub's channel and current CallOptions.
   */
  public static final class RecruitBlockingStub extends AbstractStub<RecruitBlockingStub> {
    /**
     * Constructors are private, so instances come only from newBlockingStub and from build.
     */
    private RecruitBlockingStub(
        Channel channel) {
      super(channel);
    }

    private RecruitBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever one of its with... methods, such as a deadline change,
     * needs a copy. This override keeps those copies typed as RecruitBlockingStub, with the same
     * channel and the new options.
     */
    @Override
    protected RecruitBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new RecruitBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives and returns the decoded UrlMessage2. A failed call surfaces
     * as an unchecked StatusRuntimeException from ClientCalls, not as a null return.
     */
    public UrlMessage2 createInviteUrl(Invitation request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateInviteUrlMethodHelper(), getCallOptions(), request);
    }

    /**
     * Sends the whole InviteeList in one request and waits for a single InviteUrlsResponse.
     */
    public InviteUrlsResponse createInviteUrlBatch(InviteeList request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCreateInviteUrlBatchMethodHelper(), getCallOptions(), request);
    }

    /**
     * Uses the same cached descriptor that getCheckInviteRedPacketMethod() returns.
     */
    public Ping checkInviteRedPacket(UserId request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCheckInviteRedPacketMethodHelper(), getCallOptions(), request);
    }

    /**
     * Blocks the calling thread; any deadline must be set on this stub's CallOptions beforehand.
     */
    public Amount getInviteRedPacket(RedPacketId request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetInviteRedPacketMethodHelper(), getCallOptions(), request);
    }

    /**
     * The argument is the RedPacketRequest from com.jalvivio.redpacket, and the reply is decoded
     * as PaymentInfo.
     */
    public PaymentInfo getInviteRedPacketInfo(RedPacketRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetInviteRedPacketInfoMethodHelper(), getCallOptions(), request);
    }

    /**
     * Calls the wire method checkInviterWhetherInWhiteList, despite the shorter Java name.
     */
    public SignStatus checkInviterWhiteList(Ack2 request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getCheckInviterWhetherInWhiteListMethodHelper(), getCallOptions(), request);
    }
  }

}
