package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * A row of a contact list or search result. getItemType picks the view holder the adapter
 * registered for it (-1 label, 1 friend, 2 team member, 3 message, 4 contact, 5 team, 10 and 11
 * phone contacts, ...). Rows that stand for a contact are ContactItem2.
 */
public abstract class ContactItem {
    private String groupId;
    private Object expansionData;
    private boolean checked;
    private boolean checkable = true;

    public abstract int getItemType();

    /**
     * The contact the row stands for, or null for labels and footers.
     */
    public String getContactId() {
        return null;
    }

    /**
     * The name the row shows and sorts by, or null for rows with none.
     */
    public String getDisplayName() {
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Object getExpansionData() {
        return expansionData;
    }

    public void setExpansionData(Object expansionData) {
        this.expansionData = expansionData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
