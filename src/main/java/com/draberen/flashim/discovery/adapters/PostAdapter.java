/*
 * Lists feed posts with the author, time, text clipped to six lines, an optional image grid, and
 * like and comment counts. getView recycles rows through a ViewHolder and re-attaches the click
 * handlers on each bind, so each handler captures the row's current position or post. Tapping the
 * row, its text or the comment button opens PostDetailsActivity and logs a visit; the more button
 * opens the PostActions menu. The like button sends a toggle through TopicFeedProxy, queued on the
 * RetrofitManager from setRetrofitManager, which must be set before any like. The value given to
 * setType sets the analytics page type and is passed on to each image grid adapter.
 */
package com.draberen.flashim.discovery.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.OnePostBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.feed.topics.callback.OnePostResponseCallback;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewWrapper;
import com.draberen.flashim.discovery.PostDetailsActivity;
import com.draberen.flashim.discovery.utils.ImageGridUtils;
import com.draberen.flashim.discovery.utils.PostActions;
import com.draberen.flashim.discovery.utils.TimeFormatter;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PostAdapter extends BaseAdapter {
  private Context context;
  /**
   * setItems replaces this list by reference, and the like callbacks then edit it in place.
   */
  List<PostBean> posts = new LinkedList<>();
  /**
   * Needed before the first like or menu action: toggleLike calls add on it directly.
   */
  private RetrofitManager retrofitManager;
  /**
   * Only "ByTime" gives page type 2, and null or any other value gives 1.
   */
  private String type;
  private String accessToken;

  public PostAdapter(Context context, String accessToken) {
    this.context = context;
    this.accessToken = accessToken;
  }

  public void setItems(List<PostBean> items) {
    posts = items;
    notifyDataSetChanged();
  }

  public void setRetrofitManager(RetrofitManager retrofitManager) {
    this.retrofitManager = retrofitManager;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public int getCount() {
    return posts.size();
  }

  @Override
  public Object getItem(int position) {
    return getPost(position);
  }

  public PostBean getPost(int position) {
    return posts.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  class ViewHolder {
    View rootView;
    TextView nameView;
    ImageView avatar;
    TextView timeView;
    ImBrowserWebLinkTextView contentView;
    NineGridView nineGridView;
    TextView thumbButton;
    TextView commentButton;
    View moreButton;
    View vipView;
    View itemView;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    View view;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(R.layout.post_item_adapter, null);
      viewHolder.rootView = view.findViewById(R.id.post_item_root);
      viewHolder.nameView = view.findViewById(smartisan.slide.R.id.name);
      viewHolder.vipView = view.findViewById(R.id.vip);
      viewHolder.avatar = view.findViewById(smartisan.slide.R.id.avatar);
      viewHolder.timeView = view.findViewById(com.jalvivio.feed.R.id.time);
      viewHolder.contentView = view.findViewById(smartisan.slide.R.id.content);
      viewHolder.contentView.setParentView(view);
      viewHolder.nineGridView = view.findViewById(R.id.nineGrid);
      viewHolder.thumbButton = view.findViewById(R.id.thumb_button);
      viewHolder.commentButton = view.findViewById(R.id.comment_button);
      viewHolder.moreButton = view.findViewById(R.id.more);
      viewHolder.itemView = view;
      // Set once at inflation, so every row, recycled or new, clips the text at six lines.
      viewHolder.contentView.setMaxLines(6);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ViewHolder) view.getTag();
    }
    // The first row gets 7px of top padding. Every other row resets it to 0, so a recycled
    // first-row view does not keep the gap.
    if (position == 0) {
      view.setPadding(0, 7, 0, 0);
    } else {
      view.setPadding(0, 0, 0, 0);
    }
    bindView(viewHolder, getPost(position));
    viewHolder.thumbButton.setOnClickListener(v -> onThumbClicked(position, v));
    viewHolder.moreButton.setOnClickListener(v -> onMoreClicked(position, v));
    return view;
  }

  private void onThumbClicked(int position, View v) {
    toggleLike(position, v);
  }

  private void onMoreClicked(int position, View v) {
    PostActions.showPostMenu(context, accessToken, getPost(position), null, "post", retrofitManager, null);
  }

  private void bindView(ViewHolder viewHolder, PostBean postBean) {
    // onRootTouch always returns false, so the touch still reaches the click listeners set below.
    viewHolder.rootView.setOnTouchListener((v, event) -> onRootTouch(viewHolder, v, event));

    viewHolder.nameView.setText(postBean.getSponsorName());
    viewHolder.vipView.setVisibility(postBean.isSponsorVip() ?
        View.VISIBLE : View.GONE);
    // Null or empty text hides the view entirely instead of leaving a blank line.
    if (TextUtils.isEmpty(postBean.getText())) {
      viewHolder.contentView.setVisibility(View.GONE);
    } else {
      viewHolder.contentView.setVisibility(View.VISIBLE);
      EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(),
          viewHolder.contentView, postBean.getText(), 0);
    }
    viewHolder.timeView.setText(TimeFormatter.formatTime(context,
        postBean.getCreateTime()));

    Drawable likeDrawable;
    if (postBean.isLiked()) {
      likeDrawable = context.getResources().getDrawable(com.jalvivio.feed.R.drawable.icn_like_active);
    } else {
      likeDrawable = context.getResources().getDrawable(com.jalvivio.feed.R.drawable.ic_like_normal);
    }
    // setCompoundDrawables draws using the drawable's own bounds, so without this call the icon
    // would have zero size.
    likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
    viewHolder.thumbButton.setCompoundDrawables(likeDrawable, null, null, null);
    viewHolder.thumbButton.setText(String.valueOf(postBean.getLikeCount()));
    viewHolder.commentButton.setText(String.valueOf(postBean.getCommentCount()));

    Glide.with(context).load(postBean.getSponsorAvatar())
        .apply(new RequestOptions().circleCrop().placeholder(com.jalvivio.feed.R.drawable.default_avatar).error(com.jalvivio.feed.R.drawable.default_avatar))
        .into(viewHolder.avatar);

    ArrayList<String> images = (ArrayList<String>) postBean.getImages();
    if (images != null && images.size() != 0) {
      viewHolder.nineGridView.setVisibility(View.VISIBLE);
      List<com.lzy.ninegrid.ImageInfo> imageList = ImageGridUtils.buildImageList(images);
      // A fresh grid adapter is built on each bind and given the post and type, so its image-zoom
      // statistics name the right post and page.
      PostImageAdapter adapter = new PostImageAdapter(context, imageList);
      adapter.setBean(postBean);
      adapter.setType(type);
      viewHolder.nineGridView.setAdapter(adapter);
      // View.setForeground exists only from API 23 (M), so older devices get no mask over the
      // images.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        for (int i = 0; i < viewHolder.nineGridView.getChildCount(); i++) {
          View child = viewHolder.nineGridView.getChildAt(i);
          if (child instanceof NineGridViewWrapper) {
            child.setForeground(context.getResources().getDrawable(R.drawable.maske_image));
          }
        }
      }
    } else {
      viewHolder.nineGridView.setVisibility(View.GONE);
    }
    viewHolder.itemView.setOnClickListener(v -> onRootClicked(postBean, v));
    viewHolder.contentView.setOnClickListener(v -> onContentClicked(postBean, v));
    viewHolder.commentButton.setOnClickListener(v -> onCommentClicked(postBean, v));
  }

  /**
   * From API 23 up, ACTION_DOWN puts the pressed mask on every image cell, and ACTION_UP or
   * ACTION_CANCEL restore the normal mask. Moves are ignored. Returning false on every path leaves
   * the event unconsumed.
   */
  private boolean onRootTouch(ViewHolder viewHolder, View v, MotionEvent event) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return false;
    }

    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      for (int i = 0; i < viewHolder.nineGridView.getChildCount(); i++) {
        View child = viewHolder.nineGridView.getChildAt(i);
        if (child instanceof NineGridViewWrapper) {
          final boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
          int mask = down ? com.lzy.ninegrid.R.drawable.maske_image_pressed : R.drawable.maske_image;
          child.setForeground(context.getResources().getDrawable(mask));
        }
      }
    }

    return false;
  }

  private void onRootClicked(PostBean postBean, View v) {
    openDetail(postBean, false);
  }

  private void onContentClicked(PostBean postBean, View v) {
    openDetail(postBean, false);
  }

  private void onCommentClicked(PostBean postBean, View v) {
    // The details screen scrolls to the bottom only when the post has comments. With 0 comments it
    // opens at the top, as a row tap does.
    openDetail(postBean, postBean.getCommentCount() > 0);
  }

  /**
   * The post, token and scroll flag travel as intent extras, and the visit is logged after the
   * activity starts, with page type 2 for "ByTime" and 1 otherwise.
   */
  private void openDetail(PostBean bean, boolean scroll2Bottom) {
    Intent intent = new Intent(context, PostDetailsActivity.class);
    intent.putExtra("extra_post", bean);
    intent.putExtra("extra_access_token", accessToken);
    intent.putExtra("auto_scroll", scroll2Bottom);
    context.startActivity(intent);

    int pageType;
    if ("ByTime".equals(type)) {
      pageType = 2;
    } else {
      pageType = 1;
    }

    final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
    analyticsTracker.trackPost(bean.getTopicId(),
        bean.getPostId(),
        pageType,
        "MATRIX_VISIT_POST");
  }

  /**
   * The button stays disabled while the request runs, and each of the six callbacks turns it back
   * on. The analytics event comes from the state before the toggle: a liked post logs THUMBDOWN,
   * and the request asks for the opposite of isLiked().
   */
  public void toggleLike(final int position, final View v) {
    v.setEnabled(false);
    // The post is captured as an object, so the callbacks find it by indexOf or remove even if the
    // list has changed meanwhile. The position is used only here.
    final PostBean bean = getPost(position);
    int pageType;
    if ("ByTime".equals(type)) {
      pageType = 2;
    } else {
      pageType = 1;
    }
    final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
    analyticsTracker.trackPost(bean.getTopicId(),
        bean.getPostId(),
        pageType,
        bean.isLiked() ? "MATRIX_THUMBDOWN_TOPIC" : "MATRIX_THUMBUP_TOPIC");
    retrofitManager.add(TopicFeedProxy.getInstance()
        .like(accessToken, bean.getPostId(), !bean.isLiked(), new OnePostResponseCallback() {
          @Override
          public void onSuccess(OnePostBean data) {
            // Replaces the tapped post, wherever it now sits in the list, with the post the server
            // returned.
            int index = posts.indexOf(bean);
            // indexOf returns -1 when the post is no longer in the list, for example after
            // setItems swapped it out. Then nothing is replaced, but the view is still refreshed.
            if (index >= 0) {
              posts.set(index, data.getPost());
            }
            notifyDataSetChanged();
            v.setEnabled(true);
          }

          @Override
          public void onDataDeleted() {
            ToastUtils.showToastText(context, context.getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
            // Removes the first element equal to the post; if none is left, this does nothing.
            posts.remove(bean);
            notifyDataSetChanged();
            v.setEnabled(true);
          }

          @Override
          public void onNetworkFailed(Throwable t) {
            ToastUtils.showToastRes(context, R.string.network_error_toast, Toast.LENGTH_SHORT).show();
            v.setEnabled(true);
          }

          @Override
          public void onUserBlocked() {
            // A blocked user or failed authorization only re-enables the button, with no toast.
            v.setEnabled(true);
          }

          @Override
          public void onAuthorizeFailed() {
            v.setEnabled(true);
          }

          @Override
          public void onFailed(String msg) {
            v.setEnabled(true);
            // A null or empty server message shows no toast at all.
            if (!TextUtils.isEmpty(msg)) {
              ToastUtils.showToastText(AppContextHolder.getContext(), msg,
                  Toast.LENGTH_SHORT).show();
            }
          }
        }));
  }
}
