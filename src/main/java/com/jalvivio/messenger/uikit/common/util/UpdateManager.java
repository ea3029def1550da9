/*
 * Checks a server for a newer app build, offers it in a dialog, downloads the package and starts
 * the system installer. checkUpdate fetches remote experiment flags and passes them to
 * checkVersion, which either reuses the result cached on the singleton or asks UpdateDownloader,
 * storing version, downloadUrl and isForceUpdate in shared fields. Every dialog is shown, updated
 * or dismissed by sending a message to handler on the main looper, and three inner manager classes
 * own the dialog objects. createDownloadListener must run before downloadApk, because the download
 * is given the downloadListener field. A forced update blocks the back key and ends the process on
 * cancel or once the installer starts.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.testin.analysis.OnExpUpdateListener;
import cn.testin.analysis.TestinApi;

import com.jalvivio.libcommonutil.lifecycle.ActivityTracker;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.PackageUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.util.views.VersionUpdateTextView;
import com.draberen.libdownloader.DownloadBuilder.DownloaderListener;
import com.draberen.libdownloader.DownloadBuilder.NetWorkListenerAdapter;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.dialog.LoadingDialogs;
import com.draberen.updater.download.UpdateDownloader;
import com.draberen.updater.version.Version;
import com.draberen.updater.version.VersionChecker;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton whose instance fields hold the last check result, so repeated checks in one process
 * share the cache and the dialogs.
 */
public class UpdateManager {
    private static UpdateManager instance;
    /**
     * Set as soon as any version response arrives, even with a null version; isUpdateCached also
     * needs version and downloadUrl before an update counts as available.
     */
    private boolean isVersionCached = false;
    /**
     * Copied from the cached Version; the dialog managers read it when building dialogs, and the
     * download listener reads it to decide whether to exit after install.
     */
    private boolean isForceUpdate = false;
    private String downloadUrl = null;
    private Version version = null;

    private ProgressDialogManager progressDialogManager = null;
    private UpdateDialogManager updateDialogManager = null;
    private NetworkDialogManager networkDialogManager = null;

    // 升级dialog的request code
    private final static int REQUEST_CODE_UPDATE_DIALOG = 101;
    private final static int REQUEST_CODE_DISMISS_UPDATE_DIALOG = 102;


    // 进度条dialog的request code
    private final static int CODE_PROGRESS_DIALOG_SHOW = 201;
    private final static int CODE_PROGRESS_DIALOG_SET_MSG = 202;
    private final static int CODE_PROGRESS_DIALOG_DISMISS = 203;

    // 网络对话框request code
    private final static int CODE_NETWORK_DIALOG_SHOW = 301;
    private final static int CODE_NETWORK_DIALOG_DISMISS = 302;


    /**
     * Built lazily by createDownloadListener and reused for every later download, so it stays
     * bound to the Context passed on the first call.
     */
    private DownloaderListener downloadListener = null;

    private UpdateManager() {
    }

    /**
     * synchronized so concurrent first calls from different threads cannot create two instances.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The dismiss helpers only enqueue a message, so the dismiss runs later on the main thread,
     * after any show message sent before it.
     */
    private void dismissUpdateDialog() {
        handler.sendEmptyMessage(REQUEST_CODE_DISMISS_UPDATE_DIALOG);
    }

    private void dismissProgressDialog() {
        handler.sendEmptyMessage(CODE_PROGRESS_DIALOG_DISMISS);
    }

    private void dismissNetworkDialog() {
        handler.sendEmptyMessage(CODE_NETWORK_DIALOG_DISMISS);
    }


    /**
     * The text travels in msg.obj; handler drops it when no progress manager exists yet.
     */
    private void setProgressDialogMsg(String msg) {
        Message dialogMsg = new Message();
        dialogMsg.obj = msg;
        dialogMsg.what = CODE_PROGRESS_DIALOG_SET_MSG;
        handler.sendMessage(dialogMsg);
    }

