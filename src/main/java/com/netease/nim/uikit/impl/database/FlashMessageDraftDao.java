/*
 * Declares draft storage: add a draft, fetch one by session type and account, and delete it.
 */
package com.netease.nim.uikit.impl.database;

public interface FlashMessageDraftDao {

    void addMessageDraft(FlashMessageDraftEntity entity);

    FlashMessageDraftEntity getMessageDraftByAccount(int type, String account);

    void deleteMessageDraft(FlashMessageDraftEntity entity);
}
