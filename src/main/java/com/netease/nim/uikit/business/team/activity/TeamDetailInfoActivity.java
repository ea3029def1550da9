/*
 * Shows and edits the settings of one team whose id comes in as an intent extra. onCreate sets up
 * the member grid and calls loadTeamInfo, which gets the Team from the provider cache or by a
 * fetch. bindEventsByData then binds the views and the listeners for the user's role, loadMembers
 * fills TeamMemberAdapter, and on qualifying devices loadTeamLocation loads the team's shared
 * location. Text edits run through FieldUpdateModel and confirmations through MenuDialogModel.
 * Switch states are restored by detaching the listener, setting the state and reattaching it, so
 * restoring a switch never sends a request. Observers registered in onCreate and removed in
 * onDestroy keep the screen in step with team, member and user-info changes.
 */
package com.netease.nim.uikit.business.team.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.contact.activity.UserProfileActivity;
import com.netease.nim.uikit.business.contact.core.item.ContactIdFilter;
import com.netease.nim.uikit.business.contact.core.presenter.ContactMenuPresenter;
import com.netease.nim.uikit.business.contact.core.util.AccountBatchCreator;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nim.uikit.business.recent.ExtensionHelper;
import com.netease.nim.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.netease.nim.uikit.business.team.adapter.TeamDialogListAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.VHClickListener;
import com.netease.nim.uikit.common.ui.recyclerview.VHEventConfig;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;
import com.netease.nim.uikit.common.util.ViewLargerImageHelper;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import smartisan.app.MenuDialog;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;
import smartisan.cloud.im.util.PageLifecycleTracker;
import smartisan.toutiao.feed.api.yuntu.NearbyModel;
import smartisan.toutiao.feed.api.yuntu.YuntuCallback;
import smartisan.toutiao.feed.api.yuntu.YuntuNetworkUtil;
import smartisan.widget.SwitchEx;

/**
 * Builds on the UI base activity, whose findView and setTitleBar helpers are used throughout; the
 * team id must be supplied under TEAM_ID_KEY, normally through starter.
 */
public class TeamDetailInfoActivity extends UI {
    private static final String TAG = "TeamDetailInfoActivity";

    private static final String TEAM_ID_KEY = "TEAM_ID_KEY";
    /**
     * Request codes for the screens launched for a result, matched again in onActivityResult; each
     * must differ from the others, including the public TEAM_MEMBER_ADD_OPERATE used by the
     * add-member selector.
     */
    private static final int REQUEST_CODE_TRANSFER = 101;
    //被邀请联系人选择的requestCode
    public static final int TEAM_MEMBER_ADD_OPERATE = 105;
    private static final int REQUEST_CODE_CONTACT_SELECT = 103;
    private static final int REQUEST_PICK_ICON = 104;
    /**
     * Collapsed grid sizes by role: the creator sees 23 members plus 2 option cells and others see
     * 24 members plus 1 option cell, so either way the collapsed grid holds 25 cells, five full
     * rows of the 5-column layout set in onCreate.
     */
    private static final int MIN_COUNT_VISIBLE_MEMBER = 23;
    private static final int MAX_COUNT_VISIBLE_MEMBER = 24;
    /**
     * Upload timeout in milliseconds (30 s); when it elapses outTimeTask aborts an icon upload
     * that is still pending.
     */
    private static final int ICON_TIME_OUT = 30 * 1000;
    // 队名最大长度
    public static final int MAX_TEAM_NAME_LENGTH = 24;

    // 队描述的最大长度
    public static final int MAX_TEAM_DESCRIPTION_LENGTH = 60;
    /**
     * Collapsed member count for the current role; bindEventsByData sets it, and it must be set
     * before loadMembers calls setVisibleCount and before updateMembersView decides whether the
     * expand row is needed.
     */
    private int minCountVisibleMember = MIN_COUNT_VISIBLE_MEMBER;

    // data
    private final TeamMemberAdapter adapter = new TeamMemberAdapter();
    /**
     * Created on the first registration and reused, so the same instance can later be unregistered
     * in onDestroy.
     */
    private UserInfoObserver userInfoObserver;

    // view
    private TextView memberCountTextView;
    /**
     * Row that toggles between the collapsed and the full member grid; updateMembersView shows it
     * only when the member count exceeds minCountVisibleMember.
     */
    private RelativeLayout expendAllMembersLayout;

    /**
     * Points at one of two avatar views depending on role, the creator's tappable one or the
     * second read-only one; bindEventsByData reassigns it on every bind.
     */
    protected HeadImageView headImageView;

    private TextView nickNameView;

    // 群锁定
    private SwitchEx lockTeamSwitchView;
    // 消息提醒
    private SwitchEx muteTeamSwitchView;
    // 标记群星标
    private SwitchEx starTeamSwitchView;

    // share location
    private SwitchEx shareLocationSwitchView;
    /**
     * The share-location row and the group-location row stay hidden until loadTeamLocation decides
     * to show them.
     */
    private RelativeLayout shareLocationLayout;

    private TextView groupLocationView;
    private RelativeLayout groupLocationLayout;

    // state
    private AbortableFuture<String> uploadFuture;
    /**
     * Created at field initialisation, so it posts outTimeTask on the looper of the thread that
     * constructs the activity.
     */
    private final Handler iconTimeoutHandler = new Handler();
    /**
     * Shared by the edit dialog and the read-only description dialog; the button handlers dismiss
     * whichever of them was opened last.
     */
    private Dialog editAliasDialog;
    /**
     * Last Team passed to bindEventsByData; the QR row and the second option cell read it, so
     * those clicks depend on a bind having completed.
     */
    private Team currentTeam;
    /**
     * Id of the team's record on the location service, set when loadTeamLocation finds a record
     * and cleared after a successful clear; while it is null, location writes address the record
     * by team id.
     */
    private String locationId;
    /**
     * Coordinates and address of the shared location, filled by loadTeamLocation; non-creators
     * open the map at these values.
     */
    private double longitude;
    private double latitude;
    private String address;


    /**
     * Strategy for showEditAliasDialog: the dialog title, setup of the editor, the prefill value,
     * and an update whose result decides whether the dialog closes.
     */
    private interface FieldUpdateModel {
        int getTitleId();

        void initEditView(EditText et);

        /**
         * Returns whether the dialog may close; every model in this class returns true on all
         * paths.
         */
        boolean update(String v);

        String getOldValue();
    }

    /**
     * Strategy for showMenuDialog: a title, the text of its single action row, the action itself,
     * and a callback that runs when the user backs out.
     */
    private interface MenuDialogModel {
        int getTitleId();

        int getSubTitleId();

        void execute();

        /**
         * Lets the lock model put its switch back; the dismiss and quit models leave it empty.
         */
        void cancelCallback();
    }

