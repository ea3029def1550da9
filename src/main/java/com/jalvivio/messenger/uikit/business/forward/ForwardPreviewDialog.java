/*
 * Turns one or more IM messages chosen for forwarding into a compact preview view, then wraps it
 * in a confirmation dialog that also has a comment field. preview looks at the size of the list
 * and at the single message's type and attachment, picks one of the create* builders and stores
 * the result in previewView. show puts that view into the dialog layout, or reports onCancel if
 * previewView is null or no contact was chosen. The dialog buttons and its cancel listener report
 * back through ForwardListener, as onSend with the typed comment or as onCancel. When a video has
 * no server thumbnail, a frame is extracted on an RxJava IO thread and applied on the main thread.
 */
package com.jalvivio.messenger.uikit.business.forward;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.jalvivio.messenger.uikit.common.util.file.FileIconMap;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.jalvivio.messenger.uikit.common.util.ThumbnailUrlBuilder;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.pullToRefresh.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.util.FileUtil;

/**
 * Builds a preview of the messages plus a comment box, and reports the user's choice through
 * ForwardListener. Call setListener, then preview, then show, once each. Preview paths may call
 * the listener before show.
 */
public class ForwardPreviewDialog {

  private final static String TAG = "com.jalvivio.messenger.uikit.business.forward.a";

  /**
   * Used to inflate layouts, read resources, show toasts and host the dialog; preview and show
   * both stop early when it is null.
   */
  private final Activity activity;
  private Dialog dialog;
  /**
   * Optional, and every callback path checks it for null, so without setListener the dialog still
   * works but reports nothing. It must be set before preview so that the audio-without-text path
   * can reach it.
   */
  private ForwardListener listener;
  /**
   * Output of preview and input of show. It stays null for an empty list, a missing activity or a
   * type with no builder, and show treats null as nothing to forward.
   */
  private View previewView;

  /**
   * onSend receives the comment, with blank input reduced to an empty string. onCancel covers the
   * cancel button, cancelling the dialog, an unusable preview and an empty contact list.
   */
  public interface ForwardListener {

    void onSend(String text);

    void onCancel();
  }

  public ForwardPreviewDialog(Activity activity) {
    this.activity = activity;
  }

