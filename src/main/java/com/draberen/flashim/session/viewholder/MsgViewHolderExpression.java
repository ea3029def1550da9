/*
 * Shows a custom expression message. It sizes the image view from the attachment's width and
 * height in dp and hands the attachment to ExpressionImageTarget to load. The base class's
 * progress bar is kept at the image's height in two ways: it is set directly when the size is
 * known, and a layout-change listener on baseView copies the height after each layout. The content
 * container's background is cleared after the base setContent runs.
 */
package com.draberen.flashim.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionImageTarget;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

public class MsgViewHolderExpression extends MsgViewHolderBase {

    private ImageView baseView;

    private ExpressionImageTarget binder;

    private View.OnLayoutChangeListener progressAligner;

    public MsgViewHolderExpression(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        baseView = findViewById(R.id.message_item_sticker_image);
        binder = new ExpressionImageTarget(baseView);
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Runs after super.setContent, so any background set there is removed.
        contentContainer.setBackgroundDrawable(null);
    }

    @Override
    protected void bindContentView() {
        CustomExpressionAttachment expressionAttachment = (CustomExpressionAttachment) message.getAttachment();
        if (expressionAttachment != null) {
            int w = ScreenUtil.dpToPx(expressionAttachment.getWidth());
            int h = ScreenUtil.dpToPx(expressionAttachment.getHeight());
            // If either size is 0 (for example 80 x 0 dp gives h = 0), the view keeps its layout
            // size and only the listener sets the progress bar's height.
            if (w == 0 || h == 0) {
                alignProgressBarAsync();
            } else {
                resize(w, h);
                alignProgressBar(h);
                alignProgressBarAsync();
            }
        }
        binder.load(expressionAttachment);
    }

    // 按照图片实际大小设置显示区域
    private void resize(int w, int h) {
        ViewGroup.LayoutParams layoutParams = baseView.getLayoutParams();
        // Only the existing layout params object is changed, so the new size takes effect on the
        // view's next layout.
        layoutParams.width = w;
        layoutParams.height = h;
    }

    // baseView 布局变化后，让 ProgressBar 的高度跟随 baseView 的高度
    private void alignProgressBarAsync() {
        // The listener is created at most once per holder, so rebinding never stacks a second one;
        // it stays attached to baseView.
        if(progressBar != null && progressAligner == null) {
        progressAligner = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams progressLayoutParams = progressBar.getLayoutParams();
            // Copies baseView's height after each layout pass, which covers sizes that are only
            // known once the image has loaded.
            progressLayoutParams.height = baseView.getHeight();
        };
        baseView.addOnLayoutChangeListener(progressAligner);}
    }

    private void alignProgressBar(int h) {
        // progressBar can be null, and in that case nothing is aligned.
        if(progressBar != null) {
            ViewGroup.LayoutParams progressLayoutParams = progressBar.getLayoutParams();
            progressLayoutParams.height = h;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_expression;
    }
}
