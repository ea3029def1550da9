package smartisan.tablet.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up, its float view (from
 * the FloatViewManager) follows the finger, and lifting it drops the row where it is. The adapter,
 * when it is a DragSortListener, hears the drag, the drop and removals.
 */
public class DragSortListView extends ListView {

    public interface DragSortListener {
        void drag(int from, int to);

        void drop(int from, int to);

        void remove(int which);
    }

    /** Makes and clears the view that stands for the row being dragged. */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    private FloatViewManager floatViewManager;
    private DragSortListener listener;
    private View floatView;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position - getHeaderViewsCount());
            }
        });
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        listener = adapter instanceof DragSortListener ? (DragSortListener) adapter : null;
    }

    /** Picks up the row at this adapter position; false when there is no such row. */
    public boolean startDrag(int position) {
        ListAdapter adapter = getAdapter();
        if (listener == null || adapter == null || position < 0 || position >= adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        dragFrom = position;
        dragTo = position;
        if (floatViewManager != null) {
            floatView = floatViewManager.onCreateFloatView(position + getHeaderViewsCount());
        }
        return true;
    }

    public boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int over = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
                int last = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() - 1;
                if (over >= 0 && over <= last && over != dragTo) {
                    listener.drag(dragTo, over);
                    dragTo = over;
                }
                if (floatView != null) {
                    floatView.setTranslationY(ev.getY() - floatView.getHeight() / 2f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                endDrag(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                return true;
            default:
                return true;
        }
    }

    private void endDrag(boolean drop) {
        if (floatViewManager != null && floatView != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        int from = dragFrom;
        int to = dragTo;
        dragFrom = INVALID_POSITION;
        dragTo = INVALID_POSITION;
        if (drop) {
            listener.drop(from, to);
        }
    }

    /** Takes a row out of the list, as a remove button or a fling does. */
    public void removeItem(int which) {
        if (listener != null) {
            listener.remove(which);
        }
    }
}
