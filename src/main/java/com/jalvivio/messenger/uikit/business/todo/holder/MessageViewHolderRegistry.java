/*
 * Maps each to-do message to the holder class that renders it, and exposes the full set of holder
 * classes. getViewHolderClass reads the message's attachment type and falls back to the unknown
 * holder for any type without a case. getAllViewHolders copies the static set that is registered
 * when the class loads.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 备注：ViewHolder注册表
 */
public class MessageViewHolderRegistry {

    /**
     * Filled once in the static block and not changed afterwards. Every class the switch below can
     * return is added here, so a new case should come with a matching add.
     */
    private static Set<Class<? extends MessageViewHolderBase>> viewHolderClasses;

    static {
        viewHolderClasses = new HashSet<>();
        viewHolderClasses.add(MessageViewHolderPicture.class);
        viewHolderClasses.add(MessageViewHolderAudio.class);
        viewHolderClasses.add(MessageViewHolderVideo.class);
        viewHolderClasses.add(MessageViewHolderLocation.class);
        viewHolderClasses.add(MessageViewHolderFile.class);
        viewHolderClasses.add(MessageViewHolderSingleReply.class);
        viewHolderClasses.add(MessageViewHolderCard.class);
        viewHolderClasses.add(MessageViewHolderCustomExpression.class);
        viewHolderClasses.add(MessageViewHolderWeb.class);
        viewHolderClasses.add(MessageViewHolderText.class);
        viewHolderClasses.add(MessageViewHolderShareLink.class);

        viewHolderClasses.add(MessageViewHolderUnknown.class); // 未知类型
    }

    public static Class<? extends MessageViewHolderBase> getViewHolderClass(TodoMessage message) {
        // Default for any attachment type that is not listed. For example, 99 reaches the default
        // branch and keeps this value.
        Class<? extends MessageViewHolderBase> viewHolderClass = MessageViewHolderUnknown.class;
        int attachType = message.getAttachmentType();
        switch (attachType) {
            case 20: // 图片
                viewHolderClass = MessageViewHolderPicture.class;
                break;
            case 18: // 语音
                viewHolderClass = MessageViewHolderAudio.class;
                break;
            case 21: // 视频
                viewHolderClass = MessageViewHolderVideo.class;
                break;
            case 23: // 位置
                viewHolderClass = MessageViewHolderLocation.class;
                break;
            case 19: // 文件
                viewHolderClass = MessageViewHolderFile.class;
                break;
            case 24: // 名片
                viewHolderClass = MessageViewHolderCard.class;
                break;
            case 22: // 引用回复
                viewHolderClass = MessageViewHolderSingleReply.class;
                break;
            case 17: // 文本
                viewHolderClass = MessageViewHolderText.class;
                break;
            case 25: // 网页
                viewHolderClass = MessageViewHolderWeb.class;
                break;
            case 26: // 分享链接
                viewHolderClass = MessageViewHolderShareLink.class;
                break;
            default:
                break;
        }

        return viewHolderClass;
    }

    /**
     * Returns a fresh list on each call, so callers can change it without touching the set. The
     * order follows HashSet iteration and is not guaranteed.
     */
    public static List<Class<? extends RecyclerViewHolder>> getAllViewHolders() {
        return new ArrayList<>(viewHolderClasses);
    }
}
