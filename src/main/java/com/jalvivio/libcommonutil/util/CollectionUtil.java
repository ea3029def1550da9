/*
 * Null-tolerant size checks: a null varargs array has length 0 and a null collection counts as
 * empty.
 */
package com.jalvivio.libcommonutil.util;

import java.util.Collection;

public class CollectionUtil {

  public static <T> int length(T... args) {
    return args == null ? 0 : args.length;
  }

  public static boolean isNotEmpty(Collection<?> c) {
    return (c != null && c.size() > 0);
  }


  public static boolean isEmpty(Collection<?> c) {
    return !isNotEmpty(c);
  }


}
