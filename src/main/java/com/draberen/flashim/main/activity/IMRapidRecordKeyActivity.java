/*
 * Runs a voice-recording screen that only starts once the user is logged in, the screen is on and
 * the keyguard is gone. readIntent decides whether recording is wanted. showRecordView then either
 * attaches the speech view right away or leaves a ScreenStateReceiver waiting for screen-on or
 * unlock. Each of those events re-enters the private showRecordView, which retries. While
 * recording, the receiver's mode becomes STOP_ON_SCREEN_OFF, so turning the screen off stops the
 * SpeechRecognitionController. Recognized text goes to handleRecordResult, and empty text or a
 * failed start ends the flow through finishRecord.
 */
package com.draberen.flashim.main.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ReflectUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidResultActivity;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.record.SpeechRecognitionController;
import com.jalvivio.messenger.uikit.business.greenchannel.record.SpeechViewParams;
import com.draberen.flashim.AppAccountStore;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.lang.ref.SoftReference;

public class IMRapidRecordKeyActivity extends IMRapidResultActivity implements SpeechRecognitionController.SpeechResultCallback {

    private RelativeLayout container;
    private SpeechRecognitionController controller;
    private int minWidth;
    private int maxWidth;
    private int minHeight;
    private int maxHeight;
    private int marginLeft;
    /**
     * True only when the launching intent's "record" extra is set; both showRecordView variants do
     * nothing toward recording without it.
     */
    private boolean recordMode = false;
    private boolean recordStarted = false;
    private ScreenStateReceiver receiver;

    @Override
    protected void readIntent(Intent intent) {
        if (intent == null) {
            finishRecord();
        } else if (isKeyguardLocked()) {
            finishRecord();
        }
        recordMode = intent.getBooleanExtra("record", false);
    }

    /**
     * Despite the name, this only caches the speech view's size limits and left margin, which
     * attachRecordView later passes into SpeechViewParams.
     */
    @Override
    protected void initScreenObserver() {
        // 读取录音视图尺寸
        Resources resources = getResources();
        minWidth = resources.getDimensionPixelSize(R.dimen.record_speech_view_min_width);
        maxWidth = resources.getDimensionPixelSize(R.dimen.record_speech_view_max_width);
        minHeight = resources.getDimensionPixelSize(R.dimen.record_speech_view_min_height);
        maxHeight = resources.getDimensionPixelSize(R.dimen.record_speech_view_max_height);
        marginLeft = resources.getDimensionPixelSize(R.dimen.record_speech_view_margin_left);
    }

    @Override
    protected void showRecordView(RelativeLayout container) {
        if (!isLoggedIn()) {
            ToastUtils.showToastRes(this, R.string.toast_no_login, Toast.LENGTH_SHORT).show();
            IMRapidRecordKeyActivity.this.finish();
            return;
        }
        if (recordMode) {
            this.container = container;
            if (isScreenOn()) {
                // Screen already on: record at once, but stop if it turns off. Screen off: just
                // wait for ACTION_SCREEN_ON, which calls showRecordView again.
                receiver = new ScreenStateReceiver(this, ScreenStateReceiver.STOP_ON_SCREEN_OFF);
                showRecordView();
            } else {
                receiver = new ScreenStateReceiver(this, ScreenStateReceiver.RECEIVE_SCREEN_STATE);
            }
            receiver.register();
        } else {
            // A non-record launch stops an active recognizer so its result arrives through
            // onRecognized; with nothing running it simply finishes.
            if (controller != null) {
                controller.stopListening();
            } else {
                finishRecord();
            }
        }
    }

