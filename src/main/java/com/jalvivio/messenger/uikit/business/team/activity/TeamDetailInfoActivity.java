/*
 * Shows one team's details and settings screen, for the team whose id was passed to launch, and
 * lets the user act on them. onCreate wires the five-column member grid and the views, then
 * loadTeam gets the team (cache first, then the team provider), binds it through bindTeam, loads
 * the members and loads the team's nearby-location record. Switches, edit dialogs and menu dialogs
 * call ImApi, TeamNameHelper or YuntuClient and update views from the callbacks. When code sets a
 * switch, it detaches that switch's listener first so no request is resent. Team and member
 * listeners registered in onCreate and released in onDestroy keep the bound team and grid current,
 * and onActivityResult routes selector and picker results by request code.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.business.base.ProviderCallback;
import com.jalvivio.messenger.contact.observer.UserInfoListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.location.LocationSender;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.item.AccountBatchCreator;
import com.jalvivio.messenger.uikit.business.contact.core.item.CheckedItemFilter;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.preference.MapFeatureSwitch;
import com.jalvivio.messenger.uikit.business.recent.RecentContactExtensions;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.business.team.adapter.TeamMemberAdapter2;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.team.model.NoticeModel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.ImageClickBinder;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.time.ClipboardUtil;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.yuntu.NearbyModel;
import com.jalvivio.yuntu.ResultCallback;
import com.jalvivio.yuntu.YuntuClient;
import com.google.gson.Gson;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.dialog.BulletButtonsBottomMessageDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.libstyle.settingitem.ListContentItemText;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import smartisan.cloud.im.util.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群资料
 */
public class TeamDetailInfoActivity extends UI {
    /**
     * Points at whichever avatar view bindTeam chose: the clickable first view for the creator,
     * the second view for everyone else. The team icon or generated avatar is loaded into it at
     * the end of bindTeam.
     */
    protected HeadImageView headImage;

    private RelativeLayout teamIdLayout;
    private RelativeLayout expandAllLayout;
    private ListContentItemText locationItem;
    private ListContentItemText teamNameItem;
    private ListContentItemText nickNameItem;
    private ListContentItemText descriptionItem;
    private ListContentItemText noticeItem;
    private ListContentItemText managerItem;
    private ListContentItemSwitch newMessageMuteSwitch;
    private ListContentItemSwitch markStarSwitch;
    private ListContentItemSwitch stickyTopSwitch;
    private ListContentItemSwitch shareLocationSwitch;

    private TextView teamIdText;
    private TextView teamSizeText;

    /**
     * Last team bound by bindTeam. Listeners and click handlers read it, so it stays null until
     * the first fetch delivers a team.
     */
    private Team team;
    /**
     * Introduction text as last bound, or empty when the team has none. It seeds the description
     * edit dialog, because in that case the subtitle holds a placeholder string instead of real
     * text.
     */
    private String description = "";
    /**
     * Holds the most recently built description or edit dialog; showMenuDialog keeps its dialog in
     * a local instead.
     */
    private Dialog dialog;
    /**
     * How many members the grid shows before the expand row appears. It is 23 when two option
     * cells are shown and 24 when one is, so members plus option cells come to 25, which is five
     * full rows of the five-column grid.
     */
    private int visibleCount = 23;
    /**
     * Read in loadTeam before the team is fetched, so bindTeam and loadNearbyLocation, both run
     * from the fetch callback, decide on the same value.
     */
    private boolean locationFeatureEnabled;
    /**
     * Coordinates and address come from the queried nearby record or the last picked location. A
     * non-creator tapping the location row sends these three values to the location provider.
     */
    private double latitude;
    private double longitude;
    private String locationAddress;
    /**
     * Id of the team's nearby record. When it is null or empty, calls fall back to addressing the
     * record by team id (the ...ByAccount calls). When it is set, they address the record by this
     * id. It is set by the query or by the first save, and cleared by a successful clear.
     */
    private String locationId;

