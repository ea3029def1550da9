/*
 * Builds an AlertDialog whose whole view is one inflated custom layout with a title, a message, a
 * content container and a button row, instead of the platform's own title and button areas. Both
 * constructors inflate that layout and cache its parts. The setters fill those parts and return
 * the builder for chaining, and each button setter adds one more button to the row. create() keeps
 * the built dialog so that dismiss() can close it later, which lets the click listeners passed in
 * close the dialog. DialogCreator is the main caller shown.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class CustomDialogBuilder extends AlertDialog.Builder
{
  /**
   * Inflater from the builder's context, reused to make each button.
   */
  private LayoutInflater inflater;
  private LinearLayout mButtonsLayout;
  private LinearLayout mContent;
  private Context mContext;
  /**
   * Set only by create(); until then it is null, and dismiss() does nothing.
   */
  private AlertDialog mDialog;
  /**
   * Root of the inflated custom_dialog layout, set as the dialog's view; the other view fields
   * point into it.
   */
  private View mDialogView;
  private TextView mMessage;
  private Button mNegativeBtn;
  private Button mPositiveBtn;
  private TextView mTitle;

  public CustomDialogBuilder(Context context)
  {
    super(context);
    this.mContext = context;
    initial();
  }

  public CustomDialogBuilder(Context context, int theme)
  {
    super(context, theme);
    this.mContext = context;
    initial();
  }

  public static CustomDialogBuilder createCustomDialogBuilder(Context context)
  {
    // Wraps the caller's context in the transparent theme so that the inflated layout and the
    // dialog both use it; DialogCreator builds every dialog this way.
    return new CustomDialogBuilder(new ContextThemeWrapper(context, R.style.Theme_Transparent));
  }

  private void initial()
  {
    // Runs from both constructors, so the layout views exist before any setter is called; the
    // setters use these fields without null checks.
    this.inflater = ((LayoutInflater)this.mContext.getSystemService("layout_inflater"));
    this.mDialogView = this.inflater.inflate(R.layout.custom_dialog, null);
    setView(this.mDialogView);
    this.mTitle = ((TextView)this.mDialogView.findViewById(R.id.custom_dialog_title));
    this.mContent = ((LinearLayout)this.mDialogView.findViewById(R.id.custom_dialog_content));
    this.mMessage = ((TextView)this.mDialogView.findViewById(R.id.custom_dialog_message));
    this.mButtonsLayout = ((LinearLayout)this.mDialogView.findViewById(R.id.custom_dialog_buttons));
  }

  @NonNull
  public AlertDialog create()
  {
    this.mDialog = super.create();
    // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog spans the screen width
    // and grows only to fit its content. This must follow super.create(), which makes the window.
    this.mDialog.getWindow().setLayout(-1, -2);
    return this.mDialog;
  }

  public void dismiss()
  {
    // Guards calls made before create(), when there is no dialog yet.
    if (this.mDialog != null)
      this.mDialog.dismiss();
  }

  public View findViewById(int id)
  {
    // Searches the custom layout, so callers can reach views added through setContentView.
    return this.mDialogView.findViewById(id);
  }

  public CustomDialogBuilder setContentView(int layoutResId)
  {
    // Clearing first makes repeated calls replace the content instead of stacking it; the new
    // layout is inflated straight into the content container.
    this.mContent.removeAllViews();
    ((LayoutInflater)this.mContext.getSystemService("layout_inflater")).inflate(layoutResId, this.mContent, true);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setContentView(View view)
  {
    // Same replacement rule as the resource overload; the view must not already have a parent, or
    // addView rejects it.
    this.mContent.removeAllViews();
    this.mContent.addView(view);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setMessage(int messageId)
  {
    // Overrides the platform setter so the text goes into the custom layout's message view and the
    // return type stays this builder for chaining.
    this.mMessage.setText(messageId);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setMessage(CharSequence message)
  {
    this.mMessage.setText(message);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setNegativeButton(int textId, View.OnClickListener listener)
  {
    // Inflated with the row as parent but not attached, so it gets the row's layout params, then
    // added by hand. Calling this twice adds two buttons, and the field keeps only the last one.
    this.mNegativeBtn = ((Button)this.inflater.inflate(R.layout.custom_dialog_button, this.mButtonsLayout, false));
    this.mNegativeBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_left_selector);
    this.mNegativeBtn.setText(textId);
    this.mNegativeBtn.setOnClickListener(listener);
    this.mButtonsLayout.addView(this.mNegativeBtn);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener)
  {
    // Unlike the resource-id overload, this sets no left-button background, so the layout's
    // default applies.
    this.mNegativeBtn = ((Button)this.inflater.inflate(R.layout.custom_dialog_button, this.mButtonsLayout, false));
    this.mNegativeBtn.setText(text);
    this.mNegativeBtn.setOnClickListener(listener);
    this.mButtonsLayout.addView(this.mNegativeBtn);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setPositiveAndNegativeButton(int positiveTextId, View.OnClickListener positiveListener, int negativeTextId, View.OnClickListener negativeListener)
  {
    // Inflates a ready-made pair and adds it to the button row as one child; the left button
    // becomes the positive one and the right button the negative one.
    LinearLayout buttonPair = (LinearLayout)this.inflater.inflate(R.layout.custom_dialog_negative_cancel_button, this.mButtonsLayout, false);
    this.mPositiveBtn = ((Button)buttonPair.findViewById(R.id.left_btn));
    this.mNegativeBtn = ((Button)buttonPair.findViewById(R.id.right_btn));
    this.mPositiveBtn.setText(positiveTextId);
    this.mPositiveBtn.setOnClickListener(positiveListener);
    this.mNegativeBtn.setText(negativeTextId);
    this.mNegativeBtn.setOnClickListener(negativeListener);
    this.mButtonsLayout.addView(buttonPair);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setPositiveButton(int textId, View.OnClickListener listener)
  {
    this.mPositiveBtn = ((Button)this.inflater.inflate(R.layout.custom_dialog_button, this.mButtonsLayout, false));
    // Right-hand background, so it pairs with a negative button added by setNegativeButton(int,
    // ...).
    this.mPositiveBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_right_selector);
    this.mPositiveBtn.setText(textId);
    this.mPositiveBtn.setOnClickListener(listener);
    this.mButtonsLayout.addView(this.mPositiveBtn);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener)
  {
    this.mPositiveBtn = ((Button)this.inflater.inflate(R.layout.custom_dialog_button, this.mButtonsLayout, false));
    this.mPositiveBtn.setText(text);
    this.mPositiveBtn.setOnClickListener(listener);
    this.mButtonsLayout.addView(this.mPositiveBtn);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setSingleButton(int textId, View.OnClickListener listener)
  {
    this.mPositiveBtn = ((Button)this.inflater.inflate(R.layout.custom_dialog_button, this.mButtonsLayout, false));
    // Uses the confirm background meant for a lone button; the button is stored as the positive
    // one.
    this.mPositiveBtn.setBackgroundResource(R.drawable.dialog_bottom_btn_confirm_selector);
    this.mPositiveBtn.setText(textId);
    this.mPositiveBtn.setOnClickListener(listener);
    this.mButtonsLayout.addView(this.mPositiveBtn);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setTitle(int titleId)
  {
    // Writes to the custom title view, not the platform title.
    this.mTitle.setText(titleId);
    return this;
  }

  @NonNull
  public CustomDialogBuilder setTitle(CharSequence title)
  {
    this.mTitle.setText(title);
    return this;
  }
}
