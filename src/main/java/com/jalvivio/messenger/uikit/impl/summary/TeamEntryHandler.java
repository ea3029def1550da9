/*
 * Adds a team-session panel action and handles the result returned by the team screen. Clicking
 * the action looks up the team by session id and opens team info only when a team is found and
 * isMyTeam() is true. Otherwise the team_invalid_tip toast is shown. When the screen returns
 * RESULT_OK with a dismiss or quit reason, the hosting activity is finished.
 */
package com.jalvivio.messenger.uikit.impl.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.libstyle.toast.ToastUtils;

/**
 * 群会话的扩展
 *
 */
public class TeamEntryHandler extends ExtensionPanel{

    public TeamEntryHandler() {
        this.action = new ExtensionAction() {
            @Override
            public void onClick(Context context, View view, final String sessionId) {
                // A null team, or a team whose isMyTeam() is false, shows the toast instead of
                // opening team info.
                final Team team = AppContextHolder.getTeamProvider().getTeamById(sessionId);
                if(team != null && team.isMyTeam()) {
                    AppContextHolder.startTeamInfo(context, sessionId);
                }else{
                    ToastUtils.showToastRes(context, R.string.team_invalid_tip, 0).show();
                }
            }
        };
        this.action.actionId = R.drawable.standard_more_selector;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 4：退出或解散群后返回的请求码
        if(requestCode == 4) {
            if(resultCode == Activity.RESULT_OK) {
                // 区分解散或退出
                String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                // Only the two reason strings count. A missing reason or any other value leaves
                // the activity open, and so does any result code other than RESULT_OK.
                boolean parseIntentSuc = (reason != null &&
                        (reason.equals("RESULT_EXTRA_REASON_DISMISS")
                                || reason.equals("RESULT_EXTRA_REASON_QUIT")));
                if (parseIntentSuc) {
                    // 退出群组，直接关闭该界面
                    activity.finish();
                }
            }
        }
    }
}