    private final TeamMemberAdapter2 memberAdapter = new TeamMemberAdapter2();
    /**
     * Non-null only while an icon upload is running. abortUpload checks it, so a timeout or cancel
     * that comes after resetUpload does nothing.
     */
    private AbortableFuture<String> uploadFuture;
    /**
     * Posted 30 seconds after an upload starts. If the upload is still running then, it is aborted
     * with the update-failed message.
     */
    private final Runnable updateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            abortUpload(R.string.team_update_failed);
        }
    };
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so the
     * timeout task runs on that thread's looper.
     */
    private final Handler uploadHandler = new Handler();
    private UserInfoListener userInfoObserver;
    /**
     * Keeps the grid in step with member additions and removals pushed by the team observable.
     * Each event list is first cut down to this team, then the adapter, count text and expand row
     * are refreshed.
     */
    private final MemberListener teamMemberListener = new MemberListener() {
        @Override
        public void onMembersAdded(List<TeamMember> members) {
            memberAdapter.updateItems(filterMembers(members));
            memberAdapter.notifyDataSetChanged();
            updateMemberCount(memberAdapter.getItems().size());
        }

        @Override
        public void onMembersRemoved(List<TeamMember> members) {
            memberAdapter.removeItems(filterMembers(members));
            memberAdapter.notifyDataSetChanged();
            updateMemberCount(memberAdapter.getItems().size());
        }

        // Removes, in place through the iterator, every member belonging to another team, so the
        // list handed in must support removal. When the current user's own entry is met, it also
        // resets the option cells and visibleCount from admin status, as bindTeam does. Example:
        // an event carrying three members of this team and one of another team returns a list of
        // three.
        private List<TeamMember> filterMembers(List<TeamMember> members) {
            Iterator<TeamMember> iterator = members.iterator();
            while (iterator.hasNext()) {
                TeamMember member = iterator.next();
                if (!TextUtils.equals(member.getTid(), getTeamId())) {
                    iterator.remove();
                } else if (TextUtils.equals(member.getAccount(), AppContextHolder.getAccount())) {
                    if (TeamNameHelper.isAdmin(team)) {
                        memberAdapter.setOptionCount(2);
                        visibleCount = 23;
                    } else {
                        memberAdapter.setOptionCount(1);
                        visibleCount = 24;
                    }
                }
            }
            return members;
        }
    };
    /**
     * A batch update that contains this team rebinds the screen. A single-team update for this
     * team closes the screen instead.
     */
    private final TeamListener teamChangedListener = new TeamListener() {
        @Override
        public void onTeamsUpdated(List<Team> teams) {
            // Only the first entry whose id matches is bound; the loop stops there.
            for (Team team : teams) {
                if (team.getId().equals(getTeamId())) {
                    bindTeam(team);
                    break;
                }
            }
        }

        @Override
        public void onTeamUpdated(Team t) {
            if (t.getId().equals(getTeamId())) {
                finish();
            }
        }
    };

    /**
     * The four switch listeners are fields so refresh code can detach and later reattach the very
     * same instance around setChecked.
     */
    private CompoundButton.OnCheckedChangeListener muteListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            setMuteNotify(b);
        }
    };

    private CompoundButton.OnCheckedChangeListener starListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            setStar(b);
        }
    };

    private CompoundButton.OnCheckedChangeListener stickyTopListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            setStickyTop(b);
        }
    };

    /**
     * Checking the switch opens the location picker through requestLocation. Unchecking it deletes
     * the team's nearby record through updateLocation. Either way the switch is set again only
     * when the matching callback succeeds.
     */
    private CompoundButton.OnCheckedChangeListener shareLocationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                requestLocation(team);
            } else {
                updateLocation(team.getId());
            }
        }
    };
    /**
     * Serves both saveNearby and updateNearby. The returned string becomes locationId only when no
     * id was known, so the id from a first save is reused by later updates and deletes. On success
     * it shows the stored address and a checked switch, with the listener detached so this does
     * not start another pick.
     */
    private ResultCallback<String> locationUpdateCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String model) {
            // Results can arrive after the activity is gone; views are left alone then.
            if (isDestroyedCompat()) {
                return;
            }
            if (TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(model)) {
                locationId = model;
            }
            locationItem.setSubtitle(locationAddress);
            shareLocationSwitch.setOnCheckedChangeListener(null);
            shareLocationSwitch.setChecked(true);
            shareLocationSwitch.setOnCheckedChangeListener(shareLocationListener);
        }

        @Override
        public void onError() {
            if (isDestroyedCompat()) {
                return;
            }
            // On failure only a toast appears; locationId and the switch are not touched.
            ToastUtils.showToastText(TeamDetailInfoActivity.this, "更新位置信息失败，请重试", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Only a result of 1 counts as cleared. In that case the subtitle is reset, the switch is
     * unchecked without firing, and locationId is dropped so the next save creates a new record.
     * Any other value changes nothing on screen.
     */
    private ResultCallback<Integer> clearLocationCallback = new ResultCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            if (isDestroyedCompat()) {
                return;
            }
            if (result == 1) {
                locationItem.setSubtitle("暂未设置");
                shareLocationSwitch.setOnCheckedChangeListener(null);
                shareLocationSwitch.setChecked(false);
                shareLocationSwitch.setOnCheckedChangeListener(shareLocationListener);
                locationId = null;
            }
        }

        @Override
        public void onError() {
            if (isDestroyedCompat()) {
                return;
            }
            ToastUtils.showToastText(TeamDetailInfoActivity.this, "清除位置信息失败，请重试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The team id goes under TEAM_ID_KEY, which getTeamId reads back from the intent every time it
     * is needed.
     */
    public static void launch(Context context, String account) {
        Intent intent = new Intent(context, TeamDetailInfoActivity.class);
        intent.putExtra("TEAM_ID_KEY", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_detail_info_activity);

        RecyclerView memberList = findViewById(R.id.member_list);
        // Five columns, matching the 25-cell layout that visibleCount plus the option cells fill.
        memberList.setLayoutManager(new GridLayoutManager(this, 5));
        // Nested scrolling is off so the grid moves with the enclosing ScrollView rather than
        // scrolling on its own.
        memberList.setNestedScrollingEnabled(false);
        memberList.setAdapter(memberAdapter);

        // Option cells report an identifier. 0 opens the contact selector to add members. Any
        // other value opens MemberOptionListActivity with type 0.
        memberAdapter.getVhOptionEventConfig().setClickCallback(R.id.option_icon, new ItemClickCallback<Integer>() {
            @Override
            public void onClick(@NonNull Integer identify, int position) {
                // Collected fresh on each tap, so it reflects the adapter's items at that moment.
                ArrayList<String> exists = new ArrayList<>();
                if (identify == 0) {
                    for (TeamMember tm : memberAdapter.getItems()) {
                        exists.add(tm.getAccount());
                    }
                    // Accounts already in the grid are passed both as the existing list and to a
                    // CheckedItemFilter. The selector finishes with its result through request
                    // code 105, which onActivityResult turns into an addMembers call.
                    ContactSelectConfig config = TeamNameHelper.createSelectConfig(exists, 1, 1000)
                            .addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.finishWithResultInterceptor()})
                            .setSlidable(true)
                            .setTitle(R.string.add_team_member)
                            .setFilter(new CheckedItemFilter(exists))
                            .setIncludeTypes(new int[]{9})
                            .setExcludeTypes(new int[]{4});
                    ContactSelectLauncher.launch(TeamDetailInfoActivity.this, ContactSelectView.class,
                            config, null, 105);
                } else {
                    // The creator's account is always put in the list passed on. A manager first
                    // gets the server's member list so every Manager-type account is appended as
                    // well. Nothing opens if that query fails or returns no data.
                    exists.add(team.getCreator());
                    if (TeamNameHelper.isManager(team, AppContextHolder.getAccount())) {
                        ImApi.team().queryMemberList(team.getId(), result -> openManagerOptions(exists, 0, result));
                    } else {
                        MemberOptionListActivity.start(TeamDetailInfoActivity.this, team, 0, exists);
                    }
                }
            }

            private void openManagerOptions(ArrayList<String> existing, int type, ApiResult result) {
                if (result.isSuccess()) {
                    List<TeamMember> managerList = (List<TeamMember>) result.getData();
                    if (managerList != null) {
                        List<String> ids = new ArrayList<>();

                        for (TeamMember user : managerList) {
                            // Only members typed Manager are added; ordinary members and the owner
                            // entry added above are not matched here.
                            if (user.getType() == TeamMemberType.Manager) ids.add(user.getAccount());
                        }
                        existing.addAll(ids);
                        MemberOptionListActivity.start(TeamDetailInfoActivity.this, team, type, existing);
                    }
                }
            }
        });
        memberAdapter.getVhEventConfig().setClickCallback(R.id.root_layout, new ItemClickCallback<TeamMember>() {
            @Override
            public void onClick(@NonNull TeamMember identify, int position) {
                // Opens the tapped member's profile, tagging the source as type 4 with the trimmed
                // team name.
                UserProfileActivity.start(TeamDetailInfoActivity.this, identify.getAccount(), new FriendSourceType(4, team.getName().trim()));
            }
        });
        // initViews must run before initListeners, which attaches listeners to the switches that
        // initViews looks up. loadTeam comes after both because bindTeam writes to those views.
        initViews();
        initTitleBar();
        initListeners();
        loadTeam();
        // Registered here and released in onDestroy with the same flag-driven method, so both
        // observables see a matched add and remove.
        registerObservers(true);
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the team, member and user-info observers after the superclass teardown.
        registerObservers(false);
    }

    private void initViews() {
        ViewUtils.replaceEdgeGlow((ScrollView) findViewById(R.id.scroll_view));
        expandAllLayout = findViewById(R.id.expend_all_layout);
        newMessageMuteSwitch = findViewById(R.id.switch_new_message_mute);
        shareLocationSwitch = findViewById(R.id.switch_share_location);
        markStarSwitch = findViewById(R.id.switch_mark_star_contact);
        stickyTopSwitch = findViewById(R.id.switch_sticky_top_contact);
        teamSizeText = findViewById(R.id.team_size);
        locationItem = findViewById(R.id.group_location_layout);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Without that the icon would have empty bounds and not show.
        Drawable drawable = getResources().getDrawable(R.drawable.titlebar_menu_icon_nearby);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        locationItem.getSubTitleView().setCompoundDrawables(drawable, null, null, null);
    }

    private void initListeners() {
        findViewById(R.id.file_in_team_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvancedSessionFileActivity.startSession(TeamDetailInfoActivity.this, getTeamId(),
                        SessionTypeEnum.Team);
            }
        });
        findViewById(R.id.search_message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchMessageActivity.start(TeamDetailInfoActivity.this, getTeamId(), SessionTypeEnum.Team);
            }
        });
        findViewById(R.id.qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is built from this app's package name and the intent is limited to
                // this package, so only a component inside the app can take it. It carries the
                // team id and name.
                String action = getPackageName() + ".teamqr.action";
                Intent intent = new Intent(action);
                intent.setPackage(getPackageName());
                intent.putExtra("team_id", team.getId());
                intent.putExtra("team_name", team.getName());
                startActivity(intent);
            }
        });
        findViewById(R.id.manager_team_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeamDetailManagerActivity.start(TeamDetailInfoActivity.this, getTeamId());
            }
        });
        // Looked up here rather than in initViews; showNickName later writes the user's team
        // nickname into it.
        nickNameItem = findViewById(R.id.user_nick_name_layout);
        nickNameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(getEditUserNickNameModel());
            }
        });

        // Attached once here. Every later programmatic change detaches and reattaches these same
        // listeners.
        newMessageMuteSwitch.setOnCheckedChangeListener(muteListener);
        markStarSwitch.setOnCheckedChangeListener(starListener);
        stickyTopSwitch.setOnCheckedChangeListener(stickyTopListener);
        expandAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full member list, passing the trimmed team name and the adapter's item
                // count as a string.
                TeamMemberActivity.start(v.getContext(), getTeamId(), team.getName().trim(),
                        String.valueOf(memberAdapter.getItems().size()));
            }
        });
    }

    private void initTitleBar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.session_setting)).build());
    }

    private void loadTeam() {
        // Read before the fetch so both bindTeam and loadNearbyLocation see the current value.
        locationFeatureEnabled = MapFeatureSwitch.getInstance().isEnabled();
        // The callback may run at once from the cache or later from the provider. bindTeam runs
        // before loadMembers so visibleCount and the option count are already set when showMembers
        // applies them.
        fetchTeam(new TeamCallback() {
            @Override
            public void onTeam(Team t) {
                Log.d("TeamDetailInfoActivity", "getTeam callback teamID :"
                        + (t != null ? t.getId() : " ? "));
                bindTeam(t);
                loadMembers();
                loadNearbyLocation(t);
            }
        });
    }

    private void loadNearbyLocation(Team t) {
        // Queries the nearby record by team id. Only the first record in the result is used.
        YuntuClient.queryByAccount(t.getId(), new ResultCallback<List<NearbyModel>>() {
            @Override
            public void onSuccess(List<NearbyModel> model) {
                // The record is read only if the list is non-empty and its first entry is
                // non-null; anything else goes to onError below.
                if (model != null && model.size() > 0 && model.get(0) != null) {
                    if (isDestroyedCompat()) {
                        return;
                    }
                    locationId = model.get(0).getId();
                    String location = model.get(0).getLocation();
                    // The location string is split at its first comma. Example: "31.2,121.5" gives
                    // latitude 31.2 and longitude 121.5.
                    latitude = Double.parseDouble(location.substring(0, location.indexOf(",")));
                    longitude = Double.parseDouble(location.substring(location.indexOf(",") + 1, location.length()));
                    locationAddress = model.get(0).getAddress();
                    // With the feature on, the creator sees the address and a checked switch (set
                    // without firing), while others lose the switch and get background style 1.
                    // With the feature off, the whole row is hidden.
                    if (locationFeatureEnabled) {
                        locationItem.setSubtitle(model.get(0).getAddress());
                        if (TextUtils.equals(t.getCreator(),
                                AppContextHolder.getAccount())) {
                            shareLocationSwitch.setOnCheckedChangeListener(null);
                            shareLocationSwitch.setChecked(true);
                            shareLocationSwitch.setOnCheckedChangeListener(shareLocationListener);
                        } else {
                            shareLocationSwitch.setVisibility(View.GONE);
                            locationItem.setBackgroundStyle(1);
                        }
                    } else {
                        locationItem.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or null result is handled the same way as a failed query.
                    onError();
                }
            }

            @Override
            public void onError() {
                if (isDestroyedCompat()) {
                    return;
                }
                // Only the creator with the feature on still sees the row, with a placeholder
                // subtitle and the switch. Everyone else has both row and switch hidden.
                if (TextUtils.equals(t.getCreator(), AppContextHolder.getAccount())
                        && locationFeatureEnabled) {
                    locationItem.setVisibility(View.VISIBLE);
                    shareLocationSwitch.setVisibility(View.VISIBLE);
                    locationItem.setSubtitle("暂无位置");
                } else {
                    locationItem.setVisibility(View.GONE);
                    shareLocationSwitch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMembers() {
        Log.d("TeamDetailInfoActivity", "load members:" + getTeamId());
        // Online, members come from the provider's fetch. Offline, the provider's local member
        // list is used instead.
        if (NetworkUtil.isAvailable(this)) {
            AppContextHolder.getTeamProvider().fetchTeamMemberList(getTeamId(), new ProviderCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    onMembersLoaded(success, (List<TeamMember>) result, code);
                }

                public void onMembersLoaded(boolean success, List<TeamMember> members, int code) {
                    Log.d("TeamDetailInfoActivity", "load members onresult :"
                            + success + " members :" + (members != null ? members.size() : 0) + " code :" + code);
                    // A failed or empty fetch leaves the grid as it was.
                    if (success && members != null && !members.isEmpty()) {
                        showMembers(members);
                    }
                }
            });
        } else {
            List<TeamMember> members = AppContextHolder.getTeamProvider().getTeamMemberList(getTeamId());
            showMembers(members);
        }
    }

    /**
     * Appends to the adapter rather than replacing its items, then applies the current
     * visibleCount and refreshes the count. A null or empty list changes nothing.
     */
    private void showMembers(List<TeamMember> members) {
        if (CollectionUtil.isNotEmpty(members)) {
            for (int i = 0; i < members.size(); i++) {
                // The current user's own entry supplies the nickname subtitle.
                if (TextUtils.equals(members.get(i).getAccount(), AppContextHolder.getAccount())) {
                    showNickName(members.get(i));
                }
            }
            memberAdapter.addItems(members);
            memberAdapter.setVisibleCount(visibleCount);
            memberAdapter.notifyDataSetChanged();
            updateMemberCount(members.size());
        }
    }

    /**
     * With more members than visibleCount, the grid uses the top-of-group background and the
     * expand row shows; otherwise it uses the single-item background and the row is hidden.
     * Example: 24 members with visibleCount 23 shows the row, while 24 members with visibleCount
     * 24 does not.
     */
    private void updateMemberCount(int memberCount) {
        RelativeLayout memberLayout = findViewById(R.id.member_list_layout);
        if (memberCount > visibleCount) {
            memberLayout.setBackgroundResource(R.drawable.setting_list_item_bg_top_selector);
            expandAllLayout.setVisibility(View.VISIBLE);
        } else {
            memberLayout.setBackgroundResource(R.drawable.setting_list_item_bg_single_selector);
            expandAllLayout.setVisibility(View.GONE);
        }
        teamSizeText.setText(String.valueOf(memberCount));
    }

    private void showNickName(TeamMember teamMember) {
        // The nickname comes from TeamNameHelper for this team and account, not directly from the
        // member object.
        String nickName = TeamNameHelper.getDisplayNick(teamMember.getTid(), teamMember.getAccount());
        nickNameItem.setSubtitle(nickName);
    }

    /**
     * Fills every team-dependent view from t and sets role-specific click handlers. It runs again
     * when onTeamsUpdated delivers this team, so views and handlers are set anew each time.
     */
    private void bindTeam(final Team t) {
        team = t;
        boolean isAdmin = TeamNameHelper.isAdmin(team);
        teamNameItem = findViewById(R.id.team_name_layout);
        teamNameItem.setSubtitle(t.getName());
        teamIdLayout = findViewById(R.id.team_id_layout);
        // Tapping the id row copies the id to the clipboard.
        teamIdLayout.setOnClickListener(teamIdView -> copyTeamId(t, teamIdView));
        teamIdText = findViewById(R.id.tv_team_id);
        teamIdText.setText(t.getId());
        descriptionItem = findViewById(R.id.team_description_layout);
        // An empty introduction clears the cached description and shows a placeholder string
        // resource.
        if (TextUtils.isEmpty(t.getIntroduce())) {
            description = "";
            descriptionItem.setSubtitle(R.string.no_team_description);
        } else {
            description = t.getIntroduce();
            descriptionItem.setSubtitle(description);
        }
        descriptionItem.setArrowVisible(isAdmin);

        RelativeLayout layout = findViewById(R.id.team_avatar_layout);
        ImageView arrow = findViewById(R.id.team_avatar_indicator);
        TextView title = findViewById(R.id.team_avatar_title);
        TextView quitBtn = findViewById(R.id.quit_team_btn);
        TextView transferBtn = findViewById(R.id.transfer_team_btn);
        View nameLayout = findViewById(R.id.team_name_layout);

        noticeItem = findViewById(R.id.team_notice_layout);
        // The announcement is stored as JSON and parsed into NoticeModel, whose content becomes
        // the summary. The arrow and click handler are set for admins, or for anyone when a notice
        // exists.
        boolean isNoticeExist = !TextUtils.isEmpty(t.getAnnouncement());
        noticeItem.setArrowVisible(isAdmin || isNoticeExist);
        if (isNoticeExist) {
            NoticeModel model = new Gson().fromJson(t.getAnnouncement(), NoticeModel.class);
            if (model != null) {
                noticeItem.setSummary(model.getContent());
            }
        } else {
            noticeItem.setSummary(R.string.no_team_notice);
        }
        if (isAdmin || isNoticeExist) {
            noticeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at tap time against the captured t. No announcement opens the create
                    // page with mode 0; an existing one opens the detail page.
                    if (TextUtils.isEmpty(t.getAnnouncement())) {
                        AdvancedTeamCreateAnnounceActivity.start(TeamDetailInfoActivity.this, t.getId(), 0);
                    } else {
                        TeamNoticeDetailActivity.start(TeamDetailInfoActivity.this, t.getId());
                    }
                }
            });
        }

        managerItem = findViewById(R.id.manager_team_layout);
        // The manager row is shown only to the owner as judged by TeamNameHelper.isOwner.
        if (TeamNameHelper.isOwner(t, AppContextHolder.getAccount())) {
            managerItem.setSubtitle(R.string.team_owner);
            managerItem.setVisibility(View.VISIBLE);
        } else {
            managerItem.setVisibility(View.GONE);
        }

        // The creator gets the editable setup: avatar picking (request 104), name and description
        // editing, dismiss instead of quit, transfer, and location controls.
        if (TextUtils.equals(t.getCreator(), AppContextHolder.getAccount())) {
            title.setText(R.string.team_avatar);
            arrow.setVisibility(View.VISIBLE);
            descriptionItem.setArrowVisible(true);
            headImage = findViewById(R.id.team_avatar);
            headImage.setVisibility(View.VISIBLE);
            findViewById(R.id.team_avatar_second).setVisibility(View.GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker(R.string.set_head_image, 104);
                }
            });
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(getEditTeamNameModel());
                }
            });
            descriptionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(getEditDescriptionModel());
                }
            });
            quitBtn.setText(R.string.team_detail_dismiss);
            quitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenuDialog(getDismissTeamMenuDialogModel());
                }
            });
            transferBtn.setVisibility(View.VISIBLE);
            transferBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    transferTeam();
                }
            });
            // With the feature on, the creator's switch gets its listener and tapping the row
            // opens the picker. With it off, the switch is hidden.
            if (locationFeatureEnabled) {
                shareLocationSwitch.setOnCheckedChangeListener(shareLocationListener);
                locationItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLocation(t);
                    }
                });
            } else {
                shareLocationSwitch.setVisibility(View.GONE);
            }
            // Two option cells, so 23 visible members fill the 25-cell grid.
            memberAdapter.setOptionCount(2);
            visibleCount = 23;
        } else {
            // For non-creators, managers also get two option cells and 23 visible members;
            // everyone else gets one cell and 24.
            boolean isAdminWithoutOwner = TeamNameHelper.isManager(team, AppContextHolder.getAccount());
            if (isAdminWithoutOwner) {
                memberAdapter.setOptionCount(2);
                visibleCount = 23;
            } else {
                memberAdapter.setOptionCount(1);
                visibleCount = 24;
            }
            // Non-creators see the team name as the avatar row title, no arrow and no avatar
            // click.
            title.setText(t.getName());
            arrow.setVisibility(View.INVISIBLE);
            descriptionItem.setArrowVisible(false);
            headImage = findViewById(R.id.team_avatar_second);
            headImage.setVisibility(View.VISIBLE);
            findViewById(R.id.team_avatar).setVisibility(View.INVISIBLE);
            layout.setOnClickListener(null);
            // The description opens read-only, and only when there is text to show.
            if (!TextUtils.isEmpty(t.getIntroduce())) {
                descriptionItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDescription(t.getIntroduce());
                    }
                });
            }
            // Tapping the location row sends the stored coordinates and address through the
            // location provider instead of picking new ones.
            if (locationFeatureEnabled) {
                locationItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIKitImpl.getLocationProvider().sendLocation(TeamDetailInfoActivity.this, latitude,
                                longitude, locationAddress);
                    }
                });
            }
            // Non-creators get no name row, a quit button, no transfer button and no location
            // switch.
            nameLayout.setVisibility(View.GONE);
            quitBtn.setText(R.string.team_detail_quit);
            quitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenuDialog(getQuitTeamMenuDialogModel());
                }
            });

            transferBtn.setVisibility(View.GONE);
            shareLocationSwitch.setVisibility(View.GONE);
            locationItem.setBackgroundStyle(1);
        }
        // Star, sticky-top and mute states are written with listeners detached, so rebinding never
        // sends requests.
        refreshStarSwitch(team);
        refreshStickyTopSwitch(team);
        newMessageMuteSwitch.setOnCheckedChangeListener(null);
        newMessageMuteSwitch.setChecked(t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        newMessageMuteSwitch.setOnCheckedChangeListener(muteListener);

        // A set icon is loaded and made tappable for viewing. Otherwise a generated avatar is
        // drawn from the team id.
        if (!TextUtils.isEmpty(t.getIcon())) {
            headImage.loadTeamIcon(t);
            ImageClickBinder.setMediaClickListener(headImage, t.getIcon());
        } else {
            AvatarLoader.getInstance().loadTeamAvatar(headImage, t.getId());
        }
    }

    private void copyTeamId(Team t, View view) {
        ClipboardUtil.copy(this, t.getId());
        ToastUtils.showToastRes(this, R.string.team_id_copy_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Detaching first keeps setChecked from calling setStar and sending a request for a state that
     * came from the team itself.
     */
    private void refreshStarSwitch(Team t) {
        markStarSwitch.setOnCheckedChangeListener(null);
        markStarSwitch.setChecked(TeamNameHelper.isStarred(t));
        markStarSwitch.setOnCheckedChangeListener(starListener);
    }

    private void refreshStickyTopSwitch(Team t) {
        stickyTopSwitch.setOnCheckedChangeListener(null);
        stickyTopSwitch.setChecked(TeamNameHelper.isStickyTop(t));
        stickyTopSwitch.setOnCheckedChangeListener(stickyTopListener);
    }

    /**
     * Confirming the quit dialog runs quitTeam; cancelling does nothing beyond closing it.
     */
    private MenuDialogModel getQuitTeamMenuDialogModel() {
        return new MenuDialogModel() {
            @Override
            public int messageRes() {
                return R.string.confirm_quit_team_and_clear_message;
            }

            @Override
            public int titleRes() {
                return R.string.team_detail_quit;
            }

            @Override
            public int buttonRes() {
                return R.string.quit_team_and_clear_message;
            }

            @Override
            public void onConfirm() {
                quitTeam();
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Confirming runs dismissTeam; cancelling only closes the dialog.
     */
    private MenuDialogModel getDismissTeamMenuDialogModel() {
        return new MenuDialogModel() {
            @Override
            public int messageRes() {
                return R.string.team_detail_dismiss_title;
            }

            @Override
            public int titleRes() {
                return R.string.team_detail_dismiss;
            }

            @Override
            public int buttonRes() {
                return R.string.team_detail_dismiss_button;
            }

            @Override
            public void onConfirm() {
                dismissTeam();
            }

            @Override
            public void onCancel() {

            }
        };
    }

    /**
     * Any input, empty included, is sent trimmed as the new introduction. A confirmed save mirrors
     * it into the nearby record's description field, keyed by locationId. descriptionItem itself
     * changes only when bindTeam runs again.
     */
    private EditModel getEditDescriptionModel() {
        return new EditModel() {
            @Override
            public int titleRes() {
                return R.string.edit_team_description;
            }

            @Override
            public boolean submit(String input) {
                TeamNameHelper.updateTeamInfo(TeamDetailInfoActivity.this, getTeamId(),
                        ImApi.create(TeamCreateParams.class).setIntroduce(input.trim()),
                        saved -> onDescriptionSaved(input, saved));
                return true;
            }

            private void onDescriptionSaved(String description, Boolean saved) {
                // A null result is treated as not saved, and a failed save shows nothing here.
                if (saved != null && saved) {
                    ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.update_success_tip,
                            Toast.LENGTH_SHORT).show();
                    TeamNameHelper.updateNearbyField(getTeamId(), "description", description.trim(),
                            locationId);
                }
            }

            @Override
            public String initialText() {
                return description;
            }

            @Override
            public void setupInput(EditText editText) {
                editText.setHint(R.string.tip_text_team_description);
                // Input is capped at 60 through TextInputHelper.
                TextInputHelper.limitInput(editText, 60, true);
            }
        };
    }

    private EditModel getEditTeamNameModel() {
        return new EditModel() {
            @Override
            public int titleRes() {
                return R.string.edit_team_name;
            }

            @Override
            public boolean submit(String input) {
                // Blank names send nothing and return false; the dialog still closes in
                // submitEdit.
                if (!TextUtils.isEmpty(input.trim())) {
                    TeamNameHelper.updateTeamInfo(TeamDetailInfoActivity.this, getTeamId(),
                            ImApi.create(TeamCreateParams.class).setName(input.trim()),
                            saved -> onTeamNameSaved(input, saved));
                    return true;
                } else return false;
            }

            private void onTeamNameSaved(String title, Boolean saved) {
                if (saved != null && saved) {
                    ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.update_success_tip,
                            Toast.LENGTH_SHORT).show();
                    // A confirmed rename is mirrored into the nearby record's _name field.
                    TeamNameHelper.updateNearbyField(getTeamId(), "_name", title.trim(),
                            locationId);
                }
            }

            @Override
            public String initialText() {
                // Starts from the displayed subtitle, which bindTeam set to the team name.
                return teamNameItem.getSubTitle().toString();
            }

            @Override
            public void setupInput(EditText editText) {
                editText.setHint(R.string.tip_text_team_name);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Enter key events are reported as handled; other editor actions fall
                        // through to default handling.
                        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                    }
                });
                // Team names are capped at 24.
                TextInputHelper.limitInput(editText, 24, true);
            }
        };
    }

    private EditModel getEditUserNickNameModel() {
        return new EditModel() {
            @Override
            public int titleRes() {
                return R.string.edit_nick_name_in_team;
            }

            @Override
            public boolean submit(String input) {
                // With no network or an empty input, nothing is sent and the dialog closes.
                // Otherwise a loading dialog stays up until the result arrives.
                if (!NetworkUtil.checkAvailable(TeamDetailInfoActivity.this)) {
                    return true;
                }
                if (TextUtils.isEmpty(input)) {
                    return true;
                }
                final String trimAlias = input.trim();
                LoadingDialog.show(TeamDetailInfoActivity.this, getString(R.string.empty), true);
                ImApi.team().updateMemberNick(getTeamId(), AppContextHolder.getAccount(), trimAlias, r -> onNickNameUpdated(trimAlias, r));
                return true;
            }

            private void onNickNameUpdated(String alias, ApiResult result) {
                if (result.isSuccess()) {
                    LoadingDialog.dismiss();

                    // On success the subtitle is updated directly from the sent alias, without
                    // waiting for a member update.
                    nickNameItem.setSubtitle(alias);
                    ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                } else {
                    LoadingDialog.dismiss();
                    ToastUtils.showToastText(TeamDetailInfoActivity.this, getString(R.string.update_failed_without_code), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public String initialText() {
                return nickNameItem.getSubTitle().toString();
            }

            @Override
            public void setupInput(EditText editText) {
                editText.setHint(R.string.tip_text_match_account_alias);
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                    }
                });
                // Nicknames are capped at 20.
                TextInputHelper.limitInput(editText, 20, true);
            }
        };
    }

    /**
     * Shows the message and puts the switch back to t's mute state, detaching the listener so the
     * rollback does not send another request. When the switch or t is null it only logs.
     */
    private void onMuteFailed(final Team t, String errMsg) {
        ToastUtils.showToastText(this, errMsg, Toast.LENGTH_SHORT).show();
        // 回滚开关
        if (newMessageMuteSwitch != null && t != null) {
            newMessageMuteSwitch.setOnCheckedChangeListener(null);
            newMessageMuteSwitch.setChecked(t.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
            newMessageMuteSwitch.setOnCheckedChangeListener(muteListener);
        } else {
            Logger.log("TeamDetailInfoActivity", "muteTeam faildRoalBack:" + t);
        }
    }

    /**
     * Checked maps to Mute and unchecked to All. The team is fetched first so a failure can roll
     * the switch back to its notify type.
     */
    private void setMuteNotify(final boolean mute) {
        fetchTeam(new TeamCallback() {
            @Override
            public void onTeam(final Team t) {
                // Offline, no request is sent and the switch is rolled back at once.
                if (!NetworkUtil.isAvailable(TeamDetailInfoActivity.this)) {
                    onMuteFailed(t, getString(R.string.network_is_not_available));
                    return;
                }

                TeamMessageNotifyTypeEnum notifyType = mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
                LoadingDialog.show(TeamDetailInfoActivity.this, getString(R.string.empty), true);
                ImApi.team().muteTeam(getTeamId(), notifyType, result -> onMuteUpdated(t, result));
            }

            private void onMuteUpdated(Team t, ApiResult resp) {
                if (resp.isSuccess()) {
                    LoadingDialog.dismiss();
                } else {
                    LoadingDialog.dismiss();
                    onMuteFailed(t, getString(R.string.user_info_update_failed) + ", code:" + resp.getCode());
                    Log.d("TeamDetailInfoActivity", "muteTeam failed code:" + resp.getCode());
                    Logger.log("TeamDetailInfoActivity", "muteTeam failed code:" + resp.getCode() + " - " + resp.getMessage());
                }
            }
        });
    }

    /**
     * On failure the switch is set back to the opposite of the requested state, with the listener
     * detached so the revert sends nothing.
     */
    private void setStar(boolean marked) {
        TeamNameHelper.markStar(this.getTeamId(), AppContextHolder.getAccount(), marked, result -> {
            logStarResult(result);
            if (!result.isSuccess()) {
                markStarSwitch.setOnCheckedChangeListener(null);
                markStarSwitch.setChecked(!marked);
                markStarSwitch.setOnCheckedChangeListener(starListener);
            }
        });
    }

    private static void logStarResult(ApiResult result) {
        if (result.isSuccess()) {
            LogUtil.info("TeamDetailInfoActivity", "SSS");
        } else {
            LogUtil.info("TeamDetailInfoActivity", "F:" + result.getCode() + "  e: " + result.getMessage());
        }
    }

    /**
     * Sticky-top results are only logged; the switch keeps whatever the user set.
     */
    private void setStickyTop(boolean stick) {
        TeamNameHelper.stickTop(this.getTeamId(), AppContextHolder.getAccount(), stick, result -> logStickyResult(result));
    }

    private static void logStickyResult(ApiResult result) {
        if (result.isSuccess()) {
            LogUtil.info("TeamDetailInfoActivity", "SSS");
        } else {
            LogUtil.info("TeamDetailInfoActivity", "F:" + result.getCode() + "  e: " + result.getMessage());
        }
    }

    /**
     * Read from the launch intent on every call; null if the activity was started without the
     * extra.
     */
    private String getTeamId() {
        return getIntent().getStringExtra("TEAM_ID_KEY");
    }

    /**
     * Uses the cached team when the provider has it, otherwise fetches it, so tc may run
     * synchronously or later. A missing id or a failed fetch shows a toast and closes the screen
     * without calling tc.
     */
    private void fetchTeam(TeamCallback tc) {
        String teamId = getTeamId();
        if (TextUtils.isEmpty(teamId)) {
            finishIfMissing();
            return;
        }
        Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            tc.onTeam(team);
        } else {
            AppContextHolder.getTeamProvider().fetchTeamById(teamId, new ProviderCallback() {
                @Override
                public void onResult(boolean success, Object result, int code) {
                    onTeamLoaded(success, (Team) result, code);
                }

                public void onTeamLoaded(boolean success, Team team, int code) {
                    if (success && team != null) {
                        tc.onTeam(team);
                    } else {
                        finishIfMissing();
                    }
                }
            });
        }
    }

    /**
     * The quit flag is set through RecentContactExtensions before the request and removed again in
     * onQuitResult if the request fails.
     */
    private void quitTeam() {
        if (!NetworkUtil.checkAvailable(this)) {
            return;
        }
        LoadingDialog.show(this, getString(R.string.empty), true);
        RecentContactExtensions.setQuitFlag(getTeamId());
        ImApi.team().quitTeam(getTeamId(), this::onQuitResult);
    }

    private void onQuitResult(ApiResult result) {
        if (result.isSuccess()) {
            LoadingDialog.dismiss();
            ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.quit_team_success, Toast.LENGTH_SHORT).show();

            // The nearby record's member count is lowered by one from the cached count. Example: a
            // team of 10 is written as "9". The update goes by team id when no locationId is
            // known, otherwise by record id.
            Team team = AppContextHolder.getTeamProvider().getTeamById(getTeamId());
            Map<String, String> updates = new HashMap<>();
            updates.put("member", team.getMemberCount() - 1 + "");
            if (TextUtils.isEmpty(locationId)) {
                YuntuClient.updateByAccount(team.getId(), updates);
            } else {
                updates.put("_id", locationId);
                YuntuClient.updateNearbyFields(updates);
            }
            // As the confirm says, the team's chat history and its row in the chats list go.
            NIMClient.getService(MsgService.class).clearChattingHistory(getTeamId(), SessionTypeEnum.Team);
            NIMClient.getService(MsgService.class).deleteRecentContact2(getTeamId(), SessionTypeEnum.Team);
            // The screen below this one (the team's chat) and this screen are closed after a
            // successful quit.
            Activity lastActivity = ActivityStackManager.getInstance().getLastActivity();
            if (lastActivity != null) {
                lastActivity.finish();
            }
            finish();
        } else {
            RecentContactExtensions.removeQuitFlag(getTeamId());
            LoadingDialog.dismiss();
            // Results carrying ApiResult.CODE_EXCEPTION close the loading dialog without a failure
            // toast.
            if (!result.isCode(ApiResult.CODE_EXCEPTION)) {
                ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.quit_team_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void dismissTeam() {
        if (!NetworkUtil.checkAvailable(this)) {
            return;
        }
        LoadingDialog.show(this, getString(R.string.empty), true);
        ImApi.team().dismissTeam(getTeamId(), this::onDismissResult);
    }

    /**
     * On success the dismissal is reported through UserInfoHelper and the chats-list row is
     * deleted. The result is set before finish so the caller gets RESULT_OK with the dismiss
     * reason extra.
     */
    private void onDismissResult(ApiResult result) {
        if (result.isSuccess()) {
            UserInfoHelper.onTeamDismissed(getTeamId());
            NIMClient.getService(MsgService.class).deleteRecentContact2(getTeamId(),
                    SessionTypeEnum.Team);
            LoadingDialog.dismiss();
            setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
            // The nearby record is deleted by team id when no locationId is known, otherwise by
            // record id.
            if (TextUtils.isEmpty(locationId)) {
                YuntuClient.deleteAccount(getTeamId());
            } else {
                YuntuClient.deleteNearbyById(locationId);
            }
            ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();

            finish();
        } else {
            LoadingDialog.dismiss();
            if (!result.isCode(ApiResult.CODE_EXCEPTION)) {
                ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared exit for a missing team id or a team that could not be loaded.
     */
    private void finishIfMissing() {
        ToastUtils.showToastText(this, getString(R.string.normal_team_not_exist),
                Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The picker hides the camera and crops to a 720 by 720 square. Its result comes back to
     * onActivityResult under actionId; the avatar row uses 104.
     */
    private void openPicker(int titleResId, int actionId) {
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.titleRes = titleResId;
        options.showCamera = false;
        // open crop
        options.cropEnabled = true;
        options.cropWidth = 720;
        options.cropHeight = 720;
        PickerLauncher.showPickDialog(TeamDetailInfoActivity.this, actionId, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK, including cancelled picks, is ignored for every request
        // code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 103 invites the returned accounts. 101 transfers to the first returned account only.
            // 104 uploads the picked file. 105 converts the selector's parcelable items to
            // accounts through AccountBatchCreator and then adds them.
            case 103:
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                if (selected == null || selected.isEmpty()) {
                    return;
                }
                inviteMembers(selected);
                break;
            case 101:
                ArrayList<String> candidates = data.getStringArrayListExtra("RESULT_DATA");
                if (candidates == null || candidates.isEmpty()) {
                    return;
                }
                transferTo(candidates.get(0));
                break;
            case 104:
                uploadIcon(data.getStringExtra("file_path"));
                break;
            case 105:
                // Without network the picked contacts are dropped before conversion.
                if (!NetworkUtil.checkAvailable(this)) {
                    return;
                }
                ArrayList items = data.getParcelableArrayListExtra("RESULT_DATA");
                AccountBatchCreator.INSTANCE.start(this, items, new Function1() {
                    @Override
                    public Object invoke(Object account) {
                        return addPickedMembers((List<String>) account);
                    }

                    public Unit addPickedMembers(List<String> accounts) {
                        TeamDetailInfoActivity.this.addMembers(accounts);
                        return null;
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * An empty account list shows the add-failed toast and sends nothing. needInviteCount is
     * captured so the result handler can adjust the nearby record's member count.
     */
    private void addMembers(List<String> accounts) {
        if (CollectionUtil.isEmpty(accounts)) {
            ToastUtils.showToastRes(this, R.string.team_add_members_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        int needInviteCount = accounts.size();
        ImApi.team().addMembers(getTeamId(), accounts, result -> onInviteResult(needInviteCount, result));
    }

    /**
     * Accounts the server returns as invalid are handed to TeamNameHelper; otherwise a success
     * toast shows. The nearby count grows by the accounts that went through. Example: 10 members,
     * 5 invited, 2 invalid gives "13".
     */
    private void onInviteResult(int needInviteCount, ApiResult result) {
        if (result.isSuccess()) {
            List<String> invalidAccounts = (List<String>) result.getData();
            if (invalidAccounts != null && !invalidAccounts.isEmpty()) {
                TeamNameHelper.handleInvalidAccounts(invalidAccounts, this);
            } else {
                ToastUtils.showToastRes(this, R.string.team_add_members_success, Toast.LENGTH_SHORT).show();
            }
            int count = invalidAccounts != null ? invalidAccounts.size() : 0;
            if (needInviteCount > count) {
                // Update record
                Team team = AppContextHolder.getTeamProvider().getTeamById(getTeamId());
                Map<String, String> updates = new HashMap<>();
                updates.put("member", (team.getMemberCount() + needInviteCount - count) + "");
                if (TextUtils.isEmpty(locationId)) {
                    YuntuClient.updateByAccount(team.getId(), updates);
                } else {
                    updates.put("_id", locationId);
                    YuntuClient.updateNearbyFields(updates);
                }
            }
        } else if (result.isCode(810)) {
            // Code 810 gets its own message, as does 801 below. Any other failure shows the raw
            // code.
            ToastUtils.showToastRes(this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
        } else if (result.isCode(801)) {
            ToastUtils.showToastRes(this, R.string.team_ecount_limit, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToastText(this, "invite members failed, code=" + result.getCode(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The target must exist in the provider's local member list and must not be muted. Otherwise a
     * toast explains the refusal and nothing is sent.
     */
    private void transferTo(String account) {
        if (!NetworkUtil.checkAvailable(this)) {
            return;
        }
        TeamMember targetMember = AppContextHolder.getTeamProvider().getTeamMember(getTeamId(), account);
        if (targetMember == null) {
            ToastUtils.showToastText(this, "成员不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (targetMember.isMute()) {
            ToastUtils.showToastText(this, "该成员已被禁言，请先取消禁言", Toast.LENGTH_LONG).show();
            return;
        }
        ImApi.team().transferTeam(getTeamId(), account, false, result -> onTransferResult(result));
    }

    /**
     * Failures carrying ApiResult.CODE_EXCEPTION are silent. Other failures show a toast and log
     * the code.
     */
    private void onTransferResult(ApiResult result) {
        if (result.isSuccess()) {
            ToastUtils.showToastRes(this, R.string.team_transfer_success, Toast.LENGTH_SHORT).show();
        } else {
            if (!result.isCode(ApiResult.CODE_EXCEPTION)) {
                ToastUtils.showToastRes(this, R.string.team_transfer_failed, Toast.LENGTH_SHORT).show();
                Log.e("TeamDetailInfoActivity", "team transfer failed, code=" + result.getCode());
            }
        }
    }

    /**
     * Needs network and a non-empty path. The flow runs: loading dialog, 30-second timeout, upload
     * of the file as a JPEG, then the returned URL is set as the team icon.
     */
    private void uploadIcon(String path) {
        if (!NetworkUtil.checkAvailable(this)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        // Cancelling the loading dialog, including a touch outside it, aborts the running upload
        // with the cancel message.
        LoadingDialog.showWithCancelListener(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                abortUpload(R.string.team_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);
        LogUtil.info("TeamDetailInfoActivity", "start upload icon, local file path=" + file.getAbsolutePath());

        // 30 seconds timeout
        uploadHandler.removeCallbacks(updateTimeoutTask);
        uploadHandler.postDelayed(updateTimeoutTask, 30000);

        uploadFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");

        uploadFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // The timeout posted above is removed when resetUpload runs or a new upload
                // starts. abortUpload acts only while uploadFuture is non-null.
                onUploadResult(code, url, exception);
            }

            public void onUploadResult(int code, String url, Throwable exception) {
                // Success needs both RES_SUCCESS and a non-empty URL. Anything else shows a
                // failure toast and clears the upload state.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    LogUtil.info("TeamDetailInfoActivity", "upload icon success, url =" + url);
                    ImApi.team().updateTeam(getTeamId(), ImApi.create(TeamCreateParams.class).setIcon(url), result -> onIconUpdated(code, result));
                } else {
                    ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.team_update_failed, Toast.LENGTH_SHORT).show();
                    resetUpload();
                }
            }

            // On both outcomes resetUpload clears the timeout and future and closes the loading
            // dialog. A failure without CODE_EXCEPTION also shows the code through the
            // update_failed format string.
            private void onIconUpdated(int code, ApiResult result) {
                if (result.isSuccess()) {
                    LoadingDialog.dismiss();
                    ToastUtils.showToastRes(TeamDetailInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                    resetUpload();
                } else {
                    resetUpload();
                    if (!result.isCode(ApiResult.CODE_EXCEPTION)) {
                        ToastUtils.showToastText(TeamDetailInfoActivity.this, String.format(getString(R.string.update_failed), result.getCode()), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Empty text shows nothing. Otherwise a read-only dialog with a single OK button is shown and
     * stored in the dialog field.
     */
    private void showDescription(final String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        dialog = new BulletAlertMessageDialog.MessageBuilder2(this).setTitleRes(R.string.team_description)
                .setMessage(description)
                .setNegativeButtonRes(R.string.ok,
                        (dialogInterface, which) -> onDescriptionOk(dialogInterface, which))
                .setKeepScreenOn(true)
                .build();
        dialog.show();
    }

    private static void onDescriptionOk(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * The EditModel supplies the title, initial text and input rules. setupInput runs after the
     * text is set, and the cursor is then placed after any initial text.
     */
    private void showEditDialog(EditModel model) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.edit_alias_content, null);
        EditText editText = view.findViewById(R.id.edit_alias_input);
        final String initialText = model.initialText();
        editText.setText(initialText);
        editText.setSingleLine(false);
        model.setupInput(editText);
        if (!TextUtils.isEmpty(initialText)) {
            editText.setSelection(initialText.length());
        }
        view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // Cancel sits in the builder's positive slot and OK in its negative slot. submitEdit must
        // stay on the button labelled OK.
        dialog = new BulletAlertCustomViewDialog
                .CustomViewBuilder(this)
                .setCustomView(view)
                .setTitleRes(model.titleRes())
                .setPositiveButton(R.string.cancel, (dialogInterface, which) ->
                        onCancelDialog(dialogInterface, which))
                .setNegativeButton(R.string.ok, (dialogInterface, which) ->
                        submitEdit(editText, model, dialogInterface, which))
                .setFullScreen(true)
                .setKeepScreenOn(true)
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.show();
    }

    private static void onCancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Input is trimmed before submit, and the dialog closes whatever submit returns.
     */
    private static void submitEdit(EditText editText, EditModel model, DialogInterface dialogInterface, int which) {
        model.submit(editText.getText().toString().trim());
        dialogInterface.dismiss();
    }

    /**
     * Dismissing the sheet runs the model's onCancel; the red button runs onConfirm. Each handler
     * closes the dialog first.
     */
    private void showMenuDialog(MenuDialogModel menu) {
        BulletButtonsBottomMessageDialog dialog = new BulletButtonsBottomMessageDialog
                .ButtonsMessageBuilder(this)
                .setTitleRes(menu.titleRes())
                .setMessageRes(menu.messageRes())
                .setOnCancelListener(dialogInterface -> onMenuNegative(menu, dialogInterface))
                .addButtonRes(menu.buttonRes(), BulletStyleDialog.BulletButtonStyle.RED,
                        (dialogInterface, view) -> onMenuPositive(menu, dialogInterface, view))
                .build();
        dialog.show();
    }

    private static void onMenuNegative(MenuDialogModel menu, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        menu.onCancel();
    }

    private static void onMenuPositive(MenuDialogModel menu, DialogInterface dialogInterface, View view) {
        dialogInterface.dismiss();
        menu.onConfirm();
    }


    /**
     * Builds a nearby record of type "1" from the team's id, introduction, name and member count
     * plus the picked place. The record is updated when its id is known and saved as new
     * otherwise.
     */
    private void requestLocation(Team t) {
        UIKitImpl.getLocationProvider().pickLocation(TeamDetailInfoActivity.this, new LocationSender.LocationCallback() {
                    @Override
                    public void onLocationPicked(double latitude, double longitude, String address, String geocodeAddress) {
                        NearbyModel model = new NearbyModel();
                        model.setAccount(t.getId());
                        model.setDescription(t.getIntroduce());
                        model.setName(t.getName());
                        model.setAddress(address);
                        // Stored as "latitude,longitude", the form loadNearbyLocation splits at
                        // the first comma. Example: 31.2 and 121.5 become "31.2,121.5".
                        model.setLocation(latitude + "," + longitude);
                        model.setType("1");
                        model.setMember(t.getMemberCount() + "");
                        // Kept before the request so the success callback can show the address and
                        // a non-creator tap can send these coordinates.
                        TeamDetailInfoActivity.this.latitude = latitude;
                        TeamDetailInfoActivity.this.longitude = longitude;
                        TeamDetailInfoActivity.this.locationAddress = address;
                        if (!TextUtils.isEmpty(locationId)) {
                            YuntuClient.updateNearby(locationId, model, locationUpdateCallback);
                        } else {
                            YuntuClient.saveNearby(model, locationUpdateCallback);
                        }
                    }
                }, R.string.ok
        );
    }

    /**
     * key is the team id. The record is deleted by team id when no locationId is known, otherwise
     * by its id.
     */
    private void updateLocation(String key) {
        if (TextUtils.isEmpty(locationId)) {
            YuntuClient.deleteByAccount(key, clearLocationCallback);
        } else {
            YuntuClient.requestDeleteById(locationId, clearLocationCallback);
        }
    }

    /**
     * Needs more than one member in the grid; otherwise a toast shows and no selector opens. The
     * selector returns through request code 101.
     */
    private void transferTeam() {
        List<TeamMember> members = memberAdapter.getItems();
        if (members != null && members.size() > 1) {
            ContactSelectActivity.Options options = new ContactSelectActivity.Options();

            options.title = "选择群转移的对象";
            options.target = ContactSelectActivity.SelectTarget.TEAM_MEMBER;
            options.targetId = getTeamId();
            options.singleChoice = false;
            options.minSelectCount = 1;
            options.showConfirm = true;
            options.confirmTitle = getString(R.string.transfer_team_confirm_title);
            options.confirmText = getString(R.string.transfer_team_confirm);
            // Every member account except the current user's goes into the list given to
            // CheckedItemFilter with false.
            ArrayList<String> disableAccounts = new ArrayList<>();
            for (TeamMember tm : members) {
                if (!TextUtils.equals(tm.getAccount(), AppContextHolder.getAccount())) {
                    disableAccounts.add(tm.getAccount());
                }
            }
            options.filter = new CheckedItemFilter(disableAccounts, false);

            AppContextHolder.startContactSelector(this, options, 101);
        } else {
            ToastUtils.showToastRes(this, R.string.team_transfer_without_member, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Text resources and actions for the bottom confirmation sheet built by showMenuDialog.
     */
    private interface MenuDialogModel {
        int messageRes();

        int titleRes();

        int buttonRes();

        void onConfirm();

        void onCancel();
    }

    /**
     * Describes one editable field for showEditDialog. submit receives trimmed text and returns
     * whether it was accepted, though submitEdit closes the dialog either way.
     */
    private interface EditModel {
        int titleRes();

        boolean submit(String str);

        String initialText();

        void setupInput(EditText editText);
    }

    /**
     * Ends the upload state: the timeout is removed, the future dropped so later aborts do
     * nothing, and the loading dialog closed.
     */
    private void resetUpload() {
        uploadHandler.removeCallbacks(updateTimeoutTask);
        uploadFuture = null;
        LoadingDialog.dismiss();
    }

    /**
     * Acts only while an upload is running. It aborts the future, shows the given message and
     * resets.
     */
    private void abortUpload(int resId) {
        if (uploadFuture != null) {
            uploadFuture.abort();
            ToastUtils.showToastRes(TeamDetailInfoActivity.this, resId, Toast.LENGTH_SHORT).show();
            resetUpload();
        }
    }

    /**
     * One flag drives registration and release, so onCreate and onDestroy use the same listener
     * instances.
     */
    private void registerObservers(boolean register) {
        AppContextHolder.getTeamChangedObservable().setMemberListener(teamMemberListener, register);
        AppContextHolder.getTeamChangedObservable().setTeamListener(teamChangedListener, register);
        registerUserInfoObserver(register);
    }

    private void registerUserInfoObserver(boolean register) {
        if (register) {
            // Created lazily once, so the same instance is unregistered later.
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoListener() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        LogUtil.debug("TeamDetailInfoActivity", "onUserInfoChanged");
                        // Redraws the grid so member names and avatars pick up the changed user
                        // info.
                        memberAdapter.notifyDataSetChanged();
                    }
                };
            }
            AppContextHolder.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else {
            AppContextHolder.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    /**
     * Adds accounts returned under request code 103. Unlike addMembers, it does not update the
     * nearby record's member count.
     */
    private void inviteMembers(ArrayList<String> accounts) {
        ImApi.team().addMembers(getTeamId(), accounts, this::onAddResult);
    }

    /**
     * Handles results like onInviteResult, except that success shows a literal text and the final
     * failure is also logged.
     */
    private void onAddResult(ApiResult result) {
        if (result.isSuccess()) {
            List<String> invalidAccounts = (List<String>) result.getData();
            if (invalidAccounts != null && !invalidAccounts.isEmpty()) {
                TeamNameHelper.handleInvalidAccounts(invalidAccounts, this);
            } else {
                ToastUtils.showToastText(this, "添加群成员成功", Toast.LENGTH_SHORT).show();
            }
        } else if (result.isCode(810)) {
            ToastUtils.showToastRes(this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
        } else if (result.isCode(801)) {
            ToastUtils.showToastRes(this, R.string.team_ecount_limit, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToastText(this, "invite members failed, code=" + result.getCode(), Toast.LENGTH_SHORT).show();
            Log.e("TeamDetailInfoActivity", "invite members failed, code=" + result.getCode());
        }
    }

    /**
     * Receives the team from fetchTeam, from the cache or after a provider fetch; it is not called
     * when the team cannot be loaded.
     */
    private interface TeamCallback {
        void onTeam(Team team);
    }
}
