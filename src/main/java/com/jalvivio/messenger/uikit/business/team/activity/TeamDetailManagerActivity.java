/*
 * Lets a team manager view and maintain the team's manager list and two team settings: the
 * chat-lock switch and the join-approval switch. Each onResume resolves the team from the intent's
 * id, first from the cache and then by request, then refreshes both switches and reloads the
 * member list. Only members whose type is Manager are kept in the shared managers list that backs
 * the adapter. Team and member listeners, registered in onCreate and removed in onDestroy, keep
 * the switches and list current and close the page if the current user loses manage permission.
 * Switch listeners are detached whenever the code itself sets a switch, so only user toggles send
 * updates.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.team.adapter.TeamMemberAdapter;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.constant.VerifyType2;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import smartisan.cloud.im.util.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamDetailManagerActivity extends UI {

    /**
     * Holds only managers. This same list instance is handed to the adapter below, so any change
     * to it reaches the screen only after adapter.notifyDataSetChanged is called.
     */
    private List<TeamMember> managers = new ArrayList<>();
    private TeamMemberAdapter adapter = new TeamMemberAdapter(this, managers);

    private Team team;

    private View noManagerLayout;
    private ListContentItemSwitch lockChatSwitch;
    private ListContentItemSwitch needAgreeSwitch;
    /**
     * Both listeners are kept as fields so the update methods can detach and reattach the same
     * instance around programmatic setChecked calls, without rebuilding a lambda each time.
     */
    private CompoundButton.OnCheckedChangeListener lockChatListener = (buttonView, isChecked) -> onLockChanged(isChecked);
    private CompoundButton.OnCheckedChangeListener needAgreeListener = (buttonView, isChecked) -> setNeedAgree(isChecked);
    private View addManagerView;

    /**
     * The id is stored under TEAM_ID_KEY. getTeamId reads it back from the intent on every call
     * rather than caching it.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamDetailManagerActivity.class);
        intent.putExtra("TEAM_ID_KEY", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_manager_info_activity);

        // Paired with registerObservers(false) in onDestroy, so the shared team-changed observable
        // stops calling into this activity once it is destroyed.
        registerObservers(true);
        initViews();
        initToolbar();

        Analytics.ActivityPageTracker.registerActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the team, both switches and the manager
        // list each time the screen comes back to the foreground, for example after returning from
        // MemberOptionListActivity.
        loadTeam();
    }

    private Dialog dialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides any open soft keyboard using the decor view's window token. A flags value of 0
        // requests no special hide conditions.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    /**
     * A single flag drives both listeners, so registering and unregistering always touch the same
     * pair.
     */
    private void registerObservers(boolean register) {
        AppContextHolder.getTeamChangedObservable().setMemberListener(teamMemberListener, register);
        AppContextHolder.getTeamChangedObservable().setTeamListener(teamChangedListener, register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    TeamListener teamChangedListener = new TeamListener() {
        @Override
        public void onTeamsUpdated(List<Team> teams) {
            // Updates that arrive before loadTeam has set team are dropped, because there is no id
            // to match them against.
            if (teams == null || TeamDetailManagerActivity.this.team == null) {
                return;
            }

            // Matches by team id, swaps in the newer Team object and refreshes only the lock
            // switch. The need-agree switch is refreshed only by loadTeam.
            for (Team team : teams) {
                if (team.getId().equals(TeamDetailManagerActivity.this.team.getId())) {
                    TeamDetailManagerActivity.this.team = team;
                    updateLockSwitch(team);
                    break;
                }
            }
        }

        @Override
        public void onTeamUpdated(Team team) {

        }
    };

    /**
     * Reconciles managers with each changed member. An already-listed account that
     * TeamNameHelper.isManager no longer reports as a manager is removed, and an unlisted one now
     * reported as a manager is appended. For example, list [A, B] with a batch of B demoted and C
     * promoted becomes [A, C].
     */
    MemberListener teamMemberListener = new MemberListener() {
        @Override
        public void onMembersAdded(List<TeamMember> members) {
            for (TeamMember member : members) {
                // Runs first for each member. If the current user is in the batch and has lost
                // manage permission, the activity finishes and the rest of the batch and the view
                // refresh are skipped.
                if (finishIfNotManager(member)) {
                    return;
                }
                int idx = indexOfMember(managers, member);
                boolean bManager = TeamNameHelper.isManager(team, member.getAccount());
                if (idx >= 0 && !bManager) {
                    //有记录，却不是管理员，移除
                    managers.remove(idx);
                } else if (idx < 0 && bManager) {
                    //无记录，却是管理员，加入
                    managers.add(member);
                }
            }
            // The empty view, the list and the add button are refreshed once after the whole
            // batch, not per member.
            updateEmptyView();
            adapter.notifyDataSetChanged();
            updateAddButton();
        }

        @Override
        public void onMembersRemoved(List<TeamMember> members) {
        }
    };

    /**
     * Returns true only when the member is the signed-in account and TeamNameHelper reports no
     * manage permission for that member's team. Changes to any other member never finish the page.
     */
    private boolean finishIfNotManager(TeamMember member) {
        boolean isSelf = TextUtils.equals(member.getAccount(), AppContextHolder.getAccount());
        boolean isManager = TeamNameHelper.hasManagePermission(member.getTid(), member.getAccount());
        if (isSelf && !isManager) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Compares account strings rather than object identity, so a freshly delivered TeamMember
     * object still finds its older entry. Returns -1 for null input or when no account matches.
     */
    private int indexOfMember(List<TeamMember> list, TeamMember m) {
        if (m == null || list == null) {
            return -1;
        }

        for (int i = 0; i < list.size(); i++) {
            TeamMember member = list.get(i);
            String account = member.getAccount();
            if (TextUtils.equals(account, m.getAccount())) {
                return i;
            }
        }
        return -1;
    }


    private void initViews() {
        ScrollView scrollView = findViewById(R.id.scroll_view);
        ViewUtils.replaceEdgeGlow(scrollView);

        noManagerLayout = findViewById(R.id.layout_no_manager);
        lockChatSwitch = findViewById(R.id.switch_lock_team_chat);
        needAgreeSwitch = findViewById(R.id.switch_need_owner_agree);

        //列表
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // Tapping a row opens that member's profile and passes the loaded team's trimmed name to
        // FriendSourceType, so it relies on team having been set by loadTeam.
        adapter.getVhEventConfig()
                .setClickCallback(R.id.root_layout, new ItemClickCallback<TeamMember>() {
                    @Override
                    public void onClick(@NonNull TeamMember item, int position) {
                        UserProfileActivity.start(TeamDetailManagerActivity.this, item.getAccount()
                                , new FriendSourceType(4, team.getName().trim()));
                    }
                });

        // The delete icon does not remove the manager directly. It opens a confirmation dialog
        // first.
        adapter.getVhEventConfig()
                .setClickCallback(R.id.iv_delete, new ItemClickCallback<TeamMember>() {
                    @Override
                    public void onClick(@NonNull TeamMember item, int position) {
                        showDeleteDialog(item);
                    }
                });


        //添加管理员按钮
        addManagerView = findViewById(R.id.layout_add_manager);
        addManagerView.setOnClickListener(this::onAddManagerClick);


    }

    /**
     * The account list holds the current user plus every listed manager. It is passed to
     * MemberOptionListActivity together with the current manager count.
     */
    private void onAddManagerClick(View v) {
        ArrayList<String> accountList = new ArrayList<>();
        accountList.add(AppContextHolder.getAccount());
        for (TeamMember member : adapter.getItems()) {
            accountList.add(member.getAccount());
        }

        MemberOptionListActivity.start(TeamDetailManagerActivity.this
                , team, 2, accountList, managers.size());
    }

    /**
     * The local list is not touched here. It changes only through the callback handed to
     * TeamNameHelper.removeManagers.
     */
    private void removeManager(TeamMember member) {
        TeamNameHelper.removeManagers(this, team.getId(), Arrays.asList(member.getAccount()), () -> onManagerRemoved(member));
    }

    /**
     * Updates the list the same way as the member listener: empty view, then adapter, then the add
     * button.
     */
    private void onManagerRemoved(TeamMember member) {
        managers.remove(member);
        updateEmptyView();
        adapter.notifyDataSetChanged();
        updateAddButton();
    }

    /**
     * Caps the list at ten managers. With 10 or more entries the add row is disabled, and with 9
     * it stays enabled.
     */
    private void updateAddButton() {
        if (managers.size() >= 10) {
            addManagerView.setEnabled(false);
        } else {
            addManagerView.setEnabled(true);
        }
    }

    /**
     * The button roles are swapped relative to their labels: the positive button carries cancel
     * and only dismisses, while the negative one carries OK and performs the deletion. The dialog
     * is stored in a field so both handlers can dismiss it.
     */
    private void showDeleteDialog(TeamMember item) {
        dialog = new BulletAlertMessageDialog.MessageBuilder2(this)
                .setMessage(getString(R.string.delete_manager_tip))
                .setTitleRes(R.string.delete_tip)
                .setPositiveButton(R.string.cancel, this::dismissDialog)
                .setNegativeButtonRes(R.string.ok, (dialogInterface, which) -> confirmDelete(item, dialogInterface, which))
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.show();
    }

    private void dismissDialog(DialogInterface dialog, int which) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    private void confirmDelete(TeamMember item, DialogInterface dialog, int which) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        removeManager(item);
    }

    /**
     * The back arrow simply finishes the activity. It does not go through onBackPressed, so the
     * keyboard-hiding step there is not reached this way.
     */
    private void initToolbar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.manager_team))
                .build();
        setToolBar(R.id.toolbar, actions);
    }

    /**
     * fetchTeam may call back immediately with a cached team or later after a request. In either
     * case team is assigned before the switches and the manager list are refreshed.
     */
    private void loadTeam() {
        fetchTeam(new TeamCallback() {
            @Override
            public void onTeamReady(Team t) {
                team = t;

                updateNeedAgreeSwitch(team);
                updateLockSwitch(team);

                loadManagers(t);
            }
        });
    }

    /**
     * Rebuilds managers from the full member list by keeping only members of type Manager, so
     * members of any other type are dropped. The empty view is not updated here; the caller does
     * that.
     */
    private void setManagers(List<TeamMember> members) {
        managers.clear();
        for (TeamMember m : members) {
            if (m.getType() == TeamMemberType.Manager) {
                managers.add(m);
            }
        }
        adapter.notifyDataSetChanged();

        updateAddButton();
    }

    private void loadManagers(Team team) {
        if (team == null) {
            return;
        }

        // Requests the whole member list; filtering happens in setManagers. A failed result is
        // ignored, which leaves the previous list on screen.
        ImApi.getTeamService().getMemberList(team.getId(), this::onManagerListLoaded);
    }

    private void onManagerListLoaded(ApiResult<List<TeamMember>> result) {
        if (!result.isSuccess()) {
            return;
        }

        setManagers(result.getData());
        updateEmptyView();

    }

    private void updateEmptyView() {
        boolean isEmpty = CollectionUtil.isEmpty(managers);
        noManagerLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch is checked exactly when the verify type is VerifyTypeEnum.Apply. Detaching the
     * listener keeps this sync from calling setNeedAgree and sending the same value back to the
     * server.
     */
    private void updateNeedAgreeSwitch(Team team) {
        boolean checked = team.getVerifyType() == VerifyTypeEnum.Apply;
        needAgreeSwitch.setOnCheckedChangeListener(null);
        needAgreeSwitch.setChecked(checked);
        needAgreeSwitch.setOnCheckedChangeListener(needAgreeListener);
    }

    /**
     * The switch shows TeamNameHelper.isChatLocked, and it is disabled whenever the team is
     * all-muted, whatever its checked state.
     */
    private void updateLockSwitch(Team team) {

        lockChatSwitch.setOnCheckedChangeListener(null);
        lockChatSwitch.setChecked(TeamNameHelper.isChatLocked(team));
        lockChatSwitch.setOnCheckedChangeListener(lockChatListener);

        boolean enableSwitch;
        boolean allMute = team.isAllMute();
        enableSwitch = !allMute;
        lockChatSwitch.setEnabled(enableSwitch);
    }

    /**
     * Turning the switch on does not lock right away. It opens a confirmation menu, and the flag
     * is set only on confirm. Turning it off clears the flag with an empty string at once and
     * shows a toast.
     */
    private void onLockChanged(boolean isChecked) {
        if (isChecked) {
            showLockMenu(getLockMenuModel());
        } else {
            //解除锁定
            TeamNameHelper.setLockFlag(getTeamId(), "");

            ToastUtils.showToastRes(AppContextHolder.getContext(),
                    R.string.recent_team_text_unlock,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private LockMenuModel getLockMenuModel() {
        return new  LockMenuModel() {
            @Override
            public int getTitleRes() {
                return R.string.team_detail_lock_title;
            }

            @Override
            public int getActionRes() {
                return R.string.team_detail_lock_now;
            }

            // Without a network connection the switch is flipped back silently and no flag is set.
            // Otherwise the lock flag is written and a toast is shown.
            @Override
            public void onConfirm() {
                if (!NetworkUtil.isNetworkAvailable(TeamDetailManagerActivity.this)) {
                    lockChatSwitch.setOnCheckedChangeListener(null);
                    lockChatSwitch.setChecked(!lockChatSwitch.isChecked());
                    lockChatSwitch.setOnCheckedChangeListener(lockChatListener);
                } else {
                    TeamNameHelper.setLockFlag(getTeamId(), "il");

                    ToastUtils.showToastRes(AppContextHolder.getContext(),
                            R.string.recent_team_text_lock,
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Cancelling flips the switch back with its listener detached, so it shows the
            // unlocked state again without triggering onLockChanged.
            @Override
            public void onCancel() {
                lockChatSwitch.setOnCheckedChangeListener(null);
                lockChatSwitch.setChecked(!lockChatSwitch.isChecked());
                lockChatSwitch.setOnCheckedChangeListener(lockChatListener);
            }
        };
    }

    /**
     * Maps the switch to VerifyType2: on becomes APPROVE and off becomes Free. Only the verify
     * type is set on the update parameters.
     */
    private void setNeedAgree(boolean needAgree) {
        VerifyType2 verifyType = needAgree ? VerifyType2.APPROVE : VerifyType2.Free;
        TeamCreateParams params = ImApi.create(TeamCreateParams.class)
                .setVerifyType(verifyType);
        ImApi.getTeamService()
                .updateTeamInfo(getTeamId()
                        , params
                        , this::onNeedAgreeUpdated);
    }

    /**
     * The result is only logged. On failure the switch keeps the user's choice and is not
     * reverted.
     */
    private void onNeedAgreeUpdated(ApiResult<Void> api) {
        if (api.isSuccess()) {
            LogUtil.logDebug("teamNotHelper", "update need agree type success, teamId:" + getTeamId());
        } else {
            LogUtil.logDebug("teamNotHelper", "update need agree type failed:" + getTeamId() + " - " + api.getError());

        }
    }

    private String getTeamId() {
        return getIntent().getStringExtra("TEAM_ID_KEY");
    }

    /**
     * An empty id closes the page with a "team not exist" toast. A cached team is delivered
     * synchronously. Otherwise the team is requested, and a failure or null result also closes the
     * page.
     */
    private void fetchTeam(TeamCallback callback) {
        String teamId = getTeamId();
        if (TextUtils.isEmpty(teamId)) {
            finishIfMissing();
        } else {
            Team t = AppContextHolder.getTeamProvider().getTeamById(teamId);
            if (t != null) {
                callback.onTeamReady(t);
            } else {
                AppContextHolder.getTeamProvider().requestTeam(teamId, new ResultCallback<Team>() {
                    @Override
                    public void onResult(boolean success, Team result, int code) {
                        if (success && result != null) {
                            callback.onTeamReady(result);
                        } else {
                            finishIfMissing();
                        }
                    }
                });
            }
        }
    }

    private void finishIfMissing() {
        ToastUtils.showToastText(TeamDetailManagerActivity.this
                , getString(R.string.normal_team_not_exist), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Cancelling the menu and pressing the red action button both dismiss the dialog before
     * delegating to the model's onCancel or onConfirm.
     */
    private void showLockMenu(LockMenuModel actionModel) {
        BulletButtonsBottomDialog.ButtonsBuilder dialogBuilder = new BulletButtonsBottomDialog.ButtonsBuilder(this);
        dialogBuilder.setTitleRes(actionModel.getTitleRes());
        dialogBuilder.setOnCancelListener(dialogInterface -> onLockMenuCancel(actionModel, dialogInterface));
        dialogBuilder.addButtonRes(actionModel.getActionRes()
                , BulletStyleDialog.BulletButtonStyle.RED
                , (dialogInterface, button) -> onLockMenuConfirm(actionModel, dialogInterface, button));

        BulletButtonsBottomDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    private static void onLockMenuCancel(LockMenuModel actionModel, DialogInterface dialogInterface) {
        dialogInterface.dismiss(); actionModel.onCancel();
    }

    private static void onLockMenuConfirm(LockMenuModel actionModel, DialogInterface dialogInterface, View button) {
        dialogInterface.dismiss();
        actionModel.onConfirm();
    }

    /**
     * Receives the resolved team from fetchTeam, either synchronously from the cache or later from
     * the request callback.
     */
    private interface TeamCallback {

        void onTeamReady(Team team);
    }

    /**
     * Supplies the title and button string resources plus the confirm and cancel actions that
     * showLockMenu wires into its bottom dialog.
     */
    private interface LockMenuModel {

        int getTitleRes();

        int getActionRes();

        void onConfirm();

        void onCancel();
    }

    public interface OnSuccessListener {

        void onSuccess();
    }

}
