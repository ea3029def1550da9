/*
 * Represents one phone contact entry in a selectable list, carrying flags, account data and a list
 * of strings whose first entry serves as the phone number. It is Parcelable so it can travel in
 * Android intents and bundles. Only contactId, recommend, name and datas go through the parcel,
 * and every other field comes back at its default. Equality and hashing use the number alone, so
 * two entries with the same number count as duplicates.
 */
package com.jalvivio.messenger.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivio.libcommonutil.log.base.LogBase;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactModel implements Parcelable {
    private long contactId;
    private boolean recommend;
    private boolean friend;
    private boolean star;
    private boolean starPhone;
    private String alias;
    private String nickName;
    private String accountId;
    private boolean sendInviteSMS;
    private long time;
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<PhoneContactModel> CREATOR = new Parcelable.Creator<PhoneContactModel>() {
        @Override
        public PhoneContactModel createFromParcel(Parcel parcel) {
            return new PhoneContactModel(parcel);
        }

        @Override
        public PhoneContactModel[] newArray(int size) {
            return new PhoneContactModel[size];
        }
    };
    private String name;
    private boolean checked;
    /**
     * getNumber reads index 0 and setNumber replaces the whole list with one element.
     */
    private List<String> datas;
    private long id;
    private CharSequence typeLabel;
    private int gender;
    private String region;
    private String lmid;

    public PhoneContactModel() {
    }

    public boolean isSendInviteSMS() {
        return sendInviteSMS;
    }

    public void setSendInviteSMS(boolean sendInviteSMS) {
        this.sendInviteSMS = sendInviteSMS;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isStarPhone() {
        return starPhone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setStarPhone(boolean starPhone) {
        this.starPhone = starPhone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, byte, string, string list. Changing
     * one side without the other misreads the rest of the parcel. Any non-zero byte decodes as
     * recommend true.
     */
    protected PhoneContactModel(Parcel in) {
        this.contactId = in.readLong();
        this.recommend = in.readByte() != 0;
        this.name = in.readString();
        this.datas = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only four fields: a model with alias "Bob" and friend true comes back with alias null
     * and friend false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.contactId);
        dest.writeByte((byte) (this.recommend ? 1 : 0));
        dest.writeString(this.name);
        // must match createStringArrayList() in the Parcel constructor
        dest.writeStringList(this.datas);
    }

    /**
     * Returns null for a null or empty list, otherwise the first entry, even when more entries
     * follow.
     */
    public String getNumber() {
        if (datas == null || datas.isEmpty()) {
            return null;
        } else {
            return datas.get(0);
        }
    }

    /**
     * Clears the list in place, which also empties any list passed earlier to setDatas. Afterwards
     * it holds exactly one element; a null number becomes a single null entry, and getNumber then
     * returns null.
     */
    public void setNumber(String number) {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        datas.add(number);
    }

    public CharSequence getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(CharSequence typeLabel) {
        this.typeLabel = typeLabel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Compares by number only. When this model has no number, getNumber() is null and the call
     * throws NullPointerException, which is caught, logged and turned into false, so such a model
     * equals no object, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PhoneContactModel)) {
            return false;
        }
        try {
            PhoneContactModel contact = (PhoneContactModel) obj;
            return getNumber().equals(contact.getNumber());
        } catch (Exception e) {
            LogBase.logInfo("ContactDataProvider", "equals e:" + e.toString());
            return false;
        }
    }

    /**
     * Same number gives the same hash, matching equals; a missing number hashes to 0.
     */
    @Override
    public int hashCode() {
        return getNumber() == null ? 0 : getNumber().hashCode();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
