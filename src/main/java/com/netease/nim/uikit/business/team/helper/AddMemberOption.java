/*
 * Drives the add-members screen of a team: the member list activity asks it for a title, a
 * title-bar action, a search bar and a list adapter, and the action's click leads to a confirm
 * dialog whose single entry sends the checked accounts to the team service. The team comes from
 * init() in the base class and must be set before the list adapter is built, because
 * createContactDataProvider throws otherwise. After a request in which at least one account joins,
 * the new member count is pushed to YuntuNetworkUtil under the "member" field.
 */
package com.netease.nim.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.search.SearchBarModel;
import com.netease.nim.uikit.business.team.activity.MemberOptionListActivity;
import com.netease.nim.uikit.common.activity.titlebar.DefaultRightOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.app.MenuDialog;
import smartisan.app.a_2;
import smartisan.toutiao.feed.api.yuntu.YuntuNetworkUtil;

public class AddMemberOption extends MemberListOption {
    private static final String TAG = "RegularTeamInfoActivity";

    public AddMemberOption() {
    }

    /**
     * Sends all accounts in one addMembers call; addCount is taken up front so the callback can
     * work out how many accounts really joined.
     */
    public void add(final Activity activity, List<String> accounts) {
        final int addCount = accounts.size();
        NIMClient.getService(TeamService.class).addMembers(team.getId(), accounts)
                .setCallback(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> failedAccounts) {
                        // Accounts the server refused go to TeamHelper.onMemberTeamNumOverrun and
                        // the activity stays open; the screen closes only when the failed list is
                        // null or empty.
                        if (failedAccounts != null && !failedAccounts.isEmpty()) {
                            TeamHelper.onMemberTeamNumOverrun(failedAccounts, activity);
                        } else {
                            activity.finish();
                        }

                        // The new count is the team's stored count plus the accounts that joined,
                        // e.g. 10 members, 3 asked and 1 failed gives "12"; if every account
                        // failed, nothing is sent.
                        int failedCount = failedAccounts == null ? 0 : failedAccounts.size();
                        if (addCount > failedCount) {
                            // bullet 记录拉人行为，更新群成员数
                            Map fieldMap = new HashMap();
                            fieldMap.put("member", "" + (team.getMemberCount() + addCount - failedCount));
                            YuntuNetworkUtil.updateField(team.getId(), fieldMap);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 810 and 801 each get their own string resource; any other code is
                        // shown raw in the toast text.
                        if (code == 810) {
                            Toast.makeText(activity, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                        } else if (code == 801) {
                            Toast.makeText(activity, R.string.team_ecount_limit, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(activity, "invite members failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void configOption(final Activity activity, final List<String> accounts) {
        // Returns without a dialog when the network check fails or nothing is checked, so add() is
        // never reached from here with a null or empty list.
        if (!NetworkUtil.isNetAvailableWithToast(activity) || accounts == null || accounts.isEmpty()) {
            return;
        }
        MenuDialog dialog = new MenuDialog(activity);
        dialog.setTitle(R.string.confirm_add_member_checked);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog offers one entry, whose listener calls add() with the accounts that were read
        // when the title-bar button was clicked.
        List<String> titleList = new ArrayList<>();
        titleList.add(activity.getString(R.string.add_team_member));
        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(activity, accounts);
            }
        });
        a_2 adapter = new a_2(activity.getApplicationContext(), titleList, listeners);
        dialog.setAdapter(adapter);
        dialog.show();
    }

    @Override
    protected ContactDataProvider createProvider() {
        // Item type 4 here is the same type registered in createSearchBarModel and
        // createContactDataAdapter below, so changing one means changing all three.
        return new ContactDataProvider(4);
    }

    @Override
    public SearchBarModel createSearchBarModel(Activity activity) {
        SearchBarModel  model = new SearchBarModel();
        model.setRootView(activity.findViewById(R.id.main_frame_view));
        model.setActivity(activity);
        // This search model gets no data provider and init receives null, unlike
        // RemoveMemberOption, which wires its own provider and adapter into the search bar.
        model.registerSearchType(4, ContactHolder.class);
        model.init(null);
        return model;
    }

    @Override
    public ContactDataAdapter createContactDataAdapter(Context context, ContactGroupStrategy strategy) {
        // createContactDataProvider throws IllegalArgumentException if init() has not set the team
        // yet; type 4 rows use CheckFriendHolder and type -1 rows use LabelHolder.
        ContactDataAdapter adapter = new ContactDataAdapter(context, strategy, createContactDataProvider());
        adapter.addViewHolder(4, MemberOptionListActivity.CheckFriendHolder.class);
        adapter.addViewHolder(-1, LabelHolder.class);
        return adapter;
    }

    @Override
    public TitleBarOptions.ActionOptions getActionOptions(final MemberOptionListActivity activity) {
        // The "complete" button reads the checked accounts from the activity at click time, not
        // when the options are created.
        return new DefaultRightOptions(activity, R.string.complete) {
            @Override
            public void onClick(View v) {
                configOption(activity, activity.getCheckedAccount());
            }
        };
    }

    @Override
    public int getTitleId() {
        return R.string.add_team_member;
    }

    @Override
    public int getOptionId() {
        return R.string.complete;
    }
}
