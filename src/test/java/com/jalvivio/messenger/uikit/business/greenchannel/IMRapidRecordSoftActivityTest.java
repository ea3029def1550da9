package com.jalvivio.messenger.uikit.business.greenchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.item.ContactFactory;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quick capture (job 34): the floating button is held, the capture screen records, and the
 * recognised text goes to the contact picked on the screen; an empty result sends nothing and the
 * screen closes. The test stands in for the recognition cloud and hands the recorder its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMRapidRecordSoftActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        MessengerApp.setContext(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        NimServer.get().register("qc-bob", "qc-bob-token");
        NimServer.get().register("qc-alice", "qc-alice-token");
        NIMClient.config(app, new LoginInfo("qc-alice", "qc-alice-token"), null);
        ContactConfig.currentAccount = "qc-alice";
        RapidButton.getInstance().show();
        long now = SystemClock.uptimeMillis();
        // the floating button is held down, as its touch listener hears it
        java.lang.reflect.Method touch = RapidButton.class.getDeclaredMethod("onButtonTouch", MotionEvent.class);
        touch.setAccessible(true);
        touch.invoke(RapidButton.getInstance(), MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @After
    public void tearDown() {
        RapidButton.getInstance().onResultClosed(null);
    }

    /** The button, held past the long-press timeout, opens the capture screen with its own extras. */
    private IMRapidRecordSoftActivity startCapture() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        IMRapidRecordSoftActivity activity =
                Robolectric.buildActivity(IMRapidRecordSoftActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A last result in the shape the app's result parser reads. */
    private static void recognise(IMRapidRecordSoftActivity activity, String text) throws Exception {
        Field field = IMRapidRecordSoftActivity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        RecognizerListener recorder = (RecognizerListener) field.get(activity);
        recorder.onResult(new RecognizerResult("{\"\":[{\"\":[{\"\":\"" + text + "\"}]}]}"), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<RecentContact> recents() {
        List<RecentContact> list = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        return list == null ? new ArrayList<RecentContact>() : list;
    }

    private static RecentContact recentOf(String account) {
        for (RecentContact r : recents()) {
            if (account.equals(r.getContactId())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void recognisedTextIsSentToThePickedContact() throws Exception {
        IMRapidRecordSoftActivity activity = startCapture();
        recognise(activity, "call me at noon");

        ContactSelectView picker = (ContactSelectView) activity.getRootView().findViewById(R.id.contact_select_view);
        assertEquals(View.VISIBLE, picker.getVisibility());
        Field listener = ContactSelectView.class.getDeclaredField("pickListener");
        listener.setAccessible(true);
        ArrayList<SelectContactItem> picked = new ArrayList<>();
        picked.add(new SelectContactItem(ContactFactory.fromUserInfo(
                NIMClient.getService(UserService.class).getUserInfo("qc-bob"))));
        ((ContactSelectView.ContactPickListener) listener.get(picker)).onItemsPicked(picked);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        IMMessage sent = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                Collections.singletonList(recentOf("qc-bob").getRecentMessageId())).get(0);
        // the default bubble (mix) sends the recording with its recognised text
        assertEquals(MsgTypeEnum.audio, sent.getMsgType());
        assertEquals("call me at noon", sent.getRemoteExtension().get(MessageExtKeys.KEY_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyRecognitionSendsNothingAndCloses() throws Exception {
        IMRapidRecordSoftActivity activity = startCapture();
        recognise(activity, "");

        assertTrue(activity.isFinishing());
        assertEquals(null, recentOf("qc-bob"));
    }
}
