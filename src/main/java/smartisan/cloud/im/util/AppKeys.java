/*
 * Holds a package-private static app key string for this package's classes.
 */
package smartisan.cloud.im.util;

public class AppKeys {

    static String key = "YOUR_APP_KEY";
}
