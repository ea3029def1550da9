/*
 * Shows chat image and video messages full screen in a swipeable pager. The pager opens from a
 * tapped thumbnail with a zoom animation and closes back into it. The caller first passes the
 * message list and the tapped message to initData, then calls show with the tapped ImageView. show
 * records that view's on-screen rect and drawable, and onCreate builds the adapter, positions the
 * pager and runs the opening animation. Back, a tap on an image, or a drag-down all close through
 * endAnimation. Each page is an image or video holder made by MediaPagerAdapter, which passes
 * holder clicks and load reports back to the dialog; a long press opens a save/forward menu and,
 * for images, starts a background QR scan.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.fragment.UserProfileHelper;
import com.netease.nim.uikit.business.forward.ForwardHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.media.picker.util.BitmapUtil;
import com.netease.nim.uikit.common.qr.QRResultActivity;
import com.netease.nim.uikit.common.ui.recyclerview.VHClickListener;
import com.netease.nim.uikit.common.ui.recyclerview.VHEventConfig;
import com.netease.nim.uikit.common.ui.widget.BMMediaPlayerController;
import com.netease.nim.uikit.common.util.QRUtil;
import com.netease.nim.uikit.common.util.media.BMMediaPlayer;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.media.MediaDownLoadUtil;
import com.netease.nim.uikit.common.util.message.MediaMessageUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.pullToRefresh.AnimUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ppp.tlg.freedrag.FreeDragAdapter;
import ppp.tlg.freedrag.FreeDragHolder;
import ppp.tlg.freedrag.FreeDragLayout;
import ppp.tlg.freedrag.FreeDragViewPager;

import smartisan.cloud.im.media.MediaType;
import smartisan.cloud.im.task.BackgroundRunner;
import smartisan.cloud.im.log.Logger;

/**
 * Full-window dialog with no dim, no window animation and a transparent background. All enter and
 * exit motion comes from animating fakeImageView, which carries the anchor thumbnail's drawable,
 * between the thumbnail's rect and the fitted rect inside the container.
 */
public class MediaWatchDialog extends AlertDialog {
    private static final String TAG = MediaWatchDialog.class.getSimpleName();

    /**
     * Shared by the opening animation, the shrink-back animation and the container fade, so all of
     * them ease the same way.
     */
    private static final Interpolator ANIM_INTERPOLATOR = AnimUtils.DEFAULT_INTERPOLATOR;

    /**
     * Three-thread pool created per dialog and shut down in onDetachedFromWindow. download checks
     * isShutdown and returns without saving once the dialog has detached.
     */
    private ExecutorService executor;

    /**
     * Length in milliseconds of the open, close and fade animations; endAnimation2 uses a third of
     * it, about 100 ms.
     */
    private static final long ANIM_TIME = 300L;

    /**
     * Index in msgList of the message equal to anchorMessage, set by updateAdapter; it stays 0
     * when nothing matches. onCreate opens the pager here, and endAnimation compares it with the
     * current page to choose between shrinking back and fading out.
     */
    private int anchorIndex = 0;

    private FreeDragViewPager mediaViewPager;

    private MediaPagerAdapter adapter;

    /**
     * The dialog's own copy of the messages from initData. The adapter keeps a separate list that
     * updateAdapter refills from this one, so both lists stay in the same order.
     */
    private List<IMMessage> msgList = new ArrayList<>();

    /**
     * Overlay view shown only during animations. It is hidden once the anchor page reports its
     * image, or when the opening animation ends for a video.
     */
    private ImageView fakeImageView;

    /**
     * Thumbnail in the calling screen that was tapped. Its image is cleared while the dialog opens
     * and set back to fakeDrawable on every close path.
     */
    private ImageView anchorImageView;

    /**
     * Drawable taken from the anchor in show, possibly null. endAnimation closes at once without
     * animating when it is null.
     */
    private Drawable fakeDrawable;

    /**
     * Anchor rect after show has shifted it by the content view's top and, for CENTER_CROP
     * thumbnails, resized it to the picture's aspect. It is the start rect of the opening
     * animation and the target of the shrink-back.
     */
    private Rect fakeImageRect = new Rect();

    private ViewGroup containerView;

    private View bgView;

    private IMMessage anchorMessage;

    /**
     * True when the anchor carries a tag under R.string.prepare_data. In that case the menu offers
     * only saving, image pages hide both download buttons, and closing fades the overlay during
     * the shrink instead of calling endAnimation2.
     */
    private boolean isHead;

    /**
     * Rect the picture occupies in the container when the opening animation ends; it is computed
     * from the container's measured size.
     */
    private Rect endRect;

    /**
     * Context given to the constructor. The forward actions cast it to Activity, so forwarding
     * requires an Activity here.
     */
    private Context parentContext;

    /**
     * Long-press menu that was last built. endAnimation dismisses it if showing, and a successful
     * QR scan adds its entry only while it is still showing.
     */
    private smartisan.app.MenuDialog dialog;

    /**
     * Set when the anchor page's image reports loaded or failed. Until then, the opening animation
     * leaves the overlay and background up, so a picture that is still loading is covered by the
     * thumbnail rather than a blank page.
     */
    private boolean isImageLoaded = false;

