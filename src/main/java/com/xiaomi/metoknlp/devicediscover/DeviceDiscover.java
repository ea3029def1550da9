/*
 * Gathers device and network details into a DeviceReporter and hands the finished report, as JSON,
 * to the context, which must implement ResultSink. The work is a state machine in advanceState:
 * step 0 gathers local details and queries other devices, advancing from 1 runs through 2 into a
 * real IP lookup, step 3 cancels the lookup and reports, and 4 ends the sequence. DiscoverHandler
 * drives it under lock and resets it to 0 on message 1. start must come first, since it sets the
 * context and the monitor callback that the steps use.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.AppConfig;
import com.xiaomi.metoknlp.ResultSink;
import com.xiaomi.metoknlp.util.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscover {
  private static String baseUrl;
  /**
   * Created on the first getInstance call; the same object is returned afterwards.
   */
  private static DeviceDiscover instance = null;
  private Context context;
  Handler handler = new DiscoverHandler(this);
  /**
   * DiscoverHandler holds this lock while it changes state.
   */
  Object lock = new Object();
  private NetworkMonitor monitor;
  private MonitorCallback monitorCallback;
  DeviceReporter reporter = new DeviceReporter();
  RealIpTask realIpTask;
  /**
   * Current step of the discovery sequence, from 0 to 4; see advanceState.
   */
  int state = 0;

  public static DeviceDiscover getInstance() {
    if (instance == null) {
      instance = new DeviceDiscover();
    }
    return instance;
  }

  /**
   * The entry for this device's Bluetooth MAC, if present, becomes its Bluetooth info but stays in
   * the map. The own Wi-Fi MAC is removed, and the sequence advances only if at least one entry is
   * left.
   */
  void onIpMapReceived(HashMap<String, String> map) {
    if (map == null) {
      return;
    }
    String bluetoothMac = DeviceInfo.getBluetoothMac(this.context);
    if (!(this.reporter == null || bluetoothMac == null)) {
      this.reporter.setBluetoothMac(bluetoothMac);
      if (map.containsKey(bluetoothMac)) {
        this.reporter.setBluetoothInfo(map.get(bluetoothMac));
      }
    }
    String wifiMac = DeviceInfo.getWifiMac(this.context);
    if (!(wifiMac == null || map == null || !map.containsKey(wifiMac))) {
      map.remove(wifiMac);
    }
    if (this.reporter != null && map.size() > 0) {
      this.reporter.setDevices(new ArrayList(map.values()));
      advanceState();
    }
  }

  private void queryDeviceInfo() {
    RequestSender.send(this.context, this.handler, 0);
  }

  private void reportDeviceInfo() {
    String imei = DeviceInfo.getImei(this.context);
    String ipv6 = DeviceInfo.getIpAddress(this.context, DeviceInfo.IPV6);
    String ipv4 = DeviceInfo.getIpAddress(this.context, DeviceInfo.IPV4);
    // Fields are set only when the IMEI and both addresses are available; the connection details
    // come from the callback created in start.
    if (!(imei == null || ipv6 == null || ipv4 == null || this.reporter == null)) {
      this.reporter.setModel(Build.MODEL).setVersion(SystemInfo.getVersion()).setImei(imei).setIpv6(ipv6).setIpv4(ipv4)
          .setConnectionType(this.monitorCallback.getConnectionType())
          .setConnectionName(this.monitorCallback.getConnectionName());
    }
  }

  private void advanceFromNetwork() {
    advanceState();
  }

  private void reportRealIp() {
    // Reports only once the sequence has reached step 4; the context is cast to ResultSink here.
    if (this.state == 4 && this.reporter != null) {
      String report = this.reporter.build().toJson().toString();
      ((ResultSink) this.context).onResult(report);
    }
  }

  private void fetchRealIp() {
    this.realIpTask = new RealIpTask(this);
    baseUrl = AppConfig.getInstance().getServerUrl();
    // The server URL from AppConfig plus the realip path is handed to an async task.
    // DiscoverHandler's message 3 stores the real IP and advances the sequence.
    this.realIpTask.execute(new String[]{new StringBuffer(baseUrl).append("/api/v2/realip").toString()});
  }

  public void start(Context context) {
    this.context = context;
    this.monitorCallback = new MonitorCallback(this);
    this.monitor = new NetworkMonitor(context);
    this.monitor.register();
    this.monitor.setCallback(this.monitorCallback);
  }

  public void stop() {
    if (this.monitor != null) {
      this.monitor.unregister();
      this.monitor.release();
      this.monitor = null;
    }
    this.monitorCallback = null;
  }

  void advanceState() {
    // While AppConfig is disabled no step runs and the state stays where it is.
    if (!AppConfig.getInstance().isEnabled()) {
      return;
    }
    switch (this.state) {
      case 0:
        // Step 0 fills in local details and then asks for the device map, which DiscoverHandler
        // passes from message 0 to onIpMapReceived.
        this.state = 1;
        reportDeviceInfo();
        if (this.reporter != null) {
          queryDeviceInfo();
          break;
        } else {
          return;
        }
      case 1:
        this.state = 2;
        // advanceFromNetwork calls advanceState again, so this goes straight on through step 2 and
        // starts the real IP lookup.
        advanceFromNetwork();
        break;
      case 2:
        this.state = 3;
        fetchRealIp();
        break;
      case 3:
        this.state = 4;
        // Relies on the realIpTask set in step 2; the task is cancelled and dropped before the
        // report is sent.
        this.realIpTask.cancel(true);
        this.realIpTask = null;
        reportRealIp();
        break;
    }
  }

  /**
   * Refreshes the network monitor only between start and stop.
   */
  public void requestUpdate() {
    if (!(this.monitor == null || this.monitor == null)) {
      this.monitor.refresh();
    }
  }
}
