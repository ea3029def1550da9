package smartisan.cloud.im.util;

/**
 * A byte count as the screens show it, e.g. "1.5MB".
 */
public class FileSizeFormatter {

    public static String formatSize(long size) {
        return FileUtil.formatFileSize(size);
    }
}
