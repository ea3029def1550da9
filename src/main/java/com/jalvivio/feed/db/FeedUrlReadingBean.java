package com.jalvivio.feed.db;

/**
 * How far down a news page the reader had scrolled.
 */
public class FeedUrlReadingBean {
    private final String url;
    private final int readingPos;

    public FeedUrlReadingBean(String url, int readingPos) {
        this.url = url;
        this.readingPos = readingPos;
    }

    public String getUrl() {
        return url;
    }

    public int getReadingPos() {
        return readingPos;
    }
}
