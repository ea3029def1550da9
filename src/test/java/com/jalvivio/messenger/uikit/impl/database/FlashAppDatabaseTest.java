/*
 * Runs the Room DAOs of FlashAppDatabase on a fresh in-memory instance for each test, opened in
 * open and closed in close. The first test covers favourites: a repeated id replaces the row,
 * getAll returns rows in a fixed order, and rows are found and removed by URL or deleted by
 * entity. The second covers browse history inserts, the Alipay registration lookup by from-type,
 * and clearAllTables.
 */
package com.jalvivio.messenger.uikit.impl.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app database through its DAOs, as the favourite, browse and Alipay code calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashAppDatabaseTest {
    private FlashAppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets the tests call the DAOs directly on the test thread, which
        // Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FlashAppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds a favourite row; the assertions depend on id, version and url, and the text is
     * derived from the id.
     */
    private static FavoriteHistoryEntity favorite(long id, long version, String url) {
        FavoriteHistoryEntity f = new FavoriteHistoryEntity();
        f.setFavorite_id(id);
        f.setVersion(version);
        f.setUrl(url);
        f.setText("text " + id);
        return f;
    }

    @Test
    public void favouritesByUrlNewestFirst() {
        SystemMessageDao dao = db.favoriteHistoryDao();
        dao.insert(favorite(1, 5, "https://a.test"));
        dao.insert(favorite(2, 9, "https://a.test"));
        dao.insert(favorite(3, 7, "https://b.test"));
        // the same id again replaces the row
        dao.insert(favorite(3, 8, "https://b.test"));

        List<FavoriteHistoryEntity> all = dao.getAll();
        assertEquals(3, all.size());
        // The order is by version, highest first: id 2 (version 9), then id 3 (version 8 after the
        // replace), then id 1 (version 5).
        assertEquals(2, all.get(0).getFavorite_id());
        assertEquals(8, all.get(1).getVersion());

        List<FavoriteHistoryEntity> a = dao.findByUrl("https://a.test");
        assertEquals(2, a.size());

        // The delete finds the row by its id, so an entity with version 0 and no url removes
        // favourite 1 and reports one row.
        assertEquals(1, dao.delete(favorite(1, 0, null)));
        dao.removeByUrl("https://b.test");
        all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals(2, all.get(0).getFavorite_id());
    }

    @Test
    public void browseHistoryAndAlipayRegistrations() {
        db.browseHistoryDao().insert(new BrowseHistory("t", "s", "src", "tag", "https://n.test/1", 1, "", 0, 0, 11, 100));
        db.browseHistoryDao().insert(new BrowseHistory("t2", "s", "src", "tag", "https://n.test/2", 1, "", 0, 0, 12, 200));
        assertEquals(2, db.browseHistoryDao().getAll().size());

        db.alipayRegisterDao().insert(new AlipayRegisterEntity(1000L, 2));
        db.alipayRegisterDao().insert(new AlipayRegisterEntity(2000L, 3));
        List<AlipayRegisterEntity> fromTwo = db.alipayRegisterDao().findByFromType(2);
        assertEquals(1, fromTwo.size());
        assertEquals(1000L, fromTwo.get(0).getLastTime());

        db.clearAllTables();
        assertTrue(db.browseHistoryDao().getAll().isEmpty());
        assertTrue(db.favoriteHistoryDao().getAll().isEmpty());
    }
}
