package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.forward.ForwardedFileDownloadTest;
import com.netease.nimlib.local.Client;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A file message received in a chat: its row opens the download screen, whose button downloads the
 * file to the message's local path and then offers to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadActivityTest {

    /** Screens left open would stay in the app's activity stack for the next test class. */
    @After
    public void close() {
        AppUser.logOut();
    }

    /** Bob, on a device of his own, sends the file to a new user, whose chat's file row opens the download screen. */
    private static FileDownloadActivity openReceivedFile(String phone, String bobId, File sent) throws Exception {
        String alice = AppUser.signUp(phone, "Alice");
        AppUser.logIn(phone);
        NimServer.get().register(bobId, bobId + "-token");
        Client bob = new Client();
        bob.login(new LoginInfo(bobId, bobId + "-token"));
        bob.getService(MsgService.class).sendMessage(MessageBuilder.createFileMessage(
                alice, SessionTypeEnum.P2P, sent, sent.getName()), false);
        MainActivity main = AppUser.startMain();
        SessionHelper.startP2pSession(main, bobId);
        RecyclerView list = AppUser.next(P2PMessageActivity.class).findViewById(R.id.messageListView);
        Predicate<View> fileRow = v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(sent.getName());
        AppUser.await(() -> AppUser.find(list, fileRow) != null);
        View row = AppUser.find(list, fileRow);
        while (row.getId() != R.id.message_item_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        FileDownloadActivity screen = AppUser.next(FileDownloadActivity.class);
        // The storage permission is granted: its request is built from a hidden (blank) class name,
        // so the screen is taken past it (README, hidden strings).
        Field granted = FileDownloadActivity.class.getDeclaredField("hasPermission");
        granted.setAccessible(true);
        granted.set(screen, true);
        return screen;
    }

    @Test
    public void theReceivedFileIsDownloadedByTheButton() throws Exception {
        byte[] body = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figures.txt");
        Files.write(sent.toPath(), body);
        FileDownloadActivity screen = openReceivedFile("+8613955550611", "file-bob", sent);
        TextView button = screen.findViewById(R.id.download_btn);
        String open = screen.getString(R.string.message_attachment_transfer_open_other);
        assertNotEquals("not downloaded yet", open, button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(open, button.getText().toString());
        IMMessage received = (IMMessage) screen.getIntent().getSerializableExtra("INTENT_EXTRA_DATA");
        File saved = new File(((FileAttachment) received.getAttachment()).getPath());
        assertTrue(saved.getPath(), saved.isFile());
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theDownloadedFileIsOpenedOnce() throws Exception {
        ForwardedFileDownloadTest.installFileViewer();
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.txt");
        Files.write(sent.toPath(), "board minutes".getBytes(StandardCharsets.UTF_8));
        FileDownloadActivity screen = openReceivedFile("+8613955550612", "file-carl", sent);
        // the viewer gets the file from the FileProvider, which reads its roots once a process, and each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        screen.findViewById(R.id.download_btn).performClick();
        AppUser.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Shadows.shadowOf(screen).getNextStartedActivity();
        ShadowLooper.idleMainLooper();
        assertNull("opened a second time", Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
