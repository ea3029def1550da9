package com.jalvivio.libcommonutil.util;

/**
 * CollectionUtil under the name some callers use.
 */
public class CollectionUtils extends CollectionUtil {
}