    /**
     * Uses the media_watcher_dialog style and keeps the caller's context for the forward actions.
     */
    public MediaWatchDialog(Context context) {
        super(context, R.style.media_watcher_dialog);
        this.parentContext = context;
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow. When an image
     * message's attachment finishes transferring or fails, every matching page in the adapter gets
     * the new message object and is rebound. This is how a finished 'view original' download
     * replaces the thumbnail. Status changes for other message types are ignored.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            if (imMessage.getMsgType() == MsgTypeEnum.image) {
                if (imMessage.getAttachStatus() == AttachStatusEnum.transferred || imMessage.getAttachStatus() == AttachStatusEnum.fail) {
                    adapter.update(imMessage);
                }
            }
        }
    };

    /**
     * Refills the adapter from msgList and locates the anchor. It is called from both initData and
     * onCreate: whichever runs first sees either no adapter or no anchor and returns early, and
     * the second call does the work. Example: with three messages where the second equals the
     * anchor, anchorIndex becomes 1.
     */
    private void updateAdapter() {
        if (adapter == null || anchorMessage == null) {
            return;
        }
        adapter.clearData();
        adapter.addAll(msgList);
        for (int i = 0; i < msgList.size(); i++) {
            if (anchorMessage.isTheSame(msgList.get(i))) {
                anchorIndex = i;
                break;
            }
        }
    }

    /**
     * Call this before show, so that anchorIndex is known when onCreate sets the pager's first
     * page. The passed list is copied; later changes to it are not seen.
     */
    public void initData(List<IMMessage> dataList, IMMessage anchorMessage) {
        msgList.clear();
        msgList.addAll(dataList);
        this.anchorMessage = anchorMessage;
        updateAdapter();
    }

    /**
     * Connects the adapter's callbacks to the dialog. A long press on a page's drag layout opens
     * the menu, a tap on an image's container closes the dialog, the save button downloads the
     * image, and image-load reports hide the overlay. It must run after the adapter is created in
     * onCreate.
     */
    private void bindAdapterEvent() {
        VHClickListener<IMMessage> longClickListener = new VHClickListener<IMMessage>() {

            @Override
            public void onClickEvent(@NonNull final IMMessage data, int position) {
                // The menu is built and shown first, on the main thread, so the QR callback finds
                // it showing when it tries to add its entry. The decode itself runs off the main
                // thread through BackgroundRunner.
                showMenu(data, null);
                if (data.getAttachment() instanceof ImageAttachment) {
                    BackgroundRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            parseQRFromImageMsg(data);
                        }
                    });
                }
            }
        };

        // Keyed by view id. Each holder's bindEvent finds R.id.drag_layout in its page and
        // attaches this listener there.
        adapter.vhEventConfig.registerLongClickEvent(R.id.drag_layout, longClickListener);
        adapter.setContainerViewClickListener(new BaseMediaHolder.onContainerViewClickListener() {
            @Override
            public void onContainerViewClick(IMMessage message) {
                endAnimation();
            }
        });
        adapter.setDownLoadOriginalToLocalClickListener(new BaseMediaHolder.onDownLoadOriginalToLocalClickListener() {
            @Override
            public void onDownloadToLocalClick(IMMessage message) {
                // Only image holders call this listener, so the attachment is an ImageAttachment;
                // the file is saved as an image.
                ImageAttachment M = (ImageAttachment) message.getAttachment();
                MediaWatchDialog.this.download(M, message.getTime(), MediaType.TYPE_IMAGE);
            }
        });
        adapter.setImageLoadedListenre(new BaseMediaHolder.onImageLoadedListenre() {
            @Override
            public void onImageLoaded(String url) {
                // Only the anchor page's image matters, because the overlay sits over that page.
                // Once its URL is reported, loaded or failed, the backdrop and overlay are hidden.
                // Reports from other pages carry other URLs and change nothing.
                if (url.equals(MediaMessageUtil.getImageThumbUrl(msgList.get(anchorIndex)))) {
                    // Covers the case where the opening animation is still running: its end
                    // handler reads this flag and hides the overlay itself.
                    isImageLoaded = true;
                    bgView.setVisibility(View.INVISIBLE);
                    fakeImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Status updates are received only while the window is attached; they are turned off again
        // in onDetachedFromWindow.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    /**
     * Saves an image or video attachment to the device through MediaDownLoadUtil. It shows a toast
     * and stops when there is no network, and stops silently after the executor has been shut
     * down. It does nothing for other attachment types. The two branches differ only in the cast,
     * building the download model from the attachment's URL and file name.
     */
    private void download(MsgAttachment attachment, long timetag, MediaType mediaType) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            Toast.makeText(getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        if (attachment instanceof VideoAttachment) {
            VideoAttachment videoAttachment = (VideoAttachment) attachment;
            MediaDownLoadUtil.MediaDownloadModel model = new MediaDownLoadUtil.MediaDownloadModel(
                    videoAttachment.getUrl(),
                    videoAttachment.getFileName(),
                    mediaType);
            MediaDownLoadUtil mediaDownLoadUtil = new MediaDownLoadUtil();
            mediaDownLoadUtil.startDownload(model);
        } else if (attachment instanceof ImageAttachment) {
            ImageAttachment imageAttachment = (ImageAttachment) attachment;
            MediaDownLoadUtil.MediaDownloadModel model = new MediaDownLoadUtil.MediaDownloadModel(
                    imageAttachment.getUrl(),
                    imageAttachment.getFileName(),
                    mediaType);
            MediaDownLoadUtil mediaDownLoadUtil = new MediaDownLoadUtil();
            mediaDownLoadUtil.startDownload(model);
        }
    }

    /**
     * Closes the dialog with an animation. If the user swiped to a different page, that page does
     * not line up with the anchor thumbnail, so the whole container fades out instead. Otherwise
     * the overlay is placed over the displayed picture and shrunk onto fakeImageRect, then faded.
     * Every path that completes ends in the base onBackPressed, which dismisses the dialog. The
     * early returns for a missing root view, drag layout or message leave the dialog open.
     */
    private void endAnimation() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (anchorIndex != mediaViewPager.getCurrentItem()) {
            // The anchor is restored before the fade, because the opening animation cleared it.
            anchorImageView.setImageDrawable(fakeDrawable);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(containerView, View.ALPHA, 1.f, 0.f);
            alpha.setInterpolator(ANIM_INTERPOLATOR);
            alpha.setDuration(ANIM_TIME).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // MediaWatchDialog.super calls the framework's back handling directly,
                    // skipping this class's guarded onBackPressed, which would otherwise start
                    // endAnimation again.
                    MediaWatchDialog.super.onBackPressed();
                }
            });
            alpha.start();
            return;
        }
        // The backdrop replaces the pager so the overlay can animate over a plain background.
        bgView.setVisibility(View.VISIBLE);
        mediaViewPager.setVisibility(View.INVISIBLE);
        View rootView = adapter.getCurrentRootView();
        if (rootView == null) {
            Logger.debug(TAG, TAG + " end animation error: not found rootView");
            return;
        }
        FreeDragLayout dragLayout = (FreeDragLayout) rootView.findViewById(R.id.drag_layout);
        if (dragLayout == null) {
            Logger.debug(TAG, TAG + " end animation error: not found view which id is R.id.drag_layout");
            return;
        }

        IMMessage imMessage = msgList.get(mediaViewPager.getCurrentItem());
        if (imMessage == null) {
            Logger.debug(TAG, TAG + " end animation error: not found message at position:" + mediaViewPager.getCurrentItem());
            return;
        }

        // The drag layout's content rect is shifted by the container's global origin, putting it
        // in the same frame as the overlay's X and Y. Example: a content rect at left 40, top 300
        // inside a container at global 0, 72 gives an overlay start of 40, 228. The float edges
        // are truncated to ints first.
        Rect oriRect = new Rect();
        RectF rectF = dragLayout.getContentRect();

        oriRect.left = (int) rectF.left;
        oriRect.right = (int) rectF.right;
        oriRect.top = (int) rectF.top;
        oriRect.bottom = (int) rectF.bottom;
        Rect globalRect = new Rect();
        containerView.getGlobalVisibleRect(globalRect);
        oriRect.left -= globalRect.left;
        oriRect.top -= globalRect.top;
        oriRect.right -= globalRect.left;
        oriRect.bottom -= globalRect.top;

        // At scale 1 and sized to the content rect, the overlay exactly covers the picture on
        // screen before it starts to shrink.
        fakeImageView.setScaleX(1.f);
        fakeImageView.setScaleY(1.f);
        fakeImageView.setPivotX(0.5f);
        fakeImageView.setPivotY(0.5f);
        fakeImageView.setX(oriRect.left);
        fakeImageView.setY(oriRect.top);
        fakeImageView.getLayoutParams().width = oriRect.width();
        fakeImageView.getLayoutParams().height = oriRect.height();

        fakeImageView.requestLayout();
        // The pivot ends at the top-left corner, so scaling keeps the X/Y position fixed. The X/Y
        // targets below are computed with that assumption.
        fakeImageView.setPivotX(0);
        fakeImageView.setPivotY(0);
        fakeImageView.setVisibility(View.VISIBLE);

        // Without the anchor's drawable there is nothing to shrink back, so the dialog is
        // dismissed at once.
        if (fakeDrawable == null) {
            Logger.debug(TAG, TAG + " end animation error: not found fakeDrawable");
            MediaWatchDialog.super.onBackPressed();
            return;
        }

        // fitCenter gives where the drawable appears inside the content rect when fitted and
        // centred. Its left and top are the empty margins around the picture inside the overlay.
        Rect realSize = ImageUtil.fitCenter(oriRect.width(), oriRect.height(), fakeDrawable.getIntrinsicWidth(), fakeDrawable.getIntrinsicHeight());
        if (realSize == null) {
            Logger.debug(TAG, TAG + " end animation error: real img size is null");
            return;
        }
        // Scale at which the visible picture is as wide as the anchor rect. Example: anchor rect
        // 200 wide and picture drawn 1000 wide gives sc2 = 0.2.
        final float sc2 = (float) fakeImageRect.width() / realSize.width();

        // The overlay's margins shrink along with it. The X/Y targets are therefore moved up and
        // left by the scaled margins, so the picture itself, not the overlay's edge, lands on the
        // anchor rect. Example: a top margin of 500 at sc2 0.2 moves the Y target up by 100.
        float extraW = realSize.left * sc2;
        float extraH = realSize.top * sc2;

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Head anchors were faded during the shrink, so the dialog can be dismissed. For
                // other anchors the overlay is still opaque over the restored thumbnail, and
                // endAnimation2 fades it first.
                if (isHead) {
                    MediaWatchDialog.super.onBackPressed();
                } else {
                    endAnimation2();
                }
            }
        });

        set.setDuration(ANIM_TIME);
        set.setInterpolator(ANIM_INTERPOLATOR);
        AnimatorSet.Builder play = set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, 1.f, sc2));
        if (isHead) {
            // The thumbnail is restored before the shrink here because the overlay fades out
            // during it, and the anchor must already be visible underneath.
            anchorImageView.setImageDrawable(fakeDrawable);
            play.with(ObjectAnimator.ofFloat(fakeImageView, View.ALPHA, 1.f, 0.f));
        }
        // Both scales, both positions and the backdrop fade run together for ANIM_TIME with the
        // shared interpolator.
        play.with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, 1.f, sc2))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.X, oriRect.left, fakeImageRect.left - extraW))
                .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, oriRect.top, fakeImageRect.top - extraH))
                .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, 1.f, 0.f));
        set.start();
    }

    /**
     * Second close step for non-head anchors. It puts the thumbnail back under the overlay, fades
     * the overlay over ANIM_TIME / 3, and dismisses the dialog when the fade ends.
     */
    private void endAnimation2() {
        anchorImageView.setImageDrawable(fakeDrawable);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fakeImageView, View.ALPHA, 1f, 0f).setDuration(ANIM_TIME / 3);
        fadeOut.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        MediaWatchDialog.super.onBackPressed();
                    }
                }
        );
        fadeOut.start();
    }

    /**
     * Stops receiving message status updates and shuts down the executor, which makes any later
     * download call return without saving.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        executor.shutdownNow();
    }

    /**
     * Stops a second back press from restarting the close animation while it runs. It is never
     * cleared, and the tap and drag-down paths call endAnimation without setting it.
     */
    boolean onBackPressed = false;

    @Override
    public void onBackPressed() {
        if (!onBackPressed) {
            onBackPressed = true;
            endAnimation();
        }
    }

    /**
     * Builds the window and pager. The order matters: the adapter is created and filled before the
     * pager gets it, so setCurrentItem can reach anchorIndex; bindAdapterEvent needs the adapter;
     * and fakeImageView, containerView and bgView must be looked up before startAnimation uses
     * them. Without an anchor view the pager is shown at once with no animation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            // The window fills the screen with no dim and no window animation; the backdrop view
            // and the overlay animation provide the whole transition.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setWindowAnimations(R.style.DialogNoAnimation);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.media_dialog_layout);
        // The decor view becomes the holders' root layout, where video holders attach their
        // controller. isHead is already set because show assigns it before super.show triggers
        // onCreate.
        adapter = new MediaPagerAdapter((ViewGroup) getWindow().getDecorView()).setHead(isHead);
        updateAdapter();
        mediaViewPager = (FreeDragViewPager) findViewById(R.id.media_view_pager);
        mediaViewPager.setAdapter(adapter);
        // Jumps straight to the anchored message without a scroll animation.
        mediaViewPager.setCurrentItem(anchorIndex, false);
        mediaViewPager.setDragListener(new FreeDragLayout.DragListener() {
            @Override
            public boolean dragDownResult(float alphaPercent) {
                boolean needInterceptor = false;
                // The drag layout reports alphaPercent as a page is dragged. At 0.9 or below the
                // dialog closes, and returning true tells the layout the gesture has been handled.
                // Example: a report of 0.85 closes the dialog; 0.95 returns false and nothing
                // closes.
                if (alphaPercent <= 0.9) {
                    endAnimation();
                    needInterceptor = true;
                }
                return needInterceptor;
            }
        });
        mediaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The current video's controls are hidden as soon as a swipe starts, so they don't
                // stay over the next page.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (adapter.getCurrentHolder() instanceof VideoPagerHolder) {
                        ((VideoPagerHolder) adapter.getCurrentHolder()).hideVideoPlayerController();
                    }
                }
            }
        });
        bindAdapterEvent();
        fakeImageView = (ImageView) findViewById(R.id.fake_image_view);
        containerView = (ViewGroup) findViewById(R.id.v_image_watcher);
        bgView = findViewById(R.id.bg_view);
        if (anchorImageView == null) {
            mediaViewPager.setVisibility(View.VISIBLE);
        } else {
            startAnimation();
        }
    }

    /**
     * Posted so it runs after layout, when the container has its measured size. Images are fitted
     * to the top of the container and videos are centred. The overlay then scales from the anchor
     * rect to that fitted rect while the backdrop fades in. If the fit returns null, nothing
     * animates and the pager is not made visible here.
     */
    private void startAnimation() {
        containerView = (ViewGroup) findViewById(R.id.v_image_watcher);
        containerView.post(new Runnable() {
            @Override
            public void run() {
                final MsgTypeEnum msgType = msgList.get(anchorIndex).getMsgType();
                if (msgType == MsgTypeEnum.image) {
                    endRect = ImageUtil.fitStart(
                            containerView.getMeasuredWidth(),
                            containerView.getMeasuredHeight(),
                            fakeImageRect.width(), fakeImageRect.height());
                } else {
                    endRect = ImageUtil.fitCenter(
                            containerView.getMeasuredWidth(),
                            containerView.getMeasuredHeight(),
                            fakeImageRect.width(), fakeImageRect.height());
                }
                if (endRect != null) {
                    // Uniform scale taken from the width ratio. Example: a 200x150 anchor fitted
                    // to 1080x810 gives sc = 5.4. With the pivot at 0,0, X and Y move the
                    // overlay's corner from the anchor's corner to endRect's.
                    final float sc = (float) endRect.width() / fakeImageRect.width();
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
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The thumbnail is cleared when the animation starts so it does not
                            // stay visible behind the moving overlay; the change is posted to the
                            // anchor view.
                            anchorImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    anchorImageView.setImageResource(R.color.transparent);
                                }
                            });
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // For an image page that has not reported its load yet, the overlay
                            // and backdrop stay up until the image-loaded listener hides them. For
                            // videos they are hidden right away. The pager is shown in both cases.
                            if (msgType != MsgTypeEnum.image || isImageLoaded) {
                                bgView.setVisibility(View.INVISIBLE);
                                fakeImageView.setVisibility(View.INVISIBLE);
                            }
                            mediaViewPager.setVisibility(View.VISIBLE);
                        }
                    });
                    set.setDuration(ANIM_TIME);
                    set.setInterpolator(ANIM_INTERPOLATOR);
                    set.play(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_X, 1.f, sc))
                            .with(ObjectAnimator.ofFloat(fakeImageView, View.SCALE_Y, 1.f, sc))
                            .with(ObjectAnimator.ofFloat(fakeImageView, View.X, fakeImageRect.left, endRect.left))
                            .with(ObjectAnimator.ofFloat(fakeImageView, View.Y, fakeImageRect.top, endRect.top))
                            .with(ObjectAnimator.ofFloat(bgView, View.ALPHA, 0f, 1f));
                    set.start();
                }
            }
        });
    }

    /**
     * The entry point in place of the no-argument show, called after initData. It captures the
     * anchor's rect in content-view coordinates, its drawable and its head flag, then calls
     * super.show, which runs onCreate the first time.
     */
    public void show(ImageView anchorImageView) {
        isImageLoaded = false;
        this.anchorImageView = anchorImageView;
        // isHead only checks whether any tag is stored under R.string.prepare_data.
        isHead = anchorImageView.getTag(R.string.prepare_data) != null;
        Rect localRect = new Rect();
        // getDrawingRect gives the view's full size. getGlobalVisibleRect gives only its visible
        // part, which is smaller when the thumbnail is partly scrolled off.
        anchorImageView.getDrawingRect(localRect);
        Point globalLeftTop = new Point();
        anchorImageView.getGlobalVisibleRect(fakeImageRect, globalLeftTop);
        int statusHeight = 0;
        // The content view's top edge is the offset subtracted from the rect below. It stays 0
        // when the anchor's context is not an Activity.
        if (anchorImageView.getContext() instanceof Activity) {
            Rect contentRect = new Rect();
            Activity actAnchor = (Activity) anchorImageView.getContext();
            View contentView = actAnchor.findViewById(android.R.id.content);
            contentView.getGlobalVisibleRect(contentRect);
            statusHeight = contentRect.top;
        }
        // If the top of the thumbnail is clipped, the rect is anchored at its visible bottom and
        // extended upward to the full height. Otherwise it is anchored at its top and extended
        // downward. Example: full height 300, statusHeight 72 and visible rect 72..222: 222 - 300
        // - 72 < 0, so bottom becomes 150 and top becomes -150.
        if (fakeImageRect.bottom - localRect.height() - statusHeight < 0) {
            fakeImageRect.bottom -= statusHeight;
            fakeImageRect.right = fakeImageRect.left + localRect.width();
            fakeImageRect.top = fakeImageRect.bottom - localRect.height();
        } else {
            fakeImageRect.top -= statusHeight;
            fakeImageRect.right = fakeImageRect.left + localRect.width();
            fakeImageRect.bottom = fakeImageRect.top + localRect.height();
        }
        fakeDrawable = anchorImageView.getDrawable();
        if (fakeDrawable != null) {
            float viewRatio = ((float) fakeImageRect.width()) / fakeImageRect.height();
            float imageRatio = ((float) fakeDrawable.getIntrinsicWidth()) / fakeDrawable.getIntrinsicHeight();
            // Applies only to CENTER_CROP thumbnails whose ratio differs from the drawable's by
            // more than 0.01. The rect keeps its width and takes the drawable's aspect, centred on
            // the old rect. Example: rect 200x200 and a 3:4 picture (ratio 0.75) give
            // realImageHeight 266.7 and delta 33.3. The int edges become 66 and 333 from 100 and
            // 300, because the compound assignment truncates.
            if (Math.abs(viewRatio - imageRatio) > 0.01f && this.anchorImageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                // the view crops the drawable, so grow the rect vertically to the drawable's full height
                float realImageHeight = (float) fakeImageRect.width() / imageRatio;
                float delta = (realImageHeight - fakeImageRect.height()) / 2f;
                fakeImageRect.top -= delta;
                fakeImageRect.bottom += delta;
            }
            Log.i("AAA_III_VVV", "W:" + ((float) fakeImageRect.width()) / fakeImageRect.height());
            Log.i("AAA_III_VVV", "H:" + ((float) fakeDrawable.getIntrinsicWidth()) / fakeDrawable.getIntrinsicHeight());
        }
        // On the first show this runs onCreate, which reads the rect, drawable and isHead set
        // above.
        super.show();
    }

    /**
     * Stored as the zoom view's tag to record which original path, thumbnail path and URL were
     * last loaded. loadImage uses it to skip reloading the same picture when a page is rebound.
     */
    static class ImageAttachTag {
        private String tpath;

        private String thumbPath;

        private String url;

        public ImageAttachTag(String tpath, String thumbPath, String url) {
            this.tpath = tpath;
            this.thumbPath = thumbPath;
            this.url = url;
        }

        public String getTpath() {
            return tpath;
        }

        public void setTpath(String tpath) {
            this.tpath = tpath;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Shared base for pager pages. It keeps the shown message, the listeners handed in by the
     * adapter, and any attachment download this page started, which is aborted when the page
     * leaves view or its view is destroyed.
     */
    private abstract static class BaseMediaHolder extends FreeDragHolder<IMMessage> {
        /**
         * Set when downloadAttachment starts a download and cleared only by abortFuture; the
         * download callbacks only hide the spinner.
         */
        private AbortableFuture downloadFuture;
        protected ProgressBar loadingView;

        protected ViewGroup rootLayout;

        protected onDownLoadOriginalToLocalClickListener downloadToLocalListener;

        protected onContainerViewClickListener containerViewClickListener;

        protected onImageLoadedListenre imageLoadedListenre;

        public interface onContainerViewClickListener {
            void onContainerViewClick(IMMessage message);
        }

        public interface onImageLoadedListenre {
            void onImageLoaded(String url);
        }

        public interface onDownLoadOriginalToLocalClickListener {
            void onDownloadToLocalClick(IMMessage message);
        }

        public ProgressBar getLoadingView() {
            return loadingView;
        }

        boolean isDownloading() {
            return downloadFuture != null;
        }

        /**
         * Asks the SDK to download the message's attachment and shows the given spinner until a
         * success, failure or exception callback. The downloaded file reaches the page through the
         * dialog's status observer, which rebinds the page, not through this callback. With no
         * network only a toast appears.
         */
        protected void downloadAttachment(IMMessage message, final ProgressBar loadingView) {
            if (!NetworkUtil.isNetAvailable(rootLayout.getContext())) {
                Toast.makeText(rootLayout.getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            } else {
                showLoading(loadingView, View.VISIBLE);
                downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
                downloadFuture.setCallback(new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        showLoading(loadingView, View.INVISIBLE);
                    }

                    @Override
                    public void onFailed(int i) {
                        showLoading(loadingView, View.INVISIBLE);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showLoading(loadingView, View.INVISIBLE);
                    }
                });
            }
        }

        private void abortFuture() {
            if (downloadFuture != null) {
                downloadFuture.abort();
                downloadFuture = null;
            }
        }

        private void showLoading(ProgressBar loading, int state) {
            if (loading != null) {
                loading.setVisibility(state);
            }
        }

        private BaseMediaHolder(ViewGroup rootLayout) {
            this.rootLayout = rootLayout;
        }

        private IMMessage currentMessage;

        /**
         * Records the message so userVisible can refill the page when it comes back into view;
         * subclasses call this first.
         */
        @Override
        public void fillView(@NonNull IMMessage imMessage) {
            currentMessage = imMessage;
        }

        /**
         * Attaches the adapter's registered long-click and click listeners to the views with those
         * ids in this page. A long press is forwarded only when the page's drag layout exists and
         * is neither scrolling nor dragging. It always returns true, which consumes the press so
         * no click follows it.
         */
        void bindEvent(final VHEventConfig<IMMessage> vhEventConfig, final IMMessage data, final int position) {
            int i;
            final FreeDragLayout dragLayout = (FreeDragLayout) rootView.findViewById(R.id.drag_layout);
            SparseArray<VHClickListener<IMMessage>> lognClicks = vhEventConfig.viewLongClickEventRegister;
            for (i = 0; i < lognClicks.size(); i++) {
                View view = rootView.findViewById(lognClicks.keyAt(i));
                if (view != null) {
                    final VHClickListener<IMMessage> clickListener = lognClicks.get(lognClicks.keyAt(i));
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            boolean needContinue = dragLayout != null && !dragLayout.isScrolling && !dragLayout.isDragging;
                            if (needContinue && clickListener != null) {
                                clickListener.onClickEvent(data, position);
                            }
                            return true;
                        }
                    });
                }
            }
            SparseArray<VHClickListener<IMMessage>> viewClickEventRegister = vhEventConfig.viewClickEventRegister;
            for (i = 0; i < viewClickEventRegister.size(); i++) {
                View view = rootView.findViewById(viewClickEventRegister.keyAt(i));
                if (view != null) {
                    final VHClickListener<IMMessage> clickListener = viewClickEventRegister.get(viewClickEventRegister.keyAt(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClickEvent(data, position);
                        }
                    });
                }
            }
        }

        /**
         * Set by either download button and checked by the container's click handler, so a tap
         * meant for a button does not also close the dialog. The container handler clears it after
         * each click.
         */
        protected boolean isButtonClick = false;

        /**
         * Refills the page each time it becomes visible, from the message saved by the last
         * fillView.
         */
        @Override
        protected void userVisible() {
            if (currentMessage != null) {
                fillView(currentMessage);
            }
        }

        @Override
        protected void userInvisible() {
            abortFuture();
        }

        @Override
        protected void onDestroyView() {
            abortFuture();
        }

        public void setContainerViewClickListener(onContainerViewClickListener containerViewClickListener) {
            this.containerViewClickListener = containerViewClickListener;
        }

        public void setDownloadToLocalListener(onDownLoadOriginalToLocalClickListener downloadToLocalListener) {
            this.downloadToLocalListener = downloadToLocalListener;
        }

        public void setImageLoadedListenre(onImageLoadedListenre imageLoadedListenre) {
            this.imageLoadedListenre = imageLoadedListenre;
        }

        /**
         * Scale at which the image file exactly fills the screen width. The height is used instead
         * when the file's rotation is 90 or 270. Example: a 4000x3000 file on a 1080-wide screen
         * gives 1080/4000 = 0.27 unrotated, and 1080/3000 = 0.36 when rotated 90.
         */
        float getScale(String path) {
            float result;
            int screenWidth = ScreenUtil.getDisplayWidth(rootLayout.getContext());
            int[] size = BitmapUtil.getImageSize(path);
            int width = size[0];
            int height = size[1];
            int angle = BitmapUtil.getPicRotate(path);
            if (angle == 90 || angle == 270) {
                result = ((float) screenWidth) / height;
            } else {
                result = ((float) screenWidth) / width;
            }
            return result;
        }

    }

    /**
     * Image page. It shows the local original, the local thumbnail or a downloaded copy of the
     * thumbnail URL in a zoomable view. It also has a button to fetch the original and a button to
     * save it to the device, both hidden for head images.
     */
    private static class ImagePagerHolder extends BaseMediaHolder {

        public SubsamplingScaleImageView imageView;

        private TextView downloadOriginalButton;

        private TextView downloadOriginalToLocalButton;

        private FreeDragLayout dragLayout;

        private TextView errorSignView;

        private RelativeLayout containerView;

        /**
         * Set by the adapter when the holder is created; it hides both download buttons and turns
         * off the 'view original' action.
         */
        private boolean isHead;

        private ImagePagerHolder(ViewGroup rootLayout) {
            super(rootLayout);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.image_pager_holder_layout, parent, false);
        }

        @Override
        protected void onDestroyView() {
            super.onDestroyView();

        }

        public void hideDownloadButton() {
            downloadOriginalToLocalButton.setVisibility(View.GONE);
            downloadOriginalButton.setVisibility(View.INVISIBLE);
        }

        /**
         * Looks up the page's views once per holder and sets up the zoom and drag behaviour. The
         * gesture adapter set here hides both buttons during a drag and shows both at the end.
         * fillView replaces it with one that also respects isHead and the download state.
         */
        @Override
        public void onViewCreated(View rootView) {
            containerView = (RelativeLayout) rootView.findViewById(R.id.image_container_layout);
            imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.media_image_view);
            imageView.setDoubleTapZoomScale(6f);
            imageView.setDoubleTapZoomStyle(2);
            loadingView = (ProgressBar) rootView.findViewById(R.id.loading_view);
            errorSignView = (TextView) rootView.findViewById(R.id.error_sign_view);
            dragLayout = (FreeDragLayout) rootView.findViewById(R.id.drag_layout);
            dragLayout.setScaleEnable(false);
            dragLayout.setForcePerformEvent(true);
            downloadOriginalButton = (TextView) rootView.findViewById(R.id.download_original_source);
            downloadOriginalToLocalButton = (TextView) rootView.findViewById(R.id.download_original_source_to_local);
            dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureAdapter() {
                @Override
                public void onDragDown() {
                    downloadOriginalButton.setVisibility(View.GONE);
                    downloadOriginalToLocalButton.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {
                    downloadOriginalButton.setVisibility(View.VISIBLE);
                    downloadOriginalToLocalButton.setVisibility(View.VISIBLE);
                }
            });
            // Passes the zoom view's can-scroll state to the drag layout as its child-press
            // setting, linking panning inside a zoomed image with the page's drag gesture.
            imageView.setOnAllowScrollListener(new SubsamplingScaleImageView.k() {
                @Override
                public void updateStatus(boolean canScroll) {
                    dragLayout.setChildPerformPress(canScroll);
                }
            });
        }

        /**
         * Rebinds the page to a message. The 'view original' button shows only when the item is
         * not head and the original is not yet downloaded; the save button shows unless head. A
         * tap on the image area that did not come from a button closes the dialog. It finishes by
         * loading the picture.
         */
        @Override
        public void fillView(@NonNull final IMMessage imMessage) {
            super.fillView(imMessage);
            dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureAdapter() {
                @Override
                public void onDragDown() {
                    downloadOriginalButton.setVisibility(View.GONE);
                    downloadOriginalToLocalButton.setVisibility(View.GONE);
                }

                @Override
                public void onEnd() {
                    // Recomputed when a drag ends, because the original may have finished
                    // downloading since the page was filled.
                    boolean needHideDownloadButton = isHead || MediaMessageUtil.isOriginImageHasDownloaded(imMessage);
                    if (!needHideDownloadButton) {
                        downloadOriginalButton.setVisibility(View.VISIBLE);
                    } else {
                        downloadOriginalButton.setVisibility(View.GONE);
                    }
                    downloadOriginalToLocalButton.setVisibility(isHead ? View.GONE : View.VISIBLE);
                }
            });
            downloadOriginalButton.setText(rootView.getContext().getString(R.string.view_original_image_desc));
            downloadOriginalToLocalButton.setVisibility(isHead ? View.GONE : View.VISIBLE);
            boolean needHide = isHead || MediaMessageUtil.isOriginImageHasDownloaded(imMessage);
            if (!needHide) {
                downloadOriginalButton.setVisibility(View.VISIBLE);
                downloadOriginalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isButtonClick = true;
                        downloadAttachment(imMessage, loadingView);
                    }
                });
            } else {
                downloadOriginalButton.setVisibility(View.GONE);
            }
            downloadOriginalToLocalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isButtonClick = true;
                    if (downloadToLocalListener != null) {
                        downloadToLocalListener.onDownloadToLocalClick(imMessage);
                    }
                }
            });

            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (containerViewClickListener != null && !isButtonClick) {
                        containerViewClickListener.onContainerViewClick(imMessage);
                    }
                    isButtonClick = false;
                }
            });

            loadImage(imMessage);
        }

        /**
         * Picks a source: the local original path if there is one, otherwise the local thumbnail
         * path. A non-empty path that doesn't start with http is loaded from disk, GIFs through
         * Glide and others straight into the zoom view. Otherwise the thumbnail URL is fetched by
         * Glide as a file and then shown. Load results and errors report the URL to
         * imageLoadedListenre so the dialog can remove its overlay.
         */
        private void loadImage(IMMessage imMessage) {
            final Context context = rootView.getContext();
            final String path = MediaMessageUtil.getImagePatch(imMessage);
            final String thum = MediaMessageUtil.getImageThumbPatch(imMessage);
            final String url = MediaMessageUtil.getImageThumbUrl(imMessage);
            String extension = ((FileAttachment) imMessage.getAttachment()).getExtension();
            String imagePath = TextUtils.isEmpty(path) ? thum : path;

            // Reloading is skipped when the tag shows the same source: the same original path; or
            // no original now and the same thumbnail path; or the same URL when neither path was
            // known before. Example: an earlier tag with a thumbnail path and no original,
            // followed by a finished download, matches none of these, so the full original is
            // loaded.
            Object tag = imageView.getTag(R.id.media_image_view);
            if (tag != null && tag instanceof ImageAttachTag) {
                ImageAttachTag myTag = (ImageAttachTag) tag;
                if (myTag.getTpath() != null && myTag.getTpath().equals(path)) {
                    debug("########## already origin load ############ " + path);
                    return;
                } else if (myTag.getThumbPath() != null && path == null && myTag.getThumbPath().equals(thum)) {
                    debug("########## already thumb load ############ " + thum);
                    return;
                } else if (myTag.getUrl().equals(url) && myTag.getTpath() == null && myTag.getThumbPath() == null) {
                    debug("########## already url load ############ " + url);
                    return;
                }
            }
            imageView.setMinimumScaleType(3);
            imageView.setMaxScale(10f);
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    if (imageLoadedListenre != null) {
                        imageLoadedListenre.onImageLoaded(url);
                    }
                }

                @Override
                public void onPreviewLoadError(Exception e) {
                    debug("onPreviewLoadError " + e.getMessage());
                    if (imageLoadedListenre != null) {
                        imageLoadedListenre.onImageLoaded(url);
                    }
                }

                @Override
                public void onImageLoadError(Exception e) {
                    debug("onImageLoadError " + e.getMessage());
                    if (imageLoadedListenre != null) {
                        imageLoadedListenre.onImageLoaded(url);
                    }
                }

                @Override
                public void onTileLoadError(Exception e) {
                    debug("onTileLoadError " + e.getMessage());
                    if (imageLoadedListenre != null) {
                        imageLoadedListenre.onImageLoaded(url);
                    }
                }

                @Override
                public void onPreviewReleased() {

                }
            });

            // For disk files the tag is written before loading. For URL loads it is written only
            // in the success callback, so a failed fetch is tried again on the next bind.
            if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http")) {
                imageView.setTag(R.id.media_image_view, new ImageAttachTag(path, thum, url));
                if (ImageUtil.isGif(extension)) {
                    loadGif(context, imagePath, url);
                } else {
                    float scaleRatio = getScale(imagePath);
                    imageView.setMinScale(scaleRatio);
                    File targetFile = new File(imagePath);
                    imageView.setImage(ImageSource.uri(Uri.fromFile(targetFile)), new ImageViewState(scaleRatio, new PointF(0, 0), -1));
                    errorSignView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                }
            } else {
                com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions();
                // The file is requested at the width and height stored on the message.
                imageOptions.apply(com.bumptech.glide.request.RequestOptions.overrideOf(MediaMessageUtil.getMediaWidth(imMessage), MediaMessageUtil.getMediaHeight(imMessage)));
                com.bumptech.glide.RequestBuilder<File> fileImageRequest = com.bumptech.glide.Glide.with(context).asFile().load((Object) url);
                fileImageRequest.apply(imageOptions);
                fileImageRequest.into(new com.bumptech.glide.request.target.SimpleTarget<File>() {

                    @Override
                    public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        debug(" image load failed path " + url);
                        if (imageLoadedListenre != null) {
                            imageLoadedListenre.onImageLoaded(url);
                        }
                    }

                    @Override
                    public void onResourceReady(File file, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        imageView.setTag(R.id.media_image_view, new ImageAttachTag(path, thum, url));
                        float scaleRatio = getScale(file.getPath());
                        imageView.setMinScale(scaleRatio);
                        debug(" image load success path " + file.getPath());
                        imageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(scaleRatio, new PointF(0, 0), -1));
                        errorSignView.setVisibility(View.INVISIBLE);
                        loadingView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

        private boolean debug = false;

        private void debug(String msg, Object... objects) {
            if (debug) Log.d("jdoe", String.format(msg, objects));
        }

        /**
         * Loads a GIF through Glide into the zoom view and reports the URL when it is ready. If
         * Glide fails, the same file is shown as a still image at fill-width scale instead;
         * returning true there marks the failure as handled, so Glide does not process it further.
         */
        private void loadGif(Context context, final String path, final String url) {
            com.bumptech.glide.RequestBuilder gif = com.bumptech.glide.Glide.with(context).asGif().load((Object) path);
            gif.listener(new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                    float scaleRatio = getScale(path);
                    imageView.setMinScale(scaleRatio);
                    File targetFile = new File(path);
                    imageView.setImage(ImageSource.uri(Uri.fromFile(targetFile)), new ImageViewState(scaleRatio, new PointF(0, 0), -1));
                    errorSignView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    if (imageLoadedListenre != null) {
                        imageLoadedListenre.onImageLoaded(url);
                    }
                    return false;
                }
            });
            gif.into(imageView);
        }


        public boolean isHead() {
            return isHead;
        }

        public ImagePagerHolder setHead(boolean head) {
            isHead = head;
            return this;
        }

        /**
         * Runs when the page leaves view. It aborts downloads and then puts the drag layout and
         * its child back in their starting position at scale 1 with a fully opaque background
         * (alpha 255). A page left halfway through a drag therefore looks normal when swiped back
         * to.
         */
        @Override
        protected void userInvisible() {
            super.userInvisible();
            // reset the drag layout and its child to the undragged state
            dragLayout.scale = 1f;
            dragLayout.lastScale = 1f;
            dragLayout.isDragging = false;
            dragLayout.resetPosition();
            View currentView = dragLayout.getChild();
            currentView.setX(dragLayout.originX);
            currentView.setY(dragLayout.originY);
            currentView.setScaleX(1f);
            currentView.setScaleY(1f);
            dragLayout.alpha = 255;
            dragLayout.getBackground().setAlpha(dragLayout.alpha);
            ViewCompat.postInvalidateOnAnimation(dragLayout);
        }
    }

    /**
     * Video page. It shows a cover image and play button and plays through BMMediaPlayer inside
     * videoViewLayout. Its playback controller is added to the shared root layout when the page
     * becomes visible and removed when it leaves.
     */
    private static class VideoPagerHolder extends BaseMediaHolder {

        private ImageView coverImageView;

        private ImageView playButton;

        private RelativeLayout containerLayout;
        private FrameLayout videoViewLayout;

        private BMMediaPlayer bmMediaPlayer;

        private BMMediaPlayerController playerController;

        private FreeDragLayout dragLayout;

        private VideoPagerHolder(ViewGroup rootLayout) {
            super(rootLayout);
        }

        /**
         * Starts a full download unless the video is already downloaded or is an unsent local
         * video. Playback does not wait for it; initVideo has already pointed the player at the
         * URL when there is no local file.
         */
        private void downloadVideo(IMMessage imMessage) {
            if (!(MediaMessageUtil.isVideoHasDownloaded(imMessage) || MediaMessageUtil.isNonSendLocalVideoMessage(imMessage))) {
                downloadAttachment(imMessage, loadingView);
            } else {
                Logger.info(TAG, "video[" + imMessage.getUuid() + "] have downloaded");
            }
        }

        /**
         * Uses the local file when the video is downloaded. Otherwise it uses the original URL,
         * falling back to the local path when that URL is empty. It also passes the attachment's
         * size to the player and its duration to the controller.
         */
        private void initVideo(IMMessage imMessage) {
            VideoAttachment attachment = (VideoAttachment) imMessage.getAttachment();
            String path;
            if (MediaMessageUtil.isVideoHasDownloaded(imMessage)) {
                path = attachment.getPath();
            } else {
                path = attachment.getOriginalUrl();
                if (TextUtils.isEmpty(path)) {
                    path = attachment.getPath();
                }
            }
            int width = attachment.getWidth();
            int height = attachment.getHeight();
            bmMediaPlayer.setSize(width, height);
            bmMediaPlayer.setSource(path);
            playerController.initVideoInfo((int) attachment.getDuration());
        }

        /**
         * Scaling and forced events are both off on this page's drag layout, and a drag-down hides
         * the controller's menu. The player listener keeps the spinner, play button and cover in
         * step with playback; when playback ends the cover and play button return and the player
         * is released.
         */
        @Override
        public void onViewCreated(View rootView) {
            dragLayout = (FreeDragLayout) rootView.findViewById(R.id.drag_layout);
            dragLayout.setScaleEnable(false);
            dragLayout.setForcePerformEvent(false);
            dragLayout.setGestureListenerAdapter(new FreeDragLayout.GestureAdapter() {
                @Override
                public void onDragDown() {
                    playerController.hideMenu();
                }
            });
            playButton = (ImageView) rootView.findViewById(R.id.play_button);
            loadingView = (ProgressBar) rootView.findViewById(R.id.loading_progress);
            containerLayout = (RelativeLayout) rootView.findViewById(R.id.video_container_layout);
            coverImageView = (ImageView) rootView.findViewById(R.id.media_image_view);
            videoViewLayout = (FrameLayout) rootView.findViewById(R.id.video_view_layout);

            bmMediaPlayer = new BMMediaPlayer(videoViewLayout);
            bmMediaPlayer.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
                @Override
                public void onStart() {
                    loadingView.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    coverImageView.setVisibility(View.INVISIBLE);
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
                    coverImageView.setVisibility(View.VISIBLE);
                    bmMediaPlayer.release();
                }

                @Override
                public void onLoading() {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoaded() {
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
            playerController = new BMMediaPlayerController(rootView.getContext(), bmMediaPlayer);
        }

        /**
         * Resets the page to cover plus play button. The cover comes from the local thumbnail path
         * or, when that is empty, the thumbnail URL (Glide for http, a file URI otherwise). The
         * play button and the controller's start action share the same download-then-toggle
         * handler, a tap on the container shows or hides the controller menu, and the player
         * source is prepared last.
         */
        @Override
        public void fillView(@NonNull final IMMessage imMessage) {
            super.fillView(imMessage);
            playButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            coverImageView.setVisibility(View.VISIBLE);
            String thumb = ((VideoAttachment) imMessage.getAttachment()).getThumbPath();
            if (TextUtils.isEmpty(thumb)) {
                thumb = ((VideoAttachment) imMessage.getAttachment()).getThumbUrl();
            }
            if (TextUtils.isEmpty(thumb)) {
                Logger.debug(TAG, "video[" + imMessage.getUuid() + "] has no thumbnail");
            } else if (thumb.startsWith("http")) {
                com.bumptech.glide.Glide.with(rootView.getContext()).load(thumb).into(coverImageView);
            } else {
                coverImageView.setImageURI(Uri.fromFile(new File(thumb)));
            }
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download is requested before playback starts, so a local copy can be
                    // fetched while the video plays from its current source.
                    downloadVideo(imMessage);
                    togglePlayStatus(imMessage);
                }
            });

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerController != null) {
                        playerController.menuSwitch();
                    }
                }
            });

            playerController.setStartPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadVideo(imMessage);
                    togglePlayStatus(imMessage);
                }
            });

            initVideo(imMessage);

        }

        /**
         * While playing, it stops and releases the player and shows the cover again. When paused,
         * it resumes from the current position. Otherwise it starts from the beginning. The
         * controller bar is reset whenever playback starts.
         */
        private void togglePlayStatus(IMMessage imMessage) {
            playButton.setVisibility(View.INVISIBLE);
            if (bmMediaPlayer.isPlaying()) {
                bmMediaPlayer.stop();
                bmMediaPlayer.release();
                coverImageView.setVisibility(View.VISIBLE);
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
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.video_pager_holder_layout, parent, false);
        }

        /**
         * Stops the controller's timer and stops and releases the player along with the base
         * abort, so nothing keeps playing once the page is gone.
         */
        @Override
        protected void onDestroyView() {
            super.onDestroyView();
            playerController.stopTimer();
            bmMediaPlayer.stop();
            bmMediaPlayer.release();
        }


        /**
         * Adds the controller to the shared root layout each time the page shows; userInvisible
         * removes it again.
         */
        @Override
        protected void userVisible() {
            super.userVisible();
            playerController.resetBar();
            rootLayout.addView(playerController);
        }

        /**
         * Stops and releases playback and restores the cover and play button when the page is
         * swiped away, then detaches the controller from the root layout.
         */
        @Override
        protected void userInvisible() {
            super.userInvisible();

            bmMediaPlayer.stop();
            bmMediaPlayer.release();
            playerController.stopTimer();
            coverImageView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            remoteVideoPlayerController();
            Logger.info(TAG, "userInvisible=========");
        }

        void hideVideoPlayerController() {
            if (playerController != null) {
                playerController.menuInvisible();
            }
        }

        private void remoteVideoPlayerController() {
            if (playerController != null) {
                rootLayout.removeView(playerController);
            }
        }
    }

    /**
     * Pager adapter over its own list of messages. The holder type is the message type's value:
     * the image type gets an ImagePagerHolder and any other type a VideoPagerHolder. Each bind
     * passes the current listeners to the holder, fills it and wires the registered events.
     */
    private static class MediaPagerAdapter extends FreeDragAdapter<BaseMediaHolder> {

        private List<IMMessage> messageList = new ArrayList<>();

        private ViewGroup containerLayout;

        private boolean isHead;

        MediaPagerAdapter(ViewGroup containerLayout) {
            this.containerLayout = containerLayout;
        }

        public void addAll(List<IMMessage> dataList) {
            messageList.addAll(dataList);
        }

        @Override
        public int getCount() {
            return messageList.size();
        }

        /**
         * Returns the message type's value so image and video pages get separate holder types.
         */
        @Override
        protected int getHolderType(int position) {
            return messageList.get(position).getMsgType().getValue();
        }

        @Override
        protected void update(BaseMediaHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Listeners are set before fillView because the handlers fillView installs call them.
         */
        @Override
        public void bindHolder(final BaseMediaHolder holder, final int position) {
            holder.setContainerViewClickListener(containerViewClickListener);
            holder.setDownloadToLocalListener(downLoadOriginalToLocalClickListener);
            holder.setImageLoadedListenre(imageLoadedListenre);
            holder.fillView(messageList.get(position));
            holder.bindEvent(vhEventConfig, messageList.get(position), position);
        }

        @Override
        public BaseMediaHolder createHolder(int position, int type) {
            // isHead is copied into image holders when they are created, so onCreate sets it on
            // the adapter before the pager makes any holder.
            return type == MsgTypeEnum.image.getValue() ? new ImagePagerHolder(containerLayout).setHead(isHead) : new VideoPagerHolder(containerLayout);
        }

        void clearData() {
            messageList.clear();
        }

        public boolean isHead() {
            return isHead;
        }

        public MediaPagerAdapter setHead(boolean head) {
            isHead = head;
            return this;
        }

        /**
         * Click and long-click listeners keyed by view id. bindAdapterEvent fills it and every
         * holder's bindEvent reads it.
         */
        private VHEventConfig<IMMessage> vhEventConfig = new VHEventConfig<>();

        /**
         * Replaces every entry that isTheSame as the given message and rebinds that position. A
         * message not in the list changes nothing.
         */
        public void update(IMMessage imMessage) {
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).isTheSame(imMessage)) {
                    messageList.set(i, imMessage);
                    notifyDataSetChanged(i);
                }
            }
        }

        private BaseMediaHolder.onImageLoadedListenre imageLoadedListenre;
        private BaseMediaHolder.onContainerViewClickListener containerViewClickListener;

        private BaseMediaHolder.onDownLoadOriginalToLocalClickListener downLoadOriginalToLocalClickListener;

        public void setContainerViewClickListener(BaseMediaHolder.onContainerViewClickListener containerViewClickListener) {
            this.containerViewClickListener = containerViewClickListener;
        }

        public void setDownLoadOriginalToLocalClickListener(BaseMediaHolder.onDownLoadOriginalToLocalClickListener downLoadOriginalToLocalClickListener) {
            this.downLoadOriginalToLocalClickListener = downLoadOriginalToLocalClickListener;
        }

        public void setImageLoadedListenre(BaseMediaHolder.onImageLoadedListenre imageLoadedListenre) {
            this.imageLoadedListenre = imageLoadedListenre;
        }

    }


    /**
     * Runs on a background thread. It takes the current image page's cached bitmap and passes it
     * to the QR analyzer, tied to the long-pressed message. Nothing is scanned when a video page
     * is current or no bitmap is available.
     */
    private void parseQRFromImageMsg(IMMessage message) {
        if (adapter.getCurrentHolder() instanceof ImagePagerHolder) {
            ImagePagerHolder holder = (ImagePagerHolder) adapter.getCurrentHolder();
            Bitmap bitmap = ScreenUtil.getCacheBitmap(holder.imageView);
            if (bitmap != null) {
                QRUtil.analyzeBitmap(bitmap, new MsgQRAnalyzeCallback(message));
            }
        }
    }

    /**
     * When a QR code is decoded, adds a 'parse QR code' entry to the long-press menu, but only if
     * that menu is still showing. The list change is posted through the anchor view. Tapping the
     * entry handles the code in the anchor's Activity.
     */
    class MsgQRAnalyzeCallback implements CodeUtils.AnalyzeCallback {
        IMMessage message;

        public MsgQRAnalyzeCallback(IMMessage message) {
            this.message = message;
        }

        /**
         * The showing check runs before posting, so a scan that finishes after the menu is closed
         * is dropped.
         */
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
            if (dialog == null || !dialog.isShowing()) return;
            anchorImageView.post(new Runnable() {
                @Override
                public void run() {
                    MediaMenuDialogListAdapter adapter1 = (MediaMenuDialogListAdapter) dialog.getListView().getAdapter();
                    adapter1.addBottom(getContext().getString(R.string.parse_qr_code_in_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (anchorImageView != null && anchorImageView.getContext() instanceof Activity) {
                                Activity activity = (Activity) anchorImageView.getContext();
                                handleQR(activity, result);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {

        }
    }

    /**
     * Dispatches on the decoded content. Login codes open the login screen with the code's
     * parameter, friend codes look up a user profile, and team codes use the part after 'im/qr/t/'
     * to look up the team, running endAnimation on success. Any other content opens a generic
     * result screen.
     */
    private void handleQR(Activity activity, String qrContent) {
        String requestParam = QRUtil.subCode(qrContent);
        if (QRUtil.isForLogin(qrContent)) {
            gotoQRLoginActivity(activity, requestParam);
        } else if (QRUtil.isForSearchFriend(qrContent)) {
            UserProfileHelper.queryUserProfile(activity, requestParam);
        } else if (QRUtil.isForTeam(qrContent)) {
            requestParam = QRUtil.subCode(qrContent, "im/qr/t/");
            TeamHelper.queryTeam(activity, requestParam, new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team param) {
                    endAnimation();
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            QRResultActivity.start(activity, qrContent);
        }
        Logger.log("qrContent:" + qrContent + ", requestParam:" + requestParam);
    }

    /**
     * Sends an explicit intent to a fixed package's login action with the token as the 'account'
     * extra. startActivity throws if nothing handles that action.
     */
    private void gotoQRLoginActivity(Activity activity, String qrToken) {
        Intent intent = new Intent("com.jalvivio.messenger.qrlogin.action");
        intent.setPackage("com.jalvivio.messenger");
        intent.putExtra("account", qrToken);
        activity.startActivity(intent);
    }

    /**
     * Builds and shows the long-press menu and keeps it in dialog. Labels and click listeners are
     * two parallel lists matched by index, so each label is added under exactly the same
     * conditions as its listener.
     */
    private void showMenu(final IMMessage message, final String result) {
        dialog = new smartisan.app.MenuDialog(getContext());
        ListView dialogList = dialog.getListView();
        dialogList.setDividerHeight(ScreenUtil.dip2px(10));
        dialog.setTitle(R.string.chose_option);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A cancel, such as back or a touch outside, dismisses the menu in the same way as the
        // negative button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // Save is always first. Forward is added unless head, and forward to another app only for
        // non-head images. Example: a non-head video has two entries, a non-head image three, and
        // a head item one.
        List<String> menu = new ArrayList<>();
        menu.add(getContext().getString(R.string.save_to_device));
        if (!isHead) {
            menu.add(getContext().getString(R.string.forward));
            if (message.getMsgType() == MsgTypeEnum.image) {
                menu.add(getContext().getString(R.string.forward3rd));
            }
        }
        List<View.OnClickListener> listener = new ArrayList<>();
        listener.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaType mediaType = message.getAttachment() instanceof VideoAttachment ?
                        MediaType.TYPE_VIDEO : MediaType.TYPE_IMAGE;
                download(message.getAttachment(), message.getTime(), mediaType);
            }
        });
        if (!isHead) {
            listener.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding casts parentContext to Activity, so the dialog must be built with
                    // an Activity context for these actions.
                    ForwardHelper.forwardDirectlyTo((Activity) parentContext, message);
                }
            });

            if (message.getMsgType() == MsgTypeEnum.image) {
                listener.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForwardHelper.forward2OutSide((Activity) parentContext, message);
                    }
                });
            }
        }
        MediaMenuDialogListAdapter adapter = new MediaMenuDialogListAdapter(getContext(), menu, listener);
        dialog.setAdapter(adapter);
        dialog.show();
    }

}
