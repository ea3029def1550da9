/*
 * Hosts an inline text-entry panel inflated from a layout: a transparent edit text that starts
 * non-focusable, an animated cursor image and a paste icon. Callers show or hide the whole view,
 * attach text, key and paste listeners, and call showKeyboard, which turns focus on before asking
 * for the soft keyboard, and hideKeyboard, which turns it off again. A caller-supplied point is
 * kept in two-element arrays, with each setPosition moving the previous value into mLastPosition.
 * The cursor animation is started during construction.
 */
package com.netease.nim.uikit.common.ui.drag;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;

public class CursorDragView extends RelativeLayout {

	private static final String TAG = "CursorDragView";

	private Context mContext;

	private AnimationDrawable mAnimationDrawable;

	private EditText mEditText;
	private View contentView;
	private ImageView mCursorView;
	private ImageView mCursorPasteView;
	private int mPanelBottomMargin;
	private int xDelta;
	private int yDelta;
	/**
	 * Index 0 holds x and index 1 holds y, as written by setPosition; getPosition hands back this
	 * same array, not a copy.
	 */
	public float[] mPosition = new float[2];
    public float[] mLastPosition = new float[2];
	View.OnKeyListener mOnKeyListener;
	
	public CursorDragView(Context context) {
        this(context, null);
    }

    public CursorDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before mContext is assigned, so init itself relies on getContext(); mContext is
     * first needed by the keyboard methods.
     */
    public CursorDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        this.mContext = context;
    }
	
    private void init() {
    	final boolean imeVisible = true;

		// With attachToRoot true, inflate adds the layout's views to this view and returns this
		// view, so the later findViewById calls search this view's own children.
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.insert_view_layout, this, imeVisible);
		
		ViewGroup.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
		setLayoutParams(rl); 
		
		mEditText  = (EditText) contentView.findViewById(R.id.edit_text);
		mEditText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// Keeping the edit text non-focusable stops touches and hardware keys from reaching it
		// until showKeyboard turns focus on.
		mEditText.setFocusable(false);
    	mEditText.setFocusableInTouchMode(false);
    	
    	mCursorView = (ImageView) contentView.findViewById(R.id.cursor_iv);
        mCursorPasteView = (ImageView) contentView.findViewById(R.id.cursor_paste);
        // The panel's parent must be a FrameLayout for this cast to succeed; its bottom margin is
        // cached once here and is what getPanelMarginBottom returns.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.findViewById(R.id.dragview_panel).getLayoutParams();
        mPanelBottomMargin = lp.bottomMargin;
		
        showFlickerCursor();
    }
    
    /**
     * 更新闪烁光标的状态
     * @param mFlagstate 开启：true 关闭：false
     */
    public void updateFlickerCursorState(boolean mFlagstate) {
        if (mFlagstate) {
            showFlickerCursor();
        } else {
            hideFlickerCursor();
        }
    }

    public int getPanelMarginBottom() {
        return mPanelBottomMargin;
    }
    
	public void showPasteIcon() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The icon is shown only when the clipboard currently holds a clip; otherwise its
        // visibility is left as it was.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            mCursorPasteView.setVisibility(VISIBLE);
        }
    }

    public void hidePasteIcon() {
        // INVISIBLE keeps the icon's space in the layout, so the panel does not change size.
        mCursorPasteView.setVisibility(INVISIBLE);
    }
    
    public void hideFlickerCursor() {
    }

    public void showFlickerCursor() {
        // The drawable is fetched once and must be an AnimationDrawable set on the cursor image,
        // otherwise the cast throws; calling start on an animation that is already running has no
        // effect.
        if (mAnimationDrawable == null) {
            mAnimationDrawable = (AnimationDrawable) mCursorView.getDrawable();
        }
        mAnimationDrawable.start();
    }
    
    public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Focusability must be restored first, because requestFocus fails on a non-focusable
			// view and showSoftInput needs the edit text to hold focus.
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
			mEditText.requestFocus();
			imm.dispatchKeyEventFromInputMethod(mEditText, null);
			if (getContext().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
            } else {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
		}
	}
    
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
        	// Dropping focusability mirrors showKeyboard so the edit text stops taking input once
        	// the keyboard closes; the edit text's window token tells the input method which
        	// window's keyboard to hide.
        	mEditText.setFocusable(false);
        	mEditText.setFocusableInTouchMode(false);
            imm.dispatchKeyEventFromInputMethod(mEditText, null);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
    
    /**
     * 清空编辑框
     */
    public void clearEditContent() {
    	if (mEditText != null){
    		mEditText.setText("");
    	}

    }

    /**
     * 获得坐标的调用接口
     */
    public float[] getPosition() {
        return mPosition;
    }
    
    /**
     * 设置坐标
     */
    public void setPosition(float x, float y) {
        // The previous point is copied before overwriting: setPosition(10, 20) then
        // setPosition(30, 40) leaves mPosition at {30, 40} and mLastPosition at {10, 20}.
        if (mPosition != null) {
            mLastPosition[0] = mPosition[0];
            mLastPosition[1] = mPosition[1];
        }
        mPosition[0] = x;
        mPosition[1] = y;
    }
    
    public void setListeners(TextWatcher watcher,
            OnKeyListener keyListener,
            OnClickListener pasteListener) {
   	 	mOnKeyListener = keyListener;
        // The watcher is added rather than replaced, so calling setListeners twice leaves both
        // watchers attached; a null pasteListener keeps whatever click listener the paste icon
        // already has.
        mEditText.addTextChangedListener(watcher);
        mEditText.setOnKeyListener(keyListener);
        if (pasteListener != null) {
            mCursorPasteView.setOnClickListener(pasteListener);
        }
    }

    public void setOnRequestRectangleOnScreenCallback(CursorEditText.OnRequestRectangleOnScreenCallback mOnRequestRectangleOnScreenCallback) {
    }
    
    public void callRequestRectangleOnScreen() {
    }
    
    public void showDragView(boolean showPaste) {
        // Passing false does not hide the paste icon, so it keeps whatever visibility an earlier
        // call gave it.
        setVisibility(VISIBLE);
        if (showPaste) {
            showPasteIcon();
        }
    }
    
    /**
     * 隐藏光标以及相关的组件
     */
    public void hideDragView() {
        // GONE removes the view from layout entirely, unlike the INVISIBLE used for the paste
        // icon.
        setVisibility(GONE);
    }
	
}
