/*
 * Dispatches discovery messages to DeviceDiscover while holding its lock, so state changes from
 * different messages do not interleave. Message 0 carries the device map, 1 restarts the sequence,
 * and 3 carries the real IP.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverHandler extends Handler {
  final DeviceDiscover discover;

  DiscoverHandler(DeviceDiscover discover) {
    this.discover = discover;
  }

  public void handleMessage(Message msg) {
    synchronized (this.discover.lock) {
      switch (msg.what) {
        case 0:
          this.discover.onIpMapReceived((HashMap) msg.obj);
          break;
        case 1:
          // On restart, any running real IP lookup is cancelled and the sequence begins again at
          // step 0.
          this.discover.state = 0;
          if (this.discover.realIpTask != null) {
            this.discover.realIpTask.cancel(true);
          }
          this.discover.advanceState();
          break;
        case 3:
          // A null result still advances the sequence, just without a real IP.
          if (msg.obj != null) {
            String realIp = (String) msg.obj;
            if (this.discover.reporter != null) {
              this.discover.reporter.setRealIp(realIp);
            }
          }
          this.discover.advanceState();
          break;
      }
    }
  }
}
