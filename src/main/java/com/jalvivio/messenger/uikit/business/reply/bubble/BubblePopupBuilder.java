/*
 * Builds and drives a simpler bubble PopupWindow without subclassing: setters store options,
 * build() creates the window once, inflates layoutRes when no view is held, finds the plane and
 * audio images, applies size, background and outside-touch settings, then passes the view to the
 * content-view listener. show() displays the window and animates the air_background view, and
 * setSlideOffset shifts the audio image within a clamped range. build() must run before show().
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;

/**
 * 气泡弹出框的构造类
 */
public class BubblePopupBuilder {
    private Context context;

    public BubblePopupBuilder(Context context) {
        this.context = context;
    }

    private int layoutRes;
    private View contentView;
    private int width;
    private int height;
    private boolean outsideTouchable;
    private OnContentViewCreatedListener contentViewCreatedListener;
    private BitmapDrawable background;
    private PopupWindow popupWindow;
    private ImageView airPlaneImage;
    private ImageView audioImage;


    public BubblePopupBuilder setLayoutRes(@LayoutRes int layoutRes) {
        // Dropping the held view makes the next build() inflate this resource afresh.
        this.contentView = null;
        this.layoutRes = layoutRes;
        return this;
    }

    public BubblePopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public BubblePopupBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public BubblePopupBuilder setBackground(BitmapDrawable background) {
        this.background = background;
        return this;
    }

    public BubblePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public BubblePopupBuilder setContentViewCreatedListener(OnContentViewCreatedListener mListener
    ) {
        this.contentViewCreatedListener = mListener;
        return this;
    }

    /**
     * Reuses the same PopupWindow on repeat calls; throws when no view or layout resource is set.
     * A width or height of 0 becomes WRAP_CONTENT, and a null background leaves the window's
     * current one in place.
     */
    public BubblePopupBuilder build() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        if (contentView == null) {
            if (layoutRes == 0) {
                throw new IllegalArgumentException("The content view is null");
            }
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // Both lookups return null when the layout lacks the id; setSlideOffset then does nothing.
        airPlaneImage = contentView.findViewById(R.id.img_air_plane);

        this.audioImage = contentView.findViewById(R.id.audio_image);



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

        if (background != null) {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setOutsideTouchable(outsideTouchable);

        if (contentViewCreatedListener != null) {
            contentViewCreatedListener.onContentViewCreated(contentView);
        }

        return this;
    }

    /**
     * Does nothing before build(). After showing, air_background, if present, slides to a
     * translationY of dpToPx(10) and fades to full opacity.
     */
    public void show(View anchor, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(anchor, gravity, x, y);

            View bg = contentView.findViewById(R.id.air_background);
            if (bg != null) {
                ViewPropertyAnimator animator = bg.animate();
                animator.translationY(ScreenUtil.dpToPx(10.0F));
                animator.alpha(1);
            }
        }
    }


    /**
     * 滑动取消的时候，上下位移消息框
     */
    public void setSlideOffset(float y) {
        if (audioImage == null) {
            return;
        }
        // Clamps y to between -dpToPx(74) and 0, so the image only moves up: 5 becomes 0, and
        // anything below the lower limit is held there.
        if(y>0){
            y=0;
        }
        if (y<-ScreenUtil.dpToPx(74.0F)) {
            y= -ScreenUtil.dpToPx(74.0F);
        }
        audioImage.setTranslationY(y);

    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public interface OnContentViewCreatedListener {
        void onContentViewCreated(View contentView);
    }

}
