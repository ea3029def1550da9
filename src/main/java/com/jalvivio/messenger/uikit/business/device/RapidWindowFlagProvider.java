/*
 * Supplies an integer window flag chosen per device brand.
 */
package com.jalvivio.messenger.uikit.business.device;

public interface RapidWindowFlagProvider {
    int getImRapidWindowFlag();
}
