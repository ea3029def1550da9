/*
 * Decodes images from streams and files into RGB_565 bitmaps, reads image sizes with EXIF rotation
 * applied, and extracts scaled first frames from videos. For files, decodeFileFit reads the
 * rotated size and picks a target box by aspect ratio. It derives a sample size through
 * BitmapSizeUtil, then decodes through decodeFileSampled and decodeWithBitmapReuse, retrying with
 * larger sample sizes when the decode gives null. The video helpers take the frame at time 0 with
 * MediaMetadataRetriever and shrink it so the longer side is at most 512 pixels.
 */
package com.jalvivio.messenger.uikit.common.util.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.util.file.FileUtils;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageUtils {
    // 从流中创建图片
    public static Bitmap decodeStream(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只占用2个字节
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        try {
            // A stream that supports marks is reset to its marked position before decoding; a
            // failed reset is printed and decoding goes on.
            if (is.markSupported()) {
                is.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Running out of memory while decoding yields null instead of crashing.
            return BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            return null;
        }
    }

    // 从文件路径中创建图片
    public static Bitmap decodeFile(String filename) {
        // Always applies the texture-size fitting step.
        return decodeFileFit(filename, true);
    }

    // 文件图片适应屏幕大小
    public static Bitmap decodeFileFit(String filename, boolean fit) {
        // 横向长图的目标宽高
        int[] maxSizes = new int[]{ScreenUtil.screenWidth * 2, ScreenUtil.screenHeight};
        // 纵向长图的目标宽高
        int[] minSizes = new int[]{ScreenUtil.screenWidth, ScreenUtil.screenHeight * 2};
        // 普通图片的目标宽高
        int[] normalSizes = new int[]{(int) (ScreenUtil.screenWidth * 1.414), (int) (ScreenUtil.screenHeight * 1.414)};
        // 候选尺寸列表
        int[][] sizesBaseList = new int[][]{maxSizes, minSizes, normalSizes};

        // 读取图片
        int[] imageSize = readImageSize(filename);

        // 挑选合适的比例
        int[] selectSize = pickSizeBucket(imageSize, sizesBaseList, 5);
        // imageSize already has width and height swapped for a 90 or 270 degree EXIF rotation, so
        // sampling is computed against the displayed orientation.
        int width = imageSize[0];
        int height = imageSize[1];

        // 计算采样率
        int sampleSize = BitmapSizeUtil.computeInSampleSize(width,
                height,
                selectSize[0],
                selectSize[1]);

        if (fit) {
            // fitToTextureSize takes the computed sample size and the image size, and its result
            // replaces the sample size.
            sampleSize = BitmapSizeUtil.fitToTextureSize(sampleSize, width, height);

        }
        Bitmap bitmap = decodeFileSampled(filename, sampleSize);

        // 采样失败，多试几次
        int tryTime = 5;
        // A null decode is retried up to five more times, each with a sample size one larger; e.g.
        // starting at 4 it tries 5, 6, 7, 8 and 9 before giving up with null.
        while (bitmap == null && tryTime > 0) {
            sampleSize = sampleSize + 1;
            bitmap = decodeFileSampled(filename, sampleSize);
            tryTime--;
        }
        return bitmap;
    }

    // EXIF信息中旋转角度（90,270）,交换长宽
    private static int[] swapForRotation(int exifRotateDegree, int[] size) {
        // The value is mapped through exifToDegrees first; only a result of 90 or 270 swaps the
        // entries, and the swap happens in the given array, which is also returned.
        exifRotateDegree = BitmapLoadUtils.exifToDegrees(exifRotateDegree);
        if (exifRotateDegree == 90 || exifRotateDegree == 270) {
            int temp = size[0];
            size[0] = size[1];
            size[1] = temp;
        }
        return size;
    }

    // 读取图片宽高：image size
    public static int[] readImageSize(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 只读取图片的高宽信息
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        // The bounds-only decode returns no bitmap, so the size comes solely from outWidth and
        // outHeight; orientation is read separately through a file Uri built from the path.
        int[] size = new int[]{options.outWidth, options.outHeight};
        int degree = BitmapLoadUtils.getExifOrientation(AppContextHolder.getContext(), Uri.parse("file://" + filename));

        // EXIF信息中旋转角度（90,270）,交换长宽
        return swapForRotation(degree, size);
    }

    // 挑选合适的尺寸
    private static int[] pickSizeBucket(int[] imageSize, int[][] sizesBaseList, float min) {
        // Both ratios fall back to 0 when the divisor is 0. A width-to-height ratio of at least
        // min picks the first bucket, a height-to-width ratio of at least min picks the second,
        // and anything else gets the third. E.g. a 6000x1000 image has ratio 6, at least 5, so it
        // gets twice the screen width by the screen height.
        float heightRatio = imageSize[1] == 0 ? 0 : imageSize[0] / (float) imageSize[1];
        float widthRatio = imageSize[0] == 0 ? 0 : imageSize[1] / (float) imageSize[0];

        if (heightRatio >= min) {
            return sizesBaseList[0];
        } else if (widthRatio >= min) {
            return sizesBaseList[1];
        }
        return sizesBaseList[2];
    }

    // 根据采样率从文件路径中创建图片
    public static Bitmap decodeFileSampled(String filename, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 只占用2个字节
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The same options object is passed on to decodeWithBitmapReuse, which uses it for a
        // second decode if this one returns null.
        options.inSampleSize = sampleSize;

        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filename, options);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            return null;
        }

        return decodeWithBitmapReuse(bitmap, options, filename);
    }

    // 兼容Android3.0以下版本
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Bitmap decodeWithBitmapReuse(Bitmap bitmap, BitmapFactory.Options options, String path) {
        // A reusable bitmap held in options that the decode did not return is recycled and cleared
        // before any second attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && bitmap != options.inBitmap
                && options.inBitmap != null) {
            options.inBitmap.recycle();
            options.inBitmap = null;
        }

        // A null result gets one more decode with the same options; an out-of-memory error there
        // is printed and null is returned.
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
        }

        return bitmap;
    }

    // 读取图片尺寸（通过文件）
    public static int[] readImageSizeFromFile(File file) {
        int degree = 0;
        // size stays {0, 0} if the file cannot be opened or its bounds cannot be read.
        int[] size = new int[]{0, 0};
        InputStream is;
        try {
            is = new FileInputStream(file);
            try {
                size = readImageSizeFromStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ex) {
                    LogUtils.logError("decoder", ex);
                }
            }
        } catch (IOException e) {
            LogUtils.logError("decoder", e);
        }

        // read orientation
        try {
            is = new FileInputStream(file);
            try {
                // The file is opened a second time because the bounds decode consumed the first
                // stream; the orientation is read from the fresh stream and the size is swapped
                // for 90 or 270 degrees.
                degree = BitmapLoadUtils.getExifOrientation(is);
                size = swapForRotation(degree, size);
            } finally {
                try {
                    is.close();
                } catch (IOException ex) {
                    LogUtils.logError("decoder", ex);
                }
            }
        } catch (IOException e) {
            LogUtils.logError("decoder", e);
        }
        return size;
    }

    // 读取图片尺寸（通过inputStream）
    public static int[] readImageSizeFromStream(InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 只读取图片的高宽信息
        options.inJustDecodeBounds = true;
        // Only the header bounds are read; the stream is left open and advanced, and closing it is
        // up to the caller.
        BitmapFactory.decodeStream(is, null, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 根据目标大小，按采样率解码图片
     *
     * @param srcPath 图片源路径
     * @param width     目标宽
     * @param height    目标高
     * @return  Bitmap
     */
    public static Bitmap decodeFileToSize(String srcPath, int width, int height) {
        // The sample size is based on the EXIF-rotated size from readImageSize, and decoding goes
        // through decodeFileSampled with its out-of-memory handling.
        int sampleSize = calculateSampleSize(srcPath, width, height);

        return decodeFileSampled(srcPath, sampleSize);
    }

    // 计算样本大小
    public static int calculateSampleSize(String srcPath, int width, int height) {
        int sampleSize = 1;

        int[] size = readImageSize(srcPath);
        int imageWidth = size[0];
        int imageHeight = size[1];

        sampleSize = BitmapSizeUtil.computeInSampleSize(imageWidth, imageHeight, width, height);
        return sampleSize;
    }

    /**
     * 将视频缩略图保存为文件
     * @param videoPath 视频文件路径
     * @param toPath    缩略图保存位置
     * @return  true if success false otherwise
     */
    public static boolean saveVideoThumbnail(String videoPath, String toPath) {
        // A false result can also mean the thumbnail file already existed, not only that
        // extraction failed.
        if (FileUtils.fileExists(toPath)) {
            // 已经生成
            return false;
        }

        Bitmap bitmap = extractVideoFrame(videoPath);
        if (bitmap == null) {
            // Falls back to the platform mini-kind thumbnail when no frame at time 0 could be
            // read.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        if (bitmap == null) {
            return false;
        }
        FileUtils.saveBitmap(bitmap, toPath, true);
        // The return value tells only whether a bitmap was obtained and handed to
        // FileUtils.saveBitmap.
        return true;
    }
    // 从视频中捕获缩略图
    private static Bitmap extractVideoFrame(String videoPath) {
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Runtime errors from the retriever, such as an unreadable source, leave bitmap null;
            // release runs in finally so the retriever is freed on every path.
            bitmap = retriever.getFrameAtTime(0);
        } catch (RuntimeException ignore) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }

        if (bitmap == null) {
            return null;
        }

        // 根据最大边，重新调整大小
        int desireSize = 512;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        if (max > desireSize) {
            // Scales so the longer side becomes 512 and the aspect ratio is kept; e.g. 1920x1080
            // gives a scale of 512/1920, about 0.2667, so 512x288. Frames at most 512 on both
            // sides are returned unchanged.
            float scale = (float) desireSize / max;
            int w = Math.round(scale * width);
            int h = Math.round(scale * height);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return bitmap;
    }

    /**
     * 从视频文件中提取帧, 会将最大边长度缩放到 512 像素
     *
     * @param uri 视频 url
     * @return 帧图片
     */
    @Nullable
    public static Bitmap extractVideoFrameFromUri(@Nullable String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Values starting with http use the overload taking a header map, here empty, which
            // accepts network addresses; other values are passed as local paths.
            if (!uri.startsWith("http")) { // uri 也可能是 http 地址
                retriever.setDataSource(uri);
            } else {
                retriever.setDataSource(uri, new HashMap<String, String>());
            }

            // Any exception here is printed and leaves bitmap null.
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null) {
            return null;
        }

        // 根据最大边来缩放图片
        int desireSize = 512;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        // Applies the same longest-side scaling to 512 as extractVideoFrame.
        if (max > desireSize) {
            float scale = (float) desireSize / max;
            int w = Math.round(scale * width);
            int h = Math.round(scale * height);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return bitmap;
    }
}
