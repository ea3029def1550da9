/*
 * Shows a team's name, member count and type for the id passed in the launching intent, and lets
 * the user apply to join it. onCreate must look up views and read teamId before loadTeam runs,
 * because showTeam writes into those views. The team comes from the local provider if known,
 * otherwise from an async request. Either way showTeam stores it in the team field, which the
 * apply button waits for.
 */
package com.draberen.flashim.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

/**
 * 申请加入群
 */
public class AdvancedTeamJoinActivity extends UI implements View.OnClickListener{
    /**
     * Read from the EXTRA_ID extra in initData and used for both the local lookup and the remote
     * request.
     */
    private String teamId;
    private TextView teamNameView;
    private TextView memberCountView;
    private TextView teamTypeView;
    private Button applyButton;
    /**
     * Set only by showTeam and null until a team is displayed, which keeps onClick from sending an
     * apply request.
     */
    private Team team;

    /**
     * The id goes under the same EXTRA_ID key that initData reads back.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ID", teamId);
        intent.setClass(context, AdvancedTeamJoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_join_activity);
        initToolbar();
        initViews();
        initData();
        loadTeam();
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.team_join))
                .build());
    }

    private void initViews() {
        teamNameView = findViewById(smartisan.slide.R.id.team_name);
        memberCountView = findViewById(R.id.member_count);
        applyButton = findViewById(R.id.apply_join);
        teamTypeView = findViewById(R.id.team_type);
        applyButton.setOnClickListener(this);
    }

    private void initData() {
        teamId = getIntent().getStringExtra("EXTRA_ID");
    }

    /**
     * Cache first: a locally known team is shown at once, otherwise the provider fetches it and
     * the callback shows it.
     */
    private void loadTeam() {
        Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            showTeam(team);
        } else {
            AppContextHolder.getTeamProvider().requestTeam(teamId, new ResultCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    // A failed or empty request leaves the details blank and team null, so taps on
                    // the apply button then do nothing.
                    if (success && result != null) {
                        showTeam(result);
                    }
                }
            });
        }
    }

    private void showTeam(Team result) {
        // A null team shows a not-exist toast and closes the screen.
        if (result == null) {
            ToastUtils.showToastRes(this, smartisan.slide.R.string.team_not_exist, Toast.LENGTH_LONG).show();
            finish();
        } else {
            team = result;
            teamNameView.setText(team.getName());
            // For example, a team of 12 members is shown as "12人".
            memberCountView.setText(team.getMemberCount()+"人");
            // Only the Advanced type gets the advanced label; every other type is shown as a
            // normal team.
            if(team.getType() == TeamTypeEnum.Advanced) {
                teamTypeView.setText(smartisan.slide.R.string.advanced_team);
            } else {
                teamTypeView.setText(smartisan.slide.R.string.normal_team);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (team != null) {
            ImApi.getInstance().applyJoinTeam(team.getId(), null, result -> {
                handleJoinResult(result);
            });
        }
    }

    /**
     * Success and codes 808, 809 and 806 each disable the button and show their own toast, which
     * stops further taps from sending again. Code 1000 shows nothing, and any other code shows the
     * raw number, e.g. 500 gives "failed, error code =500".
     */
    private void handleJoinResult(ApiResult result) {
        if (result.isSuccess()) {
            applyButton.setEnabled(false);
            // team is non-null here because onClick only sends the request once it is set.
            ToastUtils.showToastText(this, getString(R.string.team_join_success, team.getName()), Toast.LENGTH_SHORT).show();
        } else {
            if (result.isCode(808)) {
                applyButton.setEnabled(false);
                ToastUtils.showToastRes(this, R.string.team_apply_to_join_send_success, Toast.LENGTH_SHORT).show();
            } else if (result.isCode(809)) {
                applyButton.setEnabled(false);
                ToastUtils.showToastRes(this, R.string.has_exist_in_team, Toast.LENGTH_SHORT).show();
            } else if (result.isCode(806)) {
                applyButton.setEnabled(false);
                ToastUtils.showToastRes(this, R.string.team_num_limit, Toast.LENGTH_SHORT).show();
            } else if(!result.isCode(1000)){
                ToastUtils.showToastText(this, "failed, error code ="+result.getCode(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
