/*
 * Wraps the moments feed network calls so each public method starts an asynchronous Retrofit
 * request through one shared MomentApiProxy and turns its result into callback events. For most
 * requests the parsed body's meta code picks the event: SUCCESS hands over the data or a plain
 * success, UNAUTHORIZED becomes an authorization failure, several calls map DELETED_DATA to a
 * deleted-data event, and any other code reports the body's description as a failure. A null body
 * and a transport error are reported apart, and a cancelled call reports nothing. Each method
 * returns the enqueued Call so the caller can cancel it.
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
import com.jalvivio.feed.moments.callback.CommentFeedCallback;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.feed.moments.callback.ImageCallback;
import com.jalvivio.feed.moments.callback.MessageCallback;
import com.jalvivio.feed.moments.callback.MomentCallback;
import com.jalvivio.feed.moments.callback.MomentCheckUserHideCallback;
import com.jalvivio.feed.moments.callback.OneMomentResponseCallback;
import com.jalvivio.feed.moments.callback.UnreadCountCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentProxy {
    /**
     * Built once per instance, and the private constructor leaves getInstance as the only way to
     * get one, so every request in this class goes through this same object.
     */
    private MomentApiProxy mMomentApiProxy = new MomentApiProxy();
    /**
     * Created lazily by getInstance and then kept for the life of the class.
     */
    private static MomentProxy sFeedProxy;

    /**
     * Synchronized on the class, so two threads calling at first use cannot both see null and
     * build two instances, each with its own MomentApiProxy.
     */
    public synchronized static MomentProxy getInstance() {
        // Checked and assigned under the class lock: the first caller creates the instance, and
        // every later caller gets that same one back.
        if (sFeedProxy == null) {
            sFeedProxy = new MomentProxy();
        }
        return sFeedProxy;
    }

    /**
     * Private so that callers must go through getInstance.
     */
    private MomentProxy() {
    }

    //获取朋友圈内容
    public Call getMomentList(String userId, String lastId, int limit, MomentCallback callback) {

        // Retrofit sends a Call only when it is executed or enqueued, so nothing goes out until
        // the enqueue below.
        Call<MomentRootBean> call = mMomentApiProxy.getMomentList(userId, lastId, limit);
        // enqueue runs the request in the background and returns at once, so this method returns
        // the Call before any callback method runs.
        call.enqueue(new Callback<MomentRootBean>() {
            @Override
            public void onResponse(Call<MomentRootBean> call, Response<MomentRootBean> response) {
                // Retrofit gives a null body for a non-2xx HTTP status. An HTTP 401 status
                // therefore lands here as a plain failure, and only a meta code of 401 inside a
                // parsed body reaches onAuthorizeFailed.
                MomentRootBean bean = response.body();
                if (bean == null) {
                    // This literal text is what the callback receives as the failure description
                    // when no body could be parsed.
                    callback.onFailed("response body is null!");
                    return;
                }

                // The meta code in the body decides the outcome, not the HTTP status. For example,
                // an HTTP 200 body with meta code 401 goes to onAuthorizeFailed, one with -1 goes
                // to onFailed with the server's text, and one with 1 goes to onResponse.
                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        // The whole bean is handed over unchanged, and reading the list out of it
                        // is left to the callback.
                        callback.onResponse(bean);
                        break;
                    // Java matches case labels whatever their position, so this default runs only
                    // when the code is neither SUCCESS nor UNAUTHORIZED, even though it is written
                    // before the UNAUTHORIZED case.
                    default:
                        // getMetaDesc is passed through as the server sent it, so the callback may
                        // receive null or an empty string here.
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MomentRootBean> call, Throwable t) {
                // Cancelling the returned Call makes Retrofit report it through onFailure. This
                // check drops that case, so a caller that cancelled gets no callback at all.
                if (!call.isCanceled()) {
                    // The Throwable is wrapped so the callback always receives an Exception, even
                    // for an Error, with the original kept as the cause.
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        // The caller may cancel this Call. It has already been enqueued, so executing or enqueuing
        // it again would throw.
        return call;
    }

    //获取某个用户的朋友圈内容
    public Call getUserMomentList(String reqUserId,String toUserId,String lastId, int limit, MomentCallback callback) {

        // Follows the getMomentList flow. Both user ids, lastId and limit are passed through
        // unchanged, with the requesting user first.
        Call<MomentRootBean> call = mMomentApiProxy.getUserMomentList(reqUserId,toUserId,lastId,limit);
        call.enqueue(new Callback<MomentRootBean>() {
            @Override
            public void onResponse(Call<MomentRootBean> call, Response<MomentRootBean> response) {
                MomentRootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onResponse(bean);
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MomentRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //获取单个朋友圈内容的评论
    public Call getCommentList(String momentId, CommentFeedCallback callback) {
        // Only the moment id is sent: unlike the list methods, this request takes no lastId or
        // limit.
        Call<CommentRootBean> call = mMomentApiProxy.getCommentList(momentId);
        call.enqueue(new Callback<CommentRootBean>() {
            @Override
            public void onResponse(Call<CommentRootBean> call, Response<CommentRootBean> response) {
                CommentRootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onResponse(bean);
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<CommentRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //发布
    public Call publishPost(String content, List<String> images, String area, String themeId,String visibility,double latitude, double longitude, CommonResponseCallback callback) {
        // Arguments keep the same order on the API call. latitude and longitude are primitive
        // doubles, so they cannot be passed as null.
        Call<RootBean> call = mMomentApiProxy.publishPost(content, images, area,themeId,visibility, latitude, longitude);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        // Success carries no data: the RootBean is read only for its meta code and
                        // description.
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //评论
    public Call publishComment(String momentId, String commentContent,
                               String commentId, OneMomentResponseCallback callback) {
        // The API takes the comment text before the moment id, the reverse of this method's
        // parameter order, so keep that swap when changing either signature. commentId is passed
        // along unchanged.
        Call<OneMomentBean> call = mMomentApiProxy.publishComment(commentContent, momentId, commentId);
        call.enqueue(new Callback<OneMomentBean>() {
            @Override
            public void onResponse(Call<OneMomentBean> call, Response<OneMomentBean> response) {
                OneMomentBean rootBean = response.body();
                if (rootBean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = rootBean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess(rootBean);
                        break;
                    default:
                        callback.onFailed(rootBean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                    // Besides the usual two codes, this call also maps DELETED_DATA (60001) to
                    // onDataDeleted, so that code is reported apart from other failures.
                    // DELETED_COMMENT (60004) has no case and falls to the default, onFailed.
                    case ResponseCodeConstant.DELETED_DATA:
                        callback.onDataDeleted();
                        break;
                }
            }

            @Override
            public void onFailure(Call<OneMomentBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    public Call report(String moment_id,String type,String content,CommonResponseCallback callback){
        // moment_id, type and content go straight to the API. Success returns no data, only the
        // meta code is checked, and a DELETED_DATA code goes to onFailed.
        Call<RootBean> call=mMomentApiProxy.report(moment_id,type,content);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });
        return call;
    }

    //图片上传
    public Call uploadImage(String type, File image, int[] sizes, ImageCallback callback) {
        // OkHttp reads a File body when the request is written, not when it is built. The file
        // must therefore still exist and be readable when the request actually runs, not only when
        // this method is called.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), image);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);

        // type travels as its own multipart part with the FORM media type, next to the part named
        // "file" that carries image.getName() as its filename.
        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, type);

        // sizes is passed through as given, and this method does not check its length or values.
        Call<ImageBean> call = mMomentApiProxy.uploadImage(description, body,sizes);
        call.enqueue(new Callback<ImageBean>() {
            @Override
            public void onResponse(Call<ImageBean> call, Response<ImageBean> response) {
                // This callback is invoked with no null check and no meta-code check: it receives
                // response.body() as is, which is null for an HTTP error status. The ImageCallback
                // implementation must therefore handle null and read the meta code itself.
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ImageBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    public Call uploadVideo(String type, File image, int[] sizes, ImageCallback callback) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/*"), image);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", image.getName(), requestFile);

        RequestBody description =
                RequestBody.create(
                        MultipartBody.FORM, type);

        Call<ImageBean> call = mMomentApiProxy.uploadVideo(description, body,sizes);
        call.enqueue(new Callback<ImageBean>() {
            @Override
            public void onResponse(Call<ImageBean> call, Response<ImageBean> response) {
                // As in uploadImage, the raw body, possibly null, goes to the callback unchecked.
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ImageBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //点赞、取消点赞
    public Call like(String momentId, boolean isLike, OneMomentResponseCallback callback) {
        // Declared outside the branches so that whichever request is chosen is also the one
        // returned for cancellation.
        Call<OneMomentBean> call;
        // isLike picks the like or the unLike endpoint. Both branches handle the response the same
        // way, including the DELETED_DATA case.
        if (isLike) {
            call = mMomentApiProxy.like(momentId);
            call.enqueue(new Callback<OneMomentBean>() {
                @Override
                public void onResponse(Call<OneMomentBean> call, Response<OneMomentBean> response) {
                    // Once the request starts, nothing in this method tracks the like state: the
                    // caller learns the result only from the returned OneMomentBean.
                    OneMomentBean rootBean = response.body();
                    if (rootBean == null) {
                        callback.onFailed("response body is null!");
                        return;
                    }

                    int code = rootBean.getMetaCode();
                    switch (code) {
                        case ResponseCodeConstant.SUCCESS:
                            callback.onSuccess(rootBean);
                            break;
                        default:
                            callback.onFailed(rootBean.getMetaDesc());
                            break;
                        case ResponseCodeConstant.UNAUTHORIZED:
                            callback.onAuthorizeFailed();
                            break;
                        case ResponseCodeConstant.DELETED_DATA:
                            callback.onDataDeleted();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<OneMomentBean> call, Throwable t) {
                    if (!call.isCanceled()) {
                        callback.onNetworkFailed(new Exception(t));
                    }
                }
            });
        } else {
            call = mMomentApiProxy.unLike(momentId);
            call.enqueue(new Callback<OneMomentBean>() {
                @Override
                public void onResponse(Call<OneMomentBean> call, Response<OneMomentBean> response) {
                    OneMomentBean rootBean = response.body();
                    if (rootBean == null) {
                        callback.onFailed("response body is null!");
                        return;
                    }

                    int code = rootBean.getMetaCode();
                    switch (code) {
                        case ResponseCodeConstant.SUCCESS:
                            callback.onSuccess(rootBean);
                            break;
                        default:
                            callback.onFailed(rootBean.getMetaDesc());
                            break;
                        case ResponseCodeConstant.UNAUTHORIZED:
                            callback.onAuthorizeFailed();
                            break;
                        case ResponseCodeConstant.DELETED_DATA:
                            callback.onDataDeleted();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<OneMomentBean> call, Throwable t) {
                    if (!call.isCanceled()) {
                        callback.onNetworkFailed(new Exception(t));
                    }
                }
            });
        }

        return call;
    }

    //获取未读数量
    public Call getUnreadCount(UnreadCountCallback callback) {
        // This request takes no arguments, so its scope comes only from whatever MomentApiProxy
        // adds to it.
        Call<MetaBean> call = mMomentApiProxy.getUnreadCount();
        call.enqueue(new Callback<MetaBean>() {
            @Override
            public void onResponse(Call<MetaBean> call, Response<MetaBean> response) {
                MetaBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }
                // Any parsed body counts as success: the meta code is not checked here. A body
                // carrying UNAUTHORIZED or another code still reaches onSuccess, and the callback
                // must read the code from the MetaBean itself.
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(Call<MetaBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //获取消息列表
    public Call getMessageList(String lastId, int limit, MessageCallback callback) {
        // Paged by lastId and limit like getMomentList, but with no user id argument.
        Call<MessageRootBean> call = mMomentApiProxy.getMessageList(lastId, limit);
        call.enqueue(new Callback<MessageRootBean>() {
            @Override
            public void onResponse(Call<MessageRootBean> call, Response<MessageRootBean> response) {
                MessageRootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onResponse(bean);
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MessageRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //删除朋友圈
    public Call deleteMoment(String momentId, CommonResponseCallback callback) {
        // Calls the API's deletePost. Success returns no data, and a DELETED_DATA code goes to
        // onFailed rather than to a deleted-data event.
        Call<RootBean> call = mMomentApiProxy.deletePost(momentId);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = rootBean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailed(rootBean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //删除评论
    public Call deleteComment(String momentId, OneMomentResponseCallback callback) {
        // The id, named momentId here, goes unchanged to the API's deleteComment. The response is
        // a OneMomentBean, so the callback gets that bean back on success.
        Call<OneMomentBean> call = mMomentApiProxy.deleteComment(momentId);
        call.enqueue(new Callback<OneMomentBean>() {
            @Override
            public void onResponse(Call<OneMomentBean> call, Response<OneMomentBean> response) {
                OneMomentBean rootBean = response.body();
                if (rootBean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = rootBean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess(rootBean);
                        break;
                    default:
                        callback.onFailed(rootBean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                    case ResponseCodeConstant.DELETED_DATA:
                        callback.onDataDeleted();
                        break;
                }
            }

            @Override
            public void onFailure(Call<OneMomentBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //获取朋友圈详情
    public Call getMomentDetails(String momentId, OneMomentResponseCallback callback) {
        // Answers with the same OneMomentBean type as the comment and like calls, so one callback
        // type serves all of them. It maps DELETED_DATA to onDataDeleted as well.
        Call<OneMomentBean> call = mMomentApiProxy.getMomentDetails(momentId);
        call.enqueue(new Callback<OneMomentBean>() {
            @Override
            public void onResponse(Call<OneMomentBean> call, Response<OneMomentBean> response) {
                OneMomentBean rootBean = response.body();
                if (rootBean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = rootBean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess(rootBean);
                        break;
                    default:
                        callback.onFailed(rootBean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                    case ResponseCodeConstant.DELETED_DATA:
                        callback.onDataDeleted();
                        break;
                }
            }

            @Override
            public void onFailure(Call<OneMomentBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //壁纸设置
    public Call updateWallpaper(String url, CommonResponseCallback callback) {
        // url is sent as given. Success returns no data, only the meta code is checked, and
        // DELETED_DATA goes to onFailed.
        Call<RootBean> call = mMomentApiProxy.updateWallpaper(url);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = rootBean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailed(rootBean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //壁纸获取
    public Call getWallpaper(String type, String resultType, ImageCallback callback) {
        // Reuses ImageCallback but, unlike the two upload methods, checks for a null body and the
        // meta code before calling onResponse.
        Call<ImageBean> call = mMomentApiProxy.getWallpaper(type,resultType);
        call.enqueue(new Callback<ImageBean>() {
            @Override
            public void onResponse(Call<ImageBean> call, Response<ImageBean> response) {
                ImageBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onResponse(bean);
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<ImageBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //对某个用户的朋友圈进行隐藏
    public Call hideUserMoment(String reqUserId,String targetUserId,String momentId,boolean hide,CommonResponseCallback callback){
        // hide is sent as a boolean flag together with both user ids and momentId. Success returns
        // no data.
        Call<RootBean> call=mMomentApiProxy.hideUserMoment(reqUserId,targetUserId,momentId,hide);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onSuccess();
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    //用户朋友圈屏蔽情况查询
    public Call isHideUserMoment(String reqUserId,String targetUserId,MomentCheckUserHideCallback callback){
        // On SUCCESS the MomentUserHideBean goes to the callback. DELETED_DATA has no case here
        // and goes to onFailed.
        Call<MomentUserHideBean> call=mMomentApiProxy.isHideUserMoment( reqUserId, targetUserId);
        call.enqueue(new Callback<MomentUserHideBean>() {
            @Override
            public void onResponse(Call<MomentUserHideBean> call, Response<MomentUserHideBean> response) {
                MomentUserHideBean bean = response.body();
                if (bean == null) {
                    callback.onFailed("response body is null!");
                    return;
                }

                int code = bean.getMetaCode();
                switch (code) {
                    case ResponseCodeConstant.SUCCESS:
                        callback.onResponse(bean);
                        break;
                    default:
                        callback.onFailed(bean.getMetaDesc());
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        callback.onAuthorizeFailed();
                        break;
                }
            }

            @Override
            public void onFailure(Call<MomentUserHideBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }
}
