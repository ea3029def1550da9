/*
 * Creates teams for the UI kit: createNormalTeam and createAdvancedTeam each show a progress
 * dialog, call TeamService.createTeam with a field map, and pass the result through
 * checkCreateTeamResult before handing it to the caller's callback. The advanced path also names
 * the team after its members with generateDefaultTeamName and saves a local tip message into the
 * new team's session. Failures turn server codes into toasts and log them; the callback is called
 * only on success.
 */
package com.netease.nim.uikit.business.team.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCreateHelper {

    private static final String TAG = TeamCreateHelper.class.getSimpleName();

    /**
     * Number filled into the over-capacity message for code 801; it is not sent to the server.
     */
    private static final int DEFAULT_TEAM_CAPACITY = 200;

    public static String getNewTeamTag() {
        return NimUIKit.getContext().getString(R.string.create_team_tag);
    }

    private static final String NEW_TEAM_LINK = "http://www.company.example";

    /**
     * Does nothing when callback is null; a positive delay posts the call to UIHandler, otherwise
     * it runs at once. Both callers here pass 0.
     */
    private static void callSuccessDelayed(final CreateTeamResult result, final RequestCallback<CreateTeamResult> callback, long delay) {
        if (callback != null) {
            if (delay > 0) {
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                }, delay);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * Builds a tip message for the new team whose remote extension holds an HTML anchor made from
     * NEW_TEAM_LINK and the create_team_tag text, marks it with success status and saves it only
     * locally, with unread counting turned off.
     */
    private static void insertSuccessTips(CreateTeamResult teamResult) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("content", String.format("成功创建群聊，点击<a href=\"%s\">%s</a>更改群名", NEW_TEAM_LINK, getNewTeamTag()));
        IMMessage taskMsg = MessageBuilder.createTipMessage(teamResult.getTeam().getId(), SessionTypeEnum.Team);
        taskMsg.setRemoteExtension(map);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        taskMsg.setConfig(config);
        taskMsg.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(taskMsg, true);
    }

    /**
     * Returns false only when the result or its team is null; partial invite failures still count
     * as success, but the failed accounts go to TeamHelper.onMemberTeamNumOverrun instead of the
     * success toast.
     */
    private static boolean checkCreateTeamResult(Context context, CreateTeamResult result) {
        if (result == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return false;
        }

        if (result.getTeam() == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return false;
        }

        List<String> whoFailInvite = result.getFailedInviteAccounts();
        if (whoFailInvite != null && !whoFailInvite.isEmpty()) {
            TeamHelper.onMemberTeamNumOverrun(whoFailInvite, context);
        } else {
            Toast.makeText(context, R.string.create_team_success, Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    public static void createNormalTeam(final Context context, List<String> accounts, final RequestCallback<CreateTeamResult> callback) {
        // Shown before the request and dismissed first thing in each of the three callbacks below.
        DialogMaker.showProgressDialog(context, context.getString(R.string.empty), true);

        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // Normal teams get this fixed literal name rather than one built from the members.
        fields.put(TeamFieldEnum.Name, "讨论组");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult result) {
                DialogMaker.dismissProgressDialog();
                if (checkCreateTeamResult(context, result)) {
                    callSuccessDelayed(result, callback, 0);
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // Code 801 shows the capacity message filled with DEFAULT_TEAM_CAPACITY; any other
                // code shows the generic failure toast, and every code is logged.
                if (code == 801) {
                    String tip = context.getString(R.string.over_team_member_capacity, DEFAULT_TEAM_CAPACITY);
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.create_team_failed, Toast.LENGTH_SHORT).show();
                }

                Log.e(TAG, "create team error: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(context, R.string.create_team_failed, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "create team exception", exception);
            }
        });
    }

    public static void createAdvancedTeam(final Context context, List<String> accounts, final RequestCallback<CreateTeamResult> callback) {
        // Returns before any dialog is shown when offline, so the callback is never invoked in
        // that case.
        if (!NetworkUtil.isNetAvailableWithToast(context)) {
            return;
        }
        // The name is built from the current user and the invited accounts before the request;
        // generateDefaultTeamName holds the length cut-off.
        String teamName = generateDefaultTeamName(accounts);
        DialogMaker.showProgressDialog(context, context.getString(R.string.empty), true);
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        fields.put(TeamFieldEnum.Extension, "");
        // InviteMode All, BeInviteMode NoAuth and VerifyType Free set who may invite and whether
        // joining needs approval for the new team.
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        Log.i(TAG, "create team success, team id =" + result.getTeam().getId() + ", now begin to update property...");
                        DialogMaker.dismissProgressDialog();

                        // Only a result that passes the check gets the local tip and then the
                        // callback, in that order.
                        if (checkCreateTeamResult(context, result)) {
                            insertSuccessTips(result);
                            callSuccessDelayed(result, callback, 0);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();

                        // The default text appends the raw code; 801 and 806 replace it with the
                        // member-capacity and team-capacity strings.
                        String error = context.getString(R.string.create_team_failed) + ", " + "code=" + code;
                        if (code == 801) {
                            error = context.getString(R.string.over_team_member_capacity, DEFAULT_TEAM_CAPACITY);
                        } else if (code == 806) {
                            error = context.getString(R.string.over_team_capacity);
                        }

                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "create team error: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(context, R.string.create_team_failed, Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "create team exception", exception);
                    }
                });
    }

    /**
     * Starts with the current user's name, then appends each other member's name after a '、'
     * separator.
     */
    public static String generateDefaultTeamName(List<String> accounts) {
        StringBuilder builder = new StringBuilder();
        String currentAccount = NimUIKit.getAccount();
        String name = UserInfoHelper.getDefaultTeamMemberUserName(currentAccount);
        builder.append(name);
        for (String account : accounts) {
            // Case-insensitive match, so the current user is not listed twice.
            if (currentAccount.equalsIgnoreCase(account)) {
                continue;
            }
            // the length limit is checked against the account id, not the display name
            if (builder.length() + account.length() > 16) {
                continue;
            }
            String n = UserInfoHelper.getDefaultTeamMemberUserName(account);
            builder.append(String.format("、%s", n));
        }
        return builder.toString();
    }

}
