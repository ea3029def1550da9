package smartisan.cloud.im.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.ReflectUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Locale;

/**
 * File names, sizes and copies, and the paths behind content and file URIs; sizes and deletes of
 * whole paths are the common library's.
 */
public class FileUtil {

    public enum SizeUnit {
        B(1L), KB(1L << 10), MB(1L << 20), GB(1L << 30);

        final long bytes;

        SizeUnit(long bytes) {
            this.bytes = bytes;
        }
    }

    public static long getPathSize(String path) {
        return com.jalvivio.libcommonutil.util.FileUtil.getPathSize(path);
    }

    public static long getTotalSize(Collection<String> paths) {
        return com.jalvivio.libcommonutil.util.FileUtil.getTotalSize(paths);
    }

    public static void deleteAll(Collection<String> paths) {
        com.jalvivio.libcommonutil.util.FileUtil.deleteAll(paths);
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The name after the last separator. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int separatorIndex = path.lastIndexOf(File.separatorChar);
        return separatorIndex >= 0 ? path.substring(separatorIndex + 1) : path;
    }

    /** The extension of the file name, without the dot; empty when it has none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dotIndex = name.lastIndexOf('.');
        return dotIndex >= 0 ? name.substring(dotIndex + 1) : "";
    }

    public static String removeExtension(String name) {
        if (name == null) {
            return null;
        }
        int dotIndex = name.lastIndexOf('.');
        return dotIndex > 0 ? name.substring(0, dotIndex) : name;
    }

    /** Size in the largest unit it reaches, e.g. 1536 gives "1.5KB". */
    public static String formatFileSize(long size) {
        SizeUnit unit = SizeUnit.B;
        for (SizeUnit u : SizeUnit.values()) {
            if (size >= u.bytes) {
                unit = u;
            }
        }
        return formatFileSize(size, unit, "");
    }

    /** Size in the given unit with one decimal (bytes whole), the separator before the unit. */
    public static String formatFileSize(long size, SizeUnit unit, String separator) {
        if (unit == SizeUnit.B) {
            return size + separator + unit.name();
        }
        return String.format(Locale.US, "%.1f", (double) size / unit.bytes) + separator + unit.name();
    }

    /** Copies the file; returns the bytes copied, or -1 when it fails. */
    public static long copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
            return total;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFileBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static Uri getFileUriFromPath(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The file path behind a file: or content: URI, or null when the provider gives none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return queryColumn(context, uri, MediaStore.MediaColumns.DATA);
    }

    public static String getDisplayNameFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return getFileName(uri.getPath());
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        return name != null ? name : uri.getLastPathSegment();
    }

    /** Bytes behind the URI; 0 when unknown. */
    public static long getFileSizeFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        String size = queryColumn(context, uri, OpenableColumns.SIZE);
        try {
            return size != null ? Long.parseLong(size) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Lets file: URIs be handed to other apps: the VM only notes them instead of failing. */
    public static void detectFileUriExposure() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().build());
    }

    /** Back to the system's rule, where handing out a file: URI fails. */
    public static void enableDeathOnFileUriExposure() {
        ReflectUtil.invokeStaticMethodByName(StrictMode.class.getName(), "enableDeathOnFileUriExposure", null, null);
    }
}
