/*
 * Carries a picked contact's id and type as a list item that can be passed through a Parcel; the
 * type read from the contact is also returned as its list item type.
 */
package com.netease.nim.uikit.business.contact.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;

public class SelectContactItem extends AbsContactItem implements Parcelable {
    private String account; // 帐号
    private int dataItemType;

    public SelectContactItem(IContact contact) {
        account = contact.getContactId();
        dataItemType = contact.getContactType();
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }

    @Override
    public String belongsGroup() {
        // No group key, so the item is not placed under any group.
        return null;
    }

    @Override
    public String getContactId() {
        return account;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: account first, then the type int;
        // changing one side alone would misread both values.
        dest.writeString(account);
        dest.writeInt(dataItemType);
    }

    protected SelectContactItem(Parcel in) {
        account = in.readString();
        dataItemType = in.readInt();
    }

    public static final Creator<SelectContactItem> CREATOR = new Creator<SelectContactItem>() {
        @Override
        public SelectContactItem createFromParcel(Parcel source) {
            return new SelectContactItem(source);
        }

        @Override
        public SelectContactItem[] newArray(int size) {
            return new SelectContactItem[size];
        }
    };

}
