/*
 * Rows are built fresh on each call, with no caching: search and searchItems fall through to
 * provide, which either returns the subclass's buildItems list or walks itemTypes in order,
 * letting itemsOfType pick a source and append its rows. Friends, teams, recent sessions and the
 * system account pass through contacts(), phone contacts through phoneContacts() and messages
 * through messages(), and each of the three branches on whether the keyword is empty. Data comes
 * from the SDK's ...Block queries and the local friend and phone-contact caches, all run on the
 * calling thread.
 */
package com.jalvivio.messenger.uikit.business.contact.core.provider;

import android.text.TextUtils;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.cache.PhoneContactCache;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactDataItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.MessageSearchItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.item.ContactFactory;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the item types asked for, from the IM friends and teams, the phone's contacts and
 * the message index. With no keyword every contact comes as a ContactItem2; with one, the
 * contacts whose name (or pinyin, or number) matches come as SearchContactItem, and messages as
 * MessageSearchItem. Types: 3 messages, 4 friends, 5 teams (0x50001 normal teams only, 0x50002
 * advanced teams only), 8 recent sessions, 10 phone contacts, 11 phone contacts who use the app, 14 the system
 * account. Other types (such as 2, team members) are left to subclasses.
 */
public class BaseItemAdapter implements ContactSearcher {
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_FRIEND = 4;
    public static final int TYPE_TEAM = 5;
    public static final int TYPE_RECENT_CONTACT = 8;
    /**
     * These two are filters, not separate row kinds: both team subtypes become rows of TYPE_TEAM,
     * so asking for 0x50002 gives rows whose getItemType is 5.
     */
    public static final int TYPE_NORMAL_TEAM = 0x50001;
    public static final int TYPE_ADVANCED_TEAM = 0x50002;
    public static final int TYPE_PHONE_CONTACT = 10;
    public static final int TYPE_REGISTERED_PHONE_CONTACT = 11;
    public static final int TYPE_SYSTEM_ACCOUNT = 14;
    /**
     * The largest number of message records one keyword brings back in messages().
     */
    private static final int MESSAGE_LIMIT = 100;

    /**
     * Rows are appended in the order of this array; it is kept as passed, and getItemTypes hands
     * out a clone.
     */
    private final int[] itemTypes;

    public BaseItemAdapter(int... itemTypes) {
        this.itemTypes = itemTypes == null ? new int[0] : itemTypes;
    }

    public int[] getItemTypes() {
        return itemTypes.clone();
    }

    @Override
    public List<ContactItem> search(SearchKeyword keyword) {
        // Callers of search never get null, even when an override of searchItems returns it.
        List<ContactItem> items = searchItems(keyword);
        return items == null ? new ArrayList<>() : items;
    }

    public List<ContactItem> searchItems(SearchKeyword keyword) {
        return provide(keyword);
    }

    public List<ContactItem> provide(SearchKeyword keyword) {
        // Any non-null list, even an empty one, replaces every typed source, so itemTypes is then
        // ignored.
        List<ContactItem> built = buildItems();
        if (built != null) {
            return built;
        }
        List<ContactItem> items = new ArrayList<>();
        // With itemTypes {4, 5} and no keyword, the result is every friend's row followed by every
        // team's row, each built by contacts().
        for (int type : itemTypes) {
            items.addAll(itemsOfType(type, keyword));
        }
        return items;
    }

    /**
     * A subclass's own rows, used in place of the typed sources; null for none.
     */
    protected List<ContactItem> buildItems() {
        return null;
    }

