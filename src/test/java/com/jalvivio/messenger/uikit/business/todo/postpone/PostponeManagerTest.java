package com.jalvivio.messenger.uikit.business.todo.postpone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeProto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * A to-do is created, postponed and completed through PostponeManager, the app's client of the
 * Postpone service, against the backend stand-in on the channel the setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostponeManagerTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }


    private static PostponeProto listedOnServer(long id) {
        ApiResult<GetPostponesResponse> list = PostponeManager.getInstance().getPostponeListFromServer();
        assertEquals(0, list.getCode());
        PostponeProto found = null;
        for (PostponeProto item : list.getData().getItemsList()) {
            if (item.getId() == id) {
                found = item;
            }
        }
        return found;
    }

    @Test
    public void createsPostponesAndCompletesAToDo() {
        TestAccounts.logIn("13911110001");
        PostponeManager manager = PostponeManager.getInstance();
        PostponeProto todo = PostponeProto.newBuilder().setId(41).setMessageId("msg-41")
                .setSessionId("friend").setPostponeTime(1_000L).setDeleteStatus(DeleteStatus.STATUS_NORMAL).build();

        ApiResult<BatchUpdateResponse> created = manager.updatePostpone(todo);
        assertEquals(0, created.getCode());
        assertEquals(41, created.getData().getItems(0).getId());
        assertEquals(1_000L, listedOnServer(41).getPostponeTime());

        manager.updatePostpone(todo.toBuilder().setPostponeTime(90_000L).build());
        assertEquals(90_000L, listedOnServer(41).getPostponeTime());

        // completing is delete status 1 (PostponeManager2.updateStatus), the item stays listed
        manager.updatePostpone(listedOnServer(41).toBuilder().setDeleteStatus(DeleteStatus.STATUS_MARK_DELETED).build());
        PostponeProto done = listedOnServer(41);
        assertEquals(DeleteStatus.STATUS_MARK_DELETED, done.getDeleteStatus());
        assertEquals("msg-41", done.getMessageId());
    }

    @Test
    public void aCallTheServerRefusesComesBackAsAFailedResult() {
        GrpcClientManager.getInstance().saveAccessToken("");
        ApiResult<GetPostponesResponse> result = PostponeManager.getInstance().getPostponeListFromServer();
        assertNull(result.getData());
        assertNotEquals(0, result.getCode());
    }
}
