/*
 * Contract for a configuration source that is loaded and later released.
 */
package com.jalvivio.messenger.configure;

public interface ConfigProvider {

    void load();

    void release();
}
