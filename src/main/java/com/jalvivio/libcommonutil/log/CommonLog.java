package com.jalvivio.libcommonutil.log;

/**
 * FlashimLog's file log, as the shared library code calls it.
 */
public class CommonLog extends FlashimLog {
}
