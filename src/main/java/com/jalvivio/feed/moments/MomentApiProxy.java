/*
 * Builds one Retrofit client for the moments service and forwards each public call to MomentApi,
 * returning the Call unexecuted so the caller decides whether to execute or enqueue it. The
 * constructor runs initRetrofit and then initApi, and every later method relies on mTopicApi being
 * set in that order. Most methods pass their arguments straight through. The rest reorder
 * parameters, turn a boolean into text, or pack image and video dimensions into multipart parts.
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
import com.jalvivio.libcommonutil.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class MomentApiProxy {
  private static final boolean PRINT_LOG = Logger.isEnabled();
  private Retrofit retrofitNews = null;
  private MomentApi mTopicApi = null;

  MomentApiProxy() {
    initRetrofit();
    initApi();
  }

  /**
   * OkHttp runs application interceptors in the order they are added, so the logging interceptor
   * sees each request before BaseInterceptor and each response after it. A connect may take up to
   * 10 seconds; a read or write may stall up to 60 seconds before the call fails with a timeout.
   */
  private void initRetrofit() {
    HttpLoggingInterceptor log = new HttpLoggingInterceptor();
    if (PRINT_LOG) {
      log.setLevel(HttpLoggingInterceptor.Level.BODY);
    } else {
      log.setLevel(HttpLoggingInterceptor.Level.NONE);
    }
    BaseInterceptor baseInterceptor=new BaseInterceptor();
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(log)
            .addInterceptor(baseInterceptor)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(10,TimeUnit.SECONDS)
            .build();
    // Constants.BASE_URL must end in a slash, or the Retrofit builder throws
    // IllegalArgumentException.
    retrofitNews = new Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(Constants.BASE_URL)
        .build();
  }

  /**
   * Calling this before initRetrofit would hit a null retrofitNews; the constructor keeps the
   * right order.
   */
  void initApi() {
    mTopicApi = retrofitNews.create(MomentApi.class);
  }

  /**
   * categoryID is the first argument here but is sent as the type query, after cursor and count.
   */
  public Call<MomentRootBean> getMomentList(String categoryID, String cursor, int count) {
    return mTopicApi.getFeedList(cursor, count,categoryID);
  }

  public Call<MomentRootBean> getUserMomentList(String userId, String userIdInt64,
                                                String cursor, int count) {
    return mTopicApi.getFeedMiniList(userId, userIdInt64, cursor, count);
  }

  public Call<CommentRootBean> getCommentList(String postId) {
    return mTopicApi.getCommentList(postId);
  }

  public Call<RootBean> publishPost(String text, List<String> images,String type, String city,String location,
                                    double latitude, double longitude) {
    return mTopicApi.publishPost(text,images,type,city,location,latitude,longitude);
  }

  public Call<OneMomentBean> publishComment(String text, String postId, String toComment) {
    return mTopicApi.publishComment(text,postId,toComment);
  }

  public Call<RootBean> report(String text, String someId, String type){
    return mTopicApi.sendReport(text,someId,type);
  }

  /**
   * size must hold width and height. For {1080, 1920}, the text/plain parts width=1080 and
   * height=1920 are added. A shorter array throws ArrayIndexOutOfBoundsException before any
   * request is built.
   */
  public Call <ImageBean> uploadImage(RequestBody accessToken, MultipartBody.Part image, int[] size){
    Map<String,RequestBody> map=new HashMap<>();
    map.put("width",RequestBody.create(MediaType.parse("text/plain"),String.valueOf(size[0])));
    map.put("height",RequestBody.create(MediaType.parse("text/plain"),String.valueOf(size[1])));
    return mTopicApi.uploadImage(accessToken,image,map);
  }
  /**
   * size needs a third element, duration; for {720, 1280, 15} the parts are width=720, height=1280
   * and duration=15.
   */
  public Call <ImageBean> uploadVideo(RequestBody accessToken, MultipartBody.Part video, int[] size){
    Map<String,RequestBody> map=new HashMap<>();
    map.put("width",RequestBody.create(MediaType.parse("text/plain"),String.valueOf(size[0])));
    map.put("height",RequestBody.create(MediaType.parse("text/plain"),String.valueOf(size[1])));
    map.put("duration",RequestBody.create(MediaType.parse("text/plain"),String.valueOf(size[2])));
    return mTopicApi.uploadVideo(accessToken,video,map);
  }
  public Call <OneMomentBean> like(String postId){
    return mTopicApi.like(postId);
  }
  public Call <OneMomentBean> unLike(String postId){
    return mTopicApi.unLike(postId);
  }
  public Call <MetaBean> getUnreadCount(){
    return mTopicApi.getUnreadCount();
  }

  public Call<MessageRootBean> getMessageList(String cursor, int count) {
    return mTopicApi.getMessageList(cursor,count);
  }

  public Call<RootBean> deletePost(String postId){
    return mTopicApi.deletePost(postId);
  }

  public Call<OneMomentBean> deleteComment(String commentId) {
    return mTopicApi.deleteComment(commentId);
  }

  public Call<OneMomentBean> getMomentDetails(String postId) {
    return mTopicApi.getMomentDetails(postId);
  }

  public Call<RootBean> updateWallpaper(String url) {
    return mTopicApi.updateWallpaper(url);
  }

  public Call<ImageBean> getWallpaper(String userId, String userIdInt64) {
    return mTopicApi.getWallpaper(userId, userIdInt64);
  }

  /**
   * friendAsWell is sent as the text "true" or "false" in the shieldFriend field.
   */
  public Call<RootBean> hideUserMoment(String shieldUserId, String shieldUserIdInt64, String actionFlag, boolean friendAsWell) {
    return mTopicApi.hideUserMoment(shieldUserId, shieldUserIdInt64, actionFlag, String.valueOf(friendAsWell));
  }

  public Call<MomentUserHideBean> isHideUserMoment(String userId, String userIdInt64) {
    return mTopicApi.isHideUserMoment(userId, userIdInt64);
  }

  public Call<RootBean> getHideMomentUsersList() {
    return mTopicApi.getHideMomentUsersList();
  }
}
