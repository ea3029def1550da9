/*
 * Keeps the user's saved sticker list as a main-thread singleton built on an EmojiOrderedList. All
 * list changes go through EmojiManager requests: loading favourites and their order at creation,
 * page syncs, uploads from image files or messages, adds by sticker id, and reorder-and-remove
 * saves. The image and id add paths queue the sticker's thumbnail and full image through
 * OneByOneLoader and put the sticker in the list only when the queued load completes, while file
 * adds put it in directly. Each add path reports an integer result to an AddResultCallback. Views
 * subscribe with addListener and are held by weak reference, and notifyListeners calls each live
 * listener's onChanged.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiShopManager;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个人表情
 */
public class CustomExpressionManager {


    /**
     * The add paths' onFail handlers fill these codes: ErrorCode's duplicate and storage-full
     * errors give 2 and 4, -101 from image uploads gives 5, and anything else gives -1.
     */
    public interface AddResultCallback {
        /**
         * @param result 0: 成功  -1: 失败  2: 表情已存在  4: 存储空间不足  5: 表情文件过大
         */
        void onResult(int result);
    }

    public interface ChangeListener {
        void onChanged();
    }

    private static String TAG = "CustomExpressionManager";

    /**
     * Created lazily by getInstance and cleared by releaseInstance; syncAll and removeEmoji do
     * nothing while it is null.
     */
    private static CustomExpressionManager instance;

    /**
     * Ordered sticker store that is handed this manager; every count, lookup, insert and reorder
     * goes through it.
     */
    private EmojiOrderedList dataSource;

    /**
     * Holds weak references, so a listener that is never removed can still be collected; cleared
     * entries are pruned in removeListener.
     */
    private List<WeakReference<ChangeListener>> changeListeners = new ArrayList<>();

    /**
     * Keys recorded by markKeyAdded; as a HashSet, marking a key twice has no further effect.
     */
    Set<String> pendingKeys = new HashSet<>();

    /**
     * Refreshes the order without notifying listeners, then pages in the sticker contents with
     * syncList, whether the id fetch succeeds or fails.
     */
    public static void syncAll() {
        if (instance != null) {
            instance.addEmojiKeysAndNotify(null, false, new Runnable() {
                @Override
                public void run() {
                    CustomExpressionManager.getInstance().syncList(null);
                }
            });
        }
    }

    private CustomExpressionManager() {
        initDataCallbacks();
        dataSource = new EmojiOrderedList(this);
    }


    private void initDataCallbacks() {
        // Loaded stickers are added to the list, and the stored sort ids become the list order.
        EmojiManager.getInstance().loadFavoriteEmojis(new EmojiManager.LoadCallback(false) {
            @Override
            public void onLoaded(List<EmojiInfo> result) {
                dataSource.addEmojis(result);
            }

            @Override
            public void setSortIds(List<String> sortIds) {
                dataSource.setEmojiOrder(sortIds);
            }
        });
    }

    public void addEmojiKeys(final List<String> emojiKeys) {
        addEmojiKeysAndNotify(emojiKeys, true, null);
    }

