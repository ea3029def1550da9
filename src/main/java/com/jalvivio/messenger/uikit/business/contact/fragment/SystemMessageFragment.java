/*
 * Shows the list of friend and team requests held by ContactRequestManager, and lets the user
 * accept, reject, set a friend level on, or delete them. When the activity is created, the
 * repository is reloaded and its local list becomes the adapter's data. Profiles of unknown
 * senders are then fetched on a pool thread, and the list is repopulated through a runnable posted
 * to the list view. Accept and reject go through the repository's addFriend, through ImApi, or
 * only through the contact provider, chosen by the record's version, its team id and the
 * syncRemote flag. EventBus events and CallbackRegistry change notices also drive reloads.
 * Registration is tied to the pairs onCreate/onDestroy and onStart/onStop.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.jalvivio.messenger.uikit.business.contact.adapter.ContactAdapter;
import com.jalvivio.messenger.uikit.business.contact.addtime.AddTimeUpdater;
import com.jalvivio.messenger.uikit.business.contact.addtime.ContactAddTimePresenter;
import com.jalvivio.messenger.uikit.business.contact.holder.NotificationViewHolder;
import com.jalvivio.messenger.uikit.business.session.model.MessageSessionOptions;
import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;
import com.jalvivio.messenger.uikit.common.ui.listview.ListViewHelper;
import com.jalvivio.messenger.uikit.common.ui.listview.MessageListView;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.jalvivio.yuntu.YuntuClient;
import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.toast.ToastUtils;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import smartisan.cloud.im.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One object serves as the row action listener for NotificationViewHolder, the adapter options
 * (one view type, every row enabled), the refresh listener and the CallbackRegistry listener.
 */
