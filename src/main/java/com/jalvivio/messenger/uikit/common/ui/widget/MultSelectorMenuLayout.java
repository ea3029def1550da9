package com.jalvivio.messenger.uikit.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

import smartisan.cloud.im.log.ImLogger;

/**
 * Bottom menu with delete and forward buttons whose labels show the selection count. toggle()
 * slides it in or out over 300 ms.
 */
public class MultSelectorMenuLayout extends FrameLayout {
    private static final String TAG = MultSelectorMenuLayout.class.getName();

    /**
     * A value of -1 means the resting translation Y has not been captured yet. It is read once, so
     * later toggles are not thrown off by a translation left shifted by an animation; as an offset
     * from the laid-out place it holds even while the menu is still GONE and never laid out.
     */
    private float initY = -1f;
    private int counter = 0;


    private TextView deleteView, forwardView;

    public MultSelectorMenuLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MultSelectorMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultSelectorMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.multi_selector_menu_layout, this, true);

        deleteView = findViewById(R.id.delete_view);
        forwardView = findViewById(R.id.forward_view);
        setCounterInView(counter);
        // Hidden, taking no room in the chat, until picking messages starts (toggle).
        setVisibility(View.GONE);
    }

    private void setCounterInView(int counter) {
        deleteView.setText(getContext().getString(R.string.delete_width_count, counter));
        forwardView.setText(getContext().getString(R.string.forward_width_count, counter));
    }

    /**
     *
     * @param increase true to increment the selection counter, false to decrement it
     */
    public void changeSelectCounter(boolean increase) {
        if(increase) {
            counter++;
        } else {
            counter--;
        }
        // More deselects than selects would make the count negative. The count is logged and
        // clamped to zero instead.
        if (counter < 0) {
            ImLogger.error(TAG, "counter is wrong!!!");
            counter = 0;
        }
        setCounterInView(counter);
    }

    /**
     * Returns true only when the menu was showing and a slide-out has started, so the caller can
     * consume the back press.
     */
    public void setActionsEnabled(boolean selected) {
        changeSelectCounter(selected);
    }

    public void hide() {
        onBackPressed();
    }

    public boolean isMultiSelecting() {
        return getVisibility() == View.VISIBLE;
    }

    public boolean onBackPressed() {
        boolean isShowing = getVisibility() != View.INVISIBLE && getVisibility() != View.GONE;
        if(isShowing) {
            toggle();
        }
        return isShowing;
    }


    public void setDeleteClickListener(View.OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }

    public void setForwardClickListener(View.OnClickListener listener) {
        forwardView.setOnClickListener(listener);
    }

    public void toggle() {
        if(initY == -1f) {
            initY = getTranslationY();
        }
        if(getVisibility() == View.INVISIBLE || getVisibility() == View.GONE) {
            counter = 0;
            setCounterInView(counter);
            setVisibility(View.VISIBLE);
            // Needs a measured height. For example, initY 0 and height 120 slide the menu from 120
            // below its place up to it.
            ObjectAnimator toggleAnima = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, initY + getMeasuredHeight(), initY);
            toggleAnima.setDuration(300).start();
        } else {
            ObjectAnimator toggleAnima = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, initY, initY + getMeasuredHeight());
            toggleAnima.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE rather than GONE keeps the view measured, so the next slide-in
                    // still has a height to start from.
                    setVisibility(View.INVISIBLE);
                }
            });
            toggleAnima.setDuration(300).start();
        }
    }
}
