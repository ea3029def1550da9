/*
 * Picks the view holder class that displays a chat message. Text messages always get the text
 * holder, and tip messages get the tip holder set here, else the one from UIKitImpl, else the
 * unknown holder. Other messages look up their attachment's class first in a static map and then
 * in UIKitImpl's map. If neither has it, the lookup climbs through the class's superclass and
 * interfaces that are still MsgAttachment types. The unknown holder is the last fallback. All
 * state is static and shared, so a register() or setTipViewHolder() call changes every lookup
 * after it.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息项Holder构建工厂。
 */

public class MsgViewHolderFactory {

    /**
     * Keyed by the exact attachment class. Entries here win over UIKitImpl's map for the same key.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holderMap = new HashMap<>();
    /**
     * Stays null until setTipViewHolder is called, and null means tipHolder() falls back to
     * UIKitImpl.
     */
    private static Class<? extends MsgViewHolderBase> tipViewHolder;

    static {
        register(ImageAttachment.class, MsgViewHolderPicture.class);
        register(AudioAttachment.class, MsgViewHolderAudio.class);
        register(VideoAttachment.class, MsgViewHolderVideo.class);
        register(LocationAttachment.class, MsgViewHolderLocation.class);
        register(NotificationAttachment.class, MsgViewHolderNotification.class);
        register(SingleReplyAttachment.class, MsgViewHolderSingleReply.class);
    }


    /**
     * 注册下Attachment 对应的 MsgViewHolder
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // HashMap.put replaces any earlier mapping for the same class, so a later call overrides
        // the built-ins from the static block.
        holderMap.put(attach, viewHolder);
    }


    public static void setTipViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipViewHolder = holder;
    }

    /** The holders the app registers through the kit's entry (UIKitImpl) count as registered here. */
    @SuppressWarnings("unchecked")
    private static Class<? extends MsgViewHolderBase> registered(Class<?> attach) {
        Class<? extends MsgViewHolderBase> holder = holderMap.get(attach);
        // UIKitImpl's map is read only when the local map has no entry for this exact class. The
        // cast is unchecked, so its values must be MsgViewHolderBase subclasses.
        return holder != null ? holder : (Class<? extends MsgViewHolderBase>) UIKitImpl.getMsgItemViewHolders().get(attach);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends MsgViewHolderBase> tipHolder() {
        return tipViewHolder != null ? tipViewHolder : (Class<? extends MsgViewHolderBase>) UIKitImpl.getTipMsgViewHolder();
    }

    /**
     * 根据消息内容获取展示消息的ViewHolder
     */
    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {

        if (message.getMsgType() == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        } else if(message.getMsgType() == MsgTypeEnum.tip){
            // Neither the field nor UIKitImpl may supply a tip holder, in which case tips show as
            // unknown.
            return tipHolder() == null ? MsgViewHolderUnknown.class : tipHolder();
        }

        Class<? extends MsgAttachment> clazz = null;
        Class<? extends MsgViewHolderBase> viewHolder = null;
        if (message.getAttachment() != null) {
            clazz = message.getAttachment().getClass();
        }

        // For example, a subclass of ImageAttachment with no entry of its own misses the first
        // lookup. It then retries with ImageAttachment and gets MsgViewHolderPicture. A null
        // attachment skips the loop.
        while (viewHolder == null && clazz != null) {
            viewHolder = registered(clazz);
            if (viewHolder == null) {
                clazz = getParentAttachmentClass(clazz);
            }
        }

        if (viewHolder == null) {
            viewHolder = MsgViewHolderUnknown.class;
        }

        return viewHolder;
    }

    /**
     * The superclass is preferred. Only when it is not a MsgAttachment, for example Object, is the
     * first MsgAttachment interface returned, so just one branch of the type tree is climbed. Null
     * ends the walk.
     */
    private static Class<? extends MsgAttachment> getParentAttachmentClass(Class<? extends MsgAttachment> clazz) {
        Class<? extends MsgAttachment> parent = (Class<? extends MsgAttachment>) clazz.getSuperclass();
        if (parent != null && MsgAttachment.class.isAssignableFrom(parent)) {
            return parent;
        }
        Class[] interfaces = clazz.getInterfaces();
        for (Class item : interfaces) {
            if (MsgAttachment.class.isAssignableFrom(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The list can hold duplicates when one holder serves several attachments or sits in both
     * maps. Order within each map is unspecified.
     */
    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> holders = new ArrayList<>();
        holders.addAll(holderMap.values());
        for (Class<?> holder : UIKitImpl.getMsgItemViewHolders().values()) {
            holders.add((Class<? extends MsgViewHolderBase>) holder);
        }
        if (tipHolder() != null) {
            holders.add(tipHolder());
        }
        holders.add(MsgViewHolderUnknown.class);
        holders.add(MsgViewHolderText.class);
        return holders;
    }
}
