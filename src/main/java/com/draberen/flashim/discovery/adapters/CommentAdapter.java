/*
 * Feeds a ListView of comments, each row showing the author's name, a VIP badge, a round avatar
 * loaded through Glide, a formatted time and emoji-rendered text. When a comment answers someone,
 * the text starts with a reply-to line. getView reuses recycled rows through a ViewHolder kept in
 * the view's tag, and bindView fills that holder from the comment at the row's position. Taps and
 * long presses pass that comment to an optional listener set through
 * setOnCommentItemClickListener. updateComments replaces or extends the backing list but does not
 * call notifyDataSetChanged, so the caller has to refresh the list afterwards.
 */
package com.draberen.flashim.discovery.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.topics.bean.CommentBean;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draberen.flashim.discovery.utils.TimeFormatter;

import java.util.LinkedList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
  private Context context;
  /**
   * Backing list for every row. A reset makes this field the caller's own list object, so later
   * appends go into that same list.
   */
  List<CommentBean> comments = new LinkedList<>();
  private OnCommentItemClickListener listener;

  public CommentAdapter(Context context) {
    this.context = context;
  }

  /**
   * With reset true, data is adopted by reference and nothing is copied. With reset false, every
   * element of data is appended after the current comments, in order.
   */
  public void updateComments(List<CommentBean> data, boolean reset) {
    if (reset) {
      comments = data;
      return;
    }
    comments.addAll(data);
  }

  public List<CommentBean> getItems() {
    return comments;
  }

  @Override
  public int getCount() {
    return comments.size();
  }

  @Override
  public Object getItem(int position) {
    return getComment(position);
  }

  public CommentBean getComment(int position) {
    return comments.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so an id names a different comment once the list is reset or
    // grows at the front.
    return position;
  }

  class ViewHolder {
    TextView nameView;
    View vipView;
    ImageView avatar;
    TextView timeView;
    ImBrowserWebLinkTextView contentView;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    View view;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.comment_item_adapter, null);
      viewHolder.nameView = view.findViewById(smartisan.slide.R.id.name);
      viewHolder.vipView = view.findViewById(R.id.vip);
      viewHolder.avatar = view.findViewById(smartisan.slide.R.id.avatar);
      viewHolder.timeView = view.findViewById(com.jalvivio.feed.R.id.time);
      viewHolder.contentView = view.findViewById(smartisan.slide.R.id.content);
      viewHolder.contentView.setParentView(view);
      // The tag holds the holder, so a recycled row skips the findViewById lookups in the branch
      // below.
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ViewHolder) view.getTag();
    }
    bindView(viewHolder, getComment(position));
    // Both listeners are set again on every bind, so a recycled row reports its current position
    // rather than the one it was first built for.
    view.setOnClickListener(v -> onItemClick(position, v));
    view.setOnLongClickListener(v -> onItemLongClick(position, v));
    return view;
  }

  private void onItemClick(int position, View v) {
    if (listener != null) {
      listener.onItemClick(getComment(position), v);
    }
  }

  private boolean onItemLongClick(int position, View v) {
    if (listener != null) {
      listener.onItemLongClick(getComment(position));
    }
    // Returning true consumes the long press even with no listener set, so no ordinary click
    // follows it.
    return true;
  }

  private void bindView(ViewHolder viewHolder, CommentBean commentBean) {
    viewHolder.nameView.setText(commentBean.getSponsorName());
    String commentText = commentBean.getText();
    String toCommentSponsorName = commentBean.getToCommentSponsorName();
    // The prefix is added only for a non-null, non-empty name. For example, a reply to "Ann"
    // saying "hi" becomes the reply_to string formatted with "Ann" followed by "hi".
    if (toCommentSponsorName != null && toCommentSponsorName.length() > 0) {
      commentText = context.getString(R.string.reply_to,
          toCommentSponsorName) + commentText;
    }
    EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(),
        viewHolder.contentView, commentText, 0);
    // Both visibility states are set because a recycled row may still show the badge from an
    // earlier comment.
    viewHolder.vipView.setVisibility(commentBean.isSponsorVip() ?
        View.VISIBLE : View.GONE);
    viewHolder.timeView.setText(TimeFormatter.formatTime(context,
        commentBean.getCreateTime()));
    // default_avatar is shown while the image loads and again if the load fails, so the avatar is
    // never left empty.
    Glide.with(context).load(commentBean.getSponsorAvatar())
        .apply(new RequestOptions().circleCrop().placeholder(com.jalvivio.feed.R.drawable.default_avatar).error(com.jalvivio.feed.R.drawable.default_avatar))
        .into(viewHolder.avatar);

  }

  public interface OnCommentItemClickListener {
    void onItemClick(@NonNull CommentBean commentBean, View v);

    void onItemLongClick(@NonNull CommentBean commentBean);
  }

  public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
    this.listener = listener;
  }
}
