/*
 * Turns contact and team system messages into display text: session names, notification sentences,
 * friend-source fragments and status labels. It also copies a SystemMessage2 into the library's
 * SystemMessage. Records count as team messages when their tid is not empty, and the same numeric
 * type means different things in each branch (3 is a team join or an accepted friend request).
 * Most text comes from app resources reached through AppContextHolder's context.
 */
package com.jalvivio.messenger.uikit.business.contact;

import android.content.res.Resources;
import android.text.TextUtils;

import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.impl.database.SystemMessage2;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

public class ContactMessageUtils {
	
	/**
	 * P2P sessions resolve to a user name and Team sessions to a team name; any other session type
	 * falls back to the raw id.
	 */
	public static String getDisplayNameBySession(String sessionId, SessionTypeEnum sessionType) {
		if (sessionType == SessionTypeEnum.P2P) {
			return UserInfoHelper.getUserName(sessionId);
		} else if (sessionType == SessionTypeEnum.Team) {
			return TeamNameHelper.getTeamName(sessionId);
		}
		return sessionId;
	}

	public static String getSystemMessageText(SystemMessageRecord message) {
		Resources resources = AppContextHolder.getContext().getResources();
		StringBuilder stringBuilder = new StringBuilder();
		String fromAccount = message.getFromAccount();
		// When the current account sent the message, the name shown is the target's instead, with
		// the "you" string passed as the fallback.
		boolean isMy = TextUtils.equals(AppContextHolder.getAccount(), fromAccount);
		String fromNick = UserInfoHelper.getUserNameOrSelf(isMy ? message.getTargetId() : fromAccount,
				resources.getString(R.string.you));
		int type = message.getType();

		if (!message.isTidEmpty()) {
			// team
			Team team = AppContextHolder.getTeamProvider().getTeamById(message.getTid());
			// Falls back to the target id when the team is not known locally.
			String teamName = (team == null ? message.getTargetId() : team.getName());
			if (type == 4) {
				if (isMy) {
					stringBuilder.append(resources.getString(R.string.you_add_team));
				} else {
					stringBuilder.append(fromNick);
					stringBuilder.append(resources.getString(R.string.apply_add_team));
				}
			} else if (type == 5) {
				if (isMy) {
					// Type 5 sent by oneself returns early, without the quoted team name that
					// every other team case gets.
					return stringBuilder.append(resources.getString(R.string.team_apply_rejected)).toString();
				} else {
					stringBuilder.append(fromNick);
					stringBuilder.append(resources.getString(R.string.apply_add_team));
				}
			} else if (type == 3) {
				if (isMy) {
					stringBuilder.append(resources.getString(R.string.add_team));
					stringBuilder.append(resources.getString(R.string.join_team));
				} else {
					stringBuilder.append(fromNick);
					stringBuilder.append(resources.getString(R.string.apply_add_team));
				}
			}
			// Team types other than 3, 4 and 5 add no sentence, so only the quoted team name is
			// returned.
			stringBuilder.append("“ ");
			stringBuilder.append(teamName);
			stringBuilder.append(" ”");
		} else {
			// p2p
			if (type == 3) {
                stringBuilder.append("对方通过了你的好友请求");
			} else if (type == 4) {
                stringBuilder.append("对方拒绝了你的好友请求");
			} else if (type == 2) {
				String fromContent = message.getContent();

				// request
				stringBuilder.append(resources.getString(R.string.apply_friend));
                stringBuilder.append(TextUtils.isEmpty(fromContent) ? "" : fromContent);
			}
		}

		return stringBuilder.toString();
	}

	public static String getSystemMessageContent(SystemMessage message) {
		String fromContent = message.getContent();

		Resources resources = AppContextHolder.getContext().getResources();
		String pass = resources.getString(R.string.pass);
		if (!TextUtils.isEmpty(fromContent)) {
			// Presence is tested with lastIndexOf, but the cut happens at the first occurrence.
			// For content "Hi" + pass + "X", the result is "Hi"; the same is then done for the
			// "from" marker.
			if (fromContent.lastIndexOf(pass) >= 0) {
				fromContent = fromContent.substring(0, fromContent.indexOf(pass));
			}

			String from = resources.getString(R.string.from);

			if (fromContent.lastIndexOf(from) >= 0) {
				fromContent = fromContent.substring(0, fromContent.indexOf(from));
			}
		}

        return TextUtils.isEmpty(fromContent) ? "" : fromContent;
	}

