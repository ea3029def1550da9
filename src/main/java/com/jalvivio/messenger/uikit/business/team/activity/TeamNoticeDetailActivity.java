/*
 * Lists a team's announcements. start passes the team id as an extra. onCreate looks the team up
 * synchronously through TeamService.queryTeamBlock, parses its announcement text into items, and
 * shows each item as its title and content in a plain list, with an empty label when there are
 * none.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamAnnounceHelper;
import com.jalvivio.messenger.uikit.business.team.model.AnnounceItem;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 群公告: the team's announcement, as its title and text.
 */
public class TeamNoticeDetailActivity extends UI {
    /**
     * The same key is written by start and read in onCreate.
     */
    private static final String EXTRA_TEAM_ID = "team_id";

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamNoticeDetailActivity.class);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_notice_detail_activity);
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, getString(R.string.team_notice)))
                .build());
        String teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        // A missing or unknown team id yields a null team, which gives an empty list and shows the
        // empty label instead of throwing.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        List<AnnounceItem> items = team == null ? new ArrayList<>()
                : TeamAnnounceHelper.parseAnnouncements(teamId, team.getAnnouncement(), Integer.MAX_VALUE);
        List<String> lines = new ArrayList<>();
        for (AnnounceItem item : items) {
            // Each row is the title, a line break, then the content, for example "Rules\nNo ads".
            lines.add(item.getTitle() + "\n" + item.getContent());
        }
        ListView list = findViewById(R.id.team_notice_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        TextView empty = findViewById(R.id.team_notice_empty);
        // The empty label shows only when no announcement was parsed.
        empty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
