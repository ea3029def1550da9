/*
 * Click callback like VHClickListener that also gets the clicked View, so one listener can tell
 * several children apart.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * describe : 获取点击的View Listener 返回点击的 view
 */
public abstract class VHViewClickListener<R> {
    public abstract void onClickEvent(@NonNull R t, int position, View v);
}
