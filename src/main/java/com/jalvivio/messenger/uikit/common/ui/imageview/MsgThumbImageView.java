/*
 * Shows a chat message image through Glide, loaded from a resource, a local file or another model,
 * and can cut it to the shape of a mask drawable. loadImage and loadImageWithTag fall back to the
 * placeholder resource when the uri is empty. Otherwise loadModel sets the mask, decides whether
 * the source counts as a valid local file, and builds one of two Glide requests. The local-file
 * request keeps Glide's default sizing and, on failure, decodes the file directly; the other is a
 * bitmap request sized to the given dimensions, with placeholder and error images. The chained
 * setters are read while a request is built or when its callbacks fire, so they should be set
 * before loading.
 */
package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 可叠加蒙板显示的消息缩略图ImageView。
 */
public class MsgThumbImageView extends ImageView {


    /**
     * Called from the Glide callbacks; reloadImageFile reports only failures, never success.
     */
    public interface ImageLoadListener {

        void onLoadSucceeded();

        void onLoadFailed();

    }

    private ImageLoadListener imageLoadedListener;
    /**
     * This is the mask drawn beneath the image in onDraw; null means the image is drawn without a
     * mask.
     */
    private Drawable blendDrawable;
    /**
     * Shown when the uri is empty, and used as Glide's placeholder and error image in the sized
     * request; it is chosen once, from the image attribute, in the constructor.
     */
    private int placeholderResId;
    /**
     * When set, applyFixedSize forces a 24dp square, and setLayoutSize resizes the view again
     * after a sized bitmap loads.
     */
    private boolean fixedSize = false;
    private boolean centerCrop = false;
    /**
     * Read only when fixedSize is set: true sizes the layout to smallSize by bigSize pixels after
     * a load, and false sizes it to MATCH_PARENT.
     */
    private boolean useRequestedSize = false;
    /**
     * false switches the sized request to DiskCacheStrategy.NONE; the local-file request ignores
     * this flag.
     */
    private boolean cacheOriginal = true;

    /**
     * SRC_IN keeps the image's pixels only where the mask layer beneath already has alpha, and
     * uses that alpha as coverage.
     */
    private static final Paint xferPaint = createMaskPaint();
    /**
     * Holds the result of the last loadModel check; together with imageFile, it gates
     * reloadImageFile.
     */
    private boolean validLocalFile = false;
    private File imageFile;

    public MsgThumbImageView(Context context) {

        this(context, null);
    }

