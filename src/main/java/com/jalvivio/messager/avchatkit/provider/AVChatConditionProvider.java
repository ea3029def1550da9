package com.jalvivio.messager.avchatkit.provider;

/**
 * Whether calls may be made and taken now.
 */
public interface AVChatConditionProvider {

    boolean isAvChatEnabled();
}
