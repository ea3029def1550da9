package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.Md5Util;
import com.jalvivio.messenger.uikit.business.todo.body.ImageBody;
import com.jalvivio.messenger.uikit.business.todo.body.VideoBody;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ListUtils;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaItemConverter {

    /** The attachment fields common to images and videos (the save path comes from the raw message). */
    private static BaseMediaInfo fill(BaseMediaInfo info, FileAttachment attachment, IMMessage message) {
        // Copies the remote URLs, size, local path and thumbnail path from the attachment, and
        // keeps the message as raw info. The setters return the info, so callers can keep
        // chaining.
        return info.setOriginalUrl(attachment.getOriginalUrl()).setUrl(attachment.getUrl()).setSize(attachment.getSize()).setPath(attachment.getPath())
            .setThumbnailPath(attachment.getThumbPath()).setRawInfo(message);
    }

    /**
     * 将{@link IMMessage}转换成{@link BaseMediaInfo}
     * @param message 状态不做要求
     * @return 如果message不是图片或视频类型，返回null
     */
    @Nullable
    public static BaseMediaInfo fromIMMessage(@NonNull IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        BaseMediaInfo result = null;
        switch (type) {
            case image: {
                // An image-type message must carry an ImageAttachment, otherwise this cast throws
                // ClassCastException.
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                result = fill(new ImageMediaInfo(), attachment, message)
                    .setWidth(attachment.getWidth()).setHeight(attachment.getHeight()).setThumbnailUrl(attachment.getThumbUrl());
                break;
            }
            case video: {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                // Duration is set on the concrete VideoMediaInfo before fill, because the chain
                // after fill is typed as BaseMediaInfo.
                result = fill(new VideoMediaInfo().setDuration(attachment.getDuration()), attachment, message)
                    .setWidth(attachment.getWidth()).setHeight(attachment.getHeight()).setThumbnailUrl(attachment.getThumbUrl());
                break;
            }
        }
        // Any other message type leaves result null.
        return result;
    }

    /**
     * 将{@link TodoMessage}转换为{@link BaseMediaInfo}
     * @param message 状态不做要求
     * @return 如果message不是图片或视频类型，返回null
     */
    @Nullable
    public static BaseMediaInfo fromAttachment(@NonNull TodoMessage message) {
        int attachmentType = message.getAttachmentType();
        switch (attachmentType) {
            // 图片附件
            case 20:
                // Only remote fields are filled here, with no raw info and no path.
                // MediaLoader.isLocallyAvailable then depends on a path that this method never
                // sets.
                ImageMediaInfo imageInfo = new ImageMediaInfo();
                ImageBody imageBody = (ImageBody) message.getAttachment();
                imageInfo.setSize((long) imageBody.getSize());
                imageInfo.setWidth(imageBody.getWidth());
                imageInfo.setHeight(imageBody.getHeight());
                imageInfo.setThumbnailUrl(imageBody.getThumbUrl());
                imageInfo.setUrl(imageBody.getUrl());
                return imageInfo;
            // 视频附件
            case 21:
                VideoMediaInfo videoInfo = new VideoMediaInfo();
                VideoBody videoBody = (VideoBody) message.getAttachment();
                videoInfo.setDuration((long) videoBody.getDuration());
                videoInfo.setThumbnailUrl(videoBody.getThumbUrl());
                // The same URL serves as both original and normal URL, so resolvePlayPath falls
                // back to it when nothing is cached locally.
                videoInfo.setOriginalUrl(videoBody.getUrl());
                videoInfo.setUrl(videoBody.getUrl());
                return videoInfo;
            default:
                return null;
        }
    }

    /**
     * 将多个{@link IMMessage}转换成{@link BaseMediaInfo}
     * @param messages 状态不做要求
     */
    public static List<BaseMediaInfo> fromIMMessages(List<IMMessage> messages) {
        // A null or empty list gives an empty list, never null. Order is kept but non-media
        // messages are skipped, so positions may differ from the input.
        List<BaseMediaInfo> results = new ArrayList<>();

        if (!ListUtils.isEmpty(messages)) {
            for (IMMessage message : messages) {
                BaseMediaInfo mediaInfo = fromIMMessage(message);
                if (mediaInfo != null) {
                    results.add(mediaInfo);
                }
            }
        }

        return results;
    }

    @Nullable
    public static ImageMediaInfo fromFavoriteImage(FavoriteProto favorite) {
        if (favorite == null) {
            return null;
        }
        ImageMediaInfo imageInfo = new ImageMediaInfo();
        // The kind of favorite is not checked here; this reads the image sub-message, and callers
        // choose between this method and fromFavoriteVideo.
        imageInfo.setSize((long) favorite.getImage().getSize());
        imageInfo.setWidth(favorite.getImage().getWidth());
        imageInfo.setHeight(favorite.getImage().getHeight());
        imageInfo.setThumbnailUrl(favorite.getImage().getThumbnailUrl());
        imageInfo.setUrl(favorite.getImage().getUrl());
        return imageInfo;
    }

    @Nullable
    public static VideoMediaInfo fromFavoriteVideo(FavoriteProto favorite) {
        if (favorite == null) {
            return null;
        }
        VideoMediaInfo videoInfo = new VideoMediaInfo();
        videoInfo.setDuration((long) favorite.getVideo().getDuration());
        videoInfo.setThumbnailUrl(favorite.getVideo().getThumbnailUrl());
        videoInfo.setOriginalUrl(favorite.getVideo().getUrl());
        videoInfo.setUrl(favorite.getVideo().getUrl());
        return videoInfo;
    }

    @Nullable
    public static ImageMediaInfo fromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageMediaInfo imageInfo = new ImageMediaInfo();
        // A bare URL is used as both the image and its thumbnail; size and dimensions are not set.
        imageInfo.setUrl(url);
        imageInfo.setThumbnailUrl(url);
        return imageInfo;
    }

    /**
     * 将{@link BaseMediaInfo}转换成{@link IMMessage}
     */
    @Nullable
    public static IMMessage toIMMessage(BaseMediaInfo info) {
        IMMessage message = null;
        // Without a URL nothing is built; the URL later also seeds the message uuid.
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return null;
        }

        switch (info.getType()) {
            // 图片
            case 1:
                // The SDK builder gets an empty session id, SessionTypeEnum.None and the URL
                // wrapped as a File. Its attachment is then replaced by one holding only the
                // remote URL and dimensions.
                message = MessageBuilder.createImageMessage("",
                    SessionTypeEnum.None,
                    new File(info.getUrl()));
                ImageAttachment attachment = new ImageAttachment();
                attachment.setUrl(info.getUrl());
                attachment.setWidth(info.getWidth());
                attachment.setHeight(info.getHeight());
                message.setAttachment(attachment);
                break;
            // 视频
            case 2:
                // An info of type 2 must be a VideoMediaInfo, otherwise this cast throws.
                VideoMediaInfo videoInfo = (VideoMediaInfo) info;
                message = MessageBuilder.createVideoMessage("",
                    SessionTypeEnum.None,
                    new File(videoInfo.getUrl()),
                    videoInfo.getDuration(),
                    videoInfo.getWidth(),
                    videoInfo.getHeight(),
                    "");
                VideoAttachment videoAttachment = new VideoAttachment();
                videoAttachment.setUrl(videoInfo.getUrl());
                videoAttachment.setWidth(videoInfo.getWidth());
                videoAttachment.setHeight(videoInfo.getHeight());
                videoAttachment.setDuration(videoInfo.getDuration());
                videoAttachment.setWidth(videoInfo.getWidth());
                videoAttachment.setHeight(videoInfo.getHeight());
                message.setAttachment(videoAttachment);
                break;
        }

        // The uuid is the MD5 of the URL, so converting the same info twice gives two messages
        // with equal uuids. For any type other than 1 or 2, message is still null, so this branch
        // logs and null is returned.
        if (!TextUtils.isEmpty(info.getUrl()) && message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).setUuid(Md5Util.md5(info.getUrl()));
        } else {
            AppLog.logDebug("MediaItemConverter", "createFakeMsg: fakeMsg is not instanceof a or media url is null :"+info.getUrl());
        }

        return message;
    }

}
