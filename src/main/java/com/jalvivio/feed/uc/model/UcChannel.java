package com.jalvivio.feed.uc.model;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.libcommonutil.KeepClass;

/**
 * A UC news channel as the channel list answers it: its id and name.
 */
public class UcChannel implements IFeedChannel, KeepClass {
    private long id;
    private String name;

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
        return name;
    }
}
