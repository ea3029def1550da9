package smartisan.widget.letters;

import android.graphics.Bitmap;

/**
 * One entry of the quick bar's letters strip: a number (drawn from its bitmaps when it has any), a
 * letter, a compact letter (a native-script letter drawn smaller so a long table fits), or the
 * pound sign. The label is what the bar hands to its listener when the entry is touched.
 */
public final class LetterItem {

    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_LETTER = 1;
    public static final int TYPE_COMPACT = 2;
    public static final int TYPE_POUND = 3;

    /** The "#" entry; one shared instance, placed above or below the letters. */
    public static final LetterItem POUND = new LetterItem(TYPE_POUND, "#", null);

    private final int type;
    private final String label;
    private final Bitmap[] bitmaps;

    private LetterItem(int type, String label, Bitmap[] bitmaps) {
        this.type = type;
        this.label = label;
        this.bitmaps = bitmaps;
    }

    /** bitmaps: the number's pictures (index 0 normal, index 1 pressed when given); may be null. */
    public static LetterItem ofNumber(String label, Bitmap[] bitmaps) {
        return new LetterItem(TYPE_NUMBER, label, bitmaps);
    }

    public static LetterItem ofLetter(String label) {
        return new LetterItem(TYPE_LETTER, label, null);
    }

    public static LetterItem ofCompactLetter(String label) {
        return new LetterItem(TYPE_COMPACT, label, null);
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCompact() {
        return type == TYPE_COMPACT;
    }

    /** The picture to draw, pressed or not, or null when the entry is drawn as text. */
    public Bitmap getBitmap(boolean pressed) {
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        return pressed && bitmaps.length > 1 && bitmaps[1] != null ? bitmaps[1] : bitmaps[0];
    }

    @Override
    public String toString() {
        return label;
    }
}
