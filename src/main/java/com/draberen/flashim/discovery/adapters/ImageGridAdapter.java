/*
 * Drives the photo grid for a post being composed: the picked images first, then an "add" cell
 * while there is room. getImage returns null for any position past the images, and getView draws
 * that position as the add cell, with its delete button hidden. Image cells load the file with a
 * center-crop and rounded corners and show a delete button. Deleting removes the image from the
 * list passed to the constructor, reports its path to the listener and rebuilds the grid. Taps on
 * an image or on the add cell go to the listener when one is set.
 */
package com.draberen.flashim.discovery.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

  private List<PickerImage> images;
  private Context context;
  private LayoutInflater inflater;
  private OnImageActionListener listener;

  public interface OnImageActionListener {
    void onAddClicked();

    void onImageRemoved(String path);

    void onClick(View view, int position);
  }

  public void setOnImageClickedListener(OnImageActionListener listener) {
    this.listener = listener;
  }

  public ImageGridAdapter(List<PickerImage> images, Context context) {
    this.images = images;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // One extra cell for the add button, dropped once the grid is full
    int count;
    // For example, a null list gives 1 cell (only the add cell), and 8 images give 9 cells. With 9
    // images the count reaches 10, so only the 9 images are returned and the add cell disappears.
    if (images == null) {
      count = 1;
    } else {
      count = 1 + images.size();
    }
    if (count >= 10) {
      return images.size();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    return getImage(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public PickerImage getImage(int position) {
    // Returns null both for a null list and for position == size, which is the add cell.
    if (images != null && position < images.size()) {
      return images.get(position);
    }

    return null;
  }

  public class ViewHolder {
    public final ImageView image;
    public final ImageView deleteButton;
    public final View itemView;

    public ViewHolder(View itemView) {
      image = (ImageView) itemView.findViewById(R.id.iv_image);
      deleteButton = itemView.findViewById(R.id.bt_del);
      this.itemView = itemView;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.publish_post_grid_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    PickerImage pickerImage = getImage(position);
    if (pickerImage != null) {
      File imageFile = new File(pickerImage.getAbsolutePath());
      final RequestOptions requestOptions = new RequestOptions().transforms(
          new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
      Glide.with(context)
          .asBitmap()
          .load(imageFile)
          .thumbnail(0.05f)
          .apply(requestOptions)
          .into(holder.image);
      holder.deleteButton.setVisibility(View.VISIBLE);
      // The position is captured at bind time. The notifyDataSetChanged call in removeImage
      // rebinds every cell, so the later cells pick up their shifted positions.
      holder.deleteButton.setOnClickListener(v -> removeImage(position, pickerImage, v));
      holder.image.setOnClickListener(v -> onImageClick(position, v));
    } else {
      holder.image.setOnClickListener(this::onAddClick);
      Glide.with(context).load(Integer.valueOf(com.jalvivio.feed.R.drawable.publish_add_image)).into(holder.image);
      holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
      holder.deleteButton.setVisibility(View.GONE);
    }
    return convertView;
  }

  private void removeImage(int pos, PickerImage image, View v) {
    // This removes from the same list object the constructor received, so the caller's list loses
    // the image too, before the listener hears about it.
    images.remove(pos);
    if (listener != null) {
      String path = image.getAbsolutePath();
      listener.onImageRemoved(path);
    }
    notifyDataSetChanged();
  }

  private void onImageClick(int position, View v) {
    if (listener != null) {
      listener.onClick(v, position);
    }
  }

  private void onAddClick(View v) {
    if (listener != null) {
      listener.onAddClicked();
    }
  }

  /**
   * Returns the live list, including any removals, not a copy.
   */
  public List<PickerImage> getData() {
    return images;
  }
}
