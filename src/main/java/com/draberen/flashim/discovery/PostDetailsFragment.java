/*
 * Shows one feed post with its paged comments, and lets the user like the post, comment on it, or
 * reply to a comment. onCreate reads the access token, the post and an auto-scroll flag from the
 * arguments. onCreateView binds the post into a list header, attaches the comment adapter and
 * requests the first page; onViewCreated then builds the input panel. Each comment page updates
 * the adapter, the next cursor, the footer and the pull-up state. A successful like or comment
 * replaces the post with the server's copy, redraws its counts and broadcasts a change intent,
 * while updateCommentCount keeps the comment button in step with the list.
 */
package com.draberen.flashim.discovery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.CommentBean;
import com.jalvivio.feed.topics.bean.CommentRootBean;
import com.jalvivio.feed.topics.bean.OnePostBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.feed.topics.callback.CommentFeedCallback;
import com.jalvivio.feed.topics.callback.OnePostResponseCallback;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.discovery.adapters.CommentAdapter;
import com.draberen.flashim.discovery.adapters.PostImageAdapter;
import com.draberen.flashim.discovery.utils.ImageGridUtils;
import com.draberen.flashim.discovery.utils.PostActions;
import com.draberen.flashim.discovery.utils.TimeFormatter;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsFragment extends TFragment implements View.OnClickListener, CommentAdapter.OnCommentItemClickListener {
    /**
     * Each network request started here (comment pages, publishing, likes) is added to this, and
     * it is also handed to PostActions for the menu actions.
     */
    private RetrofitManager retrofitManager;

    /**
     * Assigned only in onViewCreated, so it is null before then; the scroll listener, showInput,
     * hideInput and scrollToInput all dereference it.
     */
    protected InputPanel inputPanel;
    //已经输入好的待发评论
    private String pendingCommentText;
    /**
     * The post header is added as a list header, the comment rows come from commentAdapter after
     * it, and noMoreView is added or removed as a footer.
     */
    private PullToRefreshListView refreshListView;
    private View headerView;
    private CommentAdapter commentAdapter;
    /**
     * commentButton's text is the displayed comment count, and updateCommentCount parses it back
     * with Integer.valueOf, so it must only ever hold a plain number.
     */
    private TextView thumbButton, commentButton;
    /**
     * noMoreView is inflated on first use by showNoMoreFooter and then reused for both footer
     * messages.
     */
    private View moreButton, noMoreView;
    private ViewGroup bottomLayout;
    /**
     * nextCursor is taken from the last page that reported more comments and is sent back on
     * pull-up; a null cursor asks for the first page.
     */
    private String accessToken, nextCursor = null;
    /**
     * Replaced by the server's copy after a successful like or comment, and that copy is what
     * later broadcasts carry.
     */
    private PostBean post;
    /**
     * Null means a new comment on the post itself; onItemClick sets it to the tapped comment's id,
     * and the comment button and hideInput clear it.
     */
    private String replyToCommentId;
    /**
     * footerAdded records whether noMoreView is in the list so it is never added twice or removed
     * when absent; autoScroll is used once, on the first non-empty page; hasMoreComments decides
     * how updateCommentCount counts.
     */
    private boolean footerAdded = false, autoScroll, hasMoreComments = false;
    /**
     * Used to delay the adapter refresh after a comment page arrives.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments leaves args null, and the next line then throws.
        Bundle args = getArguments();
        accessToken = args.getString("extra_access_token");
        post = args.getParcelable("extra_post");
        autoScroll = args.getBoolean("auto_scroll");
        retrofitManager = new RetrofitManager();
    }

    private void initInputPanel() {
        inputPanel = createInputPanel();
    }

    /**
     * Builds the panel over the activity's decor view with a session context that has no session
     * type and no extra actions. Of its callbacks, only onSendText does anything: the typed text
     * is passed to sendComment, while clear, change and sent events are ignored.
     */
    protected InputPanel createInputPanel() {
        InputPanel2 inputPanel = new InputPanel2(getActivity().getWindow().getDecorView(), false);
        SessionContext container = new SessionContext(getActivity(), null, SessionTypeEnum.None, null);
        inputPanel.setFromWhere("\u8bdd\u9898\u5e7f\u573a");
        inputPanel.initActions(container, new ArrayList<>(), null);
        inputPanel.setHint(getContext().getString(R.string.post_comment_hint));
        inputPanel.setHideWhenKeyboardHide(true);
        inputPanel.setSendCallback(new SessionCallback() {
            @Override
            public void onSendText(String text) {
                sendComment(text);
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onInputChanged(String text) {
            }

            @Override
            public void onMessageSent(IMMessage message) {
            }
        });
        return inputPanel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here: bindHeader adds the header to refreshListView, so bindViews must
        // run first, and initCommentList must create commentAdapter before loadComments, because
        // the page callback writes into it.
        View root = inflater.inflate(R.layout.fragment_post_detail, container, false);
        headerView = inflater.inflate(R.layout.post_details, null, false);
        bindViews(root);
        bindHeader();
        initCommentList();
        // The first page is requested before the input panel exists; the panel is only needed once
        // the user scrolls or taps.
        loadComments(true, null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputPanel();
    }

    private void bindViews(View root) {
        refreshListView = root.findViewById(R.id.news_list);
        bottomLayout = root.findViewById(smartisan.slide.R.id.messageActivityBottomLayout);
    }

    /**
     * Fills the header from post (name, VIP badge, text, time, avatar and image grid), wires the
     * three header buttons to onClick, adds the header to the list and draws the like and comment
     * counts.
     */
    private void bindHeader() {
        TextView name = headerView.findViewById(smartisan.slide.R.id.name);
        View vip = headerView.findViewById(R.id.vip);
        ImageView avatar = headerView.findViewById(smartisan.slide.R.id.avatar);
        TextView time = headerView.findViewById(com.jalvivio.feed.R.id.time);
        final ImBrowserWebLinkTextView text = headerView.findViewById(smartisan.slide.R.id.content);
        text.setParentView(headerView);
        final NineGridView nineGridView = headerView.findViewById(R.id.nineGrid);
        moreButton = headerView.findViewById(R.id.more);
        thumbButton = headerView.findViewById(R.id.thumb_button);
        commentButton = headerView.findViewById(R.id.comment_button);
        thumbButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        name.setText(post.getSponsorName());
        vip.setVisibility(post.isSponsorVip() ? View.VISIBLE : View.GONE);
        // A post without text hides the content view instead of showing an empty line.
        if (TextUtils.isEmpty(post.getText())) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), text, post.getText(), 0);
        }
        time.setText(TimeFormatter.formatTime(getActivity(), post.getCreateTime()));
        // The avatar is cropped to a circle, and the default avatar is shown both while it loads
        // and if loading fails.
        Glide.with(this)
                .load(post.getSponsorAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(com.jalvivio.feed.R.drawable.default_avatar).error(com.jalvivio.feed.R.drawable.default_avatar))
                .into(avatar);
        // getImages must return an ArrayList or null for this cast to succeed; a null or empty
        // list hides the grid.
        ArrayList<String> imageList = (ArrayList<String>) post.getImages();
        if (imageList == null || imageList.size() == 0) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            PostImageAdapter adapter = new PostImageAdapter(getContext(), ImageGridUtils.buildImageList(imageList));
            adapter.setBean(post);
            nineGridView.setAdapter(adapter);
            // View.setForeground only exists from API 23, so the mask overlay is added only on
            // those versions, and only to the grid cells present right after setAdapter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < nineGridView.getChildCount(); i++) {
                    View view = nineGridView.getChildAt(i);
                    if (view instanceof NineGridViewWrapper) {
                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.maske_image);
                        view.setForeground(drawable);
                    }
                }
            }
        }
        // As a header view, the post stays above every comment row, and getHeaderViewsCount later
        // gives the position of the first comment.
        refreshListView.addHeaderView(headerView);
        refreshPostStats();
    }

    private void initCommentList() {
        commentAdapter = new CommentAdapter(getContext());
        commentAdapter.setOnCommentItemClickListener(this);
        refreshListView.setAdapter(commentAdapter);
        refreshListView.setRefreshListener(refreshListener);
        // When the user starts dragging the list, the input panel is disabled.
        refreshListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    inputPanel.setInputEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Pulling down reloads from the first page with a reset; pulling up asks for the next page
     * with the stored cursor.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            loadComments(true, null);
        }

        @Override
        public void onPullUpToRefresh() {
            loadComments(false, nextCursor);
        }

        @Override
        public void onPullCanceled() {
        }
    };

    /**
     * With reset true, the page is treated as a refresh; cursor null asks for the first page.
     */
    public void loadComments(boolean reset, String cursor) {
        requestComments(reset, cursor);
    }

    private void requestComments(final boolean isRefresh, String cursor) {
        // Pages are requested 30 comments at a time.
        retrofitManager.add(TopicFeedProxy.getInstance().getCommentList(accessToken, post.getPostId(),
                cursor, 30, new CommentFeedCallback() {
                    @Override
                    public void onResponse(CommentRootBean bean) {
                        // Every callback returns early once the fragment has no context, so no
                        // views are touched after it is detached.
                        if (getContext() == null) return;
                        if (isRefresh) {
                            // The argument follows the gesture: 1 ends a pull-down or reset load,
                            // 0 ends a pull-up, and every result path ends the indicator the same
                            // way.
                            refreshListView.onRefreshComplete(1);
                        } else {
                            refreshListView.onRefreshComplete(0);
                        }
                        // The footer is taken off before each page so that the branches below can
                        // re-add it with the message that fits the new state.
                        removeNoMoreFooter();
                        // An empty page shows the "no comments" footer and stops pull-up only when
                        // nothing is loaded yet; an empty pull-down first clears what was loaded.
                        // After earlier pages, the footer stays removed and pull-up is left as it
                        // was.
                        if (bean.getComments() == null || bean.getComments().size() == 0) {
                            if (isRefresh && commentAdapter.getCount() > 0) {
                                commentAdapter.getItems().clear();
                                commentAdapter.notifyDataSetChanged();
                                hasMoreComments = false;
                                updateCommentCount(0);
                            }
                            if (commentAdapter.getCount() == 0) {
                                showNoMoreFooter(R.string.post_details_no_comments);
                                refreshListView.disablePullUp();
                            }
                        } else {
                            // The page and the refresh flag go to the adapter together, so one
                            // page either replaces the list or is added to it.
                            List<CommentBean> list = bean.getComments();
                            commentAdapter.updateComments(list, isRefresh);
                            // When more pages follow, the cursor is kept and pull-up is
                            // re-enabled; on the last page the "no more" footer is shown and
                            // pull-up is turned off.
                            if (bean.isHasNext()) {
                                nextCursor = bean.getNextCursor();
                                refreshListView.enablePullUp();
                                hasMoreComments = true;
                            } else {
                                showNoMoreFooter(smartisan.slide.R.string.pull_up_no_more);
                                refreshListView.disablePullUp();
                                hasMoreComments = false;
                            }
                            // With delta 0, the button follows the loaded rows. For example, when
                            // no pages remain, 12 rows and a button showing "10" give "12" and one
                            // broadcast; when pages remain, the button only rises if the rows
                            // exceed it.
                            updateCommentCount(0);
                            // The adapter is refreshed at once after a refresh, but 400 ms later
                            // after a pull-up.
                            int delayTime = isRefresh ? 0 : 400;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }, delayTime);
                            // Only the first non-empty page scrolls: 100 ms later it moves the
                            // first comment row, whose position equals the header count, to the
                            // top; the flag is then cleared.
                            if (autoScroll) {
                                int top = refreshListView.getHeaderViewsCount();
                                refreshListView.postDelayed(() -> scrollToPosition(top), 100);
                                autoScroll = false;
                            }
                        }
                    }

                    private void scrollToPosition(int top) {
                        refreshListView.getRefreshableView().getLastVisiblePosition();
                        refreshListView.getRefreshableView().smoothScrollToPositionFromTop(top, 0);
                    }

                    // A blocked user or an authorization failure only ends the refresh indicator,
                    // with no message.
                    @Override
                    public void onUserBlocked() {
                        if (getContext() == null) return;
                        refreshListView.onRefreshComplete(isRefresh ? 1 : 0);
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        if (getContext() == null) return;
                        refreshListView.onRefreshComplete(isRefresh ? 1 : 0);
                    }

                    @Override
                    public void onFailed(String error) {
                        if (getContext() == null) return;
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showToastText(getContext(), error, Toast.LENGTH_SHORT).show();
                        }
                        refreshListView.onRefreshComplete(isRefresh ? 1 : 0);
                    }

                    @Override
                    public void onNetworkFailed(Throwable throwable) {
                        // Network failures show a generic toast instead of the error's details.
                        if (getContext() == null) return;
                        ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                        if (isRefresh) {
                            refreshListView.onRefreshComplete(1);
                        } else {
                            refreshListView.onRefreshComplete(0);
                        }
                    }
                }));
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (ThrottleUtil.isSameKeyWithinInterval(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.more:
                // Opens the post menu with no comment and no removal callback.
                PostActions.showPostMenu(getActivity(), accessToken, post, null, "post", retrofitManager, null);
                break;
            case R.id.thumb_button:
                toggleLike(v);
                break;
            case R.id.comment_button:
                // The reply target is cleared, so the next text is sent as a comment on the post
                // itself.
                replyToCommentId = null;
                showInput(getContext().getString(R.string.post_comment_hint));
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the like icon, like count and comment count from post. It does nothing when the
     * fragment has no context.
     */
    private void refreshPostStats() {
        if (getContext() == null) return;
        Drawable likeDrawable;
        if (post.isLiked()) {
            likeDrawable = getContext().getResources().getDrawable(com.jalvivio.feed.R.drawable.icn_like_active);
        } else {
            likeDrawable = getContext().getResources().getDrawable(com.jalvivio.feed.R.drawable.ic_like_normal);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first, or the icon would not show.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        thumbButton.setCompoundDrawables(likeDrawable, null, null, null);
        thumbButton.setText(String.valueOf(post.getLikeCount()));
        commentButton.setText(String.valueOf(post.getCommentCount()));
    }

    @Override
    public void onItemClick(@NonNull CommentBean bean, View view) {
        String name = bean.getSponsorName();
        replyToCommentId = bean.getCommentId();
        showInput(getContext().getString(R.string.reply_to, name));
        int[] location = ScreenUtil.getViewLocation(view);
        int scrollY = location[1] + view.getMeasuredHeight();  //二级评论底部y轴坐标
        getHandler().postDelayed(()->{
            scrollToInput(scrollY);
            },300);
    }

    /**
     * Scrolls only when the row's bottom is below the panel's top. For example, a bottom of 1500
     * and a panel top of 1200 scroll the list by 300 over 150 ms; a bottom of 1100 leaves it
     * alone.
     */
    private void scrollToInput(int bottom) {
        int inputPanelTop = inputPanel.getInputPanelLocation();
        if (bottom > inputPanelTop) {
            refreshListView.getRefreshableView().smoothScrollBy(bottom - inputPanelTop, 150);
        }
    }

    @Override
    public void onItemLongClick(@NonNull CommentBean bean) {
        // Long-pressing a comment opens the comment menu; if the menu reports a removed comment,
        // it is taken off the list through removeComment.
        PostActions.showPostMenu(getContext(), accessToken, post, bean, "comment", retrofitManager, (comment) -> removeComment(comment));
    }


    /**
     * The comment is removed from the adapter's list by equality, and the count is adjusted by -1.
     * With pages still unloaded, a button showing "31" becomes "30"; once all pages are loaded,
     * the delta is ignored and the count is the adapter's size.
     */
    private void removeComment(Object comment) {
        commentAdapter.getItems().remove(comment);
        commentAdapter.notifyDataSetChanged();
        updateCommentCount(-1);
    }


    /**
     * 是否重复的评论
     */
    public boolean isPendingComment(String commentText) {
        // An empty or null pending text never matches, so after a send finishes, or when none has
        // been sent, the same text can be sent again.
        if (TextUtils.isEmpty(pendingCommentText)) {
            return false;
        } else {
            if (pendingCommentText.equals(commentText)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Two ways of counting. When all pages are loaded, the adapter's size is the count, the delta
     * is ignored, and a broadcast goes out only if the button text changes. When more pages
     * remain, the adapter holds only part of the list, so the shown number is trusted and only
     * corrected.
     */
    public void updateCommentCount(int delta) {
        // An empty list always shows the "no comments" footer, whichever path is taken below.
        if (commentAdapter.getCount() == 0) {
            showNoMoreFooter(R.string.post_details_no_comments);
        }
        if (!hasMoreComments) {
            if (!String.valueOf(commentAdapter.getCount()).equals(commentButton.getText().toString())) {
                commentButton.setText(String.valueOf(commentAdapter.getCount()));
                Intent intent = new Intent("com.draberen.flashim.discovery.ACTION_COMMENT_CHANGED");
                intent.putExtra("extra_post", post);
                intent.putExtra("extra_post_comments", commentAdapter.getCount());
                getContext().sendBroadcast(intent);
            }
        } else {
            // With delta 0, the count is only ever raised: 35 loaded rows against a button showing
            // "30" sets "35", while 20 rows leave "30" alone.
            if (delta == 0 && (commentAdapter.getCount() > (Integer.valueOf(commentButton.getText().toString())))) {
                commentButton.setText(String.valueOf(commentAdapter.getCount()));
                Intent intent = new Intent("com.draberen.flashim.discovery.ACTION_COMMENT_CHANGED");
                intent.putExtra("extra_post", post);
                intent.putExtra("extra_post_comments", commentAdapter.getCount());
                getContext().sendBroadcast(intent);
            }
            if (delta != 0) {
                // The delta is added to the shown number, for example "5" with -1 gives 4; a
                // result below zero is dropped, with no change and no broadcast.
                int count = Integer.valueOf(commentButton.getText().toString()) + delta;
                if (count >= 0) {
                    commentButton.setText(String.valueOf(count));
                    Intent intent = new Intent("com.draberen.flashim.discovery.ACTION_COMMENT_CHANGED");
                    intent.putExtra("extra_post", post);
                    intent.putExtra("extra_post_comments", count);
                    getContext().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * 隐藏评论框
     */
    public void hideInput() {
        // Called after a comment is published, so the draft, the hint and the reply target are all
        // cleared before the panel redraws.
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(null);
        replyToCommentId = null;
        inputPanel.refreshLayout();
    }

    /**
     * 展示键盘
     */
    public void showInput(String hint) {
        // The draft is cleared each time, so switching between the post and different reply
        // targets always starts with an empty box.
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(hint);
        inputPanel.setInputEnabled(true);
        inputPanel.setVisiable(View.VISIBLE);
    }

    /**
     * Blank text is ignored, and text equal to the comment still being sent is dropped.
     * pendingCommentText is set before the request and cleared in every callback, so after any
     * outcome the same text can be sent again.
     */
    private void sendComment(String comment) {
        if (StringUtils.isBlank(comment)) {
            return;
        }
        if (isPendingComment(comment)) return;
        AnalyticsTracker.getInstance().track(post.getTopicId(), post.getPostId(), 0, "MATRIX_COMMENT_POST");
        pendingCommentText = comment;
        retrofitManager.add(TopicFeedProxy.getInstance().publishComment(accessToken, comment, post.getPostId(),
                replyToCommentId, new OnePostResponseCallback() {
                    @Override
                    public void onSuccess(OnePostBean onePostBean) {
                        // Cleared before the context check so that a detached fragment does not
                        // keep blocking this text.
                        pendingCommentText = null;
                        if (getContext() == null) return;
                        hideInput();
                        // The server's post replaces the local one, the comments reload from the
                        // first page, and other screens are told the post changed.
                        post = onePostBean.getPost();
                        refreshPostStats();
                        loadComments(true, null);
                        sendBroadcastAction("com.draberen.flashim.discovery.ACTION_POST_CHANGED");
                        refreshListView.getRefreshableView().smoothScrollToPosition(2);
                    }

                    @Override
                    public void onDataDeleted() {
                        pendingCommentText = null;
                        if (getContext() == null) return;
                        sendBroadcastAction("com.draberen.flashim.discovery.ACTION_POST_DELETED");
                        ToastUtils.showToastText(getContext(), getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    // A blocked user or an authorization failure only resets the pending text,
                    // with no message.
                    @Override
                    public void onUserBlocked() {
                        pendingCommentText = null;
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        pendingCommentText = null;
                    }

                    @Override
                    public void onFailed(String error) {
                        pendingCommentText = null;
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showToastText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNetworkFailed(Throwable throwable) {
                        pendingCommentText = null;
                        if (getContext() == null) return;
                        ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    /**
     * The button stays disabled until a response arrives. The request asks for the opposite of the
     * current liked state, and the analytics event is chosen from that same state.
     */
    public void toggleLike(View v) {
        v.setEnabled(false);
        AnalyticsTracker.getInstance().track(post.getTopicId(), post.getPostId(), 0,
                post.isLiked() ? "MATRIX_THUMBDOWN_POST" : "MATRIX_THUMBUP_POST");
        retrofitManager.add(TopicFeedProxy.getInstance().like(accessToken, post.getPostId(), !post.isLiked(),
                new OnePostResponseCallback() {
                    @Override
                    public void onSuccess(OnePostBean onePostBean) {
                        if (getContext() == null) return;
                        // The liked state and the count come from the server's post, not from
                        // flipping the local flag.
                        post = onePostBean.getPost();
                        refreshPostStats();
                        sendBroadcastAction("com.draberen.flashim.discovery.ACTION_POST_CHANGED");
                        v.setEnabled(true);
                    }

                    @Override
                    public void onDataDeleted() {
                        // The button is not re-enabled here, because the activity is closed.
                        if (getActivity() == null) return;
                        sendBroadcastAction("com.draberen.flashim.discovery.ACTION_POST_DELETED");
                        ToastUtils.showToastText(getContext(), getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                    @Override
                    public void onUserBlocked() {
                        v.setEnabled(true);
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        v.setEnabled(true);
                    }

                    @Override
                    public void onFailed(String error) {
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showToastText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                        v.setEnabled(true);
                    }

                    @Override
                    public void onNetworkFailed(Throwable throwable) {
                        if (getContext() == null) return;
                        ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                        v.setEnabled(true);
                    }


                }));
    }

    /**
     * Inflates the footer once, adds it only if it is not already in the list, then sets its text.
     * A later call with another message only changes the text, for example from "no comments" to
     * "no more".
     */
    private void showNoMoreFooter(int resId) {
        if (noMoreView == null) {
            noMoreView = View.inflate(getActivity(), R.layout.post_detail_pull_up_no_more, null);
            noMoreView.setClickable(false);
        }
        if (!footerAdded) {
            refreshListView.getRefreshableView().addFooterView(noMoreView);
            footerAdded = true;
        }
        TextView message = noMoreView.findViewById(smartisan.slide.R.id.pull_up_no_more_text);
        message.setText(resId);
    }

    /**
     * Removes the footer only if it was added, keeping footerAdded in step with the list.
     */
    private void removeNoMoreFooter() {
        if (footerAdded) {
            refreshListView.getRefreshableView().removeFooterView(noMoreView);
            footerAdded = false;
        }
    }

    /**
     * Broadcasts the action with the current post as an extra. It needs a context, so callers
     * check getContext first.
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("extra_post", post);
        getContext().sendBroadcast(intent);
    }

}
