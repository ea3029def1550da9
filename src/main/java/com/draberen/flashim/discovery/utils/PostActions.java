/*
 * Static actions behind the "more" menu of a topic post or comment: sharing a post as a picture,
 * deleting the user's own item and reporting someone else's. The type argument, "post" or
 * "comment", selects whether each action reads post or commentBean. Sharing fills a share card
 * layout and waits for Glide to download the post or topic image as a file. It then draws the card
 * into a bitmap of fixed size, saves it in the app cache and opens the share dialog. Deletion goes
 * through TopicFeedProxy; on success it either broadcasts the deleted post or hands the comment to
 * the caller's DeleteCallback.
 */
package com.draberen.flashim.discovery.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.CommentBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.feed.topics.callback.CommonResponseCallback;
import com.jalvivio.friendsmoments.upload.ImageCompressor;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.action2.ReportDialog;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draberen.common.share.ShareDialog;
import com.draberen.common.share.model.ShareContent;
import com.draberen.flashim.discovery.PostDetailsActivity;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;

import java.io.File;

public class PostActions {

    /**
     * Told of a deleted comment; performDelete passes it the CommentBean.
     */
    public interface DeleteCallback {

        void delete(Object result);
    }

    /**
     * Sharing is offered for posts only. The delete button appears for the user's own post or
     * comment, and report appears for everything else. For a post only post is read, and for a
     * comment only commentBean, so the other may be null. Any other type string gets only the
     * report button, which then does nothing because sendReport has no target id.
     */
    public static void showPostMenu(Context context, String topicId, PostBean post, CommentBean commentBean, String type,
                                    RetrofitManager retrofitManager, DeleteCallback callback) {
        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(context);
        builder.setTitleRes(R.string.post_more);
        if ("post".equals(type)) {
            builder.addButtonRes(R.string.share_post, BulletButtonsBottomDialog.defaultButtonStyle,
                    (dialog, view) -> sharePost(context, post, dialog, view));
        }
        if (("post".equals(type) && post.isMine()) || ("comment".equals(type) && commentBean.isMine())) {
            builder.addButtonRes(R.string.delete_post, BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> deleteFromMenu(context, topicId, post, commentBean, retrofitManager, type, callback, dialog, view));
        } else {
            builder.addButtonRes(R.string.report_post, BulletStyleDialog.BulletButtonStyle.RED,
                    (dialog, view) -> reportFromMenu(type, post, commentBean, context, topicId, dialog, view));
        }
        builder.build().show();
    }

    private static void sharePost(Context context, PostBean post, DialogInterface dialog, View view) {
        // The menu is closed before the share card is built.
        dialog.dismiss();
        shareAsImage(context, post);
    }

    private static void deleteFromMenu(Context context, String topicId, PostBean post, CommentBean commentBean,
                                       RetrofitManager retrofitManager, String type, DeleteCallback callback,
                                       DialogInterface dialog, View view) {
        dialog.dismiss();
        performDelete(context, topicId, post, commentBean, retrofitManager, type, callback);
    }

    private static void reportFromMenu(String type, PostBean post, CommentBean commentBean, Context context,
                                       String topicId, DialogInterface dialog, View view) {
        dialog.dismiss();
        // A type other than "post" or "comment" gives a null target, which sendReport drops.
        String targetId = "post".equals(type) ? post.getPostId() : "comment".equals(type) ? commentBean.getCommentId() : null;
        sendReport(context, topicId, targetId, type);
    }

    private static void sendReport(Context context, String topicId, String targetId, String type) {
        // Without a network or a target the report dialog is not shown, and the user gets no
        // message.
        if (!NetworkUtil.isNetworkConnected(context)) {
            return;
        }

        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        ReportDialog reportDialog = new ReportDialog();
        reportDialog.showTopicReportDialog(context, topicId, targetId, type);
    }

