/*
 * Recent-contact screen contract that takes a click callback for its items.
 */
package com.jalvivio.messenger.uikit.business.recent.view;

import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener;
import com.jalvivio.messenger.uikit.common.listener.Marker2;

/**
 * 最近联系人界面
 */
public interface RecentContactsView extends Marker2 {
    void setCallback(RecentItemClickListener callback);
}
