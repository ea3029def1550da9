/*
 * Lets a list view take contact rows through setItems and expose its RecyclerView adapter;
 * PickContactView implements it and hands itself to its presenter.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.view;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.common.listener.Marker2;

import java.util.List;

public interface PickView extends Marker2 {

    /**
     * 设置列表数据
     */
    void setItems(List<ContactItem> items);

    /**
     * 获得相关的adapter
     */
    RecyclerView.Adapter getAdapter();
}
