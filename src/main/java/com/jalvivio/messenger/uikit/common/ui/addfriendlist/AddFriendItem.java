/*
 * Row state for the add-friend list: a phone contact plus a checked flag, meaning selected for the
 * next add request, and an added flag, which markAdded sets; the adapter's counts and checked-id
 * list skip rows whose added flag is set.
 */
package com.jalvivio.messenger.uikit.common.ui.addfriendlist;

import com.jalvivio.messenger.contact.model.PhoneContactModel;

public class AddFriendItem {
    private PhoneContactModel contact;
    private boolean checked;
    private boolean added;

    public AddFriendItem(PhoneContactModel contact, boolean checked, boolean added){
        this.contact = contact;
        this.checked = checked;
        this.added = added;
    }

    public PhoneContactModel getPhoneContactModel(){
        return contact;
    }

    public boolean isAdded(){
        return added;
    }

    public void setAdded(boolean added){
        this.added = added;
    }

    public boolean isChecked(){
        return checked;
    }

    public void setChecked(boolean checked){
        this.checked = checked;
    }
}
