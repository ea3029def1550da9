package com.jalvivio.messenger.uikit.business.todo.data;

import android.text.TextUtils;
import android.util.Log;

import com.jalvivio.chat.grpc.CardMessage;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.FileMessage;
import com.jalvivio.chat.grpc.ImageMessage;
import com.jalvivio.chat.grpc.LocationMessage;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.QuoteReplyMessage;
import com.jalvivio.chat.grpc.SessionType;
import com.jalvivio.chat.grpc.ShareCardMessage;
import com.jalvivio.chat.grpc.TextMessage;
import com.jalvivio.chat.grpc.UrlMessage;
import com.jalvivio.chat.grpc.VideoMessage;
import com.jalvivio.chat.grpc.VoiceMessage;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.todo.body.AudioBody;
import com.jalvivio.messenger.uikit.business.todo.body.CardBody;
import com.jalvivio.messenger.uikit.business.todo.body.FileBody;
import com.jalvivio.messenger.uikit.business.todo.body.ImageBody;
import com.jalvivio.messenger.uikit.business.todo.body.LocationBody;
import com.jalvivio.messenger.uikit.business.todo.body.MessageBody;
import com.jalvivio.messenger.uikit.business.todo.body.MessageBodyParser;
import com.jalvivio.messenger.uikit.business.todo.body.QuoteBody;
import com.jalvivio.messenger.uikit.business.todo.body.ShareLinkBody;
import com.jalvivio.messenger.uikit.business.todo.body.TextBody;
import com.jalvivio.messenger.uikit.business.todo.body.VideoBody;
import com.jalvivio.messenger.uikit.business.todo.body.WebBody;
import com.jalvivio.messenger.uikit.impl.database.TodoMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class holds no state, so its methods can be called in any order
 * from any caller.
 */
public class TodoModelConverter {

    public static ArrayList<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> toModels(
            List<TodoMessage> entities) {
        ArrayList<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> models = new ArrayList<>();
        for (TodoMessage item : entities) {
            // Entities are converted one by one in input order; an empty list gives an empty list.
            models.add(toModel(item));
        }
        return models;
    }

    public static ArrayList<TodoMessage> toEntities(List<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> models,
                                                    boolean isInsert) {
        ArrayList<TodoMessage> entities = new ArrayList<>();
        for (com.jalvivio.messenger.uikit.business.todo.message.TodoMessage item : models) {
            // The same isInsert flag applies to every item, so with isInsert false one model
            // without a row id makes the whole batch throw.
            entities.add(toEntity(item, isInsert));
        }
        return entities;
    }


