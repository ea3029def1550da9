/*
 * Shows one file attachment of an IMMessage and handles its download and opening. onCreate reads
 * the message from the intent, gives the attachment a local path if it has none, and calls
 * refreshView, which either opens an existing file or shows the not-downloaded or paused state on
 * the button. The button starts a download through MsgService after network and storage-permission
 * checks, cancels a running one, or opens the finished file. Two SDK observers, registered in
 * onCreate and removed in onDestroy, feed progress text and final success or failure back into the
 * same views. The fields downloadFuture, hasProgress and downloadedBytes carry the download state
 * between these paths.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.download.DownloadManager2;
import com.jalvivio.messenger.uikit.business.file.FutureRegistry;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.model.GenericFileProvider;
import com.jalvivio.messenger.uikit.common.util.message.FileAttachmentUtil;
import com.jalvivio.messenger.uikit.common.util.file.FileOpenHelper;
import com.jalvivio.messenger.uikit.common.util.file.GuideNavigator;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;

public class FileDownloadActivity extends UI {


    /**
     * Replaced by each matching update in messageStatusObserver, so later reads see the newest
     * attach status and path.
     */
    private IMMessage message;  // 文件Message

    private TextView fileNameView; // 文件名称
    private TextView fileTipsView; // 文件提示
    private TextView downloadButton;      // 下载按钮
    private ImageView fileTypeView; // 文件类型图标

    /**
     * Non-null only from startDownload until cancelDownload; together with hasProgress it decides
     * whether a button click starts a download or cancels it.
     */
    private AbortableFuture downloadFuture; // 下载任务的future
    /**
     * Read once from the intent message; onProgress uses it to choose how progress is shown.
     */
    private MsgDirectionEnum direction; // 文件消息的方向

    /**
     * Last transferred count passed to updateProgressText, starting at zero; when above zero,
     * onDownloadFailed shows the paused text instead of the not-downloaded text.
     */
    private long downloadedBytes;     // 当前已下载的大小

    /**
     * Cleared by updateProgressText and cancelDownload, and set again after each progress event.
     */
    private boolean hasProgress = false; // 是否有进度返回，用于判断下载中的状态

    /**
     * Starts false for each activity instance, so the first startDownload always goes through the
     * permission request; only the granted callback sets it true.
     */
    private boolean hasPermission = false; // 是否有读写sdcard权限

    /**
     * Progress events can belong to any attachment; an event whose uuid differs from the shown
     * message is dropped.
     */
    private Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            if (!progress.getUuid().equals(message.getUuid())) {
                return;
            }

            onProgress(progress.getTotal(), progress.getTransferred(), direction);
            // Set after onProgress on purpose: updateProgressText clears hasProgress when it shows
            // the count, and this line sets it back to true.
            hasProgress = true;
        }
    };


    /**
     * Handles only updates that isTheSame as the shown message, and none once the activity is
     * finishing.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            if (!msg.isTheSame(message) || isFinishing()) {
                return;
            }
            message = msg;

            FileAttachment attachment = (FileAttachment) msg.getAttachment();
            // A transferred status with the file present adds a missing extension, then opens the
            // file with the path toast; a fail status shows the paused or not-downloaded text; any
            // other status is ignored.
            if (msg.getAttachStatus() == AttachStatusEnum.transferred && FileAttachmentUtil.fileExists(msg)) {
                renameDownloadedFile(attachment.getPath(), attachment.getExtension());
                onDownloadSuccess(attachment, true);
            } else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
                onDownloadFailed(attachment);
            }
        }
    };


    /**
     * Puts the message under "INTENT_EXTRA_DATA", the key readIntentMessage reads back;
     * readIntentMessage dereferences the message and casts its attachment to FileAttachment.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_DATA", message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_download_activity);
        // Paired with enableDeathOnFileUriExposure in onDestroy.
        smartisan.cloud.im.util.FileUtil.detectFileUriExposure();
        // Order matters: refreshView needs both the message and the views, and the observers are
        // registered only after the first state is shown.
        readIntentMessage();
        initViews();
        refreshView(false);
        observeMessageStatus(true);
        initTitleBar();
    }

    /**
     * Asks for both storage permissions. On grant it sets hasPermission and calls startDownload
     * again, which now gets past the permission check; on denial it shows a long toast and nothing
     * starts.
     */
    private void requestStoragePermission() {
        PermissionRequests.request(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        hasPermission = true;
                        startDownload();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showToastText(FileDownloadActivity.this,
                        getString(R.string.no_storage_permission), Toast.LENGTH_LONG).show();
                hasPermission = false;
            }
        }).start();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The back action records the click before finishing.
     */
    private void initTitleBar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.message_attachment_title))
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both observers are removed here with the same flag used to add them in onCreate.
        observeMessageStatus(false);
        smartisan.cloud.im.util.FileUtil.enableDeathOnFileUriExposure();
    }

    private void readIntentMessage() {
        message = (IMMessage) getIntent().getSerializableExtra("INTENT_EXTRA_DATA");
        direction = message.getDirect();
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Assigns and saves a path right away, so fileExists and the open path have something to
        // check before any download.
        if (TextUtils.isEmpty(attachment.getPath())) {
            prepareFilePath(message);
        }
    }

    private void initViews() {
        fileNameView = (TextView) findView(R.id.file_name);
        fileTipsView  = (TextView) findView(R.id.file_tips);
        downloadButton = (TextView) findView(R.id.download_btn);
        fileTypeView = (ImageView) findView(R.id.file_type);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Checks run in this order: an existing file is opened without the path toast; no
                // future and no progress starts a download; anything else cancels as a user action
                // and notifies DownloadManager2 with the message uuid.
                if (FileAttachmentUtil.fileExists(message)) {
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    onDownloadSuccess(attachment, false);
                } else if (downloadFuture == null && !hasProgress) {
                    startDownload();
                } else {
                    cancelDownload(true);
                    DownloadManager2.getInstance().notifyDownloadChanged(message.getUuid());
                }
            }
        });
    }

    /**
     * Shows the name and type icon, then opens the file if it exists or shows the not-downloaded
     * or paused text; showTips matters only on the success path.
     */
    private void refreshView(boolean showTips) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (attachment != null) {
            fileNameView.setText(attachment.getDisplayName());
        }

        fileTypeView.setImageResource(GuideNavigator.getFileIconRes(attachment.getDisplayName()));
        if (!FileAttachmentUtil.fileExists(message)) {
            onDownloadFailed(attachment);
        } else {
            onDownloadSuccess(attachment, showTips);
        }
    }

    private void startDownload() {
        // Network is checked before permission; each failed check returns without changing any
        // state.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!hasPermission) {
            requestStoragePermission();
            return;
        }

        // The path is recomputed from the display name on every start.
        prepareFilePath(message);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Runs before the new future is assigned, so with downloadFuture still null a stored count
        // that already covers the size goes to refreshView; for example, size 0 and
        // downloadedBytes 0 (0 >= 0) refresh the view instead of showing progress text.
        updateProgressText(attachment.getSize(), downloadedBytes);
        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        // Registering the future under the uuid lets FutureRegistry cancel it later from
        // cancelDownload.
        FutureRegistry.getInstance().register(message.getUuid(), downloadFuture);
        DownloadManager2.getInstance().notifyDownloadChanged(message.getUuid());
    }

    // 设置文件的下载路径
    private void prepareFilePath(IMMessage message) {
        // Builds the path as the file directory plus the display name with ".extension" removed
        // and any directory part dropped; for example "report.pdf" with extension "pdf" gives
        // directory + "report". replace removes every occurrence, so "a.pdf.b.pdf" becomes "a.b".
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String directory = com.jalvivio.libcommonutil.storage.DeviceStorage.getInstance()
                .getFileDirectory(com.jalvivio.libcommonutil.storage.StorageParams.TYPE_FILE);
        String displayName = attachment.getDisplayName();
        if (displayName.contains("." + attachment.getExtension())) {
            displayName = displayName.replace("." + attachment.getExtension(), "");
        }
        String path = directory + toLocalFileName(displayName);
        attachment.setPath(path);
        message.setAttachment(attachment);
        // Saves the message with its new attachment path back through MsgService.
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
    }

    // 去掉显示名称中的目录部分，只保留文件名
    private static String toLocalFileName(String displayName) {
        String name = new File(displayName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return name.replace('.', '_');
        }
        return name;
    }

    // 取消下载
    private void cancelDownload(boolean fromUser) {
        // Aborts and drops any running future. fromUser also cancels the FutureRegistry entry for
        // this uuid, and hasProgress is cleared in all cases, so the next click starts a download.
        if (downloadFuture != null) {
            downloadFuture.abort();
            downloadFuture = null;
        }

        if (fromUser) {
            FutureRegistry.getInstance().cancel(message.getUuid());
        }

        hasProgress = false;
    }


    /**
     * For a message sent from this side (Out) an existing local file only re-enables the button,
     * otherwise progress is shown; In always shows progress; other directions do nothing.
     */
    private void onProgress(long total, long transferred, MsgDirectionEnum direction) {
        switch (direction) {
            case Out:
                if (FileAttachmentUtil.fileExists(message)) {
                    downloadButton.setEnabled(true);
                } else {
                    updateProgressText(total, transferred);
                }
                break;
            case In:
                updateProgressText(total, transferred);
                break;
            default:
                break;
        }
    }

    /**
     * Stores transferred in downloadedBytes on both branches. Example: total 2048 and transferred
     * 1024 with a future running put both formatted sizes into the button text.
     */
    private void updateProgressText(long total, long transferred) {
        // Completion (transferred >= total) with no download running here refreshes the view with
        // the path toast; that refresh opens the file if it exists. A running download's end is
        // left to the status observer.
        if (transferred>=total && downloadFuture == null) {
            refreshView(true);
        } else {
            hasProgress = false;
            String formatReceived = smartisan.cloud.im.util.FileUtil.formatFileSize(transferred);
            String formatTotal = smartisan.cloud.im.util.FileUtil.formatFileSize(total);
            String content = getResources().getString(R.string.message_attachment_transfer_state_canche, formatReceived, formatTotal);
            downloadButton.setText(content);
        }
        this.downloadedBytes = transferred;
    }


    /**
     * Status and attachment-progress observers are always added or removed together.
     */
    private void observeMessageStatus(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, observe);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, observe);
    }

    /**
     * Re-enables the button and cancels as a user action (abort, registry cancel, progress
     * cleared) before anything else; a null attachment stops after that cleanup. Opening follows
     * the optional path toast.
     */
    private void onDownloadSuccess(FileAttachment attachment, boolean showTips) {
        downloadButton.setEnabled(true);
        cancelDownload(true);
        if (attachment == null) {
            return;
        }

        if (showTips) {
            String filePath = getString(R.string.message_attachment_path_tip) + FileAttachmentUtil.getFilePath(attachment);
            ToastUtils.showToastText(this, filePath, Toast.LENGTH_SHORT).show();
        }
        openFile(FileAttachmentUtil.getFilePath(attachment), attachment.getExtension());
    }

    // 更新文件名称
    private void renameDownloadedFile(String filePath, String fileExtension) {
        // Renames only when FileUtil finds no extension in the path and the file exists; for
        // example ".../report" with extension "pdf" becomes ".../report.pdf". The result of
        // renameTo is not checked, and any exception is printed and swallowed.
        try {
            String fileEx = smartisan.cloud.im.util.FileUtil.getFileExtension(filePath);
            if (TextUtils.isEmpty(fileEx)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.renameTo(new File(filePath + "." + fileExtension));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the button text by file type, then builds a view intent. If an activity resolves and
     * FileOpenHelper's custom handler takes it, nothing more happens. If none resolves,
     * buildOpenIntent retries with an extension-completed path and shows a cannot-open toast when
     * that fails. When an activity resolves but the custom handler declines, the first intent is
     * started.
     */
    private void openFile(String filePath, String fileExtension) {

        String memeType = GuideNavigator.getMimeType(fileExtension);
        // 是否能打开不确定，设置为其他样式，不再判断是否能打开

        if (updateButtonForType(fileExtension)) return;

        Intent intent = createViewIntent(memeType, filePath);

        // system open
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (FileOpenHelper.hasComponent(componentName) && FileOpenHelper.openWithCustomHandler(this, intent, fileExtension)) {
            return;
        }

        if (componentName == null) {
            intent = buildOpenIntent(filePath, memeType, fileExtension);
            if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
                ToastUtils.showToastRes(this, R.string.message_attachment_transfer_cannot_open, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * apk files hide the tips and show the install text; all others show the tips and the
     * open-other text. Both branches return false, so openFile goes on past this call.
     */
    private boolean updateButtonForType(String fileExtension) {
        if("apk".equalsIgnoreCase(fileExtension)){
            fileTipsView.setVisibility(View.GONE);
            downloadButton.setText(getResources().getString(R.string.message_attachment_apk_install));
        }else{
            fileTipsView.setVisibility(View.VISIBLE);
            downloadButton.setText(getResources().getString(R.string.message_attachment_transfer_open_other));
        }
        return false;
    }



    @NonNull
    private Intent createViewIntent(String memeType, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            File file = new File(filePath);
            Uri uri = GenericFileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".generic.file.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, memeType);
        } else{
            intent.setDataAndType(Uri.fromFile(new File(filePath)), memeType);
        }
        return intent;
    }

    /**
     * Appends "." plus the extension when FileUtil finds none in the path, so the URI points at
     * the name renameDownloadedFile gives the file. The same intent is returned.
     */
    private Intent setIntentData(Intent intent, String memeType, String filePath, String fileExtension) {
        File file = null;
        if (TextUtils.isEmpty(smartisan.cloud.im.util.FileUtil.getFileExtension(filePath))) {
            // 下载路径中缺少扩展名
            file = new File(filePath + "." +fileExtension);
        } else {
            file = new File(filePath);
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Uri uri = GenericFileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".generic.file.provider", file);
            intent.setDataAndType(uri, memeType);
        } else{
            intent.setDataAndType(Uri.fromFile(file), memeType);
        }
        return intent;
    }

    /**
     * Any exception while setting the data URI is logged and turns into null, which openFile
     * treats as cannot-open. Unlike createViewIntent it adds no default category.
     */
    private Intent buildOpenIntent(String filePath, String mimeType, String extension) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setIntentData(intent, mimeType, filePath, extension);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        } catch (Exception e) {
            FlashimLog.logError("FileDownloadActivity", "Failed to open " + filePath + " memeType: " + mimeType + " : " + e);
            return null;
        }
    }

    /**
     * Re-enables the button and cancels without touching FutureRegistry. A download that got past
     * zero bytes shows a pause toast and received/total text; otherwise only the total size
     * appears. On the first refreshView downloadedBytes is still zero, so the not-downloaded text
     * is shown.
     */
    private void onDownloadFailed(FileAttachment attachment) {
        downloadButton.setEnabled(true);
        cancelDownload(false);
        if (attachment == null) {
            return;
        }

        if (downloadedBytes > 0) {
            ToastUtils.showToastRes(this, R.string.message_attachment_transfer_pause, Toast.LENGTH_SHORT).show();
            String formatReceived = smartisan.cloud.im.util.FileUtil.formatFileSize(downloadedBytes);
            String formatTotal = smartisan.cloud.im.util.FileUtil.formatFileSize(attachment.getSize());
            String content = getResources().getString(R.string.message_attachment_transfer_state_pause, formatReceived, formatTotal);
            downloadButton.setText(content);
        } else {
            String total = smartisan.cloud.im.util.FileUtil.formatFileSize(attachment.getSize());
            String content = getResources().getString(R.string.message_attachment_transfer_state_undownload, total);
            downloadButton.setText(content);
        }
    }
}
