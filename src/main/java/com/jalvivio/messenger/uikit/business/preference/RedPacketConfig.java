/*
 * Holds the red packet configuration in a lazily created singleton, and the constructor restores
 * the last JSON from MessengerPrefs. load fetches fresh JSON over HTTP, adds the user's C2C and
 * C2G whitelist flags from a blocking gRPC call and caches the result. The getters turn the
 * current config into values with fixed fallbacks. Fetching and parsing run on the io scheduler;
 * applyConfig runs on the main thread and notifies listeners. Errors go to an ErrorCounterHandler
 * whose callback clears the config through release.
 */
package com.jalvivio.messenger.uikit.business.preference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvivio.invite.ShareChannel;
import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.redpacket.proto.CheckUserWhiteListRequest;
import com.jalvivio.redpacket.proto.ChatSwitch;
import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import smartisan.cloud.im.account.GrpcClientManager;

public class RedPacketConfig extends ConfigProvider {

    private volatile Config config;
    private ErrorCounterHandler retryCounter;

    protected RedPacketConfig() {
        // The callback clears memory and cache, then notifies listeners; ErrorCounterHandler
        // decides when it fires.
        retryCounter = new ErrorCounterHandler("KEY_ERROR_COUNTER", () -> RedPacketConfig.this.resetAndNotify());

        String json = MessengerPrefs.getRedPacketConfigJson();
        if (TextUtils.isEmpty(json)) {
            LogBootstrap.info("RedPacketConfigProvider", "red packet config is empty in cache!");
        } else {
            config = parseJson(json, Config.class);
        }
    }

    private void resetAndNotify() {
        release();
        notifyListeners();
    }

    private static class SingletonHolder {
        private static final RedPacketConfig instance = new RedPacketConfig();
    }

    public static RedPacketConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Maps the server string to a share channel by exact, case-sensitive match. A null config, a
     * null value or any other text such as "link" falls back to WECHAT_TEXT.
     */
    public ShareChannel getWeChatInviteType() {
        if (config == null) {
            return ShareChannel.WECHAT_TEXT;
        }
        if (TextUtils.equals(config.wechat_invite_type, "TEXT")) {
            return ShareChannel.WECHAT_TEXT;
        } else if (TextUtils.equals(config.wechat_invite_type, "LINK")) {
            return ShareChannel.WECHAT_LINK;
        } else if (TextUtils.equals(config.wechat_invite_type, "PIC")) {
            return ShareChannel.WECHAT_PIC;
        } else {
            return ShareChannel.WECHAT_TEXT;
        }
    }

    public boolean isC2CEnabled() {
        String json = MessengerPrefs.getRedPacketConfigJson();
        // The whitelist counts only when the cached JSON text contains the name inWhiteListC2C;
        // with no cache, or a cache without that name, c2c_enabled alone decides. The preference
        // string is read on every call.
        if (TextUtils.isEmpty(json) || !json.contains("inWhiteListC2C")) {
            return config != null && config.c2c_enabled;
        } else {
            return config != null && config.c2c_enabled && config.inWhiteListC2C;
        }
    }

    public boolean isC2GEnabled() {
        return config != null && config.c2g_enabled && config.inWhiteListC2G;
    }

    public int getC2GAmountUpperLimit() {
        // Zero is treated as unset: a missing config or a stored 0 both give 20000, while any
        // other value, even a negative one, is returned as is.
        if (config == null || config.c2g_max_total_amount_limit == 0) {
            return 20000;
        } else {
            return config.c2g_max_total_amount_limit;
        }
    }

    public int getC2CAmountUpperLimit() {
        if (config == null || config.c2c_amount_upper_limit == 0) {
            return 2000;
        } else {
            return config.c2c_amount_upper_limit;
        }
    }

    public int getC2GOneAmountUpperLimit() {
        if (config == null || config.c2g_one_amount_upper_limit == 0) {
            return 200;
        } else {
            return config.c2g_one_amount_upper_limit;
        }
    }

    public Double getC2GOneAmountLowerLimit() {
        // The same zero-means-unset rule applies to doubles: 0.0 gives 0.01, while a small value
        // such as 0.005 is returned unchanged.
        if (config == null || config.c2g_one_amount_lower_limit == 0) {
            return 0.01;
        } else {
            return config.c2g_one_amount_lower_limit;
        }
    }

