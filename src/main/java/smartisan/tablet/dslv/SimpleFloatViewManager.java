/*
 * Snapshots a visible list row into a bitmap shown by a new ImageView, and recycles that bitmap
 * when the float view is destroyed. The bitmap field carries the snapshot from onCreateFloatView
 * to onDestroyFloatView.
 */
package smartisan.tablet.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

/** The float view of a dragged row: a picture of the row. */
public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {
    private final ListView listView;
    private Bitmap bitmap;
    private int backgroundColor = Color.BLACK;
    private int shadowPadding;

    public SimpleFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateFloatView(int position) {
        // position counts headers; subtracting the first visible position gives the child index,
        // e.g. position 12 with first visible 9 is child 3. A row off screen gives null.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // A row that has not been laid out has zero size, and createBitmap throws on a zero
        // dimension, so no float view is made.
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new android.graphics.Canvas(bitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(bitmap);
        image.setBackgroundColor(backgroundColor);
        image.setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);
        return image;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Space around the row's picture in the float view. */
    public void setShadowPadding(int padding) {
        shadowPadding = padding;
    }

    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
        // The list moves the float view itself.
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // Null after a failed create or an earlier destroy, so a second destroy recycles nothing.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
