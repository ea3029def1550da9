package com.jalvivio.messenger.uikit.common.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;

/**
 * The base of the kit's fragments: the container it is shown in ({@link UI#addFragment}), a main
 * thread handler, view lookup and the host's title bar.
 */
public abstract class TFragment extends Fragment {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        return handler;
    }

    /**
     * Runs the task after the delay, unless the fragment has left its activity by then.
     */
    protected final void postDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        }, delay);
    }

    protected <T extends View> T findView(int resId) {
        View root = getView();
        return root == null ? null : root.findViewById(resId);
    }

    /**
     * Fills the host activity's title bar with the given id.
     */
    protected NimTitleBar setToolBar(int toolBarId, TitleBarActions actions) {
        if (getActivity() instanceof UI) {
            return ((UI) getActivity()).setToolBar(toolBarId, actions);
        }
        NimTitleBar titleBar = findView(toolBarId);
        if (titleBar != null) {
            titleBar.populate(actions);
        }
        return titleBar;
    }

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    protected void hideSoftInput(View view) {
        if (view == null || getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
