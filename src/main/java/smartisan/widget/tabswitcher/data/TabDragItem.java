package smartisan.widget.tabswitcher.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A tab being dragged or hit: its place on screen, the tab, its icon and its index in its row. */
public interface TabDragItem {

    Rect getRect();

    Tab getTab();

    /** The icon drawn while the tab moves. */
    Bitmap getDrawable();

    /** How far right of the rect's left edge the icon is drawn, to centre it. */
    int getDrawableOffsetX();

    int getIndex();
}
