/*
 * Shows the media chosen for a new post in a grid, with an optional trailing "add" cell. Positions
 * below items.size() show a circle-cropped picked file with a delete button and a video mark. Any
 * position past that shows the add button. Deleting removes the item from the same list that was
 * passed in, tells the listener the file path, and redraws the grid. Whether the add cell appears
 * depends on the two flags and on the 12-item cap in getCount.
 */
package com.jalvivio.friendsmoments.wallpaper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvivio.friendsmoments.R;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;

import java.io.File;
import java.util.List;

public class PublishImageAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly. removeImageAt changes it and getData returns it.
     */
    private List<PickerImage> items;
    private OnImageActionListener imageClickListener;
    private Context context;
    private LayoutInflater inflater;

    public void setOnImageClickedListener(OnImageActionListener listener) {
        this.imageClickListener = listener;
    }

    private boolean addBtnWithOutImagesEnable = true;

    private boolean addBtnWithImagesEnable = true;

    public PublishImageAdapter(List<PickerImage> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    //设置没有图片时是否显示添加按钮
    public void setAddBtnWithOutImagesEnable(boolean addBtnWithOutImagesEnable) {
        this.addBtnWithOutImagesEnable = addBtnWithOutImagesEnable;
    }

    //设置有图片时是否显示添加按钮
    public void setAddBtnWithImagesEnable(boolean addBtnWithImagesEnable) {
        this.addBtnWithImagesEnable = addBtnWithImagesEnable;
    }

    /**
     * The count is items plus one add cell. With no items it is 1 if addBtnWithOutImagesEnable,
     * else 0. With 5 items and the add flag on it is 6. With 12 items, 12+1 reaches 13, so the add
     * cell is dropped and the count stays 12.
     */
    @Override
    public int getCount() {
        int dataSize = 0;
        //没有加载图片的时候显示一个添加的按钮
        if (items == null || items.size() == 0) {
            dataSize = addBtnWithOutImagesEnable ? 1 : 0;
        } else {
            dataSize = items.size();
            if (addBtnWithImagesEnable) {
                dataSize += 1;
                //只允许加载12张图片
                if (dataSize >= 13) {
                    dataSize = items.size();
                }
            }
        }
        return dataSize;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Returns null for the extra slot past the list, and getView shows the add button for that
     * null.
     */
    public PickerImage getItemAt(int position){
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publish_moments_grid_item, parent, false);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);

            //计算grid子项宽高
            int screenWidth = ScreenUtil.screenWidth;
            int paddingPx = ScreenUtil.dpToPx(60.0F);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // Each cell is a square, a third of the screen width minus 60dp. For example, 1080px
            // minus 180px at density 3 is 900, giving 300px cells. This is set only when a view is
            // inflated.
            lp.height = lp.width = (screenWidth - paddingPx) / 3;

        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        PickerImage image = getItemAt(position);

        if (image != null) {
            // Recycled views may last have held the add button, so the scale type, foreground and
            // button visibility are reset on every bind.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options =
                    new RequestOptions().transforms(new Transformation[]{new CircleCrop()});

            File file = new File(image.getAbsolutePath());

            Glide.with(context).asBitmap().load(file).apply(options)
                    .into(holder.imageView);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                holder.imageView.setForeground(context.getResources().getDrawable(
                        com.lzy.ninegrid.R.drawable.maske_image));
            }

            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener((v) -> {
                // Uses the position captured at bind time. notifyDataSetChanged after removal
                // rebinds every cell, so the positions stay correct.
                removeImageAt(position, image, v);
            });

            holder.imageView.setOnClickListener((v) -> {
                onImageClicked(position, v);
            });

            //标记视频
            holder.videoButton.setVisibility(image.isVideo() ? View.VISIBLE : View.GONE);
        } else {
            //添加按钮
            holder.imageView.setOnClickListener((v) -> {
                onAddImageClicked(v);
            });

            Glide.with(context).load(R.drawable.publish_add_image).into(holder.imageView);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                holder.imageView.setForeground(null);
            }
            holder.deleteButton.setVisibility(View.GONE);
            holder.videoButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The item is removed before the listener is told, so the listener already sees the shortened
     * list.
     */
    private void removeImageAt(int position, PickerImage image, View deleteImageView) {
        items.remove(position);
        if (imageClickListener != null) {
            String file = image.getAbsolutePath();
            imageClickListener.onImageRemoved(file);
        }

        notifyDataSetChanged();
    }

    private void onImageClicked(int position, View v) {
        if (imageClickListener != null) {
            imageClickListener.onClick(v, position);
        }
    }

    private void onAddImageClicked(View v) {
        if (imageClickListener != null) {
            imageClickListener.onAddClicked();
        }
    }

    public class GridViewHolder {
        public final ImageView imageView;
        public final View deleteButton;
        public final View videoButton;
        public final View root;

        public GridViewHolder(View view) {
            this.imageView = view.findViewById(R.id.iv_image);
            this.deleteButton = view.findViewById(R.id.bt_del);
            this.videoButton = view.findViewById(R.id.publish_btn_video);
            this.root = view;
        }
    }

    /**
     * Callbacks for the add cell, for removal (given the file's absolute path) and for a tap on an
     * image at a position.
     */
    public interface OnImageActionListener {

        /**
         * 加号按钮点击
         */
        void onAddClicked();

        void onImageRemoved(String path);

        void onClick(View v, int position);
    }

    public List<PickerImage> getData() {
        return items;
    }
}
