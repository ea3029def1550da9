/*
 * Holds the app's font size level in a single enum instance. The stored level is read from global
 * preferences on first use and then cached. A pending level collects slider changes, and saveSize
 * writes the pending level to preferences and to the cache. applyFontScale reinitializes
 * ScreenUtil with a scaled context from FontScaleManager.
 */
package com.jalvivio.messenger.uikit.business.font;

import android.content.Context;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.draberen.libstyle.font.FontScaleManager;

/**
 * 字体大小管理类，主要负责加载已存储的大小配置
 * SingleTon
 */
public enum FontSizeManager implements FontScaleManager.FontScaleProvider {

    INSTANCE;

    private boolean loaded = false;

    private int pendingSize = 0;

    private int size = 0;

    private final FontScaleManager fontManager = FontScaleManager.INSTANCE;

    @Override
    public int getScaleLevel(Context context) {
        // After the first read the cached value is returned, so a preference value written by
        // other code is not picked up.
        if (loaded) {
            return size;
        }
        // A missing preference gives level 0.
        size = GlobalPreferences.getIntPref(context, "font_size", 0);
        loaded = true;
        return size;
    }

    public void saveSize(Context context) {
        GlobalPreferences.setIntPref(context, "font_size", pendingSize);
        // The cache is updated as well, so getScaleLevel returns the new level without reading
        // preferences again.
        size = pendingSize;
    }

    public void setPendingSize(int size) {
        pendingSize = size;
    }

    public void applyFontScale() {
        Context context = AppContextHolder.getAPPContext();
        // ScreenUtil is reinitialized with the scaled context, so its later conversions are based
        // on that context.
        context = fontManager.createDefaultScaledContext(context);
        ScreenUtil.init(context);
    }
}
