/*
 * Renders notification rows about posts: who acted and when, either a "liked" marker or the
 * comment text, and a preview of the post involved. setItems adopts the caller's list and
 * refreshes the view. getView recycles rows through a ViewHolder kept in the tag, then bindView
 * fills it. The message type decides the main content: "postLiked" shows the liked view, and any
 * other type shows the text of the message's comment. The post preview is the post's first image
 * if it has images, otherwise its emoji-rendered text, and the background marks the message as
 * read or unread.
 */
package com.draberen.flashim.discovery.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.topics.bean.CommentBean;
import com.jalvivio.feed.topics.bean.MessageBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draberen.flashim.discovery.utils.TimeFormatter;

import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
  private Context context;
  List<MessageBean> messages = new LinkedList<>();
  private String accessToken;

  public MessageAdapter(Context context, String accessToken) {
    this.context = context;
    this.accessToken = accessToken;
  }

  /**
   * The list is taken by reference, so later changes the caller makes to it show up after the next
   * refresh.
   */
  public void setItems(List<MessageBean> data) {
    messages = data;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int position) {
    return getMessage(position);
  }

  public MessageBean getMessage(int position) {
    return messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  class ViewHolder {
    TextView nameView;
    ImageView avatar;
    View vipView;
    TextView timeView;
    TextView contentView;
    TextView likedView;
    TextView postText;
    ImageView postImage;
    View root;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    View view;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.post_message_adapter, null);
      viewHolder.nameView = view.findViewById(R.id.user_name);
      viewHolder.avatar = view.findViewById(smartisan.slide.R.id.avatar);
      viewHolder.vipView = view.findViewById(R.id.vip);
      viewHolder.timeView = view.findViewById(com.jalvivio.feed.R.id.time);
      viewHolder.contentView = view.findViewById(smartisan.slide.R.id.content);
      viewHolder.likedView = view.findViewById(R.id.liked);
      viewHolder.postImage = view.findViewById(R.id.post_image);
      viewHolder.postText = (TextView) view.findViewById(R.id.post_text);
      viewHolder.root = view;
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ViewHolder) view.getTag();
    }
    bindView(viewHolder, getMessage(position));
    return view;
  }

  private void bindView(ViewHolder viewHolder, MessageBean messageBean) {
    CommentBean commentBean = messageBean.getComment();
    PostBean postBean = messageBean.getSourcePost();
    // Putting the constant first keeps this null-safe, so a null type falls to the comment branch.
    // Every type other than "postLiked" needs a non-null comment, because that branch reads
    // getComment() without a check.
    if ("postLiked"
        .equals(messageBean.getType())) {
      viewHolder.contentView.setVisibility(View.GONE);
      viewHolder.likedView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.contentView.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps the liked view's space in the layout, so the row keeps
      // its shape in both branches.
      viewHolder.likedView.setVisibility(View.INVISIBLE);
      String messageText = commentBean.getText();
      String toCommentSponsorName = commentBean.getToCommentSponsorName();
      // Only null skips the prefix, so an empty name still gets the message_replied text in front
      // of the comment.
      if (toCommentSponsorName != null) {
        messageText = context.getString(R.string.message_replied,
            toCommentSponsorName) + messageText;
      }
      EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(),
          viewHolder.contentView, messageText, 0);
    }

    viewHolder.nameView.setText(messageBean.getSponsorName());
    viewHolder.vipView.setVisibility(messageBean.isSponsorVip() ?
        View.VISIBLE : View.GONE);
    viewHolder.timeView.setText(TimeFormatter.formatTime(context,
        messageBean.getCreateTime()));
    Glide.with(context).load(messageBean.getSponsorAvatar())
        .apply(new RequestOptions().circleCrop().placeholder(com.jalvivio.feed.R.drawable.default_avatar).error(com.jalvivio.feed.R.drawable.default_avatar))
        .into(viewHolder.avatar);

    // getSourcePost() must be non-null for every message. Only the image at index 0 is shown,
    // however many the post has.
    if (postBean.getImages() != null && postBean.getImages().size() > 0) {
      viewHolder.postText.setVisibility(View.GONE);
      viewHolder.postImage.setVisibility(View.VISIBLE);
      String imageUrl = postBean.getImages().get(0);
      Glide.with(context).load(imageUrl)
          .into(viewHolder.postImage);
    } else {
      viewHolder.postText.setVisibility(View.VISIBLE);
      // As with likedView, INVISIBLE keeps the image's space, so switching between the two
      // previews does not shift the layout.
      viewHolder.postImage.setVisibility(View.INVISIBLE);
      String postText = postBean.getText();
      EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(),
          viewHolder.postText, postText, 0);
    }

    // The background is set in both branches because rows are recycled. Read rows are opaque
    // white; unread rows get the tint.
    if (messageBean.isRead()) {
      viewHolder.root.setBackgroundColor(Color.WHITE);
    } else {
      viewHolder.root.setBackgroundColor(0xfff9fbfd);
    }
  }
}
