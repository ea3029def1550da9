package com.jalvivio.feed;

import java.io.Serializable;

/**
 * One news item of any source, handed from a feed list to the reader.
 */
public interface INews extends Serializable {
    /** The item's picture addresses, comma separated; none unless the source lists them. */
    default String getImageList() {
        return null;
    }
}
