package com.jalvivio.messenger.uikit.business.contact.selector.activity;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;

import java.io.Serializable;

/**
 * The contact picker as the team screens describe it, by Options: what to pick from (friends,
 * one team's members, teams), how many, and the confirmation to ask. toConfig turns them into the
 * picker's ContactSelectConfig.
 */
public class ContactSelectActivity extends IMContactSelectActivity {
    public enum SelectTarget {
        FRIEND, TEAM_MEMBER, TEAM
    }

    public static class Options implements Serializable {
        public String title;
        public SelectTarget target = SelectTarget.FRIEND;
        /** The team whose members are offered, for TEAM_MEMBER. */
        public String targetId;
        public boolean singleChoice;
        public int minSelectCount = 1;
        public int maxSelectCount = 1000;
        public boolean showConfirm;
        public String confirmTitle;
        public String confirmText;
        public ContactFilter filter;
    }

    /** Item type of a team member row, as the member pickers register it. */
    private static final int TYPE_TEAM_MEMBER = 2;
    private static final int TYPE_FRIEND = 4;
    private static final int TYPE_TEAM = 5;

    public static ContactSelectConfig toConfig(Options options) {
        int type = options.target == SelectTarget.TEAM_MEMBER ? TYPE_TEAM_MEMBER
                : options.target == SelectTarget.TEAM ? TYPE_TEAM : TYPE_FRIEND;
        ContactSelectConfig config = ContactSelectConfig.create()
                .setIncludeTypes(type)
                .setSingleChoice(options.singleChoice)
                .setSelectCountRange(options.minSelectCount, options.maxSelectCount, null)
                .setFilter(options.filter)
                .putExtra("title", options.title)
                .putExtra("team_id", options.targetId);
        if (options.showConfirm) {
            config.putExtra("confirm_title", options.confirmTitle).putExtra("confirm_text", options.confirmText);
        }
        return config;
    }
}
