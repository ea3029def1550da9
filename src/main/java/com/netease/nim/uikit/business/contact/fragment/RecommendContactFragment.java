/*
 * Shows the profile of a recommended phone contact and lets the user add them as a friend, message
 * them, star them or give them an alias. Each onResume fetches the server profile; on success
 * updateUserInfo fills the header and detail rows, and either way getRecommendData reads the local
 * contact row on a TaskExecutor thread. Worker threads never touch views: they post to mHandler,
 * and handleMessage applies the results. onActivityCreated must set the database, account id and
 * view references before onResume, because every later step reads them.
 */
package com.netease.nim.uikit.business.contact.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.AddFriendPresenter;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;
import com.netease.nim.uikit.impl.database.FlashPhoneContactEntity;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smartisan.cloud.im.ProfileCallback;
import smartisan.cloud.im.ProfileFetcher;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.task.TaskExecutor;
import smartisan.widget.SwitchEx;

/**
 * Serves as its own Handler callback, click listener and star-switch listener, so the routing for
 * all three lives in handleMessage, onClick and onCheckedChanged.
 */
public class RecommendContactFragment extends TFragment implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "RecommendContactActivity";
    private FlashAppDatabase mFlashAppDatabase;
    private HeadImageView mAvatarImageView;
    private TextView mNickNameTextView;
    private TextView mAliasTextView;
    private TextView mFlashIMIDTextView;
    private TextView mMobileNumberTextView;
    private TextView mRegionTextView;
    private TextView mSendMessageBtn;

    private String mAccountId;
    /**
     * Bound to the looper of the thread that creates the fragment, so messages sent from
     * TaskExecutor work are handled on that thread.
     */
    private Handler mHandler = new Handler(this);
    private static final int MESSAGE_GET_DATA_FROM_DB = 4;
    private static final int MESSAGE_UPDATE_ALIAS = 5;
    private static final int MESSAGE_UPDATE_STAR = 6;
    private boolean isStar;
    private TextView mAddFriendBtn;
    private AddFriendPresenter addFriendPresenter;
    /**
     * Nickname from the server profile; used as the bullet line under the name whenever the
     * contact row supplies the main name.
     */
    private String mBulletAlias;
    private ImageView mEditAlias;
    private static final int MAX_ALIAS_LENGHT = 30;
    // Rejects a single space or newline typed into the alias input
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an input that is exactly one space or one newline is dropped, so a pasted "a b"
            // passes; returning "" discards the input and null keeps it unchanged.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else return null;
        }
    };
    private Dialog mEditAliasDialog;
    private Dialog mAddFriendDialog;
    private SwitchEx mStarSwitch;
    /**
     * Alias stored on the local contact row, refreshed each time that row is loaded.
     */
    private String mRecommendAlias;

    /**
     * Hides the avatar cover, arrow, barcode and alias-edit button, because this header only
     * displays data; the avatar and the two name views found here are filled later by
     * updateUserInfo and updatePhoneContactInfo.
     */
    private void bindHeaderView(){
        final RelativeLayout settingHeaderView = (RelativeLayout) findView(R.id.settings_header_view);
        settingHeaderView.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
        settingHeaderView.findViewById(R.id.avatar_overcover).setVisibility(View.GONE);
        settingHeaderView.findViewById(R.id.setting_item_arrow).setVisibility(View.GONE);
        settingHeaderView.findViewById(R.id.button_barcode).setVisibility(View.GONE);
        mEditAlias = (ImageView)settingHeaderView.findViewById(R.id.edit_alias_btn);
        mEditAlias.setVisibility(View.GONE);
        mEditAlias.setOnClickListener(this);
        mAvatarImageView = (HeadImageView) findView(R.id.head_image);
        mNickNameTextView = (TextView) findView(R.id.tv_account);
        mAliasTextView = (TextView) findView(R.id.tv_lmid);
    }

    /**
     * Runs from onActivityCreated, after onCreateView has inflated the layout, so findView can
     * find every panel; each text view is looked up inside its own panel.
     */
    private void findViews() {
        bindHeaderView();

        final RelativeLayout flashIMIDPanel = (RelativeLayout) findView(R.id.setting_lmid_panel);
        mFlashIMIDTextView = (TextView) flashIMIDPanel.findViewById(R.id.setting_lmid_text_view);

        final RelativeLayout mobilePanel = (RelativeLayout) findView(R.id.setting_phone_number_panel);
        mMobileNumberTextView = (TextView) mobilePanel.findViewById(R.id.setting_phone_number_text_view);

        final RelativeLayout regionPanel = (RelativeLayout) findView(R.id.setting_region_panel);
        mRegionTextView = (TextView) regionPanel.findViewById(R.id.setting_region_text_view);

        mStarSwitch = (SwitchEx)findView(R.id.switch_mark_star_contact);

        mAddFriendBtn = (TextView)findView(R.id.button_add_friend);
        mAddFriendBtn.setOnClickListener(this);
        mSendMessageBtn = (TextView)findView(R.id.button_send_message);
        mSendMessageBtn.setOnClickListener(this);
    }

    /**
     * Only the first matching row is posted; if neither query finds one, nothing is sent and the
     * views keep whatever the profile set.
     */
    private void getRecommendData() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Look up by raw contact id first, then fall back to account id
                List<String> rawId = Collections.singletonList(mAccountId);
                List<FlashPhoneContactEntity> entities = mFlashAppDatabase.phoneDao().queryContactsByRawIds(rawId);
                if (entities == null || entities.isEmpty()) {
                    entities = mFlashAppDatabase.phoneDao().queryContactsByAccountIds(rawId);
                }
                if (entities != null && entities.size() > 0) {
                    Message msg = mHandler.obtainMessage(MESSAGE_GET_DATA_FROM_DB);
                    msg.obj = entities.get(0);
                    msg.what = MESSAGE_GET_DATA_FROM_DB;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * Uses the edit field's window token, so it works while the dialog window owns the keyboard.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * The id is stored under "account"; onActivityCreated and the add-friend callback read it back
     * under the same key.
     */
    public static RecommendContactFragment newInstance(String string) {
        final RecommendContactFragment fragment = new RecommendContactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", string);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onAddFriendByVerify() {
        addFriendPresenter.onAddFriendByVerify(mAccountId);
    }

    /**
     * getResources on a fragment that is no longer added throws, and handler messages can arrive
     * after detach, so the text is set only while attached; the string resource wraps the alias in
     * the bullet format.
     */
    private void safeSetAliasText(String alias) {
        if (isAdded() && mAliasTextView != null) {
            mAliasTextView.setText(getResources().getString(R.string.recommend_contact_bullet_alias,alias));
        }
    }

    /**
     * Only the OK button checks the alias: empty input is ignored and the dialog stays open; input
     * that fails the pattern shows a toast; otherwise the alias is saved and the dialog closes.
     * Only the cancel button hides the keyboard.
     */
    private void showEditAliasDialog(View containerView) {
        final EditText editTv = (EditText) containerView.findViewById(R.id.edit_alias_input);
        // Keeps the space/newline filter and caps input at MAX_ALIAS_LENGHT (30) characters.
        editTv.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_ALIAS_LENGHT)});
        containerView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        mEditAliasDialog = CustomDialogBuilder.createCustomDialogBuilder(getActivity())
                .setContentView(containerView).setTitle(R.string.edit_alias_title)
                .setPositiveAndNegativeButton(R.string.cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideSoftInput(editTv);
                                if (mEditAliasDialog != null) {
                                    mEditAliasDialog.dismiss();
                                }
                            }
                        },  R.string.btn_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (editTv == null) {
                                    return;
                                }
                                String alias =(editTv.getText().toString());
                                if (TextUtils.isEmpty(alias)) {
                                    return;
                                }
                                // Accepts only ASCII letters and characters in the given Unicode
                                // range, with at least one character; "Ann" passes, "Ann1" or "A
                                // n" fails.
                                if (MatchRegexUtils.matchRegexCommon(alias, "^[A-Za-z\\u4e00-\\u9fa5]+$")) {
                                    updateAlias(alias);
                                    if (mEditAliasDialog != null) {
                                        mEditAliasDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), R.string.tip_text_please_correct_user_alias, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).create();
        editTv.setHint(R.string.tip_text_match_account_alias);
        MatchRegexUtils.initEditTextMaxLengthListener(editTv, 20);
        mEditAliasDialog.show();
    }

    /**
     * The database write comes before the message, so the screen shows the new alias only once it
     * is stored; the provider is told last, still on the worker thread.
     */
    private void updateAlias(final String alias) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mFlashAppDatabase.phoneDao().updateAliasByAccountId(alias, mAccountId);
                Message msg = mHandler.obtainMessage(MESSAGE_UPDATE_ALIAS);
                msg.obj = alias;
                msg.what = MESSAGE_UPDATE_ALIAS;
                mHandler.sendMessage(msg);
                NimUIKit.getPhoneRecommendProvider().updateAliasField(mAccountId,alias,MESSAGE_UPDATE_STAR);
            }
        });
    }

    /**
     * Name rules: with a display name, it becomes the main name and the row alias, or else the
     * profile nickname, goes on the bullet line. Without one, the row alias becomes the main name
     * and the nickname goes on the bullet line. Example: display name "Ann", empty alias, nickname
     * "annie" gives main name "Ann" and bullet "annie". If both display name and alias are empty,
     * the profile values stay.
     */
    private void updatePhoneContactInfo(FlashPhoneContactEntity entity) {
        String displayName = entity.getDisplayName();
        mRecommendAlias = entity.getAlias();
        if (!TextUtils.isEmpty(displayName)) {
            mNickNameTextView.setText(displayName);
            if (!TextUtils.isEmpty(mRecommendAlias)) {
                mAliasTextView.setVisibility(View.VISIBLE);
                safeSetAliasText(mRecommendAlias);
            } else {
                if (!TextUtils.isEmpty(mBulletAlias)) {
                    mAliasTextView.setVisibility(View.VISIBLE);
                    safeSetAliasText(mBulletAlias);
                }
            }
        } else {
            if (!TextUtils.isEmpty(mRecommendAlias)) {
                mNickNameTextView.setText(mRecommendAlias);
                mAliasTextView.setVisibility(View.VISIBLE);
                safeSetAliasText(mBulletAlias);
            }
        }
        // isStar mirrors the stored flag so the switch reflects the database, not the last tap.
        isStar = entity.isStar();
        mMobileNumberTextView.setText(entity.getPhoneNumber());
        // Detach the listener so restoring the state does not trigger an update
        mStarSwitch.setOnCheckedChangeListener(null);
        mStarSwitch.setChecked(isStar);
        mStarSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Only the provider is called; no message comes back to update the view, and the switch
     * already shows the new state.
     */
    private void updateStar(final boolean isChecked) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NimUIKit.getPhoneRecommendProvider().updateStarField(mAccountId,isChecked,MESSAGE_UPDATE_STAR);
            }
        });
    }

    /**
     * Fills the screen from the server profile and hides the alias line until the local row
     * decides what to show. The avatar comes from the user-info provider and is null when the
     * provider has no entry. The local lookup starts last so its values can override the profile
     * name.
     */
    private void updateUserInfo(UserProfile message) {
        mBulletAlias = message.getNickname();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getAccid());
        if (userInfo!= null) {
            mAvatarImageView.loadAvatarByOss(userInfo.getAvatar());
        } else {
            mAvatarImageView.loadAvatarByOss(null);
        }
        mNickNameTextView.setText(mBulletAlias);
        mAliasTextView.setVisibility(View.GONE);
        mMobileNumberTextView.setText(message.getCellphone());
        mFlashIMIDTextView.setText(message.getLmId());
        mRegionTextView.setText(message.getRegion());
        getRecommendData();
    }
    /**
     * Returns true for the three known codes and false for others; MESSAGE_UPDATE_STAR needs no UI
     * work.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_GET_DATA_FROM_DB:
                updatePhoneContactInfo((FlashPhoneContactEntity) msg.obj);
                break;
            case MESSAGE_UPDATE_ALIAS:
                // The new alias becomes the main name and the profile nickname moves to the bullet
                // line, as updatePhoneContactInfo does when a row has an alias.
                mNickNameTextView.setVisibility(View.VISIBLE);
                mNickNameTextView.setText((String) msg.obj);
                mAliasTextView.setVisibility(View.VISIBLE);
                safeSetAliasText(mBulletAlias);
                break;
            case MESSAGE_UPDATE_STAR:
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database is chosen per signed-in account, so it must be opened here before onResume
        // queries it.
        mFlashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
        mAccountId = getArguments().getString("account");
        // The presenter sends the verification request; on success the host activity's result
        // carries the same account id back to its caller.
        addFriendPresenter = new AddFriendPresenter(getActivity(), new AddFriendPresenter.AddFriendCallback() {
            @Override
            public void doAdd(ArrayList<String> selected) {
                getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("account",getArguments().getString("account")));
            }
        });
        findViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Skips writes while the host activity is finishing, so teardown toggles do not reach the
        // provider.
        if (!getActivity().isFinishing()) {
            if (compoundButton == mStarSwitch) {
                updateStar(b);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.edit_alias_btn) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final View containerForEditView = inflater.inflate(R.layout.edit_alias_content, null);
            showEditAliasDialog(containerForEditView);
        } else if (id == R.id.button_add_friend) {
            onAddFriendByVerify();
        } else if (id == R.id.button_send_message) {
            // Opens the chat and closes this screen, so going back from the chat does not return
            // here.
            NimUIKitImpl.startP2PSession(getActivity(),mAccountId);
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_contact_fragment, container,false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the view goes away so its callbacks stop reaching this
        // fragment.
        addFriendPresenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refreshes both the profile and the
        // local contact row. On failure, only the local row is loaded, over whatever the views
        // already show.
        ProfileFetcher.getInstance().fetchProfile(mAccountId, new ProfileCallback<UserProfile>() {
            @Override
            public void onFailed(String error) {
                getRecommendData();
                ImLogger.d(TAG,"getProfile failed:" + error);
            }

            @Override
            public void onSuccess(UserProfile message) {
                updateUserInfo(message);
            }
        });
    }
}
