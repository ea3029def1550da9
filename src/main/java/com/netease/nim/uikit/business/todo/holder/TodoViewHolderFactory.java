/*
 * Chooses the holder class that renders a to-do item's message. A static registry, filled once
 * when the class loads, maps attachment classes to holder classes. Text messages go straight to
 * the text holder. Other messages are looked up by attachment class, walking up through
 * MsgAttachment supertypes until a registered one is found. Anything still unmatched, including a
 * null message, gets the unknown holder. getAllViewHolders lists every class the lookup can
 * return.
 */
package com.netease.nim.uikit.business.todo.holder;

import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodoViewHolderFactory {

    /**
     * Keys are exact attachment classes; registering the same class again replaces the earlier
     * holder.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MessageViewHolderBase>> viewHolders = new HashMap<>();

    static {
        register(ImageAttachment.class, MessageViewHolderPicture.class);
        register(AudioAttachment.class, MessageViewHolderAudio.class);
        register(VideoAttachment.class, MessageViewHolderVideo.class);
        register(LocationAttachment.class, MessageViewHolderLocation.class);
        register(FileAttachment.class, MessageViewHolderFile.class);
        register(SingleReplyAttachment.class,MessageViewHolderSingleReply.class);
        register(CardAttachment.class,MessageViewHolderCard.class);
        register(WebAttachment.class,MessageViewHolderWeb.class);
    }

    /**
     * The registered holders come first, in HashMap iteration order. Unknown and Text are added
     * after them, because the lookup can return both even though neither is a map entry.
     */
    public static List<Class<? extends RecyclerViewHolder>> getAllViewHolders() {
        List<Class<? extends RecyclerViewHolder>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        list.add(MessageViewHolderUnknown.class);
        list.add(MessageViewHolderText.class);
        return list;
    }

    /**
     * Prefers the superclass when it is itself a MsgAttachment type, then the first directly
     * implemented interface that extends MsgAttachment. A null result ends the lookup walk. For a
     * class that implements MsgAttachment directly, the superclass fails the check and the
     * MsgAttachment interface itself is returned.
     */
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attachClass) {
        Class<? extends MsgAttachment> superClass = (Class<? extends MsgAttachment>) attachClass.getSuperclass();
        if ((superClass != null) && (MsgAttachment.class.isAssignableFrom(superClass))) {
            return superClass;
        }

        Class<?>[] superCls = attachClass.getInterfaces();
        for (int i = 0; i < superCls.length; i++) {
            if (MsgAttachment.class.isAssignableFrom(superCls[i])) {
                return (Class<? extends MsgAttachment>) superCls[i];
            }
        }

        return null;
    }

    public static Class<? extends MessageViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message == null) {
            return MessageViewHolderUnknown.class;    // 同UnknownType
        }

        if (message.getMsgType() == MsgTypeEnum.text) {
            return MessageViewHolderText.class;
        }

        Class<? extends MessageViewHolderBase> viewHolder = null;

        // Example: an unregistered subclass of ImageAttachment misses on its own class, then
        // matches one step up and gets the picture holder.
        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> attachClass = (Class<? extends MsgAttachment>) message.getAttachment().getClass();
            // The loop stops at the first registered class or when getSuperClass yields null.
            while ((viewHolder == null) && (attachClass != null)) {
                viewHolder = viewHolders.get(attachClass);
                if (viewHolder == null) {
                    attachClass = getSuperClass(attachClass);
                }
            }
        }

        if (viewHolder == null) {
            viewHolder = MessageViewHolderUnknown.class;    // 未覆盖，显示Unknown消息
        }

        return viewHolder;
    }

    public static void register(Class<? extends MsgAttachment> attach,
                                Class<? extends MessageViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }
}
