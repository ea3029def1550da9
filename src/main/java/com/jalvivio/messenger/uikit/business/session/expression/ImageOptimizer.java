/*
 * Prepares an image file for use as an emoji and records the resulting size. optimizeImage decodes
 * the file through Glide only to read its pixel size, then copies the file unchanged.
 * compressImage copies small images unchanged and re-encodes larger ones as a subsampled PNG,
 * recording the size in dp. Both write to a stream owned by the caller and do not close it. The
 * size is read afterwards through getFinalWidth and getFinalHeight, which reflect the most recent
 * call on the same instance.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import org.apache.commons.io.IOUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.jalvivio.libcommonutil.log.Logger;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.core.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

/**
 *  图片优化
 */

public class ImageOptimizer {
    /**
     * Size from the last optimize or compress call: pixels after optimizeImage, dp after
     * compressImage, and 0 before any call.
     */
    private int finalWidth;
    private int finalHeight;

    private File getTmpFile() {
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "image_optimize");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, String.valueOf(System.nanoTime()));
    }

    public boolean optimizeImage(File origFile, OutputStream out) {
        try {
            // submit().get() blocks until Glide has decoded the file, so this must run off the
            // main thread. The bitmap is used only for its size.
            Bitmap bitmap = (Bitmap) com.bumptech.glide.Glide.with(AppContextHolder.getContext())
                    .asBitmap().load(origFile)
                    .submit().get();

            //使用图片自身的宽高
            finalWidth = bitmap.getWidth();
            finalHeight = bitmap.getHeight();
            // The original bytes are written, not the decoded bitmap. If the copy fails, the
            // method returns false but the size fields are already updated.
            return copyFileToStream(origFile, out);
        } catch (InterruptedException e) {
            Logger.logException("Expression", e.getMessage(), e);
        } catch (ExecutionException e) {
            Logger.logException("Expression", e.getMessage(), e);
        }

        return false;
    }

    //复制文件
    public boolean copyFileToStream(File originFile, OutputStream out) {
        // Returns false for a null or missing file or for an I/O error. out is left open for the
        // caller.
        if(null != originFile && originFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(originFile);
                try {
                    IOUtils.copy(inputStream, out);
                    return true;
                } finally {
                    inputStream.close();
                }
            } catch (FileNotFoundException e) {
                Logger.logException("Expression", e.getMessage(), e);
            } catch (IOException e) {
                Logger.logException("Expression", e.getMessage(), e);
            }
        }

        return false;
    }


    /**
     * Doubles the factor while both sides divided by it stay above the target, and stops once
     * either side fits. For 1000x800 with target 240, factor 2 gives 500x400 and factor 4 gives
     * 250x200. Since 200 is not above 240, the method returns 4. For 1000x100 the loop never runs
     * and 1 is returned.
     */
    private int calculateSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth) {
            while(height / inSampleSize > reqHeight && width / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    //优化图片,最大240
    public void compressImage(File imageFile, OutputStream output) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. A value of
        // -1 means the file could not be decoded; then nothing is written and the size fields stay
        // unchanged.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFile.getPath(), options);

        if(options.outWidth != -1 && options.outHeight != -1) {
            // 设置缩略图的大小
            options.inSampleSize = calculateSampleSize(options, 240, 240);
            options.inJustDecodeBounds = false;

            // A factor of 1 means no shrinking is needed, so the original bytes are streamed as
            // they are, in 1 KB chunks.
            if(options.inSampleSize == 1) {
                FileInputStream input = null;
                try {
                    input = new FileInputStream(imageFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int readCnt = 0;
                        while ((readCnt = input.read(buffer)) > 0) {
                            output.write(buffer, 0, readCnt);
                        }
                    } finally {
                        input.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                finalWidth = ScreenUtil.pxToDp(options.outWidth);
                finalHeight = ScreenUtil.pxToDp(options.outHeight);
            } else {
                Bitmap compressedBitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);

                if (compressedBitmap != null) {
                    // PNG is lossless, so the quality value 80 has no effect. If decoding returns
                    // null, nothing is written and the size stays unchanged.
                    compressedBitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                    finalWidth = ScreenUtil.pxToDp(compressedBitmap.getWidth());
                    finalHeight = ScreenUtil.pxToDp(compressedBitmap.getHeight());
                }
            }
        }
    }

    public int getFinalWidth() {
        return finalWidth;
    }

    public int getFinalHeight() {
        return finalHeight;
    }

}
