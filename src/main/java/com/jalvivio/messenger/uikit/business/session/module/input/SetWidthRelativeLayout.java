/*
 * Gives a RelativeLayout a setWidth(int) setter, so that an ObjectAnimator on the "width" property
 * can animate its layout width.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SetWidthRelativeLayout extends RelativeLayout
{
	public SetWidthRelativeLayout(Context context) {
		super(context);
	}

	public SetWidthRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SetWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Writes the new width into the layout params and sets them back, which makes the view request
	 * a new layout. The cast needs the parent to have supplied RelativeLayout.LayoutParams or a
	 * subclass of it.
	 */
	public void setWidth(int width) {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		layoutParams.width = width;
		setLayoutParams(layoutParams);
	}
}
