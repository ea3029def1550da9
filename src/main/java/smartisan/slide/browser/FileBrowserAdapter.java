/*
 * List adapter for the file browser, plus the name-and-path row model that the activity fills and
 * FileItemView displays. The adapter passes its data and view options straight to BaseListAdapter.
 */
package smartisan.slide.browser;

import android.content.Context;

import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListAdapter;

import java.util.List;

public class FileBrowserAdapter extends BaseListAdapter {

    public FileBrowserAdapter(Context context, List<?> data, AdapterOptions options) {
        super(context, data, options);
    }

    public static class FileItem {

        private String name;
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
