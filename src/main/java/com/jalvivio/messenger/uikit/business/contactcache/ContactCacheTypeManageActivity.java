/*
 * Screen that lets the user clear cached audio, image, video and other files across the contact
 * summaries passed in the intent. onCreate reads the parceled summaries and wires the views, then
 * sums each type's file sizes on an IO thread. On the main thread it shows those sizes and
 * pre-checks every non-empty type. Checking an option updates the selected flags, the clear button
 * and the selected total. Confirming the dialog deletes the selected types' files in the
 * background, then posts ContactCacheRemovedEvent and zeroes the cleared sizes. All background
 * work is held in one CompositeDisposable, which onDestroy disposes.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.FileUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.EasyProgressDialog;
import com.jalvivio.messenger.uikit.common.ui.widget.OptionCheckView;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ContactCacheTypeManageActivity extends UI {
    /**
     * Per-type byte totals. computeSizes writes them on an IO thread, and the main thread reads
     * them after that work completes.
     */
    private long audioSize;
    private long videoSize;
    private long imageSize;
    private long fileSize;
    /**
     * Parceled summaries from the intent extra; only their type path sets are used here.
     */
    private ArrayList<ContactCacheQuery.ContactCacheInfo> cacheInfos;
    private TextView clearButton;
    private OptionCheckView audioOption;
    private OptionCheckView imageOption;
    private OptionCheckView videoOption;
    private OptionCheckView fileOption;
    /**
     * These flags mirror the option check states through the change listeners. deleteSelected and
     * buildSelectedTypes read the flags, while getSelectedCacheSize reads the views directly.
     */
    private boolean audioSelected = false;
    private boolean imageSelected = false;
    private boolean videoSelected = false;
    private boolean fileSelected = false;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private TextView totalSizeView;
    /**
     * One span object is reused for the numeric part of every total text; its size comes from a
     * dimension resource.
     */
    private AbsoluteSizeSpan sizeSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        setContentView(R.layout.activity_contact_cache_type_manage);
        // Must be set before loadCacheSizes runs, since computeSizes iterates over it.
        cacheInfos = getIntent().getParcelableArrayListExtra("extra_cache_datas");
        int size = getResources().getDimensionPixelOffset(R.dimen.total_disk_cache_num_text_size);
        sizeSpan = new AbsoluteSizeSpan(size);
        setupTitleBar();
        initViews();
        // Must follow initViews, because the subscription disables clearButton and the completion
        // writes to the option views.
        loadCacheSizes();
    }

    /**
     * The back button reports the click to the analytics tracker and then finishes the screen.
     */
    private void setupTitleBar() {
        setToolBar(R.id.titlebar, new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ContactCacheTypeManageActivity.this.finish();
                    }
                }
        ).setTopAction(new TitleBarTitleButton(this, R.string.clear_disk_cache_by_type)).build());
    }

    private void loadCacheSizes() {
        // The clear button is disabled when the work is subscribed and stays disabled until
        // refreshState sees a selected type.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> computeSizesInBackground())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(subscription -> resetClearButton(subscription))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> updateViews());
        disposables.add(disposable);
    }

    private void computeSizesInBackground() throws Exception {
        computeSizes();
    }

    private void resetClearButton(io.reactivex.disposables.Disposable subscription) throws Exception {
        setClearButtonEnabled(false);
    }

    /**
     * An option starts checked only when its type holds data. For example, audio 0, image 2 MB,
     * video 0 and file 5 MB checks image and file, and the total shows 7 MB because
     * getSelectedCacheSize reads the check states.
     */
    private void updateViews() throws Exception {
        audioOption.setSubtitle(formatSize(audioSize));
        imageOption.setSubtitle(formatSize(imageSize));
        videoOption.setSubtitle(formatSize(videoSize));
        fileOption.setSubtitle(formatSize(fileSize));
        audioOption.setChecked( audioSize > 0);
        imageOption.setChecked(imageSize > 0);
        videoOption.setChecked(videoSize > 0);
        fileOption.setChecked(fileSize > 0);
        totalSizeView.setText(buildTotalText(getSelectedCacheSize()));
    }

    /**
     * Totals are reset before summing, so a repeated run does not add onto earlier results.
     */
    private void computeSizes() {
        audioSize = 0;
        videoSize = 0;
        imageSize = 0;
        fileSize = 0;
        for (ContactCacheQuery.ContactCacheInfo cacheInfo : cacheInfos) {
            audioSize += FileUtil.getTotalSize(cacheInfo.audioPaths);
            videoSize += FileUtil.getTotalSize(cacheInfo.videoPaths);
            imageSize += FileUtil.getTotalSize(cacheInfo.imagePaths);
            fileSize += FileUtil.getTotalSize(cacheInfo.otherPaths);
        }
    }

    /**
     * Runs on an IO thread from clearCache and deletes only the selected types, for every contact.
     */
    private void deleteSelected() {
        for (ContactCacheQuery.ContactCacheInfo cacheInfo : cacheInfos) {
            if (audioSelected) {
                FileUtil.deleteAll(cacheInfo.audioPaths);
            }
            if (videoSelected) {
                FileUtil.deleteAll(cacheInfo.videoPaths);
            }
            if (imageSelected) {
                FileUtil.deleteAll(cacheInfo.imagePaths);
            }
            if (fileSelected) {
                FileUtil.deleteAll(cacheInfo.otherPaths);
            }
        }
    }

    private static String formatSize(long size) {
        return smartisan.cloud.im.util.FileUtil.formatFileSize(size);
    }

    /**
     * Enlarges the text from the first digit to the last. For a text such as "Total 12.5 MB", the
     * first digit is at index 6 and the last at index 9, so the span covers "12.5". If there is no
     * digit, start stays 0 and end stays the last index, so the whole string is enlarged.
     */
    private SpannableString buildTotalText(long total) {
        String formatTotal = String.format(getString(R.string.disk_cache_total_size), formatSize(total));
        SpannableString spannableString = new SpannableString(formatTotal);
        char[] chars  = formatTotal.toCharArray();
        int start = 0;
        int end = formatTotal.length() - 1;
        for (int i=0; i<chars.length; i++) {
            char ch = chars[i];
            if (ch <= '9' && ch >= '0') {
                start = i;
                break;
            }
        }
        for (int i=chars.length-1; i>=0; i--) {
            char ch = chars[i];
            if (ch <= '9' && ch >= '0') {
                end = i;
                break;
            }
        }
        // end is inclusive, so 1 is added to turn it into the exclusive end that setSpan expects.
        spannableString.setSpan(sizeSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void showClearDialog() {
        DialogHelper.showConfirmDialog(this, getString(R.string.clear_cache_dialog_title),
                String.format(getString(R.string.clear_cache_dialog_msg), buildSelectedTypes()),
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        clearCache();
                    }
                });
    }

    /**
     * Joins the selected type names with "、" and cuts the trailing separator. At least one type
     * must be selected, since an empty builder would make substring(0, -1) throw.
     */
    private String buildSelectedTypes() {
        StringBuilder stringBuilder = new StringBuilder();
        if (audioSelected) {
            stringBuilder.append(getString(R.string.disk_cache_audio));
            stringBuilder.append("、");
        }
        if (imageSelected) {
            stringBuilder.append(getString(R.string.disk_cache_image));
            stringBuilder.append("、");
        }
        if (videoSelected) {
            stringBuilder.append(getString(R.string.disk_cache_video));
            stringBuilder.append("、");

        }
        if (fileSelected) {
            stringBuilder.append(getString(R.string.disk_cache_files));
            stringBuilder.append("、");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * The progress dialog is shown on subscription and dismissed in onCleared once deletion
     * finishes on an IO thread.
     */
    private void clearCache() {
        EasyProgressDialog progressDialog = new EasyProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> clearCacheInBackground())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(subscription -> showProgress(progressDialog, subscription))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> onCleared(progressDialog));
        disposables.add(disposable);
    }

    private void clearCacheInBackground() throws Exception {
        deleteSelected();
    }

    private static void showProgress(EasyProgressDialog dialog, io.reactivex.disposables.Disposable subscription) throws Exception {
        dialog.show();
    }

    /**
     * Shows a zero total without measuring again and zeroes only the selected types; unselected
     * types keep their sizes and subtitles. Other screens learn of the deletion through the posted
     * event.
     */
    private void onCleared(EasyProgressDialog progressDialog) throws Exception {
        EventBus.getDefault().post(new ContactCacheRemovedEvent());
        progressDialog.dismiss();
        ToastUtils.showToastRes(this, R.string.disk_cache_cleared, Toast.LENGTH_SHORT).show();
        totalSizeView.setText(buildTotalText(0));
        if (imageSelected) {
            imageSize = 0;
            imageOption.setSubtitle(formatSize(imageSize));
        }
        if (audioSelected) {
            audioSize = 0;
            audioOption.setSubtitle(formatSize(audioSize));
        }
        if (videoSelected) {
            videoSize = 0;
            videoOption.setSubtitle(formatSize(videoSize));
        }
        if (fileSelected) {
            fileSize = 0;
            fileOption.setSubtitle(formatSize(fileSize));
        }
    }

    /**
     * Reads the views' check state rather than the selected flags, so it reflects checks set in
     * updateViews whether or not a listener has run.
     */
    private long getSelectedCacheSize() {
        long total = 0;
        if (audioOption.isChecked()) {
            total += audioSize;
        }
        if (imageOption.isChecked()) {
            total += imageSize;
        }
        if (videoOption.isChecked()) {
            total += videoSize;
        }
        if (fileOption.isChecked()) {
            total += fileSize;
        }
        return total;
    }

    private void initViews() {
        clearButton = (TextView) findView(R.id.clear_cache_btn);
        clearButton.setOnClickListener(this::onClearClick);
        totalSizeView = (TextView) findView(R.id.cache_total_size);
        audioOption = (OptionCheckView) this.findView(R.id.audio_cache_option);
        audioOption.setOnCheckedChangeListener(this::onAudioChecked);
        imageOption = (OptionCheckView) this.findView(R.id.image_cache_option);
        imageOption.setOnCheckedChangeListener(this::onImageChecked);
        videoOption = (OptionCheckView) this.findView(R.id.video_cache_option);
        videoOption.setOnCheckedChangeListener(this::onVideoChecked);
        fileOption = (OptionCheckView) this.findView(R.id.file_cache_option);
        fileOption.setOnCheckedChangeListener(this::onFileChecked);
    }

    private void onClearClick(View view) {
        showClearDialog();
    }

    private void onAudioChecked(CompoundButton buttonView, boolean isChecked) {
        audioSelected = isChecked;
        refreshState();
    }

    private void onImageChecked(CompoundButton buttonView, boolean isChecked) {
        imageSelected = isChecked;
        refreshState();
    }

    private void onVideoChecked(CompoundButton buttonView, boolean isChecked) {
        videoSelected = isChecked;
        refreshState();
    }

    private void onFileChecked(CompoundButton buttonView, boolean isChecked) {
        fileSelected = isChecked;
        refreshState();
    }

    /**
     * Clear is enabled only while some type is selected, which keeps buildSelectedTypes from
     * meeting an empty selection.
     */
    private void refreshState() {
        setClearButtonEnabled(audioSelected || imageSelected || videoSelected || fileSelected);
        totalSizeView.setText(buildTotalText(getSelectedCacheSize()));
    }

    private void setClearButtonEnabled(boolean isChecked) {
        clearButton.setEnabled(isChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps pending size or delete results from being delivered to views after the
        // screen is gone.
        disposables.dispose();
    }
}
