/*
 * Describes the gRPC service "bullet.point.Point" for clients: ten unary method descriptors, a
 * service descriptor listing them, and a blocking stub. Each descriptor is built by a helper using
 * double-checked locking on PointGrpc.class and cached in a volatile field. The deprecated
 * constants, public getters, service descriptor and stub all go through these helpers, so they
 * share the same instances. Each descriptor pairs a request type with a response type, using
 * protobuf-lite marshallers made from the types' default instances. Calls go from newBlockingStub
 * into PointBlockingStub, which passes its channel, the descriptor and its call options to
 * ClientCalls.blockingUnaryCall.
 */
package com.jalvivio.invite;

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

public final class PointGrpc {

  /**
   * The private constructor keeps this holder of static members from being instantiated.
   */
  private PointGrpc() {}

  /**
   * These constants are assigned in textual order while the class initializes, so loading
   * PointGrpc already builds and caches every descriptor through the helpers. Later getter calls
   * return these same objects.
   */
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.RedirectInfo,
      com.jalvivio.invite.AutoSignInfo> METHOD_CREATE_AUTO_SIGN_URL = getCreateAutoSignUrlMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.VerboseConfig,
      com.jalvivio.invite.Wallet> METHOD_GET_WALLET_BALANCE = getGetWalletBalanceMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.AssetRequest,
      com.jalvivio.invite.SyncResponse> METHOD_GET_USER_ASSET_LIST = getGetUserAssetListMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.TimerInfo,
      com.jalvivio.invite.BatchResult> METHOD_GET_USER_TIMER_INCOME = getGetUserTimerIncomeMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.AssetMessage,
      com.jalvivio.invite.PullResponse> METHOD_GET_INCOME_RANKING = getGetIncomeRankingMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.Ack,
      com.jalvivio.invite.WithdrawList> METHOD_GET_WITHDRAW_LIST = getGetWithdrawListMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.AmountMessage,
      com.jalvivio.invite.BalanceMessage> METHOD_WITHDRAW = getWithdrawMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.VersionInfo,
      com.jalvivio.invite.RecordPage> METHOD_GET_WITHDRAW_RECORDS = getGetWithdrawRecordsMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.GoldBalance,
      com.jalvivio.invite.CashRate> METHOD_CALC_EXCHANGE = getCalcExchangeMethodHelper();
  @java.lang.Deprecated public static final io.grpc.MethodDescriptor<com.jalvivio.invite.GoldAmount,
      com.jalvivio.invite.CashInfo> METHOD_EXCHANGE = getExchangeMethodHelper();

