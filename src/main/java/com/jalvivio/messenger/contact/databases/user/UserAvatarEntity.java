/*
 * Holds one avatar record of a user: its image URL, its update time, the owning accid, and an id
 * formed as the MD5 of the URL, so one URL always yields one key. Both filled constructors derive
 * id from the URL, while the setters change fields independently and do not recompute it.
 * getCreateSQL returns the matching user_avatar table, where that id is the primary key.
 */
package com.jalvivio.messenger.contact.databases.user;

import android.support.annotation.NonNull;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.util.Md5Util;

public class UserAvatarEntity {

    @NonNull
    private String id;//头像id 对头像url做Md5


    private String avatarUrl;//头像链接


    private long updateTime;//更新时间


    @NonNull
    private String accid; //所属用户的accid


    public UserAvatarEntity() {
    }


    /**
     * Because id is the MD5 of url, two avatars with the same URL get the same primary key value
     * in user_avatar, even across different accids.
     */
    public UserAvatarEntity(String accid, String url, long updateTime) {
        this.avatarUrl = url;
        this.updateTime = updateTime;
        this.accid = accid;
        this.id = Md5Util.md5(url);
    }

    /**
     * Builds from a protobuf avatar message; the accid is supplied by the caller, as
     * UserEntity.setUserProfile does with the profile's own accid.
     */
    public UserAvatarEntity(UserProfile.Avatar data, String accid) {
        this.avatarUrl = data.getUrl();
        this.updateTime = data.getUpdateTime();
        this.accid = accid;
        this.id = Md5Util.md5(avatarUrl);
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * id is left out of the text, so two entries print alike when only their ids differ.
     */
    @Override
    public String toString() {
        return "UserAvatarEntity{" +
                "accid=" + accid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Column names are snake_case while the fields are camelCase; accid and update_time are NOT
     * NULL, avatar_url may be null.
     */
    public static String getCreateSQL() {
        return "CREATE TABLE IF NOT EXISTS user_avatar" +
                " (" +
                // 所属用户的accid
                "accid TEXT NOT NULL," +
                "avatar_url TEXT," +
                "update_time INTEGER NOT NULL," +
                "id TEXT PRIMARY KEY NOT NULL" +
                ");";
    }
}
