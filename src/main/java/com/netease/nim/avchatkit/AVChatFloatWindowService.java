/*
 * Shows a draggable overlay window during a call. For a video call it holds a small surface
 * rendering the remote user's video; otherwise it shows a card with the avatar, display name and a
 * running call timer. Tapping the window reopens the call activity. A bound client gets the
 * instance through MyBinder and must call the setters before initFloatView, because the view
 * builders read those fields. onCreate adds the window, and onDestroy unbinds the renderer and
 * removes the window.
 */
package com.netease.nim.avchatkit;

import android.app.Service;
import android.content.Context;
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

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.common.imageview.HeadImageView;
import com.netease.nim.avchatkit.controll.AVChatController;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class AVChatFloatWindowService extends Service {

    private LinearLayout smallSizePreviewLayout;
    /**
     * Created lazily in initSurface and reused on later calls. switchAudioToVideo detaches it from
     * the container.
     */
    AVChatSurfaceViewRenderer mSmallRender;

    private WindowManager mWindowManager;
    /**
     * Shared with the drag listener, which changes x and y and pushes them back through
     * updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;

    private LayoutInflater mInflater;
    private View mFloatingLayout;

    /**
     * Raw screen coordinates of the last touch point. Each move applies only the delta since the
     * previous event.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;

    /**
     * View-local coordinates at down and at up, compared to decide whether the gesture was a drag.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    /**
     * Returned from onTouch. Once it is true on ACTION_UP, the event is consumed, so the click
     * listener does not open the activity.
     */
    private boolean isMove;
    private String mAccount;
    private AVChatController mAvChatController;
    private TextView mNickView;
    private HeadImageView mHeaderView;
    private Chronometer mAudioTimeView;
    /**
     * Compared with AVChatType.VIDEO.getValue() in initFloatView to choose video or audio content.
     */
    private int mCallType;
    private String mDisplayName;


    public AVChatFloatWindowService() {
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Each bind gets a new binder whose getService hands back this instance for direct calls.
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If adding the overlay throws, the error is only printed and mFloatingLayout stays null,
        // which is why onDestroy checks it.
        try {
            initWindow();
            initFloating();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes a null renderer for the account, detaching the surface that initSurface attached.
        AVChatManager.getInstance().setupRemoteVideoRender(mAccount, null, false, 0);

        if (mAudioTimeView != null) {
            mAudioTimeView.stop();
        }
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
        }
    }

    public class MyBinder extends Binder {
        public AVChatFloatWindowService getService() {
            return AVChatFloatWindowService.this;
        }
    }

    private WindowManager.LayoutParams getParams_2() {
        wmParams = new WindowManager.LayoutParams();
        // Placeholder only; initWindow replaces the type based on the platform version.
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        //设置可以显示在状态栏上
        wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        ;
        //设置悬浮窗的长得宽
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.TRANSLUCENT;
        return wmParams;
    }


    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wmParams = getParams_2();
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;   //调整悬浮窗显示的停靠位置 (LEFT | TOP)window正左上显示

        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        //悬浮窗左上角
        wmParams.x = 70;   //屏幕万向的坐标x
        wmParams.y = 210;  //屏幕万向的坐标y

        mInflater = LayoutInflater.from(getApplicationContext());//获取全局的布局加载器
        View floatingLayout = mInflater.inflate(R.layout.alert_float_video_layout, null);
        // The view must be in the window before initFloating, which looks up the container inside
        // it.
        mWindowManager.addView(floatingLayout, wmParams); //setting the layout paramas
        mFloatingLayout = floatingLayout;

    }

    private void initFloating() {
        smallSizePreviewLayout = (LinearLayout) mFloatingLayout.findViewById(R.id.float_small_container);
        smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAudioVideoCall();
            }
        });
        smallSizePreviewLayout.setOnTouchListener(new FloatingListener());
    }

    /**
     * 小屏幕
     *
     * @param v
     */
    private void addIntoSmallSizePreviewLayout(SurfaceView v) {
        // A view can have only one parent, so the surface is detached before it is re-added here.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        // The cast assumes the container sits in a FrameLayout. The preview is 80 by 110 dp,
        // converted to pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smallSizePreviewLayout.getLayoutParams();
        params.width = dp2px(80);
        params.height = dp2px(110);
        smallSizePreviewLayout.setLayoutParams(params);
        smallSizePreviewLayout.addView(v);
        // Draws this surface above other surfaces in the same window.
        v.setZOrderMediaOverlay(true);
    }

    /**
     * Rounds half away from zero. At density 2.75, 80 dp gives 80*2.75+0.5 = 220.5, which becomes
     * 220 px; -10 dp gives -(27.5+0.5) = -28 px.
     */
    public int dp2px(double dipValue) {
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        if (scale < 0) {
            scale = 1;
        }
        return (int) (dipValue >= 0 ? (scale * dipValue + 0.5) : -(-dipValue * scale + 0.5));
    }

    /**
     * Needs mAccount, mDisplayName and mAvChatController already set. The container is switched to
     * wrap content to fit the card.
     */
    public void initAudioView() {
        mFloatingLayout.setBackgroundResource(R.drawable.audio_call_bg);
        View v = mInflater.inflate(R.layout.audio_float_view, null);
        mHeaderView = (HeadImageView) v.findViewById(R.id.audio_iv);
        mHeaderView.loadBuddyAvatar(mAccount);
        mNickView = (TextView) v.findViewById(R.id.account_nick);
        mNickView.setText(mDisplayName);
        mAudioTimeView = (Chronometer) v.findViewById(R.id.audio_time);
        setTime();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smallSizePreviewLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        smallSizePreviewLayout.setLayoutParams(params);
        smallSizePreviewLayout.addView(v);
    }

    /**
     * Removes the video surface if one exists, then shows the audio card in its place.
     */
    public void switchAudioToVideo() {
        if (mSmallRender != null) {
            smallSizePreviewLayout.removeView(mSmallRender);
        }
        initAudioView();
    }

    private void setTime() {
        // Uses the controller's base, so the timer shows time since that base rather than starting
        // at zero.
        mAudioTimeView.setBase(mAvChatController.getTimeBase());
        mAudioTimeView.start();
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Example: a down at raw x 300 and a move to 310 shifts the window 10 px
                    // right. The start then becomes 310, so the next move adds only its own delta.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getX();
                    mStopY = (int) event.getY();
                    // Any pixel difference between the down and up positions counts as a drag.
                    if (Math.abs(mStartX - mStopX) > 0 || Math.abs(mStartY - mStopY) > 0) {
                        isMove = true;
                    }
                    break;
                default:
                    break;
            }
            return isMove;
        }
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public void setAvChatController(AVChatController avChatController) {
        mAvChatController = avChatController;
    }

    public void setCallType(int callType) {
        mCallType = callType;
    }

    public void setDisplayName(String displayName){
        mDisplayName = displayName;
    }

    public void startAudioVideoCall() {
        Intent i = new Intent(getApplicationContext(), AVChatActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context such as this
        // service.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(i);
    }

    public void initSurface() {
        // One renderer instance serves every later call; only the remote render binding is redone.
        if (mSmallRender == null) {
            mSmallRender = new AVChatSurfaceViewRenderer(getApplicationContext());
        }
        AVChatManager.getInstance().setupRemoteVideoRender(
                mAccount, mSmallRender, false, 2);
        addIntoSmallSizePreviewLayout(mSmallRender);
    }

    public void initFloatView(){
        // Video calls get the remote surface, and every other call type gets the audio card.
        if (mCallType == AVChatType.VIDEO.getValue()){
            initSurface();
        }else {
            initAudioView();
        }
    }
}
