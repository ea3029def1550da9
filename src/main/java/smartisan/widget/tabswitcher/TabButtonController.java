/*
 * Maps drag points onto the radio buttons of one container and keeps that container's tab list in
 * step with them. The constructor takes a snapshot of the container's children as buttons. It also
 * takes either the primary or the 'more' list from the model, so button i shows tab i. Screen
 * rectangles for the buttons are built lazily on the first point query and dropped on every layout
 * change. A drag begins with hitTest, which hides the source button. It moves through updateTab or
 * setTabAt, which rewrite the button under the point, and ends with releaseDrag, which shows the
 * source button again.
 */
package smartisan.widget.tabswitcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.tabswitcher.data.Tab;
import smartisan.widget.tabswitcher.data.TabDragItem;
import smartisan.widget.tabswitcher.data.TabModel;

public class TabButtonController extends BaseTabController {
    /**
     * Children of the container in child order; collected once in the constructor, so buttons
     * added later are not tracked.
     */
    private List<RadioButton> buttons;
    /**
     * Index-aligned with buttons; replaced as a whole by refresh.
     */
    private List<Tab> tabs;
    /**
     * Cached screen bounds per button, or null when stale; null makes measureTabs rebuild them.
     */
    private List<Rect> rects;
    private ViewGroup container;
    private TabModel tabModel;
    /**
     * Picks the 'more' list and the 'more' drawables for the life of the controller.
     */
    private final boolean showMore;
    private final Resources resources;

    /**
     * Snapshot of a draggable tab under the point, holding the bitmap to draw during the drag and
     * the slot it came from.
     */
    private class TabHit implements TabDragItem {
        final Rect rect;
        final Tab tab;
        final Bitmap bitmap;
        final int drawableOffsetX;
        final int index;

        TabHit(Rect r, Tab tab, int index, boolean showMore) {
            this.rect = r;
            this.tab = tab;
            this.index = index;
            int drawableId = showMore ? tab.getMoreTabDrawableResId() : tab.getDrawableResId();
            // The resource must resolve, after getCurrent, to a BitmapDrawable, or this cast
            // throws.
            this.bitmap = ((BitmapDrawable) resources.getDrawable(drawableId).getCurrent())
                    .getBitmap();
            // Centres the bitmap in the button: a 120 px rect and a 48 px bitmap give (120 - 48) /
            // 2 = 36; a bitmap wider than the rect gives a negative offset.
            this.drawableOffsetX = (r.width() - bitmap.getWidth()) / 2;
        }

        @Override
        public Rect getRect() {
            return rect;
        }

        @Override
        public Tab getTab() {
            return tab;
        }

        @Override
        public Bitmap getDrawable() {
            return bitmap;
        }

        @Override
        public int getDrawableOffsetX() {
            return drawableOffsetX;
        }

        @Override
        public int getIndex() {
            return index;
        }
    }

