/*
 * Like the click callback, but it also receives the view that was clicked.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ViewClickCallback<R> {

    public abstract void onViewClick(@NonNull R item, int position, View v);
}
