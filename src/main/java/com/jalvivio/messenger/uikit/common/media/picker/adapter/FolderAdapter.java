/*
 * Backs a list of photo albums, showing each album's cover thumbnail, name and image count.
 * getView reuses row views through a FolderViewHolder stored in the view tag, so the three child
 * views are looked up only when a row is first inflated.
 */
package com.jalvivio.messenger.uikit.common.media.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.loader.ImageLoader;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerAlbum;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageSource;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<PickerAlbum> folders;

	public FolderAdapter(Context context,List<PickerAlbum> folders) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.folders = folders;
	}

	@Override
	public int getCount() {
		// The folder list is used as passed and must not be null; later changes to it show after
		// notifyDataSetChanged.
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class FolderViewHolder {
		public ImageView cover;
		public TextView info;
		public TextView count;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new FolderViewHolder();
			convertView = inflater.inflate(R.layout.nim_picker_photofolder_item,null);
			viewHolder.cover = (ImageView) convertView
					.findViewById(R.id.picker_photofolder_cover);
			viewHolder.info = (TextView) convertView
					.findViewById(R.id.picker_photofolder_info);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.picker_photofolder_num);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row still shows its previous album, so every field is rebound below.
			viewHolder = (FolderViewHolder) convertView.getTag();
		}

		PickerAlbum photoFolder = folders.get(position);
		// The thumbnail path comes from the album's image id and file path. The absolute path is
		// passed too, with the default drawable as a placeholder.
		ImageLoader.display(ImageSource.getThumbPath(photoFolder.getImageId(),photoFolder.getFilePath()),photoFolder.getAbsolutePath(),viewHolder.cover,R.drawable.nim_image_default);
		viewHolder.info.setText(photoFolder.getAlbumName());
		// The count is the size of the album's image list, put into the picker_image_folder_info
		// format string.
		viewHolder.count.setText(String.format(context.getResources().getString(R.string.picker_image_folder_info),folders.get(position).getList().size()));

		return convertView;
	}


}
