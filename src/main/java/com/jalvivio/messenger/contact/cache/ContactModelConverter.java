/*
 * Copies a ContactInfo into the two shapes the contact cache uses: a PhoneContactModel for
 * in-memory lists and a UserEntity for the contact database. Both static methods are stateless and
 * read the same source, but each copies a different subset. Only the entity receives the last
 * check time and user status, and only the model receives the star flags.
 */
package com.jalvivio.messenger.contact.cache;

import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.model.ContactInfo;
import com.jalvivio.messenger.contact.model.PhoneContactModel;

import java.util.ArrayList;
import java.util.Collections;

public class ContactModelConverter {

    public static PhoneContactModel toPhoneContactModel(ContactInfo info) {
        PhoneContactModel model = new PhoneContactModel();

        // Both the id and the contact id take the raw contact id, so the model has no separate
        // contact id of its own.
        model.setId(info.getRawId());
        model.setContactId(info.getRawId());
        model.setRecommend(info.isRecommend());
        model.setFriend(info.isFriend());
        model.setAlias(info.getAlias());
        model.setLmid(info.getLmid());
        model.setSendInviteSMS(info.isSendInviteSMS());
        model.setRegion(info.getRegion());
        model.setGender(info.getGender());

        model.setNickName(info.getNickName());
        model.setName(info.getLocalContactName());

        // The model's data list is a new mutable list holding exactly the one number of this
        // ContactInfo.
        ArrayList<String> phoneList = new ArrayList<>(Collections.singletonList(info.getNumber()));
        model.setDatas(phoneList);
        model.setNumber(info.getNumber());
        model.setAccountId(info.getAccountId());
        model.setStar(info.isStar());
        model.setStarPhone(info.isStarPhone());
        return model;
    }

    public static UserEntity toContactDbModel(ContactInfo info) {
        UserEntity entity = new UserEntity();
        entity.setRawContactId(info.getRawId());
        entity.setRecommend(info.isRecommend());
        entity.setFriend(info.isFriend());
        entity.setDisplayName(info.getLocalContactName());
        entity.setPhoneNumber(info.getNumber());
        entity.setAccountId(info.getAccountId());
        entity.setLastCheckTime(info.getLastCheckTime());
        entity.setUserStatus(info.getUserStatus());

        entity.setAlias(info.getAlias());
        entity.setNickname(info.getNickName());
        entity.setLmid(info.getLmid());
        entity.setRegion(info.getRegion());
        entity.setGender(info.getGender());
        entity.setSendInviteSMS(info.isSendInviteSMS());
        return entity;
    }

}
