package com.jalvivio.friendsmoments.view;

import com.jalvivio.feed.moments.bean.MessageBean;

import java.util.List;

/**
 * A screen that shows the moments' notifications as MessageRepository loads them.
 */
public interface MessageListView2 {
    void showMessages(boolean isRefresh, List<MessageBean> list, String cursor);

    void showLoading(boolean loading);
}
