/*
 * Declares the topic-feed HTTP endpoints as a Retrofit interface; TopicFeedApiProxy builds the
 * live implementation. Each method returns an unstarted Call that must be enqueued or executed
 * before anything is sent. GET endpoints carry the access token and paging values as query
 * parameters. The upload is multipart, and every other POST is a form-encoded body. Gson parses
 * each reply into the bean type named in its Call.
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

interface TopicFeedApi {
    /**
     * With no leading slash, Retrofit appends this path to the base URL's own path, while the
     * paths below that start with "/" resolve from the host root. The two styles reach the same
     * address only while the base URL has no path of its own.
     */
    @GET("topic_feed/topics")
    Call<TopicRootBean> getTopicList(@Query("accessToken") String accessToken);

    /**
     * Retrofit leaves a null query value out of the URL, so a null cursor, type or topicId is not
     * sent. count is a primitive, so it is always sent, for example count=15.
     */
    @GET("topic_feed/feed")
    Call<PostRootBean> getFeedList(@Query("accessToken") String accessToken,
                                   @Query("type") String type,
                                   @Query("topicId") String topicId,
                                   @Query("cursor") String cursor,
                                   @Query("count") int count);

    @GET("/topic_feed/comment")
    Call<CommentRootBean> getCommentList(@Query("accessToken") String accessToken,
                                         @Query("postId") String postId,
                                         @Query("cursor") String cursor,
                                         @Query("count") int count);

    @FormUrlEncoded
    @POST("topic_feed/feed")
    Call<RootBean> publishPost(@Field("accessToken") String accessToken,
                               @Field("text") String content,
                               @Field("images[]") List<String> imageUrlList,
                               @Field("topicId") String topicId);

    @FormUrlEncoded
    @POST("/topic_feed/comment")
    Call<OnePostBean> publishComment(@Field("accessToken") String accessToken,
                                     @Field("text") String content,
                                     @Field("postId") String postId,
                                     @Field("toComment") String toCommentId);

    @FormUrlEncoded
    @POST("/topic_feed/report")
    Call<RootBean> sendReport(@Field("accessToken") String accessToken,
                              @Field("text") String reportText,
                              @Field("someId") String someId,
                              @Field("type") String type);

    /**
     * The token travels as its own part named accessToken. The file part carries its own form name
     * and filename, which TopicFeedProxy.uploadImage sets to "file".
     */
    @Multipart
    @POST("/topic_feed/upload/image")
    Call<ImageBean> uploadImage(@Part("accessToken") RequestBody accessToken,
                                @Part MultipartBody.Part imageFile);

    @FormUrlEncoded
    @POST("/topic_feed/post/like")
    Call<OnePostBean> like(@Field("accessToken") String accessToken,
                           @Field("postId") String postId);

    @FormUrlEncoded
    @POST("/topic_feed/post/unlike")
    Call<OnePostBean> unLike(@Field("accessToken") String accessToken,
                             @Field("postId") String postId);

    @GET("/topic_feed/meta")
    Call<MetaBean> getUnreadCount(@Query("accessToken") String accessToken);

    @GET("/topic_feed/message")
    Call<MessageRootBean> getMessageList(@Query("accessToken") String accessToken,
                                         @Query("cursor") String cursor,
                                         @Query("count") int count);

    /**
     * Deletion is a form POST rather than an HTTP DELETE, and it returns only the common RootBean.
     */
    @FormUrlEncoded
    @POST("/topic_feed/post/delete")
    Call<RootBean> deletePost(@Field("accessToken") String accessToken,
                              @Field("postId") String postId);

    @FormUrlEncoded
    @POST("/topic_feed/comment/delete")
    Call<RootBean> deleteComment(@Field("accessToken") String accessToken,
                                 @Field("commentId") String commentId);
}
