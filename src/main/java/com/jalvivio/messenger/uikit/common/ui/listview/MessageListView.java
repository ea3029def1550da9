package com.jalvivio.messenger.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The system message list: an {@link AutoRefreshListView} that loads older messages at its end.
 */
public class MessageListView extends AutoRefreshListView {
    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
