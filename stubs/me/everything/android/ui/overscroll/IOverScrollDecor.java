// Stand-in for the everything.me over-scroll library's decorator handle (b_2 is the name the code also uses).
package me.everything.android.ui.overscroll;

import me.everything.a.a.a.b_2;

public interface IOverScrollDecor extends b_2 {
    /** Removes the over-scroll effect from its view. */
    void detach();
}
