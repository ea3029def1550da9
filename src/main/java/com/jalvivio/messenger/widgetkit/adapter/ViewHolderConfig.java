package com.jalvivio.messenger.widgetkit.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Click listeners by sub-view id, and one for the whole item, each told the bound model and the
 * clicked view.
 */
public class ViewHolderConfig {
    private final Map<Integer, Function2<Object, View, Unit>> subviewOnClickListenerMap = new HashMap<>();

    public Map<Integer, Function2<Object, View, Unit>> getSubviewOnClickListenerMap() {
        return subviewOnClickListenerMap;
    }

    private Function2<Object, View, Unit> itemClickListener;

    public Function2<Object, View, Unit> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Function2<Object, View, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
