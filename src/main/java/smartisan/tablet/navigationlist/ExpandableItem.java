/*
 * A tree row that can own child items and is indented by its level. HeaderListAdapter.expandItem
 * and collapseItem call setState and setChildren, then rebuild the flat list, where addRecursive
 * walks each ExpandableItem's children. Collapsing drops the children, so every expand has to
 * supply them again. The arrow view captured in bindView is picked up by the adapter, which
 * attaches the arrow click listener to it.
 */
package smartisan.tablet.navigationlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import smartisan.tablet.R;

public class ExpandableItem extends TextItem {

    // Left padding per level in pixels, read from resources on first bind.
    static int indent;
    /**
     * Nesting depth; for example level 2 with an indent of 24 px gives 48 px of left padding.
     */
    int level;

    ArrayList<NavigationItem> children;
    boolean expandable;
    boolean expanded;

    /**
     * Set only when an expandable item is bound; while it is null the adapter attaches no arrow
     * click listener.
     */
    ImageView arrowView;

    public ExpandableItem(int id, String name, int iconResId, int level, boolean expandable) {
        super(id, name, iconResId);
        this.level = level;
        this.expandable = expandable;
    }

    public void setState(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
            // addRecursive checks only children, not expanded, so clearing the list here is what
            // hides this item's subtree on the next rebuild.
            this.children = null;
        }
    }

    public void setChildren(ArrayList<NavigationItem> children) {
        this.children = children;
    }

    public ArrayList<NavigationItem> getChildren() {
        return this.children;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.nav_expandable_list_item_layout, parent, false);
    }

    @Override
    public void bindView(int position, View view) {
        bindBaseView(position, view);

        Context context = view.getContext();
        // Zero means the offset has not been read yet; after the first bind every instance uses
        // the cached value.
        if (indent == 0) {
            indent = context.getResources().getDimensionPixelSize(R.dimen.nav_list_expandable_offset);
        }
        // This replaces all four paddings, leaving only the left indent.
        view.setPadding(indent * level, 0, 0, 0);

        if (expandable) {
            arrowView = view.findViewById(R.id.arrow);
            if (expanded) {
                arrowView.setImageResource(R.drawable.nav_item_expanded_selector);
            } else {
                arrowView.setImageResource(R.drawable.nav_item_folded_selector);
            }
        }
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    @Override
    public int getType() {
        return 2;
    }
}
