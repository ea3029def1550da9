package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteMediaOpenEvent;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaItemConverter;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ListUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaWatcher extends MediaWatchDialog {

    public MediaWatcher(Context context) {
        super(context);
    }

    /**
     * Converts one message and passes it to showMedia. Returns this so calls can be chained.
     */
    protected MediaWatcher setMessage(IMMessage message) {
        BaseMediaInfo mediaInfo = MediaItemConverter.fromIMMessage(message);
        showMedia(mediaInfo);
        return this;
    }

    /**
     * The whole list and the selected message are converted separately, and the selected item is
     * handed to setMediaList as the current one.
     */
    protected MediaWatcher setMessages(List<IMMessage> messageList, IMMessage message) {
        List<BaseMediaInfo> mediaInfoList = MediaItemConverter.fromIMMessages(messageList);
        BaseMediaInfo mediaInfo = MediaItemConverter.fromIMMessage(message);

        setMediaList(mediaInfoList, mediaInfo);
        return this;
    }

    public static void showFavoriteImage(Context context, View target, FavoriteProto favorite, ViewerOptions options) {
        if (context == null || target == null || favorite == null) {
            return;
        }

        // The gate runs only after argument checks, so invalid calls never change the shared
        // lastCheckTime state.
        if (!canShowDialog()) {
            return;
        }

        // The event is posted only once the dialog is cleared to open, and before the item is
        // converted.
        EventBus.getDefault().post(new FavoriteMediaOpenEvent());

        ImageMediaInfo mediaInfo = MediaItemConverter.fromFavoriteImage(favorite);
        MediaWatcher mediaWatcher = new MediaWatcher(context);
        mediaWatcher.showMedia(mediaInfo);
        mediaWatcher.setShowOption(options);
        mediaWatcher.showFrom(target);
    }

    public static void showFavoriteVideo(Context context, View target, FavoriteProto favorite, ViewerOptions options) {
        if (context == null || target == null || favorite == null) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        EventBus.getDefault().post(new FavoriteMediaOpenEvent());

        VideoMediaInfo mediaInfo = MediaItemConverter.fromFavoriteVideo(favorite);
        MediaWatcher mediaWatcher = new MediaWatcher(context);
        mediaWatcher.showMedia(mediaInfo);
        mediaWatcher.setShowOption(options);
        mediaWatcher.showFrom(target);
    }

    public static void showTodoMedia(Context context, View target, TodoMessage todoMessage) {
        if (context == null || target == null || todoMessage == null) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        // This path posts no event and sets no ViewerOptions.
        BaseMediaInfo mediaInfo = MediaItemConverter.fromAttachment(todoMessage);
        MediaWatcher mediaWatcher = new MediaWatcher(context);
        mediaWatcher.showMedia(mediaInfo);
        mediaWatcher.showFrom(target);
    }

    public static void showMediaList(Context context, View target, List<BaseMediaInfo> list, int index, ViewerOptions options) {
        // The range check must pass before list.get(index) below, which would otherwise throw.
        if (context == null || target == null || ListUtils.isOutOfRange(list, index)) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        MediaWatcher watcher = new MediaWatcher(context);
        watcher.setMediaList(list, list.get(index));
        watcher.setShowOption(options);
        watcher.showFrom(target);
    }

    public static void showIMMessages(Context context, View target, List<IMMessage> messageList, IMMessage message) {
        if (context == null || target == null || ListUtils.isEmpty(messageList) || message == null) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        MediaWatcher watcher = new MediaWatcher(context);
        watcher.setMessages(messageList, message);
        // Only an ImageView target gets showFrom; any other target opens the dialog with plain
        // show.
        if (target instanceof ImageView) {
            watcher.showFrom(target);
        } else {
            watcher.show();
        }
    }


    public static void showIMMessage(View target, IMMessage message) {
        if (target == null || message == null) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        // The dialog's context comes from the target view, since no context is passed in.
        MediaWatcher watcher = new MediaWatcher(target.getContext());
        watcher.setMessage(message);
        watcher.showFrom(target);
    }

    public static void showUrl(View target, final String url, ViewerOptions options) {
        if (target == null || TextUtils.isEmpty(url)) {
            return;
        }

        if (!canShowDialog()) {
            return;
        }

        final ImageMediaInfo mediaInfo = MediaItemConverter.fromUrl(url);

        // canShowDialog has already run at this point, so a failed URL conversion returns with the
        // gate's timer state already updated.
        if (mediaInfo == null) {
            return;
        }

        MediaWatcher mediaWatcher = new MediaWatcher(target.getContext());
        mediaWatcher.showMedia(mediaInfo);
        mediaWatcher.setShowOption(options);
        mediaWatcher.showFrom(target);
    }
}
