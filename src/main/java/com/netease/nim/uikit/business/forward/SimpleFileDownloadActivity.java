/*
 * Shows one remote file by name and icon, downloads it through RxDownload into a cache folder, and
 * opens the finished file with another app. A caller starts it through Companion.start, which
 * packs the display name, URL and extension into the intent. Lazy providers read those extras on
 * first use and build a single Mission that every download call shares. onCreate subscribes to the
 * mission's status stream and rewrites the one download button on each status, swapping its text
 * and click listener between start and pause. On success, updateUIToDownloaded fetches the file
 * and preViewFile tries to launch a viewer, showing a toast if none resolves.
 */
package com.netease.nim.uikit.business.forward;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.rx.DisposableCollector;
import com.jalvivio.messenger.uikit.common.util.file.GuideNavigator;
import smartisan.cloud.im.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.log.ImLogger;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;

/**
 * 简单的文件下载页面
 * */
public final class SimpleFileDownloadActivity extends UI {

    /**
     * Each provider reads its intent extra only when first asked, because no intent exists yet
     * while the field initializers run. The Lazy wrapper then caches the value for the rest of the
     * activity's life.
     */
    private final class DisplayNameProvider implements Function0<String> {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra(DISPLAY_NAME);
        }
    }

    private final class FileUrlProvider implements Function0<String> {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra(FILE_URL);
        }
    }

    private final class FileExtensionProvider implements Function0<String> {
        @Override
        public final String invoke() {
            return getIntent().getStringExtra(FILE_EXTENSION);
        }
    }

    /**
     * Built once per activity instance on the first getMission call, so start, stop, create and
     * file all address the same mission. The save name is the clock in milliseconds plus the
     * extension: a clock of 1234 and "pdf" give "1234.pdf". It is stored under CACHE_PATH, which
     * the constructor has set by then.
     */
    private final class MissionProvider implements Function0<Mission> {
        @Override
        @NotNull
        public final Mission invoke() {
            return new Mission(getFileUrl(), System.currentTimeMillis() + "." + getFileExtension(), CACHE_PATH);
        }
    }

    /** Companion.start for Kotlin callers, which read Companion as the nested class. */
    public static void start(@NotNull Context context, @NotNull String display, @NotNull String fileUrl, @NotNull String extension) {
        Companion.start(context, display, fileUrl, extension);
    }

    public static final class Companion {
        /**
         * Builds an explicit intent whose three extra keys must match the ones the lazy providers
         * read back.
         */
        public final void start(@NotNull Context context, @NotNull String display, @NotNull String fileUrl, @NotNull String extension) {
            final Intent intent = new Intent();
            intent.setClass(context, SimpleFileDownloadActivity.class);
            intent.putExtra(DISPLAY_NAME, display);
            intent.putExtra(FILE_URL, fileUrl);
            intent.putExtra(FILE_EXTENSION, extension);
            context.startActivity(intent);
        }

        private Companion() {
        }
    }

    private final Lazy displayName$delegate = LazyKt.lazy(new DisplayNameProvider());

    private final Lazy fileUrl$delegate = LazyKt.lazy(new FileUrlProvider());

    private final Lazy fileExtension$delegate = LazyKt.lazy(new FileExtensionProvider());

    private final Lazy mission$delegate = LazyKt.lazy(new MissionProvider());

    private final Lazy startDownloadClick$delegate = LazyKt.lazy(new Function0<OnClickListener>() {
        @Override
        @NotNull
        public final OnClickListener invoke() {
            return new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Subscribing runs the start request, and the result is not kept. The button
                    // changes only when the status stream from onCreate reports new progress.
                    RxDownload.INSTANCE.start(getMission()).subscribe();
                }
            };
        }
    });

    private final Lazy pauseClick$delegate = LazyKt.lazy(new Function0<OnClickListener>() {
        @Override
        @NotNull
        public final OnClickListener invoke() {
            return new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Stops the mission, and nothing is changed here. The label and handler are
                    // updated only when the status stream reports the new state.
                    RxDownload.INSTANCE.stop(getMission()).subscribe();
                }
            };
        }
    });

    /**
     * Cache folder for downloads, fixed at construction.
     */
    private final String CACHE_PATH;

    /**
     * Holds the subscriptions made in onCreate and updateUIToDownloaded so onDestroy can clear
     * them together.
     */
    private final DisposableCollector dc;

    /**
     * Re-enables the button, which onCreate leaves disabled until the first status arrives, then
     * sets its label and click handler.
     */
    final void changeBtn(String text, OnClickListener listener) {
        TextView textView = findViewById(R.id.download_btn);
        textView.setEnabled(true);
        textView = findViewById(R.id.download_btn);
        textView.setText(text);
        ((TextView) findViewById(R.id.download_btn)).setOnClickListener(listener);
    }

    private final String getDisplayName() {
        return (String) displayName$delegate.getValue();
    }

    private final String getFileUrl() {
        return (String) fileUrl$delegate.getValue();
    }

    private final String getFileExtension() {
        return (String) fileExtension$delegate.getValue();
    }

    final Mission getMission() {
        return (Mission) mission$delegate.getValue();
    }

    final OnClickListener getStartDownloadClick() {
        return (OnClickListener) startDownloadClick$delegate.getValue();
    }

    final OnClickListener getPauseClick() {
        return (OnClickListener) pauseClick$delegate.getValue();
    }

    /**
     * For "apk" (any case) this hides the tips view and labels the button as install. Any other
     * extension shows the tips and labels the button as open with another app.
     */
    private final boolean isPreViewable(String extension) {
        // This method always returns false, so preViewFile always goes on to build a viewer
        // intent. Its real effect is changing the tips visibility and the button label.
        if ("apk".equalsIgnoreCase(extension)) {
            findViewById(R.id.file_tips).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.download_btn)).setText(R.string.message_attachment_apk_install);
        } else {
            findViewById(R.id.file_tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.download_btn)).setText(R.string.message_attachment_transfer_open_other);
        }
        return false;
    }

    /**
     * Fallback used when the plain intent resolves no app. Any exception while building it is
     * logged and turns the result into null, which preViewFile treats as not openable.
     */
    private final Intent makeDefaultIntent(String filePath, String mimeType, String extension) {
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            setDataAndType(intent, mimeType, filePath, extension);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            ImLogger.warn(TAG, "Failed to open " + filePath + " memeType: " + mimeType + " : " + e);
            intent = null;
        }
        return intent;
    }

    /**
     * Tries makeIntent first. If no activity resolves it, tries makeDefaultIntent, and only when
     * that is null or also unresolved shows a toast and returns without launching anything.
     */
    final void preViewFile(String filePath, String extension) {
        String fileMimeTypeBySuffix = GuideNavigator.getMimeType(extension);
        if (!isPreViewable(extension)) {
            Intent intent = makeIntent(fileMimeTypeBySuffix, filePath);
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = makeDefaultIntent(filePath, fileMimeTypeBySuffix, extension);
                if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
                    Toast.makeText(this, R.string.message_attachment_transfer_cannot_open, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            startActivity(intent);
        }
    }

    private final Intent makeIntent(String mimeType, String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission is added only when SDK_INT is above N, that is API 25 and later. On N
        // and below, the intent carries just the file URI and type.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        }
        return intent;
    }

    private final Intent setDataAndType(Intent intent, String mimeType, String filePath, String extension) {
        // If the path has no extension of its own, the URI points at the path with the given
        // extension appended, so "/cache/report" and "pdf" give "/cache/report.pdf". The intent is
        // changed in place and also returned.
        if (TextUtils.isEmpty(FileUtil.getFileExtension(filePath))) {
            intent.setDataAndType(Uri.fromFile(new File(filePath + "." + extension)), mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType);
        }
        return intent;
    }

    /**
     * Called on the Succeed status and again on every button tap. Each call subscribes afresh to
     * the finished file and previews it, so a tap reopens the file, and each call adds one more
     * subscription to dc.
     */
    final void updateUIToDownloaded() {
        TextView textView = findViewById(R.id.download_btn);
        textView.setEnabled(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                updateUIToDownloaded();
            }
        });
        dc.add(new Function0<Disposable>() {
            @Override
            public final Disposable invoke() {
                // Observed on the main thread because preViewFile touches views and starts
                // activities.
                return RxDownload.INSTANCE.file(getMission()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public final void accept(File file) {
                        String path = file.getPath();
                        String name = file.getName();
                        // extension is the text after the last dot, or empty when there is none
                        String extension = "";
                        // For "1234.pdf" dotIndex is 4 and extension becomes "pdf". For "a.tar.gz"
                        // only "gz" is kept, and a name without a dot leaves it empty.
                        int dotIndex = name.lastIndexOf('.');
                        if (dotIndex != -1) {
                            extension = name.substring(dotIndex + 1, name.length());
                        }
                        preViewFile(path, extension);
                    }
                });
            }
        });
    }

    @Override
    protected final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.file_download_activity);
        FileUtil.detectFileUriExposure();
        TextView textView = findViewById(R.id.file_name);
        textView.setText(getDisplayName());
        ((ImageView) findViewById(R.id.file_type)).setImageResource(GuideNavigator.getFileIconRes(getDisplayName()));
        TextView downloadButton = findViewById(R.id.download_btn);
        // The button stays blank and disabled until the status stream calls changeBtn or
        // updateUIToDownloaded.
        downloadButton.setText("");
        downloadButton = findViewById(R.id.download_btn);
        downloadButton.setEnabled(false);
        dc.add(new Function0<Disposable>() {
            @Override
            public final Disposable invoke() {
                // Statuses are observed on the main thread because every branch below changes the
                // button.
                return RxDownload.INSTANCE.create(getMission(), false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Status>() {
                    @Override
                    public final void accept(Status status) {
                        String buttonText;
                        // Normal and Failed both offer a fresh start. Suspend shows downloaded and
                        // total size with the start listener so a tap resumes, and Downloading
                        // shows the same sizes with the pause listener. Any other status leaves
                        // the button untouched.
                        if (status instanceof Normal) {
                            buttonText = getString(R.string.download_text);
                            changeBtn(buttonText, getStartDownloadClick());
                            return;
                        } else if (status instanceof Succeed) {
                            updateUIToDownloaded();
                            return;
                        } else if (status instanceof Suspend) {
                            buttonText = getString(R.string.message_attachment_transfer_state_pause, FileUtil.formatFileSize(status.getDownloadSize()), FileUtil.formatFileSize(status.getTotalSize()));
                            changeBtn(buttonText, getStartDownloadClick());
                            return;
                        } else if (status instanceof zlc.season.rxdownload3.core.Failed) {
                            SimpleFileDownloadActivity.this.changeBtn(getString(R.string.download_text), getStartDownloadClick());
                            return;
                        } else {
                            if (status instanceof Downloading) {
                                buttonText = getString(R.string.message_attachment_transfer_state_canche, FileUtil.formatFileSize(status.getDownloadSize()), FileUtil.formatFileSize(status.getTotalSize()));
                                changeBtn(buttonText, getPauseClick());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // Errors are only logged, so if one arrives before any status the button
                        // stays blank and disabled.
                        ImLogger.error(SimpleFileDownloadActivity.TAG, "create error: " + throwable);
                    }
                });
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Stops the mission first, then clears dc, dropping the collected status and file
        // subscriptions tied to this activity.
        RxDownload.INSTANCE.stop(getMission()).subscribe();
        dc.clear();
    }

    public SimpleFileDownloadActivity() {
        // Read once per instance; MissionProvider uses it only later, after this assignment has
        // run.
        this.CACHE_PATH = RxDownloader.INSTANCE.getDOWNLOADER_CACHE();
        this.dc = new DisposableCollector();
    }

    /**
     * Log tag, also used by the nested consumers and makeDefaultIntent.
     */
    static String TAG = "SimpleFileDownloadActivity===";
    private static final String DISPLAY_NAME = "DISPLAY_NAME";
    private static final String FILE_URL = "FILE_URL";
    private static final String FILE_EXTENSION = "FILE_EXTENSION";
    /**
     * Single instance behind both Companion.start and the static start method.
     */
    public static final Companion Companion = new Companion();
}
