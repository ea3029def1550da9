package com.jalvivio.messenger.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Kinds of image files, the size a picture is shown at in a chat, and loading pictures and card
 * avatars into views.
 */
public class FileTypeUtil {

    /** The size a picture is shown at. */
    public static class ScaledImageSize {
        public final int width;
        public final int height;

        public ScaledImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Keeps the picture's shape: the long edge at most maxEdge, the short edge at least minEdge,
     * then each edge within [minEdge, maxEdge]. An unknown size shows as a minEdge square.
     */
    public static ScaledImageSize scaleImageSize(int width, int height, int maxEdge, int minEdge) {
        if (width <= 0 || height <= 0) {
            return new ScaledImageSize(minEdge, minEdge);
        }
        int longEdge = Math.max(width, height);
        int shortEdge = Math.min(width, height);
        float scale = 1f;
        if (longEdge > maxEdge) {
            scale = (float) maxEdge / longEdge;
        } else if (shortEdge < minEdge) {
            scale = (float) minEdge / shortEdge;
        }
        int w = clamp(Math.round(width * scale), minEdge, maxEdge);
        int h = clamp(Math.round(height * scale), minEdge, maxEdge);
        return new ScaledImageSize(w, h);
    }

    public static ScaledImageSize getScaledSize(int width, int height, int maxEdge, int minEdge) {
        return scaleImageSize(width, height, maxEdge, minEdge);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The part after the last dot of a path or name, or the whole text when it has none. */
    private static String extension(String pathOrExtension) {
        if (pathOrExtension == null) {
            return "";
        }
        int dot = pathOrExtension.lastIndexOf('.');
        return pathOrExtension.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isGif(Object pathOrExtension) {
        return pathOrExtension != null && "gif".equals(extension(pathOrExtension.toString()));
    }

    public static boolean isJpg(String pathOrExtension) {
        String ext = extension(pathOrExtension);
        return "jpg".equals(ext) || "jpeg".equals(ext);
    }

    public static boolean isPng(String pathOrExtension) {
        return "png".equals(extension(pathOrExtension));
    }

    public static boolean isImageExtension(String pathOrExtension) {
        switch (extension(pathOrExtension)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return true;
            default:
                return false;
        }
    }

    /** True when the file decodes as a picture, whatever its name. */
    public static boolean isImageFile(File file) {
        if (!isValidFile(file)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType != null;
    }

    /** True for an animated picture (GIF), which recompressing would flatten. */
    public static boolean isUncompressible(File file) {
        if (file == null) {
            return false;
        }
        if (isGif(file.getName())) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return "image/gif".equals(options.outMimeType);
    }

    public static boolean shouldSkipCompress(File file) {
        return isUncompressible(file);
    }

    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalFile(Object source) {
        if (source instanceof File) {
            return ((File) source).exists();
        }
        return source instanceof String && !isValidUrl((String) source) && new File((String) source).exists();
    }

    /**
     * The picture as a file of the given type (image/jpeg or image/png) beside it; the file itself
     * when it already is one; null when it does not decode.
     */
    public static File toMimeFile(File file, String mimeType) {
        boolean png = "image/png".equals(mimeType);
        if (file == null || (png ? isPng(file.getName()) : isJpg(file.getName()))) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /** Tells the media store about a new file, so galleries show it. */
    public static void scanMediaFile(Context context, File file) {
        if (context != null && file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    /** A card's avatar: the avatar of the account the card names. */
    public static void loadAvatar(Context context, ImageView imageView, String account) {
        AvatarLoader.getInstance().loadAvatar(imageView, account);
    }

    public static void loadAvatar(Context context, ImageView imageView, String account, int defaultRes) {
        AvatarLoader.getInstance().loadAvatar(imageView, account, defaultRes);
    }

    public static void showCardAvatar(Context context, ImageView imageView, String account) {
        loadAvatar(context, imageView, account);
    }

    public static void loadCardImage(Context context, ImageView imageView, String account, int defaultRes) {
        loadAvatar(context, imageView, account, defaultRes);
    }

    /** The rect an image of imgW x imgH takes when fit-centred in a w x h box; null for empty sizes. */
    public static android.graphics.Rect getFitCenterRect(int w, int h, int imgW, int imgH) {
        if (w <= 0 || h <= 0 || imgW <= 0 || imgH <= 0) {
            return null;
        }
        float scale = Math.min((float) w / imgW, (float) h / imgH);
        int dw = Math.round(imgW * scale), dh = Math.round(imgH * scale);
        int left = (w - dw) / 2, top = (h - dh) / 2;
        return new android.graphics.Rect(left, top, left + dw, top + dh);
    }

    /** The rect an image shows in a w x h box: fit-centred, or fit to the width from the top when it is taller than the box. */
    public static android.graphics.Rect getImageDisplayRect(int w, int h, int imgW, int imgH) {
        if (w > 0 && imgW > 0 && (long) imgH * w > (long) h * imgW) {
            return new android.graphics.Rect(0, 0, w, Math.round((float) imgH * w / imgW));
        }
        return getFitCenterRect(w, h, imgW, imgH);
    }

    /** Rotates the bitmap decoded from path upright by the file's EXIF orientation. */
    public static Bitmap adjustOrientation(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degree;
        try {
            int orientation = new android.media.ExifInterface(path).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            degree = orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degree = 0;
        }
        if (degree == 0) {
            return bitmap;
        }
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