    public static List<PostponeProto> toProtos(List<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> models) {
        List<PostponeProto> result = new ArrayList<>();
        for (com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model : models) {
            // newBuild is false, so no created-at time is set, and the update time that
            // newProtoBuilder stamps with the current clock is replaced on the next line by the
            // model's own updated_at.
            PostponeProto.Builder builder = newProtoBuilder(model, false);
            builder.setUpdatedAt(model.getUpdated_at());
            PostponeProto proto = null;
            try {
                proto = fillDatum(builder, model).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The entry is added whether or not fillDatum succeeded, so the result has one element
            // per input model in the same order.
            result.add(proto);
        }
        return result;
    }

    /**
     * The entity's row id becomes the model's entityId and its postone_id becomes the model id,
     * the reverse of toEntity.
     */
    public static com.jalvivio.messenger.uikit.business.todo.message.TodoMessage toModel(TodoMessage entity) {
        com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model = new com.jalvivio.messenger.uikit.business.todo.message.TodoMessage();
        model.setEntityId(entity.getId());
        model.setId(entity.getPostone_id());
        model.setFromAccount(entity.getFromAccount());
        model.setCreated_at(entity.getCreated_at());
        model.setDelete_status(entity.getDelete_status());
        model.setMessage_id(entity.getMessage_id());
        model.setSend_at(entity.getSend_at());
        model.setPostpone_time(entity.getPostpone_time());
        model.setSession_type(entity.getSession_type());
        model.setSession_id(entity.getSession_id());
        model.setUpdated_at(entity.getUpdated_at());
        model.setVersion(entity.getVersion());
        model.setWithdrew(entity.isWithdrew());
        // A missing byte column gives a null message; bytes that cannot be read also give null,
        // because deserializeMessage returns null on any error.
        model.setMessage(entity.getMessage_binary() == null ? null : (IMMessage) deserializeMessage(entity.getMessage_binary()));
        // The message body is rebuilt from the JSON string that toEntity stored in data1.
        model.setAttachment(MessageBodyParser.parse(entity.getData1()));
        model.setIsNew(entity.getIsNew());
        return model;
    }

    public static TodoMessage toEntity(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model, boolean isInsert) {
        TodoMessage entity = new TodoMessage();
        // For an update the row id must already be known; 0 means none was assigned, so the model
        // is logged and IllegalArgumentException is thrown instead of writing a row without its
        // key. For an insert the id is left unset.
        if (!isInsert) { // 更新, entity id不为空
            if (model.getEntityId() == 0) {
                FlashimLog.log("TodoModel", "transModelToEntity " + model);
                throw new IllegalArgumentException("model entityId is null");
            }
            entity.setId(model.getEntityId());
        }
        entity.setFromAccount(model.getFromAccount());
        entity.setPostone_id(model.getId());
        entity.setCreated_at(model.getCreated_at());
        entity.setDelete_status(model.getDelete_status());
        entity.setMessage_id(model.getMessage_id());
        entity.setSend_at(model.getSend_at());
        entity.setPostpone_time(model.getPostpone_time());
        entity.setSession_type(model.getSession_type());
        entity.setSession_id(model.getSession_id());
        entity.setUpdated_at(model.getUpdated_at());
        entity.setVersion(model.getVersion());
        entity.setWithdrew(model.isWithdrew());
        // With no body, data1 stays unset on the entity.
        if (model.getAttachment() != null) {
            String data1 = model.getAttachment().toJsonString();
            entity.setData1(data1);
        }
        // The message bytes are written only when isNew is 0 and a message is present; for any
        // other isNew value the entity has no message_binary.
        if (model.getIsNew() == 0) {
            if (null != model.getMessage()) {
                entity.setMessage_binary(serializeMessage(model.getMessage()));
            }
        }
        entity.setIsNew(model.getIsNew());
        return entity;
    }

    // Proto TO Model
    public static com.jalvivio.messenger.uikit.business.todo.message.TodoMessage toModelFromProto(PostponeProto proto) {
        com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model = new com.jalvivio.messenger.uikit.business.todo.message.TodoMessage();
        model.setId(proto.getId());
        model.setVersion(proto.getVersion());
        model.setFromAccount(proto.getFromAccid());
        model.setSession_id(proto.getSessionId());
        // Session type and delete status are stored as the proto enums' numeric values.
        model.setSession_type(proto.getSessionTypeValue());
        model.setMessage_id(proto.getMessageId());
        model.setPostpone_time(proto.getPostponeTime());
        model.setDelete_status(proto.getDeleteStatusValue());
        model.setCreated_at(proto.getCreatedAt());
        model.setUpdated_at(proto.getUpdatedAt());
        model.setSend_at(proto.getSendAt());
        model.setWithdrew(proto.getIsWithdrew());
        model.setIsNew(proto.getIsNew());
        MessageBody attachment = buildAttachmentFromProto(proto);
        model.setAttachment(attachment);
        return model;
    }

    /**
     * Writes the message with standard Java object serialization and returns the bytes. Any
     * failure, such as an object in the graph that cannot be serialized, is logged and yields
     * null, which toEntity then stores as the message bytes.
     */
    public static byte[] serializeMessage(IMMessage message) {
        byte[] result = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(message);
            result = bos.toByteArray();
        } catch (Exception e) {
            FlashimLog.log("TodoModel", "IMMessage deep clone error, e=" + e.getMessage());
        }
        return result;
    }


