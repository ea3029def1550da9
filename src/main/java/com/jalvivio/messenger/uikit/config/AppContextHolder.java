package com.jalvivio.messenger.uikit.config;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

/**
 * The kit's entry ({@link UIKitImpl}) with the chat settings the settings screens change: how
 * voice messages show (bubble type), the earphone mode and the recognition language.
 */
public class AppContextHolder extends UIKitImpl {
    public static MessengerPrefs.BubbleType getBubbleType() {
        return MessengerPrefs.getBubbleType();
    }

    public static void setBubbleType(MessengerPrefs.BubbleType type) {
        MessengerPrefs.setBubbleTyep(type);
    }

    public static boolean isEarPhoneModeEnable() {
        return MessengerPrefs.getEarPhoneModeEnable();
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        MessengerPrefs.setEarPhoneModeEnable(enable);
    }

    /** Voice is recognized as English when that language is chosen in the settings. */
    public static boolean isRecognitionEnglish() {
        return MessengerPrefs.getLanModeEnable();
    }
}
