/*
 * Abstracts the selection screen for interceptors. It supplies the Activity, builds the result
 * Intent from the selected items, and exposes the contact view callback that ContactSelectors uses
 * to restore the selection when a forward is cancelled.
 */
package com.jalvivio.messenger.uikit.business.contact.selector;

import android.app.Activity;
import android.content.Intent;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectCallback;

import java.util.ArrayList;

public interface ContactSelectHost {
    /**
     * 返回界面对象
     */
    Activity getContext();

    /**
     * 返回选中数据
     */
    Intent buildResultIntent(ArrayList<SelectContactItem> selectedItems);

    /**
     * 取得联系人VIEW的callback
     */
    ContactSelectCallback getContactSelectView();
}
