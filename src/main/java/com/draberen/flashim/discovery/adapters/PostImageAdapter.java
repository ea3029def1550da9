/*
 * Links a post's images in a NineGridView to a full-screen media viewer. The constructor converts
 * each grid ImageInfo into an ImageMediaInfo with its big and thumbnail URLs, keeping the order,
 * so a tapped grid index is also the index in the viewer list. A tap opens the viewer with
 * downloads enabled and then logs an image-zoom event for the post given to setBean, which must be
 * set before any tap, because sendStatistics reads it without a null check.
 */
package com.draberen.flashim.discovery.adapters;

import android.content.Context;

import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.ViewerOptions;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class PostImageAdapter extends com.lzy.ninegrid.NineGridViewAdapter {
  /**
   * Built once in the constructor and parallel to the grid's list, so index i in one is index i in
   * the other.
   */
  private final List<BaseMediaInfo> mediaInfos;
  private Context context;
  private String type;
  private PostBean mPostBean;

  public PostImageAdapter(Context context, List<com.lzy.ninegrid.ImageInfo> list) {
    super(context, list);
    this.context = context;
    mediaInfos = toMediaInfos(list);
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setBean(PostBean bean) {
    this.mPostBean = bean;
  }

  @Override
  protected void onImageItemClick(Context context, NineGridView view, int index, List<com.lzy.ninegrid.ImageInfo> list) {
    // Ignores a tap index beyond the built list, e.g. index = 3 with 3 items.
    if (mediaInfos.size() - 1 < index) {
      return;
    }
    MediaWatcher.showMediaList(context,
        view.a(index),
        mediaInfos,
        index,
        new ViewerOptions().setDownloadEnabled(true));
    sendStatistics();
  }

  /**
   * Produces one entry per ImageInfo, in the same order, and an empty list for empty input.
   */
  private static List<BaseMediaInfo> toMediaInfos(List<com.lzy.ninegrid.ImageInfo> list) {
    List<BaseMediaInfo> infos = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      com.lzy.ninegrid.ImageInfo imageInfo = list.get(i);
      infos.add(new ImageMediaInfo()
          .setUrl(imageInfo.bigImageUrl)
          .setThumbnailUrl(imageInfo.thumbnailUrl));
    }
    return infos;
  }

  /**
   * A null or empty type gives index 0 with the post action. "ByTime" gives 2 and any other
   * non-empty type gives 1, both with the topic action.
   */
  private void sendStatistics() {
    String type = this.type;
    String action;
    int typeIndex;
    if (!StringUtils.isEmpty(type)) {
      if ("ByTime".equals(type)) {
        typeIndex = 2;
      } else {
        typeIndex = 1;
      }
      action = "MATRIX_IMAGEZOOM_TOPIC";
    } else {
      typeIndex = 0;
      action = "MATRIX_IMAGEZOOM_POST";
    }
    AnalyticsTracker.getInstance().trackPost(mPostBean.getTopicId(),
        mPostBean.getPostId(),
        typeIndex,
        action);
  }

  @Override
  protected boolean b(Context context, NineGridView view, int index, List<com.lzy.ninegrid.ImageInfo> list) {
    return false;
  }
}
