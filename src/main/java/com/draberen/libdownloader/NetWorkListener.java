/*
 * Decides from the current connection flags whether a download may start.
 */
package com.draberen.libdownloader;

interface NetWorkListener {
    boolean shouldDownload(boolean isWifi, boolean isMobile, boolean isSmartisan);
}
