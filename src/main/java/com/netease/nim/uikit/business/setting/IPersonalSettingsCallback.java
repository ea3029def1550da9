/*
 * Navigation targets the personal settings screen hands to its host: one per settings entry, plus
 * the user's profile by account.
 */
package com.netease.nim.uikit.business.setting;

public interface IPersonalSettingsCallback {
    void gotoUserProfileSetting(String account);
    void gotoPersonalAccountSettings();
    void gotoQR();
    void gotoChatSettings();
    void gotoShortcutMessageSettings();
    void gotoPersonalNotificationSettings();
    void gotoPersonalNormalSettings();

}
