/*
 * Shows settings for a one-to-one chat with the account given in the launching intent's "account"
 * extra: the peer's name and avatar, links to shared files, message search and the profile, plus
 * no-disturb and pin-to-top switches. Switch changes go to a ContactActionPresenter, and its
 * ContactActionView callbacks set the switch states through setNoCallbackChecked. The add icon
 * opens a contact selector with request code 1; onActivityResult hands the picks to
 * AccountBatchCreator, whose accounts plus the peer become a new advanced team, after which the
 * activity finishes. The presenter refreshes state on every resume and is attached only while the
 * window is attached.
 */
package com.draberen.flashim.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.item.AccountBatchCreator;
import com.jalvivio.messenger.uikit.business.contact.core.item.CheckedItemFilter;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.business.session.action2.ContactActionPresenter;
import com.jalvivio.messenger.uikit.business.session.model.SessionTimestamp;
import com.jalvivio.messenger.uikit.business.team.activity.SearchMessageActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamCreator;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.team.ui.TeamContactSelectView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.SwitchItemBinder;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.im.api.ApiResult;
import com.im.api.team.TeamCreateResult;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.flashim.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smartisan.cloud.im.util.Analytics;
import smartisan.slide.R;

public class SessionSettingActivity extends UI implements ContactActionPresenter.ContactActionView {


    /**
     * Built with this activity as its view, and attached again in onAttachedToWindow.
     */
    private ContactActionPresenter presenter = new ContactActionPresenter(this);
    /**
     * Peer account, set once in onCreate from the "account" extra; several listeners read the
     * extra straight from the intent instead, which gives the same value.
     */
    private String account;
    /**
     * Binders tie each switch view to switchChangeListener and let presenter callbacks change the
     * switch without going through it.
     */
    private SwitchItemBinder noDisturbItem = new SwitchItemBinder();
    private SwitchItemBinder stickyTopItem = new SwitchItemBinder();

