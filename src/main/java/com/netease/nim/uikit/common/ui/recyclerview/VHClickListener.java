/*
 * Callback that gets the bound item and its position when a registered child view is clicked or
 * long-clicked.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.support.annotation.NonNull;

/**
 * 列表子View的点击事件监听
 */
public abstract class VHClickListener<R> {

    public abstract void onClickEvent(@NonNull R t,int position);
}
