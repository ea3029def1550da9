/*
 * An ImageView that fetches its bitmap from a URL through an ImageLoader once layout has given it
 * a size. While the load runs it shows a default resource, and on failure it shows an error
 * resource. setImageUrl only stores the URL and loader and asks for a layout. onLayout then
 * starts, keeps or cancels the request held in mImageContainer, and ImageResponseListener applies
 * each answer. setImageUrl must supply a non-null loader before any layout with a non-empty URL,
 * because onLayout calls get on it.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

public class NetworkImageView extends ImageView {
    /**
     * Zero means no default resource, in which case showDefaultImage clears the bitmap instead.
     */
    int defaultImageResId;
    /**
     * Zero means a failed load leaves whatever image is already shown.
     */
    int errorImageResId;
    /**
     * Handle to the current load, or null when none; onLayout compares its URL with mUrl to avoid
     * reloading.
     */
    private ImageContainer mImageContainer;
    private ImageLoader mImageLoader;
    private String mUrl;

    class ImageResponseListener implements ImageListener {
        /**
         * Always true, so every immediate response is posted once and handled on the second pass.
         */
        private final boolean isImmediate = true;

        ImageResponseListener() {
        }

        @Override
        public final void onErrorResponse(VolleyError err) {
            if (NetworkImageView.this.errorImageResId != 0) {
                NetworkImageView.this.setImageResource(NetworkImageView.this.errorImageResId);
            }
        }

        @Override
        public final void onResponse(final ImageContainer response, boolean immediate) {
            // The posted call passes false, so it takes the bitmap branch and cannot repost. For
            // example, a cache hit calls onResponse(c, true) inside get during onLayout, and the
            // image is then set by onResponse(c, false) after layout returns.
            if (immediate && this.isImmediate) {
                // Deliver the immediate result again later on the UI thread
                NetworkImageView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(response, false);
                    }
                });
            } else if (response.getBitmap() != null) {
                NetworkImageView.this.setImageBitmap(response.getBitmap());
            } else if (NetworkImageView.this.defaultImageResId != 0) {
                NetworkImageView.this.setImageResource(NetworkImageView.this.defaultImageResId);
            }
        }
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        this.errorImageResId = resId;
    }

    /**
     * Sets the image's URL and the loader that fetches it; the next layout pass loads it.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.mUrl = url;
        this.mImageLoader = imageLoader;
        // Loading waits for onLayout, where the view's size is known.
        requestLayout();
    }

    private void showDefaultImage() {
        if (this.defaultImageResId != 0) {
            setImageResource(this.defaultImageResId);
        } else {
            // Passing null removes any bitmap left from an earlier URL.
            setImageBitmap(null);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.mImageContainer != null) {
            this.mImageContainer.cancelRequest();
            // Clearing the container means a later reattach and layout starts a fresh request.
            setImageBitmap(null);
            this.mImageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false;
        if (getLayoutParams() != null) {
            // wrapWidth ends up true only when both width and height wrap content.
            boolean wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                wrapWidth = true;
            }
            wrapWidth = wrapWidth && wrapHeight;
        }
        // A view with zero width and zero height loads nothing unless both dimensions wrap
        // content; the next layout with a size tries again.
        if (width != 0 || height != 0 || wrapWidth) {
            // An empty or null URL cancels any load and falls back to the default image.
            if (TextUtils.isEmpty(this.mUrl)) {
                if (this.mImageContainer != null) {
                    this.mImageContainer.cancelRequest();
                    this.mImageContainer = null;
                }
                showDefaultImage();
                return;
            }
            // The same URL keeps the running or finished request. A different URL cancels it and
            // shows the default while the new one loads.
            if (this.mImageContainer != null && this.mImageContainer.getRequestUrl() != null) {
                if (this.mImageContainer.getRequestUrl().equals(this.mUrl)) {
                    return;
                }
                this.mImageContainer.cancelRequest();
                showDefaultImage();
            }
            ImageLoader imageLoader = this.mImageLoader;
            String url = this.mUrl;
            ImageListener listener = new ImageResponseListener();
            // The loader answers a cached bitmap at once, else a null-bitmap container first (the
            // default image shows) and the loaded one later, on the main thread.
            ImageContainer container = imageLoader.get(url, listener);
            // Kept so a later layout or detach can compare it or cancel it.
            this.mImageContainer = container;
        }
    }
}
