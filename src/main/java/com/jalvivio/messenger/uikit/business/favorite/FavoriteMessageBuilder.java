package com.jalvivio.messenger.uikit.business.favorite;

import com.netease.nimlib.p.a_2;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;

/**
 * Builds the outgoing image and video messages for files shared into the app from elsewhere.
 */
public class FavoriteMessageBuilder {

    /** A video message of a local file; the md5 already worked out for the file goes with it. */
    public static a_2 createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                         int width, int height, String md5) {
        a_2 message = (a_2) MessageBuilder.createVideoMessage(sessionId, sessionType, file, duration, width, height,
                file.getName());
        ((VideoAttachment) message.getAttachment()).setMd5(md5);
        return message;
    }

    public static a_2 createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return (a_2) MessageBuilder.createImageMessage(sessionId, sessionType, file, displayName);
    }
}
