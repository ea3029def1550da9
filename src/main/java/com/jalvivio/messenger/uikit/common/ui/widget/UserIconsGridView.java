/*
 * Shows a grid of user avatars, one of which can be marked as checked, and measures itself to its
 * full content height instead of scrolling. The outer view forwards data, selection and lookups to
 * an inner adapter that every constructor creates. The adapter recycles item views through a tag
 * holder and redraws whenever the list or the checked item changes.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class UserIconsGridView extends GridView {

  private IconAdapter iconAdapter;

  public UserIconsGridView(Context context) {
    super(context);
    initAdapter(context);
  }

  public UserIconsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAdapter(context);
  }

  public UserIconsGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAdapter(context);
  }

  private void initAdapter(Context context) {
    iconAdapter = new IconAdapter(context);
    setAdapter(iconAdapter);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The top two bits of a MeasureSpec hold the mode, so the largest size that fits is
    // Integer.MAX_VALUE >> 2; AT_MOST with that size lets the grid measure every row and report
    // its whole height.
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

  public void setDataList(List<UserAvatarEntity> dataList){
    iconAdapter.setDataList(dataList);
  }

  public void setCheckedData(UserAvatarEntity data){
    iconAdapter.setChecked(data);
  }

  public UserAvatarEntity getItemAt(int position){
    return iconAdapter.getDataAt(position);
  }

  public class IconAdapter extends BaseAdapter{

    private Context context;
    private List<UserAvatarEntity> dataList = new ArrayList<>();
    private UserAvatarEntity checkedItem = null;

    public IconAdapter(Context context) {
      this.context = context;

    }

    public void setDataList(List<UserAvatarEntity> dataList){
      // A null list is ignored and the current one is kept; otherwise the adapter keeps the
      // caller's list object itself, and clear() empties the list it held before.
      if(dataList != null) {
        this.dataList.clear();
        this.dataList = dataList;
        notifyDataSetChanged();
      }
    }

    public void setChecked(UserAvatarEntity item){
      this.checkedItem = item;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      if (dataList != null) {
        return dataList.size();
      } else {
        return 0;
      }
    }

    @Override
    public Object getItem(int position) {
      return getDataAt(position);
    }

    public UserAvatarEntity getDataAt(int position){
      // Throws IndexOutOfBoundsException for a position outside the current list.
      return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      UserAvatarEntity avatarEntity = dataList.get(position);
      IconHolder holder = null;
      // A null convertView gets a new row with its holder stored as the tag; a recycled row reuses
      // the holder from its tag.
      if(convertView == null){
        holder = new IconHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.user_icon_item_layout, null);
        holder.avatarView = convertView.findViewById(R.id.user_icon_view);
        holder.checkedView = convertView.findViewById(R.id.user_icon_checked_view);
        convertView.setTag(holder);
      }else{
        holder = (IconHolder) convertView.getTag();
      }

      // Entries count as checked when their update time is equal, not by identity, so any entry
      // that shares the checked item's update time also shows the mark.
      boolean isChecked = checkedItem != null && avatarEntity.getUpdateTime() == checkedItem.getUpdateTime();
      holder.checkedView.setVisibility(isChecked ? VISIBLE : GONE);
      // A recycled row may still show an earlier avatar, so the image is cleared before the new
      // URL loads.
      holder.avatarView.clearImage();
      holder.avatarView.loadDefaultAvatar(avatarEntity.getAvatarUrl());

      return convertView;
    }

    class IconHolder{
      HeadImageView avatarView;
      ImageView checkedView;
    }
  }
}
