package smartisan.tablet.navigationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class NavigationItem {

    /**
     * Get this item's id.
     */
    public abstract int getId();

    /**
     * Create the list item view for this item.
     *
     * @param inflater object to inflate xml files.
     * @param parent   the parent view that will host this item view.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Bind item information to list item view.
     **/
    public abstract void bindView(int position, View view);

    /**
     * Invoked when this item is clicked.
     *
     * @param view the bound view.
     */
    public abstract void onItemClicked(View view);

    /**
     * The default is false, and the adapter lets only selectable rows be dragged.
     */
    public boolean isSelectable() {
        return false;
    }

    /**
     * The adapter's drag listener ignores rows that return false.
     */
    public boolean isDraggable() {
        return false;
    }

    /**
     * This doubles as the adapter's view type, so it must be within 0 to 5.
     */
    public abstract int getType();

}
