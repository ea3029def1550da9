package com.jalvivio.messenger.uikit.business.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

/**
 * An account the server muted for good has its message refused; the chat shows the
 * muted-account notice, whose appeal button opens the appeal form, and a filled form is sent. One
 * muted for a time sees the timed notice, with no blank button.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAppealTest {
    private MainActivity main;
    private String alice;

    @After
    public void tearDown() {
        LocalServer.get().setUserStatus(alice, false, 0);
        AppUser.logOut();
    }

    /**
     * Signs Bob and Alice up on the numbers given, Alice muted until the end time (0: for good),
     * logs her in and sends Bob a message from their chat; gives the dialog that shows the notice.
     */
    private Dialog sendWhileMuted(String bobPhone, String alicePhone, long endTime, String notice) {
        String bob = AppUser.signUp(bobPhone, "Bob");
        alice = AppUser.signUp(alicePhone, "Alice");
        LocalServer.get().setUserStatus(alice, true, endTime);
        AppUser.logIn(alicePhone);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(bob, VerifyType.DIRECT_ADD, ""));
        main = AppUser.startMain();

        SessionHelper.startP2pSession(main, bob);
        P2PMessageActivity chat = AppUser.next(P2PMessageActivity.class);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        AppUser.await(() -> ShadowDialog.getLatestDialog() != null
                && AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AppUser.showing(notice)) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMutedAccountsRefusedMessageLeadsToTheAppealForm() {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = sendWhileMuted("+8613955550801", "+8613955550802", 0, app.getString(R.string.forever_mute_content));
        AppUser.find(dialog.getWindow().getDecorView(), AppUser.showing(app.getString(R.string.goto_appeal))).performClick();

        AccountAppealActivity form = AppUser.next(AccountAppealActivity.class);
        ((EditText) form.findViewById(R.id.et_problem_description)).setText("I was muted by mistake");
        ((EditText) form.findViewById(R.id.feedback_account_number)).setText("13955550802");
        form.findViewById(R.id.feedback_submit).performClick();
        AppUser.await(form::isFinishing);
        assertTrue(form.isFinishing());
        assertEquals("申诉提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Muted for a time, the notice is a title and its words, with no button that nobody set; its
     * close button shows its picture.
     */
    @Test
    public void aTimedMutesNoticeShowsNoBlankButton() {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = sendWhileMuted("+8613955550803", "+8613955550804", System.currentTimeMillis() + 3_600_000L,
                app.getString(R.string.safety_tip));
        assertNull(AppUser.find(dialog.getWindow().getDecorView(), view -> view instanceof Button && view.isShown()));
        assertNotNull(((ImageButton) dialog.findViewById(R.id.bullet_close_btn)).getDrawable());
    }
}
