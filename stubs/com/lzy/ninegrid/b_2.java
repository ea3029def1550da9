// Stand-in for the nine-grid image library's adapter, under the name the code uses (b_2): the
// entries to show and the click (a) and long-click (b) callbacks.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 {
    private final List<a_2> imageInfo;

    public b_2(Context context, List<a_2> imageInfo) {
        this.imageInfo = imageInfo == null ? new ArrayList<a_2>() : imageInfo;
    }

    public List<a_2> getImageInfo() {
        return imageInfo;
    }

    /** An item was clicked. */
    protected void a(Context context, NineGridView nineGridView, int index, List<a_2> imageInfo) {
    }

    /** An item was long-clicked; true consumes the long click. */
    protected boolean b(Context context, NineGridView nineGridView, int index, List<a_2> imageInfo) {
        return false;
    }
}
