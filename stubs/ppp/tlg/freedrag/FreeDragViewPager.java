// Stand-in for the free-drag library's pager: a ViewPager whose pages' drag layouts report the end
// of a drag to the pager's drag listener.
package ppp.tlg.freedrag;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FreeDragViewPager extends ViewPager {
    private FreeDragLayout.DragListener dragListener;

    public FreeDragViewPager(Context context) {
        super(context);
    }

    public FreeDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(FreeDragLayout.DragListener listener) {
        dragListener = listener;
    }

    FreeDragLayout.DragListener getDragListener() {
        return dragListener;
    }
}
