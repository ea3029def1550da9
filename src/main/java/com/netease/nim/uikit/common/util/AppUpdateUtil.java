/*
 * Checks a server for a newer app version, offers it in a dialog, then downloads and installs the
 * APK. checkNewVersion sends an OkHttp request; on a new version its listener stores the URL,
 * force flag and version in static fields and calls buildUpdateDialogAndShow. Confirming the
 * dialog calls downloadApk, whose network listener decides whether the task is queued; the
 * download callbacks drive the progress dialog and finally start the package installer. With a
 * forced update, cancelling the dialog or finishing the download ends the process.
 * goShowUpdateDialog can show the pending forced update again later, from the stored static state.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.jalvivio.common.app.AppInfoUtil;
import com.jalvivio.common.log.LogUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.UpdateDialog;
import com.draberen.libdownloader.Downloader;
import com.draberen.libdownloader.NetworkUtil;
import com.draberen.libstyle.dialog.StyleDialog;
import com.draberen.updater.old_updater.ToastUtil;
import com.draberen.updater.request.UpdateRequest;
import com.draberen.updater.version.Version;
import com.draberen.updater.version.VersionChecker;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUpdateUtil {
    private static final String UPDATE_APK_URL_TEST = "http://update-test.example/app/update_info";
    private static final String UPDATE_APK_URL = "https://update.example/app/update_info";

    /**
     * Copied from the last version found; it makes the progress dialog uncancelable and makes
     * cancel and install end the process.
     */
    private static boolean isForceUpdate = false;
    /**
     * Null until hasNewVersion has run; isNeedForceUpdateDialog requires it.
     */
    private static String mDownloadUrl = null;
    private static Version sVersion = null;

    private static final String APK_NAME = "messenger";
    /**
     * Only one update dialog is kept; building a new one dismisses the old.
     */
    private static UpdateDialog sUpdateDialog = null;

    /**
     * Rebuilt on each download start; static so the download callbacks can update and dismiss it.
     */
    private static StyleDialog.ProgressDialog progressBarDialog;

    private static void buildUpdateDialogAndShow(final Activity activity, final Version version) {
        if (sUpdateDialog != null) {
            sUpdateDialog.dismiss();
            sUpdateDialog = null;
        }
        sUpdateDialog = UpdateDialog.createCustomDialogBuilder(activity);

        View.OnClickListener okClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sUpdateDialog.dismiss();
                // The file name joins APK_NAME, the version name and ".apk", for example
                // "messenger" + "2.1" gives "messenger2.1.apk".
                downloadApk(activity, mDownloadUrl, APK_NAME + version.getName() + ".apk",
                        new Downloader.NetworkListener() {
                            @Override
                            public boolean goDownload(boolean canDownloadBefore, boolean isNetWorkOk, boolean canDownloadAfter) {
                                // The download is queued only when this returns true, and the
                                // progress dialog appears only in that case.
                                if (canDownloadBefore && isNetWorkOk) {
                                    ToastUtil.show(activity, R.string.updating);
                                    showProgressBar(activity, isForceUpdate);
                                    return true;
                                } else {
                                    ToastUtil.show(activity, R.string.no_network);
                                }
                                return false;
                            }
                        }, new Downloader.DownloadListener() {
                            @Override
                            public void started(File file, String md5, long totalLength) {
                                LogUtil.log("update started");
                            }

                            @Override
                            public void progress(long finished, long total) {
                                super.progress(finished, total);
                                // Percent with at least one fraction digit, for example 512 of
                                // 1024 gives "50.0%", formatted for the default locale.
                                NumberFormat nt = NumberFormat.getPercentInstance();
                                nt.setMinimumFractionDigits(1);
                                setProgressBarMsg(nt.format(((float) finished) / total));
                            }

                            @Override
                            public void completed(File apkFolder, String apkName, String md5) {
                                dismissProgressBar();
                                // install apk
                                File apkFile = new File(apkFolder, apkName);
                                installApk25(activity, apkFile);
                                // A forced update ends the process right after starting the
                                // installer activity.
                                if (isForceUpdate) {
                                    System.exit(0);
                                } else {
                                    LogUtil.log("update complete install apk");
                                }
                            }

                            @Override
                            public void canceled(File folder, String fileName, String md5, boolean isPaused) {
                                // Cancel and error both close the progress dialog and show the
                                // same failure toast.
                                dismissProgressBar();
                                ToastUtil.show(activity, activity.getString(R.string.check_update_fail));
                                LogUtil.log("update mission canceled");
                            }

                            @Override
                            public void error(Exception e) {
                                dismissProgressBar();
                                e.printStackTrace();
                                ToastUtil.show(activity, activity.getString(R.string.check_update_fail));
                                LogUtil.log("update error");
                            }
                        });
            }
        };
        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under a forced update there is no way to decline except leaving the app.
                if (isForceUpdate) {
                    System.exit(0);
                } else {
                    sUpdateDialog.dismiss();
                }
            }
        };
        String changeLog = version.getContent();
        // A non-empty changelog is used as is; otherwise the message is formatted with the version
        // name. In both, the literal two-character sequence backslash-n becomes a real newline.
        sUpdateDialog.setTitle(R.string.check_update).setMessage(activity,
                TextUtils.isEmpty(changeLog) ?
                        String.format(activity.getString(R.string.check_update_message),
                                version.getName()).replace("\\n", "\n") :
                        changeLog.replace("\\n", "\n"))
                .setPositiveAndNegativeButton(R.string.update_cancel, cancelClick,
                        R.string.update_download, okClick);
        // Building and showing go through runOnUiThread so this method can be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sUpdateDialog.create();
                sUpdateDialog.setCancelableOutSide(false);
                sUpdateDialog.setBackOnKeyBackListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for the back key consumes it, so back does not close the
                        // dialog.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                sUpdateDialog.show();
            }
        });
    }

    private static void showProgressBar(Activity activity, boolean isForceUpdate) {
        StyleDialog.ProgressBuilder listBuilder = new StyleDialog.ProgressBuilder();
        StyleDialog.setupBuilder(listBuilder, activity);
        progressBarDialog = listBuilder.build();
        // A forced update's progress dialog can't be cancelled or closed with back.
        progressBarDialog.setCancelable(!isForceUpdate);
        progressBarDialog.setBackKeyCodeDisable(isForceUpdate);
        progressBarDialog.show();
    }

    /**
     * Does nothing when no progress dialog exists or it isn't showing.
     */
    public static void dismissProgressBar() {
        if (isProgressBarShowing()) {
            progressBarDialog.dismiss();
        }
    }

    private static boolean isProgressBarShowing() {
        return progressBarDialog != null && progressBarDialog.isShowing();
    }

    /**
     * Messages are dropped while no progress dialog is showing.
     */
    private static void setProgressBarMsg(String msg) {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.setMessage(msg);
        }
    }

    /**
     * From API 24 the APK is exposed through a FileProvider content URI with a read grant, since
     * file URIs can't be passed to other apps there; older versions use a file URI with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static void installApk25(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.jalvivio.messenger.fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the installer with a plain file URI on every API level.
     */
    private static void installApk23(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * True only after a check has reported a forced update with both URL and version stored.
     */
    public static boolean isNeedForceUpdateDialog() {
        return isForceUpdate && mDownloadUrl != null && sVersion != null;
    }

    /**
     * Shows the dialog again only for a pending forced update; otherwise nothing happens.
     */
    public static void goShowUpdateDialog(Activity activity) {
        if (isNeedForceUpdateDialog()) {
            buildUpdateDialogAndShow(activity, sVersion);
        }
    }

    public static void checkNewVersion(final Activity activity) {
        UpdateRequest updateRequest = new UpdateRequest(UPDATE_APK_URL, AppInfoUtil.getProductLine(activity));
        VersionChecker.CheckListener listener = new VersionChecker.CheckListener() {
            @Override
            public void hasNewVersion(Version version, String url) {
                // State is stored before the dialog is built so goShowUpdateDialog can rebuild it
                // later.
                mDownloadUrl = url;
                isForceUpdate = version.forceUpdate;
                sVersion = version;
                LogUtil.log("version : " + version.toString());
                LogUtil.log("forceUpdate : " + isForceUpdate);
                buildUpdateDialogAndShow(activity, version);
            }

            @Override
            public void onFail(IOException e) {
                // A failed check is only printed; no dialog or toast appears.
                e.printStackTrace();
            }

            @Override
            public void onResponse(int code, String request, String response) {
                super.onResponse(code, request, response);
                LogUtil.log("code : " + code);
                LogUtil.log("headers : " + request);
                LogUtil.log("body : " + response);
            }
        };
        String url = updateRequest.url;
        int productLine = updateRequest.productLine;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // Asynchronous GET; VersionChecker.ResponseCallback gets the listener, activity and
        // product line to handle the reply.
        client.newCall(request).enqueue(new VersionChecker.ResponseCallback(listener, activity, productLine));
        listener.onRequest(request.toString());
    }

    /**
     * Builds the download task for the apk and enqueues it if the network listener allows it.
     *
     * @param context
     * @param url          download url
     * @param fileName     name of the downloaded file
     * @param bNetWorkOkTo decides from the network state whether the download starts
     * @param download     receives the download callbacks
     */
    public static void downloadApk(Context context, String url, String fileName, Downloader.NetworkListener bNetWorkOkTo,
                                   Downloader.DownloadListener download) {
        new UpdateRequest();
        Downloader downloader = new Downloader();
        // A null or empty URL throws before any task is built.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty : " + url);
        }
        downloader.url = url;
        Downloader namedDownloader = downloader.setDirectory(Environment.DIRECTORY_DOWNLOADS).setFileName(fileName);
        // callback interval in milliseconds
        Integer callbackInterval = 1000;
        // The callback interval must be at least 10 ms.
        if (callbackInterval == null || callbackInterval.intValue() < 10) {
            throw new IllegalArgumentException("call Back value invalid : " + callbackInterval);
        }
        namedDownloader.callbackInterval = callbackInterval;
        Downloader configuredDownloader = namedDownloader.setFileName(fileName).setDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Both listeners are required and throw NullPointerException when null.
        if (bNetWorkOkTo == null) {
            throw new NullPointerException("NetWorkListener must not be null");
        }
        configuredDownloader.networkListener = bNetWorkOkTo;
        if (download == null) {
            throw new NullPointerException("DownloaderListener must not be null");
        }
        configuredDownloader.downloaderListener = download;
        // The task takes URL, folder, name, interval, UI-thread delivery, priority and Wi-Fi rule
        // from the configured Downloader fields.
        DownloadTask.Builder taskBuilder = new DownloadTask.Builder(configuredDownloader.url, configuredDownloader.parentDir);
        taskBuilder.setFilename(configuredDownloader.fileName);
        taskBuilder.setMinIntervalMillisCallbackProcess(configuredDownloader.callbackInterval);
        taskBuilder.setAutoCallbackToUIThread(configuredDownloader.callbackOnUiThread);
        taskBuilder.setPriority(configuredDownloader.priority.intValue());
        taskBuilder.setWifiRequired(configuredDownloader.wifiRequired);
        configuredDownloader.task = taskBuilder.build();

        // network state handed to the listener, which decides whether to download
        boolean canDownloadBefore = NetworkUtil.isNetworkAvailable(context);
        NetworkInfo networkInfo;
        boolean wifiAvailable;
        if (context != null && (networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null) {
            wifiAvailable = networkInfo.isAvailable();
        } else {
            wifiAvailable = false;
        }
        boolean canDownloadAfter = NetworkUtil.isNetworkAvailable(context);
        Log.e("downloader", "can go download " + canDownloadBefore + " " + wifiAvailable + " " + canDownloadAfter);
        // Only a true answer from the network listener queues the task; otherwise no download
        // callbacks ever fire.
        if (configuredDownloader.networkListener.goDownload(canDownloadBefore, canDownloadBefore, canDownloadAfter)) {
            DownloadTask task = configuredDownloader.task;
            task.enqueue(configuredDownloader.downloaderListener);
        }
    }

}
