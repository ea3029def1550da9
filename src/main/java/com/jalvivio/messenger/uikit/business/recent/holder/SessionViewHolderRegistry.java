/*
 * Chooses which view holder class draws each row of the recent-session list. Rows are routed by
 * their numeric session type: a few types map straight to fixed holders, type 3 picks a team or
 * common holder from its RecentContact, and every other type is treated as a message. Messages
 * resolve through a static map from attachment class to holder, filled at class load and open to
 * later registration. Lookups walk up the attachment's class hierarchy before falling back to the
 * unknown holder, and getAllViewHolders exposes the mapped holders plus the fixed fallbacks so an
 * adapter can know every style in advance.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MessageViewHolderMasterPress;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MessageViewHolderRedPacket;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareTreeAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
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

/**
 * 会话viewHolder注册机制
 */

public class SessionViewHolderRegistry {

    /**
     * Keyed by the exact attachment class; registering an existing key replaces its holder, and
     * one holder may serve several keys, as MessageViewHolderWeb does for web and share-tree
     * attachments.
     */
    private static HashMap<Class<? extends MsgAttachment>,
            Class<? extends SessionViewHolderBase>> attachmentViewHolders = new HashMap<>();

    static {
        // Runs once when the class loads, so these defaults exist before any lookup; later
        // registerViewHolder calls can add or override entries.
        registerViewHolder(ImageAttachment.class, MessageViewHolderPicture.class);
        registerViewHolder(AudioAttachment.class, MessageViewHolderAudio.class);
        registerViewHolder(VideoAttachment.class, MessageViewHolderVideo.class);
        registerViewHolder(LocationAttachment.class, MessageViewHolderLocation.class);
        registerViewHolder(FileAttachment.class, MessageViewHolderFile.class);
        // custom MsgViewHolder
        registerViewHolder(SingleReplyAttachment.class, MessageViewHolderSingleReply.class);
        registerViewHolder(CardAttachment.class, MessageViewHolderCard.class);
        registerViewHolder(WebAttachment.class, MessageViewHolderWeb.class);
        registerViewHolder(ShareTreeAttachment.class, MessageViewHolderWeb.class);
        registerViewHolder(ForwardMsgRemarkAttachment.class, MessageViewHolderForward.class);
        registerViewHolder(RedPacketAttachment.class, MessageViewHolderRedPacket.class);
        registerViewHolder(RedPacketOpenedAttachment.class, MessageViewHolderDefault.class);
        registerViewHolder(CustomExpressionAttachment.class, MessageViewHolderCustomExpress.class);
        registerViewHolder(AVChatAttachment.class, MessageViewHolderAvchat.class);
        registerViewHolder(ShareLinkAttachment.class, MessageViewHolderShareLink.class);
        registerViewHolder(MasterPressAttachment.class, MessageViewHolderMasterPress.class);
    }

    /**
     * 注册attachment-ViewHolder对
     *
     * @param attach 消息附件
     * @param view   ViewHolder
     */
    public static void registerViewHolder(Class<? extends MsgAttachment> attach,
                                          Class<? extends SessionViewHolderBase> view) {
        attachmentViewHolders.put(attach, view);
    }

    /**
     * 通过RecentNode的会话类型获取不同的ViewHolder
     */
    public static Class<? extends SessionViewHolderBase> getSessionViewHolder(RecentNode info) {
        // A type 3 node must carry a RecentContact; a Team session gets the team holder and any
        // other session type gets the common holder.
        if (info.getSessionType() == 3) {
            RecentContact recentContact = (RecentContact) info.getSessionItem();
            return recentContact.getSessionType() == SessionTypeEnum.Team ?
                    MessageViewHolderTeam.class : MessageViewHolderCommon.class;
        }

        if (info.getSessionType() == 0) {
            return MessageViewHolderTopBar.class;
        }

        if (info.getSessionType() == 1) {
            return MessageViewHolderMulti.class;
        }
        if (info.getSessionType() == 4) {
            return MessageViewHolderPush.class;
        }
        if (info.getSessionType() == 5) {
            return MessageViewHolderAlienationBar.class;
        }

        // Every session type not matched above must carry an IMMessage, or this cast throws a
        // ClassCastException.
        return SessionViewHolderRegistry.getMessageViewHolder((IMMessage) info.getSessionItem());
    }

    /**
     * 这里有2步：通过消息的msgType查找相应的viewHolder；
     * 如果未查找到，再通过消息附件的attachment查找相应的viewHolder
     *
     * @param msg 消息
     */
    public static Class<? extends SessionViewHolderBase> getMessageViewHolder(IMMessage msg) {
        // Text messages skip the attachment map entirely, even if an attachment is present.
        if (msg.getMsgType() == MsgTypeEnum.text) {
            return MessageViewHolderText.class;
        }


        // find by attachment
        Class<? extends SessionViewHolderBase> viewHolder = null;
        if (msg.getAttachment() != null) {

            // Example: an attachment class that subclasses ImageAttachment without its own entry
            // misses on the first get, steps to ImageAttachment and finds the picture holder.
            Class<? extends MsgAttachment> attachmentClass = msg.getAttachment().getClass();
            // 如果找不到，就找父类附件
            while (viewHolder == null && attachmentClass != null) {
                viewHolder = attachmentViewHolders.get(attachmentClass);
                if (viewHolder == null) {
                    attachmentClass = findParentAttachmentClass(attachmentClass);
                }
            }
        }


        // A null attachment, or a walk that reaches a class with no attachment parent, ends here
        // with the unknown holder.
        return viewHolder != null ? viewHolder : MessageViewHolderUnknown.class;
    }

    /**
     * 查找直接父类附件，如果没有直接父类，就找接口类
     *
     * @param attachmentClass 附件类型
     * @return 返回父类附件
     */
    private static Class<? extends MsgAttachment> findParentAttachmentClass(
            Class<? extends MsgAttachment> attachmentClass) {
        // The superclass wins over interfaces, but only while it is itself an attachment type.
        Class<?> parentClass = attachmentClass.getSuperclass();
        if (parentClass != null && MsgAttachment.class.isAssignableFrom(parentClass)) {
            return (Class<? extends MsgAttachment>) parentClass;
        }

        // Only the current class's directly declared interfaces are checked, and the first one
        // extending MsgAttachment in declaration order is returned.
        Class<?>[] interfaces = attachmentClass.getInterfaces();
        int length = interfaces.length;
        for (int i = 0; i < length; ++i) {
            Class<?> interfaceClass = interfaces[i];
            if (MsgAttachment.class.isAssignableFrom(interfaceClass)) {
                return (Class<? extends MsgAttachment>) interfaceClass;
            }
        }
        // Null ends the lookup loop in getMessageViewHolder.
        return null;
    }

    /**
     * 获取所有会话窗口的ViewHolder用于支持多样式
     */
    public static List<Class<? extends SessionViewHolderBase>> getAllViewHolders() {
        // Mapped holders come first, in HashMap order, and can repeat when one holder is
        // registered for several attachments; the four fixed holders are appended after them.
        List<Class<? extends SessionViewHolderBase>> holders = new ArrayList<>();
        holders.addAll(attachmentViewHolders.values());
        holders.add(MessageViewHolderUnknown.class);
        holders.add(MessageViewHolderText.class);
        holders.add(MessageViewHolderCommon.class);
        holders.add(MessageViewHolderTeam.class);
        return holders;
    }

}
