package com.netease.nim.uikit.api.model.contact;

import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;

import java.util.List;

/**
 * Phone-book contact source. Lookups are keyed by account id, contact id or raw contact id, so
 * pass the kind of id each method names.
 */
public interface PhoneRecommendProvider {

    List<PhoneContactModel> getPhoneContact();

    /**
     * 获取手机通讯录中别名,nick-name 字段
     * @param account
     * @return
     */
    List<String> getContactNamesByAccountId(String account);

    /**
     * 获取本地连接人名
     * @param id
     * @return
     */
    String getNameByContactId(String id);

    /**
     * 获取本地连接人电话
     * @param id
     * @return
     */
    String getNumberByContactId(String id);

    /**
     * 获取手机好友连接人
     * @return
     */
    List<PhoneContactModel> getRecommendContact();

    /**
     * 根据accountId 获取到某一个手机通讯录连接人信息
     * @param accountId
     * @return
     */
    List<PhoneContactModel> getRecommendContactsByAccountId(String accountId);

    /**
     * 根据手机连接人ID 获取对应关系连接人
     * @param rawId
     * @return
     */
    PhoneContactModel getPhoneContactById(String rawId);

    /**
     * 是否为手机通讯录连接人
     * @param account
     * @return
     */
    boolean isPhoneContact(String account);

    /**
     * 是否为连接人
     * @param rawContactId
     * @return
     */
    boolean isPhoneContactByRawId(String rawContactId);

    /**
     * 添加手机通讯录连接人
     * @param account
     */
    void setPhoneContact(String account, String displayname);

    /**
     * 添加手机通讯录连接人
     * @param accounts
     */
    void addFriendContact(List<String> accounts);

    /**
     * 删除手机通讯录连接人
     * @param accounts
     */
    void deleteFriendContact(List<String> accounts);

    /**
     * 更新手机通讯录中别名,nick-name 字段信息
     * @param account
     * @param name
     * @param type
     */
    void updateAliasField(String account, String name, int type);

    /**
     * Star counterpart of updateAliasField; type is passed through as with the alias update.
     */
    void updateStarField(String account, boolean isStar, int type);
}
