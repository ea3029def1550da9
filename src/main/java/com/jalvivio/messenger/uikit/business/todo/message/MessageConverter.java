package com.jalvivio.messenger.uikit.business.todo.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.todo.body.AudioBody;
import com.jalvivio.messenger.uikit.business.todo.body.CardBody;
import com.jalvivio.messenger.uikit.business.todo.body.FileBody;
import com.jalvivio.messenger.uikit.business.todo.body.ImageBody;
import com.jalvivio.messenger.uikit.business.todo.body.LocationBody;
import com.jalvivio.messenger.uikit.business.todo.body.MessageBody;
import com.jalvivio.messenger.uikit.business.todo.body.QuoteBody;
import com.jalvivio.messenger.uikit.business.todo.body.ShareLinkBody;
import com.jalvivio.messenger.uikit.business.todo.body.TextBody;
import com.jalvivio.messenger.uikit.business.todo.body.VideoBody;
import com.jalvivio.messenger.uikit.business.todo.body.WebBody;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageConverter {
    public static IMMessage toIMMessage(TodoMessage message) {
        IMMessage imMessage = null;
        int attachmentType = message.getAttachmentType();
        int messageOriginType = MsgTypeEnum.undef.getValue();
        switch (attachmentType) {
            // Each case pairs an attachment type with the body class its builder expects.
            // getAttachment infers that class from the variable or parameter it feeds, so the
            // checked cast happens here and a body of another class throws ClassCastException.
            case 17:
                imMessage = createTextMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.text.getValue();
                break;
            case 18:
                AudioBody audioBody = getAttachment(message);
                imMessage = createAudioMessage(message, audioBody);
                messageOriginType = MsgTypeEnum.audio.getValue();
                break;
            case 19:
                FileBody fileBody = getAttachment(message);
                imMessage = createFileMessage(message, fileBody);
                messageOriginType = MsgTypeEnum.file.getValue();
                break;
            case 20:
                ImageBody imageBody = getAttachment(message);
                imMessage = createImageMessage(message, imageBody);
                messageOriginType = MsgTypeEnum.image.getValue();
                break;
            case 21:
                imMessage = createVideoMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.video.getValue();
                break;
            case 22:
                imMessage = createReplyMessage(message, getAttachment(message));
                // Quote, card, web and share-link bodies all become the SDK's custom type and
                // carry app-defined attachments instead of a built-in one.
                messageOriginType = MsgTypeEnum.custom.getValue();
                break;
            case 23:
                imMessage = createLocationMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.location.getValue();
                break;
            case 24:
                imMessage = createCardMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.custom.getValue();
                break;
            case 25:
                imMessage = createWebMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.custom.getValue();
                break;
            case 26:
                imMessage = createShareLinkMessage(message, getAttachment(message));
                messageOriginType = MsgTypeEnum.custom.getValue();
                break;
            default:
                break;
        }
        // The sender account is set on every built message. Only IMMessageImpl instances also get the
        // message id, the type value, send_at, success status and the direction derived from the
        // current account.
        if (imMessage != null) {
            imMessage.setFromAccount(message.getFromAccount());
            if (imMessage instanceof IMMessageImpl) {
                ((IMMessageImpl) imMessage).setUuid(message.getMessage_id());
                ((IMMessageImpl) imMessage).setMsgType(messageOriginType);
                ((IMMessageImpl) imMessage).setTime(message.getSend_at());
                imMessage.setStatus(MsgStatusEnum.success);
                imMessage.setDirect(message.getDirect());
            }
        }
        return imMessage;
    }

   /**
    * Unchecked cast: T is inferred at the call site, so a mismatch surfaces in toIMMessage rather
    * than here. A null attachment passes through as null, and the builders then throw on their
    * first getter call.
    */
   private static <T extends MessageBody> T getAttachment(TodoMessage message){
        return (T) message.getAttachment();
   }

   /**
    * Unlike the media builders, this has no empty check; every quote field is copied into
    * SingleReplyAttachment, and the quoted type is turned into a string with String.valueOf.
    */
   private static IMMessage createReplyMessage(TodoMessage todoMessage, QuoteBody attachment){
       IMMessage imMessage = createEmptyMessage(todoMessage);
       SingleReplyAttachment singleReplyAttachment = new SingleReplyAttachment.SingleReplyBuilder()
               .withQuoteMessage(attachment.getMessage())
               .withQuoteMessageId(attachment.getMessageId())
               .withQuoteName(attachment.getUserName())
               .withQuoteMessageType(String.valueOf(attachment.getType()))
               .withReplyMessage(attachment.getReplyMessage())
               .build();
       imMessage.setAttachment(singleReplyAttachment);
       return imMessage;
   }

   private static IMMessage createCardMessage(TodoMessage todoMessage, CardBody attachment){
       IMMessage imMessage = createEmptyMessage(todoMessage);
       // Card id, name, avatar URL and card type are copied as they are, with no validation.
       CardAttachment cardAttachment = new CardAttachment.CardBuilder().setCardID(attachment.getId())
                .setCardName(attachment.getName())
                .setCardAvatarURL(attachment.getAvatarUrl())
                .setCardType(attachment.getCardType())
                .build();
       imMessage.setAttachment(cardAttachment);
        return imMessage;
   }

    private static IMMessage createLocationMessage(TodoMessage todoMessage, LocationBody attachment){
        IMMessage imMessage = createEmptyMessage(todoMessage);
        LocationAttachment locationAttachment = new LocationAttachment();
        locationAttachment.setLatitude(attachment.getGpsLatitude());
        locationAttachment.setLongitude(attachment.getGpsLongitude());
        // The body's sub-title becomes the location's address text.
        locationAttachment.setAddress(attachment.getSubTitle());
        imMessage.setAttachment(locationAttachment);
        return imMessage;
    }

    private static IMMessage createAudioMessage(TodoMessage todoMessage, AudioBody audioBody) {
        String url = audioBody.getUrl();
        // An audio body without a URL produces no message, so toIMMessage returns null for it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        IMMessage message = createEmptyMessage(todoMessage);
        AudioAttachment attachment = new AudioAttachment();
        attachment.setUrl(url);
        // Duration and extension come straight from the body; only the URL is validated.
        attachment.setDuration(audioBody.getDuration());
        attachment.setExtension(audioBody.getExt());
        String text = audioBody.getText();
        // Optional text travels in the remote extension under MessageExtKeys.TEXT; an empty or
        // null text leaves the extension unset instead of storing an empty entry.
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> remoteExt = new HashMap<>(1);
            remoteExt.put(MessageExtKeys.TEXT, text);
            message.setRemoteExtension(remoteExt);
        }
        message.setAttachment(attachment);
        return message;
    }

    private static IMMessage createImageMessage(TodoMessage todoMessage, ImageBody imageBody) {
        String url = imageBody.getUrl();
        // Image, video and file builders share the same rule: an empty or null URL returns null
        // before anything is built.
        if (TextUtils.isEmpty(url)) return null;
        IMMessage message = createEmptyMessage(todoMessage);
        ImageAttachment attachment = new ImageAttachment();
        attachment.setUrl(url);
        attachment.setSize(imageBody.getSize());
        attachment.setWidth(imageBody.getWidth());
        attachment.setHeight(imageBody.getHeight());
        attachment.setExtension(imageBody.getExt());
        message.setAttachment(attachment);
        return message;
    }

    private static IMMessage createVideoMessage(TodoMessage todoMessage, VideoBody videoBody) {
        String url = videoBody.getUrl();
        if (TextUtils.isEmpty(url)) return null;
        IMMessage message = createEmptyMessage(todoMessage);
        VideoAttachment attachment = new VideoAttachment();
        attachment.setUrl(url);
        attachment.setDuration(videoBody.getDuration());
        attachment.setHeight(videoBody.getHeight());
        attachment.setWidth(videoBody.getWidth());
        attachment.setSize(videoBody.getSize());
        attachment.setExtension(videoBody.getExt());
        message.setAttachment(attachment);
        return message;
    }

    private static IMMessage createFileMessage(TodoMessage todoMessage, FileBody fileBody) {
        String url = fileBody.getUrl();
        if (TextUtils.isEmpty(url)) return null;
        IMMessage message = createEmptyMessage(todoMessage);
        FileAttachment attachment = new FileAttachment();
        attachment.setUrl(url);
        attachment.setSize(fileBody.getSize());
        attachment.setDisplayName(fileBody.getName());
        attachment.setExtension(fileBody.getExt());
        message.setAttachment(attachment);
        return message;
    }

   private static IMMessage createWebMessage(TodoMessage todoMessage, WebBody webBody){
       IMMessage imMessage = createEmptyMessage(todoMessage);
       // WebAttachment takes title, URL and thumbnail URL by position, in that order.
       WebAttachment webAttachment = new WebAttachment(webBody.getTitle(), webBody.getUrl(), webBody.getThumbnailUrl());
       imMessage.setAttachment(webAttachment);
       return imMessage;
   }

    private static IMMessage createShareLinkMessage(TodoMessage todoMessage, ShareLinkBody shareLinkBody) {
        IMMessage imMessage = createEmptyMessage(todoMessage);
        ShareLinkAttachment attachment = new ShareLinkAttachment();

        attachment.setAppIconUrl(shareLinkBody.getShareAppIconUrl());
        attachment.setCoverUrl(shareLinkBody.getCoverUrl());
        attachment.setDesc(shareLinkBody.getDesc());
        // The link type is copied as the body's raw value from getLinkTypeValue.
        attachment.setLinkType(shareLinkBody.getLinkTypeValue());
        attachment.setShareSource(shareLinkBody.getShareSource());
        attachment.setTitle(shareLinkBody.getTitle());
        attachment.setUrl(shareLinkBody.getUrl());
        imMessage.setAttachment(attachment);
        return imMessage;
    }

    /**
     * The message time comes from created_at, not send_at. send_at is applied afterwards in
     * toIMMessage, and only for IMMessageImpl instances.
     */
    @NonNull
    private static IMMessage createEmptyMessage(TodoMessage todoMessage) {
        return MessageBuilder.createEmptyMessage(todoMessage.getSession_id(), TodoModelConverter.toSessionType(todoMessage), todoMessage.getCreated_at());
    }

    private static IMMessage createTextMessage(TodoMessage todoMessage, TextBody text) {
        // Text messages skip createEmptyMessage, so created_at is never applied; their time comes
        // only from send_at in toIMMessage, and only when the result is an IMMessageImpl.
        return MessageBuilder.createTextMessage(todoMessage.getSession_id(), TodoModelConverter.toSessionType(todoMessage), text.getText());
    }

}
