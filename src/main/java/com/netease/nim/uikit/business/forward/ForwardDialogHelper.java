/*
 * Builds and shows a confirmation dialog for forwarding IM messages, with a preview of what is
 * being forwarded and an input box for a note. Callers chain createMessageView with the messages,
 * optionally setForwardConfirmCallback, then showDialog; the preview is kept in messageView
 * between these calls. A list of several messages gets one fixed caption. A single message is
 * previewed by type: text, audio with an attached transcript, an image or video thumbnail, a file
 * card, a location card with a static map, or the first entry of a forwarded-remark attachment.
 * The OK button passes the typed note to doForward, and Cancel calls cancel.
 */
package com.netease.nim.uikit.business.forward;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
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
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.SoftKeyboardUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import smartisan.cloud.im.log.ImLogger;

/**
 * Holds no preview until createMessageView runs. Set the callback before createMessageView if the
 * audio-without-text case should reach cancel, because that call happens during view building.
 */
public class ForwardDialogHelper {

    private static final String TAG = ForwardDialogHelper.class.getName();
    private Activity activity;
    private ForwardConfirmCallback forwardConfirmCallback;
    /**
     * Kept in a field so the button listeners, created before the dialog exists, can dismiss it
     * later. It is assigned only after create() returns, which is why the listeners check it for
     * null.
     */
    private Dialog addFriendDialog;
    /**
     * Null means no supported preview was built, and showDialog then logs and shows nothing.
     * createMessageView does not clear it, so an empty or unsupported later call keeps any earlier
     * preview.
     */
    private View messageView;

    /**
     * doForward receives the input field's text, which is an empty string if the user typed
     * nothing. cancel fires on the Cancel button, or while a preview is being built for an audio
     * message with no attached text.
     */
    public interface ForwardConfirmCallback {
        void doForward(String str);

        void cancel();
    }

    public ForwardDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shared card layout for file and location previews, filled with an icon on a background, a
     * title, a second descriptive line and a type label. Location callers pass 0 as iconBg, and
     * Android's setBackgroundResource(0) removes the icon's background.
     */
    private View createCardMessageView(String title, String fileSize, String fileType, int icon, int iconBg) {
        View root = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.forward_card_message_layout, null);
        FrameLayout iconBgView = (FrameLayout) root.findViewById(R.id.icon_background);
        ImageView iconView = (ImageView) root.findViewById(R.id.icon_view);
        TextView titleTv = (TextView) root.findViewById(R.id.file_name);
        TextView sizeTv = (TextView) root.findViewById(R.id.file_des);
        TextView typeTv = (TextView) root.findViewById(R.id.file_type);

        root.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        iconBgView.setBackgroundResource(iconBg);
        iconView.setImageResource(icon);
        titleTv.setText(title);
        sizeTv.setText(fileSize);
        typeTv.setText(fileType);

