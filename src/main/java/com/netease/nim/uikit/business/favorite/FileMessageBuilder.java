/*
 * Turns a stored favorite item into a message ready to send to a session. Image, video, audio and
 * file items become SendMessage objects built by hand: initSendMessage fills the common header,
 * then the type is set and an attachment is copied from the item's stored URL and metadata. Text,
 * location, card, link and quote items go through MessageBuilder instead, the last three as custom
 * messages with their own attachment classes. Each builder reads only the sub-message for its
 * kind, so the item must carry that content.
 */
package com.netease.nim.uikit.business.favorite;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nimlib.SdkUtil;
import com.netease.nimlib.session.SendMessage;
import com.netease.nimlib.r.StringUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class FileMessageBuilder {

    /**
     * Size, width, height and URL come from the favorite, and no local path is set, so the image
     * is sent by its existing URL.
     */
    public static SendMessage buildImageMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        SendMessage sendMessage = initSendMessage(sessionId, sessionType);
        sendMessage.setMsgType(MsgTypeEnum.image.getValue());
        sendMessage.setAttachment(buildImageAttachment(item));
        return sendMessage;
    }

    public static SendMessage buildVideoMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        SendMessage sendMessage = initSendMessage(sessionId, sessionType);
        sendMessage.setMsgType(MsgTypeEnum.video.getValue());
        sendMessage.setAttachment(buildVideoAttachment(item));
        return sendMessage;
    }

    /**
     * The voice's attached text, when present, travels in the remote extension under
     * AudioMessageHelper.EXT_TEXT_ATTACHED_KEY; with no text, the extension is left unset.
     */
    public static SendMessage buildAudioMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        SendMessage sendMessage = initSendMessage(sessionId, sessionType);
        sendMessage.setMsgType(MsgTypeEnum.audio.getValue());
        sendMessage.setAttachment(buildAudioAttachment(item));
        String text = item.getVoice().getText();
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> remoteExt = new HashMap<>(1);
            remoteExt.put(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, text);
            sendMessage.setRemoteExtension(remoteExt);
        }
        return sendMessage;
    }

    public static SendMessage buildFileMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        SendMessage sendMessage = initSendMessage(sessionId, sessionType);
        sendMessage.setMsgType(MsgTypeEnum.file.getValue());
        sendMessage.setAttachment(buildFileAttachment(item));
        return sendMessage;
    }

    /**
     * Unlike the media builders, these return an IMMessage from MessageBuilder and do not use
     * initSendMessage.
     */
    public static IMMessage buildTextMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, item.getText().getText());
        return message;
    }

    /**
     * Latitude is passed before longitude, and the subtitle goes in as the location text. The
     * title is packed into the message separately by LocationHelper.
     */
    public static IMMessage buildLocationMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        IMMessage message = MessageBuilder.createLocationMessage(sessionId,
                sessionType, item.getLocation().getGpsLatitude(),
                item.getLocation().getGpsLongitude(),
                item.getLocation().getSubTitle());
        LocationHelper.packageLocationExtension(item.getLocation().getTitle(), message);
        return message;
    }

    /**
     * All four card fields, including the id and type, are copied into a custom CardAttachment.
     */
    public static IMMessage buildCardMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId,
                sessionType, new CardAttachment.Builder()
                        .cardID(item.getCard().getId())
                        .cardName(item.getCard().getName())
                        .cardAvatarURL(item.getCard().getAvatarUrl())
                        .cardType(item.getCard().getType())
                        .build());
        return message;
    }

    /**
     * Title, URL and thumbnail URL are passed to WebAttachment in that constructor order.
     */
    public static IMMessage buildWebMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType,
                new WebAttachment(item.getUrl().getTitle(),
                        item.getUrl().getUrl(),
                        item.getUrl().getThumbnailUrl()));
        return message;
    }

    /**
     * The quoted message type is converted with String.valueOf because the builder takes it as
     * text; the other quote fields are copied as they are.
     */
    public static IMMessage buildQuoteReplyMessage(String sessionId, SessionTypeEnum sessionType, FavoriteProto item) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType,
                new SingleReplyAttachment.Builder().quoteMessage(item.getQuoteReply().getMessage())
                        .quoteMessageID(item.getQuoteReply().getMessageId())
                        .quoteName(item.getQuoteReply().getUserName())
                        .quoteMessageType(String.valueOf(item.getQuoteReply().getType()))
                        .replyMessage(item.getQuoteReply().getReplyMessage())
                        .build());
        return message;
    }

    /**
     * Common header for the four hand-built messages: a fresh UUID on each call, so no two sends
     * share an id; the current account as sender; outgoing direction; sending status; and the
     * current time in milliseconds. Callers set the type and attachment afterwards.
     */
    private static SendMessage initSendMessage(String sessionId, SessionTypeEnum sessionType) {
        SendMessage sendMessage = new SendMessage();
        sendMessage.setUuid(StringUtil.generateUuid());
        sendMessage.setSessionId(sessionId);
        sendMessage.setFromAccount(SdkUtil.getCurrentAccount());
        sendMessage.setDirect(MsgDirectionEnum.Out);
        sendMessage.setStatus(MsgStatusEnum.sending);
        sendMessage.setSessionType(sessionType);
        sendMessage.setTime(System.currentTimeMillis());
        return sendMessage;
    }

    private static ImageAttachment buildImageAttachment(FavoriteProto item) {
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.setSize(item.getImage().getSize());
        imageAttachment.setWidth(item.getImage().getWidth());
        imageAttachment.setHeight(item.getImage().getHeight());
        imageAttachment.setUrl(item.getImage().getUrl());
        return imageAttachment;
    }

    /**
     * Only the duration and URL are copied; no size or dimensions are set here.
     */
    private static VideoAttachment buildVideoAttachment(FavoriteProto item) {
        VideoAttachment videoAttachment = new VideoAttachment();
        videoAttachment.setDuration(item.getVideo().getDuration());
        videoAttachment.setUrl(item.getVideo().getUrl());
        return videoAttachment;
    }

    private static AudioAttachment buildAudioAttachment(FavoriteProto item) {
        AudioAttachment audioAttachment = new AudioAttachment();
        // Example: 400 is sent as 1000 and 2500 stays 2500, while 0 or a negative value stays as
        // read, so a missing duration is not turned into one second.
        long duration = item.getVoice().getDuration();
        // Positive durations shorter than one second are raised to 1000 ms
        audioAttachment.setDuration((duration <= 0L || duration >= 1000L) ? duration : 1000L);
        audioAttachment.setUrl(item.getVoice().getUrl());
        return audioAttachment;
    }

    private static FileAttachment buildFileAttachment(FavoriteProto item) {
        FileAttachment fileAttachment = new FileAttachment();
        fileAttachment.setSize(item.getFile().getSize());
        fileAttachment.setDisplayName(item.getFile().getName());
        // The extension is taken from the stored name, not from the URL.
        fileAttachment.setExtension(StringUtil.getExtension(item.getFile().getName()));
        fileAttachment.setUrl(item.getFile().getUrl());
        return fileAttachment;
    }
}
