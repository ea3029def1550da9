package com.jalvivio.messenger.uikit.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to the activity that shows it, from onAttach to onDetach; its requests'
 * subscriptions are disposed of when it is detached.
 */
public class BasePresenter {
    private FragmentActivity activity;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void onAttach(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onDetach() {
        disposeAll();
        showLoading(false);
        activity = null;
    }

    /** The attached activity, or null when detached. */
    public FragmentActivity getActivity() {
        return activity;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void disposeAll() {
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    /** Shows or hides the loading dialog over the attached activity. */
    public void showLoading(boolean show) {
        if (!show) {
            LoadingDialog.dismiss();
        } else if (activity != null && !activity.isFinishing()) {
            LoadingDialog.show(activity, null, false);
        }
    }
}
