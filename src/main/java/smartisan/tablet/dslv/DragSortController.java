package smartisan.tablet.dslv;

import android.view.MotionEvent;
import android.view.View;

/**
 * The float view manager that also decides which drags a DragSortListView starts: rows are picked
 * up by a long press (the list hands it to startDrag), moved up and down when sorting is enabled
 * and sideways when removing is.
 */
public class DragSortController extends SimpleFloatViewManager implements View.OnTouchListener {
    private final DragSortListView listView;
    private boolean sortEnabled = true;
    private boolean removeEnabled;

    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode,
                              int removeMode, int clickRemoveId, int flingHandleId) {
        super(listView);
        this.listView = listView;
    }

    public boolean isSortEnabled() {
        return sortEnabled;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public boolean isRemoveEnabled() {
        return removeEnabled;
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    /** Starts dragging the row at this list position (headers counted); false when it is not started. */
    public boolean startDrag(int position, int deltaX, int deltaY) {
        int dragFlags = 0;
        if (sortEnabled) {
            dragFlags |= DragSortListView.DRAG_POS_Y | DragSortListView.DRAG_NEG_Y;
        }
        if (removeEnabled) {
            dragFlags |= DragSortListView.DRAG_POS_X | DragSortListView.DRAG_NEG_X;
        }
        return listView.startDrag(position - listView.getHeaderViewsCount(), dragFlags, deltaX, deltaY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The list's own long press starts the drags, and its touch handling moves them.
        return false;
    }
}
