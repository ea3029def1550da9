package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.loader.AlbumLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.util.FileUtil;

/**
 * The picker screen: a grid of all media (capture cell first when asked), a tap selects or
 * unselects within the SelectionSpec's limits and filters; the send button returns the picked
 * paths (Matisse.EXTRA_RESULT_SELECTION_PATH) and the original-image flag.
 */
public class MatisseActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int REQUEST_CAPTURE = 24;

    protected final SelectionSpec spec = SelectionSpec.getInstance();
    protected final List<Item> selected = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private GridAdapter adapter;
    private Button apply;
    private CheckBox original;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        original = new CheckBox(this);
        original.setText(R.string.matisse_original);
        original.setVisibility(spec.originalable ? View.VISIBLE : View.GONE);
        bar.addView(original);
        apply = new Button(this);
        apply.setOnClickListener(v -> onApply());
        bar.addView(apply);
        root.addView(bar);
        setContentView(root);
        updateApply();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    protected void onItemClick(Item item) {
        if (item.isCapture()) {
            capture();
            return;
        }
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged();
            updateApply();
            return;
        }
        IncapableCause cause = isAcceptable(item);
        if (cause != null) {
            Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        adapter.notifyDataSetChanged();
        updateApply();
    }

    /**
     * Mixed types when exclusive, then the count limit (per type when both are set), then the
     * filters in order; the first cause wins.
     */
    protected IncapableCause isAcceptable(Item item) {
        int sameType = 0;
        for (Item s : selected) {
            if (s.isVideo() == item.isVideo()) {
                sameType++;
            } else if (spec.mediaTypeExclusive) {
                return new IncapableCause(getString(R.string.matisse_error_type_conflict));
            }
        }
        if (spec.perTypeLimits()) {
            int max = item.isVideo() ? spec.maxVideoSelectable : spec.maxImageSelectable;
            if (sameType >= max) {
                return new IncapableCause(getString(R.string.matisse_error_over_count, max));
            }
        } else if (selected.size() >= spec.maxSelectable) {
            return new IncapableCause(getString(R.string.matisse_error_over_count, spec.maxSelectable));
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    private void onApply() {
        boolean originalOn = original.isChecked();
        if (originalOn && spec.originalMaxSize > 0) {
            for (Item item : selected) {
                if (item.isImage() && item.size > spec.originalMaxSize * 1024L * 1024L) {
                    Toast.makeText(this, getString(R.string.matisse_error_over_original_size, spec.originalMaxSize),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : selected) {
            paths.add(FileUtil.getPathFromUri(getApplicationContext(), item.uri));
        }
        finishWith(paths, originalOn);
    }

    protected void finishWith(ArrayList<String> paths, boolean originalOn) {
        Intent result = new Intent();
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        result.putExtra(Matisse.EXTRA_RESULT_ORIGINAL_ENABLE, originalOn);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = spec.captureStrategy != null && spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : getExternalFilesDir(null);
        captureFile = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        String authority = spec.captureStrategy == null ? getPackageName() + ".fileProvider" : spec.captureStrategy.authority;
        Uri uri = authority == null ? Uri.fromFile(captureFile) : FileProvider.getUriForFile(this, authority, captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && captureFile != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(captureFile.getAbsolutePath());
            finishWith(paths, false);
        }
    }

    private void updateApply() {
        apply.setText(selected.isEmpty() ? getString(R.string.send) : getString(R.string.send) + "(" + selected.size() + ")");
        apply.setEnabled(!selected.isEmpty());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.newInstance(this, new Album(Album.ALBUM_ID_ALL), spec.capture);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        items.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                items.add(Item.valueOf(cursor));
            } while (cursor.moveToNext());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                int size = parent.getWidth() / spec.spanCount;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image);
                cell.addView(new TextView(MatisseActivity.this));
            }
            Item item = items.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            if (item.isCapture()) {
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setText(null);
                return cell;
            }
            int resize = (int) (Math.max(parent.getWidth() / spec.spanCount, 1) * spec.thumbnailScale);
            if (spec.imageEngine != null) {
                if (item.isGif()) {
                    spec.imageEngine.loadGifThumbnail(MatisseActivity.this, resize, null, image, item.uri);
                } else {
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, resize, null, image, item.uri);
                }
            }
            int index = selected.indexOf(item);
            check.setText(index < 0 ? null : spec.countable ? String.valueOf(index + 1) : "\u2713");
            return cell;
        }
    }
}
