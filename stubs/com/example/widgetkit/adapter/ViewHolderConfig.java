// Stand-in for the widgetkit library's holder settings: click listeners by sub-view id, each told
// the bound model and the clicked view.
package com.example.widgetkit.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ViewHolderConfig {
    private final Map<Integer, Function2<Object, View, Unit>> subviewOnClickListenerMap = new HashMap<>();

    public Map<Integer, Function2<Object, View, Unit>> getSubviewOnClickListenerMap() {
        return subviewOnClickListenerMap;
    }
}
