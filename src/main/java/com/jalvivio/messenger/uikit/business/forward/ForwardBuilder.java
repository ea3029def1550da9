/*
 * Builds and shows a confirmation dialog for forwarding one item to a chosen contact, with a
 * preview of the item and an optional postscript field. A caller sets a ForwardCallback and then
 * calls onContactsSelected. Most types fill the shared contentView through setContent and the
 * create*View helpers. Card forwards first wait for MessageSender to produce a card message and
 * then build a card preview. showForwardDialog wraps whatever contentView holds in the dialog
 * layout, and its buttons and cancel listener end in onConfirm with the postscript or in onCancel.
 */
package com.jalvivio.messenger.uikit.business.forward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.preference.ShareLinkAppConfig;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.util.file.FileIconMap;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.pullToRefresh.DensityUtils;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class ForwardBuilder {

    /**
     * Log tag used by showForwardDialog when there is nothing to show.
     */
    private static final String TAG = "com.jalvivio.messenger.uikit.business.forward.f";
    /**
     * Host activity: it supplies strings, image-loading context and the dialog's window, and it is
     * finished when a card cannot be fetched.
     */
    private Activity activity;
    /**
     * Preview to be shown. It is written by setContent and by the card branches of
     * onContactsSelected, and read by showForwardDialog. It is null when the item type or file
     * could not be previewed.
     */
    private View contentView;
    private Dialog dialog;
    /**
     * Receiver of the outcome. It may be null, in which case the dialog still dismisses but nobody
     * is told.
     */
    private ForwardCallback callback;

    /**
     * onCancel is called on an empty selection, a missing preview, the cancel button, or a dialog
     * cancel. onConfirm is called only from the ok button.
     */
    public interface ForwardCallback {
        void onConfirm(String postscript);

        void onCancel();
    }

    public ForwardBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the preview by type and reads only the fields that type needs: text for Text, title
     * for Link, filePath for File, Image and Video, and the share fields for ShareLinkCard. Card
     * and None reach the default, which only shows a toast and leaves contentView as it was.
     */
    public ForwardBuilder setContent(ForwardInfo info) {
        switch (info.type) {
            case Text:
                contentView = createTextView(info.text);
                break;
            case Link:
                contentView = createLinkView(info.title);
                break;
            case File:
                contentView = createFileView(info.filePath);
                break;
            case Image:
                contentView = createImageView(info.filePath, false);
                break;
            case Video:
                contentView = createImageView(info.filePath, true);
                break;
            case ShareLinkCard:
                contentView = createShareLinkView(info);
                break;
            default:
                ToastUtils.showToastRes(activity, R.string.forward_undefined, Toast.LENGTH_SHORT).show();
        }
        return this;
    }

    private View createTextView(String text) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_text_message_layout, null);
        // The root of this layout is the text view itself
        ((TextView) contentView).setText(StringUtils.normalizeNewlines(text));
        return contentView;
    }

    /**
     * The web link preview reuses the file-style row: the title goes in the name slot, a fixed web
     * label is the type, and the size row is hidden.
     */
    private View createLinkView(String text) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_link_message_layout, null);
        TextView title = contentView.findViewById(R.id.tv_file_name);
        TextView type = contentView.findViewById(R.id.tv_type);
        TextView size = contentView.findViewById(R.id.tv_size);
        title.setText(text);
        size.setVisibility(View.GONE);
        type.setText(activity.getString(R.string.recent_message_item_web));
        return contentView;
    }

    private View createShareLinkView(ForwardInfo info) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_share_link_message_layout, null);
        ImageView ivIcon = contentView.findViewById(R.id.iv_icon);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView subtitle = contentView.findViewById(R.id.tv_subtitle);
        Glide.with(activity).load(info.imageUrl).into(ivIcon);
        title.setText(info.title);
        // The subtitle prefers the configured app name matched by shareAppKey and falls back to
        // info.subtitle only when no config is found.
        ShareLinkAppConfig.Config config = ShareLinkAppConfig.getInstance().findByAppId(info.shareAppKey);
        if (config != null) {
            subtitle.setText(config.getName());
        } else {
            subtitle.setText(info.subtitle);
        }
        return contentView;
    }

    private View createFileView(String filePath) {
        if (filePath.startsWith("file://")) {
            filePath = Uri.decode(filePath).substring("file://".length());
            File file = new File(filePath);
            if (file.exists()) {
                String displayName = file.getName();
                String ext = FileUtil.getFileExtension(displayName);
                return createFileMessageView(displayName,
                        activity.getString(UIKitImpl.getOptions().getFileTypeNameRes(ext)),
                        FileUtil.formatFileSize(file.length()), FileIconMap.getFileIcon(displayName));
            } else {
                return null;
            }
        } else if (filePath.startsWith("content")) {
            // Content URIs are not opened as files: name and size come from the resolver helpers
            // in FileUtil, with no existence check here.
            Uri uri = Uri.parse(filePath);
            Context context = activity.getApplicationContext();
            String displayName = FileUtil.getDisplayNameFromUri(context, uri);
            String ext = FileUtil.getFileExtension(displayName);
            long fileLength = FileUtil.getFileSizeFromUri(context, uri);
            return createFileMessageView(displayName,
                    activity.getString(UIKitImpl.getOptions().getFileTypeNameRes(ext)),
                    FileUtil.formatFileSize(fileLength), FileIconMap.getFileIcon(displayName));
        }
        return null;
    }

    private View createFileMessageView(String name, String type, String size, int resId) {
        View fullView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_file_message_layout, null);
        ImageView fileIcon = fullView.findViewById(R.id.iv_file_icon);
        TextView fileName = fullView.findViewById(R.id.tv_file_name);
        TextView fileType = fullView.findViewById(R.id.tv_type);
        TextView fileSize = fullView.findViewById(R.id.tv_size);

        fileIcon.setImageResource(resId);
        fileName.setText(name);
        // An empty size string hides the size row instead of leaving a blank line.
        if (!TextUtils.isEmpty(size)) {
            fileSize.setText(size);
        } else {
            fileSize.setVisibility(View.GONE);
        }
        fileType.setText(type);
        return fullView;
    }

    /**
     * In the card preview the second line is the formatted id string, the size row is hidden, and
     * the picture falls back to the no-picture drawable.
     */
    private View createCardView(String name, String nimbletId, String imageUrl) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_card_message_layout_normal, null);
        TextView title = contentView.findViewById(R.id.tv_file_name);
        TextView type = contentView.findViewById(R.id.tv_type);
        TextView size = contentView.findViewById(R.id.tv_size);
        title.setText(name);
        type.setText(activity.getResources().getString(R.string.lm_id, nimbletId));
        size.setVisibility(View.GONE);

        ImageView messageView = contentView.findViewById(R.id.message_item_card_image);
        FileTypeUtil.loadImage(activity, messageView, imageUrl, R.drawable.popup_card_nopicture);
        return contentView;
    }

    /**
     * The thumbnail is requested in a fixed 288 by 98 dp box, and an empty url leaves it unloaded.
     * Video differs from image only by the play overlay.
     */
    private View createImageView(String url, boolean isVideo) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.forward_image_message_layout, null);
        MsgThumbImageView messageImageView = contentView.findViewById(R.id.message_thumb_thumbnail);

        messageImageView.setFixedSize(true);
        messageImageView.setUseRequestedSize(true);

        if (!TextUtils.isEmpty(url)) {
            // Content URIs are loaded with setCacheOriginal(false); other URLs keep the view's
            // default.
            if (url.startsWith("content")) {
                messageImageView.setCacheOriginal(false);
            }
            int thumbWidth = DensityUtils.dpToPx(activity, 288);
            int thumbHeight = (int)(DensityUtils.dpToPx(activity, 98));

            messageImageView.loadImage(url, thumbWidth, thumbHeight, 0);
        }

        ImageView playBtnImg = contentView.findViewById(R.id.play_button);
        if (isVideo) {
            playBtnImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout.
            playBtnImg.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    /**
     * Entry point after contact picking. Only the first selected contact is used: for the dialog
     * title, and for cards also as the shared account.
     */
    public void onContactsSelected(ForwardInfo forwardInfo, ArrayList<SelectContactItem> selectedContacts) {
        // An empty selection is reported as a cancel after a toast.
        if (CollectionUtil.isEmpty(selectedContacts)) {
            ToastUtils.showToastRes(activity, R.string.forward_select_empty_tips, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        SelectContactItem item = selectedContacts.get(0);
        // Card forwards need the item's data before a preview can exist, so they build contentView
        // themselves instead of going through setContent.
        if (forwardInfo.type == ForwardInfo.ForwardType.Card) {
            // Item types other than 1, 5 and 6 match no case, so nothing is shown and no callback
            // fires.
            switch (item.getItemType()) {
                // Account-based items are sent as a card message
                case 1:
                case 6: {
                    // This call is asynchronous: the dialog appears only inside onCardReady, once
                    // the card message is ready.
                    MessageSender.sendCardWhenProfileReady(activity, forwardInfo.sessionId, CardAttachment.CARD_TYPE_CONTACT, forwardInfo.sessionType, item.getAccount(), new MessageSender.CardReadyCallback() {
                        @Override
                        public void onCardReady(IMMessage message, int failedReason) {
                            // A missing card ends the host activity instead of calling the
                            // callback.
                            if (message == null) {
                                FlashimLog.d("CardAction", "\u540d\u7247\u6d88\u606f\u4e3a\u7a7a");
                                // 63: the user does not exist
                                if (failedReason == 63) {
                                    ToastUtils.showToastRes(activity, R.string.user_not_exist, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtils.showToastRes(activity, R.string.failed_get_card, Toast.LENGTH_SHORT).show();
                                }
                                if (activity != null) {
                                    activity.finish();
                                }
                            } else {
                                MsgAttachment attachment = message.getAttachment();
                                // A message whose attachment is not a CardAttachment shows nothing
                                // and notifies nobody.
                                if (attachment instanceof CardAttachment) {
                                    CardAttachment cardAttachment = (CardAttachment) attachment;
                                    contentView = createCardView(cardAttachment.getCardName(), cardAttachment.getCardBulletID(), cardAttachment.getCardID());
                                    // The title uses the display name of the message's session id,
                                    // looked up as a P2P contact.
                                    showForwardDialog(UserInfoHelper.getDisplayName(message.getSessionId(), SessionTypeEnum.P2P));
                                }
                            }
                        }
                    });
                    break;
                }
                // Phone contacts are forwarded as plain text
                case 5: {
                    String name = AppContextHolder.getContactProvider().getDisplayName(item.getAccount());
                    String phone = item.getPhoneNumber();
                    // A missing name or phone ends the flow silently, with no dialog and no
                    // callback.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                        return;
                    }
                    // The text preview is two labelled lines, the name and then the phone, each
                    // closed with a semicolon.
                    contentView = createTextView("[\u59d3\u540d] " + name + ";\n[\u5176\u4ed6] " + phone + ";");
                    showForwardDialog(item.getName());
                    break;
                }
            }
        } else {
            // Every non-card type goes through setContent, whose result may be null;
            // showForwardDialog handles that case.
            setContent(forwardInfo);
            showForwardDialog(item.getName());
        }
    }

    /**
     * Requires a non-null contentView and activity; otherwise it logs and reports a cancel. The
     * view is added to the dialog container, so it must not already have a parent, and each path
     * here builds a fresh one before calling.
     */
    private void showForwardDialog(String title) {
        if (contentView == null || activity == null) {
            FlashimLog.d(TAG, "forward failed , message is empty or not support!!!");
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.forward_dialog_layout, null);
        EditText editText = dialogView.findViewById(R.id.edit_input);
        // Focus goes to the postscript field when the dialog opens.
        editText.requestFocus();

        FrameLayout layout = dialogView.findViewById(R.id.message_container_layout);
        layout.addView(contentView);

        BulletAlertCustomViewDialog.CustomViewBuilder dialogBuilder = new BulletAlertCustomViewDialog.CustomViewBuilder(activity);
        dialogView.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // The contact name is inserted into the forward_width_name format string.
        title = String.format(activity.getString(R.string.forward_width_name), title);
        // The cancel-labelled positive button routes to onCancelClick and the ok-labelled negative
        // button routes to onConfirmClick. A touch outside cancels the dialog and goes to
        // onDialogCancel.
        dialog = dialogBuilder.setCustomView(dialogView)
                .setKeepScreenOn(true)
                .setTitle(title)
                .setPositiveButton(R.string.cancel, (d, w) -> onCancelClick(d, w))
                .setNegativeButton(R.string.ok, (d, w) -> onConfirmClick(editText, d, w))
                .setOnCancelListener((d) -> onDialogCancel(d))
                .setCanceledOnTouchOutside(true)
                .setFullScreen(false)
                .build();
        dialog.show();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        // dismiss() does not fire the cancel listener, so onCancel is called once here and not
        // again by onDialogCancel.
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onConfirmClick(EditText editText, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            // The postscript is read only when a callback exists. A whitespace-only entry such as
            // "  " is sent as "", and other text is passed untrimmed.
            String postscript = editText.getText().toString();
            if (postscript.trim().length() == 0) {
                postscript = "";
            }
            callback.onConfirm(postscript);
        }
    }

    /**
     * Reached on an outside touch or another dialog cancel. It does not dismiss, because a cancel
     * already closes the dialog.
     */
    private void onDialogCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Set this before onContactsSelected, because the empty-selection and missing-preview paths
     * report a cancel at once.
     */
    public ForwardBuilder setCallback(ForwardCallback callback) {
        this.callback = callback;
        return this;
    }
}
