/*
 * Reads and writes flags and values in a message's local extension map. The message-loading code
 * uses these to tag placeholder, search-jump, notification and recent-contact anchor messages, and
 * to carry a recent contact's uuid and unread count. Most writes go through putExtension, which
 * creates the map when it is absent and stores it back on the message. Most readers return false,
 * 0 or a supplied default when the message, map or key is missing. sortMessages orders lists with
 * one lazily created comparator that delegates to RecentNode.compareMessages.
 */
package com.jalvivio.messenger.uikit.common.message;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUtils {

    /**
     * Created on the first sortMessages call and reused afterwards.
     */
    private static Comparator<IMMessage> sComparor = null;

    // 创建最近聊天触发的消息
    public static IMMessage createRecentMessage(RecentContact recent) {
        if (recent == null)
            return null;

        IMMessage narrowMsg = MessageUtils.createEmptyMessage(
                recent.getContactId(), recent.getSessionType());

        // 本地扩展数据
        Map<String, Object> extension = narrowMsg.getLocalExtension();
        extension.put("uuid", recent.getRecentMessageId());
        extension.put("count_unread", recent.getUnreadCount());
        narrowMsg.setLocalExtension(extension);

        return narrowMsg;
    }

    // 创建空消息
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type) {
        IMMessage narrowMsg = MessageBuilder.createEmptyMessage(
                sessionId, type, 0); // 基本聊天信息
        // isEmptyMessage reads this flag, and the history loader uses it to skip filing the
        // anchor.
        putExtension(narrowMsg, "is_empty", true);
        return narrowMsg;
    }

    // 标记是否是群消息中，跳转过来的
    public static IMMessage markTeamSearchMessage(IMMessage msg) {
        putExtension(msg, "is_team_search_msg", true);
        return msg;
    }

    // 标记是否是私聊消息中，跳转过来的
    public static IMMessage markP2pSearchMessage(IMMessage msg) {
        putExtension(msg, "is_p2p_search_msg", true);
        return msg;
    }

    // 标记是否是通知过来的
    public static IMMessage markFromNotify(IMMessage msg) {
        putExtension(msg, "is_from_notify", true);
        return msg;
    }

    // 判断是否是群消息中，跳转过来的
    public static boolean isTeamSearchMessage(IMMessage msg) {
        if (msg == null)
            return false;

        Map<String, Object> ext = msg.getLocalExtension();
        if (ext == null) {
            return false;
        }

        // A missing or null entry reads as false.
        Boolean value = (Boolean) ext.get("is_team_search_msg");
        return value != null && value;
    }

    // 判断是否是私聊消息中，跳转过来的
    public static boolean isP2pSearchMessage(IMMessage msg) {
        if (msg == null)
            return false;

        Map<String, Object> ext = msg.getLocalExtension();
        if (ext == null) {
            return false;
        }

        Boolean value = (Boolean) ext.get("is_p2p_search_msg");
        return value != null && value;
    }

    public static boolean isFromNotify(IMMessage msg) {
        return getExtension(msg, "is_from_notify", false);
    }

    // 标记是最近对话的目标消息
    public static IMMessage applyRecentContact(RecentContact recent, IMMessage msg) {
        // recent is not null-checked, unlike in createRecentMessage.
        int unreadCount = recent.getUnreadCount();

        putExtension(msg, "uuid", recent.getRecentMessageId());
        putExtension(msg, "count_unread", unreadCount);
        putExtension(msg, "is_recent_target_msg", true);

        return msg;
    }

    // 是否是最近对话的目标消息
    public static boolean isRecentTargetMessage(IMMessage msg) {
        if (msg == null)
            return false;

        Map<String, Object> ext = msg.getLocalExtension();
        if (ext == null) {
            return false;
        }

        Boolean value = (Boolean) ext.get("is_recent_target_msg");
        return value != null && value;
    }

    /** Puts (true) or removes (false) the recent-target mark of a message. */
    public static void setAnchorMark(IMMessage msg, boolean mark) {
        if (mark) {
            putExtension(msg, "is_recent_target_msg", true);
        } else {
            removeExtension(msg, "is_recent_target_msg");
        }
    }

    /**
     * 添加消息本地扩展字段
     *
     * @param message   消息
     * @param key       扩展字段key
     * @param value     值
     *
     */
    public static void putExtension(final IMMessage message, final String key, final Object value) {

        // Null values are dropped, so a key cannot be cleared here; removeExtension handles
        // clearing.
        if (message == null ||
                TextUtils.isEmpty(key) ||
                value == null) {
            return;
        }

        Map<String, Object> ext = message.getLocalExtension();
        // A message without a map gets a new HashMap, and setLocalExtension below stores it on the
        // message.
        ext = (ext != null) ? ext: new HashMap<>();

        ext.put(key, value);

        message.setLocalExtension(ext);
    }

    /**
     * 删除消息本地扩展字段
     *
     * @param message   消息
     * @param key       扩展字段key
     *
     */
    public static void removeExtension(final IMMessage message, final String key) {
        if (message == null ||
                TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, Object> ext = message.getLocalExtension();
        if (ext != null) {
            // The key is kept with a null value; every reader in this class treats null the same
            // as absent.
            ext.put(key, null);
            message.setLocalExtension(ext);
        }
    }

    public static <T> T getExtension(final IMMessage message, final String key,
                                     final T defaultValue) {
        if (message == null ||
                TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        Map<String, Object> ext = message.getLocalExtension();
        if (ext == null) {
            return defaultValue;
        }

        Object value = ext.get(key);
        // The cast is unchecked, so a stored value of another type fails with a ClassCastException
        // at the caller's assignment rather than here.
        return (value != null) ? (T) value : defaultValue;
    }

    // 获取未读数
    public static int getUnreadCount(IMMessage message) {
        if (message == null) {
            return  0;
        }

        Map<String, Object> ext = message.getLocalExtension();
        // The value is unboxed to int, so it must have been stored as an Integer, as
        // createRecentMessage and applyRecentContact do.
        return (ext != null && ext.get("count_unread") != null) ?
                (int)ext.get("count_unread"): 0;
    }

    // 获取标识
    public static String getRecentUuid(IMMessage message) {
        if (message == null) {
            return "";
        }

        Map<String, Object> ext = message.getLocalExtension();
        // A null message or a missing map gives an empty string, but a map without "uuid" gives
        // null.
        return (ext != null) ? (String) ext.get("uuid"): "";
    }

    // 是否是空消息
    public static boolean isEmptyMessage(IMMessage message) {
        if (message == null) {
            // A null message counts as empty, which makes the history loader treat a null anchor
            // as a placeholder.
            return true;
        }

        Map<String, Object> ext = message.getLocalExtension();
        return (ext != null && ext.get("is_empty") != null) ?
                (boolean)ext.get("is_empty"): false;
    }

    public static void sortMessages(List<IMMessage> msgs) {
        // Null or empty lists are left untouched; other lists are sorted in place.
        if (msgs == null || msgs.isEmpty()) {
            return;
        }

        if (sComparor == null) {
            sComparor = new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage o1, IMMessage o2) {
                    return RecentNode.compareMessages(o1, o2);
                }
            };
        }

        Collections.sort(msgs, sComparor);
    }

    public static boolean isAudioWaveformVisible(IMMessage message) {
        return getExtension(message, "IS_AUDIO_WAVEFORM_VISIBLE", false);
    }

    public static void setAudioWaveformVisible(IMMessage message, boolean visible) {
        putExtension(message, "IS_AUDIO_WAVEFORM_VISIBLE", visible);
    }

    public static boolean isInbound(IMMessage message) {
        // message must not be null.
        return message.getDirect() == MsgDirectionEnum.In;
    }

}
