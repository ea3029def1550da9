/*
 * Adapts several contact sources to ContactInfo: a user profile, a phone-book entry (registered or
 * not), the fixed system account, a message search record, a recent session and another
 * ContactInfo. Each factory returns an anonymous class that keeps only the source object. On every
 * call it reads that object or asks UserInfoHelper, TeamNameHelper, FriendDataCache and the
 * contact provider, so results follow later changes in those sources. Each kind reports its own
 * fixed contact type code, except the recent-session adapter, which picks one of two codes by
 * session type. Fields a source lacks come back as false, 0, null or an empty string, and every
 * adapter except fromPhoneContact ignores setIsSendInviteSMS.
 */
package com.jalvivio.messenger.uikit.business.contact.item;

import android.text.TextUtils;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.push.appname.PushAppName;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class ContactFactory {

    /**
     * Type code 1. The id is the account, and the display name, star and mark flags and friend
     * level are all looked up by that account on each call.
     */
    public static ContactInfo fromUserInfo(final UserInfo userInfo) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return userInfo.getAccount();
            }

            @Override
            public int getContactType() {
                return 1;
            }

            @Override
            public String getDisplayName() {
                // Display name is resolved for a P2P session with the third argument true, the
                // same call fromRecentContact makes for P2P sessions.
                return UserInfoHelper.getDisplayName(getContactId(), SessionTypeEnum.P2P, true);
            }

            @Override
            public long getAddTime() {
                // Add time comes from the app-wide contact provider held by AppContextHolder.
                return com.jalvivio.messenger.uikit.api.AppContextHolder.getContactProvider().getAddTime(userInfo.getAccount());
            }

            @Override
            public boolean isStar() {
                return UserInfoHelper.isStarred(userInfo.getAccount());
            }

            @Override
            public boolean isStarPhone() {
                return false;
            }

            @Override
            public boolean isMarked() {
                return UserInfoHelper.isMarked(userInfo.getAccount());
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
                // do nothing
            }

            @Override
            public int getFriendLeveral() {
                // Level is read from the FriendDataCache singleton each time rather than stored in
                // the adapter.
                return FriendDataCache.getInstance().getFriendLevel(userInfo.getAccount());
            }
        };
    }

    /**
     * Unregistered phone-book entry with type code 5. When contact is null, the id, name, add
     * time, star flags and number return an empty string, 0 or false.
     */
    public static ContactInfo fromPhoneContact(final PhoneContactModel contact) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                if (contact == null) {
                    return "";
                }
                // String.valueOf turns the model's contact id into text.
                return String.valueOf(contact.getContactId());
            }

            @Override
            public int getContactType() {
                return 5;
            }

            @Override
            public String getDisplayName() {
                if (contact == null) {
                    return "";
                }
                // The alias wins only when it is non-empty and not just a copy of the number; an
                // alias equal to the number falls back to the stored name.
                if (!TextUtils.isEmpty(contact.getAlias()) && !TextUtils.equals(contact.getAlias(), contact.getNumber())) {
                    return contact.getAlias();
                }
                return contact.getName();
            }

            @Override
            public long getAddTime() {
                if (contact == null) {
                    return 0;
                }
                return contact.getTime();
            }

            @Override
            public boolean isStar() {
                if (contact == null) {
                    return false;
                }
                return contact.isStar();
            }

            @Override
            public boolean isStarPhone() {
                if (contact == null) {
                    return false;
                }
                return contact.isStarPhone();
            }

            @Override
            public boolean isMarked() {
                return false;
            }

            @Override
            public boolean isSendInviteSMS() {
                return contact.isSendInviteSMS();
            }

            @Override
            public String getPhoneNumber() {
                if (contact == null) {
                    return "";
                }
                return contact.getNumber();
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
                // This is the only factory whose setter writes through, storing the flag on the
                // model object so any other holder of that object sees the change.
                contact.setSendInviteSMS(isSendInviteSMS);
            }

            @Override
            public int getFriendLeveral() {
                // Friend level is keyed by the entry's account id, not its phone-book id.
                return FriendDataCache.getInstance().getFriendLevel(contact.getAccountId());
            }
        };
    }

    /**
     * Built-in account with the fixed id "2", type code 7 and the name held in PushAppName.name,
     * read on each call; every other value is a default.
     */
    public static ContactInfo fromSystemAccount() {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return String.valueOf(2);
            }

            @Override
            public int getContactType() {
                return 7;
            }

            @Override
            public String getDisplayName() {
                return PushAppName.name;
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public boolean isStar() {
                return false;
            }

            @Override
            public boolean isStarPhone() {
                return false;
            }

            @Override
            public boolean isMarked() {
                return false;
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
                // do nothing
            }

            @Override
            public int getFriendLeveral() {
                return 0;
            }
        };
    }
    /**
     * Phone-book entry tied to an account, with type code 6. The id prefers the account id and
     * falls back to the phone-book id when the account id is empty.
     */
    public static ContactInfo fromRegisteredPhoneContact(final PhoneContactModel contact) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                if (contact == null) {
                    return "";
                }
                if (!TextUtils.isEmpty(contact.getAccountId())) {
                    return contact.getAccountId();
                } else {
                    return String.valueOf(contact.getContactId());
                }
            }

            @Override
            public int getContactType() {
                return 6;
            }

            @Override
            public String getDisplayName() {
                if (contact == null) {
                    return "";
                }
                // The name comes from the account's user info, through the same lookup
                // fromUserInfo uses, rather than from the phone-book name.
                return UserInfoHelper.getDisplayName(contact.getAccountId(), SessionTypeEnum.P2P, true);
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public boolean isStar() {
                if (contact == null) {
                    return false;
                }
                return contact.isStar();
            }

            @Override
            public boolean isStarPhone() {
                return false;
            }

            @Override
            public boolean isMarked() {
                return false;
            }

            @Override
            public boolean isSendInviteSMS() {
                // Reads the flag from the model, while the setter below leaves it unchanged.
                return contact.isSendInviteSMS();
            }

            @Override
            public String getPhoneNumber() {
                if (contact == null) {
                    return "";
                }
                return contact.getNumber();
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
            }

            @Override
            public int getFriendLeveral() {
                return FriendDataCache.getInstance().getFriendLevel(contact.getAccountId());
            }
        };
    }

    /**
     * Message search hit with type code 4 and the record's session id as its id; the name and star
     * flag depend on the session type.
     */
    public static ContactInfo fromMsgIndex(final MsgIndexRecord record) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return record.getSessionId();
            }

            @Override
            public int getContactType() {
                return 4;
            }

            @Override
            public String getDisplayName() {
                // P2P goes through UserInfoHelper.getUserName rather than getDisplayName, Team
                // uses the team name, and any other session type gets an empty string.
                String sessionId = record.getSessionId();
                SessionTypeEnum type = record.getSessionType();
                if (type == SessionTypeEnum.P2P) {
                    return UserInfoHelper.getUserName(sessionId);
                } else if (type == SessionTypeEnum.Team) {
                    return TeamNameHelper.getTeamName(sessionId);
                } else {
                    return "";
                }
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public boolean isStar() {
                // Team sessions use the team star flag and P2P the user one; other session types
                // are never starred.
                String sessionId = record.getSessionId();
                SessionTypeEnum type = record.getSessionType();
                if (type == SessionTypeEnum.P2P) {
                    return UserInfoHelper.isStarred(sessionId);
                } else if (type == SessionTypeEnum.Team) {
                    return UserInfoHelper.isTeamStarred(sessionId);
                } else {
                    return false;
                }
            }

            @Override
            public boolean isStarPhone() {
                return false;
            }

            @Override
            public boolean isMarked() {
                return false;
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
                // do nothing
            }

            @Override
            public int getFriendLeveral() {
                return 0;
            }
        };
    }

    /**
     * Recent session, with type code 2 for a Team session and 1 for every other session type,
     * including types that get an empty name below.
     */
    public static ContactInfo fromRecentContact(final RecentContact recentContact) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return recentContact.getContactId();
            }

            @Override
            public int getContactType() {
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    return 2;
                } else {
                    return 1;
                }
            }

            @Override
            public String getDisplayName() {
                String id = recentContact.getContactId();
                SessionTypeEnum type = recentContact.getSessionType();
                if (type == SessionTypeEnum.P2P) {
                    return UserInfoHelper.getDisplayName(getContactId(), SessionTypeEnum.P2P, true);
                } else if (type == SessionTypeEnum.Team) {
                    // Team names come from TeamNameHelper, keyed by the same contact id.
                    return TeamNameHelper.getTeamName(id);
                } else {
                    return "";
                }
            }

            @Override
            public long getAddTime() {
                return recentContact.getTime();
            }

            @Override
            public boolean isStar() {
                String id = recentContact.getContactId();
                SessionTypeEnum type = recentContact.getSessionType();
                if (type == SessionTypeEnum.P2P) {
                    return UserInfoHelper.isStarred(id);
                } else if (type == SessionTypeEnum.Team) {
                    return UserInfoHelper.isTeamStarred(id);
                } else {
                    return false;
                }
            }

            @Override
            public boolean isStarPhone() {
                return false;
            }

            @Override
            public boolean isMarked() {
                // Only P2P sessions can be marked; teams and other types report false.
                String id = recentContact.getContactId();
                if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                    return UserInfoHelper.isMarked(id);
                }
                return false;
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {
                // do nothing
            }

            @Override
            public int getFriendLeveral() {
                // Friend level is looked up with the contact id whatever the session type, so a
                // team id is passed as well.
                String accountId = recentContact.getContactId();
                return FriendDataCache.getInstance().getFriendLevel(accountId);
            }
        };
    }

    /**
     * Delegates every read to contact at call time, except the invite-SMS flag, which reads false
     * and cannot be set, so the wrapper drops any invite state of the wrapped contact.
     */
    public static ContactInfo wrapContact(final ContactInfo contact) {
        return new ContactInfo() {
            @Override
            public String getContactId() {
                return contact.getContactId();
            }

            @Override
            public int getContactType() {
                // The type code is passed through, so a wrapped adapter keeps its kind.
                return contact.getContactType();
            }

            @Override
            public String getDisplayName() {
                return contact.getDisplayName();
            }

            @Override
            public long getAddTime() {
                return contact.getAddTime();
            }

            @Override
            public boolean isStar() {
                return contact.isStar();
            }

            @Override
            public boolean isStarPhone() {
                return contact.isStarPhone();
            }

            @Override
            public boolean isMarked() {
                return contact.isMarked();
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public String getPhoneNumber() {
                return contact.getPhoneNumber();
            }

            @Override
            public void setIsSendInviteSMS(boolean isSendInviteSMS) {

            }

            @Override
            public int getFriendLeveral() {
                return contact.getFriendLeveral();
            }
        };
    }

}
