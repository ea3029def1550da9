package com.netease.nim.uikit.business.location;

/**
 * Marks a screen that reads a location from its intent extras ("latitude", "longitude",
 * "address", "zoom_level").
 */
public interface LocationExtras {
}
