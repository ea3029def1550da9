package smartisan.widget.tabswitcher.data;

import java.util.List;

/**
 * Where the switcher's two rows of tabs come from and go to. The controllers edit the lists they
 * get in place while the user drags, and tell the model with replace; save keeps the new order,
 * reload drops the unsaved edits and reads both lists again.
 */
public interface TabModel {

    /** The tabs of the bar, in order. */
    List<Tab> getTabs();

    /** The tabs of the "more" panel, in order. */
    List<Tab> getMoreTabs();

    /** toTab now stands where fromTab stood (a drag between or within the rows). */
    void replace(Tab toTab, Tab fromTab);

    void save();

    void reload();
}
