package com.jalvivio.messenger.uikit.business.session.action;

import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.activity.TeamNoticeDetailActivity;

/**
 * The team announcement entry of the input panel, added for team owners and managers: opens the
 * team's announcements.
 */
public class NoticeAction extends BaseAction {

    private String teamId;

    public NoticeAction() {
        super(R.drawable.dialogue_details_notice_icon, R.string.input_panel_notice);
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void onClick(View v) {
        TeamNoticeDetailActivity.start(getActivity(), teamId);
    }
}
