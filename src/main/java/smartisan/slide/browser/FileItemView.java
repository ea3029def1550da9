/*
 * Draws one file-browser row. initViews decodes the icons and finds the image and text views, and
 * bindData picks the label and icon for each row. The marker names "@1" and "@2" are shown as "/"
 * and ".." with the folder icon. Real entries show their own name and an icon chosen by checking
 * the file system.
 */
package smartisan.slide.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;

import java.io.File;

import smartisan.slide.R;

public class FileItemView extends BaseListItem {

    private Bitmap folderIcon;
    private Bitmap fileIcon;
    private ImageView iconView;
    private TextView nameView;

    private FileBrowserAdapter.FileItem item;

    @Override
    protected int getResId() {
        return R.layout.file_browser_list_item;
    }

    @Override
    protected void initViews() {
        // Uses the application context from AppContextHolder to load the resources.
        Context context = AppContextHolder.getContext();

        // Both icons are decoded from the same drawable, once for each row view instance.
        folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cn_with);
        fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cn_with);
        iconView = rootView.findViewById(R.id.file_image);
        nameView = rootView.findViewById(R.id.file_name);
    }

    @Override
    protected void bindData(Object o) {
        item = (FileBrowserAdapter.FileItem) o;
        File f = new File(item.getPath());

        // A real file literally named "@1" or "@2" would also be shown as a marker.
        if (item.getName().equals("@1")) {
            nameView.setText("/");
            iconView.setImageBitmap(folderIcon);
        } else if (item.getName().equals("@2")) {
            nameView.setText("..");
            iconView.setImageBitmap(folderIcon);
        } else {
            nameView.setText(item.getName());
            // An entry that is neither a directory nor a file, such as one deleted since the
            // listing, leaves the icon as it was from the previous bind.
            if (f.isDirectory()) {
                iconView.setImageBitmap(folderIcon);
            } else if (f.isFile()) {
                iconView.setImageBitmap(fileIcon);
            }
        }
    }
}
