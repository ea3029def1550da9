/*
 * Wraps the two steps of an app update: checking the version and downloading the file. The URL and
 * version code stored by the two-argument constructor are used only by checkVersion. download
 * takes its own URL, so a caller checks first and then passes the update URL it gets back into
 * download.
 */
package com.draberen.updater.download;

import android.content.Context;
import android.os.Environment;

import com.draberen.libdownloader.DownloadBuilder;
import com.draberen.updater.version.VersionChecker;

public class UpdateDownloader {
    private String url;
    private int versionCode;

    public UpdateDownloader() {
    }

    public UpdateDownloader(String url, int versionCode) {
        this.url = url;
        this.versionCode = versionCode;
    }

    public void checkVersion(Context context, VersionChecker.CheckCallback callback) {
        VersionChecker.requestVersion(context, url, versionCode, callback);
    }

    /**
     * The same fileFullName is given both to create and to setFileName, and the file goes under
     * the platform's standard downloads directory name, with progress reported at an interval of
     * 1000.
     */
    public void download(Context context, String url, String fileFullName, DownloadBuilder.NetWorkListenerAdapter netWorkListener, DownloadBuilder.DownloaderListener listener) {
        DownloadBuilder.create(url, fileFullName)
                .setCallbackInterval(1000)
                .setFileName(fileFullName)
                .setDirectory(Environment.DIRECTORY_DOWNLOADS)
                .start(context,netWorkListener,listener);
    }
}
