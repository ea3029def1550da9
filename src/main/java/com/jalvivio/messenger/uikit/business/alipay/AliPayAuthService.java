/*
 * Wraps Alipay payment and authorisation as RxJava Observables around blocking calls. Each flow
 * first asks the server over gRPC for an order or an auth string, then passes it to the Alipay
 * SDK's PayTask or AuthTask inside the Observable. The payment flows emit the red packet id on
 * success, the auth flow emits an AuthResult, and bindAccount chains authorisation into a
 * server-side bind call. The Activity is held only through a WeakReference shared by all flows; a
 * flow that finds its emitter disposed clears it, and a collected Activity becomes an error.
 */
package com.jalvivio.messenger.uikit.business.alipay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.jalvivio.chat.grpc.AlipayAuthAccountResponse;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.ThirdPartyLoginRequest;
import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.redpacket.database.RPDatabaseManager;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketOrder;
import com.jalvivio.redpacket.proto.RedPacketInfo;
import com.google.protobuf.Empty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.rx.NetworkSubscriber;

public class AliPayAuthService {

    /**
     * One field for all flows: every public entry point overwrites it, so a later call on the same
     * instance changes the Activity used by a flow still pending.
     */
    private WeakReference<Activity> activityRef;

    public Observable<String> payRedPacket(CreateRedPacketOrderRequest orderRequest, Activity activity) {
        activityRef = new WeakReference<>(activity);
        // fetchData supplies the created order, and flatMap starts payment only after the server
        // has returned that order.
        return Observable.create(new NetworkSubscriber<RedPacketOrder>(AppContextHolder.getContext(), true) {
            @Override
            public RedPacketOrder fetchData() throws IOException {
                return fetchOrder();
            }

            public RedPacketOrder fetchOrder() {
                return GrpcClientManager.getInstance().getPayStub().createRedPacketOrder
                        (orderRequest);
            }
        }).flatMap(order -> startPayment(orderRequest, order));
    }

    private Observable startPayment(CreateRedPacketOrderRequest orderRequest, RedPacketOrder payOrder) throws Exception {
        return Observable.create(emitter -> processPayment(orderRequest, payOrder, emitter));
    }

