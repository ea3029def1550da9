/*
 * Lets the user pick a file from external storage and hands its path back to the caller through
 * setResult. loadDirectory rebuilds the parallel names and paths lists for one directory. It puts
 * a marker row first ("@1" at the storage root, "@2" pointing to the parent elsewhere) and then
 * one row per entry, and gives the rows to a new FileListAdapter, whose rows FileItemView draws.
 * Tapping a readable directory reloads the list for that directory, tapping a readable file
 * finishes with RESULT_OK, and a missing or unreadable entry shows a toast.
 */
package com.jalvivio.messenger.uikit.business.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.util.ActivityTransitions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件浏览器
 */
public class FileBrowserActivity extends UI implements AdapterOptions {

    /**
     * loadDirectory takes this path, with or without its trailing slash, as the root and gives it
     * the first marker row.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/";

    private ListView fileListView;
    /**
     * Parallel lists rebuilt by each loadDirectory call; index i of names belongs to index i of
     * paths.
     */
    private ArrayList<String> names = null;
    private ArrayList<String> paths = null;

    /**
     * Backing list for the adapter, cleared and refilled in place each time the directory changes.
     */
    private List<FileListAdapter.FileItem> items = new ArrayList<>(); // 列表项

    /**
     * Started for a result, so the caller gets requestCode back together with the chosen path.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FileBrowserActivity.class);
        ActivityTransitions.startActivityForResultWithAnim(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.file_browser_activity);
        initToolbar();
        initViews();
        // Browsing begins at the storage root, so the first row is the "@1" marker.
        loadDirectory(ROOT_DIR);
    }

    private void initToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        FileBrowserActivity.this.onBackPressed();
                    }
                })
                .build();
        setToolBar(R.id.toolbar, actions);
    }

    private void initViews() {
        fileListView = findViewById(R.id.file_list);
    }

    private void loadDirectory(String rootPath) {
        names = new ArrayList<>();
        paths = new ArrayList<>();
        File f = new File(rootPath);
        // File.listFiles returns null when the path is not a directory or cannot be listed; the
        // null check below leaves only the marker row in that case.
        File[] files = f.listFiles();

        // Accepts the root with or without its trailing slash: ROOT_DIR with its final "/" removed
        // fails the first test and passes the second.
        if (ROOT_DIR.equals(rootPath) || ROOT_DIR.equals(rootPath + "/")) {
            names.add("@1");
            // At the root the marker row points back at the root itself, so tapping it reloads the
            // same listing.
            paths.add(ROOT_DIR);
        } else {
            names.add("@2");
            // Below the root the marker row holds the parent directory, so tapping it moves up one
            // level.
            paths.add(f.getParent());
        }

        if (files != null) {
            // Rows follow the order listFiles returns; no sorting is done.
            for (File file : files) {
                names.add(file.getName());
                paths.add(file.getPath());
            }
        }

        items.clear();
        for (int i = 0; i < names.size(); i++) {
            items.add(new FileListAdapter.FileItem(names.get(i), paths.get(i)));
        }

        fileListView.setItemsCanFocus(true);
        // A new adapter is created for every directory instead of refreshing the old one.
        FileListAdapter adapter = new FileListAdapter(this, items, this);
        fileListView.setAdapter(adapter);

        // The listener is set again on each load; it reads the shared items field, so it sees the
        // rows of the current listing.
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Positions map directly onto items because no header views are added to this
                // list.
                int realIndex = position;

                String path = items.get(realIndex).getPath();

                File file = new File(path);
                // Checked at tap time, so an entry that was deleted or became unreadable after
                // listing gets the permission toast.
                if (file.exists() && file.canRead()) {
                    if (file.isDirectory()) {
                        loadDirectory(path);
                    } else { // 返回结果
                        returnResult(path);
                    }
                } else {
                    ToastUtils.showToastRes(FileBrowserActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void returnResult(String path) {
        Intent intent = new Intent();
        // The caller reads the picked path under this key.
        intent.putExtra("EXTRA_DATA_PATH", path);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public Class<? extends BaseListItem> viewHolderAtPosition(int position) {
        // Every row, marker rows included, uses the same item view, which matches the single view
        // type below.
        return FileItemView.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean enabled(int position) {
        // Every row, markers included, accepts taps.
        return true;
    }

}
