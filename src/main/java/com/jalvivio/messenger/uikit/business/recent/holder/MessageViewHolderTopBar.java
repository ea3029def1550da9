/*
 * Top banner row of the recent list. Each refresh loads the banner URL from PointConfig into
 * posterImageView with Glide. It also registers closeBtn as a child-click view, so the adapter's
 * child-click handling receives taps on it.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.preference.PointConfig;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bumptech.glide.Glide;

public class MessageViewHolderTopBar extends SessionViewHolderBase {

  public MessageViewHolderTopBar(RecyclerAdapter adapter) {
    super(adapter);
  }

  @Override protected void refresh(BaseViewHolder holder, Object sessionMode, int position) {
    super.refresh(holder, sessionMode, position);
    ImageView posterImageView = holder.convertView.findViewById(R.id.posterImageView);
    // Reloads on every refresh and is tied to the context captured by the base convert.
    Glide.with(context).load(PointConfig.getInstance().getBannerUrl()).into(posterImageView);
    holder.addChildClickViewId(R.id.closeBtn);
  }

  @Override protected void inflate(BaseViewHolder holder, Object data) {
    super.inflate(holder, data);
  }
}
