/*
 * Builds a fixed list of eight channels when the class loads and hands out copies of it. Each
 * channel is made from a category string, a display name, an integer type and a tracking key. The
 * category, name and type go to LocalFeedChannel; only trackKey is stored here.
 */
package com.jalvivio.feed.smartisan.bean;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.LocalFeedChannel;

import java.util.ArrayList;
import java.util.List;

public class SmartisanFeedChannel extends LocalFeedChannel {
    private static ArrayList<IFeedChannel> sAllChannels = new ArrayList<>();

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private String trackKey;

    static {
        sAllChannels.add(new SmartisanFeedChannel("16", "要闻", 63, "DURATION_SMARTISAN_NEWS"));
        sAllChannels.add(new SmartisanFeedChannel("15", "科技", 64, "DURATION_SMARTISAN_TEC"));
        sAllChannels.add(new SmartisanFeedChannel("34", "商业", 65, "DURATION_SMARTISAN_BUSINESS"));
        sAllChannels.add(new SmartisanFeedChannel("43", "科学", 66, "DURATION_SMARTISAN_SCIENCE"));
        sAllChannels.add(new SmartisanFeedChannel("10", "文艺", 67, "DURATION_SMARTISAN_ART"));
        sAllChannels.add(new SmartisanFeedChannel("11", "生活", 68, "DURATION_SMARTISAN_LIFE"));
        sAllChannels.add(new SmartisanFeedChannel("44", "非虚构", 69, "DURATION_SMARTISAN_NONFICTION"));
        sAllChannels.add(new SmartisanFeedChannel("45", "视频", 70, "DURATION_SMARTISAN_VIDEO"));
    }

    public SmartisanFeedChannel(String category, String name, int type, String trackKey) {
        super(category, name, type);
        this.trackKey = trackKey;
    }

    public String getTrackKey() {
        return trackKey;
    }

    /**
     * Returns a new list on each call, but the channel objects are shared. A caller that needs
     * getTrackKey must cast from IFeedChannel.
     */
    public static List<IFeedChannel> getAllChannels() {
        return new ArrayList<>(sAllChannels);
    }
}