    // 群成员解散或者被踢出
    private final TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Updated entries are merged into the adapter by account and the list is re-sorted;
            // the count label and the expand row are then recomputed from the adapter's full list,
            // not from the visible slice.
            adapter.updateAll(membersInTeam(members));
            adapter.notifyDataSetChanged();
            updateMembersView(adapter.getItems().size());
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
            adapter.removeAll(membersInTeam(members));
            adapter.notifyDataSetChanged();
            updateMembersView(adapter.getItems().size());
        }

        // Filters the given list in place, dropping members whose team id differs from this
        // screen's, and returns that same list object; the observer receives members of any team,
        // so this keeps other teams' members out of the grid.
        private List<TeamMember> membersInTeam(List<TeamMember> members) {
            Iterator<TeamMember> iterator = members.iterator();

            while (iterator.hasNext()) {
                TeamMember member = iterator.next();

                if (!TextUtils.equals(member.getTid(), getTeamId())) {
                    iterator.remove();
                }
            }

            return members;
        }
    };

    // 群资料变动通知和移除群的通知
    private final TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Only the first entry matching this team is bound; the other teams in the batch are
            // ignored.
            for (Team t : teams) {
                if (t.getId().equals(getTeamId())) {
                    bindEventsByData(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Closes the settings screen once this team is removed.
            if (team.getId().equals(getTeamId())) {
                finish();
            }
        }
    };

    /**
     * Checking the switch asks for confirmation through the lock menu, while unchecking writes the
     * change at once; see lockTeamSwitch.
     */
    private CompoundButton.OnCheckedChangeListener lockTeamSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            lockTeamSwitch(b);
        }
    };

    private CompoundButton.OnCheckedChangeListener muteSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            mute(checked);
        }
    };

    private CompoundButton.OnCheckedChangeListener starSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            setStar(checked);
        }
    };

    /**
     * Runs after a location upload or update; because the share switch's touch listener consumes
     * every touch, this callback and loadTeamLocation are what check the switch.
     */
    private YuntuCallback<String> uploadLocationCallback = new YuntuCallback<String>() {
        @Override
        public void onFailure() {
            // Skips the toast when isDestroyedCompatible reports the activity gone, since this
            // network callback can arrive after the screen has closed.
            if (!isDestroyedCompatible()) {
                NimToast.makeToast(TeamDetailInfoActivity.this, "更新位置信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(String result) {
            if (!isDestroyedCompatible()) {
                groupLocationView.setText(address);
                shareLocationSwitchView.setChecked(true);
            }
        }
    };

    private YuntuCallback<Integer> clearLocationCallback = new YuntuCallback<Integer>() {
        @Override
        public void onFailure() {
            if (!isDestroyedCompatible()) {
                NimToast.makeToast(TeamDetailInfoActivity.this, "清除位置信息失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(Integer result) {
            if (!isDestroyedCompatible()) {
                // Only a result of 1 resets the location text, the switch and locationId; any
                // other value leaves the location as it is shown.
                if (result == 1) {
                    groupLocationView.setText("暂未设置");
                    shareLocationSwitchView.setChecked(false);
                    locationId = null;
                }
            }
        }
    };

    /**
     * Must run before loadTeamInfo: getTeam calls back synchronously when the team is cached, and
     * bindEventsByData then uses these views at once.
     */
    private void findNecessaryViews() {
        expendAllMembersLayout = (RelativeLayout) findViewById(R.id.expend_all_layout);
        lockTeamSwitchView = findView(R.id.switch_lock_team_chat);
        muteTeamSwitchView = findView(R.id.switch_new_message_mute);
        starTeamSwitchView = findView(R.id.switch_mark_star_contact);
        shareLocationSwitchView = findView(R.id.switch_share_location);
        memberCountTextView = findView(R.id.team_size);
        groupLocationView = findView(R.id.group_location);
        shareLocationLayout = findView(R.id.share_location_layout);
        groupLocationLayout = findView(R.id.group_location_layout);
    }

    /**
     * Listeners that depend on neither the team's data nor the user's role; the role-specific ones
     * are set in bindEventsByData.
     */
    private void bindEvents() {
        findView(R.id.file_in_team_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedSessionFileActivity.launch(TeamDetailInfoActivity.this, getTeamId(), SessionTypeEnum.Team);
            }
        });

        findView(R.id.search_message_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMessageActivity.start(TeamDetailInfoActivity.this, getTeamId(), SessionTypeEnum.Team);
            }
        });

        findView(R.id.qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team QR screen through an implicit action limited to one package,
                // passing the id and name taken from currentTeam.
                Intent intent = new Intent("com.jalvivio.messenger.teamqr.action");
                intent.setPackage("com.jalvivio.messenger");
                intent.putExtra("team_id", currentTeam.getId());
                intent.putExtra("team_name", currentTeam.getName());
                startActivity(intent);
            }
        });

        // The nickname view is looked up here; fillSelfInfo and the nickname model write to the
        // same view by id.
        nickNameView = findView(R.id.user_nick_name);
        findView(R.id.user_nick_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditAliasDialog(getEditUserNickNameModel());
            }
        });

        // bindEventsByData detaches these listeners again around its own setChecked calls and
        // reattaches them afterwards.
        muteTeamSwitchView.setOnCheckedChangeListener(muteSwitchListener);

        starTeamSwitchView.setOnCheckedChangeListener(starSwitchListener);

        // 展开全部群成员
        expendAllMembersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView nick = (TextView) findView(R.id.expend_all_text);
                // When everything is shown, the grid shrinks back to minCountVisibleMember and the
                // count label returns; otherwise the grid shows all members and hides the label.
                // Example: a creator with 30 members goes from 23 members plus 2 options (25
                // cells) to 30 plus 2 (32 cells).
                if (adapter.allVisible()) {
                    nick.setText(R.string.extend_all);

                    memberCountTextView.setVisibility(View.VISIBLE);
                    adapter.setVisibleCount(minCountVisibleMember);
                } else {
                    nick.setText(R.string.pack_up_all_member);

                    memberCountTextView.setVisibility(View.GONE);
                    adapter.setAllVisible();
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebinds every data-driven view and role-specific listener from team; it runs on the first
     * load and again on each team update, so it replaces listeners rather than adding to them and
     * sets switch states with their listeners detached.
     */
    private void bindEventsByData(final Team team) {
        currentTeam = team;

        ((TextView) findViewById(R.id.team_name)).setText(team.getName());

        TextView teamDescription = (TextView) findViewById(R.id.team_description);
        if (TextUtils.isEmpty(team.getIntroduce())) {
            findViewById(R.id.no_team_description).setVisibility(View.VISIBLE);
            teamDescription.setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_team_description).setVisibility(View.GONE);
            teamDescription.setVisibility(View.VISIBLE);
            teamDescription.setText(team.getIntroduce());
        }

        RelativeLayout teamAvatarLayout = findViewById(R.id.team_avatar_layout);
        ImageView teamAvatarIndicator = findViewById(R.id.team_avatar_indicator);
        ImageView descriptionIndicator = findViewById(R.id.team_description_indicator);
        TextView nameTv = findViewById(R.id.team_avatar_title);
        TextView tvQuit = findViewById(R.id.quit_team_btn);
        TextView tvTransfer = findViewById(R.id.transfer_team_btn);
        View nameLayout = findViewById(R.id.team_name_layout);
        View descLayout = findViewById(R.id.team_description_layout);

        // The creator branch enables editing of avatar, name and description, shows the location
        // and lock controls, and offers dismiss and transfer; the other branch shows read-only
        // views and a quit action.
        if (TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) {
            nameTv.setText(R.string.team_avatar);
            teamAvatarIndicator.setVisibility(View.VISIBLE);
            descriptionIndicator.setVisibility(View.VISIBLE);
            headImageView = (HeadImageView) findViewById(R.id.team_avatar);
            headImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.team_avatar_second).setVisibility(View.GONE);
            teamAvatarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSelector(R.string.set_head_image, REQUEST_PICK_ICON);
                }
            });

            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditAliasDialog(getEditTeamNameModel());
                }
            });

            descLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditAliasDialog(getEditDescriptionModel());
                }
            });

            tvQuit.setText(R.string.team_detail_dismiss);
            tvQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuDialog(getDismissTeamMenuDialogModel());
                }
            });

            tvTransfer.setVisibility(View.VISIBLE);
            tvTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTransferTeam();
                }
            });

            // Returning true for every event keeps the switch from toggling itself. On a press it
            // clears the current location when checked or requests a new one when unchecked, and
            // the switch only changes when uploadLocationCallback or clearLocationCallback reports
            // success.
            shareLocationSwitchView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (shareLocationSwitchView.isChecked()) {
                            clearGroupLocation(team.getId());
                        } else {
                            startLocationMap(team);
                        }
                    }
                    return true;
                }
            });

            groupLocationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLocationMap(team);
                }
            });

            lockTeamSwitchView.setOnCheckedChangeListener(lockTeamSwitchListener);

            View viewLock = findViewById(R.id.switch_lock_team_chat_layout);
            viewLock.setVisibility(View.VISIBLE);

            TextView tvLock = findViewById(R.id.lock_team_guide_text);
            tvLock.setVisibility(View.VISIBLE);

            // Two option cells follow the members for the creator; bindOption numbers them 0 and
            // 1.
            adapter.setOptionCount(2);
            minCountVisibleMember = MIN_COUNT_VISIBLE_MEMBER;
        } else {
            nameTv.setText(team.getName());
            teamAvatarIndicator.setVisibility(View.INVISIBLE);
            descriptionIndicator.setVisibility(View.GONE);
            headImageView = (HeadImageView) findViewById(R.id.team_avatar_second);
            headImageView.setVisibility(View.VISIBLE);
            findViewById(R.id.team_avatar).setVisibility(View.INVISIBLE);
            descLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTeamDescriptionDialog(team.getIntroduce());
                }
            });

            groupLocationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map at the coordinates and address stored by loadTeamLocation.
                    NimUIKitImpl.getLocationProvider().openMap(TeamDetailInfoActivity.this, longitude, latitude, address);
                }
            });

            lockTeamSwitchView.setOnCheckedChangeListener(null);

            View viewLock = findViewById(R.id.switch_lock_team_chat_layout);
            viewLock.setVisibility(View.GONE);

            TextView tvLock = findViewById(R.id.lock_team_guide_text);
            tvLock.setVisibility(View.GONE);

            nameLayout.setVisibility(View.GONE);
            tvQuit.setText(R.string.team_detail_quit);
            tvQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuDialog(getQuitTeamMenuDialogModel());
                }
            });

            tvTransfer.setVisibility(View.GONE);
            // A single option cell, index 0, follows the members for everyone but the creator.
            adapter.setOptionCount(1);
            minCountVisibleMember = MAX_COUNT_VISIBLE_MEMBER;
        }

        // Sets the lock and star switches from the team data with their listeners detached, so
        // binding never sends a lock or star request.
        initLockTeam(team);
        initStarTeam(team);

        // Same detach, set, reattach pattern for mute: the switch is checked exactly when the
        // team's notify type is Mute.
        muteTeamSwitchView.setOnCheckedChangeListener(null);
        muteTeamSwitchView.setChecked(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        muteTeamSwitchView.setOnCheckedChangeListener(muteSwitchListener);

        // team icon
        if (!TextUtils.isEmpty(team.getIcon())) {
            // With a custom icon the avatar loads it and can be tapped to view it larger; without
            // one, a generated avatar keyed by team id is shown.
            headImageView.loadTeamIconByTeam(team);
            ViewLargerImageHelper.viewLargerImage(headImageView, team.getIcon());
        } else {
            AvatarImageLoader.getInstance().loadTeamAvatar(headImageView, team.getId());
        }

        View qrLayout = findViewById(R.id.qr_layout);
        View nickNameLayout = findViewById(R.id.user_nick_name_layout);
        // Any verify type other than Free hides the QR row, and the nickname row then takes the
        // bottom-item background in place of the middle one.
        if (team.getVerifyType() != VerifyTypeEnum.Free) {
            qrLayout.setVisibility(View.GONE);
            nickNameLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
        } else {
            qrLayout.setVisibility(View.VISIBLE);
            nickNameLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_middle);
        }
    }

    /**
     * Unlocking writes an empty team extension right away, while locking waits for confirmation
     * from the menu built by getLockMenuModel.
     */
    private void lockTeamSwitch(boolean lock) {
        if (lock) {
            showMenuDialog(getLockMenuModel());
        } else {
            TeamHelper.updateTeamExtension(getTeamId(), "");
        }
    }

    private MenuDialogModel getLockMenuModel() {
        return new MenuDialogModel() {
            @Override
            public int getTitleId() {
                return R.string.team_detail_lock_title;
            }

            @Override
            public int getSubTitleId() {
                return R.string.team_detail_lock_now;
            }

            @Override
            public void execute() {
                // Offline, the switch is flipped back with its listener detached, so no new dialog
                // opens, and nothing is written. Example: the user checks the switch and confirms
                // while offline, and the switch returns to unchecked.
                if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this)) {
                    lockTeamSwitchView.setOnCheckedChangeListener(null);
                    lockTeamSwitchView.setChecked(!lockTeamSwitchView.isChecked());
                    lockTeamSwitchView.setOnCheckedChangeListener(lockTeamSwitchListener);
                    return;
                }

                // Writes the lock value into the team extension through TeamHelper; initLockTeam
                // reads the state back through TeamHelper.isLock.
                TeamHelper.updateTeamExtension(getTeamId(), "il");
            }

            @Override
            public void cancelCallback() {
                // Backing out of the menu flips the switch back to the state it had before the
                // user's tap.
                lockTeamSwitchView.setOnCheckedChangeListener(null);
                lockTeamSwitchView.setChecked(!lockTeamSwitchView.isChecked());
                lockTeamSwitchView.setOnCheckedChangeListener(lockTeamSwitchListener);
            }
        };
    }

    private MenuDialogModel getDismissTeamMenuDialogModel() {
        return new MenuDialogModel() {
            @Override
            public int getTitleId() {
                return R.string.team_detail_dismiss;
            }

            @Override
            public int getSubTitleId() {
                return R.string.team_detail_dismiss;
            }

            @Override
            public void execute() {
                dismissTeam();
            }

            @Override
            public void cancelCallback() {
            }
        };
    }

    private MenuDialogModel getQuitTeamMenuDialogModel() {
        return new MenuDialogModel() {
            @Override
            public int getTitleId() {
                return R.string.confirm_quit_team_and_clear_message;
            }

            @Override
            public int getSubTitleId() {
                return R.string.quit_team_and_clear_message;
            }

            @Override
            public void execute() {
                quitTeam();
            }

            @Override
            public void cancelCallback() {

            }
        };
    }

    private FieldUpdateModel getEditDescriptionModel() {
        return new FieldUpdateModel() {
            @Override
            public int getTitleId() {
                return R.string.edit_team_description;
            }

            @Override
            public void initEditView(EditText et) {
                et.setHint(R.string.tip_text_team_description);
                MatchRegexUtils.initEditTextMaxLengthListener(et, MAX_TEAM_DESCRIPTION_LENGTH, true);
            }

            @Override
            public boolean update(String value) {
                // The value is trimmed, so a blank entry clears the description. The placeholder
                // and text views are toggled at once, before the server update, but the text
                // itself is not set here; bindEventsByData sets it on the next bind.
                String teamDescription = value.trim();
                if (TextUtils.isEmpty(teamDescription)) {
                    findViewById(R.id.no_team_description).setVisibility(View.VISIBLE);
                    findViewById(R.id.team_description).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_team_description).setVisibility(View.GONE);
                    findViewById(R.id.team_description).setVisibility(View.VISIBLE);
                }
                TeamHelper.updateTeamField(TeamDetailInfoActivity.this, getTeamId(), TeamFieldEnum.Introduce, teamDescription, locationId);
                return true;
            }

            @Override
            public String getOldValue() {
                return ((TextView) findViewById(R.id.team_description)).getText().toString();
            }
        };
    }

    private FieldUpdateModel getEditTeamNameModel() {
        return new FieldUpdateModel() {

            @Override
            public int getTitleId() {
                return R.string.edit_team_name;
            }

            @Override
            public void initEditView(EditText et) {
                et.setHint(R.string.tip_text_team_name);
                MatchRegexUtils.initEditTextMaxLengthListener(et, MAX_TEAM_NAME_LENGTH, true);
            }

            @Override
            public boolean update(String value) {
                String teamName = value.trim();
                // A name that is blank after trimming is not sent, yet the dialog still closes
                // because update returns true.
                if (!TextUtils.isEmpty(teamName)) {
                    TeamHelper.updateTeamField(TeamDetailInfoActivity.this, getTeamId(), TeamFieldEnum.Name, teamName, locationId);
                }
                return true;
            }

            @Override
            public String getOldValue() {
                return ((TextView) findViewById(R.id.team_name)).getText().toString();
            }
        };
    }

    // 更新群昵称
    private FieldUpdateModel getEditUserNickNameModel() {
        return new FieldUpdateModel() {

            @Override
            public int getTitleId() {
                return R.string.edit_nick_name_in_team;
            }

            @Override
            public void initEditView(EditText et) {
                et.setHint(R.string.tip_text_match_account_alias);
                // Nicknames are capped at 20 characters, separate from the team name and
                // description limits.
                MatchRegexUtils.initEditTextMaxLengthListener(et, 20, true);
            }

            @Override
            public boolean update(final String value) {
                // Offline, the network helper shows its own toast and the dialog closes without
                // sending any request.
                if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this)) {
                    return true;
                }

                // Empty input sends nothing. Otherwise the trimmed text is sent, and the nickname
                // view shows it only after the server confirms.
                if (!TextUtils.isEmpty(value)) {
                    final String nickWithoutSpace = value.trim();
                    DialogMaker.showProgressDialog(TeamDetailInfoActivity.this, getString(R.string.empty), true);
                    NIMClient.getService(TeamService.class).updateMemberNick(getTeamId(), NimUIKit.getAccount(), nickWithoutSpace)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    DialogMaker.dismissProgressDialog();
                                    nickNameView.setText(nickWithoutSpace);
                                    Toast.makeText(TeamDetailInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailed(int code) {
                                    DialogMaker.dismissProgressDialog();
                                    Toast.makeText(TeamDetailInfoActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    DialogMaker.dismissProgressDialog();
                                }
                            });
                }
                return true;
            }

            @Override
            public String getOldValue() {
                return ((TextView) findViewById(R.id.user_nick_name)).getText().toString();
            }
        };
    }

    /**
     * Acts only while an upload is pending, that is while uploadFuture is non-null, so a cancel or
     * timeout arriving after onUpdateDone has cleared the future does nothing.
     */
    private void cancelUpload(int tip) {
        if (uploadFuture != null) {
            uploadFuture.abort();
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
            onUpdateDone();
        }
    }

    /**
     * Builds the edit dialog from a FieldUpdateModel: prefill with the old value, let the model
     * set the hint and length limit, then place the cursor at the end.
     */
    private void showEditAliasDialog(final FieldUpdateModel updateModel)
    {
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.edit_alias_content, null);
        final EditText editTv = v.findViewById(R.id.edit_alias_input);
        editTv.setText(updateModel.getOldValue());
        updateModel.initEditView(editTv);
        // Placing the cursor is skipped for empty text.
        if (!TextUtils.isEmpty(updateModel.getOldValue())) {
            editTv.setSelection(updateModel.getOldValue().length());
        }
        CustomDialogBuilder builder = CustomDialogBuilder.createCustomDialogBuilder(this);
        v.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // The first button is cancel and just dismisses; the second is OK, which dismisses only
        // when the model's update returns true.
        editAliasDialog = builder.setContentView(v).setTitle(updateModel.getTitleId())
                .setPositiveAndNegativeButton(R.string.cancel_text, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editAliasDialog != null) {
                            editAliasDialog.dismiss();
                        }
                    }
                },R.string.ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (updateModel.update(editTv.getText().toString())) {
                            if (editAliasDialog != null) {
                                editAliasDialog.dismiss();
                            }
                        }
                    }
                }).create();
        editAliasDialog.show();
    }

    /**
     * Shows a menu with one action row: choosing the row dismisses the menu and runs execute,
     * while the negative button or a cancel runs cancelCallback, which lets the lock switch
     * revert.
     */
    private void showMenuDialog(final MenuDialogModel menuDialogModel)
    {
        final MenuDialog dialog = new MenuDialog(TeamDetailInfoActivity.this);
        dialog.setTitle(menuDialogModel.getTitleId());
        dialog.setNegativeButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                menuDialogModel.cancelCallback();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                menuDialogModel.cancelCallback();
            }
        });
        // Options and listeners are parallel lists that TeamDialogListAdapter pairs by index, so
        // each holds exactly one entry here.
        final List<String> options = new ArrayList<>();
        options.add(getString(menuDialogModel.getSubTitleId()));

        final List<OnClickListener> listeners = new ArrayList<>();
        listeners.add(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                menuDialogModel.execute();
            }
        });

        final TeamDialogListAdapter dialogListAdapter = new TeamDialogListAdapter(
                getApplicationContext(),
                options, listeners);

        dialog.setAdapter(dialogListAdapter);
        dialog.show();
    }

    /**
     * Adds the chosen accounts to the team; a success without failed accounts shows a toast, and a
     * non-empty failed list goes to TeamHelper.onMemberTeamNumOverrun.
     */
    private void inviteMembers(ArrayList<String> accounts) {
        NIMClient.getService(TeamService.class).addMembers(getTeamId(), accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> failedAccounts) {
                if (failedAccounts == null || failedAccounts.isEmpty()) {
                    Toast.makeText(TeamDetailInfoActivity.this, "添加群成员成功", Toast.LENGTH_SHORT).show();
                } else {
                    TeamHelper.onMemberTeamNumOverrun(failedAccounts, TeamDetailInfoActivity.this);
                }
            }

            @Override
            public void onFailed(int code) {
                // Two specific error codes get their own string messages; any other code is shown
                // and logged as the raw number.
                if (code == 810) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                } else if (code == 801) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_ecount_limit, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeamDetailInfoActivity.this, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "invite members failed, code=" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Checks run in order: network first, then that the account is a team member known to the
     * provider, then that it is not muted. Any failing check stops with a message before the
     * transfer request is sent.
     */
    private void transferTeam(final String account) {
        if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this)) {
            return;
        }

        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(getTeamId(), account);
        if (member == null) {
            Toast.makeText(TeamDetailInfoActivity.this, "成员不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        if(member.isMute()){
            Toast.makeText(this, "该成员已被禁言，请先取消禁言", Toast.LENGTH_LONG).show();
            return ;
        }

        NIMClient.getService(TeamService.class).transferTeam(getTeamId(), account, false).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                Toast.makeText(TeamDetailInfoActivity.this, R.string.team_transfer_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(TeamDetailInfoActivity.this, R.string.team_transfer_failed, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "team transfer failed, code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void onTransferTeam() {
        List<TeamMember> members = adapter.getItems();
        // A transfer needs at least one other member: with no list, or with a list of size 1
        // holding only the current user, a toast is shown instead.
        if (members == null || members.size() <= 1) {
            Toast.makeText(this, R.string.team_transfer_without_member, Toast.LENGTH_SHORT).show();
            return;
        }

        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择群转移的对象";
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        option.teamId = getTeamId();
        option.multi = false;
        option.maxSelectNum = 1;
        option.showConfirmDialog = true;
        option.confirmDialogTitle = getString(R.string.transfer_team_confirm_title);
        option.confirmDialogButtonText = getString(R.string.transfer_team_confirm);
        // The candidate list is every member account except the current user's, passed to
        // ContactIdFilter together with false; the selector allows exactly one pick.
        ArrayList<String> filterAccountList = new ArrayList<>();
        for (TeamMember member : members) {
            if (!TextUtils.equals(member.getAccount(), NimUIKit.getAccount())) {
                filterAccountList.add(member.getAccount());
            }
        }
        option.itemFilter = new ContactIdFilter(filterAccountList, false);
        NimUIKit.startContactSelector(TeamDetailInfoActivity.this, option, REQUEST_CODE_TRANSFER);
    }

    /**
     * Uploads the picked image and then sets its URL as the team icon: a cancellable progress
     * dialog, a fresh 30 s timeout, the upload, then a team update. Every end path goes through
     * onUpdateDone, which clears the pending future and the dialog.
     */
    private void updateTeamIcon(final String path) {
        if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this) || TextUtils.isEmpty(path)) {
            return;
        }

        final File iconFile = new File(path);
        // Cancelling the progress dialog, by back or by touching outside, aborts the upload
        // through cancelUpload.
        DialogMaker.showProgressDialog(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload(R.string.team_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);

        ImLogger.i(TAG, "start upload icon, local file path=" + iconFile.getAbsolutePath());

        // 上传头像
        iconTimeoutHandler.removeCallbacks(outTimeTask);
        // Removing the earlier task first keeps only one timeout pending when a second upload
        // starts; the task is not removed on completion, but it then finds uploadFuture null and
        // does nothing.
        iconTimeoutHandler.postDelayed(outTimeTask, ICON_TIME_OUT);    // 超时上传
        uploadFuture = NIMClient.getService(NosService.class).upload(iconFile, "image/jpeg");
        uploadFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, final String url, Throwable exception) {
                // Any code other than 200, or an empty URL, counts as a failed upload and skips
                // the team update.
                if (code != 200 || TextUtils.isEmpty(url)) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_update_failed, Toast.LENGTH_SHORT).show();
                    onUpdateDone();
                    return;
                }

                ImLogger.i(TAG, "upload icon success, url =" + url);
                // 更新群头像
                NIMClient.getService(TeamService.class).updateTeam(getTeamId(), TeamFieldEnum.ICON, url)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                DialogMaker.dismissProgressDialog();
                                Toast.makeText(TeamDetailInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
                                onUpdateDone();
                            }

                            @Override
                            public void onFailed(int code) {
                                onUpdateDone();
                                Toast.makeText(TeamDetailInfoActivity.this, String.format(getString(R.string.update_failed), code), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                onUpdateDone();
                            }
                        });
            }
        });
    }

    // 超时上传
    private final Runnable outTimeTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.team_update_failed);
        }
    };

    /**
     * Ends the upload state; clearing uploadFuture is what turns any later cancel or timeout into
     * a no-op.
     */
    private void onUpdateDone() {
        uploadFuture = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Dismisses the whole team. On success it clears local history and the recent-contact entry,
     * returns the dismiss reason to the caller, removes the location record and closes; on failure
     * it only hides the progress dialog and shows a message.
     */
    private void dismissTeam() {
        if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this)) {
            return;
        }

        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        final InvocationFuture<Void> request = NIMClient.getService(TeamService.class).dismissTeam(getTeamId());
        request.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                UserInfoHelper.clearTeamHistory(getTeamId());
                NIMClient.getService(MsgService.class).deleteRecentContact2(getTeamId(), SessionTypeEnum.Team);
                DialogMaker.dismissProgressDialog();
                setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
                // The location record is deleted by its own id when known, otherwise by team id;
                // every location write in this class uses the same choice.
                if (TextUtils.isEmpty(locationId)) {
                    YuntuNetworkUtil.deleteInfo(getTeamId());
                } else {
                    YuntuNetworkUtil.deleteInfoById(locationId);
                }
                Toast.makeText(TeamDetailInfoActivity.this, R.string.dismiss_team_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TeamDetailInfoActivity.this, R.string.dismiss_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * The quit flag is set before the request and cleared on failure or exception, so it stays set
     * only after a successful quit.
     */
    private void quitTeam() {
        if (!NetworkUtil.isNetAvailableWithToast(TeamDetailInfoActivity.this)) {
            return;
        }

        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        ExtensionHelper.setQuitFlag(getTeamId());
        final InvocationFuture<Void> request = NIMClient.getService(TeamService.class).quitTeam(getTeamId());
        request.setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TeamDetailInfoActivity.this, R.string.quit_team_success, Toast.LENGTH_SHORT).show();
                // 退群后，更新群空间资源计数
                Team updateTeam = NimUIKit.getTeamProvider().getTeamById(getTeamId());
                // The count sent is the provider's member count minus one. Example: a count of 12
                // sends "member" = "11"; with locationId known the record is updated through its
                // "_id", otherwise by team id.
                Map<String, String> config = new HashMap<>();
                config.put("member", updateTeam.getMemberCount() - 1 + "");
                if (TextUtils.isEmpty(locationId)) {
                    YuntuNetworkUtil.updateField(updateTeam.getId(), config);
                } else {
                    config.put("_id", locationId);
                    YuntuNetworkUtil.updateInfo(config);
                }
                // The caller receives RESULT_OK with a reason extra that tells a quit apart from
                // the dismiss case.
                setResult(RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT"));
                finish();
            }

            @Override
            public void onFailed(int code) {
                ExtensionHelper.clearQuitFlag(getTeamId());
                DialogMaker.dismissProgressDialog();
                Toast.makeText(TeamDetailInfoActivity.this, R.string.quit_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ExtensionHelper.clearQuitFlag(getTeamId());

            }
        });
    }

    /**
     * Shows the current user's name within this team through TeamHelper.getDisplayNameWithoutMe.
     */
    private void fillSelfInfo(TeamMember member) {
        String memberShowName = TeamHelper.getDisplayNameWithoutMe(member.getTid(), member.getAccount());

        TextView textView = (TextView) findViewById(R.id.user_nick_name);
        textView.setText(memberShowName);
    }

    // data
    private void loadTeamInfo() {
        // Order matters: the bind sets the option count and minCountVisibleMember that loadMembers
        // then uses for the grid.
        getTeam(new GetTeamInfoCallback() {
            @Override
            public void callback(Team team) {
                bindEventsByData(team);

                loadMembers();

                // Location is loaded only when SysInfoUtil's device check passes; on other devices
                // the location rows stay hidden.
                if (SysInfoUtil.isSmartisanDevice()) {
                    loadTeamLocation(team);
                }
            }
        });
    }

    /**
     * Fetches the team's location record. On failure only the creator sees the location rows,
     * showing a no-location text; non-creators see nothing.
     */
    private void loadTeamLocation(Team team) {
        YuntuNetworkUtil.getPointByAccount(team.getId(), new YuntuCallback<List<NearbyModel>>() {
            @Override
            public void onFailure() {
                if (!isDestroyedCompatible() && TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) {
                    groupLocationLayout.setVisibility(View.VISIBLE);
                    shareLocationLayout.setVisibility(View.VISIBLE);
                    groupLocationView.setText("暂无位置");
                }
            }

            @Override
            public void onSuccess(List<NearbyModel> result) {
                // A null or empty result, or a null first entry, falls through to onFailure; only
                // the first record is used.
                if (result != null && result.size() > 0 && result.get(0) != null) {
                    if (!isDestroyedCompatible()) {
                        locationId = result.get(0).getId();
                        String localtion = result.get(0).getLocation();
                        // The location string holds longitude and latitude split at the first
                        // comma, the form that startLocationMap writes. Example: "120.5,30.25"
                        // gives longitude 120.5 and latitude 30.25.
                        longitude = Double.parseDouble(localtion.substring(0, localtion.indexOf(",")));
                        latitude = Double.parseDouble(localtion.substring(localtion.indexOf(",")+1, localtion.length()));
                        address = result.get(0).getAddress();
                        groupLocationLayout.setVisibility(View.VISIBLE);
                        groupLocationView.setText(result.get(0).getAddress());
                        // The creator gets the share switch, checked; other members get only the
                        // address row, styled as a single item with a 7 dp bottom margin.
                        if (TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) {
                            shareLocationLayout.setVisibility(View.VISIBLE);
                            shareLocationSwitchView.setChecked(true);
                        } else {
                            LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            shareLayoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(7));
                            groupLocationLayout.setLayoutParams(shareLayoutParams);
                            groupLocationLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
                        }
                    }
                } else {
                    onFailure();
                }
            }
        });
    }

    private void loadMembers() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(getTeamId(), new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // A failed or empty fetch leaves the grid and the count untouched.
                if (success && result != null && !result.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        // Scans the whole list for the current user's entry to fill the nickname
                        // row.
                        if (TextUtils.equals(result.get(i).getAccount(), NimUIKit.getAccount())) {
                            fillSelfInfo(result.get(i));
                        }
                    }

                    // addAll appends and sorts. setVisibleCount ignores a limit larger than the
                    // list, so a short team shows all its members.
                    adapter.addAll(result);
                    adapter.setVisibleCount(minCountVisibleMember);
                    adapter.notifyDataSetChanged();

                    updateMembersView(result.size());
                }
            }
        });
    }

    private void updateMembersView(int count) {
        RelativeLayout teamMemberListLayout = (RelativeLayout) findViewById(R.id.member_list_layout);
        // The expand row is needed only when the count exceeds the collapsed size. Example: a
        // creator with 23 members gets no expand row, and with 24 gets one. The count label always
        // shows the full count.
        if (count > minCountVisibleMember) {
            teamMemberListLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
            expendAllMembersLayout.setVisibility(View.VISIBLE);
        } else {
            teamMemberListLayout.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
            expendAllMembersLayout.setVisibility(View.GONE);
        }

        memberCountTextView.setText(String.valueOf(count));
    }

    /**
     * One method both registers and unregisters, so onCreate and onDestroy pass true and false to
     * the same set of observers.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        registerUserInfoChangedObserver(register);
    }

    private void registerUserInfoChangedObserver(boolean register) {
        if (register) {
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObserver() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        ImLogger.d(TAG, "onUserInfoChanged");
                        // Any cell may show a changed name or avatar, so the whole grid is
                        // rebound.
                        adapter.notifyDataSetChanged();
                    }
                };
            }
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        } else {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        }
    }

    private void initLockTeam(Team team) {
        lockTeamSwitchView.setOnCheckedChangeListener(null);
        lockTeamSwitchView.setChecked(TeamHelper.isLock(team));
        lockTeamSwitchView.setOnCheckedChangeListener(lockTeamSwitchListener);
    }

    private void initStarTeam(Team team) {
        starTeamSwitchView.setOnCheckedChangeListener(null);
        starTeamSwitchView.setChecked(TeamHelper.isStar(team));
        starTeamSwitchView.setOnCheckedChangeListener(starSwitchListener);
    }

    /**
     * Sends the mute change for the resolved team; offline or on error, faildRoalBack sets the
     * switch back from the team's stored notify type.
     */
    private void mute(final boolean mute) {
        getTeam(new GetTeamInfoCallback() {
            @Override
            public void callback(final Team team) {
                // Uses the check without a toast, so the only message shown is the one
                // faildRoalBack displays while it reverts.
                if (!NetworkUtil.isNetAvailable(TeamDetailInfoActivity.this)) {
                    faildRoalBack(team, getString(R.string.network_is_not_available));
                    return;
                }

                // Checked maps to Mute and unchecked to All; no other notify type is sent from
                // here.
                final TeamMessageNotifyTypeEnum notifyType = mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;

                DialogMaker.showProgressDialog(TeamDetailInfoActivity.this, getString(R.string.empty), true);
                NIMClient.getService(TeamService.class).muteTeam(getTeamId(), notifyType).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        faildRoalBack(team, getString(R.string.user_info_update_failed) + ", code:" + code);
                        Log.d(TAG, "muteTeam failed code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        faildRoalBack(team, getString(R.string.user_info_update_failed));
                    }
                });
            }
        });
    }

    /**
     * Shows errorStr and, when both the switch and team exist, sets the mute switch from the
     * team's notify type with its listener detached, so the revert does not send another mute
     * request.
     */
    private void faildRoalBack(Team team, String errorStr) {
        NimToast.makeToast(TeamDetailInfoActivity.this, errorStr, Toast.LENGTH_SHORT).show();
        if (muteTeamSwitchView == null || team == null) {
            new StringBuilder("muteTeam faildRoalBack:").append(team);
        } else {
            muteTeamSwitchView.setOnCheckedChangeListener(null);
            muteTeamSwitchView.setChecked(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
            muteTeamSwitchView.setOnCheckedChangeListener(muteSwitchListener);
        }
    }

    /**
     * Resolves the team from the provider cache and calls back synchronously, or fetches it and
     * calls back later. An empty id or a failed fetch shows a not-exist toast and finishes the
     * activity instead of calling back.
     */
    private void getTeam(GetTeamInfoCallback callback) {
        String teamId = getTeamId();
        if (TextUtils.isEmpty(teamId)) {
            onGetTeamInfoFailed();
            return;
        }

        final Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            callback.callback(t);
            return;
        }
        // fetch
        NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team, int code) {
                if (success && team != null) {
                    callback.callback(team);
                } else {
                    onGetTeamInfoFailed();
                }
            }
        });
    }

    private void onGetTeamInfoFailed() {
        Toast.makeText(this, getString(R.string.normal_team_not_exist), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Reads the id from the launching intent on each call; starter is where it is put.
     */
    private String getTeamId() {
        return getIntent().getStringExtra(TEAM_ID_KEY);
    }

    /**
     * Sets the star switch without triggering setStar.
     */
    private void restoreStarSwitch(boolean checked) {
        starTeamSwitchView.setOnCheckedChangeListener(null);
        starTeamSwitchView.setChecked(checked);
        starTeamSwitchView.setOnCheckedChangeListener(starSwitchListener);
    }

    /**
     * Sends the star change as a member extension map built by ContactMenuPresenter.getStarKeyMap
     * with the negated flag. Success only logs, and failure or an exception sets the switch back
     * to its state before the tap.
     */
    private void setStar(final boolean isStarred) {
        NIMClient.getService(TeamService.class).updateMyMemberExtension(getTeamId(),
                ContactMenuPresenter.getStarKeyMap(getTeamId(), !isStarred)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ImLogger.i(TAG, "SSS");
            }

            @Override
            public void onFailed(int code) {
                ImLogger.i(TAG, "F:" + code);
                restoreStarSwitch(!isStarred);
            }

            @Override
            public void onException(Throwable exception) {
                ImLogger.i(TAG, "e:" + exception.getMessage());
                restoreStarSwitch(!isStarred);
            }
        });
    }

    private void initTitleBar() {
        setTitleBar(R.id.toolbar,
                new TitleBarOptions.Builder()
                        .leftAction(new DefaultLeftOptions(TeamDetailInfoActivity.this) {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .titleAction(new DefaultTitleOptions(TeamDetailInfoActivity.this, R.string.session_setting))
                        .build());
    }

    /**
     * Read-only view of the description for non-creators; an empty description opens no dialog.
     */
    private void showTeamDescriptionDialog(String teamDescription) {
        if(!TextUtils.isEmpty(teamDescription)) {
            editAliasDialog = CustomDialogBuilder.createCustomDialogBuilder(this)
            .setTitle(R.string.team_description).setMessage(teamDescription)
                    .setNegativeButton(R.string.cancel_text, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    editAliasDialog.dismiss();
                                }
                            }).create();
            editAliasDialog.show();
        }
    }

    /**
     * Asks the location provider for the current position and writes a NearbyModel for the team:
     * the existing record is updated when locationId is known, otherwise a new one is uploaded.
     */
    private void startLocationMap(final Team team) {
        NimUIKitImpl.getLocationProvider().requestLocation(TeamDetailInfoActivity.this, new LocationProvider.Callback() {
            @Override
            public void onSuccess(double longitude, double latitude, String address, String cityCode) {
                NearbyModel model = new NearbyModel();
                model.setAccount(team.getId());
                model.setDescription(team.getIntroduce());
                model.setName(team.getName());
                model.setAddress(address);
                // Stored as longitude, comma, latitude, the form loadTeamLocation parses back.
                model.setLocation(longitude + "," + latitude);
                model.setType("1");
                model.setMember(team.getMemberCount() + "");
                // The address is stored before the request so that uploadLocationCallback can show
                // it on success.
                TeamDetailInfoActivity.this.address = address;
                if (!TextUtils.isEmpty(locationId)) {
                    YuntuNetworkUtil.updateInfo(locationId, model, uploadLocationCallback);
                } else {
                    YuntuNetworkUtil.uploadLocation(model, uploadLocationCallback);
                }
            }
        }, R.string.ok);
    }

    /**
     * Deletes by record id when known, otherwise by team id; clearLocationCallback updates the row
     * and the switch.
     */
    private void clearGroupLocation(String teamId) {
        if (TextUtils.isEmpty(locationId)) {
            YuntuNetworkUtil.deleteInfo(teamId, clearLocationCallback);
        } else {
            YuntuNetworkUtil.deleteInfoById(locationId, clearLocationCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as a user cancel, is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TRANSFER: {
                // The transfer selector allows a single pick, so only the first entry is used.
                ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
                if (selected != null && !selected.isEmpty()) {
                    transferTeam(selected.get(0));
                }
            }
            break;

            case REQUEST_CODE_CONTACT_SELECT: {
                ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
                if (selected != null && !selected.isEmpty()) {
                    inviteMembers(selected);
                }
            }
            break;

            case REQUEST_PICK_ICON: {
                updateTeamIcon(data.getStringExtra("file_path"));
            }
            break;

            case TEAM_MEMBER_ADD_OPERATE: {
                // The selector returns parcelables; AccountBatchCreator turns them into account
                // ids and passes them to addMember. The Kotlin Function1 is declared to return
                // Unit, and this one returns null.
                ArrayList participants = data.getParcelableArrayListExtra(ContactSelectActivity.RESULT_DATA);
                AccountBatchCreator.INSTANCE.start(this, participants,
                        new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> strings) {
                                addMember(strings);
                                return null;
                            }
                        });
            }
            break;
        }
    }

    /**
     * Adds accounts and, if at least one succeeded, sends the new member count to the location
     * service. Example: a count of 10, 3 requested and 1 failed sends "member" = "12"; with all 3
     * failed nothing is sent.
     */
    private void addMember(List<String> accounts) {
        if (ListUtils.isEmpty(accounts)) {
            return;
        }
        final int addCount = accounts.size();
        NIMClient.getService(TeamService.class).addMembers(getTeamId(), accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> failedAccounts) {
                if (failedAccounts == null || failedAccounts.isEmpty()) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_add_members_success, Toast.LENGTH_SHORT).show();
                } else {
                    TeamHelper.onMemberTeamNumOverrun(failedAccounts, TeamDetailInfoActivity.this);
                }
                // A null failed list counts as zero failures, the same as an empty one.
                int overrunCount = (failedAccounts == null) ? 0 : failedAccounts.size();
                if (addCount > overrunCount) {
                    // 更新群空间计数
                    Team updateTeam = NimUIKit.getTeamProvider().getTeamById(getTeamId());
                    Map<String, String> config = new HashMap<>();
                    config.put("member", (updateTeam.getMemberCount() + addCount - overrunCount) + "");
                    if (TextUtils.isEmpty(locationId)) {
                        YuntuNetworkUtil.updateField(updateTeam.getId(), config);
                    } else {
                        config.put("_id", locationId);
                        YuntuNetworkUtil.updateInfo(config);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                if (code == 810) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                } else if (code == 801) {
                    Toast.makeText(TeamDetailInfoActivity.this, R.string.team_ecount_limit, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeamDetailInfoActivity.this, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Picks a single image, cropped to 720 by 720 pixels; onActivityResult receives it under
     * requestCode and reads the path from "file_path".
     */
    private void showSelector(int titleId, int requestCode) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleId;
        option.multiSelect = false;
        option.crop = true;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(this, requestCode, option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.team_detail_info_activity);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.member_list);
        // Five columns, which with the 25 collapsed cells gives five full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        adapter.vhOptionEventConfig.registerEvent(R.id.option_icon, new VHClickListener<Integer>() {
            @Override
            public void onClickEvent(@NonNull Integer type, int position) {
                ArrayList<String> addMemberAccounts = new ArrayList<>();
                // Option index 0 opens the contact selector with the current member accounts
                // passed in for both the option and the filter; any other index opens
                // MemberOptionListActivity with currentTeam, 0 and a list holding only the current
                // account.
                if (type == 0) {
                    for (TeamMember m : adapter.getItems()) {
                        addMemberAccounts.add(m.getAccount());
                    }
                    IMContactSelectOption option = TeamHelper.getCreateIMContactSelectOption(addMemberAccounts, 1, 1000);
                    option.multi = true;
                    option.title = R.string.add_team_member;
                    option.itemFilter = new ContactIdFilter(addMemberAccounts);
                    option.itemDisableFilter = null;
                    IMContactSelector.startActivityForResult(TeamDetailInfoActivity.this, ContactSelectView.class, option, null, TeamDetailInfoActivity.TEAM_MEMBER_ADD_OPERATE);
                } else {
                    addMemberAccounts.add(NimUIKit.getAccount());
                    MemberOptionListActivity.starter(TeamDetailInfoActivity.this, currentTeam, 0, addMemberAccounts);
                }
            }
        });

        // Tapping a member cell opens that member's profile.
        adapter.vhEventConfig.registerEvent(R.id.root_layout, new VHClickListener<TeamMember>() {
            @Override
            public void onClickEvent(@NonNull TeamMember member, int position) {
                UserProfileActivity.start(TeamDetailInfoActivity.this, member.getAccount());
            }
        });

        // Views must be found before loadTeamInfo, which may bind synchronously; the observers are
        // registered last.
        findNecessaryViews();
        initTitleBar();
        loadTeamInfo();
        bindEvents();
        registerObservers(true);
        PageLifecycleTracker.Companion.track(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observers, including the user-info observer created during
        // registration.
        registerObservers(false);
    }

    /**
     * Entry point: the team id goes under TEAM_ID_KEY, which getTeamId reads back.
     */
    public static void starter(Context context, String teamId) {
        Intent intent = new Intent(context, TeamDetailInfoActivity.class);
        intent.putExtra(TEAM_ID_KEY, teamId);
        context.startActivity(intent);
    }

    /**
     * Backs the member grid. dataList holds every member, sorted with the owner first and then by
     * join time; visibleCount limits how many are shown, with -1 meaning all; optionCount option
     * cells follow the members.
     */
    private static class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberViewHolder> {
        private List<TeamMember> dataList = new ArrayList<>();
        private VHEventConfig<TeamMember> vhEventConfig = new VHEventConfig<>();
        private VHEventConfig<Integer> vhOptionEventConfig = new VHEventConfig<>();
        private int visibleCount = -1;
        private int optionCount = 0;

        @Override
        public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TeamMemberViewHolder.creator(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TeamMemberViewHolder holder, int position) {
            // Data cells bind the member at the same position; option cells bind the position
            // minus the visible member count. Example: with 23 members visible, position 24 gives
            // option index 1.
            switch (getItemViewType(position)) {
                case TeamMemberViewHolder.DATA:
                    holder.bind(dataList.get(position), vhEventConfig);
                    break;

                case TeamMemberViewHolder.OPTION:
                    holder.bindOption(position - getVisibleCount(), vhOptionEventConfig);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return TeamMemberViewHolder.getItemViewType(position, getItemCount(), optionCount);
        }

        @Override
        public int getItemCount() {
            // Example: 30 members, visibleCount 23 and 2 options give 25 items; after
            // setAllVisible the count is 32. Math.min keeps a limit above the list size from
            // counting members that do not exist.
            return (visibleCount > 0) ?
                    Math.min(visibleCount, dataList.size()) + optionCount : dataList.size() + optionCount;
        }

        private int getVisibleCount() {
            return (visibleCount > 0) ? Math.min(visibleCount, dataList.size()) : dataList.size();
        }

        public List<TeamMember> getItems() {
            return dataList;
        }

        /**
         * Appends the members and re-sorts.
         */
        private void addAll(List<TeamMember> members) {
            dataList.addAll(members);
            Collections.sort(dataList, teamMemberComparator);
        }

        /**
         * Merges by account: a member with a matching account replaces the entry in place, one
         * that reaches the last index without a match is appended, and the list is re-sorted
         * afterwards.
         */
        private void updateAll(List<TeamMember> members) {
            for (int i = 0; i < members.size(); i++) {
                int needAddPosition = -1;
                for (int j = 0; j < dataList.size(); j++) {
                    if (TextUtils.equals(dataList.get(j).getAccount(), members.get(i).getAccount())) {
                        dataList.set(j, members.get(i));
                        break;
                    }

                    if (j == (dataList.size() - 1)) {
                        needAddPosition = i;
                    }
                }

                if (needAddPosition >= 0) {
                    dataList.add(members.get(needAddPosition));
                }
            }
            Collections.sort(dataList, teamMemberComparator);
        }

        /**
         * For each given account, removes the first entry with that account; accounts not present
         * are skipped.
         */
        private void removeAll(List<TeamMember> members) {
            for (int i = 0; i < members.size(); i++) {
                int index = -1;
                for (int j = 0; j < dataList.size(); j++) {
                    if (TextUtils.equals(dataList.get(j).getAccount(), members.get(i).getAccount())) {
                        index = j;
                        break;
                    }
                }

                if (index != -1) {
                    dataList.remove(index);
                }
            }
            Collections.sort(dataList, teamMemberComparator);
        }

        /**
         * A limit larger than the member list is ignored, keeping the previous value. Example:
         * with 10 members, a limit of 23 leaves visibleCount at -1, so all 10 show.
         */
        private void setVisibleCount(int visibleCount) {
            if (visibleCount <= dataList.size()) {
                this.visibleCount = visibleCount;
            }
        }

        /**
         * Also notifies, so the grid redraws when a change of role changes the option count.
         */
        private void setOptionCount(int optionCount) {
            this.optionCount = optionCount;
            notifyDataSetChanged();
        }

        private void setAllVisible() {
            visibleCount = -1;
        }

        private boolean allVisible() {
            return visibleCount == -1;
        }

        /**
         * Two owners compare equal. For other members the long difference of join times is reduced
         * to its sign, so large gaps do not overflow an int. Example: join times 300 and 100 put
         * the member who joined at 100 first.
         */
        private Comparator<TeamMember> teamMemberComparator = new Comparator<TeamMember>() {
            @Override
            public int compare(TeamMember lhs, TeamMember rhs) {
                // 群主最大，其他按加入时间升序
                if ((lhs.getType() == rhs.getType()) &&
                        (lhs.getType() == TeamMemberType.Owner)) {
                    return 0;
                }

                if (lhs.getType() == TeamMemberType.Owner) {
                    return -1;
                } else if (rhs.getType() == TeamMemberType.Owner) {
                    return 1;
                } else {
                    long offset = lhs.getJoinTime() - rhs.getJoinTime();
                    if (offset == 0) {
                        return 0;
                    } else {
                        return offset < 0 ? -1 : 1;
                    }
                }
            }
        };
    }

    /**
     * Holds both the member cells (DATA) and the option cells (OPTION); getItemViewType picks the
     * type from the position.
     */
    private static class TeamMemberViewHolder extends RecyclerView.ViewHolder {
        private final static int DATA = 0;
        private final static int OPTION = 1;

        private static TeamMemberViewHolder creator(ViewGroup parent, int viewType) {
            int res;
            switch (viewType) {
                case DATA:
                    res = R.layout.team_number_view_holder;
                    break;
                case OPTION:
                    res = R.layout.team_number_option_view_holder;
                    break;
                default:
                    res = 0;
                    break;
            }

            View root = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);

            return new TeamMemberViewHolder(root);
        }

        private TeamMemberViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds name, avatar, owner badge and a click listener that reports the member and its
         * adapter position.
         */
        private void bind(TeamMember teamMember, VHEventConfig<TeamMember> config) {
            TextView name = (TextView) itemView.findViewById(R.id.number_name);
            name.setText(TeamHelper.getTeamMemberDisplayNameWithMe(teamMember.getTid(), teamMember.getAccount()));

            HeadImageView head = (HeadImageView) itemView.findViewById(R.id.member_avatar);
            head.loadBuddyAvatar(teamMember.getAccount());

            View managerMark = itemView.findViewById(R.id.team_owner_icon);
            managerMark.setVisibility((teamMember.getType() == TeamMemberType.Owner) ? View.VISIBLE : View.GONE);

            View rootLayout = itemView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(config.createClickListener(teamMember, getAdapterPosition()));
        }

        /**
         * Index 0 shows the add icon and index 1 the reduce icon; the click reports the index
         * itself, which the activity's option listener branches on.
         */
        private void bindOption(int index, VHEventConfig<Integer> config) {
            ImageView option = itemView.findViewById(R.id.option_icon);
            if (index == 0) {
                option.setImageResource(R.drawable.add_members);
            } else if (index == 1) {
                option.setImageResource(R.drawable.reduce_members);
            }
            option.setOnClickListener(config.createClickListener(index, getAdapterPosition()));
        }

        /**
         * dataSize receives the adapter's total item count with options included, so the last
         * optionSize positions are options. Example: 25 items and 2 options make positions 23 and
         * 24 OPTION and 22 DATA.
         */
        private static int getItemViewType(int position, int dataSize, int optionSize) {
            return (dataSize - 1 - position) < optionSize ? OPTION : DATA;
        }
    }

    /**
     * Receives the resolved Team from getTeam, either at once from the cache or later after a
     * fetch.
     */
    private interface GetTeamInfoCallback {
        void callback(Team team);
    }
}
