// Stand-in for the everything.me over-scroll library's decorator handle.
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {
    /** Removes the over-scroll effect from its view. */
    void detach();
}
