package com.jalvivio.messenger.uikit.business.team.helper;

import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;

import java.util.List;

/**
 * The contact picker for teams, under the name the chat's card action uses.
 */
public final class TeamSelectHelper {
    private TeamSelectHelper() {
    }

    public static ContactSelectConfig createSelectConfig(List<String> existing, int min, int max) {
        return TeamNameHelper.createSelectConfig(existing, min, max);
    }
}
