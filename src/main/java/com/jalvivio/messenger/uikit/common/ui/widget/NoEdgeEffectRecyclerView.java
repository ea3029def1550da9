/*
 * RecyclerView that installs a NoOpEdgeEffectFactory for its overscroll edge effects. The two
 * shorter constructors chain to the three-argument one with null attrs and a default style of 0,
 * so every construction path installs the factory.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalvivio.messenger.widgetkit.view.NoOpEdgeEffectFactory;

public class NoEdgeEffectRecyclerView extends RecyclerView {

    public NoEdgeEffectRecyclerView(Context context) {
        this(context, null);
    }

    public NoEdgeEffectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoEdgeEffectRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setEdgeEffectFactory(new NoOpEdgeEffectFactory());
    }
}
