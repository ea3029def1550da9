package com.jalvivio.messenger.uikit.common.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.common.activity.slide.SlideBackActivity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;

/**
 * The base of the kit's screens: a slide-back activity with a title bar filled from
 * {@link TitleBarActions}, fragments placed in their containers, and keyboard helpers.
 */
public abstract class UI extends SlideBackActivity {
    private static Handler handler;
    private NimTitleBar titleBar;
    private boolean destroyed;

    /**
     * Fills the NimTitleBar with the given id in the content view and returns it.
     */
    public NimTitleBar setToolBar(int toolBarId, TitleBarActions actions) {
        titleBar = findViewById(toolBarId);
        if (titleBar != null) {
            titleBar.populate(actions);
        }
        return titleBar;
    }

    public NimTitleBar getTitleBar() {
        return titleBar;
    }

    /** The title a screen sets (a chat's peer or team) shows in its title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null && titleBar.getTitleView() instanceof TextView) {
            ((TextView) titleBar.getTitleView()).setText(title);
        }
    }

    /** Shows or hides the title bar's shadow. */
    public void setShadowViewVisibility(int visibility) {
        View shadow = findViewById(R.id.title_bar_shadow_view_id);
        if (shadow != null) {
            shadow.setVisibility(visibility);
        }
    }

    public <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Shows the fragment in its container (TFragment.setContainerId), replacing what was there.
     */
    public TFragment addFragment(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Shows the fragment in its container, adding it the first time; false when the activity can
     * take no fragment now.
     */
    public boolean showFragment(TFragment fragment) {
        if (isFragmentCreationBlocked()) {
            return false;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().add(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        }
        return true;
    }

    /** True once the activity is finishing or has saved its state. */
    public boolean isFragmentCreationBlocked() {
        return isFinishing() || isDestroyedCompat() || getSupportFragmentManager().isStateSaved();
    }

    /**
     * Adds the shown one of several fragments that share a container; a fragment of the same class
     * that the activity restored is returned instead.
     */
    public TFragment addTabFragment(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing instanceof TFragment) {
            return (TFragment) existing;
        }
        fm.beginTransaction().add(fragment.getContainerId(), fragment, tag).commitAllowingStateLoss();
        return fragment;
    }

    /** Hides the first two fragments and shows the last, adding it the first time. */
    public void showTabFragment(TFragment hide1, TFragment hide2, TFragment show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TFragment f : new TFragment[]{hide1, hide2}) {
            if (f != null && f.isAdded()) {
                transaction.hide(f);
            }
        }
        if (show != null && show.isAdded()) {
            transaction.show(show);
        } else if (show != null) {
            transaction.add(show.getContainerId(), show, show.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Shows the soft keyboard for the focused view, or hides it.
     */
    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboardFor(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Hides the soft keyboard, then runs the given task (may be null) on the main thread.
     */
    public void hideSoftInput(Runnable then) {
        showKeyboard(false);
        if (then != null) {
            getHandler().post(then);
        }
    }

    public boolean isDestroyedCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        }
        return destroyed || isFinishing();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
