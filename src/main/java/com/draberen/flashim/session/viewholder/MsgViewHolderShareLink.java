/*
 * Shows a shared-link message in a chat list row. getContentResId supplies the row layout, and
 * inflateContentView looks up the link view. bindContentView then hands that view the whole
 * message, so inflateContentView must run first or the field is still null. A tap reads the URL
 * from the message's ShareLinkAttachment, records a click event and lets the attachment open the
 * URL, returning its result as the click result.
 */
package com.draberen.flashim.session.viewholder;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.common.ui.widget.ShareLinkMessageView;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

public class MsgViewHolderShareLink extends MsgViewHolderBase {

    private ShareLinkMessageView mShareLinkMsgView;

    public MsgViewHolderShareLink(RecyclerViewHolder2 viewHolder2) {
        super(viewHolder2);
    }

    @Override
    protected boolean onItemClick() {
        // The cast assumes every message bound here carries a ShareLinkAttachment; any other
        // attachment type throws ClassCastException.
        String url = ((ShareLinkAttachment) message.getAttachment()).getUrl();
        AnalyticsTracker.getInstance().trackEvent("Client_Message_ShareCardClick");
        return ShareLinkAttachment.openUrl(context, url);
    }

    @Override
    protected boolean onItemLongClick() {
        // Long press keeps the base class behaviour unchanged.
        return super.onItemLongClick();
    }

    @Override
    protected void inflateContentView() {
        mShareLinkMsgView = findViewById(R.id.sharelink_msg_view);
    }

    @Override
    protected void bindContentView() {
        mShareLinkMsgView.bindMessage(message);
    }

    @Override
    protected int rightBackground() {
        // Only the right-side bubble background is overridden here; the left side is not.
        return UIKitImpl.getOptions().messageRightBackground;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sharelink;
    }

}