        return root;
    }

    private View createLocationMessageView(LocationAttachment locationAttachment, IMMessage message) {
        // The title comes from the message's "short_address" extension, and the full address goes
        // in the second line under the R.string.address label.
        View view = createCardMessageView(LocationHelper.getExtensionValue("short_address", message),
                locationAttachment.getAddress(),
                activity.getString(R.string.address),
                R.drawable.ic_bubbles_ablum_location, 0);

        // thumb_image_view is part of the card layout. Only location previews make it visible, so
        // file cards never show a map.
        MsgThumbImageView thumbImageView = (MsgThumbImageView) view.findViewById(R.id.thumb_image_view);
        thumbImageView.setVisibility(View.VISIBLE);
        // Loads a static map image for the coordinates at MAP_SHOT_SIZE in both dimensions, with 0
        // as the last argument.
        thumbImageView.loadAsUrl(LocationHelper.getStaticMapUrl(locationAttachment.getLatitude(),
                locationAttachment.getLongitude()), MsgViewHolderLocation.MAP_SHOT_SIZE, MsgViewHolderLocation.MAP_SHOT_SIZE, 0);
        return view;
    }

    /**
     * Variant for a location nested inside a forwarded-remark attachment. The object's title fills
     * the second line, while the first line is still read from the outer message's "short_address"
     * extension.
     */
    private View createLocationMessageView(String title, double latitude, double longitude, IMMessage message) {
        View view = createCardMessageView(LocationHelper.getExtensionValue("short_address", message),
                title,
                activity.getString(R.string.address),
                R.drawable.ic_bubbles_ablum_location, 0);

        MsgThumbImageView thumbImageView = (MsgThumbImageView) view.findViewById(R.id.thumb_image_view);
        thumbImageView.setVisibility(View.VISIBLE);
        thumbImageView.loadAsUrl(LocationHelper.getStaticMapUrl(latitude,
                longitude), MsgViewHolderLocation.MAP_SHOT_SIZE, MsgViewHolderLocation.MAP_SHOT_SIZE, 0);
        return view;
    }

    private View createMediaMessageView(String thumbUrl, boolean hasPlayIcon) {
        View root = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.forward_media_message_layout, null);
        ImageView playIconView = (ImageView) root.findViewById(R.id.play_button);
        MsgThumbImageView thumbView = (MsgThumbImageView) root.findViewById(R.id.thumbnail_view);
        // INVISIBLE rather than GONE keeps the play button's space in the layout, so image and
        // video previews share the same geometry.
        if (hasPlayIcon) {
            playIconView.setVisibility(View.VISIBLE);
        } else {
            playIconView.setVisibility(View.INVISIBLE);
        }

        // A null or empty URL skips loading and leaves the thumbnail view unloaded. Otherwise the
        // target is 216 by 118 dp converted to pixels, with the round item background passed as
        // the last argument.
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbView.loadAsUrl(thumbUrl,
                    ScreenUtil.dip2px(216),
                    ScreenUtil.dip2px(118),
                    R.drawable.nim_recent_message_item_round_bg);
        }

        return root;
    }

    private View createMultiMessageView() {
        View root = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.forward_multi_messages_layout, null);
        // The layout's root view is itself the TextView, so this cast depends on the layout
        // keeping a TextView as its root.
        TextView contentTv = (TextView) root;
        contentTv.setText(R.string.multi_msg_forward_title);
        return root;
    }

    private View createTextMessageView(String text, boolean isReceivedMessage) {
        View root = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.forward_text_message_layout, null);
        TextView contentTv = (TextView) root;
        // Received and sent messages differ only in the background drawable; both branches use the
        // message_recv text color.
        if (isReceivedMessage) {
            root.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
            contentTv.setTextColor(ContextCompat.getColor(NimUIKit.getContext(), R.color.message_recv));
        } else {
            root.setBackgroundResource(R.drawable.nim_recent_message_right_item_round_bg);
            contentTv.setTextColor(ContextCompat.getColor(NimUIKit.getContext(), R.color.message_recv));
        }
        contentTv.setText(text);
        return root;
    }

    /**
     * Always returns this so calls can be chained, including when it fails. A null or empty list
     * only logs an error, and no preview is produced.
     */
    public ForwardDialogHelper createMessageView(List<IMMessage> forwardItems) {
        if (forwardItems == null || forwardItems.isEmpty()) {
            ImLogger.error(TAG, "list for forward message is empty!!!");
            return this;
        }

        // For more than one message, the preview is a fixed caption and does not depend on any
        // message's content.
        if (forwardItems.size() > 1) {
            // multi messages
            messageView = createMultiMessageView();
        } else {
            IMMessage message = forwardItems.get(0);
            if (message.getMsgType() == MsgTypeEnum.audio) {
                // An audio message is previewed only through its transcript, stored in the remote
                // extension under AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, and shown as text.
                Object text = message.getRemoteExtension().get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY);
                if (text != null) {
                    messageView = createTextMessageView(text.toString(), IMMsgHelper.isReceivedMessage(message));
                } else {
                    // No view is built here, so a following showDialog finds messageView null
                    // unless an earlier call set it. The callback's cancel is reached only if it
                    // was registered before this method.
                    ImLogger.warn(TAG, "no text in audio message");
                    if (forwardConfirmCallback != null) {
                        forwardConfirmCallback.cancel();
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                messageView = createTextMessageView(message.getContent(), IMMsgHelper.isReceivedMessage(message));
            } else {
                // Other types are chosen by attachment class, checked in order. An attachment that
                // matches none of these leaves messageView untouched.
                MsgAttachment msgAttachment = message.getAttachment();
                if (msgAttachment instanceof ImageAttachment) {
                    String imageUrl = ((ImageAttachment) msgAttachment).getThumbUrl();
                    messageView = createMediaMessageView(imageUrl, false);
                } else if (msgAttachment instanceof VideoAttachment) {
                    String imageUrl = ((VideoAttachment) msgAttachment).getThumbUrl();
                    messageView = createMediaMessageView(imageUrl, true);
                } else if (msgAttachment instanceof FileAttachment) {
                    FileAttachment fileAttachment = (FileAttachment) msgAttachment;
                    // The file extension selects the type label string, the icon and the icon
                    // background from the UIKit options. The size line is the attachment size
                    // formatted by FileUtil.
                    String fileType = fileAttachment.getExtension();
                    messageView = createCardMessageView(fileAttachment.getDisplayName(),
                            FileUtil.formatFileSize(fileAttachment.getSize()),
                            activity.getString(NimUIKitImpl.getOptions().getFileTypeText(fileType)),
                            NimUIKitImpl.getOptions().getIcon(fileType),
                            NimUIKitImpl.getOptions().getIconBg(fileType));
                } else if (msgAttachment instanceof LocationAttachment) {
                    messageView = createLocationMessageView((LocationAttachment) msgAttachment, message);
                } else if (msgAttachment instanceof ForwardMsgRemarkAttachment) {
                    ForwardMsgRemarkAttachment forwardMsgRemarkAttachment = (ForwardMsgRemarkAttachment) msgAttachment;
                    // Only the first forwarded entry is previewed, even when the remark attachment
                    // carries several messages.
                    ForwardModel forwardModel = forwardMsgRemarkAttachment.getMessages().get(0);
                    // getAnyNotNull turns the entry into the single model whose class picks the
                    // preview. A null result leaves no preview.
                    ForwardMsgModel forwardMsgModel = ForwardModelHelper.getAnyNotNull(forwardModel);
                    if (forwardMsgModel == null) {
                        ImLogger.warn(TAG, "forward msg is empty");
                    } else {
                        if (forwardMsgModel instanceof NIMTextObject) {
                            // Received-or-sent styling comes from the outer message, not from the
                            // forwarded object.
                            messageView = createTextMessageView(((NIMTextObject) forwardMsgModel).getText(), IMMsgHelper.isReceivedMessage(message));
                        } else if (forwardMsgModel instanceof NIMImageObject) {
                            String imageUrl = ((NIMImageObject) forwardMsgModel).getThumbUrl();
                            messageView = createMediaMessageView(imageUrl, false);
                        } else if (forwardMsgModel instanceof NIMVideoObject) {
                            // For forwarded video, the cover URL is used as the thumbnail, with
                            // the play icon shown.
                            String imageUrl = ((NIMVideoObject) forwardMsgModel).getCoverUrl();
                            messageView = createMediaMessageView(imageUrl, true);
                        } else if (forwardMsgModel instanceof NIMFileObject) {
                            NIMFileObject fileObject = (NIMFileObject) forwardMsgModel;
                            String fileType = fileObject.getExtension();
                            messageView = createCardMessageView(fileObject.getDisplayName(),
                                    FileUtil.formatFileSize(fileObject.getFileLength()),
                                    activity.getString(NimUIKitImpl.getOptions().getFileTypeText(fileType)),
                                    NimUIKitImpl.getOptions().getIcon(fileType),
                                    NimUIKitImpl.getOptions().getIconBg(fileType));
                        } else if (forwardMsgModel instanceof NIMLocationObject) {
                            NIMLocationObject locationObject = (NIMLocationObject) forwardMsgModel;
                            messageView = createLocationMessageView(locationObject.getTitle(), locationObject.getLatitude(), locationObject.getLongitude(), message);
                        }
                    }
                }
            }
        }

        return this;
    }

    /**
     * Returns this so it can sit anywhere in the chain, though its position matters for the audio
     * case in createMessageView.
     */
    public ForwardDialogHelper setForwardConfirmCallback(ForwardConfirmCallback confirmCallback) {
        forwardConfirmCallback = confirmCallback;
        return this;
    }

    /**
     * Needs createMessageView to have produced a preview first. It inflates the dialog layout,
     * places messageView in the container and wires both buttons to the callback.
     */
    public void showDialog() {
        if (messageView == null) {
            ImLogger.error(TAG, "forward failed , message is empty or not support!!!");
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.forward_dialog_layout, null);
        final EditText editTv = (EditText) view.findViewById(R.id.edit_input);
        FrameLayout container = (FrameLayout) view.findViewById(R.id.message_container_layout);
        // messageView gets the container as its parent here, so the same preview instance is
        // attached to this dialog's layout.
        container.addView(messageView);

        // Toggles the soft keyboard aimed at the note field, before the dialog is built and shown.
        SoftKeyboardUtil.toggleSoftInput(editTv);
        CustomDialogBuilder customDialogBuilder = CustomDialogBuilder.createCustomDialogBuilder(activity);
        // Gives the content a minimum height from the dialog dimension resource, so short previews
        // such as a single text line do not shrink the dialog.
        view.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // The first button is labeled cancel and the second btn_ok. Each listener toggles the
        // keyboard through the activity's decor view, dismisses the dialog, then calls the
        // callback, so the callback runs after the dialog is gone.
        addFriendDialog = customDialogBuilder.setContentView(view)
                .setTitle(R.string.add_friend_verify_tip)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoftKeyboardUtil.toggleSoftInput(activity.getWindow().getDecorView());
                        if (addFriendDialog != null) {
                            addFriendDialog.dismiss();
                        }
                        if (forwardConfirmCallback != null) {
                            forwardConfirmCallback.cancel();
                        }
                    }
                }, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoftKeyboardUtil.toggleSoftInput(activity.getWindow().getDecorView());
                        if (addFriendDialog != null) {
                            addFriendDialog.dismiss();
                        }

                        if (forwardConfirmCallback != null) {
                            // The note is read at click time from the final editTv captured by the
                            // listener, so whatever was typed last is forwarded.
                            String content = editTv.getText().toString();
                            forwardConfirmCallback.doForward(content);
                        }
                    }
                }).create();

        addFriendDialog.show();
    }

}
