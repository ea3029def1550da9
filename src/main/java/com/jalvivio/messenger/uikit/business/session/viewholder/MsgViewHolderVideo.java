/*
 * Shows a video message in one of two layouts, chosen by SessionMessageHelper.isShortVideo. A
 * short video uses its own thumbnail inside a padded chat bubble, with an embedded-audio
 * transcript beneath it. Any other video uses a plain thumbnail over a cover background whose look
 * depends on the message direction. bindContentView picks which thumbnail view becomes the
 * inherited thumbnail field before the base bind runs. setImageSize and the status hooks then work
 * on that choice. Play-icon visibility is matched against VideoPlayManager's playing state, keyed
 * by the message uuid.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class MsgViewHolderVideo extends MsgViewHolderThumbBase {
    /**
     * Only one of the two thumbnail views is visible per message, and the visible one is the one
     * assigned to thumbnail.
     */
    private MsgThumbImageView mNormalThumbImageView;
    private MsgThumbImageView mSVideoThumbImageView;
    private View mSVideoVideoPartView;
    private View mSVideoVideoProgress;
    private TextView mEmbeddedAudioTransTv;
    private ViewGroup mVideoPartLayout;

    public MsgViewHolderVideo(RecyclerViewHolder2 holder) {
        super(holder);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
        mEmbeddedAudioTransTv = findViewById(R.id.embedded_audio_trans_tv);
        mVideoPartLayout = findViewById(R.id.video_part_layout);
        mNormalThumbImageView = findViewById(R.id.message_item_thumb_thumbnail);
        mNormalThumbImageView.setFixedSize(true);
        mSVideoThumbImageView = findViewById(R.id.svideo_message_item_thumb_thumbnail);
        mSVideoThumbImageView.setFixedSize(true);
        mSVideoVideoPartView = findViewById(R.id.svideo_part_layout);
        mSVideoVideoProgress = findViewById(R.id.loading_progress);
    }

    @Override
    protected void bindContentView() {
        // Runs for every message, short or not, before the branch below.
        VideoPlayManager.getInstance().bindMessageItem((ViewGroup) mSVideoVideoPartView, message);

        // Thumbnail is assigned before super.bindContentView(), so any use of it during the
        // inherited bind and in setImageSize targets the visible view.
        if(SessionMessageHelper.isShortVideo(message)) {
            mNormalThumbImageView.setVisibility(View.GONE);
            thumbnail = mSVideoThumbImageView;
            mSVideoVideoPartView.setVisibility(View.VISIBLE);
            mSVideoVideoProgress.setVisibility(View.GONE);
        } else{
            mNormalThumbImageView.setVisibility(View.VISIBLE);
            mSVideoVideoPartView.setVisibility(View.GONE);
            thumbnail = mNormalThumbImageView;
        }
        super.bindContentView();

        final String transText =SessionMessageHelper.getEmbeddedAudioTrans(message);
        final FrameLayout coverLayout = findViewById(R.id.cover_layout);
        View mLayout = findViewById(R.id.nim_video_message_item_layout);
        // Both branches rewrite background, padding, blend and cover rules because recycled
        // holders keep the settings of the message they showed before.
        mLayout.setBackground(null);
        if(SessionMessageHelper.isShortVideo(message)) {
            // The non-short branch resets this blend to 0, so a recycled holder does not keep the
            // rounded overlay.
            mSVideoThumbImageView.setBlendDrawable(R.drawable.short_video_thumb_round_bg);

            coverLayout.setBackground(null);

            if (!TextUtils.isEmpty(transText)) {
                mEmbeddedAudioTransTv.setVisibility(View.VISIBLE);
            } else {
                mEmbeddedAudioTransTv.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
            if ( isReceivedMessage() ) {
                mLayout.setBackgroundResource(UIKitImpl.getOptions().receivedBubbleBackground);
            }else{
                mLayout.setBackgroundResource(UIKitImpl.getOptions().sentBubbleBackground);
            }
            // A short video gets 15dp side and 10dp vertical padding inside its bubble, while the
            // other layout sets padding to zero.
            mLayout.setPadding(dip2px(15),dip2px(10),dip2px(15),dip2px(10));
            // The params object is set back so the layout change is applied.
            mLayout.setLayoutParams(mLayoutParams);


            mEmbeddedAudioTransTv.setText(transText);

            // The cover spans from the top of the video part to the bottom of the transcript.
            // addRule replaces the anchor already stored for each verb, so switching between
            // layouts on a recycled view works.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.video_part_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.embedded_audio_trans_tv);
            coverLayout.setLayoutParams(layoutParams);
        }else {
            mNormalThumbImageView.setBlendDrawable(0);
            if ( isReceivedMessage() ) {
                // The cover background comes from UIKitImpl options and differs for received and
                // sent messages.
                coverLayout.setBackgroundResource(UIKitImpl.getOptions().receivedVideoCoverBackground);
            }else{
                coverLayout.setBackgroundResource(UIKitImpl.getOptions().sentVideoCoverBackground);
            }
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
            mLayoutParams.leftMargin = 0;
            mLayoutParams.rightMargin = 0;
            mLayout.setPadding(0,0,0,0);
            mLayout.setLayoutParams(mLayoutParams);
            mEmbeddedAudioTransTv.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.video_part_layout);
            // Both anchors point at the video part, so the cover matches the video alone.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.video_part_layout);
            coverLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setStatus() {
        super.setStatus();
        if(isReceivedMessage()) {
            // Only a received short video still transferring is adjusted here. While it plays, the
            // play icon and the whole progress overlay are hidden, and otherwise the icon is
            // shown.
            if(message.getAttachStatus() == AttachStatusEnum.transferring) {
                if(SessionMessageHelper.isShortVideo(message)) {
                    if (VideoPlayManager.getInstance().isPlaying(message.getUuid())) {
                        this.findViewById(R.id.message_item_video_play).setVisibility(View.INVISIBLE);
                        this.progressCover.setVisibility(View.GONE);
                        this.progressBar.setVisibility(View.GONE);
                        this.progressLabel.setVisibility(View.GONE);
                    }else{
                        this.findViewById(R.id.message_item_video_play).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // Assumes the attachment is a VideoAttachment. The thumbnail is written to the
        // attachment's save path, and null is returned when that write fails.
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        String thumbPath = attachment.getThumbPathForSave();
        if (!ImageUtils.saveVideoThumbnail(path, thumbPath)) {
            return null;
        }

        return thumbPath;
    }

    @Override
    void sending() {
        // 播放按钮隐藏
        this.findViewById(R.id.message_item_video_play).setVisibility(View.INVISIBLE);
    }

    @Override
    void complete() {
        // A playing short video keeps its play icon hidden once the transfer completes.
        if(SessionMessageHelper.isShortVideo(message)) {
            if (VideoPlayManager.getInstance().isPlaying(message.getUuid())) {
                return;
            }
        }
        this.findViewById(R.id.message_item_video_play).setVisibility(View.VISIBLE);
    }

    @Override
    protected void setImageSize(String thumbPath) {
        int[] bounds = null;

        if (thumbPath != null) {
            bounds = ImageUtils.readImageSizeFromFile(new File(thumbPath));
        }
        // The attachment's own width and height are used when no thumbnail size was read, or both
        // read values are negative, and the message type is video.
        if ((bounds == null || (bounds[0] < 0 && bounds[1] < 0)) && message.getMsgType() == MsgTypeEnum.video) {
            VideoAttachment attachment = (VideoAttachment) this.message.getAttachment();
            bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
        }

        if(bounds != null) {
            // The size is computed even for short videos but is used only by the other layout.
            FileTypeUtil.ScaledImageSize size = FileTypeUtil.scaleImageSize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            if(SessionMessageHelper.isShortVideo(message)){
                // A short video fills its parent and ignores the scaled size. The container wraps
                // its content.
                setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mVideoPartLayout,thumbnail);
                // A short video fills its parent, and the content container wraps around it.
                setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
            }else {
                setLayoutParams(size.width, size.height, mVideoPartLayout,thumbnail);
                // The container matches the thumbnail's width and wraps its height.
                setLayoutParams(size.width, ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);
            }
        }
    }

    @Override
    protected int getContentWidth() {
        if (SessionMessageHelper.isShortVideo(message)) {
            // For example, on a screen whose smaller side is 1080px at density 3, this gives 1080
            // − 330 = 750px.
            return ScreenUtil.getDisplayScreenMin() - ScreenUtil.dpToPx(110f);
        } else {
            return super.getContentWidth();
        }
    }


}
