/*
 * Holds the data one tile of a team audio/video call grid renders; TeamAvChatViewHolder reads
 * state, surfaceVisible and volume to choose what the tile shows.
 */
package com.jalvivio.messager.avchatkit.teamavchat.model;

/**
 * 音视频元素数据
 */
public class TeamAvChatItem {
    // 类型
    public int type;
    // 所属群组
    public String teamId;
    // 帐号
    public String account;
    // 状态 0:等待接通 1:已接通 2、3:显示状态文字
    public int state;
    // SurfaceView 是否显示
    public boolean surfaceVisible;
    // 音量
    public int volume;

    public TeamAvChatItem(int type, String teamId, String account) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.state = 0;
        this.surfaceVisible = false;
        this.volume = 0;
    }

    /**
     * 只带群组的条目，类型为 2
     */
    public TeamAvChatItem(String teamId) {
        this.teamId = teamId;
        // Account stays null, and state, surfaceVisible and volume keep the Java defaults 0, false
        // and 0.
        this.type = 2;
    }
}
