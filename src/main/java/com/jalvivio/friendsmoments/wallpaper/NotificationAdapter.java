/*
 * Backs an AdapterView list of moment notifications. Each MessageBean row shows who acted and
 * when, then what happened: a like, a comment or reply, or a deleted comment. Beside that it shows
 * the post as its first image, a video snapshot or its text. getView reuses rows through a
 * NotificationViewHolder kept in the view's tag, and bindView sets every shown field and the
 * avatar click handler on each call so a recycled row carries nothing over. The logged-in account
 * read in the constructor decides how a like names the post owner, and avatar taps go to an
 * optional UserClickListener with the actor's ids.
 */
package com.jalvivio.friendsmoments.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.feed.moments.bean.MessageBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.friendsmoments.MomentType;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.text.SpannableBuilder;
import com.jalvivio.friendsmoments.upload.TimeFormatter;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;

import smartisan.cloud.im.LocalAccountManager;

public class NotificationAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Package-visible and starts empty, so getCount is 0 before setItems is called.
     */
    List<MessageBean> mMessages = new LinkedList<>();
    private String mCurrentAccount;
    private UserClickListener mUserClickListener;

    public NotificationAdapter(Context context) {
        mContext = context;
        // Read once at construction, which needs a logged-in user; every row bound later compares
        // against this account.
        mCurrentAccount = LocalAccountManager.getInstance().getLoginUser().getAccount();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws; messages must not be null since
     * getCount calls size on it.
     */
    public void setItems(List<MessageBean> messages) {
        mMessages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids only describe the current list order.
        return position;
    }

    public MessageBean getMessage(int position) {
        return mMessages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        View view = convertView;
        if (convertView == null) {
            viewHolder = new NotificationViewHolder();
            // Inflated with a null parent, so layout attributes on the layout's root view are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.notification_adapter, null);
            viewHolder.userName = view.findViewById(R.id.user_name);
            viewHolder.avatar = view.findViewById(R.id.avatar);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.content = view.findViewById(R.id.content);
            viewHolder.liked = view.findViewById(R.id.liked);
            viewHolder.postImage = view.findViewById(R.id.post_image);
            viewHolder.postText = view.findViewById(R.id.post_text);
            viewHolder.commentDeleted = view.findViewById(R.id.comment_deleted);
            viewHolder.root = view;
            // The holder travels with the view and is fetched back in the else branch when Android
            // recycles the row.
            view.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) view.getTag();
        }

        bindView(viewHolder, getMessage(position));
        return view;
    }

    private void bindView(NotificationViewHolder viewHolder, MessageBean messageBean) {
        CommentBean commentBean = messageBean.getComment();
        MomentBean discoverInfoBean = messageBean.getSourcePost();
        // Any type other than "postLiked" is treated as a comment row, so such messages must carry
        // a non-null comment; every row needs a non-null source post.
        if ("postLiked".equals(messageBean.getType())) {
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.liked.setVisibility(View.VISIBLE);
            viewHolder.commentDeleted.setVisibility(View.GONE);
            // When the post owner's account equals the logged-in one, the like line is formatted
            // with 你; otherwise with the owner's display name.
            if (mCurrentAccount.equals(discoverInfoBean.getUserAccid())) {
                viewHolder.liked.setText(mContext.getString(R.string.notification_liked, "你"));
            } else {
                viewHolder.liked.setText(mContext.getString(R.string.notification_liked, UserInfoHelper.getDisplayName(discoverInfoBean.getUserAccid())));
            }
        } else {
            // Status 1 swaps the comment text for the deleted-comment label.
            if (1 == commentBean.getStatus()) {
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.liked.setVisibility(View.GONE);
                viewHolder.commentDeleted.setVisibility(View.VISIBLE);
            } else {
                viewHolder.content.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the hidden like text still takes up its space in
                // the layout.
                viewHolder.liked.setVisibility(View.INVISIBLE);
                viewHolder.commentDeleted.setVisibility(View.GONE);

                SpannableBuilder commentBuilder = new SpannableBuilder();
                // A reply gets a prefix naming the replied-to user, colored with color_E and made
                // bold.
                if (commentBean.getToCommentAccId() != null) {
                    String replyMsg = mContext.getString(R.string.message_replied, UserInfoHelper.getDisplayName(commentBean.getToCommentAccId()));
                    ForegroundColorSpan replySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_E));
                    commentBuilder.appendWithSpan(replyMsg, replySpan, 0);
                    // The span end is exclusive, so the prefix's last character stays regular: for
                    // an 8-character prefix, characters 0 to 6 are bold. SPAN_EXCLUSIVE_INCLUSIVE
                    // lets text typed at the span's end inherit the style.
                    commentBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, replyMsg.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // The comment text follows the prefix, with its emoji converted into spans.
                String commentText = commentBean.getText();
                commentBuilder.append(EmojiSpanHelper.toEmojiSpannable(AppContextHolder.getContext(), commentText, 0.29f, 0));
                viewHolder.content.setText(commentBuilder);
            }
        }
        viewHolder.userName.setText(UserInfoHelper.getDisplayName(messageBean.getUserAccId()));
        viewHolder.time.setText(TimeFormatter.formatRelativeDay(mContext, messageBean.getCreateTime()));
        viewHolder.avatar.loadAccountAvatar(messageBean.getUserAccId());

        // A null or empty image list means a text-only post; otherwise only the first image is
        // shown.
        if (discoverInfoBean.getImages() == null || discoverInfoBean.getImages().size() <= 0) {
            viewHolder.postText.setVisibility(View.VISIBLE);
            viewHolder.postImage.setVisibility(View.INVISIBLE);
            String content = discoverInfoBean.getText();
            viewHolder.postText.setText(content);
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), viewHolder.postText, content, 0);
        } else {
            viewHolder.postText.setVisibility(View.GONE);
            viewHolder.postImage.setVisibility(View.VISIBLE);
            String imageUrl = discoverInfoBean.getImages().get(0);
            // For videos, load a snapshot of the first frame instead
            if (MomentType.video.name().equals(discoverInfoBean.getType())) {
                // The suffix starts with "?", so this assumes the image URL has no query string of
                // its own.
                imageUrl += "?x-oss-process=video/snapshot,t_0,m_fast";
            }
            Glide.with(mContext).load(imageUrl).into(viewHolder.postImage);
        }

        // Read and unread rows differ only by background color.
        if (messageBean.isRead()) {
            viewHolder.root.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.root.setBackgroundColor(0xfff9fbfd); // 未读
        }

        // Set again on each bind, so a recycled row reports the message it now shows.
        viewHolder.avatar.setOnClickListener(v -> {
            onUserClick(messageBean, v);
        });
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onUserClick(MessageBean messageBean, View v) {
        if (mUserClickListener != null) {
            mUserClickListener.onUserClick(messageBean.getUserId(), messageBean.getUserAccId());
        }
    }

    /**
     * Holds the views looked up once per inflated row, so later binds skip findViewById.
     */
    class NotificationViewHolder {
        HeadImageView avatar;
        TextView userName;
        TextView time;
        TextView content;
        TextView liked;
        ImageView postImage;
        TextView postText;
        View root;
        TextView commentDeleted;
    }

    public void setOnUserClickListener(UserClickListener listener) {
        mUserClickListener = listener;
    }
}
