/*
 * An edit text that shows an optional left icon and, while it holds text, a delete drawable on the
 * right. Tapping the right edge clears the text. Every text change runs updateDeleteIcon, which
 * switches the right compound drawable between deleteImage and null. The left icon and the top and
 * bottom drawables are kept in place.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.jalvivio.messenger.uikit.R;

/**
 * An clearable edit with button delte button and a left icon
 */
public class ClearableEditTextWithIcon extends AppCompatEditText implements TextWatcher, OnTouchListener {

    Drawable deleteImage;
    Drawable icon;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        // The delete drawable is loaded before init because init sets its bounds.
        deleteImage = getResources().getDrawable(R.drawable.button_close_normal);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteImage = getResources().getDrawable(R.drawable.button_close_normal);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        deleteImage = getResources().getDrawable(R.drawable.button_close_normal);
        init();
    }

    private void init() {
        setOnTouchListener(this);
        addTextChangedListener(this);
        // setCompoundDrawables uses the bounds the drawables already carry, so each drawable gets
        // its intrinsic size here and in the setters.
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        updateDeleteIcon();
    }

    public void setIconResource(int id) {
        icon = getResources().getDrawable(id);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        updateDeleteIcon();
    }

    public void setDeleteImage(int id) {
        deleteImage = getResources().getDrawable(id);
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        updateDeleteIcon();
    }

    void updateDeleteIcon() {
        String text = getText().toString();
        boolean empty = text.equals("");
        if (empty) {
            hideDeleteIcon();
        } else {
            showDeleteIcon();
        }
    }

    void hideDeleteIcon() {
        // Slots 1 and 3 of getCompoundDrawables are the top and bottom drawables, reused so only
        // the right slot changes.
        setCompoundDrawables(icon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }

    void showDeleteIcon() {
        setCompoundDrawables(icon, getCompoundDrawables()[1], deleteImage, getCompoundDrawables()[3]);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No right drawable means the field is empty, so taps are ignored.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Example: width 300, right padding 10 and a 40 px wide delete image make any release with
        // x above 250 clear the field.
        if (event.getX() > getWidth() - getPaddingRight() - deleteImage.getIntrinsicWidth()) {
            // setText also fires onTextChanged, which hides the icon as well.
            setText("");
            hideDeleteIcon();
        }
        // Always false, so the edit text's own touch handling still runs.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateDeleteIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
