/*
 * Contract through which a presenter fills a contact pick view with items and reaches its
 * RecyclerView adapter.
 */
package com.netease.nim.uikit.business.contact.pick.view;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.common.mvp.IView;

import java.util.List;

/**
 * 选择联系人 view
 */

public interface IPickContactView extends IView {

	RecyclerView.Adapter getAdapter();

	void refreshContactList(List<AbsContactItem> items);
}
