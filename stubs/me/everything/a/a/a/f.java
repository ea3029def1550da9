// Stand-in for the everything.me over-scroll library's helper under the name the older kit uses (f).
package me.everything.a.a.a;

import android.support.v7.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class f {
    private f() {
    }

    /** As OverScrollDecoratorHelper.setUpOverScroll(recyclerView, vertical). */
    public static b_2 a(RecyclerView recyclerView) {
        return OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }
}
