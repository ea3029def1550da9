/*
 * Reads device, SIM, network, storage and app details, mostly from Android system services.
 * Several telephony getters share invokeTelephony, which finds a TelephonyManager method by name
 * through reflection and, on API 21 and above, passes a SIM slot index so that per-slot values can
 * be read. findParamTypes supplies the parameter types for that lookup. Most failures are caught
 * and logged, and the caller gets an empty string, 0, -1, false or null instead of an exception.
 * Many getters also log the value they read through Logger.
 */
package com.jalvivio.libcommonutil.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Formatter;
import android.util.Log;

import com.jalvivio.libcommonutil.logger.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceUtil {
  private final static String emptyString = "";

  /**
   * On API 26 and above the public getImei(slot) is called directly; older versions go through
   * reflection on getDeviceId. A null from either path, including after a caught exception,
   * becomes an empty string, so callers never receive null.
   */
  @SuppressLint("MissingPermission")
  public static String getImei(Context pContext, int pSlotId) {
    Object imei = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        imei = ((TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE))
            .getImei(pSlotId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      imei = invokeTelephony(pSlotId, pContext, "getDeviceId", "getImei");
    }
    if (imei == null) {
      imei = emptyString;
    }

    return imei.toString();
  }

  /**
   * Invokes a TelephonyManager method by name, passing the slot id on API 21+.
   */
  public static Object invokeTelephony(int pSlotId,
      Context context, String methodName, String methodName2) {
    Object result = null;
    try {
      TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The parameter types come from findParamTypes. If the name does not exist, or the call
        // rejects the slot argument, the exception is caught below and logged, and null is
        // returned.
        Method method = tm.getClass().getMethod(methodName, findParamTypes(methodName));
        // A negative slot skips the call entirely and leaves the result null.
        if (pSlotId >= 0) {
          result = method.invoke(tm, pSlotId);
        }
      } else {
        // Below API 21 the no-argument form is used and pSlotId is ignored.
        Method method = tm.getClass().getMethod(
            methodName);
        result = method.invoke(tm);
      }
    } catch (Exception e) {
      Logger.logError(Log.getStackTraceString(e));
    }

    return result;
  }

  /**
   * Returns the parameter types of the first declared overload with the given name that takes at
   * least one parameter, in getDeclaredMethods order, which is not defined. If every match takes
   * no parameters, the last match's empty array is returned, and null if no method matches.
   */
  public static Class[] findParamTypes(String methodName) {
    Class[] clazz = null;
    try {
      Method[] methods = TelephonyManager.class
          .getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        if (methodName.equals(methods[i].getName())) {
          clazz = methods[i].getParameterTypes();
          if (clazz.length >= 1) {
            break;
          }
        }
      }
    } catch (Exception e) {
      Logger.logError(Log.getStackTraceString(e));
    }

    return clazz;
  }

  /**
   * First checks the default operator code. If that code does not match, or reading it throws (for
   * example, a null code), it falls back to per-slot codes for slots 0 and 1 and returns true if
   * either matches.
   */
  public static boolean isChinaOperator(Context pContext) {
    try {

      TelephonyManager telephonyManager = (TelephonyManager) pContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      String operator = telephonyManager.getNetworkOperator();
      Logger.logDebug(emptyString, "operator = " + operator);

      if (matchesOperator(operator)) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isOperatorAllowed(pContext, 0) || isOperatorAllowed(pContext, 1);
  }

  /**
   * A null code, from a failed lookup or a negative slot, gives false.
   */
  private static boolean isOperatorAllowed(Context pContext, int pSlotId) {
    Object operator = invokeTelephony(pSlotId, pContext,
        "getNetworkOperator", "getNetworkOperator");
    if (operator != null) {
      String result = operator.toString();
      Logger.logDebug(emptyString, "operator = " + result);

      if (matchesOperator(result)) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * The operator string is an MCC+MNC code, so a prefix test is used. For example, "46002" and
   * "460021" match, while "46001" does not. A null argument throws, so callers must pass a
   * non-null code.
   */
  private static boolean matchesOperator(String operator) {
    return operator.startsWith("46000") || operator
        .startsWith("46002") || operator.startsWith("46007");
  }

  public static String getSimSerialNumber(Context pContext, int pSlotId) {
    Object serialNumber = invokeTelephony(pSlotId, pContext,
        "getSimSerialNumber", "getSimSerialNumber");
    if (serialNumber != null) {
      return serialNumber.toString();
    } else {
      return emptyString;
    }

  }

  /**
   * Returns the slot's raw MCC+MNC code as reported by getNetworkOperator, not a display name. It
   * returns an empty string when the code cannot be read.
   */
  public static String getOperatorName(Context pContext, int pSlotId) {

    Object operator = invokeTelephony(pSlotId, pContext,
        "getNetworkOperator", "getNetworkOperator");
    Logger.logError("imsi = " + (operator == null ? "null" : operator.toString()));
    if (operator != null) {
      return operator.toString();
    } else {
      return emptyString;
    }
  }


  /**
   * Maps the slot's code prefix to a small number. It gives 0 when the code cannot be read, 2 for
   * the same three prefixes as matchesOperator, 4 for the second group (for example, "46003" gives
   * 4), and 1 for anything else, including an empty code.
   */
  public static int getOperatorType(Context pContext, int pSlotId) {
    int result = 0;
    Object operator = invokeTelephony(pSlotId, pContext,
        "getNetworkOperator", "getNetworkOperator");
    if (operator == null) {
      return result;
    }
    String operatorCode = operator.toString();

    if (operatorCode.startsWith("46000") || operatorCode.startsWith("46002")
        || operatorCode.startsWith("46007")) {
      //中国移动
      result = 2;
    } else if (operatorCode.startsWith("46001") || operatorCode.startsWith("46006")
        || operatorCode.startsWith("46003") || operatorCode.startsWith("46005")) {
      result = 4;
    } else {
      result = 1;
    }

    return result;
  }

  public static String getMccMnc(Context mContext, int pSlotIndexInDeviceSIMs) {
    Object operator = invokeTelephony(pSlotIndexInDeviceSIMs, mContext,
        "getNetworkOperator", "getNetworkOperator");
    if (operator == null) return emptyString;
    String operatorCode = operator.toString();
    // Keeps only the first five characters, for example "460011" becomes "46001". Codes shorter
    // than five characters give an empty string, so substring never goes out of range.
    if (operatorCode.length() < 5) return emptyString;
    return operatorCode.substring(0, 5);
  }

  public static String getWifiSsid(Context pContext) {
    try {
      // The application context is used to obtain WifiManager. Any exception, such as a null
      // manager or null connection info, results in the empty string.
      WifiManager manager = (WifiManager) pContext.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);

      WifiInfo info = manager.getConnectionInfo();
      Logger.logError("SSID" + info.getSSID());
      return info.getSSID();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getWifiBssid(Context pContext) {
    try {
      // Same lookup as getWifiSsid, returning the access point's BSSID instead.
      WifiManager manager = (WifiManager) pContext.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);

      WifiInfo info = manager.getConnectionInfo();
      Logger.logError("BSSID" + info.getBSSID());
      return info.getBSSID();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  public static int getBatteryLevel(Context context) {
    // Registering a null receiver for the sticky battery broadcast only returns the last battery
    // intent without subscribing, so there is nothing to unregister.
    Intent batteryIntent = context.registerReceiver(null,
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    if (batteryIntent == null)
      return -1;

    int rawlevel = batteryIntent.getIntExtra("level", 0);
    int scale = batteryIntent.getIntExtra("scale", 100);

    Logger.logError("电量" + "  level = " + rawlevel + " scale = " + scale);
    // This is the raw level extra, not a percentage; scale is only logged. For example, level 45
    // with scale 50 returns 45.
    return rawlevel;
  }


  public static long getSdcardUsedMb(Context pContext) {

    File path = Environment.getExternalStorageDirectory();
    StatFs stat = new StatFs(path.getPath());
    // The block values are held as long before multiplying, so large volumes do not overflow int.
    long blockSize = stat.getBlockSize();
    long totalBlocks = stat.getBlockCount();
    long availableBlocks = stat.getAvailableBlocks();
    long mUsedSize = (totalBlocks - availableBlocks) * blockSize;
    Logger.logError("磁盘使用容量" + "  = " + Formatter.formatFileSize(pContext, totalBlocks * blockSize) +
        Formatter.formatFileSize(pContext, availableBlocks * blockSize) + "" + mUsedSize / 1024 / 1024);

    // The result is used bytes divided by 1000 twice. For example, 1000 used blocks of 4096 bytes
    // are 4,096,000 bytes, which returns 4. Exceptions from StatFs are not caught here.
    return mUsedSize / 1000 / 1000;
  }


  public static int getImageCount(Context pContext) {

    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    String[] projection = new String[]{
        "",
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.DISPLAY_NAME};
    ContentResolver mContentResolver = pContext.getContentResolver();
    // Only JPEG and PNG rows are counted; the sort order does not affect the count.
    Cursor mCursor = mContentResolver.query(mImageUri, projection,
        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

    // A null cursor, meaning the provider could not be queried, counts as zero images.
    if (mCursor == null) {
      return 0;
    }
    int result = mCursor.getCount();
    mCursor.close();

    Logger.logError("" + result);
    return result;
  }

  public static String getBluetoothAddress() {
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    Field field = null;
    try {
      // Reads the adapter's private mService field by reflection, then calls getAddress on it. A
      // null service, a null address, or any reflection failure, including a null default adapter,
      // yields an empty string.
      field = BluetoothAdapter.class.getDeclaredField("mService");
      field.setAccessible(true);
      Object bluetoothManagerService = field.get(bluetoothAdapter);

      if (bluetoothManagerService == null) {
        return "";
      }
      Method method = bluetoothManagerService.getClass().getMethod("getAddress");
      if (method != null) {
        Object address = method.invoke(bluetoothManagerService);
        if (address != null) {
          return address.toString();
        }
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String getMacAddress() {
    String result = "";
    StringBuffer sb = new StringBuffer();
    try {
      NetworkInterface ne = NetworkInterface.getByName("");
      // If the first lookup finds no interface, wlan0 is tried next. With neither present, or with
      // no hardware address, the empty result is returned.
      if (ne == null) {
        ne = NetworkInterface.getByName("wlan0");
      }
      if (ne == null) {
        return result;
      }
      // 获得MAC地址的字节数组表示
      byte[] arr = ne.getHardwareAddress();
      if (arr == null) {
        return result;
      }

      for (byte b : arr) {
        sb.append(String.format("", b));
      }
      if (sb.length() > 0) {
        sb.deleteCharAt(sb.length() - 1);
      }
      // 把结果转化成字符串
      result = sb.toString();

    } catch (SocketException e) {
      e.printStackTrace();
    }

    Logger.logError("mac =  " + result);
    return result;
  }


  public static String getCellId(Context pContext) {
    TelephonyManager manager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);

    if (manager == null) {
      return "";
    }
    // Stays 0 when the location is neither GSM nor CDMA, is null, or the read throws, so "0" is
    // returned in those cases.
    int id = 0;
    try {
      CellLocation location = manager.getCellLocation();
      if (location instanceof GsmCellLocation) {
        GsmCellLocation gsmLocation = (GsmCellLocation) location;
        id = gsmLocation.getCid();
      } else if (location instanceof CdmaCellLocation) {
        CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
        id = cdmaLocation.getBaseStationId();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.logError("cellid = " + id);
    return String.valueOf(id);
  }


  /**
   * On mobile data, returns the first non-loopback IPv4 address found while walking every network
   * interface. On Wi-Fi, converts WifiInfo's packed int with intToIp. No connection, another
   * network type, or a failed lookup all give an empty string.
   */
  @SuppressLint("MissingPermission")
  public static String getIpAddress(Context pContext) {
    NetworkInfo info = null;
    try {
      info = ((ConnectivityManager) pContext
          .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        //当前使用2G/3G/4G网络
        try {
          for (Enumeration<NetworkInterface> en = NetworkInterface
              .getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf
                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
              InetAddress inetAddress = enumIpAddr.nextElement();
              if (!inetAddress.isLoopbackAddress()
                  && inetAddress instanceof Inet4Address) {
                return inetAddress.getHostAddress();
              }
            }
          }
        } catch (SocketException e) {
          e.printStackTrace();
        }

      } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        //当前使用无线网络
        WifiManager wifiManager = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
          return intToIp(wifiInfo.getIpAddress());
        }
        return "";
      }
    } else {
      //当前无网络连接
      return "";
    }
    return "";
  }

  public static String getAppVersionName(Context context) {
    String ver = "";
    try {
      PackageInfo packageInfo = context.getApplicationContext()
          .getPackageManager().getPackageInfo(context.getPackageName(), 0);

      ver = packageInfo.versionName;
      String[] segments = ver.split("\\.");
      if (segments.length > 3) {
        ver = segments[0] + "." + segments[1] + "." + segments[2];
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ver;
  }

  public static String intToIp(int ip) {
    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
        + "." + (ip >> 24 & 0xFF);
  }
}
