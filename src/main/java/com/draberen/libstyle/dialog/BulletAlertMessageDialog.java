/*
 * Alert-style dialog with a fixed message layout whose text is centered when it fits on one line
 * and aligned to the start otherwise. MessageBuilder2 fills an AlertParams, and build() passes
 * that same object to the dialog. The dialog reads it when the base class calls onViewAttached,
 * which sets up the message view, applies the params and then the stored message. Each setMessage
 * call posts a gravity check to the view's queue, because the width it compares is known only
 * after layout.
 */
package com.draberen.libstyle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draberen.libstyle.R;
import com.draberen.libstyle.dialog.base.BulletStyleAlertDialog;

/**
 * Description: messageview的内容居中的dialog
 */

public class BulletAlertMessageDialog extends BulletStyleAlertDialog implements DialogInterface {
    private AlertParams params;
    private TextView messageView;

    private BulletAlertMessageDialog(Context context, AlertParams params) {
        super(context);
        this.params = params;
    }

    @Override
    public final View createContentView() {
        // Inflated with a null parent, so the root's layout_ attributes are not turned into layout
        // params here.
        return ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bullet_style_alert_dialog_message, null);
    }

    @Override public void onViewAttached(View view) {
        super.onViewAttached(view);
        messageView = findViewById(R.id.bullet_message);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from showing a colored background.
        messageView.setHighlightColor(Color.TRANSPARENT);
        applyParams();
    }

    protected void applyParams() {
        if (params != null) {
            params.apply(this);
            // A null message leaves the layout's own text as is, and no gravity check is
            // scheduled, since that happens only through setMessage.
            if(params.message != null) {
                setMessage(params.message);
            }

            setFullScreen(params.fullScreen);
        }
    }

    /**
     * Must follow onViewAttached, where messageView is found; before that it is null.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        scheduleGravityUpdate();
    }


    public void setMessage(int resId) {
        messageView.setText(resId);
        scheduleGravityUpdate();
    }

    private void scheduleGravityUpdate() {
        // Posted so it runs after the pending layout pass. Before measurement, getMeasuredWidth()
        // returns 0, and every text, even an empty one, would get START.
        messageView.post(() -> updateGravity());
    }

    // 文字宽度小于控件宽度时居中显示，否则靠左
    private void updateGravity() {
        // The whole string is measured as one line. With a 600px view, 400px of text is centered,
        // and 900px of text, which wraps, is aligned START. Equal widths also give START.
        int viewWidth = messageView.getMeasuredWidth();
        int textWidth = (int) messageView.getPaint().measureText(messageView.getText().toString());
        messageView.setGravity(textWidth < viewWidth ? Gravity.CENTER : Gravity.START);
    }

    /**
     * Writes into one AlertParams that build() hands to the dialog without copying, so setters
     * called after build() still apply if they come before onViewAttached.
     */
    public static class MessageBuilder2 {
        AlertParams params;

        public MessageBuilder2(Context context) {
            params = new AlertParams(context);
        }

        public MessageBuilder2 setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public MessageBuilder2 setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.fullScreen = canceledOnTouchOutside;
            return this;
        }

        public MessageBuilder2 setShowScrollbar(boolean showScrollbar) {
            params.canceledOnTouchOutside = showScrollbar;
            return this;
        }

        public MessageBuilder2 setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public MessageBuilder2 setTitleRes(@StringRes int titleRes) {
            params.title = params.context.getText(titleRes);
            return this;
        }

        public MessageBuilder2 setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public MessageBuilder2 setMessageRes(@StringRes int messageRes) {
            params.message = params.context.getText(messageRes);
            return this;
        }

        public MessageBuilder2 setPositiveButton(@StringRes int textRes, DialogInterface.OnClickListener onClickListener) {
            params.negativeText = params.context.getText(textRes);
            params.negativeListener = onClickListener;
            return this;
        }

        /**
         * Takes the text directly, while setNegativeButtonRes resolves a resource; both write the
         * same two fields.
         */
        public MessageBuilder2 setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
            params.positiveText = text;
            params.positiveListener = onClickListener;
            return this;
        }

        public MessageBuilder2 setNegativeButtonRes(@StringRes int textRes, DialogInterface.OnClickListener onClickListener) {
            params.positiveText = params.context.getText(textRes);
            params.positiveListener = onClickListener;
            return this;
        }

        public MessageBuilder2 setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        public MessageBuilder2 setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.dismissListener = onDismissListener;
            return this;
        }

        public MessageBuilder2 setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.keyListener = onKeyListener;
            return this;
        }

        /** Writes cancelOnBackPressed, as CustomViewBuilder.setKeepScreenOn does. */
        public MessageBuilder2 setKeepScreenOn(boolean keepScreenOn) {
            params.cancelOnBackPressed = keepScreenOn;
            return this;
        }

        public MessageBuilder2 setFlagT(boolean flagTablet) {
            params.tabletMode = flagTablet;
            return this;
        }

        public MessageBuilder2 setFlagS(boolean flagSmallStyle) {
            params.dividerVisible = flagSmallStyle;
            return this;
        }

        public BulletAlertMessageDialog build() {
            return new BulletAlertMessageDialog(params.context, params);
        }
    }
}
