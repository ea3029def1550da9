/*
 * Avatar-row access: the list or newest avatar for an account id, and a batch insert that returns
 * row ids.
 */
package com.jalvivio.messenger.contact.databases.dao;

import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;

import java.util.List;

public interface UserAvatarDao {
    List<UserAvatarEntity> findAvatarsByAccid(String accid);

    List<Long> insertAvatars(List<UserAvatarEntity> avatarEntities);

    UserAvatarEntity findLatestAvatar(String accid);
}
