/*
 * Shows a list of messages for the current friend's account, fetched from IMServer, in a
 * RecyclerView inside the given root view. Construction finds messageListView, gives it a vertical
 * linear layout with nested scrolling off, and binds an IceBreakerMsgAdapter over an empty list.
 * loadIceBreakerMsgs then requests the messages, and the callback hands a non-empty result to the
 * adapter. Clicks on image or video items pass the thumbnail view and the adapter's current data
 * to MediaMessageUtil, and onPause stops audio playback.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.server.IMServer;
import com.netease.nim.uikit.common.util.message.MediaMessageUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class IceBreakerListPanelEx {
    private static final String TAG = "IceBreakerListPanelEx";

    private RecyclerView messageListView;
    private Container container;
    private View rootView;

    private MediaMessageUtil mediaMessageUtil;

    private MsgAdapter adapter;
    private List<IMMessage> items;


    /**
     * A failure is any code other than 200 or any non-null error, and the adapter is told the
     * fetch failed. A successful but null list is only logged and leaves the list unchanged.
     */
    private RequestCallback<List<IMMessage>> iceBreakerCallBack = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> imMessages, Throwable error) {
            if (code != 200 || error != null) {
                adapter.fetchMoreFailed();
                ImLogger.d(TAG, "icebreakercallback on result failed, code=" + code);
                return;
            }
            if (null == imMessages) {
                ImLogger.d(TAG, "imMessages is null");
                return;
            }

            refreshData(imMessages);
        }
    };

    /**
     * Only image and video messages react. If the item has no thumbnail view, the click does
     * nothing.
     */
    private MsgAdapter.ViewHolderClickListener viewHolderClickListener = new MsgAdapter.ViewHolderClickListener() {
        @Override
        public void onClick(View view, IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video) {
                ImageView resView = (ImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
                if (resView != null) {
                    mediaMessageUtil.notifyRefreshUiByData(adapter.getDataList(), resView, message);
                }
            }
        }
    };

    public IceBreakerListPanelEx(Container container, View rootView) {
        this.container = container;
        this.rootView = rootView;

        mediaMessageUtil = new MediaMessageUtil();

        // rootView must contain messageListView, otherwise findViewById returns null and the first
        // call on it throws.
        initListView();
    }

    private void initListView() {
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);

        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        // Keeps this RecyclerView out of nested scrolling with any scrolling parent.
        messageListView.setNestedScrollingEnabled(false);
        items = new ArrayList<>();
        adapter = new IceBreakerMsgAdapter(messageListView, items, container);
        adapter.setItemClickListener(viewHolderClickListener);
        messageListView.setAdapter(adapter);
    }

    private void refreshData(List<IMMessage> messages) {
        // An empty result is ignored, so the adapter gets no fetchMoreEnd call for it.
        if (messages.size() != 0) {
            adapter.fetchMoreEnd(messages, true);
        }
    }

    public void loadIceBreakerMsgs() {
        // Each call issues a new request, and the result arrives later in iceBreakerCallBack.
        IMServer.queryIceBreakerMessageListOfFriend(container.account, iceBreakerCallBack);
    }

    public void onPause() {
        // Stops any audio playing through the shared MessageAudioControl for this activity.
        MessageAudioControl.getInstance(container.activity).stopAudio();
    }
}
