/*
 * Reports whether a Bluetooth headset profile is currently connected, and answers false on any
 * failure.
 */
package com.jalvivio.libcommonutil.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jalvivio.libcommonutil.logger.Logger;

public class BluetoothUtil {

  public static boolean isHeadsetConnected(Context pContext) {
    try {
      // getDefaultAdapter returns null on devices without Bluetooth; the resulting exception is
      // logged and the method falls through to false.
      BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
      int headsetState = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
      return BluetoothProfile.STATE_CONNECTED == headsetState;
    } catch (Exception ex) {
      Logger.logException("bluetooth device error", ex);
    }
    return false;
  }


}
