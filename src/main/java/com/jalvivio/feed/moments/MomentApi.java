/*
 * Declares the moments service endpoints for Retrofit. Each method returns an unexecuted Call
 * whose relative path resolves against Constants.BASE_URL, and MomentApiProxy forwards to it.
 * Reads send query strings, most writes send form-encoded POST bodies, and the two uploads send
 * multipart bodies. List endpoints page with a cursor string and a count.
 */
package com.jalvivio.feed.moments;

import com.jalvivio.feed.moments.bean.CommentRootBean;
import com.jalvivio.feed.moments.bean.ImageBean;
import com.jalvivio.feed.moments.bean.MessageRootBean;
import com.jalvivio.feed.moments.bean.MetaBean;
import com.jalvivio.feed.moments.bean.MomentRootBean;
import com.jalvivio.feed.moments.bean.MomentUserHideBean;
import com.jalvivio.feed.moments.bean.OneMomentBean;
import com.jalvivio.feed.moments.bean.RootBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

interface MomentApi {

  /**
   * Query order is cursor, count, type, while MomentApiProxy.getMomentList takes the category
   * first and reorders it; Retrofit leaves a null cursor or type out of the URL.
   */
  @GET("moments/feed")
  Call<MomentRootBean> getFeedList(@Query("cursor") String cursor, @Query("count") int count,
                                   @Query("type")String categoryId);

  /**
   * The string and Int64 forms of the user id go out as separate query parameters, and a null one
   * is dropped.
   */
  @GET("moments/feed/mini")
  Call<MomentRootBean> getFeedMiniList(@Query("userId") String userId,
                                       @Query("userIdInt64") String userIdInt64,
                                       @Query("cursor") String cursor, @Query("count") int count);

  @GET("moments/comment")
  Call<CommentRootBean> getCommentList(@Query("postId")String postId);

  /**
   * Each element of images becomes its own images[] pair, so ["a","b"] is sent as
   * images[]=a&images[]=b; the coordinates are sent as the decimal text of the doubles.
   */
  @FormUrlEncoded
  @POST("moments/feed")
  Call<RootBean> publishPost(@Field("text")String text, @Field("images[]")List<String> images,
                             @Field("type")String type, @Field("city")String city, @Field("location")String location,
                             @Field("latitude") double latitude, @Field("longitude") double longitude
  );

  @FormUrlEncoded
  @POST("moments/comment")
  Call<OneMomentBean> publishComment(@Field("text")String text, @Field("postId")String postId, @Field("toComment")String toComment);

  @FormUrlEncoded
  @POST("moments/report")
  Call<RootBean> sendReport(@Field("text")String text, @Field("someId")String someId, @Field("type")String type);
  /**
   * The token goes in a part named accessToken, the file part carries the name and headers the
   * caller gave it, and each map entry adds one more named part.
   */
  @Multipart
  @POST("moments/upload/image")
  Call<ImageBean> uploadImage(@Part("accessToken") RequestBody name, @Part MultipartBody.Part file,@PartMap Map<String,RequestBody>params);

  @Multipart
  @POST("upload/video")
  Call<ImageBean> uploadVideo(@Part("accessToken") RequestBody name, @Part MultipartBody.Part file,@PartMap Map<String,RequestBody>params);
  
  @FormUrlEncoded
  @POST("moments/post/like")
  Call<OneMomentBean> like(@Field("postId")String postId);

  @FormUrlEncoded
  @POST("moments/post/unlike")
  Call<OneMomentBean> unLike(@Field("postId")String postId);

  @GET("moments/meta")
  Call<MetaBean> getUnreadCount();

  @GET("moments/message")
  Call<MessageRootBean> getMessageList(@Query("cursor") String cursor, @Query("count") int count);

  @FormUrlEncoded
  @POST("moments/post/delete")
  Call<RootBean> deletePost(@Field("postId") String postId);

  @FormUrlEncoded
  @POST("moments/comment/delete")
  Call<OneMomentBean> deleteComment(@Field("commentId") String commentId);

  @GET("moments/feed/detailInfo")
  Call<OneMomentBean> getMomentDetails(@Query("postId") String postId);

  /**
   * Like upload/video, this path and getBackgroundImage resolve at the root of the base URL.
   */
  @FormUrlEncoded
  @POST("changeBackgroundImage")
  Call<RootBean> updateWallpaper(@Field("url") String url);

  @GET("getBackgroundImage")
  Call<ImageBean> getWallpaper(@Query("userId") String userId, @Query("userIdInt64") String userIdInt64);

  /**
   * shieldFriend is sent as text; MomentApiProxy passes "true" or "false" here.
   */
  @FormUrlEncoded
  @POST("moments/shieldUser")
  Call<RootBean> hideUserMoment(@Field("shieldUserId") String shieldUserId,
                                @Field("shieldUserIdInt64") String shieldUserIdInt64,
                                @Field("actionFlag") String actionFlag,
                                @Field("shieldFriend") String shieldFriend);

  /**
   * getWallpaper takes the same two ids as a query, but this method sends them in a form-encoded
   * POST body.
   */
  @FormUrlEncoded
  @POST("moments/isShieldUser")
  Call<MomentUserHideBean> isHideUserMoment(@Field("userId") String userId,
                                @Field("userIdInt64") String userIdInt64);

  @GET("moments/shieldUsersList")
  Call<RootBean> getHideMomentUsersList();
}
