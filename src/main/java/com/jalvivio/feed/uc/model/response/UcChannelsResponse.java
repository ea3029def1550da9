/*
 * Unwraps the channel list from a channels reply and keeps two Gson JSON copies of channels in
 * GlobalPreferences: the full list and the interested list. getChannels drops ignored entries in
 * place. saveAllChannelsToLocal stores the full list. getAndSaveDefaultInterestedChannels picks a
 * fixed set of ids from a full list and stores them as the interested set. The getLocal methods
 * read either copy back and return null when nothing is stored.
 */
package com.jalvivio.feed.uc.model.response;

import android.text.TextUtils;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.uc.model.UcChannel;
import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

public class UcChannelsResponse extends UcBaseResponse<UcChannelsResponse.ChannelsData> {

    static class ChannelsData implements KeepClass {
        @SerializedName("channel")
        ArrayList<UcChannel> channelList;

        @Override
        public String toString() {
            return "ChannelsData{" +
                    "channelList=" + channelList +
                    '}';
        }
    }


    //忽略"本地"频道，不显示在用户频道
    public ArrayList<UcChannel> getChannels() {
        // Removal goes through the iterator so entries can be dropped while walking. This changes
        // the list held in data, so later calls see the already filtered list.
        if (data.channelList != null) {
            Iterator<UcChannel> it = data.channelList.iterator();
            while (it.hasNext()) {
                UcChannel tmp  = it.next();
                if(shouldIgnoreChannel(tmp)) {
                    it.remove();
                }
            }
        }
        return data.channelList;
    }

    private boolean shouldIgnoreChannel(UcChannel channel) {
        // Null entries are kept. Only a channel whose display name equals the literal is dropped.
        return channel != null ? "本地".equals(channel.getDisplayName()) : false;
    }

    //在client缓存全部UC返回的channels
    public static void saveAllChannelsToLocal(ArrayList<UcChannel> channels) {
        GlobalPreferences.setUcFeedAllChannels(new Gson().toJson(channels));
    }

    //在client缓存默认的兴趣频道
    private static final long[] DEF_INTERESTED_CHANNEL_IDS = {
            100,
            179223212,
            472933935,
            10335,
            10000,
            586710362,
            169476544,
            26325229,
            10005,
            1964289243,
            90001,
            923258246,
    };

    public static ArrayList<UcChannel> getAndSaveDefaultInterestedChannels(ArrayList<UcChannel> allChannels) {
        // The result follows the order of DEF_INTERESTED_CHANNEL_IDS, not of allChannels, and ids
        // absent from allChannels are skipped. For example, if only the second and fifth ids are
        // present, the result holds those two channels in that order. The break keeps only the
        // first channel matching each id.
        ArrayList<UcChannel> result = new ArrayList<>(DEF_INTERESTED_CHANNEL_IDS.length);
        if (allChannels != null) {
            for (long id : DEF_INTERESTED_CHANNEL_IDS) {
                for (UcChannel c : allChannels) {
                    if (id == c.getId()) {
                        result.add(c);
                        break;
                    }
                }
            }
        }
        // An empty result leaves the stored interested list unchanged.
        if (!result.isEmpty()) {
            saveInterestedChannelsToLocal(result);
        }
        return result;
    }

    public static void saveInterestedChannelsToLocal(ArrayList<? extends IFeedChannel> interestedChannels) {
        GlobalPreferences.setUcInterestedChannels(new Gson().toJson(interestedChannels));
    }

    public static ArrayList<UcChannel> getLocalAllChannels() {
        return parseLocalChannels(GlobalPreferences.getUcFeedAllChannels());
    }

    public static ArrayList<UcChannel> getLocalInterestedChannels() {
        return parseLocalChannels(GlobalPreferences.getUcInterestedChannels());
    }

    private static ArrayList<UcChannel> parseLocalChannels(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            // The TypeToken keeps the ArrayList<UcChannel> element type that Gson needs at run
            // time.
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<UcChannel>>(){}.getType());
        }
        return null;
    }
}
