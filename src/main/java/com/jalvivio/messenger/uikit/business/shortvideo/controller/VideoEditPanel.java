/*
 * Drives the edit step after a short video is recorded: a preview of the recorded file, a
 * horizontal list of color filters, a subtitle text box, and the choice to save or discard.
 * showKeyboardPopup calls bindClickListeners, which reads the path, translation text and track
 * info from shortVideoController, probes the file's size and duration, creates a QiNiuEditor and
 * stacks its surface, the mask view and a border overlay in recordContainer. onClick routes taps:
 * the subtitle box enters text mode, which shrinks the preview and lifts the container while the
 * keyboard shows, and confirming the text restores it. During each resize animation a still frame
 * in maskView covers the paused preview. Saving posts progress to the UI and hands the subtitle
 * text and saved file Uri back to shortVideoController, while discarding closes the editor with
 * nulls and reports a cancel.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.log.base.LogBase;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.shortvideo.QiNiuEditor;
import com.jalvivio.messenger.uikit.business.shortvideo.RecordTrackInfo;
import com.jalvivio.messenger.uikit.business.shortvideo.SaveListener;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoCounters;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoEditor;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoReport;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.callback.FilterCallback;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.callback.SpacingDecoration;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.adapter.FilterAdapter;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.FilterResourceManager;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

import java.io.IOException;
import java.io.File;

public class VideoEditPanel extends ShortVideoRecordController implements View.OnClickListener {

    /**
     * Inflated once by ensureFilterView and then moved into filterLayout by attachFilterView.
     */
    private View filterView;
    private FilterAdapter filterAdapter;

    private ShortVideoEditor editHelper;

    /**
     * Report data for this session; filterName and hasTranslation are filled in here before it
     * goes to ShortVideoReport.
     */
    private RecordTrackInfo trackInfo;
    /**
     * Cached preview frame shown in maskView during resize animations; an animation's end clears
     * it unless recording was set again meanwhile.
     */
    private Bitmap maskBitmap;

    private View noFilterItem;
    /**
     * File name, not path, of the filter picked in this session; set to "" when the no-filter item
     * is chosen. selectCurrentFilter reads it only in filter state.
     */
    private String selectedFilterName;
    private ViewGroup filterLayout;

    public VideoEditPanel(View root) {
        super(root);
        filterLayout = root.findViewById(R.id.edit_video_add_filter_layout);
        // The mask stays hidden until a resize animation needs it.
        maskView.setVisibility(View.GONE);

        // The initial EditController is also stored as previousState, so switchToPrevious has a
        // state to fall back to.
        currentState = new EditController(this);
        previousState = currentState;
    }

    @Override
    public void showKeyboardPopup() {
        super.showKeyboardPopup();
        // Each call creates a new editor and adds new views to recordContainer.
        bindClickListeners();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        if (editHelper != null) {
            // editHelper is null until bindClickListeners gets past the path and metadata checks,
            // so playback resumes only once an editor exists.
            editHelper.startPlayback();
        }
    }

    @Override
    public void enterRecording() {
        if (editHelper != null) {
            editHelper.pausePlayback();
        }
    }

    @Override
    public void dismissPopup() {
        super.dismissPopup();

        // release the editor off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (editHelper != null) {
                    try {
                        editHelper.stopPlayback();
                    } catch (Exception e) {
                        LogBase.logErrorWithThrowable("ShortVideoActivity", "destroy mEditHelper helper error in onDestroy()", e);
                    }
                }
            }
        }).start();
    }

    @Override
    public void enterEditing() {
        // Uses the cancel path, so this shows the discard confirmation dialog.
        onClick(editCancelButton);
    }

    @Override
    public void onClick(final View view) {
        // A subtitle tap enters text mode only in filter state and only while no save is in
        // progress, which progressLayout being shown signals.
        if (view == subtitleEdit) {
            if (!isFilterState()) {
                return;
            }

            if (progressLayout.isShown()) {
                return;
            }

            enterRecordMode();
        } else if (view == doneAudioTranslationButton) {
            confirmEdit(true);
        } else if (view == editCancelButton) {
            // Disabled so repeated taps cannot open a second dialog; the dismiss listener
            // re-enables it whichever way the dialog closes.
            view.setEnabled(false);
            BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(shortVideoController.getActivity());
            builder.setTitleRes(R.string.short_video_alert_title);
            builder.setMessageRes(R.string.short_video_cancel_record);
            // The positive slot carries the cancel label and only dismisses; the negative slot
            // carries the ok label and discards the recording.
            builder.setPositiveButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
            builder.setNegativeButtonRes(R.string.ok, (dialog, which) -> onConfirmDiscard(dialog, which))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            view.setEnabled(true);
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .build()
                    .show();
        } else if (view == editFinishButton) {
            //真正结束之前
            if (subtitleEdit.getText().toString().length() > maxProgress) {
                // Text longer than maxProgress stops the save before any view is disabled;
                // confirmEdit makes the same check.
                showMaxLengthToast();
                return;
            }

            // Progress is shown as a count starting at zero, and both buttons are disabled so
            // neither a cancel nor a second save can start while composing.
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.setPercentMode(false);
            progressLayout.setProgress(0);
            view.setEnabled(false);
            editCancelButton.setEnabled(false);
            if (!editHelper.save(new SaveListener() {
                @Override
                public void onSaveSuccess(final String savePath) {
                    // Each SaveListener callback posts its view changes through HandlerUtils
                    // instead of touching views on the thread that delivers the callback.
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            view.setEnabled(true);
                            String translation = subtitleEdit.getText().toString();
                            // Set only when the text is non-empty and translation is enabled; for
                            // example, text "hi" with translation off gives false.
                            trackInfo.hasTranslation = !TextUtils.isEmpty(translation)
                                    && shortVideoController.getVideoOptions().translationEnabled;
                            ShortVideoReport.reportComplete(trackInfo);

                            // Passes the subtitle text and a file Uri for the saved output to the
                            // controller, which closes the editor. The cancel button is left
                            // disabled on this path.
                            shortVideoController.closeEditor(translation, Uri.fromFile(new File(savePath)));
                        }
                    });
                    LogBase.logError("ShortVideoActivity", "Compose complete");
                }

                @Override
                public void onSaveFailed(int errorCode) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            view.setEnabled(true);
                            // On failure both buttons are re-enabled so the user can retry or
                            // discard.
                            editCancelButton.setEnabled(true);
                        }
                    });

                    LogBase.logDebug("ShortVideoActivity", "Compose error, error code " + errorCode);
                }

                @Override
                public void onProgress(final int progress) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setProgress(progress);
                        }
                    });
                }

            })) {
                // save returned false, so no callback will come; only the finish button is
                // re-enabled here.
                view.setEnabled(true);
            }
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConfirmDiscard(DialogInterface dialog, int which) {
        initStates();
    }

    /**
     * closeEditor with two nulls returns no result; the cancel is then reported with the current
     * track info.
     */
    private void initStates() {
        shortVideoController.closeEditor(null, null);
        ShortVideoReport.reportCancel(trackInfo);
    }

    /**
     * isClick is true when the done button was tapped and false when the keyboard closed by
     * itself; it decides whether exitRecordMode waits for the layout to move. Over-length text
     * keeps the user in text mode.
     */
    private void confirmEdit(boolean isClick) {
        if (subtitleEdit.getText().toString().length() > maxProgress) {
            showMaxLengthToast();
            return;
        }
        switchToPrevious();
        exitRecordMode(isClick);
    }

    private void bindClickListeners() {
        // With no video path the editor closes at once with no result and nothing else is set up.
        String path = shortVideoController.getVideoPath();
        if (TextUtils.isEmpty(path)) {
            shortVideoController.closeEditor(null, null);
            return;
        }
        String trans = shortVideoController.getVideoTranslation();
        if (!TextUtils.isEmpty(trans)) {
            // Prefills the subtitle box with any existing translation text.
            subtitleEdit.setText(trans);
        }

        trackInfo = shortVideoController.getTrackInfo();
        if (trackInfo == null) {
            trackInfo = new RecordTrackInfo();
        }

        // A null return means the file could not be probed; the method then returns before an
        // editor is created on this call.
        ShortVideoCounters infoBundle = parseVideoInfo(path);
        if (infoBundle == null) {
            return;
        }

        editHelper = new QiNiuEditor(context);

        SurfaceView surfaceView = editHelper.getSurfaceView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The surface is added first so that it sits beneath the views added after it.
        recordContainer.addView(surfaceView, params);

        // Removing and re-adding moves maskView above the new surface; addView would throw if the
        // view still had a parent.
        recordContainer.removeView(this.maskView);
        recordContainer.addView(this.maskView);

        //要添加在渲染层之后
        View innerBorder = new View(context);
        innerBorder.setBackgroundResource(R.drawable.short_video_inner_border_bg);
        // Shares the surface's full-size params, so the border covers the same area.
        recordContainer.addView(innerBorder, params);

        editHelper.initialize(path, infoBundle);

        dispatchResume();

        // With translation on, no default filter and non-empty text, both panels are needed, so a
        // layout listener defers the filter list until the translation container is laid out.
        // Otherwise each panel is shown directly. For example, with a default filter saved and
        // translation off the count stays 0, and filterLayout is made visible with no filter view
        // attached.
        if (shortVideoController.getVideoOptions().translationEnabled
                && TextUtils.isEmpty(MessengerPrefs.getShortVideoDefaultFilter())
                && !TextUtils.isEmpty(trans)) {
            recordContainer.getViewTreeObserver().addOnGlobalLayoutListener(filterLayoutListener);
        } else {

            // Counts how many of the two panels were made visible.
            int nonNullTypeCount = 0;

            if (TextUtils.isEmpty(MessengerPrefs.getShortVideoDefaultFilter())) {
                attachFilterView(filterLayout);
                filterLayout.setVisibility(View.VISIBLE);
                nonNullTypeCount++;
            }

            if (shortVideoController.getVideoOptions().translationEnabled && !TextUtils.isEmpty(trans)) {
                audioTransViewContainer.setVisibility(View.VISIBLE);
                nonNullTypeCount++;
            }

            if (nonNullTypeCount == 0) {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills successCount, failureCount and count with the width, height and duration in
     * milliseconds. Any exception returns null; a missing metadata value reaches Integer.parseInt
     * as null and throws NumberFormatException.
     */
    private ShortVideoCounters parseVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            ShortVideoCounters infoBundle = new ShortVideoCounters();
            infoBundle.successCount = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            infoBundle.failureCount = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            infoBundle.count = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return infoBundle;
        } catch (Exception e) {
            LogBase.logDebug("ShortVideoActivity", "video invalid, return");
        } finally {
            try {
                // Runs in finally, so the retriever is released on success and on failure.
                retriever.release();
            } catch (IOException e) {
                // the platform declares it since API 29; the retriever is released either way
            }
        }
        return null;
    }

    /**
     * Anchors the stub view below the audio translation container and grows its height from 0 to
     * 48dp over 200ms. Only then is filterLayout shown, the filter view attached and its top
     * margin set to 0.
     */
    private void showFilterLayout(final ViewGroup filterLayout) {
        final View stubView = filterLayout.getRootView().findViewById(R.id.filter_layout_anim_stub);
        int targetTopMargin = ScreenUtil.dpToPx(48.0F);
        RelativeLayout.LayoutParams stubViewLayoutParams = (RelativeLayout.LayoutParams) stubView.getLayoutParams();
        stubViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.audio_trans_view_container);
        stubView.setLayoutParams(stubViewLayoutParams);

        ValueAnimator animator = ValueAnimator.ofFloat(0, targetTopMargin);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float topMargin = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = stubView.getLayoutParams();
                // The animated value is applied as the stub's height; at half progress it is about
                // 24dp, converted to pixels.
                params.height = (int) topMargin;

                stubView.setLayoutParams(params);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The only caller passes the filterLayout field, so this field and the parameter
                // name the same view.
                VideoEditPanel.this.filterLayout.setVisibility(View.VISIBLE);

                attachFilterView(filterLayout);

                (((RelativeLayout.LayoutParams) filterLayout.getLayoutParams())).topMargin = 0;
                filterLayout.setLayoutParams(filterLayout.getLayoutParams());
            }
        });

        animator.setDuration(200);
        animator.start();
    }

    /**
     * Runs on the next global layout, after audioTransViewContainer can be measured, then removes
     * itself so later layouts do not run it again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener filterLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (TextUtils.isEmpty(MessengerPrefs.getShortVideoDefaultFilter())) {
                showFilterLayout(filterLayout);
            }
            audioTransViewContainer.setVisibility(View.VISIBLE);

            recordContainer.getViewTreeObserver().removeOnGlobalLayoutListener(filterLayoutListener);
        }
    };

    private void attachFilterView(ViewGroup filterLayout) {
        ensureFilterView();
        // Removing first keeps addView from throwing when filterView is already a child of
        // filterLayout.
        detachFilterView();
        filterLayout.addView(filterView);
    }

    private void detachFilterView() {
        this.filterLayout.removeView(filterView);
    }

    /**
     * The first call inflates the list and wires its click handlers. Every call reloads the filter
     * data and reselects the current filter.
     */
    private void ensureFilterView() {
        if (filterView == null) {
            filterView = LayoutInflater.from(context).inflate(R.layout.short_video_filter_view, null);

            RecyclerView mList = filterView.findViewById(R.id.effect_list_filter);
            mList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            filterAdapter = new FilterAdapter(context);
            filterAdapter.setOnItemClickListener(new FilterCallback() {
                @Override
                public boolean onFilterSelected(String filterPath) {
                    // A pick from the list clears the separate no-filter item's selection.
                    noFilterItem.setSelected(false);
                    LogBase.logError("ShortVideoActivity", "filter adapter onItemClick path:" + filterPath);
                    // An empty path is recorded as NO_FILTER, otherwise the path's last segment;
                    // for example, "/f/warm.png" becomes "warm.png".
                    trackInfo.filterName = TextUtils.isEmpty(filterPath) ? ShortVideoReport.NO_FILTER : new File(filterPath).getName();
                    editHelper.setFilter(filterPath);
                    selectedFilterName = TextUtils.isEmpty(filterPath) ? "" : new File(filterPath).getName();
                    return true;
                }
            });
            noFilterItem = filterView.findViewById(R.id.no_filter_item);
            noFilterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no-filter item selects itself, clears the filter in the editor and in
                    // the adapter, and records NO_FILTER.
                    v.setSelected(true);
                    editHelper.setFilter(null);
                    selectedFilterName = "";
                    if (null != filterAdapter) {
                        filterAdapter.clearSelection();
                    }
                    trackInfo.filterName = ShortVideoReport.NO_FILTER;
                }
            });

            mList.setAdapter(filterAdapter);
            mList.addItemDecoration(new SpacingDecoration(context.getResources().getDimensionPixelSize(R.dimen.short_video_list_item_space)));

            filterAdapter.setDataList(FilterResourceManager.getColorFilterList());
            selectCurrentFilter();
        }

        filterAdapter.setDataList(FilterResourceManager.getColorFilterList());
        selectCurrentFilter();
    }

    /**
     * In filter state this session's choice is used, otherwise the saved default filter
     * preference. An empty name with a non-empty list highlights the no-filter item. Otherwise the
     * adapter paths are compared by file name and the first match is selected; with no match
     * nothing is selected.
     */
    private void selectCurrentFilter() {
        String currentFilterName = null;
        if (isFilterState()) {
            if (!TextUtils.isEmpty(selectedFilterName)) {
                currentFilterName = selectedFilterName;
            }
        } else {
            currentFilterName = MessengerPrefs.getShortVideoDefaultFilter();
        }

        if (TextUtils.isEmpty(currentFilterName)) {
            if (filterAdapter.getItemCount() > 0) {
                noFilterItem.setSelected(true);
                return;
            }
        }

        for (int i = 0; i < filterAdapter.getItemCount(); ++i) {
            String filterPath = filterAdapter.getFilter(i);
            String filterName = new File(filterPath).getName();
            if (TextUtils.equals(currentFilterName, filterName)) {
                filterAdapter.setSelectedFilter(filterPath);
                return;
            }
        }
    }

    @Override
    void onSoftKeyboardChanged(boolean visible) {
        // If the keyboard closes while in the text state, the text is confirmed with isClick
        // false, so the collapse starts at once.
        if (currentState == audioState && !visible) {
            confirmEdit(false);
        }
    }

    /**
     * Focuses the subtitle box and opens the keyboard. If the keyboard is shown, it waits for a
     * layout pass where the container has risen more than 50px before shrinking; for example, a
     * top of 800 moving to 740 gives 790 < 800. Otherwise it shrinks at once.
     */
    private void enterRecordMode() {
        subtitleEdit.setFocusable(true);
        subtitleEdit.setFocusableInTouchMode(true);
        subtitleEdit.requestFocus();

        toggleSoftInput(subtitleEdit, true);
        dispatchCancel();

        if (shortVideoController.isSoftKeyboardShown()) {
            // The same array is reused by the listener to read the current position.
            final int[] location = new int[2];
            shortVideoContainer.getLocationInWindow(location);

            final int top = location[1];

            shortVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    shortVideoContainer.getLocationInWindow(location);
                    int currentTop = location[1];
                    if (currentTop + 50 < top) {
                        animateToExpanded();
                        shortVideoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            animateToExpanded();
        }
    }

    /**
     * Mirrors enterRecordMode. After a tap with the keyboard shown, it waits until the container
     * has dropped more than 50px; for example, a top of 300 moving to 360 gives 360 > 350.
     * Otherwise it collapses at once.
     */
    private void exitRecordMode(boolean isClick) {
        toggleSoftInput(subtitleEdit, false);
        subtitleEdit.setFocusable(false);
        subtitleEdit.clearFocus();

        if (shortVideoController.isSoftKeyboardShown() && isClick) {
            final int[] location = new int[2];
            shortVideoContainer.getLocationInWindow(location);

            final int top = location[1];

            shortVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    shortVideoContainer.getLocationInWindow(location);
                    int currentTop = location[1];
                    if (currentTop > top + 50) {
                        animateToCollapsed();
                        shortVideoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

        } else {
            animateToCollapsed();
        }
    }

    /**
     * Shrinks the preview from bigSize to smallSize over 200ms behind a still frame.
     * ValueAnimator.cancel fires onAnimationCancel and then onAnimationEnd, so a running animation
     * snaps to its final size and its cleanup runs before this one shows the mask again.
     */
    private void animateToExpanded() {
        if (animator != null) {
            animator.cancel();
        }

        maskView.setImageBitmap(getMaskBitmap());
        maskView.setVisibility(View.VISIBLE);
        // The live surface is hidden and paused for the whole animation; onAnimationEnd brings it
        // back.
        editHelper.getSurfaceView().setVisibility(View.INVISIBLE);
        editHelper.pausePreview();

        final int bigSize = context.getResources().getDimensionPixelSize(R.dimen.short_video_surface_view_size);
        final int smallSize = context.getResources().getDimensionPixelSize(R.dimen.short_video_surface_view_size_small);

        // Half of the keyboard height.
        final int offset = cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(context) / 2;

        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Linear size step; for example, big 300, small 200 and value 0.25 give 275.
                int size = (int) (bigSize + (smallSize - bigSize) * value);
                setRecordContainerSize(size);

                // With the keyboard shown, the offset goes from +offset down to 0; without it,
                // from 0 to -offset. For example, offset 300 at value 0.5 with the keyboard shown
                // gives 150.
                int translationY = (int) (offset * (shortVideoController.isSoftKeyboardShown() ? (1 - value) : -value));
                shortVideoContainer.setTranslationY(translationY);
            }
        });

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                editHelper.getSurfaceView().setVisibility(View.VISIBLE);
                maskView.setVisibility(View.GONE);
                maskView.setImageBitmap(null);
                editHelper.resumePreview();
                animator = null;
                // The frame is kept only if recording was set to true after this animation
                // started; otherwise the next animation captures a fresh one.
                if (!recording) {
                    maskBitmap = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setRecordContainerSize(smallSize);
                // Snaps to the final size and offset, so a newer animation starts from a settled
                // layout.
                shortVideoContainer.setTranslationY(offset * (shortVideoController.isSoftKeyboardShown() ? 0 : -1));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        slideAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        slideAnimator.setDuration(200);

        slideAnimator.start();

        animator = slideAnimator;
        recording = false;
    }

    @Override
    public void enterPreview() {
    }

    /**
     * Returns the cached frame, or captures and caches the current one. If the capture is null,
     * the splash drawable is decoded and returned; it is not cached, so the next call captures
     * again.
     */
    private Bitmap getMaskBitmap() {
        Bitmap bitmap;
        if (maskBitmap == null) {
            bitmap = editHelper.getCurrentScreenBitmap();
            maskBitmap = bitmap;
        } else {
            bitmap = maskBitmap;
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_splash);
        }

        return bitmap;
    }

    /**
     * The reverse of animateToExpanded: it grows from smallSize to bigSize while the translation
     * eases from -offset to 0. For example, offset 300 at value 0.5 gives -150.
     */
    private void animateToCollapsed() {
        if (animator != null) {
            animator.cancel();
        }

        maskView.setImageBitmap(getMaskBitmap());
        maskView.setVisibility(View.VISIBLE);
        editHelper.getSurfaceView().setVisibility(View.INVISIBLE);
        editHelper.pausePreview();

        final int smallSize = context.getResources().getDimensionPixelSize(R.dimen.short_video_surface_view_size_small);
        final int bigSize = context.getResources().getDimensionPixelSize(R.dimen.short_video_surface_view_size);

        final int offset = cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(context) / 2;

        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int size = (int) (smallSize + (bigSize - smallSize) * value);
                setRecordContainerSize(size);
                int translationY = (int) (-offset * (1 - value));
                shortVideoContainer.setTranslationY(translationY);
            }
        });

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                editHelper.getSurfaceView().setVisibility(View.VISIBLE);
                maskView.setVisibility(View.GONE);
                maskView.setImageBitmap(null);
                editHelper.resumePreview();
                animator = null;
                if (!recording) {
                    maskBitmap = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Snaps to full size with no translation.
                setRecordContainerSize(bigSize);
                shortVideoContainer.setTranslationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        recording = false;

        slideAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        slideAnimator.setDuration(200);

        slideAnimator.start();

        animator = slideAnimator;
    }

}