    public void addEmojiKeysAndNotify(final List<String> emojiKeys, final boolean notify,
                                      final Runnable onComplete) {
        // On success the server's id order is applied; onComplete runs after either the success or
        // the failure path.
        EmojiManager.getInstance().fetchEmojiIds(new EmojiManager.LoadCallback() {

            @Override
            public void setSortIds(List<String> sort) {
                dataSource.updateEmojiOrder(sort, notify);
                if (onComplete != null) {
                    onComplete.run();
                }
            }


            @Override
            public void onFail(int code, Object object) {
                super.onFail(code, object);
                // Falls back to the caller's keys only when some were given; syncAll passes null,
                // so a failed fetch there leaves the order untouched.
                if (emojiKeys != null && !emojiKeys.isEmpty()) {
                    dataSource.updateEmojiOrder(emojiKeys, notify);
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }

    public static void removeEmoji(EmojiInfo emoji) {
        if (instance != null) {
            // Handled as a replacement inside the list, and skipped if the manager has not been
            // created yet.
            instance.dataSource.replaceEmoji(emoji);
        }
    }

    public void syncList(final EmojiManager.LoadCallback loadCallback) {
        // Pages in stickers for the current shop version. A caller's callback gets onStart, posted
        // through HandlerUtils, after the page is merged, and the add paths' callbacks answer
        // onStart by repeating their add with supportRetry false.
        EmojiManager.getInstance().loadEmojiPage(EmojiShopManager.getCurrentVersion(),
                new EmojiManager.LoadCallback(false) {

                    @Override
                    public void onLoaded(List<EmojiInfo> result) {
                        dataSource.addEmojis(result);
                        if (loadCallback != null) {
                            HandlerUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadCallback.onStart();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int code, Object object) {
                        if (loadCallback != null) {
                            loadCallback.onSyncFail(code, object);
                        } else {
                            // Without a caller callback, a failure is only logged.
                            FlashimLog.logWarning(TAG, "syncList code=" + code + " object=" + object);
                        }
                    }
                });
    }

    @MainThread
    public static CustomExpressionManager getInstance() {
        // Lazy and unsynchronized, hence the main-thread rule; after releaseInstance the next call
        // builds a fresh instance, which loads the favourites again.
        if (instance == null) {
            instance = new CustomExpressionManager();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    public int getCount() {
        return dataSource.getCount();
    }

    public EmojiInfo getEmoji(int position) {
        return dataSource.getEmoji(position);
    }

    public List<EmojiInfo> getList() {
        return dataSource.getList();
    }

    public void removeListener(ChangeListener listener) {
        // Walks backwards so removing by index does not skip the next entry, and also drops
        // references whose listener was collected.
        for (int i = changeListeners.size() - 1; i >= 0; i--) {
            ChangeListener existListener = changeListeners.get(i).get();
            if (existListener == listener || existListener == null) {
                changeListeners.remove(i);
            }
        }
    }

    public void addListener(ChangeListener listener) {
        // Removing first keeps each listener registered at most once.
        removeListener(listener);
        changeListeners.add(new WeakReference<>(listener));
    }

    public void notifyListeners() {
        for (WeakReference<ChangeListener> listenerWeakReference : changeListeners) {
            ChangeListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public void loadExpressionImage(Context context, ImageView imageView, EmojiInfo emoji,
                                    boolean isEmoji) {
        EmojiLoadKey emojiLoadKey;
        // isEmoji picks the full sticker key loaded as a bitmap, otherwise the thumbnail key
        // loaded as a drawable; both get size options from the key and the rounded placeholder.
        if (isEmoji) {
            emojiLoadKey = EmojiLoadKey.forEmoji(emoji);
        } else {
            emojiLoadKey = EmojiLoadKey.forThumbnail(emoji);
        }
        com.bumptech.glide.request.RequestOptions options = EmojiUtil.buildSizeOptions(emojiLoadKey);
        if (isEmoji) {
            EmojiUtil.loadBitmap(context, emojiLoadKey)
                    .apply(options.placeholder(R.drawable.expression_round_corner_bg))
                    .into(imageView);
        } else {
            EmojiUtil.loadDrawable(context, emojiLoadKey)
                    .apply(options.placeholder(R.drawable.expression_round_corner_bg))
                    .into(imageView);
        }
    }

    public void loadExpression(Context context, ImageView imageView, EmojiInfo emoji) {
        // Thumbnail drawable with Glide's animation pool; the adapter's preview uses this.
        EmojiLoadKey emojiLoadKey = EmojiLoadKey.forThumbnail(emoji);
        com.bumptech.glide.request.RequestOptions options = EmojiUtil.buildSizeOptions(emojiLoadKey);
        EmojiUtil.loadDrawable(context, emojiLoadKey)
                .apply(options.placeholder(R.drawable.expression_round_corner_bg).useAnimationPool(true))
                .into(imageView);
    }

    private String getAttachmentMd5(ImageAttachment attachment) {
        String md5 = attachment.getMd5();
        // A null md5 becomes an empty string, so the hash lookup and saveFileEmoji get a non-null
        // value.
        md5 = md5 == null ? "" : md5;
        return md5;
    }

    public void addImageExpression(final ImageAttachment attach, final MsgDirectionEnum direction,
                                   final AddResultCallback callback) {
        // Checks for an existing sticker by the attachment's md5 first: a non-empty hash is added
        // by id through addExpressionFromEmojiProto without uploading, and an empty hash leads to
        // uploading the image file.
        EmojiManager.getInstance().loadEmojiByHash(getAttachmentMd5(attach), new EmojiManager.LoadCallback() {
            @Override
            public void onHash(String hash) {
                if (TextUtils.isEmpty(hash)) {
                    addImageExpression(attach, direction, callback, true);
                } else {
                    EmojiInfo emoji = EmojiInfo.newBuilder().setEmojiId(hash).build();
                    addExpressionFromEmojiProto(emoji, callback, true);
                }
            }
        });
    }

    private void addImageExpression(final ImageAttachment attach, final MsgDirectionEnum direction,
                                    final AddResultCallback callback, final boolean supportRetry) {
        // Prefers the local thumbnail; without one, the original file path is used.
        final String filePath =
                TextUtils.isEmpty(attach.getThumbPath()) ? attach.getPath() : attach.getThumbPath();
        final EmojiManager.LoadCallback loadCallback = new EmojiManager.LoadCallback(supportRetry) {
            @Override
            public void onLoaded(List<EmojiInfo> result) {
                // After upload, the thumbnail is queued without a callback and the full image with
                // one, so the sticker joins the list and 0 is reported only once the full image
                // load completes.
                if (result.size() > 0) {
                    final EmojiInfo emojiProto = result.get(0);
                    EmojiLoadKey thumbnailKey = EmojiLoadKey.forThumbnail(emojiProto);
                    thumbnailKey.setSourcePath(getSourcePath());
                    OneByOneLoader.getAddInstance().enqueue(thumbnailKey, null);
                    EmojiLoadKey gifKey = EmojiLoadKey.forEmoji(emojiProto);
                    gifKey.setSourcePath(getSourcePath());
                    OneByOneLoader.getAddInstance().enqueue(gifKey, new OneByOneLoader.LoadCallback() {
                        @Override
                        public void onComplete() {
                            dataSource.putEmoji(emojiProto);
                            callback.onResult(0);
                        }
                    });
                } else {
                    FlashimLog.logWarning(TAG, "addImage result:0");
                    callback.onResult(-1);
                }
            }

            @Override
            public void onFail(int code, Object object) {
                // Reports a result only when shouldRetry(code) is false; -101 maps to 5, the
                // too-large code.
                if (!shouldRetry(code)) {
                    if (code == ErrorCode.ERROR_DATA_REPEAT.getNumber()) {
                        callback.onResult(2);
                    } else if (ErrorCode.ERROR_STORAGE_FULL.getNumber() == code) {
                        callback.onResult(4);
                    } else if (-101 == code) {
                        callback.onResult(5);
                    } else {
                        callback.onResult(-1);
                    }
                }
            }

            @Override
            public void onStart() {
                // Repeats the whole upload, path selection included, with supportRetry false.
                addImageExpression(attach, direction, callback, false);
            }

            @Override
            public void onSyncFail(int code, Object object) {
                super.onSyncFail(code, object);
                callback.onResult(-1);
            }
        };
        // Set before branching so the upload callback knows the local file; the outgoing download
        // path overwrites it with the downloaded file.
        loadCallback.setSourcePath(filePath);
        // An unsupported image type or a missing path reports -1 without any EmojiManager request.
        if (EmojiUtil.isValidImage(attach)) {
            if (TextUtils.isEmpty(filePath)) {
                // 无可用文件路径，无法添加表情
                FlashimLog.logWarning(TAG, "no available file path");
                callback.onResult(-1);
            } else {
                final File bitmapFile = new File(filePath);
                // Without a local thumbnail, a received image saves its original file directly,
                // while a sent image first downloads its thumbnail URL with Glide and saves that,
                // falling back to the original file if the download fails.
                if (TextUtils.isEmpty(attach.getThumbPath())) {
                    if (direction == MsgDirectionEnum.In) {
                        EmojiManager.getInstance().saveFileEmoji(bitmapFile, EmojiFileType.GIF,
                                getAttachmentMd5(attach), loadCallback);
                    } else {
                        // 通过attach中的url进行Glide下载
                        Glide.with(AppContextHolder.getContext())
                                .download(attach.getThumbUrl())
                                .into(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File file,
                                                                com.bumptech.glide.request.transition.Transition<? super File> transition) {
                                        // A null or missing download reports -1 through
                                        // loadCallback.onFailed instead of saving.
                                        if (file == null || !file.exists()) {
                                            loadCallback.onFailed(-1, "no available file and url");
                                            return;
                                        } else {
                                            loadCallback.setSourcePath(file.getPath());
                                            EmojiManager.getInstance()
                                                    .saveFileEmoji(file, EmojiFileType.GIF, getAttachmentMd5(attach),
                                                            loadCallback);
                                        }
                                    }

                                    /**
                                     * 下载失败时直接使用原文件路径添加表情
                                     */
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        EmojiManager.getInstance()
                                                .saveFileEmoji(bitmapFile, EmojiFileType.GIF, getAttachmentMd5(attach),
                                                        loadCallback);
                                    }
                                });
                    }
                } else {
                    // With a local thumbnail, that file is saved as a GIF sticker in either
                    // direction.
                    EmojiManager.getInstance().saveFileEmoji(bitmapFile, EmojiFileType.GIF,
                            getAttachmentMd5(attach), loadCallback);
                }
            }
        } else {
            FlashimLog.logWarning(TAG, "no support other image type for adding expression");
            callback.onResult(-1);
        }
    }

    /**
     * A picture from the album: uploaded as a sticker of its own file type (fileType is not read),
     * then put in the list. The result codes are addImageExpression's: 0 added, 2 already there,
     * 4 storage full, -1 failed.
     */
    public void addFileEmoji(File file, String fileType, final AddResultCallback addResultCallback) {
        EmojiManager.LoadCallback loadCallback = new EmojiManager.LoadCallback() {
            @Override
            public void onLoaded(List<EmojiInfo> result) {
                if (result.size() > 0) {
                    // Unlike the image and id paths, the sticker goes into the list as soon as the
                    // upload returns, with no image queued first.
                    dataSource.putEmoji(result.get(0));
                    addResultCallback.onResult(0);
                } else {
                    addResultCallback.onResult(-1);
                }
            }

            @Override
            public void onFail(int code, Object object) {
                if (code == ErrorCode.ERROR_DATA_REPEAT.getNumber()) {
                    addResultCallback.onResult(2);
                } else if (code == ErrorCode.ERROR_STORAGE_FULL.getNumber()) {
                    addResultCallback.onResult(4);
                } else {
                    addResultCallback.onResult(-1);
                }
            }
        };
        loadCallback.setSourcePath(file.getPath());
        EmojiManager.getInstance().saveFileEmoji(file, EmojiUtil.getEmojiFileType(file.getPath()), "", loadCallback);
    }

    public void addCustomExpression(final CustomExpressionAttachment attachment,
                                    final AddResultCallback callback) {
        // Turns the message attachment into a sticker proto and adds it by id with retry allowed.
        EmojiInfo emojiProto = attachment.toEmojiProto();
        addExpressionFromEmojiProto(emojiProto, callback, true);
    }

    public void addExpressionFromEmojiProto(final EmojiInfo emoji, final AddResultCallback callback,
                                            final boolean supportRetry) {
        EmojiManager.getInstance().addEmoji(emoji, new EmojiManager.LoadCallback(supportRetry) {
            @Override
            public void onLoaded(List<EmojiInfo> result) {
                // Here the full image is queued first and the thumbnail carries the completion
                // callback, so the result waits for the thumbnail load.
                if (result.size() > 0) {
                    final EmojiInfo emojiProto = result.get(0);
                    EmojiLoadKey gifKey = EmojiLoadKey.forEmoji(emojiProto);
                    EmojiLoadKey thumbnailKey = EmojiLoadKey.forThumbnail(emojiProto);
                    OneByOneLoader.getAddInstance().enqueue(gifKey, null);
                    OneByOneLoader.getAddInstance().enqueue(thumbnailKey, new OneByOneLoader.LoadCallback() {
                        @Override
                        public void onComplete() {
                            dataSource.putEmoji(emojiProto);
                            callback.onResult(0);
                        }
                    });
                } else {
                    callback.onResult(-1);
                }
            }

            @Override
            public void onFail(int code, Object object) {
                // Same mapping as image uploads, except that no code yields 5.
                if (!shouldRetry(code)) {
                    if (ErrorCode.ERROR_DATA_REPEAT.getNumber() == code) {
                        callback.onResult(2);
                    } else if (ErrorCode.ERROR_STORAGE_FULL.getNumber() == code) {
                        callback.onResult(4);
                    } else {
                        callback.onResult(-1);
                    }
                }
            }

            @Override
            public void onStart() {
                // Repeats the add by id with supportRetry false.
                addExpressionFromEmojiProto(emoji, callback, false);
            }

            @Override
            public void onSyncFail(int code, Object object) {
                // Ends the add with -1 after the base class has handled the sync failure.
                super.onSyncFail(code, object);
                callback.onResult(-1);
            }
        });
    }


    public boolean isNetworkUnavailable() {
        // Shows a short toast when it returns true, so callers need not show their own.
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    /**
     * 从消息中添加自定义表情
     */
    public void addExpressionFromMessage(final Context context, IMMessage imMessage) {
        if (isNetworkUnavailable()) {
            return;
        }
        // Taps within ThrottleUtil's default interval are dropped, with only a log entry.
        if (ThrottleUtil.isWithinDefaultInterval()) {
            FlashimLog.logWarning(TAG, "this is a quick click");
            return;
        }
        // Dismisses the loading dialog for every result, then picks a toast: 0 success, 2 already
        // exists, 4 too many, 5 too large, anything else failure.
        final AddResultCallback callback = new AddResultCallback() {
            @Override
            public void onResult(int result) {
                LoadingDialog.dismiss();
                if (result == 2) {
                    EmojiUtil.showToast(context, R.string.customexpression_image_exist);
                } else if (result == 4) {
                    EmojiUtil.showToast(context, R.string.customexpression_add_too_much);
                } else if (result == 0) {
                    EmojiUtil.showToast(context, R.string.customexpression_add_success);
                } else if(result == 5){
                    EmojiUtil.showToast(context, R.string.customexpression_add_too_large);
                }else {
                    EmojiUtil.showToast(context, R.string.customexpression_add_fail);
                }
            }
        };
        // Image messages go through the hash lookup and upload, and custom messages only when they
        // carry a CustomExpressionAttachment; any other type returns without a dialog or a
        // callback.
        if (imMessage.getMsgType() == MsgTypeEnum.image) {
            ImageAttachment attachment = (ImageAttachment) imMessage.getAttachment();
            LoadingDialog.show(context, context.getString(R.string.customexpression_imagework));
            getInstance().addImageExpression(attachment, imMessage.getDirect(), callback);
        } else if (imMessage.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = imMessage.getAttachment();
            if (attachment instanceof CustomExpressionAttachment) {
                LoadingDialog.show(context, context.getString(R.string.customexpression_adding));
                getInstance().addCustomExpression((CustomExpressionAttachment) attachment,
                        callback);
            }
        }
    }

    public void markKeyAdded(String pending) {
        // Only adds to pendingKeys; isKeyAdded is the sole reader in this class.
        pendingKeys.add(pending);
    }

    public boolean isKeyAdded(String pending) {
        return pendingKeys.contains(pending);
    }

    public boolean containsEmoji(EmojiInfo emoji) {
        // Answers whether the list still marks this sticker as loading, which the adapter turns
        // into a spinner cell.
        return dataSource.isLoadingEmoji(emoji);
    }

    public boolean hasData() {
        return dataSource.isLoading();
    }


    public void sortEmojis(final List<String> ids, final List<? extends EmojiSyncRequest.EmojiItem> list,
                           final AddResultCallback callback) {
        // ids is the desired order, and list holds the stickers that are removed from the local
        // list when the save succeeds.
        EmojiManager.getInstance().saveSortedEmojis(ids, list, new EmojiManager.LoadCallback() {
            @Override
            public void onDone(boolean manageResult, long version) {
                super.onDone(manageResult, version);
                if (manageResult) {
                    // A version jump larger than the number of changed items means updates were
                    // missed, so a full page sync runs. With a known version of 10, a returned 15
                    // and 3 items, the delta is 5 > 3 and syncList runs; a returned 13 gives 3, so
                    // no sync.
                    long versionDelta = version - getVersion();
                    if (versionDelta > list.size()) {
                        // 收到表情包内容有遗漏，手动执行一次sync
                        syncList(null);
                    }
                    for (EmojiSyncRequest.EmojiItem emojiItem : list) {
                        dataSource.removeEmoji(emojiItem.getEmojiId());
                    }
                    // Server sort ids win when present; otherwise the ids the caller sent become
                    // the order.
                    dataSource.setEmojiOrder(getSortIds() != null && !getSortIds().isEmpty() ? getSortIds() : ids);
                    callback.onResult(0);
                } else {
                    // A false manage result goes through onFail, so the caller gets -1 and the
                    // error is logged.
                    onFail(0, "emojiManage result false");
                }
            }

            @Override
            public void onFail(int code, Object object) {
                FlashimLog.logError(TAG,  "code = " + code + " " + object);
                callback.onResult(-1);
            }
        });
    }

}
