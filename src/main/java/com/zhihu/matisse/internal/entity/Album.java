package com.zhihu.matisse.internal.entity;

/**
 * A media bucket; the id -1 stands for all media.
 */
public class Album {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    private final String id;

    public Album(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }
}
