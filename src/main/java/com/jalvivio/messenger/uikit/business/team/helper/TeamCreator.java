/*
 * Creates IM teams for a list of contact accounts and reports the outcome to the user. Both entry
 * points show a loading dialog, build TeamCreateParams through ImApi and pass the asynchronous
 * result to a handler. The handler dismisses the dialog and then either shows a failure toast or
 * runs handleCreateSuccess. The caller's callback runs only when that check passes, so failures
 * never reach it. Advanced teams also get a name built from members' display names and a local tip
 * message with a link for renaming the team.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamCreateResult;
import com.im.api.team.TeamType;
import com.im.api.team.constant.BeInviteMode;
import com.im.api.team.constant.InviteMode;
import com.im.api.team.constant.VerifyType2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCreator {

    /**
     * Link target placed in the tip message that is written after an advanced team is created.
     */
    private static final String baseUrl = "http://www." + AppConfig.getRootDomain();
    private static final String TAG = "h";

    public static void createTeam(Context context, List<String> contacts, Callback2<ApiResult<TeamCreateResult>> callback) {
        LoadingDialog.show(context, context.getString(R.string.empty), true);
        TeamCreateParams param = ImApi.createParams(TeamCreateParams.class)
                .setType(TeamType.Normal)
                .setMembers(contacts)
                .setName("讨论组");

        // Normal teams are created without a network check and always with the fixed name given
        // above.
        ImApi.getInstance().createTeam(param, result -> onCreateResult(context, callback, result));
    }

    private static void onCreateResult(Context context, Callback2 callback,
                                       ApiResult<TeamCreateResult> result) {
        if (result.isSuccess()) {
            LoadingDialog.dismiss();
            if (handleCreateSuccess(context, result.getData())) {
                invokeCallback(result, callback, 0);
            }
        } else {
            LoadingDialog.dismiss();
            // Code 801 gets the member-capacity message formatted with 200. Every other failure
            // code gets the generic create-failed message, and the callback is not called.
            if (result.getCode() == 801) {
                ToastUtils.showToastText(context,
                        context.getString(R.string.over_team_member_capacity, 200),
                        0).show();
            } else {
                ToastUtils.showToastRes(context, R.string.create_team_failed,
                        0).show();
            }
            Log.e(TAG, "create team error: " + result.getCode());
        }
    }

    public static void createAdvancedTeam(Context context, List<String> contacts, Callback2<ApiResult<TeamCreateResult>> callback) {
        // Without a network the method returns before the dialog is shown, so neither a toast nor
        // the callback follows.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        String teamName = buildTeamName(contacts);

        LoadingDialog.show(context, context.getString(R.string.empty), true);
        TeamCreateParams param = ImApi.createParams(TeamCreateParams.class)
                .setType(TeamType.Advanced)
                .setMembers(contacts)
                .setName(teamName)
                .setExtension("")
                .setInviteMode(InviteMode.All)
                .setBeInviteMode(BeInviteMode.NoAuth)
                .setVerifyType(VerifyType2.Free);

        ImApi.getInstance().createTeam(param, result -> onGenerateResult(context, callback, result));
    }

    private static void onGenerateResult(Context context, Callback2 callback,
                                         ApiResult<TeamCreateResult> result) {
        if (result.isSuccess()) {
            Log.i(TAG, "generate team success, team id ="
                    + (result.getData() != null && result.getData().getTeam() != null
                    ? result.getData().getTeam().getId() : "")
                    + ", now begin to update property..."
            );

            LoadingDialog.dismiss();
            if (handleCreateSuccess(context, result.getData())) {
                // The tip message is written only after the success check passes, because it needs
                // the new team's id.
                sendTeamTipMessage(result.getData());
                invokeCallback(result, callback, 0);
            }
        } else {
            LoadingDialog.dismiss();
            String tip;
            // Unlike onCreateResult, this handler also maps code 806 to the team-capacity message
            // and appends the numeric code to the generic failure text.
            if (result.getCode() == 801) {
                tip = context.getString(R.string.over_team_member_capacity, 200);
            } else if (result.getCode() == 806) {
                tip = context.getString(R.string.over_team_capacity);
            } else {
                tip = context.getString(R.string.create_team_failed) + ", code=" + result.getCode();
            }
            ToastUtils.showToastText(context, tip,
                    0).show();
            Log.e(TAG, "generate team error: " + result.getCode());
        }
    }

    /**
     * Builds the name from the current user's display name, followed by each other contact's
     * display name with the separator in front of it. Characters are appended one at a time while
     * the running width stays at most 24. The width starts as the byte length of the user's own
     * name and grows by getCharWidth for each appended character. Example: at width 20 with
     * characters of width 2, two more characters bring it to 22 and then 24. A third would make
     * 26, so the inner loop stops there, and the next contact is still tried.
     */
    public static String buildTeamName(List<String> contacts) {
        StringBuilder nameBuilder = new StringBuilder();
        String mine = AppContextHolder.getAccount();
        // 群名由自己和其他成员的显示名用“、”依次拼接，总宽度不超过 24
        nameBuilder.append(UserInfoHelper.getDisplayName(mine));
        String split = "、";
        int length = StringUtils.getByteLength(nameBuilder.toString());
        int maxLength = 24;
        int charLength = StringUtils.getByteLength(split);
        for (String name : contacts) {
            // The current user is already at the front, so their own account is skipped in the
            // list, with case ignored.
            if (mine.equalsIgnoreCase(name)) {
                continue;
            }
            String showName = UserInfoHelper.getDisplayName(name);
            // Contacts without a display name are skipped. So is every contact once the width sits
            // exactly one separator short of the limit.
            if (TextUtils.isEmpty(showName) || length == maxLength - charLength) {
                continue;
            }
            String splitName = String.format("%s%s", split, showName);
            int lengthName = splitName.length();
            for (int i = 0; i < lengthName; i++) {
                int currLen = StringUtils.getCharWidth(splitName.charAt(i)) + length;
                if (currLen > maxLength) {
                    break;
                }
                // When a contact's display name equals the raw account and its first character
                // fits, the whole method returns the unknown-name string instead of a partial
                // name.
                if (showName.equals(name)) {
                    return AppContextHolder.getContext().getResources().getString(R.string.team_unkonw_name);
                } else {
                    nameBuilder.append(splitName.charAt(i));
                    length = currLen;
                }
            }
        }
        return nameBuilder.toString();
    }

    public static String getNewTeamTag() {
        return AppContextHolder.getContext().getString(R.string.create_team_tag);
    }

    /**
     * 返回 false 时中止调用链
     */
    private static boolean handleCreateSuccess(Context context, TeamCreateResult result) {
        // A null result or a null team returns false, so callers skip the tip message and the
        // callback even though the server reported success.
        if (result == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return false;
        }

        if (result.getTeam() == null) {
            Log.e(TAG, "onCreateSuccess exception: team is null");
            return false;
        }

        // Accounts that could not be invited are listed to the user; the plain success toast is
        // shown only when there are none.
        List<String> invitedFailureAccounts = result.getFailedInviteAccounts();
        if (invitedFailureAccounts != null && !invitedFailureAccounts.isEmpty()) {
            TeamNameHelper.showFailedInvites(invitedFailureAccounts, context);
        } else {
            ToastUtils.showToastRes(context, R.string.create_team_success,
                    0).show();
        }
        return true;
    }

    private static void sendTeamTipMessage(TeamCreateResult result) {
        if (result == null || result.getTeam() == null) {
            return;
        }
        Map<String, Object> content = new HashMap<>(1);
        // The tip text carries an HTML link to baseUrl whose label is the create-team tag string.
        // It is stored under the "content" key of the remote extension.
        final String tipText = String.format("成功创建群聊，点击<a href=\"%s\">%s</a>更改群名", baseUrl, getNewTeamTag());
        content.put("content", tipText);
        IMMessage tip = MessageBuilder.createTipMessage(result.getTeam().getId(), SessionTypeEnum.Team);
        tip.setRemoteExtension(content);
        // The tip is saved only to the local store, with success status, and does not add to the
        // unread count.
        CustomMessageConfig ml_config = new CustomMessageConfig();
        ml_config.enableUnreadCount = false;
        tip.setConfig(ml_config);
        tip.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }

    private static void invokeCallback(ApiResult<TeamCreateResult> result, Callback2<ApiResult<TeamCreateResult>> callback, long delay) {
        if (callback == null) {
            return;
        }

        // A positive delay posts the call through HandlerUtils. Both callers pass 0, so the
        // callback runs directly inside the result handler.
        if (delay > 0) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.call(result);
                }
            }, delay);

        } else {
            callback.call(result);
        }
    }
}
