/*
 * Contract for a brand-specific window type flag, plus the Android O API level.
 */
package com.netease.nim.uikit.business.brand;

public interface BrandImpl {
    /**
     * Android O
     * */
    int PLATFORM_O = 26;

    int getImRapidWindowFlag();
}
