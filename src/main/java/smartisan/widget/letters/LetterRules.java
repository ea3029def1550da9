package smartisan.widget.letters;

import java.util.Locale;

/**
 * The rules of the quick bar's expanded letter grid (three cells a row). Entries are plain strings:
 * a letter, {@link #ARROW} (the cell that folds the grid back), {@link #SPACER} (an empty cell) or a
 * header label, which starts with {@link #HEADER_MARK} and is shown without it.
 */
public final class LetterRules {

    public static final String ARROW = "\u2192";
    public static final String SPACER = "";
    public static final char HEADER_MARK = '@';

    /** 26 letters and the arrow: 27 cells, 9 rows of 3. */
    private static final String[] LATIN = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", ARROW};

    private static final String[] KOREAN = {"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ",
            SPACER, ARROW};

    private static final String[] JAPANESE = {"あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ", SPACER, ARROW};

    private LetterRules() {
    }

    /** The grid's cells for a language ("ko", "ja"; any other gets the Latin grid). */
    public static String[] getBarLetters(String language) {
        if (Locale.KOREAN.getLanguage().equals(language)) {
            return KOREAN;
        } else if (Locale.JAPANESE.getLanguage().equals(language)) {
            return JAPANESE;
        }
        return LATIN;
    }

    /** Rows of the grid (cells / 3, rounded up), among which the bar's height is shared. */
    public static float getSectionCount(String language) {
        return (float) Math.ceil(getBarLetters(language).length / 3.0);
    }

    /**
     * 1: the surname popup is a flow of words of different widths (surnames written in Latin or
     * kana); 0: a grid of equal cells (Chinese surnames, one or two characters each).
     */
    public static int getLayoutType(String language) {
        return Locale.CHINESE.getLanguage().equals(language) ? 0 : 1;
    }

    /** Whether the bar takes the Smartisan sidebar's scaling and its drag out into the grid. */
    public static boolean supportsSidebar(String language) {
        return getBarLetters(language).length > 0;
    }

    /**
     * Whether a long press on the cell can show surnames. Never for the arrow, spacers and headers;
     * in Chinese not for I, U and V, which begin no pinyin syllable.
     */
    public static boolean hasSurnames(String language, String letter) {
        if (letter == null || isArrowItem(letter) || isSpacer(letter) || isHeaderLabel(letter)) {
            return false;
        }
        if (Locale.CHINESE.getLanguage().equals(language)) {
            return !("I".equals(letter) || "U".equals(letter) || "V".equals(letter));
        }
        return true;
    }

    public static boolean isArrowItem(String letter) {
        return ARROW.equals(letter);
    }

    public static boolean isSpacer(String letter) {
        return letter == null || letter.trim().isEmpty();
    }

    public static boolean isHeaderLabel(String letter) {
        return letter != null && letter.length() > 1 && letter.charAt(0) == HEADER_MARK;
    }

    /** Letters outside Latin (kana, hangul) are drawn in the normal weight, Latin ones bold. */
    public static boolean isPlainStyle(String letter) {
        if (letter == null || letter.isEmpty()) {
            return false;
        }
        char c = letter.charAt(0);
        return c > 0x7F;
    }
}
