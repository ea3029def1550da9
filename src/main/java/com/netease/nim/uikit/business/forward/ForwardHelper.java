/*
 * Forwards chat messages in two ways: inside the app, through a contact picker and then a send to
 * the picked sessions, and outside the app, through a share dialog. The static forwardTo and
 * forwardDirectlyTo methods only open the picker, passing either message uuids or the message
 * itself. A ForwardHelper instance, built with a Context that it uses for toasts and strings,
 * later receives the picked contacts through doForwardMessage. One overload sends each message as
 * its own forward copy; the other uploads all messages as one JSON bundle over gRPC and sends one
 * custom message per contact. A send that fails with the blocked code is turned into a local
 * success state plus a tip message.
 */
package com.netease.nim.uikit.business.forward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.TransferMSRequest;
import com.jalvivio.chat.grpc.TransferMSResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.PhoneContactMsgService;
import com.netease.nim.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.ShareHelper;
import com.netease.nim.uikit.common.util.message.MediaMessageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImClient;
import smartisan.cloud.im.ImTaskRunner;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class ForwardHelper {
    private static final String TAG = ForwardHelper.class.getName();
    /**
     * Used by the instance methods and ForwardMessageCallback for toasts and string lookups; the
     * static methods take their own context instead.
     */
    private Context context;

    public ForwardHelper(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds a robot message as a plain text message with the same content, addressed to the
     * target session. Returns null when the message is not of robot type, has no attachment, or
     * was sent by the robot itself; the caller treats null as unsupported.
     */
    private IMMessage buildForwardRobotMessage(String sessionId, SessionTypeEnum sessionType, IMMessage msg) {
        IMMessage message = null;
        if (msg.getMsgType() == MsgTypeEnum.robot && msg.getAttachment() != null) {
            if (((RobotAttachment) msg.getAttachment()).isRobotSend()) {
                // messages sent by the robot itself are not forwarded
            } else {
                message = MessageBuilder.createTextMessage(sessionId, sessionType, msg.getContent());
            }
        }
        return message;
    }

    /**
     * Picks the share form by message kind, checked in this order: text, image, web attachment,
     * audio. Any other kind does nothing and gives no feedback.
     */
    public static void forward2OutSide(Context context, IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            ShareInfo info = ShareHelper.getShareNewsInfos(context, message.getContent(), null, null, null);
            ShareDialog dialog = new ShareDialog(context, ShareDialog.ShareType.NEWS, info);
            dialog.show();
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            String sourcePath = MediaMessageUtil.getImagePatch(message);
            String thumbPath = MediaMessageUtil.getImageThumbPatch(message);
            String thumbWebPath = MediaMessageUtil.getImageThumbUrl(message);

            // The original image path is used first; the thumbnail path is the fallback when no
            // original path is stored.
            String finalPath = TextUtils.isEmpty(sourcePath)
                    ? thumbPath
                    : sourcePath;

            // A non-empty path that does not start with http is treated as a local file and shared
            // at once. Otherwise the thumbnail URL (thumbWebPath, not finalPath) is downloaded
            // first.
            if (!TextUtils.isEmpty(finalPath) && !finalPath.startsWith("http")) {
                ShareInfo info = ShareHelper.getShareImgInfos(context, new File(finalPath));
                ShareDialog dialog = new ShareDialog(context, ShareDialog.ShareType.IMAGE, info);
                dialog.show();
            } else {
                // The download is sized to the media width and height recorded in the message.
                RequestOptions coverOptions = new RequestOptions();
                coverOptions.apply(RequestOptions.overrideOf(MediaMessageUtil.getMediaWidth(message), MediaMessageUtil.getMediaHeight(message)));
                // Glide is bound to NimUIKit's context rather than the caller's, while the share
                // dialog still uses the passed context.
                RequestBuilder<File> builder = Glide.with(NimUIKit.getContext())
                        .asFile()
                        .load((Object) thumbWebPath);
                builder
                        .apply(coverOptions);
                builder
                        .into(new SimpleTarget<File>() {

                            // A failed download ends here without a dialog or a toast.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                            }

                            @Override
                            public void onResourceReady(File localFile, Transition<? super File> arg1) {
                                ShareInfo info = ShareHelper.getShareImgInfos(context, localFile);
                                ShareDialog dialog = new ShareDialog(context, ShareDialog.ShareType.IMAGE, info);
                                dialog.show();

                            }
                        });

            }
        } else if (message.getAttachment() instanceof WebAttachment) {
            showShareOutsideDialog(context, ((WebAttachment) message.getAttachment()).getIcon(), message);
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            // Audio is shared as text only when it has attached text; otherwise nothing is shared.
            String text = AudioMessageHelper.getAttachedText(message);
            if (!TextUtils.isEmpty(text)) {
                ShareInfo info = ShareHelper.getShareNewsInfos(context, text, null, null, null);
                ShareDialog dialog = new ShareDialog(context, ShareDialog.ShareType.NEWS, info);
                dialog.show();
            }
        }
    }

    /**
     * Wraps the single uuid in a list so the picker gets the same extra as the multi-message path.
     * Unlike forwardTo, this path applies no "cc" filter.
     */
    public static void forwardDirectlyTo(Activity activity, IMMessage model) {
        ArrayList<String> selectUuid = new ArrayList<>();
        selectUuid.add(model.getUuid());
        forwardDirectlyTo(activity,selectUuid);
    }

    /**
     * Opens a single-choice contact picker that includes teams. ForwardSelectedActivity handles
     * the pick and gets the uuids from the "message" extra. Any exception while building or
     * starting the picker is only printed, so the caller gets no signal.
     */
    public static void forwardDirectlyTo(Activity activity, ArrayList<String> selectUuid) {
        try {
            IMContactSelectOption option = TeamHelper.getCreateIMContactSelectOption(null, 1, 50);
            option.isIncludeTeam = true;
            option.title = R.string.im_brower_invite_member;
            option.multi = false;
            option.handleSelectActivity = ForwardSelectedActivity.class;
            Intent intent = new Intent();
            intent.putStringArrayListExtra("message", selectUuid);
            IMContactSelector.startActivity(activity, ImBrowserContactSelectView.class, option, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same picker setup as forwardDirectlyTo, but puts the whole message object under
     * "message_model" instead of uuids, so the receiving side must read that key.
     */
    public static void forwardDirectlyToByMessage(Activity activity, IMMessage model) {
        try {
            IMContactSelectOption option = TeamHelper.getCreateIMContactSelectOption(null, 1, 50);
            option.isIncludeTeam = true;
            option.title = R.string.im_brower_invite_member;
            option.multi = false;
            option.handleSelectActivity = ForwardSelectedActivity.class;
            Intent intent = new Intent();
            intent.putExtra("message_model", model);
            IMContactSelector.startActivity(activity, ImBrowserContactSelectView.class, option, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the list overload, so this single message is also dropped unless its "cc" local
     * extension is true.
     */
    public static void forwardTo(Activity activity, IMMessage model) {
        ArrayList<IMMessage> selectData = new ArrayList<>();
        selectData.add(model);
        forwardTo(activity, selectData);
    }

    /**
     * Only messages whose local extension has "cc" set to true are kept; the rest are dropped
     * silently. The picker still opens when none are kept.
     */
    public static void forwardTo(Activity activity, List<IMMessage> selectData) {
        ArrayList<String> selectUuid = new ArrayList<>();
        for (IMMessage message : selectData) {
            if (message.getLocalExtension() != null && Boolean.TRUE.equals(message.getLocalExtension().get("cc"))) {
                selectUuid.add(message.getUuid());
            }
        }
        forwardDirectlyTo(activity,selectUuid);
    }

    /**
     * Only code 7101 is handled; any other code is ignored. The message is set to success, flagged
     * with is_send_failed_with_bl and its status is stored. A tip message is then saved locally in
     * the same session.
     */
    private void sendFailWithBlackList(int code, IMMessage message) {
        if (code == 7101) { // 被对方拉黑
            message.setStatus(MsgStatusEnum.success);
            IMMsgHelper.putMsgExtension(message, "is_send_failed_with_bl", "true");
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);

            // show tip
            IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            tip.setContent(context.getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            // The unread count is turned off so the local tip does not add to the session's unread
            // badge.
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * Wraps the JSON in a TransferMSRequest and sends it through the blocking gRPC stub inside an
     * ImTaskRunner task. The runner gets the caller's callback from getUserCallback.
     */
    private void sendMessagesToServer(final String json,final ImCallback<TransferMSResponse> callback){
        ImTaskRunner.getInstance().execute(new ImTaskRunner.ImTask<TransferMSResponse>(){
            @Override
            public TransferMSResponse onExcute() {
                TransferMSRequest.Builder builder=TransferMSRequest.newBuilder();
                builder.setData(json);

                TransferMSRequest request = builder.build();
                TransferMSResponse repl=((ImGrpc.ImBlockingStub) ImClient.getInstance().getStub(false))
                        .transferMS(request);
                return repl;
            }

            @Override
            public ImCallback<TransferMSResponse> getUserCallback() {
                return callback;
            }
        });
    }

    /**
     * Bundle forward: for each picked contact, all selected messages plus transferText are packed
     * into a ForwardMsgRemarkAttachment, its JSON is uploaded, and on success one custom message
     * carrying the server id is sent. An empty contact list shows a toast; an empty message list
     * returns silently. Example: 3 contacts and 5 messages give 3 uploads and at most 3 sent
     * messages.
     */
    public void doForwardMessage(ArrayList<SelectContactItem> selecteds, List<IMMessage> selectMessage, String transferText) {
        if (ListUtils.isEmpty(selecteds)) {
            NimToast.makeToast(context, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectMessage == null || selectMessage.isEmpty()) {
            return;
        }
        for (final SelectContactItem item : selecteds) {
            final int type = item.getItemType();
            final String sessionId = item.getAccount();
            SessionTypeEnum finalType=null;

            // Item type 2 maps to Team and type 1 to P2P; any other type, including 5, leaves the
            // session type null.
            if (type == 2) {
                finalType=SessionTypeEnum.Team;
            } else if (type == 1) {
                finalType=SessionTypeEnum.P2P;
            }

            // The attachment is rebuilt for every contact, and each instance later gets its own
            // server id through setMessageId.
            final ForwardMsgRemarkAttachment attachment = ForwardMsgRemarkAttachment.createMultiForwardMessage(transferText, selectMessage);

            // This is a return, not a continue: a null attachment ends the whole loop, so the
            // remaining contacts are not processed.
            if (attachment == null) {
                ImLogger.debug(TAG, "forward failed because ForwardMsgRemarkAttachment is null");
                return;
            }

            String json = attachment.messagesJson();

            final SessionTypeEnum finalSessionTypeEnum = finalType;
            sendMessagesToServer(json, new ImCallback<TransferMSResponse>() {
                @Override
                public void onSuccess(TransferMSResponse body) {
                    // The server id links the sent custom message to the uploaded bundle.
                    attachment.setMessageId(String.valueOf(body.getId()));

                    IMMessage message = MessageBuilder.createCustomMessage(sessionId, finalSessionTypeEnum, attachment);

                    boolean sendSucc;
                    // Type 5 contacts are sent through PhoneContactMsgService and count as sent
                    // without checking a result.
                    if (type == 5) {
                        new PhoneContactMsgService(message).sendMessage(sessionId);
                        sendSucc=true;
                    } else {
                        sendSucc = MsgServiceUtil.sendMessage(message, null, false, false, true, null);
                    }

                    // The success toast shows once per contact, so picking several contacts gives
                    // several toasts.
                    if (sendSucc) {
                        NimToast.makeToast(context, R.string.forward_success, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // Upload failures are only logged; the user sees no toast.
                    ImLogger.debug(TAG, "forward request failed !!!");
                }
            });
        }

    }

    /**
     * Per-message forward: each selected message is sent to each picked contact as a separate
     * forward copy. Example: 2 contacts and 3 messages make 6 sends, and each reports through its
     * own ForwardMessageCallback.
     */
    public void doForwardMessage(ArrayList<SelectContactItem> selecteds, List<IMMessage> selectMessage) {
        if (ListUtils.isEmpty(selecteds)) {
            NimToast.makeToast(context, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectMessage == null || selectMessage.isEmpty()) {
            return;
        }
        for (SelectContactItem item : selecteds) {
            for (IMMessage mes : selectMessage) {
                final int type = item.getItemType();
                final String account = item.getAccount();
                SessionTypeEnum accountType = null;
                if (type == 2) {
                    accountType = SessionTypeEnum.Team;
                } else if (type == 1) {
                    accountType = SessionTypeEnum.P2P;
                } else if (type == 5) {
                    // phone contacts are served by their own message service
                    new PhoneContactMsgService(mes).sendMessage(item.getAccount());
                    continue;
                } else {
                    // An unknown type is logged and leaves accountType null, which falls through
                    // to the unsupported toast below.
                    ImLogger.error("type is illegal: " + type);
                }

                IMMessage message = null;
                if (accountType != null) {
                    // Robot messages are rebuilt as text by buildForwardRobotMessage; other kinds
                    // use the SDK forward copy.
                    if (mes.getMsgType() == MsgTypeEnum.robot) {
                        message = buildForwardRobotMessage(account, accountType, mes);
                    } else {
                        message = MessageBuilder.createForwardMessage(mes, account, accountType);
                    }
                }

                // check if null
                if (message == null) {
                    // This toast is shown once for each unsupported message and contact pair.
                    NimToast.makeToast(context, "该类型不支持转发", Toast.LENGTH_SHORT).show();
                    continue;
                }

                // Audio with attached text is sent as a text message holding that text. Audio
                // without attached text is skipped with only a log line and no toast.
                if (message.getMsgType() == MsgTypeEnum.audio) {
                    String text = AudioMessageHelper.getAttachedText(message);
                    if (!TextUtils.isEmpty(text)) {
                        message = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), AudioMessageHelper.getAttachedText(message));
                        MsgServiceUtil.sendMessage(message, null, false, false, true, new ForwardMessageCallback(message));
                    } else {
                        ImLogger.debug(TAG, "simple audio not support forward!!!");
                    }
                } else {
                    MsgServiceUtil.sendMessage(message, null, false, false, true, new ForwardMessageCallback(message));
                }
            }
        }
    }

    /**
     * Keeps the sent message so that, on failure, it can be passed to sendFailWithBlackList
     * together with the error code.
     */
    private class ForwardMessageCallback implements RequestCallback<Object> {
        IMMessage message;

        ForwardMessageCallback(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onSuccess(Object param) {
            NimToast.makeToast(context, R.string.forward_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(int code) {
            // The fail toast shows for every code, before the blocked case is handled.
            NimToast.makeToast(context, R.string.forward_fail, Toast.LENGTH_SHORT).show();
            sendFailWithBlackList(code, message);
        }

        @Override
        public void onException(Throwable exception) {
            // do nothing
        }
    }

    /**
     * Shares a web attachment as news, using its title, its URL and the downloaded icon file.
     */
    private static void shareWebMessageOutside(Context context, IMMessage message, File cacheFile) {
        WebAttachment attachment = (WebAttachment) message.getAttachment();
        ShareInfo info = ShareHelper.getShareNewsInfos(context, attachment.getTitle(), null, cacheFile, attachment.getUrl());
        ShareDialog dialog = new ShareDialog(context, ShareDialog.ShareType.NEWS, info);
        dialog.show();
    }

    /**
     * The icon is downloaded to a file first because the share info takes a File. When no icon is
     * set, the bundled default link icon is used instead. The dialog opens from the Glide
     * callback. No failure handler is set, so a failed download shows nothing.
     */
    private static void showShareOutsideDialog(final Context context, String icon, final IMMessage message) {

        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context).downloadOnly().load((Object) icon).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File localFile, Transition<? super File> arg1) {
                    shareWebMessageOutside(context, message, localFile);
                }
            });
        } else {
            Glide.with(context).downloadOnly().load(Integer.valueOf(R.drawable.default_share_link_icon)).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File localFile, Transition<? super File> arg1) {
                    shareWebMessageOutside(context, message, localFile);
                }
            });
        }
    }


}
