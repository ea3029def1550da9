/*
 * Adds two optional callbacks to a WebView. One is told when the view's onPause and onResume run.
 * The other receives scroll changes, but only those whose vertical step exceeds the system touch
 * slop. Each listener is a single field that its setter replaces, and each callback is skipped
 * while the field is null.
 */
package com.draberen.libstyle.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class ScrollWebView extends WebView{
    
    private OnScrollListener scrollListener;
    private OnWebViewProcessListener processListener;
    /**
     * The slop is scaled for the device's screen density, and every constructor sets it.
     */
    private int touchSlop;
    
    public ScrollWebView(Context context) {
        super(context);
        initTouchSlop();
      
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop();
    }


    private void initTouchSlop() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }
   
    @Override
    public void onPause() {
        super.onPause();
        if(processListener != null)
            processListener.onWebViewPause();
    }    
    
    @Override
    public void onResume() {
        super.onResume();
        if(processListener != null)
            processListener.onWebViewResume();
    }
    
    @Override
    public void setOverScrollMode(int mode) {
        // Any exception from the superclass call is discarded, so this setter never throws.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // ignore
        }
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        
        super.onScrollChanged(l, t, oldl, oldt);
        int absLeft = l-oldl;
        int absTop = t-oldt;
        // The test is applied to each scroll event, not to a running total. With a slop of 8, a
        // step from 110 to 120 (dy 10) is reported, while a step of 5 is not. Purely horizontal
        // scrolling is never reported.
        boolean scrollVertical = Math.abs(absTop)>touchSlop;        
        
        if(scrollListener != null && scrollVertical){
            // The delta is sent before the absolute position, and both share the same filter.
            scrollListener.onScrollDelta(absLeft, absTop);
            scrollListener.onScrollPosition(l, t);
        }  
    }
    

    public void setOnWebViewProcessListener(OnWebViewProcessListener processListener) {
        this.processListener = processListener;
    }

  
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

   
    public interface OnWebViewProcessListener {
        public void onWebViewPause();
        public void onWebViewResume();
    }

 
    public interface OnScrollListener {
        public void onScrollDelta(int dx, int dy);
        public void onScrollPosition(int l, int t);
    }

}
