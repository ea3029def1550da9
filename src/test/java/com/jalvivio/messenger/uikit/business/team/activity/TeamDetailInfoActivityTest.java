/*
 * Exercises the team detail screen in two ways. First it is launched through its static launch
 * method from a bare host activity. Then it is opened as a team chat's settings inside the full
 * NimApplication, with a local NimServer and a second Client acting as the other member. Helpers
 * register accounts and log the main user in, and that Client creates a team and posts messages so
 * the team's row shows in the chats list. Chat and settings are then opened by following the
 * intents the taps record. Static state that outlives a test (ImApi's cached TeamService and the
 * chat's last-click time) is reset before and after each test.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NimApplication;
import com.draberen.flashim.NewUser;
import com.draberen.libstyle.settingitem.ListContentItemText;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreatorTest;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The detail screen of a team, as the tablet's launcher opens it; from a team chat, as its settings:
 * leaving or dismissing the team there closes the chat, a leave taking the team's row and messages
 * with it, and members that come in or go out show in the member grid at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamDetailInfoActivityTest {

    /**
     * The second member's own client; logInWithBobsTeam sets it, and it stays null in the test
     * that builds its team through TeamCreatorTest.login.
     */
    private Client bob;

    /**
     * ImApi's team manager keeps the TeamService of the first IM session it meets (see
     * TeamTextChatTest); the chat's guard against double taps keeps an earlier test's clock.
     */
    @Before
    public void forgetCachedTeamService() {
        // Nulling the cached service makes ImApi's team manager fetch it again, for the session
        // this test starts.
        ReflectionHelpers.setField(ReflectionHelpers.getField(ImApi.getInstance(), "teamManager"), "teamService", null);
        // A last-click time of zero means the first tap in this test is never taken for a double
        // tap.
        ReflectionHelpers.setStaticField(SessionMessageHelper.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        forgetCachedTeamService();
        // Only tests that created the second client have both it and the main user to log out.
        if (bob != null) {
            bob.logout();
            NewUser.logOut();
        }
    }

    @Test
    public void showsTheTeamsIdNameAndMemberCount() {
        TeamCreatorTest.login("td-bob", "Bob");
        TeamCreatorTest.login("td-carol", "Carol");
        // The account configured last creates the team, so the team holds the two listed members
        // plus its creator and shows a count of "3".
        TeamCreatorTest.login("td-alice", "Alice");
        AtomicReference<String> teamId = new AtomicReference<>();
        ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                .setMembers(Arrays.asList("td-bob", "td-carol")).setName("Picnic"), r -> teamId.set(r.getData().getTeam().getId()));

        Activity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        // launch only records an Intent on the host, so the test takes that intent and builds the
        // screen from it itself.
        TeamDetailInfoActivity.launch(host, teamId.get());
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        TeamDetailInfoActivity screen = Robolectric.buildActivity(TeamDetailInfoActivity.class, started).setup().get();
        // Lets posted work on the main looper run, so the team's data is bound before the views
        // are read.
        ShadowLooper.idleMainLooper();

        assertEquals(teamId.get(), ((TextView) screen.findViewById(R.id.tv_team_id)).getText().toString());
        assertEquals("Picnic", ((ListContentItemText) screen.findViewById(R.id.team_name_layout)).getSubTitle().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.team_size)).getText().toString());
    }

    /** Logs a new number in from the app's start; Bob, on a client of his own, makes a team of them and writes in it. */
    private Activity logInWithBobsTeam(String phone, String bobAccount, String... others) throws Exception {
        // Every account is registered with a token of its name plus "-token", the same form the
        // second client logs in with.
        NimServer.get().register(bobAccount, bobAccount + "-token");
        for (String other : others) {
            NimServer.get().register(other, other + "-token");
        }
        Activity main = NewUser.logIn(NewUser.launch(), phone, "Alice");
        bob = new Client();
        bob.login(new LoginInfo(bobAccount, bobAccount + "-token"));
        HashMap<TeamFieldEnum, Serializable> name = new HashMap<>();
        name.put(TeamFieldEnum.Name, "Hikers");
        List<String> members = new ArrayList<>(Arrays.asList(others));
        // The new team's member list is the given others plus the account of Client.current().
        members.add(Client.current().getAccount());
        bob.getService(TeamService.class).createTeam(name, TeamTypeEnum.Advanced, "", members);
        return main;
    }

    /**
     * Returns the sent message, so a caller can look it up later by its uuid.
     */
    private IMMessage bobWrites(String teamId, String text) {
        IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text);
        bob.getService(MsgService.class).sendMessage(message, false);
        return message;
    }

    private static Intent nextStarted() {
        // Started intents are read from the application's shadow, so the helper also sees
        // activities started from screens the test did not build itself.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The chats row of that last message, once it shows. */
    private static View row(Activity main, String lastMessage) throws Exception {
        // The chats list lives in the app module's layout, hence that module's R rather than the
        // uikit one.
        RecyclerView chats = main.findViewById(com.jalvivio.messenger.R.id.recycler_view);
        // Rows show asynchronously, and a team row's last-message text is "account: text", as the
        // callers pass it.
        NewUser.await(() -> AppUser.row(chats, lastMessage) != null);
        return AppUser.row(chats, lastMessage);
    }

    /** The row opens the team chat; the team picture in its title bar opens the team's settings. */
    private static Activity[] openChatAndSettings(Activity main, String lastMessage) throws Exception {
        row(main, lastMessage).performClick();
        Activity chat = NewUser.startFollowing(nextStarted());
        AppUser.tap(((UI) chat).getTitleBar().getAvatarContainer());
        // Runs what the avatar tap posts before reading the intent it started.
        ShadowLooper.idleMainLooper();
        Intent settings = nextStarted();
        // The title bar's avatar must lead to the team detail screen before that screen is built
        // from the intent.
        assertEquals(TeamDetailInfoActivity.class.getName(), settings.getComponent().getClassName());
        return new Activity[]{chat, NewUser.startFollowing(settings)};
    }

    /** The settings' button at the bottom (Leave team, or Dismiss team for its creator), then the confirm's button. */
    private static void leaveOrDismiss(Activity settings, int confirmRes) {
        settings.findViewById(R.id.quit_team_btn).performClick();
        // Lets the confirm dialog show before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppUser.find(confirm.getWindow().getDecorView(), AppUser.showing(settings.getString(confirmRes))).performClick();
        // Runs the leave or dismiss handling posted by the confirm button.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(application = NimApplication.class)
    public void leavingOrDismissingFromTheChatClosesItAndALeaveDeletesTheTeamsChat() throws Exception {
        Activity main = logInWithBobsTeam("+8613944440001", "tl-bob");
        // The second client is in exactly one team at this point, so index 0 is the team it just
        // created.
        String hikers = bob.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        IMMessage hi = bobWrites(hikers, "hi hikers");
        AtomicReference<String> picnic = new AtomicReference<>();
        // Here the main user creates the team, so its settings offer Dismiss rather than Leave.
        ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                .setMembers(Collections.singletonList("tl-bob")).setName("Picnic"), r -> picnic.set(r.getData().getTeam().getId()));
        bobWrites(picnic.get(), "hi picnic");

        Activity[] hikersChat = openChatAndSettings(main, "tl-bob: hi hikers");
        // The leave confirm is the button that also clears the team's messages, which the message
        // query below checks.
        leaveOrDismiss(hikersChat[1], R.string.quit_team_and_clear_message);
        assertTrue(hikersChat[1].isFinishing());
        assertTrue(hikersChat[0].isFinishing());
        // back on the chats: the team's row is gone, and its messages with it
        RecyclerView chats = main.findViewById(com.jalvivio.messenger.R.id.recycler_view);
        NewUser.await(() -> AppUser.row(chats, "Hikers") == null);
        assertNull(AppUser.row(chats, "Hikers"));
        // Querying the first message by uuid finds nothing once the leave has removed the team's
        // messages.
        assertTrue(NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(hi.getUuid())).isEmpty());

        Activity[] picnicChat = openChatAndSettings(main, "tl-bob: hi picnic");
        // The settings' own intent is kept to serve as the request when their result is handed
        // back to the chat.
        Intent toSettings = picnicChat[1].getIntent();
        leaveOrDismiss(picnicChat[1], R.string.team_detail_dismiss_button);
        assertTrue(picnicChat[1].isFinishing());
        // the settings' result goes back to the chat, which started them for it
        Shadows.shadowOf(picnicChat[0]).receiveResult(toSettings, Shadows.shadowOf(picnicChat[1]).getResultCode(),
                Shadows.shadowOf(picnicChat[1]).getResultIntent());
        assertTrue(picnicChat[0].isFinishing());
    }

    @Test
    @Config(application = NimApplication.class)
    public void membersThatComeInOrGoOutShowInTheOpenSettings() throws Exception {
        // Besides the main user and the second client's account, one more account is in the team
        // from the start.
        Activity main = logInWithBobsTeam("+8613944440002", "tl-bob2", "tl-carol");
        // Registered but not in the team until it is added below.
        NimServer.get().register("tl-dave", "tl-dave-token");
        String hikers = bob.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        bobWrites(hikers, "hi all");
        Activity settings = openChatAndSettings(main, "tl-bob2: hi all")[1];
        RecyclerView grid = settings.findViewById(R.id.member_list);
        assertNotNull(AppUser.find(grid, AppUser.showing("tl-carol")));

        // The grid updates from the server's member change alone, while the settings stay open.
        bob.getService(TeamService.class).removeMembers(hikers, Collections.singletonList("tl-carol"));
        NewUser.await(() -> AppUser.find(grid, AppUser.showing("tl-carol")) == null);
        assertNull(AppUser.find(grid, AppUser.showing("tl-carol")));
        bob.getService(TeamService.class).addMembers(hikers, Collections.singletonList("tl-dave"));
        NewUser.await(() -> AppUser.find(grid, AppUser.showing("tl-dave")) != null);
        assertNotNull(AppUser.find(grid, AppUser.showing("tl-dave")));
    }

    /** Bob takes Carol out while the settings are open: the member count there drops with her. */
    @Test
    @Config(application = NimApplication.class)
    public void theMemberCountFollowsAMemberThatGoesOut() throws Exception {
        Activity main = logInWithBobsTeam("+8613944440004", "tm-bob", "tm-carol");
        String hikers = bob.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        bobWrites(hikers, "hi count");
        TextView count = openChatAndSettings(main, "tm-bob: hi count")[1].findViewById(R.id.team_size);
        // Waits for the full count first (the team's two accounts plus the main user), so the drop
        // is measured from the loaded value.
        NewUser.await(() -> "3".contentEquals(count.getText()));
        bob.getService(TeamService.class).removeMembers(hikers, Collections.singletonList("tm-carol"));
        NewUser.await(() -> "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
    }

    /** Bob's team of nine has no picture: its settings draw the grid of its members, the eighth in the bottom row's middle. */
    @Test
    @Config(application = NimApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTeamOfNineWithoutAPictureShowsEveryMemberInItsGrid() throws Exception {
        // Eight named accounts plus the main user make nine members.
        Activity main = logInWithBobsTeam("+8613944440003", "tg-bob", "tg-1", "tg-2", "tg-3", "tg-4", "tg-5", "tg-6", "tg-7");
        String hikers = bob.getService(TeamService.class).queryTeamListBlock().get(0).getId();
        bobWrites(hikers, "hi nine");
        Activity settings = openChatAndSettings(main, "tg-bob: hi nine")[1];
        ImageView picture = settings.findViewById(R.id.team_avatar_second);
        // Waits for a bitmap 100 px wide before reading the generated picture's pixels.
        NewUser.await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 100);
        Bitmap grid = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // at the tests' density the cells are 28 px, 1 px apart around (50, 50): the bottom row's middle one is centred at (50, 79)
        assertTrue(Color.alpha(grid.getPixel(50, 79)) > 0);
    }

    /** ... and so does its row on the chats tab. */
    @Test
    @Config(application = NimApplication.class)
    public void aTeamWithoutAPictureShowsItsMembersGridOnItsChatsRow() throws Exception {
        // Two named accounts plus the main user make three members.
        Activity main = logInWithBobsTeam("+8613944440005", "tr-bob", "tr-1");
        bobWrites(bob.getService(TeamService.class).queryTeamListBlock().get(0).getId(), "hi row");
        ImageView head = row(main, "tr-bob: hi row").findViewById(R.id.img_head);
        // The row's picture is generated asynchronously, so it is awaited before the width is
        // asserted.
        NewUser.await(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 100);
        assertEquals(100, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }
}
