package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

import java.util.Collection;

/**
 * Checks on collections that may be null.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
