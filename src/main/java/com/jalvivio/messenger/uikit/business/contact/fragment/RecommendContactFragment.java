/*
 * Shows the profile of an account that is not yet a friend and lets the user send a friend
 * request, set an alias and star the contact. newInstance stores the account in the arguments, and
 * onActivityCreated reads it back, opens the contact database for the logged-in user and binds the
 * views. Each onResume fetches the remote profile and then looks up the local contact record on a
 * background runner. Database results and alias saves return to the UI as handler messages 4 and
 * 5. Between onStart and onStop a relation listener moves to the contact page once the account
 * becomes a friend.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.testin.analysis.TestinApi;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.FlashAppContactDatabase;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;
import com.jalvivio.messenger.uikit.common.util.PhoneDialer;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.settingitem.ListContentItem;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.libstyle.settingitem.ListContentItemText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.executor.TaskRunner;

public class RecommendContactFragment extends TFragment implements Handler.Callback,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private HeadImageView avatarView;
    private TextView accountText;
    private TextView lmIdText;
    private ListContentItemText lmIdItem;
    private ListContentItemText phoneItem;
    private ListContentItemText regionItem;
    private ListContentItem momentsItem;
    private ListContentItemSwitch markStarSwitch;

    private ImageView editAliasButton;
    /**
     * Built with this fragment as its callback, so the messages posted from the background
     * runnables in getRecommendData and saveAlias reach handleMessage on the looper of the thread
     * that created the fragment, where views can be touched.
     */
    private Handler handler = new Handler(this);
    private FriendAddHelper contactPicker;
    /**
     * Target account id, read from the arguments in onActivityCreated; every query, save and
     * friend request below is keyed on it.
     */
    private String account;
    /**
     * Set from the remote profile in bindProfile and used as the secondary line when a display
     * name or alias takes the header.
     */
    private String nickname;
    private View addFriendButton;
    private View addAlienationFriendButton;
    private boolean starred;
    /**
     * Alias from the last bound contact record; it takes priority over the nickname for the
     * secondary line.
     */
    private String alias;
    /**
     * Kept so both dialog button handlers can dismiss the dialog they belong to.
     */
    private Dialog aliasDialog;
    /**
     * Obtained in onActivityCreated and may be null; the background tasks check it and its DAO
     * before any query.
     */
    private FlashAppContactDatabase friendDatabase;

    /**
     * Of the callbacks, only onFriendsAdded acts; the others are empty.
     */
    RelationChangedListener contactChangeListener = new RelationChangedListener() {
        @Override
        public void onBlacklistChanged(List<String> blacklist) {

        }

        @Override
        public void onFriendsAdded(List<String> friends) {
            // Navigation needs two checks: the event list contains this account and the friend
            // service already reports it as a friend. For example, an event of ["a","b"] for
            // account "b" does nothing while isMyFriend("b") is still false.
            boolean isFriend = false;
            if (CollectionUtil.isNotEmpty(friends) && friends.contains(account)) {
                isFriend = true;
            }
            boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
            if (isFriend && isMyFriend) {
                AppContextHolder.openContactPage(getActivity(), account);
            }

        }

        @Override
        public void onFriendsRemoved(List<String> friends) {

        }

        @Override
        public void onMuteChanged(List<String> accounts) {

        }

        @Override
        public void onCountChanged(int count) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_contact_fragment, container, false);
    }

    /**
     * The account travels in the argument bundle under "account" so onActivityCreated can read it
     * back.
     */
    public static RecommendContactFragment newInstance(String account) {
        RecommendContactFragment fragment = new RecommendContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database is opened for the current logged-in account, not for the account being
        // shown.
        friendDatabase = ContactDatabaseHelper.getDatabase(AppContextHolder.getAccount());
        account = getArguments().getString("account");
        // Only the single-argument onAdded does anything: it sets RESULT_OK with the shown account
        // so the hosting activity's caller learns a request went out.
        contactPicker = new FriendAddHelper(getActivity(), new FriendAddHelper.AddCallback() {
            @Override
            public void onAdded(ArrayList<String> accounts, boolean success) {

            }

            @Override
            public void onAdded(ArrayList<String> added) {
                getActivity().setResult(Activity.RESULT_OK,
                        new Intent().putExtra("account", getArguments().getString("account")));
            }
        });
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. On success the profile is bound, and bindProfile then loads the
        // local record. On failure the header stays unbound, but getRecommendData is still called
        // so local data can fill it.
        AccountManager.getInstance().getProfileByAccid(account, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile profile) {
                bindProfile(profile);
            }

            @Override
            public void onMessage(String msg) {
                getRecommendData();
                FlashimLog.logDebug("RecommendContactActivity", "getProfile failed:" + msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with removal in onStop, so the listener only navigates while the
        // fragment is started.
        observeContactChanges(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        observeContactChanges(false);
    }

    private void observeContactChanges(boolean enable) {
        AppContextHolder.getContactChangedObservable()
                .observe(contactChangeListener, enable);

    }

    /**
     * When friend levels are disabled, both level-specific buttons and their description are
     * hidden and the single add button is shown and wired instead.
     */
    private void initViews() {
        initHeaderViews();
        lmIdItem = (ListContentItemText) findView(R.id.setting_lmid_panel);
        phoneItem = (ListContentItemText) findView(R.id.setting_phone_number_panel);
        regionItem = (ListContentItemText) findView(R.id.setting_region_panel);
        markStarSwitch = (ListContentItemSwitch) findView(R.id.switch_mark_star_contact_panel);

        addFriendButton = findView(R.id.button_add_friend);
        addAlienationFriendButton = findView(R.id.button_add_alienation_friend);
        addFriendButton.setOnClickListener(this);
        addAlienationFriendButton.setOnClickListener(this);
        if (!AppStateUtils.isFriendLevelEnabled()) {
            addAlienationFriendButton.setVisibility(View.GONE);
            findView(R.id.add_friendleveral_desc).setVisibility(View.GONE);
            addFriendButton.setVisibility(View.GONE);
            findView(R.id.add_to_my_friend).setVisibility(View.VISIBLE);
            findView(R.id.add_to_my_friend).setOnClickListener(this);
        }


        momentsItem = (ListContentItem) findView(R.id.setting_moments_panel);
        // Binds dialing behaviour to the phone subtitle view; the number itself is filled in later
        // by bindProfile and bindContactRecord.
        PhoneDialer.bindDialLink(getContext(), phoneItem.getSubTitleView(), R.color.color_H);
    }

    private void initHeaderViews() {
        RelativeLayout headerLayout = findView(R.id.settings_header_view);
        headerLayout.findViewById(R.id.avatar_overcover).setVisibility(View.GONE);
        headerLayout.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        headerLayout.findViewById(R.id.button_barcode).setVisibility(View.GONE);
        editAliasButton = headerLayout.findViewById(R.id.edit_alias_btn);
        editAliasButton.setVisibility(View.GONE);
        editAliasButton.setOnClickListener(this);
        avatarView = findView(R.id.head_image);
        accountText = findView(R.id.tv_account);
        lmIdText = findView(R.id.tv_lmid);
    }

    private void bindProfile(UserProfile profile) {
        nickname = profile.getNickname();
        // Two avatar paths: a non-empty URL returned at once is loaded here, and the callback
        // result is handed to showAvatar, which may load the avatar again.
        String userIcon = UserInfoHelper.getAvatarUrl(profile.getAccid(), (found, avatarUrl, gender) -> {
            showAvatar(found, avatarUrl, gender);
        });
        if (!TextUtils.isEmpty(userIcon)) {
            avatarView.loadAvatar(userIcon);
            ImageClickBinder.setMediaClickListener(avatarView, userIcon);
        }
        accountText.setText(nickname);
        // The second header line stays hidden until bindContactRecord or an alias save finds a
        // second name to show.
        lmIdText.setVisibility(View.GONE);
        phoneItem.setSubtitle(profile.getCellphone());
        lmIdItem.setSubtitle(profile.getLmId());
        regionItem.setSubtitle(profile.getRegion());

        // The moments entry appears only when the remote boolean flag "moments_enable" is true;
        // without a value it defaults to false.
        if (TestinApi.getBooleanFlag("moments_enable", false)) {
            momentsItem.setVisibility(View.VISIBLE);
            momentsItem.setOnClickListener(view -> openMomentsPage(profile, view));
        }
        // Called last so the local record can replace the nickname shown in the header.
        getRecommendData();
    }

    /**
     * When the lookup fails or gives an empty URL, loadAvatar(null) is called and no click binding
     * is added.
     */
    private void showAvatar(boolean found, String avatarUrl, int gender) {
        if (found && !TextUtils.isEmpty(avatarUrl)) {
            avatarView.loadAvatar(avatarUrl);
            ImageClickBinder.setMediaClickListener(avatarView, avatarUrl);
        } else {
            avatarView.loadAvatar(null);
        }
    }

    /**
     * The implicit intent is limited to this app's own package; the numeric profile id is passed
     * as a String under "extra_user_id_long".
     */
    private void openMomentsPage(UserProfile profile, View view) {
        Intent intent = new Intent("com.jalvivio.messenger.friendsmoments.PERSONAL_PAGE");
        intent.setPackage(MessengerApp.getContext().getPackageName());
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_user_id_long", String.valueOf(profile.getId()));
        startActivity(intent);
    }

    /**
     * Looks up the existing contact record first and falls back to the recommended-contacts table.
     * Only the first entry is used, and nothing is posted when both lookups come back empty.
     */
    private void getRecommendData() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (friendDatabase == null
                        || friendDatabase.userDao() == null) {
                    return;
                }
                List<UserEntity> recommendFriends = friendDatabase.userDao().queryContacts(Collections.singletonList(account));
                if (recommendFriends == null || recommendFriends.isEmpty()) {
                    recommendFriends = friendDatabase.userDao().queryRecommendContacts(Collections.singletonList(account));
                }
                if (recommendFriends != null && recommendFriends.size() > 0) {
                    // What 4 routes the record to bindContactRecord on the handler's thread.
                    Message message = handler.obtainMessage(4);
                    message.obj = recommendFriends.get(0);
                    message.what = 4;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // The number passed to addFriend is the friend level of the request
        if (id == R.id.edit_alias_btn) {
            showAliasDialog(View.inflate(getActivity(), R.layout.edit_alias_content, null));
        } else if (id == R.id.button_add_friend) {
            // Button-to-level mapping: button_add_friend sends 3, button_add_alienation_friend
            // sends 2, add_to_my_friend sends 1.
            addFriend(3);
        } else if (id == R.id.button_add_alienation_friend) {
            addFriend(2);
        } else if (id == R.id.add_to_my_friend) {
            addFriend(1);
        }
    }

    private void addFriend(int friendLevel) {
        // When friend levels are disabled, level 1 is always sent whatever the button passed.
        contactPicker.addFriend(account, new FriendSourceType(6, null), !AppStateUtils.isFriendLevelEnabled() ? 1 : friendLevel);
    }

    /**
     * Drops an inserted chunk only when it is exactly one space or one newline, by returning an
     * empty string. A pasted "a b" is accepted, and returning null keeps the input unchanged.
     */
    private InputFilter aliasFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") ||
                    source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    private void showAliasDialog(View customView) {
        final EditText editView = customView.findViewById(R.id.edit_alias_input);
        editView.setFilters(new InputFilter[]{aliasFilter, new InputFilter.LengthFilter(30)});
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height);
        customView.setMinimumHeight(dimensionPixelSize);
        Context context = getActivity();
        // The positive slot carries the cancel label and runs onCancelAlias, while the negative
        // slot carries the ok label and runs onConfirmAlias.
        aliasDialog = new BulletAlertCustomViewDialog.CustomViewBuilder(getActivity()).setCustomView(
                customView
        ).setTitleRes(R.string.edit_alias_title).setPositiveButton(R.string.cancel,
                (dialog, which) -> onCancelAlias(editView, dialog, which)).setNegativeButton(R.string.ok,
                (dialog, which) -> onConfirmAlias(editView,  dialog, which)).build();
        editView.setHint(R.string.tip_text_match_account_alias);
        TextInputHelper.limitLength(editView, 20);
        aliasDialog.show();
    }

    private void onCancelAlias(EditText editView,  DialogInterface dialog, int which) {
        hideKeyboard(editView);
        if(aliasDialog != null) {
            aliasDialog.dismiss();
        }
    }

    /**
     * The input is trimmed first. Blank or all-space text returns without saving and without
     * calling dismiss.
     */
    private void onConfirmAlias(EditText editView, DialogInterface dialog, int which) {
        final String newAlias = StringUtils.trimOrEmpty(editView.getText().toString());
        if (TextUtils.isEmpty(newAlias)) {
            return;
        }
        saveAlias(newAlias);
        if(aliasDialog != null) {
            aliasDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard opened for the alias field, using that field's window token.
     */
    private void hideKeyboard(View editView) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Order on the background runner: the local row is updated, what 5 is posted so the header
     * changes, and then the contact provider is updated.
     */
    private void saveAlias(String newAlias) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (friendDatabase == null
                        || friendDatabase.userDao() == null) {
                    return;
                }
                friendDatabase.userDao().updateAlias(newAlias, account);
                Message message = handler.obtainMessage(5);
                message.obj = newAlias;
                message.what = 5;
                handler.sendMessage(message);
                AppContextHolder.getContactProvider().updateAlias(account, newAlias, 6);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                bindContactRecord((UserEntity) msg.obj);
                return true;
            case 5:
                // After an alias save the new alias becomes the header text, and the nickname
                // moves to the second line when it is non-empty.
                accountText.setVisibility(View.VISIBLE);
                accountText.setText((String) msg.obj);

                lmIdText.setVisibility(TextUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
                showBulletAlias(nickname);
                return true;
            case 6:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The isAdded check is needed because getResources needs an attached fragment, and handler
     * messages can arrive after it detaches.
     */
    private void showBulletAlias(String text) {
        if(!isAdded()) {
            return;
        }
        if(lmIdText != null) {
            lmIdText.setText(getResources().getString(R.string.recommend_contact_bullet_alias, text));
        }
    }

    /**
     * Header priority: a display name takes the header, with the alias or else the nickname on the
     * second line. Otherwise the alias takes the header with the nickname below it. If neither
     * exists, the header keeps the nickname from bindProfile. For example, an empty display name,
     * alias "Bob" and nickname "bobby" give header "Bob" and a second line formatted with "bobby".
     */
    private void bindContactRecord(UserEntity contactRecord) {
        String displayName = UserInfoHelper.getDisplayName(contactRecord.getAccountId());
        //用户有了显示名，也有了昵称
        alias = contactRecord.getAlias();
        if (!TextUtils.isEmpty(displayName)) {
            accountText.setText(displayName);
            if (!TextUtils.isEmpty(alias)) {
                lmIdText.setVisibility(View.VISIBLE);
                showBulletAlias(alias);
            } else if (!TextUtils.isEmpty(nickname)) {
                lmIdText.setVisibility(View.VISIBLE);
                showBulletAlias(nickname);
            }
        } else if (!TextUtils.isEmpty(alias)) {
            accountText.setText(alias);
            if (!TextUtils.isEmpty(nickname)) {
                lmIdText.setVisibility(View.VISIBLE);
                showBulletAlias(nickname);
            }
        }
        starred = contactRecord.isStar();
        // The phone subtitle set from the profile is replaced by the record's number, formatted by
        // the contact provider.
        phoneItem.setSubtitle(AppContextHolder.getContactProvider().getDisplayPhoneNumber(contactRecord.getPhoneNumber()));
        if (markStarSwitch != null) {
            // The listener is removed before setChecked so setting the stored state does not fire
            // onCheckedChanged and save it back; it is attached again afterwards.
            markStarSwitch.setOnCheckedChangeListener(null);
            markStarSwitch.setChecked(starred);
            // The tag carries the phone number that saveStarred needs.
            markStarSwitch.setTag(contactRecord.getPhoneNumber());
            markStarSwitch.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Reads the switch tag on the background runner. Only a String tag, which bindContactRecord
     * sets, leads to a provider update, so nothing is saved before a record has been bound.
     */
    private void saveStarred(boolean star) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Object tag = markStarSwitch.getTag();
                if (tag instanceof String) {
                    AppContextHolder.getContactProvider().updateStarred(account, (String )tag, star, 6);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        // Ignores toggles while the host activity is finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        // The callback receives the inner switch widget, so it is compared against getSwitch()
        // rather than against the item itself.
        if (buttonView == markStarSwitch.getSwitch()) {
            saveStarred(isChecked);
        }
    }

    @Override
    public void onDestroyView() {
        // The friend-add helper is released before the view hierarchy is torn down.
        contactPicker.release();
        super.onDestroyView();
    }
}
