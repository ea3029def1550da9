/*
 * Supplies the file browser's list: the adapter passes its items and AdapterOptions on to
 * BaseListAdapter, and each FileItem holds one row's name and path.
 */
package com.jalvivio.messenger.uikit.business.file;

import android.content.Context;

import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListAdapter;

import java.util.List;

/**
 * 文件列表Adapter
 */
public class FileListAdapter extends BaseListAdapter {

    public FileListAdapter(Context context, List<?> items, AdapterOptions options) {
        super(context, items, options);
    }

    /**
     * 列表条目的数据类
     */
    public static class FileItem {
        private String name;
        /**
         * Path opened on tap; for marker rows it is the root or the parent directory.
         */
        private String path;

        public FileItem(String name, String path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }

}