    @SuppressWarnings("ResourceType")
    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image attribute, which defaults to false, chooses between the two placeholder
        // drawables.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgThumbImageView, defStyleAttr, 0);
        boolean image = a.getBoolean(R.styleable.MsgThumbImageView_image, false);
        if (image) {
            placeholderResId = R.drawable.nim_image_default;
        } else {
            placeholderResId = R.drawable.message_attchement_bg;
        }
        a.recycle();
    }

    public void setImageLoadedListener(ImageLoadListener imageLoadedListener) {
        this.imageLoadedListener = imageLoadedListener;
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }


    public MsgThumbImageView setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
        return this;
    }

    public MsgThumbImageView setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public MsgThumbImageView setUseRequestedSize(boolean use) {
        this.useRequestedSize = use;
        return this;
    }

    public MsgThumbImageView setCacheOriginal(boolean cacheOriginal) {
        this.cacheOriginal = cacheOriginal;
        return this;
    }

    private static Paint createMaskPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 有蒙板情况下
        if (blendDrawable != null) {
            int width = getWidth();
            int height = getHeight();
            // The first layer isolates the mask from whatever the canvas already holds, so SRC_IN
            // blends only against the mask.
            canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            if (blendDrawable != null) {
                blendDrawable.setBounds(0, 0, width, height);
                blendDrawable.draw(canvas);
            }
            // Everything super.onDraw paints goes into this second layer. Restoring that layer
            // composites it through xferPaint, so SRC_IN clips the image to the mask, and the
            // outer restore then merges the result onto the canvas.
            canvas.saveLayer(0, 0, width, height, xferPaint, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            canvas.restore();
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean isOpaque() {
        // A masked image leaves transparent areas, so the view must not report that it covers what
        // lies behind it.
        return false;
    }

    public void loadResource(int resourceId, int resEffectId) {
        applyFixedSize();
        setBlendDrawable(resEffectId);
        // The application context ties the request to the app's lifecycle rather than to the
        // hosting activity's.
        Glide.with(getContext().getApplicationContext()).load(resourceId).into(this);
    }

    private void applyFixedSize() {
        if (!fixedSize) {
            return;
        }
        // getLayoutParams must return non-null here, so the view needs layout params first; the
        // params are changed in place without setLayoutParams, so no new layout is requested.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenUtil.dpToPx(24.0F);
        params.height = ScreenUtil.dpToPx(24.0F);
    }

    public void loadImageWithTag(String uri, int smallSize, int bigSize, int resEffectId, String tag) {
        if (TextUtils.isEmpty(uri)) {
            loadResource(placeholderResId, resEffectId);
            return;
        }
        // Wrapping the uri in a File makes loadModel check it with isValidFile instead of checking
        // the tag as a URL.
        File file = new File(uri);
        loadModel(file, smallSize, bigSize, resEffectId, tag);
    }

    public void loadImage(String uri, int smallSize, int bigSize, int resEffectId) {
        if (TextUtils.isEmpty(uri)) {
            loadResource(placeholderResId, resEffectId);
            return;
        }
        // With a String model and a null tag, loadModel chooses its branch from isValidUrl(null).
        loadModel(uri, smallSize, bigSize, resEffectId, null);
    }

    public boolean isValidLocalFile() {
        return validLocalFile;
    }

    public void reloadImageFile() {
        // This does nothing unless the last load took the local-file branch.
        if (validLocalFile && imageFile != null) {
            RequestBuilder request = Glide.with(getContext().getApplicationContext()).asDrawable().load(imageFile);
            request.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                    applyFixedSize();
                    if (model instanceof File) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap defaultBitmap = BitmapFactory.decodeFile(((File) model).getAbsolutePath(), options);
                        setImageBitmap(defaultBitmap);
                    } else {
                        setImageResource(placeholderResId);
                    }
                    if (null != imageLoadedListener) {
                        imageLoadedListener.onLoadFailed();
                    }
                    // Returning true consumes the failure, so Glide does not pass it on to this
                    // view and the bitmap or placeholder set above stays.
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource
                        dataSource, boolean isFirstResource) {
                    // false lets Glide set the drawable on the view; unlike in loadModel, no
                    // listener is told of the success.
                    return false;
                }
            });
            request.into(this);
        }
    }

    private void loadModel(Object model, int smallSize, int bigSize, int resEffectId, String tag) {
        setBlendDrawable(resEffectId);
        // For a File, the file itself is checked; for any other model, only the tag is checked, as
        // a URL.
        validLocalFile = (model instanceof File) ? FileTypeUtil.isValidFile((File) model) : FileTypeUtil.isValidUrl(tag);
        RequestBuilder request;
        if (validLocalFile) {
            // Kept so that reloadImageFile can request the same file again.
            imageFile = (File) model;
            // This request sets no override, placeholder or error image.
            request = Glide.with(getContext().getApplicationContext()).asDrawable().load(model);
            //回调设置具体的图片
            request.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                    applyFixedSize();
                    if (model instanceof File) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap defaultBitmap = BitmapFactory.decodeFile(((File) model).getAbsolutePath(), options);
                        setImageBitmap(defaultBitmap);
                    } else {
                        setImageResource(placeholderResId);
                    }
                    if (null != imageLoadedListener) {
                        imageLoadedListener.onLoadFailed();
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource
                        dataSource, boolean isFirstResource) {
                    if (null != imageLoadedListener) {
                        imageLoadedListener.onLoadSucceeded();
                    }
                    return false;
                }
            });
        } else {
            applyFixedSize();
            // override takes the width first, then the height, so smallSize is the target width
            // and bigSize the target height in pixels.
            RequestOptions options = new RequestOptions()
                    .override(smallSize, bigSize)
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(cacheOriginal ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                    .error(placeholderResId);
            // centerCrop applies only when the flag is set and the view's scale type is already
            // CENTER_CROP; a CENTER_CROP view with the flag off, for example, still gets
            // fitCenter.
            RequestOptions scaledOptions = getScaleType() == ScaleType.CENTER_CROP && centerCrop ? options.centerCrop() : options.fitCenter();

            request = Glide.with(getContext().getApplicationContext()).asBitmap().apply(scaledOptions).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                    applyFixedSize();
                    if (null != imageLoadedListener) {
                        imageLoadedListener.onLoadFailed();
                    }
                    // Returning false lets Glide go on to show the error image on the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The view is resized only after a successful load, which replaces the 24dp
                    // size that applyFixedSize set before the request.
                    if (fixedSize) {
                        if (useRequestedSize) {
                            setLayoutSize(smallSize, bigSize);
                        } else {
                            setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                    if (null != imageLoadedListener) {
                        imageLoadedListener.onLoadSucceeded();
                    }
                    return false;
                }
            }).load(model);
        }

        // into binds the request to this view, and Glide cancels any earlier request the view
        // still holds.
        request.into(this);
    }

    // 在fixedSize情况下用外部指定的大小
    private void setLayoutSize(int width, int height) {
        if (!fixedSize) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        // Unlike applyFixedSize, this calls setLayoutParams, which requests a new layout.
        setLayoutParams(params);
    }

    public void setBlendDrawable(int resEffectId) {
        // A resource id of 0 clears the mask, so onDraw falls back to a plain draw.
        blendDrawable = resEffectId != 0 ? getResources().getDrawable(resEffectId) : null;
    }
}
