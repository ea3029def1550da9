package smartisan.cloud.im.util;

/**
 * Numbers from text the server or the IM SDK hands over.
 */
public class NumberParser {

    /** 0 when the text is missing or not a number. */
    public static long parseLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
