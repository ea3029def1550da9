/*
 * Custom attachment of type 10 that bundles forwarded chat messages with a remark, title, ID and
 * forward kind. createMultiForwardMessage converts each IMMessage into a ForwardModel according to
 * its attachment class, stamps sender, session and time, then stores the list through setMessages,
 * which keeps the full list in originMessages and a shortened one in summaryMessages. packData
 * sends only the summary and parseData restores only the summary, while messagesJson serializes
 * the full list. The parser creates instances with the no-argument constructor and fills them
 * through fromJson.
 */
package com.netease.nim.uikit.business.session.extension;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.forward.data.ForwardModel;
import com.netease.nim.uikit.business.forward.data.ForwardModelHelper;
import com.netease.nim.uikit.business.forward.data.ForwardMsgModel;
import com.netease.nim.uikit.business.forward.data.NIMFileObject;
import com.netease.nim.uikit.business.forward.data.NIMImageObject;
import com.netease.nim.uikit.business.forward.data.NIMLocationObject;
import com.netease.nim.uikit.business.forward.data.NIMTextObject;
import com.netease.nim.uikit.business.forward.data.NIMVideoObject;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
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

import smartisan.cloud.im.log.ImLogger;

public class ForwardMsgRemarkAttachment extends CustomAttachment {
    /**
     * Keys that packData writes and parseData reads inside the type-10 data object.
     */
    private static final String MESSAGES = "SMForwardMessages";
     private static final String MESSAGE_ID = "SMForwardMessageID";
     private static final String MESSAGE_TITLE = "SMForwardMergeCardTitle";
    private static final String MESSAGE_TYPE = "SMMessageForwardType";
    public static final String NIMAudioObject = "NIMAudioObject";
    public static final String NIMFileObject = "NIMFileObject";
     public static final String NIMImageObject = "NIMImageObject";
     public static final String NIMLocationObject = "NIMLocationObject";
    public static final String NIMTextObject = "NIMTextObject";
     public static final String NIMVideoObject = "NIMVideoObject";
    private static final String REMARK = "SMForwardRemark";
    public static final String SMCardAttachment = "SMCardAttachment";
    public static final String SMForwardMsgRemarkAttachment = "SMForwardMsgRemarkAttachment";
    private static final String TAG = ForwardMsgRemarkAttachment.class.getName();
    /**
     * Seven type names, filled once by the static initializer in the order image, file, location,
     * video, audio, card, text.
     */
    public static final List<String> msgTypeRegister;
    private ForwardType forwardType;
     private String messageId;
    private String messageTitle;
    /**
     * Full list from setMessages; parseData leaves it untouched, so a parsed instance keeps it
     * empty.
     */
    private List<ForwardModel> originMessages = new ArrayList();
    private String remark;
     /**
      * Shortened list that packData serializes and getMessages returns; parseData replaces it with
      * the received list.
      */
     private List<ForwardModel> summaryMessages = new ArrayList();

    /**
     * Forward kind, carried on the wire as its integer value under SMMessageForwardType.
     */
    public enum ForwardType {
         OneByOneForward(0),
         MergerForward(1),
        OtherForward(2);
        
        private int value;

        ForwardType(int value) {
            this.value = value;
        }

        /**
         * Maps a wire integer back to a constant; unknown numbers fall back to OtherForward, so 1
         * gives MergerForward and 5 gives OtherForward.
         */
        static ForwardType parse(int forwardType) {
            for (ForwardType type : values()) {
                if (forwardType == type.value) {
                    return type;
                }
            }
            return OtherForward;
        }
    }

    static {
        ArrayList arrayList = new ArrayList();
        msgTypeRegister = arrayList;
        arrayList.add(NIMImageObject);
        arrayList.add("NIMFileObject");
        arrayList.add("NIMLocationObject");
        arrayList.add(NIMVideoObject);
        arrayList.add(NIMAudioObject);
        arrayList.add("SMCardAttachment");
        arrayList.add(NIMTextObject);
    }

    /**
     * Type 10 matches CustomAttachmentType.FORWARD and the parser's case 10; forwardType stays
     * null until setForwardType or parseData runs, and packData needs it set.
     */
    public ForwardMsgRemarkAttachment() {
        super(10);
    }

