/*
 * Bottom sheet dialog with a title, a message and a vertical stack of full-width buttons.
 * ButtonsMessageBuilder inflates each Button in advance and binds a handler that dismisses the
 * dialog and then calls the listener. It collects the buttons, title and message in
 * ButtonsMessageParams. build() creates the dialog and writes it back into the params.
 * onViewAttached later applies the title, message and flags, then appends the buttons in the order
 * they were added.
 */
package com.draberen.libstyle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draberen.libstyle.R;
import com.draberen.libstyle.dialog.base.BulletStyleBottomMessageDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog.BulletButtonStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: button列表形式的bullet dialog，带message
 */
public class BulletButtonsBottomMessageDialog extends BulletStyleBottomMessageDialog {
    private ButtonsMessageParams params;
    private View rootView;

    private BulletButtonsBottomMessageDialog(Context context, ButtonsMessageParams params) {
        super(context);
        this.params = params;
    }

    @Override
    public View createContentView() {
        // Buttons added in onViewAttached go after this layout's own children.
        LinearLayout root = (LinearLayout) params.inflater.inflate(R.layout.bullet_style_bottom_buttons_root_with_message, null);
        return root;
    }

    @Override
    public void cancelAndDismiss() {
        // A cancel listener that is set is called directly, followed by dismiss(); without one,
        // the base cancel path runs.
        if (params.cancelListener != null) {
            params.cancelListener.onCancel(this);
            dismiss();
        } else {
            super.cancelAndDismiss();
        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        rootView = view;
        // Applied before the buttons are added, so the title and message are set first.
        params.applyTo(this);
        LinearLayout root = (LinearLayout) view;
        // Shared by all buttons: full width, fixed height, and the same top and bottom margin.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params.context.getResources().getDimensionPixelOffset(R.dimen.btoom_dialog_button_height));
        buttonParams.bottomMargin = buttonParams.topMargin = params.context.getResources().getDimensionPixelOffset(R.dimen.bottom_dialog_button_margin_t_m);
        for (Button button : params.buttons) {
            root.addView(button, buttonParams);
        }
    }

    /**
     * Collected by the builder and read once onViewAttached runs; cancelable and
     * canceledOnTouchOutside default to true.
     */
    private static class ButtonsMessageParams {
        public List<Button> buttons = new ArrayList<>();
        public final Context context;
        public CharSequence title;
        public boolean cancelable;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public CharSequence message;
        public final LayoutInflater inflater;
        /**
         * Filled by build(); the click handlers read it to dismiss and report the dialog.
         */
        private DialogInterface dialog;

        public ButtonsMessageParams(Context context) {
            this.context = context;
            this.cancelable = true;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void applyTo(BulletButtonsBottomMessageDialog dialog) {
            if (title != null) dialog.setTitle(title);
            // The message reaches the dialog only here; a null message leaves it unset.
            if (message != null) dialog.setMessage(message);
            if (keyListener != null) dialog.setOnKeyListener(keyListener);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
            if (cancelListener != null) dialog.setOnCancelListener(cancelListener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public static class ButtonsMessageBuilder {
        private ButtonsMessageParams params;

        public ButtonsMessageBuilder(Context context) {
            params = new ButtonsMessageParams(context);
        }

        public ButtonsMessageBuilder setTitleRes(@StringRes int titleRes) {
            params.title = params.context.getText(titleRes);
            return this;
        }

        public ButtonsMessageBuilder setMessageRes(@StringRes int messageRes) {
            params.message = params.context.getText(messageRes);
            return this;
        }

        private Button createButton(BulletButtonStyle buttonStyle) {
            Button button = (Button) params.inflater.inflate(R.layout.bullet_style_bottom_one_button, null);
            button.setBackgroundResource(buttonStyle.backgroundRes);
            // WHITE keeps the layout's text color; every other style gets white text.
            if (buttonStyle == BulletButtonStyle.WHITE) {
            } else {
                button.setTextColor(Color.WHITE);
            }
            return button;
        }

        public ButtonsMessageBuilder addButtonRes(@StringRes int textRes, BulletButtonStyle buttonStyle, OnViewClickListener onViewClickListener) {
            Button button = createButton(buttonStyle);
            button.setText(textRes);
            bindClick(onViewClickListener, button);
            params.buttons.add(button);
            return this;
        }

        private void bindClick(OnViewClickListener onViewClickListener, Button button) {
            // Bound even for a null listener, so every button dismisses the dialog when clicked.
            button.setOnClickListener(v -> dispatchClick(onViewClickListener, button, v));
        }

        private void dispatchClick(OnViewClickListener onViewClickListener, Button button, View v) {
            // Dismissal happens before the listener, which receives the dialog and the clicked
            // button.
            params.dialog.dismiss();
            if (onViewClickListener != null) {
                onViewClickListener.onClick(params.dialog, button);
            }
        }

        public ButtonsMessageBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        public BulletButtonsBottomMessageDialog build() {
            BulletButtonsBottomMessageDialog dialog = new BulletButtonsBottomMessageDialog(params.context, params);
            // Gives the click handlers already bound to the buttons their dialog.
            params.dialog = dialog;
            return dialog;
        }
    }
}
