/*
 * RecyclerView edge-effect factory that gives every edge a NoOpEdgeEffect. Setting it on a
 * RecyclerView removes the overscroll glow.
 */
package com.jalvivio.messenger.widgetkit.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.EdgeEffect;

public class NoOpEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {

    @NonNull
    @Override
    protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
        // direction is ignored, so all four edges get the same kind of effect.
        return new NoOpEdgeEffect(view.getContext());
    }
}
