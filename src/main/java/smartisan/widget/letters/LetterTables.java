/*
 * Maps a language code to the list of index labels shown for it, and says whether a label index
 * falls within a language-specific number of leading entries. Both methods test the same codes in
 * the same order (Korean, Japanese, Russian), and any other code falls back to the Latin table
 * with no compact entries.
 */
package smartisan.widget.letters;

import java.util.Locale;

public class LetterTables {

    private static String[] latinLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static String[] koreanLetters = new String[]{"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ",
        "A", ".B", "D", ".E", "G", ".F", "J", ".K", "M", ".N", "P", ".Q", "S", ".T", "V", ".W", "Y", ".Z", "#"};

    private static String[] japaneseLetters = new String[]{"あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ", "A",
        ".B", "D", ".E", "G", ".F", "J", ".K", "M", ".N", "P", ".Q", "S", ".T", "V", ".W", "Y", ".Z", "#"};

    private static String[] russianLetters = new String[]{"А", ".Б", "Г", ".Д", "З", ".И", "К", ".Л", "Н", ".О", "С",
        ".Т", "Ф", ".Х", "Ч", ".Ш", "ы", ".ь", "A", ".B", "D", ".E", "G", ".F", "J", ".K", "M", ".N", "P", ".Q",
        "S", ".T", "V", ".W", "Y", ".Z", "#"};

    /**
     * The Korean and Japanese codes come from the Locale constants ("ko", "ja"), and any other
     * value, including null, yields the Latin table. The shared static array itself is returned,
     * so callers must not modify it.
     */
    public static String[] getLetters(String language) {
        if (Locale.KOREA.getLanguage().equals(language)) {
            return koreanLetters;
        } else if (Locale.JAPAN.getLanguage().equals(language)) {
            return japaneseLetters;
        } else if ("ru".equals(language)) {
            return russianLetters;
        } else {
            return latinLetters;
        }
    }

    /**
     * True for indexes below a per-language cutoff: 14 for Korean and 10 for Japanese, which cover
     * the Hangul and kana entries at the start of those tables, and 5 for Russian. For example,
     * Korean index 13 ("ㅎ") gives true and index 14 ("A") gives false. Other languages never have
     * compact labels.
     */
    public static boolean isCompactLabel(String language, int index) {
        if (Locale.KOREA.getLanguage().equals(language)) {
            return index < 14;
        } else if (Locale.JAPAN.getLanguage().equals(language)) {
            return index < 10;
        } else if ("ru".equals(language)) {
            return index < 5;
        } else {
            return false;
        }
    }

}
