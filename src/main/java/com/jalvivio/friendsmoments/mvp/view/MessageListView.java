package com.jalvivio.friendsmoments.mvp.view;

import com.jalvivio.friendsmoments.view.MessageListView2;

/**
 * The notification list screen: the view that MessageRepository loads notifications into.
 */
public interface MessageListView extends MessageListView2 {
}
