/*
 * Callback that updates or finds the tab at a screen point during a drag.
 */
package smartisan.widget.tabswitcher;

import smartisan.widget.tabswitcher.data.TabDragItem;

public interface TabDragListener {
    public abstract void updateTab(int what, TabDragItem item, float x, float y);

    public abstract TabDragItem findTabAt(float x, float y);
}
