/*
 * Fetches one page of messages through MomentProxy and reports the outcome to a MessageListView2.
 * Every callback path first calls showLoading with the hasMore flag. Failures may then show a
 * toast, while a response with a body passes its list and next cursor to showMessages. The
 * retrofit Call that MomentProxy creates is returned, so the caller can hold on to the request.
 */
package com.jalvivio.friendsmoments.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MessageRootBean;
import com.jalvivio.feed.moments.callback.MessageCallback;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.view.MessageListView2;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.draberen.libstyle.toast.ToastUtils;

import retrofit2.Call;

public class MessageRepository {

    private MessageListView2 listener;

    public MessageRepository(MessageListView2 listener) {
        this.listener = listener;
    }

    /**
     * hasMore is never sent to the server; it is only handed back to the view in showLoading and
     * showMessages. cursor and pageSize go to the request unchanged.
     */
    public Call loadMessageList(boolean hasMore, String cursor, int pageSize) {
        Call call = MomentProxy.getInstance().getMessageList(cursor, pageSize, new MessageCallback() {

            @Override
            public void onFailed(String errmsg) {
                if (listener != null) {
                    listener.showLoading(hasMore);
                }
                // TextUtils.isEmpty is true for both null and "", so a missing server message
                // shows no toast.
                if (!TextUtils.isEmpty(errmsg)) {
                    ToastUtils.showToastText(AppContextHolder.getContext(), errmsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthorizeFailed() {
                if (listener != null) {
                    listener.showLoading(hasMore);
                }
            }

            @Override
            public void onUserBlocked() {
                if (listener != null) {
                    listener.showLoading(hasMore);
                }
            }

            @Override
            public void onNetworkFailed(Throwable e) {
                if (listener != null) {
                    listener.showLoading(hasMore);
                }
                ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(MessageRootBean messageRootBean) {
                listener.showLoading(hasMore);
                // A null body ends here after the loading state is updated, so the view gets no
                // showMessages call.
                if (null == messageRootBean || listener == null) {
                    return;
                }
                listener.showMessages(hasMore, messageRootBean.getList(), messageRootBean.getNextCursor());
            }
        });
        return call;
    }
}
