/*
 * Shows a link-card message from the message's LinkCard attachment: a title, display text and an
 * icon. inflateContentView caches the three views, and bindContentView fills them, so it depends
 * on that lookup having run first. A tap is passed to the card's own clickEvent. Both bubble
 * backgrounds come from the shared UI kit options.
 */
package com.draberen.flashim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.business.session.extension.LinkCard;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.bumptech.glide.Glide;

import smartisan.slide.R;

public class MsgViewHolderWeb extends MsgViewHolderBase {

  private ImageView mWebIcon;
  private TextView mWebTitle;
  private TextView mWebUrl;

  public MsgViewHolderWeb(RecyclerViewHolder2 viewHolder2) {
    super(viewHolder2);
  }

  @Override
  protected void inflateContentView() {
    mWebIcon = findViewById(R.id.web_share_icon);
    mWebTitle = findViewById(R.id.web_share_title);
    mWebUrl = findViewById(R.id.web_share_link_title);
  }

  @Override
  protected boolean onItemClick() {
    ((LinkCard)message.getAttachment()).clickEvent(context);
    // The tap is always reported as handled, whatever clickEvent did.
    return true;
  }

  @Override
  protected void bindContentView() {
    // The cast assumes the attachment is a LinkCard; any other type throws ClassCastException.
    LinkCard linkCard = (LinkCard)message.getAttachment();
    mWebTitle.setText(linkCard.getTitle());
    mWebUrl.setText(linkCard.getShowContent());
    // A null or empty icon string uses a bundled drawable; otherwise Glide loads the icon
    // asynchronously into the image view.
    if(TextUtils.isEmpty(linkCard.getIcon())) {
      // The fallback drawable comes from the feed module's resources, not this module's R.
      mWebIcon.setImageResource(com.jalvivio.feed.R.drawable.bubble_link_complete);
    } else {
      Glide.with(context).load(linkCard.getIcon()).into(mWebIcon);
    }
  }

  @Override
  protected int leftBackground() {
    return UIKitImpl.getOptions().messageLeftBackground;
  }

  @Override
  protected int rightBackground() {
    return UIKitImpl.getOptions().messageRightBackground;
  }

  @Override
  protected int getContentResId() {
    return R.layout.nim_recent_message_item_web_no_round;
  }
}
