/*
 * Maps each recent-session list item to the view holder class that renders it. A static table,
 * filled when the class loads, links attachment classes to holder classes.
 * getViewHolderByType(SessionItem) picks a contact or folded-message holder from the item's
 * session type, and otherwise hands the message to the IMMessage overload. That overload walks up
 * the attachment's type hierarchy until the table has a match, falling back to the unknown holder.
 * getAllViewHolders returns the table's holders plus the unknown, text and two contact holders,
 * and register can add or replace entries in the shared table at any time.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.business.recent.model.SessionItem;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionViewHolderFactory {

    /**
     * Keyed by exact attachment class; a subclass of a registered attachment reaches its parent's
     * holder only through the getSuperClass walk, unless it is registered itself.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends SessionViewHolderBase>> viewHolders = new HashMap<>();

    static {
        register(ImageAttachment.class, MessageViewHolderPicture.class); // 图片
        register(AudioAttachment.class, MessageViewHolderAudio.class); // 语音
        register(VideoAttachment.class, MessageViewHolderVideo.class); // 视频
        register(LocationAttachment.class, MessageViewHolderLocation.class); //位置
        register(FileAttachment.class, MessageViewHolderFile.class); // 文件
        register(SingleReplyAttachment.class, MessageViewHolderSingleReply.class); // 快捷回复
        register(CardAttachment.class, MessageViewHolderCard.class); // 名片
        register(WebAttachment.class, MessageViewHolderWeb.class); // web
        register(ForwardMsgRemarkAttachment.class, MessageViewHolderForward.class); // 消息分享
    }

    /**
     * Builds a new list on each call; a holder registered for two attachment types appears twice,
     * because values() is copied without deduplication.
     */
    public static List<Class<? extends SessionViewHolderBase>> getAllViewHolders() {
        List<Class<? extends SessionViewHolderBase>> viewHolders = new ArrayList<>();
        viewHolders.addAll(SessionViewHolderFactory.viewHolders.values());
        viewHolders.add(MessageViewHolderUnknown.class); // Unknown
        viewHolders.add(MessageViewHolderText.class); // 文本消息
        viewHolders.add(ContactViewHolderCommon.class);
        viewHolders.add(ContactViewHolderTeam.class);
        return viewHolders;
    }

    /**
     * Returns the next MsgAttachment type above clazz: its superclass while that still implements
     * MsgAttachment, otherwise the first directly implemented interface assignable to
     * MsgAttachment, otherwise null. For a class extending Object and implementing MsgAttachment
     * directly, Object fails the check, so MsgAttachment.class is returned; returning null ends
     * the lookup loop.
     */
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        Class<? extends MsgAttachment> superClass = (Class<? extends MsgAttachment>) clazz.getSuperclass();
        if (superClass == null || !MsgAttachment.class.isAssignableFrom(superClass)) {
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> sInterface : interfaces) {
                if (MsgAttachment.class.isAssignableFrom(sInterface)) {
                    return (Class<? extends MsgAttachment>) sInterface;
                }
            }
            return null;
        }
        return superClass;
    }

    /**
     * Session type 2 is a contact row, and its payload is cast to RecentContact; 0 is a folded
     * row. Any other value is treated as a single message, so its payload must be an IMMessage.
     */
    public static Class<? extends SessionViewHolderBase> getViewHolderByType(SessionItem item) {
        // 2: contact item, 0: folded multi-message item
        if (item.getSessionType() == 2) {
            return ((RecentContact)item.getSessionItem()).getSessionType() == SessionTypeEnum.Team ?
                    ContactViewHolderTeam.class : ContactViewHolderCommon.class;
        } else if (item.getSessionType() == 0) {
            return MessageViewHolderMulti.class;
        } else {
            return getViewHolderByType((IMMessage) item.getSessionItem());
        }
    }

    /**
     * Text messages skip the table entirely. Example: an unregistered subclass of ImageAttachment
     * misses on its own class, getSuperClass yields ImageAttachment, and that entry gives
     * MessageViewHolderPicture.
     */
    public static Class<? extends SessionViewHolderBase> getViewHolderByType(IMMessage message) {
        Class<? extends SessionViewHolderBase> viewHolder = null;
        if (message.getMsgType() == MsgTypeEnum.text) {
            viewHolder = MessageViewHolderText.class;
        } else {
            Class<? extends MsgAttachment> attach = null;
            if (message.getAttachment() != null) {
                attach = message.getAttachment().getClass();
            }

            Class<? extends MsgAttachment> itr = attach;
            // Stops on the first match or when the hierarchy runs out; a null attachment never
            // enters the loop.
            while (viewHolder == null && itr != null) {
                viewHolder = viewHolders.get(itr);
                if (viewHolder == null) {
                    itr = getSuperClass(itr);
                }
            }

            // Reached both for a null attachment and for an attachment with no registered
            // ancestor.
            if (viewHolder == null) {
                viewHolder = MessageViewHolderUnknown.class;
            }
        }
        return viewHolder;
    }


    /**
     * A second registration for the same attachment class replaces the first, since HashMap.put
     * overwrites.
     */
    public static void register(Class<? extends MsgAttachment> modelType,
                                Class<? extends SessionViewHolderBase> viewHolderType) {
        viewHolders.put(modelType, viewHolderType);
    }
}
