/*
 * Builds contact rows for one team's members through a blocking member query, skipping the current
 * user and members not in the team; with a keyword, only names that match through
 * BaseItemAdapter.matches are kept. BaseItemAdapter calls this to find teams by member name, so a
 * team search costs one query per team.
 */
package com.jalvivio.messenger.uikit.business.contact.core.provider;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.jalvivio.messenger.MessengerApp;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one team as contact rows (type 2), less the current user, those whose name
 * matches the keyword when there is one.
 */
public final class ContactFilterHelper {
    public static final int TYPE_MEMBER = 2;

    private ContactFilterHelper() {
    }

    public static List<ContactItem> filterContacts(SearchKeyword keyword, String teamId) {
        List<ContactItem> items = new ArrayList<>();
        // A null member list from the SDK gives an empty result.
        List<TeamMember> members = NIMClient.getService(TeamService.class).queryMemberListBlock(teamId);
        if (members == null) {
            return items;
        }
        String me = MessengerApp.getAccount();
        // A null keyword or an empty string returns every remaining member.
        boolean all = keyword == null || TextUtils.isEmpty(keyword.keyword);
        for (TeamMember member : members) {
            // Members whose isInTeam is false and the user's own account are left out; for
            // example, five members including the user give at most four rows.
            if (!member.isInTeam() || TextUtils.equals(member.getAccount(), me)) {
                continue;
            }
            ContactInfo info = memberContact(member);
            if (all || BaseItemAdapter.matches(info.getDisplayName(), keyword)) {
                items.add(new ContactItem2(info, TYPE_MEMBER));
            }
        }
        return items;
    }

    /**
     * Wraps a TeamMember as a type 1 contact keyed by its account; the display name is looked up
     * through TeamNameHelper on each call, from the team id and the account.
     */
    private static ContactInfo memberContact(final TeamMember member) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return member.getAccount();
            }

            @Override
            public int getContactType() {
                return 1;
            }

            @Override
            public String getDisplayName() {
                return TeamNameHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public long getAddTime() {
                return member.getJoinTime();
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
            }

            @Override
            public int getFriendLeveral() {
                return 0;
            }
        };
    }
}
