// Stand-in for the free-drag library's page holder: the page's view and its life in the pager.
package ppp.tlg.freedrag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FreeDragPageHolder {
    public View itemView;
    int position = -1;
    int type;

    public int getPosition() {
        return position;
    }

    /** Makes the page's view, once per holder. */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /** Looks up the views of the page just made. */
    protected void initViews(View view) {
    }

    /** The holder is reused for another position, before it is bound again. */
    protected void reset() {
    }

    /** The page is about to be shown as the current one. */
    protected void prepare() {
    }

    protected void onPageSelected() {
    }

    protected void onPageDeselected() {
    }

    /** The page left the pager; the holder waits to be reused. */
    protected void release() {
    }

    protected void onViewRecycled() {
    }
}
