/*
 * Implements the phone-recommendation provider by forwarding every call unchanged to the
 * PhoneRecommendDataCache singleton, so this class holds no state of its own. Contact lookups by
 * id, name lists per account, recommendation lists, alias and star updates all reach that one
 * cache instance. A write made through one method therefore goes to the same store that the read
 * methods query, and any null or empty handling is whatever the cache does. The singleton is
 * fetched again on every call rather than kept in a field.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.contact.PhoneRecommendProvider;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.impl.cache.PhoneRecommendDataCache;

import java.util.List;

public class DefaultPhoneRecommendProvider implements PhoneRecommendProvider{
    @Override
    public void addFriendContact(List<String> accounts) {
        PhoneRecommendDataCache.getInstance().addFriendContact(accounts);
    }

    @Override
    public void deleteFriendContact(List<String> accounts) {
        PhoneRecommendDataCache.getInstance().deleteFriendContact(accounts);
    }

    @Override
    public String getNameByContactId(String phoneContactId){
        // The phone contact id is handed over as is; no parsing or validation happens here.
        return PhoneRecommendDataCache.getInstance().getNameByContactId(phoneContactId);
    }

    @Override
    public String getNumberByContactId(String phoneContactId){
        return PhoneRecommendDataCache.getInstance().getNumberByContactId(phoneContactId);
    }

    @Override
    public PhoneContactModel getPhoneContactById(String phoneContactId) {
        return PhoneRecommendDataCache.getInstance().getPhoneContactById(phoneContactId);
    }

    @Override
    public List<String> getContactNamesByAccountId(String account) {
        // The interface's contact-names query maps onto the cache's getNamesByAccountId.
        return PhoneRecommendDataCache.getInstance().getNamesByAccountId(account);
    }

    @Override
    public List<PhoneContactModel> getRecommendContactsByAccountId(String account) {
        return PhoneRecommendDataCache.getInstance().getRecommendContactsByAccountId(account);
    }

    @Override
    public List<PhoneContactModel> getRecommendContact() {
        // The unscoped getRecommendContact maps onto the cache's getAllRecommendContact, while the
        // method above asks for one account's recommendations.
        return PhoneRecommendDataCache.getInstance().getAllRecommendContact();

    }

    @Override
    public List<PhoneContactModel> getPhoneContact() {
        return PhoneRecommendDataCache.getInstance().getAllPhoneContact();
    }

    @Override
    public void updateAliasField(String account, String alias, int voiceEnv) {
        // voiceEnv is passed through untouched; this class does not interpret it.
        PhoneRecommendDataCache.getInstance().updateAliasField(account, alias, voiceEnv);
    }

    @Override
    public void updateStarField(String account, boolean isStar, int voiceEnv) {
        PhoneRecommendDataCache.getInstance().updateStarField(account, isStar, voiceEnv);
    }

    @Override
    public boolean isPhoneContact(String phoneContactId) {
        return PhoneRecommendDataCache.getInstance().isPhoneContact(phoneContactId);
    }

    @Override
    public void setPhoneContact(String phoneContactId,String account){
        // The interface's setPhoneContact maps onto the cache's setPhoneNumberMap, receiving the
        // contact id and the account in that order.
        PhoneRecommendDataCache.getInstance().setPhoneNumberMap(phoneContactId, account);
    }

    @Override
    public boolean isPhoneContactByRawId(String RawContactId) {
        // The raw contact id goes to a separate cache query from isPhoneContact above, which takes
        // the phone contact id.
        return PhoneRecommendDataCache.getInstance().isPhoneContactByRawId(RawContactId);
    }
}
