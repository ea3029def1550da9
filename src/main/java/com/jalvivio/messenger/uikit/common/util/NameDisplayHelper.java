/*
 * Produces a display name for an account or team by trying NameDisplay strategies in the caller's
 * order. Each strategy asks a provider from AppContextHolder (contact, user info or team) and
 * signals "no name" with null or an empty string. resolveDisplayName returns the first non-empty
 * result, or "" if there is none. userNickResolver always yields text, since it falls back to the
 * default nickname resource, so strategies listed after it are never reached.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.TextUtils;

import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class NameDisplayHelper {
    public interface NameDisplay {
        String display(String accId);
    }

    private static String getAlias(String accid) {
        return AppContextHolder.getContactProvider().getAlias(accid);
    }
    public static final NameDisplay aliasResolver = acc -> getAlias(acc);

    private static String getFirstAlias(String accid) {

        // Returns null for a missing or empty list but "" when every alias is empty;
        // resolveDisplayName treats both as no name.
        List<String> alias = AppContextHolder.getContactProvider().getAliasList(accid);
        if (alias == null || alias.isEmpty()) {
            return null;
        }
        for (String n : alias) {
            if (!TextUtils.isEmpty(n)) {
                return n;
            }
        }
        return "";
    }
    public static final NameDisplay aliasListResolver = acc -> getFirstAlias(acc);

    private static String getUserNick(String account) {
        final NimUserInfo info = (NimUserInfo) AppContextHolder.getUserInfoProvider().getUserInfo(account);
        if (info == null) {
            // Missing user info and an empty name both fall back to the default nickname resource,
            // so this resolver never yields an empty string.
            return AppContextHolder.getContext().getResources().getString(R.string.default_nick_name);
        }
        final String name = info.getName();
        return TextUtils.isEmpty(name) ? AppContextHolder.getContext().getResources().getString(R.string.default_nick_name) : name;
    }
    public static final NameDisplay userNickResolver = acc -> getUserNick(acc);

    private static String getPhoneContactName(String accid) {

        List<PhoneContactModel> models = AppContextHolder.getContactProvider().getPhoneContacts(accid);
        // Only the first phone contact is used, and its name may itself be null or empty.
        if (models != null && models.size() > 0) {
            final PhoneContactModel model = models.get(0);
            if (model != null) {
                return model.getName();
            }
        }
        return "";
    }
    public static final NameDisplay phoneNameResolver = acc -> getPhoneContactName(acc);

    private static String getTeamName(String tid) {
        final Team team = AppContextHolder.getTeamProvider().getTeamById(tid);
        if (team != null) {
            // Prefers the team name and falls back to the team id. An unknown team returns the
            // given tid unchanged, so the result is empty only if tid was.
            tid = TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName();
        }
        return tid;
    }
    public static final NameDisplay teamNameResolver = tid -> getTeamName(tid);

    /*
     * 群名片
     */
    private static class TeamNickDisplay implements NameDisplay {
        /**
         * Team whose member nicknames are read; fixed for each instance made by teamNickOf.
         */
        private String teamId;
        public TeamNickDisplay(String id) {
            teamId = id;
        }
        @Override
        public String display(String accountId) {

            final Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
            if (team == null) {
                return null;
            }

            // Only Advanced teams are consulted; other team types yield null so the next strategy
            // runs.
            if (team.getType() != TeamTypeEnum.Advanced) {
                return null;
            }

            final TeamMember member = AppContextHolder.getTeamProvider().getTeamMember(teamId, accountId);
            if (member == null) {
                return null;
            }

            return !TextUtils.isEmpty(member.getTeamNick()) ? member.getTeamNick() : null;
        }
    }
    /**
     * Each call makes a new resolver bound to teamId.
     */
    public static final NameDisplay teamNickOf(String teamId) {
        return new TeamNickDisplay(teamId);
    }

    /**
     * 根据NameDisplay[]中元素顺序，按优先级生成名称
     */
    public static String resolveDisplayName(String accountId, NameDisplay... nameDisplays) {
        // Example: with teamNickOf(t), aliasResolver and userNickResolver, and no team nickname or
        // alias, the user nickname or the default nickname is returned.
        if (nameDisplays == null || nameDisplays.length == 0) {
            return "";
        }

        String displayName;
        for (NameDisplay nameDisplay : nameDisplays) {
            displayName = nameDisplay.display(accountId);
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        }

        return "";
    }
}
