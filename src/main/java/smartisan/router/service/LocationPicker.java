package smartisan.router.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The app's screens, opened for the tablet and slide code through the router (RouterAPI's local
 * services); the app registers the implementation (RouterTargets, in NimApplication.initRouter).
 */
public interface LocationPicker {

    /** Opens the app's main screen; data (may be null) carries the caller's extras. */
    void openMain(Context context, Intent data);

    void openLogin(Context context);

    /** Picks a place; the callback gets latitude, longitude, address and name. */
    void openLocation(Activity activity, View anchor,
                      Function4<? super Double, ? super Double, ? super String, ? super String, Unit> callback);

    void openUserProfile(Context context, String account);

    void openAccountSettings(Context context);

    void openNotificationSettings(Context context);

    void openChatSettings(Context context);

    void openNormalSettings(Context context);

    /** Signs out and forgets the login. */
    void logout();

    void openRedPacketList(Context context);

    void openFavorites(Context context);

    void openSessionFiles(Context context);
}
