package com.jalvivio.messenger.uikit.common.presenter;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * A presenter that keeps its requests' disposables and whether a request is loading (set by its
 * caller).
 */
public class HandleStatusPresenter extends HandleDisposablePresenter {
    private boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    /** Runs the request and keeps its disposable; the caller sets and clears loading. */
    public void requestWithLoading(Function0<? extends Disposable> request) {
        addDisposable(request.invoke());
    }
}
