package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * Tips and messages no holder is registered for: the message's own text, or a line saying the
 * message cannot be shown.
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView label;

    public MsgViewHolderUnknown(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        label = findViewById(R.id.message_item_unknown_label);
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        label.setText(TextUtils.isEmpty(content) ? context.getString(R.string.nim_message_unsupported) : content);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
