/*
 * Reads a picture file's pixel size from its header and the clockwise rotation from its EXIF
 * orientation tag. Both return 0 values instead of failing. The other methods are aliases of these
 * two.
 */
package com.jalvivio.messenger.uikit.common.media.picker.util;

import android.graphics.BitmapFactory;
import android.support.media.ExifInterface;

import java.io.IOException;

/**
 * The size and the camera rotation of a picture file.
 */
public class ImageFileUtil {
    /** {width, height}, or {0, 0} when the file does not decode. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth and outHeight are -1 when the file does not decode, so they are clamped to 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static int[] getImageBounds(String path) {
        return getImageSize(path);
    }

    /** The clockwise rotation the picture's EXIF asks for: 0, 90, 180 or 270. */
    public static int getExifRotation(String path) {
        try {
            // A missing tag reads as normal. Mirrored and transposed orientations fall to default
            // and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable or missing file counts as unrotated.
            return 0;
        }
    }

    public static int getRotationDegree(String path) {
        return getExifRotation(path);
    }

    public static int getOrientation(String path) {
        return getExifRotation(path);
    }
}
