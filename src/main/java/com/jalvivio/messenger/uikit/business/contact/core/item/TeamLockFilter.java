package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Leaves out the teams the user may not send to (locked, and not managed by the user), as the
 * quick-capture picker (IMGreenChannelSelectView) lists only those a message can go to.
 */
public class TeamLockFilter implements ContactFilter {
    @Override
    public boolean filter(ContactItem item) {
        if (!(item instanceof ContactItem2) || ((ContactItem2) item).getContact() == null
                || ((ContactItem2) item).getContact().getContactType() != 2) {
            return false;
        }
        Team team = TeamNameHelper.getTeam(((ContactItem2) item).getContact().getContactId());
        return team != null && !TeamNameHelper.canSend(team);
    }
}
