/*
 * Holds the pixel geometry of a trim range bar: its total size, a side margin, and the selected
 * start and end offsets. It notifies registered listeners only when the size or the range actually
 * changes. Readers derive the selection length and the space left after it from these values.
 */
package com.zhihu.matisse.internal.trim;

import java.util.HashSet;

public class RangeBarModel {
    private int size;
    private int margin;
    private int minMargin;
    private int rangeEnd;
    private HashSet<RangeChangeListener> listeners = new HashSet<>();

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setRange(int start, int end) {
        // Listeners fire only when start or end differs from the stored value, so setting the same
        // range again causes no callbacks.
        if (minMargin != start || rangeEnd != end) {
            minMargin = start;
            rangeEnd = end;
            for (RangeChangeListener listener : listeners) {
                listener.onRangeChanged();
            }
        }
    }

    public void setSize(int size) {
        if (this.size != size) {
            this.size = size;
            for (RangeChangeListener listener : listeners) {
                listener.onSizeChanged();
            }
        }
    }

    public int getSize() {
        return size;
    }

    public int getMinMargin() {
        return minMargin;
    }

    public int getMaxMargin() {
        // Space after the selection, counting both margins: size 1000, margin 20 and end 900 give
        // 1000 + 40 - 900 = 140.
        return size + margin * 2 - rangeEnd;
    }

    public int getRange() {
        return rangeEnd - minMargin;
    }


    public void addOnRangeChangeListener(RangeChangeListener listener) {
        listeners.add(listener);
    }

    public interface RangeChangeListener {
        void onSizeChanged();

        void onRangeChanged();
    }
}
