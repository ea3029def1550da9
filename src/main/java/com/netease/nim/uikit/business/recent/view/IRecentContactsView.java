/*
 * Declares the callbacks a recent-contacts screen exposes to its presenter: load completion,
 * refreshing the whole list, one contact or one item by id, and the total unread count.
 */
package com.netease.nim.uikit.business.recent.view;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.model.SessionItem;
import com.netease.nim.uikit.common.mvp.IView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface IRecentContactsView extends IView{
    void callRecentContactsLoaded();

    void refreshSessionList(List<SessionItem> sessionList);

    void refreshRecentContact(RecentContact contact);

    void refreshViewHolderById(String id);

    /**
     * Receives an already computed count; the view only displays it.
     */
    void refreshTotalUnread(int unreadCount);

    void setCallback(RecentContactsCallback callback);


}
