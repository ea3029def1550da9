/*
 * Drives the message list of one chat session. The Builder sets mode flags, and build() runs init,
 * which creates an adapter over a list it shares with this panel, starts a MessageLoader and
 * registers IM SDK and app observers. The loader pages messages from the local store or the server
 * around an optional anchor and feeds them to the adapter. Status, progress, revoke and
 * observer-hub events then update that same list by uuid. Taps go through itemClickListener and
 * ItemEventListener to media viewers, forward screens, red-packet handling, resend, download
 * prompts and a long-press menu. The host must call onEnter before red-packet taps,
 * setMultSelectorMenuLayout before multi-select, and onDestroy to unregister observers and drop
 * queued scrolls.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageHelper;
import com.jalvivio.messenger.uikit.business.forward.MultiForwardMessageActivity;
import com.netease.nim.uikit.business.forward.SimpleFileDownloadActivity;
import com.jalvivio.messenger.uikit.business.forward.ForwardTypeChecker;
import com.jalvivio.messenger.uikit.business.forward.model.BaseForwardObject;
import com.jalvivio.messenger.uikit.business.forward.model.FileObject;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardObjects;
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject;
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject;
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketUrls;
import com.jalvivio.messenger.uikit.business.redpacket.presenter.OpenRedPacketPresenter2;
import com.jalvivio.messenger.uikit.business.redpacket.presenter.OpenRedPacketPresenter;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.activity.BackPressHandler;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import com.jalvivio.messenger.uikit.business.session.helper.SelectionEvents;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager2;
import com.jalvivio.messenger.uikit.business.video.UploadProgress;
import com.jalvivio.messenger.uikit.common.message.MessageHistoryLoader;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.message.ResultCallback;
import com.jalvivio.messenger.uikit.common.ui.dialog.ConfirmDialogHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.MessageActionHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.MessageMenuDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.SingleMediaWatchDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.BlankClickRecyclerView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.RecyclerItemClickListener;
import com.jalvivio.messenger.uikit.common.ui.widget.MultSelectorMenuLayout;
import com.jalvivio.messenger.uikit.common.util.CustomLinearLayoutManager;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.recent.ContactUpdateListener;
import com.jalvivio.messenger.uikit.revoke.RevokeMessageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MessageListPanel {
    /**
     * The only way to get a panel, because the constructor is private; the panel is usable only
     * after Builder.build() has run init.
     */
    public static Builder builder(SessionContext context, RecyclerView recyclerView) {
        return new Builder(context, recyclerView);
    }

    /**
     * Supplies the activity, sessionId, sessionType and actionHandler. resetSession replaces it,
     * and the observers read it on every event, so they follow the new session without being
     * registered again.
     */
    private SessionContext sessionModule;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    private CustomLinearLayoutManager layoutManager;
    private Handler handler;

    // data
    private com.jalvivio.messenger.contact.observer.UserInfoListener userInfoObserver;
    private ContactUpdateListener preProcessObserver;
    /**
     * The same list object is handed to MessageListAdapter in setupRecyclerView, so items the
     * adapter inserts show up here. indexOfUuid, currentAnchor and the loader all scan this list.
     */
    private List<IMMessage> messages;
    /**
     * Uuids already accepted by handleLoaded; a page message whose uuid is already present is
     * dropped. resetSession clears it, so a reload after a session switch accepts the same uuids
     * again.
     */
    private Set<String> messageUuids;
    /**
     * Replaced by setupLoader on every anchor load and null until the first one;
     * loadLatestMessages checks for null before using it.
     */
    private MessageLoader loader;
    private BackPressHandler backPressHandler;
    private ScrollCallback scrollCallback;
    private MediaMessageUtil thumbLoader;
    private MultSelectorMenuLayout selectorMenu;

    // touch listener
    private RecyclerItemClickListener itemTouchListener = new RecyclerItemClickListener() {
        @Override
        public void onItemClick(HeaderCountAdapter adapter, View view, MotionEvent e,
                                int position) {
        }

        @Override
        public void onItemLongClick(HeaderCountAdapter adapter, View view, MotionEvent e,
                                    int position) {
        }

        @Override
        public void onItemTouch(HeaderCountAdapter adapter, View view, MotionEvent e,
                                int position) {
        }
    };

    // modules
    private IOverScrollDecor scrollHelper;
    private NewMessageTip topTipHelper;
    /**
     * The most recently shown long-press menu, set by showMenu and showMenuAt; the forward item
     * dismisses it before leaving the screen.
     */
    public MessageMenuDialog popupMenu;
    private MessageActionHelper messageActions;

    // flag
    private boolean remote;
    /**
     * When true no NewMessageTip is created, the loader gets a load-more listener unless remote is
     * also set, and anchor loads query around the anchor with scroll retries.
     */
    private boolean recordOnly;
    /**
     * Passed as a flag to MessageSender.sendMessageWithFlags when a message is resent from the
     * list.
     */
    private boolean phoneOrInactive;

    /**
     * Set on the first tap in itemClickListener and cleared 400 ms later by a post on the tapped
     * view; taps in between are logged and ignored.
     */
    private boolean fastClickGuard = false;

    /**
     * Created once in onEnter and detached in onDestroy; the red-packet branches of
     * itemClickListener call it without a null check.
     */
    private OpenRedPacketPresenter redPacketHelper;

    /** Asked by the session screen before it starts another activity; while it intercepts, none starts. */
    public interface LaunchInterceptor {
        boolean shouldIntercept();
    }

    public LaunchInterceptor interceptor;


    /**
     * Orders messages by ascending getTime. It compares the sign of the long difference instead of
     * casting it to int, so gaps beyond the int range keep the right sign: 1000 minus 5000000000
     * is negative, which gives -1.
     */
    private static Comparator<IMMessage> timeComparator = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage o1, IMMessage o2) {
            return compareTime(o1, o2);
        }

        public int compareTime(IMMessage m1, IMMessage m2) {
            long time = m1.getTime() - m2.getTime();
            return time == 0 ? 0 : time < 0 ? -1 : 1;
        }
    };

    /**
     * Handles taps on message bodies after the 400 ms repeat guard. Image and video messages go to
     * inline playback or the media browser. Custom messages are routed by attachment class to
     * forward details, red packets or a task page; other types are ignored.
     */
    private MessageListAdapter.ItemClickListener itemClickListener = new MessageListAdapter.ItemClickListener() {
        @Override
        public void onClick(View view, final IMMessage message, View trigger) {
            if (fastClickGuard) {
                FlashimLog.logWarning("MessageListPanelEx", "this is a fastclick");
                return;
            }
            fastClickGuard = true;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fastClickGuard = false;
                }
            }, 400);
            if (message.getMsgType() == MsgTypeEnum.image || message.getMsgType() == MsgTypeEnum.video) {
                if (com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper.isShortVideoMessage(message)) {
                    VideoMediaInfo media = (VideoMediaInfo) com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaItemConverter.fromIMMessage(message);
                    String path = com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader.resolvePlayPath(media);
                    // Counted as available when the video exists locally or needsSave reports
                    // true; otherwise the attachment download starts, while playback below still
                    // uses the path from resolvePlayPath.
                    boolean isDownloaded = com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader.isVideoLocallyAvailable(media)
                            || com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader.needsSave(media);
                    if (!isDownloaded) {
                        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                    }
                    VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                    ImageView ivThumb = view.findViewById(R.id.svideo_message_item_thumb_thumbnail);

                    // 视频消息加入点击事件响应
                    if (ivThumb.getLayoutParams().width == LinearLayout.LayoutParams.MATCH_PARENT) {
                        // Inline playback starts only when the thumbnail is laid out at
                        // MATCH_PARENT width. The child layout position passed here is what
                        // releaseIfOutOfRange in the scroll listener compares against the visible
                        // range.
                        com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager.getInstance().play(recyclerView.getChildLayoutPosition(view), message.getUuid(),
                                (ViewGroup) view.findViewById(R.id.svideo_part_layout), path, attachment.getWidth(), attachment.getHeight());
                    }
                } else {
                    // Plain image or video bubble: opens the media browser from the thumbnail and
                    // stops any inline video. Nothing happens if the item has no thumbnail view.
                    ImageView imageThumbView = view.findViewById(R.id.message_item_thumb_thumbnail);
                    if (imageThumbView != null) {
                        thumbLoader.showMediaBrowser(message, imageThumbView);
                        com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager.getInstance().stop();
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                // 如果是转发，跳转到详情界面列表
                if (message.getAttachment() instanceof ForwardMsgRemarkAttachment) {
                    ForwardMsgRemarkAttachment forwardmsg = (ForwardMsgRemarkAttachment) message.getAttachment();

                    // For a single forwarded item, the first object of the first container
                    // decides. Images and videos open a watch dialog anchored on the thumbnail,
                    // files open the download screen, and any other object type does nothing. A
                    // multi-message forward opens the list screen by message id.
                    if (forwardmsg.isSingleForward()) {
                        ForwardContainer fc = (ForwardContainer) forwardmsg.getMessages().get(0);
                        BaseForwardObject object = ForwardObjects.firstObject(fc);
                        ImageView imageThumbView = view.findViewById(R.id.message_item_thumb_thumbnail);

                        SingleMediaWatchDialog watchDialog = null;

                        if (object instanceof ImageObject) {
                            watchDialog = new SingleMediaWatchDialog(sessionModule.activity);
                            watchDialog.setImageUrl(fc.getNIMImageObject().getThumbUrl()).setFilePath(fc.getNIMImageObject().getUrl()); //image
                        } else if (object instanceof VideoObject) {
                            watchDialog = new SingleMediaWatchDialog(sessionModule.activity);

                            VideoObject vobj = (VideoObject) object;
                            watchDialog.setImageUrl(vobj.getCoverUrl()).setVideoUrl(vobj.getUrl()).setVideoSize(vobj.width, vobj.height); //video
                        }

                        if (watchDialog != null) {
                            watchDialog.showFromAnchor(imageThumbView);
                        } else if (object instanceof FileObject) {
                            FileObject file = (FileObject) object;
                            SimpleFileDownloadActivity.Companion.start(sessionModule.activity, file.displayName, file.url, file.getExtension());
                        }
                    } else {
                        MultiForwardMessageActivity.Launcher.start(sessionModule.activity, ((ForwardMsgRemarkAttachment) message.getAttachment()).getMessageId());
                    }

                } else if (message.getAttachment() instanceof RedPacketAttachment) {
                    redPacketHelper.openRedPacket(message);
                    smartisan.cloud.im.util.Analytics.getInstance().onEvent("rp_open");
                } else if (message.getAttachment() instanceof B2CRedPacketOpenedAttachment) {
                    // 点击领取红包通知消息时，处理红包逻辑
                    redPacketHelper.openLatestB2CRedPacket(sessionModule.sessionId);
                }  else if (message.getAttachment() instanceof RedPacketOpenedAttachment) {
                    // A "packet opened" notice points at the original packet by uuid. If that
                    // message is still loaded in the adapter it is opened from the message;
                    // otherwise the presenter looks it up by id.
                    String uuid = ((RedPacketOpenedAttachment) message.getAttachment()).getOriginMessageId();
                    IMMessage target = adapter.findMessageByUuid(uuid);
                    if (target == null) {
                        redPacketHelper.openRedPacketById(uuid);
                    } else {
                        redPacketHelper.openRedPacketInternal(target);
                    }
                } else if (message.getAttachment() instanceof MasterPressAttachment){
                    String taskUrl = RedPacketUrls.getTaskUrl();
                    com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher.openUrlTransparent(sessionModule.activity, taskUrl, true);
                }
            }
        }
    };


    /**
     * Status changes arrive for every session, so only those matching both sessionType and
     * sessionId reach updateMessageStatus.
     */
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isSessionMessage(message)) {
                updateMessageStatus(message);
            }
        }
    };

    private Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            updateAttachmentProgress(progress);
        }
    };

    /**
     * Hub listener: onMessageAdded checks only the sessionId, not the session type, before
     * appending with addMessage. onRefresh redraws the whole list; the red-packet presenter's
     * refresh triggers it through notifyRefresh.
     */
    private MessageObserverHub.MessageListObserver sessionListener = new MessageObserverHub.MessageListObserver() {
        @Override
        public void onMessageAdded(IMMessage message) {
            if (message != null && sessionModule.sessionId.equals(message.getSessionId())) {
                addMessage(message);
            }
        }

        @Override
        public void onRefresh() {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Marks pendingScroll so that the next non-initial handleLoaded scrolls to the bottom 200 ms
     * later, then queries messages newer than the last loaded one.
     */
    public void loadLatestMessages() {
        if (loader != null) {
            loader.setPendingScroll(true);
            loader.queryMessages(QueryDirectionEnum.QUERY_NEW);
        }
    }

    // 消息撤回监听
    private Observer<RevokeMsgNotification> revokeObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification notification) {
            if (notification == null || notification.getMessage() == null) {
                return;
            }
            IMMessage message = notification.getMessage();

            if (!sessionModule.sessionId.equals(message.getSessionId())) {
                return;
            }

            deleteMessage(message, false);
        }
    };


    public interface ScrollCallback {
        /**
         * In the shown calls where is always 0; competely is true when the list opens below the
         * anchor and false once the user has scrolled away from that state.
         */
        void onScrollRequested(int where, boolean competely);
    }

    /**
     * Flags must be set before build(), because build runs init, which creates the first
     * MessageLoader from recordOnly and remote. The anchor message selects where loading starts,
     * and anchorView is the content view given to NewMessageTip.
     */
    public static class Builder {
        private MessageListPanel panel;

        private IMMessage anchorMessage;
        private View anchorView;

        private Builder(SessionContext sessionModule, RecyclerView recyclerView) {
            panel = new MessageListPanel(sessionModule, recyclerView);
        }

        public Builder recordOnly(boolean recordOnly) {
            panel.setRecordOnly(recordOnly);
            return this;
        }

        public Builder remote(boolean remote) {
            panel.setRemote(remote);
            return this;
        }

        public Builder phoneOrInactive(boolean phoneOrInactive) {
            panel.setPhoneOrInactive(phoneOrInactive);
            return this;
        }

        public Builder anchor(IMMessage anchorMessage) {
            this.anchorMessage = anchorMessage;
            return this;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Runs init once for this panel: recycler setup, first load and observer registration all
         * happen here, so no list behaviour exists before this call.
         */
        public MessageListPanel build() {
            panel.init(anchorMessage, anchorView);
            return panel;
        }
    }

    private MessageListPanel(SessionContext sessionModule, RecyclerView recyclerView) {
        this.sessionModule = sessionModule;
        this.recyclerView = recyclerView;
    }

    private void setRecordOnly(boolean recordOnly) {
        this.recordOnly = recordOnly;
    }

    private void setRemote(boolean remote) {
        this.remote = remote;
    }

    private void setPhoneOrInactive(boolean phoneOrInactive) {
        this.phoneOrInactive = phoneOrInactive;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * Applies the stored earpiece preference to audio playback without writing it back (update is
     * false), and creates the red-packet presenter on the first call only, attaching it to the
     * host activity as a FragmentActivity.
     */
    public void onEnter() {
        setEarPhoneMode(com.jalvivio.messenger.preference.MessengerPrefs.getEarPhoneModeEnable(), false);

        if (redPacketHelper == null) {
            redPacketHelper = new OpenRedPacketPresenter(new OpenRedPacketPresenter2.OpenRedPacketView() {
                @Override
                public void refresh() {
                    MessageObserverHub.getInstance().notifyRefresh();
                }
            });

            redPacketHelper.onAttach((FragmentActivity) sessionModule.activity);
        }

    }

    /**
     * Called when the screen stops: ends audio and inline video so they do not keep playing in the
     * background.
     */
    public void onStop() {
        // stop audio when onStop
        com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl.getInstance(sessionModule.activity).stopPlaying();
        // stop video play when onStop
        com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager.getInstance().stop();
    }

    /**
     * Unregisters every observer registered in init and removes all pending handler posts,
     * including a queued what=1 scroll and delayed addMessagesDelayed work. Relies on handler,
     * which init creates.
     */
    public void onDestroy() {
        // stop video play when onDestroy
        com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager.getInstance().stop();
        // 解除注册
        registerObservers(false);
        handler.removeCallbacksAndMessages(null);
        if (redPacketHelper != null) {
            redPacketHelper.onDetach();
        }
    }

    /**
     * Audio is stopped on every back press; the method returns true only when a backPressHandler
     * is set and consumes the press.
     */
    public boolean handleBackPressed() {
        com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl.getInstance(sessionModule.activity).stopPlaying();
        if (backPressHandler != null && backPressHandler.canHandleBackPress()) {
            backPressHandler.handleBackPress();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the panel to another session without rebuilding it: clears the adapter and the uuid
     * set so the new session's messages are not treated as duplicates, then loadAnchor builds a
     * fresh MessageLoader.
     */
    public void resetSession(SessionContext module, IMMessage anchor) {
        this.sessionModule = module;

        if (adapter != null) {
            adapter.clearItems();
        }

        if (messageUuids != null) {
            messageUuids.clear();
        }

        // reset loader
        loadAnchor(anchor);
    }

    // **************************** 初始化 ****************************

    private void init(IMMessage anchor, View contentView) {

        // Created before setupRecyclerView, because the load started there deduplicates against
        // this set when its results arrive.
        messageUuids = new HashSet<>();

        messageActions = new MessageActionHelper();
        thumbLoader = new MediaMessageUtil();

        setupRecyclerView(anchor);

        handler = new Handler();

        // Record-only panels get no new-message tip; insertMessages checks for null before showing
        // it.
        if (!recordOnly) {
            topTipHelper = new NewMessageTip(sessionModule.activity, contentView, recyclerView, adapter, handler);
        }

        registerObservers(true);
    }

    private void setupRecyclerView(IMMessage anchor) {
        layoutManager = new CustomLinearLayoutManager(sessionModule.activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.requestDisallowInterceptTouchEvent(true);
        if (recyclerView instanceof BlankClickRecyclerView) {
            BlankClickRecyclerView blankRecyclerView = (BlankClickRecyclerView) recyclerView;
            blankRecyclerView.setBlankClickListener(new BlankClickRecyclerView.OnBlankClickListener() {
                @Override
                public void onBlankClick(float y) {
                    // 只有当ui模式是可滚动的,才允许滚动
                    if (sessionModule.actionHandler.canScrollToBottom() && y >= 0) {
                        postScrollToBottom(500);
                    }
                }
            });
        }

        // 处理键盘弹出时列表滑动到底部
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            int lastVisibleItem = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v instanceof RecyclerView) {
                    RecyclerView.LayoutManager manager = ((RecyclerView) v).getLayoutManager();
                    int currentVisibleItem = 0;
                    if (manager instanceof LinearLayoutManager) {
                        currentVisibleItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                    }
                    if (bottom >= oldBottom) {
                        if (currentVisibleItem != -1) {
                            lastVisibleItem = currentVisibleItem;
                        }
                    } else {
                        int bottomPosition = adapter.getBottomDataPosition();
                        if (lastVisibleItem > currentVisibleItem) {
                            // 在底部准则: 上次是底部,或者最后2个item没变化(移动位置)
                            if (lastVisibleItem == bottomPosition || currentVisibleItem + 1 == bottomPosition) {
                                postScrollToBottom(0);
                            }
                        }
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 播放器自动滑出功能
                com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager.getInstance().releaseIfOutOfRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        });

        // Adds bounce overscroll; setRecyclerViewScrollable detaches it while a menu is open and
        // builds a new one afterwards.
        scrollHelper = OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        // The list is created here and passed to the adapter, so this panel and the adapter share
        // one list instance from now on.
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(recyclerView, messages, sessionModule);

        adapter.setEventListener(new ItemEventListener());
        adapter.setItemClickListener(itemClickListener);

        // Loading starts before the adapter is attached; results arrive through asynchronous
        // callbacks, by which time setAdapter has run.
        loadAnchor(anchor);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(itemTouchListener);
    }

    /**
     * True for anchors from search, recent-target jumps or notifications. These are loaded by
     * querying from the anchor itself, not by loading around the unread position of a recent
     * contact.
     */
    private boolean needsAnchorLoad(IMMessage anchor) {
        return MessageUtils.isTeamSearchMessage(anchor) || MessageUtils.isP2pSearchMessage(anchor)
                || MessageUtils.isRecentTargetMessage(anchor)
                || MessageUtils.isFromNotify(anchor);
    }

    /**
     * Notification anchors are first re-read from the local store by uuid so the loader works with
     * the stored message; all other anchors, and null, go straight to setupLoader.
     */
    private void loadAnchor(IMMessage anchor) {
        // 加载开始消息
        if (anchor != null && MessageUtils.isFromNotify(anchor)) {
            queryAnchorMessage(anchor);
        } else {
            setupLoader(anchor);
        }
    }

    /**
     * On success the stored copy gets the local extension of the passed anchor, which carries its
     * marks. If no message comes back, whatever the result code, it logs and loads as if there
     * were no anchor.
     */
    private void queryAnchorMessage(IMMessage anchor) {
        List<String> uuids = Arrays.asList(anchor.getUuid());
        NIMClient.getService(MsgService.class)
                .queryMessageListByUuid(uuids)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null && !messages.isEmpty()) {
                            IMMessage msg = messages.get(0);
                            msg.setLocalExtension(anchor.getLocalExtension());
                            setupLoader(msg);
                        } else {
                            FlashimLog.logError("MessageListPanelEx", "anchor not exist in db");
                            setupLoader(null);
                        }
                    }
                });
    }

    /**
     * The MessageLoader constructor starts the first query at once. Fetch-more (older pages) is
     * always wired. Load-more (newer pages) is wired only for local record-only views and anchored
     * loads; otherwise newer messages reach the list only through addMessage and insertMessages.
     */
    private void setupLoader(IMMessage anchor) {
        loader = new MessageLoader(anchor, remote);

        if ((recordOnly && !remote) // 只看记录多端登录情况下,只加载本地记录
                || needsAnchorLoad(anchor)) {
            adapter.setOnFetchMoreListener(loader);
            adapter.setOnLoadMoreListener(loader);
        } else {
            adapter.setOnFetchMoreListener(loader);
        }
    }

    /**
     * Posts the redraw to the UI thread, so background callbacks can call it.
     */
    public void refreshList(){
        sessionModule.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Single jump that puts the bottom data item at the top edge; unlike scrollToBottomAndAlign,
     * it does not make the second, height-based pass.
     */
    public void scrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = adapter.getBottomDataPosition();
        layoutManager.scrollToPositionWithOffset(
                lastPosition, 0);

    }

    private void postScrollToBottom(int delay) {
        postDelayedIfIdle(() -> scrollToBottomDelayed(), delay);
    }

    private void scrollToBottomDelayed() {
        scrollToBottomAndAlign();
    }

    /**
     * Keeps at most one delayed scroll queued: the Message carries the runnable and what=1, so
     * hasMessages(1) sees it and any new request is dropped while one is pending. A negative delay
     * runs the runnable synchronously. The guard is checked first, so even that call is dropped
     * while a scroll is pending.
     */
    private void postDelayedIfIdle(Runnable runnable, long delay) {
        if (!handler.hasMessages(1)) {
            if (delay < 0) {
                runnable.run();
            } else {
                Message msg = Message.obtain(handler, runnable);
                msg.what = 1;
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * Two passes. The first jump at offset 0 makes the bottom item lay out. The posted second pass
     * runs after layout, when getItemHeight can measure that item's view.
     */
    private void scrollToBottomAndAlign() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // set from bottom
        int lastPosition = adapter.getBottomDataPosition();
        layoutManager.scrollToPositionWithOffset(lastPosition, 0);

        recyclerView.post(() -> scrollWithItemHeight(layoutManager, lastPosition));
    }

    private void scrollWithItemHeight(LinearLayoutManager layoutManager, int lastPosition) {
        int offset = getItemHeight();
        layoutManager.scrollToPositionWithOffset(lastPosition, offset);
    }

    // 获取item的高度
    private int getItemHeight() {
        int totalItemHeight = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View bottomView = layoutManager.findViewByPosition(adapter.getBottomDataPosition());

        if (bottomView != null) {
            RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) bottomView.getLayoutParams());
            totalItemHeight += bottomView.getHeight() + params.topMargin + params.bottomMargin;
            totalItemHeight += ScreenUtil.screenHeight;
        }
        totalItemHeight = 0 - totalItemHeight;
        return totalItemHeight;
    }

    /**
     * A single avchat message is added after 2000 ms and everything else on the next handler turn.
     * Both go through handler, so onDestroy cancels work that has not run yet.
     */
    public void addMessagesDelayed(final List<IMMessage> messages) {
        if (CollectionUtil.isEmpty(messages)) {
            return;
        }
        boolean isAddOnBottom = messages.size() == 1 && messages.get(0).getMsgType() == MsgTypeEnum.avchat;
        handler.postDelayed(() -> addMessageList(messages), isAddOnBottom ? 2000 : 0);
    }

    private void addMessageList(List list) {
        insertMessages(list);
    }

    /**
     * Adds only messages of this session whose uuid is not already in the list. It then sorts the
     * whole list by time, redraws, and registers the new ones with the adapter's history.
     * isAtBottom is read before anything changes, because adding rows moves the bottom position.
     * Scroll or tip is decided from the last message of the input, not of the added ones.
     */
    private void insertMessages(List<IMMessage> messages) {
        if (CollectionUtil.isEmpty(messages)) {
            return;
        }

        boolean isAtBottom = isAtBottom();
        List<IMMessage> adds = new ArrayList<>(messages.size());
        boolean removeTip = false;
        for (IMMessage message : messages) {
            // 消息有可能乱序
            int uuidReplace = indexOfUuid(message.getUuid());
            if (uuidReplace < 0 || uuidReplace >= this.messages.size()) {
                if (isSessionMessage(message)) {
                    this.messages.add(message);
                    adds.add(message);
                    removeTip = true;
                }
            }
        }
        if (removeTip) {
            sortMessages(this.messages);
            adapter.notifyDataSetChanged();
        }
        adapter.addHistoryMessages(adds, false, true);

        // update ui
        IMMessage message = messages.get(messages.size() - 1);
        if (isSessionMessage(message)) {
            if (isAtBottom) {
                scrollToBottomAndAlign();
            } else if (topTipHelper != null && message.getSessionType() != SessionTypeEnum.ChatRoom) {
                topTipHelper.show(message);
            }
        }
    }

    /**
     * True when the last completely visible position is at or past the adapter's bottom data
     * position; when no item is completely visible, the position is -1.
     */
    private boolean isAtBottom() {
        LinearLayoutManager manger = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int bottomPos = adapter.getBottomDataPosition();
        int firstPos = manger.findLastCompletelyVisibleItemPosition();
        if (firstPos >= bottomPos) {
            return true;
        }
        return false;
    }

    /**
     * Appends without the session or duplicate checks of insertMessages and always scrolls to the
     * bottom afterwards; used for sent messages, resends and hub events.
     */
    public void addMessage(IMMessage message) {
        List<IMMessage> messages = new ArrayList<>(1);
        messages.add(message);
        adapter.addHistoryMessages(messages, false, true);

        adapter.appendMessages(messages);
        MsgTypeEnum type = message.getMsgType();
        if (type != MsgTypeEnum.text && type != MsgTypeEnum.audio
                && (MsgTypeEnum.custom != type || !(message.getAttachment() instanceof CustomExpressionAttachment))) {
            sessionModule.actionHandler.canScrollToBottom();
        }
        scrollToBottomAndAlign();
    }

    /**
     * Collections.sort is stable, so messages with equal times keep their current order.
     */
    private void sortMessages(List<IMMessage> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, timeComparator);
    }

    /**
     * One method for both registration and removal. The flag goes to each SDK observe call and to
     * the observer hub. The two app listeners are created lazily and reused, so removal gets the
     * same instances that were registered.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(messageObserver, register);
        service.observeAttachmentProgress(progressObserver, register);
        service.observeRevokeMessage(revokeObserver, register);
        if (register) {
            registerUserInfoObserver();
            registerPreProcessObserver();
        } else {
            unregisterUserInfoObserver();
            unregisterPreProcessObserver();
        }

        MessageObserverHub.getInstance().registerListener(sessionListener, register);

    }

    /**
     * Copies status and attach status onto the stored item; if the timestamps differ, the stored
     * entry is replaced by the incoming object. Audio and avchat items also take the new
     * attachment. A failed message that is the adapter's last-dated item, with the last adapter
     * row visible, scrolls to the final row after 200 ms.
     */
    private void updateMessageStatus(IMMessage message) {
        if (message == null) {
            return;
        }
        int index = indexOfUuid(message.getUuid());
        if (index >= 0 && index < messages.size()) {

            IMMessage item = messages.get(index);

            item.setStatus(message.getStatus());
            item.setAttachStatus(message.getAttachStatus());
            if (message.getTime() != item.getTime()) {
                messages.set(index, message);
            }
            if (item.getMsgType() == MsgTypeEnum.audio || item.getMsgType() == MsgTypeEnum.avchat) {
                item.setAttachment(message.getAttachment());
            }
            List<IMMessage> messages = new ArrayList<>(1);
            messages.add(message);
            adapter.addHistoryMessages(messages, false, true);

            refreshItem(index);
        }

        // 如果是发送失败
        if (message.getStatus() == MsgStatusEnum.fail
                && adapter.getLastDate() != null && adapter.getLastDate().isTheSame(message)
        // 当前刷新位置可见
                && !(layoutManager.findLastVisibleItemPosition() != adapter.getItemCount() - 1)) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }, 200);
        }
    }

    /**
     * Progress is transferred divided by total as a float: 512 of 2048 gives 0.25. A total of 0
     * gives NaN or infinity instead of throwing. Unknown uuids are ignored.
     */
    private void updateAttachmentProgress(AttachmentProgress progress) {
        int index = indexOfUuid(progress.getUuid());
        if (index >= 0 && index < messages.size()) {
            IMMessage item = messages.get(index);
            float transient_progress = (float) progress.getTransferred() / progress.getTotal();
            adapter.setProgress(item, transient_progress);
            refreshItem(index);
        }
    }

    /**
     * Progress from the pre-process observable: while incomplete, its value is stored as transfer
     * progress; on completion the stored progress is cleared; either way the row is redrawn.
     */
    private void updateMessageProgress(UploadProgress msgTranProgress) {

        int index = indexOfUuid(msgTranProgress.getUuid());
        if (index >= 0 && index < messages.size()) {
            IMMessage item = messages.get(index);
            if (!msgTranProgress.isCompleted()) {
                float transient_progress = msgTranProgress.getProgress();
                adapter.setTransferProgress(item, transient_progress);
            } else {
                adapter.clearTransferProgress(item);
            }
            refreshItem(index);
        }
    }

    /**
     * Requires a non-null message whose session type and session id both equal the current
     * session's.
     */
    public boolean isSessionMessage(IMMessage message){
        if (message != null &&
                message.getSessionType() == sessionModule.sessionType && message.getSessionId() != null
                && message.getSessionId().equals(sessionModule.sessionId)) {
            return true;
        }
        return false;
    }


    /**
     * Runs on the UI thread, because SDK and app observers may deliver from other threads;
     * negative indexes are ignored.
     */
    private void refreshItem(final int index) {
        sessionModule.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }
                adapter.refreshItem(index);
            }
        });
    }

    /**
     * Linear scan returning the first position whose uuid matches, or -1. TextUtils.equals treats
     * two nulls as equal, so a null uuid matches the first message without one.
     */
    private int indexOfUuid(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            String oldUuid = messages.get(i).getUuid();
            if (TextUtils.equals(oldUuid, uuid)) {
                return i;
            }
        }
        return -1;
    }

    // 听筒开启/切换
    private void setEarPhoneMode(boolean earPhoneMode, boolean update) {
        if (update) {
            com.jalvivio.messenger.preference.MessengerPrefs.setEarPhoneModeEnable(earPhoneMode);
        }
        com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl.getInstance(sessionModule.activity).setEarPhoneModeEnable(earPhoneMode);
    }

    /**
     * In P2P sessions only changes to the peer or to the own account redraw the list; in any other
     * session type every change redraws it.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new com.jalvivio.messenger.contact.observer.UserInfoListener() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    boolean needRefresh = false;
                    if (sessionModule.sessionType == SessionTypeEnum.P2P) {
                        if (accounts.contains(sessionModule.sessionId) || accounts.contains(AppContextHolder.getAccount())) {
                            needRefresh = true;
                        }
                    } else {
                        needRefresh = true;
                    }

                    if (needRefresh) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }
        AppContextHolder.getUserInfoObservable().registerListener(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            AppContextHolder.getUserInfoObservable().registerListener(userInfoObserver, false);
        }
    }

    /**
     * Forwards each progress event to updateMessageProgress; the listener instance is kept so
     * unregister removes the same object.
     */
    private void registerPreProcessObserver() {
        if (preProcessObserver == null) {
            preProcessObserver = new ContactUpdateListener() {
                @Override
                public void onUpdate(UploadProgress contact) {
                    updateMessageProgress(contact);
                }
            };
        }
        AppContextHolder.getMessagePreProcessObservable().registerListener(preProcessObserver, true);
    }

    private void unregisterPreProcessObserver() {
        if (preProcessObserver != null) {
            AppContextHolder.getMessagePreProcessObservable().registerListener(preProcessObserver, false);
        }
    }

    /**
     * Removes the message from local history through the SDK, then from the adapter, with or
     * without animation; revoke, delete and resend all use it.
     */
    private void deleteMessage(IMMessage message, boolean animate) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        adapter.removeMessage(message, animate);
    }

    private class ItemEventListener implements MessageListAdapter.MessageEventListener {

        /**
         * Builds a bottom confirmation sheet whose title wording follows the message type: image,
         * file, or the text wording for everything else and for a null item. A null item also
         * makes the confirm button do nothing.
         */
        private class MessageDeleteDialog {
            BulletButtonsBottomDialog dialog;

            private MessageDeleteDialog(Activity activity, IMMessage item) {
                String content = activity.getString(R.string.confirm_dele_text_type);
                if (item != null) {
                    if (MsgTypeEnum.image == item.getMsgType()) {
                        content = activity.getString(R.string.confirm_dele_image_type);
                    } else if (MsgTypeEnum.file == item.getMsgType()) {
                        content = activity.getString(R.string.confirm_dele_file_type);
                    } else {
                        content = activity.getString(R.string.confirm_dele_text_type);
                    }
                }


                if (dialog != null) {
                    release();
                }

                dialog = new BulletButtonsBottomDialog.ButtonsBuilder(activity)
                        .setTitle(String.format(activity.getString(R.string.confirm_dele_confirm_title), content))
                        .addButtonRes(R.string.confirm_dele_confirm_it, BulletStyleDialog.BulletButtonStyle.RED, (dia, which) -> {
                            if (item == null) {
                                return;
                            }
                            // 通过delete方式来删除UI
                            deleteMessage(item, true);
                            com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper.onMessageDeleted(item);

                            PostponeManager2.getInstance().onMessageWithdraw(item);
                            com.jalvivio.messenger.uikit.business.download.DownloadManager2.getInstance().cancelDownload(item.getUuid());

                            if (MsgTypeEnum.video == item.getMsgType()) {
                                com.jalvivio.messenger.uikit.business.video.VideoCompressManager.getInstance().cancel(item.getUuid());
                            }

                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "删除");
                        }).build();
            }

            private boolean isDialogShowing() {
                return dialog != null && dialog.isShowing();
            }

            private void showDialog() {
                if (isDialogShowing() || dialog == null) {
                    FlashimLog.logDebug("MessageListPanelEx", "Dialog is Showing");
                } else {
                    dialog.show();
                }
            }

            private boolean dismissDialog() {
                if (isDialogShowing() && dialog != null) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }

            private void release() {
                boolean dismissed = dismissDialog();
                if (!dismissed) {
                    dialog = null;
                }
            }
        }


        // 失败消息重发,未下载的附件提示重新下载
        @Override
        public void onMessageClick(IMMessage item) {

            // Outgoing failed messages are resent. Outgoing file messages that did not fail show
            // the download prompt only when both the file path and the thumb path are empty. Other
            // outgoing messages are resent through sendMessage. Every incoming message shows the
            // download prompt.
            if (item.getDirect() == MsgDirectionEnum.Out) {
                if (item.getStatus() == MsgStatusEnum.fail) {
                    sendMessage(item);
                } else {// 重发的情况要区分文件附件
                    if (item.getAttachment() instanceof FileAttachment) {
                        // 如果是文件附件
                        FileAttachment fileAttachment = (FileAttachment) item.getAttachment();
                        if (TextUtils.isEmpty(fileAttachment.getPath()) && TextUtils.isEmpty(fileAttachment.getThumbPath())) {
                            // 文件路径为空,说明没有下载
                            showDownloadDialog(item);
                        }
                        return;
                    } else {
                        sendMessage(item);
                    }
                }
            } else { // item.getDirect() == MsgDirectionEnum.In
                // 点击下载
                showDownloadDialog(item);
            }
        }


        @Override
        public void onTeamNameEditClick() {
            FlashimLog.logError("MessageListPanelEx", "onTeamNameEditBtnClick");
            if (sessionModule.activity != null) {
                if (sessionModule.activity instanceof TeamMessageActivity) {
                    ((TeamMessageActivity) sessionModule.activity).setCurrentSession();
                }
            }
        }

        /**
         * With a null view, only team messages trigger the team long-press action; otherwise the
         * menu anchors on the trigger view. It always returns true, consuming the event even when
         * actions are disabled.
         */
        @Override
        public boolean onItemLongClick(View v, View trigger, IMMessage message) {
            if (sessionModule.actionHandler.isActionEnabled()) {
                if (v == null) {
                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        sessionModule.actionHandler.handleTeamLongPress(message);
                    }
                } else {
                    showMenuWithView(message, trigger);
                }
            }
            return true;
        }

        /**
         * Same dispatch as a long click, but the menu is placed at the raw touch coordinates.
         */
        @Override
        public boolean onItemTouch(View v, MotionEvent event, IMMessage message) {
            if (sessionModule.actionHandler.isActionEnabled()) {
                if (v == null) {
                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        sessionModule.actionHandler.handleTeamLongPress(message);
                    }
                } else {
                    showMenuAtTouch(message, event);
                }
            }
            return true;
        }

        /**
         * The positive button only dismisses the prompt; the re-download button downloads again
         * only when the attachment is a FileAttachment.
         */
        private void showDownloadDialog(IMMessage message) {
            new BulletAlertMessageDialog.MessageBuilder2(sessionModule.activity)
                    .setCancelable(true)
                    .setPositiveButton(R.string.cancel, this::onCancelDownload)
                    .setNegativeButtonRes(R.string.repeat_download_message, (di, which) -> onRepeatDownload(message, di, which)).build().show();
        }

        private void onCancelDownload(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private void onRepeatDownload(IMMessage message, DialogInterface dialog, int which) {
            if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
                // 如果是文件附件
                NIMClient.getService(MsgService.class).downloadAttachment(message, true);
            }
        }

        private void showMenuWithView(IMMessage message, View view) {
            showMenu(message, view);
        }

        private void showMenuAtTouch(IMMessage message, MotionEvent e) {
            showMenuAt(message, e);
        }


        /**
         * Freezes the list and removes overscroll while the menu is open; the menu's dismiss
         * listener restores both. The menu is built without a view, so no row is highlighted.
         */
        private void showMenuAt(IMMessage message, MotionEvent e) {
            setRecyclerViewScrollable(false);

            // stop audio when show menu
            com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl.getInstance(sessionModule.activity).stopPlaying();

            MessageMenuDialog dialog = buildMenu(message, null);
            dialog.showAt((int) e.getRawX(), (int) e.getRawY());
            popupMenu = dialog;
        }

        /**
         * Marks the anchor view activated so its row is highlighted; the dismiss listener clears
         * that and makes the list scrollable again.
         */
        private void showMenu(IMMessage message, View view) {
            // stop audio when show menu
            com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl.getInstance(sessionModule.activity).stopPlaying();

            if (view != null) {
                view.setActivated(true);
            }

            MessageMenuDialog dialog = buildMenu(message, view);
            dialog.showAnchored(view);
            popupMenu = dialog;
        }

        /**
         * setMessageFilter runs before the items are added. addItemForState, addItem and addItemIf
         * differ only in how MessageMenuDialog decides visibility. The later-processing item uses
         * an ItemCondition that disables it while the postpone manager already holds this uuid.
         */
        private MessageMenuDialog buildMenu(final IMMessage message, View view) {
            return new MessageMenuDialog(sessionModule.activity)

                    .setMessageFilter(message, false, sessionModule.sessionType)
                    // 复制
                    .addItemForState(1, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            messageActions.copyMessage(sessionModule.activity, message);
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "复制");
                        }
                    }, null)
                    // 转发
                    .addItemForState(4, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            if (popupMenu != null && popupMenu.isShowing()) {
                                popupMenu.dismiss();
                            }

                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "转发");

                            ArrayList<String> uuids = new ArrayList<>();
                            uuids.add(message.getUuid());
                            ForwardMessageHelper.forwardMessageUuids(sessionModule.activity, uuids);
                            if (message.getAttachment() != null && message.getAttachment() instanceof ShareLinkAttachment) {
                                com.jalvivio.messenger.business.base.AnalyticsTracker.getInstance().trackEvent("Client_Message_ShareCardRelay");
                            }
                        }
                    }, null)
                    // 转发至第三方
                    .addItemForState(21, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "转发至其他应用");
                            ForwardMessageHelper.shareMessage(sessionModule.activity, message);
                        }
                    }, null)
                    // 多选
                    .addItemForState(20, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "多选");

                            // Leaves any current selection and then toggles the selector bar,
                            // which must have been set through setMultSelectorMenuLayout.
                            SelectionEvents.dispatchExit(adapter);
                            selectorMenu.toggle();
                        }
                    }, null)
                    // 稍后处理
                    .addItemIf(2, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            messageActions.addToTodo(sessionModule.activity, message);
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "稍后处理");

                            if (message.getAttachment() != null && message.getAttachment() instanceof ShareLinkAttachment) {
                                com.jalvivio.messenger.business.base.AnalyticsTracker.getInstance().trackEvent("Client_Message_ShareCardLaterProcess");
                            }
                        }
                    }, new MessageMenuDialog.ItemCondition() {
                        @Override
                        public Object getItem() {
                            return getMessage();
                        }

                        @Override
                        public boolean isEnabled() {
                            IMMessage message = getMessage();
                            return !PostponeManager2.getInstance().containsMessage(message.getUuid());
                        }

                        public IMMessage getMessage() {
                            return message;
                        }
                    })
                    // 引用回复
                    .addItemForState(15, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            KeyboardUtil.setIgnoreSoftKeyboardEvent(true);
                            quoteMessage(message);
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "引用回复");
                        }
                    }, null)
                    // 撤回
                    .addItemForState(9, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            revokeMessage(message, false);
                        }
                    }, null)
                    // 撤回并重新编辑
                    .addItemForState(10, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            revokeMessage(message, true);
                        }
                    }, null)
                    // 添加表情
                    .addItem(24, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            CustomExpressionManager.getInstance().addExpressionFromMessage(sessionModule.activity, message);
                        }
                    })
                    // 收藏
                    .addItem(5, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            if (message.getAttachment() != null && message.getAttachment() instanceof ShareLinkAttachment) {
                                com.jalvivio.messenger.business.base.AnalyticsTracker.getInstance().trackEvent("Client_Message_ShareCardCollect");
                            }
                            FavoriteManager.getInstance().addFavoriteFromMessage(sessionModule.activity, message,
                                    null);
                        }
                    })
                    // 删除
                    .addItemForState(6, true, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            new MessageDeleteDialog(sessionModule.activity, message).showDialog();
                        }
                    }, null)
                    // 举报
                    .addItem(22, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            smartisan.cloud.im.util.Analytics.getInstance().trackEventWithLabel("hhxq_longpressmenu", "举报");

                            if (!NetworkUtil.checkNetworkAvailable(sessionModule.activity)) {
                                return;
                            }

                            com.jalvivio.messenger.uikit.business.session.action2.ReportDialog report = new com.jalvivio.messenger.uikit.business.session.action2.ReportDialog();
                            report.showMessageReportDialog(sessionModule.activity, message);

                        }
                    })
                    .setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (view != null) {
                                view.setActivated(false);
                            }
                            setRecyclerViewScrollable(true);
                        }
                    })
                    .setFocusable(false);
        }


        /**
         * The quote is inserted only if the message is still in the list, with the sender's team
         * display name; the soft keyboard is toggled in either case.
         */
        private void quoteMessage(IMMessage message) {
            // 引用消息到editText上
            int index = indexOfUuid(message.getUuid());
            if (index >= 0) {
                String displayName = TeamNameHelper.getDisplayName(message.getSessionId(), message.getFromAccount());
                sessionModule.actionHandler.insertQuote(message, displayName);
            }

            KeyboardUtil.toggleSoftKeyboard(recyclerView);
        }

        /**
         * Checks the network first. On success the message is deleted locally without animation
         * and the audio helper is told with the own account. With reEdit, the message is then
         * passed to actionHandler.reEditMessage. An overdue failure shows the localized text;
         * other codes and exceptions show raw text.
         */
        private void revokeMessage(final IMMessage message, final boolean reEdit) {
            if (!NetworkUtil.isNetworkAvailable(sessionModule.activity)) {
                ToastUtils.showToastRes(sessionModule.activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            RequestCallback<Void> callback = new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    deleteMessage(message, false);
                    com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper.getInstance().onMessageRevoked(message,
                            AppContextHolder.getAccount());
                    // for reedit
                    if (reEdit) {
                        sessionModule.actionHandler.reEditMessage(message);
                    }
                }

                @Override
                public void onFailed(int code) {
                    // 错误提示
                    if (code == ResponseCode.RES_OVERDUE) {
                        ToastUtils.showToastRes(sessionModule.activity, R.string.revoke_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.showToastText(sessionModule.activity, "revoke msg failed, code:" + code, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtils.showToastText(sessionModule.activity, "revoke msg failed, exception:" + exception, Toast.LENGTH_SHORT).show();
                }
            };
            NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(callback);
        }
    }

    /**
     * Freezing the layout blocks scrolling, and the overscroll decorator is detached. Unfreezing
     * builds a new decorator and replaces scrollHelper, so each detach acts on the current one.
     */
    private void setRecyclerViewScrollable(boolean scrollable) {
        if (scrollable) {
            recyclerView.setLayoutFrozen(false);
            scrollHelper = OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        } else {
            recyclerView.setLayoutFrozen(true);
            scrollHelper.detach();
        }
    }

    /**
     * Uses the adapter, so it must be called after build(). It must also be called before the
     * multi-select menu item is used, since that item shows selectorMenu.
     */
    public void setMultSelectorMenuLayout(MultSelectorMenuLayout layout) {
        this.selectorMenu = layout;
        this.selectorMenu.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.deleteMessages("cc");
                selectorMenu.hide();
                SelectionEvents.dispatchExit(adapter);
            }
        });
        this.selectorMenu.setForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the checker allows forwarding and asks for confirmation, a dialog naming
                // the unsupported items forwards on confirm. Without confirmation it forwards at
                // once. Each forward hides the bar and leaves selection mode. When forwarding is
                // refused, a toast appears only if a description was returned.
                ForwardTypeChecker.ForwardTypeCheckerResult result = ForwardTypeChecker.INSTANCE.checkForwardMessages(sessionModule.activity, adapter.getData());
                if (result.canForward()) {
                    if (result.showConfirm()) {
                        ConfirmDialogHelper.showConfirmDialog(sessionModule.activity,
                                sessionModule.activity.getString(R.string.share_text),
                                sessionModule.activity.getString(R.string.not_support_forward_confirm_continue, result.getDes()),
                                new ConfirmDialogHelper.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        ForwardMessageHelper.forwardMessages(sessionModule.activity, adapter.getData());
                                        selectorMenu.hide();
                                        SelectionEvents.dispatchExit(adapter);
                                    }
                                });
                    } else {
                        ForwardMessageHelper.forwardMessages(sessionModule.activity, adapter.getData());
                        selectorMenu.hide();
                        SelectionEvents.dispatchExit(adapter);
                    }
                } else if (!TextUtils.isEmpty(result.getDes())) {
                    ToastUtils.showToastText(sessionModule.activity,
                            sessionModule.activity.getString(R.string.not_support_forward, result.getDes()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        adapter.setSelectItemObserver(new SelectionEvents.SelectItemObserver() {
            @Override
            public void onSelectChanged(boolean selected, IMMessage message) {
                // The bar's actions follow the selected flag of the latest selection change.
                selectorMenu.setActionsEnabled(selected);
            }
        });
    }

    public void exitSelectMode() {
        SelectionEvents.dispatchExit(adapter);
        selectorMenu.hide();
    }

    public List<IMMessage> getAllMessages() {
        return messages;
    }

    /**
     * Nothing happens unless the uuid is in the list; otherwise the stored item is set to sending.
     * refreshOnly keeps its row, copies the attachment and marks the passed message sending too.
     * Otherwise the row is removed with animation and re-added at the bottom, which also scrolls
     * there.
     */
    public void prepareResend(IMMessage message, boolean refreshOnly) {
        int index = indexOfUuid(message.getUuid());
        if (index >= 0 && index < messages.size()) {
            IMMessage item = messages.get(index);
            item.setStatus(MsgStatusEnum.sending);
            if (refreshOnly) {
                item.setAttachment(message.getAttachment());
                message.setStatus(MsgStatusEnum.sending);
                adapter.refreshItem(index);
            } else {
                deleteMessage(item, true);
                addMessage(item);
            }
        }
    }

    /**
     * A message tagged in its local extension as an interrupted crop resend, when the action
     * handler is a MessageFragment, has its crop markers cleared from preferences and goes back to
     * the fragment. Anything else is moved to the bottom by prepareResend and resent; the
     * callbacks only log.
     */
    public void sendMessage(IMMessage message) {
        if (message.getLocalExtension() != null
                && message.getLocalExtension().containsKey("KEY_IS_INTERRUPTED_CROP_MSG_RESEND") && sessionModule != null
                && sessionModule.actionHandler instanceof MessageFragment) {
            com.jalvivio.messenger.preference.MessengerPrefs.removeFailIconWhenCropInterrupted(message.getUuid());
            com.jalvivio.messenger.preference.MessengerPrefs.removeMsgIdInCrop(message.getUuid());
            message.setStatus(MsgStatusEnum.sending);
            sessionModule.actionHandler.sendMessage(message);
            return;
        }
        prepareResend(message, false);
        MessageSender.sendMessageWithFlags(message, null, true, phoneOrInactive, false, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                FlashimLog.logDebug("MessageListPanelEx",
                        "messagefragment sendmessage onfailed code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                FlashimLog.logDebug("MessageListPanelEx",
                        "messagefragment sendmessage onexception :" + exception.toString());
            }
        });
    }


    /**
     * Serves the adapter's fetch-more (older) and load-more (newer) callbacks. direction records
     * the latest request and is read again when the result arrives. initialLoad stays true until
     * the first page is applied. reversed selects server pulls and flips on empty older pages.
     * anchorRetries bounds the attempts to scroll to the anchor.
     */
    private class MessageLoader implements BaseFetchLoadAdapter.OnFetchMoreListener, BaseFetchLoadAdapter.OnLoadMoreListener {
        private int pageSize = com.jalvivio.messenger.uikit.impl.UIKitImpl.getOptions().pageSize;
        /**
         * currentAnchor and the callbacks read this after the request returns, so it always
         * reflects the most recent request, whichever result comes back.
         */
        private QueryDirectionEnum direction = null;
        private IMMessage anchorMessage;
        private boolean reversed;
        private boolean initialLoad = true;
        private boolean pendingScroll = false;
        private int anchorRetries = 0;
        private Runnable scrollRunnable;


        /**
         * Starts the first load immediately: a server pull from the current anchor when reversed,
         * otherwise the local path in loadFromAnchor.
         */
        public MessageLoader(IMMessage anchor, boolean reversed) {
            this.anchorMessage = anchor;
            this.reversed = reversed;

            if (reversed) {
                pullHistory();
            } else {
                loadFromAnchor(anchor);
            }
        }

        /**
         * Without an anchor it loads the newest local page. An anchor that needs an anchored load,
         * or any anchor in record-only mode, is queried forward from itself with three scroll
         * attempts. Any other anchor loads around its recent uuid and unread count.
         */
        private void loadFromAnchor(IMMessage anchor) {
            if (initialLoad) {
                // 首次加载锚点
                if (anchor == null) {
                    loadOlder();
                } else {
                    if (needsAnchorLoad(anchor) || recordOnly) {
                        // 查询锚点
                        anchorRetries = 3;
                        queryMessages(QueryDirectionEnum.QUERY_NEW);
                    } else {
                        loadHistory(anchor);
                    }
                }
            } else if (anchor != null) {
                queryNewer();
            }
        }

        /**
         * direction is stored before currentAnchor runs, because the anchor choice depends on it:
         * newer queries start from the last message and older ones from the first.
         */
        private void queryMessages(QueryDirectionEnum direction) {
            this.direction = direction;

            IMMessage anchor = currentAnchor();
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(anchor, direction, pageSize, true)
                    .setCallback(queryCallback);
        }

        /**
         * Asks the server for a page older than the first loaded message, or older than the anchor
         * when the list is empty.
         */
        private void pullHistory() {
            this.direction = QueryDirectionEnum.QUERY_OLD;
            NIMClient.getService(MsgService.class)
                    .pullMessageHistory(currentAnchor(), pageSize, true)
                    .setCallback(queryCallback);
        }

        /**
         * Uses its own callback that sends successful results to handleFetchResult and ignores
         * failures.
         */
        private void queryNewer() {
            this.direction = QueryDirectionEnum.QUERY_NEW;
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(currentAnchor(), direction, pageSize, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS && exception == null) {
                                handleFetchResult(messages);
                            }
                        }
                    });
        }


        /**
         * When nothing is loaded and there is no anchor, the first page comes from
         * MessageHistoryCache; otherwise an older page is queried from the first message.
         */
        private void loadOlder() {
            // message list is completely empty
            if (messages.isEmpty() && anchorMessage == null) {
                direction = QueryDirectionEnum.QUERY_OLD;

                MessageHistoryCache.getInstance().loadHistory(
                        sessionModule.sessionId,
                        sessionModule.sessionType,
                        queryCallback);
            } else {
                queryMessages(QueryDirectionEnum.QUERY_OLD);
            }
        }

        /**
         * An empty list falls back to the loader's anchor, or to an empty message of this session
         * with time 0. Otherwise, with 30 loaded messages, a newer query anchors on index 29 and
         * an older one on index 0.
         */
        private IMMessage currentAnchor() {
            if (messages.size() == 0) {
                return (anchorMessage == null) ? MessageBuilder.createEmptyMessage(sessionModule.sessionId, sessionModule.sessionType, 0) : anchorMessage;
            }

            int pos = direction == QueryDirectionEnum.QUERY_NEW ? messages.size() - 1 : 0;
            return messages.get(pos);
        }

        /**
         * Processes each page in a fixed order: normalize newlines, filter it, sort it, remove
         * rows it replaces, add the anchor, register the history, insert into the adapter, scroll,
         * and sync downloads. A leading revoke tip is dropped only while no other item has been
         * kept, so in [tip, tip, text] both tips go.
         */
        private void handleLoaded(List<IMMessage> messages, List<IMMessage> before) {

            if (messages == null) {
                return;
            }

            boolean first = true;
            Iterator<IMMessage> iterator = messages.iterator();
            while (iterator.hasNext()) {
                IMMessage item = iterator.next();
                if (item == null) {
                    continue;
                }
                item.setContent(StringUtils.normalizeNewlines(item.getContent()));

                // 过滤列表顶部的撤回记录
                if (first && !reversed && item.getMsgType() == MsgTypeEnum.tip && RevokeMessageHelper.isRevokeTip(item)) {
                    iterator.remove();
                    FlashimLog.logDebug("msgdup", "remove revoke msg on top uuid --" + item.getUuid());
                    continue;
                }

                // add returns false for a uuid seen earlier, so repeats across pages are removed
                // here; only accepted items have their anchor mark cleared.
                if (messageUuids != null && !messageUuids.add(item.getUuid())) {
                    iterator.remove();
                    FlashimLog.logDebug("msgdup", "remove dup msg uuid --" + item.getUuid());
                } else {
                    MessageUtils.setAnchorMark(item, false);
                }
                first = false;
            }

            MessageUtils.sortMessages(messages);
            MessageUtils.sortMessages(before);

            removeExisting(messages);

            addAnchorIfNeeded(messages);

            mergeAndUpdate(messages, before);

            applyToAdapter(messages);

            scrollToAnchor(messages, before);

            com.jalvivio.messenger.uikit.business.download.DownloadManager2.getInstance().syncDownloads(messages);
        }

        /**
         * Only during the first load with rows already present: each incoming message removes the
         * first existing row that isTheSame reports as matching, so the fresh copy takes its
         * place.
         */
        private void removeExisting(List<IMMessage> messages) {
            if (initialLoad && MessageListPanel.this.messages.size() > 0) {
                for (IMMessage incoming : messages) {
                    int pos = 0;
                    for (IMMessage old : MessageListPanel.this.messages) {
                        if (old.isTheSame(incoming)) {
                            adapter.removeItemAt(pos);
                            break;
                        }
                        pos++;
                    }
                }
            }
        }

        /**
         * Empty-message anchors are never added. A plain anchor is appended to the first page.
         * Otherwise an anchor with a uuid is added when the first page is empty, or put first in a
         * newer page unless that page already contains it.
         */
        private void addAnchorIfNeeded(List<IMMessage> messages) {
            if (MessageUtils.isEmptyMessage(anchorMessage)) {
                return;
            }

            if (initialLoad && anchorMessage != null
                    && !needsAnchorLoad(anchorMessage)
                    && !recordOnly && !MessageUtils.isRecentTargetMessage(anchorMessage)) {
                // 锚点添加到消息列表
                messages.add(anchorMessage);
            } else if (initialLoad && hasUuid(anchorMessage)) {
                if (CollectionUtil.isEmpty(messages)) {
                    messages.add(anchorMessage);
                } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                    // 已经存在了,不重复添加
                    for (IMMessage item : messages) {
                        if (anchorMessage.isTheSame(item)) {
                            return;
                        }
                    }
                    messages.add(0, anchorMessage);
                }
            }
        }

        /**
         * Builds the full history, with the page appended for newer queries and prepended for
         * older ones, and registers it with the adapter. If a before list is given, its first
         * message is recorded at position before.size(); five messages give position 5.
         */
        private void mergeAndUpdate(List<IMMessage> load, List<IMMessage> before) {

            IMMessage anchor = null;
            if (before != null && !before.isEmpty()) {
                anchor = before.get(0);
            }

            List<IMMessage> all = new ArrayList<>();
            all.addAll(messages);
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                all.addAll(load);
            } else {
                all.addAll(0, load);
            }

            adapter.addHistoryMessages(all, true, initialLoad);
            if (anchor != null) {
                adapter.putPosition(anchor, before.size());
            }
        }

        /**
         * An empty page marks the end of that direction. For older pages, an empty local page sets
         * reversed so the next fetch-more pulls from the server. An empty server page clears
         * reversed and inserts with the end flag, so paging stops.
         */
        private void applyToAdapter(List<IMMessage> messages) {
            boolean needClear = (messages.size() == 0);
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                if (needClear) {
                    adapter.appendMessagesWithFlag(messages, needClear);
                } else {
                    adapter.appendMessages(messages);
                }
            } else {
                if (needClear && reversed) {
                    reversed = false;
                    adapter.insertAtTopWithFlag(messages, needClear);
                } else {
                    if (needClear) {
                        reversed = true;
                    }
                    adapter.insertAtTop(messages);
                }
            }
        }

        /**
         * Only the first result chooses the initial position. A found recent-target anchor, or the
         * first message of the before list, jumps to the bottom and records its index for
         * notifyScrollListener. Without a before list, it retries the anchor scroll or aligns to
         * the bottom. Later pages honour pendingScroll first, then any remaining anchor retries.
         */
        private void scrollToAnchor(List<IMMessage> loaded, List<IMMessage> before) {
            // scroll to anchor
            if (initialLoad) {
                initialLoad = false;

                if (MessageUtils.isRecentTargetMessage(anchorMessage)) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (anchorMessage.isTheSame(messages.get(i))) {
                            layoutManager.scrollToPositionWithOffset(adapter.getBottomDataPosition(), 0);
                            this.anchorPosition = i;
                            notifyScrollListener();
                            return;
                        }
                    }
                }

                IMMessage anchor = null;
                if (before != null && before.size() > 0) {
                    anchor = before.get(0);
                }
                if (anchor != null) {
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (anchor.isTheSame((IMMessage) adapter.getData().get(j))) {
                            layoutManager.scrollToPositionWithOffset(adapter.getBottomDataPosition(), 0);
                            this.anchorPosition = j;
                            notifyScrollListener();
                            return;
                        }
                    }
                    // The before list was given but its first message is not in the adapter data,
                    // so the list just goes to the bottom.
                    postScrollToBottom(200);
                    return;
                }
                if (needsAnchorScroll()) {
                    scheduleAnchorScroll(200);
                } else {
                    scrollToBottomAndAlign();
                }

            } else if (pendingScroll) {
                pendingScroll = false;
                postScrollToBottom(200);
            } else if (needsAnchorScroll()) {
                scheduleAnchorScroll(50);
            }
        }

        private boolean needsAnchorScroll() {
            return this.anchorRetries > 0 && (needsAnchorLoad(anchorMessage) || recordOnly);
        }

        /**
         * One runnable is reused, and rescheduling removes the pending post, so only the latest
         * delay fires. A retry is used up each time one is scheduled, and a hit sets the count to
         * 0. Starting at 3, three pages can each try once. The position adds the header count
         * because adapter rows include headers.
         */
        private void scheduleAnchorScroll(long delay) {
            FlashimLog.logInfo("MessageLoader", "try scroll to anchor=" + this.anchorRetries);
            anchorRetries--;

            if (scrollRunnable == null) {
                scrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            if (anchorMessage.isTheSame(messages.get(i))) {
                                layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(), 0);

                                anchorRetries = 0;
                                return;
                            }
                        }
                        FlashimLog.logInfo("MessageLoader", "no item found by anchor item size=" + messages.size());
                    }
                };
            } else {
                recyclerView.removeCallbacks(scrollRunnable);
            }

            recyclerView.postDelayed(scrollRunnable, delay);
        }

        /**
         * Index of the anchor found by scrollToAnchor, compared with adapter positions of visible
         * rows.
         */
        private int anchorPosition;

        /**
         * 200 ms after the jump, if the first visible row is past the anchor, it requests (0,
         * true) and watches scrolling. With anchor 10 and first visible 25, stopping at 20 keeps
         * watching. Stopping at 8 or at 30 requests (0, false), and the listener removes itself.
         */
        private void notifyScrollListener() {
            // notify the first position:
            if (scrollCallback != null) {

                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisible = manager.findFirstVisibleItemPosition();
                        adapter.getHeaderLayoutCount();
                        messages.size();

                        boolean belowAnchor = firstVisible > anchorPosition;
                        if (belowAnchor) {
                            scrollCallback.onScrollRequested(0, belowAnchor);

                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView view, int newState) {
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        LinearLayoutManager manager = (LinearLayoutManager) MessageListPanel.this.recyclerView.getLayoutManager();
                                        int firstPosition = manager.findFirstVisibleItemPosition();
                                        manager.findLastVisibleItemPosition();

                                        com.jalvivio.libcommonutil.logger.Logger.logError(" scroll status " + anchorPosition + "/ firstVisible " + firstPosition + "/ " + firstVisible);

                                        boolean gotoBottom = (firstPosition > anchorPosition) && (firstVisible >= firstPosition);
                                        if (!gotoBottom) {
                                            scrollCallback.onScrollRequested(0, false);
                                            MessageListPanel.this.recyclerView.removeOnScrollListener(this);
                                        }
                                    }
                                }
                            });
                        }

                    }
                }, 200);
            }
        }

        /**
         * Only queryNewer uses it. The page is reversed in reversed mode and counted before the
         * anchor is put first on the initial load, so the anchor never counts toward the page
         * size. Unlike handleLoaded, it does not deduplicate or sort.
         */
        private void handleFetchResult(List<IMMessage> messages) {
            if (messages == null) {
                return;
            }
            if (reversed) {
                Collections.reverse(messages);
            }
            int pageItemCount = messages.size();

            if (initialLoad && anchorMessage != null) {
                //保证anchor在第一位
                messages.add(0, anchorMessage);
            }

            adapter.addHistoryMessages(messages, true, initialLoad);

            // Fewer than pageSize messages means no newer page remains, so the adapter is told
            // this is the end.
            if (pageItemCount < pageSize) {
                // it is the end of the load
                adapter.appendMessagesWithFlag(messages, true);
            } else {
                adapter.addMessages(messages);
            }

            initialLoad = false;

        }


        public void setPendingScroll(boolean pending) {
            this.pendingScroll = pending;
        }

        private boolean hasUuid(IMMessage msg) {

            if (msg == null) {
                return false;
            }
            return !TextUtils.isEmpty(msg.getUuid());

        }


        /**
         * Loads around the recent uuid, taking unread messages before it and filling the rest of
         * the page after. With pageSize 20 and 5 unread that is 5 and 15; with 30 unread it is 30
         * and 20. With no uuid or no unread messages, it queries the latest page instead.
         */
        private void loadHistory(IMMessage anchorMsg) {
            String anchor = MessageUtils.getRecentUuid(anchorMsg);
            int unreadCount = MessageUtils.getUnreadCount(anchorMsg);

            if (TextUtils.isEmpty(anchor) || unreadCount == 0) {
                queryMessages(QueryDirectionEnum.QUERY_OLD);
                return;
            }

            int preCount = unreadCount;
            int nextCount = pageSize - preCount < 0 ? pageSize : pageSize - preCount;

            MessageHistoryLoader.loadAroundUuid(anchor, preCount, nextCount, new ResultCallback<SparseArray<List<IMMessage>>>() {
                @Override
                public void onResult(int code, SparseArray<List<IMMessage>> result, Throwable exception) {
                    // Result code -3 falls back to a plain older query.
                    if (code == -3) {
                        queryMessages(QueryDirectionEnum.QUERY_OLD);
                        return;
                    }

                    if (code == ResponseCode.RES_SUCCESS && result != null) {
                        List<IMMessage> aroundList = result.get(0);
                        List<IMMessage> befList = result.get(1);

                        List<IMMessage> messages = new ArrayList<>();

                        if (!CollectionUtil.isEmpty(aroundList)) {
                            messages.addAll(aroundList);
                        }
                        if (!CollectionUtil.isEmpty(befList)) {
                            messages.addAll(befList);
                        }

                        if (!CollectionUtil.isEmpty(messages)) {
                            // The around list is passed as before, so its first message is the one
                            // mergeAndUpdate records and scrollToAnchor looks for.
                            handleLoaded(messages, aroundList);
                        }

                    } else {
                        // During the first load direction is still null here, so a failed load
                        // around the uuid reports nothing to the adapter.
                        if (direction == QueryDirectionEnum.QUERY_OLD) {
                            adapter.onFetchMoreFailed();
                        }
                    }

                }
            });

        }

        /**
         * Shared callback for local queries, server pulls and the history cache. Red-packet
         * messages are filtered out of the list first. Failures are reported as fetch-more or
         * load-more failures according to direction, and successful pages go to handleLoaded
         * without a before list.
         */
        private RequestCallbackWrapper<List<IMMessage>> queryCallback = new RequestCallbackWrapper<List<IMMessage>>() {

            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                if (messages != null) {
                    com.jalvivio.messenger.uikit.recent.RedPacketMessageManager.filterRedPackets(messages);
                }
                if (code != ResponseCode.RES_SUCCESS || exception != null) {
                    if (direction == QueryDirectionEnum.QUERY_OLD) {
                        adapter.onFetchMoreFailed();
                    } else if (direction == QueryDirectionEnum.QUERY_NEW) {
                        adapter.onLoadMoreFailed();
                    }
                } else if (messages != null) {
                    handleLoaded(messages, null);
                }
            }
        };

        /**
         * Reversed mode always pulls from the server. Local mode ignores the request until the
         * first page has been applied, then queries older messages from the first one.
         */
        @Override
        public void onFetchMore() {
            FlashimLog.logError("MessageLoader", "onFetchMoreRequested " + reversed + "/ " + initialLoad);

            if (reversed) {
                pullHistory();
            } else {
                if (!initialLoad) {
                    queryMessages(QueryDirectionEnum.QUERY_OLD);
                }
            }
        }

        /**
         * Newer pages are queried only in local mode; reversed mode never loads newer messages.
         */
        @Override
        public void onLoadMore() {
            if (!reversed) {
                queryMessages(QueryDirectionEnum.QUERY_NEW);
            }
        }
    }

}