  /**
   * An empty list, a missing activity or an unsupported message leaves previewView null. show
   * then reports onCancel instead of opening a dialog.
   */
  public ForwardPreviewDialog preview(List<IMMessage> messages) {

    if (messages == null || messages.isEmpty() || activity == null) {
      FlashimLog.logDebug(TAG, "list for forward message is empty!!!");
      return this;
    }

    // Two or more messages are not inspected one by one; they get one fixed summary view, so their
    // types never reach the switch below.
    if (messages.size() > 1) {
      previewView = createMultiMessageView();
      return this;
    }

    IMMessage message = messages.get(0);
    switch (message.getMsgType()) {
      case text:
        previewView = createTextView(message.getContent(), MessageUtils.isInbound(message));
        break;
      case audio:
        // Audio is forwarded as the text stored under MessageExtKeys.TEXT in its remote extension,
        // and it gets a text preview only when that entry exists.
        Object text = message.getRemoteExtension() != null
            ? message.getRemoteExtension().get(MessageExtKeys.TEXT) : null;
        if (text != null) {
          previewView = createTextView(text.toString(), MessageUtils.isInbound(message));
        } else {
          FlashimLog.logInfo(TAG, "no text in audio message");
          // This reports cancel right away and leaves previewView null, so show will also find
          // nothing to display.
          if (listener != null) {
            listener.onCancel();
          }
        }
        break;

      case image:
        // Image previews start from the original URL and the real size; createImageView turns
        // these into a sized thumbnail request.
        ImageAttachment ia = (ImageAttachment) message.getAttachment();
        previewView = createImageView(ia.getWidth(), ia.getHeight(), ia.getOriginalUrl(), false);
        break;

      case video:
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        if (attachment == null) {
          break;
        }
        int w = attachment.getWidth();
        int h = attachment.getHeight();
        // Three sources are gathered: a server thumbnail, a local file path and a remote file URL.
        // Below, a non-empty thumbnail wins and is shown as a static image.
        String thumbnail = MediaMessageUtil.getVideoThumbUrl(message);
        String filePath = MediaMessageUtil.getFilePath(message);
        String fileUrl = MediaMessageUtil.getFileUrl(message);
        // 视频略缩图优先展示缩略图
        if (TextUtils.isEmpty(thumbnail)) {
          // Without a thumbnail, createVideoView pulls a frame from the local path, or from the
          // URL when there is no path.
          previewView = createVideoView(activity, w, h, filePath, fileUrl, true);
        } else {
          previewView = createImageView(w, h, thumbnail, true);
        }
        break;

      case file:
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        String ext = fileAttachment.getExtension();
        // The type label is a string resource chosen per extension by the UIKit options, the size
        // is formatted from the byte count, and the icon is picked from the display name.
        previewView = createFileView(fileAttachment.getDisplayName(),
            activity
                .getString(UIKitImpl.getOptions().getFileTypeStringRes(ext)),
            FileUtil.formatFileSize(fileAttachment.getSize()),
            FileIconMap.getFileIcon(fileAttachment.getDisplayName()));
        break;

      case location:
        previewView = createLocationView((LocationAttachment) message.getAttachment(), message);
        break;

      case custom:
        // Custom attachments are matched by runtime class in a fixed order, and the first match
        // builds the preview. Anything unmatched, including a null attachment, only shows the
        // forward_undefined toast and leaves previewView null.
        MsgAttachment msgAttachment = message.getAttachment();
        if (msgAttachment == null) {
          ToastUtils.showToastRes(activity, R.string.forward_undefined, Toast.LENGTH_SHORT).show();
          break;
        }
        if (msgAttachment instanceof SingleReplyAttachment) {
          previewView = createSingleReplyView((SingleReplyAttachment) msgAttachment);
          break;
        }
        if (msgAttachment instanceof WebAttachment) {
          previewView = createLinkView(((WebAttachment) msgAttachment).getTitle());
          break;
        }
        if (msgAttachment instanceof ShareLinkAttachment) {
          previewView = createShareLinkView((ShareLinkAttachment) msgAttachment);
          break;
        }
        if (msgAttachment instanceof CustomExpressionAttachment) {
          previewView = createExpressionView((CustomExpressionAttachment) msgAttachment);
          break;
        }
        if (msgAttachment instanceof CardAttachment) {
          previewView = createCardView((CardAttachment) msgAttachment);
          break;
        }

        ToastUtils.showToastRes(activity, R.string.forward_undefined, Toast.LENGTH_SHORT).show();
        break;
      // Any other message type only shows the toast; previewView stays null, so show later reports
      // onCancel.
      default:
        ToastUtils.showToastRes(activity, R.string.forward_undefined, Toast.LENGTH_SHORT).show();
    }
    return this;
  }

  /**
   * Builds three emoji-aware lines: the quoted sender's name put into the quote_msg_nick format,
   * the quoted message, and the reply text.
   */
  private View createSingleReplyView(SingleReplyAttachment attachment) {
    View view = LayoutInflater.from(activity).inflate(R.layout.forward_single_reply, null);
    TextView tvNick = view.findViewById(R.id.tv_reply_nick);
    TextView tvQuoteMessage = view.findViewById(R.id.tv_reply_quote);
    TextView tvContent = view.findViewById(R.id.tv_reply_content);

    String format = String.format(activity.getString(R.string.quote_msg_nick), attachment.getQuoteName());
    EmojiSpanHelper.setEmojiText(activity, tvNick, format, 0);
    EmojiSpanHelper.setEmojiText(activity, tvQuoteMessage, attachment.getQuoteMessage(), 0);
    EmojiSpanHelper.setEmojiText(activity, tvContent, attachment.getReplyMessage(), 0);
    return view;
  }

