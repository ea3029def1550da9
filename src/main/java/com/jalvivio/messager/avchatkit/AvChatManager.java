package com.jalvivio.messager.avchatkit;

/**
 * Whether team calls are enabled; set when the team chat options are built.
 */
public class AvChatManager {

    private static final AvChatManager INSTANCE = new AvChatManager();

    private volatile boolean teamEnabled;

    public static AvChatManager getInstance() {
        return INSTANCE;
    }

    public void setTeamEnabled(boolean enabled) {
        teamEnabled = enabled;
    }

    public boolean isTeamEnabled() {
        return teamEnabled;
    }
}
