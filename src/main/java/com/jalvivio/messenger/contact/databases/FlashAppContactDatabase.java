/*
 * Room database type for the contact store, exposing one DAO for user rows and one for avatar
 * rows.
 */
package com.jalvivio.messenger.contact.databases;

import android.arch.persistence.room.RoomDatabase;

import com.jalvivio.messenger.contact.databases.dao.UserAvatarDao;
import com.jalvivio.messenger.contact.databases.dao.UserDao;

public abstract class FlashAppContactDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract UserAvatarDao avatarDao();


}
