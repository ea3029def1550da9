/*
 * Callback contract for a contact selector: one method receives a list of selected contacts, the
 * other returns the selector's title bar.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.view;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

import java.util.ArrayList;

public interface ContactSelectCallback {

    public void onContactsSelected(ArrayList<SelectContactItem> contacts);

    public NimTitleBar getTitleBar();
}
