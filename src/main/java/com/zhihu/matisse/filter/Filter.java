package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

/**
 * Checks an item when the user selects it: a cause rejects it, null lets it through.
 */
public interface Filter {
    IncapableCause filter(Context context, Item item);
}
