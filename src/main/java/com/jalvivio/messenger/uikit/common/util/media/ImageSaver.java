/*
 * Writes bitmaps to files as full-quality JPEG and renders a View into a bitmap. saveImage checks
 * its input and resolves a target under the device image storage. It renames the target when the
 * name is taken and writes through writeBitmapToFile. When toasts are wanted, it runs a media scan
 * whose callback reports the saved folder on the main thread.
 */
package com.jalvivio.messenger.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.messenger.uikit.R;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到本地
 */

public class ImageSaver {

    // 保存图片到本地
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        // Null input is ignored silently; write errors are only printed, and the caller gets no
        // result from compress.
        if (bitmap == null || file == null) {
            return;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 保存图片
    public static String saveImage(final Context context, Bitmap bitmap, String fileName, boolean showToast) {

        if (TextUtils.isEmpty(fileName) || bitmap == null) {
            // This failure toast is shown even when showToast is false.
            ToastUtils.showToastRes(context, R.string.picture_save_fail, 1).show();
            return null;
        }

        // Slashes are removed so the name cannot add subdirectories to the resolved path.
        fileName = fileName.replaceAll("/", "");

        String imagePath = DeviceStorage.getInstance().getWritePath(fileName, StorageParams.TYPE_IMAGE);
        File file = new File(imagePath);

        if (file.exists()) {
            String timeString = System.currentTimeMillis() + "";
            // Takes the fifth- through second-to-last digits of the current time as a prefix; for
            // a time ending in 98765 the name becomes 9876_ followed by fileName.
            timeString = timeString.substring(timeString.length() - 5, timeString.length() - 1);
            imagePath = DeviceStorage.getInstance().getWritePath(timeString + "_" + fileName, StorageParams.TYPE_IMAGE);
            file = new File(imagePath);
        }

        if (TextUtils.isEmpty(imagePath)) {
            // 磁盘路径不存在
            if (showToast) {
                ToastUtils.showToastRes(context, R.string.picture_save_fail, 1).show();
            }
            return null;
        }

        if (!writeBitmapToFile(bitmap, file)) {
            if (showToast) {
                ToastUtils.showToastRes(context, R.string.picture_save_fail, 1).show();
            }
            return null;
        }

        // Callers that do not want a toast also skip the media scan and get the path back at once.
        if (!showToast) {
            return imagePath;
        }

        final File savedFile = file;
        MediaScannerConnection.scanFile(context, new String[]{imagePath}, null,new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The scan callback may arrive off the main thread, so the toast is posted
                        // to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!savedFile.exists()) {
                                    ToastUtils.showToastRes(context, R.string.picture_save_fail, 1).show();
                                } else {
                                    String savePath = savedFile.getParent();
                                    String rootPath = Environment.getExternalStorageDirectory() + "/";
                                    // Shows the folder relative to external storage, e.g. a parent
                                    // of /sdcard/Pictures/App with root /sdcard/ is shown as
                                    // Pictures/App.
                                    if (savePath.contains(rootPath)) {
                                        savePath = savePath.replace(rootPath, "");
                                    }
                                    ToastUtils.showToastText(context, String.format(context.getResources().getString(R.string.picture_save_to_tips), savePath), 1).show();
                                }
                            }
                        });
                    }
                });

        return imagePath;
    }

    private static boolean writeBitmapToFile(Bitmap bitmap, File file) {
        // try-with-resources closes the stream on every path; an encoder failure and an exception
        // both give false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 保存View截图为图片
    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw, and the view is drawn at its current size in ARGB_8888.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
