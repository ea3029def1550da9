/*
 * Shows one user's profile inside the hosting activity and adapts the screen to who that user is:
 * the current account, a friend, or a stranger opened with or without a phone number. On every
 * resume, refreshView first decides the profile type and sets which panels are visible. It then
 * renders the cached profile at once and re-renders when the asynchronous profile arrives.
 * Friend-only features hang off the rendered profile: the history avatar picker, the star switch,
 * alias editing and the ice-breaker button. The contact observer is registered only between
 * onStart and onStop, and its callbacks re-run parts of the same refresh path.
 */
package com.netease.nim.uikit.business.contact.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.contact.AddFriendPresenter;
import com.netease.nim.uikit.business.contact.activity.UserIceBreakerActivity;
import com.netease.nim.uikit.business.contact.activity.UserProfileActivity;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.session.constant.ProfileType;
import com.netease.nim.uikit.business.session.event.UpdateContactAvatarEvent;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.server.IMServer;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.UserIconsGridView;
import com.netease.nim.uikit.common.util.ViewLargerImageHelper;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.database.BulletUserProfile;
import com.netease.nim.uikit.impl.database.FlashAvatarEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.stats.PageLifecycleTracker;
import smartisan.widget.SwitchEx;

/**
 * Lifecycle order matters here: onActivityCreated reads arguments and binds views, onStart
 * registers the contact observer, and onResume calls refreshView, which assumes both of the
 * earlier steps have already run.
 */
public class UserProfileFragment extends TFragment {

    private static final String TAG = "UserProfileActivity";
    /**
     * Upper bound on how many history avatars the picker shows; updateUserHistoryAvatars trims the
     * sorted list to this many.
     */
    private static final int USER_ICONS_LIST_COUNT = 5;
    /**
     * Read from the "account" argument in onActivityCreated; every service call, tracking-free
     * navigation and alias lookup in this fragment uses it.
     */
    private String mAccount;
    private TextView mIceBreakButton;

    /**
     * Stays at this default until the first refreshView; updateUserInfoView and
     * updateProfileDetailItemBackground read it to pick the phone text and header background.
     */
    private ProfileType mProfileType = ProfileType.STRANGER_EXCLUDE_PHONE_NUMBER;

    // 我和好友相关
    private SwitchEx mStarSwitch;
    /**
     * Its panel is set to GONE in every branch of updateProfileType, yet updateFriendShipInfoView
     * still syncs its checked state and listener.
     */
    private SwitchEx mVipSwitch;
    private HeadImageView mAvatarImageView;

    private TextView mAddFriendBtn;
    private TextView mSendMessageBtn;
    private TextView mSendMsgBtn;
    private TextView mVoiceCallBtn;
    private TextView mVideoCallBtn;
    private TextView mNickNameTextView;
    private TextView mAliasTextView;
    private TextView mBulletIDTextView;
    private TextView mMobileNumberTextView;

    private RelativeLayout mPhoneLayout;
    private RelativeLayout mBulletIdLayout;
    private RelativeLayout mRegionLayout;
    private RelativeLayout mUserIconContainer;
    private TextView mRegionTextView;
    private UserIconsGridView mUserIconsView;   //用户头像列表，可更换头像

    private ImageView mEditAlias;
    /**
     * Kept as a field so the dialog's own button handlers can dismiss it; reassigned each time
     * showEditAliasDialog runs.
     */
    private Dialog mEditAliasDialog;

    /**
     * Header row holding avatar, name and the alias button; its background depends on the profile
     * type.
     */
    private View mHeaderViewLayout;

