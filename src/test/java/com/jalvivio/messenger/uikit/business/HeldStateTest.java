/*
 * Drives three client managers against the gRPC client set up through AppContext and GrpcClient,
 * and checks that the answers depend on what the server already holds. Answers can arrive through
 * the main looper. They are therefore caught in AtomicReference holders and polled by await, which
 * idles the looper between short sleeps. Favouriting one message twice gives 0, then error 14 with
 * a toast. Saving an uploaded sticker again gives code 2. A to-do sent without its message text
 * keeps the text the server already held.
 */
package com.jalvivio.messenger.uikit.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiSyncResult;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiShopManager;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * The server answers from what it holds: a message favourited twice and a
 * sticker saved twice are refused as already there, and a to-do's status change keeps its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeldStateTest {
    private Application app;

    /**
     * Every test needs the app context set in AppContext, UIKitImpl and AppContextHolder, and
     * GrpcClient initialised, before any manager is used.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GrpcClient.getInstance().init();
        UIKitImpl.setContext(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
    }

    @After
    public void tearDown() {
        // The expression database is released and the UIKit account cleared after each test, so
        // the database the sticker test opens for its own account does not carry into the next
        // test.
        ExpressionDatabase.release();
        UIKitImpl.setAccount(null);
    }

    private static <T> T await(Supplier<T> result) {
        // Polls up to 500 times with a 10 ms sleep each round, about five seconds plus looper
        // work. The main looper is idled every round so that posted callbacks can run and set the
        // value.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // If the result is still null after the loop, the test fails with "no answer" rather than
        // handing null back to the caller.
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void aMessageFavouritedTwiceIsRefusedTheSecondTime() {
        TestAccounts.logIn("13955550601");
        IMMessage message = MessageBuilder.createTextMessage("friend1", SessionTypeEnum.P2P, "keep this");
        AtomicReference<Integer> first = new AtomicReference<>();
        AtomicReference<Integer> second = new AtomicReference<>();
        FavoriteManager.getInstance().addFavoriteFromMessage(app, message, result(first));
        // The first favourite must finish before the second starts, so the second request meets a
        // message the server already holds.
        await(first::get);
        FavoriteManager.getInstance().addFavoriteFromMessage(app, message, result(second));

        // result() records 0 on success. The second attempt reports 14 through onError, and the
        // toast text is checked exactly as shown.
        assertEquals(0, (int) first.get());
        assertEquals(14, (int) await(second::get));
        assertEquals("该消息已经收藏", ShadowToast.getTextOfLatestToast());
    }

    /** 0 on success, else the error code. */
    private static UserCallback<BatchUpdateResponse> result(AtomicReference<Integer> into) {
        // onSuccess stores 0 and onError stores the code, so a null reference means no answer yet,
        // which is what await waits on.
        return new UserCallback<BatchUpdateResponse>() {
            @Override
            public void onSuccess(BatchUpdateResponse data) {
                into.set(0);
            }

            @Override
            public void onError(int code, String message) {
                into.set(code);
            }
        };
    }

    @Test
    public void aStickerAlreadySavedIsReportedAsThere() {
        String account = TestAccounts.logIn("13955550602");
        UIKitImpl.setAccount(account);
        // The database is released and reopened after setAccount, so it is opened for this test's
        // account.
        ExpressionDatabase.release();
        ExpressionDatabase.init(app);
        AtomicReference<EmojiSyncResult> saved = new AtomicReference<>();
        // The bytes begin with the PNG signature and are declared as 2 by 2 pixels, matching
        // EmojiFileType.PNG.
        new EmojiShopManager().uploadEmoji(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2}, 2, 2, EmojiFileType.PNG, "held-a",
                new UserCallback<EmojiSyncResult>() {
                    @Override
                    public void onSuccess(EmojiSyncResult value) {
                        saved.set(value);
                    }
                });

        AtomicReference<Integer> again = new AtomicReference<>();
        // The uploaded sticker's proto is added again as a custom expression, and its answer
        // arrives through again::set. The test expects 2 because the server already holds the
        // sticker.
        CustomExpressionManager.getInstance().addExpressionFromEmojiProto(await(saved::get).getEmojiProto(), again::set, false);
        assertEquals(2, (int) await(again::get));
    }

    @Test
    public void aToDosStatusChangeKeepsItsMessage() {
        String account = TestAccounts.logIn("13955550603");
        IMMessage message = MessageBuilder.createTextMessage("friend1", SessionTypeEnum.P2P, "call the bank");
        message.setFromAccount(account);
        // The to-do is built from a message whose sender is the logged-in account, using the ids
        // GrpcClientManager holds.
        TodoMessage todo = TodoMessage.fromIMMessage(message, GrpcClientManager.getInstance().getIds(), false);
        PostponeManager manager = PostponeManager.getInstance();
        // The full proto, with its message text, is stored first; the result of this call is not
        // checked.
        manager.updatePostpone(TodoModelConverter.toProto(todo));
        // marked done as PostponeManager2.updateStatus sends it: the to-do's fields without its message
        todo.setDelete_status(1);
        // A code of 0 means the partial update, built by toBaseProto with false, was accepted.
        assertEquals(0, manager.updatePostpone(TodoModelConverter.toBaseProto(todo, false)).getCode());

        PostponeProto held = null;
        // Keeps the last item whose id matches the to-do. If none matches, held stays null and the
        // next line throws a NullPointerException.
        for (PostponeProto item : manager.getPostponeListFromServer().getData().getItemsList()) {
            held = item.getId() == todo.getId() ? item : held;
        }
        // The status comes from the second update and the text from the first, so the server
        // merged the two writes.
        assertEquals(DeleteStatus.STATUS_MARK_DELETED, held.getDeleteStatus());
        assertEquals("call the bank", held.getText().getText());
    }
}
