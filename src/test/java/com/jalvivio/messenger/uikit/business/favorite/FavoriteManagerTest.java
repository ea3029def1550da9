package com.jalvivio.messenger.uikit.business.favorite;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.main.activity.FavoriteActivity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A chat message favourited from its long-press menu (FavoriteManager, the app's client of the
 * Favorite service, against the backend stand-in) is listed on the favourites screen, which the
 * personal settings' favourites row opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteManagerTest {

    @After
    public void tearDown() {
        ChatMenuSteps.signOut();
    }

    /** The texts of the favourites screen's text rows. */
    private static String listedText(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_text_content);
            if (text != null) {
                texts.append(text.getText()).append('|');
            }
        }
        return texts.toString();
    }

    @Test
    public void aFavouritedChatMessageIsListedOnTheFavouritesScreen() {
        ChatMenuSteps.signInWithFriend("13911118002", "fav-bob");
        ChatMenuSteps.sendAndPickFromMenu("fav-bob", "Recipe for Sunday", R.string.favorite_has_blank);

        FavoriteActivity favourites = ChatMenuSteps.openFromPersonalList(R.id.setting_settings_favorite, FavoriteActivity.class);
        ListView list = ((PullUpToRefreshListView) favourites.findViewById(R.id.favorite_list)).getRefreshableView();
        ChatMenuSteps.await(() -> !listedText(list).isEmpty());
        assertEquals("Recipe for Sunday|", listedText(list));
    }
}