    public Double getC2CAmountLowerLimit() {
        if (config == null || config.c2c_amount_lower_limit == 0) {
            return 0.01;
        } else {
            return config.c2c_amount_lower_limit;
        }
    }

    public int getC2GNumberLimit() {
        if (config == null || config.c2g_number_limit == 0) {
            return 500;
        } else {
            return config.c2g_number_limit;
        }
    }

    public String getC2CDefaultDesc() {
        String desc;
        // An empty or null description falls back to the default red packet message resource, read
        // through the application context.
        if (config == null || TextUtils.isEmpty(config.c2c_desc)) {
            desc = AppContextHolder.getContext().getString(R.string.red_packet_msg_default);
        } else {
            desc = config.c2c_desc;
        }
        return desc;
    }

    public String getC2GDefaultDesc() {
        String desc;
        if (config == null || TextUtils.isEmpty(config.c2g_desc)) {
            desc = AppContextHolder.getContext().getString(R.string.red_packet_msg_default);
        } else {
            desc = config.c2g_desc;
        }
        return desc;
    }

    @Override
    public void release() {
        config = null;
        MessengerPrefs.setRedPacketConfigJson(null);
    }

    @Override
    @SuppressLint("CheckResult")
    public void load() {
        // Each call starts a new request with no freshness check. The returned Disposable is not
        // kept, so an in-flight request cannot be cancelled from here.
        Observable.fromCallable(this::requestConfig).flatMap(response -> parseConfig(response))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyConfig(result), retryCounter);
    }

    private Response requestConfig() throws Exception {
        Request request = new Request.Builder()
                .url(AppConfig.getRedPacketConfigUrl())
                .build();
        return httpClient.newCall(request).execute();
    }

    private ObservableSource<ConfigResult> parseConfig(Response response) throws Exception {
        // readBody gives null on HTTP failure and parseJson then gives null, so both a bad
        // response and bad JSON end in ConfigNullException.
        Config config = (Config) parseJson(readBody(response), Config.class);
        if (config == null) {
            return Observable.error(new ErrorCounterHandler.ConfigNullException());
        } else {
            CheckUserWhiteListRequest in = CheckUserWhiteListRequest.newBuilder().build();
            // The gRPC flags overwrite whatever the server JSON held for these fields. The object
            // is then serialized again so the cached copy carries them.
            ChatSwitch chatSwitch = GrpcClientManager.getInstance().getPayV2Stub().checkUserWhetherInC2GWhiteList(in);
            config.inWhiteListC2C = chatSwitch.getC2CEnable();
            config.inWhiteListC2G = chatSwitch.getC2GEnable();
            return Observable.just(new ConfigResult(config, new Gson().toJson(config)));
        }
    }

    private void applyConfig(final ConfigResult result) throws Exception {
        retryCounter.resetCount();
        onPullSuccess(result.json);
        // The JSON is cached before listeners are notified, so isC2CEnabled, which reads the
        // cache, already sees the whitelist key when a listener queries it.
        MessengerPrefs.setRedPacketConfigJson(result.json);
        config = result.config;
        notifyListeners();
    }

    @SuppressWarnings("unused")
    protected static class Config implements KeepClass {
        public boolean enabled;
        public boolean c2c_enabled;
        public boolean b2c_enabled;
        public boolean c2g_enabled;

        public int sms_max_invite_per_day;
        public int wechat_max_invite_per_day;
        public String wechat_invite_type;
        public int invite_bonus_each;
        public boolean contacts_invite_enable;
        public int c2c_amount_upper_limit = 2000;
        public double c2c_amount_lower_limit = 0.01;
        public String c2c_desc = AppContextHolder.getContext().getString(R.string.red_packet_msg_default);
        public String banner_url;
        public boolean inWhiteListC2C;
        public boolean inWhiteListC2G;
        public int c2g_max_total_amount_limit = 2000000;
        public double c2g_one_amount_lower_limit = 0.01;
        public int c2g_one_amount_upper_limit = 2000;
        public int c2g_number_limit = 500;
        public String c2g_desc = AppContextHolder.getContext().getString(R.string.red_packet_msg_default);
    }

    protected static class ConfigResult {
        Config config;
        String json;

        public ConfigResult(Config config, String json) {
            this.config = config;
            this.json = json;
        }
    }
}
