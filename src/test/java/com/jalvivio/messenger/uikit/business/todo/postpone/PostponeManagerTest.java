package com.jalvivio.messenger.uikit.business.todo.postpone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeProto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.TodoActivity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionInitializer;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;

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
        // What NimApplication's start sets up for the chat screen's emoji panel (its sticker database).
        ExpressionInitializer.init(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        // The sync version is the process's: an earlier test's account may have left its own.
        VersionManager.getInstance().clearVersion();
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

    /** The server's to-dos (normal and done) of the signed-in account. */
    private static java.util.List<PostponeProto> onServer() {
        return GrpcClientManager.getInstance().getPostponeStub()
                .getPostpones(BatchGetRequest.newBuilder().setStartVersion(0).build()).getItemsList();
    }

    /** The to-do list's row that shows the text. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.nim_message_item_text_body);
            if (body != null && text.contentEquals(body.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        ChatMenuSteps.signOut();
    }

    @Test
    public void aChatMessageLeftForLaterIsListedOnTheToDoScreenAndCheckedDone() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ChatMenuSteps.signInWithFriend("13911118001", "td-bob");
        ChatMenuSteps.sendAndPickFromMenu("td-bob", "Call the bank", R.string.postpone_msg_setting);
        ChatMenuSteps.await(() -> onServer().size() == 1);

        TodoActivity todo = ChatMenuSteps.openFromPersonalList(R.id.setting_settings_todo, TodoActivity.class);
        RecyclerView list = todo.findViewById(R.id.recycler_view);
        ChatMenuSteps.await(() -> rowShowing(list, "Call the bank") != null);
        View row = rowShowing(list, "Call the bank");
        assertEquals(false, ((CheckBox) row.findViewById(R.id.todo_item_ck)).isChecked());

        // A tap on the row's check box panel marks the to-do done, on the server and in the list.
        AppUser.tap(row.findViewById(R.id.portrait_panel));
        ChatMenuSteps.await(() -> onServer().get(0).getDeleteStatus() == DeleteStatus.STATUS_MARK_DELETED);
        ChatMenuSteps.await(() -> ((CheckBox) rowShowing(list, "Call the bank").findViewById(R.id.todo_item_ck)).isChecked());
        // the loading dialog shown on the tap closes when the server has answered
        ChatMenuSteps.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCallTheServerRefusesComesBackAsAFailedResult() {
        GrpcClientManager.getInstance().saveAccessToken("");
        ApiResult<GetPostponesResponse> result = PostponeManager.getInstance().getPostponeListFromServer();
        assertNull(result.getData());
        assertNotEquals(0, result.getCode());
    }
}
