/*
 * Binds the content area of a chat bubble that shows a forwarded-message bundle carried in a
 * ForwardMsgRemarkAttachment. inflateContentView must run on a view inflated from getContentResId
 * before bindContentView, because binding uses the view fields it fills. bindContentView first
 * hides each optional part, then shows the title and remark. It then shows either a preview of up
 * to three messages or a single message drawn by kind: text, image, video, file or location. For
 * any other attachment type only the hiding step runs.
 */
package com.netease.nim.uikit.business.forward;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.data.ForwardModel;
import com.netease.nim.uikit.business.forward.data.ForwardModelHelper;
import com.netease.nim.uikit.business.forward.data.ForwardMsgModel;
import com.netease.nim.uikit.business.forward.data.NIMFileObject;
import com.netease.nim.uikit.business.forward.data.NIMImageObject;
import com.netease.nim.uikit.business.forward.data.NIMLocationObject;
import com.netease.nim.uikit.business.forward.data.NIMTextObject;
import com.netease.nim.uikit.business.forward.data.NIMVideoObject;
import com.netease.nim.uikit.business.location.LocationHelper;
import com.netease.nim.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class ForwardItemViewWrapper {
    private static final String TAG = ForwardItemViewWrapper.class.getName();

    private TextView titleView;
    private TextView typeView;
    private TextView desView;
    private RelativeLayout iconBgView;
    private ImageView iconImageView;
    private MsgThumbImageView cardImageView;

    private RelativeLayout cardLayout;
    private RelativeLayout thumbImageLayout;
    private MsgThumbImageView thumbImageView;

    private ImBrowserWebLinkTextView bodyTextView;

    private TextView multiMessageView;

    private ImageView playButton;

    private ImBrowserWebLinkTextView remarkTextView;
    private TextView forwardTitleView;

    /**
     * Builds one preview line of the form "user：label". Text messages use their own text and media
     * kinds use a bracketed label. Returns null for unknown kinds, including when getAnyNotNull
     * gives null, since null fails every instanceof check.
     */
    private String getName(ForwardModel model) {
        ForwardMsgModel mm = ForwardModelHelper.getAnyNotNull(model);
        String type = null;
        if (mm instanceof NIMTextObject) {
            type = ((NIMTextObject) mm).getText();
        } else if (mm instanceof NIMImageObject) {
            type = "[图片]";
        } else if (mm instanceof NIMVideoObject) {
            type = "[视频]";
        } else if (mm instanceof NIMFileObject) {
            type = "[文件]";
        } else if (mm instanceof NIMLocationObject) {
            type = "[位置]";
        } else {
            ImLogger.warn(TAG, "no type for des!!!");
        }

        return type == null ? null : (mm.getUserName() + "：" + type);
    }

    /**
     * Returns LinearLayout params with the given width, wrap-content height and a 15dp margin on
     * every side.
     */
    private LinearLayout.LayoutParams getParams(int width) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ScreenUtil.dip2px(15);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Shows at most the first three messages, skipping any whose name is null. A newline follows
     * each shown line unless it is the list's last item. So 5 messages give three lines plus a
     * trailing newline, and 2 messages give "a\nb".
     */
    private void initMultiForwardView(List<ForwardModel> all) {
        multiMessageView.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (i == all.size()) {
                break;
            }
            String name = getName(all.get(i));
            if (name == null) {
                continue;
            }
            builder.append(name);
            if (i != all.size() - 1) {
                builder.append("\n");
            }
        }
        multiMessageView.setText(builder.toString());
    }

    /**
     * Every optional view is hidden first, so a rebound view keeps nothing from its last message;
     * each branch below shows again only what it needs.
     */
    public void bindContentView(IMMessage message) {
        bodyTextView.setVisibility(View.GONE);
        thumbImageLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        cardImageView.setVisibility(View.GONE);
        multiMessageView.setVisibility(View.GONE);
        forwardTitleView.setVisibility(View.GONE);


        MsgAttachment a = message.getAttachment();
        if (a instanceof ForwardMsgRemarkAttachment) {
            ForwardMsgRemarkAttachment attachment = (ForwardMsgRemarkAttachment) a;

            if (TextUtils.isEmpty(attachment.getMessageTitle())) {
                forwardTitleView.setVisibility(View.GONE);
            } else {
                forwardTitleView.setVisibility(View.VISIBLE);
                forwardTitleView.setText(attachment.getMessageTitle());
            }

            // With no messages, the remark gets wrap width and no body part is shown.
            if (attachment.getMessages() == null || attachment.getMessages().isEmpty()) {
                remarkTextView.setLayoutParams(getParams(ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // The first message picks the remark width. When it is the only message, it also
                // decides which body part is shown.
                ForwardMsgModel model = ForwardModelHelper.getAnyNotNull((ForwardModel) attachment.getMessages().get(0));
                // The remark wraps for a text message or a multi-message bundle and fills the
                // width for a single media, file or location message.
                LinearLayout.LayoutParams params = (model instanceof NIMTextObject)
                        || attachment.getMessages().size() > 1 ? getParams(ViewGroup.LayoutParams.WRAP_CONTENT) : getParams(ViewGroup.LayoutParams.MATCH_PARENT);
                remarkTextView.setLayoutParams(params);
                String remark = attachment.getRemark();
                remarkTextView.setText(remark);

                if (attachment.getMessages().size() > 1) {
                    initMultiForwardView(attachment.getMessages());
                } else {
                    if (model instanceof NIMTextObject) {
                        bodyTextView.setVisibility(View.VISIBLE);
                        bodyTextView.setText(((NIMTextObject) model).getText());
                    } else if (model instanceof NIMImageObject) {
                        // Images show their thumbnail URL; videos use the same thumbnail view with
                        // their cover URL and add the play button.
                        thumbImageLayout.setVisibility(View.VISIBLE);
                        thumbImageView.loadAsUrl(((NIMImageObject) model).getThumbUrl(), 0, 0,
                                R.drawable.nim_recent_message_item_round_bg);
                    } else if (model instanceof NIMVideoObject) {
                        thumbImageLayout.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        thumbImageView.loadAsUrl(((NIMVideoObject) model).getCoverUrl(), 0, 0,
                                R.drawable.nim_recent_message_item_round_bg);
                    } else if (model instanceof NIMFileObject) {
                        // Files take the icon and background for an empty extension, then show the
                        // display name and the formatted file size.
                        cardLayout.setVisibility(View.VISIBLE);
                        String extension = "";
                        iconImageView.setImageResource(NimUIKitImpl.getOptions().getIcon(extension));
                        iconBgView.setBackgroundResource(NimUIKitImpl.getOptions().getIconBg(extension));

                        NIMFileObject object = (NIMFileObject) model;
                        titleView.setText(object.getDisplayName());
                        desView.setText(FileUtil.formatFileSize(object.getFileLength()));
                        typeView.setText("type");
                    } else if (model instanceof NIMLocationObject) {
                        cardLayout.setVisibility(View.VISIBLE);
                        cardImageView.setVisibility(View.VISIBLE);

                        NIMLocationObject object = (NIMLocationObject) model;
                        // Locations show a square static map image of MAP_SHOT_SIZE, built from
                        // the latitude and longitude.
                        String url = LocationHelper.getStaticMapUrl(object.getLatitude(), object.getLongitude());
                        cardImageView.loadAsUrl(url, MsgViewHolderLocation.MAP_SHOT_SIZE, MsgViewHolderLocation.MAP_SHOT_SIZE, 0);
                        typeView.setText(R.string.address);
                        iconImageView.setImageResource(R.drawable.ic_bubbles_ablum_location);
                    } else {
                        ImLogger.warn(TAG, "no type for des!!!");
                    }
                }
            }
        }
    }

    public int getContentResId() {
        return R.layout.nim_message_item_forward;
    }

    /**
     * Must run before bindContentView; the view ids come from the layout returned by
     * getContentResId.
     */
    public void inflateContentView(View view) {
        thumbImageView = view.findViewById(R.id.message_item_thumb_thumbnail);
        bodyTextView = view.findViewById(R.id.nim_message_item_text_body);

        thumbImageLayout = view.findViewById(R.id.thumb_image_layout);
        multiMessageView = view.findViewById(R.id.multi_message_view);
        remarkTextView = view.findViewById(R.id.remark_message_view);
        forwardTitleView = view.findViewById(R.id.title_text_view);

        cardLayout = view.findViewById(R.id.card_layout);
        playButton = view.findViewById(R.id.play_button);
        desView = view.findViewById(R.id.file_des);
        typeView = view.findViewById(R.id.file_type);
        titleView = view.findViewById(R.id.file_name);
        iconImageView = view.findViewById(R.id.icon_view);
        iconBgView = view.findViewById(R.id.icon_background);
        cardImageView = view.findViewById(R.id.thumb_image_view);
    }

}
