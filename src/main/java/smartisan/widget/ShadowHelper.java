/*
 * Keeps a shadow ImageView next to a host view inside the view's RelativeLayout or FrameLayout
 * parent, in step with a drawable resource and a visibility flag. The constructor reads both from
 * styled attributes, falling back to defaults from the subclass, then registers a global layout
 * listener that runs once. That listener places the shadow after the parent has real sizes,
 * removes itself, then calls onLayoutReady. The setters later change the shadow's drawable or
 * remove it, finding the shadow again through a fixed tag.
 */
package smartisan.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ShadowHelper {

    private int shadowDrawable;
    private boolean shadowVisible;

    private View view;
    private Context context;
    private ImageView shadowView;

    public static class ShadowException extends RuntimeException {
        public ShadowException(String msg) {
            super(msg);
        }
    }

    /**
     * Runs on the first layout pass only, because updateShadow computes margins from the view's
     * bounds and the parent's height, which are zero before layout. Removing itself stops later
     * layouts from running it again. removeOnGlobalLayoutListener needs API 16.
     */
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onGlobalLayout() {
            updateShadow();
            view.getViewTreeObserver().removeOnGlobalLayoutListener(
                    globalLayoutListener);
            onLayoutReady();
        }
    };

    public ShadowHelper(View view, AttributeSet attrs, int defStyle) {
        this.view = view;
        context = this.view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SmartisanShadow, defStyle, 0);
        if (null != a) {
            shadowDrawable = a.getResourceId(R.styleable.SmartisanShadow_shadowDrawable, getDefaultShadowRes());
            shadowVisible = a.getBoolean(R.styleable.SmartisanShadow_shadowVisible, getDefaultShadowVisible());
            a.recycle();
        }
        // Placement waits for layout, so the shadow is not positioned here.
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    // 1 places the shadow above the view, 2 below it
    protected int getShadowOrientation() {
        return 2;
    }

    @SuppressLint("ResourceType")
    private void updateShadow() {
        // With no parent nothing happens. The setters still store their values, and the layout
        // listener applies them once the view is attached.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        if (shadowVisible) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) parent;
                RelativeLayout.LayoutParams params;
                // The tag lookup keeps the shadow single: an existing one only gets its drawable
                // swapped, and its position is not recomputed.
                View findView = rl.findViewWithTag("smartisan_bar_shadow_tag");
                if (findView == null) {
                    ImageView shadow = new ImageView(context);
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (getShadowOrientation() == 1) {
                        // A positive id lets a rule follow the view. Otherwise the margins come
                        // from current bounds: a parent height of 800 and a view top of 100 give
                        // bottomMargin 700 with ALIGN_PARENT_BOTTOM, so the shadow ends at y=100.
                        if (view.getId() > 0) {
                            params.addRule(RelativeLayout.ABOVE, view.getId());
                        } else {
                            params.bottomMargin = rl.getHeight() - view.getTop();
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    } else {
                        if (view.getId() > 0) {
                            params.addRule(RelativeLayout.BELOW, view.getId());
                        } else {
                            // With no id, a view bottom of 120 gives topMargin 120, so the shadow
                            // starts at y=120. It does not follow later moves of the view.
                            params.topMargin = view.getBottom();
                        }
                    }
                    shadow.setTag("smartisan_bar_shadow_tag");
                    shadow.setBackgroundResource(shadowDrawable);
                    rl.addView(shadow, params);
                    // shadowView is set only when a shadow is created. On the reuse path it keeps
                    // its earlier value.
                    shadowView = shadow;
                } else {
                    findView.setBackgroundResource(shadowDrawable);
                }
            } else if (parent instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) parent;
                FrameLayout.LayoutParams params;
                View findView = fl.findViewWithTag("smartisan_bar_shadow_tag");
                if (findView == null) {
                    ImageView shadow = new ImageView(context);
                    params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    // FrameLayout has no sibling rules, so margins are always used here.
                    // Gravity.BOTTOM with bottomMargin equal to height minus top puts the shadow's
                    // lower edge at the view's top.
                    if (getShadowOrientation() == 1) {
                        params.bottomMargin = fl.getHeight() - view.getTop();
                        params.gravity = Gravity.BOTTOM;
                    } else {
                        params.topMargin = view.getBottom();
                    }
                    shadow.setTag("smartisan_bar_shadow_tag");
                    shadow.setBackgroundResource(shadowDrawable);
                    fl.addView(shadow, params);
                    shadowView = shadow;
                } else {
                    findView.setBackgroundResource(shadowDrawable);
                }
            } else {
                // Can be thrown from the layout callback as well as from either setter.
                throw new ShadowException(
                        "parent must be RelativeLayout or FrameLayout if you want to show shadow");
            }
        } else {
            ViewGroup vg = (ViewGroup) parent;
            View findView = vg.findViewWithTag("smartisan_bar_shadow_tag");
            if (findView != null) {
                vg.removeView(findView);
            }
            shadowView = null;
        }
    }

    /**
     * Used when the styled attribute is absent.
     */
    public abstract int getDefaultShadowRes();

    public abstract boolean getDefaultShadowVisible();

    /**
     * Called once, after the first layout has placed the shadow.
     */
    protected void onLayoutReady() {
    }

    public void setShadowDrawable(int shadowDrawable) {
        // When hidden, the new id is only stored and is applied the next time the shadow is shown.
        if(shadowDrawable!=this.shadowDrawable){
            this.shadowDrawable = shadowDrawable;
            if(shadowVisible){
                updateShadow();
            }
        }
    }

    public void setShadowVisible(boolean shadowVisible) {
        // An unchanged value returns early. Setting false removes the tagged view and clears
        // shadowView.
        if(this.shadowVisible!=shadowVisible){
            this.shadowVisible = shadowVisible;
            updateShadow();
        }
    }

    /**
     * Returns null before a shadow is created and after it is hidden.
     */
    public ImageView getShadowView(){
        return shadowView;
    }
}
