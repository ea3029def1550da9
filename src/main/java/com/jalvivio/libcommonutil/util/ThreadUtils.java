package com.jalvivio.libcommonutil.util;

/**
 * HandlerUtils (the main thread's handler) under the name some callers use.
 */
public class ThreadUtils extends HandlerUtils {
}
