/*
 * Handles the buttons on friend-request and team-apply notifications, then keeps the contact and
 * session screens up to date. Accept, skip and delete all go through applyFriendLevel. Records
 * with version -1 or a team id are sent to the IM API by dispatchRequest, and the result is
 * handled in handleImResult. Other records get their friend level set locally, and are synced
 * through ContactRequestManager.addFriend when asked. Outcomes that reach the server or the API
 * end by posting a MessageSessionOptions event on EventBus. Separately, accounts are queued in a
 * locked list and fetched for user info on a background thread, and the registered
 * ContactChangeCallback is told when that info arrives.
 */
package com.jalvivio.messenger.uikit.business.contact;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alipay.security.mobile.module.commonutils.SingleThreadPool;
import com.jalvivio.feed.moments.presenter.MomentHideUserPresenter;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.fragment.SystemMessageFragment;
import com.jalvivio.messenger.uikit.business.contact.holder.NotificationViewHolder;
import com.jalvivio.messenger.uikit.business.session.model.MessageSessionOptions;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.im.api.ApiCallback;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestActionHelper implements NotificationViewHolder.ContactActionListener {
    /**
     * Filled by double-checked locking in getInstance. The Context passed on the first call is
     * kept for every later call.
     */
    private static volatile FriendRequestActionHelper instance;
    private Context context;
    private MomentHideUserPresenter momentPresenter;
    /**
     * Accounts waiting for a user-info fetch, with no duplicates. It is guarded by locking on the
     * list itself.
     */
    private List<String> pendingUserIds = new ArrayList<>();
    /**
     * Called only after a user-info fetch succeeds. release sets it back to null.
     */
    private ContactChangeCallback callback = null;
    private ContactRequestManager manager = ContactRequestManager.getInstance();

    private FriendRequestActionHelper(Context context) {
        this.context = context;
    }

    /**
     * Once an instance exists, the context argument is ignored until release clears the field.
     */
    public static FriendRequestActionHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FriendRequestActionHelper.class) {
                if (instance == null) {
                    instance = new FriendRequestActionHelper(context);
                }
            }
        }
        return instance;
    }

    public void setCallBack(ContactChangeCallback callBack) {
        this.callback = callBack;
    }

    @Override
    //好友请求 同意/跳过 点击按钮
    public void onFriendLevelChanged(SystemMessageRecord record, int friendLevel, boolean accept) {
        // The listener's accept flag is passed on as synToServer. The accept argument of
        // applyFriendLevel is always true here.
        applyFriendLevel(record, true, friendLevel, accept);
    }

    @Override
    public void onDelete(final SystemMessageRecord record) {
        // For a record with a team id or version -1, this still reaches dispatchRequest as a
        // rejection. For other records it only sets the friend level to 0.
        applyFriendLevel(record, false, 0, false);
    }

    @Override
    //进入会话
    public void onItemClick(SystemMessageRecord record) {
        // Only non-team records open a chat. The peer is whichever of from and target is not the
        // current user, so a record sent by us opens the chat with its target.
        if (record.isTidEmpty()) {
            String account = record.getFromAccount();
            if (account.equals(AppContextHolder.getAccount())) {
                account = record.getTargetId();
            }
            AppContextHolder.startChat(context, account, record);
        }
    }

    @Override
    public void onItemLongClick(SystemMessageRecord record) {

    }


    private void applyFriendLevel(final SystemMessageRecord record, final boolean accept, final int friendLevel, final boolean synToServer) {
        // Online-only records and team records skip the local level update and go straight to the
        // IM API.
        if (record.getVersion() == -1L) {
            //在线不存在的record
            dispatchRequest(record, accept, synToServer);
            return;
        }
        if (!record.isTidEmpty()) { // 存在Tid
            dispatchRequest(record, accept, synToServer);
            return;
        }
        // The level is set before the server call, so a failed addFriend still leaves the new
        // level on the record.
        record.setFriendLevel(friendLevel); // 更新最新关系
        if (synToServer) {
            manager.addFriend(record, new ContactRequestManager.RequestCallback() {
                @Override
                public void onSuccess(List response) {
                    // hide Moments
                    if (record.isTidEmpty() && accept) {
                        // This runs before markTypeAndRefresh sets type 3, so hideMomentsIfNeeded
                        // sees the record's earlier type.
                        hideMomentsIfNeeded(record);
                        addToSessionList(record, false);
                    }
                    markTypeAndRefresh(accept, record);
                    if (accept) {
                        Map<String, Integer> map = new HashMap<>();
                        map.put(record.getFromAccount(), friendLevel);
                        // The fragment's simple name is passed as the source of this update.
                        AppContextHolder.getContactProvider().updateFriendLevels(map,
                                SystemMessageFragment.class.getSimpleName(), true);
                    }
                }

                @Override
                public void onError(String message, int type) {
                    ToastUtils.showToastText(context, message, Toast.LENGTH_SHORT).show();
                    notifyContactChanged();
                }
            });
        } else {
            if (accept) {
                Map<String, Integer> map = new HashMap<>();
                map.put(record.getFromAccount(), friendLevel);
                AppContextHolder.getContactProvider().updateFriendLevels(map,
                        SystemMessageFragment.class.getSimpleName(), true);
            }
        }

    }

    private void hideMomentsIfNeeded(SystemMessageRecord record) {
        int currentType = record.getType();
        // Records with delete status 4 never hide moments.
        if (record.getDeleteStatus() == 4) {
            return;
        }
        if (record.isTidEmpty() && currentType == 3) {
            // Only levels 2 and 3 hide moments. The flag passed is true for level 2 only, so level
            // 3 passes false.
            if (record.getFriendLevel() == 2 || record.getFriendLevel() == 3) {
                if (momentPresenter == null) {
                    // The presenter is created once, on first need, and then reused.
                    momentPresenter = new MomentHideUserPresenter(context, null);
                }
                momentPresenter.hideUserMoment(null, record.getFromAccount(), record.getFriendLevel()
                        == 2, true, null);
            }
        }
    }

    private void dispatchRequest(final SystemMessageRecord record, final boolean accept, final boolean synToServer) {
        // One callback holds the record and both flags, so friend and team calls share the same
        // result handling.
        ApiCallback<ApiResult> callback = apiResult -> handleImResult(record, accept, synToServer, apiResult);
        //普通好友
        if (record.isTidEmpty()) {
            if (accept) {
                ImApi.getFriendService().acceptFriendRequest(record.getFromAccount(), callback);
            } else {
                ImApi.getFriendService().rejectFriendRequest(record.getFromAccount(), callback);
            }
        } else {
            if (accept) {
                ImApi.getTeamService().acceptTeamApply(record.getTid(), record.getFromAccount(), callback);
            } else {
                // Team rejections send an empty reason.
                ImApi.getTeamService().rejectTeamApply(record.getTid(), record.getFromAccount(), "", callback);
            }
        }
    }

    private void handleImResult(SystemMessageRecord record, boolean accept, boolean synToServer, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            //新的好友
            if (record.getVersion() == -1L && record.isTidEmpty() && accept) {
                if (synToServer) {
                    addToSessionList(record, false);
                }
                manager.markHandled(record);
            } else {
                manager.setAcceptState(record, accept);
            }
            markTypeAndRefresh(accept, record);
        } else if (apiResult.hasCode(1000)) {
            notifyContactChanged();
        } else {
            showErrorAndRefresh(apiResult.getCode(), record);
        }
    }

    private void addToSessionList(SystemMessageRecord mark, boolean isContactNotify) {
        // The time and account are only logged here.
        long timeTag = mark.getUpdatedTime();
        String account = mark.getFromAccount();
        Logger.logStackTrace("addto session list helper");
        Log.e("devlog", "addToSeeionList 1---- " + mark.getContent() + "/ " + timeTag + "/ " + account);
        Map<String, Object> content = new HashMap<>(1);
        String base = resolveString(R.string.sys_add_friend_tips);
        content.put("content", base);
        // The tip goes into the P2P session with the requester. The same text is set as the
        // content and under the "content" key of the remote extension.
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        message.setRemoteExtension(content);
        message.setContent(base);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不推送给对方
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private void markTypeAndRefresh(boolean accept, SystemMessageRecord record) {
        // Only non-team records become type 3. Team records keep their type and just trigger the
        // refresh.
        if (record.isTidEmpty()) { // 不再展现通知上
            record.setType(3);
        }
        notifyContactChanged();
    }

    private void showErrorAndRefresh(int errorCode, SystemMessageRecord record) {
        ToastUtils.showToastText(context, ErrorMessages.getErrorMessage(errorCode), Toast.LENGTH_SHORT)
                .show();
        notifyContactChanged();
        // Code 408 stops after the toast and refresh, so the record is kept.
        if (errorCode == 408) {
            return;
        }
        // A team record is deleted only when the error code has a known message.
        if (!record.isTidEmpty()) {
            if (ErrorMessages.hasErrorMessage(errorCode)) {
                manager.deleteRecord(record, null);
            }
        }
    }

    private String resolveString(int resID) {
        return context.getResources().getString(resID);
    }

    public void release() {
        // Clearing the static field makes the next getInstance build a new helper with a new
        // context. Pending accounts and the presenter are left behind on the old object.
        instance = null;
        callback = null;
    }


    public void addPendingUser(ContactItem item) {
        // Only items whose expansion data is a SystemMessageRecord are queued, keyed by the sender
        // account. Accounts already in the list are ignored.
        if (item != null && item.getExpansionData() != null && item.getExpansionData() instanceof SystemMessageRecord) {
            SystemMessageRecord record = (SystemMessageRecord) item.getExpansionData();
            synchronized (pendingUserIds) {
                if (pendingUserIds.contains(record.getFromAccount())) {
                    return;
                }
                pendingUserIds.add(record.getFromAccount());
            }
        }
    }

    public void flushPendingUsers() {
        // The fetch runs on the shared single-thread pool, off the caller's thread.
        SingleThreadPool.getInstance().execute(() -> fetchMissingUserInfo());
    }

    private void fetchMissingUserInfo() {
        List<String> pending;
        synchronized (pendingUserIds) {
            // Copying and clearing under the lock means accounts added during the fetch wait for
            // the next flush.
            pending = new ArrayList<>(pendingUserIds);
            pendingUserIds.clear();
        }
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < pending.size(); i++) {
            String account = pending.get(i);
            // Only accounts without cached user info are requested. If every account is cached, no
            // request is made.
            if (AppContextHolder.getUserInfoProvider().getUserInfo(account) == null) {
                accounts.add(account);
            }
        }
        if (!accounts.isEmpty()) {
            requestUserInfo(accounts);
        }
    }

    private void requestUserInfo(List<String> accounts) {
        AppContextHolder.getUserInfoProvider().fetchUserInfos(accounts, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object result, int code) {
                // The result is cast without a check to a list of NimUserInfo.
                handleResult(success, (List<NimUserInfo>) result, code);
            }

            public void handleResult(boolean success, List<NimUserInfo> result, int code) {
                // The success flag is ignored. The callback runs only on a success code with a
                // non-empty result.
                if (code == ResponseCode.RES_SUCCESS) {
                    if (result != null && !result.isEmpty()) {
                        if (FriendRequestActionHelper.this.callback != null) {
                            FriendRequestActionHelper.this.callback.onUserInfoLoaded();
                        }
                    }

                }
            }
        });
    }


    public interface ContactChangeCallback {
        void onUserInfoLoaded();
    }

    private void notifyContactChanged() {
        // An enabled MessageSessionOptions posted on the default bus is the refresh signal that
        // every outcome above relies on.
        MessageSessionOptions options = new MessageSessionOptions();
        options.setEnabled(true);
        EventBus.getDefault().post(options);
    }
}
