/*
 * Alert-style dialog whose content is a view the caller supplies through AlertParams.
 * CustomViewBuilder fills one AlertParams, and build() hands that same object to the dialog. The
 * dialog reads it only when the base class calls onViewAttached, where applyParams runs
 * AlertParams.apply, sets full screen and refreshes the button bar. Setters called on the builder
 * after build() but before the view attaches therefore still take effect. setMessage works only
 * after onViewAttached has looked up the bullet_message view inside the custom content.
 */
package com.draberen.libstyle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.draberen.libstyle.R;
import com.draberen.libstyle.dialog.base.BulletStyleAlertDialog;

/**
 * Description: 带自定义Dialog内容的bullet风格dialog
 */

public class BulletAlertCustomViewDialog extends BulletStyleAlertDialog {
    private AlertParams params;
    /**
     * Found in onViewAttached; it is null before that, or when the custom view has no
     * bullet_message child.
     */
    private TextView messageView;

    private BulletAlertCustomViewDialog(Context context, AlertParams params) {
        super(context);
        this.params = params;
    }

    @Override
    public final View createContentView() {
        // Returns the builder's view as is; it is null when setCustomView was not called.
        return params.customView;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        messageView = findViewById(R.id.bullet_message);
        applyParams();
    }

    protected void applyParams() {
        if (params != null) {
            params.apply(this);
            setFullScreen(params.fullScreen);
        }
        // Runs last, so the button bar reflects whatever apply and setFullScreen left in place.
        updateButtonBar();
    }

    @Override
    public void show() {
        // The flag checked here is cancelOnBackPressed. The soft input mode is set before
        // super.show(), so the window opens with the keyboard requested visible and the layout
        // resizing for it.
        if (params != null && params.cancelOnBackPressed) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.show();
    }

    public void setMessage(CharSequence message) {
        // Throws NullPointerException if called before onViewAttached, or when the custom view
        // lacks bullet_message.
        messageView.setText(message);
    }


    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * dismiss前先隐藏键盘
     */
    @Override
    public void dismiss() {
        // The keyboard is hidden only when the focused view is a TextView (EditText included).
        // This uses the view's window token, so it is done before super.dismiss() while the view
        // is still attached.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Writes into one AlertParams that build() passes on without copying, so building twice gives
     * two dialogs that share the same params.
     */
    public static class CustomViewBuilder {
        AlertParams params;

        public CustomViewBuilder(Context context) {
            params = new AlertParams(context);
        }

        public CustomViewBuilder setCancelable(boolean cancelable) {
            params.positiveButtonEnabled = cancelable;
            return this;
        }

        public CustomViewBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.fullScreen = canceledOnTouchOutside;
            return this;
        }

        public CustomViewBuilder setShowScrollbar(boolean showScrollbar) {
            params.cancelable = showScrollbar;
            return this;
        }

        public CustomViewBuilder setFullScreen(boolean fullScreen) {
            params.canceledOnTouchOutside = fullScreen;
            return this;
        }

        public CustomViewBuilder setKeepScreenOn(boolean keepScreenOn) {
            params.cancelOnBackPressed = keepScreenOn;
            return this;
        }

        public CustomViewBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public CustomViewBuilder setTitleRes(@StringRes int titleRes) {
            params.title = params.context.getText(titleRes);
            return this;
        }

        /**
         * 其实是negative button的点击事件
         */
        public CustomViewBuilder setPositiveButton(@StringRes int textRes, DialogInterface.OnClickListener onClickListener) {
            params.negativeText = params.context.getText(textRes);
            params.negativeListener = onClickListener;
            return this;
        }

        /**
         * 其实是negative button的点击事件
         */
        public CustomViewBuilder setPositiveClickListener(DialogInterface.OnClickListener onClickListener) {
            params.negativeListener = onClickListener;
            return this;
        }

        public CustomViewBuilder setNegativeClickListener(DialogInterface.OnClickListener onClickListener) {
            params.positiveListener = onClickListener;
            return this;
        }

        public CustomViewBuilder setPositiveButtonText(@StringRes int resId) {
            params.negativeText = params.context.getText(resId);
            return this;
        }

        public CustomViewBuilder setNegativeButton(@StringRes int textRes, DialogInterface.OnClickListener onClickListener) {
            params.positiveText = params.context.getText(textRes);
            params.positiveListener = onClickListener;
            return this;
        }

        public CustomViewBuilder setNegativeButtonText(@StringRes int resId) {
            params.positiveText = params.context.getText(resId);
            return this;
        }

        public CustomViewBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.cancelListener = onCancelListener;
            return this;
        }

        public CustomViewBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.dismissListener = onDismissListener;
            return this;
        }

        public CustomViewBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.keyListener = onKeyListener;
            return this;
        }

        public CustomViewBuilder setTabletMode(boolean flagTablet) {
            params.tabletMode = flagTablet;
            return this;
        }

        public CustomViewBuilder setDividerVisible(boolean flagSmallStyle) {
            params.dividerVisible = flagSmallStyle;
            return this;
        }

        public CustomViewBuilder setSingleButton(boolean singleButton) {
            params.singleButton = singleButton;
            return this;
        }

        /**
         * This view becomes the whole dialog content; it needs a bullet_message TextView for
         * setMessage to work.
         */
        public CustomViewBuilder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        public BulletAlertCustomViewDialog build() {
            return new BulletAlertCustomViewDialog(params.context, params);
        }
    }
}