    /**
     * Reads back one object written by serializeMessage and leaves the cast to the caller. A null
     * array, truncated bytes or an unknown class are all caught, logged and turned into a null
     * result.
     */
    public static Object deserializeMessage(byte[] object) {
        Object result = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(object);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(bis));
            result = ois.readObject();
        } catch (Exception e) {
            FlashimLog.log("TodoModel", "IMMessage getObject error, e=" + e.getMessage());
        }
        return result;
    }


    /**
     * ****  Model TO Proto ****
     */
    public static PostponeProto toProto(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model) {
        PostponeProto.Builder builder = newProtoBuilder(model, true);
        try {
            builder = fillDatum(builder, model);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return builder.build();
        }
    }

    /**
     * 只包含基础字段, 不含消息内容
     */
    public static PostponeProto toBaseProto(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model, boolean newBuild) {
        PostponeProto.Builder builder = newProtoBuilder(model, newBuild);
        return builder.build();
    }


    private static PostponeProto.Builder newProtoBuilder(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model,
                                                         boolean newBuild) {

        // Delete status maps 0 to STATUS_NORMAL, 1 to STATUS_MARK_DELETED and any other value, for
        // example 2 or -1, to STATUS_PERMANENT_DELETED. Session type maps 0 to P2P and anything
        // else to TEAM. isNew is sent as 1 whatever the model holds.
        PostponeProto.Builder builder = PostponeProto.newBuilder()
                .setDeleteStatus(model.getDelete_status() == 0 ? DeleteStatus.STATUS_NORMAL :
                        (model.getDelete_status() == 1 ? DeleteStatus.STATUS_MARK_DELETED : DeleteStatus.STATUS_PERMANENT_DELETED))
                .setUpdatedAt(System.currentTimeMillis())
                .setFromAccid(model.getFromAccount())
                .setId(model.getId())
                .setMessageId(model.getMessage_id())
                .setIsNew(1)
                .setIsWithdrew(model.isWithdrew())
                .setSessionId(model.getSession_id())
                .setSendAt(model.getSend_at())
                .setSessionType(model.getSession_type() == 0 ? SessionType.P2P : SessionType.TEAM);
        // Without newBuild, created-at keeps the protobuf default of 0.
        if (newBuild) {
            Log.i("Todo", "message " + System.currentTimeMillis());
            builder.setCreatedAt(System.currentTimeMillis());
        }
        return builder;
    }

    /**
     * 填普通消息类型的内容, 自定义消息需用instanceOf来确定附件类型
     */
    public static PostponeProto.Builder fillDatum(PostponeProto.Builder builder,
                                                  com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model) {
        IMMessage item = model.getMessage();
        if (item.getMsgType() == MsgTypeEnum.text) {
            TextMessage textMessage = TextMessage.newBuilder()
                    .setText(item.getContent())
                    .build();
            return builder.setText(textMessage);
        } else if (item.getMsgType() == MsgTypeEnum.image) {
            ImageAttachment attach = (ImageAttachment) item.getAttachment();
            ImageMessage imageMessage = ImageMessage.newBuilder()
                    .setUrl(attach.getOriginalUrl() != null ? attach.getOriginalUrl() : "")
                    .setThumbnailUrl(attach.getThumbUrl() != null ? attach.getThumbUrl() : "")
                    .setWidth(attach.getWidth())
                    .setHeight(attach.getHeight())
                    .setSize((int) attach.getSize())
                    .setExt(attach.getExtension() != null ? attach.getExtension() : "")
                    .setMd5(attach.getMd5() != null ? attach.getMd5() : "")
                    .build();
            return builder.setImage(imageMessage);
        } else if (item.getMsgType() == MsgTypeEnum.audio) {
            AudioAttachment attach = (AudioAttachment) item.getAttachment();

            // The voice message's text comes from AudioMessageHelper, with an empty string when it
            // has none.
            String text = AudioMessageHelper.getAudioText(item);
            text = TextUtils.isEmpty(text) ? "" : text;
            VoiceMessage voiceMessage = VoiceMessage.newBuilder()
                    .setUrl(attach.getOriginalUrl() != null ? attach.getOriginalUrl() : "")
                    .setText(text)
                    .setMd5(attach.getMd5() != null ? attach.getMd5() : "")
                    .setDuration((int) attach.getDuration())
                    .setExt(attach.getExtension() != null ? attach.getExtension() : "")
                    .build();
            return builder.setVoice(voiceMessage);
        } else if (item.getMsgType() == MsgTypeEnum.video) {
            VideoAttachment attch = (VideoAttachment) item.getAttachment();
            VideoMessage videoMessage = VideoMessage.newBuilder()
                    .setUrl(attch.getOriginalUrl() != null ? attch.getOriginalUrl() : "")
                    .setDuration((int) attch.getDuration())
                    .setWidth(attch.getWidth())
                    .setHeight(attch.getHeight())
                    .setThumbnailUrl(attch.getThumbUrl() != null ? attch.getThumbUrl() : "")
                    .setSize((int) attch.getSize())
                    .setExt(attch.getExtension() != null ? attch.getExtension() : "")
                    .setMd5(attch.getMd5() != null ? attch.getMd5() : "")
                    .build();
            return builder.setVideo(videoMessage);
        } else if (item.getMsgType() == MsgTypeEnum.location) {
            LocationAttachment attach = (LocationAttachment) item.getAttachment();
            // The title prefers the short_address extension value and falls back to the full
            // address when that is null or empty; the full address is also sent as subtitle.
            String title = MessageExtHelper.getExtString("short_address", item);
            title = TextUtils.isEmpty(title) ? attach.getAddress() : title;
            LocationMessage location = LocationMessage.newBuilder()
                    .setTitle(title)
                    .setSubTitle(attach.getAddress())
                    .setGpsLatitude(attach.getLatitude())
                    .setGpsLongitude(attach.getLongitude())
                    .build();
            return builder.setLocation(location);
        } else if (item.getMsgType() == MsgTypeEnum.file) {
            FileAttachment attachment = (FileAttachment) item.getAttachment();
            FileMessage file = FileMessage.newBuilder()
                    .setName(attachment.getDisplayName())
                    .setUrl(attachment.getUrl() != null ? attachment.getUrl() : "")
                    .setSize((int) attachment.getSize())
                    .setMd5(attachment.getMd5() != null ? attachment.getMd5() : "")
                    .setExt(attachment.getExtension() != null ? attachment.getExtension() : "")
                    .build();
            return builder.setFile(file);
        } else if (item.getMsgType() == MsgTypeEnum.custom) {
            if (item.getAttachment() instanceof CardAttachment) {
                CardAttachment attachment = (CardAttachment) item.getAttachment();
                CardMessage card = CardMessage.newBuilder()
                        .setName(attachment.getCardName())
                        .setId(attachment.getCardID())
                        .setAvatarUrl("" + attachment.getCardAvatarURL())
                        .setType(attachment.getCardType())
                        .build();
                return builder.setCard(card);
            } else if (item.getAttachment() instanceof SingleReplyAttachment) {
                SingleReplyAttachment attachment = (SingleReplyAttachment) item.getAttachment();
                QuoteReplyMessage message = QuoteReplyMessage.newBuilder()
                        .setMessageId(attachment.getQuoteMessageID())
                        .setMessage(attachment.getQuoteMessage())
                        .setReplyMessage(attachment.getReplyMessage())
                        .setUserName(attachment.getQuoteName() != null ? attachment.getQuoteName() : "")
                        .setType(attachment.getType())
                        .build();
                return builder.setQuoteReply(message);
            } else if (item.getAttachment() instanceof WebAttachment) {
                WebAttachment webAttachment = (WebAttachment) item.getAttachment();
                return builder.setUrl(UrlMessage.newBuilder()
                        .setTitle(webAttachment.getTitle())
                        .setThumbnailUrl(webAttachment.getIcon())
                        .setUrl(webAttachment.getUrl() != null ? webAttachment.getUrl() : "")
                        .build());
            } else if (item.getAttachment() instanceof ShareLinkAttachment) {
                ShareLinkAttachment linkAttachment = (ShareLinkAttachment) item.getAttachment();
                ShareCardMessage card = ShareCardMessage.newBuilder()
                        .setTitle(linkAttachment.getTitle())
                        .setDesc(linkAttachment.getDesc())
                        .setIconUrl(linkAttachment.getShareAppIconUrl())
                        .setUrl(linkAttachment.getUrl())
                        .setCoverUrl(linkAttachment.getCoverUrl())
                        .setShareFrom(linkAttachment.getShareSource())
                        .setShareCardTypeValue(linkAttachment.getLinkType().getValue())
                        .build();
                return builder.setShareCard(card);
            }
        }
        return builder;
    }

    /**
     * 消息体  IMMessage To  attachment
     */
    public static MessageBody buildAttachment(IMMessage item) {
        Log.i("Todo", "buildAttachmentFromMessage message " + item.getMsgType());
        if (item.getMsgType() == MsgTypeEnum.text) {
            return new TextBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.image) {
            return new ImageBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.audio) {
            return new AudioBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.video) {
            return new VideoBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.location) {
            return new LocationBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.file) {
            return new FileBody(item);
        } else if (item.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = item.getAttachment();
            Log.i("Todo", "message attachment " + attachment);
            if (attachment instanceof CardAttachment) {
                return new CardBody(item);
            } else if (attachment instanceof SingleReplyAttachment) {
                return new QuoteBody(item);
            } else if (attachment instanceof WebAttachment) {
                return new WebBody(item);
            } else if (attachment instanceof ShareLinkAttachment) {
                return new ShareLinkBody(item);
            } else {
                return null;
            }
        }
        return null;

    }

    // 消息体  Proto To attachment
    public static MessageBody buildAttachmentFromProto(PostponeProto item) {
        // The switch compares the number of the set oneof case: 17 text, 18 voice, 19 file, 20
        // image, 21 video, 22 quote reply, 23 location, 24 card, 25 URL, 26 share card. A proto
        // with no content field, or any other number, gives null.
        PostponeProto.DatumCase datumCase = item.getDatumCase();
        switch (datumCase.getNumber()) {
            case 17:
                return new TextBody(item.getText());
            case 18:
                return new AudioBody(item.getVoice());
            case 19:
                return new FileBody(item.getFile());
            case 20:
                return new ImageBody(item.getImage());
            case 21:
                return new VideoBody(item.getVideo());
            case 22:
                return new QuoteBody(item.getQuoteReply());
            case 23:
                return new LocationBody(item.getLocation());
            case 24:
                return new CardBody(item.getCard());
            case 25:
                return new WebBody(item.getUrl());
            case 26:
                return new ShareLinkBody(item.getShareCard());
        }
        return null;
    }


    /**
     * Same rule as newProtoBuilder: 0 is P2P and every other value is Team.
     */
    public static SessionTypeEnum toSessionType(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage message) {
        return message.getSession_type() == 0 ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
    }
}
