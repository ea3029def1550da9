/*
 * Copies a ContactModel into the two shapes other layers use: a FlashPhoneContactEntity row for
 * the database and a PhoneContactModel for the contact lists. Both read through ContactModel's
 * getters, so the account id is the profile's whenever one is attached.
 */
package com.netease.nim.uikit.business.contact.cache;

import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactModelTransformer {

    /**
     * Sets only ids, flags, name, number and account id; star and alias are not copied into the
     * new row.
     */
    public static FlashPhoneContactEntity transToFlashPhoneContactEntity(ContactModel phoneContactModel){
        FlashPhoneContactEntity entity = new FlashPhoneContactEntity();
        entity.setRawContactId(phoneContactModel.getRawId());
        entity.setRecommend(phoneContactModel.isRecommend());
        entity.setFriend(phoneContactModel.isFriend());
        entity.setDisplayName(phoneContactModel.getLocalContactName());
        entity.setPhoneNumber(phoneContactModel.getNumber());
        entity.setAccountId(phoneContactModel.getAccountId());
        return entity;
    }

    /**
     * Uses the raw id as both id and contact id. The alias follows getNickName's fallback order,
     * and the single number is also stored in a mutable one-element data list.
     */
    public static PhoneContactModel transToPhoneContactModel(ContactModel phoneContactModel){
        PhoneContactModel pc = new PhoneContactModel();
        pc.setId(phoneContactModel.getRawId());
        pc.setContactId(phoneContactModel.getRawId());
        pc.setRecommend(phoneContactModel.isRecommend());
        pc.setFriend(phoneContactModel.isFriend());
        pc.setAlias(phoneContactModel.getNickName());
        pc.setName(phoneContactModel.getLocalContactName());
        List<String> numbers = new ArrayList<>(Collections.singletonList(phoneContactModel.getNumber()));
        pc.setDatas(numbers);
        pc.setNumber(phoneContactModel.getNumber());
        pc.setAccountId(phoneContactModel.getAccountId());
        pc.setStar(phoneContactModel.isStar());
        pc.setStarPhone(phoneContactModel.isStarPhone());
        return pc;
    }
}
