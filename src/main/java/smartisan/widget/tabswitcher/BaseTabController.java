/*
 * Abstract base that pairs the drag-target and drag-listener roles with a reload hook.
 */
package smartisan.widget.tabswitcher;

public abstract class BaseTabController implements TabDragTarget, TabDragListener {

    protected abstract void refresh();
}