  /**
   * This field has no initializer, so the value stored while METHOD_CREATE_AUTO_SIGN_URL was
   * initialized above is kept. An explicit "= null" would run later during class initialization
   * and wipe it, and the next helper call would then build a second descriptor distinct from the
   * constant.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.RedirectInfo,
      com.jalvivio.invite.AutoSignInfo> getCreateAutoSignUrlMethod;

  /**
   * Public access point; it only delegates to the helper, which builds the descriptor on first use
   * and otherwise returns the cached one.
   */
  public static io.grpc.MethodDescriptor<com.jalvivio.invite.RedirectInfo,
      com.jalvivio.invite.AutoSignInfo> getCreateAutoSignUrlMethod() {
    return getCreateAutoSignUrlMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.RedirectInfo,
      com.jalvivio.invite.AutoSignInfo> getCreateAutoSignUrlMethodHelper() {
    // The local has the same name as the field, which is why the field is reached as
    // PointGrpc.getCreateAutoSignUrlMethod. Copying the volatile field into the local once keeps
    // the fast path to a single volatile read.
    io.grpc.MethodDescriptor<com.jalvivio.invite.RedirectInfo, com.jalvivio.invite.AutoSignInfo> getCreateAutoSignUrlMethod;
    // Fast path: once the descriptor is cached, no lock is taken.
    if ((getCreateAutoSignUrlMethod = PointGrpc.getCreateAutoSignUrlMethod) == null) {
      synchronized (PointGrpc.class) {
        // Checked again under the lock because another thread may have built and stored the
        // descriptor between the first check and taking the lock. Without this check, two
        // different descriptors could be created.
        if ((getCreateAutoSignUrlMethod = PointGrpc.getCreateAutoSignUrlMethod) == null) {
          // The chained assignment stores the descriptor only after build() returns, and the field
          // is volatile, so other threads never see one half built. generateFullMethodName joins
          // service and method with a slash, giving "bullet.point.Point/createAutoSignUrl". Each
          // marshaller serializes outgoing messages and parses incoming bytes with its default
          // instance's parser.
          PointGrpc.getCreateAutoSignUrlMethod = getCreateAutoSignUrlMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.RedirectInfo, com.jalvivio.invite.AutoSignInfo>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "createAutoSignUrl"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.RedirectInfo.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.AutoSignInfo.getDefaultInstance()))
                  .build();
        }
      }
    }
    // Returns the local rather than reading the volatile field a second time.
    return getCreateAutoSignUrlMethod;
  }
  /**
   * Unlike the getter and helper, this field name drops the doubled "get". It caches the
   * VerboseConfig-to-Wallet descriptor filled by getGetWalletBalanceMethodHelper.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.VerboseConfig,
      com.jalvivio.invite.Wallet> getWalletBalanceMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.VerboseConfig,
      com.jalvivio.invite.Wallet> getGetWalletBalanceMethod() {
    return getGetWalletBalanceMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.VerboseConfig,
      com.jalvivio.invite.Wallet> getGetWalletBalanceMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.VerboseConfig, com.jalvivio.invite.Wallet> getGetWalletBalanceMethod;
    if ((getGetWalletBalanceMethod = PointGrpc.getWalletBalanceMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetWalletBalanceMethod = PointGrpc.getWalletBalanceMethod) == null) {
          // The full name becomes "bullet.point.Point/getWalletBalance".
          // PointBlockingStub.getWalletBalance uses these marshallers to send a VerboseConfig and
          // decode a Wallet.
          PointGrpc.getWalletBalanceMethod = getGetWalletBalanceMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.VerboseConfig, com.jalvivio.invite.Wallet>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getWalletBalance"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.VerboseConfig.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.Wallet.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetWalletBalanceMethod;
  }
  /**
   * Cache for the AssetRequest-to-SyncResponse descriptor, filled by the same lock-and-recheck
   * pattern.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.AssetRequest,
      com.jalvivio.invite.SyncResponse> getUserAssetListMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.AssetRequest,
      com.jalvivio.invite.SyncResponse> getGetUserAssetListMethod() {
    return getGetUserAssetListMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.AssetRequest,
      com.jalvivio.invite.SyncResponse> getGetUserAssetListMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.AssetRequest, com.jalvivio.invite.SyncResponse> getGetUserAssetListMethod;
    if ((getGetUserAssetListMethod = PointGrpc.getUserAssetListMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetUserAssetListMethod = PointGrpc.getUserAssetListMethod) == null) {
          // UNARY means exactly one request and one response per call. The name resolves to
          // "bullet.point.Point/getUserAssetList".
          PointGrpc.getUserAssetListMethod = getGetUserAssetListMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.AssetRequest, com.jalvivio.invite.SyncResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getUserAssetList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.AssetRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.SyncResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetUserAssetListMethod;
  }
  /**
   * Cache for the TimerInfo-to-BatchResult descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.TimerInfo,
      com.jalvivio.invite.BatchResult> getUserTimerIncomeMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.TimerInfo,
      com.jalvivio.invite.BatchResult> getGetUserTimerIncomeMethod() {
    return getGetUserTimerIncomeMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.TimerInfo,
      com.jalvivio.invite.BatchResult> getGetUserTimerIncomeMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.TimerInfo, com.jalvivio.invite.BatchResult> getGetUserTimerIncomeMethod;
    if ((getGetUserTimerIncomeMethod = PointGrpc.getUserTimerIncomeMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetUserTimerIncomeMethod = PointGrpc.getUserTimerIncomeMethod) == null) {
          // setSampledToLocalTracing(true) marks calls of this method for local tracing sampling,
          // as for every descriptor here. The full name resolves to
          // "bullet.point.Point/getUserTimerIncome".
          PointGrpc.getUserTimerIncomeMethod = getGetUserTimerIncomeMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.TimerInfo, com.jalvivio.invite.BatchResult>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getUserTimerIncome"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.TimerInfo.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.BatchResult.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetUserTimerIncomeMethod;
  }
  /**
   * Cache for the AssetMessage-to-PullResponse descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.AssetMessage,
      com.jalvivio.invite.PullResponse> getIncomeRankingMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.AssetMessage,
      com.jalvivio.invite.PullResponse> getGetIncomeRankingMethod() {
    return getGetIncomeRankingMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.AssetMessage,
      com.jalvivio.invite.PullResponse> getGetIncomeRankingMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.AssetMessage, com.jalvivio.invite.PullResponse> getGetIncomeRankingMethod;
    if ((getGetIncomeRankingMethod = PointGrpc.getIncomeRankingMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetIncomeRankingMethod = PointGrpc.getIncomeRankingMethod) == null) {
          // The method string must match the server's method name exactly, since
          // "bullet.point.Point/getIncomeRanking" is the path the call is routed by.
          PointGrpc.getIncomeRankingMethod = getGetIncomeRankingMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.AssetMessage, com.jalvivio.invite.PullResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getIncomeRanking"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.AssetMessage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.PullResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetIncomeRankingMethod;
  }
  /**
   * Cache for the Ack-to-WithdrawList descriptor that PointBlockingStub.getWithdrawList uses.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.Ack,
      com.jalvivio.invite.WithdrawList> getWithdrawListMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.Ack,
      com.jalvivio.invite.WithdrawList> getGetWithdrawListMethod() {
    return getGetWithdrawListMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.Ack,
      com.jalvivio.invite.WithdrawList> getGetWithdrawListMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.Ack, com.jalvivio.invite.WithdrawList> getGetWithdrawListMethod;
    if ((getGetWithdrawListMethod = PointGrpc.getWithdrawListMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetWithdrawListMethod = PointGrpc.getWithdrawListMethod) == null) {
          // The full name resolves to "bullet.point.Point/getWithdrawList". The request marshaller
          // encodes an Ack and the response marshaller decodes a WithdrawList.
          PointGrpc.getWithdrawListMethod = getGetWithdrawListMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.Ack, com.jalvivio.invite.WithdrawList>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getWithdrawList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.Ack.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.WithdrawList.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetWithdrawListMethod;
  }
  /**
   * This field carries the plain RPC name with no prefix. Inside the helper, the local is named
   * getWithdrawMethod, the same as the public getter.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.AmountMessage,
      com.jalvivio.invite.BalanceMessage> withdrawMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.AmountMessage,
      com.jalvivio.invite.BalanceMessage> getWithdrawMethod() {
    return getWithdrawMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.AmountMessage,
      com.jalvivio.invite.BalanceMessage> getWithdrawMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.AmountMessage, com.jalvivio.invite.BalanceMessage> getWithdrawMethod;
    if ((getWithdrawMethod = PointGrpc.withdrawMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getWithdrawMethod = PointGrpc.withdrawMethod) == null) {
          // The full name resolves to "bullet.point.Point/withdraw", sending an AmountMessage and
          // decoding a BalanceMessage. PointBlockingStub.withdraw uses it.
          PointGrpc.withdrawMethod = getWithdrawMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.AmountMessage, com.jalvivio.invite.BalanceMessage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "withdraw"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.AmountMessage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.BalanceMessage.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getWithdrawMethod;
  }
  /**
   * Cache for the VersionInfo-to-RecordPage descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.VersionInfo,
      com.jalvivio.invite.RecordPage> getWithdrawRecordsMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.VersionInfo,
      com.jalvivio.invite.RecordPage> getGetWithdrawRecordsMethod() {
    return getGetWithdrawRecordsMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.VersionInfo,
      com.jalvivio.invite.RecordPage> getGetWithdrawRecordsMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.VersionInfo, com.jalvivio.invite.RecordPage> getGetWithdrawRecordsMethod;
    if ((getGetWithdrawRecordsMethod = PointGrpc.getWithdrawRecordsMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getGetWithdrawRecordsMethod = PointGrpc.getWithdrawRecordsMethod) == null) {
          // The full name resolves to "bullet.point.Point/getWithdrawRecords". It encodes a
          // VersionInfo and decodes a RecordPage.
          PointGrpc.getWithdrawRecordsMethod = getGetWithdrawRecordsMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.VersionInfo, com.jalvivio.invite.RecordPage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "getWithdrawRecords"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.VersionInfo.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.RecordPage.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getGetWithdrawRecordsMethod;
  }
  /**
   * Cache for the GoldBalance-to-CashRate descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.GoldBalance,
      com.jalvivio.invite.CashRate> calcExchangeMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.GoldBalance,
      com.jalvivio.invite.CashRate> getCalcExchangeMethod() {
    return getCalcExchangeMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.GoldBalance,
      com.jalvivio.invite.CashRate> getCalcExchangeMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.GoldBalance, com.jalvivio.invite.CashRate> getCalcExchangeMethod;
    if ((getCalcExchangeMethod = PointGrpc.calcExchangeMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getCalcExchangeMethod = PointGrpc.calcExchangeMethod) == null) {
          // The full name resolves to "bullet.point.Point/calcExchange". It encodes a GoldBalance
          // and decodes a CashRate.
          PointGrpc.calcExchangeMethod = getCalcExchangeMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.GoldBalance, com.jalvivio.invite.CashRate>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "calcExchange"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.GoldBalance.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.CashRate.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getCalcExchangeMethod;
  }
  /**
   * Cache for the GoldAmount-to-CashInfo descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.jalvivio.invite.GoldAmount,
      com.jalvivio.invite.CashInfo> exchangeMethod;

  public static io.grpc.MethodDescriptor<com.jalvivio.invite.GoldAmount,
      com.jalvivio.invite.CashInfo> getExchangeMethod() {
    return getExchangeMethodHelper();
  }

  private static io.grpc.MethodDescriptor<com.jalvivio.invite.GoldAmount,
      com.jalvivio.invite.CashInfo> getExchangeMethodHelper() {
    io.grpc.MethodDescriptor<com.jalvivio.invite.GoldAmount, com.jalvivio.invite.CashInfo> getExchangeMethod;
    if ((getExchangeMethod = PointGrpc.exchangeMethod) == null) {
      synchronized (PointGrpc.class) {
        if ((getExchangeMethod = PointGrpc.exchangeMethod) == null) {
          // The full name resolves to "bullet.point.Point/exchange". It encodes a GoldAmount and
          // decodes a CashInfo.
          PointGrpc.exchangeMethod = getExchangeMethod =
              io.grpc.MethodDescriptor.<com.jalvivio.invite.GoldAmount, com.jalvivio.invite.CashInfo>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "bullet.point.Point", "exchange"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.GoldAmount.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.jalvivio.invite.CashInfo.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getExchangeMethod;
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static PointBlockingStub newBlockingStub(
      Channel channel) {
    // Each call makes a fresh stub bound to the channel with default call options. Deadlines and
    // other options are set on copies through AbstractStub's with-methods, which go through build
    // below.
    return new PointBlockingStub(channel);
  }

  /**
   * Caches the descriptor of the whole service using the same once-only pattern as the method
   * descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PointGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // All ten descriptors are added through the helpers, so this holds the same instances
          // the getters return. gRPC's builder rejects a method whose full name carries a
          // different service part, or a repeated name. Every descriptor above therefore has to
          // use "bullet.point.Point".
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder("bullet.point.Point")
              .addMethod(getCreateAutoSignUrlMethodHelper())
              .addMethod(getGetWalletBalanceMethodHelper())
              .addMethod(getGetUserAssetListMethodHelper())
              .addMethod(getGetUserTimerIncomeMethodHelper())
              .addMethod(getGetIncomeRankingMethodHelper())
              .addMethod(getGetWithdrawListMethodHelper())
              .addMethod(getWithdrawMethodHelper())
              .addMethod(getGetWithdrawRecordsMethodHelper())
              .addMethod(getCalcExchangeMethodHelper())
              .addMethod(getExchangeMethodHelper())
              .build();
        }
      }
    }
    // Returns the local, so the volatile field is read again only on the slow path.
    return result;
  }

  /**
   * Blocking-style stub for the bullet.point.Point service.
   */
  public static final class PointBlockingStub extends io.grpc.stub.AbstractStub<PointBlockingStub> {
    /**
     * Both constructors are private, so stubs come only from newBlockingStub or from build.
     */
    private PointBlockingStub(
        Channel channel) {
      super(channel);
    }

    private PointBlockingStub(
        Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with-method changes options. It returns a new stub, and this
     * one keeps its own options.
     */
    @Override
    protected PointBlockingStub build(
        Channel channel,
        io.grpc.CallOptions callOptions) {
      return new PointBlockingStub(channel, callOptions);
    }

    /**
     * Fetches the wallet balance.
     */
    public com.jalvivio.invite.Wallet getWalletBalance(com.jalvivio.invite.VerboseConfig request) {
      // Blocks the calling thread until the server answers. A failed call reaches the caller as a
      // StatusRuntimeException thrown by blockingUnaryCall, not as a returned value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetWalletBalanceMethodHelper(), getCallOptions(), request);
    }

    /**
     * Fetches the withdraw list.
     */
    public com.jalvivio.invite.WithdrawList getWithdrawList(com.jalvivio.invite.Ack request) {
      // Same blocking call with the Ack-to-WithdrawList descriptor. Call options such as a
      // deadline are read from this stub when the call is made.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetWithdrawListMethodHelper(), getCallOptions(), request);
    }

    /**
     * Submits a withdrawal.
     */
    public com.jalvivio.invite.BalanceMessage withdraw(com.jalvivio.invite.AmountMessage request) {
      // Sends one AmountMessage and returns the BalanceMessage reply. An error or timeout is
      // thrown as a status exception instead of returning a message.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getWithdrawMethodHelper(), getCallOptions(), request);
    }
  }
}
