/*
 * Helpers around MomentProxy callbacks for the badge tests. newestPostId asks for one page of up
 * to 50 moments, blocks until the callback answers, and returns the id of the first moment by the
 * given account. like starts a like and returns at once; the caller awaits the result reference,
 * which may get a OneMomentBean, "deleted", a Throwable or a failure message.
 */
package com.jalvivio.friendsmoments.upload;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.bean.MomentRootBean;
import com.jalvivio.feed.moments.bean.OneMomentBean;
import com.jalvivio.feed.moments.callback.MomentCallback;
import com.jalvivio.feed.moments.callback.OneMomentResponseCallback;

import java.util.concurrent.atomic.AtomicReference;

import static com.jalvivio.feed.FeedTestSupport.await;

/** Small moments steps the badge tests take through MomentProxy. */
public final class MomentsOf {

    public static String newestPostId(String accid) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // If the account's moment is not among these 50, the search ends in the AssertionError
        // below.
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
            }

            @Override
            public void onFailed(String msg) {
                result.set(msg);
            }
        });
        // If the callback delivered a Throwable or message instead of a MomentRootBean, this cast
        // throws ClassCastException.
        for (MomentBean m : ((MomentRootBean) await(result)).getPostBeans()) {
            if (accid.equals(m.getUserAccid())) {
                // The first match is taken as the newest, going by the server's list order.
                return m.getPostId();
            }
        }
        throw new AssertionError("no moment of " + accid);
    }

    /**
     * The result reference belongs to the caller; a blocked or unauthorized answer leaves it
     * unset.
     */
    public static void like(String postId, AtomicReference<Object> result) {
        MomentProxy.getInstance().like(postId, true, new OneMomentResponseCallback() {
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
            }

            @Override
            public void onFailed(String msg) {
                result.set(msg);
            }
        });
    }

    private MomentsOf() {
    }
}
