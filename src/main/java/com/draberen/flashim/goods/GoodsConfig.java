/*
 * Supplies the goods home page URL from a config that is fetched over HTTP, cached as JSON in
 * MessengerPrefs and held in memory by one shared instance. The constructor restores the cached
 * JSON. load() fetches and parses a fresh copy off the main thread, and applyResult stores it and
 * notifies listeners on the main thread. Failures go to an ErrorCounterHandler built with
 * onConfigError as its callback; that callback clears the memory and cached copies and notifies
 * listeners, after which getPddHomePageUrl returns its built-in fallback.
 */
package com.draberen.flashim.goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;
import com.jalvivio.messenger.uikit.business.preference.ErrorCounterHandler;

import okhttp3.Request;
import okhttp3.Response;

public class GoodsConfig extends ConfigProvider {
    /**
     * Volatile because the constructor and the main thread write it while any caller of
     * getPddHomePageUrl may read it; null means there is no usable config.
     */
    private volatile Config config;
    private ErrorCounterHandler errorCounter;

    public static GoodsConfig getInstance() {
        return GoodsConfigHolder.INSTANCE;
    }

    protected GoodsConfig() {
        errorCounter = new ErrorCounterHandler("KEY_ERROR_COUNTER", () -> onConfigError());

        // An empty cache leaves config null until a load succeeds.
        String json = MessengerPrefs.getGoodsConfigJson();
        if (TextUtils.isEmpty(json)) {
            AppLog.log("GoodsConfig", "goods config is empty in cache!");
        } else {
            config = parseJson(json, Config.class);
        }
    }

    private void onConfigError() {
        release();
        notifyListeners();
    }

    @Override
    public void release() {
        config = null;
        MessengerPrefs.setGoodsConfigJson(null);
    }

    @NonNull
    public String getPddHomePageUrl() {
        if (config != null) {
            String url = config.pinduoduo_url;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        // Fixed fallback address, used when there is no config or when its URL field is empty.
        return "https://mobile.yangkeduo.com/duo_cms_mall.html"
                + "?pid=YOUR_PID&cpsSign=YOUR_CPS_SIGN&duoduo_type=2";
    }

    @SuppressLint("CheckResult")
    @Override
    public void load() {
        // Network and parsing run on the io scheduler, and the result or error is delivered on the
        // main thread.
        Observable.fromCallable(() -> fetchResponse())
                .flatMap(response -> parseConfig(response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> applyResult(result), errorCounter);
    }

    private Response fetchResponse() throws Exception {
        Request request = new Request.Builder()
                .url(AppConfig.getGoodsConfigUrl())
                .build();
        return httpClient.newCall(request).execute();
    }

    private ObservableSource<GoodsConfigResult> parseConfig(Response response) throws Exception {
        String body = readBody(response);
        Config result = parseJson(body, Config.class);
        // A body that parses to null becomes a ConfigNullException, so it reaches the error
        // handler the same way a network failure does.
        if (result == null) {
            return Observable.error(new ErrorCounterHandler.ConfigNullException());
        } else {
            return Observable.just(new GoodsConfigResult(result, body));
        }
    }

    private void applyResult(GoodsConfigResult parseResult) throws Exception {
        // The raw JSON is cached before config is swapped, and listeners are told last so they
        // read the new URL.
        errorCounter.resetCount();
        onPullSuccess(parseResult.json);
        MessengerPrefs.setGoodsConfigJson(parseResult.json);
        config = parseResult.config;

        notifyListeners();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class GoodsConfigHolder {
        private static final GoodsConfig INSTANCE = new GoodsConfig();
    }

    private static class GoodsConfigResult {
        Config config;
        String json;

        GoodsConfigResult(Config config, String json) {
            this.config = config;
            this.json = json;
        }
    }

    private static class Config implements KeepClass {
        String pinduoduo_url;
    }
}
