/*
 * Shows the moments feed in a pull-to-refresh list and keeps an in-memory list of MomentBean in
 * step with the server, a per-account local cache, broadcasts and contact changes. When the view
 * is created, the cached list is shown first and a fresh first page is then requested through
 * MomentRepository, which is given this fragment as its MomentListView. The list-changing
 * callbacks (showMoments, showMoment, showError) update moments, refresh the adapter and write a
 * snapshot to the cache. Comments and replies go through a single CommentInputPanel built once the
 * view exists, and its LiveData triggers scrolling the tapped item next to the panel. User hiding
 * is delegated to MomentHideUserPresenter, whose hidden list filters moments on cache load, on
 * resume and after a successful hide.
 */
package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.presenter.MomentHideUserPresenter;
import com.jalvivio.feed.utils.LocalCacheHelper;
import com.jalvivio.friendsmoments.listener.LocationCallback;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.presenter.MomentRepository;
import com.jalvivio.friendsmoments.view.MomentListView;
import com.jalvivio.friendsmoments.upload.UnreadCountManager;
import com.jalvivio.friendsmoments.ui.CommentInputPanel;
import com.jalvivio.friendsmoments.ui.widget.ClickShowMoreLayout;
import com.jalvivio.friendsmoments.ui.widget.CommentContentsLayout;
import com.jalvivio.friendsmoments.ui.widget.CommentWidget;
import com.jalvivio.friendsmoments.wallpaper.MomentsAdapter;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.location.activity.NavigationAmapActivity;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.contact.observer.UserInfoListener;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.pullToRefresh.PullToRefreshBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.LocalAccountManager;

/**
 * Serves as the adapter's listener for likes, comments, more-menus, user taps, locations and
 * scroll state, and as the MomentListView the repository reports into. A PersonalPageFragment
 * subclass changes the user-tap and more-menu behaviour through instanceof checks.
 */
