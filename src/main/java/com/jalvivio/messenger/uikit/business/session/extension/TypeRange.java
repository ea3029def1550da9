/*
 * Tests whether a message type lies between 18 and 20 inclusive; for example, 17 gives false and
 * 18 gives true.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

/**
 * 自定义的消息类型范围
 */
public interface TypeRange {
    static boolean isInRange(int type) {
        return type <= 20
                && type >= 18;
    }
}