    /**
     * Wraps the message in a one-element list, so the result is a OneByOneForward with that
     * message as its only entry.
     */
    public static ForwardMsgRemarkAttachment createForwardMessage(String remark, IMMessage message) {
        return createMultiForwardMessage(remark, Collections.singletonList(message));
    }

    public static ForwardMsgRemarkAttachment createMultiForwardMessage(String remark, List<IMMessage> messages) {
        ArrayList arrayList = new ArrayList();
        // One ForwardModel is added per input message, in input order, even when none of its
        // objects gets set.
        for (IMMessage msg : messages) {
            ForwardModel forwardModel = new ForwardModel();
            MsgAttachment attachment2 = msg.getAttachment();
            // A message with no attachment is treated as text taken from its content.
            if (attachment2 == null) {
                forwardModel.setNIMTextObject(new NIMTextObject(msg.getContent()));
            } else if (attachment2 instanceof ImageAttachment) {
                ImageAttachment imageAttachment = (ImageAttachment) attachment2;
                forwardModel.setNIMImageObject(new NIMImageObject(imageAttachment.getPath(), imageAttachment.getThumbPath(), imageAttachment.getUrl(), imageAttachment.getThumbUrl()));
            } else if (attachment2 instanceof VideoAttachment) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment2;
                NIMVideoObject nimVideoObject = new NIMVideoObject();
                nimVideoObject.setDisplayName(videoAttachment.getDisplayName());
                nimVideoObject.setPath(videoAttachment.getPath());
                nimVideoObject.setUrl(videoAttachment.getUrl());
                nimVideoObject.setMd5(videoAttachment.getMd5());
                nimVideoObject.setCoverUrl(videoAttachment.getThumbUrl());
                nimVideoObject.setCoverPath(videoAttachment.getThumbPath());
                nimVideoObject.setFileLength(videoAttachment.getSize());
                nimVideoObject.setDuration(videoAttachment.getDuration());
                nimVideoObject.setWidth(videoAttachment.getWidth());
                nimVideoObject.setHeight(videoAttachment.getHeight());
                forwardModel.setNIMVideoObject(nimVideoObject);
            } else if (attachment2 instanceof AudioAttachment) {
                // Audio is forwarded only as the text stored in the remote extension under
                // AudioMessageHelper's text key; without that text only a log entry is written and
                // the model gets no object.
                if (msg.getRemoteExtension() == null) {
                    ImLogger.log(TAG, "simple audio not support forward!!");
                } else {
                    Object textAttachedObj = msg.getRemoteExtension().get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY);
                    if (textAttachedObj != null) {
                        forwardModel.setNIMTextObject(new NIMTextObject(textAttachedObj.toString()));
                    } else {
                        ImLogger.log(TAG, "simple audio not support forward!!");
                    }
                }
            } else if (attachment2 instanceof FileAttachment) {
                FileAttachment fileAttachment = (FileAttachment) attachment2;
                forwardModel.setNIMFileObject(new NIMFileObject(fileAttachment.getDisplayName(), fileAttachment.getPath(), fileAttachment.getUrl(), fileAttachment.getMd5(), fileAttachment.getExtension(), fileAttachment.getSize()));
            } else if (attachment2 instanceof LocationAttachment) {
                LocationAttachment location = (LocationAttachment) attachment2;
                forwardModel.setNIMLocationObject(new NIMLocationObject(location.getAddress(), location.getLatitude(), location.getLongitude()));
            } else {
                ImLogger.log(TAG, "createMultiForwardMessage: MsgAttachment type is unknown");
            }
            // Avatar, sender, session and time are stamped only when the helper returns a model;
            // otherwise the entry is still added without them.
            ForwardMsgModel forwardMsgModel = ForwardModelHelper.getAnyNotNull(forwardModel);
            if (forwardMsgModel != null) {
                forwardMsgModel.setAvatarUrl(UserInfoHelper.getUserDisplayAvatar(msg.getFromAccount()));
                forwardMsgModel.setUserId(msg.getFromAccount());
                forwardMsgModel.setUserName(msg.getFromNick());
                forwardMsgModel.setSessionId(msg.getSessionId());
                forwardMsgModel.setSessionType(msg.getSessionType().getValue());
                forwardMsgModel.setTimestamp(msg.getTime());
            }
            arrayList.add(forwardModel);
        }
        ForwardMsgRemarkAttachment forwardMsgRemarkAttachment = new ForwardMsgRemarkAttachment();
        forwardMsgRemarkAttachment.setMessages(arrayList);
        // More than one entry makes a MergerForward; one entry, or an empty list, makes a
        // OneByOneForward.
        forwardMsgRemarkAttachment.setForwardType(arrayList.size() > 1 ? ForwardType.MergerForward : ForwardType.OneByOneForward);
        forwardMsgRemarkAttachment.setRemark(remark);
        // The title comes from the original IMMessage list, not the converted models.
        forwardMsgRemarkAttachment.setMessageTitle(createTitle(messages));
        return forwardMsgRemarkAttachment;
    }

    /**
     * Uses only the first message's session type plus the list size: null or empty gives an empty
     * string, Team gives the team string with the count, P2P gives the string with the logged-in
     * user's name, the first sender's nick and the count, and any other type gives null. Three P2P
     * messages pass a count of 3.
     */
    private static String createTitle(List<IMMessage> messages) {
        String title = "";
        if (messages != null && !messages.isEmpty()) {
            IMMessage message = messages.get(0);
            if (message.getSessionType() == SessionTypeEnum.Team) {
                title = NimUIKit.getContext().getString(R.string.team_chat_history_with_count, Integer.valueOf(messages.size()));
            } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                title = NimUIKit.getContext().getString(R.string.simple_chat_history_with_count, NimUIKitImpl.getLoginUserName(), message.getFromNick(), Integer.valueOf(messages.size()));
            } else {
                title = null;
            }
        }
        return title;
    }

    /**
     * Appends to originMessages and copies a prefix into summaryMessages: more than three entries
     * keep the first two, three or fewer keep all, so five entries give a summary of two and three
     * give three. A null or empty list only logs, and repeated calls append to both lists.
     */
    private void setMessages(List<ForwardModel> messages) {
        if (messages != null && !messages.isEmpty()) {
            this.originMessages.addAll(messages);
            if (messages.size() > 3) {
                this.summaryMessages.addAll(messages.subList(0, 2));
                return;
            } else {
                this.summaryMessages.addAll(messages.subList(0, messages.size()));
                return;
            }
        }
        ImLogger.log(TAG, "set messages: message list is empty");
    }

    public ForwardType getForwardType() {
        return this.forwardType;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessageTitle() {
        return this.messageTitle;
    }

    public List<ForwardModel> getMessages() {
        // Returns the summary, falling back to the full list only when parseData has left
        // summaryMessages null.
        List<ForwardModel> list = this.summaryMessages;
        return list == null ? this.originMessages : list;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Judged on the summary list, so a bundle whose summary holds one entry counts as single.
     */
    public boolean isSingleForward() {
        return getMessages() != null && getMessages().size() == 1;
    }

    /**
     * Serializes the full originMessages list rather than the summary; on an instance filled only
     * by parseData this is an empty array.
     */
    public String messagesJson() {
        return JSON.toJSONString(this.originMessages);
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(REMARK, (Object) this.remark);
        object.put(MESSAGES, (Object) this.summaryMessages);
        object.put(MESSAGE_TYPE, (Object) Integer.valueOf(this.forwardType.value));
        object.put(MESSAGE_ID, (Object) this.messageId);
        object.put(MESSAGE_TITLE, (Object) this.messageTitle);
        return object;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected void parseData(JSONObject object) {
        Log.i("jjj_pp_ddd", "json:" + object.toJSONString());
        this.remark = object.getString(REMARK);
        this.messageId = object.getString(MESSAGE_ID);
        // getIntValue yields 0 when the key is missing, which parses to OneByOneForward.
        this.forwardType = ForwardType.parse(object.getIntValue(MESSAGE_TYPE));
        // SMForwardMessages must be present: a missing array is null and toJSONString on it
        // throws, which CustomAttachParser.parse swallows. The array is re-read as text into a
        // typed List of ForwardModel.
        JSONArray array = object.getJSONArray(MESSAGES);
        this.summaryMessages = JSON.parseObject(array.toJSONString(), new TypeReference<List<ForwardModel>>() {
        });
        this.messageTitle = object.getString(MESSAGE_TITLE);
    }

    public void setForwardType(ForwardType forwardType) {
        this.forwardType = forwardType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
