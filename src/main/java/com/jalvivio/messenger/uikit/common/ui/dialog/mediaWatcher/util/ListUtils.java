/*
 * Null-tolerant list checks: emptiness, index bounds, bounded lookup and a search for any element
 * of a given class. A null list counts as empty and as out of range for every index.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

import android.support.annotation.Nullable;

import java.util.List;

public class ListUtils {
    /**
     * 判断列表是否为空
     */
    public static boolean isEmpty(@Nullable List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断 index 是否越界
     */
    public static boolean isOutOfRange(@Nullable List list, int index) {
        if (list == null) {
            return true;
        }
        // Valid indices run from 0 to size minus one, so for a list of 3, index 3 is out of range.
        return index < 0 || index >= list.size();
    }

    /**
     * 列表越界时取值会崩溃, 由此提供一个特定 index 不越界才取值的方法
     */
    @Nullable
    public static <T> T getOrNull(@Nullable List<T> list, int index) {
        if (isOutOfRange(list, index)) {
            return null;
        }

        // A null result is ambiguous: it comes both from an out-of-range index and from a null
        // element stored at a valid one.
        return list.get(index);
    }

    /**
     * 判断 {@link List} 中是否包含指定类的实例
     */
    public static <T> boolean containsInstance(List list, Class<T> clazz) {
        if (isEmpty(list) || clazz == null) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            // Null elements are skipped, and the scan stops at the first match.
            boolean isTClass = obj != null && clazz.isInstance(obj);

            if (isTClass) {
                return true;
            }
        }

        return false;
    }
}
