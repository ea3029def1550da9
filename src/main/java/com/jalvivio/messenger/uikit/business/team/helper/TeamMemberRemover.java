/*
 * Provides the remove-members option of the team member list: the search setup, the title-bar
 * button and the removal flow. Pressing the button opens a bottom confirmation dialog for the
 * checked accounts, and confirming sends a remove request through ImApi for the inherited team. On
 * success the activity closes and a gRPC kick-out request is sent for the same accounts, with the
 * team creator as leader. The team's member count is then updated through YuntuClient. Item type 2
 * marks team members in both the list adapter and the search view.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.KickOutTeamRequest;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.provider.ContactFilterHelper;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.viewholder.ContactHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.search.SearchEntryType;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.team.activity.MemberOptionListActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.yuntu.YuntuClient;
import com.google.protobuf.Empty;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

public class TeamMemberRemover extends BaseMemberOption {
    @Override
    protected BaseItemAdapter createDataProvider() {
        // Search results are contacts filtered by the keyword within the current team's id, served
        // as item type 2.
        return new BaseItemAdapter(2) {
            @Override
            public List<ContactItem> searchItems(SearchKeyword keyword) {
                return ContactFilterHelper.filterContacts(keyword, team.getId());
            }
        };
    }

    @Override
    public ContactDataAdapter createAdapter(Context context, ContactLoadHandler handler) {
        ContactDataAdapter adapter = new ContactDataAdapter(context, handler, getDataProvider());
        // Type 2 rows render with the activity's member view holder and type -1 rows with
        // NicknameHolder. The search view below uses ContactHolder for type 2 instead.
        adapter.registerItemType(2, MemberOptionListActivity.MemberViewHolder.class);
        adapter.registerItemType(-1, NicknameHolder.class);
        return adapter;
    }

    private SearchFragment searchView;
    private BaseItemAdapter dataProvider;

    @Override
    public SearchFragment initSearchView(Activity activity) {
        // The fragment and its provider are kept in fields. The same provider feeds both the
        // search fragment and the separate contact adapter it is given.
        searchView = new SearchFragment();
        searchView.setSource(activity.getString(R.string.other_source));
        dataProvider = getDataProvider();
        searchView.setRootView(activity.findViewById(R.id.main_frame_view));
        searchView.setActivity(activity);
        searchView.setDataProvider(dataProvider);
        searchView.registerItemType(2, ContactHolder.class,
                SearchEntryType.NORMALSEARCH);
        ContactDataAdapter contactAdapter = new ContactDataAdapter(activity, new ContactLoadHandler(), dataProvider);
        contactAdapter.registerItemType(2, ContactHolder.class);
        searchView.setContactAdapter(contactAdapter);
        return searchView;
    }

    @Override
    public int getTitleId() {
        return R.string.remove_team_member;
    }

    @Override
    public TitleBarActions.Action createRemoveAction(MemberOptionListActivity activity) {
        return new TitleBarTextButton(activity, R.string.remove) {

            @Override
            public void onClick(View v) {
                // Reads the checked accounts at click time and passes them to the confirmation
                // dialog.
                showConfirmDialog(activity, activity.getCheckedAccount());
            }
        };
    }

    @Override
    public int getOptionId() {
        return R.string.remove;
    }

    public void showConfirmDialog(final Activity activity, final List<String> accounts) {

        // With no accounts or no activity, nothing is shown. The accounts list must not be null,
        // because it is checked first.
        if (accounts.isEmpty()) {
            return;
        }
        if (activity == null) {
            return;
        }
        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(activity);
        builder.setTitleRes(R.string.confirm_remove_member_checked);
        builder.addButtonRes(R.string.delete_now, BulletStyleDialog.BulletButtonStyle.RED,
                (dialog, v) -> onDeleteConfirmed(activity, accounts, dialog, v));
        builder.build().show();
    }

    /**
     * Only the activity and the accounts are used here; confirming goes straight to the removal.
     */
    private void onDeleteConfirmed(final Activity activity, final List accounts, DialogInterface dialog, View v) {
        removeMembers(activity, accounts);
    }

    private void removeMembers(final Activity activity, final List<String> accounts) {
        // Without a network the removal stops silently, with no message and no dialog.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        // The request is sent before the loading dialog appears, and onRemoveResult dismisses the
        // dialog on either outcome.
        ImApi.getInstance().removeTeamMembers(team.getId(), accounts, result -> onRemoveResult(activity, accounts, result));
        LoadingDialog.show(activity, activity.getString(R.string.empty));
    }

    private void onRemoveResult(Activity activity, List accounts, ApiResult result) {
        if (result.isSuccess()) {
            LoadingDialog.dismiss();
            activity.finish();
            // The gRPC kick-out is issued after the activity is finished. It uses the team's
            // creator as leader and the same account list.
            kickOutTeamMembers(team.getId(), team.getCreator(), accounts);
            Map<String, String> options = new HashMap<>();
            // The new count is the current member count minus the removed accounts, sent as a
            // string: 10 members with 3 removed gives "7".
            options.put("member", "" + (team.getMemberCount() - accounts.size()));
            YuntuClient.updateByAccount(team.getId(), options);
        } else {
            LoadingDialog.dismiss();
            // Failures with CODE_EXCEPTION show nothing; other codes show the update-failed text
            // formatted with the code.
            if (!result.isCode(ApiResult.CODE_EXCEPTION)) {
                ToastUtils.showToastText(activity,
                        String.format(activity.getString(R.string.update_failed), result.getCode()),
                        1).show();
            }
        }
    }

    // 通过 gRPC 发送移出群成员的请求
    private void kickOutTeamMembers(final String tid, final String leaderId, final List<String> memberIds) {
        // The request is built and run inside call(), which GrpcClient.execute invokes. The Empty
        // response goes to a plain UserCallback instance.
        GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
            @Override
            public Object call() {
                return kickOut();
            }

            public Empty kickOut() {
                KickOutTeamRequest request = KickOutTeamRequest.newBuilder()
                        .addAllOutMemberId(memberIds)
                        .setLeaderId(leaderId)
                        .setTid(tid)
                        .build();
                // The stub from newImStub(false) is cast to ImBlockingStub, so kickOutTeam returns
                // its response directly.
                ImGrpc.ImBlockingStub stub = (ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false);
                return stub.kickOutTeam(request);
            }

            @Override
            public UserCallback<Empty> getUserCallback() {
                return new UserCallback<>();
            }
        });
    }

}
