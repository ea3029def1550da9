/*
 * Public entry point for the topic feed. Each method gets a Call from TopicFeedApiProxy, enqueues
 * it at once, and turns the outcome into calls on a feature-specific callback. It returns the Call
 * so the caller can cancel it. A null body goes to onFailed, meta code SUCCESS to the success
 * method, UNAUTHORIZED to onAuthorizeFailed, and any other code to onFailed with the server's
 * description. publishComment and like also send DELETED_DATA to onDataDeleted, while uploadImage
 * and getUnreadCount skip the meta-code switch. Transport and parse errors go to onNetworkFailed
 * unless the Call was cancelled, and all callers share one lazily created instance.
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
import com.jalvivio.feed.topics.callback.CommentFeedCallback;
import com.jalvivio.feed.topics.callback.CommonResponseCallback;
import com.jalvivio.feed.topics.callback.ImageCallback;
import com.jalvivio.feed.topics.callback.MessageCallback;
import com.jalvivio.feed.topics.callback.OnePostResponseCallback;
import com.jalvivio.feed.topics.callback.PostFeedCallback;
import com.jalvivio.feed.topics.callback.TopicFeedCallback;
import com.jalvivio.feed.topics.callback.UnreadCountCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicFeedProxy {
    /**
     * Set only by getInstance and never cleared, so one HTTP client lives for the rest of the
     * process.
     */
    private static TopicFeedProxy sFeedProxy = null;
    private TopicFeedApiProxy mTopicFeedApiProxy;

    private TopicFeedProxy() {
        mTopicFeedApiProxy = new TopicFeedApiProxy();
    }

    /**
     * Synchronizing on the class stops two threads racing on the first call from building two
     * clients. Later calls still take the lock but only read the field.
     */
    public synchronized static TopicFeedProxy getInstance() {
        if (sFeedProxy == null) {
            sFeedProxy = new TopicFeedProxy();
        }
        return sFeedProxy;
    }

    /**
     * The Call returned here is already enqueued, so calling enqueue or execute on it again
     * throws. Calling cancel stops the request and, through the check in onFailure, silences the
     * callback.
     */
    public Call getTopicList(String accessToken, final TopicFeedCallback cb) {
        Call<TopicRootBean> call = mTopicFeedApiProxy.getTopicList(accessToken);
        call.enqueue(new Callback<TopicRootBean>() {
            @Override
            public void onResponse(Call<TopicRootBean> call, Response<TopicRootBean> response) {
                // Retrofit gives a null body for any non-2xx HTTP status. So an HTTP 500, or a 401
                // sent as an HTTP status rather than as a meta code, reaches onFailed with this
                // fixed text and not onAuthorizeFailed.
                TopicRootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                // For example, meta code 1 goes to onResponse and 401 goes to onAuthorizeFailed.
                // Code -1, 40001, or any other value goes to onFailed with getMetaDesc.
                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onResponse(rootBean);
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<TopicRootBean> call, Throwable t) {
                // A cancelled Call also ends up in onFailure. Skipping it means a cancel produces
                // no callback at all, so a caller that cancels must treat its own cancel as the
                // end of the request.
                if (!call.isCanceled()) {
                    // Wrapping keeps the Throwable as the cause, so Errors and Gson parse failures
                    // alike reach the callback as an Exception.
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * Passing a null cursor or topicId leaves that parameter out of the query. count is sent
     * exactly as given.
     */
    public Call getPostList(String accessToken, String type, String topicId, String cursor, int count, final PostFeedCallback cb) {
        Call<PostRootBean> call = mTopicFeedApiProxy.getPostList(accessToken, type, topicId, cursor, count);
        call.enqueue(new Callback<PostRootBean>() {
            @Override
            public void onResponse(Call<PostRootBean> call, Response<PostRootBean> response) {
                PostRootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                // Uses the same mapping as getTopicList and passes the whole PostRootBean to
                // onResponse.
                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onResponse(rootBean);
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<PostRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * A null cursor is left out of the query, and results are mapped the same way as for
     * getTopicList.
     */
    public Call getCommentList(String accessToken, String postId, String cursor, int count, final CommentFeedCallback cb) {
        Call<CommentRootBean> call = mTopicFeedApiProxy.getCommentList(accessToken, postId, cursor, count);
        call.enqueue(new Callback<CommentRootBean>() {
            @Override
            public void onResponse(Call<CommentRootBean> call, Response<CommentRootBean> response) {
                CommentRootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onResponse(rootBean);
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<CommentRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * Success delivers no data, because onSuccess takes no argument, so nothing from the reply
     * body reaches the caller. A null imageUrls list sends no images field.
     */
    public Call publishPost(String accessToken, String text, List<String> imageUrls, String topicId, final CommonResponseCallback cb) {
        Call<RootBean> call = mTopicFeedApiProxy.publishPost(accessToken, text, imageUrls, topicId);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onSuccess();
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * Unlike the list calls, success hands back the parsed OnePostBean. DELETED_DATA gets its own
     * callback so the caller can tell that code apart from other failures.
     */
    public Call publishComment(String accessToken, String text, String postId, String toCommentId, final OnePostResponseCallback cb) {
        Call<OnePostBean> call = mTopicFeedApiProxy.publishComment(accessToken, text, postId, toCommentId);
        call.enqueue(new Callback<OnePostBean>() {
            @Override
            public void onResponse(Call<OnePostBean> call, Response<OnePostBean> response) {
                OnePostBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onSuccess(rootBean);
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    // Only 60001 is matched here. DELETED_COMMENT (60004) falls through to
                    // onFailed.
                    case ResponseCodeConstant.DELETED_DATA:
                        cb.onDataDeleted();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<OnePostBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * someId and type are forwarded unchanged, and results are mapped the same way as in
     * publishPost.
     */
    public Call report(String accessToken, String text, String someId, String type, final CommonResponseCallback cb) {
        Call<RootBean> call = mTopicFeedApiProxy.report(accessToken, text, someId, type);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onSuccess();
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    public Call uploadImage(String accessToken, File imageFile, final ImageCallback cb) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        // The form name "file" and the file's own name go into the part's Content-Disposition
        // header.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
        // The token is wrapped as a separate body so it can travel as its own multipart part
        // beside the file.
        RequestBody accessTokenBody = RequestBody.create(MultipartBody.FORM, accessToken);

        Call<ImageBean> call = mTopicFeedApiProxy.uploadImage(accessTokenBody, body);
        call.enqueue(new Callback<ImageBean>() {
            @Override
            public void onResponse(Call<ImageBean> call, Response<ImageBean> response) {
                // There is no null or meta-code check here. The body, which is null after a
                // non-2xx status, goes straight to onResponse, so the callback must inspect it.
                cb.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ImageBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });
        return call;
    }

    /**
     * isLike selects the like or unlike endpoint. Both branches build identical handlers, so
     * either one reports the OnePostBean on success and DELETED_DATA through onDataDeleted.
     */
    public Call like(String accessToken, String postId, boolean isLike, final OnePostResponseCallback cb) {
        Call<OnePostBean> call;
        if (isLike) {
            call = mTopicFeedApiProxy.like(accessToken, postId);
            call.enqueue(new Callback<OnePostBean>() {
                @Override
                public void onResponse(Call<OnePostBean> call, Response<OnePostBean> response) {
                    OnePostBean rootBean = response.body();
                    if (rootBean == null) {
                        cb.onFailed("response body is null!");
                        return;
                    }

                    switch (rootBean.getMetaCode()) {
                        case ResponseCodeConstant.SUCCESS:
                            cb.onSuccess(rootBean);
                            break;
                        case ResponseCodeConstant.UNAUTHORIZED:
                            cb.onAuthorizeFailed();
                            break;
                        case ResponseCodeConstant.DELETED_DATA:
                            cb.onDataDeleted();
                            break;
                        default:
                            cb.onFailed(rootBean.getMetaDesc());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<OnePostBean> call, Throwable t) {
                    if (!call.isCanceled()) {
                        cb.onNetworkFailed(new Exception(t));
                    }
                }
            });
        } else {
            // Only the endpoint differs from the branch above, so any change to result handling
            // has to be made in both branches.
            call = mTopicFeedApiProxy.unLike(accessToken, postId);
            call.enqueue(new Callback<OnePostBean>() {
                @Override
                public void onResponse(Call<OnePostBean> call, Response<OnePostBean> response) {
                    OnePostBean rootBean = response.body();
                    if (rootBean == null) {
                        cb.onFailed("response body is null!");
                        return;
                    }

                    switch (rootBean.getMetaCode()) {
                        case ResponseCodeConstant.SUCCESS:
                            cb.onSuccess(rootBean);
                            break;
                        case ResponseCodeConstant.UNAUTHORIZED:
                            cb.onAuthorizeFailed();
                            break;
                        case ResponseCodeConstant.DELETED_DATA:
                            cb.onDataDeleted();
                            break;
                        default:
                            cb.onFailed(rootBean.getMetaDesc());
                            break;
                    }
                }

                @Override
                public void onFailure(Call<OnePostBean> call, Throwable t) {
                    if (!call.isCanceled()) {
                        cb.onNetworkFailed(new Exception(t));
                    }
                }
            });
        }

        return call;
    }

    public Call getUnreadCount(String accessToken, final UnreadCountCallback cb) {
        Call<MetaBean> call = mTopicFeedApiProxy.getUnreadCount(accessToken);
        call.enqueue(new Callback<MetaBean>() {
            @Override
            public void onResponse(Call<MetaBean> call, Response<MetaBean> response) {
                // Any non-null body counts as success because this handler never checks a meta
                // code. Only a missing body, such as after a non-2xx status, goes to onFailed.
                MetaBean bean = response.body();
                if (bean == null) {
                    cb.onFailed("response body is null!");
                } else {
                    cb.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(Call<MetaBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    /**
     * A null cursor is left out of the query, and a SUCCESS reply passes the whole MessageRootBean
     * to onResponse.
     */
    public Call getMessageList(String accessToken, String cursor, int count, final MessageCallback cb) {
        Call<MessageRootBean> call = mTopicFeedApiProxy.getMessageList(accessToken, cursor, count);
        call.enqueue(new Callback<MessageRootBean>() {
            @Override
            public void onResponse(Call<MessageRootBean> call, Response<MessageRootBean> response) {
                MessageRootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onResponse(rootBean);
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<MessageRootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    public Call deletePost(String accessToken, String postId, final CommonResponseCallback cb) {
        Call<RootBean> call = mTopicFeedApiProxy.deletePost(accessToken, postId);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                // DELETED_DATA is not handled separately here, so a reply with 60001 reaches
                // onFailed with its description.
                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onSuccess();
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }

    public Call deleteComment(String accessToken, String commentId, final CommonResponseCallback cb) {
        Call<RootBean> call = mTopicFeedApiProxy.deleteComment(accessToken, commentId);
        call.enqueue(new Callback<RootBean>() {
            @Override
            public void onResponse(Call<RootBean> call, Response<RootBean> response) {
                RootBean rootBean = response.body();
                if (rootBean == null) {
                    cb.onFailed("response body is null!");
                    return;
                }

                // DELETED_COMMENT is not handled separately either, so 60004 goes to onFailed like
                // any other code that is not SUCCESS or UNAUTHORIZED.
                switch (rootBean.getMetaCode()) {
                    case ResponseCodeConstant.SUCCESS:
                        cb.onSuccess();
                        break;
                    case ResponseCodeConstant.UNAUTHORIZED:
                        cb.onAuthorizeFailed();
                        break;
                    default:
                        cb.onFailed(rootBean.getMetaDesc());
                        break;
                }
            }

            @Override
            public void onFailure(Call<RootBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    cb.onNetworkFailed(new Exception(t));
                }
            }
        });

        return call;
    }
}
