/*
 * Emoticon category built from image files on disk. It lists the .png and .jpg files in a
 * directory resolved at construction and exposes each one only as a file Uri, with no text or
 * drawable. notifyDataChanged rescans the directory before telling the listener, so the count and
 * the Uris include newly added files.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.b.a.a.a_2;

public class CustomCategory extends EmoticonCategory{

    /**
     * Only grows: a rescan appends files not yet present and skips duplicates, and files deleted
     * from disk stay in the list.
     */
    private List<File> files = new ArrayList<File>();

    public CustomCategory(String name) {
        super(name);

        mCoverDrawable = NimUIKit.getContext().getResources().getDrawable(android.R.drawable.ic_menu_recent_history);
        loadData();
    }

    private void loadData() {
        String path = a_2.a(NimUIKit.getContext());
        final File folder = new File(path);
        if (folder.isDirectory()) {
            final File[] images = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // The suffix match is case-sensitive, so a file named photo.PNG is skipped.
                    return filename.endsWith(".png") || filename.endsWith(".jpg");
                }
            });

            for (File image : images) {
                if (!files.contains(image)) {
                    files.add(image);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public String getDisplayText(int position) {
        // Items are shown by Uri only, so text and drawable are both null.
        return null;
    }

    @Override
    public Drawable getDrawable(int position) {
        return null;
    }

    @Override
    public Uri getUri(int position) {
        return Uri.fromFile(files.get(position));
    }

    @Override
    public void notifyDataChanged() {
        loadData();
        super.notifyDataChanged();
    }
}
