/*
 * Supplies ViewPager pages for previewing a list of PickerImage items. Each page is an inflated
 * zoomable image layout tagged with its position. No image is loaded here; the hosting
 * PickerAlbumPreviewActivity learns the current position through setPrimaryItem.
 */
package com.jalvivio.messenger.uikit.common.media.picker.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.ui.imageview.BaseZoomableImageView;

import java.util.List;

public class AlbumPreviewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<PickerImage> items;
	private LayoutInflater inflater;
	private int screenWidth;
	private int screenHeight;
	private UI host;

	public AlbumPreviewPagerAdapter(Context context, List<PickerImage> items, LayoutInflater inflater,int screenWidth,int screenHeight,UI host) {
		this.context = context;
		this.items = items;
		this.inflater = inflater;
		this.screenHeight= screenHeight;
		this.screenWidth= screenWidth;
		this.host = host;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// destroyItem expects a BaseZoomableImageView with id imageView in whichever layout was
		// inflated, and clears it before the page leaves the container.
		BaseZoomableImageView imageView = (BaseZoomableImageView) view.findViewById(R.id.imageView);
		imageView.clear();
		container.removeView(view);
	}

	@Override
	public int getCount() {
		// A null item list is treated as empty, giving zero pages.
		return items == null ? 0 : items.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			convertView = inflater.inflate(R.layout.nim_preview_image_layout_multi_touch, null);
		}else {
			convertView = inflater.inflate(R.layout.nim_preview_image_layout_zoom_control, null);
		}
		container.addView(convertView);
		convertView.setTag(position);
		this.screenWidth = ScreenUtil.screenWidth;
		this.screenHeight = ScreenUtil.screenHeight;
		return convertView;
	}

	/**
	 * host must be a PickerAlbumPreviewActivity or the cast fails. The pager may call this more
	 * than once for the same position.
	 */
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		((PickerAlbumPreviewActivity) host).updateCurrentItem(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
		// instead of keeping the existing ones.
		return POSITION_NONE;
	}



	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}


}
