/*
 * Wraps the MomentProxy requests for moments (feed pages, one user's posts, like, details,
 * comments and deletion) and sends each result to a single MomentListView. Both list loads fetch
 * pages of 20 and call showLoading with the refresh flag on every outcome before passing posts and
 * the next cursor to showMoments. Single-post actions answer with the updated post through
 * showMoment, or with showError when the server reports the post deleted. Most of their other
 * failures only show a toast or do nothing. Each request method returns the Call that MomentProxy
 * creates, while shareMoment sends no request.
 */
package com.jalvivio.friendsmoments.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.bean.MomentRootBean;
import com.jalvivio.feed.moments.bean.OneMomentBean;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.feed.moments.callback.MomentCallback;
import com.jalvivio.feed.moments.callback.OneMomentResponseCallback;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.view.MomentListView;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.action2.ReportDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MomentRepository {

    /**
     * The constructor must get a non-null view: every callback except deleteMoment's onSuccess
     * calls it without a null check, and the field is never reassigned.
     */
    private MomentListView listener;

    public MomentRepository(MomentListView listener) {
        this.listener = listener;
    }

    /**
     * Loads the feed for accountId from cursor, 20 posts per page. refresh is not sent to the
     * server; it is only handed back to the view in showLoading and showMoments.
     */
    public Call loadMomentList(boolean refresh, String cursor, String accountId) {
        Call call = MomentProxy.getInstance().getMomentList(accountId, cursor, 20, new MomentCallback() {

            // Each failure branch calls showLoading(refresh) just as onResponse does, so the view
            // hears about every outcome, not only success.
            @Override
            public void onNetworkFailed(Throwable e) {
                listener.showLoading(refresh);
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
                listener.showLoading(refresh);
            }

            @Override
            public void onAuthorizeFailed() {
                listener.showLoading(refresh);
            }

            @Override
            public void onFailed(String errmsg) {
                listener.showLoading(refresh);
                if (!TextUtils.isEmpty(errmsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errmsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(MomentRootBean momentRootBean) {
                // showLoading runs before the null check, so it is reached even when no posts come
                // back.
                listener.showLoading(refresh);
                // Only a null list stops here. An empty page still reaches showMoments, as in
                // loadUserMomentList.
                if (momentRootBean.getPostBeans() == null) {
                    return;
                }
                List<MomentBean> momentBeans = momentRootBean.getPostBeans();
                listener.showMoments(momentBeans, refresh, momentRootBean.getNextCursor());
            }
        });
        return call;
    }

    /**
     * Same flow as loadMomentList, also 20 per page, but getUserMomentList receives both accountId
     * and targetAccountId; all callbacks behave the same way.
     */
    public Call loadUserMomentList(String accountId, String targetAccountId, boolean refresh, String cursor) {
        Call call = MomentProxy.getInstance().getUserMomentList(accountId, targetAccountId, cursor, 20, new MomentCallback() {

            @Override
            public void onNetworkFailed(Throwable e) {
                listener.showLoading(refresh);
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
                listener.showLoading(refresh);
            }

            @Override
            public void onAuthorizeFailed() {
                listener.showLoading(refresh);
            }

            @Override
            public void onFailed(String errmsg) {
                listener.showLoading(refresh);
                if (!TextUtils.isEmpty(errmsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errmsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(MomentRootBean momentRootBean) {
                listener.showLoading(refresh);
                // Only a null list stops here. An empty page still reaches showMoments, so the
                // view hears when this user's moments run out.
                if (momentRootBean.getPostBeans() == null) {
                    return;
                }
                List<MomentBean> momentBeans = momentRootBean.getPostBeans();
                listener.showMoments(momentBeans, refresh, momentRootBean.getNextCursor());
            }
        });
        return call;
    }

    /**
     * Passes postId and the like flag to MomentProxy.like; on success the post returned by the
     * server replaces the view's copy through showMoment.
     */
    public Call likeMoment(String postId, boolean like) {
        Call call = MomentProxy.getInstance().like(postId, like, new OneMomentResponseCallback() {
            // Authorization and blocked-user outcomes are ignored here; the view is not told.
            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onDataDeleted() {
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                // showError receives this postId; loadMomentDetails passes null instead.
                listener.showError(postId);
            }

            @Override
            public void onSuccess(OneMomentBean result) {
                // Only like == true records the analytics event; a false flag updates the view
                // without tracking.
                if (like) {
                    AnalyticsTracker.getInstance().trackEvent("Client_Moment_Like");
                }
                listener.showMoment(result.getPost(), false);
            }

            @Override
            public void onNetworkFailed(Throwable e) {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }

    /**
     * Makes no network call and returns nothing; it opens ReportDialog's moment report dialog for
     * postId with the kind string "post".
     */
    public void shareMoment(Context context, String postId) {
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.showMomentReportDialog(context, postId, "post");
    }

    /**
     * Fetches one post. On success it is wrapped in a one-element list and sent through
     * showMoments with refresh false and a null cursor, so the detail screen goes through the same
     * list path.
     */
    public Call loadMomentDetails(String postId) {
        Call call = MomentProxy.getInstance().getMomentDetails(postId, new OneMomentResponseCallback() {
            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onDataDeleted() {
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                // No post id is passed here, unlike the other onDataDeleted handlers.
                listener.showError(null);
            }

            @Override
            public void onSuccess(OneMomentBean result) {
                List<MomentBean> momentBeans = new ArrayList<>();
                momentBeans.add(result.getPost());
                listener.showMoments(momentBeans, false, null);
            }

            @Override
            public void onNetworkFailed(Throwable e) {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            // In this class only the details request shows a toast for a blocked user; the list
            // loads just clear loading and the other actions do nothing.
            @Override
            public void onUserBlocked() {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.error_user_blocked, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }

    /**
     * The argument order differs from MomentProxy.publishComment, which takes momentId first, then
     * text, then repliedId.
     */
    public Call publishComment(String text, String momentId, String repliedId) {
        Call call = MomentProxy.getInstance().publishComment(momentId, text, repliedId, new OneMomentResponseCallback() {
            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onDataDeleted() {
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                listener.showError(momentId);
            }

            @Override
            public void onSuccess(OneMomentBean result) {
                // trackComment receives whether text was non-empty; null or "" gives false.
                AnalyticsTracker.getInstance().trackComment(!TextUtils.isEmpty(text));
                // The second argument is true here, while like and deleteComment pass false.
                listener.showMoment(result.getPost(), true);
            }

            @Override
            public void onNetworkFailed(Throwable e) {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }

    /**
     * Only commentId goes to MomentProxy; momentId is kept just for showError when the post is
     * reported deleted.
     */
    public Call deleteComment(String momentId, String commentId) {
        Call call = MomentProxy.getInstance().deleteComment(commentId,new OneMomentResponseCallback() {
            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onDataDeleted() {
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                listener.showError(momentId);
            }

            @Override
            public void onSuccess(OneMomentBean result) {
                // Success shows the shared delete toast and pushes the post, as the server returns
                // it after the deletion, to showMoment.
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.delete_toast), Toast.LENGTH_SHORT).show();
                listener.showMoment(result.getPost(), false);
            }

            @Override
            public void onNetworkFailed(Throwable e) {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }

    public Call deleteMoment(String momentId) {
        // CommonResponseCallback's onSuccess carries no post, so success reaches the view as
        // showError(momentId), the same call used when a post is found deleted.
        Call call = MomentProxy.getInstance().deleteMoment(momentId, new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                // The only null check on listener in this class.
                if (listener != null) {
                    listener.showError(momentId);
                }
                AnalyticsTracker.getInstance().trackEvent("Client_Moment_DeleteDynamicSuccess");
                ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.delete_toast), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthorizeFailed() {

            }

            @Override
            public void onNetworkFailed(Throwable e) {
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onFailed(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return call;
    }
}
