/*
 * Static helpers read image and video attachment fields, returning "" or 0 for a null message, a
 * missing attachment or the wrong type. The instance side collects a session's image and video
 * messages and opens MediaWatchDialog on them. fetchMediaMessagesList starts two asynchronous
 * queries; each successful callback appends its results and sets its flag. Once both flags are
 * set, the list is sorted by time and shown at the target view. If both queries come back empty,
 * the list stored by fetchDefaultData is shown instead. notifyRefreshUiByData skips the queries
 * and shows a supplied list directly.
 */
package com.netease.nim.uikit.common.util.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaMessageUtil {

    /**
     * Binary units: MB is 1,048,576 bytes and kB is 1,024.
     */
    private static final long MB = 1024 * 1024;
    private static final long kB = 1024;
    private IMMessage targetMessage;
    private ImageView targetView;
    /**
     * Set by the two query callbacks; the dialog opens only when both queries have succeeded.
     */
    private boolean imageDateIsReady = false;
    private boolean videoDateIsReady = false;
    private List<IMMessage> messageList = new ArrayList<>();

    /**
     * Returns "" for a null message or a missing or non-image attachment; otherwise returns
     * whatever path the attachment holds.
     */
    public static String getImagePatch(IMMessage message) {
        if (message != null) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment == null) return "";
            if (msgAttachment instanceof ImageAttachment) {
                return ((ImageAttachment) msgAttachment).getPath();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Example: 512,000 bytes is about 0.49 MB, so 500.0 goes into the pattern with "k"; 3,145,728
     * bytes gives 3.0 with "M". A non-image attachment gives "".
     */
    public static String getImageSizeText(Context context, IMMessage message) {
        String content = "";
        if (message.getAttachment() instanceof ImageAttachment) {
            long size = ((ImageAttachment) message.getAttachment()).getSize();
            float sizeMB = size / ((float) MB);
            if (sizeMB < 1) {
                content = context.getString(R.string.view_original_image, size / ((float) kB)) + "k";
            } else {
                content = context.getString(R.string.view_original_image, sizeMB) + "M";
            }
        }
        return content;
    }

    public static String getImageThumbPatch(IMMessage message) {
        if (message != null) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment == null) return "";
            if (msgAttachment instanceof ImageAttachment) {
                return ((ImageAttachment) msgAttachment).getThumbPath();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getImageThumbUrl(IMMessage message) {
        if (message != null) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment == null) return "";
            if (msgAttachment instanceof ImageAttachment) {
                return ((ImageAttachment) msgAttachment).getThumbUrl();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Images and videos return their stored height; every other case returns 0.
     */
    public static int getMediaHeight(IMMessage message) {
        if (message != null) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment == null) return 0;
            if (msgAttachment instanceof ImageAttachment) {
                return ((ImageAttachment) msgAttachment).getHeight();
            } else if (msgAttachment instanceof VideoAttachment) {
                return ((VideoAttachment) msgAttachment).getHeight();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static int getMediaWidth(IMMessage message) {
        if (message != null) {
            MsgAttachment msgAttachment = message.getAttachment();
            if (msgAttachment == null) return 0;
            if (msgAttachment instanceof ImageAttachment) {
                return ((ImageAttachment) msgAttachment).getWidth();
            } else if (msgAttachment instanceof VideoAttachment) {
                return ((VideoAttachment) msgAttachment).getWidth();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * True only for a video with no original URL but with a save path.
     */
    public static boolean isNonSendLocalVideoMessage(IMMessage message) {
        if (message != null) {
            if (message.getAttachment() instanceof VideoAttachment &&
                    TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getOriginalUrl()) &&
                    !TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getPathForSave())
                    ) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOriginImageHasDownloaded(IMMessage message) {
        // Requires a transferred status and a non-empty path; it does not check that the file
        // exists.
        if (message.getAttachStatus() == AttachStatusEnum.transferred && message.getAttachment() instanceof ImageAttachment
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath())) {
            return true;
        }
        return false;
    }

    public static boolean isVideoHasDownloaded(IMMessage message) {
        if (message.getAttachStatus() == AttachStatusEnum.transferred && message.getAttachment() instanceof VideoAttachment
                && !TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getPath())) {
            return true;
        }
        return false;
    }

    /**
     * Fallback list, used only when both queries return nothing.
     */
    private List<IMMessage> defaultMessageList = new ArrayList<>();


    /**
     * @param imageOrVideoMessageList 本地的图片和视频消息
     */
    public void fetchDefaultData(List<IMMessage> imageOrVideoMessageList){
        // Copies the entries into this class's own list rather than keeping the caller's list.
        defaultMessageList.clear();
        defaultMessageList.addAll(imageOrVideoMessageList);
    }

    public void fetchMediaMessagesList(IMMessage message, ImageView imageView) {
        // Resetting both flags stops the previous call's state from opening the dialog after only
        // one new query returns.
        imageDateIsReady = false;
        videoDateIsReady = false;
        messageList.clear();
        targetMessage = message;
        targetView = imageView;
        messageList.clear();
        stopVoiceMsgPlaying(message);
        // An empty message at time 0 in the same session serves as the query anchor, with
        // Integer.MAX_VALUE as the requested count.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A failed or null result leaves this flag false, so no dialog opens for
                        // this call.
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            imageDateIsReady = true;
                            notifyRefreshUI(result);
                        }
                    }
                });

        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.video, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && result != null) {
                            videoDateIsReady = true;
                            notifyRefreshUI(result);
                        }
                    }
                });
    }


    public void notifyRefreshUiByData(List<IMMessage> imageOrVideoData,ImageView imageView, IMMessage message) {
        targetView = imageView;
        targetMessage = message;
        messageList.clear();
        for (IMMessage resultMessage : imageOrVideoData) {
            // Only image and video messages are kept; all other types are dropped.
            if (resultMessage.getMsgType() == MsgTypeEnum.image || resultMessage.getMsgType() == MsgTypeEnum.video) {
                messageList.add(resultMessage);
            }
        }
        showDialog();
    }

    private void notifyRefreshUI(List<IMMessage> result) {
        // Results may arrive in either order; the first callback only appends, and the second one
        // triggers the display. Example: 3 images and 0 videos give a dialog of 3 messages, while
        // 0 and 0 with a non-empty default list reload from the defaults.
        messageList.addAll(result);
        if (videoDateIsReady && imageDateIsReady) {
            if (messageList.isEmpty() && !defaultMessageList.isEmpty()){
                notifyRefreshUiByData(defaultMessageList,targetView,targetMessage);
            }else {
                showDialog();
            }
        }
    }

    private void showDialog() {
        // Sorts messageList in place; the dialog receives that same list object.
        Collections.sort(messageList, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage imMessage, IMMessage t1) {
                // Sorts oldest first. Equal times compare as 0.
                return imMessage.getTime() == t1.getTime() ? 0 : (imMessage.getTime() > t1.getTime() ? 1 : -1);
            }
        });
        // Uses the target view's context to build the dialog and anchors it to that view.
        MediaWatchDialog dialog = new MediaWatchDialog(targetView.getContext());
        dialog.initData(messageList, targetMessage);
        dialog.show(targetView);
    }

    private void stopVoiceMsgPlaying(IMMessage message) {
        if (message == null) return;
        // Stops audio through MessageAudioControl only when the message has a video attachment.
        if (message.getAttachment() instanceof VideoAttachment) {
            MessageAudioControl.getInstance(NimUIKit.getContext()).stopAudio();
        }
    }
}
