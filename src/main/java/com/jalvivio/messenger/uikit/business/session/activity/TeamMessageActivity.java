/*
 * Runs the chat screen for one team (group) conversation. The static start path builds the launch
 * Intent and makes sure a Team object is known, from cache or an async request, before starting
 * the screen with that team as an extra. Once created, the screen registers team, member and
 * relation listeners, and removes them in onDestroy. Every team refresh (on resume or from a
 * listener) goes through updateTeam, which stores the team and then drives the notice card, the
 * notice action in the extension panel, the lock view, the title that fits its width, and the
 * announcement or invalid-team tip. The team and announcement fields are shared by the click
 * handlers and listeners, and teamMessageFragment must exist before any of them run.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.jalvivio.messenger.uikit.business.recent.RecentContactExtensions;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.NoticeAction;
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment;
import com.jalvivio.messenger.uikit.business.session.fragment.TeamMessageFragment;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.team.activity.TeamNoticeDetailActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamAnnounceHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.team.model.AnnounceItem;
import com.jalvivio.messenger.uikit.business.team.model.NoticeModel;
import com.jalvivio.messenger.uikit.common.util.ContactIdHolder;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.google.gson.Gson;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import smartisan.cloud.im.util.Analytics;

import java.util.List;

public class TeamMessageActivity extends BaseMessageActivity {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity";
    /**
     * Latest team snapshot, null until updateTeam first runs; the team listener ignores updates
     * while it is null, and the click handlers read it at click time.
     */
    private Team team;
    private View invalidTeamTipView;
    private ImageView invalidTeamImage;
    private TextView invalidTeamText;
    /**
     * Notice card shown by showNotice when the announcement time is newer than the stored one;
     * either card button or the input panel opening hides it.
     */
    private View noticeDialogView;
    TextView knowView;
    TextView checkDetailView;
    TextView noticeContentView;
    private TextView noticeDateTime;

    /**
     * Created in createFragment; the listeners and updateTeam call it with no null check, so they
     * rely on the base class having created the fragment first.
     */
    private TeamMessageFragment teamMessageFragment;

    /**
     * Read from the "account" extra in onCreate, after initTitleBar, so the click handlers see it
     * only when clicked, not when they are wired.
     */
    private String account; //群聊id

    private Class<? extends Activity> backToClass;

    /**
     * First parsed announcement; only reassigned when the team's announcement JSON is non-empty,
     * so an emptied announcement leaves the previous item in place.
     */
    private AnnounceItem announcement;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    /**
     * ***************************************** 启动 ********************************************
     */

    public static void start(Context context, String account, ExtensionPanel customization,
                              Class<? extends Activity> backToClass, IMMessage anchor, boolean createTeam, boolean fromRecordActivity) {
        // The extras put here are read back in onCreate and passed whole to the fragment through
        // createFragment.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        intent.putExtra("create_team", createTeam);
        intent.putExtra("recordOnly", fromRecordActivity);
        // The anchor is only added when present, so the fragment can tell "no anchor" apart by the
        // missing key.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, TeamMessageActivity.class);

        // Starting is put off until a Team is resolved, because launch has to attach it as the
        // "team" extra.
        loadTeamAndStart(context, account, intent);
    }

    /**
     * Tries the local team cache first; on a miss it requests the team asynchronously and starts
     * the screen only from the callback, showing a toast instead when the request fails or returns
     * null.
     */
    private static void loadTeamAndStart(final Context context, final String account, final Intent intent) {
        Team team = AppContextHolder.getTeamProvider().getTeamById(account);
        if (team != null) {
            launch(context, intent, team);
        } else {
            AppContextHolder.getTeamProvider().requestTeam(account, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    // The generic callback result is cast to Team and handed to the typed helper
                    // below.
                    onTeamFetched(success, (Team) result, code);
                }

                public void onTeamFetched(boolean success, Team team, int code) {
                    if (!success || team == null) {
                        ToastUtils.showToastText(context, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    launch(context, intent, team);
                }
            });
        }
    }

    /**
     * Attaches the team, starts the screen, then records the team id as the current contact;
     * onDestroy resets it to null.
     */
    private static void launch(Context context, Intent intent, Team team) {
        if (team == null) {
            ToastUtils.showToastText(context, "", Toast.LENGTH_SHORT).show();
        }
        intent.putExtra("team", team);
        context.startActivity(intent);
        ContactIdHolder.setContactId(team.getId());
    }

    /**
     * ***************************************** 生命周期 ********************************************
     */

    protected void initTitleBar() {
        // invalid team tip
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findView(R.id.invalid_team_text);
        invalidTeamImage = (ImageView) findView(R.id.invalid_team_image);
        // Closing the tip hides it and marks the current announcement read using its time; this
        // image is only made visible by updateTeam in the branch where announcement is non-null.
        invalidTeamImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                invalidTeamTipView.setVisibility(View.GONE);
                // 阅读公告
                TeamNameHelper.markAnnouncementRead(team.getId(), AppContextHolder.getAccount(), "", Long.valueOf(announcement.getTime()), null);
            }
        });
        noticeDialogView = findViewById(R.id.rl_notice_dialog);
        knowView = findViewById(R.id.tv_i_know);
        checkDetailView = findViewById(R.id.tv_check_detail);
        noticeContentView = findViewById(R.id.tv_notice_content);
        noticeDateTime = (TextView) findView(R.id.tv_notice_date_time);
        knowView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                noticeDialogView.setVisibility(View.GONE);
                // The announcement JSON is parsed again on each click; if parsing yields null
                // nothing is saved, so the card can show again on the next updateTeam.
                NoticeModel model = new Gson().fromJson(team.getAnnouncement(), NoticeModel.class);
                if (model == null) {
                    return;
                }
                MessengerPrefs.updateTeamNotice(team.getId(), Long.valueOf(model.getTime()));
            }
        });
        // Opening the detail screen also dismisses the card and saves the same time, so it counts
        // as acknowledging the notice.
        checkDetailView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TeamNoticeDetailActivity.start(TeamMessageActivity.this, account);
                noticeDialogView.setVisibility(View.GONE);
                NoticeModel model = new Gson().fromJson(team.getAnnouncement(), NoticeModel.class);
                if (model == null) {
                    return;
                }
                MessengerPrefs.updateTeamNotice(team.getId(), Long.valueOf(model.getTime()));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Split touch lets touch events in one gesture go to more than one window or child at the
        // same time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
        // backToClass用于通知返回主界面时，需要跳转的Activity
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        // Views and click handlers are set up before registering observers, because listener
        // callbacks end in updateTeam, which writes to these views.
        initTitleBar();
        registerObservers(true);
        account = getIntent().getStringExtra("account");

        // Page tracking is registered under BaseMessageActivity's class name, not this subclass's
        // name.
        Analytics.ActivityPageTracker.registerActivityName(this, BaseMessageActivity.class.getName());
    }

    /**
     * Shows a rename dialog filled in with the current alias; the button labelled cancel dismisses
     * it and the one labelled ok goes to onEditNameConfirmed.
     */
    public void setCurrentSession() {
        //这里弹出自定义的view
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.edit_alias_content, null);
        final EditText editText = view.findViewById(R.id.edit_alias_input);
        String oldName = TeamNameHelper.getTeamAlias(account);
        editText.setHint(R.string.tip_text_team_name);
        editText.setSingleLine();
        // With no alias the field stays empty and shows only the hint.
        if (oldName != null) {
            editText.setText(oldName);
            editText.setSelection(oldName.length());
        }
        view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // TextInputHelper caps input at 24 characters.
        TextInputHelper.limitLength(editText, 24);
        new BulletAlertCustomViewDialog.CustomViewBuilder(this)
                .setCustomView(view)
                .setTitleRes(R.string.edit_team_name)
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setNegativeButton(R.string.ok, (dialog, which) -> {
                    onEditNameConfirmed(editText, dialog, which);
                })
                .setFullScreen(true)
                .setKeepScreenOn(true)
                .build().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Empty input shows a toast and leaves the dialog open; otherwise the update is sent and the
     * dialog closes right away, before the server answers.
     */
    private void onEditNameConfirmed(EditText editText, DialogInterface dialog, int which) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showToastRes(this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
        } else {
            updateTeamName(editText.getText().toString());
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the contact id set in launch, then unregisters the three listeners added in
        // onCreate.
        ContactIdHolder.setContactId(null);
        registerObservers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up team changes made while another screen was in front.
        refreshTeam();
    }

    /**
     * *********************** 群资料  ****************************
     */
    private void updateTeamName(final String name) {
        // Scans for a space character; the loop ends with i equal to the length only when none is
        // found, e.g. "ab c" stops at i = 2, which is not 4, so no request is sent.
        if (!TextUtils.isEmpty(name)) {
            char[] nameChar = name.toCharArray();
            int i = 0;
            for (; i < nameChar.length; i++) {
                String s = String.valueOf(nameChar[i]);
                if (s.equals(" ")) {
                    ToastUtils.showToastRes(this, R.string.now_allow_space, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (i == nameChar.length) {
                // Sends only the new name to the server; the result comes back through
                // onUpdateTeamNameResult.
                TeamCreateParams params = ImApi.create(TeamCreateParams.class)
                        .setName(name);
                ImApi.getInstance().updateTeamInfo(team.getId(), params, result -> onUpdateTeamNameResult(name, result));
            }
        } else {
            ToastUtils.showToastRes(this, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
        }
    }

    private void onUpdateTeamNameResult(final String name, ApiResult result) {
        if (result.isSuccess()) {
            ToastUtils.showToastRes(this, R.string.update_success, Toast.LENGTH_SHORT).show();
            // On success the title becomes name plus member count, e.g. "Foo(5)", without the
            // width truncation done in updateTeam; it falls back to sessionAccount when team is
            // null.
            setTitle(team == null ? sessionAccount : name + "(" + team.getMemberCount() + ")");
        } else {
            // Code 802 shows the no_permission message, 1000 is only logged, and any other failure
            // shows update_failed formatted with the code.
            if (result.isErrorCode(802)) {
                ToastUtils.showToastRes(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            } else if (result.isErrorCode(1000)) {
                Log.e("TeamMessageActivity", "updateTeamName onException");
            } else {
                ToastUtils.showToastText(this, String.format(getString(R.string.update_failed), result.getCode()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 群信息更新刷新界面
     */
    private void refreshTeam() {
        // Looks up by sessionAccount from the base class; a cache miss falls back to an async
        // request.
        Team l = AppContextHolder.getTeamProvider().getTeamById(sessionAccount);
        if (l != null) {
            updateTeam(l);
        } else {
            AppContextHolder.getTeamProvider().requestTeam(sessionAccount, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    onTeamFetched(success, (Team) result, code);
                }

                public void onTeamFetched(boolean success, Team t, int code) {
                    if (success && t != null) {
                        updateTeam(t);
                    } else {
                        // If the team can't be loaded at all, the screen shows a toast and closes.
                        finishWithError();
                    }
                }
            });
        }
    }

    /**
     * 获取群信息失败，结束本页面
     */
    private void finishWithError() {
        ToastUtils.showToastText(this, "", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Returns the index of the first NoticeAction in the list, or -1 when the list is null or has
     * none.
     */
    private int indexOfNoticeItem(List<BaseAction> actions) {
        if (actions == null) {
            return -1;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            if (action instanceof NoticeAction) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the card only if the announcement time, parsed with Long.valueOf, is greater than the
     * saved one, e.g. saved 1000 and time 1500 shows it, while 1000 hides it.
     */
    private void showNotice(String teamId, String json) {
        NoticeModel model = new Gson().fromJson(json, NoticeModel.class);
        if (model == null) {
            return;
        }
        long oldTime = MessengerPrefs.getTeamNotice(teamId);
        boolean hasNewNotice = Long.valueOf(model.getTime()) > oldTime;
        if (hasNewNotice) {
            noticeDialogView.setVisibility(View.VISIBLE);
            noticeContentView.setText(model.getContent());
            noticeDateTime.setText(TimeFormatter.formatTime(Long.valueOf(model.getTime())));
        } else {
            noticeDialogView.setVisibility(View.GONE);
        }
    }

    /**
     * *********************** 监听 ****************************
     */

    TeamListener teamListener = new TeamListener() {
        @Override
        public void onTeamUpdated(Team t) {
            if (t == null || team == null) {
                return;
            }
            if (t.getId().equals(team.getId())) {
                updateTeam(t);
            }
        }

        @Override
        public void onTeamsUpdated(List<Team> teams) {
            if (team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeam(t);
                    break;
                }
            }
        }
    };

    /**
     * Added members refresh the message list and lock view; the screen closes when
     * RecentContactExtensions.containsQuitSelf reports true for the removed members.
     */
    MemberListener teamMemberListener = new MemberListener() {

        @Override
        public void onMembersAdded(List<TeamMember> teamMember) {
            teamMessageFragment.refreshMessages();
            updateTeamLockView(team);
        }

        @Override
        public void onMembersRemoved(List<TeamMember> removeTeamMember) {
            if (RecentContactExtensions.containsQuitSelf(removeTeamMember)) {
                finish();
            }
        }
    };

    /**
     * Friend, blacklist and mute changes all just refresh the message list; count changes are
     * ignored.
     */
    RelationChangedListener contactListener = new RelationChangedListener() {
        @Override
        public void onCountChanged(int count) {
            // ignore
        }

        @Override
        public void onFriendsAdded(List<String> accounts) {
            teamMessageFragment.refreshMessages();
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            teamMessageFragment.refreshMessages();
        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {
            teamMessageFragment.refreshMessages();
        }

        @Override
        public void onMuteChanged(List<String> accounts) {
            teamMessageFragment.refreshMessages();
        }
    };

    private void updateTeam(Team team) {
        if (team == null) {
            return;
        }
        // The field is set first because the pre-draw title listener and the click handlers read
        // this.team rather than the parameter.
        this.team = team;
        showNotice(this.team.getId(), this.team.getAnnouncement());
        teamMessageFragment.setTeam(this.team);

        // Managers get exactly one NoticeAction added and others have it removed; the fragment is
        // told only when the list actually changes.
        boolean hasNoticeAction = indexOfNoticeItem(customization.listeners) >= 0;

        if (TeamNameHelper.isTeamManager(this.team)) {
            // 管理员
            if (!hasNoticeAction) {
                NoticeAction noticeAction = new NoticeAction();
                noticeAction.setTeamId(this.team.getId());
                customization.listeners.add(noticeAction);
                teamMessageFragment.updateCustomization(customization);
            }
        } else {
            if (hasNoticeAction) {
                // Removal by int index takes out the first NoticeAction found.
                customization.listeners.remove(indexOfNoticeItem(customization.listeners));
                teamMessageFragment.updateCustomization(customization);
            }
        }

        updateTeamLockView(this.team);


        // The title is measured in a pre-draw callback so the TextView is laid out first; the
        // callback removes itself, so it runs once for each updateTeam call.
        final View titleView = getTitleBar().getTitleView();
        // Member-count suffix, e.g. "(12)" for twelve members.
        final String title = "(" + this.team.getMemberCount() + ")";
        if (titleView != null && titleView instanceof TextView) {
            titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                    TextView titleTextView = (TextView) titleView;
                    // The arrow drawable depends on whether notifications are set to anything
                    // other than All; inJustDecodeBounds reads only its size without loading
                    // pixels.
                    boolean hasDisturb = TeamMessageActivity.this.team.getMessageNotifyType() != TeamMessageNotifyTypeEnum.All;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    int maxWidth;
                    if (hasDisturb) {
                        BitmapFactory.decodeResource(getResources(), R.drawable.arrow_down_with_disturb_n, options);
                        // Room left for the name is max width minus suffix width minus arrow
                        // width, e.g. 600 - 40 - 30 = 530 px.
                        maxWidth = titleTextView.getMaxWidth() - (int) titleTextView.getPaint().measureText(title) - options.outWidth;
                    } else {
                        BitmapFactory.decodeResource(getResources(), R.drawable.arrow_down_n, options);
                        maxWidth = titleTextView.getMaxWidth() - (int) titleTextView.getPaint().measureText(title) - options.outWidth;
                    }


                    // A name wider than that room is cut to fit the room minus the width of "...",
                    // e.g. 530 - 20 = 510 px, and then "..." and the suffix are added.
                    if (maxWidth < (int) titleTextView.getPaint().measureText(TeamMessageActivity.this.team.getName())) {
                        String teamName = TeamMessageActivity.this.team.getName();
                        int dotsWidth = (int) titleTextView.getPaint().measureText("...");
                        teamName = truncateTitle(titleTextView, teamName, maxWidth - dotsWidth);
                        setTitle(teamName + "..." + title);
                    } else {
                        setTitle(TeamMessageActivity.this.team.getName() + title);
                    }

                    // Returning true lets this frame go on drawing.
                    return true;
                }
            });
        }


        String announceJson = this.team.getAnnouncement();
        if (!TextUtils.isEmpty(announceJson)) {
            // Asks for at most one parsed announcement and keeps the first, or null when none
            // parse.
            List<AnnounceItem> announcementList = TeamAnnounceHelper.parseAnnouncements(this.sessionAccount, announceJson, 1);
            if (announcementList == null || announcementList.isEmpty()) {
                announcement = null;
            } else {
                announcement = announcementList.get(0);
            }
        }
        // show tip
        if (!team.isMyTeam()) {
            invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
            invalidTeamTipView.setVisibility(View.VISIBLE);
            invalidTeamImage.setVisibility(View.GONE);
        } else {
            if (announcement != null) {
                Object extension = RecentContactExtensions.getTeamMemberExtension(team.getId(), "");
                // The announcement counts as read when its time, as a string, equals the extension
                // value RecentContactExtensions returns for this team.
                if (extension != null && String.valueOf(announcement.getTime()).equals(extension.toString())) {
                    invalidTeamTipView.setVisibility(View.GONE); // 若是最新的公告已读
                } else {
                    invalidTeamText.setText(String.format(getResources().getString(R.string.team_announce), announcement.getContent()));
                    invalidTeamTipView.setVisibility(View.VISIBLE);
                    invalidTeamImage.setVisibility(View.VISIBLE);
                }
            } else {
                invalidTeamTipView.setVisibility(View.GONE);
            }
        }

        // A new title click handler is set on every updateTeam; clicks are ignored while
        // SessionMessageHelper reports processing, otherwise the fragment's onSendAction runs.
        getTitleBar().getTitleView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (SessionMessageHelper.isProcessing()) {
                    return;
                }
                teamMessageFragment.onSendAction();
            }
        });
    }

    /** The team notice card gives way when the input bar comes up. */
    public void onInputPanelVisibilityChanged(boolean show) {
        // Only hides the card; it can show again on the next updateTeam if the notice is still
        // newer than the saved time.
        if (show && noticeDialogView != null) {
            noticeDialogView.setVisibility(View.GONE);
        }
    }

    private void updateTeamLockView(Team team) {
        // The lock view is changed only when the team has an extension; otherwise its current
        // state is kept. A team that isn't open shows the lock.
        if (team != null && team.getExtension() != null) {
            boolean open = TeamNameHelper.isTeamOpen(team);
            if (!open) {
                teamMessageFragment.setTeamLockView(true);
            } else {
                teamMessageFragment.setTeamLockView(false);
            }
        }
    }

    /**
     * One flag registers or unregisters all three listeners, so onCreate and onDestroy stay
     * paired.
     */
    private void registerObservers(boolean register) {
        AppContextHolder.getTeamChangedObservable().setTeamListener(teamListener, register);
        AppContextHolder.getTeamChangedObservable().setMemberListener(teamMemberListener, register);
        AppContextHolder.getRelationChangedObservable().registerListener(contactListener, register);
    }

    @Override
    protected MessageFragment createFragment() {
        // Reuses the launch extras (account, anchor, team and so on) and adds the session type so
        // the fragment works in team mode.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("type", SessionTypeEnum.Team);
        teamMessageFragment = new TeamMessageFragment();
        teamMessageFragment.setArguments(extras);
        teamMessageFragment.setContainerId(R.id.message_fragment_container);

        return teamMessageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_team_message_activity;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a set backToClass is brought forward with CLEAR_TOP and
        // SINGLE_TOP, so an existing instance is reused and the activities above it are removed.
        super.onBackPressed();
        if (backToClass != null) { //backToClass用于通知返回主界面时，需要跳转的Activity
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Moves the title 12dp and sets an up or down arrow selector, using the disturb variant when
     * the notify type isn't All and always padding it 10dp from the text.
     */
    public void setTitleArrow(boolean isActive) {
        TextView titleView = (TextView) getTitleBar().getTitleView();
        titleView.setTranslationX(ScreenUtil.dpToPx(12.0F));
        boolean hasDisturb = team != null && team.getMessageNotifyType() != TeamMessageNotifyTypeEnum.All;
        if (hasDisturb) {
            if (isActive) {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.team_message_disturb_title_up_selector), null);
                titleView.setCompoundDrawablePadding(ScreenUtil.dpToPx(10.0F));
            } else {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.team_message_disturb_title_down_selector), null);
                titleView.setCompoundDrawablePadding(ScreenUtil.dpToPx(10.0F));
            }
        } else {
            if (isActive) {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.team_message_title_up_selector), null);
                titleView.setCompoundDrawablePadding(ScreenUtil.dpToPx(10.0F));
            } else {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.team_message_title_down_selector), null);
                titleView.setCompoundDrawablePadding(ScreenUtil.dpToPx(10.0F));
            }
        }
    }

    /**
     * Adds characters while their total measured width stays within maxWidth; a character flagged
     * by hasInvalidChars is taken together with the next one as one unit. E.g. 20 px units with
     * maxWidth 50 keeps two units, since the third would reach 60.
     */
    private String truncateTitle(TextView textView, String tag, int maxWidth) {
        int textWidth = 0;
        char[] chars = tag.toCharArray();
        int start = 0;
        StringBuffer buffer = new StringBuffer();
        while (start < chars.length - 1) {
            String temp;
            if (TextInputHelper.hasInvalidChars(String.valueOf(chars, start, 1))) {
                // Steps past both characters of the two-char unit before measuring them together.
                start += 2;
                temp = String.valueOf(chars, start - 2, 2);
            } else {
                start++;
                temp = String.valueOf(chars, start - 1, 1);
            }
            textWidth += measureTextWidth(textView, temp);
            if (textWidth > maxWidth) {
                break;
            }
            buffer.append(temp);
        }
        return buffer.toString();
    }

    /**
     * Uses the TextView's own paint so the widths match the font it draws with.
     */
    public float measureTextWidth(TextView textView, String name) {
        return textView.getPaint().measureText(name);
    }
}
