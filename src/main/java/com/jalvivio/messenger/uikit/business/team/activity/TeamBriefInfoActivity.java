/*
 * Shows a team's profile from a Team object passed in the launching intent: avatar, name, creation
 * date, id, announcement and creator. From here the user can copy the id, open the announcement or
 * join the team. onCreate builds the toolbar and views, then loadTeam fills the fields and starts
 * loadOwner, which fetches the creator's user info behind a loading dialog. Each click handler
 * returns early while team is null, so an intent without the team leaves the screen inert.
 * Joining, or tapping join while already a member, opens the team chat and closes this screen.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.team.model.NoticeModel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;
import com.jalvivio.messenger.uikit.common.util.time.ClipboardUtil;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.google.gson.Gson;
import com.im.api.ApiResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 群简介
 */
public class TeamBriefInfoActivity extends UI {

    private HeadImageView teamAvatar;
    private HeadImageView ownerAvatar;
    private TextView createTimeView;
    private TextView ownerNameView;
    private TextView teamNameView;
    private TextView noticeView;
    private TextView teamIdView;
    private ImageView arrowView;

    /**
     * Set only by loadTeam from the "TEAM_KEY" extra, and null when that extra is missing.
     */
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_brief);
        initToolbar();
        initViews();
        // loadTeam runs after initViews because it writes into the views found there.
        loadTeam();
    }

    private void initViews() {
        teamAvatar = findViewById(R.id.team_avatar);
        ownerAvatar = findViewById(R.id.owner_avatar);
        createTimeView = findViewById(R.id.tv_create_time);
        ownerNameView = findViewById(R.id.tv_owner_name);
        teamNameView = findViewById(R.id.tv_team_name);
        noticeView = findViewById(R.id.tv_notice);
        teamIdView = findViewById(R.id.tv_team_id);
        arrowView = findViewById(R.id.iv_arrow);
        findView(R.id.rl_team_id).setOnClickListener(this::onCopyTeamIdClick);
        findView(R.id.rl_team_notice).setOnClickListener(this::onNoticeClick);
        findViewById(R.id.tv_apply_team).setOnClickListener(this::onApplyClick);
    }

    private void onCopyTeamIdClick(View v) {
        if (team == null) return;
        ClipboardUtil.copy(this, team.getId());
        ToastUtils.showToastRes(this, R.string.team_id_copy_success, Toast.LENGTH_SHORT).show();
    }

    private void onNoticeClick(View v) {
        if (team == null) return;
        // The detail screen opens only when an announcement exists.
        if (!TextUtils.isEmpty(team.getAnnouncement())) {
            TeamNoticeDetailActivity.start(this, team.getId());
        }
    }

    private void onApplyClick(View v) {
        if (team == null) return;
        //if is in the team, just goto the team
        if (team != null && TeamNameHelper.isInTeam(team.getId())) {
            AppContextHolder.startTeamChat(this, team.getId());
            finish();
            return;
        }

        // The result of the application comes back to onQuitResult.
        TeamNameHelper.applyJoinTeam(this, team.getId(), this::onQuitResult);
    }

    /**
     * Only a successful result acts, opening the chat for the current team; after a failure the
     * screen stays open.
     */
    private void onQuitResult(ApiResult r) {
        if (r.isSuccess()) {
            AppContextHolder.startTeamChat(this, team.getId());
            finish();
        }
    }

    private void loadTeam() {
        // Reads the Team that start stored under the same key.
        team = (Team) getIntent().getSerializableExtra("TEAM_KEY");
        if (team == null) return;

        // A custom icon is loaded from the team and opens as media when tapped. Without an icon,
        // the avatar loader is asked for one keyed by the team id.
        if (!TextUtils.isEmpty(team.getIcon())) {
            teamAvatar.loadTeamIcon(team);
            ImageClickBinder.setMediaClickListener(teamAvatar, team.getIcon());
        } else {
            AvatarLoader.getInstance().loadTeamAvatar(teamAvatar, team.getId());
        }
        teamNameView.setText(team.getName());

        // The creation time is formatted with the yyyy-MM-dd pattern and inserted into the
        // team_created_at string.
        createTimeView.setText(getString(R.string.team_created_at, TimeFormatter.format(team.getCreateTime(), "yyyy-MM-dd")));
        teamIdView.setText(team.getId());
        //format notice content
        if (!TextUtils.isEmpty(team.getAnnouncement())) {
            // The announcement is held as JSON and parsed into a NoticeModel, of which only the
            // content is shown. The arrow marks that a detail screen exists. If parsing yields
            // null, the text and arrow keep their layout state.
            NoticeModel model = new Gson().fromJson(team.getAnnouncement(), NoticeModel.class);
            if (model != null) {
                noticeView.setText(model.getContent());
                arrowView.setVisibility(View.VISIBLE);
            }
        } else {
            noticeView.setText(R.string.no_team_notice);
            arrowView.setVisibility(View.GONE);
        }

        loadOwner(team);
    }

    private void loadOwner(Team team) {
        if (team == null) return;
        // The creator id is sent as a one-element list, and only the first returned entry is used.
        final String owner = team.getCreator();
        // The dialog is dismissed on the success, failure and exception paths below.
        LoadingDialog.show(this, null, false);
        NIMClient.getService(UserService.class)
                .fetchUserInfo(Arrays.asList(owner))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        LoadingDialog.dismiss();
                        if (param != null && param.size() > 0) {
                            NimUserInfo info = param.get(0);
                            ownerNameView.setText(info.getName());
                            ownerAvatar.loadDefaultAvatar(info.getAvatar());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Counterpart of loadTeam: the Team goes in as a serializable extra under "TEAM_KEY".
     */
    public static void start(Activity context, Team team) {
        Intent intent = new Intent(context, TeamBriefInfoActivity.class);
        intent.putExtra("TEAM_KEY", team);
        context.startActivity(intent);
    }

    /**
     * The back button calls onBackPressed, and the team_info title is shown in the toolbar view.
     */
    public void initToolbar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        });
        builder.setTopAction(new TitleBarTitleButton(this, R.string.team_info));
        setToolBar(R.id.toolbar, builder.build());
    }
}