    private void processPayment(CreateRedPacketOrderRequest orderRequest, RedPacketOrder payOrder, ObservableEmitter emitter) throws Exception {
        // Saved locally before any disposal or Activity check, so the order is recorded even if
        // payment never starts.
        RPDatabaseManager.saveOrder(orderRequest, payOrder);
        if (emitter.isDisposed()) {
            // The subscriber left while the order was being created: drop the Activity reference
            // and emit nothing.
            activityRef.clear();
            return;
        }

        if (activityRef.get() == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("支付失败"));
                emitter.onComplete();
            }
            return;
        }
        PayTask payTask = new PayTask(activityRef.get());
        // Blocks the current thread until the SDK returns its raw result map; the order's sign
        // string is passed through unchanged.
        Map<String, String> result = payTask.payV2(payOrder.getSign(), false);
        AliPayResult payResult = new AliPayResult(result);
        // Success means resultStatus equals 9000 as parsed by AliPayResult; any other status, or
        // none at all, becomes the same payment-failure error.
        if (payResult.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onNext(payOrder.getRedPacketId());
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("支付失败"));
                emitter.onComplete();
            }
        }

    }

    /**
     * Only builds the Observable: the Activity reference is taken now, while the gRPC and SDK
     * calls happen on each subscription.
     */
    private Observable<AuthResult> startAuth(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return Observable.create(emitter -> authAccount(emitter));
    }

    private void authAccount(ObservableEmitter emitter) throws Exception {
        Empty request = Empty.newBuilder().build();
        // A null response leaves authInfo null, which the check below treats the same as an empty
        // string.
        AlipayAuthAccountResponse authAccountResponse = GrpcClientManager.getInstance().getAccountStub().alipayAuthAccount(request);
        String authInfo = null;
        if (authAccountResponse != null) {
            authInfo = authAccountResponse.getInfoStr();
        }
        if (emitter.isDisposed()) {
            activityRef.clear();
            return;
        }

        // Missing auth info or a collected Activity both end in the generic auth-failure error
        // before any AuthTask is created.
        if (StringUtils.isEmpty(authInfo) || activityRef.get() == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("授权失败"));
            }
        } else {
            Activity activity = activityRef.get();
            AuthTask authTask = new AuthTask(activity);
            Map<String, String> authMap = authTask.authV2(authInfo, false);
            AuthResult authResult = new AuthResult(authMap, true);
            // Checked again because authV2 blocks while the user is in Alipay, and the subscriber
            // may have gone in the meantime.
            if (emitter.isDisposed()) {
                activityRef.clear();
                return;
            }
            if (authResult.isSuccess()) {
                emitter.onNext(authResult);
            } else {
                // Cancellation and failure carry different messages, so callers can tell them
                // apart by the error text.
                if (authResult.isCanceled()) {
                    emitter.onError(new Throwable("授权取消"));
                } else {
                    emitter.onError(new Throwable("授权失败"));
                }
            }
        }
        // After a successful onNext, this ends the stream.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public Observable<AuthResult> authorize(Activity activity) {
        return startAuth(activity);
    }

    /**
     * Only a successful AuthResult reaches bindAuthResult, since every other auth outcome ends in
     * onError, which flatMap passes straight through.
     */
    public Observable<Empty> bindAccount(Activity activity) {
        return startAuth(activity).flatMap(this::bindAuthResult);
    }

    private Observable bindAuthResult(AuthResult authResult) throws Exception {
        return Observable.create(new NetworkSubscriber<Empty>() {
            @Override
            public Empty fetchData() throws IOException {
                return bindOnLogin();
            }

            public Empty bindOnLogin() {
                // The Alipay auth code is the credential; device type and platform are fixed to
                // Android and Alipay.
                ThirdPartyLoginRequest request = ThirdPartyLoginRequest.newBuilder()
                        .setCredential(authResult.getAuthCode())
                        .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
                        .setPlatform(ThirdPartyPlatform.ALIPAY)
                        .build();
                return GrpcClientManager.getInstance().getAccountStub().thirdPartyBindOnLogin(request);
            }
        });
    }

    /**
     * Same shape as the other payRedPacket, but it uses the V2 pay stub and proto types and does
     * not save the order locally.
     */
    public Observable<String> payRedPacket(RedPacketInfo orderRequest, Activity activity) {
        activityRef = new WeakReference<>(activity);
        return Observable.create(new NetworkSubscriber<com.jalvivio.redpacket.proto.RedPacketOrder>(AppContextHolder.getContext(), true) {
            @Override
            public com.jalvivio.redpacket.proto.RedPacketOrder fetchData() throws IOException {
                return fetchOrder();
            }

            public com.jalvivio.redpacket.proto.RedPacketOrder fetchOrder() {
                return GrpcClientManager.getInstance().getPayV2Stub().createOrder(
                        orderRequest);
            }
        }).flatMap(order -> startPaymentV2(order));
    }

    private Observable startPaymentV2(com.jalvivio.redpacket.proto.RedPacketOrder payOrder) throws Exception {
        return Observable.create(emitter -> processPaymentV2(payOrder, emitter));
    }

    private void processPaymentV2(com.jalvivio.redpacket.proto.RedPacketOrder payOrder, ObservableEmitter emitter) throws Exception {
        // No local save happens first, so a disposed subscriber leaves no trace here.
        if (emitter.isDisposed()) {
            activityRef.clear();
            return;
        }

        if (activityRef.get() == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("支付失败"));
                emitter.onComplete();
            }
            return;
        }
        PayTask payTask = new PayTask(activityRef.get());
        Map<String, String> result = payTask.payV2(payOrder.getSign(), false);
        AliPayResult payResult = new AliPayResult(result);
        if (payResult.isSuccess()) {
            if (!emitter.isDisposed()) {
                emitter.onNext(payOrder.getRedPacketId());
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("支付失败"));
                emitter.onComplete();
            }
        }
    }

}