    // 通讯录更新监听
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        // An addition triggers a full refresh because the profile type can switch from stranger to
        // friend, which changes which panels are shown.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            refreshView();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            // Removals and blacklist changes only re-run updateFriendShipInfoView, which returns
            // early unless the account is still a friend, so panel visibility set by
            // updateProfileType stays until the next refreshView.
            updateFriendShipInfoView();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            updateFriendShipInfoView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            updateFriendShipInfoView();
        }
    };
    /**
     * Last profile rendered by updateUserInfoView; null until the first render, and
     * updateFriendShipInfoView and the fallback branch in updateUserInfo both test it.
     */
    private BulletUserProfile mFlashIMUserInfo;
    /**
     * Created in onActivityCreated and detached in onDestroyView; used only for the add-friend
     * button.
     */
    private AddFriendPresenter addFriendPresenter;

    /**
     * Dispatches by comparing the clicked view with each bound field; the buttons are registered
     * in findViews and bindHeaderView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mAddFriendBtn) {
                onAddFriendByVerify();
            } else if (v == mSendMessageBtn) {
                // This button starts the session through NimUIKitImpl directly, while mSendMsgBtn
                // goes through onChat, which also records a tracking event.
                NimUIKitImpl.startP2PSession(getActivity(), mAccount);
            } else if (v == mSendMsgBtn) {
                onChat();

                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.trackEvent("txl_lxrxx_fsxx");

            } else if (v == mVoiceCallBtn) {
                // Calls are placed only when the network check passes; otherwise the helper shows
                // its own toast and nothing else happens.
                if (NetworkUtil.isNetAvailableWithToast(getActivity())) {
                    AVChatKit.outgoingCall(getActivity(), mAccount, UserInfoHelper.getUserDisplayName(mAccount), AVChatType.AUDIO.getValue(), 1);
                    PageLifecycleTracker.getInstance();
                    PageLifecycleTracker.trackEvent("txl_lxrxx_spth");
                }
            } else if (v == mVideoCallBtn) {
                if (NetworkUtil.isNetAvailableWithToast(getActivity())) {
                    AVChatKit.outgoingCall(getActivity(), mAccount, UserInfoHelper.getUserDisplayName(mAccount), AVChatType.VIDEO.getValue(), 1);
                }
            } else if (v == mIceBreakButton) {
                UserIceBreakerActivity.start(getActivity(), mAccount);
                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.trackEvent("txl_lxrxx_zsslz");
            } else if (v == mEditAlias) {
                // The alias dialog content is inflated fresh on each click with no parent, so
                // earlier input never carries over.
                showEditAliasDialog(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.edit_alias_content, null));
                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.trackEvent("txl_lxrxx_bzm");
            }
        }
    };
    private static final int MAX_ALIAS_LENGHT = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; view lookups happen later in
        // onActivityCreated.
        View v = inflater.inflate(R.layout.user_profile_fragment, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Presenter and account are set before findViews, and both must exist before onResume
        // calls refreshView.
        addFriendPresenter = new AddFriendPresenter(getActivity());
        mAccount = getArguments().getString("account");
        findViews();
    }

    /**
     * Stores both values as arguments; an empty or null phone number makes a non-friend fall into
     * STRANGER_EXCLUDE_PHONE_NUMBER in updateProfileType.
     */
    public static UserProfileFragment newInstance(String account, String phoneNumber) {
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("phone_number", phoneNumber);
        userProfileFragment.setArguments(bundle);
        return userProfileFragment;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the superclass tears down the view.
        addFriendPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the profile type, alias and switches catch up with
        // changes made while another screen was in front.
        refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer is only active while started; changes missed while stopped are covered by
        // the refresh in the onResume that follows onStart.
        registerObserver(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        registerObserver(false);
    }

    /**
     * Header views are bound first because mEditAlias, the avatar and the name views used by later
     * steps come from it.
     */
    private void findViews() {
        bindHeaderView();
        mBulletIdLayout = findView(R.id.setting_lmid_panel);
        mPhoneLayout = findView(R.id.setting_phone_number_panel);
        mRegionLayout = findView(R.id.setting_region_panel);
        mUserIconContainer = findView(R.id.user_icons_container);
        mUserIconsView = findView(R.id.user_icons_view);

        mUserIconsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The progress dialog is only shown once the network check passes, so no dialog is
                // left open when no request is sent.
                if (NetworkUtil.isNetAvailableWithToast(getActivity())) {
                    DialogMaker.showProgressDialog(getActivity(), null, true);
                    // Compares the stored avatar update time with the clicked entry's time, e.g.
                    // stored 1500 and clicked 1500 gives true, so eventTime becomes 0; clicking an
                    // entry with 1200 sends 1200.
                    boolean isSameID = Long.valueOf(UserInfoHelper.getUpdateAvatarTime(mAccount))
                            .longValue() == mUserIconsView.getData(position).getUpdateTime();

                    // 点击当前正在使用的头像时重置为 0
                    final long eventTime = isSameID ? 0 : mUserIconsView.getData(position).getUpdateTime();
                    // The progress dialog is dismissed in both outcomes; only a 200 result posts
                    // the avatar event and moves the checked mark, while a failure is logged and
                    // the previous selection stays.
                    UserInfoHelper.setAvatarUpdateTime(mAccount, eventTime, new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            DialogMaker.dismissProgressDialog();
                            if (code == 200) {
                                EventBus.getDefault().post(new UpdateContactAvatarEvent(mAccount, eventTime));
                                mUserIconsView.setCheckedData(mUserIconsView.getData(position));
                            } else {
                                ImLogger.error(TAG, "update add time failed!");
                            }
                        }
                    });
                    PageLifecycleTracker.getInstance();
                    PageLifecycleTracker.trackEvent("txl_lxrxx_lstx");
                }
            }
        });

        // These text views are looked up inside their own row layouts rather than from the
        // fragment root.
        mBulletIDTextView = (TextView) mBulletIdLayout.findViewById(R.id.setting_lmid_text_view);
        mMobileNumberTextView = (TextView) mPhoneLayout.findViewById(R.id.setting_phone_number_text_view);
        mRegionTextView = (TextView) mRegionLayout.findViewById(R.id.setting_region_text_view);
        mStarSwitch = (SwitchEx) findView(R.id.switch_mark_star_contact);
        mVipSwitch = (SwitchEx) findView(R.id.switch_mark_vip_contact);
        mSendMsgBtn = (TextView) findView(R.id.user_profile_send_msg);
        mSendMsgBtn.setOnClickListener(mOnClickListener);
        mVoiceCallBtn = (TextView) findView(R.id.user_profile_voice_call);
        mVoiceCallBtn.setOnClickListener(mOnClickListener);
        mVideoCallBtn = (TextView) findView(R.id.user_profile_vedio_call);
        mVideoCallBtn.setOnClickListener(mOnClickListener);
        mIceBreakButton = (TextView) findView(R.id.user_profile_first_chat_record);
        mIceBreakButton.setOnClickListener(mOnClickListener);

        mAddFriendBtn = (TextView) findView(R.id.button_add_friend);
        mAddFriendBtn.setOnClickListener(mOnClickListener);
        mSendMessageBtn = (TextView) findView(R.id.button_send_message);
        mSendMessageBtn.setOnClickListener(mOnClickListener);
    }

    private void refreshView() {
        // The profile type must be decided first, because updateUserInfoView reads mProfileType to
        // choose which phone number to show.
        updateProfileType();
        // 更新用户信息部分的内容
        updateUserInfo();

        // Ice-breaker messages are only queried for friends.
        if (mProfileType == ProfileType.FRIEND) {
            //获取破冰消息，如果没有就不显示这个按钮
            loadIceBreakerMsgs();
        }
    }

    /**
     * 获取破冰消息
     */
    public void loadIceBreakerMsgs() {
        // This callback can only make the button visible, and only for a non-empty list; failures
        // and exceptions leave its visibility as it was.
        IMServer.queryIceBreakerMessageListOfFriend(mAccount, new RequestCallback<List<IMMessage>>() {

            @Override
            public void onSuccess(List<IMMessage> param) {
                if (param != null && param.size() > 0) {
                    mIceBreakButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void updateFriendShipInfoView() {
        // Nothing is rendered before a profile has loaded, and non-friends get neither the avatar
        // history nor the switches.
        if (mFlashIMUserInfo == null) {
            return;
        }
        if (!NIMClient.getService(FriendService.class).isMyFriend(mAccount)) {
            return;
        }
        mAvatarImageView.loadAvatarByOss(mFlashIMUserInfo.getAvatar());

        // The stored update time selects which history avatar is marked current.
        long time = UserInfoHelper.getUpdateAvatarTime(mAccount);
        updateUserHistoryAvatars(mFlashIMUserInfo, time);

        // The listener is removed around setChecked so that syncing the switch to stored state
        // does not fire onCheckedChanged and send a server update.
        mStarSwitch.setOnCheckedChangeListener(null);
        // 刷新星标朋友开关
        mStarSwitch.setChecked(UserInfoHelper.isStarFriend(mAccount));
        mStarSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mVipSwitch.setOnCheckedChangeListener(null);

        // 刷新vip朋友开关
        mVipSwitch.setChecked(UserInfoHelper.isVipFriend(mAccount));
        mVipSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Gives the visible detail rows grouped corner styles: the first gets a top background, the
     * last a bottom one, any row between them a middle one, and a lone row a single one.
     */
    private void updateProfileDetailItemBackground() {
        // Every branch treats the LMID row as the first item of the group.
        if (mPhoneLayout.getVisibility() == View.VISIBLE) {

            if (mRegionLayout.getVisibility() == View.VISIBLE) {
                // elem.1 LMID，elem.2 手机号，elem.3 区域
                mBulletIdLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
                mPhoneLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_middle);
                mRegionLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
            } else {
                // elem.1 LMID，elem.2 手机号
                mBulletIdLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
                mPhoneLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
            }

        } else {

            if (mRegionLayout.getVisibility() == View.VISIBLE) {
                // elem.1 LMID，elem.2 区域
                mBulletIdLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
                mRegionLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
            } else {
                // elem.1 LMID
                mBulletIdLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
            }

        }

        // Only the header background is chosen here; its visibility is not changed.
        if (mHeaderViewLayout.getVisibility() == View.VISIBLE) {

            if (mProfileType == ProfileType.ME) {
                // 自己的资料：头像项使用顶部样式背景
                mHeaderViewLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
            } else {
                // 其他类型：头像项使用单个圆角样式背景
                mHeaderViewLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
            }

        }

        // When the region row is the only one left, it becomes a standalone item with a 14dp top
        // margin.
        if (mPhoneLayout.getVisibility() == View.GONE && mBulletIdLayout.getVisibility() == View.GONE
                && mRegionLayout.getVisibility() == View.VISIBLE) {
            // 只有区域，白色背景的指定view， 改为单个圆角样式(带分割线)，并指定 LayoutParams topMargin 为 14dp
            mRegionLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
            // The margin is applied only when the parent lays the row out with LinearLayout
            // parameters.
            if (mRegionLayout.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutV = (LinearLayout.LayoutParams) mRegionLayout.getLayoutParams();

                int topMargin = ScreenUtil.dip2px(14);

                layoutV.topMargin = topMargin;
                mRegionLayout.setLayoutParams(layoutV);
            }
        }

    }

    /**
     * 设置用户资料Panel
     */
    private void updateProfileType() {
        // The phone argument is consulted only after the self and friend checks fail.
        String mPhoneNumber = getArguments().getString("phone_number");

        // Checks run in priority order, so a friend opened with a phone number still becomes
        // FRIEND and their phone row is hidden.
        if (TextUtils.equals(NimUIKit.getAccount(), mAccount)) {
            mProfileType = ProfileType.ME;
        } else if (NIMClient.getService(FriendService.class).isMyFriend(mAccount)) {
            mProfileType = ProfileType.FRIEND;
        } else if (!TextUtils.isEmpty(mPhoneNumber)) {
            mProfileType = ProfileType.STRANGER_EXCLUDE_NONE;
        } else {
            mProfileType = ProfileType.STRANGER_EXCLUDE_PHONE_NUMBER;
        }

        RelativeLayout rlStarSwitch = (RelativeLayout) findView(R.id.switch_mark_star_contact_panel);
        RelativeLayout rlVipSwitch = (RelativeLayout) findView(R.id.switch_mark_vip_contact_panel);
        LinearLayout llOperation = (LinearLayout) findView(R.id.user_profile_operation_layout);

        // Each case sets the alias button, history avatars, phone row, switch panels, operation
        // bar and add-friend button; the VIP panel is GONE in all four.
        switch (mProfileType) {
            case ME: {
                mEditAlias.setVisibility(View.GONE);
                // 历史头像列表
                mUserIconContainer.setVisibility(View.GONE);
                // 手机号行
                mPhoneLayout.setVisibility(View.VISIBLE);
                // 星标好友和VIP好友切换器
                rlStarSwitch.setVisibility(View.GONE);
                rlVipSwitch.setVisibility(View.GONE);
                // 对话消息等操作栏
                llOperation.setVisibility(View.GONE);
                // 添加好友
                mAddFriendBtn.setVisibility(View.GONE);
                // 发送消息
                mSendMessageBtn.setVisibility(View.GONE);
                break;
            }
            case FRIEND: {
                mEditAlias.setVisibility(View.VISIBLE);
                // 历史头像列表
                mUserIconContainer.setVisibility(View.VISIBLE);
                // 手机号行
                mPhoneLayout.setVisibility(View.GONE);
                // 星标好友和VIP好友切换器
                rlStarSwitch.setVisibility(View.VISIBLE);
                rlVipSwitch.setVisibility(View.GONE);
                // 对话消息等操作栏
                llOperation.setVisibility(View.VISIBLE);
                // 添加好友
                mAddFriendBtn.setVisibility(View.GONE);
                // 发送消息
                mSendMessageBtn.setVisibility(View.GONE);
                break;
            }
            case STRANGER_EXCLUDE_NONE:
                mEditAlias.setVisibility(View.GONE);
                // 历史头像列表
                mUserIconContainer.setVisibility(View.GONE);
                // 手机号行
                mPhoneLayout.setVisibility(View.VISIBLE);
                // 星标好友和VIP好友切换器
                rlStarSwitch.setVisibility(View.GONE);
                rlVipSwitch.setVisibility(View.GONE);
                // 对话消息等操作栏
                llOperation.setVisibility(View.GONE);
                // 添加好友
                mAddFriendBtn.setVisibility(View.VISIBLE);
                break;
            case STRANGER_EXCLUDE_PHONE_NUMBER:
                mEditAlias.setVisibility(View.GONE);
                // 历史头像列表
                mUserIconContainer.setVisibility(View.GONE);
                // 手机号行
                mPhoneLayout.setVisibility(View.GONE);
                // 星标好友和VIP好友切换器
                rlStarSwitch.setVisibility(View.GONE);
                rlVipSwitch.setVisibility(View.GONE);
                // 对话消息等操作栏
                llOperation.setVisibility(View.GONE);
                // 添加好友
                mAddFriendBtn.setVisibility(View.VISIBLE);
                break;
        }

        // Backgrounds are recomputed after the visibilities above change, since the corner styles
        // depend on which rows are shown.
        updateProfileDetailItemBackground();

        // When hosted by UserProfileActivity, its title bar is initialised again after each type
        // update.
        if (getActivity() instanceof UserProfileActivity) {
            ((UserProfileActivity) getActivity()).initTitleBar();
        }
    }

    private void updateUserInfo() {
        // This local shadows the field; the field is only assigned inside updateUserInfoView, and
        // a cached profile is drawn at once before the asynchronous request.
        BulletUserProfile mFlashIMUserInfo = NimUIKit.getBulletUserProfileProvider().getUserProfile(mAccount);
        if (mFlashIMUserInfo != null) {
            ImLogger.info(TAG, "getUserProfile, result...");
            updateUserInfoView(mFlashIMUserInfo);
        }

        // A successful asynchronous result always re-renders, replacing the cached profile drawn
        // above.
        NimUIKit.getBulletUserProfileProvider().getUserProfileAsync(mAccount, new SimpleCallback<BulletUserProfile>() {
            @Override
            public void onResult(boolean success, BulletUserProfile result, int code) {
                ImLogger.info(TAG, "getUserProfileAsync, result -> " + result);
                if (success && result != null) {
                    updateUserInfoView(result);
                } else {
                    // 获取失败时用本地库的数据
                    NimUserInfo nimUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(mAccount);
                    if (nimUserInfo != null) {
                        // The fallback is applied only when nothing has been rendered yet, so a
                        // richer profile already on screen is not replaced with thinner data.
                        if (UserProfileFragment.this.mFlashIMUserInfo == null) {
                            // The failure toast appears only when the device is offline.
                            if (!NetworkUtil.isNetAvailable(NimUIKit.getContext())) {
                                Toast.makeText(NimUIKit.getContext(), R.string.fail_to_fetch_user_profile, Toast.LENGTH_SHORT).show();
                            }
                            BulletUserProfile bulletUserProfile = new BulletUserProfile(nimUserInfo);
                            updateUserInfoView(bulletUserProfile);
                        }
                    }
                }
            }
        });
    }

    private void updateUserInfoView(BulletUserProfile mFlashIMUserInfo) {
        // The asynchronous callbacks can arrive after the fragment has been detached, and the
        // rendering below needs resources and arguments from an attached fragment.
        if (!isAdded()) {
            ImLogger.error(TAG, "updateUserInfoView not executed, userProfileFragment is not attached to Activity");
            return;
        }

        // Stored so updateFriendShipInfoView and the fallback check in updateUserInfo can see what
        // is on screen.
        this.mFlashIMUserInfo = mFlashIMUserInfo;

        mAvatarImageView.loadAvatarByOss(mFlashIMUserInfo.getAvatar());
        // Lets the user tap the avatar to view it larger.
        ViewLargerImageHelper.viewLargerImage(mAvatarImageView, mFlashIMUserInfo.getAvatar());

        // name
        String alias = NimUIKit.getContactProvider().getAlias(mAccount);
        String nick = mFlashIMUserInfo.getName();

        // With an alias set, the alias is the main line and the nickname moves to the secondary
        // line, e.g. alias "Mom" shows "Mom" above the nickname; with no alias the secondary line
        // is hidden.
        if (TextUtils.isEmpty(alias)) {
            mNickNameTextView.setText(nick);
            mAliasTextView.setVisibility(View.GONE);

        } else {
            mNickNameTextView.setText(alias);
            mAliasTextView.setVisibility(View.VISIBLE);
            mAliasTextView.setText(nick);
        }

        // 性别
        Drawable drawCompound = null;

        // Any other gender value leaves the drawable null, which clears an icon left over from an
        // earlier render.
        if (mFlashIMUserInfo.getGenderEnum() == GenderEnum.MALE) {

            drawCompound = NimUIKit.getContext().getResources().getDrawable(R.drawable.contacts_avatar_man);

        } else if (mFlashIMUserInfo.getGenderEnum() == GenderEnum.FEMALE) {

            drawCompound = NimUIKit.getContext().getResources().getDrawable(R.drawable.contacts_avatar_woman);

        }

        mNickNameTextView.setCompoundDrawablePadding(ScreenUtil.dip2px(6));
        mNickNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawCompound, null);

        // Strangers opened with a phone number show that argument; every other type shows the
        // mobile number from the profile.
        if (mProfileType == ProfileType.STRANGER_EXCLUDE_NONE && getArguments() != null) {
            // 非好友且传入了手机号时，显示传入的手机号
            mMobileNumberTextView.setText(getArguments().getString("phone_number"));
        } else {
            mMobileNumberTextView.setText(mFlashIMUserInfo.getMobile());
        }

        // LMID
        if (MsgServiceUtil.isMyFriend(mFlashIMUserInfo.getAccount())) {
            mBulletIdLayout.setVisibility(View.VISIBLE);
            mBulletIDTextView.setText(mFlashIMUserInfo.getLmId());
        } else {
            mBulletIdLayout.setVisibility(View.GONE);
        }

        // Region
        if (TextUtils.isEmpty(mFlashIMUserInfo.getRegion())) {
            mRegionLayout.setVisibility(View.GONE);
        } else {
            mRegionLayout.setVisibility(View.VISIBLE);
            mRegionTextView.setText(mFlashIMUserInfo.getRegion());
        }

        // Friendship details come next, and backgrounds are computed last because the row
        // visibilities were just changed above.
        updateFriendShipInfoView();
        updateProfileDetailItemBackground();
    }

    /**
     * history: 历史头像从大到小排列 current:当前使用的是哪个头像
     */
    private void updateUserHistoryAvatars(BulletUserProfile userProfile, long updateTime) {
        List<FlashAvatarEntity> images = userProfile.getAvatarList();
        int imageCount = images == null ? 0 : images.size();

        // The picker only appears with at least two avatars; with zero or one, the container is
        // hidden by the line after this block.
        if (imageCount > 1) {
            // Sorts the list returned by getAvatarList in place, putting the current avatar first.
            sortHistoryAvatars(images, updateTime);
            // Caps the shown entries, e.g. 7 avatars show the first 5; since the current one was
            // sorted to the front, it is always among them when present.
            int count = images.size() > USER_ICONS_LIST_COUNT ? USER_ICONS_LIST_COUNT : imageCount;
            List<FlashAvatarEntity> data = new ArrayList<>();
            FlashAvatarEntity current = null;
            for (int i = 0; i < count; i++) {
                FlashAvatarEntity entity = images.get(i);
                // current stays null when no entity's time equals updateTime, and that null is
                // passed on to setCheckedData.
                if (entity.getUpdateTime() == updateTime) {
                    current = entity;
                }
                data.add(entity);
            }
            mUserIconsView.setDataList(data);

            mUserIconsView.setCheckedData(current);

        }
        mUserIconContainer.setVisibility(imageCount > 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * 历史头像从大到小排列 ,但是current:当前使用的放在第一位
     */
    public void sortHistoryAvatars(List<FlashAvatarEntity> imageList, final long updateTime) {
        // The entry whose time equals updateTime sorts first and the rest go newest first, e.g.
        // times [10, 30, 20] with current 20 become [20, 30, 10].
        Collections.sort(imageList, new Comparator<FlashAvatarEntity>() {
            @Override
            public int compare(FlashAvatarEntity lhs, FlashAvatarEntity rhs) {
                long lUpdateTime = lhs.getUpdateTime();
                long rUpdateTime = rhs.getUpdateTime();

                int value = -1;
                if (lUpdateTime == updateTime) {
                    value = -1;
                } else if (rUpdateTime == updateTime) {
                    value = 1;
                } else {
                    // The order comes from the sign of the difference, giving descending update
                    // times.
                    if ((lUpdateTime - rUpdateTime) > 0) {
                        value = -1;
                    } else if ((lUpdateTime - rUpdateTime) < 0) {
                        value = 1;
                    } else {
                        value = 0;
                    }
                }
                return value;
            }
        });
    }

    private void bindHeaderView() {
        mHeaderViewLayout = findView(R.id.settings_header_view);

        // Default style; updateProfileDetailItemBackground replaces it once the profile type is
        // known.
        mHeaderViewLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
        mHeaderViewLayout.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        // 隐藏个人二维码按钮
        mHeaderViewLayout.findViewById(R.id.button_barcode).setVisibility(View.GONE);
        // 设置编辑别名按钮
        mEditAlias = mHeaderViewLayout.findViewById(R.id.edit_alias_btn);
        // Shown here, but updateProfileType hides it for every type except FRIEND.
        mEditAlias.setVisibility(View.VISIBLE);
        mEditAlias.setOnClickListener(mOnClickListener);

        mAvatarImageView = findView(R.id.head_image);
        mNickNameTextView = findView(R.id.tv_account);
        mAliasTextView = findView(R.id.tv_lmid);
    }

    /**
     * 监听通讯录相关
     */
    private void registerObserver(boolean register) {
        // The same observer instance is passed on both register and unregister.
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    /**
     * 添加好友：用于未添加该用户为好友的情况
     */
    private void onAddFriendByVerify() {
        // Delegates the add-friend request to the presenter.
        addFriendPresenter.onAddFriendByVerify(mAccount);
    }

    /**
     * 开始聊天：用于已经添加该用户为好友的情况
     */
    private void onChat() {
        // Opens the one-to-one chat and records which screen the chat was entered from.
        NimUIKit.startP2PSession(getActivity(), mAccount);
        PageLifecycleTracker.getInstance();
        PageLifecycleTracker.trackEventWithValue("hhxq_jinruhuihua", "通讯录联系人进入");
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // Toggles that arrive while the activity is finishing are ignored.
            if (getActivity().isFinishing()) {
                return;
            }

            // The progress dialog is shown before branching; each branch dismisses it, either
            // right away or in its callback.
            DialogMaker.showProgressDialog(getActivity(), "", true);

            if (buttonView == mStarSwitch) {

                // Offline: isChecked is already the new state, so flipping the switch restores the
                // old one, with the listener removed so the revert does not re-enter this method.
                if (!NetworkUtil.isNetAvailableWithToast(getActivity())) {
                    DialogMaker.dismissProgressDialog();
                    mStarSwitch.setOnCheckedChangeListener(null);
                    mStarSwitch.setChecked(mStarSwitch.isChecked() ? false : true);
                    mStarSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
                    return;
                }

                // A server failure is only logged, and the switch stays in its new position.
                UserInfoHelper.setStarFriend(mAccount, isChecked, new RequestCallbackWrapper() {

                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        if (code != 200) {
                            ImLogger.error(TAG, "setStarFriend failed! code=" + code + ";result=" + result + ";exception=" + exception);
                        }
                    }
                });

                PageLifecycleTracker.getInstance();
                PageLifecycleTracker.trackEventWithValue("txl_lxrxx_xblxr", isChecked ? "星标" : "非星标");
            } else if (buttonView == mVipSwitch) {

                // On a 200 result a success toast is shown; any other code is only logged.
                UserInfoHelper.setVipFriend(mAccount, isChecked, new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        if (code != 200) {
                            ImLogger.error(TAG, "setVipFriend failed!");
                        } else {
                            Toast.makeText(NimUIKit.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    };

    /**
     * 点击编辑别名按钮，弹出编辑别名对话框
     */
    private void showEditAliasDialog(View view) {
        final EditText editTv = view.findViewById(R.id.edit_alias_input);
        String alias = NimUIKit.getContactProvider().getAlias(mAccount);
        // Prefills the current alias and puts the cursor at the end.
        if (!TextUtils.isEmpty(alias)) {
            editTv.setText(alias);
            editTv.setSelection(alias.length());
        }

        CustomDialogBuilder builder = CustomDialogBuilder.createCustomDialogBuilder(getActivity());

        view.setMinimumHeight(getResources().getDimensionPixelSize(R. dimen.dlg_custom_content_min_height));
        // The button handlers read mEditAliasDialog, which this statement assigns; this works
        // because clicks can only happen after create has returned.
        mEditAliasDialog = builder.setContentView(view).setTitle(R.string.edit_alias_title)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard before dismissing so it does not stay open over the
                        // profile.
                        hideSoftInput(editTv);
                        if (mEditAliasDialog != null) {
                            mEditAliasDialog.dismiss();
                        }
                    }
                }, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (editTv!=null){
                                String aliasVal = editTv.getText().toString().trim();
                                // Invalid input shows a toast and keeps the dialog open for
                                // correction; valid input starts the update and then closes the
                                // dialog.
                                if (isMatchAlias(aliasVal)) {
                                    updateAlias(aliasVal);
                                    if (mEditAliasDialog != null) {
                                        mEditAliasDialog.dismiss();
                                    }
                                }else {
                                    Toast.makeText(NimUIKit.getContext(), R.string.tip_text_please_correct_user_alias,Toast.LENGTH_SHORT).show();
                                }
                        }


                    }
                }).create();

        editTv.setHint(R.string.tip_text_match_account_alias);
        // Attaches the length listener with a limit of 20 to the input field.
        MatchRegexUtils.initEditTextMaxLengthListener(editTv, 20, true);

        mEditAliasDialog.show();
    }

    /**
     * Returning "" discards an insertion that is exactly a single space or a single newline;
     * returning null accepts the input unchanged, so pasting " x" still passes.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    private boolean isMatchAlias(String alias){
        boolean isTrue = false;
        // An empty alias counts as valid only as a way to clear an existing alias; with no
        // previous alias, it is rejected.
        if (TextUtils.isEmpty(alias)) {
            // 清空别名只在原先有别名时有效
            String oldAlias = NimUIKit.getContactProvider().getAlias(mAccount);
            isTrue =  !TextUtils.isEmpty(oldAlias);
        }else {
            // Accepts only Latin letters, CJK ideographs, whitespace and the middle dot, e.g.
            // "Li·Ming" passes while "Li2" or "Li!" fails.
            isTrue = MatchRegexUtils.matchRegexCommon(alias,"^[A-Za-z\\u4e00-\\u9fa5\\s\\·]+$");
        }
        return isTrue;
    }

    /**
     * 更新别名
     */
    private void updateAlias(String alias) {
        // With no network the helper shows a toast and nothing is sent.
        if (NetworkUtil.isNetAvailableWithToast(getActivity())) {
            DialogMaker.showProgressDialog(getActivity(), null, true);
            Map<FriendFieldEnum, Object> map = new HashMap<>();
            map.put(FriendFieldEnum.ALIAS, alias);
            // Only the alias field of the friend record is updated.
            NIMClient.getService(FriendService.class).updateFriendFields(mAccount, map).setCallback(new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object result, Throwable exception) {
                    if (code == 200) {
                        // Re-renders the profile so the new alias appears as the main name.
                        updateUserInfo();
                        DialogMaker.dismissProgressDialog();
                    } else {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(NimUIKit.getContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View view) {
        // Uses the window token of the given input view to close the keyboard that view opened.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
