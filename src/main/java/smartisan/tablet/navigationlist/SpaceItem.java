/*
 * A blank spacer row: a plain View whose height is set on each bind by replacing its layout
 * params, with an optional background resource. HeaderListAdapter adds them with id -1 before,
 * between and after sections.
 */
package smartisan.tablet.navigationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SpaceItem extends NavigationItem {

    private int backgroundResId;
    /**
     * -1 unless the two-argument constructor gives an id; the no-argument constructor also leaves
     * height at 0.
     */
    private int id = -1;
    private int height;

    public SpaceItem() {
    }

    public SpaceItem(int id, int height) {
        this.id = id;
        this.height = height;
    }

    public void setBgResId(int bgResId) {
        this.backgroundResId = bgResId;
    }

    @Override
    public void bindView(int position, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // A background is applied only when the resource id is positive; otherwise a reused view
        // keeps whatever background it had.
        if (backgroundResId > 0) {
            view.setBackgroundResource(backgroundResId);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return new View(inflater.getContext());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void onItemClicked(View view) {

    }

    @Override
    public int getType() {
        // Type 3 passes the adapter's below-4 check, but a spacer is not a TextItem, so clicking
        // it selects nothing.
        return 3;
    }
}