  /**
   * The root of the inflated layout is itself the TextView; newlines are normalized before the
   * text is shown.
   */
  private View createTextView(String text, boolean inbound) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_text_message_layout, null);
    ((TextView) view).setText(StringUtils.normalizeNewlines(text));
    return view;
  }

  /**
   * Web links reuse the file-style row: the title goes in the name line, a fixed web label is the
   * type, and the size line is hidden.
   */
  private View createLinkView(String title) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_link_message_layout, null);
    TextView tvName = view.findViewById(R.id.tv_file_name);
    TextView tvType = view.findViewById(R.id.tv_type);
    TextView tvSize = view.findViewById(R.id.tv_size);


    tvName.setText(title);
    tvSize.setVisibility(View.GONE);
    tvType.setText(activity.getString(R.string.recent_message_item_web));
    return view;
  }

  /**
   * The cover image loads asynchronously through Glide, and the raw URL serves as the subtitle.
   */
  private View createShareLinkView(ShareLinkAttachment attachment) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_share_link_message_layout, null);

    ImageView iv = view.findViewById(R.id.iv_icon);
    TextView title = view.findViewById(R.id.tv_title);
    TextView desc = view.findViewById(R.id.tv_subtitle);

    Glide.with(activity).load(attachment.getCoverUrl()).into(iv);
    title.setText(attachment.getTitle());
    desc.setText(attachment.getUrl());
    return view;
  }

  /**
   * Loads the expression's thumbnail through a key built from its proto; Glide.with(view) ties the
   * request to this view's lifecycle.
   */
  private View createExpressionView(CustomExpressionAttachment att) {
    View view = LayoutInflater.from(activity).inflate(R.layout.forward_expression_message_layout, null);
    ImageView expression = view.findViewById(R.id.expression);
    Glide.with(view).load(EmojiLoadKey.forThumbnail(att.toEmojiProto())).into(expression);
    return view;
  }

  /**
   * An empty or null size hides the size line instead of leaving a blank row; name, type and icon
   * are always set.
   */
  private View createFileView(String name, String type, String size, int iconId) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_file_message_layout, null);
    ImageView iv = view.findViewById(R.id.iv_file_icon);
    TextView tvName = view.findViewById(R.id.tv_file_name);
    TextView tvType = view.findViewById(R.id.tv_type);
    TextView tvSize = view.findViewById(R.id.tv_size);

    iv.setImageResource(iconId);
    tvName.setText(name);
    if (!TextUtils.isEmpty(size)) {
      tvSize.setText(size);
    } else {
      tvSize.setVisibility(View.GONE);
    }
    tvType.setText(type);

    return view;
  }

  /**
   * Card rows show the card name, the card's ID through the lm_id format string, no size line, and
   * a card image with a placeholder drawable.
   */
  private View createCardView(CardAttachment attachment) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_card_message_layout_normal, null);
    TextView tvName = view.findViewById(R.id.tv_file_name);
    TextView tvType = view.findViewById(R.id.tv_type);
    TextView tvSize = view.findViewById(R.id.tv_size);
    tvName.setText(attachment.getCardName());
    tvType.setText(activity.getResources().getString(R.string.lm_id, attachment.getCardBulletID()));
    tvSize.setVisibility(View.GONE);

    ImageView ivCard = view.findViewById(R.id.message_item_card_image);
    FileTypeUtil.loadCardImage(activity, ivCard, attachment.getCardID(), R.drawable.popup_card_nopicture);


    return view;
  }

  /**
   * Shows the address as the name line, a fixed address label as the type, and a static map image
   * fetched for the coordinates.
   */
  private View createLocationView(LocationAttachment attachment, IMMessage message) {
    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_location_message_layout, null);
    TextView tvName = view.findViewById(R.id.tv_file_name);
    TextView tvType = view.findViewById(R.id.tv_type);
    TextView tvSize = view.findViewById(R.id.tv_size);
    tvName.setText(attachment.getAddress());
    tvType.setText(activity.getString(R.string.address));
    tvSize.setVisibility(View.GONE);

    MsgThumbImageView file_preview = view.findViewById(R.id.message_item_location_image);
    file_preview.setVisibility(View.VISIBLE);
    file_preview.setCenterCrop(true);
    // The map thumbnail is square, with both sides taken from the nim_recent_message_file_height
    // dimension.
    int width = file_preview.getResources().getDimensionPixelOffset((R.dimen.nim_recent_message_file_height));
    int height = width;
    file_preview.loadImage(MessageExtHelper.getStaticMapUrl(attachment.getLatitude(), attachment.getLongitude()),
        width, height, 0);

    return view;
  }

  /**
   * Static, so it needs only the context passed in. It builds the same layout as createImageView
   * but fills the image from a video frame instead of a URL.
   */
  @SuppressLint("CheckResult")
  private static View createVideoView(@NonNull Context context,
                                      int videoRealWidth,
                                      int videoRealHeight,
                                      @Nullable String thumbPath,
                                      @Nullable String defaultPath,
                                      boolean isVideo) {

    // Sizes are treated as dp and clamped one at a time, to at most 288 wide and 98 high, with 0
    // mapped to the maximum. So 1920×1080 becomes 288×98 and 200×0 becomes 200×98; the aspect
    // ratio is not kept.
    if (videoRealWidth > 288 || videoRealWidth == 0) {
      videoRealWidth = 288;
    }

    if (videoRealHeight > 98 || videoRealHeight == 0) {
      videoRealHeight = 98;
    }

    View view =
        LayoutInflater.from(context).inflate(R.layout.forward_image_message_layout, null);
    FrameLayout.LayoutParams maskLp = (FrameLayout.LayoutParams) view.findViewById(R.id.image_mask).getLayoutParams();
    // The mask overlay's height follows the clamped height, converted to pixels.
    maskLp.height = DensityUtils.dpToPx(context, videoRealHeight);
    MsgThumbImageView contentImage = view.findViewById(R.id.message_thumb_thumbnail);
    contentImage.setFixedSize((true));
    contentImage.setCenterCrop(true);

    int width = DensityUtils.dpToPx(context, videoRealWidth);
    int height = DensityUtils.dpToPx(context, videoRealHeight);
    String thumbRetrieved = null;


    // preview passes the local file path as thumbPath and the remote URL as defaultPath, so the
    // local path is preferred. If both are empty no frame is requested, and the preview shows only
    // the play button over an empty image.
    if (!TextUtils.isEmpty(thumbPath))
      thumbRetrieved = thumbPath;
    else if (!TextUtils.isEmpty(defaultPath))
      thumbRetrieved = defaultPath;

    if (!TextUtils.isEmpty(thumbRetrieved)) {
      // Copied into effectively final locals so the lambdas below can capture them.
      final int finalWidth = width;
      final int finalHeight = height;
      String finalThumbRetrieved = thumbRetrieved;
      // 后台取帧，主线程显示
      Observable.fromCallable(() -> loadBitmap(finalThumbRetrieved))
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(bitmap -> applyThumbnail(contentImage, finalWidth, finalHeight, bitmap),
              throwable -> FlashimLog.logInfo(TAG, "no frame for video preview"));
    }

    ImageView playBtn = view.findViewById(R.id.play_button);

    // The play button sits over video previews. For images it is INVISIBLE rather than GONE, so it
    // keeps its layout space.
    if (isVideo) {
      playBtn.setVisibility(View.VISIBLE);
    } else {
      // 如果是图片，playBtn空出来
      playBtn.setVisibility(View.INVISIBLE);
    }
    return view;
  }


  /**
   * Hands either a local path or a URL to ImageUtils; createVideoView calls it off the main
   * thread.
   */
  private static Bitmap loadBitmap(String model) throws Exception {
    return ImageUtils.extractVideoFrameFromUri(model);
  }

  /**
   * A null frame leaves the view untouched. Otherwise the view is resized to the clamped pixel
   * size before the bitmap is set.
   */
  private static void applyThumbnail(MsgThumbImageView contentImage, int viewWidth, int viewHeight, Bitmap bitmap) throws Exception {
    if (bitmap != null) {
      ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
      layoutParams.width = viewWidth;
      layoutParams.height = viewHeight;
      contentImage.setLayoutParams(layoutParams);
      contentImage.setImageBitmap(bitmap);
    }
  }


  /**
   * Uses the same clamping as createVideoView: at most 288×98 dp, with 0 taken as the maximum, so
   * 640×480 becomes 288×98 and 100×60 is kept. For images, the URL is rewritten into a thumbnail
   * request that carries the original size and the target pixel size. For videos, thumbPath is
   * already a thumbnail and is used unchanged.
   */
  private View createImageView(int bw, int bh,
                               String thumbPath, boolean isVideo) {
    int viewWidth, viewHeight;

    if (bw > 288 || bw == 0)
      viewWidth = 288;
    else
      viewWidth = bw;

    if (bh > 98 || bh == 0)
      viewHeight = 98;
    else
      viewHeight = bh;

    View view =
        LayoutInflater.from(activity).inflate(R.layout.forward_image_message_layout, null);
    FrameLayout.LayoutParams maskLp = (FrameLayout.LayoutParams) view.findViewById(R.id.image_mask).getLayoutParams();
    maskLp.height = DensityUtils.dpToPx(activity, viewHeight);
    String url = thumbPath;
    if (!isVideo) {
      url = ThumbnailUrlBuilder.buildThumbnailUrl(thumbPath, bw, bh, DensityUtils.dpToPx(activity, viewWidth), DensityUtils.dpToPx(activity, viewHeight));

    }
    MsgThumbImageView thumbnailView = view.findViewById(R.id.message_thumb_thumbnail);
    thumbnailView.setFixedSize(true);
    thumbnailView.setCenterCrop(true);

    // An empty URL skips loading and leaves the thumbnail blank.
    if (!TextUtils.isEmpty(url)) {
      thumbnailView.loadImage(url,
          DensityUtils.dpToPx(activity, viewWidth),
          DensityUtils.dpToPx(activity, viewHeight),
          0);
    }

    ImageView playBtn = view.findViewById(R.id.play_button);

    if (isVideo) {
      playBtn.setVisibility(View.VISIBLE);
    } else {
      // 如果是图片，playBtn空出来
      playBtn.setVisibility(View.INVISIBLE);
    }

    return view;
  }

  /**
   * Shows only a fixed title string; the number of messages is not shown.
   */
  private View createMultiMessageView() {
    View view = LayoutInflater.from(activity).inflate(R.layout.forward_multi_messages_layout, null);
    ((TextView) view).setText(R.string.multi_msg_forward_title);
    return view;
  }

  /**
   * Checks run in order, first for nothing to preview and then for no contacts, and each reports
   * onCancel without building a dialog. The contact check also shows a toast.
   */
  public void show(ArrayList<SelectContactItem> selectedContacts) {
    if (previewView == null || activity == null) {
      FlashimLog.logDebug(TAG, "forward failed , message is empty or not support!!!");
      if (listener != null) {
        listener.onCancel();
      }
      return;
    }

    if (CollectionUtil.isEmpty(selectedContacts)) {
      ToastUtils.showToastRes(activity, R.string.forward_select_empty_tips, Toast.LENGTH_SHORT).show();
      if (listener != null) {
        listener.onCancel();
      }
      return;
    }

    // The title names only the first selected contact, even when several were chosen.
    String name = selectedContacts.get(0).getName();
    View root = LayoutInflater.from(activity).inflate(R.layout.forward_dialog_layout, null);

    final EditText edit_input = root.findViewById(R.id.edit_input);
    edit_input.requestFocus();

    FrameLayout message_container_layout = root.findViewById(R.id.message_container_layout);
    // previewView gets a parent here, and an Android view can have only one parent, which is why
    // show is meant to run once per instance.
    message_container_layout.addView(previewView);

    BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(activity);

    root.setMinimumHeight(activity.getResources()
        .getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
    String title = String.format(activity.getString(R.string.forward_width_name), name);
    // The positive button carries the cancel label and runs onDialogCancel, while the negative
    // button carries the ok label and runs onDialogConfirm. The cancel listener, which touching
    // outside can also trigger since that is enabled, goes to onDialogDismiss.
    dialog = builder
        .setCustomView(root)
        .setKeepScreenOn(true)
        .setTitle(title)
        .setPositiveButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which))
        .setNegativeButton(R.string.ok, (dialog, which) -> onDialogConfirm(edit_input, dialog, which))
        .setOnCancelListener(dialog -> onDialogDismiss(dialog))
        .setFullScreen(false)
        .setCanceledOnTouchOutside(true)
        .build();
    dialog.show();
  }

  private void onDialogCancel(DialogInterface dialog, int which) {
    dialog.dismiss();
    if (listener != null) {
      listener.onCancel();
    }
  }

  /**
   * Whitespace-only input becomes an empty string, and anything else is passed on untrimmed, so "
   * hi " is sent as "  hi " and "   " is sent as "". With no listener the dialog just closes.
   */
  private void onDialogConfirm(final EditText edit_input, DialogInterface dialog, int which) {
    dialog.dismiss();
    if (listener != null) {
      String trim = edit_input.getText().toString();
      if (trim.trim().length() == 0) {
        trim = "";
      }
      listener.onSend(trim);
    }
  }

  /**
   * Runs when the dialog is cancelled instead of closed by a button, and reports the same onCancel
   * as the cancel button.
   */
  private void onDialogDismiss(DialogInterface dialog) {
    if (listener != null) {
      listener.onCancel();
    }
  }

  /**
   * Returns this so it chains with preview and show. Call it first, since preview can already
   * notify the listener.
   */
  public ForwardPreviewDialog setListener(ForwardListener l) {
    this.listener = l;
    return this;
  }
}
