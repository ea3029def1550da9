/*
 * Builds an Intent that marks the main tab and carries a tab index, and hands it to the router's
 * LocationPicker service to open the main screen. getMainTabIndex reads the index back, using -1
 * when it is absent.
 */
package com.jalvivio.messenger.uikit.common.activity;

import android.content.Context;
import android.content.Intent;

import smartisan.router.RouterAPI;
import smartisan.router.service.LocationPicker;

/**
 * 跳转到主 Tab 的工具类
 */
public class MainTabRouter {

    public static void navigateToMainTab(Context context, int tabIndex) {
        // The lookup can return null; when no LocationPicker is registered the call does nothing.
        LocationPicker locationPicker = RouterAPI.INSTANCE.getLocalService(LocationPicker.class);
        if (locationPicker != null) {
            Intent intent = buildMainTabIntent(tabIndex);
            locationPicker.openMain(context, intent);
        }
    }

    public static Intent buildMainTabIntent(int tabIndex) {
        Intent intent = new Intent();
        intent.putExtra("is_main_tab", true);
        intent.putExtra("main_tab_index", tabIndex);
        return intent;
    }

    public static int getMainTabIndex(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra("main_tab_index", -1);
    }
}
