/*
 * Runs EmojiShopManager against the emoji service over gRPC, with a newly signed-up account per
 * test and that account's local ExpressionDatabase. Calls answer on the gRPC pool, so into turns a
 * success callback into an AtomicReference, and await idles the main looper until the reference is
 * filled. otherDevice drops the local database to stand for a second device of the same account,
 * and syncFromStart then refills it from the server. Each test compares what an upload or a remote
 * removal left locally with what a sync brings down.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.emoji.EmojiSyncResponse;
import com.jalvivio.emoji.EmojiSyncResponse2;
import com.jalvivio.emoji.EmojiSyncResult;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/** Job 19: a sticker saved to "my stickers" is kept by the server and follows the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiShopManagerTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    private Application app;
    private String account;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GrpcClient.getInstance().init();
        UIKitImpl.setContext(app);
        // Math.random() * 8999 cast to int gives 0 to 8998, so the suffix runs from 1000 to 9998
        // and the number always has 11 digits, e.g. 13900005321; a new number per run makes it
        // likely the account starts with no stickers.
        account = TestAccounts.logIn("1390000" + (1000 + (int) (Math.random() * 8999)));
        UIKitImpl.setAccount(account);
        ExpressionDatabase.release();
        // Releases any store left open by an earlier test before opening one for this run.
        ExpressionDatabase.init(app);
    }

    @After
    public void leave() {
        ExpressionDatabase.release();
        // Clears the account on UIKitImpl after closing the store.
        UIKitImpl.setAccount(null);
    }

    /** Runs the main looper until the callback has a result (the call itself runs on the gRPC pool). */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper first,
        // so a callback posted there can run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the emoji service", result.get());
        return result.get();
    }

    /**
     * Only onSuccess fills the reference; any other outcome leaves it null, and await then fails
     * with its message.
     */
    private static <T> UserCallback<T> into(AtomicReference<T> result) {
        return new UserCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }
        };
    }

    /** A new device of the same account: an empty local store. */
    private void otherDevice() {
        // Closes the store before deleting its file; whatever the local store holds afterwards
        // comes only from the next sync.
        ExpressionDatabase.release();
        app.deleteDatabase("expressions_" + account + ".db");
    }

    private List<EmojiInfo> syncFromStart() throws InterruptedException {
        AtomicReference<EmojiSyncResponse> page = new AtomicReference<>();
        // Syncs from 0 and waits for the first response, then reads what the sync left in the
        // local favourites.
        new EmojiShopManager().syncEmojis(0, into(page));
        await(page);
        return ExpressionDatabase.getInstance().getFavoriteExpressions();
    }

    @Test
    public void aSavedStickerIsStoredAndReachesTheAccountsOtherDevice() throws Exception {
        AtomicReference<EmojiSyncResult> saved = new AtomicReference<>();
        // Uploads with width 2 and height 3; the returned id is then expected in the local store
        // right away and, after the store is dropped, in what a sync restores, height included.
        new EmojiShopManager().uploadEmoji(PNG, 2, 3, EmojiFileType.PNG, "hash-a", into(saved));
        String id = await(saved).getEmojiProto().getEmojiId();

        List<EmojiInfo> mine = ExpressionDatabase.getInstance().getFavoriteExpressions();
        assertEquals(1, mine.size());
        assertEquals(id, mine.get(0).getEmojiId());

        otherDevice();
        List<EmojiInfo> synced = syncFromStart();
        assertEquals(1, synced.size());
        assertEquals(id, synced.get(0).getEmojiId());
        assertEquals(3, synced.get(0).getHeight());
    }

    @Test
    public void aStickerRemovedOnOneDeviceLeavesTheOthersAtTheNextSync() throws Exception {
        AtomicReference<EmojiSyncResult> first = new AtomicReference<>();
        new EmojiShopManager().uploadEmoji(PNG, 2, 2, EmojiFileType.PNG, "hash-b", into(first));
        String kept = await(first).getEmojiProto().getEmojiId();
        AtomicReference<EmojiSyncResult> second = new AtomicReference<>();
        // A second sticker with different bytes, type and hash gives two favourites, one of which
        // the other device then removes.
        new EmojiShopManager().uploadEmoji(new byte[]{1, 2, 3, 4}, 2, 2, EmojiFileType.GIF, "hash-c", into(second));
        String removed = await(second).getEmojiProto().getEmojiId();

        assertEquals(2, ExpressionDatabase.getInstance().getFavoriteExpressions().size());

        // Another device of the account removes one (its own call to the service).
        EmojiSyncResponse2 done = GrpcClientManager.getInstance().getEmojiStub().emojiManage(EmojiSyncRequest.newBuilder()
                .addAllEmojiManageProtos(Collections.singletonList(EmojiSyncRequest.EmojiItem.newBuilder()
                        .setEmojiId(removed).setStatus(EmojiStatus.DELETE_STATUS).build())).build());
        assertTrue(done.getIsDone());
        // The direct call bypasses this device's store, so it still lists both stickers until it
        // syncs.
        assertEquals(2, ExpressionDatabase.getInstance().getFavoriteExpressions().size());

        // This device's next sync brings the removal and takes it out of the local store.
        List<EmojiInfo> after = syncFromStart();
        assertEquals(1, after.size());
        assertEquals(kept, after.get(0).getEmojiId());
    }
}
