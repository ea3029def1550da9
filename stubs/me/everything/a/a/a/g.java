// Stand-in for the everything.me over-scroll library's helper under the name the code uses (g).
package me.everything.a.a.a;

import android.support.v7.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class g {
    private g() {
    }

    /** As OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation). */
    public static b_2 a(RecyclerView recyclerView, int orientation) {
        return OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation);
    }
}
