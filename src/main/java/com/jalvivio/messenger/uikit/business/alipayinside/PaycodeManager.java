/*
 * Drives the Alipay payment-code flow for one screen: authorizing the logged-in account with
 * Alipay, creating a payment code, polling whether it was paid, and passing scanned codes to
 * Alipay. Each SDK or gRPC step runs inside an Observable on the io scheduler and delivers its
 * outcome on the main thread. For the auth and paycode steps that outcome is an AuthState, and
 * handleState reads its nextStep to choose what runs next, so startAuth, createPaycode and the
 * query loop call back into one another. Authorization data saved in MessengerPrefs by startAuth
 * is read by later steps, and release disposes every subscription, after which the manager cannot
 * be reused.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.phone.inside.api.model.scan.CodeTypeEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.AlipayGetSignRequest;
import com.jalvivio.chat.grpc.AlipayGetTokenRequest;
import com.jalvivio.chat.grpc.AlipayGetTokenResponse;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.ThirdPartyLoginRequest;
import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.GrpcClientManager;
import smartisan.cloud.im.rx.ErrorConsumer;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PaycodeManager {

    private static final String EMPTY = "";

    /**
     * Holds the auth, paycode and scan subscriptions; once release has disposed it, RxJava
     * disposes anything added later at once.
     */
    private CompositeDisposable disposables;

    private Disposable authDisposable;
    private Disposable scanDisposable;
    /**
     * Kept so createPaycode can tell whether a paycode request is still running and avoid starting
     * a second one.
     */
    private Disposable paycodeDisposable;

    /**
     * Paycodes whose payment success was already shown; several overlapping queries can report the
     * same success, and this set makes the success page open only once per code.
     */
    private HashSet<String> successPaycodes = new HashSet<>();
    private ScanCallback scanCallback;

    private PaycodeHandler paycodeHandler;

    private Context context;

    /**
     * Payment-status polls for recently shown paycodes, capped at three by startPaycodeQuery so
     * older codes are still checked for a while after a refresh.
     */
    private Queue<Disposable> queryDisposables = new LinkedBlockingQueue<>(); //支付查询结果

    /**
     * When true, the flow logs tokens' presence, user ids, SDK results and query results through
     * Logger.
     */
    public static boolean debugLog;

    private AuthListener authListener;

    /**
     * The barcode formats the scanner should decode, filled once when the class loads and shared
     * by every instance.
     */
    private static Set<BarcodeFormat> supportedFormats = new HashSet<>();

    static {
        supportedFormats.add(BarcodeFormat.QR_CODE);
        supportedFormats.add(BarcodeFormat.CODABAR);
        supportedFormats.add(BarcodeFormat.CODE_39);
        supportedFormats.add(BarcodeFormat.CODE_93);
        supportedFormats.add(BarcodeFormat.CODE_128);
        supportedFormats.add(BarcodeFormat.EAN_8);
        supportedFormats.add(BarcodeFormat.EAN_13);
        supportedFormats.add(BarcodeFormat.UPC_A);
        supportedFormats.add(BarcodeFormat.UPC_E);
        supportedFormats.add(BarcodeFormat.ITF);
    }

    public PaycodeManager(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
    }

    public static Set<BarcodeFormat> getSupportFormat(){
        return supportedFormats;
    }

    /**
     * Runs on the io scheduler. It first tries the SDK pre-check when a token, Alipay user id and
     * login name are all stored. Otherwise it runs the full Alipay authorization, binds the
     * returned auth code to the account over gRPC, and fetches a fresh token. Any exception thrown
     * inside, such as a failed bind call, reaches the ErrorConsumer below rather than onAuthState.
     */
    public void startAuth() {
        Observable<AuthState> preCheckObservable = Observable.create(new ObservableOnSubscribe<AuthState>() {
            @Override
            public void subscribe(ObservableEmitter<AuthState> emitter) throws Exception {
                Logger.logError( "createPaycode  auth start");
                String bulletUid = LocalAccountManager.getInstance().getLoginUser().getAccount();
                String token = MessengerPrefs.getAlipayAuthToken();
                String aliUid = MessengerPrefs.getAlipayUserId();
                String loginId = MessengerPrefs.getAlipayUserName();

                OperationResult preCheckResult = null;
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(aliUid) && !TextUtils.isEmpty(loginId)) {
                    // The pre-check is skipped when any stored value is empty, leaving
                    // preCheckResult null, so the code falls through to full authorization.
                    preCheckResult = AlipayInsideHelper.preCheck(context, bulletUid);
                    if (debugLog) {
                        Logger.logError("alipayinside precheck:" + preCheckResult.toJsonString());
                    }
                }

                AuthState state = new AuthState();
                if (preCheckResult != null && "precheck_9000".equals(preCheckResult.getCodeValue())) {
                    state.success = true;
                    state.code = preCheckResult.getCodeValue();
                    // On the capture screen, nextStep stays 0, which matches no case in
                    // handleState, so a passed pre-check does nothing there except notify the
                    // listener.
                    if (!(context instanceof PaycodeCaptureActivity)) {
                        state.nextStep = Step.STEP_PAYCODE_CAPTURE_JUMP;
                    }
                    if (authListener != null) {
                        authListener.onPrecheckPassed();
                    }
                } else {
                    PaycodeAuthResult authResult = requestAlipayAuth(bulletUid);
                    if (debugLog) {
                        Logger.logError("authResult:" + authResult);
                    }
                    if (authResult != null && authResult.isSuccess()) {
                        // Binding comes before fetching the token so the server-side token lookup
                        // can find the Alipay account just bound.
                        bindAlipayAccount(authResult.getAuthCode());
                        AlipayGetTokenResponse tokenResponse = getAlipayAuthTokenBlock();
                        reportAuthSuccess();
                        // The token is accepted only when it belongs to the same Alipay user that
                        // just authorized; for example, if the SDK returned user A and the server
                        // returned a token for user B, nothing is stored and auth is reported as
                        // failed.
                        if (tokenResponse != null && authResult.getAlipayUserId().equals(tokenResponse.getAlipayUserId())) {

                            if (debugLog) {
                                Logger.logError("aliuid:" + tokenResponse.getAlipayUserId());
                            }
                            MessengerPrefs.setAlipayUserId(authResult.getAlipayUserId());
                            MessengerPrefs.setAlipayUserName(tokenResponse.getAlipayName());
                            MessengerPrefs.setAlipayAuthToken(tokenResponse.getToken());

                            state.success = true;
                            // On the capture screen a paycode is requested directly; anywhere else
                            // the capture screen is opened first and makes its own request.
                            if (context instanceof PaycodeCaptureActivity) {
                                state.nextStep = Step.STEP_CREATE_PAYCODE;
                            }else{
                                state.nextStep = Step.STEP_PAYCODE_CAPTURE_JUMP;
                            }

                            //返回成功,准备请求支付码
                            emitter.onNext(state);
                            emitter.onComplete();
                            return;
                        }
                        // No token, or one for another Alipay user: failed like the auth itself
                        if (context instanceof PaycodeCaptureActivity) {
                            state.nextStep = Step.STEP_PAYCODE_CAPTURE_FINISH;
                        }
                        state.message = context.getString(R.string.paycode_auth_failed);
                    } else {//认证失败
                        state.success = false;
                        if (context instanceof PaycodeCaptureActivity) {
                            state.nextStep = Step.STEP_PAYCODE_CAPTURE_FINISH;
                        }

                        state.message = context.getString(R.string.paycode_auth_failed);
                        state.code = authResult.code;
                    }

                }
                emitter.onNext(state);
                emitter.onComplete();
            }

        })
            .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

        authDisposable = preCheckObservable.subscribe(state -> onAuthState(state), new ErrorConsumer() {
            @Override
            public void showToast(int errorCode, String message) {
                // Only two error codes get a specific message and, on the capture screen, close
                // it; any other code is only logged, and the listener is told auth ended in every
                // case.
                int resId = -1;
                boolean needFinish = false;
                // ERROR_THIRD_PARTY_IS_BIND and ERROR_THIRD_PARTY_BIND_OTHER: the account is already
                // bound elsewhere
                switch (errorCode) {
                    case ErrorCode.ERROR_THIRD_PARTY_IS_BIND_VALUE:
                        resId = R.string.paycode_auth_failed_bullet_have_bound_other_alipay_account;
                        needFinish = context instanceof PaycodeCaptureActivity;
                        break;
                    case ErrorCode.ERROR_THIRD_PARTY_BIND_OTHER_VALUE:
                        resId = R.string.paycode_auth_failed_alipay_account_have_bound_other_bullet;
                        needFinish = context instanceof PaycodeCaptureActivity;
                        break;
                    default:
                        Logger.logErrorAlways("error code:" + errorCode + "   msg:" + message);
                }
                if (resId != -1) {
                    ToastUtils.showToastRes(context, resId, Toast.LENGTH_LONG).show();
                }
                if (needFinish) {
                    ((Activity) context).finish();
                }
                if (authListener != null) {
                    authListener.onAuthEnd();
                }
            }
        });
        // If this manager was already released, adding disposes the new subscription immediately,
        // so a late startAuth has no effect.
        disposables.add(authDisposable);
    }

    /**
     * Results from startAuth and createPaycode both go through handleState, which reads nextStep
     * to choose the next step.
     */
    private void onAuthState(AuthState state) throws Exception {
        handleState(state);
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public void setAlipayScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    private void createPaycode() {
        // A request still in flight is reused rather than duplicated, so rapid refreshes cause at
        // most one SDK call at a time.
        if (paycodeDisposable == null || paycodeDisposable.isDisposed()) {
            Observable<AuthState> paycodeObservable =
                Observable.create(new ObservableOnSubscribe<AuthState>() {
                    @Override
                    public void subscribe(ObservableEmitter<AuthState> emitter) throws Exception {
                        String bulletUid = LocalAccountManager.getInstance().getLoginUser().getAccount();
                        String alipayToken = MessengerPrefs.getAlipayAuthToken();
                        String aliUid = MessengerPrefs.getAlipayUserId();
                        if (debugLog) {
                            Logger.logError("hasToken:" + !TextUtils.isEmpty(alipayToken) + " aliuid:" + aliUid + " bulletUid:" + bulletUid);
                        }

                        AuthState state = new AuthState();
                        // Without both a token and an Alipay user id no paycode is requested, and
                        // the state sends the flow back to startAuth.
                        if (!TextUtils.isEmpty(alipayToken) && !TextUtils.isEmpty(aliUid)) {
                            PaycodeCreateResult result = requestPaycode(bulletUid);
                            String paycode = result.getPayCode();
                            if (debugLog) {
                                Logger.logError("create paycode result:" + result + "  paycode:" + paycode);
                            }
                            if (paycode != null) {
                                state.success = true;
                                state.result = result;
                                state.nextStep = Step.STEP_SHOW_PAYCODE;
                                emitter.onNext(state);
                                emitter.onComplete();
                                return;
                            } else {
                                state.success = false;
                                state.message = result.memo;
                                state.code = result.code;
                                // A failure that needs authorization restarts auth; any other
                                // failure asks for a new paycode, which handleState starts
                                // immediately with no delay between attempts.
                                if (result.needAuth()) {
                                    state.nextStep = Step.STEP_QUERY_AUTH;
                                } else {
                                    state.nextStep = Step.STEP_CREATE_PAYCODE;
                                }
                            }
                        } else {
                            state.success = false;
                            state.message = context.getString(R.string.paycode_authinfo_empty_need_auth);
                            state.nextStep = Step.STEP_QUERY_AUTH;
                        }
                        emitter.onNext(state);
                        emitter.onComplete();
                    }

                })
                    .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

            paycodeDisposable = paycodeObservable.subscribe(state -> onCreateState(state), new ErrorConsumer(context));
        }
        disposables.add(paycodeDisposable);
    }

    private void onCreateState(AuthState state) throws Exception {
        handleState(state);
    }

    private String stripTrailingChar(String msg){
        if(!TextUtils.isEmpty(msg) && msg.endsWith("")){
            return msg.substring(0,msg.length()-1);
        }
        return msg;
    }

    /**
     * Shows a failure message first, if there is one, and then runs the step named by nextStep; a
     * null state, or a nextStep of 0, does nothing.
     */
    private void handleState(AuthState state) {
        if (state == null) {
            return;
        }
        if (!state.success && !TextUtils.isEmpty(state.message)) {
            String msg = stripTrailingChar(state.message);
            ToastUtils.showToastText(context, msg, Toast.LENGTH_LONG).show();
        }

        switch (state.nextStep) {
            case Step.STEP_QUERY_AUTH:
                startAuth();
                break;
            case Step.STEP_CREATE_PAYCODE:
                createPaycode();
                break;
            case Step.STEP_PAYCODE_CAPTURE_FINISH:
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case Step.STEP_PAYCODE_CAPTURE_JUMP:
                // Releases this manager after opening the capture screen, so every pending request
                // and query here is dropped and the new screen drives the flow.
                PaycodeCaptureActivity.start(context);
                release();
                break;
            case Step.STEP_SHOW_PAYCODE:
                PaycodeCreateResult paycodeCreateResult = (PaycodeCreateResult) state.result;
                String paycode = paycodeCreateResult.getPayCode();
                if(!TextUtils.isEmpty(paycode)){
                    if (paycodeHandler != null) {
                        paycodeHandler.handlePaycode(paycode);
                    }

                    // Each shown paycode gets its own status poll, started only when the code is
                    // non-empty.
                    startPaycodeQuery(paycodeCreateResult);
                }
                break;
        }
    }

    public void setPaycodeHandler(PaycodeHandler paycodeHandler) {
        this.paycodeHandler = paycodeHandler;
    }

    /**
     * The SDK result is converted to its JSON form and parsed into the local result type, as the
     * scan and query paths also do.
     */
    private PaycodeCreateResult requestPaycode(String bulletUid) {
        OperationResult result = AlipayInsideHelper.createPaycode(context, bulletUid);

        Gson gson = new Gson();
        return gson.fromJson(result.toJsonString(), PaycodeCreateResult.class);
    }

    /**
     * Blocks the io thread twice: once for the server-signed request data and once for the Alipay
     * authorization UI. onAuthStart and onAuthEnd bracket only the SDK call, and they run on this
     * background thread.
     */
    private PaycodeAuthResult requestAlipayAuth(String bulletUid) {
        String authBizData = getAuthBizDataBlock();
        if (debugLog) {
            Logger.logError("authBizData:" + authBizData);
        }
        if (authListener != null) {
            authListener.onAuthStart();
        }
        OperationResult result = AlipayInsideHelper.requestAuth(context, bulletUid, authBizData);
        if (authListener != null) {
            authListener.onAuthEnd();
        }
        Gson gson = new Gson();
        return gson.fromJson(result.toJsonString(), PaycodeAuthResult.class);
    }

    /**
     * Asks the server for the signed authorization string and URL-encodes the value of its first
     * sign parameter in place. For example, a=1&sign=x+y becomes a=1&sign=x%2By. If the gRPC call
     * throws, the empty string is returned.
     */
    private String getAuthBizDataBlock() {
        AccountGrpc.AccountBlockingStub stub = GrpcClientManager.getInstance().getAccountStub();
        AlipayGetSignRequest request = AlipayGetSignRequest.newBuilder().build();
        String bizData = EMPTY;
        try {
            bizData = stub.alipayGetSign(request).getInfoStr();
            String sign = null;

            String[] params = bizData.split("&");
            for (String param : params) {
                // The length check skips a parameter that is just "sign=" with no value.
                if (param != null && param.startsWith("sign=") && param.length() > 5) {
                    sign = param.substring(5);
                    break;
                }
            }

            if (sign != null) {
                String encodeSign = URLEncoder.encode(sign);
                // replace swaps every occurrence of the raw signature text in the string, not only
                // the one inside the sign parameter.
                bizData = bizData.replace(sign, encodeSign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bizData;
    }

    /**
     * Returns null when the gRPC call throws; startAuth treats null like a token for a different
     * user.
     */
    private AlipayGetTokenResponse getAlipayAuthTokenBlock() {
        AlipayGetTokenResponse response = null;
        try {
            AlipayGetTokenRequest request = AlipayGetTokenRequest.newBuilder()
                .build();
            response = GrpcClientManager.getInstance().getAccountStub().alipayGetToken(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private PaycodeScanResult requestScanResult(String qrcode, CodeTypeEnum codeType) {
        OperationResult result = AlipayInsideHelper.scanCode(context, qrcode, codeType);
        Gson gson = new Gson();
        return gson.fromJson(result.toJsonString(), PaycodeScanResult.class);
    }

    /**
     * Sends one scanned code to the Alipay SDK on the io thread and handles the single result on
     * the main thread. On error, the scan callback is told Alipay did not deal with the code.
     */
    public void scanCode(final String qrcode, final CodeTypeEnum codeType) {
        scanDisposable = Observable.create(new ObservableOnSubscribe<PaycodeScanResult>() {
            @Override
            public void subscribe(ObservableEmitter<PaycodeScanResult> emitter) throws Exception {
                emitter.onNext(requestScanResult(qrcode, codeType));
                emitter.onComplete();
            }

        }).take(1).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> handleScanResult(codeType, result), new ErrorConsumer(context) {
                @Override
                public void showToast(int errorCode, String message) {
                    super.showToast(errorCode, message);
                    // failed like a scan Alipay did not deal: scanning starts again
                    if (scanCallback != null) {
                        scanCallback.onDealStatus(false);
                    }
                }
            });
        disposables.add(scanDisposable);
    }

    private void handleScanResult(CodeTypeEnum codeTypeEnum, PaycodeScanResult result) throws Exception {
        if (result != null) {
            // Scan status is handled only when preHandle returns true. The callback always hears
            // whether Alipay dealt with the code, and the scan is reported to analytics only when
            // a callback is set.
            if (result.preHandle(context)) {
                result.handleScanStatus(context);
            }
            if (scanCallback != null) {
                scanCallback.onDealStatus(result.isAlipayDealStatus());
                reportScanSuccess(codeTypeEnum);
            }

        }
    }

    private void startPaycodeQuery(PaycodeCreateResult createResult) {
        // Polls the payment status once a second, starting one second after subscription. The poll
        // with index 59, about 60 seconds in, is marked as a forced refresh. takeUntil passes on
        // the result that stops polling and then completes.
        final Observable<PaycodeQueryResult> queryResultObservable = Observable.interval(1, 1, TimeUnit.SECONDS).map(new Function<Long, PaycodeQueryResult>() {
            @Override
            public PaycodeQueryResult apply(Long queryIndex) throws Exception {
                OperationResult result = AlipayInsideHelper.queryPay(context, createResult.getPayCode());
                if (debugLog) {
                    Logger.logError(
                        "query index:" + queryIndex + "   code:" + createResult.getPayCode() + " result:" + result
                            .toJsonString());
                }
                Gson gson = new Gson();
                PaycodeQueryResult queryResult = gson.fromJson(result.toJsonString(), PaycodeQueryResult.class);
                queryResult.setmForceRefresh(queryIndex == 59);
                return queryResult;
            }
        }).takeUntil(new Predicate<PaycodeQueryResult>() {
            @Override
            public boolean test(PaycodeQueryResult paycodeQueryResult) throws Exception {
                return paycodeQueryResult.shouldStopQuery();
            }
        });

        Disposable disposable = queryResultObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<PaycodeQueryResult>() {
                @Override
                public void accept(PaycodeQueryResult result) throws Exception {
                    String paycode = result.getPayCode();
                    //扣款成功
                    if (result.isSuccess()) {
                        // A null paycode is never recorded, so no success page is opened for it.
                        if (!successPaycodes.contains(paycode) && paycode != null) {
                            successPaycodes.add(paycode);
                            //跳转支付结果页面
                            PaySuccessActivity.start(context, result);
                            //记录追踪日志
                            AnalyticsTracker.getInstance().trackEvent("SCANED_SUCESS");
                            //如果当前页面在支付结果页面前面,直接关闭
                            if (context instanceof PaycodeCaptureActivity) {
                                ((Activity) context).finish();
                            }
                        }
                    } else if (result.shouldReAuth()) {
                        // A result that needs re-authorization restarts the whole auth flow, while
                        // this poll may continue until shouldStopQuery ends it.
                        startAuth();
                    } else if(result.shouldRefreshPaycode()){
                        //扣款失败并且需要更新显示的支付码
                        if(context instanceof PaycodeCaptureActivity){
                            PaycodeCaptureActivity captureActivity = (PaycodeCaptureActivity)context;
                            // A new paycode is requested only while the capture screen is not
                            // stopped, so no codes are created in the background.
                            if(!captureActivity.isStopped()){
                                createPaycode();
                            }
                        }
                    }
                    if (debugLog) {
                        Logger.logError("accept result:" + result);
                    }
                }
            }, new ErrorConsumer(context));

        // Keeps at most three live polls. For example, with A, B and C queued, starting D disposes
        // A and leaves B, C and D.
        if(queryDisposables.size() >= 3){
            Disposable oldest = queryDisposables.poll();
            if(oldest != null && !oldest.isDisposed()){
                oldest.dispose();
            }
        }
        queryDisposables.offer(disposable);
    }

    /**
     * 解除支付宝绑定
     */
    public static void unbindAlipayAsync(Context context) {
        // The result of the completable is ignored, and no error handler is given to subscribe.
        Completable.fromAction(() -> unbindAlipay(context)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Clears the stored token, Alipay user id and name after the SDK logout, so the next
     * createPaycode or startAuth sees empty values and authorizes again.
     */
    private static void unbindAlipay(Context context) throws Exception{
        AlipayInsideHelper.logout(context);
        MessengerPrefs.setAlipayAuthToken(EMPTY);
        MessengerPrefs.setAlipayUserId(EMPTY);
        MessengerPrefs.setAlipayUserName(EMPTY);
    }

    /**
     * Blocking gRPC call whose exceptions are not caught here; inside startAuth they become the
     * observable's error.
     */
    private void bindAlipayAccount(String authCode) {
        if (debugLog) {
            Logger.logError("authCode empty:" + TextUtils.isEmpty(authCode));
        }
        AccountGrpc.AccountBlockingStub accountBlockingStub = GrpcClientManager.getInstance().getAccountStub();
        accountBlockingStub.thirdPartyBindOnLogin(
            ThirdPartyLoginRequest.newBuilder().setCredential(authCode).setDeviceType(
                DeviceType.DEVICE_TYPE_ANDROID).setPlatform(ThirdPartyPlatform.ALIPAY).build());
    }

    public void refreshPaycode() {
        createPaycode();
    }

    /**
     * CompositeDisposable.remove also disposes what it removes, so this cancels a running paycode
     * request and scan, while payment polls keep going.
     */
    public void pauseRequests() {
        if (paycodeDisposable != null) {
            disposables.remove(paycodeDisposable);
        }
        if (scanDisposable != null) {
            disposables.remove(scanDisposable);
        }
    }

    /**
     * The order matters only for the sets and queues; after the composite is disposed, later
     * subscriptions added to it are disposed immediately, so the manager must not be used again.
     */
    public void release() {
        successPaycodes.clear();
        disposeQueries();
        queryDisposables.clear();
        disposables.dispose();
    }

    private void disposeQueries(){
        for(Disposable disposable:queryDisposables){
            if(disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
        }
        queryDisposables.clear();
    }

    /**
     * Opens the URL in whatever app handles it. NEW_TASK lets a non-Activity context start it, and
     * a missing handler is logged instead of crashing.
     */
    public static void openAlipayUrl(Context context, String url){
        if(TextUtils.isEmpty(url) || context == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("route action:" + url);
        }
    }

    private void reportScanSuccess(CodeTypeEnum codeType) {
        try {
            JSONObject props = new JSONObject();
            props.put("code_type", codeType == CodeTypeEnum.BARCODE ? "" : "qr_code");
            AnalyticsTracker.getInstance().trackEventWithProps("SCAN_SUCESS",props);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the analytics user as bound to Alipay once authorization succeeds, whether or not the
     * token check that follows passes.
     */
    private void reportAuthSuccess(){
        try {
            JSONObject userProps = new JSONObject();
            userProps.put("if_binding_alipay_code",true);
            userProps.put("if_binding_alipay",true);
            AnalyticsTracker.getInstance().updateUserProps(userProps);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The result of one auth or paycode step. nextStep holds one of the Step values, and its
     * default 0 means no further step; result carries the PaycodeCreateResult for
     * STEP_SHOW_PAYCODE.
     */
    private static class AuthState {
        boolean success;
        String message;
        String code;
        int nextStep;
        Object result;
    }

    /**
     * Step values handled by the switch in handleState; each value must stay distinct and none may
     * be 0, because 0 means that no step follows.
     */
    private static class Step {
        public final static int STEP_QUERY_AUTH = 4;
        public final static int STEP_CREATE_PAYCODE = 1;
        public final static int STEP_PAYCODE_CAPTURE_FINISH = 2;
        public final static int STEP_PAYCODE_CAPTURE_JUMP = 5;
        public final static int STEP_SHOW_PAYCODE = 3;
    }

    /**
     * Notifies the screen around authorization; onAuthStart and onAuthEnd come from the io thread
     * inside requestAlipayAuth, while the error path calls onAuthEnd on the main thread.
     */
    public interface AuthListener {
        void onAuthStart();
        void onAuthEnd();
        void onPrecheckPassed();//预处理返回成功,不需要走认证
    }

    public interface PaycodeHandler{
        void handlePaycode(String paycode);
    }

    /**
     * Receives true when Alipay dealt with a scanned code and false otherwise, including when the
     * scan request failed.
     */
    public interface ScanCallback {
        void onDealStatus(boolean status);
    }

}
