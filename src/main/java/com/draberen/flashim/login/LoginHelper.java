package com.draberen.flashim.login;

import com.draberen.flashim.AppAccountStore;
import com.jalvivio.messenger.preference.UserPreferences;
import com.jalvivio.messenger.uikit.business.preference.NotificationConfigHelper;

/**
 * The saved login: account and IM token, as NimApplication reads them at start.
 */
public class LoginHelper {

    public static void saveLoginState(String account, String token) {
        UserPreferences.setUserAccount(account);
        UserPreferences.setUserToken(token);
        AppAccountStore.setAccount(account.toLowerCase());
        // The notification settings are kept per account: a first login keeps the app's ones.
        if (NotificationConfigHelper.getConfig() == null) {
            NotificationConfigHelper.setConfig(AppAccountStore.getNotificationConfig());
        }
    }

    /** After this the app starts at the login screen. */
    public static void clearLoginState() {
        UserPreferences.setUserAccount("");
        UserPreferences.setUserToken("");
        AppAccountStore.clearAccount();
    }
}
