package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalvivio.messenger.uikit.R;

/**
 * The title bar's back button: an image that goes back in the activity it was made for (or the
 * one that shows it). Callers override onClick for other behaviour.
 */
public class TitleBarBackButton extends TitleBarActions.DrawableAction {
    private final Context context;

    public TitleBarBackButton() {
        this(null, R.drawable.nim_titlebar_back_selector);
    }

    public TitleBarBackButton(Context context) {
        this(context, R.drawable.nim_titlebar_back_selector);
    }

    public TitleBarBackButton(int drawableRes) {
        this(null, drawableRes);
    }

    private TitleBarBackButton(Context context, int drawableRes) {
        super(drawableRes, true);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Context target = context != null ? context : view.getContext();
        if (target instanceof Activity) {
            ((Activity) target).onBackPressed();
        }
    }
}
