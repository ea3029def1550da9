/*
 * Wraps an Android PopupWindow behind a fluent setup API: the setters only store size, focus,
 * background, dim and listener options in fields, and create() builds or reuses the PopupWindow,
 * inflates layoutRes when no content view was given, and applies those options. showAtLocation
 * then dims either overlayContainer or the activity's root view, adds a global layout listener
 * that reports the laid-out size once, and shows the window. Any dismissal reaches handleDismiss
 * through onDismiss, which notifies the listener, drops the layout listener, clears the dim and
 * runs the onPostDismiss hook. create() must run before showAtLocation, and setter changes made
 * after create() only take effect on the next create().
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalvivio.messenger.uikit.R;

public class BasePopupWindow implements PopupWindow.OnDismissListener{


    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }
    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height, BasePopupWindow popupWindow);
    }

    /**
     * Zero means WRAP_CONTENT in create(); after showing, the layout listener overwrites both with
     * the measured content size, so a later create() reuses that size.
     */
    protected int width, height;
    protected boolean focusable = true;
    protected boolean outsideTouchable = true;
    /**
     * Chooses the create() branch: false gives a focusable window with outside touches off and the
     * back key dismissing, while true honours outsideTouchable and sets a transparent background.
     */
    private boolean transparentBackground;
    protected boolean dimBackground;
    private OnOutsideTouchListener outsideTouchListener;
    protected boolean clippingEnabled;
    protected int animationStyle;
    /**
     * Converted to a 0–255 alpha as (int) (255 * dimAlpha), so 0.7 gives 178.
     */
    protected float dimAlpha = 0.7f;
    protected
    @ColorInt
    int dimColor = Color.BLACK;
    /**
     * Checked for null before use; when null the dim goes on the root view of the activity that
     * owns the content view.
     */
    protected
    @NonNull
    ViewGroup overlayContainer;
    private PopupWindow.OnDismissListener dismissListener;

    private Context context;
    private PopupWindow popupWindow;
    protected View contentView;

    private int contentMode = 2;
    private int alignMode = 1;
    protected Transition enterTransition;
    protected Transition exitTransition;

    private int anchorX, anchorY;
    protected int layoutRes;
    private View anchorView;
    private OnSizeChangedListener sizeChangedListener;
    /**
     * Set to true on every showAtLocation; either way the listener below removes itself once
     * popupWindow exists.
     */
    private boolean removeListenerOnLayout = true;
    /**
     * Runs after layout of the shown content view, stores its real width and height, reports them
     * with this popup, then unregisters itself.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            BasePopupWindow.this.width = BasePopupWindow.this.getContentView().getWidth();
            BasePopupWindow.this.height = BasePopupWindow.this.getContentView().getHeight();
            if (sizeChangedListener != null) {
                sizeChangedListener.onSizeChanged(width, height, BasePopupWindow.this);
            }
            if (removeListenerOnLayout) {
                removeLayoutListener();
            } else if (popupWindow != null) {
                removeLayoutListener();
            }
        }
    };
    /**
     * Found by id in the content view; stays null when the layout lacks that id, which turns
     * setEditViewEditable into a no-op.
     */
    private EditText editText;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    /**
     * onPreCreate runs before the content view is resolved, so a subclass can set layoutRes or
     * contentView there; onViewCreated runs after lookup of editText but before window flags are
     * set. Throws when neither a view nor a layout resource is available.
     */
    public <T extends BasePopupWindow> T create() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        onPreCreate();
        if (contentView == null) {
            if (layoutRes == 0) {
                throw new IllegalArgumentException("The content view is null");
            } else {
                contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            }
        }
        popupWindow.setContentView(contentView);
        if (width != 0) {
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (height != 0) {
            popupWindow.setHeight(height);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        editText = contentView.findViewById(R.id.et_voice_text);
        onViewCreated(contentView);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // Non-transparent mode: the null background plus disabled outside touch means the window
        // itself will not close on outside taps or back, so the content view is made focusable and
        // handles KEYCODE_BACK itself.
        if (!transparentBackground) {
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setClippingEnabled(clippingEnabled);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        BasePopupWindow.this.popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            popupWindow.setFocusable(focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setClippingEnabled(clippingEnabled);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps are judged against bubble_container, not the whole window: with that
        // container at x 40 and width 200, a down at x 30 or 240 is outside, at 239 inside.
        // Outside touches are consumed and reported; layouts without the container pass every
        // event through.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View bubbleContent = v.findViewById(R.id.bubble_container);
                if(bubbleContent==null){
                    return  false;
                }
                int[] location = new int[2];
                bubbleContent.getLocationInWindow(location);
                int width = bubbleContent.getMeasuredWidth();
                int height = bubbleContent.getMeasuredHeight();
                int x = (int)event.getX();
                int y = (int)event.getY();
                if(event != null && event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < location[0] ||x >= location[0]+ width || y < location[1] || y >= location[1]+height)) {
                    if (outsideTouchListener != null) {
                        outsideTouchListener.onOutsideTouch();
                    }
                    return true;
                }
                if(event != null && event.getAction()==MotionEvent.ACTION_OUTSIDE) {
                    if (outsideTouchListener != null) {
                        outsideTouchListener.onOutsideTouch();
                    }
                    return true;
                }
                return false;
            }
        });
        // Registers this object so handleDismiss runs however the window closes: back key,
        // dismiss(), or the system.
        popupWindow.setOnDismissListener(this);
        // Window transitions need API 23, so on older versions the enter and exit transitions are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (enterTransition != null) {
                popupWindow.setEnterTransition(enterTransition);
            }
            if (exitTransition != null) {
                popupWindow.setExitTransition(exitTransition);
            }
        }
        return (T) this;
    }

    /**
     * Toggles focus, touch-focus and clicks together on the et_voice_text field; does nothing
     * before create() or when the layout has no such field.
     */
    public void setEditViewEditable(boolean editEnable){
        if(editText == null){
            return;
        }
        editText.setFocusable(editEnable);
        editText.setFocusableInTouchMode(editEnable);
        editText.setClickable(editEnable);
    }

    protected void onViewCreated(View contentView) {
    }

    protected void onPreCreate() {
    }

    /**
     * Clears layoutRes so create() uses this view instead of inflating the resource.
     */
    public <T extends BasePopupWindow> T setContentView(View contentView) {
        this.contentView = contentView;
        layoutRes = 0;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setWidth(int width) {
        this.width = width;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setHeight(int height) {
        this.height = height;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setTransparentBackground(boolean transparent) {
        this.transparentBackground = transparent;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return (T) this;
    }

    public  <T extends BasePopupWindow> T setOutsideTouchListener(OnOutsideTouchListener outsideTouchListener) {
        this.outsideTouchListener = outsideTouchListener;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setClippingEnabled(boolean enabled) {
        this.clippingEnabled = enabled;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setDimAlpha(@FloatRange(from = 0.0, to = 1.0) float dimAlpha) {
        this.dimAlpha = dimAlpha;
        return (T) this;
    }

    public <T extends BasePopupWindow> T setDimColor(@ColorInt int dimColor) {
        this.dimColor = dimColor;
        return (T) this;
    }

    /**
     * Requires a prior create(); otherwise nothing happens, including no dim. The dim and layout
     * listener are attached before the show call so the first layout pass is caught.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            applyDimOverlay();
            this.anchorView = parent;
            this.anchorX = x;
            this.anchorY = y;
            removeListenerOnLayout = true;
            addLayoutListener(popupWindow.getContentView());
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public <T extends BasePopupWindow> T setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    /**
     * Dim needs view overlays (API 18) and dimBackground; the content view's context is cast to
     * Activity to reach its window.
     */
    private void applyDimOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && dimBackground) {
            if (overlayContainer != null) {
                addOverlayToGroup(overlayContainer);
            } else if (getContentView() != null) {
                Activity act = (Activity) getContentView().getContext();
                if (act != null) {
                    addOverlayToActivity(act);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addOverlayToActivity(Activity context) {
        // Bounds are taken from the root view's current size, so the dim covers the whole window
        // as laid out at show time.
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView().getRootView();
        Drawable background = new ColorDrawable(dimColor);
        background.setBounds(0, 0, decorView.getWidth(), decorView.getHeight());
        background.setAlpha((int) (255 * dimAlpha));

        decorView.getOverlay().add(background);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addOverlayToGroup(ViewGroup holder) {
        Drawable background = new ColorDrawable(dimColor);
        background.setBounds(0, 0, holder.getWidth(), holder.getHeight());
        background.setAlpha((int) (255 * dimAlpha));

        holder.getOverlay().add(background);
    }

    /**
     * Mirrors applyDimOverlay's conditions so dismissal clears the same target that was dimmed.
     */
    private void clearDimOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && dimBackground) {
            if (overlayContainer != null) {
                clearOverlayFromGroup(overlayContainer);
            } else if (getContentView() != null) {
                Activity act = (Activity) getContentView().getContext();
                if (act != null) {
                    clearOverlayFromActivity(act);
                }
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void clearOverlayFromActivity(Activity context) {
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView().getRootView();

        // Clears the whole overlay of the root view, not only the drawable added by
        // addOverlayToActivity.
        decorView.getOverlay().clear();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void clearOverlayFromGroup(ViewGroup holder) {

        holder.getOverlay().clear();

    }

    /**
     * Null until create() has made the PopupWindow.
     */
    public View getContentView() {
        return this.popupWindow != null ? this.popupWindow.getContentView() : null;
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }


    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        handleDismiss();
    }

    /**
     * Listener first, then cleanup; the dismiss call only fires if the window still reports
     * showing, since this normally runs after it has already closed.
     */
    private void handleDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        removeLayoutListener();
        clearDimOverlay();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        onPostDismiss();
    }

    protected void onPostDismiss() {

    }

    private void addLayoutListener(View contentView) {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * API 16 renamed the removal method; the older name is used below that level.
     */
    private void removeLayoutListener() {
        if (getContentView() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            } else {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }
        }
    }


}
