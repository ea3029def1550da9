package com.draberen.common.share.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.UserHandle;

import java.lang.reflect.Method;

/**
 * Images for the share targets (sampled decodes and thumbnails), and starting a target in another
 * user's space.
 */
public class ShareImages {

    /** Decodes the file at a sample size that keeps it at least w x h; null when unreadable. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A WeChat-sized (at most 150 px a side) copy of the image, or of the file when there is none. */
    public static Bitmap createThumbnail(Bitmap bitmap, Uri fallback) {
        Bitmap source = bitmap != null ? bitmap : decodeBitmap(fallback.getPath(), 150, 150);
        if (source == null) {
            return null;
        }
        float scale = Math.min(1f, 150f / Math.max(source.getWidth(), source.getHeight()));
        return Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                Math.max(1, (int) (source.getHeight() * scale)), true);
    }

    /**
     * Starts the activity in the given user's space when the system lets this app do so, else in
     * this app's own.
     */
    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        try {
            Method method = Context.class.getMethod("startActivityAsUser", Intent.class, UserHandle.class);
            method.invoke(context, intent, user);
        } catch (ReflectiveOperationException | SecurityException e) {
            context.startActivity(intent);
        }
    }
}
