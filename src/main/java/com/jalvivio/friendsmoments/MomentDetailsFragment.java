/*
 * Shows one moment (post) in detail and lets a friend of its publisher like it, comment on it,
 * reply to comments, delete their own content, open the map for its place or open a user's page.
 * onCreate reads the post and optional comment ids from the arguments and builds a
 * MomentRepository with this fragment as its MomentListView; onCreateView binds the views and
 * starts loading. The repository calls back showMoments for a full bind, showMoment for a
 * stats-only refresh with optional auto-scroll, or showError to close the activity with a result.
 * The comment input panel is created lazily, only when the publisher is a friend, and its
 * send-enabled LiveData drives scrolling so the tapped item sits just above the input.
 */
package com.jalvivio.friendsmoments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.feed.moments.bean.ImageInfoBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.bean.PraiseBean;
import com.jalvivio.friendsmoments.wallpaper.MomentImagePreviewAdapter;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.presenter.MomentRepository;
import com.jalvivio.friendsmoments.view.MomentListView;
import com.jalvivio.friendsmoments.upload.NineGridFactory;
import com.jalvivio.friendsmoments.upload.TimeFormatter;
import com.jalvivio.friendsmoments.ui.CommentInputPanel;
import com.jalvivio.friendsmoments.ui.InterceptTouchScrollView;
import com.jalvivio.friendsmoments.ui.widget.ClickShowMoreLayout;
import com.jalvivio.friendsmoments.ui.widget.CommentContentsLayout;
import com.jalvivio.friendsmoments.ui.widget.CommentWidget;
import com.jalvivio.friendsmoments.ui.widget.LikeWidget;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.location.activity.NavigationAmapActivity;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.LocalAccountManager;

/**
 * Acts as click handler, user-click listener, comment listener and the MomentListView that
 * MomentRepository reports into.
 */
