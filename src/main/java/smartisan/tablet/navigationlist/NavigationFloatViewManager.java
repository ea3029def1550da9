/*
 * Adapts the drag-sort controller for the navigation list. A drag policy can refuse a drag by
 * position, and the float view is given a background color. While removing is enabled, dragging
 * sideways fades the float view and swaps its background when the touch crosses the middle of the
 * list. onDestroyFloatView resets the x tracking and restores the alpha saved when the float view
 * was created.
 */
package smartisan.tablet.navigationlist;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import smartisan.tablet.R;
import smartisan.tablet.dslv.DragSortListView;
import smartisan.tablet.dslv.DragSortController;

public class NavigationFloatViewManager extends DragSortController {

    public interface DragPolicy {
        boolean canDrag(int position);
    }

    private DragSortListView listView;
    private View floatView;

    /**
     * White by default; NavigationListView sets it to transparent.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * The x of the previous drag event; reset to 0 when the float view is destroyed.
     */
    private int lastX;
    private float origFloatAlpha;

    private DragPolicy dragPolicy;

    public NavigationFloatViewManager(DragSortListView listView, int dragHandleId, int dragInitMode,
                                      int removeMode, int clickRemoveId, int flingHandleId) {
        super(listView, dragHandleId, dragInitMode, removeMode, clickRemoveId, flingHandleId);
        this.listView = listView;
        setShadowPadding(0);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setDragPolicy(DragPolicy policy) {
        this.dragPolicy = policy;
    }

    @Override
    public boolean startDrag(int position, int x, int y) {
        if (dragPolicy != null && !dragPolicy.canDrag(position)) {
            return false;
        }

        // The sort and remove flags are ORed into the mode passed to the list; with both enabled
        // the mode is 15.
        int touchMode = 0;
        if (isSortEnabled()) {
            touchMode |= 12;
        }
        if (isRemoveEnabled()) {
            touchMode |= 3;
        }
        // The list's header view count is subtracted first; for example position 5 with one header
        // view starts the drag at 4.
        boolean ret = listView.startDrag(position - listView.getHeaderViewsCount(), touchMode, x, y);
        // Uses the float view stored by onCreateFloatView.
        listView.setItemHeightCollapsed(floatView.getMeasuredHeight());
        return ret;
    }

    @Override
    public View onCreateFloatView(int position) {
        floatView = super.onCreateFloatView(position);
        // Saved before any fading, so onDestroyFloatView can restore the starting alpha.
        origFloatAlpha = listView.getFloatAlpha();
        floatView.setBackgroundColor(backgroundColor);
        return floatView;
    }

    @Override
    public void onDragFloatView(View slideView, Point dragPos, Point floatPos) {
        super.onDragFloatView(slideView, dragPos, floatPos);
        if (isRemoveEnabled()) {
            // The previous x as an absolute value is used for the crossing test below, while lastX
            // takes the current x.
            int tmpLast = lastX;
            lastX = dragPos.x;
            if (tmpLast < 0) {
                tmpLast = -tmpLast;
            }
            int absDragPosX = lastX >= 0 ? lastX : -lastX;

            int middle = listView.getWidth() / 2;

            final int listWidth = listView.getWidth();
            // Example: a width of 400 and x of 100 give a multiplier of 0.75, so alpha is the
            // starting alpha multiplied by 0.5625.
            if (absDragPosX < listWidth) {
                float alphaMultiplier =
                        (float) (listWidth - absDragPosX) / (float) listWidth;
                listView.setFloatAlpha(origFloatAlpha * alphaMultiplier * alphaMultiplier);
            }

            // Switch the background only when the drag crosses the middle of the list.
            boolean doExpand = tmpLast <= middle && absDragPosX > middle;
            // For example, with a width of 400 the middle is 200: moving from x 150 to 250
            // switches to the new-item background, and moving back to 150 restores the color.
            boolean doCollapse = tmpLast > middle && absDragPosX <= middle;

            if (doExpand || doCollapse) {
                if (doExpand) {
                    floatView.setBackgroundResource(R.drawable.nav_item_new);
                } else {
                    floatView.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    @Override
    public void onDestroyFloatView(View mFloatView) {
        super.onDestroyFloatView(mFloatView);
        // With lastX at 0, the next drag's first move past the middle counts as a crossing.
        lastX = 0;
        listView.setFloatAlpha(origFloatAlpha);
    }
}
