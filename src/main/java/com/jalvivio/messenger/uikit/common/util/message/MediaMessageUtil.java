/*
 * Opens the media browser for the image and video messages of a conversation, and offers static
 * getters that read paths, URLs, sizes and other fields from message attachments. An instance
 * holds browsing state: showMediaBrowser resets it and starts two asynchronous queries, one for
 * image and one for video messages in the message's session. Each successful callback adds its
 * results to mediaList, and once both have arrived launchWatcher sorts the list by time, swaps in
 * the current message where needed and hands it to MediaWatcher. showMediaList skips the queries
 * and filters a list the caller already holds. The static getters return "" or 0 instead of
 * failing when the message or attachment is missing or of another type.
 */
package com.jalvivio.messenger.uikit.common.util.message;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.business.video.LocalVideoAttachment;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.libcommonutil.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 浏览图片/视频消息，传入数据需要为IMMessage，不需要预先获取图片的文件位置
 */
public class MediaMessageUtil {
    /**
     * Set only by a successful, non-null image query; both this and videoQueried must be true
     * before the watcher opens.
     */
    private boolean imageQueried = false;

    /**
     * Video counterpart of imageQueried, set by the video query callback.
     */
    private boolean videoQueried = false;

    /**
     * Message the browser was opened from; passed to MediaWatcher and used by replaceWithCurrent.
     */
    private IMMessage message;

    /**
     * Supplies the Context for MediaWatcher, so it must be non-null by the time launchWatcher
     * runs.
     */
    private ImageView imageView;

    /**
     * Fallback list that onMediaQueried shows when both queries return no messages.
     */
    private List<IMMessage> pendingList = new ArrayList<IMMessage>();

    /**
     * Collects the results of both queries; cleared at the start of each browse and sorted in
     * place before display.
     */
    private List<IMMessage> mediaList = new ArrayList<IMMessage>();

    /**
     * Stops playback through MessageAudioControl only when the message carries a video attachment;
     * other messages leave it running.
     */
    private void releaseVideoPlayer(IMMessage message) {
        if (message != null && message.getAttachment() instanceof VideoAttachment) {
            MessageAudioControl.getInstance(AppContextHolder.getContext()).stopAudio();
        }
    }

    /**
     * 图片浏览
     *
     * @param imageView 触发浏览的图片控件
     *
     * @param message 当前消息，用于异步查询同一会话中的图片和视频消息
     */
    public void showMediaBrowser(IMMessage message, ImageView imageView) {
        // Flags and list are reset before the queries start, so that the two callbacks of this
        // call fill mediaList.
        imageQueried = false;
        videoQueried = false;
        mediaList.clear();
        this.message = message;
        this.imageView = imageView;
        mediaList.clear();
        releaseVideoPlayer(message);
        String account = message.getSessionId();
        SessionTypeEnum sessionType = message.getSessionType();
        // An empty message with time 0 in the same session is the query anchor, and the limit
        // Integer.MAX_VALUE asks for every matching message.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
            .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                    handleQueryResult(code, result, exception);
                }

