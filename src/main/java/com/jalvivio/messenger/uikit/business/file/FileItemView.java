/*
 * Draws one row of the file browser. It casts the bound object to FileListAdapter.FileItem and
 * shows either a marker label or the entry's own name, with a folder or file icon.
 */
package com.jalvivio.messenger.uikit.business.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.MessengerUIKit;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;

import java.io.File;

public class FileItemView extends BaseListItem {

    private ImageView iconView;
    private TextView nameView;
    private Bitmap folderIcon;
    private Bitmap fileIcon;

    private FileListAdapter.FileItem item;

    @Override
    protected int getResId() {
        return R.layout.file_browser_list_item;
    }

    @Override
    protected void initViews() {
        // Both bitmaps are decoded from the same drawable resource, once for each row view in
        // initViews.
        folderIcon = BitmapFactory.decodeResource(MessengerUIKit.getContext().getResources(), R.drawable.cn_with);
        fileIcon = BitmapFactory.decodeResource(MessengerUIKit.getContext().getResources(), R.drawable.cn_with);

        iconView = rootView.findViewById(R.id.file_image);
        nameView = rootView.findViewById(R.id.file_name);
    }

    @Override
    protected void bindData(Object item) {
        this.item = (FileListAdapter.FileItem) item;

        File file = new File(this.item.getPath());
        // "@1" is the root marker and is shown as "/"; "@2" is the parent marker and is shown as
        // ".."; FileBrowserActivity.loadDirectory sets both.
        if (this.item.getName().equals("@1")) {
            nameView.setText("/");
            iconView.setImageBitmap(folderIcon);
        } else if (this.item.getName().equals("@2")) {
            nameView.setText("..");
            iconView.setImageBitmap(folderIcon);
        } else {
            nameView.setText(this.item.getName());
            // If the path is neither a directory nor a file, e.g. it was deleted after listing, no
            // icon is set and the view keeps whatever image it had before.
            if (file.isDirectory()) {
                iconView.setImageBitmap(folderIcon);
            } else if (file.isFile()) {
                iconView.setImageBitmap(fileIcon);
            }
        }
    }
}
