/*
 * Shows one file attachment from a chat message, lets the user download it with live progress and
 * pause, then hands the file to an external viewer. start passes the message as a serializable
 * extra, onCreate rebuilds it and draws the first state, and two SDK observers (progress and
 * message status) drive the later states. message, downloadFuture and transferred are shared
 * between the click handler, the observers and the state methods. Observers and the FileUtil
 * URI-exposure call are set in onCreate and undone in onDestroy, so every register has a matching
 * unregister.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.file.FileTypeUtils;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.message.FileAttachmentUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import smartisan.cloud.im.log.ImLogger;

public class FileDownloadActivity extends UI {

    /**
     * Log tag used when building the fallback viewer intent fails.
     */
    private static final String TAG = "FileDownloadActivity";

    private static final String INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA";

    /**
     * Replaced by the status observer with each newer copy, so later on-disk checks and clicks see
     * the latest attach status.
     */
    private IMMessage message;

    /**
     * Non-null only while a download started from this screen is running; the click handler and
     * setDownloadProgress read null as idle.
     */
    private AbortableFuture downloadFuture;

    private TextView fileNameText;
    private TextView fileTipsText;
    private TextView fileDownloadBtn;
    private ImageView fileMaskImg;

    /**
     * Last reported byte count; onDownloadFailed uses a value above 0 to show paused text instead
     * of not-downloaded text.
     */
    private long transferred;

    /**
     * onParseIntent reads the extra back with getSerializableExtra, so the same key must be used
     * in both places.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_DATA, message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: the message must be parsed and views bound before updateUI reads them, and
     * observers are registered only after the first state is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_download_activity);
        FileUtil.disableFileUriExposure();
        onParseIntent();
        findViews();
        updateUI();
        registerObservers(true);
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregisters the same observer instances so the SDK stops calling into this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        registerObservers(false);
        FileUtil.enableFileUriExposure();
    }

    /**
     * Picks the starting state from whether the file is already on disk; the success path also
     * toasts and schedules opening, so reopening a downloaded file launches the viewer after one
     * second.
     */
    private void updateUI() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();

        if (attachment != null) {
            fileNameText.setText(attachment.getDisplayName());
        }

        fileMaskImg.setImageResource(FileTypeUtils.getFileIconByName(attachment.getDisplayName()));

        if (FileAttachmentUtils.isOriginDataHasDownloaded(message)) {
            onDownloadSuccess(attachment);
        } else {
            onDownloadFailed(attachment);
        }
    }

    /**
     * Once progress reaches total with no download running, updateUI re-checks the file on disk
     * instead of showing a count; a running download's end is left to the status observer. For
     * example, 512 KB of 2 MB shows both sizes in the cancel text. A total of 0 before the download
     * starts goes straight to updateUI.
     */
    private void setDownloadProgress(long total, long progress) {
        if (progress >= total && downloadFuture == null) {
            updateUI();
        } else {
            fileDownloadBtn.setText(
                    getResources().getString(
                            R.string.message_attachment_transfer_state_canche,
                            FileUtil.formatFileSize(progress),
                            FileUtil.formatFileSize(total)));

        }
        // Stored in both branches so a later failure can report how far the download got.
        transferred = progress;
    }

    private void onParseIntent() {
        message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
    }

    /**
     * Progress events arrive for every attachment, so only those whose uuid matches this message
     * are shown.
     */
    private Observer<AttachmentProgress> mAttachmentProgress = new Observer<AttachmentProgress>() {

        @Override
        public void onEvent(AttachmentProgress progress) {
            if (progress.getUuid().equals(message.getUuid())) {
                setDownloadProgress(progress.getTotal(), progress.getTransferred());
            }
        }
    };

    /**
     * isTheSame picks out this message and the destroyed check stops UI work after teardown;
     * statuses other than transferred and fail are ignored.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            if (msg.isTheSame(message) && !isDestroyedCompatible()) {
                message = msg;
                FileAttachment attachment = (FileAttachment) msg.getAttachment();

                // Success needs both the transferred status and the file on disk; a file saved
                // without an extension is renamed first, matching the path setDataAndType builds
                // for the fallback viewer.
                if (msg.getAttachStatus() == AttachStatusEnum.transferred && FileAttachmentUtils.isOriginDataHasDownloaded(msg)) {
                    renameNoExtensionFile(attachment.getPath(), attachment.getExtension());
                    onDownloadSuccess(attachment);
                } else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
                    onDownloadFailed(attachment);
                }
            }
        }
    };

    /**
     * Acts only when the path has no extension and the file exists: "/x/abc" with extension "pdf"
     * becomes "/x/abc.pdf". The renameTo result is not checked and any exception is only printed.
     */
    private void renameNoExtensionFile(String path, String extension) {
        try {
            String fileExt = FileUtil.getExtensionName(path);
            if (TextUtils.isEmpty(fileExt)) {
                File file = new File(path);
                if (file.exists()) {
                    file.renameTo(new File(path + "." + extension));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One flag drives both subscriptions, so they are always added or removed together.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(
                mAttachmentProgress, register);
    }

    /**
     * Clears the future so the next click is not treated as a cancel, shows the final size, toasts
     * the save path and, after 1000 ms posted on the button, opens the file.
     */
    private void onDownloadSuccess(FileAttachment attachment) {
        fileDownloadBtn.setEnabled(true);
        abortFuture();

        if (attachment != null) {
            fileDownloadBtn.setText(
                    getResources().getString(
                            R.string.message_attachment_transfer_state_downloaded,
                            FileUtil.formatFileSize(attachment.getSize())));
            String text = getString(R.string.message_attachment_path_tip) + FileAttachmentUtils.getPath(attachment);
            NimToast.makeToast(this, text, Toast.LENGTH_SHORT).show();

            fileDownloadBtn.postDelayed(new Runnable() {
                public void run() {
                    if (attachment != null) {
                        preViewFile(FileAttachmentUtils.getPath(attachment), attachment.getExtension());
                    }
                }
            }, 1000);
        }
    }

    /**
     * With 512 KB of 2 MB transferred it toasts a pause and shows both sizes; with nothing
     * transferred it shows only the full size as not downloaded.
     */
    private void onDownloadFailed(FileAttachment attachment) {
        fileDownloadBtn.setEnabled(true);
        abortFuture();

        if (attachment != null) {
            if (transferred > 0) {
                NimToast.makeToast(this, R.string.message_attachment_transfer_pause, Toast.LENGTH_SHORT).show();
                fileDownloadBtn.setText(
                        getResources().getString(
                                R.string.message_attachment_transfer_state_pause,
                                FileUtil.formatFileSize(transferred),
                                FileUtil.formatFileSize(attachment.getSize())));
            } else {
                fileDownloadBtn.setText(
                        getResources().getString(
                                R.string.message_attachment_transfer_state_undownload,
                                FileUtil.formatFileSize(attachment.getSize())));
            }
        }
    }

    /**
     * Nulling the field after abort lets the next click start a fresh download.
     */
    private void abortFuture() {
        if (downloadFuture != null) {
            downloadFuture.abort();
            downloadFuture = null;
        }
    }

    /**
     * isPreViewable also sets the button and tips text for the file type. The first intent carries
     * CATEGORY_DEFAULT; if nothing resolves it, a second intent without that category and with the
     * extension appended to an extension-less path is tried, and if that fails to build or resolve
     * the user gets a cannot-open toast.
     */
    private void preViewFile(String path, String fileExt) {

        String fileMimeType = FileTypeUtils.getFileMimeTypeBySuffix(fileExt);
        // 可在本页预览的类型，直接返回；否则交给外部应用打开
        if (isPreViewable(fileExt)) {
            return;
        }

        Intent intent = makeIntent(fileMimeType, path);

        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = makeDefaultIntent(path, fileMimeType, fileExt);
            if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
                NimToast.makeToast(this, R.string.message_attachment_transfer_cannot_open, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * Returns null when building fails, after logging; preViewFile treats null the same as no
     * matching app.
     */
    private Intent makeDefaultIntent(String path, String fileMimeType, String fileExt) {
        Intent defaultIntent = new Intent(Intent.ACTION_VIEW);
        try {
            defaultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setDataAndType(defaultIntent, fileMimeType, path, fileExt);
            defaultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            ImLogger.error(TAG, "Failed to open " + path + " memeType: " + fileMimeType + " : " + e);
            defaultIntent = null;
        }
        return defaultIntent;
    }

    /**
     * For "/x/abc" and extension "pdf" the Uri points at "/x/abc.pdf"; a path that already has an
     * extension is used as is.
     */
    private Intent setDataAndType(Intent defaultIntent, String fileMimeType, String path, String fileExt) {
        String fileExt1 = FileUtil.getExtensionName(path);
        if (TextUtils.isEmpty(fileExt1)) {
            defaultIntent.setDataAndType(Uri.fromFile(new File(path + "." + fileExt)), fileMimeType);
        } else {
            defaultIntent.setDataAndType(
                    Uri.fromFile(new File(path)),
                    fileMimeType);
        }
        return defaultIntent;
    }


    /**
     * setFlags replaces any earlier flags with NEW_TASK; above API level N the read-permission
     * grant is added on top. Both branches use a plain file Uri.
     */
    private Intent makeIntent(String fileMimeTypeBySuffix, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(new File(path)), fileMimeTypeBySuffix);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), fileMimeTypeBySuffix);
        }
        return intent;
    }

    /**
     * APK files hide the tips and offer install; every other type shows the tips and an
     * open-with-other-app label. Both branches return false, so preViewFile always goes on to
     * launch a viewer.
     */
    private boolean isPreViewable(String fileExt) {
        // apk，响应安装
        if ("apk".equalsIgnoreCase(fileExt)) {
            fileTipsText.setVisibility(View.GONE);
            fileDownloadBtn.setText(getResources().getString(R.string.message_attachment_apk_install));
        } else {
            fileTipsText.setVisibility(View.VISIBLE);
            fileDownloadBtn.setText(
                    getResources().getString(
                            R.string.message_attachment_transfer_open_other));
        }
        return false;
    }

    /**
     * The network check comes first so no progress text is drawn when offline. Progress is set
     * before downloadFuture is assigned, so a zero-size attachment goes straight to updateUI while
     * any other size shows "0 of size" cancel text.
     */
    private void downloadFile() {
        if (!NetworkUtil.isNetAvailable(this)) {
            NimToast.makeToast(FileDownloadActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        FileAttachment attachment = (FileAttachment) message.getAttachment();
        setDownloadProgress(attachment.getSize(), 0);
        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * The click has three cases: a file already on disk re-runs the success path and reopens it,
     * an idle screen starts a download, and a running download is aborted.
     */
    private void findViews() {
        fileNameText = (TextView) findView(R.id.file_name);
        fileTipsText = (TextView) findView(R.id.file_tips);
        fileDownloadBtn = (TextView) findView(R.id.download_btn);
        fileMaskImg = (ImageView) findView(R.id.file_type);

        fileDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileAttachmentUtils.isOriginDataHasDownloaded(message)) {
                    onDownloadSuccess((FileAttachment) message.getAttachment());
                } else {
                    if (downloadFuture == null) {
                        downloadFile();
                    } else {
                        abortFuture();
                    }
                }
            }
        });
    }

    /**
     * The left title-bar action closes the screen.
     */
    private void initTitleBar() {
        setTitleBar(R.id.toolbar, new TitleBarOptions.Builder()
                .leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .titleAction(new DefaultTitleOptions(this, R.string.message_attachment_title))
                .build());
    }
}
