/*
 * Opens the QR login screen through an implicit intent whose action comes from the caller's
 * package name, limited to the messenger package and carrying the scanned id as "account".
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.app.Activity;
import android.content.Intent;

final class QrLoginLauncher {

    static void launch(Activity activity, String id) {
        Intent loginIntent = new Intent(activity.getPackageName() + ".qrlogin.action");
        loginIntent.setPackage("com.jalvivio.messenger");
        loginIntent.putExtra("account", id);
        activity.startActivity(loginIntent);
    }
}
