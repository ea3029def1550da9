// Stand-in for the nine-grid image library's adapter: the entries to show and the click and
// long-click (b, which the app's copy of the library adds) callbacks.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** An item was clicked. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    /** An item was long-clicked; true consumes the long click. */
    protected boolean b(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        return false;
    }
}
