package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;

/**
 * The one photo manager of the application, which the contact pick list holds.
 */
public class PhotoManager {
    private static PhotoManager instance;
    private final Context context;

    private PhotoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhotoManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoManager(context);
        }
        return instance;
    }
}
