/*
 * Opens the main screen through the LocationPicker service that RouterAPI looks up. Callers can
 * pass an Intent whose single boolean extra is keyed by a flag name such as APP_KO or APP_QUIT.
 * The launchApp helpers build that Intent with buildIntent and hand it to launch.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;

import smartisan.router.RouterAPI;
import smartisan.router.service.LocationPicker;

public class RouterLauncher {

    public static void launchAppKo(Context context, boolean isProp) {
        launch(context, buildIntent("APP_KO", isProp));
    }

    public static void launchAppQuit(Context context, boolean isProp) {
        launch(context, buildIntent("APP_QUIT", isProp));
    }

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, Intent intent) {
        LocationPicker picker = (LocationPicker) RouterAPI.INSTANCE.getLocalService(LocationPicker.class);
        // When no LocationPicker service is registered, the call does nothing and no screen opens.
        if (picker != null) {
            picker.openMain(context, intent);
        }
    }

    public static Intent buildIntent(String key, boolean isProp) {
        Intent intent = new Intent();
        intent.putExtra(key, isProp);
        return intent;
    }
}