public class MomentListFragment extends TFragment implements MomentsAdapter.MomentActionListener,
        LocationCallback, UserClickListener, MomentListView,
        ClickShowMoreLayout.ShowMoreListener,
        CommentContentsLayout.CommentListener {
    /**
     * Every request returned by the repository is handed to this via add.
     */
    protected RetrofitManager retrofitManager;

    protected PullUpToRefreshListView listView;
    protected MomentRepository commentPresenter;
    protected MomentHideUserPresenter hideUserPresenter;
    protected InputPanel inputPanel;
    private MomentsAdapter adapter;
    private String currentAccount;
    private OnMomentListFetchedListener fetchedListener;
    /**
     * Replaced wholesale by a reload and by loadCachedMoments, appended to on load-more, and
     * shrunk in place by removals; saveMomentsAsync copies it before the background write.
     */
    private List<MomentBean> moments = new LinkedList<>();
    /**
     * Paging cursor from the last showMoments; null means there are no more pages and load-more is
     * off, and pull-up passes it to loadMoments.
     */
    private String nextCursor = null;
    /**
     * Enum name of the MomentType whose label equals category, or null when none matches; sent
     * with every list request.
     */
    private String categoryType = null;
    private String category;
    /**
     * Screen Y of the bottom edge of the view that opened the comment input; -1 means unset, and
     * scrollToComment then does nothing.
     */
    private int commentAnchorY = -1;

    private CommentInputPanel commentInputPanel;
    private LiveData<Boolean> inputPanelLiveData;
    /**
     * removeUserMoments sets it and refreshIfChanged reads and clears it, both on the main
     * thread.
     */
    private volatile boolean contactsChanged = false;

    /**
     * Create fragment
     */
    public static MomentListFragment newInstance(Bundle args) {
        MomentListFragment fragment = new MomentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and the observers are registered here and released in onDestroy, so they
        // outlive any single view of this fragment.
        registerMomentReceiver();
        currentAccount = LocalAccountManager.getInstance().loadLoginUser(true).getAccount();
        retrofitManager = new RetrofitManager();
        // This fragment is passed in as the view the repository reports its results to.
        commentPresenter = new MomentRepository(this);
        hideUserPresenter = new MomentHideUserPresenter(getContext(), currentAccount);
        registerObservers(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterMomentReceiver();
        registerObservers(false);
        hideUserPresenter.cancelAll();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the adapter must exist before loadCachedMoments calls setItems, so cached
        // moments appear immediately; refreshList then works on the now-existing list view, and
        // loadMoments asks for a fresh first page.
        View root = inflater.inflate(R.layout.moment_list_layout, container, false);
        listView = root.findViewById(R.id.listview);
        initAdapter();
        loadCachedMoments();
        refreshList();
        loadMoments(true, null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The input panel is built on the activity's decor view, so it is created only after the
        // view exists; observing with this fragment as owner ties the subscription to its
        // lifecycle.
        observeInputPanel();
    }

    /**
     * Must run after listView is found; it hooks this fragment into every adapter callback and the
     * pull-to-refresh listener.
     */
    public void initAdapter() {
        adapter = new MomentsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setRefreshListener(refreshListener);
        adapter.setOnBottomButtonClickListener(this);
        adapter.setOnCommentItemClickListener(this);
        adapter.setOnUserClickListener(this);
        adapter.setOnLocationClickListener(this);
        adapter.setOnStateChangedListener(this);
    }

    /**
     * reload=true asks for the first page with a null token and makes showMoments replace the
     * list; false fetches the page after token and appends it. Only a reload also pulls the unread
     * count once.
     */
    public void loadMoments(boolean reload, String token) {
        retrofitManager.add(commentPresenter.loadMomentList(reload, token, categoryType));
        if (reload) {
            UnreadCountManager.getInstance().pullUnreadOnce();
        }
        if (MessengerApp.isMainApp) {
            // 刷新时清除新隐藏用户标记
            if (reload) {
                hideUserPresenter.setNewHideMomentUser(false);
            }
        }
    }

    /**
     * Without a context nothing is registered, and unregisterMomentReceiver likewise returns early
     * in that case.
     */
    private void registerMomentReceiver() {
        if (getContext() == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvivio.moment.ACTION_MOMENT_DELETED");
        filter.addAction("com.jalvivio.moment.ACTION_MOMENT_CHANGED");
        getContext().registerReceiver(momentReceiver, filter);
    }

    private void unregisterMomentReceiver() {
        if (getContext() == null) {
            return;
        }
        getContext().unregisterReceiver(momentReceiver);
    }

    /**
     * Stores the display label, maps it to the MomentType name sent with list requests, refreshes
     * the list and publishes the type to BusinessHelper; resolveCategory needs an attached
     * context.
     */
    public void setCategory(String category) {
        this.category = category;
        categoryType = resolveCategory(category);
        refreshList();
        BusinessHelper.setCategory(categoryType);
    }

    @Override
    public void showMoment(MomentBean bean, boolean isLike) {
        // Swaps in the server's copy for the first moment with the same post id; isLike is not
        // read, and the cache is saved even when nothing matched.
        for (int i = 0; i < moments.size(); ++i) {
            if (moments.get(i).getPostId().equals(bean.getPostId())) {
                moments.set(i, bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        saveMomentsAsync();
    }

    @Override
    public void showError(String returnMsg) {
        // The message is compared against post ids, and the moment with that id is dropped; the
        // loop breaks right after the removal, so the for-each iterator never advances over the
        // changed list.
        for (MomentBean bean : moments) {
            if (bean.getPostId().equals(returnMsg)) {
                moments.remove(bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // An empty list after the removal also stops the refresh indicator.
        if (adapter.getCount() == 0) {
            listView.onRefreshComplete();
        }
        saveMomentsAsync();
    }

    @Override
    public void showMoments(List<MomentBean> moments, boolean reload, String cursor) {
        // A reload replaces the list with the given one, while load-more appends it. A non-null
        // cursor keeps load-more enabled, and pulling up then calls loadMoments(false, cursor); a
        // null cursor shows the no-more-data footer. The listener receives the display label after
        // every page, including load-more pages.
        if (reload) {
            this.moments = moments;
        } else {
            this.moments.addAll(moments);
        }
        this.adapter.setItems(this.moments);
        nextCursor = cursor;
        if (cursor != null) {
            listView.onRefreshComplete();
            listView.enableLoadMore();
        } else {
            listView.showNoMoreData();
            listView.disableLoadMore();
        }
        if (fetchedListener != null) {
            fetchedListener.onListFetched(category);
        }
        saveMomentsAsync();
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            listView.setRefreshState(1);
        } else {
            listView.setRefreshState(0);
        }
    }

    @Override
    public void onPraiseClick(MomentBean moment) {
        // Sends the opposite of the moment's current liked flag, so a single tap toggles the like.
        retrofitManager.add(commentPresenter.likeMoment(moment.getPostId(), !moment.isLiked()));
    }

    @Override
    public void onCommentClick(MomentBean moment, View view) {
        // Remembers the bottom edge of the tapped view so scrollToComment can line it up with the
        // input panel once it shows; a null repliedId makes this a top-level comment.
        int[] location = ScreenUtil.getViewLocation(view);
        commentAnchorY = location[1] + view.getMeasuredHeight();
        showCommentInput(getActivity().getString(R.string.comment_hint), moment.getPostId(), null);
    }

    @Override
    public void onMoreClick(MomentBean moment) {
        showMoreDialog(moment);
    }

    @Override
    public void onCommentItemClick(@NonNull CommentWidget commentWidget) {
        CommentBean comment = commentWidget.getData();
        String momentId = comment.getPostId();
        String userAccid = comment.getUserAccid();
        // Tapping your own comment offers deletion. Tapping someone else's opens a reply that is
        // addressed to them by display name and anchored below the tapped comment.
        if (currentAccount.equals(userAccid)) {
            confirmDeleteComment(momentId, comment.getCommentId());
        } else {
            String repliedId = comment.getCommentId();
            String repliedNick = UserInfoHelper.getDisplayName(comment.getUserAccid());
            int[] location = ScreenUtil.getViewLocation(commentWidget);
            commentAnchorY = location[1] + commentWidget.getMeasuredHeight();
            showCommentInput(getActivity().getString(R.string.reply_to, repliedNick), momentId, repliedId);
        }
    }

    @Override
    public void onUserClick(@NonNull String userId, @NonNull String account) {
        // On a personal page, tapping the page owner's name does nothing, so the same page is not
        // opened on top of itself.
        if (this instanceof PersonalPageFragment) {
            PersonalPageFragment personalPageFragment = (PersonalPageFragment)this;
            if (personalPageFragment.getPersonalAccount().equals(account)){
                return;
            }
        }
        openPersonalPage(userId, account);
    }

    public void openPersonalPage(String userId, String account) {
        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_account", account);
        startActivity(intent);
    }

    public void observeInputPanel() {
        // Without an activity no panel is built and inputPanel stays null; onHidden checks for
        // that.
        if (getActivity() == null) {
            return;
        }
        inputPanel = createInputPanel();
        inputPanel.setVisiable(View.GONE);
        inputPanelLiveData = inputPanel.getSendEnabled();
        if (inputPanelLiveData != null) {
            inputPanelLiveData.observe(this, inputPanelObserver);
        }
    }

    /**
     * Each opening starts from an empty draft; the moment and reply ids are stored on the panel
     * and read back by the send callback.
     */
    public void showCommentInput(String hint, String momentId, String repliedId) {
        inputPanel.setVisiable(View.VISIBLE);
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(hint);
        inputPanel.setInputEnabled(true);
        commentInputPanel.setRepliedId(repliedId);
        commentInputPanel.setMomentId(momentId);
    }

    /**
     * Clears the draft and hint but leaves visibility alone; onHidden hides the panel afterwards.
     */
    public void resetInput() {
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(null);
        inputPanel.refreshLayout();
    }

    protected InputPanel createInputPanel() {
        // The panel hides when the keyboard hides and keeps its draft in that case; the session
        // context carries no session type.
        commentInputPanel = new CommentInputPanel(getActivity().getWindow().getDecorView(), false);
        commentInputPanel.setHideWhenKeyboardHide(true);
        commentInputPanel.setSaveDraftWhenHideByKeyboard(true);
        SessionContext sessionContext = new SessionContext(getActivity(), null, SessionTypeEnum.None, null);
        commentInputPanel.setFromWhere("\u670b\u53cb\u5708\u9996\u9875");
        commentInputPanel.initActions(sessionContext, new ArrayList<>(), null);
        // The watcher never reports mentions (getAit is empty) and serves only to cap the text at
        // 3000 characters. onTextChanged records where the last edit ended, and afterTextChanged
        // cuts the overflow from just before that point. For example, 2998 characters plus a
        // 5-character paste at start 10 give endOffset 15 and length 3003, so characters 12 to 15
        // are removed and only 2 pasted characters remain.
        commentInputPanel.setAitTextListener(new AitTextWatcher() {
            private int endOffset;

            @Override
            public Map<String, String> getAit() {
                return new HashMap<>();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                endOffset = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 3000)) {
                    s.delete(endOffset - (s.length() - 3000), endOffset);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        // Sending publishes the comment to the moment and reply target that showCommentInput
        // stored, then hides the panel; the file, reset and message callbacks do nothing.
        commentInputPanel.setSendCallback(new SessionCallback() {
            @Override
            public void onTextSent(String input) {
                retrofitManager.add(commentPresenter.publishComment(input, commentInputPanel.getMomentId(), commentInputPanel.getRepliedId()));
                commentInputPanel.setVisiable(View.GONE);
            }

            @Override
            public void onFileSent(String recording) {

            }

            @Override
            public void onInputReset() {

            }

            @Override
            public void onMessageSent(IMMessage msg) {

            }
        });
        return commentInputPanel;
    }

    /**
     * Detaches the scroll-on-show observer and drops the reference, so a second call is harmless.
     */
    public void removeInputPanelObserver() {
        if (inputPanelLiveData != null) {
            inputPanelLiveData.removeObserver(inputPanelObserver);
        }
        inputPanelLiveData = null;
    }

    private String resolveCategory(String category) {
        // Compares the label against each MomentType's localized string and returns the first
        // matching enum name; an unmatched label yields null.
        for (MomentType item : MomentType.values()) {
            if (category.equals(getContext().getString(item.stringResId))) {
                return item.name();
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Request 10 refreshes the list. Request 14 forwards the
        // returned data URI to PublishPostActivity as a video post under request 10, so a
        // successful publish then comes back here as request 10.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // 发布动态成功，刷新
                    refreshList();
                    break;
                case 14:
                    // 选择视频成功，跳转到发布动态页面
                    Intent intent = new Intent(getActivity(), PublishPostActivity.class);
                    intent.putExtra("extra_moment_type", "video");
                    intent.setData(data.getData());
                    startActivityForResult(intent, 10);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLocationPicked(double latitude, double longitude, String location) {
        // Opens the map screen at the moment's coordinates and address with its navigation button
        // hidden.
        Intent intent = new Intent(getContext(), NavigationAmapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", location);
        intent.putExtra("show_navi_button", false);
        startActivity(intent);
    }

    /**
     * Pull-down reloads from the first page, and pull-up continues from nextCursor.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            // Top scrolling area
            loadMoments(true, null);
        }

        @Override
        public void onPullUpToRefresh() {
            // Bottom scrolling area
            loadMoments(false, nextCursor);
        }

        @Override
        public void onPullReset() {
        }
    };

    private void scrollToComment() {
        // Needs both an anchor and a panel position, where -1 means unknown.
        if (commentAnchorY == -1) {
            return;
        }
        int archorY = inputPanel.getInputPanelLocation();
        if (archorY == -1) {
            return;
        }
        // Scrolls by the gap over 200 ms so the tapped item ends up at the panel. For example, an
        // anchor at 1500 and a panel at 900 scroll the list by 600 px.
        if (commentAnchorY != archorY) {
            listView.getRefreshableView().smoothScrollBy(commentAnchorY - archorY, 200);
        }
    }

    private void showMoreDialog(MomentBean bean) {
        // Menu contents depend on the page and the author. On a personal page, an unhide button
        // appears only for a friend already in the stored hidden list; on the feed, a hide button
        // appears for anyone but the current user. Own moments then get delete, others get report.
        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(getContext());
        builder.setTitleRes(R.string.more_title);
        if (this instanceof PersonalPageFragment) {
            // 朋友圈相册隐藏逻辑
            // 朋友关系，且在屏蔽列表中，显示取消隐藏
            if (isMyFriend(bean.getUserAccid()) && hideUserPresenter.isHideUserMomentFromSP(bean.getUserAccid())) {
                builder.addButtonRes(R.string.cancel_hide_user_moment,
                        BulletStyleDialog.BulletButtonStyle.BLUE,
                        (dialog, view) -> unhideUser(bean, dialog, view));
            }
        } else {
            // 朋友圈首页
            // 不是自己发布的动态，添加隐藏朋友圈
            if (!isCurrentUser(bean.getUserAccid())) {
                builder.addButtonRes(R.string.moments_hide_user_moment_title,
                        BulletStyleDialog.BulletButtonStyle.BLUE,
                        (dialog, view) -> hideUser(bean, dialog, view));
            }
        }
        if (isCurrentUser(bean.getUserAccid())) {
            builder.addButtonRes(R.string.delete_post,
                    BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> deleteMoment(bean, dialog, view));
        } else {
            builder.addButtonRes(R.string.report,
                    BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> reportMoment(bean, dialog, view));
        }
        builder.build().show();
    }

    private void unhideUser(MomentBean bean, DialogInterface dialog, View view) {
        // Sends an unhide request; only a canceled result removes the user from the locally stored
        // hidden list.
        hideUserPresenter.hideUserMoment(null, bean.getUserAccid(), false, false, new MomentHideUserPresenter.OnHideUserMomentListener() {
            @Override
            public void onResult(MomentHideUserPresenter.Result result) {
                if (result == MomentHideUserPresenter.Result.canceled) {
                    // 取消隐藏请求成功，在缓存列表移除该用户
                    hideUserPresenter.setUserHideMoment(bean.getUserAccid(), false);
                }
            }
        });
    }

    private void hideUser(MomentBean bean, DialogInterface dialog, View view) {
        // Only an added result stores the user as hidden and then strips that user's moments from
        // the visible list.
        hideUserPresenter.hideUserMoment(null, bean.getUserAccid(), true, false, new MomentHideUserPresenter.OnHideUserMomentListener() {
            @Override
            public void onResult(MomentHideUserPresenter.Result result) {
                if (result == MomentHideUserPresenter.Result.added) {
                    // 增加隐藏成功，在缓存列表中加入该用户，并移除列表
                    hideUserPresenter.setUserHideMoment(bean.getUserAccid(), true);
                    removeHiddenUsers(moments); // 移除
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteMoment(MomentBean bean, DialogInterface dialog, View view) {
        // Only sends the delete request through the repository.
        retrofitManager.add(commentPresenter.deleteMoment(bean.getPostId()));
    }

    private void reportMoment(MomentBean bean, DialogInterface dialog, View view) {
        // 埋点举报动态
        AnalyticsTracker.getInstance().trackEvent("Client_Moment_Report");
        // Records the report as an analytics event, then passes the post id to the repository's
        // shareMoment.
        commentPresenter.shareMoment(getContext(), bean.getPostId());
    }

    private boolean isCurrentUser(String account) {
        return currentAccount.equals(account);
    }

    private boolean isMyFriend(String account){
        // Friendship is read from the NIM SDK's FriendService.
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    private void confirmDeleteComment(String momentId, String commentId) {
        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(getContext());
        builder.setTitleRes(R.string.more_title)
                .addButtonRes(R.string.delete_post,
                        BulletStyleDialog.BulletButtonStyle.RED,
                        (dialog, view) -> deleteComment(momentId, commentId, dialog, view))
        .build().show();
    }

    private void deleteComment(String momentId, String commentId, DialogInterface dialog, View view) {
        retrofitManager.add(commentPresenter.deleteComment(momentId, commentId));
    }

    /**
     * Replaces moments with the list cached under the current account, or an empty list when
     * nothing is cached. Hidden users are filtered out only when the presenter reports a newly
     * hidden user, and an empty cache leaves the adapter untouched.
     */
    protected void loadCachedMoments() {
        LocalCacheHelper<MomentBean> helper = new LocalCacheHelper<>();
        moments = helper.getDataList(currentAccount, MomentBean.class);
        if (moments == null) {
            moments = new LinkedList<>();
        }
        if (moments != null && moments.size() > 0) {
            // 过滤被隐藏的朋友圈动态
            if (hideUserPresenter.hasNewHideMomentUser()) {
                removeHiddenUsers(moments);
            }
            adapter.setItems(moments);
        }
    }

    protected void saveMomentsAsync() {
        // The copy is made on the calling thread, so later edits to moments cannot alter what the
        // new thread writes.
        final List<MomentBean> snapshot = new ArrayList<>(moments);
        new Thread(() -> saveMomentsToCache(snapshot)).start();
    }

    private void saveMomentsToCache(List<MomentBean> list) {
        LocalCacheHelper<MomentBean> helper = new LocalCacheHelper<>();
        helper.setDataList(currentAccount, list);
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public void refreshList() {
        // Does nothing until onCreateView has found the list view.
        if (listView != null) {
            listView.autoRefresh(false, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delayed check applies contact removals flagged while the fragment was away. On the
        // feed (not a personal page), a newly hidden user's moments are removed on every resume
        // while that flag stays set.
        handler.postDelayed(this::refreshIfChanged, 1000);
        if (!(this instanceof PersonalPageFragment)){
            if (hideUserPresenter.hasNewHideMomentUser()) {
                removeHiddenUsers(moments);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; refresh checks and contact
     * removals are posted to it.
     */
    private Handler handler = new Handler();

    /** The moments tab became visible: contact changes made while away are applied, as on resume. */
    public void onShown() {
        handler.post(this::refreshIfChanged);
    }

    /** The moments tab was left: an open comment input closes. */
    public void onHidden() {
        if (inputPanel != null) {
            resetInput();
            inputPanel.setVisiable(View.GONE);
        }
    }

    /**
     * Repaints only when removeUserMoments actually dropped something, then clears the flag;
     * removing a friend who has no listed moments causes no refresh.
     */
    private void refreshIfChanged() {
        if (contactsChanged) {
            adapter.notifyDataSetChanged();
            contactsChanged = false;
        }
    }

    /**
     * 注册/注销观察者
     */
    public void registerObservers(boolean register) {
        // A single method both registers (true) and unregisters (false), so onCreate and onDestroy
        // pass the same listener objects.
        AppContextHolder.getRelationChangedObservable().registerListener(contactObserver, register);
        AppContextHolder.getUserInfoObservable().registerListener(userInfoObserver, register);
    }

    /**
     * 通讯录好友变更
     */
    RelationChangedListener contactObserver = new RelationChangedListener() {

        @Override
        public void onFriendsAdded(List<String> accounts) {

        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            // Removal runs on the main thread. The adapter is refreshed through
            // contactsChanged and refreshIfChanged.
            handler.post(() -> {
                for (String account : accounts) {
                    removeUserMoments(account);
                }
                refreshIfChanged();
            });
        }

        // Iterator.remove keeps the loop valid while every moment by the account is dropped; the
        // flag is set only when something was removed.
        private void removeUserMoments(String account) {
            for (Iterator<MomentBean> iterator = moments.iterator(); iterator.hasNext();){
                MomentBean bean = iterator.next();
                if (account.equals(bean.getUserAccid())){
                    iterator.remove();
                    contactsChanged = true;
                }
            }
        }

        @Override
        public void onCountChanged(int count) {

        }

        @Override
        public void onBlacklistChanged(List<String> blackList) {
        }

        @Override
        public void onMuteChanged(List<String> mutedAccounts) {
        }
    };

    /**
     * 个人信息变更
     */
    private UserInfoListener userInfoObserver = this::onContactsChanged;

    /**
     * The account list is not used, and the whole list is repainted; the null check covers calls
     * that arrive before initAdapter.
     */
    public void onContactsChanged(List<String> accounts) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollChanged(int state, int position) {
        // At state 0, if the first visible row is exactly the adapter item at position (after
        // header rows), selection is set to that row, pinning it at the top. For example, with one
        // header, position 4 matches first visible row 5.
        if (state == 0) {
            int firstPosition = listView.getRefreshableView().getFirstVisiblePosition();
            if (firstPosition == position + listView.getRefreshableView().getHeaderViewsCount()) {
                listView.getRefreshableView().setSelection(firstPosition);
            }
        }
    }

    /**
     * Fetch list
     */
    public void setOnMomentListFetchedListener(OnMomentListFetchedListener fetchedListener) {
        this.fetchedListener = fetchedListener;
    }

    private BroadcastReceiver momentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a deletion, the first moment whose post id equals moment_id is removed; the
            // break right after the removal keeps the iterator from stepping over the changed
            // list.
            String momentId = intent.getStringExtra("moment_id");
            switch (intent.getAction()) {
                case "com.jalvivio.moment.ACTION_MOMENT_DELETED":
                    for (Iterator<MomentBean> iterator = moments.iterator(); iterator.hasNext(); ) {
                        MomentBean bean = iterator.next();
                        if (bean.getPostId().equals(momentId)) {
                            moments.remove(bean);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case "com.jalvivio.moment.ACTION_MOMENT_CHANGED":
                    for (Iterator<MomentBean> iterator = moments.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getPostId().equals(momentId)) {
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A true value scrolls the remembered item next to the panel; false does nothing.
     */
    private Observer<Boolean> inputPanelObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean visible) {
            onVisibilityChanged(visible);
        }

        public void onVisibilityChanged(@Nullable Boolean visible) {
            if (visible) {
                scrollToComment();
            }
        }
    };

    /**
     * Receives the display category label after each page arrives.
     */
    public interface OnMomentListFetchedListener {
        void onListFetched(String category);
    }

    /**
     * 列表移除被屏蔽的用户
     */
    public void removeHiddenUsers(List<MomentBean> moments) {
        // Does nothing unless the presenter's hidden-user data can be initialized. The loop walks
        // backward so that removals do not shift indices still to be visited: with hidden moments
        // at 1 and 2 of 4, index 2 goes first and index 1 still names the right item.
        if (!hideUserPresenter.initHideUserData()){
            return;
        }
        for (int i = moments.size() -1; i >= 0 ; i--) {
            MomentBean bean = moments.get(i);
            if (hideUserPresenter.isHideUserFormSPListCache(bean.getUserAccid())) {
                moments.remove(bean);
            }
        }
    }
}
