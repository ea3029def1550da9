/*
 * Binds a list of moments to recycled row views in a feed. Each row shows the author, text, time,
 * like icon, place, a nine-grid of media and the comment and like sections. Clicks go out through
 * listeners that are set on the adapter. The comment, user and state-change listeners are attached
 * only when a row is first inflated, so they must be set before the list first draws rows. The
 * praise, more and comment buttons are throttled, and bindLikeAndComment decides which parts of
 * the like/comment block are visible from the counts returned by binding.
 */
package com.jalvivio.friendsmoments.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.feed.moments.bean.ImageInfoBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.feed.moments.bean.PraiseBean;
import com.jalvivio.friendsmoments.MomentType;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.listener.LocationCallback;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.widget.ClickShowMoreLayout;
import com.jalvivio.friendsmoments.ui.widget.CommentContentsLayout;
import com.jalvivio.friendsmoments.ui.widget.LikeWidget;
import com.jalvivio.friendsmoments.upload.NineGridFactory;
import com.jalvivio.friendsmoments.upload.TimeFormatter;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewWrapper;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MomentsAdapter extends BaseAdapter {

    /**
     * setItems stores the caller's list itself, so later changes to that list show up after the
     * next notifyDataSetChanged.
     */
    private List<MomentBean> moments = new LinkedList<>();
    private Context context;
    private MomentActionListener bottomButtonListener;
    private CommentContentsLayout.CommentItemListener commentItemListener;
    private UserClickListener userClickListener;
    private LocationCallback locationClickListener;
    private ClickShowMoreLayout.OnStateChangedListener stateChangedListener;

    public MomentsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MomentBean> items) {
        this.moments = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moments.size();
    }

    @Override
    public Object getItem(int position) {
        return getMomentAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    public MomentBean getMomentAt(int position) {
        return moments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MomentViewHolder holder;
        // Views are looked up only once per inflated row and cached in the tag. Rows that are
        // reused keep the listeners they got when they were inflated.
        if (convertView == null) {
            holder = new MomentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.moment_item_adapter, null);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.contentView = convertView.findViewById(R.id.content);
            holder.imageLayout = convertView.findViewById(R.id.imagelayout);
            holder.nineGridView = convertView.findViewById(R.id.nineGrid);
            holder.thumbCountView = convertView.findViewById(R.id.thumb_count);
            holder.commentCountView = convertView.findViewById(R.id.comment_count);
            holder.moreView = convertView.findViewById(R.id.more);
            holder.likeAndCommentLayout = convertView.findViewById(R.id.like_and_comment);
            holder.commentLayout = convertView.findViewById(R.id.comment_layout);
            holder.likeWidget = convertView.findViewById(R.id.praise);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            holder.addressView = convertView.findViewById(R.id.address);
            holder.rootView = convertView;

            // These listener fields are read at inflation time. Setting them afterwards does not
            // reach rows that already exist.
            holder.commentLayout.setOnCommentItemClickListener(commentItemListener);
            holder.commentLayout.setOnUserClickListener(userClickListener);

            holder.likeWidget.setOnUserClickListener(userClickListener);
            holder.contentView.setOnStateChangedListener(stateChangedListener);

            convertView.setTag(holder);
        } else {
            holder = (MomentViewHolder) convertView.getTag();
        }

        // The position is set on every bind because a recycled row may now show a different
        // moment.
        holder.contentView.setCurrentPosition(position);

        MomentBean bean = getMomentAt(position);

        bindItem(holder, bean);

        return convertView;
    }

    private void bindItem(MomentViewHolder holder, MomentBean bean) {
        holder.nameView.setText(UserInfoHelper.getUserDisplayName(bean.getUserAccid()));

        // Null or empty text hides the content view, so no gap is left in the row.
        if (TextUtils.isEmpty(bean.getText())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(bean.getText());
        }

        String time = TimeFormatter.formatRelativeTime(context, bean.getCreateTime());

        holder.timeView.setText(time);

        Drawable d;
        if (bean.isLiked()) {
            d = context.getResources().getDrawable(R.drawable.ic_like_active);
        } else {
            d = context.getResources().getDrawable(R.drawable.ic_like_normal);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // 给上下左右都设置大小
        holder.thumbCountView.setCompoundDrawables(d, null, null,
                null); // 设置左图标
        // The city decides visibility. The text joins city and location with a middle dot, for
        // example "CityA・PlaceB". If the location is null, the string "null" appears after the
        // dot.
        if (bean.getCity() != null) {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(bean.getCity() + "\u30fb" + bean.getLocation());
        } else {
            holder.addressView.setVisibility(View.GONE);
        }
        // The click listener is set even when the address is hidden, and it passes this moment's
        // latitude, longitude and location.
        holder.addressView.setOnClickListener(v -> onLocationClick(bean, v));

        holder.avatar.loadAccountAvatar(bean.getUserAccid());

        // The cast assumes getImages returns an ArrayList. Any other List type throws
        // ClassCastException.
        ArrayList<String> images = (ArrayList<String>) bean.getImages();
        if (images != null && images.size() != 0) {
            //显示到 Grid 上
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.nineGridView.a(!MomentType.image.name().equals(bean.getType()));

            List<ImageInfoBean> imageInfo = bean.getImageInfo();
            List<ImageInfo> imageInfoList =
                    NineGridFactory.buildNineGridItems(images, imageInfo, bean.getType(),bean.getDuration());
            // A new preview adapter is built on every bind, so the grid always reflects this
            // moment's media and type.
            MomentImagePreviewAdapter adapter = new MomentImagePreviewAdapter(context,
                    imageInfoList, bean.getType());
            holder.nineGridView.setAdapter(adapter);

            // Foreground drawables exist only from API 23. Only wrapper children of the grid get
            // the mask.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                for (int i = 0; i < holder.nineGridView.getChildCount(); i++) {
                    View child = holder.nineGridView.getChildAt(i);
                    if (child instanceof NineGridViewWrapper) {
                        child.setForeground(context.getResources().getDrawable(
                                com.lzy.ninegrid.R.drawable.maske_image));
                    }
                }
            }

        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        //设置评论区
        List<CommentBean> comments = bean.getCommentList();
        // The returned comment count, together with the praise count below, drives which sections
        // bindLikeAndComment shows.
        int commentCount = holder.commentLayout.bindComments(comments, true, null);

        //设置点赞区
        List<PraiseBean> praiseBeen = bean.getLikeList();
        int thumbCount = holder.likeWidget.bindPraises(praiseBeen);

        //处理评论和点赞的背景显示
        bindLikeAndComment(holder, commentCount, thumbCount);

        //赞
        holder.thumbCountView.setOnClickListener(v -> {
            onPraiseButtonClick(bean, v);
        });

        //更多
        holder.moreView.setOnClickListener(v -> onMoreButtonClick(bean, v));

        //评论
        holder.commentCountView.setOnClickListener(v -> onCommentButtonClick(bean, v));

        //头像
        holder.avatar.setOnClickListener(v -> onAvatarClick(bean, v));
    }

    private void onLocationClick(MomentBean bean, View v) {
        if (this.locationClickListener != null) {
            this.locationClickListener.onLocationPicked(bean.getLatitude(), bean.getLongitude(), bean.getLocation());
        }
    }

    private void onPraiseButtonClick(MomentBean bean, View v) {
        // Clicks that fall within the default throttle interval are dropped before they reach the
        // listener.
        if (ThrottleUtil.isWithinDefaultInterval()) {
            return;
        }
        if (this.bottomButtonListener != null) {
            this.bottomButtonListener.onPraiseClick(bean);
        }
    }

    private void onMoreButtonClick(MomentBean bean, View v) {
        if (ThrottleUtil.isWithinDefaultInterval()) {
            return;
        }
        if (this.bottomButtonListener != null) {
            this.bottomButtonListener.onMoreClick(bean);
        }
    }

    private void onCommentButtonClick(MomentBean bean, View v) {
        if (ThrottleUtil.isWithinDefaultInterval()) {
            return;
        }
        if (this.bottomButtonListener != null) {
            this.bottomButtonListener.onCommentClick(bean, v);
        }
    }

    private void onAvatarClick(MomentBean bean, View v) {
        if (this.userClickListener != null) {
            userClickListener.onUserClick(bean.getUserId(), bean.getUserAccid());
        }
    }

    /**
     * Shows the whole block only if at least one count is above zero. The divider appears only
     * when both are. For example, 2 comments and 0 likes shows the block and the comments but
     * hides the likes and the divider.
     */
    private void bindLikeAndComment(MomentViewHolder holder, int commentCount, int praiseCount) {
        boolean hasComments = commentCount > 0;
        boolean hasLikes = praiseCount > 0;

        if (!hasComments && !hasLikes) {
            //全都没有
            holder.likeAndCommentLayout.setVisibility(View.GONE);
        } else {
            holder.likeAndCommentLayout.setVisibility(View.VISIBLE);
            if (hasComments) {
                holder.commentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }

            if (hasLikes) {
                holder.likeWidget.setVisibility(View.VISIBLE);
            } else {
                holder.likeWidget.setVisibility(View.GONE);
            }

            if (hasComments && hasLikes) {
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    public void setOnBottomButtonClickListener(MomentActionListener listener) {
        this.bottomButtonListener = listener;
    }

    public void setOnCommentItemClickListener(CommentContentsLayout.CommentItemListener listener) {
        this.commentItemListener = listener;
    }

    public void setOnUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    public void setOnLocationClickListener(LocationCallback listener) {
        this.locationClickListener = listener;
    }

    public void setOnStateChangedListener(ClickShowMoreLayout.OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /**
     * Receives the bottom-bar actions for a moment. Only comment clicks also get the clicked view.
     */
    public interface MomentActionListener {
        void onPraiseClick(MomentBean bean);

        void onCommentClick(MomentBean bean, View v);

        void onMoreClick(MomentBean bean);
    }

    class MomentViewHolder {
        TextView nameView;
        TextView timeView;
        TextView addressView;
        HeadImageView avatar;
        ClickShowMoreLayout contentView;
        View imageLayout;
        NineGridView nineGridView;
        TextView thumbCountView;
        TextView commentCountView;
        View moreView;
        View rootView;
        CommentContentsLayout commentLayout;
        View likeAndCommentLayout;
        LikeWidget likeWidget;
        View dividerLine;
    }
}
