package com.jalvivio.feed;

/**
 * A channel of a source whose channel list is built into the app.
 */
public class LocalFeedChannel implements IFeedChannel {
    private final String name;
    private final String displayName;
    private final long id;

    public LocalFeedChannel(String name, String displayName, int id) {
        this.name = name;
        this.displayName = displayName;
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
