/*
 * Collects Rx Disposable handles in insertion order so that one clear call can end all of them.
 * Both add overloads feed the same list: one takes a ready handle, the other runs a block that
 * creates it.
 */
package com.jalvivio.messenger.uikit.common.rx;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps disposables until clear disposes them all. The list is not synchronized, so use
 * it from one thread.
 */
@Metadata
public class DisposableCollector {

    private final List<Disposable> disposables = new ArrayList<>();

    public final void add(@NotNull Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "disposable");
        this.disposables.add(disposable);
    }

    /**
     * Invokes the block immediately and stores what it returns, so whatever the block subscribes
     * is already running when add returns.
     */
    public final void add(@NotNull Function0<? extends Disposable> collectorBlank) {
        Intrinsics.checkParameterIsNotNull(collectorBlank, "collectorBlank");
        this.disposables.add(collectorBlank.invoke());
    }

    public final void clear() {
        Iterator<Disposable> iterator = this.disposables.iterator();

        while (iterator.hasNext()) {
            iterator.next().dispose();
        }

        // Emptying the list after disposal lets the collector be reused, and a later clear will
        // not dispose the same handles again.
        this.disposables.clear();
    }
}
