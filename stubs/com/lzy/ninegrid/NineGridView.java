// Stand-in for the nine-grid image library's view: up to nine images of an adapter in a grid of
// three columns (one image alone takes the whole width), loaded through the app's image loader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private static ImageLoader imageLoader;

    private final int spacing;
    private NineGridViewAdapter adapter;
    private boolean video;

    /** Loads images for every grid: display into a view, and a cached bitmap, if any. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Whether the entries are videos: each cell then shows a play sign (a member the app's copy of the library adds). */
    public void a(boolean isVideo) {
        video = isVideo;
        for (int i = 0; i < getChildCount(); i++) {
            ((NineGridViewWrapper) getChildAt(i)).setVideo(isVideo);
        }
    }

    /** The cell view of the entry at the index (a member the app's copy of the library adds). */
    public View a(int index) {
        return getChildAt(index);
    }

    public void setAdapter(NineGridViewAdapter gridAdapter) {
        adapter = gridAdapter;
        removeAllViews();
        final List<ImageInfo> items = gridAdapter.getImageInfo();
        int count = Math.min(items.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            final int index = i;
            NineGridViewWrapper cell = new NineGridViewWrapper(getContext());
            cell.setVideo(video);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, items);
                }
            });
            cell.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return adapter.b(getContext(), NineGridView.this, index, items);
                }
            });
            addView(cell);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), cell, items.get(i).thumbnailUrl);
            }
        }
        requestLayout();
    }

    private int columns() {
        return getChildCount() == 1 ? 1 : COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int columns = columns();
            int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (columns - 1)) / columns;
            int rows = (count + columns - 1) / columns;
            int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = rows * cell + spacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + spacing);
            int top = getPaddingTop() + (i / columns) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
