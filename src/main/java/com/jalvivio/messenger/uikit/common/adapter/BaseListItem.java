package com.jalvivio.messenger.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a {@link BaseListAdapter}: inflates its layout once (getResId), finds its views
 * (initViews) and shows each item it is given (bindData).
 */
public abstract class BaseListItem {
    protected Context context;
    protected View rootView;
    protected BaseListAdapter adapter;
    protected int position;

    protected abstract int getResId();

    protected abstract void initViews();

    protected abstract void bindData(Object item);

    View create(BaseListAdapter adapter, Context context, ViewGroup parent) {
        this.adapter = adapter;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getResId(), parent, false);
        initViews();
        return rootView;
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }
}
