/*
 * Sends one IM text from one local account to another and checks that RecentContactsViewModule,
 * created while the receiver's session is current, shows it as a single recent row with one unread
 * message and a total unread count of one.
 */
package com.jalvivio.messenger.uikit.business.recent.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentContactsViewModuleTest {

    @Test
    public void messageFromAnotherAccountShowsAsUnreadRow() {
        Context context = RuntimeEnvironment.getApplication();
        // Both accounts must exist on the local IM server before either session logs in.
        NimServer.get().register("rc-ann", "ann-token");
        NimServer.get().register("rc-ben", "ben-token");
        NIMClient.config(context, new LoginInfo("rc-ann", "ann-token"), null);
        // Ann's MsgService is taken while her session is the configured one; the later config
        // makes Ben's session current.
        MsgService ann = NIMClient.getService(MsgService.class);
        NIMClient.config(context, new LoginInfo("rc-ben", "ben-token"), null);

        // Made after Ben's config, so the module works with Ben's session.
        RecentContactsViewModule module = new RecentContactsViewModule();
        ann.sendMessage(MessageBuilder.createTextMessage("rc-ben", SessionTypeEnum.P2P, "see you at six"), false);
        // Idling the main looper lets the message arrive and the module's LiveData update before
        // the values are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<RecentNode> rows = module.getSessionList().getValue();
        assertEquals(1, rows.size());
        RecentContact row = (RecentContact) rows.get(0).getSessionItem();
        assertEquals("rc-ann", row.getContactId());
        assertEquals("see you at six", row.getContent());
        assertEquals(1, row.getUnreadCount());
        // The module's total unread count agrees with the count on the one row.
        assertEquals(Integer.valueOf(1), module.getUnreadCount().getValue());
    }
}
