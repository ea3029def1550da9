/*
 * Shows wallpaper image URLs in a RecyclerView with a check mark on the selected one. Tapping an
 * image makes its URL the selection, redraws every row and notifies the optional
 * OnWallpaperSelectedListener. The selection is only a URL string compared with equals, so
 * duplicate URLs in the list are all checked. onSelected also fires whenever the selected row is
 * bound, not only on taps.
 */
package com.jalvivio.friendsmoments.wallpaper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvivio.friendsmoments.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    private Context mContext;
    private List<String> mImages;
    private String mSelectedImage;
    private OnWallpaperSelectedListener mListener;

    /**
     * images must not be null; selectedImage may be null, in which case no row starts checked.
     */
    public WallpaperAdapter(Context context, List<String> images, String selectedImage) {
        mContext = context;
        mImages = images;
        mSelectedImage = selectedImage;
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.wallpaper_adapter, parent, false);
        WallpaperViewHolder viewHolder = new WallpaperViewHolder(v);
        viewHolder.wallpaper = v.findViewById(R.id.wallpaper);
        viewHolder.checked = v.findViewById(R.id.checked);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        String image = mImages.get(position);
        // Center crop runs before rounding, so the 6-pixel corners are cut from the cropped image.
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(),
                new RoundedCorners(6));
        Glide.with(mContext).load(image).apply(requestOptions).into(holder.wallpaper);
        if (image.equals(mSelectedImage)) {
            holder.checked.setVisibility(View.VISIBLE);
            if (mListener != null) {
                // Fires on every bind of the selected row, so scrolling it back into view or a
                // redraw after a tap calls onSelected again.
                mListener.onSelected();
            }
        } else {
            holder.checked.setVisibility(View.GONE);
        }
        holder.wallpaper.setOnClickListener(v -> selectWallpaper(image, v));
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    private void selectWallpaper(String image, View view) {
        mSelectedImage = image;
        // A full refresh is needed because the previously checked row's position is not tracked.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSelected();
        }
    }

    public String getSelectedImage() {
        return mSelectedImage;
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView wallpaper;
        public ImageView checked;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows bound before the listener is set do not report their selection.
     */
    public void setOnWallpaperSelectedListener(OnWallpaperSelectedListener listener) {
        mListener = listener;
    }

    public interface OnWallpaperSelectedListener {
        void onSelected();
    }
}
