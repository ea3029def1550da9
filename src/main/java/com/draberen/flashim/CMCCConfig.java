/*
 * Fetches a remote account-feature JSON document off the main thread, parses it into a Config of
 * two feature blocks, and reports each block's Android flag. load runs the request and the parse
 * on the RxJava io scheduler and delivers on the main thread. The parsed result is written to the
 * config field during parsing, so the getters see it before delivery. Until a config is stored,
 * every getter reports 0.
 */
package com.draberen.flashim;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.util.Log;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;

import okhttp3.Request;
import okhttp3.Response;

public class CMCCConfig extends ConfigProvider {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final CMCCConfig instance = new CMCCConfig();
    }

    public static CMCCConfig getInstance() {
        return InstanceHolder.instance;
    }

    private Config config;

    /**
     * Returns 0 when no config or no cmpass block is loaded. The three isPass checks map 0, 1 and
     * 2 to disabled, required and optional.
     */
    public int getPassConfig() {
        if (config == null || config.cmpass == null) {
            return 0;
        }
        return config.cmpass.enabled_android;
    }

    public int getInvitedConfig() {
        if (config == null || config.cmccinvite == null) {
            return 0;
        }
        return config.cmccinvite.enabled_android;
    }

    public boolean isPassDisabled() {
        return getPassConfig() == 0;
    }

    public boolean isPassRequired() {
        return getPassConfig() == 1;
    }

    public boolean isPassOptional() {
        // Any value other than 0, 1 or 2 makes all three checks false.
        return getPassConfig() == 2;
    }

    @Override
    public void load() {
        Observable.fromCallable(() -> requestConfig())
                .flatMap(response -> parseConfig(response))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(loaded -> onConfigLoaded(loaded), e -> logError(e));
    }

    private Response requestConfig() throws Exception {
        Request request = new Request.Builder()
                .url(AppConfig.getConfigUrl() + "/features/account-v1.json")
                .build();
        // Blocking execute; it runs on the io thread because load subscribes there.
        return httpClient.newCall(request).execute();
    }

    private ObservableSource<Config> parseConfig(Response response) throws Exception {
        String json = readBody(response);
        // Overwrites the stored config even with null, so a parse that yields null also clears any
        // earlier loaded flags.
        config = parseJson(json, Config.class);
        if (config == null) {
            // This error ends the stream and reaches logError through subscribe.
            return Observable.error(new Throwable("cmcc login disabled throwable json=" + json));
        }
        return Observable.just(config);
    }

    private static void onConfigLoaded(Config config) throws Exception {
    }

    private static void logError(Throwable e) throws Exception {
        LogBootstrap.logError("CMCCConfig", Log.getStackTraceString(e));
    }

    /**
     * cmccinvite and cmpass share the CmPass shape; getInvitedConfig reads the first,
     * getPassConfig the second.
     */
    class Config implements KeepClass {
        public CmPass cmccinvite;
        public CmPass cmpass;
    }

    class CmPass implements KeepClass {
        public int enabled_android;
        public boolean isWhiteList;
    }
}
