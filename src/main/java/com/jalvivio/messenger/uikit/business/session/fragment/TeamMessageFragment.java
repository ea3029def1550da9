/*
 * Extends the message screen with team rules: sending is gated on the team, the input panel is
 * hidden while the team is locked, and managers see a one-time dialog that leads to the team
 * manager page. The team passed to setTeam is kept for checkCanSend and refreshTeamNotice, and
 * setting it also triggers the manager dialog. Visibility changes of the input panel are forwarded
 * to a hosting TeamMessageActivity.
 */
package com.jalvivio.messenger.uikit.business.session.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.team.activity.TeamDetailManagerActivity;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;

public class TeamMessageFragment extends MessageFragment {
    private Team team;
    private BulletAlertCustomViewDialog managerDescDialog;
    /**
     * The last lock state applied. setTeamLockView only changes the panel when this value changes,
     * and refreshTeamNotice skips the hint while it is true.
     */
    private boolean teamLocked = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If there is no input panel, a warning with a new Exception records the call stack and no
        // visibility listener is attached.
        if(this.inputPanel == null) {
            FlashimLog.logWarningWithThrowable("onActivityCreated", " ", new Exception());
            return;
        }

        this.inputPanel.setVisChangeListener((show) -> this.onVisChanged(show));
    }

    /**
     * Does nothing unless the host is a TeamMessageActivity.
     */
    private void onVisChanged(boolean show) {
        FragmentActivity activity = this.getActivity();
        if(activity instanceof TeamMessageActivity) {
            ((TeamMessageActivity)activity).onInputPanelVisibilityChanged(show);
        }

    }

    @Override
    public void checkCanSend() {
        // When the team does not allow sending, the base check is skipped entirely.
        boolean canSend = TeamNameHelper.canSend(this.team);
        if(!canSend) {
        } else {
            super.checkCanSend();
        }
    }

    public void setTeam(Team team) {
        this.team = team;
        this.showManagerDescDialog(team);
    }

    /**
     * Shown only to managers and only once, because the preference flag is set right after the
     * dialog opens. The dialog cannot be cancelled, so its single button is the only way to close
     * it.
     */
    private void showManagerDescDialog(Team team) {
        boolean isManager = TeamNameHelper.isManager(team, AppContextHolder.getAccount());
        boolean hasShowedManagerDescDialog = MessengerPrefs.getHasShowedManagerDescDialog();
        if(!isManager || hasShowedManagerDescDialog) {
        } else {
            BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(this.getActivity());
            View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_manager_desc_layout, null, false);
            this.managerDescDialog = builder.setTitleRes(R.string.team_manager_desc_title).setSingleButton(true).setPositiveButton(R.string.setting_manager_button, (dialog, which) -> this.onManagerButtonClick(team, dialog, which)).setCancelable(false).setCustomView(contentView).build();
            this.managerDescDialog.show();
            MessengerPrefs.setHasShowedManagerDescDialog(true);
        }
    }

    /**
     * Opens the manager page for this team, then closes the dialog.
     */
    private void onManagerButtonClick(Team team, DialogInterface dialog, int which) {
        TeamDetailManagerActivity.start(this.getActivity(), team.getId());
        if(this.managerDescDialog != null) {
            this.managerDescDialog.dismiss();
        }

    }

    public void setTeamLockView(boolean teamLocked) {
        if(this.teamLocked == teamLocked) {
        } else {
            this.teamLocked = teamLocked;
            if(teamLocked) {
                // 8 and 0 are the values of View.GONE and View.VISIBLE.
                this.inputPanel.setVisiable(8);
            } else {
                this.inputPanel.setVisiable(0);
            }

        }
    }

    /**
     * While the team is locked this only logs. For the user's own team with more than one member
     * the hint is cleared; a team with one member or none keeps its hint.
     */
    public void refreshTeamNotice() {
        if(this.teamLocked) {
            FlashimLog.logInfo("MessageActivity", "群禁言已开启");
        } else {
            if(this.team != null && this.team.isMyTeam()) {
                if(this.team.getMemberCount() <= 1) {
                    return;
                }

                this.inputPanel.setHint(null);
            }

        }
    }

    /**
     * If the panel is open, the action closes it; otherwise it refreshes the team hint.
     */
    public void onSendAction() {
        if(this.inputPanel != null) {
            if(!this.inputPanel.isPanelShowing()) {
                this.refreshTeamNotice();
            } else {
                this.inputPanel.hidePanel();
            }
        }
    }
}
