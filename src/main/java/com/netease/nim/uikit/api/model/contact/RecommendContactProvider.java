/*
 * Declares lookups for recommended contacts, as gRPC user profiles, as stored database entities or
 * as a count, plus updates to a contact's alias and star fields.
 */
package com.netease.nim.uikit.api.model.contact;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;

import java.util.List;

public interface RecommendContactProvider {

    List<UserProfile> getRecommendContact();

    List<FlashPhoneContactEntity> getRecommendContactDB();

    int getRecommendCount();

    /**
     * 更新手机通讯录中别名,nick-name 字段信息
     *
     * @param account
     * @param name
     */
    void updateAliasField(String account, String name);

    void updateStarField(String account, boolean isStar);
}
