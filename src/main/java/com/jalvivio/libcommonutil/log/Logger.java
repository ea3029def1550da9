package com.jalvivio.libcommonutil.log;

/**
 * FlashimLog's file log under the names log and debug.
 */
public class Logger extends AppLog {
}
