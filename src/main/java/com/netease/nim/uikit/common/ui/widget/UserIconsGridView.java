/*
 * Shows a grid of avatar images that grows to the full height of its rows instead of scrolling,
 * with an optional check mark on one avatar. The outer view wraps the inner adapter. setDataList
 * supplies the avatars, setCheckedData marks one, and getData reads one back by position. Both
 * setters trigger notifyDataSetChanged, which rebinds every visible cell.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.impl.database.FlashAvatarEntity;

import java.util.ArrayList;
import java.util.List;

public class UserIconsGridView extends GridView{
    private UserIconsAdapter mUserIconsAdapter;

    public UserIconsGridView(Context context) {
        super(context);
        init(context);
    }

    public UserIconsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserIconsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mUserIconsAdapter = new UserIconsAdapter(context);
        setAdapter(mUserIconsAdapter);
    }

    public FlashAvatarEntity getData(int position) {
        return mUserIconsAdapter.getItem(position);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifting right by two keeps the size below the two high bits that MeasureSpec reserves
        // for the mode. With AT_MOST and this size, GridView measures every row and does not cut
        // the list off to scroll.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public class UserIconsAdapter extends BaseAdapter {

        private Context mContext;
        private List<FlashAvatarEntity> mIconUrls = new ArrayList<>();
        /**
         * Matched against items by getUpdateTime, not by reference. Null means no avatar shows a
         * check mark.
         */
        private FlashAvatarEntity mCheckedAvatar = null;

        public UserIconsAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mIconUrls != null ? mIconUrls.size() : 0;
        }

        @Override
        public FlashAvatarEntity getItem(int position) {
            return mIconUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            FlashAvatarEntity data = mIconUrls.get(position);

            Holder holder;
            if (view == null) {
                holder = new Holder();
                // The item view is inflated once, and its child views are cached in a Holder on
                // the tag, so recycled views skip findViewById.
                view = LayoutInflater.from(mContext).inflate(R.layout.user_icon_item_layout, null);
                holder.iconView = (HeadImageView)view.findViewById(R.id.user_icon_view);
                holder.iconCheckedView = (ImageView)view.findViewById(R.id.user_icon_checked_view);
                view.setTag(holder);
            } else {
                holder = (Holder)view.getTag();
            }

            // Any item whose update time equals the checked avatar's is marked, so two items with
            // the same time would both show a check.
            boolean isChecked = mCheckedAvatar != null && data.getUpdateTime() == mCheckedAvatar.getUpdateTime();
            holder.iconCheckedView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            // Recycled cells still hold the previous position's avatar, so the image view is reset
            // before the new URL loads.
            holder.iconView.resetImageView();
            holder.iconView.loadAvatarByOss(data.getAvatarUrl());

            return view;
        }

        public void setChecked(FlashAvatarEntity data) {
            mCheckedAvatar = data;
            notifyDataSetChanged();
        }

        /**
         * Null input is ignored and keeps the current list. The adapter keeps the caller's list
         * object itself, so clear() empties the list passed in by the previous call.
         */
        public void setDataList(List<FlashAvatarEntity> datas) {
            if (datas != null) {
                mIconUrls.clear();
                mIconUrls = datas;
                notifyDataSetChanged();
            }
        }

        class Holder {
            HeadImageView iconView;
            ImageView iconCheckedView;
        }
    }

    public void setCheckedData(FlashAvatarEntity data) {
        mUserIconsAdapter.setChecked(data);
    }

    public void setDataList(List<FlashAvatarEntity> datas) {
        mUserIconsAdapter.setDataList(datas);
    }
}
