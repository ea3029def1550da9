/*
 * Holds a four-field copy of a contact (ID, type, phone number, display name) as a list item that
 * can be written to and rebuilt from a Parcel. The ContactInfo methods beyond those fields return
 * fixed defaults. getItemType returns the contact type, so item type and contact type always
 * match.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

/**
 * 通讯录联系人对象
 */

public class SelectContactItem extends ContactItem implements Parcelable, ContactInfo{

    private String contactId;

    private int contactType;

    private String phoneNumber;

    private String displayName;


    /**
     * Not stored: add time, registration, extra info, friend, blocked and invite flags all answer
     * 0, false or null.
     */
    @Override
    public long getAddTime() {
        return 0;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    /**
     * Ignores its argument, so isSendInviteSMS stays false.
     */
    @Override
    public void setIsSendInviteSMS(boolean send) {

    }

    @Override
    public boolean isFriend() {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public boolean isSendInviteSMS() {
        return false;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    /**
     * Reads the four getters once, so later changes to selfContact are not reflected. A null
     * selfContact throws NullPointerException.
     */
    public SelectContactItem(ContactInfo selfContact) {
        this.contactId = selfContact.getContactId();
        this.contactType = selfContact.getContactType();
        this.phoneNumber = selfContact.getPhoneNumber();
        this.displayName = selfContact.getDisplayName();
    }

    public String getAccount() {
        return contactId;
    }

    @Override
    public int getFriendLeveral() {
        return 0;
    }

    /**
     * Writes contactId, so getContactId and getAccount change together.
     */
    public void setAccount(String account) {
        this.contactId = account;
    }

    /**
     * Reads in the same order writeToParcel writes: string, int, string, string. Reordering either
     * side shifts every field.
     */
    protected SelectContactItem(Parcel in) {
        contactId = in.readString();
        contactType = in.readInt();
        phoneNumber = in.readString();
        displayName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeInt(contactType);
        dest.writeString(phoneNumber);
        dest.writeString(displayName);
    }

    /**
     * Returns contactType itself, so a contact of type 5 also reports item type 5.
     */
    @Override
    public int getItemType() {
        return contactType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }


    /**
     * Required by Parcelable so that callers can rebuild items through the protected Parcel
     * constructor.
     */
    public static final Creator<SelectContactItem> CREATOR = new Creator<SelectContactItem>() {
        @Override
        public SelectContactItem createFromParcel(Parcel in) {
            return new SelectContactItem(in);
        }

        @Override
        public SelectContactItem[] newArray(int size) {
            return new SelectContactItem[size];
        }
    };
}
