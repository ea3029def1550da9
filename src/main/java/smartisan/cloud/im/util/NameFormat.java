/*
 * Collapses a display name whose first word is repeated, and returns any other name unchanged.
 */
package smartisan.cloud.im.util;

import android.text.TextUtils;

public class NameFormat {

    public static String dedupeName(String remoteName) {
        if (TextUtils.isEmpty(remoteName)) {
            return "";
        }

        String[] split = remoteName.split(" ");
        if (split == null || split.length < 2) {
            return remoteName;
        }

        // For "Ann Ann Lee" this gives "Ann Lee". Words after the third are dropped, so "A A B C"
        // gives "A B". "Ann Ann" is kept whole because there is no third word.
        if (split[0].equals(split[1]) && split.length > 2) {
            return split[0].concat(" ").concat(split[2]);
        }

        return remoteName;
    }
}
