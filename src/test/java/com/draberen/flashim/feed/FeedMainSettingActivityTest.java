package com.draberen.flashim.feed;

import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedChannel;
import com.jalvivio.messenger.R;
import com.draberen.flashim.feed.activity.FeedMainSettingActivity;
import com.draberen.flashim.feed.adapter.ChannelListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The news channel settings: a channel dragged to another place is kept there when the page is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedMainSettingActivityTest {

    @Test
    public void aDraggedChannelKeepsItsNewPlace() {
        List<IFeedChannel> all = SmartisanFeedChannel.getAllChannels();
        ActivityController<FeedMainSettingActivity> controller = Robolectric.buildActivity(FeedMainSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedMainSettingActivity.class).putExtra("FEED_TYPE", 0)).setup();
        ListView list = controller.get().findViewById(R.id.category_list);
        ChannelListAdapter selected = (ChannelListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        selected.drop(0, 2);
        controller.pause();

        List<IFeedChannel> saved = ChannelUtils.getSelectedChannels(RuntimeEnvironment.getApplication(), 0);
        assertEquals(all.get(1).getName(), saved.get(0).getName());
        assertEquals(all.get(2).getName(), saved.get(1).getName());
        assertEquals(all.get(0).getName(), saved.get(2).getName());
        assertEquals(all.size(), saved.size());
    }
}