    /**
     * One listener serves both switches, told apart by comparing the button against each binder's
     * switch; any other button is ignored.
     */
    private CompoundButton.OnCheckedChangeListener switchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            String account = getIntent().getStringExtra("account");
            if (compoundButton == noDisturbItem.getItem().getSwitch()) {
                // The no-disturb switch sends the inverse of its state, so turning it on calls
                // updateRelation with false.
                presenter.updateRelation(!checked, account);
            } else if (compoundButton == stickyTopItem.getItem().getSwitch()) {
                presenter.updateSticky(checked, account);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_setting);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(SessionSettingActivity.this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        // The back button simply delegates to the normal back handling.
                        SessionSettingActivity.this.onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(SessionSettingActivity.this, R.string.session_setting))
                .build());
        findViewById(R.id.file_in_team_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Opens the file list for this peer as a P2P session.
                AdvancedSessionFileActivity.startSession(SessionSettingActivity.this, getIntent().getStringExtra("account"), SessionTypeEnum.P2P);
            }
        });
        account = getIntent().getStringExtra("account");
        findViewById(R.id.search_message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The field is already set by the time any click can run, so this listener reads
                // it instead of the intent.
                SearchMessageActivity.start(SessionSettingActivity.this, account,
                        SessionTypeEnum.P2P);
            }
        });
        ViewUtils.replaceEdgeGlow(((ScrollView) findViewById(R.id.scroll_view)));
        ((TextView)findViewById(R.id.number_name)).setText(UserInfoHelper.getUserDisplayName(account));
        ((HeadImageView)findViewById(R.id.member_avatar)).loadAccountAvatar(account);
        // Shared so that tapping either the avatar or the name opens the same profile.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                UserProfileActivity.start(SessionSettingActivity.this,account);
            }
        };
        findViewById(R.id.member_avatar).setOnClickListener(openProfile);
        findViewById(R.id.number_name).setOnClickListener(openProfile);

        findViewById(R.id.option_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                JSONObject jsonObject = new JSONObject();
                AnalyticsTracker.getInstance().track("CREATEGROUPCHAT_CHATDETAIL",jsonObject);
                // The peer and the signed-in account are both passed to CheckedItemFilter for the
                // selector.
                ArrayList<String> selected = new ArrayList<>();
                selected.add(account);
                selected.add(AppContextHolder.getAccount());
                ContactSelectConfig config =  TeamNameHelper.createSelectConfig(null, 1, 1000)
                        .setFilter(new CheckedItemFilter(selected))
                        .setIncludeTypes(new int[] {9})
                        .setExcludeTypes(new int[] {4})
                        .addInterceptors(new ContactSelectInterceptor[] {ContactSelectors.finishWithResultInterceptor()});
                // Request code 1 here must match the check in onActivityResult, or the picked
                // contacts are never handled.
                ContactSelectLauncher.launch(SessionSettingActivity.this, TeamContactSelectView.class,config,null, 1);
            }
        });

        ListContentItemSwitch discuss = findViewById(R.id.switch_no_disturb_contact);
        noDisturbItem.bind(discuss, switchChangeListener);
        ListContentItemSwitch sticky = findViewById(R.id.switch_mark_stiky_top_contact);
        // The pin-to-top row is shown only when the contact provider reports the peer as a friend;
        // it is still bound to the listener while hidden.
        sticky.setVisibility(AppContextHolder.getContactProvider().isFriend(account) ? View.VISIBLE : View.GONE);
        stickyTopItem.bind(sticky,switchChangeListener);
        // Registered here and unregistered in onDestroy; while registered, onMoonEvent receives
        // SessionTimestamp events.
        EventBus.getDefault().register(this);
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    /**
     * Reloads the peer avatar on the main thread whenever a SessionTimestamp event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SessionTimestamp timestamp) {
        // Skips the reload once the activity is finishing, since its views are going away.
        if (isFinishing()) {
            return;
        }
        ((HeadImageView)findViewById(R.id.member_avatar)).loadAccountAvatar(account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so switch states are refreshed after returning from other screens.
        presenter.refreshContactState(account);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach follow the window, so presenter callbacks arrive only while the views
        // are on screen.
        presenter.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStickyChanged(boolean stickied) {
        // Presenter reports pin state; the switch is set without firing switchChangeListener
        // again.
        stickyTopItem.setNoCallbackChecked(stickied);
    }

    @Override
    public void onFriendChanged(boolean isFriend) {

    }

    @Override
    public void onBlockChanged(boolean block) {
        // Presenter reports the block state, which the no-disturb switch shows directly as
        // checked.
        noDisturbItem.setNoCallbackChecked(block);
    }

    @Override
    public void onRequestFailed() {
        // On a failed request the no-disturb switch is inverted from what it shows now, e.g. shown
        // on becomes off.
        noDisturbItem.setNoCallbackChecked(!noDisturbItem.isChecked());
    }

    @Override
    public void onRequestFinished() {
        // On a finished request the pin-to-top switch is inverted from what it currently shows.
        stickyTopItem.setNoCallbackChecked(!stickyTopItem.isChecked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with a "RESULT_DATA" extra; a result without data is
        // ignored, and resultCode is not checked.
        if (requestCode == 1 && data != null && data.hasExtra("RESULT_DATA")) {
            final ArrayList selected = data.getParcelableArrayListExtra("RESULT_DATA");
            // AccountBatchCreator receives the picked items and its callback hands a list of
            // account strings to createTeam.
            AccountBatchCreator.INSTANCE.start(this, selected, new kotlin.jvm.functions.Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    createTeam(strings);
                    return null;
                }
            });
        }
    }

    /**
     * Creates an advanced team from the given accounts plus the peer, or shows a failure toast
     * when the list is empty.
     */
    private void createTeam(List<String> selected) {
        if (CollectionUtil.isNotEmpty(selected)) {
            // Adds the peer to the passed list itself, so picking A and B yields a team of A, B
            // and the peer.
            selected.add(getIntent().getStringExtra("account"));
            TeamCreator.createAdvancedTeam(this, selected, ok -> onTeamCreated(ok));
            // The activity finishes right after the create call, without waiting for
            // onTeamCreated.
            finish();
        } else {
            // Reached for an empty selection; the activity stays open.
            ToastUtils.showToastRes(this, R.string.create_team_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success opens a session using the new team's id with the flag set to true; on failure
     * nothing is shown.
     */
    private void onTeamCreated(ApiResult<TeamCreateResult> ok) {
        if (ok.isSuccess()) {
            SessionHelper.openP2pSessionFlagged(this, ok.getData().getTeam().getId(), true);
        }
    }
}