    public static void shareAsImage(Context context, final PostBean post) {
        // A one-slot array lets the callback below read the card view, which only exists once
        // inflateShareCard returns; a plain local assigned afterwards could not be captured.
        final View[] cardView = new View[1];
        cardView[0] = inflateShareCard(context, post, new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // Posted so the card is held in cardView even when the load answers at once.
                new Handler(Looper.getMainLooper()).post(() -> onImageReady((File) resource, transition));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed image download ends the share with a toast, and no card is drawn.
                ToastUtils.showToastRes(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
            }

            public void onImageReady(final File file, Transition<? super File> transition) {
                // The card is drawn at the fixed share card width and height from resources, not
                // at any on-screen size.
                Bitmap bitmap = renderToBitmap(
                        cardView[0],
                        context.getResources().getDimensionPixelSize(R.dimen.topic_share_card_width),
                        context.getResources().getDimensionPixelSize(R.dimen.topic_share_card_height));
                // Every share writes to the same cache name, so each share overwrites the previous
                // card image.
                File shareCacheFile = getShareCacheFile(context, "post_share_card");
                ImageSaver.saveBitmapToFile(bitmap, shareCacheFile);

                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap is recycled once saved, since only the file is passed on to the
                    // share dialog.
                    bitmap.recycle();
                }

                // getShareCacheFile returns null when the cache folder cannot be made, and the
                // user then sees the share failure toast.
                if (shareCacheFile != null) {
                    ShareContent shareImg = ShareUtils.buildFileShareParams(context, shareCacheFile);
                    new ShareDialog(context, ShareDialog.ShareMode.ONLY_IMG, shareImg).show();
                } else {
                    ToastUtils.showToastRes(context, R.string.share_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns a file named after the argument inside the compressor's folder under the app cache;
     * only the folder is created here, not the file.
     */
    public static File getShareCacheFile(Context context, String name) {
        File cacheDir = context.getCacheDir();
        if (null != cacheDir) {
            File dirFile = new File(cacheDir, ImageCompressor.cacheDirName);
            // mkdirs also returns false when the folder already exists, so failure is assumed only
            // when the path is missing or is not a folder.
            if (!dirFile.mkdirs()) {
                if (!dirFile.exists() || !dirFile.isDirectory()) {
                    return null;
                }
            }
            return new File(dirFile, name);
        }
        return null;
    }

    private static View inflateShareCard(Context context, PostBean post, SimpleTarget<File> listener) {
        // The context must be an Activity, since the cast reaches its layout inflater; any other
        // context throws ClassCastException. The card is inflated without a parent and never
        // attached to a window.
        View postCardView = ((Activity) context).getLayoutInflater().inflate(R.layout.feed_share_card, null);
        ((TextView) postCardView.findViewById(R.id.topic_name)).setText(context.getString(R.string.topic_suffix, post.getTopicName()));
        ((TextView) postCardView.findViewById(R.id.user_name)).setText(post.getSponsorName());
        ((TextView) postCardView.findViewById(smartisan.slide.R.id.content)).setText(post.getText());

        ImageView userAvatarView = postCardView.findViewById(R.id.user_avatar);
        // The default avatar shows while the avatar loads and if it fails.
        Glide.with(context).load(post.getSponsorAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(com.jalvivio.feed.R.drawable.default_avatar).error(com.jalvivio.feed.R.drawable.default_avatar)).into(userAvatarView);

        String imagePath;
        ImageView topicImage = postCardView.findViewById(R.id.topic_image);
        // Prefer the post's first image, fall back to the topic image
        if (post.getImages() != null && post.getImages().size() > 0) {
            imagePath = post.getImages().get(0);
        } else {
            imagePath = post.getTopicImage();
        }

        // Glide downloads the image to a local file rather than decoding it into a view.
        Glide.with(context).asFile().load(imagePath)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        onImageReady((File) resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            // Load failures are forwarded to the caller's listener, which ends the
                            // share.
                            listener.onLoadFailed(errorDrawable);
                        }
                    }

                    public void onImageReady(final File file, Transition<? super File> transition) {
                        // The image is set on the card before the listener is called, so the drawn
                        // card already shows it.
                        topicImage.setImageURI(Uri.fromFile(file));
                        if (listener != null) {
                            listener.onResourceReady(file, transition);
                        }
                    }
                });
        return postCardView;
    }

    /**
     * Draws a view that is not on screen into a new ARGB_8888 bitmap of the given size, at four
     * bytes per pixel: a 720 by 1280 card takes 3,686,400 bytes. Recycling the bitmap is left to
     * the caller.
     */
    public static Bitmap renderToBitmap(View view, int width, int height) {
        measureAndLayout(view, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void measureAndLayout(View view, int width, int height) {
        view.layout(0, 0, width, height);
        // EXACTLY specs force the view to the given size whatever its layout asks for; the layout
        // after measuring then places the children within that measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void performDelete(Context context, String topicId, PostBean post, CommentBean commentBean,
                                      RetrofitManager retrofitManager, String type, DeleteCallback callback) {
        // A type other than "post" or "comment" matches no case, and no request is sent.
        switch (type) {
            case "post":
                // The request is added to the RetrofitManager the caller passed in.
                retrofitManager.add(TopicFeedProxy.getInstance().deletePost(topicId, post.getPostId(), new CommonResponseCallback() {
                    @Override
                    public void onSuccess() {
                        // The deleted post goes out in a broadcast with this action; the
                        // DeleteCallback is never called for posts.
                        Intent intent = new Intent("com.draberen.flashim.discovery.ACTION_POST_DELETED");
                        intent.putExtra("extra_post", post);
                        context.sendBroadcast(intent);
                        // When the deletion started from the post's own detail screen, that screen
                        // is closed.
                        if (context instanceof PostDetailsActivity) {
                            ((PostDetailsActivity) context).finish();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // Server errors and network failures both show the same network error
                        // toast; the server's message is not shown.
                        ToastUtils.showToastRes(context, R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkFailed(Throwable t) {
                        ToastUtils.showToastRes(context, R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                    }

                    // Authorization failures and blocked users get no feedback here.
                    @Override
                    public void onAuthorizeFailed() {

                    }

                    @Override
                    public void onUserBlocked() {

                    }
                }));
                break;
            case "comment":
                retrofitManager.add(TopicFeedProxy.getInstance().deleteComment(topicId, commentBean.getCommentId(), new CommonResponseCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            // The caller gets the deleted CommentBean before the confirmation
                            // toast appears.
                            callback.delete(commentBean);
                        }
                        ToastUtils.showToastRes(context, R.string.delete_toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkFailed(Throwable t) {
                        ToastUtils.showToastRes(context, R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastUtils.showToastRes(context, R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthorizeFailed() {

                    }

                    @Override
                    public void onUserBlocked() {

                    }
                }));
                break;
        }
    }
}
