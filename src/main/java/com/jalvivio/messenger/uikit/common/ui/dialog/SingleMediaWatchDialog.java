/*
 * Full-screen viewer that opens a tapped thumbnail ImageView into either a zoomable local image or
 * a video with a cover, and closes back onto that thumbnail. Callers set the source with the
 * chained setters, then call showFromAnchor. It records the anchor's on-screen rect and drawable
 * before super.show() triggers onCreate. With an anchor, animateFromAnchor grows a copy of the
 * thumbnail (fakeImageView) to the viewer's size, then reveals mediaView and calls initVideo. A
 * back press or a drag past the threshold runs dismissWithAnimation, which shrinks the copy back
 * onto anchorRect; finishDismiss then restores the anchor's drawable before closing.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageFileUtil;
import com.jalvivio.messenger.uikit.common.ui.widget.BMMediaPlayerController;
import com.jalvivio.messenger.uikit.common.util.media.BMMediaPlayer;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.pullToRefresh.Interpolators;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ppp.tlg.freedrag.FreeDragLayout;
import smartisan.app.MenuDialog;

public class SingleMediaWatchDialog extends AlertDialog {

    private static final String TAG = SingleMediaWatchDialog.class.getSimpleName();

    /**
     * Overlay that draws fakeDrawable and is animated between the anchor's rect and the viewer
     * during open and close. It is hidden once mediaView is revealed.
     */
    private ImageView fakeImageView;
    private ViewGroup imageWatcherView;
    private View bgView;
    /**
     * Drag container for the image and video. Scaling is turned off on it, so zooming is left to
     * singleImageView.
     */
    private FreeDragLayout mediaView;
    private SubsamplingScaleImageView singleImageView;
    private ImageView videoCoverImage;

    private String filePath;
    private String imageUrl;
    private String videoUrl;
    private int videoHeight;
    private int videoWidth;
    private long startPosition;
    /**
     * Drawable taken from the anchor ImageView. It is drawn on fakeImageView during transitions,
     * used as the video cover placeholder, and put back on the anchor when closing.
     */
    private Drawable fakeDrawable;
    /**
     * End rect of the opening animation, in the same coordinates as anchorRect; it is only
     * assigned inside animateFromAnchor.
     */
    private Rect targetRect;
    private ImageView anchorView;
    private MenuDialog menuDialog;
    /**
     * Three-thread pool that is shut down in onDetachedFromWindow.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Anchor bounds measured in showFromAnchor, relative to the top of the activity content view
     * and possibly stretched for CENTER_CROP. It is the start of the open animation and the end of
     * the close animation.
     */
    private Rect anchorRect = new Rect();
    private boolean anchorConsumed = false;
    private static final Interpolator interpolator = Interpolators.TRANSITION;
    private Context context;

    public SingleMediaWatchDialog(Context context) {
        super(context, R.style.media_watcher_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window with no window animation, no dimming and a transparent background, so
        // only bgView's fade darkens what lies behind.
        if(getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            getWindow().setWindowAnimations(R.style.DialogNoAnimation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.single_media_dialog_layout);

        fakeImageView = findViewById(R.id.fake_image_view);
        imageWatcherView = findViewById(R.id.v_image_watcher);
        bgView = findViewById(R.id.bg_view);
        mediaView = findViewById(R.id.media_view);
        singleImageView = findViewById(R.id.single_image_view);
        videoCoverImage = findViewById(R.id.video_cover_image);

        mediaView.setScaleEnable(false);
        mediaView.setForcePerformEvent(true);
        singleImageView.setOnStateChangedListener(new SubsamplingScaleImageView.DefaultOnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // Tells mediaView whether the image is zoomed beyond its minimum scale; for
                // example, true at 0.5 when the minimum is 0.36.
                mediaView.setChildPerformPress(newScale > singleImageView.getMinScale());
            }
        });

        mediaView.setDragListener(new FreeDragLayout.DragListener() {
            @Override
            public boolean dragDownResult(float moveXPercent) {
                // A drag ending with moveXPercent at or below 0.9 starts the animated close and
                // reports true. Above 0.9 it returns false and nothing is closed.
                if (moveXPercent <= 0.9f) {
                    dismissWithAnimation();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // A local file goes to the zoomable view. Otherwise the video cover shows the anchor
        // drawable at once, and Glide replaces it with imageUrl when loaded.
        if(isLocalImage()) {
            loadImageFile(filePath);
        } else {
            videoCoverImage.setImageDrawable(fakeDrawable);
            Glide.with(context).load(imageUrl).into(videoCoverImage);
        }

        // Without an anchor the content is made visible at once. With one, mediaView is revealed
        // and initVideo is run only from the end callback of the opening animation.
        if(anchorView == null) {
            mediaView.setVisibility(View.VISIBLE);
        } else {
            animateFromAnchor();
        }
    }

    private void loadImageFile(String filePath) {
        // custom minimum scale type
        singleImageView.setMinimumScaleType(3);
        singleImageView.setMaxScale(10f);
        RequestOptions requestOptions = new RequestOptions();
        // Glide resolves filePath to a File using the application context, so the request follows
        // the application's lifecycle rather than this dialog's. The result arrives in
        // onResourceReady.
        RequestBuilder<File> builder = Glide.with(AppContextHolder.getContext()).asFile().load(filePath);
        builder.apply(requestOptions);
        builder.into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                showImageFile(resource, transition);
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            public void showImageFile(File resource, Transition<? super File> transition) {
                // The view opens at the fit-width scale, centred on source point (0,0) and
                // oriented by EXIF. Zooming out is limited to that scale.
                float minScale = computeMinScale(resource.getPath());
                singleImageView.setMinScale(minScale);
                singleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)),
                        new ImageViewState(minScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_USE_EXIF));
            }

            float computeMinScale(String pathName) {

                int viewWidth = ScreenUtil.getDisplayWidth();
                int[] imageSize = ImageFileUtil.getImageSize(pathName);
                int sourceWidth = imageSize[0];
                int sourceHeight = imageSize[1];
                int degree = ImageFileUtil.getRotationDegree(pathName);
                // A 90 or 270 degree rotation swaps the sides, so the displayed width is the
                // source height. Example: a 1080 px display and a 4000x3000 source rotated 90 give
                // imgWidth 3000 and a scale of 0.36.
                int imgWidth = degree == 90 || degree == 270 ? sourceHeight : sourceWidth;

                return (float) viewWidth / imgWidth;
            }
        });
    }

    /**
     * The setters chain and must be called before the dialog is first shown, because onCreate,
     * isLocalImage and initVideo read these fields.
     */
    public SingleMediaWatchDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SingleMediaWatchDialog setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public SingleMediaWatchDialog setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    /**
     * Size handed to BMMediaPlayer.setSize in initVideo.
     */
    public SingleMediaWatchDialog setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        return this;
    }

    public SingleMediaWatchDialog setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    /**
     * True only for a non-empty filePath with no videoUrl. A video URL wins even when a file path
     * is also set, and imageUrl alone does not count as a local image.
     */
    private boolean isLocalImage() {
        return TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(filePath);
    }

    private boolean hasVideoUrl() {
        return !TextUtils.isEmpty(videoUrl);
    }

    private void animateFromAnchor() {
        imageWatcherView = findViewById(R.id.v_image_watcher);
        // Posted to the view's queue so the watcher's measured width and height are read after the
        // pending layout.
        imageWatcherView.post(new Runnable() {
            @Override
            public void run() {
                if (isLocalImage()) {
                    // targetRect comes from FileTypeUtil.getFitCenterRect, given the watcher's
                    // measured size and the anchor's size. A null result returns without animating
                    // or calling initVideo.
                    targetRect = FileTypeUtil.getFitCenterRect(imageWatcherView.getMeasuredWidth(),
                            imageWatcherView.getMeasuredHeight(),
                            anchorRect.width(),
                            anchorRect.height());
                } else {
                    targetRect = FileTypeUtil.getFitCenterRect(imageWatcherView.getMeasuredWidth(),
                            imageWatcherView.getMeasuredHeight(),
                            anchorRect.width(),
                            anchorRect.height());
                }

                if (targetRect == null) {
                    return;
                }
                // Both axes use the width ratio with the pivot at the top-left, so the anchor's
                // aspect is kept. For example, a 200 px wide anchor and a 1080 px wide target
                // scale by 5.4 while X and Y move from anchorRect's corner to targetRect's.
                float scaleX = (float) targetRect.width() / (float) anchorRect.width();
                fakeImageView.setX(anchorRect.left);
                fakeImageView.setY(anchorRect.top);
                fakeImageView.getLayoutParams().width = anchorRect.width();
                fakeImageView.getLayoutParams().height = anchorRect.height();
                fakeImageView.setVisibility(View.VISIBLE);
                fakeImageView.setImageDrawable(fakeDrawable);
                fakeImageView.setPivotX(0);
                fakeImageView.setPivotY(0);

                bgView.setVisibility(View.VISIBLE);

                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end the copy and backdrop are hidden, the real content is
                        // revealed and the video is set up.
                        bgView.setVisibility(View.INVISIBLE);
                        fakeImageView.setVisibility(View.INVISIBLE);
                        mediaView.setVisibility(View.VISIBLE);

                        initVideo();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        // The anchor's image is set to transparent once the animation starts, so
                        // only the moving copy shows it. finishDismiss puts fakeDrawable back.
                        anchorView.post(new Runnable() {
                            @Override
                            public void run() {
                                anchorView.setImageResource(R.color.transparent);
                            }
                        });
                    }
                });
                set.setDuration(300);
                set.setInterpolator(interpolator);
                set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, new float[] { 1, scaleX}))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, new float[]{1, scaleX}))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.X, new float[]{anchorRect.left, targetRect.left}))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, new float[]{anchorRect.top, targetRect.top}))
                        .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, new float[]{0, 1}));
                set.start();
            }
        });
    }

    private void dismissWithAnimation() {
        // While a menuDialog is showing, a back press or drag only closes that menu and the viewer
        // stays open.
        if(menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
            return;
        }

        bgView.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.INVISIBLE);

        Rect drawingRect = new Rect();
        // mediaView's content rect is moved into imageWatcherView coordinates by subtracting the
        // container's global visible origin. This places the fake view over the displayed content.
        RectF rectF = mediaView.getContentRect();
        drawingRect.left = (int) rectF.left;
        drawingRect.right = (int) rectF.right;
        drawingRect.top = (int) rectF.top;
        drawingRect.bottom = (int) rectF.bottom;

        Rect containerRect = new Rect();
        imageWatcherView.getGlobalVisibleRect(containerRect);
        drawingRect.left = drawingRect.left - containerRect.left;
        drawingRect.top = drawingRect.top - containerRect.top;
        drawingRect.right = drawingRect.right - containerRect.left;
        drawingRect.bottom = drawingRect.bottom - containerRect.top;

        fakeImageView.setScaleX(1);
        fakeImageView.setScaleY(1);
        fakeImageView.setPivotX(0.5f);
        fakeImageView.setPivotY(0.5f);
        fakeImageView.setX(drawingRect.left);
        fakeImageView.setY(drawingRect.top);
        fakeImageView.getLayoutParams().width = drawingRect.width();
        fakeImageView.getLayoutParams().height = drawingRect.height();
        fakeImageView.requestLayout();
        fakeImageView.setPivotX(0);
        fakeImageView.setPivotY(0);
        fakeImageView.setVisibility(View.VISIBLE);

        // With no drawable there is nothing to animate. The anchor receives the null drawable and
        // the dialog closes at once through the base back-press handling.
        if(fakeDrawable == null) {
            LogUtil.logDebug(TAG,TAG + " end animation error: not found fakeDrawable");
            anchorView.setImageDrawable(fakeDrawable);
            super.onBackPressed();
            return;
        }

        // realRect is FileTypeUtil.getFitCenterRect for the drawable's intrinsic size inside
        // drawingRect. A null result closes without animation, as in the case above.
        Rect realRect = FileTypeUtil.getFitCenterRect(drawingRect.width(), drawingRect.height(),
                fakeDrawable.getIntrinsicWidth(), fakeDrawable.getIntrinsicHeight());
        if(realRect == null) {
            LogUtil.logDebug(TAG,TAG + " end animation error: real img size is null");
            anchorView.setImageDrawable(fakeDrawable);
            super.onBackPressed();
            return;
        }

        // The scale maps realRect's width onto the anchor's width, and realRect's left and top
        // offsets shrink by the same factor, so X and Y end at the anchor corner minus those
        // scaled offsets. Example: realRect 1080x840 at top 540 and an anchor 200 wide at
        // (100,300) give a scale of about 0.185 and translateY 100. Y then ends at 200, and the
        // image lands at 300.
        float scale = (float) anchorRect.width() / realRect.width();
        float translateX = realRect.left * scale;
        float translateY = realRect.top * scale;

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }
        });
        set.setDuration(300);
        set.setInterpolator(interpolator);
        set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, new float[]{1, scale}))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, new float[]{1, scale}))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.X, new float[]{drawingRect.left, anchorRect.left - translateX}))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, new float[]{drawingRect.top, anchorRect.top - translateY}))
                .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, new float[]{1, 0}));
        set.start();
    }

    private void finishDismiss() {
        // Restores the anchor's image, which was cleared when the open animation started. The copy
        // then fades over 100 ms before closing through the base back-press handling, which
        // bypasses this class's animated override.
        anchorView.setImageDrawable(fakeDrawable);
        
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(fakeImageView, View.ALPHA, new float[]{1, 0}).setDuration(100);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                SingleMediaWatchDialog.super.onBackPressed();
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // On detach the executor is stopped. If initVideo ran, progress updates stop and the
        // player gets the same resume-then-stop sequence that togglePlayback uses.
        executor.shutdownNow();
        if(mediaPlayerController != null) {
            mediaPlayerController.stopProgressUpdate();
        }
        if(videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.stop();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public void showFromAnchor(ImageView imageView) {
        // Showing needs an anchor and either a local image or a video URL; otherwise it logs and
        // the dialog is not shown.
        if(imageView == null) {
            LogUtil.logDebug(TAG, "can not show because anchor view is null!!");
            return;
        }
        if(!isLocalImage() && !hasVideoUrl()) {
            LogUtil.logDebug(TAG, "can not show because url is null!!");
            return;
        }
        anchorConsumed = false;
        this.anchorView = imageView;

        Rect viewDrawingRect = new Rect();
        // getDrawingRect gives the anchor's full size, while getGlobalVisibleRect gives only its
        // visible part in screen coordinates. The rect is rebuilt below at full size.
        imageView.getDrawingRect(viewDrawingRect);
        Point offsetPoint = new Point();
        imageView.getGlobalVisibleRect(anchorRect, offsetPoint);

        // Offset by the top of the activity's content view
        int offsetY = 0;
        if (imageView.getContext() instanceof Activity) {
            Rect contentRect = new Rect();
            ((Activity)imageView.getContext()).findViewById(android.R.id.content).getGlobalVisibleRect(contentRect);
            offsetY = contentRect.top;
        }

        // If the full height measured up from the visible bottom would start above the content
        // top, the view is clipped at the top, so the rect is built upward from the bottom;
        // otherwise it is built downward from the top. Example: offsetY 72, visible rows 72 to 172
        // and height 300 give 172-300-72 < 0, so bottom is 100 and top is -200.
        if((anchorRect.bottom - viewDrawingRect.height()) - offsetY < 0) {
            anchorRect.bottom = anchorRect.bottom - offsetY;
            anchorRect.right = anchorRect.left + viewDrawingRect.width();
            anchorRect.top = anchorRect.bottom - viewDrawingRect.height();
        } else {
            anchorRect.top = anchorRect.top - offsetY;
            anchorRect.right = anchorRect.left + viewDrawingRect.width();
            anchorRect.bottom = anchorRect.top + viewDrawingRect.height();
        }

        fakeDrawable = imageView.getDrawable();
        if(fakeDrawable != null) {
            float anchorRatio = ((float) anchorRect.width()) / anchorRect.height();
            float drawableRatio = (float) fakeDrawable.getIntrinsicWidth() / fakeDrawable.getIntrinsicHeight();
            // For a CENTER_CROP anchor whose aspect differs from the drawable's by more than 0.01,
            // the rect is stretched vertically about its centre to the drawable's full height at
            // the anchor's width. Example: a 300x300 anchor and a 600x900 drawable give
            // normalHeight 450 and offset 75. A wider drawable gives a negative offset that
            // shrinks the rect. The int compound assignment truncates the float offset.
            if(Math.abs(anchorRatio - drawableRatio) > 0.01f && anchorView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                float normalHeight = anchorRect.width() / drawableRatio;
                float offset = (normalHeight - anchorRect.height()) / 2;
                anchorRect.top -= offset;
                anchorRect.bottom += offset;
            }
        }

        // super.show() creates the dialog on first use, so onCreate sees the anchor and drawable
        // set above.
        super.show();
    }
    
    @Override
    public void onBackPressed() {
        // Back always goes through the animated close.
        dismissWithAnimation();
    }

    // video
    private void initVideo() {
        // Local images have no video. Otherwise the video views are looked up here, after the
        // opening animation, and the player and controller are created.
        if(isLocalImage()) return;

        videoViewLayout = findViewById(R.id.video_view_layout);
        videoContainerLayout = findViewById(R.id.video_container_layout);
        loadingProgress = findViewById(R.id.loading_progress);
        playButton = findViewById(R.id.play_button);

        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                togglePlayback();
            }
        });
        // Tapping the video area toggles the controller's menu. mediaPlayerController is assigned
        // below, on the same UI pass, before any tap can arrive.
        videoContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                mediaPlayerController.toggleMenu();
            }
        });

        videoPlayer = new BMMediaPlayer(videoViewLayout);
        // The player callbacks only switch the visibility of the loading spinner and play button;
        // onEnd also stops the player.
        videoPlayer.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
            @Override
            public void onEnd() {
                loadingProgress.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                videoPlayer.stop();
            }

            @Override
            public void onLoaded() {
                loadingProgress.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoading() {
                loadingProgress.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {
                playButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRestart() {
                loadingProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                loadingProgress.setVisibility(View.INVISIBLE);
            }
        });

        videoPlayer.setSize(videoWidth, videoHeight);
        videoPlayer.setSource(videoUrl);

        mediaPlayerController = new BMMediaPlayerController(getContext(), videoPlayer);
        // startPosition is handed to the controller's setDuration, cast to int.
        mediaPlayerController.setDuration((int)startPosition);
        // The controller view is added on top of the watcher container.
        imageWatcherView.addView(mediaPlayerController);
    }

    private void togglePlayback() {
        playButton.setVisibility(View.INVISIBLE);

        // When playing, the player is resumed then stopped and the play button shown again.
        // Otherwise, a paused player restarts from its current position, any other state restarts
        // from the beginning, and the seek bar is reset.
        if (videoPlayer.isPlaying()) {
            videoPlayer.resume();
            videoPlayer.stop();
            playButton.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.INVISIBLE);
        } else {
            if (videoPlayer.isPause()) {
                videoPlayer.startBySeek((int) videoPlayer.getCurrentPosition());
            } else {
                videoPlayer.resetAndStart();
            }
            mediaPlayerController.resetSeekBar();
        }
    }

    /**
     * Both are created in initVideo, so they stay null for local images; onDetachedFromWindow
     * checks for that.
     */
    private BMMediaPlayerController mediaPlayerController;
    private BMMediaPlayer videoPlayer;

    /**
     * Video views, looked up in initVideo.
     */
    FrameLayout videoViewLayout;
    RelativeLayout videoContainerLayout;
    ProgressBar loadingProgress;
    ImageView playButton;
}
