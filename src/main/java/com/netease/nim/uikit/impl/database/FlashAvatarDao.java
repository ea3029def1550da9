/*
 * Declares avatar storage operations: insert or replace, list by account id, and delete one
 * entity.
 */
package com.netease.nim.uikit.impl.database;

import java.util.List;

public interface FlashAvatarDao {

    void addAvatar(FlashAvatarEntity avatarEntity);

    List<FlashAvatarEntity> getAvatarsByAccount(String accid);

    void deleteAvatar(FlashAvatarEntity entity);
}
