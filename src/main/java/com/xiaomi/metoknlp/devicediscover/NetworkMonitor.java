package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;

/**
 * Watches connectivity on its own thread while registered and tells its callback the active
 * network's type and name (-1 and null when there is none) whenever they change.
 */
class NetworkMonitor {

    private final Context context;
    private final HandlerThread thread;
    private final MonitorHandler handler;
    private MonitorCallback callback;
    private boolean checking;
    private int lastType = -2;
    private String lastName;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(1);
        }
    };

    NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        thread = new HandlerThread("NetworkMonitor");
        thread.start();
        handler = new MonitorHandler(this, thread.getLooper());
    }

    void setCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    void register() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        handler.obtainMessage(2, Boolean.TRUE).sendToTarget();
    }

    void unregister() {
        context.unregisterReceiver(receiver);
        handler.obtainMessage(2, Boolean.FALSE).sendToTarget();
    }

    void release() {
        thread.quitSafely();
    }

    /** Reports the current network again, changed or not. */
    void refresh() {
        handler.obtainMessage(2, Boolean.TRUE).sendToTarget();
    }

    void updateChecking(boolean checking) {
        this.checking = checking;
        if (checking) {
            checkNetwork(true);
        }
    }

    void checkNetwork(boolean force) {
        if (!checking || callback == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        int type = connected ? info.getType() : -1;
        String name = connected ? info.getExtraInfo() : null;
        if (force || type != lastType || !String.valueOf(name).equals(String.valueOf(lastName))) {
            lastType = type;
            lastName = name;
            callback.onNetworkChanged(type, name);
        }
    }
}
