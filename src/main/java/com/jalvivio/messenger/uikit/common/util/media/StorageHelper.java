package com.jalvivio.messenger.uikit.common.util.media;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

import java.io.File;

import smartisan.cloud.im.util.FileUtil;

/**
 * Puts downloaded media into the app's storage directories and makes it visible to the gallery.
 */
public class StorageHelper {

    /** One url to save under fileName in the directory of the storage type. */
    public static class DownloadTask {
        final String url;
        final String fileName;
        final StorageParams type;

        public DownloadTask(String url, String fileName, StorageParams type) {
            this.url = url;
            this.fileName = fileName;
            this.type = type;
        }
    }

    /** Makes a finished file visible to the gallery. */
    public static void importFile(File file, StorageParams type) {
        MediaScanHelper.scanMediaFile(AppContextHolder.getContext(), file.getPath());
    }

    /** Nothing is reserved before a download in this build, so nothing is released. */
    public static void releaseStorage(StorageParams type) {
    }

    /** Downloads the url (or copies the local file) into the type's directory; toasts the result. */
    public void download(DownloadTask task, View view) {
        Glide.with(view.getContext()).asFile().load(task.url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                File target = new File(StorageUtils.getDefaultPath(task.type), task.fileName);
                boolean saved = FileUtil.copyFile(resource.getPath(), target.getPath()) > 0;
                if (saved) {
                    importFile(target, task.type);
                }
                Toast.makeText(view.getContext(), saved ? R.string.picture_save_to_tips : R.string.picture_save_fail,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Toast.makeText(view.getContext(), R.string.picture_save_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
