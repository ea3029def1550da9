package com.netease.nimlib.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NimClientTest {
    @Test
    public void textFromOneAccountReachesTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        NimServer.get().register("alice", "alice-token");
        NimServer.get().register("bob", "bob-token");

        NIMClient.config(context, new LoginInfo("bob", "wrong"), null);
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());

        NIMClient.config(context, new LoginInfo("bob", "bob-token"), null);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        final List<IMMessage> received = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        MsgService bob = NIMClient.getService(MsgService.class);

        NIMClient.config(context, new LoginInfo("alice", "alice-token"), null);
        IMMessage hi = MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "hi bob");
        assertEquals(ResponseCode.RES_SUCCESS,
                NIMClient.syncRequest(NIMClient.getService(MsgService.class).sendMessage(hi, false)).code);
        assertEquals(MsgStatusEnum.success, hi.getStatus());

        assertEquals(1, received.size());
        assertEquals("alice", received.get(0).getFromAccount());
        assertEquals(MsgDirectionEnum.In, received.get(0).getDirect());

        IMMessage anchor = MessageBuilder.createEmptyMessage("alice", SessionTypeEnum.P2P, 0);
        List<IMMessage> history = NIMClient.syncRequest(bob.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 10, true)).data;
        assertEquals(1, history.size());
        assertEquals("hi bob", history.get(0).getContent());

        RecentContact recent = bob.queryRecentContactsBlock().get(0);
        assertEquals("alice", recent.getContactId());
        assertEquals("hi bob", recent.getContent());
        assertEquals(1, recent.getUnreadCount());
    }
}
