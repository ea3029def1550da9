// Stand-in for the free-drag library's (older) page holder: the page's view and its life in the pager.
package ppp.tlg.freedrag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DragPagerHolder<T> {
    public View itemView;
    int type;

    /** Makes the page's view, once per holder. */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /** Looks up the views of the page just made. */
    protected void onViewCreated(View view) {
    }

    /** The page became the current one. */
    protected void onShow() {
    }

    /** The page left the pager. */
    protected void onRelease() {
    }

    /** The holder is reused for another position, before it is bound again. */
    protected void onReset() {
    }
}
