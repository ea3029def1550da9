/*
 * Builds a custom alert dialog by inflating the custom_dialog layout as the builder's view and
 * filling its title, message, content area and button row directly. The setters return this so
 * calls can be chained. Buttons are appended to the button row in the order they are set. create()
 * stores the built dialog in mDialog and widens it to the screen width. show(),
 * setBackOnKeyBackListener and setCancelableOutSide all act on that stored dialog, so create() has
 * to run before any of them.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

public class UpdateDialog extends AlertDialog.Builder {

	private Button mNegativeBtn;
	private Button mPositiveBtn;
	/**
	 * Assigned only in create(). show(), setBackOnKeyBackListener and setCancelableOutSide
	 * dereference it without a check, while dismiss tolerates null.
	 */
	private AlertDialog mDialog;
	private TextView mTitle;
	private TextView mMessage;
	private View mDialogView;
	private LinearLayout mContent;
	private LayoutInflater inflater;
	private LinearLayout mButtonsLayout;

	/**
	 * Inflates the layout with no parent and installs it through setView, so every later setter
	 * works on this one view tree. Both constructors call this right after super so the fields are
	 * ready before any setter runs.
	 */
	private void initial(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDialogView = inflater.inflate(R.layout.custom_dialog, null);
		this.setView(mDialogView);
		mTitle = (TextView) mDialogView.findViewById(R.id.custom_dialog_title);
		mContent = (LinearLayout) mDialogView.findViewById(R.id.custom_dialog_content);
		mMessage = (TextView) mDialogView.findViewById(R.id.custom_dialog_message);
		mButtonsLayout = (LinearLayout) mDialogView.findViewById(R.id.custom_dialog_buttons);
	}

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		initial(context);
	}

	public UpdateDialog(Context context) {
		super(context);
		initial(context);
	}

    public static UpdateDialog createCustomDialogBuilder(Context context) {
        // Wrapping the context means the dialog and the layout inflated through this context both
        // take their attributes from Theme_Transparent.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.Theme_Transparent);
        UpdateDialog builder = new UpdateDialog(ctw);
        return builder;
    }

	@NonNull
	public UpdateDialog setContentView(View view) {
		// Existing children are removed first, so repeated calls replace the content instead of
		// stacking it.
		mContent.removeAllViews();
		mContent.addView(view);
		return this;
	}

	public UpdateDialog setContentView(Context context, int layoutId) {
		mContent.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching straight into mContent gives the inflated root layout params from that
		// LinearLayout.
		inflater.inflate(layoutId, mContent, true);
		return this;
	}

	public UpdateDialog setMessage(Context context, String message) {
		MoonUtil.identifyFaceExpression(context, mMessage, message, 0);
		return this;
	}

    @Override
    @NonNull
    public AlertDialog create() {
        mDialog = super.create();
        // The window can only be resized once the dialog exists, so the width is forced to
        // MATCH_PARENT after super.create().
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public View findViewById(int id) {
		return mDialogView.findViewById(id);
	}

	public void setBackOnKeyBackListener(DialogInterface.OnKeyListener listener) {
		// Needs create() to have run first, since mDialog is set only there.
		mDialog.setOnKeyListener(listener);
	}

	public void setCancelableOutSide(boolean b) {
		mDialog.setCanceledOnTouchOutside(b);
	}

	@NonNull
	public UpdateDialog setNegativeButton(int textId, View.OnClickListener listener) {
		// The button is inflated against the row so it gets LinearLayout params, but it is not
		// attached yet; addView then appends it. Calling negative then positive therefore puts
		// them left to right.
		mNegativeBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
		mNegativeBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_left_selector);
		mNegativeBtn.setText(textId);
		mNegativeBtn.setOnClickListener(listener);
		mButtonsLayout.addView(mNegativeBtn);
		return this;
	}

	@NonNull
	public UpdateDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
		mNegativeBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
		mNegativeBtn.setText(text);
		mNegativeBtn.setOnClickListener(listener);
		mButtonsLayout.addView(mNegativeBtn);
		return this;
	}

	@NonNull
	public UpdateDialog setPositiveAndNegativeButton(int textId1, View.OnClickListener onClickListener1, int textId2, View.OnClickListener onClickListener2) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_dialog_negative_cancel_button, mButtonsLayout, false);
		// In the paired layout the positive button is the left_btn and the negative button is the
		// right_btn.
		mPositiveBtn = (Button) layout.findViewById(R.id.left_btn);
		mNegativeBtn = (Button) layout.findViewById(R.id.right_btn);

		mPositiveBtn.setText(textId1);
		mPositiveBtn.setOnClickListener(onClickListener1);
		mNegativeBtn.setText(textId2);
		mNegativeBtn.setOnClickListener(onClickListener2);
		// Any buttons added earlier are discarded, and the pair becomes the whole row; later
		// single-button calls append after it.
		mButtonsLayout.removeAllViews();
		mButtonsLayout.addView(layout);
		return this;
	}

	@NonNull
	public UpdateDialog setPositiveButton(int textId, View.OnClickListener listener) {
		mPositiveBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
		mPositiveBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_right_selector);
		mPositiveBtn.setText(textId);
		mPositiveBtn.setOnClickListener(listener);
		mButtonsLayout.addView(mPositiveBtn);
		return this;
	}

	@NonNull
	public UpdateDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
		mPositiveBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
		mPositiveBtn.setText(text);
		mPositiveBtn.setOnClickListener(listener);
		mButtonsLayout.addView(mPositiveBtn);
		return this;
	}

	@NonNull
	public UpdateDialog setSingleButton(int textId, View.OnClickListener listener) {
		mPositiveBtn = (Button) inflater.inflate(R.layout.custom_dialog_button, mButtonsLayout, false);
		mPositiveBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_confirm_selector);
		mPositiveBtn.setText(textId);
		mPositiveBtn.setOnClickListener(listener);
		mButtonsLayout.addView(mPositiveBtn);
		return this;
	}

	@Override
	@NonNull
	public UpdateDialog setTitle(int textId) {
		mTitle.setText(textId);
		return this;
	}

	@Override
	@NonNull
	public UpdateDialog setTitle(CharSequence text) {
		mTitle.setText(text);
		return this;
	}

	@Override
	public AlertDialog show() {
		// Shows the dialog built by create() instead of calling the builder's show(), which would
		// build a new dialog.
		mDialog.show();
		return mDialog;
	}
}
