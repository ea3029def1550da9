package com.jalvivio.messenger.uikit.business.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the automatic download of received attachments while the chat setting is on: the main
 * screen starts it, and the chat settings start or stop it with the switch.
 */
public class AutoDownloadService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager2.getInstance().start();
    }

    @Override
    public void onDestroy() {
        DownloadManager2.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