	public static String getFriendSourceText(SystemMessage systemMessage) {
		// Only AddFriend messages have a source; all others return null.
		if (systemMessage.getType() != SystemMessageType.AddFriend) {
			return null;
		}

		//用户是否存在通讯录
		String name = UserInfoHelper.getContactBookName(systemMessage.getFromAccount());
		// A local contact-book name takes priority over any text in the message.
		if (!TextUtils.isEmpty(name)) {
			return AppContextHolder.getContext().getString(R.string.friend_source_local_contacts, name);
		}

		String fromContent = systemMessage.getContent();

		Resources resources = AppContextHolder.getContext().getResources();
		String pass = resources.getString(R.string.pass);
		if (!TextUtils.isEmpty(fromContent)) {
			if (fromContent.lastIndexOf(pass) >= 0) {
				// String.split treats the marker as a regex and drops trailing empty parts.
				// Content "A" + pass + "B" gives pass.trim() + "B", while a marker at the very end
				// leaves one element and falls through to null.
				String[] elements = fromContent.split(pass);
				if (elements.length > 1) {
					return pass.trim() + elements[1];
				}
			} else {
				// Checked only when the pass marker is absent, and unlike pass it is prefixed
				// untrimmed.
				String from = resources.getString(R.string.from);
				if (fromContent.lastIndexOf(from) >= 0) {
					String[] elements = fromContent.split(from);
					if (elements.length > 1) {
						return from + elements[1];
					}
				}
			}
		}

		return null;
	}

	public static String getSourceText(SystemMessageRecord msg) {
		// Team records never show a source.
		if (!msg.isTidEmpty()) {
			return "";
		}
		
		//用户是否存在通讯录
		String name = UserInfoHelper.getContactBookName(msg.getFromAccount());
		if (!TextUtils.isEmpty(name)) {
			return AppContextHolder.getContext().getString(R.string.friend_source_local_contacts, name);
		}
		
		String source = msg.getSource();
		if (!TextUtils.isEmpty(source)) {
			return source.trim();
		}
		// An empty source is returned as is, so this can be null or "".
		return source;
	}
	
	/**
	 * A friend request is p2p type 2; a team join request is type 3.
	 */
	public static boolean isFriendApplyType(SystemMessageRecord sysMsg) {
		int status = sysMsg.getType();
		boolean isTidEmpty = sysMsg.isTidEmpty();

		// p2p
		if (isTidEmpty) {
			if (status == 2) {
				return true;
			}
		} else {
			if (status == 3) {
				return true;
			}
		}
		return false;
	}

	public static String getStatusText(SystemMessageRecord record) {
		Resources resources = AppContextHolder.getContext().getResources();
		int type = record.getType();
		int status = record.getDeleteStatus();

		// Delete status 4 overrides every type check.
		if (status == 4) {
			return resources.getString(R.string.expired);
		}

		if (!record.isTidEmpty()) {
			// team
			if (type == 4) {
				// passed
				return resources.getString(R.string.passed);
			} else if (type == 5) {
				// declined
				return resources.getString(R.string.declined);
			}
		} else {
			// p2p
			if (type == 3) {
				// An accepted p2p request is refined by the current friend relation: close friend,
				// relation 2, or otherwise plain passed.
				int friendRelation = AppContextHolder.getContactProvider().getFriendRelation(record.getFromAccount());
				if (AppStateUtils.isCloseFriend(friendRelation)) {
					return resources.getString(R.string.approved_to_close_friend);
				} else if (2 == friendRelation) {
					return resources.getString(R.string.approved_to_alienation_friend);
				}
				// passed
				return resources.getString(R.string.passed);
			} else if (type == 4) {
				// declined
				return resources.getString(R.string.declined);
			}
		}
		// untreated
		return resources.getString(R.string.untreated);
	}

	/**
	 * Copies field by field; the integer status is converted through
	 * SystemMessageStatus.statusOfValue.
	 */
	public static SystemMessage toSystemMessage(SystemMessage2 message) {
		SystemMessage sysMsg = new SystemMessage();
		sysMsg.setContent(message.getContent());
		sysMsg.setAttach(message.getAttach());
		sysMsg.setMessageId(message.getMessageId());
		sysMsg.setTime(message.getTime());
		sysMsg.setType(message.getType());
		sysMsg.setStatus(SystemMessageStatus.statusOfValue(message.getStatus()));
		sysMsg.setTargetId(message.getTargetId());
		sysMsg.setFromAccount(message.getFromAccount());
		sysMsg.setUnread(message.isUnread());
		return sysMsg;
	}
}
