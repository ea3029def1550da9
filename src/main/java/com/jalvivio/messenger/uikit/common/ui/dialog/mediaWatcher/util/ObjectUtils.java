/*
 * Returns its argument unchanged, or throws when it is null.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

/**
 * {@link java.lang.Object} 操作工具类
 *
 */
public class ObjectUtils {

    /**
     * 检查对象是否为 null, 是则抛出空指针异常
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            // The exception carries no message.
            throw new NullPointerException();
        }

        return obj;
    }
}
