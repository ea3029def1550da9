/*
 * Runs a one-key phone-number login through the SDK's AuthnHelper and reports the outcome through
 * LoginCallback. The lazily created singleton reads the app id and key from manifest metadata
 * once. Each fetchToken call first requests phone info, whose result is only logged. It then
 * builds fresh TextViews and registers them with a theme on the shared authManager, and only after
 * that calls loginAuth. There are two variants, login and invite, which differ in text,
 * background, layout rules and whether account switching is hidden. The resultCode in the returned
 * JSON is mapped to 0 with the token, to 1, or to -1.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.MetaDataUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.draberen.pullToRefresh.DensityUtils;

import org.json.JSONObject;

public class OneKeyLoginHelper {

    private static final String LOG_TAG = "f";
    private static OneKeyLoginHelper instance = null;
    private String appId;
    private final String appKey;
    private final AuthnHelper authManager;
    private final Context context;
    
    /**
     * Agreement address built from AppConfig's root domain when the class loads; both themes use
     * it as the clause link.
     */
    private static final String agreementUrl = "https://www." + AppConfig.getRootDomain() + "/agreement.html";
    /**
     * Set by createLoginViews or createInviteViews and read by the matching theme method; each
     * fetchToken call replaces the pair it uses.
     */
    TextView loginTextView;
    TextView loginSmsView;
    TextView inviteTextView;
    TextView inviteSmsView;

    /**
     * Reads both credentials from manifest metadata under APP_ID_MOBILE and APP_KEY_MOBILE. Every
     * '&' is removed from the id, and an empty id is left as it is.
     */
    private OneKeyLoginHelper () {
        appId = MetaDataUtils.getString(AppContextHolder.getContext(), "APP_ID_MOBILE");
        if(!TextUtils.isEmpty(appId)) {
            appId = appId.replace("&", "");
        }
        appKey = MetaDataUtils.getString(AppContextHolder.getContext(), "APP_KEY_MOBILE");
        LogUtils.logDebug("onekey", "appid = " + appId);
        authManager = AuthnHelper.getInstance(AppContextHolder.getContext());
        AuthnHelper.setDebugMode(false);
        context = AppContextHolder.getContext();
    }

    /**
     * The second null check inside the lock stops two racing first calls from both constructing a
     * helper.
     */
    public static OneKeyLoginHelper getInstance() {
        if (null == instance) {
            synchronized (OneKeyLoginHelper.class) {
                if (null == instance) {
                    instance = new OneKeyLoginHelper();
                }
            }
        }

        return instance;
    }

    public void fetchToken(LoginCallback callback, boolean isInvite) {
        // Phone info request with a 2000 ms timeout; its result is only logged and never reaches
        // the callback.
        authManager.getPhoneInfo(appId, appKey, 2000L, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jSONObject) {
                LogUtils.logInfo(LOG_TAG, "getPhoneInfo -- " + jSONObject.toString());
            }
        });

        authManager.a(true);
        // Views and theme are registered on authManager before loginAuth is called, so the request
        // uses this call's variant.
        setupViews(isInvite);
        authManager.loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                LogUtils.logInfo(LOG_TAG, jsonObject.toString());
                // optString gives an empty string when resultCode is absent, and that falls
                // through to code -1.
                String resCode = jsonObject.optString("resultCode");
                
                // Code 0 needs both resultCode "103000" and a non-empty token; "103000" with an
                // empty token is reported as -1.
                if ("103000".equals(resCode)) {
                    String token = jsonObject.optString("token");
                    if ( !TextUtils.isEmpty(token)) {
                        callback.onResult(0, token);
                        return;
                    }
                }

                int code = -1;
                // Only "200020" maps to 1; any other code gives -1, always with an empty token.
                if("200020".equals(resCode)) {
                    code = 1;
                }
                
                callback.onResult(code, "");
            }
        });
    }

    /**
     * For an invite, only the invite views and theme are set; otherwise only the login ones are
     * set.
     */
    private void setupViews(boolean isInvite){
        // The views are created before the theme method runs because the theme method reads them
        // from the fields.
        if(isInvite) {
            createInviteViews();
            applyInviteTheme();
        } else {
            createLoginViews();
            applyLoginTheme();   
        }
    }
    
    private void applyLoginTheme() {
        // Clears custom views registered by an earlier call before adding the login pair, so
        // repeated calls do not stack the other variant's views.
        authManager.removeAuthRegisterViewConfig();
        authManager.setAuthThemeConfig(new AuthThemeConfig.Builder()
                .setNavText("移动授权")
                .setCLAUSE_NAME("子弹短信用户协议")
                .setCLAUSE_URL(agreementUrl)
                .setCLAUSE_BASE_COLOR(0x9A3A404C)
                .setCLAUSE_COLOR(0xFF66B3FF)
                .setSwitchAccHidden(false)
                .setLogBtnText("本机号码一键授权")
                .build());

        // Both views are registered under fixed keys, with root view ids 0 and 2 and no custom
        // interface.
        authManager.addAuthRegistViewConfig("text_textView", new AuthRegisterViewConfig.Builder()
                .setView(loginTextView).setRootViewId(0).setCustomInterface(null).build())
            .addAuthRegistViewConfig("text_smsView", new AuthRegisterViewConfig.Builder()
                .setView(loginSmsView).setRootViewId(2).setCustomInterface(null).build());
     }
    
    private void createLoginViews() {
        // A new TextView is made on every call, using the application context taken from
        // AppContextHolder.
        loginTextView = new TextView(context);
        loginTextView.setText("使用中国移动手机号码\n无需密码即可使用子弹短信");
        loginTextView.setTextColor(0x9A3A404C);
        loginTextView.setBackgroundColor(Color.TRANSPARENT);
        loginTextView.setGravity(Gravity.CENTER);
        loginTextView.setPadding(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
        loginTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        text_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The two login views differ only in top margin: 189dp for this one and 212dp for the SMS
        // one.
        text_params.setMargins(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 189), DensityUtils.dp2px(context, 14), 0);
        loginTextView.setLayoutParams(text_params);

        loginSmsView = new TextView(context);
        loginSmsView.setText("使用中国移动手机号码\n无需密码即可使用子弹短信");
        loginSmsView.setTextColor(0x9A3A404C);
        loginSmsView.setBackgroundColor(Color.TRANSPARENT);
        loginSmsView.setGravity(Gravity.CENTER);
        loginSmsView.setPadding(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
        loginSmsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        RelativeLayout.LayoutParams sms_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sms_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        sms_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sms_params.setMargins(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 212), DensityUtils.dp2px(context, 14), 0);
        loginSmsView.setLayoutParams(sms_params);
    }

    private void applyInviteTheme() {
        // Matches the login theme except that account switching is hidden and the invite pair is
        // registered under its own keys.
        authManager.removeAuthRegisterViewConfig();
        authManager.setAuthThemeConfig(new AuthThemeConfig.Builder()
                .setNavText("移动授权")
                .setCLAUSE_NAME("子弹短信用户协议")
                .setCLAUSE_URL(agreementUrl)
                .setCLAUSE_BASE_COLOR(0x9A3A404C)
                .setCLAUSE_COLOR(0xFF66B3FF)
                .setSwitchAccHidden(true)
                .setLogBtnText("本机号码一键授权")
                .build());

        authManager.addAuthRegistViewConfig("text_invite_textView", new AuthRegisterViewConfig.Builder()
                .setView(inviteTextView).setRootViewId(0).setCustomInterface(null).build())
                .addAuthRegistViewConfig("text_invite_smsView", new AuthRegisterViewConfig.Builder()
                .setView(inviteSmsView).setRootViewId(2).setCustomInterface(null).build());

    }

    private void createInviteViews() {
        inviteTextView = new TextView(context);
        inviteTextView.setText("使用中国移动手机号码，无需密码即可使用子弹短信。\n此外，你还可以获得如下福利：\n·向所有的移动用户发送邀请短信都免费\n·向非移动用户发送邀请短信只需要0.01元/条");
        inviteTextView.setTextColor(0x9A3A404C);
        // Unlike the login views, the invite views use the shap_input_bg drawable, keep the
        // default gravity and have no CENTER_HORIZONTAL rule.
        inviteTextView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_input_bg));
        // Vertical padding is 12dp here but 20dp on the invite SMS view.
        inviteTextView.setPadding(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 12));
        inviteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        text_params.setMargins(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 189), DensityUtils.dp2px(context, 14), 0);
        inviteTextView.setLayoutParams(text_params);

        inviteSmsView = new TextView(context);
        inviteSmsView.setText("使用中国移动手机号码，无需密码即可使用子弹短信。\n此外，你还可以获得如下福利：\n·向所有的移动用户发送邀请短信都免费\n·向非移动用户发送邀请短信只需要0.01元/条");
        inviteSmsView.setTextColor(0x9A3A404C);
        inviteSmsView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shap_input_bg));
        inviteSmsView.setPadding(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
        inviteSmsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        RelativeLayout.LayoutParams sms_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sms_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        sms_params.setMargins(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 212), DensityUtils.dp2px(context, 14), 0);
        inviteSmsView.setLayoutParams(sms_params);

    }
    

    /**
     * fetchToken sends 0 with a token, 1 for resultCode "200020", and -1 with an empty token
     * otherwise.
     */
    public interface LoginCallback {
        /**
         * 返回取号结果
         * @param code  成功为0，失败为其他
         * @param token 成功为token，失败为空
         */
        void onResult(int code, String token);
    }
}
