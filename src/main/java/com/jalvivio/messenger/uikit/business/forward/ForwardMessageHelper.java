/*
 * Entry points for forwarding and sharing chat messages. The static forward methods put message
 * UUIDs or a whole message into an Intent and open a contact picker whose interceptor starts
 * ForwardSelectedActivity. Once contacts are picked, an instance built with a Context calls
 * sendForwardMessages, which sends each message to each selected contact. The static share methods
 * open a ShareDialog built from the message text, an image file, or a link card whose icon Glide
 * first fetches as a File. The Context field is shared by the instance methods and the inner
 * ForwardCallback for toasts.
 */
package com.jalvivio.messenger.uikit.business.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.event.ForwardFailEvent;
import com.jalvivio.messenger.uikit.business.contact.core.item.AllowAllFilter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareContent;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardMessageHelper {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.forward.b";
    /**
     * Used for every toast in sendForwardMessages and in ForwardCallback, so the instance must be
     * built with a Context that can show toasts.
     */
    private Context context;

    public ForwardMessageHelper(Context context) {
        this.context = context;
    }


    /**
     * 消息转发
     */
    public static void forwardMessages(Activity activity, List<IMMessage> imMessages) {
        // Only messages whose local extension has a non-null "cc" entry are kept; others are
        // dropped. If none qualify, the picker still opens with an empty list.
        ArrayList<String> messages = new ArrayList<>();
        for (IMMessage imMessage : imMessages) {
            if (imMessage.getLocalExtension() != null && imMessage.getLocalExtension().get("cc") != null) {
                messages.add(imMessage.getUuid());
            }
        }
        forwardMessageUuids(activity, messages);
    }



    /**
     * Single-message form of forwardMessages; it does no "cc" check and always passes exactly one
     * UUID.
     */
    public static void forwardMessage(Activity activity, IMMessage imMessage) {
        ArrayList<String> messages = new ArrayList<>();
        messages.add(imMessage.getUuid());
        forwardMessageUuids(activity, messages);
    }



    /**
     * The UUID list goes under the "message" extra, so the receiving screen must look the messages
     * up by UUID. Any exception while building the config or launching is printed and swallowed,
     * so the caller gets no signal that the picker did not open.
     */
    public static void forwardMessageUuids(Activity activity, ArrayList<String> messages) {
        try {
            // The interceptor makes the picker start ForwardSelectedActivity (with argument 1)
            // once contacts are chosen, instead of just returning a result. The include and
            // exclude type codes are fixed here, so the same contact kinds are offered whatever
            // the source session.
            ContactSelectConfig config = TeamNameHelper.createSelectConfig(null, 1, 50).setTitle(R.string.im_brower_invite_member).setSlidable(false)//是否可以向右滑动
                    .setIncludeTypes(new int[]{8}).setExcludeTypes(4,
                            5).setFilter(new AllowAllFilter()).addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.startActivityInterceptor(ForwardSelectedActivity.class, 1)});
            Intent intent = new Intent();
            intent.putStringArrayListExtra("message", messages);
            ContactSelectLauncher.launch(activity, ImBrowserContactSelectView.class, config, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike forwardMessageUuids, this passes the IMMessage itself under "message_model" and
     * allows only one choice. The team flag picks the type sets: true includes 8 and excludes 4
     * and 5, false includes 9 and excludes only 4.
     */
    public static void forwardWithFilter(Activity activity, String sessionID, IMMessage imMessage, boolean team) {
        try {
            ContactSelectConfig config =  TeamNameHelper.createSelectConfig(null, 1, 50).setTitle(R.string.im_brower_invite_member).setSlidable(false)//是否可以向右滑动
                    .setIncludeTypes(new int[]{team ? 8 : 9}).setExcludeTypes(team ?
                            new int[]{4,
                                    5} :
                            new int[]{4}).setDisable(c -> {
                        // The contact whose id equals sessionID is shown but disabled, so the
                        // message cannot be forwarded back into the session it came from.
                        return TextUtils.equals(c.getContactId(), sessionID);
                    }).setFilter(new AllowAllFilter()).setSingleChoice(true).addInterceptors(new ContactSelectInterceptor[]{ContactSelectors.startActivityInterceptor(ForwardSelectedActivity.class, 1)});
            Intent intent = new Intent();
            intent.putExtra("message_model", imMessage);
            ContactSelectLauncher.launch(activity, ImBrowserContactSelectView.class, config, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a share form from the message. Text is shared as text. Images are shared as a file.
     * Web and share-link attachments are shared as a link card. Audio is shared only through its
     * transcribed text. The checks run in this order, so a text or image message never reaches the
     * attachment checks. Any other message type opens nothing.
     */
    public static void shareMessage(Context context, IMMessage imMessage) {
        if (imMessage.getMsgType() == MsgTypeEnum.text) {
            ShareContent shareContent = ShareUtils.buildShareParams(context, imMessage.getContent(), null, null, null);
            ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.TEXT_AND_IMG, shareContent);
            shareDialog.show();

        } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
            // The full image path wins over the thumbnail path; thumbUrl is used only in the
            // download branch below.
            String cover = MediaMessageUtil.getImagePath(imMessage);
            String thumbPath = MediaMessageUtil.getImageThumbPath(imMessage);
            String thumbUrl = MediaMessageUtil.getImageThumbUrl(imMessage);
            final String coverPath = !TextUtils.isEmpty(cover) ? cover : thumbPath;
            // A non-empty path that does not start with "http" counts as a local file and is
            // shared at once. An empty path or an http path falls through to downloading thumbUrl
            // instead.
            if (!TextUtils.isEmpty(coverPath) && !coverPath.startsWith("http")) {
                ShareContent shareContent = ShareUtils.buildFileShareParams(context, new File(coverPath));
                ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.ONLY_IMG, shareContent);
                shareDialog.show();
            } else {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                // The download is sized to the message's recorded image width and height, so the
                // shared file matches the original dimensions instead of the view size.
                options.apply(com.bumptech.glide.request.RequestOptions.overrideOf(MediaMessageUtil.getImageWidth(imMessage), MediaMessageUtil.getImageHeight(imMessage)));
                // The load is tied to the caller's context, on which the dialog is shown once the
                // file arrives.
                com.bumptech.glide.RequestBuilder<File> requestBuilder = com.bumptech.glide.Glide.with(context)
                        .downloadOnly()
                        .load(thumbUrl);
                requestBuilder.apply(options);
                requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                    public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        // Runs on the main thread after the download completes; the dialog is
                        // built from the cached file Glide returns.
                        showShareDialog(resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    public void showShareDialog(File file, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        ShareContent shareContent = ShareUtils.buildFileShareParams(context, file);
                        ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.ONLY_IMG, shareContent);
                        shareDialog.show();
                    }
                });
            }

        } else if (imMessage.getAttachment() instanceof WebAttachment) {
            WebAttachment webAttachment = (WebAttachment) imMessage.getAttachment();
            shareLinkWithIcon(context, webAttachment.getIcon(), imMessage);

        } else if (imMessage.getAttachment() instanceof ShareLinkAttachment) {
            ShareLinkAttachment shareLinkAttachment = (ShareLinkAttachment) imMessage.getAttachment();
            shareLinkWithIcon(context, shareLinkAttachment.getCoverUrl(), imMessage);

        } else if (imMessage.getMsgType() == MsgTypeEnum.audio){
            String translate = MessageExtKeys.getAudioText(imMessage);
            // Audio with no transcribed text is not shared and no dialog appears.
            if(!TextUtils.isEmpty(translate)){
                ShareContent shareContent = ShareUtils.buildShareParams(context, translate, null, null, null);
                ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.TEXT_AND_IMG, shareContent);
                shareDialog.show();
            }
        }
    }

    /**
     * Both branches turn an image into a File with Glide before building the link card, because
     * shareLinkWithFile needs a file for the card image. An empty icon URL uses the bundled
     * default link icon instead.
     */
    private static void shareLinkWithIcon(Context context, String iconUrl, IMMessage imMessage) {
        if (!TextUtils.isEmpty(iconUrl)) {
            com.bumptech.glide.RequestBuilder<File> requestBuilder = com.bumptech.glide.Glide.with(context)
                    .asFile()
                    .load(iconUrl);

            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                    onFileReady(resource, transition);
                }

                public void onFileReady(File file, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                    shareLinkWithFile(context, imMessage, file);
                }
            });
        } else {
            com.bumptech.glide.RequestBuilder<File> requestBuilder = com.bumptech.glide.Glide.with(context)
                    .asFile()
                    .load(Integer.valueOf(R.drawable.default_share_link_icon));
            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<File>() {

                public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                    onFileReady(resource, transition);
                }

                public void onFileReady(File file, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                    shareLinkWithFile(context, imMessage, file);
                }
            });

        }

    }

    /**
     * Reads the card text from the attachment. A WebAttachment has no description, while a
     * ShareLinkAttachment uses its share source as the description. Any other attachment leaves
     * title, desc and link all null.
     */
    private static void shareLinkWithFile(Context context, IMMessage imMessage, File file) {
        MsgAttachment attachment = imMessage.getAttachment();
        String title = null;
        String desc = null;
        String link = null;
        if (attachment instanceof WebAttachment) {
            WebAttachment webAttachment = (WebAttachment) attachment;
            title = webAttachment.getTitle();
            desc = null;
            link = webAttachment.getUrl();
        } else if (attachment instanceof ShareLinkAttachment) {
            ShareLinkAttachment shareLinkAttachment = (ShareLinkAttachment) attachment;
            title = shareLinkAttachment.getTitle();
            desc = shareLinkAttachment.getShareSource();
            link = shareLinkAttachment.getUrl();
        }
        ShareContent shareContent = ShareUtils.buildShareParams(context, title, desc, file, link);
        ShareDialog shareDialog = new ShareDialog(context, ShareDialog.ShareMode.TEXT_AND_IMG, shareContent);
        shareDialog.show();
    }


    /**
     * Sends every message to every selected contact, so two contacts and three messages make six
     * forwards. An empty selection shows a toast. No network returns silently without a toast, and
     * a null or empty message list does nothing.
     */
    public void sendForwardMessages(ArrayList<SelectContactItem> selectContactItemList, List<IMMessage> imMessageList, String inputText) {
        if (CollectionUtil.isEmpty(selectContactItemList)) {
            ToastUtils.showToastRes(context, R.string.forward_select_empty_tips, Toast.LENGTH_SHORT).show();
        } else {
            if(!NetworkUtil.isNetworkAvailable(context)){
                return;
            }

            if (imMessageList != null && !imMessageList.isEmpty()) {
                for (SelectContactItem selectContactItem : selectContactItemList) {
                    for (IMMessage imMessage : imMessageList) {
                        // Item types: 2 maps to a team session and 1 to a one-to-one session. Type
                        // 5 goes to PhoneContactMessageSender as an invite to the account. Any
                        // other type is logged and ends up at the unsupported toast below.
                        int type = selectContactItem.getItemType();
                        String sessionId = selectContactItem.getAccount();
                        SessionTypeEnum sessionTypeEnum = null;
                        IMMessage forwardMessage = null;
                        if (type == 2) {
                            sessionTypeEnum = SessionTypeEnum.Team;
                        } else if (type == 1) {
                            sessionTypeEnum = SessionTypeEnum.P2P;
                        } else if (type == 5) {
                            PhoneContactMessageSender messageSender = new PhoneContactMessageSender(imMessage);
                            messageSender.sendMessageAsInvite(selectContactItem.getAccount());
                            // The invite path skips the per-message inputText as well, so phone
                            // contacts never receive the extra text.
                            continue;
                        } else {
                            sessionTypeEnum = null;
                            AppLog.error("type is illegal: " + type);
                        }

                        if (sessionTypeEnum != null) {
                            if (imMessage.getMsgType() == MsgTypeEnum.robot) {
                                // Robot messages are rebuilt as plain text messages.
                                // buildRobotReply returns null for messages the robot itself sent,
                                // and those are then skipped.
                                forwardMessage = buildRobotReply(sessionId, sessionTypeEnum, imMessage);
                            } else {
                                forwardMessage = MessageBuilder.createForwardMessage(imMessage, sessionId, sessionTypeEnum);
                            }
                        }

                        // A null here comes from an unknown item type or an unforwardable robot
                        // message; only that one is skipped.
                        if (forwardMessage == null) {
                            ToastUtils.showToastText(context, "该类型不支持转发", Toast.LENGTH_SHORT).show();
                            continue;
                        }

                        // An audio message is sent only when it has transcribed text, and then as
                        // a new text message. Audio without text is logged and not sent. In both
                        // cases the inputText step below still runs.
                        if (forwardMessage.getMsgType() == MsgTypeEnum.audio) {
                            //语音消息只有带文本时才以文本消息转发
                            String content = MessageExtKeys.getAudioText(forwardMessage);
                            if (TextUtils.isEmpty(content)) {
                                AppLog.warn(TAG, "simple audio not support forward!!!");
                            } else {
                                IMMessage audioMessage = MessageBuilder.createTextMessage(forwardMessage.getSessionId(), forwardMessage.getSessionType(), MessageExtKeys.getAudioText(forwardMessage));
                                // The callback wraps the text message actually sent, so failure
                                // events carry its session and UUID, not the audio's.
                                MessageSender.sendMessageWithFlags(audioMessage, null, false, false, true, new ForwardCallback(audioMessage));
                            }

                        } else {
                            MessageSender.sendMessageWithFlags(forwardMessage, null, false, false, true, new ForwardCallback(forwardMessage));
                        }

                        // This runs inside the message loop, so with three messages the same
                        // inputText is sent three times to each contact. It is sent with a null
                        // callback, so its result shows no toast and posts no event.
                        if (!TextUtils.isEmpty(inputText)) {
                            IMMessage message = MessageBuilder.createTextMessage(forwardMessage.getSessionId(), forwardMessage.getSessionType(), inputText);
                            MessageSender.sendMessageWithFlags(message, null, false, false, true, null);
                        }
                    }

                }

            }
        }

    }

    /**
     * Returns null for any non-robot message, a missing attachment, or a message the robot sent.
     * Otherwise it returns a new text message carrying the original content, addressed to the
     * target session.
     */
    private IMMessage buildRobotReply(String sessionId, SessionTypeEnum sessionTypeEnum, IMMessage forwardMessage) {
        if (forwardMessage.getMsgType() != MsgTypeEnum.robot || forwardMessage.getAttachment() == null) {
            return null;
        }

        RobotAttachment robotAttachment = (RobotAttachment) forwardMessage.getAttachment();
        if (robotAttachment.isRobotSend()) {
            //机器人发出的消息不转发
            return null;
        }

        IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, forwardMessage.getContent());

        return textMessage;
    }

    /**
     * Non-static inner class, so its toasts use the enclosing helper's Context. One instance is
     * made per sent message.
     */
    private class ForwardCallback implements RequestCallback {

        IMMessage message;

        ForwardCallback(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess(Object o) {
            // Only a CardAttachment whose type is 8 gets the share-success toast. All other
            // messages, including a null message, get the forward-success toast.
            if (message != null && message.getAttachment() != null && message.getAttachment() instanceof CardAttachment) {
                if(((CardAttachment) message.getAttachment()).getType() == 8){
                    ToastUtils.showToastRes(context, R.string.share_success, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            ToastUtils.showToastRes(context, R.string.forward_success, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFailed(int code) {
            // Code 408 is shown as a network problem and every other code as a generic forward
            // failure. In both cases a ForwardFailEvent with argument 2 is posted.
            ToastUtils.showToastRes(context, code == 408 ? R.string.network_is_not_available : R.string.forward_fail, Toast.LENGTH_SHORT).show();
            ForwardFailEvent event = new ForwardFailEvent(2);
            if (message != null) {
                // Session id and UUID are filled only when a message was given; otherwise the
                // event is posted with those fields unset.
                event.sessionId = message.getSessionId();
                event.uuid = message.getUuid();
            }
            EventBus.getDefault().post(event);
        }

        @Override
        public void onException(Throwable throwable) {
            // Unlike onFailed, an exception always shows the generic failure toast. It posts the
            // same kind of ForwardFailEvent.
            ToastUtils.showToastRes(context, R.string.forward_fail, Toast.LENGTH_SHORT).show();
            ForwardFailEvent event = new ForwardFailEvent(2);
            if (message != null) {
                event.sessionId = message.getSessionId();
                event.uuid = message.getUuid();
            }
            EventBus.getDefault().post(event);
        }
    }
}
