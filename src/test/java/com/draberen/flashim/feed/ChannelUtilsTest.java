/*
 * Exercises ChannelUtils' saved channel choice directly on the application context, keyed by
 * source index 0 or 1. Tests save lists with saveChannels and read them back with
 * getSelectedChannels and getUnselectedChannels. Channels are compared by name through names(), so
 * object identity and list types do not matter. Each test starts from Robolectric's fresh
 * application state, with nothing saved.
 */
package com.draberen.flashim.feed;

import android.app.Application;
import android.content.Context;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.netease.bean.NeteaseFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The news tab's channel choice: kept in the order the user left it, limited to what the source
 * still offers, all channels when there is no usable choice, and the first-run picker done flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedChoiceComesBackInItsOrderAndTheRestStaysUnselected() {
        List<IFeedChannel> all = SmartisanFeedChannel.getAllChannels();
        // Before anything is saved the flag is false, and source 0 returns all its channels in
        // their own order.
        assertFalse(ChannelUtils.isInitialDone(context));
        assertEquals(names(all), names(ChannelUtils.getSelectedChannels(context, 0)));

        // Channel 3 is saved before channel 0, so getting that reversed order back shows the saved
        // order wins over the source's.
        ChannelUtils.saveChannels(context, Arrays.asList(all.get(3), all.get(0)), 0);
        ChannelUtils.setInitialDone(context, true);

        assertTrue(ChannelUtils.isInitialDone(context));
        assertEquals(names(Arrays.asList(all.get(3), all.get(0))), names(ChannelUtils.getSelectedChannels(context, 0)));
        List<IFeedChannel> rest = ChannelUtils.getUnselectedChannels(context, 0);
        // The unselected list holds every other channel: with N channels, N minus the two saved.
        assertEquals(all.size() - 2, rest.size());
        assertFalse(names(rest).contains(all.get(3).getName()));
        assertFalse(names(rest).contains(all.get(0).getName()));
        // each source keeps its own choice: nothing saved for NetEase, so all of its channels
        assertEquals(NeteaseFeedChannel.getAllChannels().size(), ChannelUtils.getSelectedChannels(context, 1).size());
    }

    @Test
    public void channelsTheSourceNoLongerOffersAreDroppedAndNoneLeftMeansAll() {
        List<IFeedChannel> all = SmartisanFeedChannel.getAllChannels();
        // A channel the source does not list, used to check that saved entries are matched against
        // what the source offers.
        IFeedChannel gone = new SmartisanFeedChannel("999", "gone", 99, "NONE");

        ChannelUtils.saveChannels(context, Arrays.asList(gone, all.get(2)), 0);
        // The unlisted channel is dropped and channel 2 is kept alone.
        assertEquals(names(Arrays.asList(all.get(2))), names(ChannelUtils.getSelectedChannels(context, 0)));

        ChannelUtils.saveChannels(context, Arrays.asList(gone), 0);
        // With only the unlisted channel saved, no usable choice is left and the full list comes
        // back.
        assertEquals(names(all), names(ChannelUtils.getSelectedChannels(context, 0)));
        assertTrue(ChannelUtils.isSameChannels(all, ChannelUtils.getSelectedChannels(context, 0)));
        // A shorter list with two channels swapped is not counted as the same channels.
        assertFalse(ChannelUtils.isSameChannels(all, Arrays.asList(all.get(1), all.get(0))));
    }

    @Test
    public void theFirstRunPickersChannelsAreTheOnesTheFeedShows() {
        // FeedInitialFragment offers getNetEaseDefaultList and saves the picked ones as the reader's (0).
        IFeedChannel picked = ChannelUtils.getNetEaseDefaultList().get(2);
        // Saves the third default channel for source 0 and expects exactly that one back.
        ChannelUtils.saveChannels(context, Arrays.asList(picked), 0);
        assertEquals(Arrays.asList(picked.getName()), names(ChannelUtils.getSelectedChannels(context, 0)));
    }

    private static List<String> names(List<? extends IFeedChannel> channels) {
        // Maps channels to their names in list order, so comparisons check both membership and
        // order.
        List<String> names = new ArrayList<>();
        for (IFeedChannel channel : channels) {
            names.add(channel.getName());
        }
        return names;
    }
}
