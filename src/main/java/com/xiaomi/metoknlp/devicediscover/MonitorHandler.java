/*
 * Runs network monitor work on the looper it is given: message 1 starts a network check and
 * message 2 updates the checking flag.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MonitorHandler extends Handler {
  final NetworkMonitor monitor;

  public MonitorHandler(NetworkMonitor monitor, Looper looper) {
    super(looper);
    this.monitor = monitor;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        this.monitor.checkNetwork(false);
        return;
      case 2:
        boolean hasChecking = false;
        if (msg.obj != null) {
          // A missing obj counts as false.
          hasChecking = ((Boolean) msg.obj).booleanValue();
        }
        this.monitor.updateChecking(hasChecking);
        return;
      default:
        return;
    }
  }
}
