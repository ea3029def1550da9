/*
 * Contract a view meets to start a tab drag, drop a tab at a point, and release the dragged item.
 */
package smartisan.widget.tabswitcher;

import smartisan.widget.tabswitcher.data.TabDragItem;

public interface TabDragTarget {

    /**
     * 初始化拖拽的元素以及坐标
     */
    TabDragItem hitTest(float x, float y);

    /**
     * 当前视图如何释放拖拽来的View
     */
    void releaseDrag(TabDragItem tabDragItem);

    void setTabAt(TabDragItem tabDragItem, float x, float y);

    /**
     * 当前视图自己决定如何获得当前的View
     */
    TabDragItem findTabAt(float x, float y);
}
