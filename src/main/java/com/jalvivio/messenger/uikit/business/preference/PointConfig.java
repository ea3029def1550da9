/*
 * Holds a remotely fetched invite configuration (banner flag, banner URL, bonus per invite) for
 * the main app process in a lazily created singleton that restores the last config from
 * MessengerPrefs. load reuses that config while its whitelist time limit has not passed; otherwise
 * it fetches JSON over HTTP, adds the sign status from a gRPC call and caches the result. Network
 * work runs on the io scheduler. applyConfig runs on the main thread and notifies listeners.
 * Failures go to an ErrorCounterHandler whose callback clears everything through release.
 */
package com.jalvivio.messenger.uikit.business.preference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvivio.invite.Ack2;
import com.jalvivio.invite.SignStatus;
import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

import smartisan.cloud.im.account.GrpcClientManager;

public class PointConfig extends ConfigProvider {

    private static final String logTag = PointConfig.class.getSimpleName();


    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final PointConfig instance = new PointConfig();
    }

    public static PointConfig getInstance() {
        return SingletonHolder.instance;
    }

    public Config getConfig() {
        return config;
    }

    private volatile Config config;
    private volatile boolean bannerClosed;
    private ErrorCounterHandler retryCounter;

    public boolean isFeatureEnabled() {
        return MessengerApp.isMainApp;
    }

    private PointConfig() {
        // Outside the main app the constructor stops here, leaving config null and retryCounter
        // unset. The getters then return false, 0, an empty string or null, and load returns at
        // once.
        if (!isFeatureEnabled()) {
            return;
        }

        retryCounter = new ErrorCounterHandler(logTag, () -> PointConfig.this.resetAndNotify());

        bannerClosed = MessengerPrefs.loadBoolean("IS_CLOSE_BANNER_KEY");
        String json = MessengerPrefs.getPointConfigJson();
        if (TextUtils.isEmpty(json)) {
            LogBootstrap.info(logTag, "point config is empty in cache!");
        } else {
            config = parseJson(json, Config.class);
        }
    }

    private void resetAndNotify() {
        release();
        notifyListeners();
    }

    @Override
    @SuppressLint("CheckResult")
    public void load() {
        if (!isFeatureEnabled()) {
            return;
        }

        // The limit comes from the server's next timestamp and is compared with the current epoch
        // milliseconds. For example, a limit 5000 ms ahead logs 5000, skips the request and
        // reports the cached JSON instead.
        if (config != null && System.currentTimeMillis() <= config.inWhiteListB2CTimeLimit) {
            LogBootstrap.info(logTag, "PointConfig pull time count down:" + (config.inWhiteListB2CTimeLimit - System.currentTimeMillis()));
            onPullSuccess(MessengerPrefs.getPointConfigJson());
        } else {
            // flatMap comes before subscribeOn, so both the HTTP call and the blocking gRPC call
            // in parseConfig run on the io scheduler. Any exception from either one reaches
            // retryCounter.
            Observable.fromCallable(this::requestConfig).flatMap(response -> parseConfig(response))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> applyConfig(result), retryCounter);
        }
    }

    private Response requestConfig() throws Exception {
        Request request = new Request.Builder()
                .url(AppConfig.getConfigUrl() + "/features/point-config-v1.json")
                .build();
        return httpClient.newCall(request).execute();
    }

    /**
     * A null config becomes a ConfigNullException for retryCounter. Otherwise the server's
     * whitelist result and time limit are written into the config, and it is serialized again so
     * the cached JSON carries them too.
     */
    private ObservableSource<ConfigResult> parseConfig(Response response) throws Exception {
        Config config = (Config) parseJson(readBody(response), Config.class);
        if (config == null) {
            return Observable.error(new ErrorCounterHandler.ConfigNullException());
        } else {
            Ack2 in = Ack2.newBuilder().build();
            SignStatus signStatus = GrpcClientManager.getInstance().getDgStub().getSignStatus(in);
            LogBootstrap.info(logTag, "b2c white list:" + signStatus.getResult());
            config.inWhiteListB2C = signStatus.getResult();
            config.inWhiteListB2CTimeLimit = signStatus.getNextTimestamp();
            return Observable.just(new ConfigResult(config, new Gson().toJson(config)));
        }
    }

    private void applyConfig(final ConfigResult result) throws Exception {
        // Runs on the main thread. The error count is reset first, and the JSON is cached before
        // the field is swapped and listeners are notified.
        retryCounter.resetCount();
        onPullSuccess(result.json);
        MessengerPrefs.setPointConfigJson(result.json);
        config = result.config;
        notifyListeners();
    }

    public boolean shouldShowBanner() {
        return config != null
                && config.enabled_banner
                && config.inWhiteListB2C
                && !bannerClosed;
    }

    public boolean isInWhiteList() {
        return config != null && config.inWhiteListB2C;
    }

    public int getInviteBonusEach() {
        if (config == null) {
            return 0;
        } else {
            return config.invite_bonus_each;
        }
    }

    public String getBannerUrl() {
        if (config == null) {
            return "";
        } else {
            return config.banner_url;
        }
    }

    public void closeBanner() {
        bannerClosed = true;
        MessengerPrefs.saveBoolean("IS_CLOSE_BANNER_KEY", bannerClosed);
        notifyListeners();
    }

    @Override
    public void release() {
        config = null;
        bannerClosed = false;
        // Clears the persisted state as well as memory, so the next start also begins with no
        // config and the banner not closed.
        MessengerPrefs.setPointConfigJson(null);
        MessengerPrefs.saveBoolean("IS_CLOSE_BANNER_KEY", false);
    }

    @SuppressWarnings("unused")
    public class Config implements KeepClass {
        public int invite_type;
        boolean enabled_banner;
        boolean enabled_center;
        int invite_bonus_each;
        String banner_url;
        boolean inWhiteListB2C;
        long inWhiteListB2CTimeLimit;

        Config() {}
    }

    protected static class ConfigResult {
        Config config;
        String json;

        ConfigResult(Config config, String json) {
            this.config = config;
            this.json = json;
        }
    }
}
