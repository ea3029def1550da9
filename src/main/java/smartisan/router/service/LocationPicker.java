package smartisan.router.service;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's screens, opened for the tablet and slide code through the router (RouterAPI's local
 * services); the app registers the implementation.
 */
public interface LocationPicker {

    /** Opens the app's main screen. */
    void launch(Context context);

    void launch(Context context, Bundle extras);

    /** Forgets the screens opened so far, before a fresh launch. */
    void clear();

    void openAccount(Context context, String account);

    void openAccountSecurity(Context context);

    void openChatting(Context context);

    void openFavorite(Context context);

    void openNotification(Context context);

    void openRecentFile(Context context);

    void openRedPacket(Context context);

    void openTodo(Context context);
}
