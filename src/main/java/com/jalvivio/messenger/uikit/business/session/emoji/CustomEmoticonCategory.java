/*
 * Lists the PNG and JPG files in the app's emoticon cache directory as the items of an emoji
 * category, each shown through its file Uri. The list is filled on construction and reloaded each
 * time dispatchChanged runs, before listeners are told.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalvivio.libcommonutil.log.logger.file.FileUtils;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class CustomEmoticonCategory extends EmojiCategory {

    private List<File> files = new ArrayList<>();

    public CustomEmoticonCategory(String name) {
        super(name);
        coverDrawable = AppContextHolder.getContext().getResources()
            .getDrawable(android.R.drawable.ic_menu_recent_history);

        loadFiles();
    }

    private void loadFiles(){
        File cachePath = new File(FileUtils.getEmoticonCachePath(AppContextHolder.getContext()));
        // A missing cache directory leaves the list as it was.
        if (cachePath.isDirectory()) {
            File[] imageFiles = cachePath.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".png") || filename.endsWith(".jpg");
                }
            });

            for(File file : imageFiles){
                // File.equals compares paths, so a reload appends only files not already listed
                // and existing positions stay put.
                if(!files.contains(file)){
                    files.add(file);
                }
            }
        }
    }

    @Override
    public void dispatchChanged() {
        // Reloading first means the listeners notified by super already see the new count.
        loadFiles();

        super.dispatchChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Uri getItemUri(int position) {
        return Uri.fromFile(files.get(position));
    }

    @Override
    public String getItemName(int position) {
        // Items have no name or drawable; they are shown from getItemUri.
        return null;
    }

    @Override
    public Drawable getItemDrawable(int position) {
        return null;
    }

}
