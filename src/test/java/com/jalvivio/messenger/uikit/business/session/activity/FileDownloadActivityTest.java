package com.jalvivio.messenger.uikit.business.session.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A file message received in a chat: its row opens the download screen, whose button downloads the
 * file to the message's local path and then offers to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadActivityTest {

    private ActivityController<FileDownloadActivity> screen;

    /** A screen left open would stay in the app's activity stack for the next test class. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    private static void login(String account) {
        NimServer.get().register(account, account + "-token");
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo(account, account + "-token"), null);
    }

    @Test
    public void theReceivedFileIsDownloadedByTheButton() throws Exception {
        byte[] body = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figures.txt");
        Files.write(sent.toPath(), body);
        login("file-bob");
        login("file-alice");
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createFileMessage("file-bob", SessionTypeEnum.P2P, sent, "figures.txt"), false);
        login("file-bob");
        MsgService messages = NIMClient.getService(MsgService.class);
        IMMessage received = messages.queryMessageListByUuidBlock(Collections.singletonList(
                messages.queryRecentContactsBlock().get(0).getRecentMessageId())).get(0);

        // As the file row starts it.
        FileDownloadActivity.start(Robolectric.buildActivity(Activity.class).create().get(), received);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup();
        TextView button = screen.get().findViewById(R.id.download_btn);
        String open = screen.get().getString(R.string.message_attachment_transfer_open_other);
        assertNotEquals("not downloaded yet", open, button.getText().toString());
        // The storage permission is granted: its request is built from a hidden (blank) class name,
        // so the screen is taken past it (README, hidden strings).
        Field granted = FileDownloadActivity.class.getDeclaredField("hasPermission");
        granted.setAccessible(true);
        granted.set(screen.get(), true);
        button.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(open, button.getText().toString());
        File saved = new File(((FileAttachment) received.getAttachment()).getPath());
        assertTrue(saved.getPath(), saved.isFile());
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
    }
}
