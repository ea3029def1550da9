/*
 * Abstract base for the short-video screen controller: it looks up the screen's views, registers
 * itself as their click listener, and routes user actions to whichever RecordActionGate state is
 * current. Five state objects are built once and swapped by the switchTo methods, which go through
 * changeState so that asking for the current state does nothing and the prior state is kept for
 * switchToPrevious. Subclasses must supply onClick and the enter methods, and may override the
 * hooks whose base versions return false or do nothing. A transparent popup reports soft-keyboard
 * height changes to onSoftKeyboardChanged; showKeyboardPopup creates it and must run before
 * showPopupWindow or dismissPopup.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.shortvideo.RecordProgressBar;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoController;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoProgressLayout;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.FilterResourceManager;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;

public abstract class ShortVideoRecordController implements View.OnClickListener{

    Context context;
    View shortVideoContainer;
    ViewGroup recordContainer;
    /**
     * Starts null, so a switchTo call must come before any dispatch or enterCurrentState call, or
     * those throw NullPointerException.
     */
    RecordActionGate currentState;
    /**
     * Changed only when changeState actually switches; after a switch from the camera state to the
     * filter state it holds the camera state.
     */
    RecordActionGate previousState;
    volatile boolean running;

    EditText subtitleEdit;
    View bottomContainer;
    Button bigCancelButton;


    /**
     * Static, so this value is shared by every controller instance.
     */
    static int maxProgress = 100;
    RecordProgressBar recordProgressBar;
    ShortVideoController shortVideoController;

    ImageView filterButton, editFinishButton, doneButton, returnButton, maskView, editCancelButton;
    View  cancelButton, editBottomLayout;
    boolean recording;

    private PlaybackState recordState;
    private CameraState cameraState;
    AudioState audioState;
    private ReadyState filterState;
    private RecordingState subtitleState;
    Button doneAudioTranslationButton;
    ScrollView audioTransViewContainer;
    View videoBottomBar;
    boolean translationCanceled;
    private Toast toast;
    private PopupWindow popupWindow;
    ImageView switchCameraView;
    ValueAnimator animator;
    View bigCancelContainer;
    ShortVideoProgressLayout progressLayout;


    /**
     * Every view is looked up in v, and bigCancelButton inside bigCancelContainer, so the layout
     * must contain these ids; a missing id gives null and the next call on it throws. The states
     * are built before any click listener is bound.
     */
    public ShortVideoRecordController(View v){
        context = v.getContext();

        recordContainer = v.findViewById(R.id.record_container);
        shortVideoContainer = v.findViewById(R.id.short_video_container);
        switchCameraView = v.findViewById(R.id.recording_switch_camera_view);
        subtitleEdit = v.findViewById(R.id.subtitle);
        bottomContainer = v.findViewById(R.id.bottom_container);
        bigCancelContainer = v.findViewById(R.id.big_cancel_container);
        bigCancelButton = bigCancelContainer.findViewById(R.id.big_cancel_btn);
        doneAudioTranslationButton = v.findViewById(R.id.done_edit_audio_translation_btn);
        videoBottomBar = v.findViewById(R.id.video_bottom_bar);
        audioTransViewContainer = v.findViewById(R.id.audio_trans_view_container);
        recordProgressBar = v.findViewById(R.id.record_progressbar);
        progressLayout = v.findViewById(R.id.progress_layout);
        filterButton = v.findViewById(R.id.video_filter_btn);
        editFinishButton = (ImageView) v.findViewById(R.id.video_edit_finish_btn);
        cancelButton = v.findViewById(R.id.video_cancel_btn);
        doneButton = (ImageView) v.findViewById(R.id.video_done_btn);
        returnButton = (ImageView) v.findViewById(R.id.video_return_btn);
        editBottomLayout = v.findViewById(R.id.edit_bottom_layout);
        editCancelButton = (ImageView) v.findViewById(R.id.video_edit_cancel_btn);
        // Only editCancelButton is bound here; the other buttons are bound in bindClickListeners.
        editCancelButton.setOnClickListener(this);
        maskView = (ImageView) v.findViewById(R.id.video_mask);

        initStates();
        bindClickListeners();

    }

    /**
     * Each state gets a back-reference to this controller, and the same five instances last for
     * the controller's lifetime, which is what lets the is...State checks compare by identity.
     */
    private void initStates() {
        recordState = new PlaybackState(this);
        cameraState = new CameraState(this);
        audioState = new AudioState(this);
        filterState = new ReadyState(this);
        subtitleState = new RecordingState(this);
    }

    private void bindClickListeners() {
        // With focus disabled, a tap on the subtitle field does not give it focus; the tap still
        // reaches onClick.
        subtitleEdit.setFocusable(false);
        returnButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        bigCancelButton.setOnClickListener(this);
        doneAudioTranslationButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        editFinishButton.setOnClickListener(this);
        switchCameraView.setOnClickListener(this);
        subtitleEdit.setOnClickListener(this);
    }


    /**
     * Returns false and leaves both fields alone when asked for the state already current, so
     * callers skip onIdle. Example: with current=camera, changeState(filter) sets previous=camera
     * and current=filter, then returns true.
     */
    private boolean changeState(RecordActionGate newState) {
        if (currentState == newState) {
            return false;
        }
        previousState = currentState;
        currentState = newState;
        return true;
    }

    /******************** dispatch ********************/

    void dispatchStart() {
        currentState.triggerStart();
    }

    public void dispatchStop() {
        currentState.triggerStop();
    }

    public void dispatchPause() {
        currentState.triggerResume();
    }

    public void dispatchResume() {
        currentState.triggerFinish();
    }

    void dispatchCancel() {
        currentState.triggerCancel();
    }

    /******************** going states ********************/

    void switchToPrevious() {
        // Swaps current and previous: after the camera-to-filter example, this makes filter the
        // previous state and camera current again. When previous equals current, as when both are
        // still null, nothing happens.
        if (changeState(previousState)) {
            enterCurrentState();
        }
    }

    /**
     * The subtitle field is made unclickable before the new state's onIdle runs, so a state that
     * needs it clickable must enable it itself.
     */
    public void enterCurrentState() {
        subtitleEdit.setClickable(false);
        currentState.onIdle();
    }

    /**
     * Compares by identity with the single instance built in initStates.
     */
    boolean isRecordState() {
        return currentState == recordState;
    }

    void switchToRecord() {
        if (changeState(recordState)) {
            enterCurrentState();
        }
    }

    void switchToAudioTranslation() {
        if (changeState(audioState)) {
            enterCurrentState();
        }
    }

    boolean isFilterState() {
        return currentState == filterState;
    }

    void switchToFilter() {
        if (changeState(filterState)) {
            enterCurrentState();
        }
    }

    boolean isSubtitleState() {
        return currentState == subtitleState;
    }

    void switchToSubtitle() {
        if (changeState(subtitleState)) {
            enterCurrentState();
        }
    }

    boolean isCameraState() {
        return currentState == cameraState;
    }

    void switchToCamera() {
        if (changeState(cameraState)) {
            enterCurrentState();
        }
    }

    /**
     * Returns silently if the input method service is unavailable. Hiding is only attempted when
     * the view has focus, so hiding for an unfocused view does nothing.
     */
    protected void toggleSoftInput(View view, boolean show) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager == null){
            return;
        }
        if (show) {
            inputManager.showSoftInput(view, 0);
        } else {
            if (view.isFocused()) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public abstract void enterRecording();

    public abstract void enterEditing();

    public abstract void enterPreview();

    /**
     * Width and height get the same value, making the container square; size is in pixels.
     */
    void setRecordContainerSize(int size){
        ViewGroup.LayoutParams params = recordContainer.getLayoutParams();
        params.width = size;
        params.height = size;
        recordContainer.setLayoutParams(params);
    }

    /**
     * Sets translationCanceled, then reruns FilterResourceManager.initFilters on a pool thread
     * with no callback. The asset copy and unzip run off the calling thread, and nothing is
     * notified when they end.
     */
    void cleanupFilters() {
        translationCanceled = true;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                FilterResourceManager.initFilters(context, null);
            }
        });
    }

    void showMaxLengthToast() {
        // Cancels the previous toast so repeated calls replace it rather than queue behind it. The
        // toast uses the application context, not this controller's context.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContextHolder.getAPPContext(), R.string.svideo_text_max_length_tip, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Called from the popup's layout listener with true while a keyboard height above 0 is
     * reported; the base version does nothing.
     */
    void onSoftKeyboardChanged(boolean show){}

    public void setShortVideoController(ShortVideoController shortVideoController) {
        this.shortVideoController = shortVideoController;
    }


    /**
     * Last keyboard height seen by the popup listener; it starts at 0, so a first layout with no
     * keyboard reports nothing.
     */
    private int softKeyHeight;

    /**
     * 创建透明弹窗，用于监听软键盘高度的变化
     */
    public void showKeyboardPopup(){
        // The popup has width 0 and full height, and ADJUST_RESIZE makes its window resize when
        // the keyboard opens or closes, which fires the global layout listener below.
        popupWindow = new PopupWindow();
        View view = new View(context);
        popupWindow.setContentView(view);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置宽和高
        popupWindow.setWidth(0);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // 监听pop内view的变化，获取软键盘的高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The hook fires only when the height changes. Example: heights 0, 0, 620,
                    // 620, 0 give onSoftKeyboardChanged(true) once and then
                    // onSoftKeyboardChanged(false) once.
                    int height = KeyboardUtil.getSoftKeyHeight();
                    if (softKeyHeight != height) {
                        softKeyHeight = height;
                        onSoftKeyboardChanged(height > 0);
                    }
                }
            });
    }

    public void showPopupWindow(){
        // The popup is shown from a posted runnable, not inline. It is shown over
        // shortVideoContainer's window, so the container must be attached when the runnable runs,
        // and popupWindow must already exist from showKeyboardPopup.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAtLocation(shortVideoContainer, Gravity.NO_GRAVITY, 0,0);
            }
        });
    }

    public void dismissPopup(){
        // Throws NullPointerException if showKeyboardPopup was never called.
        popupWindow.dismiss();
    }

    public void onRelease(){

    }

    /**
     * The base answer is false; subclasses override it to handle back presses.
     */
    public boolean onBackPressed(){
        return false;
    }

    public boolean isProcessing(){
        return false;
    }

    /** Whether this page records (the record page) rather than edits a recording. */
    public boolean isRecordSupported() {
        return false;
    }

    /** The host is ready and the keyboard is up for the subtitle. */
    public void onKeyboardShown() {
    }

    /** Whether what was recorded may be sent now. */
    public boolean isSendEnabled() {
        return false;
    }

    /** Whether more than one part was recorded, so the last one may be taken back. */
    public boolean hasMultipleParts() {
        return false;
    }

    /**
     * The base answer is false; subclasses that track edits override it.
     */
    public boolean hasChanges(){
        return false;
    }

    public void onAudioEnabledChanged(boolean isAudioMute) {

    }
}
