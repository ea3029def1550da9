/*
 * Walks one topic post through TopicFeedProxy against the local feed server: list the topics,
 * publish into the second one, read that topic's posts, comment on the post and read its comments.
 * Each proxy call takes the access token as an argument, and the single token from signIn is used
 * throughout. Each step waits on its own AtomicReference before the next starts, since later calls
 * need the topic id and post id from earlier answers.
 */
package com.jalvivio.feed.topics;

import android.app.Application;

import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.topics.bean.CommentRootBean;
import com.jalvivio.feed.topics.bean.OnePostBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.feed.topics.bean.PostRootBean;
import com.jalvivio.feed.topics.bean.TopicBean;
import com.jalvivio.feed.topics.bean.TopicRootBean;
import com.jalvivio.feed.topics.callback.CommentFeedCallback;
import com.jalvivio.feed.topics.callback.CommonResponseCallback;
import com.jalvivio.feed.topics.callback.OnePostResponseCallback;
import com.jalvivio.feed.topics.callback.PostFeedCallback;
import com.jalvivio.feed.topics.callback.TopicFeedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Topic posts through TopicFeedProxy against the feed server: the topics, a post published into
 * one, opening it (its comments) and commenting on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicFeedProxyTest {

    @Test
    public void publishIntoATopicThenOpenAndCommentOnThePost() throws Exception {
        // A clock-based token keeps this user apart from other tests on the shared server; the
        // accid is built from the same token.
        String token = "topic-" + System.nanoTime();
        FeedTestSupport.signIn(token, "7", "reader" + token);
        TopicFeedProxy proxy = TopicFeedProxy.getInstance();

        AtomicReference<Object> topics = new AtomicReference<>();
        // Failures store the raw message or Throwable, so the cast to TopicRootBean below fails if
        // anything but a bean arrives.
        proxy.getTopicList(token, new TopicFeedCallback() {
            @Override
            public void onResponse(TopicRootBean bean) {
                topics.set(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                topics.set(errorMsg);
            }

            @Override
            public void onAuthorizeFailed() {
                topics.set("unauthorized");
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                topics.set(throwable);
            }
        });
        // Relies on the server's topic order: index 1 must be the topic named Books.
        TopicBean topic = ((TopicRootBean) await(topics)).getTopics().get(1);
        assertEquals("Books", topic.getName());

        AtomicReference<Object> published = new AtomicReference<>();
        // This callback reports only success or failure; the new post's id has to come from the
        // listing that follows.
        proxy.publishPost(token, "a book worth reading", null, topic.getId(), new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                published.set("ok");
            }

            @Override
            public void onFailed(String errorMsg) {
                published.set(errorMsg);
            }

            @Override
            public void onAuthorizeFailed() {
                published.set("unauthorized");
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                published.set(throwable);
            }
        });
        assertEquals("ok", await(published));

        AtomicReference<Object> page = new AtomicReference<>();
        proxy.getPostList(token, null, topic.getId(), null, 15, new PostFeedCallback() {
            @Override
            public void onResponse(PostRootBean bean) {
                page.set(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                page.set(errorMsg);
            }

            // onAuthorizeFailed and onUserBlocked store nothing here, so either answer would
            // surface only as await's ten-second timeout.
            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                page.set(throwable);
            }
        });
        // The post just published is expected first on the page, carrying its topic's name and
        // marked as this user's own.
        PostBean post = ((PostRootBean) await(page)).getPosts().get(0);
        assertEquals("a book worth reading", post.getText());
        assertEquals("Books", post.getTopicName());
        assertTrue(post.isMine());

        AtomicReference<Object> commented = new AtomicReference<>();
        // The callback receives the updated post, whose comment count goes from 0 to 1 after this
        // comment.
        proxy.publishComment(token, "which one?", post.getPostId(), null, new OnePostResponseCallback() {
            @Override
            public void onSuccess(OnePostBean bean) {
                commented.set(bean);
            }

            @Override
            public void onDataDeleted() {
                commented.set("deleted");
            }

            @Override
            public void onFailed(String errorMsg) {
                commented.set(errorMsg);
            }

            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                commented.set(throwable);
            }
        });
        assertEquals(1, ((OnePostBean) await(commented)).getPost().getCommentCount());

        AtomicReference<Object> comments = new AtomicReference<>();
        // Asks for up to 30 comments. The single comment comes first and is marked isMine, because
        // the same token wrote it.
        proxy.getCommentList(token, post.getPostId(), null, 30, new CommentFeedCallback() {
            @Override
            public void onResponse(CommentRootBean bean) {
                comments.set(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                comments.set(errorMsg);
            }

            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                comments.set(throwable);
            }
        });
        CommentRootBean list = (CommentRootBean) await(comments);
        assertEquals("which one?", list.getComments().get(0).getText());
        assertTrue(list.getComments().get(0).isMine());
    }
}
