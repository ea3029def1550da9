/*
 * Drives the whole app for a signed-in team owner. Two accounts sign up and become direct friends,
 * and an advanced team is created as the logged-in account. The test then walks from the chats
 * list into the team chat, its detail screen and the announcement editor, and saves a title and
 * content there. It then checks that the editor finishes while the detail screen stays open. The
 * stored announcement must parse with Gson into a NoticeModel holding the typed content, and the
 * chat's notice banner must become visible with the same text. The signed-in user lives in AppUser
 * and is logged out after each test.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.google.gson.Gson;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.team.model.NoticeModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A team's first announcement, written by its owner from the team's chat: the detail screen's
 * announcement row opens the editor, whose Save stores it on the team, and the chat shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedTeamCreateAnnounceActivityTest {

    @After
    public void tearDown() {
        // Clears the signed-in user so the next test starts logged out.
        AppUser.logOut();
    }

    @Test
    public void theOwnersNewAnnouncementIsSavedOnTheTeamAndShows() {
        // Only this account's id is kept; it becomes the team's one listed member.
        String bob = AppUser.signUp("+8613900003621", "Bob");
        AppUser.signUp("+8613900003620", "Alice");
        // The account logged in here creates the team below, so it is the team's owner.
        AppUser.logIn("+8613900003620");
        // The friendship is added before the team is created, with the direct-add verify type.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        AtomicReference<String> team = new AtomicReference<>();
        // The callback stores the new team's id, used later to read the team's announcement field.
        ImApi.getInstance().createTeam(ImApi.createParams(TeamCreateParams.class).setType(TeamType.Advanced)
                .setMembers(Collections.singletonList(bob)).setName("Hikers"), r -> team.set(r.getData().getTeam().getId()));
        MainActivity main = AppUser.startMain();

        AppUser.row(main.findViewById(R.id.recycler_view), "Hikers").performClick();
        TeamMessageActivity chat = AppUser.next(TeamMessageActivity.class);
        // Lets a second of main-looper time pass so the chat finishes its loading before its title
        // bar is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        chat.getTitleBar().getAvatarContainer().performClick();
        TeamDetailInfoActivity detail = AppUser.next(TeamDetailInfoActivity.class);
        detail.findViewById(R.id.team_notice_layout).performClick();
        AdvancedTeamCreateAnnounceActivity editor = AppUser.next(AdvancedTeamCreateAnnounceActivity.class);
        ((EditText) editor.findViewById(R.id.team_announce_title)).setText("Picnic");
        ((EditText) editor.findViewById(R.id.team_announce_content)).setText("Saturday at ten");
        // The title bar's right view is the editor's Save action.
        editor.getTitleBar().getRightView().performClick();
        // Saving goes through the team service, so the test waits until the editor finishes
        // instead of checking at once.
        AppUser.await(editor::isFinishing);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The team's change leaves its detail screen open, showing the team.
        assertFalse(detail.isFinishing());

        // The announcement field holds JSON, which the team screens read with Gson as a
        // NoticeModel.
        String saved = NIMClient.getService(TeamService.class).queryTeamBlock(team.get()).getAnnouncement();
        assertEquals("Saturday at ten", new Gson().fromJson(saved, NoticeModel.class).getContent());
        View banner = chat.findViewById(R.id.rl_notice_dialog);
        // The banner is shown asynchronously after the team changes, so its visibility is awaited
        // before its text is read.
        AppUser.await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Saturday at ten", ((TextView) chat.findViewById(R.id.tv_notice_content)).getText().toString());
    }
}
