/*
 * Keeps the activity passed to onAttach until onDetach clears it. isAttach is true only while that
 * activity is set and not finishing, so callers can check it before using getActivity.
 */
package com.netease.nim.uikit.common.presenter;

import android.app.Activity;

public class AbsPresenter implements BasePresenter {

    private Activity attachActivity;

    @Override
    public void onAttach(Activity activity) {
        attachActivity = activity;
    }

    @Override
    public void onDetach() {
        attachActivity = null;
    }

    @Override
    public boolean isAttach() {
        return attachActivity != null && !attachActivity.isFinishing();
    }

    public Activity getActivity() {
        return attachActivity;
    }
}
