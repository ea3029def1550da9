/*
 * Holds one unsent draft per account and session type. getCreateSQL defines flash_message_draft
 * with a composite primary key on (sessionType, account), so each pair has at most one row, and
 * the helper's 4-to-5 migration creates it.
 */
package com.jalvivio.messenger.uikit.impl.database;

import android.support.annotation.NonNull;

/**
 * 保存草稿信息到数据库
 */

public class FlashMessageDraftEntity {

    private int sessionType; // 会话表示
    @NonNull
    private String account; // Accid账号
    private String draft; // 草稿内容

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * Column names here are camelCase, matching the field names.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS flash_message_draft ("
                + "sessionType INTEGER NOT NULL,"
                + "account TEXT NOT NULL,"
                + "draft TEXT,"
                + "PRIMARY KEY (sessionType, account)" + ");";
    }
}
