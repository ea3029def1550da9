/*
 * Lists the user's teams of one kind, advanced or normal, chosen by the EXTRA_DATA_ITEM_TYPES
 * extra, and opens a team chat when a team row is tapped. onCreate builds a ContactDataAdapter
 * from a single-section TeamListSection and a BaseItemAdapter for that item type. It shows a toast
 * if the team provider reports no teams of that kind, loads the list and registers teamListener.
 * The listener reloads the adapter on team changes until onDestroy unregisters it.
 */
package com.draberen.flashim.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactDataItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.viewholder.ContactHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.im.api.ImApi;
import com.im.api.team.TeamType;
import com.netease.nimlib.sdk.team.model.Team;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.session.SessionHelper;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.List;

public class TeamListActivity extends UI implements AdapterView.OnItemClickListener {

    private ContactDataAdapter adapter;
    private ListView listView;
    // 327682: advanced teams, 327681: normal teams
    private int itemTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 327682, so advanced teams are the default. Any other value
        // selects normal teams for the team type and title, but only 327681 gets the empty-list
        // toast.
        itemTypes = getIntent().getIntExtra("EXTRA_DATA_ITEM_TYPES", 327682);
        setContentView(R.layout.group_list_activity);
        initToolbar();
        listView = findViewById(R.id.group_list);

        TeamListSection section = new TeamListSection();
        BaseItemAdapter itemAdapter = new BaseItemAdapter(itemTypes);
        // The overrides add nothing: buildItems returns null, and the load-finished and reset
        // hooks are empty.
        adapter = new ContactDataAdapter(TeamListActivity.this, section, itemAdapter) {
            protected List<ContactItem> buildItems() {
                return null;
            }

            @Override
            protected void onLoadFinished(boolean empty, String filter, boolean filterEmpty) {
            }

            protected void onReset() {

            }
        };
        // Rows of item type -1 use NicknameHolder and type 5 rows use ContactHolder. Type 5 is
        // also the only type that gets a section tag and responds to clicks.
        adapter.registerViewHolder(-1, NicknameHolder.class);
        adapter.registerViewHolder(5, ContactHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Any change of scroll state closes the soft keyboard.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        TeamType teamType = (itemTypes == 327682 ? TeamType.Advanced : TeamType.Normal);
        // The empty check only shows a toast; the list is still loaded and observed afterwards.
        if (ImApi.getTeamProvider().getTeamCount(teamType) == 0) {
            if (itemTypes == 327682) {
                ToastUtils.showToastRes(this, R.string.no_team, Toast.LENGTH_SHORT).show();
            } else if (itemTypes == 327681) {
                ToastUtils.showToastRes(this, R.string.no_normal_team, Toast.LENGTH_SHORT).show();
            }
        }

        adapter.reload(true);
        // Registration follows the first reload, and onDestroy passes the same listener with false
        // to remove it.
        observeTeamChanges(true);
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        TeamListActivity.this.onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, itemTypes == 327682 ? smartisan.slide.R.string.advanced_team : smartisan.slide.R.string.normal_team))
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        observeTeamChanges(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        ContactItem item = (ContactItem) adapter.getItem(position);
        // Only type 5 rows are cast to ContactDataItem, and their contact id is passed to
        // openTeamSession as the team to open; taps on other rows are ignored.
        if (item.getItemType() == 5) {
            SessionHelper.openTeamSession(this, ((ContactDataItem) item).getContact().getContactId(), null, null);
        }
    }

    /**
     * Declares one section tagged "?"; getSectionTag puts each type 5 item into it and returns
     * null for every other type.
     */
    private static class TeamListSection extends ContactLoadHandler {
        TeamListSection() {
            addSection("?", 0, "");
        }

        @Override
        public String getSectionTag(ContactItem item) {
            switch (item.getItemType()) {
                case 5:
                    return "?";
                default:
                    return null;
            }
        }
    }

    /**
     * Both callbacks reload the whole list rather than updating single rows.
     */
    TeamListener teamListener = new TeamListener() {
        @Override
        public void onTeamsUpdated(List<Team> teams) {
            adapter.reload(true);
        }

        @Override
        public void onTeamUpdated(Team team) {
            adapter.reload(true);
        }
    };

    /**
     * Passing true registers teamListener on the shared team-change observable, and false
     * unregisters it.
     */
    private void observeTeamChanges(boolean register) {
        AppContextHolder.getTeamChangedObservable().setTeamListener(teamListener, register);
    }

}
