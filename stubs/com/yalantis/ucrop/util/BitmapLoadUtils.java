// Stand-in for uCrop's BitmapLoadUtils (the library is not served): an image's EXIF orientation,
// read with the support ExifInterface, and the rotation it stands for.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoadUtils {

    /** The EXIF orientation of the image at the uri; ORIENTATION_UNDEFINED when none can be read. */
    public static int getExifOrientation(Context context, Uri imageUri) {
        try (InputStream stream = context.getContentResolver().openInputStream(imageUri)) {
            return stream == null ? ExifInterface.ORIENTATION_UNDEFINED : getExifOrientation(stream);
        } catch (IOException | SecurityException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    /** The EXIF orientation of the image in the stream; ORIENTATION_UNDEFINED when none can be read. */
    public static int getExifOrientation(InputStream stream) {
        try {
            return new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    /** The clockwise rotation, in degrees, that an EXIF orientation stands for. */
    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
