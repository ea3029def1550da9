/*
 * Fetches news pages through SmartisanFeedProxy from the local feed server and checks page sizes
 * and first-article ids for two channels. The page helper turns the asynchronous callback into a
 * return value and rethrows a delivered Exception, so a failed fetch fails the test with its own
 * cause.
 */
package com.jalvivio.feed.smartisan;

import android.app.Application;

import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedChannel;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * Paging through a news channel as FeedListFragment asks: the channel's name as the category,
 * pages 0, 1, 2, fifteen articles a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartisanFeedProxyTest {

    @Test
    public void pagesThroughAChannel() throws Exception {
        // Starting the shared server first points the app's feed settings at it before the proxy
        // singleton is created below.
        FeedTestSupport.server();
        IFeedChannel channel = SmartisanFeedChannel.getAllChannels().get(0);
        // The channel's name is a number, parsed as the category id the proxy sends.
        int cateId = Integer.valueOf(channel.getName());

        List<SmartisanFeedArticleListBean> first = page(cateId, 0);
        List<SmartisanFeedArticleListBean> second = page(cateId, 1);
        // The first channel holds 20 articles: page 0 has 15, page 1 the remaining 5 starting with
        // the sixteenth, and page 2 none.
        assertEquals(15, first.size());
        assertEquals("16-1", first.get(0).getId());
        assertEquals(5, second.size());
        assertEquals("16-16", second.get(0).getId());
        assertEquals(0, page(cateId, 2).size());
        // The second channel's first page starts with a different id, showing that the category id
        // selects the list.
        assertEquals("15-1", page(Integer.valueOf(SmartisanFeedChannel.getAllChannels().get(1).getName()), 0)
                .get(0).getId());
    }

    private static List<SmartisanFeedArticleListBean> page(int cateId, int page) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        SmartisanFeedProxy.getInstance(RuntimeEnvironment.getApplication()).feed(cateId, page,
                new SmartisanFeedCallback() {
                    @Override
                    public void onResponse(SmartisanFeedRootBean2 response) {
                        result.set(response);
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        result.set(exception);
                    }
                });
        // await throws AssertionError after ten seconds if neither callback fires.
        Object answer = await(result);
        if (answer instanceof Exception) {
            throw (Exception) answer;
        }
        return ((SmartisanFeedRootBean2) answer).getData().getList();
    }
}
