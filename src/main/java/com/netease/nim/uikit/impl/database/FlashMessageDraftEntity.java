/*
 * Holds one saved draft for a conversation, identified by session type plus account, and supplies
 * the SQL that creates its table.
 */
package com.netease.nim.uikit.impl.database;

import android.support.annotation.NonNull;

public class FlashMessageDraftEntity {

    @NonNull
    private String account;//与之聊天的用户ID
    private String draft;
    private int sessionType;

    public FlashMessageDraftEntity(int sessionType, String account, String draft) {
        this.sessionType = sessionType;
        this.account = account;
        this.draft = draft;
    }

    public static String getCreateSQL() {
        // The composite primary key on (sessionType, account) is what lets the insert-or-replace
        // in the DAO overwrite an earlier draft. The draft column alone may hold NULL.
        return "CREATE TABLE IF NOT EXISTS flash_message_draft (sessionType INTEGER NOT NULL,account TEXT NOT NULL,draft TEXT,PRIMARY KEY (sessionType, account));";
    }

    public String getAccount() {
        return account;
    }

    public String getDraft() {
        return draft;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
