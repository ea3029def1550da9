package com.jalvivio.messenger.uikit.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetFavoritesResponse;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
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

import java.util.ArrayList;
import java.util.List;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Messages are favourited and the favourites listed through FavoriteManager, the app's client of
 * the Favorite service, against the backend stand-in on the channel the setting names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteManagerTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    @After
    public void tearDown() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }


    /** Records what GrpcClient hands back on the main thread. */
    private static final class Result<T> extends UserCallback<T> {
        T value;
        Integer error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            error = errorCode;
        }

        Result<T> await() {
            for (int i = 0; i < 500 && value == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return this;
        }
    }

    private static List<String> listedTexts() {
        Result<GetFavoritesResponse> listed = new Result<>();
        FavoriteManager.getInstance().requestFavorites(0, listed);
        GetFavoritesResponse response = listed.await().value;
        assertNotNull(response);
        List<String> texts = new ArrayList<>();
        for (FavoriteProto favorite : response.getItemsList()) {
            texts.add(favorite.getText().getText());
        }
        return texts;
    }

    @Test
    public void favouritesTwoMessagesAndListsThem() {
        TestAccounts.logIn("13911112001");
        for (String text : new String[]{"first saved", "second saved"}) {
            IMMessage message = MessageBuilder.createTextMessage("friend1", SessionTypeEnum.P2P, text);
            Result<BatchUpdateResponse> added = new Result<>();
            FavoriteManager.getInstance().addFavoriteFromMessage(RuntimeEnvironment.getApplication(), message, added);
            assertNull(added.await().error);
            assertNotNull(added.value);
        }

        List<String> texts = listedTexts();
        assertEquals(2, texts.size());
        assertEquals(true, texts.contains("first saved") && texts.contains("second saved"));
    }
}
