package com.jalvivio.libcommonutil.storage;

/**
 * The kinds of files the app stores: each has its own folder under the storage root, and the free
 * space a new file of that kind needs.
 */
public enum StorageParams {
    TYPE_LOG("log/", 4L * 1024 * 1024),
    TYPE_TEMP("temp/", 10L * 1024 * 1024),
    TYPE_FILE("file/", 10L * 1024 * 1024),
    TYPE_IMAGE("image/", 10L * 1024 * 1024),
    TYPE_VIDEO("video/", 50L * 1024 * 1024);

    private final String storageDirectoryName;
    private final long storageMinSize;

    StorageParams(String storageDirectoryName, long storageMinSize) {
        this.storageDirectoryName = storageDirectoryName;
        this.storageMinSize = storageMinSize;
    }

    String directory() {
        return storageDirectoryName;
    }

    public long getStorageMinSize() {
        return storageMinSize;
    }
}