    /**
     * Null or finishing activities are dropped because a dialog cannot be attached to them; this
     * check runs when the message is sent, not when it is handled.
     */
    private void showProgressDialog(Version version, Activity context) {
        if (context == null || context.isFinishing()) return;
        Message progressMsg = new Message();
        progressMsg.obj = new Object[]{version, context};
        progressMsg.what = CODE_PROGRESS_DIALOG_SHOW;
        handler.sendMessage(progressMsg);
    }

    /**
     * Logs the call stack so each request for the update dialog can be traced back to its caller.
     */
    private void showUpdateDialog(Version version, Activity context) {
        if (context == null || context.isFinishing()) return;
        Logger.logStackTrace("show Update Dialog");
        Message updateMsg = new Message();
        updateMsg.obj = new Object[]{version, context};
        updateMsg.what = REQUEST_CODE_UPDATE_DIALOG;
        handler.sendMessage(updateMsg);
    }

    private void showNetworkDialog(Version version, Activity context) {
        if (context == null || context.isFinishing()) return;
        Message networkMsg = new Message();
        networkMsg.obj = new Object[]{version, context};
        networkMsg.what = CODE_NETWORK_DIALOG_SHOW;
        handler.sendMessage(networkMsg);
    }

    // 检查更新
    public void checkUpdate(final Activity context, final boolean manualCheck) {
        // The experiment fetch is asynchronous, and checkVersion runs inside its callback, so the
        // version check starts only after the flag request has answered.
        TestinApi.asyncGetExperiments(new OnExpUpdateListener() {
            @Override
            public void onUpdate(boolean update) {
                // When update is false these defaults stand: checking stays on and the group stays
                // 0, the normal server.
                boolean checkNewVersion = true;
                int abTestGroup = 0;
                if(update){
                    checkNewVersion = TestinApi.getBooleanFlag("checkNewVersion",true);
                    // The OTA group flag is read only for a signed-in account; with an empty
                    // account the group stays 0.
                    if(!TextUtils.isEmpty(AppContextHolder.getAccount())){
                        abTestGroup = TestinApi.getIntegerFlag("ABtest_OTA_Group",0);
                    }
                }
                checkVersion(context, manualCheck, checkNewVersion, abTestGroup);
            }
        });
    }

