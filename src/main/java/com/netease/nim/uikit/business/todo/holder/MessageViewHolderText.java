/*
 * Shows a text message's content with emoji rendered as image spans and taps on links handled in
 * the text view. The content area is not registered for child clicks, and only the body text
 * colour follows the done state.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.text.style.ImageSpan;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.LinkMovementClickMethod;

public class MessageViewHolderText extends MessageViewHolderBase {

    protected ImBrowserWebLinkTextView bodyTextView;

    public MessageViewHolderText(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void addContentOnClick(BaseViewHolder adapterHelper) {
    }

    @Override
    protected void bindContentView() {
        // The text comes from getDisplayText, so a subclass can change what is shown without
        // touching this binding.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Needed for taps on link spans in the body text.
        bodyTextView.setMovementMethod(LinkMovementClickMethod.getInstance());
        bodyTextView.setNeedSingleTap(false);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        bodyTextView.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    /**
     * Returns the message's raw content by default.
     */
    protected String getDisplayText() {

        return model.getMessage().getContent();
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (ImBrowserWebLinkTextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        bodyTextView.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }

}
