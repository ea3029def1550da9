/*
 * Stores the chosen channel list of each feed type as one preference string, with channel names
 * joined by newlines, under a key suffixed with the feed type, plus a first-run flag. Reads
 * rebuild channel objects by matching the saved names against the source's current full list.
 * Names the source no longer offers drop out, and an empty or wholly unmatched save falls back to
 * the full list. The unselected list is derived from the same read, and isSameChannels compares
 * lists by name and order so callers can skip rebuilds.
 */
package com.draberen.flashim.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.netease.bean.NeteaseFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedChannel;
import com.jalvivio.feed.uc.model.response.UcChannelsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The news channels the user keeps on the news tab, per feed source (0 the reader, 1 NetEase, 2 UC),
 * saved by channel name in their order, and whether the first-run channel choice is done.
 */
public class ChannelUtils {
    /**
     * Every value lives in this one private preferences file.
     */
    private static final String PREFS = "feed_channels";
    /**
     * Suffixed with the feed type, for example selected_1 for feed type 1.
     */
    private static final String KEY_SELECTED = "selected_";
    private static final String KEY_INITIAL_DONE = "initial_done";

    /** The channels offered on first run: those of the reader (feed type 0), which the picker saves. */
    public static List<IFeedChannel> getNetEaseDefaultList() {
        // Returns the full channel list of feed type 0, not any saved selection.
        return allChannels(0);
    }

    public static void saveChannels(Context context, List<IFeedChannel> channels, int feedType) {
        List<String> names = new ArrayList<>();
        for (IFeedChannel channel : channels) {
            names.add(channel.getName());
        }
        // Only names are kept, in list order. Saving an empty list stores an empty string, which
        // getSelectedChannels treats as nothing saved, so it answers with every channel.
        prefs(context).edit().putString(KEY_SELECTED + feedType, TextUtils.join("\n", names)).apply();
    }

    /** The saved channels of the source that it still offers, in saved order; all of them if none are saved. */
    public static List<IFeedChannel> getSelectedChannels(Context context, int feedType) {
        List<IFeedChannel> all = allChannels(feedType);
        String saved = prefs(context).getString(KEY_SELECTED + feedType, null);
        if (TextUtils.isEmpty(saved)) {
            return all;
        }
        List<IFeedChannel> selected = new ArrayList<>();
        // The outer loop follows the saved order, so the result keeps the user's ordering. For
        // example, saved "C\nA" against [A, B, C] gives [C, A]. A saved name that matches no
        // current channel is skipped.
        for (String name : saved.split("\n")) {
            for (IFeedChannel channel : all) {
                if (channel.getName().equals(name)) {
                    selected.add(channel);
                }
            }
        }
        // If every saved name has gone from the source, the full list is shown rather than no
        // channels.
        return selected.isEmpty() ? all : selected;
    }

    public static List<IFeedChannel> getUnselectedChannels(Context context, int feedType) {
        List<IFeedChannel> rest = allChannels(feedType);
        for (IFeedChannel selected : getSelectedChannels(context, feedType)) {
            // Walks backwards so that removing index i does not shift entries still to be checked.
            // For example, all [A, B, C] with selected [A, C] leaves [B]. With nothing saved, the
            // selection is everything, so the result is empty.
            for (int i = rest.size() - 1; i >= 0; i--) {
                if (rest.get(i).getName().equals(selected.getName())) {
                    rest.remove(i);
                }
            }
        }
        return rest;
    }

    /** Same channels in the same order. */
    public static boolean isSameChannels(List<? extends IFeedChannel> a, List<? extends IFeedChannel> b) {
        if (a == null || b == null) {
            // Two nulls count as equal; one null against a list counts as different.
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            // TextUtils.equals also accepts null names.
            if (!TextUtils.equals(a.get(i).getName(), b.get(i).getName())) {
                return false;
            }
        }
        return true;
    }

    public static void setInitialDone(Context context, boolean done) {
        prefs(context).edit().putBoolean(KEY_INITIAL_DONE, done).apply();
    }

    public static boolean isInitialDone(Context context) {
        // False until setInitialDone(true) has been stored.
        return prefs(context).getBoolean(KEY_INITIAL_DONE, false);
    }

    private static List<IFeedChannel> allChannels(int feedType) {
        switch (feedType) {
            case 0:
                return SmartisanFeedChannel.getAllChannels();
            case 1:
                return NeteaseFeedChannel.getAllChannels();
            case 2:
                // The UC channels are copied into a new list; a null local list gives an empty
                // one.
                List<IFeedChannel> all = new ArrayList<>();
                if (UcChannelsResponse.getLocalAllChannels() != null) {
                    all.addAll(UcChannelsResponse.getLocalAllChannels());
                }
                return all;
            default:
                // Unknown feed types have no channels, so getSelectedChannels returns an empty
                // list for them.
                return new ArrayList<>();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
