/*
 * Callback that receives the set of keys that changed.
 */
package com.jalvivio.messenger.uikit.listener;

import java.util.Set;

public interface ChangeListener {
    void onChanged(Set<String> keys);
}
