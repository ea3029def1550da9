/*
 * Lets emoji pickers return a chosen URI, object, file path or path with name, and supply their
 * Activity.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.app.Activity;
import android.net.Uri;

public interface EmojiHost {
    void onUriPicked(Uri uri);
    void onObjectPicked(Object object);
    void onPathPicked(String path);

    void onPathAndNamePicked(String path, String name);

    Activity getActivity();
}
