package com.jalvivio.messenger.uikit.common.rx;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * Keeps a screen's subscriptions, to dispose of them all at once when it goes.
 */
public class DisposableCollector {
    private final List<Disposable> disposables = new ArrayList<>();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void add(Function0<? extends Disposable> subscribe) {
        disposables.add(subscribe.invoke());
    }

    public void clear() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }
}
