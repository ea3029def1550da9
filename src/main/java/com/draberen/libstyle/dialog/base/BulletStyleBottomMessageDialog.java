/*
 * Bottom-anchored, full-width dialog with a title and a message. The setters store the text and
 * also write it to the views once they exist. onViewAttached replays the stored text, so the
 * setters work before or after creation. A message given as a CharSequence is centered when it
 * fits on one line and start-aligned otherwise, measured after layout.
 */
package com.draberen.libstyle.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.draberen.libstyle.R;

public class BulletStyleBottomMessageDialog extends BulletStyleDialog implements DialogInterface {

    private TextView titleView;
    private TextView messageView;
    private CharSequence titleText;
    private CharSequence messageText;
    private boolean messageAutoGravity;

    public BulletStyleBottomMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.bullet_style_bottom_dialog_with_message;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        titleView = findViewById(R.id.bullet_title);
        messageView = findViewById(R.id.bullet_message);
        // Replays the title and message that were set before the views existed.
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
            if (messageAutoGravity) {
                final CharSequence text = messageText;
                // Posted so the message view has been measured; before layout its measured width
                // is 0.
                messageView.post(() -> updateMessageGravity(text));
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Same placement as BulletStyleBottomDialog: overrides the base CENTER gravity, keeps full
        // width, and wraps the height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        titleText = charSequence;
        if (titleView != null) {
            titleView.setText(charSequence);
        }
    }

    @Override
    public void setTitle(int r) {
        titleText = getContext().getText(r);
        if (titleView != null) {
            titleView.setText(r);
        }
    }

    public void setMessage(int r) {
        messageText = getContext().getText(r);
        // Resource text turns auto gravity off, so the gravity from the layout stays.
        messageAutoGravity = false;
        if (messageView != null) {
            messageView.setText(r);
        }
    }

    public void setMessage(CharSequence text) {
        // A null or empty text is ignored and keeps the previous message and gravity mode.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        messageText = text;
        messageAutoGravity = true;
        // Before creation, only the stored text is kept; onViewAttached applies it and schedules
        // the gravity check.
        if (messageView == null) {
            return;
        }
        messageView.setText(text);
        messageView.post(() -> updateMessageGravity(text));
    }

    /**
     * Compares the one-line text width with the view width. Example: in a 600px view, 450px of
     * text is centered, while 800px of text wraps and is set to START. An exact 600px also gets
     * START.
     */
    private void updateMessageGravity(CharSequence text) {
        int tvWidth = messageView.getMeasuredWidth();
        int textWidth = (int) messageView.getPaint().measureText(text.toString());
        if (textWidth < tvWidth) {
            messageView.setGravity(Gravity.CENTER);
        } else {
            messageView.setGravity(Gravity.START);
        }
    }
}
