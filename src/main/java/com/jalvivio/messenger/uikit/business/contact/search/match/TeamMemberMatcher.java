package com.jalvivio.messenger.uikit.business.contact.search.match;

import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Whether a team member's name in the team (or their account) matches a search keyword, by text
 * or pinyin.
 */
public final class TeamMemberMatcher {
    private TeamMemberMatcher() {
    }

    public static boolean matches(TeamMember member, SearchKeyword keyword) {
        return BaseItemAdapter.matches(TeamNameHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount()), keyword)
                || BaseItemAdapter.matches(member.getAccount(), keyword);
    }
}
