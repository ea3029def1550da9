/*
 * Publishes the goods home page URL from GoodsConfig as LiveData, and keeps its path in a static
 * field for the static page checks that PddWebView uses. Each config change re-reads the URL and
 * publishes it only when it differs from the current value.
 */
package com.draberen.flashim.goods;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;

public class GoodsPageViewModel extends ViewModel {
    private final MutableLiveData<String> pageUrl = new MutableLiveData<>();
    private final ConfigProvider.ConfigListener configListener = new ConfigProvider.ConfigListener() {
        @Override
        public void onConfigChanged() {
            updatePageUrl(false);
        }
    };

    /**
     * Static so that isPddPage can compare against it without an instance; the last model to
     * update it wins.
     */
    private static String currentPath;

    public GoodsPageViewModel() {
        GoodsConfig goodsConfig = GoodsConfig.getInstance();
        goodsConfig.addListener(configListener);

        // force publishes the URL and records its path even when it equals the current value.
        updatePageUrl(true);
    }

    private void updatePageUrl(boolean force) {
        String url = GoodsConfig.getInstance().getPddHomePageUrl();
        boolean changed = !TextUtils.equals(url, pageUrl.getValue());
        if (force || changed) {
            pageUrl.setValue(url);
            currentPath = Uri.parse(url).getPath();
        }
    }

    @Override
    protected void onCleared() {
        // Stops the shared GoodsConfig from calling into a cleared model.
        GoodsConfig.getInstance().removeListener(configListener);
        super.onCleared();
    }

    @NonNull
    public LiveData<String> getPageUrlData() {
        return pageUrl;
    }


    /**
     * Home page means host mobile.yangkeduo.com with a path equal to currentPath; query and
     * fragment are not compared, so the home URL with other parameters still matches.
     */
    static boolean isPddPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return TextUtils.equals("mobile.yangkeduo.com", host)
                && TextUtils.equals(currentPath, path);
    }

    static boolean isAlipayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.equals("mclient.alipay.com", host);
    }
}
