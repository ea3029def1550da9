/*
 * Static checks run before a file or video is sent. Both return false for a missing file, without
 * a toast, and for a file over 1073741824 bytes (1024 × 1024 × 1024). checkFileSize shows its
 * toast directly, while checkVideoFileSize posts its toasts to the context's main looper and also
 * rejects unsupported video formats.
 */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.file.AttachmentStore;

import java.io.File;

import smartisan.cloud.im.media.VideoFileUtils;

public class FileMessageHelper {

    /**
     * 检查文件大小，超过1GB时提示并返回false
     */
    public static boolean checkFileSize(String filePath, Context context) {
        boolean result = false;
        if (!AttachmentStore.isFileExist(filePath)) {
            return result;
        }
        File file = new File(filePath);
        // Strictly greater-than: a file of exactly 1073741824 bytes passes.
        if (file.length() > 1073741824L) {
            Toast.makeText(context, R.string.im_choose_file_size_too_large, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查视频文件大小（上限1GB）及视频格式，不符合时在主线程提示
     */
    public static boolean checkVideoFileSize(String filePath, Context context) {
        boolean result = false;
        if (!AttachmentStore.isFileExist(filePath)) {
            return result;
        }
        final File file = new File(filePath);
        if (file.length() > 1073741824L) {
            // Posting to the main looper allows this check to be called off the UI thread while
            // still showing the toast.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(context, R.string.im_choose_video_file_size_too_large, Toast.LENGTH_SHORT).show();
                }
            });
            return result;
        }
        // The format is checked only after the size, so an oversized file in an unsupported format
        // shows only the size toast.
        if (!VideoFileUtils.isSupportedVideo(filePath)) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(context, R.string.im_choose_video, Toast.LENGTH_SHORT).show();
                }
            });
            return result;
        }
        result = true;
        return result;
    }

}
