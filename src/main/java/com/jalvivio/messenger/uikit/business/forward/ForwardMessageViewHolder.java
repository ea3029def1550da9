/*
 * Fills one chat bubble that shows a forwarded-message remark card. The card holds an optional
 * title and the remark text, then either a preview of a single forwarded item or up to three
 * summary lines for several items. bindViews must run once on the inflated
 * R.layout.nim_message_item_forward before updateContent, which is called for each message as the
 * holder is reused. Each call first hides the toggled sections and then shows only those the
 * remark attachment needs.
 */
package com.jalvivio.messenger.uikit.business.forward;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.forward.model.BaseForwardObject;
import com.jalvivio.messenger.uikit.business.forward.model.FileObject;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardObjects;
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject;
import com.jalvivio.messenger.uikit.business.forward.model.LocationObject;
import com.jalvivio.messenger.uikit.business.forward.model.TextObject;
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject;
import com.jalvivio.messenger.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import smartisan.cloud.im.util.FileUtil;

import java.util.List;

public class ForwardMessageViewHolder {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.forward.c";
    private ImBrowserWebLinkTextView textBody;
    private ImBrowserWebLinkTextView remarkView;
    private MsgThumbImageView thumbView;
    private RelativeLayout thumbLayout;

    private TextView multiMessageView;
    private TextView titleView;
    private RelativeLayout cardLayout;
    private ImageView playButton;
    private TextView fileDesView;
    private TextView fileTypeView;
    private TextView fileNameView;
    private ImageView iconView;
    private RelativeLayout iconBackground;
    private MsgThumbImageView thumbImageView;
    /**
     * Captured in bindViews from the layout's own background. The location preview can then
     * restore it after a file preview on this reused view has replaced it.
     */
    private Drawable defaultIconBackground;

    public int getContentResId() {
        return R.layout.nim_message_item_forward;
    }


    public void bindViews(View view) {
        thumbView = view.findViewById(R.id.message_item_thumb_thumbnail);
        textBody = view.findViewById(R.id.nim_message_item_text_body);
        thumbLayout = view.findViewById(R.id.thumb_image_layout);
        multiMessageView = view.findViewById(R.id.multi_message_view);
        remarkView = view.findViewById(R.id.remark_message_view);
        titleView = view.findViewById(R.id.title_text_view);
        cardLayout = view.findViewById(R.id.card_layout);
        playButton = view.findViewById(R.id.play_button);
        fileDesView = view.findViewById(R.id.file_des);
        fileTypeView = view.findViewById(R.id.file_type);
        fileNameView = view.findViewById(R.id.file_name);
        iconView = view.findViewById(R.id.icon_view);
        iconBackground = view.findViewById(R.id.icon_background);
        thumbImageView = view.findViewById(R.id.thumb_image_view);
        // Must be read here, before any updateContent call changes the icon background.
        defaultIconBackground = iconBackground.getBackground();

    }

