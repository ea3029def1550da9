/*
 * Builds request models for the Alipay Inside SDK and runs them through InsideOperationService:
 * pre-check, authorization, payment-code creation, payment query, logout and code scanning. Every
 * model first gets the common fields from setBasicParamsFor. Payment-code, query and logout models
 * also go through setBaseOpenAuthModelParams, which turns on open-auth login and adds the auth
 * token and Alipay user id saved in MessengerPrefs. Each action calls startAction with the
 * application context and returns the OperationResult unchanged. The service is obtained per call,
 * and the SDK throws when asked for it on the main thread, so these methods are meant for a worker
 * thread.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.model.BaseOpenAuthModel;
import com.alipay.android.phone.inside.api.model.request.AuthRequestModel;
import com.alipay.android.phone.inside.api.model.request.CreateCodeRequestModel;
import com.alipay.android.phone.inside.api.model.request.LoginOutModel;
import com.alipay.android.phone.inside.api.model.request.PreCheckModel;
import com.alipay.android.phone.inside.api.model.request.QueryPayModel;
import com.alipay.android.phone.inside.api.model.request.ScanCodeV2Model;
import com.alipay.android.phone.inside.api.model.scan.CodeTypeEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.code.AuthCode;
import com.alipay.android.phone.inside.api.result.code.GenerateCodeCode;
import com.alipay.android.phone.inside.api.result.code.LogoutCode;
import com.alipay.android.phone.inside.api.result.code.PreCheckCode;
import com.alipay.android.phone.inside.api.result.code.QueryPayCode;
import com.alipay.android.phone.inside.api.result.code.ScanCodeV2;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.preference.MessengerPrefs;

public final class AlipayInsideHelper {

    private static final String TAG = "a";


    /**
     * Asks PackageManager for the Alipay app package with no extra flags; a missing package raises
     * NameNotFoundException, which is mapped to false.
     */
    public static boolean isAlipayInstalled(Context context) {
        PackageManager manager = context.getPackageManager();

        try {
            ApplicationInfo info = manager.getApplicationInfo("com.eg.android.AlipayGphone", 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * When the SDK throws RunInMainThreadException, the exception is printed and null is returned
     * instead of a service.
     */
    private static InsideOperationService getInsideService() {

        try {
            return InsideOperationService.getInstance();
        } catch (InsideOperationService.RunInMainThreadException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sets the fields every request model shares: the app key and the flag marking this app as a
     * third-party caller.
     */
    private static void setBasicParamsFor(BaseModel model) {
        model.setAppKey("");
        model.setThirdPartyApp(true);
    }

    /**
     * The saved token and user id are copied only when non-empty, so before the user has
     * authorized those fields are left unset on the model.
     */
    private static void setBaseOpenAuthModelParams(final BaseOpenAuthModel baseOpenAuthModel) {
        setBasicParamsFor(baseOpenAuthModel);
        baseOpenAuthModel.setOpenAuthLogin(true);

        String authToken = MessengerPrefs.getAlipayAuthToken();
        String alipayUserId = MessengerPrefs.getAlipayUserId();

        if (!TextUtils.isEmpty(authToken)) {
            baseOpenAuthModel.setAuthToken(authToken);
        }

        if (!TextUtils.isEmpty(alipayUserId)) {
            baseOpenAuthModel.setAlipayUserId(alipayUserId);
        }
    }

    public static OperationResult<PreCheckCode> preCheck(Context context, String pushDeviceId) {
        // The start time is used only for the duration logged after the action returns.
        long startTime = System.currentTimeMillis();

        InsideOperationService service = getInsideService();
        PreCheckModel preCheckModel = new PreCheckModel();
        setBasicParamsFor(preCheckModel);
        preCheckModel.setPushDeviceId(pushDeviceId);

        OperationResult<PreCheckCode> result = service.startAction(context.getApplicationContext(), preCheckModel);
        Logger.logError("precheck spend time:" + (System.currentTimeMillis() - startTime));

        return result;
    }

    /**
     * The auth request gets only the basic fields plus the caller's biz data and device id; it
     * does not use the saved token, since it is the step that precedes having one.
     */
    public static OperationResult<AuthCode> requestAuth(Context context, String pushDeviceId, String authBizData) {
        Logger.logError("request auth start");
        final AuthRequestModel authRequestModel = new AuthRequestModel();
        setBasicParamsFor(authRequestModel);
        authRequestModel.setAuthBizData(authBizData);
        authRequestModel.setPushDeviceId(pushDeviceId);

        InsideOperationService service = getInsideService();

        OperationResult<AuthCode> result = service.startAction(context.getApplicationContext(), authRequestModel);
        Logger.logError("auth end");

        return result;
    }

    /**
     * Requests a new payment code using the saved open-auth session and the push device id.
     */
    public static OperationResult<GenerateCodeCode> createPaycode(Context context, String pushDeviceId) {
        Logger.logError("request create paycode start");
        long start = System.currentTimeMillis();

        CreateCodeRequestModel createCodeRequestModel = new CreateCodeRequestModel();
        setBaseOpenAuthModelParams(createCodeRequestModel);
        createCodeRequestModel.setPushDeviceId(pushDeviceId);
        // The first-time flag is cleared before the SDK call, so even a failed first creation
        // moves later calls to "lastSelect". Example: on a fresh install the flag reads true, is
        // saved as false, and the policy is "default"; the next call reads false and sends
        // "lastSelect".
        boolean isFirstTimeCreatePaycode = MessengerPrefs.getFirstTimeCreatePaycode();

        if (isFirstTimeCreatePaycode) {
            MessengerPrefs.setFirstTimeCreatePaycode(false);
        }

        // the first paycode uses the default channel, later ones the last selected channel
        createCodeRequestModel.setPolicy(isFirstTimeCreatePaycode ? "default" : "lastSelect");

        InsideOperationService service = getInsideService();
        OperationResult<GenerateCodeCode> result = service.startAction(context.getApplicationContext(), createCodeRequestModel);

        long end = System.currentTimeMillis();
        Logger.logError("request create paycode end, spend time:" + (end - start));

        return result;
    }

    /**
     * Asks the SDK for the state of a payment code previously created, using the saved auth token
     * and user id; the app name is always "inside".
     */
    public static OperationResult<QueryPayCode> queryPay(Context context, String paycode) {

        QueryPayModel model = new QueryPayModel();
        setBaseOpenAuthModelParams(model);
        model.setPayCode(paycode);
        model.setAppName("inside");

        InsideOperationService service = getInsideService();
        return service.startAction(context.getApplicationContext(), model);
    }

    /**
     * The logout model carries the saved token and user id so the SDK can identify the session;
     * the values in MessengerPrefs are left untouched here.
     */
    public static OperationResult<LogoutCode> logout(Context context) {

        LoginOutModel loginOutModel = new LoginOutModel();
        setBaseOpenAuthModelParams(loginOutModel);

        InsideOperationService service = getInsideService();
        return service.startAction(context.getApplicationContext(), loginOutModel);
    }

    /**
     * Sends a scanned code and its type to the SDK with inside mode turned on, and logs how long
     * the blocking call took.
     */
    public static OperationResult<ScanCodeV2> scanCode(Context context, String code, CodeTypeEnum codeTypeEnum) {

        long start = System.currentTimeMillis();

        ScanCodeV2Model model = new ScanCodeV2Model();
        setBasicParamsFor(model);
        model.setCode(code);
        model.setCodeType(codeTypeEnum);
        model.setUseInsideMode(true);

        InsideOperationService service = getInsideService();
        OperationResult<ScanCodeV2> result = service.startAction(context.getApplicationContext(), model);

        long end = System.currentTimeMillis();
        Logger.logError("scanCodeV2 spend time:" + (end - start));

        return result;
    }
}
