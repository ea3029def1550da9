/*
 * Keeps the list of app entries used for share links. load downloads a JSON array over HTTP on the
 * io scheduler and saves the raw text in GlobalPreferences; on the main thread it then replaces
 * the in-memory list and notifies listeners. findByAppId looks up entries. parseConfigs and
 * setConfigs are public, so the list can also be filled from JSON read elsewhere; nothing in this
 * class reads the saved text back.
 */
package com.jalvivio.messenger.uikit.business.preference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class ShareLinkAppConfig extends ConfigProvider {
    private static final String logTag = "ShareLinkAppConfig";

    /**
     * Null until setConfigs runs, which makes findByAppId return null.
     */
    private ArrayList<Config> appConfigs;


    /**
     * Linear scan that returns the first entry whose appId equals the argument exactly. An empty
     * id or no list gives null.
     */
    public Config findByAppId(String appId) {
        if (TextUtils.isEmpty(appId) || appConfigs == null) return null;
        for (Config config : appConfigs) {
            if (appId.equals(config.appId)) {
                return config;
            }
        }
        return null;
    }

    private static class SingletonHolder {
        private static final ShareLinkAppConfig instance = new ShareLinkAppConfig();
    }

    public static ShareLinkAppConfig getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * The TypeToken keeps the generic element type so Gson builds Config objects rather than maps.
     * Empty text or malformed JSON yields null.
     */
    public static ArrayList<Config> parseConfigs(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json,
                        new com.google.gson.reflect.TypeToken<ArrayList<Config>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void setConfigs(ArrayList<Config> configs) {
        this.appConfigs = configs;
        notifyListeners();
    }

    @Override
    @SuppressLint("CheckResult")
    public void load() {
        Observable.fromCallable(this::requestConfig)
                .flatMap(response -> parseResponse(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(arrayList -> applyConfigs(arrayList),
                        ShareLinkAppConfig::logError);
    }

    private Response requestConfig() throws Exception {
        Request request = new Request.Builder().url(AppConfig.getConfigUrl() + "/features/share-sdk-v1.json").build();
        return httpClient.newCall(request).execute();
    }

    private ObservableSource<ArrayList<Config>> parseResponse(Response response) throws Exception {
        String json = readBody(response);
        // The raw text, not a reserialized list, is saved, and only when parsing succeeded. This
        // happens on the io thread before the list is applied on the main thread.
        ArrayList<Config> configs = parseConfigs(json);
        if (configs == null) {
            // An HTTP failure, an empty body or bad JSON all end here. The error is only logged
            // and the current list is kept.
            return Observable.error(new Throwable("ShareLinkAppConfig disabled throwable"));
        } else {
            GlobalPreferences.setShareLinkAppConfigs(json);
            return Observable.just(configs);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        LogBootstrap.error(logTag, throwable.getMessage());
    }

    private void applyConfigs(ArrayList<Config> list) throws Exception {
        setConfigs(list);
    }

    /**
     * SerializedName maps the server's snake_case keys, such as app_id, onto these fields, so
     * renaming a field does not change the JSON format.
     */
    public static class Config implements KeepClass {

        @SerializedName("app_id")
        String appId;

        @SerializedName("name")
        String name;

        @SerializedName("icon_url")
        String iconUrl;

        @SerializedName("sign")
        String sign;

        @SerializedName("pkg_name")
        String pkgName;

        public String getAppId() {
            return appId;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSign() {
            return sign;
        }

        public String getPkgName() {
            return pkgName;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "appId='" + appId + '\'' +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", sign='" + sign + '\'' +
                    ", pkgName='" + pkgName + '\'' +
                    '}';
        }
    }
}
