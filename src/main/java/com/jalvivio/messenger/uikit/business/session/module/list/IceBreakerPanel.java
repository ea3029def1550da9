/*
 * Shows a short list of a session's latest messages inside a given root view and reacts to taps on
 * media and red-packet rows. The constructor builds the list with a DefaultMessageListAdapter over
 * an empty list. loadIceBreakers then pulls ten messages; the callback filters red packets, keeps
 * at most five and appends them. register hooks the panel to MessageObserverHub and creates the
 * red-packet presenter, and unregister undoes both, so the two calls come in pairs. Any change the
 * hub reports redraws the whole list.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.redpacket.presenter.OpenRedPacketPresenter;
import com.jalvivio.messenger.uikit.business.redpacket.presenter.OpenRedPacketPresenter2;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.message.MessageHistoryLoader;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.jalvivio.messenger.uikit.recent.RedPacketMessageManager;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.util.Analytics;

public class IceBreakerPanel {

    private RecyclerView recyclerView;
    private MessageListAdapter adapter; // 消息展示的适配器
    private List<IMMessage> messages;
    private SessionContext sessionContainer;
    private MediaMessageUtil scrollHelper;
    private OpenRedPacketPresenter redPacketHelper;
    private View rootView;
    /**
     * Only onChanged acts, redrawing every row. Single added messages are not appended, so the
     * list changes only through the history callback or a hub change.
     */
    private MessageObserverHub.MessageListObserver observer = new MessageObserverHub.MessageListObserver() {

        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onMessageAdded(IMMessage imMessage) {
        }
    };

    /**
     * Image and video taps open the media viewer over the adapter's current data, starting at the
     * tapped message; a row without the thumbnail view does nothing. Custom taps branch on the
     * attachment class, and other message types are ignored.
     */
    private MessageListAdapter.ItemClickListener itemClickListener = new MessageListAdapter.ItemClickListener() {
        @Override
        public void onClick(View view, IMMessage imMessage, View clickedView) {
            if (imMessage.getMsgType() == MsgTypeEnum.image || imMessage.getMsgType() == MsgTypeEnum.video) {
                ImageView imageView = view.findViewById(R.id.message_item_thumb_thumbnail);
                if (imageView != null) {
                    scrollHelper.showMediaList(adapter.getData(), imageView, imMessage);
                }
            } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                // The red-packet branches use redPacketHelper, which exists only between register
                // and unregister.
                if (imMessage.getAttachment() instanceof RedPacketAttachment) {
                    //打开红包
                    redPacketHelper.openRedPacket(imMessage);
                    Analytics.getInstance().onEvent("rp_open");
                } else if (imMessage.getAttachment() instanceof RedPacketOpenedAttachment) {
                    // An opened-packet notice points to its original packet by uuid. If that
                    // message is in the list it is opened directly; otherwise only its id is
                    // handed to the presenter.
                    String originId = ((RedPacketOpenedAttachment) imMessage.getAttachment()).getOriginMessageId();
                    IMMessage message = adapter.findMessageByUuid(originId);
                    if (message == null) {
                        redPacketHelper.openRedPacketById(originId);
                    } else {
                        redPacketHelper.openRedPacketInternal(message);
                    }
                } else if (imMessage.getAttachment() instanceof MasterPressAttachment) {
                    // 打开任务链接
                    BrowserLauncher.openUrlTransparent(sessionContainer.activity, RedPacketUrls.getTaskUrl(), true);
                }
            }
        }
    };

    /**
     * Receives the result of loadIceBreakers; the untyped result is cast to a message list before
     * it is handled.
     */
    private RequestCallback<List<IMMessage>> historyCallback = new RequestCallbackWrapper() {
        @Override
        public void onResult(int code, Object result, Throwable exception) {
            onHistoryLoaded(code, (List)result, exception);
        }

        public void onHistoryLoaded(int code, List<IMMessage> imMessages, Throwable exception) {
            // Only code 200 with no exception counts as success. Any other result empties the list
            // and logs the code, while a successful null list is only logged and leaves the list
            // as it was.
            if(code == 200 && exception == null) {
                if (imMessages == null) {
                    AppLog.logDebug("IceBreakerListPanelEx", "imMessages is null");
                    return;
                }

                RedPacketMessageManager.filterRedPackets(imMessages);

                // subList keeps the first five entries of the filtered list: eight messages become
                // indices 0 to 4. The result is a view backed by imMessages, not a copy.
                List<IMMessage> last5Messages = imMessages;
                if (imMessages.size() > 5) {
                    last5Messages = imMessages.subList(0, 5);
                }
                showIceBreakers(last5Messages);
            } else {
                adapter.clearItems();
                AppLog.logDebug("IceBreakerListPanelEx", "icebreakercallback on result failed, code=" + code);
            }
        }
    };

    /**
     * rootView must contain the messageListView RecyclerView, since initView looks it up right
     * away.
     */
    public IceBreakerPanel(SessionContext sessionContext, View rootView) {
        this.sessionContainer = sessionContext;
        this.rootView = rootView;
        scrollHelper = new MediaMessageUtil();
        initView();
    }

    public void register() {
        // true adds the observer; unregister passes false with the same instance to remove it.
        MessageObserverHub.getInstance().registerObserver(observer, true);

        // A presenter is built and attached whenever none is held: at the first register and after
        // unregister dropped the detached one. The activity must be a FragmentActivity or the cast
        // throws.
        if (redPacketHelper == null) {
            redPacketHelper = new OpenRedPacketPresenter(new OpenRedPacketPresenter2.OpenRedPacketView() {
                @Override
                public void refresh() {
                    // 刷新
                    MessageObserverHub.getInstance().notifyChanged();
                }
            });
            redPacketHelper.onAttach((FragmentActivity) sessionContainer.activity);
        }
    }

    /**
     * Removes the observer, then detaches and drops the presenter. A second call only repeats the
     * observer removal, since the presenter is already null.
     */
    public void unregister() {
        MessageObserverHub.getInstance().registerObserver(observer, false);
        if (redPacketHelper != null) {
            redPacketHelper.onDetach();
            redPacketHelper = null;
        }
    }

    /**
     * Stops any audio playing through the MessageAudioControl of the activity; nothing else is
     * touched.
     */
    public void clearUnread() {
        MessageAudioControl.getInstance(sessionContainer.activity).stopPlaying();
    }

    private void initView() {
        this.recyclerView = rootView.findViewById(R.id.messageListView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(sessionContainer.activity));

        // The list does not take part in nested scrolling with the views that contain it.
        this.recyclerView.setNestedScrollingEnabled(false);
        // This list is handed to the adapter as its initial data.
        this.messages = new ArrayList<>();
        this.adapter = new DefaultMessageListAdapter(this.recyclerView, this.messages, sessionContainer);
        this.adapter.setItemClickListener(itemClickListener);

        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Asks MessageHistoryLoader for the session's latest ten messages; the result arrives in
     * historyCallback.
     */
    public void loadIceBreakers() {
        MessageHistoryLoader.pullLatestMessages(sessionContainer.sessionId, 10, historyCallback);
    }

    /**
     * An empty list leaves the adapter untouched. Otherwise the messages are appended and the
     * load-more listener is removed, as there is nothing more to load.
     */
    private void showIceBreakers(List<IMMessage> imMessageList) {
        if (imMessageList.size() == 0) {
            return;
        }
        this.adapter.appendMessagesWithFlag(imMessageList, true);
    }
}
