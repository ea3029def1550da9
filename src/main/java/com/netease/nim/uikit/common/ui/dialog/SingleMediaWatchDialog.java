/*
 * Shows one image or video full-screen, opened from a thumbnail ImageView, by animating a copy of
 * that thumbnail's drawable between the thumbnail's on-screen rect and the dialog. Callers chain
 * the setters and then call show(imageView), which stores the thumbnail's rect and drawable in
 * fakeImageRect and fakeDrawable. onCreate reads those values: it loads the image into a zoomable
 * view, or the video thumbnail into a cover view, and then runs startAnimation to grow the copy
 * before revealing the drag layout. For a video, the player and its controller are built only
 * after that opening animation ends. Back presses and drag-downs run endAnimation, which shrinks
 * the copy back onto the thumbnail, restores the thumbnail's drawable and dismisses the dialog.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.forward.ForwardHelper;
import com.netease.nim.uikit.common.media.picker.util.BitmapUtil;
import com.netease.nim.uikit.common.ui.widget.BMMediaPlayerController;
import com.netease.nim.uikit.common.util.media.BMMediaPlayer;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.media.MediaDownLoadUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.pullToRefresh.Interpolators;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ppp.tlg.freedrag.FreeDragLayout;

import smartisan.app.MenuAdapter;
import smartisan.app.MenuDialog;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.media.MediaType;

public class SingleMediaWatchDialog extends AlertDialog {
    private static final String TAG = SingleMediaWatchDialog.class.getSimpleName();
    /**
     * Timing shared by the open and close animations, so both run with the same curve and
     * duration.
     */
    private static final Interpolator ANIM_INTERPOLATOR = Interpolators.DEFAULT;
    private static final long ANIM_TIME = 300;
    private View bgView;
    private ViewGroup containerView;
    private FreeDragLayout freeDragLayout;
    private ImageView fakeImageView;
    private SubsamplingScaleImageView displayImageView;
    private ImageView coverImageView;
    private ImageView anchorImageView;
    private Drawable fakeDrawable;
    /**
     * Thumbnail rect relative to the dialog content, filled in show() before onCreate; both
     * animations start or end on it.
     */
    private Rect fakeImageRect = new Rect();
    /**
     * Target rect of the open animation; it fits the thumbnail's aspect ratio inside the
     * container.
     */
    private Rect endRect;
    /**
     * Only its shutdown state is checked, in download; shutdownNow on detach stops new downloads
     * from starting after the dialog closes.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Options menu; while it is showing, endAnimation only dismisses it instead of closing the
     * viewer.
     */
    private MenuDialog dialog;
    private Context parentContext;
    private boolean isImageLoaded = false;

    private String imageUrl;
    private String videoUrl;
    private String thumbUrl;
    private long videoDuration;
    private int videoWidth;
    private int videoHeight;
    private BMMediaPlayer bmMediaPlayer;

    private BMMediaPlayerController playerController;
    RelativeLayout videoContainerLayout;

    ProgressBar loadingView;
    ImageView playButton;

    FrameLayout videoViewLayout;

    public SingleMediaWatchDialog(Context context) {
        super(context, R.style.media_watcher_dialog);
        this.parentContext = context;
    }

    /**
     * Needs network, otherwise it shows a toast and returns. It builds a download model from the
     * attachment's URL, file name and the given media type, then starts MediaDownLoadUtil.
     * Attachments that are neither video nor image do nothing.
     */
    private void download(MsgAttachment attachment, final long time, MediaType mediaType) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!executor.isShutdown()) {
            if (attachment instanceof VideoAttachment) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                MediaDownLoadUtil.MediaDownloadModel model = new MediaDownLoadUtil.MediaDownloadModel(videoAttachment.getUrl(), videoAttachment.getFileName(), mediaType);
                MediaDownLoadUtil mediaDownLoadUtil = new MediaDownLoadUtil();
                mediaDownLoadUtil.startDownload(model);
            } else if (attachment instanceof ImageAttachment) {
                ImageAttachment imageAttachment = (ImageAttachment) attachment;
                MediaDownLoadUtil.MediaDownloadModel model = new MediaDownLoadUtil.MediaDownloadModel(imageAttachment.getUrl(), imageAttachment.getFileName(), mediaType);
                MediaDownLoadUtil mediaDownLoadUtil = new MediaDownLoadUtil();
                mediaDownLoadUtil.startDownload(model);
            }
        }
    }

    /**
     * Close animation. The drag layout is hidden and the copy is placed where the drag layout's
     * content currently sits, which can differ from the open position after a drag. The copy is
     * then scaled and moved so the fitted image lands on fakeImageRect while the background fades
     * from 1 to 0.
     */
    private void endAnimation() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        bgView.setVisibility(View.VISIBLE);
        freeDragLayout.setVisibility(View.INVISIBLE);
        Rect shouldSite = new Rect();
        RectF rectF = freeDragLayout.getContentRect();
        shouldSite.left = (int) rectF.left;
        shouldSite.right = (int) rectF.right;
        shouldSite.top = (int) rectF.top;
        shouldSite.bottom = (int) rectF.bottom;
        // Subtracting the container's global visible origin gives a rect relative to the
        // container, the space in which fakeImageView's X and Y are set.
        Rect rect = new Rect();
        containerView.getGlobalVisibleRect(rect);
        shouldSite.left -= rect.left;
        shouldSite.top -= rect.top;
        shouldSite.right -= rect.left;
        shouldSite.bottom -= rect.top;
        // The open animation left the copy scaled by endScale, so the scale is reset before the
        // view is resized to the content rect.
        fakeImageView.setScaleX(1);
        fakeImageView.setScaleY(1);
        fakeImageView.setPivotX(0.5f);
        fakeImageView.setPivotY(0.5f);
        fakeImageView.setX(shouldSite.left);
        fakeImageView.setY(shouldSite.top);
        fakeImageView.getLayoutParams().width = shouldSite.width();
        fakeImageView.getLayoutParams().height = shouldSite.height();
        fakeImageView.requestLayout();
        // A top-left pivot makes scaling keep the left and top edges fixed, so the X and Y
        // animators alone decide where the corner goes.
        fakeImageView.setPivotX(0);
        fakeImageView.setPivotY(0);
        fakeImageView.setVisibility(View.VISIBLE);

        // With no drawable there is no size to fit, so the anchor is restored and the dialog
        // closes at once through AlertDialog's back handling, with no animation.
        if (fakeDrawable == null) {
            ImLogger.d(TAG, TAG + " end animation error: not found fakeDrawable");
            anchorImageView.setImageDrawable(fakeDrawable);
            super.onBackPressed();
            return;
        }
        // Rect the drawable occupies inside shouldSite at its own aspect ratio. A null result also
        // closes the dialog without animating.
        Rect rect1 = ImageUtil.fitCenter(shouldSite.width(), shouldSite.height(), fakeDrawable.getIntrinsicWidth(), fakeDrawable.getIntrinsicHeight());
        if (rect1 == null) {
            ImLogger.d(TAG, TAG + " end animation error: real img size is null");
            anchorImageView.setImageDrawable(fakeDrawable);
            super.onBackPressed();
            return;
        }
        // With the pivot at top-left, a point at rect1.left inside the view ends at X +
        // rect1.left*scaleRatio. For example, rect1 at top 690 and 1080 wide, with fakeImageRect
        // 270 wide at top 300, gives scale 0.25 and translateY 172.5. The view then ends at Y
        // 127.5, so the image top lands on 300.
        float scaleRatio = (float) fakeImageRect.width() / rect1.width();

        float translateX = rect1.left * scaleRatio;
        float translateY = rect1.top * scaleRatio;

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endAnimation2();
            }
        });
        set.setDuration(ANIM_TIME);
        set.setInterpolator(ANIM_INTERPOLATOR);
        set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, 1, scaleRatio))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, 1, scaleRatio))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.X, shouldSite.left, fakeImageRect.left - translateX))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, shouldSite.top, fakeImageRect.top - translateY))
                .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, 1, 0));
        set.start();
    }

    /**
     * Second close step. The thumbnail gets its drawable back (it was cleared when opening), the
     * copy fades out over 100 ms, and then the dialog closes.
     */
    private void endAnimation2() {
        anchorImageView.setImageDrawable(fakeDrawable);
        ObjectAnimator animator = ObjectAnimator.ofFloat(fakeImageView, View.ALPHA, 1, 0).setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Qualified super call skips this class's onBackPressed override, which would
                // start endAnimation again.
                SingleMediaWatchDialog.super.onBackPressed();
            }
        });
        animator.start();
    }

    /**
     * Only does work for a video, and is called only when the open animation ends. It wires the
     * views and player, then adds the controller on top of the container.
     */
    private void fillView() {
        if (!isImage()) {
            videoViewLayout = (FrameLayout) findViewById(R.id.video_view_layout);
            videoContainerLayout = (RelativeLayout) findViewById(R.id.video_container_layout);
            loadingView = (ProgressBar) findViewById(R.id.loading_progress);
            playButton = (ImageView) findViewById(R.id.play_button);
            playButton.setVisibility(View.VISIBLE);
            // The play button toggles playback, and tapping the video area shows or hides the
            // controller's menu.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlayStatus();
                }
            });
            videoContainerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playerController.menuSwitch();
                }
            });
            bmMediaPlayer = new BMMediaPlayer(videoViewLayout);
            // Keeps the spinner and play button in step with the player's state; when playback
            // ends, the play button is shown again and the player is released.
            bmMediaPlayer.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
                @Override
                public void onLoading() {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoaded() {
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStart() {
                    loadingView.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onPause() {
                    loadingView.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRestart() {
                    playButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onEnd() {
                    loadingView.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    bmMediaPlayer.release();
                }
            });
            // Size and source are set before the controller is created; the controller gets the
            // duration cast to int.
            bmMediaPlayer.setSize(videoWidth, videoHeight);
            bmMediaPlayer.setSource(videoUrl);

            playerController = new BMMediaPlayerController(getContext(), bmMediaPlayer);
            playerController.initVideoInfo((int) videoDuration);
            containerView.addView(playerController);
        }
    }

    /**
     * A video URL takes priority: the item counts as an image only when there is no video URL and
     * the image URL is non-empty.
     */
    private boolean isImage() {
        return TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(imageUrl);
    }

    private boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    /**
     * Glide resolves the path to a local File so the subsampling view can decode it from a file
     * URI. The minimum scale and the starting scale are both the width-fit scale from getScale.
     */
    private void loadImage(String path) {
        displayImageView.setMinimumScaleType(3);
        displayImageView.setMaxScale(10f);

        RequestOptions requestOptions = new RequestOptions();
        RequestBuilder<File> requestBuilder = Glide.with(NimUIKit.getContext()).asFile().load((Object) path);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The starting state uses the fit scale with the centre at the source origin and
                // an orientation of -1.
                float scale = getScale(resource.getPath());
                displayImageView.setMinScale(scale);
                displayImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scale, new PointF(0, 0), -1));
            }

            // Scale that fits the image width (after EXIF rotation) to the display width
            float getScale(String path) {
                int displayWidth = ScreenUtil.getDisplayWidth();
                int[] size = BitmapUtil.getImageSize(path);
                int width = size[0];
                int height = size[1];
                int rotate = BitmapUtil.getPicRotate(path);
                // A rotation of 90 or 270 swaps the sides. For example, a 3000x4000 file rotated
                // 90 on a 1080 px wide display gives realWidth 4000 and a scale of 0.27.
                int realWidth = rotate == 90 || rotate == 270 ? height : width;
                return (float) displayWidth / realWidth;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Builds the options menu. The options and listeners lists are matched by index, so the QR
     * option and its listener are both added only under the same non-empty path check. The menu is
     * kept in the dialog field so endAnimation can dismiss it first.
     */
    private void showMenu(final IMMessage message, String path) {
        dialog = new MenuDialog(getContext());
        dialog.getListView().setDividerHeight(ScreenUtil.dip2px(10));
        dialog.setTitle(R.string.chose_option);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        List<String> options = new ArrayList<>();
        options.add(getContext().getString(R.string.save_to_device));
        options.add(getContext().getString(R.string.forward));
        if (!TextUtils.isEmpty(path)) {
            options.add(getContext().getString(R.string.parse_qr_code_in_image));
        }
        List<View.OnClickListener> listeners = new ArrayList<>();
        // Save: a video attachment downloads as TYPE_VIDEO, and any other attachment downloads as
        // TYPE_IMAGE.
        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaType mediaType;
                if (message.getAttachment() instanceof VideoAttachment) {
                    mediaType = MediaType.TYPE_VIDEO;
                } else {
                    mediaType = MediaType.TYPE_IMAGE;
                }
                download(message.getAttachment(), message.getTime(), mediaType);
            }
        });

        listeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding casts parentContext to Activity, so the dialog must have been built
                // with an Activity context.
                ForwardHelper.forwardDirectlyTo((Activity) parentContext, message);
            }
        });
        if (!TextUtils.isEmpty(path)) {
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageview = anchorImageView;
                    if (imageview != null) {
                        final Context context = imageview.getContext();
                    }
                }
            });
        }
        MenuAdapter adapter;
        adapter = new MenuAdapter(getContext(), options, listeners);
        dialog.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Posted to the container so its measured size is known. Images fit to the start, which
     * matches the start position the image view is given in loadImage, while videos are centred. A
     * null endRect leaves the animation unrun.
     */
    private void startAnimation() {
        containerView = (ViewGroup) findViewById(R.id.v_image_watcher);
        containerView.post(new Runnable() {
            @Override
            public void run() {
                if (isImage()) {
                    endRect = ImageUtil.fitStart(containerView.getMeasuredWidth(), containerView.getMeasuredHeight(),
                            fakeImageRect.width(), fakeImageRect.height());
                } else {
                    endRect = ImageUtil.fitCenter(containerView.getMeasuredWidth(), containerView.getMeasuredHeight(),
                            fakeImageRect.width(), fakeImageRect.height());
                }
                if (endRect == null) {
                    return;
                }

                // One scale taken from the widths is used for both axes. For example, a 270x360
                // thumbnail with a 1080 wide endRect gives endScale 4, so the copy grows to
                // 1080x1440.
                float endScale = (float) endRect.width() / fakeImageRect.width();
                fakeImageView.setX(fakeImageRect.left);
                fakeImageView.setY(fakeImageRect.top);
                fakeImageView.getLayoutParams().width = fakeImageRect.width();
                fakeImageView.getLayoutParams().height = fakeImageRect.height();
                fakeImageView.setVisibility(View.VISIBLE);
                fakeImageView.setImageDrawable(fakeDrawable);
                fakeImageView.setPivotX(0);
                fakeImageView.setPivotY(0);
                bgView.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the copy covers the target, the real viewer replaces it, and
                        // fillView builds the video views only now.
                        bgView.setVisibility(View.INVISIBLE);
                        fakeImageView.setVisibility(View.INVISIBLE);
                        freeDragLayout.setVisibility(View.VISIBLE);
                        fillView();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The thumbnail is blanked so it looks as though it moved into the dialog;
                        // the close paths set its drawable back.
                        anchorImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                anchorImageView.setImageResource(R.color.transparent);
                            }
                        });
                    }
                });
                set.setDuration(ANIM_TIME);
                set.setInterpolator(ANIM_INTERPOLATOR);
                set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, 1, endScale))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, 1, endScale))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.X, fakeImageRect.left, endRect.left))
                        .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, fakeImageRect.top, endRect.top))
                        .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, 0, 1));
                set.start();
            }
        });
    }

    /**
     * If playing, it stops and releases the player and shows the play button. If paused, it
     * resumes from the current position. Otherwise it resets and starts, and the controller's bar
     * is reset on any start.
     */
    private void togglePlayStatus() {
        playButton.setVisibility(View.INVISIBLE);
        if (bmMediaPlayer.isPlaying()) {
            bmMediaPlayer.stop();
            bmMediaPlayer.release();
            playButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            if (bmMediaPlayer.isPause()) {
                bmMediaPlayer.startBySeek((int) bmMediaPlayer.getCurrentPosition());
            } else {
                bmMediaPlayer.resetAndStart();
            }
            playerController.resetBar();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        endAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.DialogNoAnimation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.single_media_dialog_layout);
        fakeImageView = (ImageView) findViewById(R.id.fake_image_view);
        containerView = (ViewGroup) findViewById(R.id.v_image_watcher);
        bgView = findViewById(R.id.bg_view);
        freeDragLayout = (FreeDragLayout) findViewById(R.id.media_view);
        displayImageView = (SubsamplingScaleImageView) findViewById(R.id.single_image_view);
        coverImageView = (ImageView) findViewById(R.id.video_cover_image);
        // Scaling in the drag layout is off. The image view reports whether it can scroll, so the
        // drag layout knows when its child should handle presses.
        freeDragLayout.setScaleEnable(false);
        freeDragLayout.setForcePerformEvent(true);
        displayImageView.setOnAllowScrollListener(new SubsamplingScaleImageView.k() {
            @Override
            public void updateStatus(boolean scrollable) {
                freeDragLayout.setChildPerformPress(scrollable);
            }
        });

        freeDragLayout.setDragListener(new FreeDragLayout.DragListener() {

            @Override
            public boolean dragDownResult(float rate) {
                // A rate of 0.90 or less closes the viewer and returns true; for example, 0.85
                // closes it and 0.95 does not.
                if (rate <= 0.90f) {
                    endAnimation();
                    return true;
                }
                return false;
            }

        });

        if (isImage()) {
            loadImage(imageUrl);
        } else {
            // The cover shows the thumbnail's drawable at once, and Glide then loads thumbUrl into
            // the same view.
            coverImageView.setImageDrawable(fakeDrawable);
            Glide.with(parentContext).load(thumbUrl).into(coverImageView);
        }

        // anchorImageView is set only by show(ImageView); without it, the viewer appears at once
        // with no animation.
        if (anchorImageView != null) {
            startAnimation();
        } else {
            freeDragLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        executor.shutdownNow();
        if (playerController != null) {
            playerController.stopTimer();
        }

        if (bmMediaPlayer != null) {
            bmMediaPlayer.stop();
            bmMediaPlayer.release();
        }
    }

    /**
     * The setters return this for chaining and must run before show, because onCreate and isImage
     * read these fields.
     */
    public SingleMediaWatchDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public SingleMediaWatchDialog setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public SingleMediaWatchDialog setThumbUrl(String url) {
        this.thumbUrl = url;
        return this;
    }

    public SingleMediaWatchDialog setVideoDuration(long duration) {
        this.videoDuration = duration;
        return this;
    }

    public SingleMediaWatchDialog setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        return this;
    }

    /**
     * Returns with a log if there is no anchor or no URL. It then computes the thumbnail's rect
     * relative to the activity content and stores the thumbnail's drawable before showing.
     */
    public void show(ImageView imageView) {
        if (imageView == null) {
            ImLogger.d(TAG, "can not show because anchor view is null!!");
            return;
        }
        if (!isImage() && !isVideo()) {
            ImLogger.d(TAG, "can not show because url is null!!");
            return;
        }
        isImageLoaded = false;
        anchorImageView = imageView;
        Rect rect = new Rect();
        // The drawing rect gives the view's full size, while the global visible rect may be
        // clipped when the view is partly scrolled out of sight.
        imageView.getDrawingRect(rect);
        Point point = new Point();
        imageView.getGlobalVisibleRect(fakeImageRect, point);
        // Offset of the activity content area, so the rect is relative to the full-screen dialog
        int offset = 0;
        if (imageView.getContext() instanceof Activity) {
            Rect contentView = new Rect();
            Activity activity = (Activity) imageView.getContext();
            activity.findViewById(android.R.id.content).getGlobalVisibleRect(contentView);
            offset = contentView.top;
        }
        // A negative value means the full-height view would start above the content area, so the
        // visible bottom is kept and the rect extends upward. For example, visible top 150 and
        // bottom 250, offset 75 and height 300 give bottom 175 and top -125. Otherwise the top is
        // kept and the rect extends downward.
        if (fakeImageRect.bottom - rect.height() - offset < 0) {
            fakeImageRect.bottom = fakeImageRect.bottom - offset;
            fakeImageRect.right = fakeImageRect.left + rect.width();
            fakeImageRect.top = fakeImageRect.bottom - rect.height();
        } else {
            fakeImageRect.top = fakeImageRect.top - offset;
            fakeImageRect.right = fakeImageRect.left + rect.width();
            fakeImageRect.bottom = fakeImageRect.top + rect.height();
        }
        fakeDrawable = imageView.getDrawable();
        if (fakeDrawable != null) {
            float displayRatio = (float) fakeImageRect.width() / fakeImageRect.height();
            float originRatio = (float) fakeDrawable.getIntrinsicWidth() / fakeDrawable.getIntrinsicHeight();
            // Aspect ratios that differ by 0.01 or less count as equal, so the rect is left as it
            // is.
            if (Math.abs(displayRatio - originRatio) > 0.01f) {
                // A center-cropped anchor shows only part of the drawable; extend the rect to the full image height
                if (anchorImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    // For example, a 300x300 thumbnail with an 800x1200 drawable (ratio 0.667)
                    // gives realHeight 450 and diff 75, so the rect grows to 450 tall. A 1200x800
                    // drawable gives realHeight 200 and shrinks the rect to 200.
                    float realHeight = fakeImageRect.width() / originRatio;
                    float diff = (realHeight - fakeImageRect.height()) / 2;
                    fakeImageRect.top -= diff;
                    fakeImageRect.bottom += diff;
                }
            }
        }
        // On the first show this triggers onCreate, which reads the rect and drawable stored
        // above.
        super.show();
    }

}
