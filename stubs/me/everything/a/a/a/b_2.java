// Stand-in for the everything.me over-scroll library's decorator handle, under the name the code uses (b_2).
package me.everything.a.a.a;

public interface b_2 {
    /** Removes the over-scroll effect from its view. */
    void c();
}
