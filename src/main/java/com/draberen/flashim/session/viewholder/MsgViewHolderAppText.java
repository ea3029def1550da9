package com.draberen.flashim.session.viewholder;

import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

/**
 * The app's message holders that show one line of text for their message.
 */
public abstract class MsgViewHolderAppText extends MsgViewHolderBase {

    private TextView textView;

    public MsgViewHolderAppText(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    /** The text the message shows. */
    protected abstract CharSequence getText();

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_app_text;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.message_item_app_text);
    }

    @Override
    protected void bindContentView() {
        textView.setText(getText());
    }
}
