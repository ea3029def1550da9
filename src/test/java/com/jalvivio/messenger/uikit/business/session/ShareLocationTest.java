/*
 * Runs the whole location-sharing path as a signed-in user. A fake device fix is installed, the
 * chat's action panel opens the map picker, and its send button finishes the picker. The result is
 * then read back from the recent contacts and from a tap on the shown message. The helpers below
 * find views by their visible text rather than by id, walking the view tree of the chat's action
 * grid and of the map screen's window.
 */
package com.jalvivio.messenger.uikit.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.location.activity.LocationAmapActivity;
import com.jalvivio.location.activity.NavigationAmapActivity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 16: the chat's location action picks the device's place on the map and sends it to the chat;
 * the sent message, tapped, opens the map at that place.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationTest {

    /**
     * Runs after every test, even a failed one, so neither the fake fix nor the logged-in user
     * carries into later tests.
     */
    @After
    public void noFix() {
        AMapLocationClient.setLocationForTest(null);
        AppUser.logOut();
    }

    @Test
    public void thePickedPlaceIsSentToTheChatAsALocationMessage() {
        String bob = AppUser.signUp("+8613955550901", "Bob");
        AppUser.signUp("+8613955550902", "Alice");
        AppUser.logIn("+8613955550902");
        // A direct add makes Bob Alice's friend at once, with no request to accept.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        // Every location client in the process reports this fake fix until noFix clears it; its
        // two place strings come back joined by a space as the address asserted below.
        AMapLocationClient.setLocationForTest(new AMapLocation(39.91, 116.40, 10f, "Beijing", "Dongcheng", "", ""));

        SessionHelper.startP2pSession(AppUser.startMain(), bob);
        P2PMessageActivity chat = AppUser.next(P2PMessageActivity.class);
        // Opens the more-actions panel; the looper is idled so the grid is laid out before
        // actionNamed reads its children.
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ShadowLooper.idleMainLooper();
        actionNamed((RecyclerView) chat.findViewById(R.id.actions_page),
                chat.getString(R.string.input_panel_location)).performClick();

        // The action starts the picker from the chat, so its intent is taken from the chat's
        // shadow and the picker is then launched by hand.
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(LocationAmapActivity.class.getName(), picker.getComponent().getClassName());
        LocationAmapActivity map = AppUser.open(LocationAmapActivity.class, picker);
        ShadowLooper.idleMainLooper();
        // The send label is looked up in the location module's own resources, not in the uikit
        // ones.
        clickText(map.getWindow().getDecorView(), map.getString(com.jalvivio.location.R.string.send));
        ShadowLooper.idleMainLooper();
        assertTrue(map.isFinishing());

        RecentContact recent = null;
        // Scans every recent contact and keeps the last one for Bob; the checks below expect its
        // latest message to be the location.
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (bob.equals(r.getContactId())) {
                recent = r;
            }
        }
        assertNotNull(recent);
        assertEquals(MsgTypeEnum.location, recent.getMsgType());
        LocationAttachment place = (LocationAttachment) recent.getAttachment();
        // Coordinates must match the fake fix within 1e-9, so any rounding along the way fails the
        // test.
        assertEquals(39.91, place.getLatitude(), 1e-9);
        assertEquals(116.40, place.getLongitude(), 1e-9);
        assertEquals("Beijing Dongcheng", place.getAddress());

        // The message shows in the chat; a tap on it opens the map at that place.
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // The last adapter position holds the newest message, the location just sent; the tap goes
        // to its content view, as a user would tap it.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.message_item_content).performClick();
        Intent shown = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(NavigationAmapActivity.class.getName(), shown.getComponent().getClassName());
        // A default of 0 makes a missing extra fail, since neither coordinate is 0.
        assertEquals(39.91, shown.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.40, shown.getDoubleExtra("longitude", 0), 1e-9);
    }

    /**
     * Checks only the grid's attached children, so the action must be laid out; if none matches it
     * fails with the action's name. contentEquals compares the text regardless of any spans.
     */
    private static View actionNamed(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.action_name);
            if (title != null && name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no action " + name);
    }

    /**
     * A label often has no click listener of its own, so the walk climbs to the nearest ancestor
     * that has one; at the root, whose parent is not a View, it clicks whatever it reached.
     */
    private static void clickText(View view, String text) {
        View found = find(view, text);
        assertNotNull(found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /**
     * Searches depth-first in child order and checks a view before its children, so the first
     * match in layout order wins; returns null when no view's text equals the given text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