    /**
     * Hides the toggled views first so a reused holder does not keep the previous message's
     * preview. The remark view and icon views are not reset here; each branch sets them itself. If
     * the attachment is not a ForwardMsgRemarkAttachment, every toggled section stays hidden.
     */
    public void updateContent(IMMessage message) {
        textBody.setVisibility(View.GONE);
        thumbLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        thumbImageView.setVisibility(View.GONE);
        multiMessageView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ForwardMsgRemarkAttachment) {
            ForwardMsgRemarkAttachment remarkAttachment = (ForwardMsgRemarkAttachment) attachment;
            if (TextUtils.isEmpty(remarkAttachment.getMessageTitle())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(remarkAttachment.getMessageTitle());
            }
            // With no messages the remark gets wrap-content width.
            if (remarkAttachment.getMessages() == null || remarkAttachment.getMessages().isEmpty()) {
                //消息为空
                remarkView.setLayoutParams(createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
                remarkView.setText(remarkAttachment.getRemark());
            } else {
                // Only the first object of the first container decides the single-item preview and
                // the remark width.
                BaseForwardObject baseForwardObject = ForwardObjects.firstObject(remarkAttachment.getMessages().get(0));
                LinearLayout.LayoutParams layoutParams;
                // The remark spans the full width only above a single media or card item.
                if (baseForwardObject instanceof TextObject ||
                        remarkAttachment.getMessages().size() > 1) {

                    // Text or several items give a wrap-content remark. A single image, video,
                    // file or location gets a match-parent remark so it spans the card above the
                    // preview.
                    layoutParams = createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
                }
                remarkView.setLayoutParams(layoutParams);
                String remark = remarkAttachment.getRemark();
                remarkView.setText(remark);


                // Several containers show only text summaries, never a media preview, even when
                // the first one is an image.
                if (remarkAttachment.getMessages().size() > 1) {
                    showSubMessages(remarkAttachment.getMessages());
                } else {
                    //单消息
                    if (baseForwardObject instanceof TextObject) {
                        textBody.setVisibility(View.VISIBLE);
                        textBody.setText(((TextObject) baseForwardObject).getText());
                    } else if (baseForwardObject instanceof ImageObject) {
                        thumbLayout.setVisibility(View.VISIBLE);
                        // Passing 0, 0 for the size leaves sizing to MsgThumbImageView. The round
                        // background drawable is used as the placeholder.
                        thumbView.loadImage(((ImageObject) baseForwardObject).getThumbUrl(), 0, 0, R.drawable.nim_recent_message_item_round_bg);
                    } else if (baseForwardObject instanceof VideoObject) {
                        thumbLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        thumbView.loadImage(((VideoObject) baseForwardObject).getCoverUrl(), 0, 0, R.drawable.nim_recent_message_item_round_bg);
                    } else if (baseForwardObject instanceof FileObject) {
                        cardLayout.setVisibility(View.VISIBLE);
                        // A forwarded file shows the generic icon and background from the UIKit
                        // options, since the object's file type is not used to choose them here.
                        iconView.setImageResource(UIKitImpl.getOptions().getFileIconRes(""));
                        iconBackground.setBackgroundResource(UIKitImpl.getOptions().getFileIconBackgroundRes(""));

                        FileObject fileObject = (FileObject) baseForwardObject;

                        fileNameView.setText(fileObject.getDisplayName());
                        // The description line is the file length formatted as a readable size.
                        fileDesView.setText(FileUtil.formatFileSize(fileObject.getFileLength()));
                        fileTypeView.setText("type");

                    } else if (baseForwardObject instanceof LocationObject) {
                        cardLayout.setVisibility(View.VISIBLE);
                        thumbImageView.setVisibility(View.VISIBLE);
                        LocationObject locationObject = (LocationObject) baseForwardObject;
                        // The map snapshot is requested as a square of MAP_SHOT_SIZE on each side,
                        // built from the object's latitude and longitude.
                        thumbImageView.loadImage(
                                MessageExtHelper.getStaticMapUrl(locationObject.getLatitude(), locationObject.getLongitude()),
                                MsgViewHolderLocation.MAP_SHOT_SIZE, MsgViewHolderLocation.MAP_SHOT_SIZE, 0);

                        fileTypeView.setText(R.string.address);
                        // Name and description are cleared because the same card views may still
                        // hold a previous file's text.
                        fileNameView.setText("");
                        fileDesView.setText("");
                        iconBackground.setBackground(defaultIconBackground);
                        iconView.setImageResource(R.drawable.ic_bubbles_ablum_location);
                    } else {
                        AppLog.debug(TAG, "no type for des!!!");
                    }
                }
            }
        }
    }

    /**
     * Shows at most the first three containers. A newline follows every line except the list's
     * last element, so two items give "a\nb". Five items give three lines ending in a trailing
     * newline, because the loop stops before the last element. A null summary adds no text but
     * still adds its newline.
     */
    private void showSubMessages(List<ForwardContainer> messages) {
        multiMessageView.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (i == messages.size()) {
                break;
            }
            String summary = buildSummary(messages.get(i));
            if (summary != null) {
                builder.append(summary);
            }
            if (i != messages.size() - 1) {
                builder.append("\n");
            }
        }
        multiMessageView.setText(builder.toString());
    }

    /**
     * Builds "userName：text" for text objects and a bracketed placeholder for image, video, file
     * or location. Any other kind returns null and adds no text to the summary.
     */
    private String buildSummary(ForwardContainer forwardContainer) {
        BaseForwardObject baseForwardObject = ForwardObjects.firstObject(forwardContainer);
        String des = null;
        if (baseForwardObject instanceof TextObject) {
            des = ((TextObject) baseForwardObject).getText();
        } else if (baseForwardObject instanceof ImageObject) {
            des = "[图片]";
        } else if (baseForwardObject instanceof VideoObject) {
            des = "[视频]";
        } else if (baseForwardObject instanceof FileObject) {

            des = "[文件]";
        } else if (baseForwardObject instanceof LocationObject) {
            des = "[位置]";
        } else {
            AppLog.debug(TAG, "no type for des!!!");
        }
        if(des == null){
            return null;
        }
        return baseForwardObject.getUserName() + "："+des;
    }

    /**
     * Every layout gets a 15dp margin on all four sides and wrap-content height; only the width
     * varies.
     */
    private LinearLayout.LayoutParams createLayoutParams(int width) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int px = ScreenUtil.dpToPx(15.0F);
        layoutParams.setMargins(px, px, px, px);
        return layoutParams;
    }

}
