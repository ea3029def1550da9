package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.session.SessionHelper;
import com.jalvivio.messenger.uikit.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    @Test
    public void theReceivedFileIsDownloadedByTheButton() throws Exception {
        byte[] body = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figures.txt");
        Files.write(sent.toPath(), body);
        String alice = AppUser.signUp("+8613955550611", "Alice");
        AppUser.logIn("+8613955550611");
        // Bob, on a device of his own, sends Alice the file.
        NimServer.get().register("file-bob", "file-bob-token");
        Client bob = new Client();
        bob.login(new LoginInfo("file-bob", "file-bob-token"));
        bob.getService(MsgService.class).sendMessage(MessageBuilder.createFileMessage(
                alice, SessionTypeEnum.P2P, sent, "figures.txt"), false);
        MainActivity main = AppUser.startMain();

        // The chat's file row opens the download screen.
        SessionHelper.startP2pSession(main, "file-bob");
        RecyclerView list = AppUser.next(P2PMessageActivity.class).findViewById(R.id.messageListView);
        Predicate<View> fileRow = v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("figures.txt");
        AppUser.await(() -> AppUser.find(list, fileRow) != null);
        View row = AppUser.find(list, fileRow);
        while (row.getId() != R.id.message_item_content) {
            row = (View) row.getParent();
        }
        row.performClick();
        FileDownloadActivity screen = AppUser.next(FileDownloadActivity.class);
        TextView button = screen.findViewById(R.id.download_btn);
        String open = screen.getString(R.string.message_attachment_transfer_open_other);
        assertNotEquals("not downloaded yet", open, button.getText().toString());
        // The storage permission is granted: its request is built from a hidden (blank) class name,
        // so the screen is taken past it (README, hidden strings).
        Field granted = FileDownloadActivity.class.getDeclaredField("hasPermission");
        granted.setAccessible(true);
        granted.set(screen, true);
        button.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(open, button.getText().toString());
        IMMessage received = (IMMessage) screen.getIntent().getSerializableExtra("INTENT_EXTRA_DATA");
        File saved = new File(((FileAttachment) received.getAttachment()).getPath());
        assertTrue(saved.getPath(), saved.isFile());
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }
}