    /**
     * Worked cases with checking on: group 0 reads Check_OTA and continues only if it is "0";
     * group 1 skips the cache and queries internalUrl; group 2 uses a cached result if there is
     * one, otherwise internalUrl. When checking is off or Check_OTA is not "0", only a manual
     * check gets feedback, the no-update toast.
     */
    public void checkVersion(final Activity context, final boolean manualCheck,
                             boolean checkNewVersion, int abTestGroup) {
        Logger.logDebug("jdoe","checkNewVersion:"+checkNewVersion+" ,abTest_Group:"+abTestGroup);
        String common_Group = "0";
        // Check_OTA is consulted only for group 0; for other groups common_Group keeps "0", so
        // they pass the test below.
        if(abTestGroup==0){
            common_Group = TestinApi.getStringFlag("Check_OTA","0");
        }
        Logger.logDebug("jdoe","common_Group:"+common_Group);
        if(checkNewVersion && common_Group.equals("0")){
            if (abTestGroup!=1 && isUpdateCached()) {
                Logger.logError("version has Cached");
                showUpdateIfCached(context, manualCheck);
            } else {
                Logger.logError("version not cached start to check update");
                // updateUrl may redirect the request to the host given by the messenger.update.url
                // property while keeping the path.
                String preUrl = updateUrl(updateInfoUrl);
                if (abTestGroup!=0) {
                    preUrl = updateUrl(internalUrl);
                }
                // UpdateDownloader gets the current version code along with the URL. A result
                // arrives in onVersion, while onFailure only logs and leaves the cache unchanged,
                // so the next call checks again.
                new UpdateDownloader(preUrl, PackageUtil.getVersionCode()).checkVersion(context, new VersionChecker.CheckCallback() {
                    @Override
                    public void onResponse(int code, String headers, String result) {
                        super.onResponse(code, headers, result);
                        Logger.logError("code : " + code);
                        Logger.logError("headers : " + headers);
                        Logger.logError("body : " + result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        Logger.logErrorAlways("check new version failed");
                        e.printStackTrace();
                    }

                    @Override
                    public void onVersion(Version version, String url) {
                        // These writes fill the cache that isUpdateCached reads. A null version
                        // still marks the cache as filled, but isUpdateCached stays false, so a
                        // later group-0 call queries again instead of reusing it.
                        isVersionCached = true;
                        downloadUrl = url;
                        UpdateManager.this.version = version;
                        isForceUpdate = version != null && version.isForceUpdate();
                        Logger.logError("version : " + (version != null ? version.toString() : "version is null"));
                        Logger.logError("forceUpdate : " + isForceUpdate);
                        showUpdateIfCached(context, manualCheck);
                    }
                });
            }
        }else {
            if (manualCheck) {
                showToast(context, R.string.no_updated_version);
                Logger.logError("no new version");
            }
        }
    }

    /**
     * Posted to the main-looper handler so the toast can be requested from callback code on any
     * thread.
     */
    private void showToast(final Context context, final int text_res_id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(context, text_res_id, 0).show();
            }
        });
    }

    /**
     * The download listener is created before the dialog because the update-now button hands the
     * downloadListener field to the downloader, which is still null until this call.
     */
    private void showUpdateIfCached(Activity context, boolean manualCheck) {
        if (context == null || context.isFinishing()) return;
        if (isUpdateCached()) {
            createDownloadListener(context);
            showUpdateDialog(version, context);
        } else {
            if (manualCheck) {
                showToast(context, R.string.no_updated_version);
                Logger.logError("no new version");
            }
        }
    }

    /**
     * An update is available only when a check has completed with a non-null version that reports
     * hasUpdate and a non-null download URL; all four conditions are needed.
     */
    public boolean isUpdateCached() {
        return isVersionCached && version != null && version.hasUpdate() && downloadUrl != null;
    }

    public boolean isForceUpdate() {
        return isUpdateCached() && isForceUpdate;
    }

    /**
     * With a null adapter a default one is used. On Wi-Fi it shows the progress dialog and allows
     * the download; on mobile data it refuses and opens the network dialog, whose own adapter
     * starts the download again; with neither it shows the no_network toast. The update dialog is
     * dismissed in every case.
     */
    private void downloadApk(final Activity context, String downloadUrl, String name, final Version version, final NetWorkListenerAdapter netWorkListenerAdapter) {
        new UpdateDownloader().download(context,
                downloadUrl,
                name,
                netWorkListenerAdapter == null ? new NetWorkListenerAdapter() {
                    @Override
                    public boolean shouldDownload(boolean isWifi, boolean isMobile, boolean isSmartisan) {
                        dismissUpdateDialog();
                        if (isWifi) {
                            UpdateManager.this.showProgressDialog(version, context);
                            return true;
                        } else if (isMobile) {
                            UpdateManager.this.showNetworkDialog(version, context);
                            return false;
                        }
                        showToast(context, R.string.no_network);
                        return false;
                    }
                } : netWorkListenerAdapter,
                downloadListener);
    }

    /**
     * Finishes every tracked activity, then ends the process with status 0, so a forced update
     * leaves no screen of the old build in use.
     */
    private void exitApp() {
        Logger.logErrorAlways("call exitProcess");
        ActivityTracker.getInstance().finishAll();
        System.exit(0);
    }

    private void installApk(final Context context, final File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Bound to the main looper, so every dialog is created, updated and dismissed on the UI thread
     * whatever thread sent the message; messages are handled one at a time in the order sent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.logError("msg : " + msg.what + " isVersionCached : " + isVersionCached + " isForceUpdate  : " + isForceUpdate);
            switch (msg.what) {
                // Each show builds a fresh manager for the activity in the message, replacing the
                // previous one.
                case CODE_PROGRESS_DIALOG_SHOW: {
                    Object[] objs = (Object[]) msg.obj;
                    Version version = (Version) objs[0];
                    Activity activity = (Activity) objs[1];
                    progressDialogManager = new ProgressDialogManager(activity, version);
                    progressDialogManager.show();
                    break;
                }

                case CODE_PROGRESS_DIALOG_DISMISS: {
                    if (progressDialogManager != null) {
                        progressDialogManager.dismiss();
                    } else {
                        Logger.logErrorAlways("Progress Bar manager is null no need to be dismiss");
                    }
                    break;
                }

                case CODE_PROGRESS_DIALOG_SET_MSG: {
                    String message = (String) msg.obj;
                    if (progressDialogManager != null) {
                        progressDialogManager.setMessage(message);
                    }
                    break;
                }

                // A request that arrives while an update dialog is visible is ignored, so repeated
                // checks don't stack dialogs. The progress and network cases have no such guard.
                case REQUEST_CODE_UPDATE_DIALOG: {
                    Object[] objs = (Object[]) msg.obj;
                    Version version = (Version) objs[0];
                    Activity activity = (Activity) objs[1];
                    if (updateDialogManager != null && updateDialogManager.isShowing()) {
                        return;
                    }
                    updateDialogManager = new UpdateDialogManager(activity, version);
                    updateDialogManager.show();
                    break;
                }

                case REQUEST_CODE_DISMISS_UPDATE_DIALOG: {
                    if (updateDialogManager != null) {
                        updateDialogManager.dismiss();
                    } else {
                        Logger.logError("update dialog manager is null no need to be dismiss");
                    }
                    break;
                }

                case CODE_NETWORK_DIALOG_SHOW: {
                    Object[] objs = (Object[]) msg.obj;
                    Version version = (Version) objs[0];
                    Activity activity = (Activity) objs[1];
                    networkDialogManager = new NetworkDialogManager(activity, version);
                    networkDialogManager.show();
                    break;
                }

                case CODE_NETWORK_DIALOG_DISMISS: {
                    if (networkDialogManager != null) {
                        networkDialogManager.dismiss();
                    } else {
                        Logger.logErrorAlways("Net work dialog manager is null no need to be dismiss");
                    }
                    break;
                }
            }
        }
    };

    /**
     * The builder and notification manager are created on every call, but only the listener built
     * on the first call captures them. Every notification uses id 100, so start, progress and the
     * end states update or cancel the same entry.
     */
    private DownloaderListener createDownloadListener(final Context context) {
        final Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.message_icon);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (downloadListener == null) {
            downloadListener = new DownloaderListener() {

                @Override
                public void onDownloadStart(File dir, String fileName, long total) {
                    Logger.logError("update started");
                    // The choice dialogs close once the download starts; the progress dialog stays
                    // open to show progress.
                    dismissUpdateDialog();
                    dismissNetworkDialog();
                    // The bar is indeterminate until the first progress callback supplies a
                    // fraction.
                    builder.setContentTitle(context.getString(R.string.downloading))
                            .setProgress(100, 0, true);
                    notificationManager.notify(100, builder.build());
                }

                @Override
                public void onDownloadError(Exception e) {
                    dismissUpdateDialog();
                    dismissNetworkDialog();
                    dismissProgressDialog();
                    e.printStackTrace();
                    showToast(context, R.string.check_update_fail);
                    Logger.logErrorAlways("update error");
                    notificationManager.cancel(100);
                }

                @Override
                public void onDownloadCanceled(File dir, String fileName, String reason, boolean isFailed) {
                    dismissUpdateDialog();
                    dismissNetworkDialog();
                    dismissProgressDialog();
                    showToast(context, R.string.check_update_fail);
                    Logger.logErrorAlways("update mission canceled");
                    notificationManager.cancel(100);
                }

                @Override
                public void onProgress(long finished, long total) {
                    super.onProgress(finished, total);
                    // Example: finished 250 of total 1000 gives 0.25, shown as 25.0%. At
                    // completion, 1000/1000 gives 1.0; subtracting the integer part turns it into
                    // 0, and the check below restores 1.0, so the bar ends full instead of empty.
                    float percent = (float) finished / total;
                    percent = percent - (int) percent;
                    if (finished > 0 && percent == 0) {
                        percent = 1.0f;
                    }
                    Logger.logError("download percent : " + percent);
                    // A percent format multiplies by 100, and one minimum fraction digit turns
                    // 0.25 into 25.0%, with symbol placement following the default locale.
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMinimumFractionDigits(1);
                    String messageInfo = context.getString(R.string.downloading_progress_format, percentFormat.format(percent));
                    UpdateManager.this.setProgressDialogMsg(messageInfo);
                    // The notification bar uses a 0 to 100 scale, so 0.25 becomes 25.
                    builder.setContentTitle(messageInfo).setProgress(100, (int) (percent * 100), false);
                    notificationManager.notify(100, builder.build());
                }

                @Override
                public void onDownloadComplete(File dir, String fileName, String downloadUrl) {
                    dismissUpdateDialog();
                    dismissNetworkDialog();
                    dismissProgressDialog();
                    // The downloader reports the folder and file name separately; joined, they
                    // give the APK handed to the system installer.
                    File newFile = new File(dir, fileName);
                    installApk(context, newFile);
                    // In a forced update, exitApp ends the process right after the installer is
                    // started.
                    if (isForceUpdate) {
                        exitApp();
                    } else {
                        Logger.logError("update complete install apk");
                    }
                    notificationManager.cancel(100);
                }
            };
        }
        return downloadListener;
    }


    /**
     * Holds one progress dialog; its dismiss listener clears the reference, so isShowing turns
     * false however the dialog goes away.
     */
    private class ProgressDialogManager {
        private LoadingDialogs.ProgressBuilder progressDialog;

        private ProgressDialogManager(Activity activity, final Version version) {
            if (progressDialog != null) {
                reset();
            }
            progressDialog = LoadingDialogs.createProgressDialog(activity);
            // In a forced update the dialog cannot be closed by touching outside it, and the back
            // key is intercepted.
            progressDialog.setCanceledOnTouchOutside(!isForceUpdate)
                    .setInterceptBackKey(isForceUpdate)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            progressDialog = null;
                        }
                    });
        }

        private boolean isShowing() {
            return progressDialog != null && progressDialog.isShowing();
        }

        private void setMessage(String msg) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
            }
        }

        private void show() {
            if (!isShowing()) {
                progressDialog.show();
            } else {
                Logger.logErrorAlways("progressBar is Showing");
            }
        }

        /**
         * Returns whether a visible dialog was dismissed; reset uses a false result to drop a
         * dialog that exists but is not showing.
         */
        private boolean dismiss() {
            if (isShowing()) {
                progressDialog.dismiss();
                return true;
            }
            return false;
        }

        private void reset() {
            if (!dismiss()) progressDialog = null;
        }
    }

    /**
     * Builds the update dialog from the Version content: each non-blank item from
     * parseVersionContent becomes one VersionUpdateTextView row under update_content_root.
     */
    private class UpdateDialogManager {

        private BulletAlertCustomViewDialog updateDialog;

        private UpdateDialogManager(final Activity activity, final Version version) {
            if (updateDialog != null) reset();
            // Literal backslash-n pairs in the server text become real line breaks before the text
            // is split into items.
            final String[] versionUpdatesContent = parseVersionContent(version.getContent().trim().replace("\\n", "\n").trim());
            LayoutInflater layoutInflater = (LayoutInflater) activity.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout versionContentLayout = (LinearLayout) layoutInflater.inflate(R.layout.new_version_dialog_layout, null);
            LinearLayout contentRoot = versionContentLayout.findViewById(R.id.update_content_root);
            for (String versionContent : versionUpdatesContent) {
                if (!TextUtils.isEmpty(versionContent.trim())) {
                    VersionUpdateTextView updateTextView = (VersionUpdateTextView) layoutInflater.inflate(R.layout.version_update_textview, null);
                    updateTextView.setUpdateContent(versionContent.trim());
                    contentRoot.addView(updateTextView);
                }
            }
            updateDialog = new BulletAlertCustomViewDialog.CustomViewBuilder(activity)
                    .setTitleRes(R.string.find_new_version)
                    .setCustomView(versionContentLayout)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.cancel, (dialog, which) -> {
                        onCancel(dialog, which);
                    })
                    .setNegativeButton(R.string.update_now, (dialog, which) -> {
                        onUpdateNow(activity, version, dialog, which);
                    })
                    .setOnDismissListener(dialog -> {
                        onDismiss(dialog);
                    })
                    .setOnKeyListener((dialog, keyCode, event) -> {
                        return onKey(dialog, keyCode, event);
                    })
                    .setShowScrollbar(!isForceUpdate)
                    .build();
        }

        /**
         * Cancelling a forced update ends the whole app instead of letting the user go on with the
         * old build.
         */
        private void onCancel(DialogInterface dialog, int which) {
            dismiss();
            if (isForceUpdate) {
                exitApp();
            }
        }

        /**
         * The file name is "zidanduanxin" followed by the version name and .apk. downloadUrl comes
         * from the cached field, and the null adapter selects the default network check in
         * downloadApk.
         */
        private void onUpdateNow(Activity activity, Version version, DialogInterface dialog, int which) {
            downloadApk(activity, downloadUrl, "zidanduanxin" + version.getName() + ".apk", version, null);
        }

        private void onDismiss(DialogInterface dialog) {
            updateDialog = null;
        }

        /**
         * Returning true consumes the back key, so a forced-update dialog cannot be closed with
         * it; other keys pass through.
         */
        private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return isForceUpdate && keyCode == KeyEvent.KEYCODE_BACK;
        }

        private boolean isShowing() {
            return updateDialog != null && updateDialog.isShowing();
        }


        private void show() {
            if (!isShowing()) {
                updateDialog.show();
            } else {
                Logger.logErrorAlways("updateDialog is Showing");
            }
        }

        private boolean dismiss() {
            if (isShowing()) {
                updateDialog.dismiss();
                return true;
            }
            return false;
        }

        private void reset() {
            if (!dismiss()) updateDialog = null;
        }
    }

    /**
     * Asks whether to download over mobile data; the default adapter in downloadApk opens it only
     * when it finds mobile data without Wi-Fi.
     */
    private class NetworkDialogManager {
        private BulletAlertMessageDialog networkDialog;

        private NetworkDialogManager(final Activity activity, final Version version) {
            if (networkDialog != null) reset();
            BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(activity);
            version.getContent();
            networkDialog = builder
                    .setTitle("确认")
                    .setMessage("是否使用流量更新")
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton(R.string.cancel, (dialog, which) -> {
                        onCancel(dialog, which);
                    })
                    .setNegativeButtonRes(R.string.update_now,(dialog, which) -> {
                        onUpdateNow(activity, version, dialog, which);
                    })
                    .setShowScrollbar(!isForceUpdate)
                    .setOnKeyListener((dialog, keyCode, event) -> {
                        return onKey(dialog, keyCode, event);
                    })
                    .setOnDismissListener(dialog -> {
                        onDismiss(dialog);
                    })
                    .build();
        }

        private void onCancel(DialogInterface dialog, int which) {
            dismiss();
            if (isForceUpdate) {
                exitApp();
            }
        }

        private void onUpdateNow(Activity activity, Version version, DialogInterface dialog, int which) {
            // The user has just agreed to use mobile data, so this adapter accepts mobile data as
            // well as Wi-Fi and shows the progress dialog in both cases; with no network it shows
            // a toast and refuses.
            downloadApk(activity, downloadUrl, "zidanduanxin" + version.getName() + ".apk", version, new NetWorkListenerAdapter() {
                @Override
                public boolean shouldDownload(boolean isWifi, boolean isMobile, boolean isSmartisan) {
                    dismissNetworkDialog();
                    if (isMobile) {
                        showProgressDialog(version, activity);
                        return true;
                    } else if (isWifi) {
                        showProgressDialog(version, activity);
                        return true;
                    }
                    showToast(activity, R.string.no_network);
                    return false;
                }
            });
        }

        private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return isForceUpdate && keyCode == KeyEvent.KEYCODE_BACK;
        }

        private void onDismiss(DialogInterface dialog) {
            networkDialog = null;
        }

        private boolean isShowing() {
            return networkDialog != null && networkDialog.isShowing();
        }

        private void show() {
            if (!isShowing()) {
                networkDialog.show();
            } else {
                Logger.logErrorAlways("progressBar is Showing");
            }
        }

        private boolean dismiss() {
            if (isShowing()) {
                networkDialog.dismiss();
                return true;
            }
            return false;
        }

        private void reset() {
            if (!dismiss()) networkDialog = null;
        }
    }

    /**
     * Example: "Title\n- a\n\n- b" loses its heading to become "- a\n\n- b". The blank line is
     * collapsed, giving "\n- a\n- b", which splits into an empty first item, "a" and "b"; the
     * dialog skips blank items. Text with no "\n- " comes back as one item. Empty input, input
     * whose items are all blank, or any exception yields the default one-item list.
     */
    private String[] parseVersionContent(String content) {
        String[] defaultContent = new String[]{"修复BUG，提高稳定性"};
        if (TextUtils.isEmpty(content)) return defaultContent;
        try {
            content = content.trim().replace("\\n", "\n").trim();
            // Everything before the first newline followed by a dash and a space is treated as a
            // heading and removed.
            int sep = content.indexOf("\n- ");
            if (sep != -1) {
                content = content.substring(sep).trim();
            }
            // Matches one or more newlines before a dash and a space, so blank lines between items
            // don't produce extra separators.
            Pattern pattern = Pattern.compile("(\n)+(- )");
            Matcher matcher = pattern.matcher(content);
            // The leading newline lets an item that starts the text with "- " be split on the same
            // separator, so its dash is removed like the others.
            StringBuilder sb = new StringBuilder("\n");
            int lastStart = 0;
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                sb.append(content, lastStart, start);
                sb.append("\n- ");
                lastStart = end;
            }
            sb.append(content, lastStart, content.length());
            String newContent = sb.toString();
            String[] versionUpdates = newContent.split("\n- ");
            // split drops trailing empty strings, so text made only of separators can give an
            // empty array.
            if (versionUpdates.length == 0) return defaultContent;
            int cnt = 0;
            for (String updateContent : versionUpdates) {
                if (!TextUtils.isEmpty(updateContent.trim())) {
                    cnt++;
                }
            }
            if (cnt == 0) return defaultContent;
            return versionUpdates;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultContent;
        }

    }

    /**
     * Both endpoints share this host, built from the configured root domain, and differ only in
     * their last path segment.
     */
    private final static String updateHost = AppConfig.getRootDomain() + "/zddx";
    private final static String updateInfoUrl = "https://update." + updateHost + "/update_info";
    private final static String internalUrl = "https://update." + updateHost + "/internal";

    /** The setting messenger.update.url (a system property) points the check at another server. */
    private static String updateUrl(String url) {
        String base = System.getProperty("messenger.update.url");
        // Keeps everything from the first slash after the scheme: for updateInfoUrl that is
        // /zddx/update_info, so a property value B gives B/zddx/update_info.
        return base == null ? url : base + url.substring(url.indexOf('/', "https://".length()));
    }
}