    protected List<ContactItem> itemsOfType(int type, SearchKeyword keyword) {
        switch (type) {
            case TYPE_MESSAGE:
                return messages(keyword);
            case TYPE_FRIEND:
                return contacts(friends(), TYPE_FRIEND, keyword);
            case TYPE_TEAM:
                return contacts(teams(null), TYPE_TEAM, keyword);
            case TYPE_NORMAL_TEAM:
                return contacts(teams(TeamTypeEnum.Normal), TYPE_TEAM, keyword);
            case TYPE_ADVANCED_TEAM:
                return contacts(teams(TeamTypeEnum.Advanced), TYPE_TEAM, keyword);
            case TYPE_RECENT_CONTACT:
                return contacts(recentContacts(), TYPE_RECENT_CONTACT, keyword);
            case TYPE_PHONE_CONTACT:
                return phoneContacts(false, keyword);
            case TYPE_REGISTERED_PHONE_CONTACT:
                return phoneContacts(true, keyword);
            case TYPE_SYSTEM_ACCOUNT:
                return contacts(Collections.singletonList(ContactFactory.fromSystemAccount()), TYPE_SYSTEM_ACCOUNT, keyword);
            // Types with no source here, such as 2 for team members, add nothing unless a subclass
            // overrides this method.
            default:
                return new ArrayList<>();
        }
    }

