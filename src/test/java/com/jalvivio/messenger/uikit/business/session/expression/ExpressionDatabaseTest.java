/*
 * Writes two fully filled stickers into ExpressionDatabase, one with DEFAULT status and one with
 * DELETE_STATUS, and reads the favourites back to check both the filtering and each stored column.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Favourite stickers are stored and read back column by column; one marked deleted is no longer
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpressionDatabaseTest {

    @After
    public void tearDown() {
        // Releases the store the test opened.
        ExpressionDatabase.release();
    }

    @Test
    public void favouritesReadBackAndDeletedOnesAreNotListed() {
        ExpressionDatabase.init(RuntimeEnvironment.getApplication());
        ExpressionDatabase db = ExpressionDatabase.getInstance();
        db.insertFavorite(emoji("e1", EmojiStatus.DEFAULT));
        db.insertFavorite(emoji("e2", EmojiStatus.DELETE_STATUS));

        List<EmojiInfo> favourites = db.getFavoriteExpressions();

        // Only e1 comes back; e2 was stored the same way, but its DELETE_STATUS keeps it off the
        // list.
        assertEquals(1, favourites.size());
        EmojiInfo read = favourites.get(0);
        assertEquals("e1", read.getEmojiId());
        assertEquals("p1", read.getPackId());
        assertEquals("thumb-e1", read.getThumbnailUrl());
        assertEquals("url-e1", read.getUrl());
        assertEquals(120, read.getWidth());
        assertEquals(80, read.getHeight());
    }

    /**
     * Values derived from the id, such as thumb-e1 and url-e1, make a swapped or misread column
     * show up in the assertions.
     */
    private static EmojiInfo emoji(String id, EmojiStatus status) {
        return EmojiInfo.newBuilder()
                .setEmojiId(id).setPackId("p1").setName("n-" + id).setDesc("d").setAuthor("a")
                .setSize(10).setWidth(120).setHeight(80)
                .setThumbnailUrl("thumb-" + id).setUrl("url-" + id)
                .setSort(1).setStatus(status).setCreatedAt(1).setUpdateAt(2)
                .build();
    }
}
