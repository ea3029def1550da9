/*
 * Builds and serializes a custom attachment that carries a forwarded batch of chat messages
 * together with a remark and a title. createMultiForwardMessage turns each IMMessage into a
 * ForwardContainer holding a text, image, video, file or location object, stamped with sender and
 * session data. It then hands the list to setMessages, which keeps the full list in originMessages
 * and a short preview in summaryMessages. packData writes only the preview, remark, type, id and
 * title to JSON, and parseData reads those same keys back, so a parsed instance has its preview
 * but an empty originMessages list.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.forward.model.BaseForwardObject;
import com.jalvivio.messenger.uikit.business.forward.model.FileObject;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardObjects;
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject;
import com.jalvivio.messenger.uikit.business.forward.model.LocationObject;
import com.jalvivio.messenger.uikit.business.forward.model.TextObject;
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.core.UIKitCore;
import com.jalvivio.messenger.uikit.impl.LoginUserInfo;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 带备注的转发消息自定义消息
 */

public class ForwardMsgRemarkAttachment extends BaseAttachment {

    public static final String SMForwardMsgRemarkAttachment = "SMForwardMsgRemarkAttachment";

    private static final String TAG = ForwardMsgRemarkAttachment.class.getName();

    /**
     * JSON keys shared by parseData and packData; changing any one string stops existing JSON from
     * being read under that key.
     */
    private static final String MESSAGES = "SMForwardMessages";

    private static final String REMARK = "SMForwardRemark";

    private static final String MESSAGE_TYPE = "SMMessageForwardType";

    private static final String MESSAGE_ID = "SMForwardMessageID";

    private static final String MESSAGE_TITLE = "SMForwardMergeCardTitle";


    private String remark;  //转发的备注

    private ForwardType forwardType;  //逐条或合并转发类型

    private String messageId;

    /**
     * Full converted batch, filled only by setMessages; parseData never touches it, so after
     * parsing it stays the empty list created here.
     */
    private List<ForwardContainer> originMessages = new ArrayList<>(); //对应多条Attachment

    /**
     * The only list that packData writes and parseData restores; it can hold up to three entries,
     * not just two (see setMessages).
     */
    private List<ForwardContainer> summaryMessages = new ArrayList<>(); // 消息回话摘要 前两条

    private String messageTitle;  //消息的标题

    public ForwardMsgRemarkAttachment() {
        super(10);
    }

    @Override
    protected void parseData(JSONObject data) {

        // Missing string keys yield null.
        remark = data.getString(REMARK);
        messageId = data.getString(MESSAGE_ID);
        // getIntValue returns 0 for a missing key, so an absent type becomes OneByOneForward, and
        // any code other than 0 or 1 becomes OtherForward.
        forwardType = ForwardType.fromCode(data.getIntValue(MESSAGE_TYPE));
        // Replaces the preview with a fresh list deserialized from the stored array;
        // originMessages is left unchanged.
        summaryMessages = JSON.parseObject(data.getJSONArray(MESSAGES).toJSONString(),
                new TypeReference<List<ForwardContainer>>() {
                });
        messageTitle = data.getString(MESSAGE_TITLE);

    }

    /**
     * Returns the preview, falling back to originMessages only when summaryMessages is null; for a
     * factory-built instance this is the preview, not the full batch.
     */
    public List<ForwardContainer> getMessages() {

        if (summaryMessages == null) {
            return originMessages;
        }

        return summaryMessages;

    }

