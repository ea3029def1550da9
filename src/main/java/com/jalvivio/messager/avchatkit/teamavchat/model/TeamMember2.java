/*
 * Plain mutable bean for one team member, holding account, display name and mute flag, filled
 * through setters after the no-argument constructor.
 */
package com.jalvivio.messager.avchatkit.teamavchat.model;

/**
 * 群成员实体类
 */
public class TeamMember2 {

    private String account;  // 账号
    private String displayName; // 显示名称
    private boolean mute; // 是否禁言

    /**
     * Fields start as null, null and false until the setters fill them.
     */
    public TeamMember2() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
