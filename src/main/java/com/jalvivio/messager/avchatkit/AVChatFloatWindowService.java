/*
 * Shows an ongoing call as a small draggable overlay window drawn over other apps, and hands
 * itself to bound components through LocalBinder. onCreate adds the overlay through WindowManager,
 * finds its container and registers a call-state observer; onDestroy unregisters it, detaches the
 * remote video render and removes the overlay. Callers set account, call type, display name and
 * controller, then call refreshCallView, which shows an audio card, a video placeholder card or
 * the remote video surface. Dragging moves the window, and a tap that did not move opens the call
 * activity.
 */
package com.jalvivio.messager.avchatkit;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messager.avchatkit.callback.AVChatCallback;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messager.avchatkit.common.log.AVChatLog;
import com.jalvivio.messager.avchatkit.controller.AvChatController;
import com.jalvivio.messager.call.Call2;
import com.jalvivio.messager.call.CallPresenter;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class AVChatFloatWindowService extends Service {

    /**
     * Shared by initWindow and the touch listener, which changes x and y on every drag step and
     * pushes them back through updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;
    /**
     * Screen coordinates of the previous touch sample; each ACTION_MOVE adds the difference to the
     * window position, so a move from raw x 300 to 320 shifts layoutParams.x by 20.
     */
    private int lastRawX;
    private int lastRawY;
    private int rawX;
    private int rawY;
    /**
     * View-relative coordinates at ACTION_DOWN, compared with the move and up positions to decide
     * whether the gesture counts as a drag.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int moveX;
    private int moveY;
    private WindowManager windowManager;
    private View floatView;

    private HeadImageView avatarView;
    private TextView nickView;

    private String account;
    private String displayName;
    private Chronometer timer;
    private int callType;

    /**
     * Returned from onTouch; true consumes the event so the container's click listener does not
     * open the call activity after a drag.
     */
    private boolean moved;

    private AvChatController avChatController;

    private LinearLayout container;
    AVChatSurfaceViewRenderer remoteRenderer;

    // 显示头像占位视图时置为true，之后显示远端视频前需先清空容器
    private boolean pendingVideoReset = false;

    /**
     * Returns the running service instance so a bound component in the same process can call the
     * setters and refresh methods directly.
     */
    public class LocalBinder extends Binder {
        public AVChatFloatWindowService getService() {
            return AVChatFloatWindowService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            initWindow();
            initContainer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registration must be undone in onDestroy, otherwise the SDK keeps a reference to this
        // listener after the service ends.
        AVChatManager.getInstance().observeAVChatState(avChatListener, true);
    }

    /**
     * Peer joining in a video call triggers refreshCallView so remote video replaces the
     * placeholder; call establishment restarts the audio timer.
     */
    private final AVChatCallback avChatListener = new AVChatCallback() {
        @Override
        public void onUserJoined(String account) {
            AVChatLog.d("onUserJoin -> " + account);
            if (callType == AVChatType.VIDEO.getValue()) {
                refreshCallView();
            }
        }

        @Override
        public void onCallEstablished() {
            super.onCallEstablished();
            resumeOffhookCallTimer();
        }
    };

    /**
     * Only acts for an off-hook audio call: the timer base is set to the off-hook time so the
     * displayed duration counts from when the call was answered.
     */
    private void resumeOffhookCallTimer() {
        Call2 offhookCall = CallPresenter.getInstance().getCallList().getOffhookCall();
        if (offhookCall != null && offhookCall.getType() == AVChatType.AUDIO) {
            updateTimer(true, offhookCall.getOffhookTime(), "");
            if (timer != null) {
                timer.start();
            }
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCallType(int type) {
        this.callType = type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvChatController(AvChatController avChatController) {
        this.avChatController = avChatController;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns early when window setup failed. A video call with remote video closed shows the
     * placeholder and sets pendingVideoReset; the next refresh with remote video open clears that
     * placeholder and its background before attaching the video surface.
     */
    public void refreshCallView() {
        if (container == null) {
            return;
        }
        if (callType == AVChatType.VIDEO.getValue()) {

            // Requires setAvChatController to have been called for video calls.
            if (!avChatController.remoteVideoOpen.get()) {
                pendingVideoReset = true;
                container.removeAllViews();
                showVideoFloatView();
                return;
            }
            if (pendingVideoReset) {
                pendingVideoReset = false;
                floatView.setBackground(null);
                container.removeAllViews();
            }

            showRemoteVideo();
        } else {
            showAudioFloatView();
        }
    }

    /**
     * The renderer is created once and reused across refreshes; SDK failures are logged so the
     * window stays up.
     */
    public void showRemoteVideo() {
        if (remoteRenderer == null) {
            remoteRenderer = new AVChatSurfaceViewRenderer(getApplicationContext());
        }

        try {
            // 显示远端视频
            AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
            attachVideoView(remoteRenderer);
        } catch (Exception e) {
            AVChatLog.d("set remote video surface failed");
        }
    }

    /**
     * Fills avatarView, nickView and timer with the new card's views so updateTimer and
     * switchToAudioView drive this card; the container is reset to wrap content, undoing the fixed
     * video size. It does not clear the container itself.
     */
    public void showAudioFloatView() {
        floatView.setBackgroundResource(R.drawable.audio_call_bg);
        View view = inflater.inflate(R.layout.audio_float_view, null);
        avatarView = view.findViewById(R.id.audio_iv);
        nickView = view.findViewById(R.id.account_nick);
        nickView.setText(displayName);
        timer = view.findViewById(R.id.audio_time);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;    // 设置宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;    // 设置高度
        container.setLayoutParams(params);
        container.addView(view);
    }

    /**
     * Same card layout as the audio view, with the video avatar image, used while remote video is
     * closed.
     */
    public void showVideoFloatView() {
        floatView.setBackgroundResource(R.drawable.audio_call_bg);
        View view = inflater.inflate(R.layout.audio_float_view, null);
        avatarView = view.findViewById(R.id.audio_iv);
        avatarView.setImageResource(R.drawable.video_avatar);
        nickView = view.findViewById(R.id.account_nick);
        nickView.setText(displayName);
        timer = view.findViewById(R.id.audio_time);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;    // 设置宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;    // 设置高度
        container.setLayoutParams(params);
        container.addView(view);
    }

    /**
     * The container is cleared before the audio view is added. The timer restarts from the
     * controller's time base.
     */
    public void switchToAudioView() {
        if (container == null) {
            return;
        }
        if (remoteRenderer != null) {
            container.removeView(remoteRenderer);
        }
        container.removeAllViews();
        showAudioFloatView();
        if (timer != null) {
            // The controller's time base keeps the duration continuous with the time already
            // counted.
            timer.setBase(avChatController.getTimeBase());
            timer.start();
        }
    }

    /**
     * Does nothing until a card has been inflated and timer is set; counting starts only when
     * isStart is true.
     */
    public void updateTimer(boolean isStart, long base, String time) {
        if (timer != null) {
            timer.setBase(base);
            timer.setText(time);
            if (isStart) {
                timer.start();
            }
        }
    }

    // 将视频渲染视图移入小窗，并置于媒体覆盖层
    private void attachVideoView(SurfaceView renderer) {
        // A View may have only one parent, and addView would throw if the renderer were still
        // attached elsewhere.
        if (renderer.getParent() != null) {
            ((ViewGroup) renderer.getParent()).removeView(renderer);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Fixed 80 by 110 dp frame for video; at density 3.0 this is 240 by 330 px.
        params.width = dpToPx(80);    // 设置宽度
        params.height = dpToPx(110);    // 设置高度
        container.setLayoutParams(params);
        container.addView(renderer);
        // Places this SurfaceView's surface in the media-overlay layer of the window.
        renderer.setZOrderMediaOverlay(true);
    }

    /**
     * Rounds half away from zero: at density 3.0, 80 dp gives 240.5 and becomes 240, while -10 dp
     * gives -(30.5) and becomes -30. A negative density falls back to 1.
     */
    public int dpToPx(double dpValue) {
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        if (scale < 0)
            scale = 1.0f;
        if (dpValue >= 0)
            return (int) (dpValue * scale + 0.5);
        else
            return -(int) (-dpValue * scale + 0.5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a placeholder state does not outlive the service.
        pendingVideoReset = false;
        AVChatManager.getInstance().observeAVChatState(avChatListener, false);
        try {
            // A null renderer detaches the remote video from this window's surface before the
            // overlay goes away.
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
        } catch (Exception e) {
            AVChatLog.d("clear remote video surface failed");
        }

        if (timer != null) {
            timer.stop();
        }

        // floatView is null when addView failed in initWindow, since it is assigned only after
        // addView returns.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
    }

    // WindowManager参数初始化
    private void initWindow() {
        // Gravity LEFT|TOP makes x and y offsets from the top-left corner, so the window starts 70
        // px right and 210 px down. Android 8.0 and later require TYPE_APPLICATION_OVERLAY, which
        // replaces the type set in getWindowParams.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        layoutParams = getWindowParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.x = 70;
        layoutParams.y = 210;

        inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.alert_float_video_layout, null);
        // If addView throws, onCreate catches it, initContainer never runs and container stays
        // null, so the refresh methods return early.
        windowManager.addView(view, layoutParams);
        floatView = view;
    }

    // 为WindowManager设置参数
    private WindowManager.LayoutParams getWindowParams() {
        // Assigns the field as well as returning it; initWindow reassigns the same object.
        layoutParams = new WindowManager.LayoutParams();
        //悬浮窗类型
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        //窗口标志:窗口不可聚焦;窗口外的触摸交给后面的窗口
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //像素点
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    private void initContainer() {
        // The container is where cards and the video surface are swapped in and out.
        container = floatView.findViewById(R.id.float_small_container);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCallActivity();
            }
        });

        // The touch listener sees events before the click listener; its return value decides
        // whether a click is still delivered.
        container.setOnTouchListener(new FloatTouchListener());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
     * context.
     */
    public void openCallActivity() {
        Intent intent = new Intent(getApplicationContext(), AVChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AVChatActivity.launch(getApplicationContext(), intent);
    }

    private class FloatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    // 获取按下时的屏幕坐标
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 获取移动时的屏幕坐标
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();

                    // 更新偏移参数  并更新浮窗位置到偏移位置
                    layoutParams.x += (rawX - lastRawX);
                    layoutParams.y += (rawY - lastRawY);

                    // Applies the accumulated offset so the window follows the finger.
                    windowManager.updateViewLayout(floatView, layoutParams);
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    // Any change of 1 px or more in view-relative position marks the gesture as a
                    // drag.
                    if (Math.abs(moveX - downX) >= 1 || Math.abs(moveY - downY) >= 1) {
                        moved = true;
                    }
                    // 为下一次移动计算好偏移数值
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    // Up at the same view-relative spot as down leaves moved unchanged; any
                    // difference marks a drag.
                    if (Math.abs(downX - upX) < 1 && Math.abs(downY - upY) < 1) {
                    } else {
                        moved = true;
                    }
                    break;
                default:
                    break;
            }

            // False lets the tap go through to the click listener; true consumes it.
            return moved;
        }
    }
}
