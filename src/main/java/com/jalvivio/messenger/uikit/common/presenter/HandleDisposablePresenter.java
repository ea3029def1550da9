/*
 * Gives a presenter a lifetime for Rx subscriptions. Each disposable handed to collectDisposable
 * is held until onDetach, which runs the superclass detach first and then disposes every collected
 * subscription.
 */
package com.jalvivio.messenger.uikit.common.presenter;

import com.jalvivio.messenger.uikit.common.rx.DisposableCollector;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

@Metadata
public class HandleDisposablePresenter extends BasePresenter {

    private final DisposableCollector disposableCollector = new DisposableCollector();

    @Override
    public void onDetach() {
        super.onDetach();
        disposableCollector.clear();
    }

    /**
     * The block is run at once by the collector, and the Disposable it returns is kept; a null
     * block is rejected with an exception before anything runs.
     */
    public final void collectDisposable(@NotNull Function0<? extends Disposable> collectorBlank) {
        Intrinsics.checkParameterIsNotNull(collectorBlank, "collectorBlank");
        this.disposableCollector.add(collectorBlank);
    }

}
