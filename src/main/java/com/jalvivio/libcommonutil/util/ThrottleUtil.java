/*
 * Debounces repeated actions with one static timestamp shared by every caller.
 */
package com.jalvivio.libcommonutil.util;

public class ThrottleUtil {

  private static long lastTimeMillis;
  public static int defaultIntervalMs = 300;
  public static int longIntervalMs = 5 * 1000;

  public static int lastKey = 0;

  /**
   * Returns true (suppress) when the last accepted call was under needIntervalMs ago; otherwise it
   * records now. For example, with 300 ms, calls at 0, 200 and 350 give false, true, false,
   * because the suppressed call does not move the timestamp.
   */
  public static boolean isWithinInterval(int needIntervalMs) {
    long now = System.currentTimeMillis();
    long intervalMs = now - lastTimeMillis;
    if (intervalMs > 0 && intervalMs < needIntervalMs) {
      return true;
    } else {
      lastTimeMillis = now;
      return false;
    }
  }

  public static boolean isWithinDefaultInterval() {
    return isWithinInterval(defaultIntervalMs);
  }

  /**
   * A different key is stored and passes at once, without updating the timestamp.
   */
  public static boolean isSameKeyWithinInterval(int key) {
    if (lastKey == key) {
      return isWithinInterval(defaultIntervalMs);
    } else {
      lastKey = key;
      return false;
    }
  }
}