public class SystemMessageFragment extends TFragment implements NotificationViewHolder.ContactActionListener,
        AdapterOptions, AutoRefreshListView.OnRefreshListener, CallbackRegistry.Callback2 {

    /**
     * Created in initListView; both refreshListView and highlightItem post runnables to it, so
     * they need the view to exist first.
     */
    private MessageListView listView;

    private ContactAdapter adapter;

    /**
     * Current rows, replaced wholesale by the repository's getLocalData() and pushed to the
     * adapter by refreshListView; collectUnknownAccounts also reads it from a pool thread.
     */
    private List<SystemMessageRecord> systemMessages;

    private View rootView;
    private View emptyView;

    /**
     * Singleton repository that supplies every list reload and receives the addFriend,
     * accept-state, delete and sync calls.
     */
    private ContactRequestManager contactRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone in onDestroy; in between, onMoonEvent receives MessageSessionOptions on the main
        // thread and onChanged receives registry notices.
        EventBus.getDefault().register(this);
        CallbackRegistry.getInstance().addListener(this);
        contactRepository = ContactRequestManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without attaching; initListView later finds the list and the empty view inside
        // this root, so onCreateView must run before it.
        rootView = inflater.inflate(R.layout.system_notification_message_activity, container,
                false);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FlashimLog.info("SystemMessageFragment", "onHiddenChanged, resetSystemMessageUnreadCount, " + hidden);
        // Runs on both hide and show, clearing the SDK's system-message unread count whatever the
        // hidden flag is.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter has to exist before initListView hands it to the list.
        initAdapter();
        initListView();
        // The reload is asynchronous, and only success pulls the local list in; until then, or
        // after an error, the adapter shows the list created in initAdapter.
        contactRepository.reload(new ContactRequestManager.RequestCallback() {
            @Override
            public void onSuccess(List data) {
                reloadLocalData();
            }

            @Override
            public void onError(String reason, int code) {

            }
        });
    }

    private void initAdapter() {
        // A non-empty list is kept; a null or empty one is replaced, so the adapter is never built
        // on null.
        if (CollectionUtil.isEmpty(systemMessages)) {
            systemMessages = new ArrayList<>();
        }
        adapter = new ContactAdapter(getActivity(), systemMessages, this, this);
    }

    private void initListView() {
        emptyView = rootView.findViewById(R.id.empty_txt);
        // Starts hidden; setEmptyView at the end hands its visibility over to the list from then
        // on.
        emptyView.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.messageListView);
        // Only the bottom edge triggers refresh; refreshListView calls onRefreshStart and
        // onRefreshComplete itself.
        listView.setMode(AutoRefreshListView.RefreshMode.END);
        // The over-scroll mode is set only from API level 9 up; the over-scroll decorator below is
        // added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        listView.setAdapter(adapter);
        View headerView = getLayoutInflater().inflate(R.layout.nim_contacts_header, null);
        listView.addHeaderView(headerView);
        OverScrollDecoratorHelper.setUpOverScroll(listView);
        listView.setOnRefreshListener(this);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh is set by onChanged. It is cleared only when the adapter has rows, so a
        // change seen while the list is empty stays pending.
        if (needsRefresh && adapter != null && adapter.getCount() > 0) {
            adapter.notifyDataSetChanged();
            needsRefresh = false;
        }
    }

    @Override
    public Class<? extends BaseListItem> viewHolderAtPosition(int position) {
        return NotificationViewHolder.class;
    }

    /**
     * Public entry point for a server refresh; the new rows appear only when refreshAll succeeds
     * and reloadLocalData runs.
     */
    public void refreshData() {
        //从服务器刷新数据
        syncFromServer();
    }

    @Override
    public void onFriendLevelChanged(SystemMessageRecord item, int level, boolean add) {
        applyFriendLevel(item, true, level, add);

        // Runs right after the request has been started, not when it completes, so the count sent
        // is whatever the team provider holds at that moment.
        if (!item.isTidEmpty()) {
            reportTeamMemberCount(item);
        }
    }

    @Override
    public void onStart() {
        //注册联系人变更的监听
        super.onStart();
        // The observer is active only while the fragment is started, and is removed again in
        // onStop.
        registerContactListener(true);
    }

    @Override
    public void onStop() {
        //注销联系人变更的监听
        super.onStop();
        registerContactListener(false);
    }


    @Override
    public void onDelete(SystemMessageRecord item) {
        // A delete from the row is a reject: accept false, level 0, syncRemote true.
        applyFriendLevel(item, false, 0, true);
    }

    @Override
    public void onItemLongClick(SystemMessageRecord item) {
        showDeleteDialog(item);
    }

    @Override
    public void onItemClick(SystemMessageRecord item) {
        // Only records without a team id open a profile; clicks on team rows do nothing.
        if (item.isTidEmpty()) {
            String toAccount = item.getFromAccount();
            // If the current user sent the request, the target's profile is opened instead of the
            // sender's.
            if (toAccount.equals(AppContextHolder.getAccount())) {
                toAccount = item.getTargetId();
            }

            trackCheckContacts();

            AppContextHolder.openContactProfile(getContext(), toAccount, item);
        }
    }

    private void trackCheckContacts() {
        // If building the JSON fails, the error is printed and the event is still tracked with
        // whatever keys were put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Contacts_Type", "好友");
            jsonObject.put("At_Page", "新朋友");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().track("CHECKCONTACTS", jsonObject);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageSessionOptions event) {
        // isReload picks a full reload from the repository; otherwise the event's record is
        // accepted at the event's level with the remote add.
        SystemMessageRecord item = event.getSystemMessage();
        if (event.isReload()) {//重新加载新朋友消息
            reloadLocalData();
        } else {
            onFriendLevelChanged(item, event.getLeveral(), true);
        }
    }

    /**
     * Returns false for every position, so enabled() is true for every row.
     */
    public boolean isLoadingDisabled(int position) {
        return false;
    }

    @Override
    public boolean enabled(int position) {
        return !isLoadingDisabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Set by onChanged and cleared in onResume; nothing else reads or writes it.
     */
    private boolean needsRefresh;

    /**
     * Swaps in the repository's list, starts the background profile check, then posts a redraw;
     * the posted runnable reads systemMessages when it runs, so it sees this new list.
     */
    private void reloadLocalData() {
        //数据暂时放大list中
        systemMessages = contactRepository.getLocalData();
        scheduleUserInfoLoad();//顺带加载用户信息
        refreshListView();
    }

    private void syncFromServer() {//从UI上发起更新的请求
        contactRepository.refreshAll(new ContactRequestManager.RequestCallback() {
            @Override
            public void onSuccess(List data) {
                reloadLocalData();
                scheduleUserInfoLoad();//顺带加载用户信息
            }

            @Override
            public void onError(String reason, int code) {

            }
        });
    }
    //*******************异步用户资料设置*****************//

    private void scheduleUserInfoLoad() {
        // A null or empty list skips the pool task entirely.
        if (CollectionUtil.isEmpty(systemMessages)) {
            return;
        }
        // Provider lookups for each sender run on a pool thread, off the main thread.
        ThreadPoolUtils.execute(this::collectUnknownAccounts);
    }

    // 主动加载用户用户资料
    private void collectUnknownAccounts() {
        List<String> accounts = new ArrayList<>();
        // A local reference keeps the loop on one list even if systemMessages is reassigned on the
        // main thread meanwhile.
        List<SystemMessageRecord> messages = systemMessages;
        for (int i = 0; i < messages.size(); i++) {
            SystemMessageRecord item = messages.get(i);
            String account = item.getFromAccount();
            // A sender is collected when the provider returns no info for it; duplicates are kept,
            // so an account with three requests is listed three times.
            NimUserInfo nimUserInfo = AppContextHolder.getUserInfoProvider().getNimUserInfo(account);
            if (nimUserInfo == null) {
                accounts.add(account);
            }
        }
        // Nothing is fetched when every sender is already known.
        if (!accounts.isEmpty()) {
            loadUserInfos(accounts);
        }
    }

    private AddTimeUpdater addPresenter;

    /**
     * Created on the first addToSessionList and reused after that.
     */
    private AddTimeUpdater getAddPresenter() {
        if (addPresenter == null) {
            addPresenter = new ContactAddTimePresenter();
        }
        return addPresenter;
    }

    /**
     * accept true with a level accepts, and accept false rejects. Records with version -1 or with
     * a team id go to ImApi through requestFriendStatus. Other records get the level set first and
     * then call addFriend if syncRemote is set. Without syncRemote, only the contact provider's
     * level is updated, and only when accepting.
     */
    private void applyFriendLevel(SystemMessageRecord item, boolean accept, int level, boolean syncRemote) {//同意添加好友
        if (item.getVersion() == -1) {
            requestFriendStatus(item, accept, syncRemote);
            return;
        }
        if (!item.isTidEmpty()) {
            requestFriendStatus(item, accept, syncRemote);
            return;
        }
        // The record holds the new level before any network call, and keeps it even if addFriend
        // fails.
        item.setFriendLevel(level);
        if (syncRemote) {
            contactRepository.addFriend(item, new ContactRequestManager.RequestCallback() {
                @Override
                public void onSuccess(List data) {
                    // In this branch the record has no team id and syncRemote is true, so in
                    // effect only an accepted request posts the tip message.
                    if (item.isTidEmpty() && accept && syncRemote) {
                        addToSessionList(item, false);
                    }
                    onUpdatedAndRefresh(accept, item);
                    if (accept) {
                        // The contact provider gets a one-entry map from the sender account to the
                        // chosen level.
                        Map<String, Integer> stringIntegerMap = new HashMap<>();
                        stringIntegerMap.put(item.getFromAccount(), level);
                        AppContextHolder.getContactProvider().updateFriendLevels(stringIntegerMap, SystemMessageFragment.class.getSimpleName(), true);
                    }
                }

                @Override
                public void onError(String reason, int errorCode) {
                    ToastUtils.showToastText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                    refreshListView();//刷新列表到错误消息
                    syncFromServer();//再次同步新朋友请求。
                }
            });
        } else if (accept) {
            // The local-only path, with no repository call; with syncRemote false and accept
            // false, nothing at all happens here.
            Map<String, Integer> stringIntegerMap = new HashMap<>();
            stringIntegerMap.put(item.getFromAccount(), level);
            AppContextHolder.getContactProvider().updateFriendLevels(stringIntegerMap, SystemMessageFragment.class.getSimpleName(), true);
        }
    }

    private void requestFriendStatus(SystemMessageRecord record, boolean accept, boolean add) {
        // One handler serves all four API calls and carries the original accept and add flags into
        // onFriendResult.
        Callback2<ApiResult> handler = result -> onFriendResult(record, accept, add, result);

        // Without a team id the friend API is called with the sender account; with one, the team
        // API is called with the tid and the sender, and its reject also gets an empty string.
        if (record.isTidEmpty()) {
            if (accept) {
                ImApi.getFriendApi().accept(record.getFromAccount(), handler);
            } else {
                ImApi.getFriendApi().reject(record.getFromAccount(), handler);
            }
        } else {
            if (accept) {
                ImApi.getTeamApi().accept(record.getTid(), record.getFromAccount(), handler);
            } else {
                ImApi.getTeamApi().reject(record.getTid(), record.getFromAccount(), "", handler);
            }
        }
    }

    private void onFriendResult(SystemMessageRecord item, boolean accept, boolean add, ApiResult result) {
        // Three outcomes: success updates state, CODE_EXCEPTION only redraws, and any other code
        // goes to onFriendRequestFailed.
        if (result.isSuccess()) {
            // An accepted person record with version -1 is marked handled, and gets the tip
            // message if add is set; every other success, including rejects and team records,
            // stores the accept state instead.
            if (item.getVersion() == -1 && item.isTidEmpty() && accept) {
                if (add) {
                    addToSessionList(item, false);
                }
                contactRepository.markHandled(item);
            } else {
                contactRepository.setAcceptState(item, accept);
            }
            onUpdatedAndRefresh(accept, item);
        } else if (result.isCode(ApiResult.CODE_EXCEPTION)) {
            refreshListView();
        } else {
            onFriendRequestFailed(result.getCode(), item);
        }
    }

    private void addToSessionList(SystemMessageRecord item, boolean groupChat) {
        // The record's updated time is stored, through the add-time presenter, as the time the
        // sender was added.
        long date = item.getUpdatedTime();
        String toAccount = item.getFromAccount();
        Logger.logStackTrace("addto session list fragment");
        Log.e("jdoe", "addToSeeionList ---- " + item.getContent() + "/ " + date + "/ " + toAccount);
        getAddPresenter().updateAddTime(toAccount, ContactAddTimePresenter.buildAddTimeParams(date));
        // The tip text is set both as the message content and as the remote extension under the
        // key content.
        Map<String, Object> content = new HashMap<>(1);
        String string = getString(R.string.sys_add_friend_tips);
        content.put("content", string);
        IMMessage message = MessageBuilder.createTipMessage(toAccount, SessionTypeEnum.P2P);
        message.setRemoteExtension(content);
        message.setContent(string);
        CustomMessageConfig config = new CustomMessageConfig();
        // No push notification is sent for this tip message.
        config.enablePush = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    private void onUpdatedAndRefresh(boolean accept, SystemMessageRecord item) {//同意和拒绝添加好友
        // Type 3 is set only on person records. The row is rebound in place first, then the whole
        // list is reposted.
        if (item.isTidEmpty()) {
            item.setType(3);
        }
        highlightItem(item);
        refreshListView();
    }

    private void onFriendRequestFailed(int error, SystemMessageRecord item) {
        // The toast text is looked up from ErrorMessages by code.
        ToastUtils.showToastText(getActivity(), ErrorMessages.getErrorMessage(error), Toast.LENGTH_SHORT).show();
        refreshListView();
        // Code 408 stops after the toast and redraw, so no record is deleted.
        if (error == 408) {
            return;
        }

        // A team record whose code has a known message is deleted from the repository, with a
        // redraw whether the delete succeeds or fails; every other case just redraws.
        if (!item.isTidEmpty() && ErrorMessages.hasErrorMessage(error)) {
            contactRepository.deleteRecord(item, new ContactRequestManager.RequestCallback() {
                @Override
                public void onSuccess(List data) {
                    refreshListView();
                }

                @Override
                public void onError(String reason, int code) {
                    refreshListView();
                }
            });
        } else {
            refreshListView();
        }
    }

    private void refreshListView() {
        // Posting moves the adapter update onto the UI thread's queue, which lets network and
        // pool-thread callbacks call this method.
        listView.post(new Runnable() {
            @Override
            public void run() {
                //放到尾部
                listView.onRefreshStart(AutoRefreshListView.RefreshMode.END);
                // systemMessages is read when the runnable runs, not when it was posted, so
                // several quick posts all show the latest list.
                adapter.replaceItems(systemMessages);
                FlashimLog.debug("SystemMessageFragment",
                        String.valueOf("size = " + (systemMessages == null ? 0 : systemMessages.size())));
                // The current list size is passed as both counts.
                listView.onRefreshComplete(systemMessages.size(), systemMessages.size(), true);
                // Every redraw also asks the repository to upload records that are not yet synced.
                ContactRequestManager.getInstance().uploadUnsynced();
            }
        });

    }

    private void highlightItem(final SystemMessageRecord item) {
        // Looks up the record's adapter index by message id. The first match wins, and a record no
        // longer in the list is ignored.
        long id = item.getMessageId();
        int pos = -1;
        for (int i = 0; i < systemMessages.size(); i++) {
            SystemMessageRecord messageRecord = systemMessages.get(i);
            if (id == messageRecord.getMessageId()) {
                pos = i;
                break;
            }
        }
        if (pos < 0) {
            return;
        }
        int position = pos;
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (position < 0) {
                    return;
                }

                // Only an on-screen row has a holder tag; otherwise nothing is rebound here, and
                // the full refresh posted after this by onUpdatedAndRefresh redraws it.
                Object tag = ListViewHelper.getTagAtPosition(listView, position);
                if (tag instanceof NotificationViewHolder) {
                    NotificationViewHolder holder = (NotificationViewHolder) tag;
                    holder.bindMessage(item);
                }
            }
        });
    }

    private void registerContactListener(boolean register) {
        // The same listener instance is used for both calls, so onStop removes exactly what
        // onStart added.
        AppContextHolder.getContactChangedObservable().registerObserver(contactChangeListener, register);
    }

    RelationChangedListener contactChangeListener = new RelationChangedListener() {

        @Override
        public void onFriendsAdded(List<String> accounts) {

        }

        @Override
        public void onCountChanged(int count) {
            // Only a count of exactly 100 redraws the adapter; any other count is ignored.
            if (count == 100) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {

        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {

        }

        @Override
        public void onMuteChanged(List<String> accounts) {

        }
    };

    /**
     * 加载用户信息, 回调后刷新界面
     */
    private void loadUserInfos(List<String> accounts) {
        // The fetch is asynchronous; its result decides whether the list is reloaded from the
        // repository and redrawn.
        AppContextHolder.getUserInfoProvider().fetchUserInfos(accounts, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object result, int code) {
                // The result object is cast to a list of NimUserInfo without a check.
                handleUserInfoResult(success, (List<NimUserInfo>) result, code);
            }

            public void handleUserInfoResult(boolean success, List<NimUserInfo> result, int code) {
                // Any other code, or a null or empty result, leaves the list unchanged.
                if (code == ResponseCode.RES_SUCCESS
                        && result != null && !result.isEmpty()) {
                    systemMessages = contactRepository.getLocalData();
                    // 刷新界面
                    refreshListView();
                }
            }
        });
    }

    /**
     * Holds the last delete dialog shown, so that both button handlers can dismiss it.
     */
    private Dialog dialog;

    private void showDeleteDialog(final SystemMessageRecord item) {

        dialog = new BulletAlertMessageDialog.MessageBuilder2(getActivity())
                .setTitleRes(R.string.delete_system_message)
                .setMessageRes(R.string.delete_tip)
                .setNegativeButtonRes(R.string.cancel, this::onCancelDelete)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    onConfirmDelete(item, dialogInterface, which);
                })
                .setCancelable(true)
                .build();
        dialog.show();
    }

    private void onCancelDelete(DialogInterface dialogInterface, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onConfirmDelete(SystemMessageRecord item, DialogInterface dialogInterface, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        deleteSystemMessage(item);
    }

    private void deleteSystemMessage(final SystemMessageRecord item) {
        // The loading dialog is dismissed on every path: at once for local records, or in either
        // callback.
        LoadingDialog.show(getActivity(), null, true);
        // Version -1 records are removed only locally, with no server call, and the adapter is
        // updated at once.
        if (item.getVersion() == -1) {
            contactRepository.removeLocal(item);
            LoadingDialog.dismiss();
            List<SystemMessageRecord> local = contactRepository.getLocalData();
            adapter.replaceItems(local);
            ToastUtils.showToastRes(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
            return;
        }
        // Other records go through respondToRequest; a failure leaves the row in place and shows
        // delete_failed.
        contactRepository.respondToRequest(item, new ContactRequestManager.RequestCallback() {
            @Override
            public void onSuccess(List data) {
                LoadingDialog.dismiss();
                // The adapter gets the fresh list directly, while systemMessages keeps its earlier
                // reference until the next reload.
                List<SystemMessageRecord> local = contactRepository.getLocalData();
                adapter.replaceItems(local);
                ToastUtils.showToastRes(getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String reason, int code) {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(getActivity(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, then flushes unsynced records one last time.
        EventBus.getDefault().unregister(this);
        CallbackRegistry.getInstance().removeListener(this);
        ContactRequestManager.getInstance().uploadUnsynced();
    }

    private void reportTeamMemberCount(SystemMessageRecord item) {
        // Nothing is reported when the provider has no team for the tid; otherwise the member
        // count is sent as a string, keyed by team id.
        Team team = AppContextHolder.getTeamProvider().getTeamById(item.getTid());
        if (team != null) {
            Map<String, String> values = new HashMap<>();
            values.put("member", "" + team.getMemberCount());
            YuntuClient.updateByAccount(team.getId(), values);
        }
    }

    @Override
    public void onChanged() {
        // Only marks the list dirty; the next onResume redraws it, provided the adapter has rows.
        needsRefresh = true;
    }
}
