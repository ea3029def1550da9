package com.draberen.libstyle.font;

import android.util.SparseArray;

/**
 * Determine the scale of font scale by scale mode.
 */

public final class FontScaleTable {

    /**
     * Level-to-scale table for mode 0. Scale grows up to 1.5 at level 4.
     */
    private static final SparseArray<Float> SCALES_STANDARD = new SparseArray<Float>() {

        {
            append(0, 1f);
            append(1, 1.1f);
            append(2, 1.2f);
            append(3, 1.3f);
            append(4, 1.5f);
        }
    };

    /**
     * Mode 1 stops at 1.2, so levels 2, 3 and 4 all give 1.2.
     */
    private static final SparseArray<Float> SCALES_COMPACT = new SparseArray<Float>() {
        {
            append(0, 1f);
            append(1, 1.1f);
            append(2, 1.2f);
            append(3, 1.2f);
            append(4, 1.2f);
        }
    };


    /**
     * @param mode  scale mode (0 or 1).
     * @param level scale level of [0,4]
     * @return scale of font scale, 1 for an unknown mode or level
     * @see #SCALES_STANDARD
     * @see #SCALES_COMPACT
     */
    public static float getScale(int mode, int level) {
        SparseArray<Float> configTable = null;
        switch (mode) {
            case 0:
                configTable = SCALES_STANDARD;
                break;
            case 1:
                configTable = SCALES_COMPACT;
                break;
        }

        // For example, (0, 4) gives 1.5, (1, 4) gives 1.2, and (2, 0) or (0, 7) give 1.
        return configTable != null && configTable.get(level) != null ? configTable.get(level) : 1f;
    }

}
