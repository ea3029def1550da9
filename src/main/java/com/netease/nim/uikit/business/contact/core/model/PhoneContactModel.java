/*
 * Parcelable model of one phone contact whose numbers live in datas, with the first entry read as
 * its number. It can be built empty, from fields, from a parcel, from a remote UserProfile or from
 * a stored FlashPhoneContactEntity. equals compares name and number only. The parcel carries just
 * contactId, isRecommend, name and datas, so every other field comes back at its default after a
 * round trip.
 */
package com.netease.nim.uikit.business.contact.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactModel implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PhoneContactModel> CREATOR = new Parcelable.Creator<PhoneContactModel>() {
        @Override
        public final PhoneContactModel createFromParcel(Parcel source) {
            return new PhoneContactModel(source);
        }

        @Override
        public final PhoneContactModel[] newArray(int size) {
            return new PhoneContactModel[size];
        }
    };

    private long id;
    private long contactId;
    private boolean isRecommend;
    private List<String> datas;
    private String name;
    private boolean isFriend;
    private boolean isStar;
    private String accountId;
    private long time;
    private String alias;
    private CharSequence typeLabel;
    private boolean isChecked;
    private boolean isStarPhone;

    public PhoneContactModel() {
    }

    /**
     * Keeps the given list itself, so a later setNumber clears that caller's list in place.
     */
    public PhoneContactModel(long contactId, boolean isRecommend, boolean isStar, List datas) {
        this.contactId = contactId;
        this.isRecommend = isRecommend;
        this.isStar = isStar;
        this.datas = datas;
    }

    /**
     * Reads in the order writeToParcel writes: long, byte, string, string list.
     */
    protected PhoneContactModel(Parcel in) {
        contactId = in.readLong();
        isRecommend = in.readByte() != 0;
        name = in.readString();
        datas = in.createStringArrayList();
    }

    /**
     * datas holds only the profile's cellphone; contactId stays 0 and isFriend and isStar stay
     * false.
     */
    public PhoneContactModel(UserProfile profile, boolean isRecommend) {
        this.isRecommend = isRecommend;
        accountId = profile.getAccid();
        name = profile.getNickname();
        datas = new ArrayList<>();
        datas.add(profile.getCellphone());
    }

    /**
     * contactId takes the raw contact id; typeLabel, time, id and isStarPhone keep their defaults.
     */
    public PhoneContactModel(FlashPhoneContactEntity contactEntity) {
        contactId = contactEntity.getRawContactId();
        isRecommend = contactEntity.isRecommend();
        isStar = contactEntity.isStar();
        isFriend = contactEntity.isFriend();
        alias = contactEntity.getAlias();
        accountId = contactEntity.getAccountId();
        name = contactEntity.getDisplayName();
        datas = new ArrayList<>();
        datas.add(contactEntity.getPhoneNumber());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores ids and flags: two models named Ann with first number 123 are equal even with
     * different contactId values. TextUtils.equals counts two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof PhoneContactModel) {
            PhoneContactModel model = (PhoneContactModel) o;
            if (TextUtils.equals(this.name, model.name) && TextUtils.equals(this.getNumber(), model.getNumber())) {
                result = true;
            }
        }

        return result;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAlias() {
        return this.alias;
    }

    public long getContactId() {
        return this.contactId;
    }

    /**
     * Carries only the fields set below, so id, time, isChecked and isStarPhone reset; the number
     * goes into a new list, so only the first entry survives and the copy shares no list with this
     * model.
     */
    public PhoneContactModel getCopy() {
        PhoneContactModel model = new PhoneContactModel();
        model.setContactId(this.contactId);
        model.setTypeLabel(this.typeLabel);
        model.setNumber(this.getNumber());
        model.setName(this.name);
        model.setAccountId(this.accountId);
        model.setAlias(this.alias);
        model.setFriend(this.isFriend);
        model.setRecommend(this.isRecommend);
        model.setStar(this.isStar);
        return model;
    }


    public List<String> getDatas() {
        return this.datas;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Null when datas is null or empty.
     */
    public String getNumber() {
        String result;
        if (datas != null && !datas.isEmpty()) {
            result = datas.get(0);
        } else {
            result = null;
        }
        return result;
    }

    public long getTime() {
        return time;
    }

    public CharSequence getTypeLabel() {
        return this.typeLabel;
    }

    /**
     * Reads the lengths of name and the first number, so both must be non-null.
     */
    @Override
    public int hashCode() {
        StringBuilder sb = new StringBuilder(this.name.length() + this.getNumber().length());
        sb.append(this.name).append('#').append(this.getNumber());
        return sb.hashCode();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFriend() {
        return this.isFriend;
    }

    public boolean isRecommend() {
        return this.isRecommend;
    }

    public boolean isStar() {
        return isStar;
    }

    public boolean isStarPhone() {
        return isStarPhone;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * Stores the raw list as given; getNumber reads its first element as a String.
     */
    public void setDatas(List datas) {
        this.datas = datas;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves datas holding only this number, clearing the existing list in place rather than
     * replacing it.
     */
    public void setNumber(String number) {
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            datas.clear();
        }
        datas.add(number);
    }

    public void setRecommend(boolean recommend) {
        this.isRecommend = recommend;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public void setStarPhone(boolean starPhone) {
        isStarPhone = starPhone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTypeLabel(CharSequence typeLabel) {
        this.typeLabel = typeLabel;
    }

    /**
     * Writes only four fields, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeByte(isRecommend ? (byte) 1 : 0);
        dest.writeString(name);
        dest.writeStringList(datas);
    }
}
