/*
 * Fills a moment's nine-grid with images or videos and handles taps and menus on them. A tap turns
 * the grid's ImageInfo list into media items and opens the media viewer at the tapped index. The
 * other hook builds the same items, shows a bottom menu (save, and forward, favorite and
 * third-party share when a message can be had), then starts QR decoding for images. The QR result
 * reaches the menu through the shared bottomDialog field. The decode result adds a "parse QR code"
 * button only if the menu it was started for is still the current one and is still showing.
 */
package com.jalvivio.friendsmoments.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.friendsmoments.MomentType;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.ViewerOptions;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaItemConverter;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.QrScanResultHandler;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentImagePreviewAdapter extends NineGridViewAdapter {

    /**
     * The most recently built menu. Decode callbacks compare against it to drop results that
     * belong to an older menu.
     */
    private BulletButtonsBottomDialog bottomDialog;

    /**
     * Compared with MomentType.image's name to choose between image and video handling.
     */
    private String mediaType;

    private final Context context;
    /**
     * Rebuilt from scratch before each use, so its indexes always line up with the ImageInfo list
     * that was passed in.
     */
    private List<BaseMediaInfo> mediaItems = new ArrayList<>();

    public MomentImagePreviewAdapter(Context context, List<ImageInfo> imageInfo, String mediaType) {
        super(context, imageInfo);
        this.context = context;

        this.mediaType = mediaType;
    }

    /**
     * Clears and refills mediaItems, one entry per ImageInfo in the same order. For example, three
     * images give items 0..2, and the tapped index picks the same item.
     */
    private void fillMediaItems(List<ImageInfo> imageInfo) {
        mediaItems.clear();

        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            if (MomentType.image.name().equals(mediaType)) {
                mediaItems.add(new ImageMediaInfo().setUrl(info.bigImageUrl).setThumbnailUrl(info.thumbnailUrl)
                        .setWidth(info.imageViewWidth).setHeight(info.imageViewHeight));
            } else {
                mediaItems.add(new VideoMediaInfo().setUrl(info.g)
                        .setWidth(info.imageViewWidth).setHeight(info.imageViewHeight).setUrl(info.bigImageUrl).setOriginalUrl(info.bigImageUrl).setThumbnailUrl(info.thumbnailUrl));
            }
        }
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        fillMediaItems(imageInfo);
        MediaWatcher.showMediaList(context, nineGridView.a(index), mediaItems, index, new ViewerOptions().setDownloadEnabled(true));
    }

    @Override
    protected boolean b(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        fillMediaItems(imageInfo);
        showItemMenu(mediaItems.get(index));
        decodeQrCode(imageInfo.get(index));
        return false;
    }

    private void showItemMenu(final BaseMediaInfo mediaInfo) {
        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(context);
        builder.setTitleRes(R.string.chose_option);
        builder.addButtonRes(R.string.save_to_device, BulletButtonsBottomDialog.defaultButtonStyle,
                (dialog, view) -> onSaveClick(mediaInfo, dialog, view));
        IMMessage imMessage = null;
        // With no raw message attached, a message is built from the media info. If that also gives
        // null, only the save button is offered.
        boolean isLocalAttachment = mediaInfo.getRawInfo() == null;
        if (isLocalAttachment) {
            // 没有原始消息时根据媒体信息生成
            imMessage = MediaItemConverter.toIMMessage(mediaInfo);
        } else {
            imMessage = mediaInfo.getRawInfo();
        }
        if (imMessage != null) {
            IMMessage message = imMessage;
            builder.addButtonRes(R.string.forward, BulletButtonsBottomDialog.defaultButtonStyle,
                    (dialog, view) -> onForwardClick(message, dialog, view));
            builder.addButtonRes(R.string.favorite_has_blank, BulletButtonsBottomDialog.defaultButtonStyle,
                    ((dialog, view) -> onFavoriteClick(message, dialog, view)));
            // The third-party share button is added only for media whose getType() is 1.
            if (mediaInfo.getType() == 1) {
                builder.addButtonRes(R.string.forward3rd, BulletButtonsBottomDialog.defaultButtonStyle,
                        ((dialog, view) -> onForward3rdClick(message, dialog, view)));
            }
        }

        bottomDialog = builder.build();
        bottomDialog.show();
    }

    /**
     * Unlike the other handlers, this one leaves the dialog open after saving.
     */
    private void onSaveClick(BaseMediaInfo mediaInfo, DialogInterface dialog, View view) {
        saveToDevice(context, mediaInfo);
    }

    private void onForwardClick(IMMessage imMessage, DialogInterface dialog, View view) {
        dialog.dismiss();
        // Assumes the adapter's context is an Activity. Any other context throws
        // ClassCastException here and in the favorite and share handlers.
        ForwardMessageHelper.forwardWithFilter((Activity) context, null, imMessage, true);
    }

    private void onFavoriteClick(IMMessage imMessage, DialogInterface dialog, View view) {
        dialog.dismiss();
        FavoriteManager.getInstance().addFavoriteFromMessage((Activity) context, imMessage, null);
    }

    private void onForward3rdClick(IMMessage imMessage, DialogInterface dialog, View view) {
        ForwardMessageHelper.shareMessage((Activity) context, imMessage);
    }

    private void saveToDevice(Context context, BaseMediaInfo mediaInfo) {
        PermissionMonitor mMonitor = new PermissionMonitor(context);
        // If either storage permission is denied, the user only gets a toast. No permission
        // request is made and no download starts.
        if (mMonitor.anyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ToastUtils.showToastText(context, context.getString(R.string.no_storage_permission), Toast.LENGTH_LONG).show();
        } else {
            MediaLoader.startCacheDownload(context, mediaInfo);
        }
    }

    /**
     * Runs only for image grids. Glide loads the full-size image as a bitmap, and the QR decode
     * runs on the thread pool so it stays off the callback thread.
     */
    private void decodeQrCode(final ImageInfo info) {
        if (MomentType.image.name().equals(mediaType)) {
            // Captures the menu that is current at this moment. A long decode that finishes after
            // a newer menu has been shown is then rejected by the identity check in the result
            // handler.
            final BulletButtonsBottomDialog menu = bottomDialog;
            Glide.with(context)
                    .asBitmap()
                    .load(info.bigImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ThreadPoolUtils.execute(() -> decodeQrCodeFromBitmap(resource, menu));
                        }
                    });

        }
    }

    private void decodeQrCodeFromBitmap(Bitmap bitmap, BulletButtonsBottomDialog menu) {
        QrCodeUtil.decodeQrCode(bitmap, new QrCodeResultHandler(menu));
    }

    /**
     * Holds the menu its decode belongs to. A failed decode changes nothing.
     */
    private class QrCodeResultHandler implements CodeUtils.AnalyzeCallback {

        private final BulletButtonsBottomDialog menu;

        QrCodeResultHandler(BulletButtonsBottomDialog menu) {
            this.menu = menu;
        }

        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, final Result result) {
            // A button is added only while the menu it was decoded for is still showing. The
            // check is posted to the main thread because this callback may arrive off it.
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (menu != null && menu == bottomDialog && menu.isShowing()) {
                        menu.addButtonRes(
                                R.string.parse_qr_code_in_image,
                                BulletButtonsBottomDialog.defaultButtonStyle,
                                (dialog, view) -> showParseResult(result, dialog, view));
                    }
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
            // Do nothing
        }

        /**
         * The scanned text is handed on only when the context is an Activity. The dialog is
         * dismissed either way.
         */
        private void showParseResult(Result result, DialogInterface dialog, View view) {
            if (context instanceof Activity) {
                QrScanResultHandler.handleQrContent((Activity) context, result.getText(), null);
            }

            dialog.dismiss();
        }
    };
}
