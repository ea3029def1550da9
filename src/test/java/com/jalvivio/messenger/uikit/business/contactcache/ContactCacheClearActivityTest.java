/*
 * Drives the chat settings' cache row to ContactCacheClearActivity and checks that clearing a
 * picked contact deletes its cached attachment files. Each test signs in through ChatMenuSteps
 * with a friend, writes a local file, sends it as a file message and downloads its attachment so a
 * file sits at the path FileAttachmentUtil reports, then builds the cache screen from the intent
 * the settings click started. The first test picks one row by clicking it; the second picks three
 * rows with a single touch slide. ChatMenuSteps.signOut runs after each test.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draberen.flashim.main.activity.ChatSettingsActivity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;
import com.jalvivio.messenger.uikit.common.util.message.FileAttachmentUtil;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The chat settings' cache row opens the cache screen, which lists the contacts whose chats keep
 * files; a contact picked and cleared has its files deleted and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactCacheClearActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, failing or not, so the next sign-in starts from no account.
        ChatMenuSteps.signOut();
    }

    @Test
    public void aContactsCachedFilesPickedOnTheCacheScreenAreCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in with a phone number and adds cc-bob as the friend the file is sent to.
        ChatMenuSteps.signInWithFriend("13911118004", "cc-bob");
        File report = new File(app.getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            // 64 KiB of zero bytes make the file non-empty, so the cache has something to count
            // and delete.
            out.write(new byte[64 * 1024]);
        }
        IMMessage sent = MessageBuilder.createFileMessage("cc-bob", SessionTypeEnum.P2P, report, "report.pdf");
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.sendMessage(sent, false);
        // the chat keeps the file on the device, where a download of it is saved
        messages.downloadAttachment(sent, false);
        // The attachment's file path is where the download was saved; it is checked to be a file
        // first so the later check that it is gone means something.
        File cached = new File(FileAttachmentUtil.getFilePath((FileAttachment) sent.getAttachment()));
        assertTrue(cached.isFile());

        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        settings.findViewById(R.id.personal_settings_item_cache_manage).performClick();
        // The settings click starts the cache screen from the application context, so the next
        // started intent is read from the application's shadow.
        ContactCacheClearActivity caches = Robolectric.buildActivity(ContactCacheClearActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = caches.findViewById(R.id.listview);
        // The cache list loads asynchronously, so the test waits until the one contact row
        // appears.
        ChatMenuSteps.await(() -> list.getAdapter().getCount() == 1);
        View clear = caches.findViewById(R.id.clear_cache_btn);
        // The clear button stays disabled until a contact is picked.
        assertFalse(clear.isEnabled());

        // Lets the list lay out its rows before getChildAt reads them.
        ShadowLooper.idleMainLooper();
        // The first child after the header views is the contact row, and the click position is
        // offset by the same header count.
        View row = list.getChildAt(list.getHeaderViewsCount());
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        assertTrue(clear.isEnabled());
        clear.performClick();
        // After clearing, the list waits to empty; then the file is gone, the empty view shows and
        // the cleared toast is the latest one.
        ChatMenuSteps.await(() -> list.getAdapter().getCount() == 0);
        assertFalse(cached.exists());
        assertEquals(View.VISIBLE, caches.findViewById(R.id.empty_view).getVisibility());
        assertEquals(app.getString(R.string.disk_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyContactASlidePassesOverIsPickedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatMenuSteps.signInWithFriend("13911118005", "cc-amy");
        MsgService messages = NIMClient.getService(MsgService.class);
        // cc-amy is already the signed-in user's friend; cc-ben and cc-cal are registered in the
        // loop so messages to them can be sent.
        String[] contacts = {"cc-amy", "cc-ben", "cc-cal"};
        File[] cached = new File[contacts.length];
        for (int i = 0; i < contacts.length; i++) {
            NimServer.get().register(contacts[i], contacts[i] + "-token");
            File report = new File(app.getFilesDir(), "report" + i + ".pdf");
            try (FileOutputStream out = new FileOutputStream(report)) {
                // Sizes of 64, 65 and 66 KiB give each contact a distinct, non-empty file.
                out.write(new byte[(64 + i) * 1024]);
            }
            IMMessage sent = MessageBuilder.createFileMessage(contacts[i], SessionTypeEnum.P2P, report, report.getName());
            messages.sendMessage(sent, false);
            messages.downloadAttachment(sent, false);
            cached[i] = new File(FileAttachmentUtil.getFilePath((FileAttachment) sent.getAttachment()));
            assertTrue(cached[i].isFile());
        }

        ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class).setup().get();
        settings.findViewById(R.id.personal_settings_item_cache_manage).performClick();
        ContactCacheClearActivity caches = Robolectric.buildActivity(ContactCacheClearActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = caches.findViewById(R.id.listview);
        // The wait counts the header views plus the three contact rows.
        ChatMenuSteps.await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 3);
        ShadowLooper.idleMainLooper();

        // a finger put on the first row slides sideways, then down to the third row in one move
        View first = list.getChildAt(list.getHeaderViewsCount());
        View third = list.getChildAt(list.getHeaderViewsCount() + 2);
        // The slide starts a quarter of the list's width in and moves right by another quarter, to
        // half the width.
        float x = list.getWidth() / 4f;
        // The touch starts at the vertical middle of the first row.
        float y = (first.getTop() + first.getBottom()) / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + list.getWidth() / 4f, y, 0));
        // The second move keeps x and jumps to the middle of the third row in one event, passing
        // over the second row, which the test still expects to be picked.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + list.getWidth() / 4f,
                (third.getTop() + third.getBottom()) / 2f, 0));
        // Lifting at the same point ends the slide; event times 0, 10, 20 and 30 ms keep the
        // events in order.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x + list.getWidth() / 4f,
                (third.getTop() + third.getBottom()) / 2f, 0));
        // Clear is clicked without first checking that it is enabled; the slide is expected to
        // have enabled it.
        caches.findViewById(R.id.clear_cache_btn).performClick();
        // Only the header views remain once every contact's cache is cleared.
        ChatMenuSteps.await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
        for (File file : cached) {
            assertFalse(file.exists());
        }
    }
}
