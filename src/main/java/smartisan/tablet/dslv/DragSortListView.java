package smartisan.tablet.dslv;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press picks a row up, its float view (from
 * the FloatViewManager) follows the finger, and lifting it drops the row where it is, or takes it
 * out when it was carried sideways past the middle of the list where removing is allowed. The
 * adapter, when it is a DragSortListener, hears the drag, the drop and removals.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    public interface DragSortListener extends DropListener, RemoveListener {
        void drag(int from, int to);
    }

    /** Makes, moves and clears the view that stands for the row being dragged. */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point position, Point touch);

        void onDestroyFloatView(View floatView);
    }

    /** Drag flags of startDrag: which ways the float view may move. */
    public static final int DRAG_POS_X = 1;
    public static final int DRAG_NEG_X = 2;
    public static final int DRAG_POS_Y = 4;
    public static final int DRAG_NEG_Y = 8;

    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private DragSortListener listener;
    private View floatView;
    private int dragFlags;
    private float floatAlpha = 1.0f;
    private int itemHeightCollapsed;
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
                if (floatViewManager instanceof DragSortController) {
                    // The controller decides whether the row may be picked up.
                    return ((DragSortController) floatViewManager).startDrag(position, 0, 0);
                }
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
        dropListener = adapter instanceof DropListener ? (DropListener) adapter : null;
        removeListener = adapter instanceof RemoveListener ? (RemoveListener) adapter : null;
    }

    /** Picks up the row at this adapter position; false when there is no such row. */
    public boolean startDrag(int position) {
        return startDrag(position, DRAG_POS_Y | DRAG_NEG_Y, 0, 0);
    }

    /**
     * Picks up the row at this adapter position, its float view free to move the ways dragFlags
     * allow; false when there is no such row.
     */
    public boolean startDrag(int position, int dragFlags, int deltaX, int deltaY) {
        ListAdapter adapter = getAdapter();
        if (dropListener == null || isDragging() || adapter == null || position < 0 || position >= adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        dragFrom = position;
        dragTo = position;
        this.dragFlags = dragFlags;
        if (floatViewManager != null) {
            floatView = floatViewManager.onCreateFloatView(position + getHeaderViewsCount());
            if (floatView != null) {
                floatView.setAlpha(floatAlpha);
            }
        }
        return true;
    }

    public float getFloatAlpha() {
        return floatAlpha;
    }

    public void setFloatAlpha(float alpha) {
        floatAlpha = alpha;
        if (floatView != null) {
            floatView.setAlpha(alpha);
        }
    }

    /** The height the row being dragged keeps in the list while its float view is away. */
    public void setItemHeightCollapsed(int height) {
        itemHeightCollapsed = height;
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
                boolean vertical = (dragFlags & (DRAG_POS_Y | DRAG_NEG_Y)) != 0;
                if (vertical && over >= 0 && over <= last && over != dragTo) {
                    if (listener != null) {
                        listener.drag(dragTo, over);
                    }
                    dragTo = over;
                }
                if (floatView != null) {
                    if (vertical) {
                        floatView.setTranslationY(ev.getY() - floatView.getHeight() / 2f);
                    }
                    if ((dragFlags & (DRAG_POS_X | DRAG_NEG_X)) != 0) {
                        floatView.setTranslationX(ev.getX() - floatView.getWidth() / 2f);
                    }
                    Point touch = new Point((int) ev.getX(), (int) ev.getY());
                    floatViewManager.onDragFloatView(floatView,
                            new Point((int) floatView.getTranslationX(), (int) floatView.getTranslationY()), touch);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A row carried sideways past the middle of the list, where removing is allowed,
                // is taken out; any other lift drops it.
                int which = dragFrom;
                boolean remove = (dragFlags & (DRAG_POS_X | DRAG_NEG_X)) != 0 && floatView != null
                        && Math.abs((int) floatView.getTranslationX()) > getWidth() / 2;
                endDrag(!remove);
                if (remove) {
                    removeItem(which);
                }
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
            dropListener.drop(from, to);
        }
    }

    /** Takes a row out of the list, as a remove button or a fling does. */
    public void removeItem(int which) {
        if (removeListener != null) {
            removeListener.remove(which);
        }
    }
}
