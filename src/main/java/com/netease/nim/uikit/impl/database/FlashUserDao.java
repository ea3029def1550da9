/*
 * Declares reads and writes for user profiles. Its nested holder pairs one profile with its list
 * of avatar entities, and getUserList returns a list of these holders.
 */
package com.netease.nim.uikit.impl.database;

import java.util.List;

public interface FlashUserDao {
    void addUser(FlashUserBaseProfileEntity flashUserEntity);

    void deleteUser(FlashUserBaseProfileEntity flashUserEntity);

    FlashUserBaseProfileEntity getUserByUserId(String userId);

    FlashUserBaseProfileEntity getUserByAccount(String accountId);

    List<FlashUserEntity> getUserList();

    class FlashUserEntity {
        public FlashUserBaseProfileEntity userEntity;

        public List<FlashAvatarEntity> avatars;

        public FlashUserEntity() {

        }

        /**
         * The fields are public and assigned as given, with no copying or null checks.
         */
        public FlashUserEntity(FlashUserBaseProfileEntity userEntity, List<FlashAvatarEntity> avatars) {
            this.userEntity = userEntity;
            this.avatars = avatars;
        }

        @Override
        public String toString() {
            // userEntity.toString() is called directly, so this throws NullPointerException when
            // userEntity is null, for example after the no-argument constructor. A null avatars
            // list prints as "null".
            return "FlashUserEntity{" +
                    "userEntity=" + userEntity.toString() +
                    ", avatars=" + avatars +
                    '}';
        }
    }
}
