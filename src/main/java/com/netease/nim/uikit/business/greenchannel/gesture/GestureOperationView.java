/*
 * A process-wide singleton that owns a full-screen overlay holding one draggable image per bottom
 * corner. init must run before show, because it supplies the context and window manager. show
 * inflates the layout once, adds a layout listener that feeds the measured size into each image's
 * setConfig, and attaches the window. simulateOnTouchEvent places the chosen side's image near the
 * finger on down and forwards every event to that image. A finger lift becomes a stopRecord call
 * on the registered listener, or is held in handsUp until one registers.
 */
package com.netease.nim.uikit.business.greenchannel.gesture;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoftListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.lang.reflect.Field;

public class GestureOperationView implements ComponentCallbacks{
    private Context mContext;
    private static volatile GestureOperationView mInstance;

    private GestureDragImageView leftIV;
    private GestureDragImageView rightIv;
    
    private boolean handsUp = false;
    private int rootWidth = 0;
    private int rootHeight = 0;
    /**
     * The outer and inner sector radii in pixels, passed to setConfig as maxRadius and minRadius.
     */
    private int radius = 300;
    private int moveRadius = 100;
    private View mImTopicView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mSectorParams;
    private boolean mIsShow = false;
    
    /**
     * Sector angles in degrees. setConfig uses only absolute sines, cosines and tangents, so the
     * left span 0–90 and the right span 180–90 produce the same limits.
     */
    private int leftStartAngle = 0;
    private int leftEndAngle = 90;
    private int rightStartAngle = 180;
	private int rightEndAngle = 90;

    private IMRapidSoftListener mRapidListener;

    /**
     * Shared by all calls; zero means the height is not yet resolved.
     */
    private static int statusBarHeight = 0;

    private GestureOperationView(){
    }

    private WindowManager.LayoutParams getDefaultParams() {
        int windowFlag = getImRapidWindowFlag();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                windowFlag,
                android.R.string.config_feedbackIntentNameKey, PixelFormat.TRANSLUCENT);
        params.format=1;
        params.gravity = Gravity.BOTTOM;
        params.setTitle("IM_RAPID_SOFT");
        params.packageName = mContext.getPackageName();

        return params;
    }

    private int getImRapidWindowFlag() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            return 2038;
        } else {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    }

    public static GestureOperationView getInstance() {
        if (mInstance == null) {
            synchronized (GestureOperationView.class) {
                if (mInstance == null) {
                    mInstance = new GestureOperationView();
                }
            }
        }

        return mInstance;
    }

    private static void getStatusBarHeight(Context context){
		// The platform's internal dimension id is read by reflection only while the height is
		// still zero. If that fails or yields zero, 25 dp is used instead.
		if(statusBarHeight == 0){
			try{
				Class<?> stateBarClass = Class.forName("com.android.internal.R$dimen");
				Object object = stateBarClass.newInstance();
				Field state_bar_field = stateBarClass.getField("status_bar_height");
				int dataIndex = (Integer) state_bar_field.get(object);
				statusBarHeight = context.getResources().getDimensionPixelSize(dataIndex);
			}catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtil.dip2px(25);
        }
	}

    private void initTopicView() {
        // Inflation and the key listener happen only once; later shows reuse the same view.
        if(mImTopicView == null){
            mImTopicView = View.inflate(mContext, R.layout.im_sector_layout, null);
            leftIV = (GestureDragImageView) mImTopicView.findViewById(R.id.left_bottom_img);
            rightIv = (GestureDragImageView) mImTopicView.findViewById(R.id.right_bottom_img);
            mImTopicView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The overlay closes when the back key is released.
                    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        hide();
                    }
                    return false;
                }
            });
        }

        mImTopicView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	// setConfig runs only when the measured size differs from the last one seen.
            	if(rootWidth!=mImTopicView.getMeasuredWidth() || rootHeight!=mImTopicView.getMeasuredHeight()){
        			rootWidth = mImTopicView.getMeasuredWidth();
        			rootHeight = mImTopicView.getMeasuredHeight();
        			// Both images get the full measured width and the measured height plus the
        			// status bar. Example: a 1800 px root with a 63 px status bar gives 1863.
        			int leftHeight = rootHeight+statusBarHeight;
		            if(leftIV != null){
		            	leftIV.setConfig(radius, moveRadius, leftStartAngle, leftEndAngle, rootWidth, leftHeight, true);
		            }
		            if(rightIv != null){
                        rightIv.setConfig(radius, moveRadius, rightStartAngle, rightEndAngle, rootWidth, leftHeight, false);
		            }
        		}
            }
        });

        // The params are built once and reused for every later add.
        if (mSectorParams == null) {
            mSectorParams = getDefaultParams();
        }
    }

    // 手指抬起时停止录制
    public void handUpFromLongPress() {
        // With no listener yet, the lift is kept in handsUp so registerRapidListener can stop
        // recording as soon as a listener arrives.
        if (mRapidListener != null) {
            mRapidListener.stopRecord();
        } else {
            // 没有注册监听，预置抬手状态，注册时检查再触发
            handsUp = true;
        }
    }

    public void hide() {
        try{
            // Removal errors, such as the view not being attached, are printed, and mIsShow is
            // cleared either way.
            mWindowManager.removeView(mImTopicView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsShow = false;
    }
    
    public void init(Context activityContext){
        // Only the application context is kept, so the singleton holds no activity.
        this.mContext = activityContext.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        getStatusBarHeight(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    public void registerRapidListener(IMRapidSoftListener l) {
        mRapidListener = l;
        // 再次检查抬手状态，要进行处理
        if (handsUp && mRapidListener != null) {
            mRapidListener.stopRecord();
        }
    }

    public void show() {
        try{
            if (!mIsShow) {
                initTopicView();
                // mIsShow is set before addView, so if the add throws, later show calls skip the
                // add until hide resets the flag.
                mIsShow = true;
                // A new overlay starts a new gesture, so any lift left over from the last one is
                // dropped.
                handsUp = false;
                mWindowManager.addView(mImTopicView, mSectorParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    
    public void simulateOnTouchEvent(boolean isLeft, int action, float x, float y){
    	// On down, the chosen side's 200x200 image is placed by top-left margins offset from the
    	// finger, and the other image is hidden. Example: a left touch at (100, 1500) gives
    	// margins of left 160 and top 1200. A right touch at x = 1000 gives left 1000 - 260 = 740.
    	if (action == MotionEvent.ACTION_DOWN) {
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    		params.height=200;
    		params.width=200;
    		params.gravity=Gravity.TOP | Gravity.LEFT;
            if (isLeft) {
                params.setMargins((int) (x+params.width*0.3), (int) (y-params.height*1.5), params.rightMargin, params.bottomMargin);
                leftIV.setLayoutParams(params);
                rightIv.setVisibility(View.GONE);
                leftIV.setVisibility(View.VISIBLE);
            } else {
                params.setMargins((int) (x-params.width*1.3), (int) (y-params.height*1.5), params.rightMargin, params.bottomMargin);
                rightIv.setLayoutParams(params);
                leftIV.setVisibility(View.GONE);
                rightIv.setVisibility(View.VISIBLE);
            }
		}
        // Every action, including a down just handled, goes to the visible side's image, which
        // does the sector clamping and movement.
        if (isLeft) {
            leftIV.simulateOnTouchEvent(action, x,y);
        } else {
            rightIv.simulateOnTouchEvent(action, x,y);
        }
    }

    public void unRegisterRapidListener() {
        mRapidListener = null;
    }
}
