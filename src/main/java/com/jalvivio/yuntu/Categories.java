/*
 * Fixed table of fifteen interest categories, filled once when the class loads. CATEGORY_NAMES
 * maps each id to its display name. CATEGORY_IDS holds the same ids, 1 to 15, in ascending order.
 */
package com.jalvivio.yuntu;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Categories {
    /**
     * Both collections are public static fields and can be changed by callers after the static
     * block fills them.
     */
    public static final List<Integer> CATEGORY_IDS = new ArrayList<>();
    public static final SparseArray<String> CATEGORY_NAMES = new SparseArray<>();

    static {
        CATEGORY_NAMES.put(1, "科技");
        CATEGORY_NAMES.put(2, "游戏");
        CATEGORY_NAMES.put(3, "运动");
        CATEGORY_NAMES.put(4, "摄影");
        CATEGORY_NAMES.put(5, "宠物");
        CATEGORY_NAMES.put(6, "健身");
        CATEGORY_NAMES.put(7, "美食");
        CATEGORY_NAMES.put(8, "旅行");
        CATEGORY_NAMES.put(9, "诗歌");
        CATEGORY_NAMES.put(10, "动漫");
        CATEGORY_NAMES.put(11, "DIY");
        CATEGORY_NAMES.put(12, "乐器");
        CATEGORY_NAMES.put(13, "展览");
        CATEGORY_NAMES.put(14, "家居");
        CATEGORY_NAMES.put(15, "美妆");

        // The bound 15 must match the highest key put above, or the id list and the name map fall
        // out of step.
        for (int i = 1; i <= 15; i++) {
            CATEGORY_IDS.add(i);
        }
    }

}
