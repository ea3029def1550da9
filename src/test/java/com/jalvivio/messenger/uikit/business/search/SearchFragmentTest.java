package com.jalvivio.messenger.uikit.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.main.activity.GlobalSearchDetailActivity2;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The chats tab's search (job 23): a kind with more hits than it shows ends in its "more" row, which
 * opens all of them; a kind with fewer has none; clearing the box after a search empties the list; a
 * word in two of a friend's messages lists his chat once, with the number of its hits, and that row
 * opens the several-hits screen, which lists the chat's two hits; a tap on one opens the chat at it;
 * a member's name lists her teams with the members line.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private static void type(SearchBar bar, String text) {
        ((EditText) bar.getSearchEditor()).setText(text);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void moreHitsThanShownOfferMoreWhichOpensThemAllAndClearingTheBoxEmptiesTheList() throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900003611", "Alice");
        String me = Client.current().getAccount();
        List<Client> friends = new ArrayList<>();
        try {
            for (String name : new String[]{"Walrus Ann", "Walrus Ben", "Walrus Cid", "Walrus Dan"}) {
                String account = "walrus-" + name.substring(7).toLowerCase();
                NimServer.get().register(account, account + "-token");
                Client friend = new Client();
                friends.add(friend);
                friend.login(new LoginInfo(account, account + "-token"));
                friend.getService(UserService.class).updateUserInfo(
                        Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, name));
                friend.getService(FriendService.class).addFriend(new AddFriendData(me, VerifyType.DIRECT_ADD, ""));
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            SearchBar bar = main.findViewById(R.id.search_bar);
            bar.findViewById(R.id.search_bar_edit_layout).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ListView results = main.findViewById(R.id.searchResultList);
            String more = main.getString(R.string.search_result_show_more_contact);

            type(bar, "ann");
            assertNotNull(AppUser.find(results, AppUser.showing("Walrus Ann")));
            assertNull(AppUser.find(results, AppUser.showing(more)));

            type(bar, "walrus");
            // The kind's title, three of its four friends and its "more" row.
            assertEquals(5, results.getChildCount());
            View moreRow = AppUser.find(results, AppUser.showing(more));
            assertNotNull(moreRow);
            int position = results.getPositionForView(moreRow);
            results.performItemClick(moreRow, position, position);
            Activity all = NewUser.startFollowing(
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(DisplayAllResultActivity.class, all.getClass());
            ListView allRows = all.findViewById(R.id.search_result_list);
            for (String name : new String[]{"Walrus Ann", "Walrus Ben", "Walrus Cid", "Walrus Dan"}) {
                assertNotNull(name, AppUser.find(allRows, AppUser.showing(name)));
            }

            bar.findViewById(R.id.search_bar_clear_text).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("", ((TextView) bar.getSearchEditor()).getText().toString());
            assertNotEquals(View.VISIBLE, results.getVisibility());
        } finally {
            for (Client friend : friends) {
                friend.logout();
            }
            NewUser.logOut();
        }
    }

    /**
     * A member's name lists the teams she is in, under their own names, with "Includes: Erin"; a
     * team without her is not listed; a team found by its own name has no such line.
     */
    @Test
    public void aMembersNameListsHerTeamsWithTheMembersLine() throws Exception {
        String erin = AppUser.signUp("+8613911116007", "Erin");
        String finn = AppUser.signUp("+8613911116008", "Finn");
        Activity main = NewUser.logIn(NewUser.launch(), "+8613911116006", "Alice");
        try {
            int[] created = new int[1];
            ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                    .setMembers(Collections.singletonList(erin)).setName("Hikers"), r -> created[0]++);
            ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                    .setMembers(Collections.singletonList(finn)).setName("Rowers"), r -> created[0]++);
            NewUser.await(() -> created[0] == 2);
            SearchBar bar = main.findViewById(R.id.search_bar);
            main.findViewById(R.id.search_bar_edit_text).performClick();
            ListView results = main.findViewById(R.id.searchResultList);
            ((EditText) bar.getSearchEditor()).setText("erin");
            NewUser.await(() -> AppUser.find(results, AppUser.showing("Hikers")) != null);

            View hikers = AppUser.row(results, "Hikers");
            TextView members = hikers.findViewById(R.id.contacts_item_desc);
            assertEquals(View.VISIBLE, members.getVisibility());
            assertEquals(main.getString(R.string.search_result_team_desc_contain) + "Erin", members.getText().toString());
            assertNull(AppUser.find(results, AppUser.showing("Rowers")));

            type(bar, "hike");
            assertNotEquals(View.VISIBLE, AppUser.row(results, "Hikers").findViewById(R.id.contacts_item_desc).getVisibility());
        } finally {
            NewUser.logOut();
        }
    }

    @Test
    public void aWordInTwoOfAFriendsMessagesListsHisChatOnceWithItsTwoHits() throws Exception {
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900003412", "Alice");
        String alice = Client.current().getAccount();
        // Bob, on a device of his own, adds Alice and writes to her; two of his messages hold the word.
        NimServer.get().register("search-bob", "search-bob-token");
        Client bob = new Client();
        try {
            bob.login(new LoginInfo("search-bob", "search-bob-token"));
            bob.getService(FriendService.class).addFriend(new AddFriendData(alice, VerifyType.DIRECT_ADD, ""));
            for (String text : new String[]{"a walrus on the beach", "hi alice", "off swam the walrus"}) {
                bob.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(alice, SessionTypeEnum.P2P, text), false);
            }
            RecyclerView chats = main.findViewById(R.id.recycler_view);
            NewUser.await(() -> AppUser.find(chats, AppUser.showing("off swam the walrus")) != null);

            // A tap on the search bar starts the search; the word is typed in.
            SearchBar bar = main.findViewById(R.id.search_bar);
            main.findViewById(R.id.search_bar_edit_text).performClick();
            ((EditText) bar.getSearchEditor()).setText("walrus");
            ListView results = main.findViewById(R.id.searchResultList);
            NewUser.await(() -> AppUser.find(results, AppUser.showing("2条相关聊天记录")) != null);

            // Bob's chat once, with its two hits, under the chat records' label; no row for either message.
            assertEquals(2, results.getAdapter().getCount());
            View row = AppUser.find(results, AppUser.showing("2条相关聊天记录"));
            assertNull(AppUser.find(results, AppUser.showing("a walrus on the beach")));
            int position = results.getPositionForView(row);
            results.performItemClick(results.getChildAt(position - results.getFirstVisiblePosition()), position, position);
            Activity hits = NewUser.startFollowing(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(GlobalSearchDetailActivity2.class, hits.getClass());
            assertEquals("共2条与\"walrus\"相关的聊天记录", ((TextView) hits.findViewById(R.id.search_result_tip)).getText().toString());

            // That screen lists the two hits, newest first (the word ends the newer one), not the other message; a tap on the older opens Bob's chat at it.
            ListView hitRows = hits.findViewById(R.id.search_result_list);
            NewUser.await(() -> AppUser.find(hitRows, AppUser.showing("a walrus on the beach")) != null);
            assertEquals(2, hitRows.getAdapter().getCount() - hitRows.getHeaderViewsCount() - hitRows.getFooterViewsCount());
            assertNotNull(AppUser.find(hitRows.getChildAt(hitRows.getHeaderViewsCount()), AppUser.showing("off swam the walrus")));
            View hit = AppUser.find(hitRows, AppUser.showing("a walrus on the beach"));
            int at = hitRows.getPositionForView(hit);
            hitRows.performItemClick(hitRows.getChildAt(at - hitRows.getFirstVisiblePosition()), at, at);
            Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("search-bob", open.getStringExtra("account"));
            assertEquals("a walrus on the beach", ((IMMessage) open.getSerializableExtra("anchor")).getContent());
            assertEquals(P2PMessageActivity.class, NewUser.startFollowing(open).getClass());
        } finally {
            bob.logout();
            NewUser.logOut();
        }
    }
}
