/*
 * Turns a saved favorite back into an outgoing chat message for a given session, and also builds
 * such messages from local image or video files and from emoji. File, video, image and audio
 * messages are built by hand: createBaseMessage fills the common outgoing fields, and a build
 * helper copies the favorite's media fields into an SDK attachment. Location, text and
 * custom-attachment messages (quote reply, web link, share link, card, emoji) go through
 * MessageBuilder instead. Each proto-based method reads only the sub-message of its own kind, so
 * callers have to pick the method that matches the record's content.
 */
package com.jalvivio.messenger.uikit.business.favorite;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.ShareCardMessage;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.netease.nimlib.session.IMMessageImpl;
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
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FavoriteMessageFactory {

    /**
     * Sets the message type to file and attaches the name, size and URL copied from the favorite's
     * file.
     */
    public static IMMessageImpl createFileMessage( String sessionID,
                                                 SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        IMMessageImpl message = createBaseMessage(sessionID, sessionTypeEnum);
        message.setMsgType(MsgTypeEnum.file.getValue());
        message.setAttachment(buildFileAttachment(proto));
        return message;
    }

    public static IMMessageImpl createVideoMessage( String sessionID,
                                                  SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        IMMessageImpl message = createBaseMessage(sessionID, sessionTypeEnum);
        message.setMsgType(MsgTypeEnum.video.getValue());
        message.setAttachment(buildVideoAttachment(proto));
        return message;
    }

    /**
     * Builds a video message from a file on the device. The size comes from the file length and
     * the extension from the file name, while duration and dimensions are taken as passed in. A
     * thumbnail is then written from the video to the save path that the attachment reports.
     */
    public static IMMessageImpl createLocalVideoMessage( String sessionId,
                                                       SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        IMMessageImpl message = createBaseMessage(sessionId, sessionType);
        message.setMsgType(MsgTypeEnum.video.getValue());
        VideoAttachment attachment = new VideoAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        attachment.setDisplayName(displayName);
        attachment.setExtension(FileUtil.getFileExtension(file.getName()));
        message.setAttachment(attachment);
        ImageUtils.saveVideoThumbnail(file.getPath(), attachment.getThumbPathForSave());
        return message;
    }

    /**
     * Copies size, width, height and URL from the favorite's image into an image message.
     */
    public static IMMessageImpl createImageMessage( String sessionID,
                                                  SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        IMMessageImpl message = createBaseMessage(sessionID, sessionTypeEnum);
        message.setMsgType(MsgTypeEnum.image.getValue());
        message.setAttachment(buildImageAttachment(proto));
        return message;
    }

    /**
     * Local counterpart of the image message: the attachment points at the file path and reads its
     * dimensions from the file.
     */
    public static IMMessageImpl createLocalImageMessage( String sessionId,
                                                       SessionTypeEnum sessionType, File file, String displayName) {
        IMMessageImpl message = createBaseMessage(sessionId, sessionType);
        message.setMsgType(MsgTypeEnum.image.getValue());
        message.setAttachment(buildLocalImageAttachment(file, displayName));
        return message;
    }

    /**
     * The voice transcript, if there is one, travels in the remote extension under VOICE_TEXT. An
     * empty transcript leaves the extension unset.
     */
    public static IMMessageImpl createAudioMessage( String sessionID,
                                                  SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        IMMessageImpl message = createBaseMessage(sessionID, sessionTypeEnum);
        message.setMsgType(MsgTypeEnum.audio.getValue());
        message.setAttachment(buildAudioAttachment(proto));

        //附加语音文字
        String text = proto.getVoice().getText();
        if(!TextUtils.isEmpty(text)){
            Map<String, Object> ext = new HashMap<>(1);
            ext.put(MessageExtKeys.VOICE_TEXT,text);
            message.setRemoteExtension(ext);
        }

        return message;
    }

    /**
     * MessageBuilder takes latitude before longitude, and the subtitle fills its text argument.
     * The title travels separately through MessageExtHelper.
     */
    public static IMMessage createLocationMessage( String sessionID,
                                                  SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        IMMessage message = MessageBuilder.createLocationMessage(sessionID, sessionTypeEnum, proto.getLocation().getGpsLatitude(),
                proto.getLocation().getGpsLongitude(), proto.getLocation().getSubTitle());
        MessageExtHelper.putTitle(proto.getLocation().getTitle(), message);
        return message;
    }

    /**
     * Copies the quoted message, its id, the quoted user's name and the reply text into a
     * single-reply attachment. The numeric type is stored as its decimal string, so type 3 becomes
     * "3".
     */
    public static IMMessage createQuoteReplyMessage( String sessionID,
                                                    SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        return MessageBuilder.createCustomMessage(sessionID, sessionTypeEnum,
                new SingleReplyAttachment.SingleReplyBuilder()
                        .withQuoteMessage(proto.getQuoteReply().getMessage())
                        .withQuoteMessageId(proto.getQuoteReply().getMessageId())
                        .withQuoteName(proto.getQuoteReply().getUserName())
                        .withQuoteMessageType(String.valueOf(proto.getQuoteReply().getType()))
                        .withReplyMessage(proto.getQuoteReply().getReplyMessage())
                        .build());
    }

    /**
     * Wraps the favorite's title, URL and thumbnail URL in a web attachment.
     */
    public static IMMessage createWebMessage( String sessionID,
                                             SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        WebAttachment attachment = new WebAttachment(proto.getUrl().getTitle(), proto.getUrl().getUrl(), proto.getUrl().getThumbnailUrl());
        return MessageBuilder.createCustomMessage(sessionID, sessionTypeEnum, attachment);
    }

    /**
     * Maps share-card fields one to one, except that shareFrom becomes the share source and the
     * card type is stored as its numeric enum value.
     */
    public static IMMessage createShareLinkMessage(String sessionID, SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        ShareLinkAttachment attachment = new ShareLinkAttachment();
        ShareCardMessage shareCard = proto.getShareCard();
        attachment.setUrl(shareCard.getUrl());
        attachment.setTitle(shareCard.getTitle());
        attachment.setShareSource(shareCard.getShareFrom());
        attachment.setLinkType(shareCard.getShareCardTypeValue());
        attachment.setDesc(shareCard.getDesc());
        attachment.setCoverUrl(shareCard.getCoverUrl());
        attachment.setAppIconUrl(shareCard.getIconUrl());
        return MessageBuilder.createCustomMessage(sessionID, sessionTypeEnum, attachment);
    }

    /**
     * Copies the card's id, name, avatar URL and type into a card attachment sent as a custom
     * message.
     */
    public static IMMessage createCardMessage( String sessionID,
                                              SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        CardAttachment attachment = new CardAttachment.CardBuilder()
                .setCardID(proto.getCard().getId())
                .setCardName(proto.getCard().getName())
                .setCardAvatarURL(proto.getCard().getAvatarUrl())
                .setCardType(proto.getCard().getType()).build();
        return MessageBuilder.createCustomMessage(sessionID, sessionTypeEnum, attachment);
    }


    /**
     * The account argument is used as the session id, and the text comes unchanged from the
     * favorite.
     */
    public static IMMessage createTextMessage(String account, SessionTypeEnum sessionTypeEnum, FavoriteProto proto) {
        return MessageBuilder.createTextMessage(account, sessionTypeEnum, proto.getText().getText());
    }

    /**
     * Does not use a favorite: it converts emoji info into a custom expression attachment.
     */
    public static IMMessage createEmojiMessage(String account, SessionTypeEnum sessionTypeEnum, EmojiInfo info) {
        CustomExpressionAttachment attachment = CustomExpressionAttachment.fromEmojiProto(info);
        return MessageBuilder.createCustomMessage(account, sessionTypeEnum, attachment);
    }

    /**
     * Sets the fields shared by the hand-built messages: a fresh UUID, the current account as
     * sender, outgoing direction, sending status and the current time in milliseconds.
     */
    private static IMMessageImpl createBaseMessage( String sessionID, SessionTypeEnum sessionTypeEnum) {
        IMMessageImpl message = new IMMessageImpl();
        message.setUuid(StringUtils.get32UUID());
        message.setSessionId(sessionID);

        message.setFromAccount(AppContextHolder.getAccount());
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.sending);
        message.setSessionType(sessionTypeEnum);
        message.setTime(System.currentTimeMillis());
        return message;
    }

    /**
     * The extension is taken from the favorite's file name, not from its URL.
     */
    private static FileAttachment buildFileAttachment(FavoriteProto proto) {
        FileAttachment attachment = new FileAttachment();
        attachment.setSize(proto.getFile().getSize());
        attachment.setDisplayName(proto.getFile().getName());
        attachment.setExtension(FileUtil.getFileExtension(proto.getFile().getName()));
        attachment.setUrl(proto.getFile().getUrl());
        return attachment;
    }

    /**
     * Only duration and URL are copied; size and dimensions keep the attachment's defaults.
     */
    private static VideoAttachment buildVideoAttachment(FavoriteProto proto) {
        VideoAttachment attachment = new VideoAttachment();
        attachment.setDuration(proto.getVideo().getDuration());
        attachment.setUrl(proto.getVideo().getUrl());
        return attachment;
    }

    private static ImageAttachment buildImageAttachment(FavoriteProto proto) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setSize(proto.getImage().getSize());
        attachment.setWidth(proto.getImage().getWidth());
        attachment.setHeight(proto.getImage().getHeight());
        attachment.setUrl(proto.getImage().getUrl());
        return attachment;
    }

    private static ImageAttachment buildLocalImageAttachment(File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        // The returned array holds the width at index 0 and the height at index 1.
        int[] sz = ImageUtils.readImageSizeFromFile(file);
        attachment.setWidth(sz[0]);
        attachment.setHeight(sz[1]);
        attachment.setDisplayName(displayName);
        attachment.setExtension(FileUtil.getFileExtension(file.getName()));
        return attachment;
    }

    private static AudioAttachment buildAudioAttachment(FavoriteProto proto) {
        AudioAttachment attachment = new AudioAttachment();
        // Durations from 1 to 999 are raised to 1000, so 350 becomes 1000. A duration of 0 or less
        // passes through unchanged, and so does 1500.
        long duration = proto.getVoice().getDuration();
        if (duration > 0 && duration < 1000) {
            // at least 1 sec
            duration = 1000;
        }
        attachment.setDuration(duration);
        attachment.setUrl(proto.getVoice().getUrl());
        return attachment;
    }
}