    TabButtonController(ViewGroup containor, TabModel model, boolean showMore) {
        this.container = containor;
        this.resources = containor.getResources();
        this.tabModel = model;
        this.showMore = showMore;

        // Buttons must exist before any point query, and refresh loads the matching tab list, so
        // both lists are in place before drag callbacks arrive.
        collectButtons();

        refresh();

        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout change can move the buttons on screen, so the cached rectangles are
                // dropped and rebuilt on the next query.
                rects = null;
            }
        });
    }

    private void updateTabs() {
        this.tabs = this.showMore ? this.tabModel.getMoreTabs() : this.tabModel.getTabs();
    }

    private void collectButtons() {
        buttons = new ArrayList<RadioButton>(this.container.getChildCount());
        for (int i = 0; i < container.getChildCount(); i++) {
            buttons.add((RadioButton) container.getChildAt(i));
        }
    }

    @Override
    public void refresh() {
        this.tabModel.reload();
        updateTabs();
    }

    @Override
    public TabDragItem hitTest(float x, float y) {
        // Only a draggable tab gives a hit; its button stays hidden until releaseDrag shows it
        // again.
        TabHit tabHit = hitTabItem(x, y);
        if (tabHit != null) {
            buttons.get(tabHit.getIndex()).setVisibility(View.INVISIBLE);
        }
        return tabHit;
    }

    @Override
    public void updateTab(int action, TabDragItem item, float x, float y) {
        // x and y are checked against screen rectangles; -1 means the point is over no button and
        // the call does nothing.
        int index = indexAt(x, y);
        if (index >= 0) {
            RadioButton v = buttons.get(index);
            // Action 0 only hides the button under the point; any other action writes the dragged
            // tab into that button and into the model.
            if (action == 0) {
                v.setVisibility(View.INVISIBLE);
            } else {
                Tab tab = item.getTab();
                v.setText(tab.getTextResId());
                v.setCompoundDrawablesWithIntrinsicBounds(0, showMore ? tab
                        .getMoreTabDrawableResId() : tab.getDrawableResId(), 0, 0);
                v.setVisibility(View.VISIBLE);
                v.setId(tab.getId());
                replaceTab(index, tab);
            }
        }
    }

    private void replaceTab(int toIndex, Tab toTab) {
        // List.set returns the tab that was in the slot, and both the new tab and the displaced
        // tab go to the model's replace.
        Tab fromTab = tabs.set(toIndex, toTab);
        tabModel.replace(toTab, fromTab);
    }

    @Override
    public TabDragItem findTabAt(float x, float y) {
        // Same lookup as hitTest, but the button stays visible.
        return hitTabItem(x, y);
    }

    @Override
    public void releaseDrag(TabDragItem tabDragItem) {
        // Only TabHit items carry a button index; other TabDragItem kinds are ignored.
        if (tabDragItem instanceof TabHit) {
            TabHit tabHit = (TabHit) tabDragItem;
            int index = tabHit.getIndex();
            buttons.get(index).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTabAt(TabDragItem item, float x, float y) {
        // Same button update as updateTab, but only the local list changes; the model is not told.
        int index = indexAt(x, y);
        if (index >= 0) {
            RadioButton v = buttons.get(index);
            Tab tab = item.getTab();
            v.setText(tab.getTextResId());
            v.setCompoundDrawablesWithIntrinsicBounds(0, showMore ? tab.getMoreTabDrawableResId()
                    : tab.getDrawableResId(), 0, 0);
            v.setVisibility(View.VISIBLE);
            v.setId(tab.getId());
            tabs.set(index, tab);
        }
    }

    private TabHit hitTabItem(float x, float y) {
        measureTabs();
        int itemIndex = -1;
        // The first rectangle holding the truncated point wins: x = 159.7 becomes 159, which lies
        // inside a rect from 40 to 160, because Rect.contains excludes the right and bottom edges.
        for (int i = 0; i < rects.size(); i++) {
            Rect rect = rects.get(i);
            if (rect.contains((int) x, (int) y)) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex >= 0) {
            // Relies on tabs having an entry for every button index.
            Tab tab = tabs.get(itemIndex);
            if (tab.isDraggable()) {
                return new TabHit(rects.get(itemIndex), tab, itemIndex, showMore);
            } else {
                return null;
            }
        }
        return null;
    }

    private int indexAt(float x, float y) {
        measureTabs();
        for (int i = 0; i < rects.size(); i++) {
            Rect rect = rects.get(i);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Screen location plus measured size: a 120 x 96 button at screen (40, 1800) gives left 40,
     * top 1800, right 160, bottom 1896.
     */
    private void measureTabs() {
        if (rects == null) {
            int childCount = buttons.size();
            rects = new ArrayList<Rect>(childCount);
            int[] location = new int[2];
            for (int i = 0; i < childCount; i++) {
                RadioButton view = (RadioButton) buttons.get(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                Rect rect = new Rect();
                view.getLocationOnScreen(location);
                rect.left = location[0];
                rect.right = location[0] + width;
                rect.top = location[1];
                rect.bottom = location[1] + height;
                rects.add(rect);
            }
        }
    }

}
