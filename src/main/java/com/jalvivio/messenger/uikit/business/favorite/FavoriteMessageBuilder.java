package com.jalvivio.messenger.uikit.business.favorite;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * Builds the outgoing image and video messages for files shared into the app from elsewhere.
 */
public class FavoriteMessageBuilder {

    /** A video message of a local file; the md5 already worked out for the file goes with it. */
    public static IMMessageImpl createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                         int width, int height, String md5) {
        IMMessageImpl message = (IMMessageImpl) MessageBuilder.createVideoMessage(sessionId, sessionType, file, duration, width, height,
                file.getName());
        ((VideoAttachment) message.getAttachment()).setMd5(md5);
        return message;
    }

    public static IMMessageImpl createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return (IMMessageImpl) MessageBuilder.createImageMessage(sessionId, sessionType, file, displayName);
    }
}
