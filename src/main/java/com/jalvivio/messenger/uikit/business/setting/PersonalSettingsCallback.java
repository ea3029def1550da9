package com.jalvivio.messenger.uikit.business.setting;

/**
 * Where PersonalSettingsFragment hands its entries' clicks: the host opens the matching screen.
 */
public interface PersonalSettingsCallback {

    void openUserProfile(String account);

    void openAccountSettings();

    void openNotificationSettings();

    void openChatSettings();

    void openNormalSettings();

    void openRedPacketList();

    void openFavorites();

    void openTodo();

    void openSessionFiles();
}
