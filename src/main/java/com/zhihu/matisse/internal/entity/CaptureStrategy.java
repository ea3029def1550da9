package com.zhihu.matisse.internal.entity;

/**
 * Where a shot taken from the picker's capture cell is stored: a public or private directory,
 * shared through the FileProvider of the given authority.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
