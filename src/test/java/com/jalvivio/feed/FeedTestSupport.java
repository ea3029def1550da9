package com.jalvivio.feed;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import localserver.feed.FeedServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * One feed server on loopback for the tests, with the app's feed settings pointed at it before the
 * feed classes read them; and a wait for answers that Retrofit posts to the main looper.
 */
public final class FeedTestSupport {
    private static FeedServer server;

    public static synchronized FeedServer server() throws IOException {
        if (server == null) {
            server = new FeedServer();
            server.start();
            server.pointAppAtThis();
        }
        return server;
    }

    /** Signs the app in as a user the feed server knows. */
    public static void signIn(String token, String userId, String accid) throws IOException {
        server().addAccount(token, userId, accid);
        AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        GrpcClientManager.getInstance().saveAccessToken(token);
    }

    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (result.get() == null) {
            throw new AssertionError("no answer from the feed server");
        }
        return result.get();
    }

    private FeedTestSupport() {
    }
}
