/*
 * EdgeEffect whose drawing does nothing, so overscroll shows no glow.
 */
package com.jalvivio.messenger.widgetkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public class NoOpEdgeEffect extends EdgeEffect {

    public NoOpEdgeEffect(Context context) {
        super(context);
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Returning false tells the host that this effect needs no further frames.
        return false;
    }
}
