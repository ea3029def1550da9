/*
 * Keeps the list of default wallpaper urls for the moments page in memory, loaded from a JSON file
 * under the client config address. load and refresh both start the same background fetch. The
 * parsed list replaces the stored one on the main thread, and notifyListeners then tells
 * ConfigProvider's listeners. Any failure is only logged and leaves the old list in place.
 */
package com.jalvivio.friendsmoments.network;

import android.annotation.SuppressLint;

import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;

/**
 * The default wallpapers offered for the moments page, a JSON array of picture urls pulled from
 * the client config; listeners hear when a pull brought a list.
 */
public class WallpaperConfig extends ConfigProvider {
    private static final String logTag = "WallpaperConfig";

    private final List<String> wallpaperList = new ArrayList<>();

    private static class SingletonHolder {
        private static final WallpaperConfig instance = new WallpaperConfig();
    }

    public static WallpaperConfig getInstance() {
        return SingletonHolder.instance;
    }

    public List<String> getWallpaperList() {
        // Returns a copy, so callers cannot change the stored list, and a later refresh does not
        // alter a list they are iterating.
        return new ArrayList<>(wallpaperList);
    }

    @Override
    public void load() {
        refresh();
    }

    /** Pulls the list again; a failed pull keeps the list there is. */
    @SuppressLint("CheckResult")
    public void refresh() {
        // execute() is a blocking network call, which is why the chain subscribes on the io
        // scheduler.
        Observable.fromCallable(() -> readBody(httpClient.newCall(new Request.Builder().url(AppConfig.getConfigUrl() + "/features/moment-wallpapers-v1.json").build()).execute()))
                .map(json -> {
                    List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    // Gson returns null for empty input. Turning that into an error sends it to
                    // the log handler, which keeps the old list instead of clearing it.
                    if (list == null) {
                        throw new IllegalStateException("no wallpaper list");
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The clear and refill run on the main thread, where observeOn delivers the
                    // result.
                    wallpaperList.clear();
                    wallpaperList.addAll(list);
                    notifyListeners();
                }, throwable -> LogBootstrap.error(logTag, String.valueOf(throwable.getMessage())));
    }
}