    @Override
    protected JSONObject packData() {

        JSONObject data = new JSONObject();
        data.put(REMARK, remark);
        // Only the preview is serialized, so the full batch does not survive a pack and parse
        // round trip.
        data.put(MESSAGES, summaryMessages);
        // forwardType must be set before packing, because its code is read directly and a null
        // type throws NullPointerException.
        data.put(MESSAGE_TYPE, forwardType.code);
        data.put(MESSAGE_ID, messageId);
        data.put(MESSAGE_TITLE, messageTitle);
        return data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Splits the batch into the full list and a preview; a null or empty input only logs a warning
     * and leaves both lists empty.
     */
    private void setMessages(List<ForwardContainer> messages) {
        if (messages == null || messages.isEmpty()) {
            LogUtil.logWarning(TAG, "set messages: message list is empty");
            return;
        }

        // Appends rather than replaces, so a second call would accumulate entries; the factory
        // calls it once on a new instance.
        originMessages.addAll(messages);

        // More than three messages keep only the first two as the preview (5 gives 2), while one
        // to three keep all of them (3 gives 3).
        if (messages.size() > 3) {
            summaryMessages.addAll(messages.subList(0, 2));
        } else {
            summaryMessages.addAll(messages.subList(0, messages.size()));
        }

    }


    public void setForwardType(ForwardType forwardType) {
        this.forwardType = forwardType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    /**
     * Serializes the full list; on an instance filled by parseData this gives an empty JSON array.
     */
    public String messagesJson() {
        return JSON.toJSONString(originMessages);
    }

    public ForwardType getForwardType() {
        return forwardType;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    /**
     * True only when getMessages has exactly one container; for example, a forward built from a
     * single message.
     */
    public boolean isSingleForward() {
        return getMessages() != null && getMessages().size() == 1;
    }

    public static ForwardMsgRemarkAttachment createForwardMessage(String remark, IMMessage message) {
        // Wraps the message in a singleton list, so a single forward goes through the same
        // conversion and ends up typed OneByOneForward.
        return createMultiForwardMessage(remark, Collections.singletonList(message));

    }

    /**
     * Converts each message in input order, picks the forward type from the count, and fills the
     * remark, preview and title on a new attachment.
     */
    public static ForwardMsgRemarkAttachment createMultiForwardMessage(String remark, List<IMMessage> messages) {

        List<ForwardContainer> containerList = new ArrayList<>();

        for (IMMessage message : messages) {
            ForwardContainer container = new ForwardContainer();
            MsgAttachment attachment = message.getAttachment();
            // A message with no attachment is treated as text and forwarded from its content.
            if (attachment == null) {
                //文本转发
                container.setNIMTextObject(new TextObject(message.getContent()));
            } else if (attachment instanceof ImageAttachment) {
                //图片转发
                ImageAttachment imageAttachment = (ImageAttachment) attachment;
                container.setNIMImageObject(new ImageObject(imageAttachment.getPath(), imageAttachment.getThumbPath(), imageAttachment.getUrl(), imageAttachment.getThumbUrl()));

            } else if (attachment instanceof VideoAttachment) {
                //视频转发
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                VideoObject videoObject = new VideoObject();
                videoObject.setDisplayName(videoAttachment.getDisplayName());
                videoObject.setPath(videoAttachment.getPath());
                videoObject.setUrl(videoAttachment.getUrl());
                videoObject.setMd5(videoAttachment.getMd5());
                videoObject.setCoverUrl(videoAttachment.getThumbUrl());
                videoObject.setCoverPath(videoAttachment.getThumbPath());
                videoObject.setFileLength(videoAttachment.getSize());
                videoObject.setDuration(videoAttachment.getDuration());
                videoObject.setWidth(videoAttachment.getWidth());
                videoObject.setHeight(videoAttachment.getHeight());
                container.setNIMVideoObject(videoObject);
            } else if (attachment instanceof AudioAttachment) {
                //语音转发，仅转发扩展字段中的文本
                if (message.getRemoteExtension() == null) {
                    LogUtil.logWarning(TAG, "simple audio not support forward!!");
                } else {
                    Object text = message.getRemoteExtension().get(MessageExtKeys.TEXT);
                    if (text != null) {
                        container.setNIMTextObject(new TextObject(text.toString()));
                    } else {
                        LogUtil.logWarning(TAG, "simple audio not support forward!!");
                    }
                }

            } else if (attachment instanceof FileAttachment) {
                //文件转发
                FileAttachment fileAttachment = (FileAttachment) attachment;
                container.setNIMFileObject(new FileObject(fileAttachment.getDisplayName(), fileAttachment.getPath(), fileAttachment.getUrl(), fileAttachment.getMd5(),
                        fileAttachment.getExtension(), fileAttachment.getSize()));
            } else if (attachment instanceof LocationAttachment) {
                //位置信息转发
                LocationAttachment locationAttachment = (LocationAttachment) attachment;
                container.setNIMLocationObject(new LocationObject(locationAttachment.getAddress(), locationAttachment.getLatitude(), locationAttachment.getLongitude()
                ));
            } else {
                //其他类型不支持
                LogUtil.logWarning(TAG, "createMultiForwardMessage: MsgAttachment type is unknown");
            }

            // Sender and session fields are stamped only when firstObject returns non-null, but
            // every container, including an empty one from an unsupported type, is still added, so
            // the list length equals the number of input messages.
            BaseForwardObject object = ForwardObjects.firstObject(container);
            if (object != null) {
                object.setAvatarUrl(UserInfoHelper.getUserAvatar(message.getFromAccount()));
                object.setUserId(message.getFromAccount());
                object.setUserName(message.getFromNick());
                object.setSessionId(message.getSessionId());
                object.setSessionType(message.getSessionType().getValue());
                object.setTimestamp(message.getTime());
            }

            containerList.add(container);
        }


        // Two or more containers give MergerForward, while one or zero give OneByOneForward; with
        // zero, setMessages only warns and both lists stay empty.
        ForwardMsgRemarkAttachment forwardAttachment = new ForwardMsgRemarkAttachment();
        //判断多条还是逐条 多条合并
        forwardAttachment.setForwardType(containerList.size() > 1 ? ForwardType.MergerForward : ForwardType.OneByOneForward);
        forwardAttachment.setMessages(containerList);
        forwardAttachment.setRemark(remark);
        // The title is built from the original IMMessages, not from the containers, so its count
        // includes messages whose containers are empty.
        forwardAttachment.setMessageTitle(createTitle(messages));

        return forwardAttachment;
    }

    /**
     * Reads the session type from the first message only: a team session gives a count-based
     * title, a P2P session adds the login user's name and the first sender's nick, any other type
     * gives null, and an empty or null list gives "".
     */
    private static String createTitle(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return "";
        }
        IMMessage message = messages.get(0);
        String title = null;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            title = UIKitCore.getContext().getString(R.string.team_chat_history_with_count, messages.size());
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            title = UIKitCore.getContext().getString(R.string.simple_chat_history_with_count,
                    LoginUserInfo.getLoginUserName(),
                    message.getFromNick(),
                    messages.size());
        }

        return title;
    }


    public static final String NIMImageObject = "NIMImageObject";
    public static final String NIMFileObject = "NIMFileObject";
    public static final String NIMLocationObject = "NIMLocationObject";
    public static final String NIMVideoObject = "NIMVideoObject";
    public static final String NIMAudioObject = "NIMAudioObject";
    public static final String SMCardAttachment = "SMCardAttachment";
    public static final String NIMTextObject = "NIMTextObject";


    /**
     * Seven object type names filled once in the static block below; it is a public, mutable
     * ArrayList.
     */
    public static final List<String> msgTypeRegister;

    static {
        msgTypeRegister = new ArrayList<>();
        msgTypeRegister.add(NIMImageObject);
        msgTypeRegister.add(NIMFileObject);
        msgTypeRegister.add(NIMLocationObject);
        msgTypeRegister.add(NIMVideoObject);
        msgTypeRegister.add(NIMAudioObject);
        msgTypeRegister.add(SMCardAttachment);
        msgTypeRegister.add(NIMTextObject);
    }

    public enum ForwardType {
        OneByOneForward(0),     //逐条转发
        MergerForward(1),       //合并转发
        OtherForward(2);        //其他


        ForwardType(int code) {
            this.code = code;
        }

        private int code;

        /**
         * Scans values() for a matching code, e.g. 1 gives MergerForward, and falls back to
         * OtherForward for any unmatched code such as 7.
         */
        static ForwardType fromCode(int p) {
            for (ForwardType forwardType : ForwardType.values()) {
                if (p == forwardType.code) {
                    return forwardType;
                }
            }
            return OtherForward;
        }

    }

}
