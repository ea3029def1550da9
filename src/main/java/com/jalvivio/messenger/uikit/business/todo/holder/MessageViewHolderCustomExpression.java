/*
 * Shows a custom expression image in a to-do row. It passes the message's attachment to an
 * ExpressionImageTarget that wraps the thumbnail view.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionImageTarget;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;

public class MessageViewHolderCustomExpression extends MessageViewHolderBase {
    private ExpressionImageTarget mBinder;
    private ImageView mImageView;

    public MessageViewHolderCustomExpression(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_custom_express;
    }

    @Override
    protected void inflateContentView() {
        mImageView = findViewById(R.id.message_item_thumb_thumbnail);
        // A new target is created each time, because inflateContentView runs on every convert,
        // including for recycled rows.
        mBinder = new ExpressionImageTarget(mImageView);
    }

    @Override
    protected void bindContentView() {
        // The attachment comes from the IM message, which the model creates if needed, and must be
        // a CustomExpressionAttachment.
        CustomExpressionAttachment attachment = (CustomExpressionAttachment) model.getIMMessageCreateIfNeed().getAttachment();
        mBinder.load(attachment);
    }
}
