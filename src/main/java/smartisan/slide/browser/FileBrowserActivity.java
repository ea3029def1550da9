/*
 * Lets the user browse external storage and pick a file, then returns the chosen path under
 * "EXTRA_DATA_PATH" with RESULT_OK. loadDirectory rebuilds the parallel names and paths lists,
 * copies them into the items list the adapter reads, and installs a new adapter and click handler.
 * The first row is always a marker, "@1" at the root or "@2" elsewhere, and FileItemView renders
 * it as "/" or "..". Clicking a directory reloads the list in place; clicking anything else ends
 * the activity.
 */
package smartisan.slide.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.slide.R;
import smartisan.slide.browser.FileBrowserAdapter.FileItem;

public class FileBrowserActivity extends UI implements AdapterOptions {

    private ListView listView;
    /**
     * Parallel lists for the current directory: index i of names and index i of paths describe the
     * same row.
     */
    private ArrayList<String> names = null;
    private ArrayList<String> paths = null;

    /**
     * Backing list for the adapter, cleared and refilled on each directory load.
     */
    private List<FileItem> items = new ArrayList<FileItem>();
    /**
     * Ends with a separator; the root check takes a path equal to it with or without that
     * separator.
     */
    private final static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_browser_activity);
        setupToolbar();
        setupListView();

        // The browser always opens at the storage root.
        loadDirectory(rootPath);
    }

    private void setupToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Uses the activity's back handling rather than moving to the parent
                        // directory.
                        FileBrowserActivity.this.onBackPressed();
                    }
                })
                .build();
        setToolBar(R.id.toolbar, actions);
    }

    private void setupListView() {
        listView = findViewById(R.id.file_list);
    }

    private void loadDirectory(String path) {
        names = new ArrayList<String>();
        paths = new ArrayList<String>();
        File f = new File(path);
        // listFiles returns null when the path is not a readable directory, and then only the
        // marker row is shown.
        File[] files = f.listFiles();

        // "@1" 表示根目录，"@2" 表示上一级目录
        if (rootPath.equals(path.toString()) || rootPath.equals(path + "/")) {
            names.add("@1");
            paths.add(rootPath);
        } else {
            names.add("@2");
            // Elsewhere, the marker points to the parent, e.g. "/storage/emulated/0/Download"
            // leads to "/storage/emulated/0", which is then treated as the root.
            paths.add(f.getParent());
        }

        if (files != null) {
            // Rows keep the order listFiles returns; nothing is sorted.
            for (File file : files) {
                names.add(file.getName());
                paths.add(file.getPath());
            }
        }

        // Refills the same list object, which the new adapter below is also given.
        items.clear();
        for (int i = 0; i < names.size(); ++i) {
            items.add(new FileItem(names.get(i), paths.get(i)));
        }

        listView.setItemsCanFocus(true);
        listView.setAdapter(new FileBrowserAdapter(this, items, this));
        // The listener is replaced on every load. It reads items, so a position always maps to the
        // current directory's rows, with position 0 being the marker.
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                String item_name = items.get(position).getPath();
                File file = new File(item_name);

                // A missing or unreadable entry shows a toast and leaves the current listing in
                // place.
                if (!file.exists() || !file.canRead()) {
                    Toast.makeText(FileBrowserActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Directories, including the marker's target, are loaded in place; any other
                // readable entry is returned as the result.
                if (file.isDirectory()) {
                    loadDirectory(item_name);
                } else {
                    returnResult(item_name);
                }
            }
        });
    }

    private void returnResult(String item_name) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DATA_PATH", item_name);
        // The path is returned exactly as the list built it, with no trailing slash added.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Class<? extends BaseListItem> viewHolderAtPosition(int index) {
        // Every row uses FileItemView: there is one view type, and every row is enabled.
        return FileItemView.class;
    }

    @Override
    public boolean enabled(int index) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
