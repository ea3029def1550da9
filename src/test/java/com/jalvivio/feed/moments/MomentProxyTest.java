/*
 * Exercises the moments client against the shared local feed server, each test signed in as a
 * fresh user whose accid comes from the clock. Every proxy call is asynchronous: its callback
 * stores a bean, a Throwable or a marker string such as "ok", "deleted" or "unauthorized" in an
 * AtomicReference. FeedTestSupport.await idles the main looper until that reference is filled, so
 * each assertion sees whichever callback fired. The helpers publish, listMine, common and
 * oneMoment turn these callbacks into values the tests compare directly.
 */
package com.jalvivio.feed.moments;

import android.app.Application;

import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.bean.ImageBean;
import com.jalvivio.feed.moments.bean.MessageRootBean;
import com.jalvivio.feed.moments.bean.MetaBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.bean.MomentRootBean;
import com.jalvivio.feed.moments.bean.OneMomentBean;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.feed.moments.callback.ImageCallback;
import com.jalvivio.feed.moments.callback.MessageCallback;
import com.jalvivio.feed.moments.callback.MomentCallback;
import com.jalvivio.feed.moments.callback.OneMomentResponseCallback;
import com.jalvivio.feed.moments.callback.UnreadCountCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Moments through MomentProxy against the feed server: publish, list, comment, like,
 * notifications, and the answers the proxy sorts by meta code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentProxyTest {
    /**
     * Holds the picture file for the upload test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Accid of the user signed in by the latest signIn call; listMine keeps only this user's
     * posts, and calling signIn again replaces it.
     */
    private String me;

    @Before
    public void signIn() throws Exception {
        // nanoTime makes the token and accid unique, because the feed server is one static
        // instance that keeps posts across tests. The user id is "1" plus nanoTime modulo 100000,
        // e.g. a remainder of 4213 gives "14213".
        me = "user" + System.nanoTime();
        FeedTestSupport.signIn("token-" + me, "1" + (System.nanoTime() % 100000), me);
    }

    @Test
    public void publishTwoMomentsOneWithPictureListedNewestFirst() throws Exception {
        File picture = folder.newFile("sea.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Five bytes starting with FF D8, the JPEG start marker, are all the upload sends;
            // nothing here checks the image further.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        AtomicReference<Object> uploaded = new AtomicReference<>();
        // The {640, 480} size passed here reappears in the listed moment's image info, which the
        // getWidth assertion checks.
        MomentProxy.getInstance().uploadImage("image", picture, new int[]{640, 480},
                new ImageCallback() {
                    @Override
                    public void onResponse(ImageBean response) {
                        uploaded.set(response);
                    }

                    @Override
                    public void onNetworkFailed(Throwable t) {
                        uploaded.set(t);
                    }

                    @Override
                    public void onUserBlocked() {
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        uploaded.set("unauthorized");
                    }

                    @Override
                    public void onFailed(String msg) {
                        uploaded.set("failed " + msg);
                    }
                });
        // If the callback stored anything but an ImageBean (a Throwable or a failure string), this
        // cast throws and the test fails at the upload step.
        ImageBean picked = (ImageBean) await(uploaded);
        String url = picked.getUrl();

        // publish returns String.valueOf of the stored result, so success compares as "ok" and a
        // refusal reads "failed " plus the server's message.
        assertEquals("ok", publish("first moment", null, "text"));
        // The app publishes its uploads by id (MediaUploader); the list answers each with its address.
        assertEquals("ok", publish("second, with a picture", Collections.singletonList(picked.getId()), "image"));

        List<MomentBean> mine = listMine();
        assertEquals(2, mine.size());
        // The list is newest first, so the second post is at index 0; createTime is compared with
        // >= so that two posts sharing a timestamp still pass.
        assertEquals("second, with a picture", mine.get(0).getText());
        assertEquals(Collections.singletonList(url), mine.get(0).getImages());
        assertEquals(640, mine.get(0).getImageInfo().get(0).getWidth());
        assertEquals("first moment", mine.get(1).getText());
        assertTrue(mine.get(0).getCreateTime() >= mine.get(1).getCreateTime());
    }

    @Test
    public void emptyMomentIsRefused() throws Exception {
        // Whitespace-only text reaches onFailed with the message "empty post" and stores nothing,
        // so this user's list stays empty.
        assertEquals("failed empty post", publish("   ", null, "text"));
        assertTrue(listMine().isEmpty());
    }

    @Test
    public void commentAndLikeReachTheAuthorsNotifications() throws Exception {
        // The author's accid and token are kept before signIn() below replaces me, so the author
        // can be signed back in to read the notifications.
        String author = me;
        String authorToken = "token-" + me;
        publish("a moment to comment on", null, "text");
        String postId = listMine().get(0).getPostId();

        // Calling the @Before method directly switches the session to a second new user, so the
        // comment and the like come from someone other than the author.
        signIn();
        AtomicReference<Object> commented = new AtomicReference<>();
        MomentProxy.getInstance().publishComment(postId, "nice one", null, oneMoment(commented));
        MomentBean post = ((OneMomentBean) await(commented)).getPost();
        assertEquals("nice one", post.getCommentList().get(0).getText());
        assertEquals(me, post.getCommentList().get(0).getUserAccid());

        AtomicReference<Object> liked = new AtomicReference<>();
        MomentProxy.getInstance().like(postId, true, oneMoment(liked));
        assertTrue(((OneMomentBean) await(liked)).getPost().isLiked());

        // Makes the author's token the app's session again, so the unread count and the message
        // list are the author's.
        FeedTestSupport.signIn(authorToken, "0", author);
        AtomicReference<Object> unread = new AtomicReference<>();
        MomentProxy.getInstance().getUnreadCount(new UnreadCountCallback() {
            @Override
            public void onSuccess(MetaBean metaBean) {
                unread.set(metaBean.getUnread());
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                unread.set(t);
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
                unread.set("unauthorized");
            }

            @Override
            public void onFailed(String msg) {
                unread.set(msg);
            }
        });
        // Two unread notifications: one for the comment and one for the like.
        assertEquals(2, await(unread));

        AtomicReference<Object> messages = new AtomicReference<>();
        MomentProxy.getInstance().getMessageList(null, 20, new MessageCallback() {
            @Override
            public void onResponse(MessageRootBean response) {
                messages.set(response);
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                messages.set(t);
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onFailed(String msg) {
                messages.set(msg);
            }
        });
        MessageRootBean list = (MessageRootBean) await(messages);
        // The like came after the comment and sits first, so postLiked is at index 0 and
        // postReplied, carrying the comment and its source post, is at index 1.
        assertEquals("postLiked", list.getList().get(0).getType());
        assertEquals("postReplied", list.getList().get(1).getType());
        assertEquals("nice one", list.getList().get(1).getComment().getText());
        assertEquals(postId, list.getList().get(1).getSourcePost().getPostId());
    }

    @Test
    public void deletedMomentAndUnknownTokenTakeTheirOwnCallbacks() throws Exception {
        publish("soon gone", null, "text");
        String postId = listMine().get(0).getPostId();
        AtomicReference<Object> deleted = new AtomicReference<>();
        MomentProxy.getInstance().deleteMoment(postId, common(deleted));
        assertEquals("ok", await(deleted));

        AtomicReference<Object> liked = new AtomicReference<>();
        MomentProxy.getInstance().like(postId, true, oneMoment(liked));
        // Liking a deleted post lands in onDataDeleted rather than onFailed, which the oneMoment
        // helper records as "deleted".
        assertEquals("deleted", await(liked));

        // Signing in again keeps the account known; overwriting the saved token with one the
        // server never registered then sends the next call to onAuthorizeFailed.
        FeedTestSupport.signIn("token-" + me, "0", me);
        smartisan.cloud.im.account.GrpcClientManager.getInstance().saveAccessToken("not-a-session");
        AtomicReference<Object> refused = new AtomicReference<>();
        MomentProxy.getInstance().publishPost("hello", null, "text", null, null, 0, 0, common(refused));
        assertEquals("unauthorized", await(refused));
    }

    private String publish(String text, List<String> images, String type) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        MomentProxy.getInstance().publishPost(text, images, type, null, null, 0, 0, common(result));
        return String.valueOf(await(result));
    }

    private List<MomentBean> listMine() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        MomentProxy.getInstance().getMomentList(null, null, 50, new MomentCallback() {
            @Override
            public void onResponse(MomentRootBean response) {
                result.set(response);
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                result.set(t);
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
                result.set("unauthorized");
            }

            @Override
            public void onFailed(String msg) {
                result.set(msg);
            }
        });
        // Up to 50 posts come from the shared server and are filtered to this test's user;
        // removeIf changes the returned list in place, so getPostBeans must hand back a modifiable
        // list.
        List<MomentBean> all = ((MomentRootBean) await(result)).getPostBeans();
        all.removeIf(m -> !me.equals(m.getUserAccid()));
        assertFalse(all.contains(null));
        return all;
    }

    /**
     * Maps each outcome of a success-or-failure call to a non-null value ("ok", "blocked",
     * "unauthorized", "failed " plus the message, or the Throwable), so await stops on whichever
     * arrives.
     */
    private static CommonResponseCallback common(AtomicReference<Object> result) {
        return new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                result.set(t);
            }

            @Override
            public void onUserBlocked() {
                result.set("blocked");
            }

            @Override
            public void onAuthorizeFailed() {
                result.set("unauthorized");
            }

            @Override
            public void onFailed(String msg) {
                result.set("failed " + msg);
            }
        };
    }

    /**
     * Like common, but for calls that return the updated post. onUserBlocked stores nothing, so a
     * blocked answer would surface only as await's ten-second timeout.
     */
    private static OneMomentResponseCallback oneMoment(AtomicReference<Object> result) {
        return new OneMomentResponseCallback() {
            @Override
            public void onSuccess(OneMomentBean bean) {
                result.set(bean);
            }

            @Override
            public void onDataDeleted() {
                result.set("deleted");
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                result.set(t);
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
                result.set("unauthorized");
            }

            @Override
            public void onFailed(String msg) {
                result.set("failed " + msg);
            }
        };
    }
}
