/*
 * Bottom sheet dialog that shows a vertical stack of full-width buttons. ButtonsBuilder inflates
 * each Button in advance and binds a click handler that dismisses the dialog before calling the
 * listener. It keeps the buttons in ButtonsParams, and build() creates the dialog and stores it
 * back into those params so the handlers can reach it. When the base class calls onViewAttached,
 * the params are applied and the stored buttons are added to the root in insertion order.
 * addButtonRes can append more buttons to a live dialog; those do not dismiss on click.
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
import com.draberen.libstyle.dialog.base.BulletStyleBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog.BulletButtonStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: button列表形式的bullet dialog
 */
public class BulletButtonsBottomDialog extends BulletStyleBottomDialog {
    public static BulletStyleDialog.BulletButtonStyle defaultButtonStyle = BulletStyleDialog.BulletButtonStyle.BLUE;
    private ButtonsParams params;
    /**
     * Set in onViewAttached; the dialog's addButtonRes needs it, so call that method only after
     * the view is attached.
     */
    private View rootView;

    private BulletButtonsBottomDialog(Context context, ButtonsParams params) {
        super(context);
        this.params = params;
    }

    @Override
    public View createContentView() {
        LinearLayout root = (LinearLayout) params.inflater.inflate(R.layout.bullet_style_bottom_buttons_root, null);
        return root;
    }

    @Override
    public void cancelAndDismiss() {
        // When a cancel listener is set, it is called directly and the dialog is then dismissed,
        // instead of going through the base cancel path.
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
        // Stored first, so later addButtonRes calls append to the same layout.
        rootView = view;
        params.applyTo(this);
        LinearLayout root = (LinearLayout) view;
        // One LayoutParams instance serves every button: full width, fixed height, and equal top
        // and bottom margins. Changing it later would change all of them.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.context.getResources().getDimensionPixelOffset(R.dimen.btoom_dialog_button_height));
        buttonParams.bottomMargin = buttonParams.topMargin = params.context.getResources().getDimensionPixelOffset(R.dimen.bottom_dialog_button_margin_t_m);
        // Each Button can have only one parent, so this list can be added to a layout just once;
        // ViewGroup.addView throws for a button that is already attached.
        for (Button button : params.buttons) {
            root.addView(button, buttonParams);
        }
    }

    private Button createButton(BulletStyleDialog.BulletButtonStyle buttonStyle) {
        Button button = (Button) getLayoutInflater().inflate(R.layout.bullet_style_bottom_one_button, null);
        // WHITE keeps the text color from the layout; every other style sets white text.
        button.setBackgroundResource(buttonStyle.backgroundRes);
        if (buttonStyle == BulletStyleDialog.BulletButtonStyle.WHITE) {
        } else {
            button.setTextColor(Color.WHITE);
        }
        return button;
    }

    private void addButton(Button button) {
        LinearLayout root = (LinearLayout) rootView;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params.context.getResources().getDimensionPixelOffset(R.dimen.btoom_dialog_button_height));
        buttonParams.bottomMargin = buttonParams.topMargin = params.context.getResources()
                .getDimensionPixelOffset(R.dimen.bottom_dialog_button_margin_t_m);
        root.addView(button, buttonParams);
    }

    /**
     * Unlike builder buttons, a click here passes the dialog and view to the listener without
     * dismissing. A null listener leaves the button with no click handler.
     */
    public void addButtonRes(int textRes, BulletStyleDialog.BulletButtonStyle buttonStyle, OnViewClickListener listener) {
        Button button = createButton(buttonStyle);
        button.setText(textRes);
        if (listener != null) {
            button.setOnClickListener(v -> dispatchClick(listener, v));
        }
        // Appends after the existing buttons, with the same size and margins that onViewAttached
        // uses.
        addButton(button);
    }

    private void dispatchClick(OnViewClickListener listener, View v) {
        listener.onClick(this, v);
    }

    /**
     * Holds everything the builder collects until onViewAttached; cancelable and
     * canceledOnTouchOutside both start true.
     */
    private static class ButtonsParams {
        public List<Button> buttons = new ArrayList<>();
        public final Context context;
        public CharSequence title;
        public boolean cancelable;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public final LayoutInflater inflater;
        boolean fromMediaAction = false;
        /**
         * Set by ButtonsBuilder.build(); the click handlers read it to dismiss and report the
         * dialog.
         */
        private DialogInterface dialog;

        public ButtonsParams(Context context) {
            this.context = context;
            this.cancelable = true;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Title and listeners are set only when non-null, otherwise the base defaults stay; the
         * media flag and both cancel flags are written every time.
         */
        public void applyTo(BulletButtonsBottomDialog dialog) {
            if (title != null) dialog.setTitle(title);
            if (keyListener != null) dialog.setOnKeyListener(keyListener);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
            if (cancelListener != null) dialog.setOnCancelListener(cancelListener);
            dialog.setIsFromTakeVideoOrImageAction(fromMediaAction);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public static class ButtonsBuilder {
        private ButtonsParams params;

        public ButtonsBuilder(Context context) {
            params = new ButtonsParams(context);
        }

        public ButtonsBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ButtonsBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public ButtonsBuilder setTitleRes(@StringRes int titleRes) {
            params.title = params.context.getText(titleRes);
            return this;
        }

        /**
         * 标记dialog是否由拍摄视频或图片的操作弹出
         */
        public ButtonsBuilder setFromMediaAction(boolean isFromAction) {
            this.params.fromMediaAction = isFromAction;
            return this;
        }

        private Button createButton(BulletButtonStyle buttonStyle) {
            Button button = (Button) params.inflater.inflate(R.layout.bullet_style_bottom_one_button, null);
            button.setBackgroundResource(buttonStyle.backgroundRes);
            if (buttonStyle == BulletButtonStyle.WHITE) {
            } else {
                button.setTextColor(Color.WHITE);
            }
            return button;
        }

        public ButtonsBuilder addButtonRes(@StringRes int textRes, BulletButtonStyle buttonStyle, OnViewClickListener onViewClickListener) {
            Button button = createButton(buttonStyle);
            button.setText(textRes);
            // A null listener still gets a handler, so every builder button dismisses the dialog
            // when clicked.
            bindClick(onViewClickListener, button);
            params.buttons.add(button);
            return this;
        }

        public ButtonsBuilder addButton(CharSequence text, BulletButtonStyle buttonStyle, OnViewClickListener onViewClickListener) {
            Button button = createButton(buttonStyle);
            button.setText(text);
            bindClick(onViewClickListener, button);
            params.buttons.add(button);
            return this;
        }

        private void bindClick(OnViewClickListener onViewClickListener, Button button) {
            button.setOnClickListener(v -> dispatchClick(onViewClickListener, button, v));
        }

        private void dispatchClick(OnViewClickListener onViewClickListener, Button button, View v) {
            // Dismissal comes first, so the listener runs with the dialog already dismissing, and
            // it receives the dialog and the button.
            params.dialog.dismiss();
            if (onViewClickListener != null) {
                onViewClickListener.onClick(params.dialog, button);
            }
        }

        public ButtonsBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        public BulletButtonsBottomDialog build() {
            BulletButtonsBottomDialog dialog = new BulletButtonsBottomDialog(params.context, params);
            // Links the params back to the dialog; the click handlers bound earlier depend on
            // this.
            params.dialog = dialog;
            return dialog;
        }
    }
}