    private void showRecordView() {
        if (!recordMode) {
            return;
        }
        // receiver is never null in the else branch, because it is created in
        // showRecordView(container) before the first call and the receiver's callbacks are the
        // only other callers.
        if (isKeyguardLocked()) {
            if (receiver == null) {
                receiver = new ScreenStateReceiver(this, ScreenStateReceiver.WAIT_DEVICE_USER_PRESENT);
                receiver.register();
            } else {
                // Switching to WAIT_DEVICE_USER_PRESENT makes ACTION_USER_PRESENT re-enter this
                // method once the user unlocks.
                receiver.setMode(ScreenStateReceiver.WAIT_DEVICE_USER_PRESENT);
            }
            dismissKeyguard();
        } else {
            receiver.setMode(ScreenStateReceiver.STOP_ON_SCREEN_OFF);
            attachRecordView(container);
            // Hidden while the record view is up; onPause shows it again.
            RapidButton.getInstance().hide();
        }
    }


    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    private boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    private void dismissKeyguard() {
        // 通过反射调用 WindowManagerService.dismissKeyguard 解除锁屏
        Object windowManagerService = ReflectUtil.invokeStaticMethodByName("android.view.WindowManagerGlobal", "getWindowManagerService", null, null);
        // From API 26 the service method takes an IKeyguardDismissCallback argument, passed as
        // null here; older releases take no arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                //参数类型
                Class<?>[] paramTypes = new Class[] {Class.forName("com.android.internal.policy.IKeyguardDismissCallback")};
                //参数
                Object[] args = new Object[] {null};
                ReflectUtil.invokeMethodWithTypes(windowManagerService, "dismissKeyguard", paramTypes, args);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ReflectUtil.invokeMethod(windowManagerService, "dismissKeyguard", null);
        }
    }

    private boolean isLoggedIn() {
        // An empty or null stored account counts as logged out.
        return !TextUtils.isEmpty(AppAccountStore.getAccount());
    }

    public void stopRecording() {
        if (controller != null) {
            controller.stopListening();
        } else {
            finishRecord();
        }
    }

    private void attachRecordView(RelativeLayout container) {
        // Posted so it runs after layout, when getLocationOnScreen reports the container's real
        // position.
        container.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                IMRapidRecordKeyActivity.this.container.getLocationOnScreen(location);
                int halfHeight = ScreenUtil.screenHeight / 2;
                // StartY is measured from the container's top. For a 2000 px screen, container top
                // 100, minHeight 200 and 100 dp = 300 px, it is 1000 − 100 − 100 − 300 = 500.
                SpeechViewParams params = new SpeechViewParams()
                        .setStartY(halfHeight - location[1] - minHeight / 2 - ScreenUtil.dpToPx(100.0F))
                        .setStartX(marginLeft)
                        .setWidthRange(minWidth, maxWidth)
                        .setHeightRange(minHeight, maxHeight)
                        .setBackgrounds(R.drawable.select_contact_popup_left_little, R.drawable.select_contact_popup_left);
                controller = new SpeechRecognitionController(IMRapidRecordKeyActivity.this.container, params);
                controller.setCallback(IMRapidRecordKeyActivity.this);
                recordStarted = controller.startListening();
                // If the recognizer refuses to start, the activity finishes instead of showing an
                // idle view.
                if (!recordStarted) {
                    finishRecord();
                }
            }
        });

    }

    @Override
    public void onRecognized(String content, File audio, Rect rect) {
        // Nothing recognized (null or empty text) ends the flow without a result.
        if (TextUtils.isEmpty(content)) {
            finishRecord();
        } else {
            handleRecordResult(content, audio, rect);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RapidButton.getInstance().show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the activity can still unregister it.
        if (receiver != null) {
            receiver.unregister();
        }
        super.onDestroy();
    }

    private static class ScreenStateReceiver extends BroadcastReceiver {

        // 等待亮屏
        public static final int RECEIVE_SCREEN_STATE = 0;
        // 等待用户解锁
        public static final int WAIT_DEVICE_USER_PRESENT = 1;
        // 录音中，灭屏时停止
        public static final int STOP_ON_SCREEN_OFF = 2;

        /**
         * Soft reference to the activity; every use first checks that it is still reachable and
         * skips the call otherwise.
         */
        private SoftReference<IMRapidRecordKeyActivity> activityRef;
        /**
         * Chooses which one of the three broadcasts acts, and the other two are ignored;
         * showRecordView changes it as the flow moves on.
         */
        private int mode;

        /**
         * 根据传入的模式分别进行不同的屏幕状态广播的监听
         *
         * @param activity 当前 activity 实例
         * @param mode     参见本类中的模式常量
         */
        public ScreenStateReceiver(IMRapidRecordKeyActivity activity, int mode) {
            this.activityRef = new SoftReference<>(activity);
            this.mode = mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Subscribes to all three actions whatever the mode is; onReceive filters by mode.
         */
        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().registerReceiver(this, intentFilter);
            }
        }

        public void unregister() {
            // Exceptions are logged rather than thrown, so onDestroy finishes even when
            // unregistering fails, for example if registration never happened.
            try {
                if (this.activityRef != null && this.activityRef.get() != null) {
                    this.activityRef.get().unregisterReceiver(this);
                }
            } catch (Exception e) {
                Logger.error("IMRapidRecordKeyActivity", e);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // screen on
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (this.mode == RECEIVE_SCREEN_STATE) {
                    if (this.activityRef != null && this.activityRef.get() != null) {
                        this.activityRef.get().showRecordView();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (this.mode == WAIT_DEVICE_USER_PRESENT) {
                    if (this.activityRef != null && this.activityRef.get() != null) {
                        this.activityRef.get().showRecordView();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (this.mode == STOP_ON_SCREEN_OFF) {
                    // 录音时灭屏，停止录音
                    if (this.activityRef != null && this.activityRef.get() != null) {
                        // Goes through stopRecording, so an active recognizer is stopped and
                        // reports via onRecognized, and with none running the activity finishes.
                        this.activityRef.get().stopRecording();
                    }
                }
            }
        }
    }
}
