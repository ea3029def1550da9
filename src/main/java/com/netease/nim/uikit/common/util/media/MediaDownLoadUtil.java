/*
 * Downloads one image or video with RxDownload and reports the outcome with toasts. startDownload
 * builds a Mission from the given model and subscribes to its status stream on the main thread. On
 * Succeed it calls downloaded, which asks RxDownload for the file of that same mission, shows the
 * folder it was saved to and registers it through AlbumNotifyHelper. Both subscriptions go into
 * one DisposableCollector, which cancel clears. The callbacks read the model and mission fields,
 * so startDownload must run before anything else.
 */
package com.netease.nim.uikit.common.util.media;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.rx.DisposableCollector;

import java.io.File;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Waiting;

/**
 * 下载媒体文件工具类
 */


public class MediaDownLoadUtil {

    /**
     * Value holder for startDownload; its type picks the file extension, the save directory
     * argument and which toast strings are shown.
     */
    public static class MediaDownloadModel {
        private smartisan.cloud.im.d.b_2 type;
        private String fileName;
        private String url;

        public MediaDownloadModel(String url, String fileName, smartisan.cloud.im.d.b_2 type) {
            this.url = url;
            this.fileName = fileName;
            this.type = type;
        }
    }

    public interface SuccessCall {
        void onSuccess();
    }

    /**
     * Set by startDownload and read later by the callbacks, so it holds whichever model was passed
     * most recently.
     */
    private MediaDownloadModel model;

    private DisposableCollector disposableCollector = new DisposableCollector();

    /**
     * Created in startDownload; downloaded passes the same object back to RxDownload to look up
     * the finished file.
     */
    private Mission mission;

    /**
     * 下载完成的回调，订阅接收
     */
    private void downloaded(){
        RxDownload am = RxDownload.INSTANCE;
        // The file lookup is observed on the main thread, so the toasts and media-store inserts in
        // notifyDataChangeInLocal run there.
        Disposable disposable = am.file(mission)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        notifyDataChangeInLocal(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        failToast();
                    }
                });
        // Collected so that cancel also clears this second subscription.
        disposableCollector.collect(disposable);
    }

    private void failToast() {
        // Any type other than TYPE_IMAGE gets the video failure message.
        if (model.type == smartisan.cloud.im.d.b_2.TYPE_IMAGE) {
            Toast.makeText(NimUIKit.getContext(), R.string.picture_save_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(NimUIKit.getContext(), R.string.video_save_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示提示框通知用户下载成功
     */
    private void notifyDataChangeInLocal(File file) {
        // Any exception from formatting or media-store insertion becomes the failure toast, even
        // though the file was already downloaded.
        try {
            if (model.type == smartisan.cloud.im.d.b_2.TYPE_IMAGE) {
                String tips = NimUIKit.getContext().getResources().getString(R.string.picture_save_to_tips);
                // The tips string is a format pattern filled with the parent directory, e.g. a
                // file at /x/y/a.jpg shows /x/y.
                Toast.makeText(NimUIKit.getContext(), String.format(tips, file.getParent()), Toast.LENGTH_SHORT).show();
                AlbumNotifyHelper.insertImageToMediaStore(NimUIKit.getContext(), file.getPath());
            } else {
                String tips = NimUIKit.getContext().getResources().getString(R.string.video_save_to_tips);
                Toast.makeText(NimUIKit.getContext(), String.format(tips, file.getParent()), Toast.LENGTH_SHORT).show();
                AlbumNotifyHelper.insertVideoToMediaStore(NimUIKit.getContext(), file.getPath());
            }
        } catch (Exception e) {
            failToast();
            e.printStackTrace();
        }
    }

    public void cancel() {
        // Clears, through the collector, the subscriptions made by startDownload and downloaded.
        disposableCollector.clearDisposable();
    }

    public void startDownload(MediaDownloadModel model) {
        this.model = model;
        String saveName = this.model.fileName;
        smartisan.cloud.im.d.b_2 fileType = this.model.type;
        // Image saves as .jpg and video as .mp4; any other type keeps the bare name, e.g. "abc"
        // with TYPE_VIDEO becomes "abc.mp4".
        if (fileType == smartisan.cloud.im.d.b_2.TYPE_IMAGE) {
            saveName += ".jpg";
        } else if (fileType == smartisan.cloud.im.d.b_2.TYPE_VIDEO) {
            saveName += ".mp4";
        }
        // The value from a_2.getInstance().b(fileType) is passed to Mission as the save directory.
        String saveDir = smartisan.cloud.im.d.a_2.getInstance().b(fileType);
        mission = new Mission(this.model.url, saveName, saveDir);
        //订阅状态回调
        RxDownload am = RxDownload.INSTANCE;
        Disposable disposable = am.create(mission, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Succeed starts the file lookup; Failed and stream errors both give the
                        // failure toast; Waiting shows the start toast; every other status is
                        // ignored.
                        if (status instanceof Succeed) {
                            downloaded();
                        } else if (status instanceof Failed) {
                            failToast();
                        } else if (status instanceof Waiting) {
                            Toast.makeText(NimUIKit.getContext(), R.string.start_download, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        failToast();
                    }
                });
        disposableCollector.collect(disposable);
    }
}
