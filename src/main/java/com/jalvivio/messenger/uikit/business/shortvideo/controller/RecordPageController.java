/*
 * Runs the short-video recording page on top of ShortVideoRecordController. The recorder is built
 * in showKeyboardPopup, so showPopupWindow and every other method that touches recorder depend on
 * that call having run first. Recorder callbacks (onStateChanged, onRelease, onPause,
 * onRecordStopped, onFileSaved) and EventBus events (record start, release, stop, exit and call
 * markers) start and stop clips, add progress-bar segments and finally merge the clips, either to
 * send or to preview. Speech recognition runs while recording: onDataReceived feeds audio to
 * SpeechManager, and onResult appends the text to the subtitle field. The flags
 * recordButtonPressed, readyToRecord, durationLimitReached, resumed and the inherited running
 * field decide together whether a new clip may start.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messager.call.CallMarker;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.event.RecordExitEvent;
import com.jalvivio.messenger.uikit.business.session.event.RecordReleaseEvent;
import com.jalvivio.messenger.uikit.business.session.event.RecordStartEvent;
import com.jalvivio.messenger.uikit.business.session.event.RecordStopEvent;
import com.jalvivio.messenger.uikit.business.shortvideo.RecordController;
import com.jalvivio.messenger.uikit.business.shortvideo.RecordTrackInfo;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoController;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoRecorder;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoRecorderImpl;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoRenderer;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoReport;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;
import com.jalvivio.messenger.uikit.business.shortvideo.event.ShortVideoReadyEvent;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordPageController extends ShortVideoRecordController
        implements View.OnClickListener, ShortVideoRenderer, RecognizerListener {
    /**
     * True until the end of the first onStateChanged call; it gates the one-time setup done there.
     */
    private boolean firstLoad = true;
    /**
     * Passed to SpeechManager.mergeResult to collect partial results of the current listening
     * session, and cleared at each startSpeechRecognition; the linked map keeps insertion order.
     */
    private HashMap<String, String> speechResults = new LinkedHashMap<>();
    /**
     * Committed subtitle text: recognition results are shown appended after it, and user edits
     * overwrite it through the TextWatcher.
     */
    private String recognizedText;
    private boolean recordButtonPressed;//用户是否按下拍摄视频的按钮
    /**
     * Set in showPopupWindow and cleared in enterRecording; bindClickListeners refuses to start a
     * clip while it is false.
     */
    private boolean resumed;
    /**
     * Set when the popup is shown and cleared the first time onStateChanged then reports a paused
     * state, so restorePreview runs once per show.
     */
    private boolean previewPending;
    private boolean paused;
    /**
     * Stays false until the first onStateChanged either sets it at once (manual start without a
     * press) or after a 500 ms delay; no clip can start before that.
     */
    private boolean readyToRecord = false;
    /**
     * Set by onPrepare, onRecordStopped and a refused startRecording; cleared only by
     * discardRecording and dismissPopup.
     */
    private volatile boolean durationLimitReached;//是否达到总录制时长
    private boolean keyboardVisible;
    /**
     * True only while onResult writes into subtitleEdit, so the TextWatcher does not copy partial
     * results into recognizedText.
     */
    private boolean applyingResult;
    private ShortVideoRecorder recorder;
    private GLSurfaceView surfaceView;
    private RecordTrackInfo trackInfo;
    /**
     * Set when a release or stop event arrives in record state; showPopupWindow and onStateChanged
     * then call dispatchPause instead of starting.
     */
    private boolean pendingStart;

    public RecordPageController(View rootView) {
        super(rootView);
        // The page starts in CameraState, with previousState equal to it.
        currentState = new CameraState(this);
        previousState = currentState;
        trackInfo = new RecordTrackInfo();
        subtitleEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!applyingResult) {
                    recognizedText = s.toString();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setShortVideoController(ShortVideoController shortVideoController) {
        super.setShortVideoController(shortVideoController);
        // Records for reporting whether the session is a team or single session.
        trackInfo.sessionType = shortVideoController.isTeamSession() ?
                ShortVideoReport.SESSION_TEAM : ShortVideoReport.SESSION_SINGLE;
    }

    @Override
    public boolean isSendEnabled() {
        // running is set by requestStop before a merge for sending, so sending stays disabled
        // while one is in progress.
        return hasMinDuration() && !running;
    }

    /**
     * A duration exactly equal to the minimum already counts as enough.
     */
    private boolean hasMinDuration() {
        RecordController clipManager = recorder.getClipManager();
        return clipManager.getDuration() >= clipManager.getMinDuration();
    }

    @Override
    public boolean hasMultipleParts() {
        return recorder.getClipManager().getPartCount() > 1;
    }

    @Override
    public GLSurfaceView getRenderView() {
        // Creates a new GLSurfaceView on every call and inserts it at index 0 of recordContainer,
        // so it is drawn beneath the container's other children.
        surfaceView = new GLSurfaceView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recordContainer.addView(surfaceView, 0, layoutParams);
        return surfaceView;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        resumed = true;
        previewPending = true;
        // Uses the recorder created in showKeyboardPopup; it is null if that method has not run.
        recorder.startPreview();
        if (!translationCanceled) {
            cleanupFilters();
        }
        // A release or stop that arrived while in record state is turned into a pause now.
        if (pendingStart) {
            dispatchPause();
        }
        if (surfaceView != null && !surfaceView.isShown()) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enterEditing() {
        // Goes through the cancel-button path, so with recorded content the user is asked first.
        onClick(cancelButton);
    }

    @Override
    public boolean isRecordSupported() {
        return true;
    }

    @Override
    public void showKeyboardPopup() {
        super.showKeyboardPopup();
        // A new recorder is built each time the keyboard popup is shown, and the progress bar's
        // maximum comes from its clip manager.
        recorder = new ShortVideoRecorderImpl(context, this, trackInfo,
                shortVideoController.getVideoOptions());
        recordProgressBar.setMaxDuration(recorder.getClipManager().getMaxDuration());
        recognizedText = "";
        dispatchStart();
        // Registering after dispatchStart means sticky RecordStopEvent or RecordReleaseEvent
        // instances are delivered to their handlers right away, as EventBus does for sticky
        // subscribers.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new ItemPosition(2));
    }

    @Override
    public void enterRecording() {
        // Clearing resumed blocks bindClickListeners from starting new clips while the page is
        // away.
        resumed = false;
        if (isCameraState()) {
            stopRecording();
        }
        stopSpeechRecognition(false);
        try {
            // A failure to stop the preview is logged and does not stop the remaining teardown.
            recorder.stopPreview();
        } catch (Exception e) {
            LogUtil.logException("ShortVideoActivity", "stopPreview error", e);
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        toggleSoftInput(subtitleEdit, false);
    }

    @Override
    public void dismissPopup() {
        super.dismissPopup();
        LogUtil.i("ShortVideoActivity", "activity onDestroy");
        // Clips are cleared and the subscription removed on the calling thread, while the recorder
        // itself is destroyed on a pool thread.
        recorder.getClipManager().clear();
        EventBus.getDefault().unregister(this);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    recorder.destroy();
                } catch (Exception e) {
                    LogUtil.logException("ShortVideoActivity", "destroy record helper error in onDestroy()", e);
                }
            }
        });
        // Recognition is cancelled here (true), unlike the false passed by enterRecording and
        // onPause.
        stopSpeechRecognition(true);
        durationLimitReached = false;
    }

    @Override
    public void onClick(View v) {
        if (v == switchCameraView) {
            // Any clip being recorded is stopped before the camera switches.
            if (isCameraState()) {
                stopRecording();
            }
            recorder.switchCamera();
        } else if (v == subtitleEdit) {
            // The input opens only when the keyboard is not already up and the page is in subtitle
            // or filter state.
            if (!keyboardVisible && (isSubtitleState() || isFilterState())) {
                openInput();
            }
        } else if (v == doneAudioTranslationButton) {
            submitInput(true);
        } else if (v == cancelButton) {
            // The button is disabled until the dialog is dismissed, which prevents a second
            // dialog; with zero recorded duration it exits at once and is re-enabled straight
            // away.
            v.setEnabled(false);
            if (recorder.getClipManager().getDuration() == 0) {
                initStates();
                v.setEnabled(true);
            } else {
                BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(context);
                builder.setTitleRes(R.string.short_video_alert_title);
                builder.setMessageRes(R.string.short_video_cancel_record);
                // The button labelled cancel only dismisses; the one labelled ok runs
                // confirmCommit and exits.
                builder.setPositiveButton(R.string.cancel,
                        (DialogInterface dialog, int which) -> {
                            dismissCancelDialog(dialog, which);
                        });
                builder.setNegativeButtonRes(R.string.ok,
                        (DialogInterface dialog, int which) -> {
                            confirmCommit(dialog, which);
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                v.setEnabled(true);
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .build().show();
            }
        } else if (v == doneButton) {
            // With the keyboard up, the input is closed and keyboardVisible cleared, and the click
            // is replayed after 200 ms; that second pass takes the else branch and merges once the
            // minimum duration is reached.
            if (keyboardVisible) {
                closeInput(true);
                resetKeyboardState();
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClick(doneButton);
                    }
                }, 200);
            } else {
                if (hasMinDuration()) {
                    startMerging();
                }
            }
        } else if (v == returnButton) {
            // On ok the last segment is discarded; dismissing the dialog recomputes both buttons
            // from the remaining clip state.
            v.setEnabled(false);
            BulletAlertMessageDialog.MessageBuilder2 builder =
                    new BulletAlertMessageDialog.MessageBuilder2(shortVideoController.getActivity());
            builder.setTitleRes(R.string.short_video_alert_title);
            builder.setMessageRes(R.string.short_video_return_warning);
            builder.setPositiveButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                dismissReturnDialog(dialog, which);
            });
            builder.setNegativeButtonRes(R.string.ok,
                    (DialogInterface dialog, int which) -> {
                        discardRecording(dialog, which);
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            doneButton.setEnabled(hasMinDuration());
                            returnButton.setEnabled(recorder.getClipManager().getDuration() > 0);
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .build().show();
        }
    }

    private static void dismissCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmCommit(DialogInterface dialog, int which) {
        initStates();
    }

    /**
     * Does nothing in record or camera state. Otherwise it closes the page with no video, reads
     * the part count for the exit report before the clips are cleared, and then clears them.
     */
    private void initStates() {
        if (isRecordState()) return;
        if (isCameraState()) return;
        shortVideoController.finishRecording(null, null);
        trackInfo.partCount = recorder.getClipManager().getPartCount();
        ShortVideoReport.trackExit(trackInfo);
        recorder.getClipManager().clear();
    }

    private static void dismissReturnDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void discardRecording(DialogInterface dialog, int which) {
        // The progress bar and the clip manager each drop their last part, so they stay in step.
        recordProgressBar.deleteLastSegment();
        // With the last part gone the subtitle and the committed text are reset too.
        if (recordProgressBar.isEmpty()) {
            subtitleEdit.setText("");
            recognizedText = "";
        }
        recorder.getClipManager().deleteLastPart();
        // Clearing the limit lets recording resume after space has been freed.
        durationLimitReached = false;
        EventBus.getDefault().post(new ItemPosition(6));
        trackInfo.discardCount++;
    }

    private void submitInput(boolean saveResult) {
        // Text longer than maxProgress keeps the page in input mode with a toast; saveResult is
        // passed on as closeInput's animation flag.
        recognizedText = subtitleEdit.getText().toString();
        if (recognizedText.length() > maxProgress) {
            showMaxLengthToast();
            return;
        }
        dispatchResume();
        closeInput(saveResult);
    }

    private void tryStartRecording() {
        if (bindClickListeners()) {
            LogUtil.i("ShortVideoActivity", "doStartRecording");
            startRecording();
            // The step is recorded even when startRecording reports that it could not start.
            trackInfo.step = ShortVideoReport.STEP_RECORD;
        }
    }

    /**
     * Checks every precondition for starting a clip. With all flags right, free external space
     * below 50,000,000 bytes (for example 49,999,999) shows a toast and returns false.
     */
    private boolean bindClickListeners() {
        if (resumed && recorder.isPreviewReady() && !durationLimitReached && readyToRecord
                && recordButtonPressed) {
            if (DeviceStorage.getInstance().getCreateAvailableExternalSize() < 50_000_000L) {
                ToastUtils.showToastRes(context, R.string.short_video_no_free_memory,
                        Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private void startSpeechRecognition() {
        Logger.logError("start speech recognize");
        // Partial results from a previous session are dropped, so onResult merges only the new
        // session's text.
        speechResults.clear();
        SpeechManager.SpeechOptions options = SpeechManager.builder(context)
                .setLanguageMode(true)
                .setLongSpeech(true)
                .setAudioSource("-1");
        SpeechManager.getInstance().startListening(options, this);
    }

    private void stopSpeechRecognition(boolean cancel) {
        Logger.logError("stop speech recognize");
        SpeechManager.getInstance().stopListening(this, cancel);
    }

    private void startRecording() {
        LogUtil.i("ShortVideoActivity", "startRecording");
        // When the recorder refuses, the limit flag is set and ItemPosition(5) posted only if the
        // total has reached the maximum; any other refusal is only logged.
        boolean started = recorder.startRecording();
        if (!started) {
            if (hasMaxDuration()) {
                LogUtil.w("ShortVideoActivity", "can not start recording with max duration");
                durationLimitReached = true;
                EventBus.getDefault().post(new ItemPosition(5));
            } else {
                LogUtil.e("ShortVideoActivity", "can not start recording with unknown reason");
            }
        }
    }

    private void stopRecording() {
        LogUtil.i("ShortVideoActivity", "stopRecording");
        recorder.stopRecording();
    }

    private boolean hasMaxDuration() {
        RecordController clipManager = recorder.getClipManager();
        return clipManager.getDuration() >= clipManager.getMaxDuration();
    }

    /**
     * Sticky event: the button is marked released; in record state the stop is deferred through
     * pendingStart, and in camera state the current clip is stopped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RecordStopEvent event) {
        recordButtonPressed = false;
        if (isRecordState()) {
            pendingStart = true;
            setEditFocus(shortVideoController.isHostReady());
        } else if (isCameraState()) {
            stopRecording();
        }
    }

    /**
     * A call marker closes recording at once with no video and reports an exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CallMarker marker) {
        recordButtonPressed = false;
        shortVideoController.finishRecording(null, null);
        ShortVideoReport.trackExit(trackInfo);
    }

    /**
     * Before readyToRecord, a release in record state only pauses. After that, record state defers
     * through pendingStart, and subtitle text over maxProgress shows a toast and stops any clip
     * instead of sending. Otherwise camera and subtitle states go to requestStop, and any other
     * state is handled as a stop event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RecordReleaseEvent event) {
        recordButtonPressed = false;
        if (!readyToRecord) {
            if (isRecordState()) {
                dispatchPause();
            }
            return;
        }
        if (isRecordState()) {
            pendingStart = true;
            return;
        }
        boolean shouldStop = false;
        if (subtitleEdit.getText().toString().length() > maxProgress) {
            shouldStop = true;
            showMaxLengthToast();
        }
        if (shouldStop) {
            if (isCameraState()) {
                stopRecording();
            }
        } else if (isCameraState() || isSubtitleState()) {
            requestStop();
        } else {
            onMoonEvent(new RecordStopEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RecordExitEvent event) {
        initStates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RecordStartEvent event) {
        Logger.logError("moon event start record short video");
        // Even when no clip starts here, the pressed flag lets later callbacks such as
        // updateRecordState and onRelease continue recording.
        recordButtonPressed = true;
        // A clip starts directly only when paused, not sending, and in subtitle state.
        if (paused && !running) {
            if (isSubtitleState()) {
                tryStartRecording();
            }
        }
    }

    private void requestStop() {
        // running marks the send path: in camera state the stop leads to onRecordStopped, which
        // merges; in subtitle state merging starts now.
        running = true;
        if (isCameraState()) {
            stopRecording();
        } else if (isSubtitleState()) {
            startMerging();
        }
    }

    private void startMerging() {
        // Part count and duration are captured for the report before merging; the progress layout
        // cannot be cancelled, and a blurred camera frame covers the preview.
        trackInfo.partCount = recorder.getClipManager().getPartCount();
        trackInfo.duration = recorder.getClipManager().getDuration();
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.setCancelable(false);
        android.graphics.Bitmap bitmap = recorder.getCurrentCameraBlurBitmap();
        maskView.setVisibility(View.VISIBLE);
        maskView.setImageBitmap(bitmap);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Merging runs on a pool thread, and its output arrives through onFileSaved.
                recorder.mergeClips();
            }
        });
    }

    @Override
    public void onFileSaved(String outputPath) {
        // The file is registered with the media scanner as video/mp4 before it is either sent
        // (running) or opened in preview with the current subtitle text.
        MediaScannerConnection.scanFile(context, new String[]{outputPath},
                new String[]{"video/mp4"}, null);
        if (running) {
            sendVideoMessage(outputPath);
        } else {
            trackInfo.action = ShortVideoReport.ACTION_PREVIEW;
            trackInfo.step = ShortVideoReport.STEP_PREVIEW;
            shortVideoController.setTrackInfo(trackInfo);
            shortVideoController.setVideoPath(outputPath);
            shortVideoController.setVideoTranslation(subtitleEdit.getText().toString());
            shortVideoController.showPreview();
        }
    }

    @Override
    public void onPrepare() {
        // Marks the limit as reached, so bindClickListeners rejects further starts until a discard
        // or dismissal.
        durationLimitReached = true;
    }

    @Override
    public void onProgress(int code) {
        LogUtil.e("ShortVideoActivity", "record on error code:" + code);
        // Any code first resets the progress bar and running through updateRecordState(false, 0);
        // only codes 1 and 2 show a permission toast and close the page.
        updateRecordState(false, 0);
        if (isCameraState()) {
            stopRecording();
        }
        if (code == 1) {
            ToastUtils.showToastRes(context, R.string.no_camera_permission,
                    Toast.LENGTH_LONG).show();
            shortVideoController.finishRecording(null, null);
        } else if (code == 2) {
            ToastUtils.showToastRes(context, R.string.no_record_audio_permission,
                    Toast.LENGTH_LONG).show();
            shortVideoController.finishRecording(null, null);
        }
    }

    @Override
    public void onRecordRequested() {
        // The recorder is prepared before the start checks run.
        recorder.prepareRecording();
        tryStartRecording();
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        maskView.setVisibility(View.VISIBLE);
        maskView.setImageBitmap(bitmap);
    }

    @Override
    public void hideFrame() {
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onAudioEnabledChanged(boolean enabled) {
        // Does nothing before getRenderView has created the surface.
        if (surfaceView == null) return;
        if (enabled && !surfaceView.isShown()) {
            surfaceView.setVisibility(View.VISIBLE);
        } else if (!enabled && surfaceView.isShown()) {
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecordStopped(boolean hasValidClip, long clipDuration) {
        LogUtil.i("ShortVideoActivity", "onComplete validClip:" + hasValidClip +
                " clipDuration:" + clipDuration);
        // The limit flag is refreshed from the clip manager before the progress bar is updated, so
        // addSegment sees it.
        if (hasMaxDuration()) {
            LogUtil.w("ShortVideoActivity", "check duration above max");
            durationLimitReached = true;
        }
        updateRecordState(hasValidClip, (int) clipDuration);
        // On the send path, merging needs the minimum duration; if it is not reached, running is
        // cleared and sending is abandoned.
        if (running) {
            if (hasMinDuration()) {
                startMerging();
            } else {
                running = false;
            }
        } else if (durationLimitReached) {
            if (!isSubtitleState()) {
                stopRecording();
            }
            EventBus.getDefault().post(new ItemPosition(5));
        }
    }

    /**
     * A valid clip adds a progress segment; an invalid one resets the bar and clears running. If
     * the button is still held, nothing is sending and the limit is not reached, the next clip
     * starts at once, which chains clips into continuous recording.
     */
    private void updateRecordState(boolean validClip, int clipDuration) {
        if (validClip) {
            recordProgressBar.stopProgressAnimation();
            recordProgressBar.addSegment(durationLimitReached, clipDuration);
        } else {
            recordProgressBar.setDuration(0);
            running = false;
        }
        if (!running && recordButtonPressed && !durationLimitReached && validClip) {
            tryStartRecording();
        }
        doneButton.setEnabled(isSendEnabled());
        returnButton.setEnabled(hasMultipleParts());
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        // Example: recognizedText "Hi " and merged session text "there" show "Hi there"; only when
        // isLast is true does recognizedText become "Hi there".
        applyingResult = true;
        SpeechManager manager = SpeechManager.getInstance();
        String updated = manager.mergeResult(result, isLast, speechResults).toString();
        String finalResult = recognizedText + updated;
        subtitleEdit.setText(finalResult);
        subtitleEdit.setSelection(subtitleEdit.getText().length());
        if (isLast) {
            recognizedText = finalResult;
        }
        applyingResult = false;
    }

    @Override
    public void onError(SpeechError error) {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Audio reaches the recognizer only in camera state, with a network connection and
        // translation enabled; otherwise the data is dropped.
        if (!isCameraState()) {
            return;
        }
        if (NetworkUtil.isConnected(AppContextHolder.getAPPContext())) {
            if (shortVideoController.getVideoOptions().translationEnabled) {
                SpeechManager.getInstance().writeAudio(data);
                return;
            }
        }
    }

    @Override
    public void enterPreview() {
        // Stops and destroys the recorder on the calling thread, unlike dismissPopup.
        recorder.stopPreview();
        recorder.destroy();
    }

    @Override
    void onSoftKeyboardChanged(boolean visible) {
        // Hiding the keyboard in audio state submits the text without animation; otherwise a
        // keyboard that was up and is now hidden restores full size.
        if (currentState == audioState && !visible) {
            submitInput(false);
        } else if (keyboardVisible && !visible) {
            setEditFocus(false);
            resetKeyboardState();
            animateToBig();
        }
    }

    @Override
    public void onKeyboardShown() {
        keyboardVisible = true;
    }

    private void openInput() {
        // dispatchCancel runs before the keyboard is shown.
        dispatchCancel();
        if (keyboardVisible) {
            resetKeyboardState();
        } else {
            setEditFocus(true);
            toggleSoftInput(subtitleEdit, true);
            // When the host is ready, the shrink waits for the first layout in which the
            // container's window y has decreased (the keyboard pushed it up); the listener then
            // removes itself.
            if (shortVideoController.isHostReady()) {
                int[] location = new int[2];
                shortVideoContainer.getLocationInWindow(location);
                final int y = location[1];
                shortVideoContainer.getViewTreeObserver().
                        addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        shortVideoContainer.getLocationInWindow(location);
                                        if (location[1] < y) {
                                            animateToSmall();
                                            shortVideoContainer.getViewTreeObserver().
                                                    removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                });
            } else {
                animateToSmall();
            }
        }
    }

    private void resetKeyboardState() {
        keyboardVisible = false;
        // Clearing the keyboard flag also stops host recording.
        shortVideoController.stopHostRecording();
    }

    private void closeInput(final boolean isAnimation) {
        toggleSoftInput(subtitleEdit, false);
        setEditFocus(false);
        // Mirror of openInput: the grow animation waits until the container's window y has
        // increased, unless the host is not ready or no animation was requested.
        if (shortVideoController.isHostReady() && isAnimation) {
            final int[] location = new int[2];
            shortVideoContainer.getLocationInWindow(location);
            final int y = location[1];
            shortVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            shortVideoContainer.getLocationInWindow(location);
                            if (location[1] > y) {
                                animateToBig();
                                shortVideoContainer.getViewTreeObserver().
                                        removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
        } else {
            animateToBig();
        }
    }

    private void setEditFocus(boolean focusable) {
        subtitleEdit.setFocusable(focusable);
        subtitleEdit.setFocusableInTouchMode(focusable);
        if (focusable) {
            subtitleEdit.requestFocus();
        } else {
            subtitleEdit.clearFocus();
        }
    }

    private void animateToSmall() {
        // Cancelling fires the old animator's onAnimationCancel, which snaps it to its own end
        // values, and then its onAnimationEnd, which hides the mask and nulls the field before the
        // new one starts.
        if (animator != null) {
            animator.cancel();
        }
        // A screenshot in the mask hides the surface while it is resized.
        maskView.setImageBitmap(recorder.getCurrentScreenBitmap());
        maskView.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        final int startSize = context.getResources().
                getDimensionPixelSize(R.dimen.short_video_surface_view_size);
        final int endSize = context.getResources().
                getDimensionPixelSize(R.dimen.short_video_surface_view_size_small);
        final int shift = KeyboardUtil.getKeyboardHeight(context) / 2;
        final ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                setRecordContainerSize((int) (startSize + (endSize - startSize) * percent));
                int offset = shortVideoController.isHostReady() ? 1 : 0;
                // shift is half the keyboard height. With an 800 px keyboard, shift is 400: a
                // ready host moves translation from 400 to 0, otherwise it moves from 0 to -400.
                int translation = (int) (shift * (offset - percent));
                shortVideoContainer.setTranslationY(translation);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
                maskView.setVisibility(View.GONE);
                maskView.setImageBitmap(null);
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setRecordContainerSize(endSize);
                // Snaps to the end translation of the same formula: 0 when the host is ready,
                // -shift otherwise.
                int offset = shortVideoController.isHostReady() ? 0 : -1;
                int translation = (int) (shift * offset);
                shortVideoContainer.setTranslationY(translation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.setInterpolator(new DecelerateInterpolator(1.5f));
        va.setDuration(200L);
        va.start();
        animator = va;
    }

    private void animateToBig() {
        if (animator != null) {
            animator.cancel();
        }
        maskView.setImageBitmap(recorder.getCurrentScreenBitmap());
        maskView.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        final int startSize = context.getResources().
                getDimensionPixelSize(R.dimen.short_video_surface_view_size_small);
        final int endSize = context.getResources().
                getDimensionPixelSize(R.dimen.short_video_surface_view_size);
        final int shift = KeyboardUtil.getKeyboardHeight(context) / 2;
        final ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                setRecordContainerSize((int) (startSize + (endSize - startSize) * percent));
                // Translation runs from -shift up to 0 as the container grows back to full size.
                int translation = (int) (shift * (percent - 1));
                shortVideoContainer.setTranslationY(translation);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
                maskView.setVisibility(View.GONE);
                maskView.setImageBitmap(null);
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setRecordContainerSize(endSize);
                shortVideoContainer.setTranslationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        va.setInterpolator(new DecelerateInterpolator(1.5f));
        va.setDuration(200L);
        va.start();
        animator = va;
    }

    @Override
    public void onStateChanged(boolean running) {
        // The parameter shadows the inherited running field; only paused is derived from it.
        this.paused = !running;
        if (paused && previewPending) {
            recorder.restorePreview();
            previewPending = false;
        }
        // One-time setup on the first call: auto-record counts as a held button, while a manual
        // start without a press becomes ready at once and pauses.
        if (firstLoad) {
            maskView.setVisibility(View.GONE);
            if (shortVideoController.isAutoRecord()) {
                trackInfo.startMode = ShortVideoReport.START_AUTO;
                recordButtonPressed = true;
            } else {
                trackInfo.startMode = ShortVideoReport.START_MANUAL;
                if (!recordButtonPressed) {
                    readyToRecord = true;
                    dispatchPause();
                }
            }
        }
        // If readiness was not granted above, it is granted after 500 ms.
        if (firstLoad && !readyToRecord) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readyToRecord = true;
                }
            }, 500);
        }
        // In record state a pending release or stop turns into a pause; on first load, recording
        // is tried after 500 ms if the page is still in record state then.
        if (isRecordState()) {
            if (pendingStart) {
                dispatchPause();
            } else if (firstLoad) {
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readyToRecord = true;
                        if (isRecordState()) {
                            tryStartRecording();
                        }
                    }
                }, 500);
            }
        }
        if (firstLoad && !shortVideoController.isAutoRecord()) {
            EventBus.getDefault().post(new ShortVideoReadyEvent());
        }
        firstLoad = false;
    }

    @Override
    public void onRelease() {
        // Recording began with the button held: the progress animation and speech recognition
        // start and the edit field loses focus. Without a press the clip is stopped.
        if (recordButtonPressed) {
            recordProgressBar.startProgressAnimation();
            startSpeechRecognition();
            dispatchStop();
            setEditFocus(false);
        } else {
            LogUtil.e("ShortVideoActivity", "record started but video button not pressing");
            stopRecording();
            setEditFocus(shortVideoController.isHostReady());
        }
    }

    @Override
    public void onPause() {
        // Progress animation and recognition stop before dispatchPause; the edit field is
        // focusable only when the host is ready.
        recordProgressBar.stopProgressAnimation();
        stopSpeechRecognition(false);
        dispatchPause();
        setEditFocus(shortVideoController.isHostReady());
    }

    private void sendVideoMessage(String path) {
        String translation = "";
        // Subtitle text is sent only when translation is enabled, and the report records whether
        // non-empty text went out.
        if (shortVideoController.getVideoOptions().translationEnabled) {
            translation = subtitleEdit.getText().toString();
        }
        shortVideoController.
                finishRecording(translation, Uri.fromFile(new File(path)));
        trackInfo.hasTranslation = !TextUtils.isEmpty(translation);
        trackInfo.action = com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoReport.SEND_VIDEO;
        ShortVideoReport.trackSend(trackInfo);
    }
}