    private static List<ContactInfo> friends() {
        List<ContactInfo> list = new ArrayList<>();
        UserService users = NIMClient.getService(UserService.class);
        // Friends whose UserInfo the SDK returns as null are dropped, so the list can be shorter
        // than the friend accounts.
        for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            UserInfo user = users.getUserInfo(account);
            if (user != null) {
                list.add(ContactFactory.fromUserInfo(user));
            }
        }
        return list;
    }

    private static List<ContactInfo> recentContacts() {
        List<ContactInfo> list = new ArrayList<>();
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // A null answer from the SDK counts as no sessions; the team list below is handled the
        // same way.
        if (recents == null) {
            return list;
        }
        for (RecentContact recent : recents) {
            list.add(ContactFactory.fromRecentContact(recent));
        }
        return list;
    }

    private static List<ContactInfo> teams(TeamTypeEnum only) {
        List<ContactInfo> list = new ArrayList<>();
        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        if (teams == null) {
            return list;
        }
        for (Team team : teams) {
            // Only teams whose isMyTeam is true are kept; a null type accepts both normal and
            // advanced teams.
            if (team.isMyTeam() && (only == null || team.getType() == only)) {
                list.add(teamContact(team));
            }
        }
        return list;
    }

    private static List<ContactItem> phoneContacts(boolean registered, SearchKeyword keyword) {
        List<ContactItem> items = new ArrayList<>();
        List<PhoneContactModel> models = registered
                ? PhoneContactCache.getInstance().getAllRecommendContact()
                : PhoneContactCache.getInstance().getAllPhoneContact();
        if (models == null) {
            return items;
        }
        // The flag picks both the cache list and the row type: 11 for app users and 10 for the
        // rest.
        int type = registered ? TYPE_REGISTERED_PHONE_CONTACT : TYPE_PHONE_CONTACT;
        for (PhoneContactModel model : models) {
            // Keeps each model consistent with the type: a model with an account id is kept only
            // for type 11, and one without only for type 10, whichever cache list it came from.
            if (registered == TextUtils.isEmpty(model.getAccountId())) {
                continue;
            }
            ContactInfo info = registered ? ContactFactory.fromRegisteredPhoneContact(model)
                    : ContactFactory.fromPhoneContact(model);
            if (isEmpty(keyword)) {
                items.add(new ContactItem2(info, type));
                continue;
            }
            List<String> numbers = new ArrayList<>();
            // The number is matched as a plain substring of the raw keyword, with no pinyin step;
            // for example, keyword 138 finds 13812345678.
            if (model.getNumber() != null && model.getNumber().contains(keyword.keyword)) {
                numbers.add(model.getNumber());
            }
            if (matches(info.getDisplayName(), keyword) || !numbers.isEmpty()) {
                SearchContact found = new SearchContact(info, keyword);
                found.putData("name", Collections.singletonList(info.getDisplayName()));
                // When only the name matched, the number is still shown; a contact with no number
                // gets the empty list.
                found.putData("numbers", numbers.isEmpty() && model.getNumber() != null
                        ? Collections.singletonList(model.getNumber()) : numbers);
                items.add(new SearchContactItem(found, type));
            }
        }
        return items;
    }

    private static List<ContactItem> contacts(List<ContactInfo> infos, int type, SearchKeyword keyword) {
        List<ContactItem> items = new ArrayList<>();
        for (ContactInfo info : infos) {
            if (isEmpty(keyword)) {
                // With no keyword, every contact becomes a plain, unchecked row of the requested
                // type.
                items.add(new ContactDataItem(info, type));
                continue;
            }
            // A team is found too by the names of its members that hold the keyword.
            List<String> members = new ArrayList<>();
            // This also holds for the normal and advanced team types, since both are passed in as
            // TYPE_TEAM; each team costs one member query.
            if (type == TYPE_TEAM) {
                for (ContactItem member : ContactFilterHelper.filterContacts(keyword, info.getContactId())) {
                    // The cast holds because filterContacts only builds ContactItem2 rows.
                    members.add(((ContactItem2) member).getContact().getDisplayName());
                }
            }
            // A contact is found by its display name, by its id or, for a team, by any matching
            // member; for example, a team named Sales with a member Li is found by li.
            if (matches(info.getDisplayName(), keyword) || matches(info.getContactId(), keyword) || !members.isEmpty()) {
                SearchContact found = new SearchContact(info, keyword);
                found.putData("name", Collections.singletonList(info.getDisplayName()));
                if (!members.isEmpty()) {
                    found.putData("teammember", members);
                }
                items.add(new SearchContactItem(found, type));
            }
        }
        return items;
    }

    private static List<ContactItem> messages(SearchKeyword keyword) {
        List<ContactItem> items = new ArrayList<>();
        // An empty keyword yields no message rows, so type 3 adds nothing to an unfiltered list.
        if (isEmpty(keyword)) {
            return items;
        }
        List<MsgIndexRecord> records = NIMClient.getService(MsgService.class)
                .searchAllSessionBlock(keyword.keyword, MESSAGE_LIMIT);
        if (records == null) {
            return items;
        }
        for (MsgIndexRecord record : records) {
            // Each record's session is turned into a contact, so one session with several hits
            // gives several rows.
            SearchContact session = new SearchContact(ContactFactory.fromMsgIndex(record), keyword);
            items.add(new MessageSearchItem(session, record));
        }
        return items;
    }

    private static boolean isEmpty(SearchKeyword keyword) {
        // A null SearchKeyword and an empty keyword string both mean "list everything".
        return keyword == null || TextUtils.isEmpty(keyword.keyword);
    }

    /**
     * The name holds the keyword, or its pinyin (full or initials) spells it.
     */
    public static boolean matches(String name, SearchKeyword keyword) {
        // An empty or null name never matches.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // The keyword must be non-null, since its query strings are read directly; each non-empty
        // one is tried against the lowercased name, first as a plain substring and then by pinyin
        // inside indexOfKeyword.
        for (String part : Arrays.asList(keyword.getAllQueryStrings())) {
            if (!part.isEmpty() && ContactMatchUtils.indexOfKeyword(name.toLowerCase(Locale.ROOT), part) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapts a Team to ContactInfo; each getter reads the Team object when called, so the row
     * shows that object's current values.
     */
    private static ContactInfo teamContact(final Team team) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return team.getId();
            }

            @Override
            public int getContactType() {
                // Type 2 marks a team, the value TeamLockFilter checks before it looks up whether
                // the user can send.
                return 2;
            }

            @Override
            public String getDisplayName() {
                return team.getName();
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public long getAddTime() {
                return team.getCreateTime();
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            // Teams keep no invite flag, so setting it has no effect and isSendInviteSMS stays
            // false.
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
