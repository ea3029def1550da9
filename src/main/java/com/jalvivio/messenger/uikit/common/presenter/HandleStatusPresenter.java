package com.jalvivio.messenger.uikit.common.presenter;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * A presenter that runs one request at a time: while loading, another requestWithLoading is
 * ignored; the request's callbacks end the loading (setLoading(false), showLoading(false)).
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

    public void requestWithLoading(Function0<? extends Disposable> request) {
        if (loading) {
            return;
        }
        loading = true;
        showLoading(true);
        addDisposable(request.invoke());
    }
}
