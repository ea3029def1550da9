/*
 * Follows a forwarded file from the forward viewer to the download screen. A second local client
 * sends a real file message so the server gives it a URL and MD5. A record with that file is
 * stored over gRPC with transferMS, and the viewer is opened with the returned id. The tests click
 * the file card, download, and check the file in the download cache or the view intent that opens
 * it. await polls background work. next builds each screen from the intent that was started and
 * keeps its controller, so stop can take every screen down after a test.
 */
package com.jalvivio.messenger.uikit.business.forward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.TransferMSRequest;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.forward.model.FileObject;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.netease.nim.uikit.business.forward.RxDownloader;
import com.netease.nim.uikit.business.forward.SimpleFileDownloadActivity;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * A forwarded file: the forward viewer's file card opens the download screen, whose button
 * downloads the file into the download cache the app's start set up and then offers to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardedFileDownloadTest {
    /**
     * The file's content: it is written before sending, its length goes into the record, and it is
     * compared with the downloaded bytes.
     */
    private static final byte[] BODY = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);

    /** Screens left open would stay in the app's activity stack for the next test class. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stop() {
        // Each screen goes through pause, stop and destroy in that order, as an activity leaving
        // the stack does.
        screens.forEach(screen -> screen.pause().stop().destroy());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep, about five seconds. The sleep lets background threads
        // progress, and idling runs what they posted to the main thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A condition that never came true fails the test here instead of letting it run on.
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Asserts that the next started intent targets the expected screen before building that
        // screen from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so stop can destroy it after the test.
        screens.add(screen);
        return screen.get();
    }

    /** A viewer app for files, as a device has one. */
    public static void installFileViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Show");
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an activity whose filter takes ACTION_VIEW with the default category and any
        // MIME type, so a view intent for the downloaded file resolves to it.
        apps.addActivityIfNotPresent(viewer);
        IntentFilter files = new IntentFilter(Intent.ACTION_VIEW);
        files.addCategory(Intent.CATEGORY_DEFAULT);
        files.addDataType("*/*");
        apps.addIntentFilterForActivity(viewer, files);
    }

    @Test
    public void theFileCardDownloadsAndOpensTheFile() throws Exception {
        // The app's start sets the download cache up (NimApplication's async init).
        await(() -> RxDownloader.DOWNLOADER_CACHE != null);

        // Each test logs in with its own number, so the two tests do not share an account.
        TestAccounts.logIn("13900006701");
        // A file a friend sent through the IM service: the record keeps its url, as the forward builds it.
        NimServer.get().register("fwd-bob", "fwd-bob-token");
        Client bob = new Client();
        bob.login(new LoginInfo("fwd-bob", "fwd-bob-token"));
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), BODY);
        IMMessage sent = MessageBuilder.createFileMessage("fwd-bob", SessionTypeEnum.P2P, notes, "notes.txt");
        // Sending through the client uploads the file, which gives the attachment the URL and MD5
        // that the record needs below.
        bob.getService(MsgService.class).sendMessage(sent, false);
        FileAttachment sentFile = (FileAttachment) sent.getAttachment();
        ForwardContainer file = new ForwardContainer();
        // The forwarded file's entry: name, URL, MD5, extension and the body's length, with no
        // local path.
        file.fileObject = new FileObject("notes.txt", null, sentFile.getUrl(), sentFile.getMd5(), "txt", BODY.length);
        ImGrpc.ImBlockingStub im = (ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false);
        // The record is stored as a JSON list of containers; the id returned is what the viewer is
        // started with.
        long id = im.transferMS(TransferMSRequest.newBuilder()
                .setData(JSON.toJSONString(Collections.singletonList(file))).build()).getId();

        // As a forwarded record's row in a chat opens it.
        MultiForwardMessageActivity.Launcher.start(Robolectric.buildActivity(Activity.class).create().get(),
                String.valueOf(id));
        MultiForwardMessageActivity viewer = next(MultiForwardMessageActivity.class);
        RecyclerView rows = viewer.findViewById(R.id.msgRecyclerView);
        // The viewer loads the record in the background, so the test waits for its single row.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.card_root_layout).performClick();

        SimpleFileDownloadActivity download = next(SimpleFileDownloadActivity.class);
        TextView button = download.findViewById(R.id.download_btn);
        // The download button is disabled until the screen is ready, so the test waits for it to
        // become clickable.
        await(button::isEnabled);
        button.performClick();

        // Downloaded, the screen offers to open the file in another app.
        String open = download.getString(R.string.message_attachment_transfer_open_other);
        // The button's label turns into the open-in-another-app text once the download has
        // finished; contentEquals compares it with the CharSequence the button holds.
        await(() -> open.contentEquals(button.getText()));
        File[] saved = new File(RxDownloader.DOWNLOADER_CACHE).listFiles((dir, name) -> name.endsWith(".txt"));
        // Exactly one .txt file in the cache, holding the same bytes that were sent.
        assertEquals(1, saved.length);
        assertArrayEquals(BODY, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void theDownloadedFileOpensAgainFromItsButton() throws Exception {
        await(() -> RxDownloader.DOWNLOADER_CACHE != null);
        // With a viewer installed, the finished download opens the file at once, which the first
        // test cannot see.
        installFileViewer();
        TestAccounts.logIn("13900006702");
        NimServer.get().register("fwd-ted", "fwd-ted-token");
        Client ted = new Client();
        ted.login(new LoginInfo("fwd-ted", "fwd-ted-token"));
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(plan.toPath(), BODY);
        IMMessage sent = MessageBuilder.createFileMessage("fwd-ted", SessionTypeEnum.P2P, plan, "plan.txt");
        ted.getService(MsgService.class).sendMessage(sent, false);
        FileAttachment sentFile = (FileAttachment) sent.getAttachment();
        ForwardContainer file = new ForwardContainer();
        file.fileObject = new FileObject("plan.txt", null, sentFile.getUrl(), sentFile.getMd5(), "txt", BODY.length);
        long id = ((ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false)).transferMS(TransferMSRequest
                .newBuilder().setData(JSON.toJSONString(Collections.singletonList(file))).build()).getId();
        MultiForwardMessageActivity.Launcher.start(Robolectric.buildActivity(Activity.class).create().get(),
                String.valueOf(id));
        RecyclerView rows = next(MultiForwardMessageActivity.class).findViewById(R.id.msgRecyclerView);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.card_root_layout).performClick();
        SimpleFileDownloadActivity download = next(SimpleFileDownloadActivity.class);
        TextView button = download.findViewById(R.id.download_btn);
        await(button::isEnabled);
        button.performClick();
        // downloaded, the viewer opens the file at once
        await(() -> Shadows.shadowOf(download).peekNextStartedActivity() != null);
        Uri shown = Shadows.shadowOf(download).getNextStartedActivity().getData();

        // back on the screen, its button opens the file again
        button.performClick();
        ShadowLooper.idleMainLooper();
        Intent again = Shadows.shadowOf(download).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(Intent.ACTION_VIEW, again.getAction());
        // The same URI as the first opening shows that the existing file is reused and not
        // downloaded again.
        assertEquals(shown, again.getData());
    }
}