                public void handleQueryResult(int code, List<IMMessage> result, Throwable exception) {
                    // On a failed code or a null result the flag stays false, so the watcher is
                    // not opened for this call.
                    if (code != ResponseCode.RES_SUCCESS) {
                        return;
                    }
                    if (result != null) {
                        imageQueried = true;
                        onMediaQueried(result);
                    }

                }
            });

        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.video, anchor, Integer.MAX_VALUE)
            .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                    handleQueryResult(code, result, exception);
                }

                public void handleQueryResult(int code, List<IMMessage> result, Throwable exception) {
                    if (code != ResponseCode.RES_SUCCESS) {
                        return;
                    }
                    if (result != null) {
                        videoQueried = true;
                        onMediaQueried(result);
                    }
                }
            });
    }

    /**
     * Called from each query callback: the first to arrive only appends, and the second triggers
     * display; arrival order does not matter because the list is sorted afterwards.
     */
    private void onMediaQueried(List<IMMessage> list) {
        mediaList.addAll(list);
        if (videoQueried && imageQueried) {
            // When both queries returned nothing, the fallback list is shown if it holds messages;
            // otherwise the watcher opens with mediaList as it is, even when empty.
            if (mediaList.isEmpty() && !pendingList.isEmpty()) {
                // 还原
                showMediaList(pendingList, imageView, message);
            } else {
                launchWatcher();
            }
        }
    }

    /**
     * Shows a list the caller supplies without querying; only image and video messages are kept,
     * so [text, image, video] becomes [image, video].
     */
    public void showMediaList(List<IMMessage> list, ImageView imageView, IMMessage message) {
        this.imageView = imageView;
        this.message = message;
        mediaList.clear();
        for (IMMessage msg : list) {
            if (msg.getMsgType() == MsgTypeEnum.image || msg.getMsgType() == MsgTypeEnum.video) {
                mediaList.add(msg);
            }
        }
        launchWatcher();
    }

    private void launchWatcher() {
        // Sorted ascending by getTime; equal times compare as 0, and Collections.sort is stable,
        // so such messages keep the order in which they were added.
        Collections.sort(mediaList, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                return compareByTime(lhs, rhs);
            }

            int compareByTime(IMMessage lhs, IMMessage rhs) {
                return lhs.getTime() == rhs.getTime() ? 0 : (lhs.getTime() > rhs.getTime() ? 1 : -1);
            }

        });
        List<IMMessage> data = mediaList;
        // The result may be a copy, so mediaList itself is not changed by the replacement.
        data = replaceWithCurrent(data, message);

        MediaWatcher.showIMMessages(imageView.getContext(), imageView, data, message);
    }

    /**
     * Returns the list unchanged unless the current message has a LocalVideoAttachment. In that
     * case it returns a copy in which the first entry whose attachment has the same display name
     * is replaced by the current message. TextUtils.equals counts two null names as equal.
     */
    private static List<IMMessage> replaceWithCurrent(List<IMMessage> list, IMMessage message) {
        if (list == null || list.isEmpty() || message == null) {
            return list;
        }
        FileAttachment fileAttachment = getFileAttachment(message);
        if (!(fileAttachment instanceof LocalVideoAttachment)) {
            return list;
        }
        List<IMMessage> copyList = new ArrayList<IMMessage>();

        copyList.addAll(list);

        for (int i = 0; i < copyList.size(); i++) {
            FileAttachment curAttachment = getFileAttachment(copyList.get(i));
            if (curAttachment != null && TextUtils.equals(curAttachment.getDisplayName(),
                fileAttachment.getDisplayName())) {
                copyList.set(i, message);
                break;
            }
        }

        return copyList;
    }

    /**
     * 本地文件是否存在
     */
    public static boolean isFileExists(IMMessage item) {
        // True only when the attachment resolves to an existing file;
        // FileAttachmentUtil.getFilePath decides whether the extension is appended.
        return FileAttachmentUtil.fileExists(item);
    }

    /**
     * A video counts as downloaded when its attachment reports a non-empty local path; any other
     * attachment gives false.
     */
    public static boolean isVideoDownloaded(IMMessage item) {
        return (item.getAttachment() instanceof VideoAttachment)
            && (!TextUtils.isEmpty(((VideoAttachment) item.getAttachment()).getPath()));
    }

    /**
     * True only for a video whose attachment has no original URL but does have a save path.
     */
    public static boolean isVideoSavedLocally(IMMessage message) {
        return (message != null && (message.getAttachment() instanceof VideoAttachment))
            && TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getOriginalUrl())
            && (!TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getPathForSave()));
    }

    /**
     * 待展示图片本地路径
     *
     * @param message 对应会话消息
     */
    public static String getImagePath(IMMessage message) {
        // Returns "" for a missing message or attachment and for attachments that are not images;
        // an exception from getPath is logged and also gives "".
        if (message == null) {
            return "";
        }
        String path = "";
        MsgAttachment msgAttach = message.getAttachment();
        if (msgAttach == null) {
            return path;
        }

        if (msgAttach instanceof ImageAttachment) {
            try {
                path = ((ImageAttachment) msgAttach).getPath();
            } catch (Exception e) {
                LogUtil.logException("MediaMessageUtil", "getImagePatch", e);
            }
        }
        return path;
    }

    /**
     * 图片展示宽度
     *
     * @param message 对应会话消息
     */
    public static int getImageWidth(IMMessage message) {
        if (message == null) {
            return 0;
        }
        int width = 0;
        MsgAttachment msgAttach = message.getAttachment();
        if (msgAttach == null) {
            return width;
        }
        // Image and video attachments each report their own size, so one getter serves both; any
        // other attachment gives 0.
        if (msgAttach instanceof ImageAttachment) {
            width = ((ImageAttachment) msgAttach).getWidth();
        } else if (msgAttach instanceof VideoAttachment) {
            width = ((VideoAttachment) msgAttach).getWidth();
        }
        return width;
    }

    /**
     * 图片展示高度
     *
     * @param message 对应会话消息
     */
    public static int getImageHeight(IMMessage message) {
        if (message == null) {
            return 0;
        }
        int height = 0;
        MsgAttachment msgAttach = message.getAttachment();
        if (msgAttach == null) {
            return height;
        }
        // Same rules as getImageWidth, reading the height instead.
        if (msgAttach instanceof ImageAttachment) {
            height = ((ImageAttachment) msgAttach).getHeight();
        } else if (msgAttach instanceof VideoAttachment) {
            height = ((VideoAttachment) msgAttach).getHeight();
        }
        return height;
    }


    //**********************************图片缩略图************************************************//

    /**
     * 待展示图片缩略图的本地路径
     *
     * @param message 对应会话消息
     */
    public static String getImageThumbPath(IMMessage message) {
        if (message == null) {
            return "";
        }
        String path = "";
        MsgAttachment msgAttach = message.getAttachment();
        if (msgAttach == null) {
            return path;
        }

        // Same fallback rules as getImagePath, reading the thumbnail path instead.
        if (msgAttach instanceof ImageAttachment) {
            try {
                path = ((ImageAttachment) msgAttach).getThumbPath();
            } catch (Exception e) {
                LogUtil.logException("MediaMessageUtil", "getImageThumbPatch", e);
            }
        }
        return path;
    }

    /**
     * 待展示图片缩略图的url路径
     *
     * @param message 对应会话消息
     */
    public static String getImageThumbUrl(IMMessage message) {
        if (message == null) {
            return "";
        }
        String url = "";
        MsgAttachment msgAttach = message.getAttachment();
        if (msgAttach == null) {
            return url;
        }
        // Same fallback rules as getImagePath, reading the thumbnail URL instead.
        if (msgAttach instanceof ImageAttachment) {
            try {
                url = ((ImageAttachment) msgAttach).getThumbUrl();
            } catch (Exception e) {
                LogUtil.logException("MediaMessageUtil", "getImageThumbUrl", e);
            }
        }
        return url;
    }


    //********************************* 视频缩略图 ************************************************//

    private static FileAttachment getFileAttachment(IMMessage message) {
        // Returns the attachment only when it is a FileAttachment, otherwise null, so callers need
        // one null check for both a missing attachment and one of another type.
        if (message == null) {
            return null;
        }
        MsgAttachment msgAttach = message.getAttachment();
        FileAttachment attachment = null;
        if (msgAttach instanceof FileAttachment) {
            attachment = (FileAttachment) msgAttach;
        }
        return attachment;
    }

    /**
     * Same pattern as getFileAttachment, narrowed to VideoAttachment.
     */
    private static VideoAttachment getVideoAttachment(IMMessage message) {
        if (message == null) {
            return null;
        }
        MsgAttachment msgAttach = message.getAttachment();
        VideoAttachment attachment = null;
        if (msgAttach instanceof VideoAttachment) {
            attachment = (VideoAttachment) msgAttach;
        }
        return attachment;
    }

    public static String getFileOriginalUrl(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        // Not wrapped in try/catch like the getters below; it returns whatever getOriginalUrl
        // gives.
        if (attachment != null) {
            return attachment.getOriginalUrl();
        }
        return "";
    }

    public static String getFileUrl(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        if (attachment == null) {
            return "";
        }
        String url = "";
        // Exceptions from the attachment are printed and turned into "".
        try {
            url = attachment.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String getFilePath(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        if (attachment == null) {
            return "";
        }
        String path = "";
        try {
            // Exceptions while reading the path are printed and give "".
            path = attachment.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 待展示视频封面图的本地路径
     *
     * @param message 对应会话消息
     */
    public static String getFileThumbPath(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        if (attachment == null) {
            return "";
        }
        String path = "";
        // Exceptions while reading the thumbnail path are printed and give "".
        try {
            if (message instanceof LocalVideoAttachment) {
                path = ((LocalVideoAttachment) message).getThumbPathForSave();
            } else {
                path = attachment.getThumbPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 待展示视频封面图的url路径
     *
     * @param message 对应会话消息
     */
    public static String getVideoThumbUrl(IMMessage message) {
        // Non-video messages give "" even when they carry another file attachment.
        VideoAttachment attachment = getVideoAttachment(message);

        if (attachment == null) {
            return "";
        }
        String url = "";
        try {
            url = attachment.getThumbUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    // 视频时长
    public static long getVideoDuration(IMMessage message) {
        VideoAttachment attachment = getVideoAttachment(message);


        // Duration comes straight from the attachment; anything other than a video gives 0.
        if (attachment != null) {
            return attachment.getDuration();
        }
        return 0;
    }

    public static String getFileExtension(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        // Extension and MD5 are passed through as the attachment returns them; "" only when no
        // file attachment is present.
        if (attachment != null) {
            return attachment.getExtension();
        }

        return "";
    }

    public static String getFileMd5(IMMessage message) {
        FileAttachment attachment = getFileAttachment(message);

        if (attachment != null) {
            return attachment.getMd5();
        }

        return "";
    }

}
