/*
 * Declares the operations a recent-contacts presenter must offer: loading the recent contact list
 * and unread lists, deleting or clearing contacts and messages, sending messages, mapping a
 * message to its contact, and changing sticky-top and sticky-bottom state.
 */
package com.netease.nim.uikit.business.recent.presenter;

import com.netease.nim.uikit.common.mvp.IPresenter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface IRecentContactsPresenter extends IPresenter{
    void fetchRecentContactList();

    void fetchUnreadMessageList(final RecentContact recent);

    void deleteRecentContact(final RecentContact recent);

    void clearRecentContactUnread(final RecentContact recent);

    void updateRecentContactMsgStatus(final RecentContact recent);

    void deleteMessageItem(IMMessage imMessage);

    /**
     * Returns a boolean, so callers learn whether the send was accepted.
     */
    boolean sendMessage(IMMessage imMessage);

    RecentContact getContactViaMessage(IMMessage imMessage);

    /**
     * Takes an offset, so unread one-to-one messages can be loaded in pages.
     */
    void fetchP2PUnreadList(int offset);

    // 修改置顶状态，置顶取消置顶设置
    void updateStickyTop(RecentContact recent, boolean sticky);
    void updateStickyBottom(RecentContact recent, boolean sticky);
    /**
     * Lets callers check whether a view is attached before the presenter drives it.
     */
    boolean isAttach();

}
