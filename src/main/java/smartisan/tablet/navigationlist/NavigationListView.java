/*
 * A drag-sort list that installs a NavigationFloatViewManager with sorting and removal enabled and
 * a transparent float background. The manager serves as both float view manager and touch
 * listener. Only a HeaderListAdapter is accepted, and it is wired in as the drag policy and as the
 * handler of item clicks.
 */
package smartisan.tablet.navigationlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import smartisan.tablet.dslv.DragSortListView;

public class NavigationListView extends DragSortListView {

    /**
     * Field initializers run before the constructor body, so the manager already exists when the
     * constructor sets it up.
     */
    private NavigationFloatViewManager floatManager =
            new NavigationFloatViewManager(this, 0, 2, 1, 0, 0);

    public NavigationListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        floatManager.setRemoveEnabled(true);
        floatManager.setSortEnabled(true);
        floatManager.setBackgroundColor(Color.TRANSPARENT);
        setFloatViewManager(floatManager);
        setOnTouchListener(floatManager);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof HeaderListAdapter) {
            super.setAdapter(adapter);

            HeaderListAdapter headerAdapter = (HeaderListAdapter) adapter;
            floatManager.setDragPolicy(headerAdapter);
            headerAdapter.setListView(this);
        } else {
            // Any other adapter, including null, is rejected, since null fails the instanceof
            // test.
            throw new UnsupportedOperationException("the listview only support HeaderListAdapter");
        }
    }
}
