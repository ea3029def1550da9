/*
 * Mutable pair of start and end times whose duration is their difference.
 */
package com.zhihu.matisse.internal.trim;

public class TimeRange {
    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getDuration() {
        return end - start;
    }
}
