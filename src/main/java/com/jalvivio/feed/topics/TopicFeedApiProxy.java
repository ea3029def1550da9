/*
 * Builds the Retrofit client for the topic-feed service and forwards each request to the generated
 * TopicFeedApi, handing back the Call without starting it. The constructor first sets up OkHttp
 * logging, timeouts and a Gson converter against TopicFeedConstants.BASE_URL, and only then
 * creates the API. That order is required because initApi reads the Retrofit instance and would
 * fail on null. TopicFeedProxy owns the single instance and adds all reply handling.
 */
package com.jalvivio.feed.topics;

import com.jalvivio.feed.topics.bean.CommentRootBean;
import com.jalvivio.feed.topics.bean.ImageBean;
import com.jalvivio.feed.topics.bean.MessageRootBean;
import com.jalvivio.feed.topics.bean.MetaBean;
import com.jalvivio.feed.topics.bean.OnePostBean;
import com.jalvivio.feed.topics.bean.PostRootBean;
import com.jalvivio.feed.topics.bean.RootBean;
import com.jalvivio.feed.topics.bean.TopicRootBean;
import com.jalvivio.libcommonutil.logger.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class TopicFeedApiProxy {
    /**
     * This value is read once, when the class loads. A later change to Logger's enabled state does
     * not alter the interceptor level that initRetrofit picks.
     */
    private static final boolean PRINT_LOG = Logger.isEnabled();
    private static final int FEED_PAGE_SIZE = 15;

    private Retrofit retrofitNews = null;
    private TopicFeedApi mTopicApi = null;

    TopicFeedApiProxy() {
        initRetrofit();
        initApi();
    }

    private void initRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        if (PRINT_LOG) {
            // BODY logs request and response lines, headers and full bodies, including the access
            // token sent in queries and form fields.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Connecting gives up after 10 s. The read and write limits apply to each single I/O wait,
        // so a long upload fails only if one write stalls for 60 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // A reply that Gson cannot parse makes the Call fail and reach onFailure, rather than
        // producing a null body.
        retrofitNews = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(TopicFeedConstants.BASE_URL)
                .build();
    }

    /**
     * Must run after initRetrofit. Calling it again replaces mTopicApi with a new implementation
     * built on the same client.
     */
    void initApi() {
        mTopicApi = retrofitNews.create(TopicFeedApi.class);
    }

    public Call<TopicRootBean> getTopicList(String accessToken) {
        return mTopicApi.getTopicList(accessToken);
    }

    /**
     * Despite the name, this calls the feed endpoint, passing every parameter through unchanged.
     */
    public Call<PostRootBean> getPostList(String accessToken, String type, String topicId, String cursor, int count) {
        return mTopicApi.getFeedList(accessToken, type, topicId, cursor, count);
    }

    public Call<CommentRootBean> getCommentList(String accessToken, String postId, String cursor, int count) {
        return mTopicApi.getCommentList(accessToken, postId, cursor, count);
    }

    public Call<RootBean> publishPost(String accessToken, String text, List<String> imageUrls, String topicId) {
        return mTopicApi.publishPost(accessToken, text, imageUrls, topicId);
    }

    public Call<OnePostBean> publishComment(String accessToken, String text, String postId, String toCommentId) {
        return mTopicApi.publishComment(accessToken, text, postId, toCommentId);
    }

    /**
     * Maps onto TopicFeedApi.sendReport.
     */
    public Call<RootBean> report(String accessToken, String text, String someId, String type) {
        return mTopicApi.sendReport(accessToken, text, someId, type);
    }

    /**
     * Takes multipart pieces that are already built; TopicFeedProxy.uploadImage turns a File and a
     * token string into them.
     */
    public Call<ImageBean> uploadImage(RequestBody accessToken, MultipartBody.Part imageFile) {
        return mTopicApi.uploadImage(accessToken, imageFile);
    }

    public Call<OnePostBean> like(String accessToken, String postId) {
        return mTopicApi.like(accessToken, postId);
    }

    public Call<OnePostBean> unLike(String accessToken, String postId) {
        return mTopicApi.unLike(accessToken, postId);
    }

    public Call<MetaBean> getUnreadCount(String accessToken) {
        return mTopicApi.getUnreadCount(accessToken);
    }

    public Call<MessageRootBean> getMessageList(String accessToken, String cursor, int count) {
        return mTopicApi.getMessageList(accessToken, cursor, count);
    }

    public Call<RootBean> deletePost(String accessToken, String postId) {
        return mTopicApi.deletePost(accessToken, postId);
    }

    public Call<RootBean> deleteComment(String accessToken, String commentId) {
        return mTopicApi.deleteComment(accessToken, commentId);
    }
}
