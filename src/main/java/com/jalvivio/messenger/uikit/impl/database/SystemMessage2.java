/*
 * Holds one system message as a plain bean and supplies the SQLite statement that creates the
 * nim_system_msg table it corresponds to. Each field has an unchecked getter and setter, and
 * getCreateSQL declares one column per field, with camelCase names such as fromAccount becoming
 * snake_case columns such as from_account. The class does no database access itself.
 */
package com.jalvivio.messenger.uikit.impl.database;

import org.jetbrains.annotations.NotNull;

public class SystemMessage2 {
    /**
     * Matches the id column, declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it for
     * a row inserted without one; it stays 0 on a new instance until set.
     */
    private long id; // 主键
    private long messageId; // 消息id
    @NotNull
    private String fromAccount; // 消息发送者
    @NotNull
    private String targetId; // 目标id
    private long time; // 消息创建时间
    private int status; // 消息处理状态
    private String content; // 消息内容
    private String attach; // 附件
    private int type; // 消息类型
    /**
     * Held as a boolean here, but the unread column is INTEGER NOT NULL, so a writer has to turn
     * it into a number such as 1 or 0.
     */
    private boolean unread; // 是否未读
    @NotNull
    private String userAccount; // 登录用户的id


    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }


    public long getMessageId() {
        return messageId;
    }


    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }


    public String getFromAccount() {
        return fromAccount;
    }


    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }


    public String getTargetId() {
        return targetId;
    }


    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }


    public long getTime() {
        return time;
    }


    public void setTime(long time) {
        this.time = time;
    }


    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public String getAttach() {
        return attach;
    }


    public void setAttach(String attach) {
        this.attach = attach;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public boolean isUnread() {
        return unread;
    }


    public void setUnread(boolean unread) {
        this.unread = unread;
    }


    public String getUserAccount() {
        return userAccount;
    }


    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }


    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS nim_system_msg " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + // 主键
                "message_id INTEGER NOT NULL," + // 消息id
                "from_account TEXT NOT NULL," + // 消息发送者
                "target_id TEXT NOT NULL," + // 目标id
                "time INTEGER NOT NULL," + // 消息创建时间
                "status INTEGER NOT NULL," + // 消息处理状态
                "content TEXT," + // 消息内容
                "attach TEXT," +  // 附件
                "type INTEGER NOT NULL," + // 系统消息类型
                "user_account TEXT NOT NULL," + // 登录用户的id
                "unread INTEGER NOT NULL);";
    }

}
