// Stand-in for the IM SDK's MessageBuilder: creates outgoing messages of each kind for the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.SdkUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.r.StringUtil;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    private static IMMessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(StringUtil.generateUuid());
        m.setSessionId(sessionId);
        m.setSessionType(sessionType);
        m.setMsgType(type);
        m.setFromAccount(SdkUtil.getCurrentAccount());
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.sending);
        m.setTime(System.currentTimeMillis());
        return m;
    }

    private static <T extends FileAttachment> T fill(T a, File file, String displayName) {
        if (file != null) {
            a.setPath(file.getPath());
            a.setSize(file.length());
            a.setExtension(StringUtil.getExtension(file.getName()));
        }
        a.setDisplayName(displayName != null ? displayName : file == null ? null : file.getName());
        return a;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return createImageMessage(sessionId, sessionType, file, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.image);
        m.setAttachment(fill(new ImageAttachment(), file, displayName));
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment a = fill(new AudioAttachment(), file, null);
        a.setDuration(duration);
        m.setAttachment(a);
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.video);
        VideoAttachment a = fill(new VideoAttachment(), file, displayName);
        a.setDuration(duration);
        a.setWidth(width);
        a.setHeight(height);
        m.setAttachment(a);
        return m;
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.file);
        m.setAttachment(fill(new FileAttachment(), file, displayName));
        return m;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.location);
        LocationAttachment a = new LocationAttachment();
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddress(address);
        m.setAttachment(a);
        m.setContent(address);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.tip);
        m.setStatus(MsgStatusEnum.success);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        IMMessageImpl m = create(sessionId, sessionType, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    /** A blank message that only marks a conversation and a time: the anchor of history queries. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid("");
        m.setSessionId(sessionId);
        m.setSessionType(sessionType);
        m.setTime(time);
        return m;
    }

    /** A new outgoing message to another conversation with the content and attachment of the given one. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        if (message == null) {
            return null;
        }
        IMMessageImpl m = create(sessionId, sessionType, message.getMsgType());
        m.setContent(message.getContent());
        m.setAttachment(message.getAttachment());
        m.setAttachStatus(message.getAttachStatus());
        m.setConfig(message.getConfig());
        if (message.getRemoteExtension() != null) {
            m.setRemoteExtension(new HashMap<>(message.getRemoteExtension()));
        }
        return m;
    }
}
