/*
 * Declares the Room database that FlashAppDBHelper initializes, with one DAO accessor for each
 * stored entity group, browse history included.
 */
package com.netease.nim.uikit.impl.database;

import android.arch.persistence.room.RoomDatabase;

public abstract class FlashAppDatabase extends RoomDatabase {

    public abstract FlashUserDao userDao();

    public abstract FlashAvatarDao avatarDao();

    public abstract FlashPhoneDao phoneDao();

    public abstract FlashMessageDraftDao messageDraftDao();

    public abstract BrowseHistoryDao browseHistoryDao();


}
