/*
 * Drives the remove-members screen of a team: the list shows only the team's own members, checked
 * rows feed a confirm dialog, and confirming sends those accounts to the team service. On success
 * the screen closes, a kick-out record with the team creator as leader goes out through a gRPC
 * call, and the lowered member count is pushed to YuntuNetworkUtil. The search bar and the list
 * share item type 2, and both need init() to have set the team first.
 */
package com.netease.nim.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.KickOutTeamRequest;
import com.google.protobuf.Empty;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.provider.TeamMemberDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.search.SearchBarModel;
import com.netease.nim.uikit.business.team.activity.MemberOptionListActivity;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.app.MenuDialog;
import smartisan.cloud.im.a_2;
import smartisan.cloud.im.b_2;
import smartisan.cloud.im.j;
import smartisan.toutiao.feed.api.yuntu.YuntuNetworkUtil;

public class RemoveMemberOption extends MemberListOption {
    /**
     * Both are set by createSearchBarModel; the search bar's own adapter is built on
     * contactDataProvider.
     */
    private SearchBarModel searchBarModel;
    private ContactDataProvider contactDataProvider;

    public RemoveMemberOption() {
    }

    /**
     * Builds a KickOutTeamRequest from the removed ids, the leader id and the team id, and issues
     * kickOutTeam on a blocking stub inside onExcute; nothing in this method inspects the reply.
     */
    private void recordKickOut(final String teamId, final String leaderId, final List<String> ids) {
        b_2.getInstance().a(new b_2.a_2<Empty>() {
            @Override
            public a_2<Empty> getUserCallback() {
                return new a_2<>();
            }

            @Override
            public Empty onExcute() {
                ImGrpc.ImBlockingStub blockingStub = (ImGrpc.ImBlockingStub) j.getInstance().a(false);
                KickOutTeamRequest request = KickOutTeamRequest.newBuilder().addAllOutMemberId(ids).setLeaderId(leaderId).setTid(teamId).build();
                return blockingStub.kickOutTeam(request);
            }
        });
    }

    private void remove(final Activity activity, final List<String> accounts) {
        // Unlike configOption, this is where the network is checked, so the dialog can open
        // offline but no request is sent then.
        if (!NetworkUtil.isNetAvailableWithToast(activity)) {
            return;
        }
        NIMClient.getService(TeamService.class).removeMembers(team.getId(), accounts)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Each of the three callbacks dismisses the progress dialog that is shown
                        // right after the request is issued.
                        DialogMaker.dismissProgressDialog();
                        // Closes the screen first; the kick-out record then uses the creator as
                        // leader id and the full accounts list, since this Void callback reports
                        // no per-account failures.
                        activity.finish();
                        // bullet 记录踢人行为，更新群成员数
                        recordKickOut(team.getId(), team.getCreator(), accounts);
                        Map fieldMap = new HashMap();
                        // The count is the stored member count minus every requested account, e.g.
                        // 10 members with 2 removed gives "8".
                        fieldMap.put("member", "" + (team.getMemberCount() - accounts.size()));
                        YuntuNetworkUtil.updateField(team.getId(), fieldMap);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure shows the update_failed string formatted with the code;
                        // onException below only closes the progress dialog and shows no message.
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(
                                activity,
                                String.format(
                                        activity.getString(R.string.update_failed),
                                        code),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
        DialogMaker.showProgressDialog(activity, activity.getString(R.string.empty));
    }

    @Override
    public void configOption(final Activity activity, final List<String> accounts) {
        // Nothing happens when no account is checked or there is no activity; accounts must be
        // non-null because isEmpty() is called first.
        if (accounts.isEmpty() || activity == null) {
            return;
        }
        MenuDialog dialog = new MenuDialog(activity);
        dialog.setTitle(R.string.confirm_remove_member_checked);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        List<String> titleList = new ArrayList<>();
        titleList.add(activity.getString(R.string.delete_now));
        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(activity, accounts);
            }
        });
        // Fully qualified because smartisan.cloud.im.a_2 is already imported under the same simple
        // name for the kick-out callback.
        smartisan.app.a_2 adapter = new smartisan.app.a_2(activity.getApplicationContext(), titleList, listeners);
        dialog.setAdapter(adapter);
        dialog.show();
    }

    @Override
    public ContactDataAdapter createContactDataAdapter(Context context, ContactGroupStrategy strategy) {
        ContactDataAdapter adapter = new ContactDataAdapter(context, strategy, createContactDataProvider());
        // Type 2 matches the provider from createProvider and the search registration; member rows
        // use CheckFriendHolder and type -1 rows use LabelHolder.
        adapter.addViewHolder(2, MemberOptionListActivity.CheckFriendHolder.class);
        adapter.addViewHolder(-1, LabelHolder.class);
        return adapter;
    }

    @Override
    protected ContactDataProvider createProvider() {
        // Overrides provide so every query is answered by TeamMemberDataProvider for this team's
        // id rather than by ContactDataProvider's own provide().
        return new ContactDataProvider(2) {
            @Override
            public List<AbsContactItem> provide(TextQuery query) {
                // 我的群里面的群成员
                return TeamMemberDataProvider.provide(query, team.getId());
            }
        };
    }

    @Override
    public SearchBarModel createSearchBarModel(Activity activity) {
        // Creates a fresh provider here, so init() must already have run, and gives the search bar
        // its own adapter that shows hits as plain ContactHolder rows instead of checkable ones.
        searchBarModel = new SearchBarModel();
        contactDataProvider = createContactDataProvider();
        searchBarModel.setRootView(activity.findViewById(R.id.main_frame_view));
        searchBarModel.setActivity(activity);
        searchBarModel.setDataProvider(contactDataProvider);
        searchBarModel.registerSearchType(2, ContactHolder.class);
        ContactDataAdapter adapter = new ContactDataAdapter(
                activity, new ContactGroupStrategy(),
                contactDataProvider);
        adapter.addViewHolder(2, ContactHolder.class);
        searchBarModel.init(adapter);
        return searchBarModel;
    }

    @Override
    public TitleBarOptions.ActionOptions getActionOptions(final MemberOptionListActivity activity) {
        // Shows a delete icon; as on the add screen, clicking reads the checked accounts at that
        // moment and opens the confirm dialog.
        return new TitleBarOptions.ImageViewOption(R.drawable.delete_button_bg) {
            @Override
            public void onClick(View v) {
                configOption(activity, activity.getCheckedAccount());
            }
        };
    }

    @Override
    public int getTitleId() {
        return R.string.remove_team_member;
    }

    @Override
    public int getOptionId() {
        return R.string.remove;
    }
}
