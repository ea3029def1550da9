package com.jalvivio.friendsmoments.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picture before it is uploaded: decoded at most MAX_SIDE pixels on its longer side and
 * saved as JPEG in the cache folder cacheDirName. The result comes back on the main thread.
 */
public class ImageCompressor {
    public static final String cacheDirName = "compressed_images";

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 85;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface CompressCallback {
        void onCompressSuccess(String compressedPath);

        void onCompressFailed(String failedPath, String error);
    }

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageCompressor(Context context) {
        cacheDir = new File(context.getCacheDir(), cacheDirName);
    }

    public void compress(final String path, final CompressCallback callback) {
        EXECUTOR.execute(() -> {
            String error = null;
            String target = null;
            try {
                target = compress(path);
            } catch (IOException e) {
                error = e.getMessage();
            }
            final String result = target;
            final String failure = error;
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onCompressSuccess(result);
                } else {
                    callback.onCompressFailed(path, failure);
                }
            });
        });
    }

    private String compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("no cache folder " + cacheDir);
        }
        File source = new File(path);
        File target = new File(cacheDir, source.getName() + "_"
                + Integer.toHexString(source.getAbsolutePath().hashCode()) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("could not write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
