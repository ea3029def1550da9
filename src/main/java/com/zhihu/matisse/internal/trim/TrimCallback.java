/*
 * Writes a time range of video to targetPath and reports success.
 */
package com.zhihu.matisse.internal.trim;

public interface TrimCallback {
    boolean trim(String targetPath, TimeRange timeRange);
}
