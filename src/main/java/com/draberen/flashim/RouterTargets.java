/*
 * Implements the router's LocationPicker service, turning each navigation request into an activity
 * start or, for logout, into clearing session state. NimApplication registers an instance with
 * RouterAPI, so callers reach these screens without depending on the activity classes.
 * openLocation first checks location services. It then either shows a dialog offering the system
 * settings or opens a popup map picker whose result is passed back through the Kotlin callback.
 */
package com.draberen.flashim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import kotlin.jvm.functions.Function4;
import kotlin.Unit;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.location.activity.LocationAmapActivity;
import com.jalvivio.location.geocode.LocationProvider;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.UserPreferences;
import com.jalvivio.messenger.uikit.location.LocationSender;
import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.im.api.ImApi;
import com.draberen.flashim.contact.activity.UserProfileSettingActivity;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginRegisterActivity;
import com.draberen.flashim.main.activity.ChatSettingsActivity;
import com.draberen.flashim.main.activity.FavoriteActivity;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.PersonalAccountSettingsActivity;
import com.draberen.flashim.main.activity.PersonalNormalSettingsActivity;
import com.draberen.flashim.main.activity.PersonalNotificationSettingsActivity;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.lstablet.LaunchUtils;
import smartisan.router.service.LocationPicker;

public class RouterTargets implements LocationPicker {
    @Override
    public void openMain(@NotNull Context context, @Nullable Intent data) {
        // A null intent is replaced with an empty one; otherwise the caller's intent, with its
        // extras, is reused and changed in place.
        if (data == null) {
            data = new Intent();
        }
        data.setClass(context, MainActivity.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP brings
        // an existing MainActivity forward and delivers the intent to it instead of stacking a new
        // one.
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(data);
    }

    @Override
    public void openLogin(@NotNull Context context) {
        // Every activity tracked by ActivityStackManager is finished before the login screen
        // starts.
        ActivityStackManager.getInstance().finishAll();
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        // MULTIPLE_TASK together with NEW_TASK starts the login screen in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openLocation(@NotNull Activity activity, @NotNull View anchor, @NotNull Function4<? super Double, ? super Double, ? super String, ? super String, Unit> callback) {
        // When location services are off, the dialog is shown and the method returns without
        // opening the picker or calling the callback.
        if (!LocationProvider.isLocationServiceEnabled(activity)) {
            BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(activity);
            builder.setMessageRes(R.string.location_services_not_on);
            // The positive button is labelled cancel and only dismisses; the negative button opens
            // the system location settings.
            builder.setPositiveButton(com.jalvivio.feed.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.setNegativeButtonRes(R.string.setting, (dialog, which) -> {
                dialog.dismiss();
                try {
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {
                    // A failure to open settings is only logged, and the dialog is already
                    // dismissed by then.
                    FlashimLog.d("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                }
            });
            BulletAlertMessageDialog dialog = builder.build();
            dialog.show();
            return;
        }
        // The picked latitude, longitude, address and name are passed unchanged to the Kotlin
        // callback, and its Unit result is ignored.
        LocationAmapActivity.setCallback(new LocationSender.LocationCallback() {
            @Override
            public void onLocationPicked(double latitude, double longitude, String address, String name) {
                callback.invoke(latitude, longitude, address, name);
            }
        });
        Intent data = new Intent(activity, LocationAmapActivity.class);
        // The picker opens as a popup anchored to the given view; the numeric arguments are passed
        // straight to LaunchUtils.
        LaunchUtils.INSTANCE.startPopupActivity(activity, anchor, data, 1, 1, 0.5f);
    }

    @Override
    public void openUserProfile(@NotNull Context context, @NotNull String account) {
        UserProfileSettingActivity.start(context, account);
    }

    @Override
    public void openAccountSettings(@NotNull Context context) {
        PersonalAccountSettingsActivity.start(context);
    }

    @Override
    public void openNotificationSettings(@NotNull Context context) {
        PersonalNotificationSettingsActivity.start(context);
    }

    @Override
    public void openChatSettings(@NotNull Context context) {
        ChatSettingsActivity.start(context);
    }

    @Override
    public void openNormalSettings(@NotNull Context context) {
        PersonalNormalSettingsActivity.start(context);
    }

    @Override
    public void logout() {
        // Order: log out of the IM service, blank the saved token, then clear the local login user
        // and login state. With the token empty, NimApplication.getLoginInfo returns null on the
        // next start.
        ImApi.getService().logout();
        UserPreferences.setUserToken("");
        LocalAccountManager.getInstance().clearLoginUser();
        LoginHelper.clearLoginState();
    }

    @Override
    public void openRedPacketList(@NotNull Context context) {
        // C2CRedPacketListActivity is a Kotlin class, so its start is reached through Companion.
        C2CRedPacketListActivity.Companion.start(context);
    }

    @Override
    public void openFavorites(@NotNull Context context) {
        FavoriteActivity.start(context);
    }

    @Override
    public void openSessionFiles(@NotNull Context context) {
        AdvancedSessionFileActivity.startRecentFiles(context);
    }
}
