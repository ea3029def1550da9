/*
 * Copies text to the system clipboard. The text is either given directly or taken from an IM
 * message: its plain content, an audio message's text from the remote extension, or, when that
 * gives nothing, the reply text of a custom single-reply attachment.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.content.Context;
import android.text.ClipboardManager;

import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class ClipboardUtil {
    public static final void copy(Context context, IMMessage message) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the copy silently does nothing.
        if (clipboard != null) {
            clipboard.setText(getCopyText(message));
        }
    }

    public static final void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(text);
        }
    }

    private static String getCopyText(IMMessage message) {
        String text = message.getContent();
        MsgTypeEnum msgType = message.getMsgType();
        // Only audio messages override getContent; every other type keeps the message content.
        switch (msgType) {
            case audio:
                text = getAudioText(message);
                break;
        }

        // This fallback runs only for custom messages whose text is still null or empty.
        if (StringUtils.isEmpty(text) && msgType == MsgTypeEnum.custom) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment instanceof SingleReplyAttachment) {
                text = getReplyText(
                        (SingleReplyAttachment) msgAttachment);
            }
        }
        return text;
    }

    private static String getAudioText(IMMessage message) {
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey(MessageExtKeys.AUDIO_TEXT_KEY)) {
            // The stored value must be a String, or the cast throws ClassCastException. A missing
            // extension or key returns null, so such an audio message copies null.
            return (String) remoteExtension.get(MessageExtKeys.AUDIO_TEXT_KEY);
        }
        return null;
    }

    private static String getReplyText(SingleReplyAttachment attachment) {
        return attachment.getReplyMessage();
    }
}
