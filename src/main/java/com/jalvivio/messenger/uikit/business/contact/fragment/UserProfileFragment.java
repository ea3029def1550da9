/*
 * Builds and drives the contact profile screen for one account: a header with names, avatar,
 * gender icon and friend-level control, info panels, an avatar-history grid and a list of action
 * buttons. The arguments give the account and optionally how the user was found or the system
 * message that led here; those decide which buttons a non-friend sees. On resume, on relation
 * changes from the contact observer and after alias edits, the fragment reloads the profile from
 * the cache and then asynchronously, and rebinds the views. Friend-level changes go out through
 * the contact provider, and the outcome comes back as a RelationUpdateEvent on the EventBus
 * subscription. The inner ProfilePanels class owns the phone, id, region, star and hide-moment
 * rows and calls back into the fragment's account, presenter and friend checks.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.testin.analysis.TestinApi;

import com.jalvivio.feed.moments.presenter.MomentHideUserPresenter;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.cache.RelationUpdateEvent;
import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.ContactMessageUtils;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.activity.UserIceBreakerActivity;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.model.SessionTimestamp;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.message.MessageHistoryLoader;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.widget.PersonalHeaderView;
import com.jalvivio.messenger.uikit.common.ui.widget.UserIconsGridView;
import com.jalvivio.messenger.uikit.common.util.NameDisplayHelper;
import com.jalvivio.messenger.uikit.common.util.PhoneDialer;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.jalvivio.messenger.widgetkit.view.FillListView;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.call.CallPresenter;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.libstyle.settingitem.ListContentItemText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.util.NameFormat;

public class UserProfileFragment extends TFragment {

    /**
     * One row of the bottom button list; type picks the layout and click wiring in ButtonAdapter,
     * and action is the code handed to handleBottomAction, with 0 used only by the description
     * row, which never dispatches.
     */
    private static class ButtonItem {
        // 0: blue button, 1: white button, 2: description, 3: blue button with left icon
        private int type;
        private int textResId;
        private int iconResId;
        private int action;

        /**
         * Leaves iconResId at 0, so only type 3 items, which carry a left icon, use the
         * four-argument constructor.
         */
        public ButtonItem(int type, int textResId, int action) {
            this.type = type;
            this.textResId = textResId;
            this.action = action;
        }

        public ButtonItem(int type, int iconResId, int textResId, int action) {
            this.type = type;
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.action = action;
        }
    }

    /**
     * Backs both bottom lists; the fragment gives the same instance to both, so setItems changes
     * them together and setBottomVisible only decides which one is shown.
     */
    private static class ButtonAdapter extends BaseAdapter {
        private List<ButtonItem> data = new ArrayList<>();

        private ButtonClickListener listener;

        public interface ButtonClickListener {
            void click(int action);
        }

        public ButtonAdapter(ButtonClickListener listener) {
            this.listener = listener;
        }

        /**
         * A null list is ignored and keeps the current rows; otherwise the rows are replaced by a
         * copy of the given items.
         */
        public void setItems(List<ButtonItem> data) {
            if (data != null) {
                this.data.clear();
                this.data.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every type value 0 to 3 so that recycled views only come back to items
            // with the same layout.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).type;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycling is keyed by view type, so a reused convertView already has the layout and
         * holder for this position's type; the text, icon and click listener are bound again on
         * every call because the lambdas capture this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ButtonViewHolder holder;
            View result;
            if (convertView == null) {
                holder = new ButtonViewHolder();
                result = LayoutInflater.from(parent.getContext()).inflate(layoutForType(position), null);
                holder.descView = result.findViewById(R.id.button_desc);
                holder.clickArea = result.findViewById(R.id.button_click_area);
                holder.leftIcon = result.findViewById(R.id.button_left_icon);
                result.setTag(holder);
            } else {
                holder = (ButtonViewHolder) convertView.getTag();
                result = convertView;
            }
            holder.descView.setText(data.get(position).textResId);
            // Only the type 3 layout has a left icon view, so the holder field stays null for the
            // other layouts.
            if (holder.leftIcon != null) {
                holder.leftIcon.setImageResource(data.get(position).iconResId);
            }
            // Type 3 rows take taps on their whole click area, types 0 and 1 on the text view, and
            // type 2 description rows get no listener.
            if (getItemViewType(position) == 3) {
                holder.clickArea.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.click(data.get(position).action);
                    }
                });
            } else if (getItemViewType(position) != 2) {
                holder.descView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.click(data.get(position).action);
                    }
                });
            }
            return result;
        }

        /**
         * Turns the item type into a layout; any type other than 0, 1 or 3 falls through to the
         * description layout.
         */
        private int layoutForType(int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                return R.layout.blue_button;
            } else if (type == 1) {
                return R.layout.white_button;
            } else if (type == 3) {
                return R.layout.blue_button_icon_left;
            } else {
                return R.layout.description_layout;
            }
        }

        private static class ButtonViewHolder {
            public TextView descView;
            public ImageView leftIcon;
            public View clickArea;
        }
    }

    /**
     * Set only when the screen is opened from a friend source; a non-null value makes
     * showStrangerButtons offer add-friend actions before it looks at the system message.
     */
    private FriendSourceType sourceType;
    /**
     * The friend application that opened the screen, if any; handleBottomAction passes it to
     * FriendAddHelper for actions 7 to 9.
     */
    private SystemMessageRecord systemMessageRecord;

    private UserIconsGridView iconsGridView;
    private RelativeLayout iconsContainer;
    private TextView firstChatRecordView;
    private FillListView bottomButtonsStatic;
    private FillListView bottomButtons;
    private View momentsPanel;

    private FriendAddHelper operationHelper;
    private MomentHideUserPresenter momentPresenter;
    private ProfilePanels profilePanels;
    private PersonalHeaderView headerView;
    private ButtonAdapter buttonAdapter;

    /**
     * Null until updateUserInfoView binds a profile; refreshFriendSection returns early while it
     * is null, and the async fallback only runs while it is still null.
     */
    private FlashIMUserInfo userProfile;
    private String account;

    /**
     * Action codes map to handlers in handleBottomAction; for example addCloseFriendButton is type
     * 3 with action 4, which calls addFriendBySource(3).
     */
    private ButtonItem sendMsgButton = new ButtonItem(0, R.string.settting_operation_send_msg, 1);
    private ButtonItem voiceCallButton = new ButtonItem(1, R.string.settting_operation_voice_call, 2);
    private ButtonItem videoCallButton = new ButtonItem(1, R.string.settting_operation_vedio_call, 3);
    private ButtonItem addCloseFriendButton = new ButtonItem(3, R.drawable.icon_friend_longbtn, R.string.add_to_close_friend, 4);
    private ButtonItem addAlienationFriendButton = new ButtonItem(3, R.drawable.icon_acquaintance_longbtn, R.string.add_to_alienation_friend, 5);
    private ButtonItem addFriendDescButton = new ButtonItem(2, R.string.add_friend_desc, 0);
    private ButtonItem addToMyFriendButton = new ButtonItem(0, R.string.add_to_my_friend, 6);
    private ButtonItem agreeApplyButton = new ButtonItem(0, R.string.agree_apply, 7);
    private ButtonItem agreeCloseFriendButton = new ButtonItem(3, R.drawable.icon_friend_longbtn, R.string.agree_to_close_friend, 8);
    private ButtonItem agreeAlienationFriendButton = new ButtonItem(3, R.drawable.icon_acquaintance_longbtn, R.string.agree_to_alienation_friend, 9);

    /**
     * Two-argument form with no friend source and no system message, so a stranger then gets the
     * buttons from the last branch of showStrangerButtons.
     */
    public static UserProfileFragment newInstance(String account, String lmid) {
        return newInstance(account, lmid, null, null);
    }

    /**
     * The source type goes in as a Parcelable and the record as a Serializable, and
     * onActivityCreated reads both back under the same keys; either can be null.
     */
    public static UserProfileFragment newInstance(String account, String lmid,
                                                  FriendSourceType sourceType,
                                                  SystemMessageRecord systemMessageRecord) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("lmid", lmid);
        args.putParcelable("friend_source", sourceType);
        args.putSerializable("extra_system_message", systemMessageRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_profile_fragment, container, false);
    }

    /**
     * Reads the arguments and builds the views here, before onStart and onResume run, because both
     * the contact observer and refreshProfileView touch the views and the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        operationHelper = new FriendAddHelper(getActivity());
        account = getArguments().getString("account");
        sourceType = getArguments().getParcelable("friend_source");
        systemMessageRecord = (SystemMessageRecord) getArguments().getSerializable("extra_system_message");

        initViews();

        // Paired with the unregister in onDestroyView; the subscription delivers the friend-level
        // results handled in onMoonEvent.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        // The header must exist before any refresh, since the button and name updates all write to
        // headerView.
        initHeader();
        profilePanels = new ProfilePanels(this);
        iconsContainer = (RelativeLayout) findView(R.id.user_icons_container);
        iconsGridView = (UserIconsGridView) findView(R.id.user_icons_view);
        iconsGridView.setOnItemClickListener(this::onIconItemClick);
        firstChatRecordView = (TextView) findView(R.id.user_profile_first_chat_record);
        firstChatRecordView.setOnClickListener(this::onFirstChatClick);
        buttonAdapter = new ButtonAdapter(this::handleBottomAction);
        bottomButtons = (FillListView) findView(R.id.bottom_buttons);
        bottomButtons.setAdapter(buttonAdapter);
        bottomButtonsStatic = (FillListView) findView(R.id.bottom_buttons_static);
        bottomButtonsStatic.setAdapter(buttonAdapter);
        momentsPanel = findView(R.id.setting_moments_panel);
    }

    // ****************************** UI Related  ***************************************

    private void onFirstChatClick(View v) {
        // Opens the ice-breaker screen for this account and then logs an analytics event.
        UserIceBreakerActivity.start(getActivity(), account);
        Analytics.getInstance().onEvent("txl_lxrxx_zsslz");
    }

    /**
     * Dispatches the action codes set on the ButtonItem fields; actions 4, 5 and 6 add the user
     * with levels 3, 2 and 1, and actions 7, 8 and 9 answer the stored application with 1, 3 and
     * 2; unknown codes, including the description row's 0, do nothing.
     */
    private void handleBottomAction(int action) {
        switch (action) {
            case 1:
                openChat();
                Analytics.getInstance().onEvent("txl_lxrxx_fsxx");
                break;
            case 2:
                startAvChat(AVChatType.AUDIO);
                Analytics.getInstance().onEvent("txl_lxrxx_spth");
                break;
            case 3:
                startAvChat(AVChatType.VIDEO);
                break;
            case 4:
                addFriendBySource(3);
                break;
            case 5:
                addFriendBySource(2);
                break;
            case 6:
                addFriendBySource(1);
                break;
            case 7:
                operationHelper.processFriendApply(systemMessageRecord, 1);
                break;
            case 8:
                operationHelper.processFriendApply(systemMessageRecord, 3);
                break;
            case 9:
                operationHelper.processFriendApply(systemMessageRecord, 2);
                break;
        }
    }

    //******************************** Life Cycle ****************************************//

    @Override
    public void onStart() {
        // The contact observer is active only between onStart and onStop, so relation changes made
        // while stopped are picked up by the refresh in onResume.
        super.onStart();
        observeContactChanges(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false so the host activity's toolbar is not rebuilt on every resume; only
        // relation changes, through refreshAll, rebuild it.
        refreshProfileView(false);
        refreshFriendLevel();
    }

    @Override
    public void onStop() {
        super.onStop();
        observeContactChanges(false);
    }

    //////////////////////////////// Listeners //////////////////////////////////

    // Contact Provider Observer
    RelationChangedListener contactChangeListener = new RelationChangedListener() {

        // Adding or removing a friend changes the buttons, panels and toolbar, so both callbacks
        // run the full refresh.
        @Override
        public void onFriendsAdded(List<String> added) {
            refreshAll();
        }

        @Override
        public void onFriendsRemoved(List<String> removed) {
            refreshAll();
        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {
            // Blacklist and mute changes only touch the star switch and avatar history section, so
            // the rest of the screen is not rebuilt.
            refreshFriendSection();
        }

        @Override
        public void onMuteChanged(List<String> mutedAccounts) {
            refreshFriendSection();
        }

        @Override
        public void onCountChanged(int count) {
            // Only reloads the friend level when the reported count is exactly 100; any other
            // count is ignored.
            if (count == 100) {
                refreshFriendLevel();
            }
        }
    };

    /**
     * Tapping the avatar that is already the saved choice clears it by sending 0, and tapping
     * another sends that avatar's update time; for example with a saved time of 1500, tapping the
     * 1500 item sends 0 and tapping a 1200 item sends 1200.
     */
    public void onIconItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }

        // Dismissed in onAddTimeUpdated whether or not the update succeeded; the early offline
        // return happens before it so the dialog is never left showing.
        LoadingDialog.show(getActivity(), null, true);
        boolean empty = (Long.valueOf(UserInfoHelper.getAddTime(account)) == iconsGridView.getItemAt(position).getUpdateTime());
        final long updateTime = empty ? 0L : iconsGridView.getItemAt(position).getUpdateTime();
        UserInfoHelper.updateAddTime(account, updateTime, result ->
                onAddTimeUpdated(updateTime, position, result));
        Analytics.getInstance().onEvent("txl_lxrxx_lstx");
    }

    /**
     * On failure only logs, leaving the grid selection and session timestamp as they were; on
     * success posts the new time on the EventBus and marks the tapped item as checked.
     */
    private void onAddTimeUpdated(long updateTime, int position, ApiResult result) {
        LoadingDialog.dismiss();
        if (!result.isSuccess()) {
            FlashimLog.logDebug("UserProfileActivity", "update add time failed!");
            return;
        }
        EventBus.getDefault().post(new SessionTimestamp(account, updateTime));
        iconsGridView.setCheckedData(iconsGridView.getItemAt(position));
    }

    // ****************************** UI update ***************************************

    public void refreshAll() {
        refreshProfileView(true);
    }

    /**
     * Buttons first, then the cached and async profile load; the first-chat entry is hidden for
     * non-friends and for friends only turns visible when checkChatRecords finds messages.
     */
    public void refreshProfileView(boolean updateFriend) {
        updateButtons(updateFriend);
        loadUserProfile();
        if (isFriend()) {
            checkChatRecords();
        } else {
            firstChatRecordView.setVisibility(View.GONE);
        }
    }

    private boolean isFriend() {
        return AppContextHolder.getContactProvider().isFriend(account);
    }

    private boolean isSelf() {
        return TextUtils.equals(AppContextHolder.getAccount(), account);
    }

    /**
     * Self takes precedence over friend, so the own profile always gets just the send-message
     * button even if the contact provider lists the account as a friend.
     */
    private void updateButtons(boolean updateFriend) {
        boolean isFriend = isFriend();
        if (isSelf()) {
            showSelfButtons();
        } else if (isFriend) {
            showFriendButtons();
        } else {
            showStrangerButtons();
        }
        // Called after the buttons change because the set of visible panels decides their
        // background styles.
        profilePanels.updateBackgrounds();

        if (updateFriend) {
            updateActivityFriend(isFriend);
        }
    }

    /**
     * Only a UserProfileActivity host gets its toolbar set up; any other host is left alone.
     */
    private void updateActivityFriend(boolean isFriend) {
        if (getActivity() instanceof UserProfileActivity) {
            ((UserProfileActivity) getActivity()).setupToolbar(account, isFriend);
        }
    }

    /**
     * For the own profile the alias edit and friend level are hidden and the single button sits in
     * the scrolling list.
     */
    private void showSelfButtons() {
        headerView.setEditAliasVisible(false);
        headerView.setFriendLeveralVisible(false);
        buttonAdapter.setItems(Arrays.asList(sendMsgButton));
        setBottomVisible(true);
    }

    private void showFriendButtons() {
        headerView.setEditAliasVisible(true);
        headerView.setFriendLeveralVisible(true);
        buttonAdapter.setItems(Arrays.asList(sendMsgButton, voiceCallButton, videoCallButton));
        setBottomVisible(true);
    }

    /**
     * With a friend source, or with no application to answer, the ready state chooses between the
     * description plus two icon buttons in the static list and a single add button in the
     * scrolling list.
     */
    private void showStrangerButtons() {
        headerView.setEditAliasVisible(false);
        headerView.setFriendLeveralVisible(false);
        if (sourceType != null) {
            if (!AppStateUtils.isAppReady()) {
                buttonAdapter.setItems(Arrays.asList(addToMyFriendButton));
                setBottomVisible(true);
            } else {
                buttonAdapter.setItems(Arrays.asList(addFriendDescButton, addCloseFriendButton, addAlienationFriendButton));
                setBottomVisible(false);
            }
        } else if (systemMessageRecord != null) {
            // The agree buttons appear only when the record is a friend-application type and was
            // not sent by the logged-in account, so a user viewing their own outgoing application
            // gets the add buttons.
            boolean showAgree = ContactMessageUtils.isFriendApplyType(systemMessageRecord) && !systemMessageRecord.getFromAccount().equals(AppContextHolder.getAccount());
            if (showAgree) {
                if (!AppStateUtils.isAppReady()) {
                    buttonAdapter.setItems(Arrays.asList(agreeApplyButton));
                    setBottomVisible(true);
                } else {
                    buttonAdapter.setItems(Arrays.asList(addFriendDescButton, agreeCloseFriendButton, agreeAlienationFriendButton));
                    setBottomVisible(false);
                }
            } else {
                if (AppStateUtils.isAppReady()) {
                    buttonAdapter.setItems(Arrays.asList(addFriendDescButton, addCloseFriendButton, addAlienationFriendButton));
                    setBottomVisible(false);
                } else {
                    buttonAdapter.setItems(Arrays.asList(addToMyFriendButton));
                    setBottomVisible(true);
                }
            }
        } else {
            if (AppStateUtils.isAppReady()) {
                buttonAdapter.setItems(Arrays.asList(addFriendDescButton, addCloseFriendButton, addAlienationFriendButton));
                setBottomVisible(false);
            } else {
                buttonAdapter.setItems(Arrays.asList(addToMyFriendButton));
                setBottomVisible(true);
            }
        }
    }

    /**
     * True shows the scrolling list and hides the static one, false does the reverse; exactly one
     * of the two is visible after each call.
     */
    private void setBottomVisible(boolean show) {
        if (show) {
            bottomButtons.setVisibility(View.VISIBLE);
            bottomButtonsStatic.setVisibility(View.GONE);
        } else {
            bottomButtons.setVisibility(View.GONE);
            bottomButtonsStatic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches up to 5 recent messages with this account; failures and exceptions are ignored, so
     * the first-chat entry keeps whatever visibility it had.
     */
    public void checkChatRecords() {
        MessageHistoryLoader.pullLatestMessages(account, 5, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                showFirstChatRecord((List<IMMessage>) param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }

            public void showFirstChatRecord(List<IMMessage> param) {
                // An empty or null message list leaves the entry as it is rather than hiding it.
                if (param == null || param.size() <= 0) {
                    return;
                }
                firstChatRecordView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void observeContactChanges(boolean register) {
        // The same listener instance is used for observe and unobserve, which lets onStop drop
        // exactly what onStart registered.
        AppContextHolder.getContactChangedObservable().observe(contactChangeListener, register);
    }

    private void initHeader() {
        headerView = (PersonalHeaderView) findView(R.id.settings_header_view);
        // Settings arrow and barcode are never shown here; the alias edit visibility set below is
        // changed again by the button update for self and strangers.
        headerView.setSettingArrowVisible(false);
        headerView.setBarcodeVisible(false);
        headerView.setEditAliasVisible(true);

        headerView.editAliasListener(this::onEditAliasClick);
    }

    private void onEditAliasClick(View v) {
        // Inflated with the application context and no parent; the view then becomes the dialog's
        // custom content in showEditAliasDialog.
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
                R.layout.edit_alias_content, null);
        showEditAliasDialog(view);
        Analytics.getInstance().onEvent("txl_lxrxx_bzm");
    }

    /**
     * Aborts silently when offline and with a toast when a call is already active; audio needs the
     * microphone only, video needs the microphone and camera, and the call starts only after the
     * permissions are granted.
     */
    private void startAvChat(AVChatType type) {
        Activity activity = getActivity();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        if (CallPresenter.getInstance().getCallList().hasActiveCall()) {
            ToastUtils.showToastText(
                    AppContextHolder.getContext(),
                    AppContextHolder.getContext().getString(R.string.avchat_alive_tip),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String[] permissions = (type == AVChatType.AUDIO) ?
                new String[]{Manifest.permission.RECORD_AUDIO} : new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        PermissionRequests.request(activity)
                .permission(permissions)
                .onGranted(list -> launchAvChat(activity, type, list))
                .onDenied(list -> onPermissionDenied(activity, list))
                .start();
    }

    /**
     * The granted permission list is not used; the call is launched with the account, its display
     * name, the numeric call type and a fixed 1.
     */
    private void launchAvChat(Activity activity, AVChatType type, List<String> objects) {
        String displayName = UserInfoHelper.getDisplayName(account);
        AVChatKitApp.launch(activity,
                account,
                displayName,
                type.getValue(),
                1);
    }

    private void onPermissionDenied(Activity activity, List<String> objects) {
        String tip = getString(R.string.no_permission_tips);
        ToastUtils.showToastText(activity, tip, Toast.LENGTH_SHORT).show();
    }


    /**
     * Updates the header at once and sends the change tagged with this class's simple name;
     * offline, nothing changes except a toast, and the real result arrives later in onMoonEvent.
     */
    private void updateFriendLevel(int friendLevel) {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.showToastRes(getActivity(), R.string.network_is_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        this.headerView.setFriendLeveral(friendLevel);

        // The provider takes a map of account to level, so this single change is sent as a
        // one-entry map.
        HashMap<String, Integer> accountLevelMap = new HashMap<>();
        accountLevelMap.put(account, friendLevel);
        AppContextHolder.getContactProvider().updateFriendLevel(accountLevelMap,
                UserProfileFragment.class.getSimpleName(), true);
    }

    /**
     * 用户亲密度设置结果。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RelationUpdateEvent event) {
        // Events tagged for other callers are skipped, so only updates started by
        // updateFriendLevel in this class are handled here.
        if (event == null) {
            return;
        }
        if (!event.isAccount(UserProfileFragment.class.getSimpleName())) {
            return;
        }
        if (!event.isSuccess()) {
            ToastUtils.showToastRes(getActivity(), R.string.setting_fail, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Reads the level from the provider after the update; for level 2 the user's moments
            // are hidden and for level 3 they are shown, then the hide switch is enabled only for
            // level 3.
            int oldFriendLevel = AppContextHolder.getContactProvider().getFriendLevel(account);
            if (oldFriendLevel == 2 || oldFriendLevel == 3) {
                // the presenter only exists when the hide-moment switch was set up
                if (momentPresenter != null) {
                    // userProfile is read without a null check here; it is set by
                    // updateUserInfoView, which also creates the presenter that this branch
                    // requires.
                    momentPresenter.hideUserMoment(null, String.valueOf(userProfile.getUserId()), oldFriendLevel == 2, true, null);
                }
                profilePanels.updateHideSwitchEnable();
            }
        }
    }

    /**
     * Prefills the current alias with the cursor at its end; in the builder the positive slot
     * carries the cancel label and only dismisses, while the negative slot carries the ok label
     * and saves.
     */
    private void showEditAliasDialog(View view) {
        final EditText inputText = view.findViewById(R.id.edit_alias_input);
        String alias = AppContextHolder.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            inputText.setText(alias);
            inputText.setSelection(alias.length());
        }
        view.setMinimumHeight(getResources()
                .getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));

        Dialog dialog = new BulletAlertCustomViewDialog.CustomViewBuilder(getActivity())
                .setCustomView(view)
                .setTitleRes(R.string.edit_alias_title)
                .setPositiveButton(R.string.cancel, UserProfileFragment::onDialogCancel)
                .setNegativeButton(R.string.ok, (dialogInterface, which) -> onAliasConfirmed(inputText, dialogInterface, which))
                .setCanceledOnTouchOutside(true)
                .build();
        // Input is capped with a limit of 20 through TextInputHelper before the dialog is shown.
        inputText.setHint(R.string.tip_text_match_account_alias);
        TextInputHelper.limitInput(inputText, 20, true);
        dialog.show();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The trimmed text is sent even when empty; the dialog closes straight away, before the server
     * answers.
     */
    private void onAliasConfirmed(EditText inputText, DialogInterface dialog, int which) {
        if (inputText != null) {
            updateAlias(StringUtils.trimOrEmpty(inputText.getText().toString()));
            dialog.dismiss();
        }
    }

    /**
     * Offline does nothing and keeps the old alias; otherwise a loading dialog stays up until
     * onAliasUpdated dismisses it.
     */
    private void updateAlias(String alias) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }

        // update display alias
        LoadingDialog.show(getActivity(), null, true);

        ImApi.getInstance().updateFriendAlias(account, alias, result -> onAliasUpdated(result));
    }

    /**
     * On success reloads the profile so the name views pick up the new alias; on failure only a
     * toast is shown.
     */
    private void onAliasUpdated(ApiResult result) {
        LoadingDialog.dismiss();
        if (result.isSuccess()) {
            loadUserProfile();
        } else {
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.user_info_update_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The grid is shown only with two or more avatars; the list is sorted so the chosen one comes
     * first and then the newest, and at most 5 are shown; for example 7 avatars with the chosen
     * time on the fourth newest gives chosen, newest, second, third, fifth.
     */
    private void showAvatarHistory(FlashIMUserInfo userInfo, long chosenTime) {
        List<UserAvatarEntity> list = userInfo.getAvatarList();
        int totalCount = list == null ? 0 : list.size();
        if (totalCount > 1) {
            sortByUpdateTime(list, chosenTime);
            int maxCount = 5;
            int showCount = list.size() > maxCount ? maxCount : totalCount;
            List<UserAvatarEntity> showList = new ArrayList<>();
            UserAvatarEntity chosenInfo = null;
            for (int i = 0; i < showCount; i++) {
                UserAvatarEntity info = list.get(i);
                // If no shown avatar matches chosenTime, for example when it is 0, chosenInfo
                // stays null and the grid gets null as its checked item.
                if (info.getUpdateTime() == chosenTime) {
                    chosenInfo = info;
                }
                showList.add(info);
            }
            iconsGridView.setDataList(showList);
            iconsGridView.setCheckedData(chosenInfo);
        }
        iconsContainer.setVisibility((totalCount > 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sorts the given list in place, so the caller's avatar list itself is reordered.
     */
    public void sortByUpdateTime(List<UserAvatarEntity> persons, final long addTime) {
        Collections.sort(persons, new Comparator<UserAvatarEntity>() {
            @Override
            public int compare(UserAvatarEntity lhs, UserAvatarEntity rhs) {
                long lhsUpdate = lhs.getUpdateTime();
                long rhsUpdate = rhs.getUpdateTime();
                // An avatar whose update time equals addTime sorts first; the others go newest
                // first, so with addTime 20 the times 10, 30, 20 end up as 20, 30, 10.
                if (lhsUpdate == addTime) {
                    return -1;
                }
                if (rhsUpdate == addTime) {
                    return 1;
                }
                long result = lhsUpdate - rhsUpdate;
                if (result > 0) {
                    return -1;
                } else if (result < 0) {
                    return 1;
                }

                return 0;
            }
        });
    }

    /**
     * Binds the cached profile at once when one exists and then always requests a fresh one, so
     * the views can be bound twice in one call.
     */
    public void loadUserProfile() {
        FlashIMUserInfo imUserInfo = AppContextHolder.getBulletUserProfileProvider()
                .getUserProfile(account);
        if (imUserInfo != null) {
            FlashimLog.logInfo("UserProfileActivity", "getUserProfile, result...");
            updateUserInfoView(imUserInfo);
        }
        AppContextHolder.getBulletUserProfileProvider().getUserProfileAsync(account, new ResultCallback() {
            @Override
            public void onResult(boolean success, Object result, int code) {
                handleResult(success, (FlashIMUserInfo) result, code);
            }

            private void handleResult(boolean success, FlashIMUserInfo result, int code) {
                FlashimLog.logInfo("UserProfileActivity", "getUserProfileAsync, result -> "
                        + result + "  code: " + code + "   " + success);

                // A failed or empty async result falls back to the cached user info, but only
                // while nothing has been bound yet, so a profile already on screen is not replaced
                // by the weaker copy.
                if (success && null != result) {
                    updateUserInfoView(result);
                } else {
                    // fall back to the cached NIM user info
                    NimUserInfo userInfo = (NimUserInfo) AppContextHolder.getUserInfoProvider().getUserInfo(account);
                    if (null != userInfo && userProfile == null) {
                        // The toast appears only when offline; the fallback profile is shown
                        // either way.
                        if (!NetworkUtil.isOnline(AppContextHolder.getContext())) {
                            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.fail_to_fetch_user_profile,
                                    Toast.LENGTH_SHORT).show();
                        }
                        FlashIMUserInfo imUserInfo = new FlashIMUserInfo(userInfo);
                        updateUserInfoView(imUserInfo);
                    }
                }
            }
        });
    }

    /**
     * The moments entry is shown only when the boolean flag is on, and it is never hidden again
     * here; the isAdded guard then stops binding on a detached fragment, since resources and the
     * host context would be missing.
     */
    private void updateUserInfoView(FlashIMUserInfo userInfo) {
        if (TestinApi.getBooleanFlag("moments_enable", false)) {
            momentsPanel.setVisibility(View.VISIBLE);
            momentsPanel.setOnClickListener(v -> openMomentsPage(userInfo, v));
        }

        if (!isAdded()) {
            FlashimLog.logDebug("UserProfileActivity",
                    "updateUserInfoView not executed, userProfileFragment is not attached to Activity");
            return;
        }
        // Stored before the panel updates because refreshFriendSection and the friend-level result
        // handler read this field.
        this.userProfile = userInfo;
        // head image
        headerView.setHeadImage(userInfo.getAvatar());
        headerView.setAvatarByAccount(userInfo.getAvatar());

        // name, nick view.
        updateNameViews(userInfo);

        // gender
        Drawable drawable = null;
        // Genders other than male and female leave the drawable null, which clears any earlier
        // icon from the account view's end.
        if (userInfo.getGenderEnum() == GenderEnum.MALE) {
            drawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.contacts_avatar_man);
        } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
            drawable = AppContextHolder.getContext().getResources().getDrawable(R.drawable.contacts_avatar_woman);
        }
        headerView.getAccountView().setCompoundDrawablePadding(ScreenUtil.dpToPx(6.0F));
        headerView.getAccountView().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The phone number is worked out before the panels are bound; visibility must be final
        // before updateBackgrounds so the row styles match the rows that are shown.
        profilePanels.bindFields(userInfo, account, getPhoneNumber(userInfo));
        refreshFriendSection();
        profilePanels.updateBackgrounds();
        profilePanels.setupHideMomentSwitch(String.valueOf(userInfo.getUserId()));
        profilePanels.updateHideSwitchEnable();
    }

    /**
     * The intent is limited to this app's package, and the user id goes in as a string extra.
     */
    private void openMomentsPage(FlashIMUserInfo userInfo, View v) {
        Intent intent = new Intent("com.jalvivio.messenger.friendsmoments.PERSONAL_PAGE");
        intent.setPackage(MessengerApp.getContext().getPackageName());
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_user_id_long", String.valueOf(userInfo.getUserId()));
        startActivity(intent);
    }

    /**
     * The profile's own mobile is used only for self or a friend; strangers get the phone_number
     * argument, which is null when the key is absent, and an empty string when there are no
     * arguments at all.
     */
    private String getPhoneNumber(FlashIMUserInfo userInfo) {
        if (null != userInfo && (isSelf() || isFriend())) {
            return userInfo.getMobile();
        } else {
            if (getArguments() != null) {
                return getArguments().getString("phone_number");
            }
            return "";
        }
    }

    /**
     * 特殊处理：自己只显示昵称，不显示备注信息
     * 其他人按顺序显示备注、第二备注和昵称中不为空的前两项
     */
    private void updateNameViews(FlashIMUserInfo userInfo) {
        // Self shows only the nickname; others fill the two header views in order with the first
        // non-empty values among alias, phone alias and nickname, and any view left unused is
        // hidden.
        String nickName = "";

        boolean isMe = account != null && account.equals(AppContextHolder.getAccount());
        String userAlias = NameDisplayHelper.resolveDisplayName(account, NameDisplayHelper.aliasResolver);
        String phoneAlias = NameDisplayHelper.resolveDisplayName(account, NameDisplayHelper.aliasListResolver);

        // An empty profile name falls back to the nickname resolver for the profile's account.
        if (TextUtils.isEmpty(userInfo.getName())) {
            nickName = NameDisplayHelper.resolveDisplayName(userInfo.getAccount(), NameDisplayHelper.userNickResolver);
        } else {
            nickName = userInfo.getName();
        }

        List<TextView> nameViews = new ArrayList<>();
        nameViews.add(headerView.getAccountView());
        nameViews.add(headerView.getLmidView());
        // For example with an empty alias, phone alias A and nickname B, the account view gets A,
        // the id view gets B and nothing is hidden; for self only the nickname is placed and the
        // id view is hidden.
        for (String text : Arrays.asList(isMe ? new String[]{nickName} : new String[]{userAlias, phoneAlias, nickName})) {
            if (!TextUtils.isEmpty(text) && !nameViews.isEmpty()) {
                nameViews.get(0).setText(text);
                nameViews.get(0).setVisibility(View.VISIBLE);
                nameViews.remove(0);
            }
        }
        for (TextView view : nameViews) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a profile has been bound, since the avatar history and header image come
     * from userProfile.
     */
    private void refreshFriendSection() {
        if (userProfile == null) {
            return;
        }
        profilePanels.updateStarSwitch(account);
        if (AppContextHolder.getContactProvider().isFriend(account)) {
            // head image
            headerView.setHeadImage(userProfile.getAvatar());
            // The saved add time marks which avatar is chosen in the history grid.
            long chosenTime = Long.valueOf(UserInfoHelper.getAddTime(account));
            showAvatarHistory(userProfile, chosenTime);

            headerView.setFriendLeveralVisible(true);
            headerView.friendLeveralCheckListener(this::onFriendLevelChecked);
        } else {
            // Non-friends never see the avatar history.
            iconsContainer.setVisibility(View.GONE);
        }
    }

    private void onFriendLevelChecked(Integer integer) {
        updateFriendLevel(integer);
    }

    /**
     * Skipped when detached; otherwise shows the stored level for friends and wires the header
     * control, while for non-friends it leaves the header as the button update set it.
     */
    private void refreshFriendLevel() {
        if (!isAdded()) {
            return;
        }
        if (AppContextHolder.getContactProvider().isFriend(account)) {
            headerView.setFriendLeveralVisible(true);
            int level = AppContextHolder.getContactProvider().getFriendLevel(account);
            headerView.setFriendLeveral(level);
            headerView.friendLeveralCheckListener(this::onFriendLevelSelected);
        }
    }

    private void onFriendLevelSelected(Integer integer) {
        updateFriendLevel(integer);
    }

    /**
     * Passes the source type given in the arguments, which may be null when the screen was opened
     * without one.
     */
    private void addFriendBySource(int level) {
        operationHelper.addFriend(account, sourceType, level);
    }

    /**
     * Opens the chat session first, then records two analytics events.
     */
    private void openChat() {
        AppContextHolder.openSession(getActivity(), account);
        Analytics.getInstance().trackEventWithLabel("hhxq_jinruhuihua", "通讯录联系人进入");
        BusinessHelper.trackEvent("一对一会话", "联系人详情页");
    }

    @Override
    public void onDestroyView() {
        // Releases the helper and unregisters from EventBus here, together with the views, so no
        // event handler runs against a destroyed view hierarchy.
        operationHelper.release();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if setupHideMomentSwitch created it, hence the null check
        // before cancelling its pending work.
        if (momentPresenter != null) {
            momentPresenter.cancelAll();
        }
    }

    /**
     * Wraps the info rows and the star and hide-moment switches; views are looked up once in the
     * constructor, so it must be built after the fragment's view exists.
     */
    private class ProfilePanels {
        /**
         * Held weakly so callbacks can check through isAttached and getHostContext whether the
         * fragment and its activity are still there.
         */
        private WeakReference<UserProfileFragment> fragmentRef;

        private ListContentItemSwitch markStarSwitch;

        private ListContentItemSwitch hideMomentSwitch;

        private ListContentItemText lmidPanel;
        private ListContentItemText regionPanel;
        private ListContentItemText phonePanel;

        public ProfilePanels(UserProfileFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.lmidPanel = (ListContentItemText) fragment.findView(R.id.setting_lmid_panel);
            this.phonePanel = (ListContentItemText) fragment.findView(R.id.setting_phone_number_panel);
            this.regionPanel = (ListContentItemText) fragment.findView(R.id.setting_region_panel);
            this.markStarSwitch = (ListContentItemSwitch) fragment.findView(R.id.switch_mark_star_contact_panel);
            this.hideMomentSwitch = (ListContentItemSwitch) fragment.findView(R.id.switch_hide_user_moment_panel);
        }

        /**
         * An empty phone number falls back to the first saved phone contact for the account; the
         * phone row is hidden for self and when no number is found, and the subtitle is what the
         * contact provider's getNickName returns for the number, made dialable.
         */
        private void bindFields(FlashIMUserInfo result, String account, String phoneNumber) {
            // phone
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = getPhoneNumberOf(account);
            }
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.equals(AppContextHolder.getAccount(), account)) {
                phonePanel.setVisibility(View.VISIBLE);
                phonePanel.setSubtitle(AppContextHolder.getContactProvider().getNickName(phoneNumber));
                PhoneDialer.bindDialLink(getHostContext(), phonePanel.getSubTitleView(), R.color.color_H);
            } else {
                phonePanel.setVisibility(View.GONE);
            }

            // lmid
            lmidPanel.setSubtitle(result.getLmId());

            // region
            if (TextUtils.isEmpty(result.getRegion())) {
                // An empty region hides the row; otherwise it is shown after
                // NameFormat.dedupeName.
                regionPanel.setVisibility(View.GONE);
            } else {
                regionPanel.setVisibility(View.VISIBLE);
                regionPanel.setSubtitle(NameFormat.dedupeName(result.getRegion()));
            }
        }

        /**
         * Returns an empty string when there are no phone contacts, and otherwise the first
         * model's number.
         */
        private String getPhoneNumberOf(String account) {
            List<PhoneContactModel> models = AppContextHolder.getContactProvider().getPhoneContacts(account);
            if (models == null || models.isEmpty()) return "";
            return models.get(0).getNumber();
        }

        /**
         * The listener is removed while the stored star state is applied, so setting the state
         * from code does not send a star request.
         */
        public void updateStarSwitch(String account) {
            if (AppContextHolder.getContactProvider().isFriend(account)) {
                markStarSwitch.setVisibility(View.VISIBLE);
                markStarSwitch.setOnCheckedChangeListener(null);
                markStarSwitch.setChecked(UserInfoHelper.isStarred(account));
                markStarSwitch.setOnCheckedChangeListener(this::onStarToggled);
            } else {
                markStarSwitch.setVisibility(View.GONE);
            }

        }

        /**
         * Styles are set for the full layout first and then fixed for hidden rows: phone shown
         * without region makes phone last, and neither shown makes the id row single.
         */
        private void updateBackgrounds() {
            // background styles: 1 single, 2 first, 3 middle, 4 last
            lmidPanel.setBackgroundStyle(2);
            // With phone hidden and region shown, the id row stays first and region last, and the
            // phone row's middle style has no effect.
            phonePanel.setBackgroundStyle(3);
            regionPanel.setBackgroundStyle(4);
            if (phonePanel.getVisibility() == View.VISIBLE) {
                if (regionPanel.getVisibility() != View.VISIBLE) {
                    phonePanel.setBackgroundStyle(4);
                }
            } else {
                if (regionPanel.getVisibility() != View.VISIBLE) {
                    lmidPanel.setBackgroundStyle(1);
                }
            }

            // Only when region is the sole visible row does it become single and get an 8 dp top
            // margin; the margin is set only for LinearLayout parameters.
            if (phonePanel.getVisibility() == View.GONE
                    && lmidPanel.getVisibility() == View.GONE
                    && regionPanel.getVisibility() == View.VISIBLE) {
                regionPanel.setBackgroundStyle(1);
                if (regionPanel.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) regionPanel.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dpToPx(8.0F);
                    regionPanel.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * The switch is shown only if the flag is on, the user is a friend and not self, and the
         * throttle check says the default interval has passed; the presenter is created once for
         * the logged-in account.
         */
        private void setupHideMomentSwitch(String userId) {
            if (TestinApi.getBooleanFlag("moments_enable", false) && !isSelf() && !ThrottleUtil.isWithinDefaultInterval() && isFriend()) {
                hideMomentSwitch.setVisibility(View.VISIBLE);
                if (momentPresenter == null) {
                    momentPresenter = new MomentHideUserPresenter(getHostContext(), LocalAccountManager.getInstance().loadLoginUser(true).getAccount());
                }
                // The locally stored state is shown first, and the remote query may overwrite it
                // when it answers in onHideMomentQueried.
                hideMomentSwitch.setChecked(momentPresenter.isHideUserMomentFromSP(userId));
                momentPresenter.isUserMomentHideFromRemote(null, userId, result -> onHideMomentQueried(userId, result));
                // Read once at setup, and the toggle listener keeps this value for every later
                // change.
                boolean newHideMomentUser = momentPresenter.hasNewHideMomentUser();
                hideMomentSwitch.setOnCheckedChangeListener((switcher, isChecked) -> onHideMomentToggled(userId, newHideMomentUser, switcher, isChecked));
            } else if (isSelf() || !isFriend()) {
                hideMomentSwitch.setVisibility(View.GONE);
            }
        }

        /**
         * Ignored when the fragment's context is gone or the query failed; otherwise the switch
         * and the local store both take the remote answer.
         */
        private void onHideMomentQueried(String userId, MomentHideUserPresenter.Result result) {
            if (getHostContext() == null || result == MomentHideUserPresenter.Result.failed) {
                return;
            }
            hideMomentSwitch.setChecked(result.equals(MomentHideUserPresenter.Result.added));
            momentPresenter.setUserHideMoment(userId, result.equals(MomentHideUserPresenter.Result.added));
        }

        /**
         * The toggle goes straight to the server, and the local store is updated only when the
         * result arrives.
         */
        private void onHideMomentToggled(String userId, boolean newHideMomentUser, CompoundButton hideMomentSwitch, boolean isChecked) {
            momentPresenter.hideUserMoment(null, userId, isChecked, false, result -> onHideMomentResult(userId, newHideMomentUser, result));
        }

        /**
         * A failure leaves the local store untouched; on success the hide state is stored, and the
         * new-hide-user marker is written only if it was not already set at setup.
         */
        private void onHideMomentResult(String userId, boolean newHideMomentUser, MomentHideUserPresenter.Result result) {
            if (getHostContext() == null || result == MomentHideUserPresenter.Result.failed) {
                return;
            }
            momentPresenter.setUserHideMoment(userId, result == MomentHideUserPresenter.Result.added ? true : false);
            if (!newHideMomentUser) {
                momentPresenter.setNewHideMomentUser(result == MomentHideUserPresenter.Result.added);
            }
        }

        /**
         * Only touches the switch for friends at level 2 or 3, enabling it at 3 and disabling it
         * at 2; other levels keep the current state.
         */
        private void updateHideSwitchEnable() {
            if (AppContextHolder.getContactProvider().isFriend(account)) {
                int oldFriendLevel = AppContextHolder.getContactProvider().getFriendLevel(account);
                if (oldFriendLevel == 2 || oldFriendLevel == 3) {
                    hideMomentSwitch.setSwitchEnable(oldFriendLevel == 3);
                }
            }
        }

        /**
         * False once the fragment is gone or its activity is missing or finishing, which stops the
         * star handler before any dialog is shown.
         */
        private boolean isAttached() {
            return fragmentRef.get() != null && fragmentRef.get().getActivity() != null && !fragmentRef.get().getActivity().isFinishing();
        }

        /**
         * Returns null when the fragment is detached; it assumes the weak reference still holds,
         * and the callbacks check it for null before using it.
         */
        private Context getHostContext() {
            return fragmentRef.get().getContext();
        }

        /**
         * The loading dialog goes up before the network check and is dismissed either on the
         * offline path or in onStarUpdated.
         */
        public void onStarToggled(CompoundButton switcher, boolean isChecked) {
            if (!isAttached()) {
                return;
            }

            LoadingDialog.show(getHostContext(), "", true);
            if (switcher == markStarSwitch.getSwitch()) {
                if (!NetworkUtil.isNetworkAvailable(getHostContext())) {
                    LoadingDialog.dismiss();
                    // Offline, the switch is flipped back with the listener detached, so the
                    // rollback does not start another request.
                    markStarSwitch.setOnCheckedChangeListener(null);
                    markStarSwitch.setChecked(!markStarSwitch.isChecked());
                    markStarSwitch.setOnCheckedChangeListener(this::onStarToggled);
                    return;
                }
                // The star request uses the outer fragment's account, and the analytics label
                // follows the new checked state.
                UserInfoHelper.setStarred(account, isChecked, result -> onStarUpdated(result));
                Analytics.getInstance().trackEventWithLabel("txl_lxrxx_xblxr", isChecked ? "星标" : "非星标");
            }
        }

        /**
         * A failure is only logged; the switch keeps the state the user chose.
         */
        private void onStarUpdated(ApiResult result) {
            LoadingDialog.dismiss();
            if (!result.isSuccess()) {
                FlashimLog.logDebug("UserProfileActivity",
                        "setStarFriend failed! code=" + result.getCode() + ";exception=" + result.getException());
            }
        }

    }
}
