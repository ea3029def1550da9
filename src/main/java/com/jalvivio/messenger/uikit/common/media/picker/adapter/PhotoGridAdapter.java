/*
 * Shows a grid of PickerImage thumbnails, with an optional select hotspot on each cell, and keeps
 * a running selection count capped by maxSelectCount. A tap on the hotspot flips the image's
 * chosen flag and updates the count. It then redraws that one cell through updateItemState and
 * reports the image to the listener. The listener is the Context itself, so the Context must
 * implement PickerImageFragment.OnPhotoSelectListener.
 */
package com.jalvivio.messenger.uikit.common.media.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.fragment.PickerImageFragment;
import com.jalvivio.messenger.uikit.common.media.picker.loader.ImageLoader;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageSource;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private List<PickerImage> photos;
	private Context context;
	private LayoutInflater inflater;
	private GridView gridView;
	private boolean selectable;
	/**
	 * The count is kept only in this adapter. setSelectedCount must be called when the selection
	 * changes elsewhere, or the cap check works from a stale count.
	 */
	private int selectedCount =0;
	private int maxSelectCount;
	/**
	 * Read once when the adapter is built. A screen 1080 pixels wide gives 270-pixel cells and a
	 * 135-by-135 hotspot.
	 */
	private int itemSize = ScreenUtil.screenWidth/4;
	private PickerImageFragment.OnPhotoSelectListener listener;

	public PhotoGridAdapter(Context context, List<PickerImage> photos, GridView gridView,boolean isSelectable, int selectedCount, int maxSelectCount) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.gridView = gridView;
		this.selectable = isSelectable;
		this.selectedCount = selectedCount;
		this.maxSelectCount = maxSelectCount;
		// listener is always null here, so the cast always runs, and it fails if the Context does
		// not implement the listener.
		if (listener == null) {
			listener = (PickerImageFragment.OnPhotoSelectListener) context;
		}
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedCount(int selectedCount){
		this.selectedCount = selectedCount;
	}

	public class PhotoViewHolder {
		public ImageView image;
		public ImageView selectIcon;
		public RelativeLayout hotspot;
	}

	public void updateItemState(int position){
		int visiblePosition = gridView.getFirstVisiblePosition();
		// Grid children exist only for visible cells, so the index counts from the first visible
		// one. With position 15 and first visible 12, child 3 is updated.
		View view = gridView.getChildAt(position - visiblePosition);
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		if (photos.get(position).isChoose()){
			holder.selectIcon.setImageResource(R.drawable.nim_picker_image_selected);
		}else{
			holder.selectIcon.setImageResource(R.drawable.nim_picker_image_normal);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new PhotoViewHolder();
			convertView = inflater.inflate(R.layout.nim_picker_photo_grid_item,null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.picker_photo_grid_item_img);
			viewHolder.selectIcon = (ImageView) convertView
					.findViewById(R.id.picker_photo_grid_item_select);
			viewHolder.hotspot = (RelativeLayout) convertView
					.findViewById(R.id.picker_photo_grid_item_select_hotpot);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}

		if (selectable){
			viewHolder.hotspot.setVisibility(View.VISIBLE);
		}else{
			viewHolder.hotspot.setVisibility(View.GONE);
		}

		ViewGroup.LayoutParams params = viewHolder.hotspot.getLayoutParams();
		params.width = itemSize/2;
		params.height = itemSize/2;
		viewHolder.hotspot.setLayoutParams(params);

		// A new listener is set on each bind, so a recycled cell acts on its current position and
		// not the one it was created for.
		viewHolder.hotspot.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

				PickerImage img = photos.get(position);
				// Deselecting is always allowed, while selecting at the cap shows a toast and
				// returns with nothing changed. With maxSelectCount 9 and 9 selected, a tap on a
				// new image is refused, and a tap on a chosen one drops the count to 8.
				if (img.isChoose()){
					img.setChoose(false);
					selectedCount--;
				}else if (selectedCount >= maxSelectCount){
					ToastUtils.showToastText(context,String.format(context.getResources().getString(R.string.picker_image_exceed_max_image_select),maxSelectCount),Toast.LENGTH_SHORT).show();
					return;
				}else {
					img.setChoose(true);
					selectedCount++;
				}

				// The cell is redrawn before the listener is told, and the listener gets the image
				// on both select and deselect.
				updateItemState(position);
				listener.onPhotoSelect(img);
			}
		});

		// The icon is set on each bind because a recycled view may still show another image's
		// state.
		if(photos.get(position).isChoose()){
			viewHolder.selectIcon.setImageResource(R.drawable.nim_picker_image_selected);
		}else{
			viewHolder.selectIcon.setImageResource(R.drawable.nim_picker_image_normal);
		}

		ViewGroup.LayoutParams params2 = viewHolder.image.getLayoutParams();
		params2.width = itemSize;
		params2.height = itemSize;
		viewHolder.image.setLayoutParams(params2);

		PickerImage image = photos.get(position);
		if (image != null)
			ImageLoader.display(ImageSource.getThumbPath(image.getImageId(),image.getFilePath()),image.getAbsolutePath(),viewHolder.image,R.drawable.nim_image_default);
		return convertView;
	}

}