public class MomentDetailsFragment extends TFragment implements View.OnClickListener,
        UserClickListener, MomentListView, CommentContentsLayout.CommentListener {
    /**
     * Collects the requests returned by the repository so each load, like, comment or delete goes
     * through one manager.
     */
    private RetrofitManager retrofitManager;

    /**
     * Id of the shown post, from the "extra_post" argument; used for loading, liking and as the
     * default comment target.
     */
    private String postId;

    /**
     * Stays null until the first showMoments or showMoment callback; onClick ignores taps until
     * then, and the bind methods read it without a null check.
     */
    private MomentBean moment;

    InterceptTouchScrollView scrollView;
    HeadImageView avatar;
    TextView name;
    TextView time;
    ClickShowMoreLayout content;
    View imageLayout;
    NineGridView imageGrid;
    View likeAndComment;
    TextView thumbCount;
    TextView commentCount;
    View moreButton;
    CommentContentsLayout commentLayout;
    LikeWidget praiseWidget;
    View divider;
    TextView address;

    /**
     * Built in onCreate with this fragment as its view, so its results come back through
     * showMoment, showMoments and showError.
     */
    private MomentRepository presenter;

    /**
     * Id of a comment to focus, from "extra_comment"; when set, the input panel starts hidden and
     * scrollToInput waits 300 ms, and scrollToInput's runnable resets it to null.
     */
    private String commentId;

    /**
     * Stays null unless bindStats found the publisher to be a friend; showCommentInput and
     * resetCommentInput dereference it without a check.
     */
    protected InputPanel inputPanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments holding both keys (values may be null).
        Bundle arguments = getArguments();
        postId = arguments.getString("extra_post");
        commentId = arguments.getString("extra_comment");
        retrofitManager = new RetrofitManager();
        presenter = new MomentRepository(this);
    }

    /**
     * Creates the panel at most once, because bindStats runs on every refresh and a second panel
     * would add a second observer.
     */
    private void ensureInputPanel() {
        if (inputPanel == null) {
            inputPanel = createInputPanel();
            // Stays hidden when opened to focus a comment, so the view can scroll to it first.
            inputPanel.setVisiable(commentId == null ? View.VISIBLE : View.GONE);
            // Observing with this fragment as lifecycle owner ties draftObserver to the fragment's
            // lifecycle; each true value runs scrollToInput.
            draftLiveData = inputPanel.getSendEnabled();
            if (draftLiveData != null) {
                draftLiveData.observe(this, draftObserver);
            }
        }
    }

    /**
     * Also stores the panel in mCommentInput, because the moment id and replied id setters exist
     * only on CommentInputPanel, not on InputPanel.
     */
    protected InputPanel createInputPanel() {
        mCommentInput = new CommentInputPanel(getActivity().getWindow().getDecorView(), false);
        // An empty session context with no session type, since comments are not an IM session.
        SessionContext sessionContext = new SessionContext(getActivity(), null,
                SessionTypeEnum.None, null);
        mCommentInput.setFromWhere("朋友圈首页");
        mCommentInput.setHideWhenKeyboardHide(true);
        mCommentInput.initActions(sessionContext, new ArrayList<>(), null);
        mCommentInput.setAitTextListener(new AitTextWatcher() {
            // Position just after the last insertion, saved in onTextChanged for afterTextChanged.
            private int cursor;

            @Override
            public Map<String, String> getAit() {
                return new HashMap<>();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, pasting 10 chars at offset 2995 sets cursor to 3005.
                cursor = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // limit max chars length for text edit
                if (s.length() > 3000) {
                    // Removes the overflow just before the cursor, so the newest typed or pasted
                    // text is cut first: with length 3005 and cursor 3005, chars 3000 to 3005 are
                    // deleted, leaving 3000.
                    s.delete(cursor - (s.length() - 3000), cursor);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        mCommentInput.setSendCallback(new SessionCallback() {
            @Override
            public void onSendText(String text) {
                // Sends the text with whatever post id and replied id showCommentInput last set; a
                // null replied id makes it a top-level comment.
                retrofitManager.add(presenter.publishComment(text, mCommentInput.getMomentId(),
                        mCommentInput.getRepliedId()));
                // Clears the draft and hint before hiding, so the next opening starts empty.
                resetCommentInput();
                mCommentInput.setVisiable(View.GONE);
            }

            @Override
            public void onInputChanged(String text) {

            }

            @Override
            public void onSendMessage(IMMessage message) {

            }

            @Override
            public void onPickAction() {

            }
        });
        mCommentInput.setMomentId(postId);
        // Starts as a comment on this post rather than a reply.
        mCommentInput.setRepliedId(null);
        return mCommentInput;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_details, container, false);
        name = view.findViewById(R.id.name);
        avatar = view.findViewById(R.id.avatar);
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);
        imageLayout = view.findViewById(R.id.imagelayout);
        imageGrid = view.findViewById(R.id.nineGrid);
        thumbCount = view.findViewById(R.id.thumb_count);
        commentCount = view.findViewById(R.id.comment_count);
        moreButton = view.findViewById(R.id.more);
        likeAndComment = view.findViewById(R.id.like_and_comment);
        commentLayout = view.findViewById(R.id.comment_layout);
        praiseWidget = view.findViewById(R.id.praise);
        divider = view.findViewById(R.id.divider_line);
        address = view.findViewById(R.id.address);
        scrollView = view.findViewById(R.id.moment_scroll_view);

        // The first touch down while the input is active is consumed to close the input, so that
        // tap does not also scroll or click the content below.
        scrollView.setOnInterceptTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (inputPanel == null) {
                    return false;
                }
                // The send-enabled LiveData is used as the signal that the input is active; a null
                // value counts as inactive.
                Boolean isInput = inputPanel.getSendEnabled().getValue();
                if (isInput != null && isInput) {
                    resetCommentInput();
                    inputPanel.setVisiable(View.GONE);
                    return true;
                }
            }
            return false;
        });

        thumbCount.setOnClickListener(this);
        commentCount.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        commentLayout.setOnCommentItemClickListener(this);
        commentLayout.setOnUserClickListener(this);
        praiseWidget.setOnUserClickListener(this);
        address.setOnClickListener(this);
        avatar.setOnClickListener(this);
        content.initLayout();
        // Loading starts here, so the views above must be bound before any callback arrives.
        getMomentDetails();
        return view;
    }

    /**
     * Full bind used for a fresh load: publisher, text, place, avatar and media, then the stats
     * through bindStats.
     */
    private void bindMoment() {
        String displayName = UserInfoHelper.getDisplayName(moment.getUserAccid());
        name.setText(displayName);

        if (TextUtils.isEmpty(moment.getText())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);

            // Skips setText when the text is unchanged, so the expand or collapse state of
            // ClickShowMoreLayout is not reset.
            if (!moment.getText().equals(content.getText())) {
                content.setText(moment.getText());
            }
        }

        if (moment.getCity() != null) {
            address.setVisibility(View.VISIBLE);
            // The place is shown as city and location joined by a middle dot; location is not
            // checked for null here.
            address.setText(moment.getCity() + "・" + moment.getLocation());
        } else {
            address.setVisibility(View.GONE);
        }
        avatar.loadAccountAvatar(moment.getUserAccid());
        // Cast to ArrayList because NineGridFactory takes that type; the list returned must
        // therefore be an ArrayList.
        ArrayList<String> images = (ArrayList) moment.getImages();
        if (images == null || images.size() == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            imageGrid.a(!MomentType.image.name().equals(moment.getType()));
            List<ImageInfoBean> imageInfo = moment.getImageInfo();
            // The factory combines image urls, their info, the moment type and its duration into
            // the grid items.
            imageGrid.setAdapter(new MomentImagePreviewAdapter(getContext(),
                    NineGridFactory.buildNineGridItems(images, imageInfo, moment.getType(),
                            moment.getDuration()),
                    moment.getType()));
            // View.setForeground needs API 23, so the mask over each grid cell is added only on M
            // or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < imageGrid.getChildCount(); i++) {
                    View view = imageGrid.getChildAt(i);
                    if (view instanceof NineGridViewWrapper) {
                        view.setForeground(getContext().getResources().getDrawable(com.lzy.ninegrid.R.drawable
                                .maske_image));
                    }
                }
            }
        }
        bindStats();
    }

    /**
     * Refreshes time, like icon, like and comment lists and button states; showMoment calls it
     * alone when only these change.
     */
    private void bindStats() {
        time.setText(TimeFormatter.formatRelativeTime(getContext(), moment.getCreateTime()));
        Drawable drawable;
        if (moment.isLiked()) {
            drawable = getContext().getResources().getDrawable(R.drawable.ic_like_active);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.ic_like_normal);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        thumbCount.setCompoundDrawables(drawable, null, null, null);

        // Friendship decides whether the input panel exists, whether comments can be acted on and
        // whether the buttons stay enabled.
        boolean isFriend = FriendDataCache.getInstance().isFriend(moment.getUserAccid());
        if (isFriend) {
            ensureInputPanel();
        }

        List<CommentBean> commentList = moment.getCommentList();
        // Both lists are read without null checks, so the bean must supply non-null lists.
        int commentNums = commentList.size();
        List<PraiseBean> likeList = moment.getLikeList();
        int likeNums = likeList.size();
        updateSectionVisibility(commentNums, likeNums);

        // commentId is passed on so the layout can single out the comment the page was opened for.
        commentLayout.bindComments(commentList, isFriend, commentId);
        praiseWidget.bindPraises(likeList);

        updateLikeButton(isFriend);
    }

    /**
     * Queues the load; the result arrives later in showMoments, or in showError.
     */
    public void getMomentDetails() {
        retrofitManager.add(presenter.loadMomentDetails(postId));
    }

    /**
     * Hides the whole likes and comments block when both are empty; otherwise each part shows only
     * if it has items, and the divider only when both do.
     */
    private void updateSectionVisibility(int commentNums, int likeNums) {
        boolean hasComments = commentNums > 0;
        boolean hasPraises = likeNums > 0;
        if (!hasComments && !hasPraises) {
            likeAndComment.setVisibility(View.GONE);
        } else {
            likeAndComment.setVisibility(View.VISIBLE);
            if (hasComments) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }

            if (hasPraises) {
                praiseWidget.setVisibility(View.VISIBLE);
            } else {
                praiseWidget.setVisibility(View.GONE);
            }

            if (hasComments && hasPraises) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Drops repeated taps on the same view within the throttle interval, and all taps before
        // the moment has loaded.
        if (ThrottleUtil.isSameKeyWithinInterval(v.getId()) || moment == null) {
            return;
        }
        if (v == thumbCount) {
            toggleLike();
        } else if (v == commentCount) {
            // Remembered so scrollToInput can line this view up with the input once it appears.
            buttonClick = v;
            showCommentInput(getActivity().getString(R.string.comment_hint),
                    moment.getPostId(), null);
        } else if (v == moreButton) {
            showMoreMenu();
        } else if (v == address) {
            Intent navigationIntent = new Intent(getContext(), NavigationAmapActivity.class);
            navigationIntent.putExtra("longitude", moment.getLongitude());
            navigationIntent.putExtra("latitude", moment.getLatitude());
            navigationIntent.putExtra("show_navi_button", false);
            navigationIntent.putExtra("address", moment.getLocation());
            startActivity(navigationIntent);
        } else if (v == avatar) {
            openPersonalPage(moment.getUserId(), moment.getUserAccid());
        }
    }

    /**
     * Requires inputPanel, which exists only for a friend's post; a null repliedId means a comment
     * on the post, otherwise a reply.
     */
    public void showCommentInput(String hint, String postId, String repliedId) {
        inputPanel.setVisiable(View.VISIBLE);
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(hint);
        inputPanel.setInputEnabled(true);
        // Set after the panel is shown; onSendText reads these two values when the text is sent.
        mCommentInput.setRepliedId(repliedId);
        mCommentInput.setMomentId(postId);
    }

    /**
     * Requires inputPanel; refreshLayout lets the panel redraw after the draft and hint change.
     */
    public void resetCommentInput() {
        inputPanel.setDraft(RecentDraft.empty());
        inputPanel.setHint(getString(R.string.comment_hint));
        InputPanel panel = inputPanel;
        panel.refreshLayout();
    }

    /**
     * Sends the opposite of the current liked state; the UI changes only when the repository calls
     * back with the updated moment.
     */
    public void toggleLike() {
        retrofitManager.add(presenter.likeMoment(postId, !moment.isLiked()));
    }

    @Override
    public void showMoment(MomentBean moment, boolean autoScroll) {
        this.moment = moment;
        bindStats();

        if (autoScroll) {
            scrollView.post(() -> scrollToBottom());
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void showError(String errorMessage) {
        // The fragment may already be detached when the callback arrives.
        if (getActivity() == null) {
            return;
        }
        // Closes the screen with a "type_deleted" result, putting the received message under
        // "moment_id" for the caller.
        Intent data = new Intent();
        data.putExtra("result_type", "type_deleted");
        data.putExtra("moment_id", errorMessage);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void showMoments(List<MomentBean> momentDatas,
            boolean autoScroll, String transitionName) {
        // Only the first moment of the list is shown; an empty list would throw here.
        moment = momentDatas.get(0);
        bindMoment();
    }

    @Override
    public void showLoading(boolean color) {

    }

    /**
     * The menu has one red button: delete when the logged-in account published the post, report
     * otherwise.
     */
    private void showMoreMenu() {
        BulletButtonsBottomDialog.ButtonsBuilder built = new BulletButtonsBottomDialog.ButtonsBuilder(getContext())
                .setTitleRes(R.string.more_title);
        String account = LocalAccountManager.getInstance().getLoginUser().getAccount();
        String publisher = moment.getUserAccid();
        if (account.equals(publisher)) {
            built.addButtonRes(R.string.delete_post, BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> deletePost(dialog, view));
        } else {
            built.addButtonRes(R.string.report, BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> reportPost(dialog, view));
        }
        built.build().show();
    }

    private void deletePost(DialogInterface dialog, View which) {
        retrofitManager.add(presenter.deleteMoment(moment.getPostId()));
    }

    private void reportPost(DialogInterface dialog, View which) {
        // The report button calls the repository's shareMoment with the post id; no request is
        // added to retrofitManager here.
        presenter.shareMoment(getContext(), moment.getPostId());
    }

    @Override
    public void onUserClick(@NonNull String userId, @NonNull String account) {
        openPersonalPage(userId, account);
    }

    @Override
    public void onCommentClick(@NonNull CommentWidget view) {
        CommentBean commentBean = view.getData();
        String momentId = commentBean.getPostId();

        String publisherAccount = commentBean.getUserAccid();
        String account = LocalAccountManager.getInstance().getLoginUser().getAccount();
        if (account.equals(publisherAccount)) {
            confirmDeleteComment(momentId, commentBean.getCommentId());
        } else {
            String replyId = commentBean.getCommentId();
            String replyUserName = UserInfoHelper.getDisplayName(commentBean.getUserAccid());
            buttonClick = view;
            showCommentInput(getActivity().getString(R.string.reply_to, replyUserName),
                    momentId, replyId);
        }
    }

    /**
     * View last tapped to open the input; scrollToInput aligns its bottom with the top of the
     * input.
     */
    private View buttonClick = null;

    public void openPersonalPage(String userId, String account) {
        Intent intent = new Intent(getActivity(),
                PersonalPageActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_account", account);
        startActivity(intent);
    }

    /**
     * Does nothing unless a button or comment opened the input; otherwise it scrolls by the gap
     * between that view's bottom and the input.
     */
    private void scrollToInput() {
        if (buttonClick == null) {
            return;
        }
        // Waits 300 ms when opened for a comment, so the layout and keyboard can settle before
        // measuring.
        int delay = commentId == null ? 0 : 300;
        buttonClick.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = ScreenUtil.getViewLocation(buttonClick);
                // Bottom edge of the tapped view in screen coordinates, from its top y plus its
                // measured height.
                int y = location[1] + buttonClick.getMeasuredHeight();
                int input = inputPanel.getInputPanelLocation();
                if (input == -1) {
                    return;
                }
                // For example, a view bottom at 1200 with the input at 900 scrolls down by 300; a
                // negative gap scrolls up.
                if (y != input) {
                    int dis = y - input;
                    scrollView.smoothScrollBy(0, dis);
                }
                // Clearing commentId makes later openings scroll without delay.
                commentId = null;
            }
        }, delay);
    }

    /**
     * Asks before deleting; the request is sent only when the red button is pressed.
     */
    private void confirmDeleteComment(String postId, String commentId) {
        new BulletButtonsBottomDialog.ButtonsBuilder(getContext())
                .setTitleRes(R.string.more_title)
                .addButtonRes(R.string.delete_post, BulletStyleDialog.BulletButtonStyle.RED,
                        (dialogInterface, position) -> deleteComment(postId, commentId,
                                dialogInterface, position)).build()
                .show();
    }

    private void deleteComment(String postId, String commentId, DialogInterface dialog, View which) {
        retrofitManager.add(presenter.deleteComment(postId, commentId));
    }

    /**
     * Only disables; nothing here enables the buttons again, so they stay disabled on later
     * refreshes of the same view.
     */
    private void updateLikeButton(boolean isFriend) {
        if (!isFriend) {
            thumbCount.setEnabled(false);
            thumbCount.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                    .getDrawable(R.drawable.ic_like_disable), null, null, null);
            commentCount.setEnabled(false);
            moreButton.setEnabled(false);
            avatar.setEnabled(false);
        }
    }

    /**
     * Send-enabled state of the input panel, observed by draftObserver once the panel exists.
     */
    private LiveData<Boolean> draftLiveData;

    private com.jalvivio.friendsmoments.ui.CommentInputPanel mCommentInput;

    /**
     * Scrolls to line up the input whenever the panel reports it can send; false values do
     * nothing.
     */
    private Observer<Boolean> draftObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean hasDraft) {
            if (hasDraft) {
                scrollToInput();
            }
        }
    };

}
