/*
 * Shows a ViewPager in which every category from the given groups is one page, flattened into
 * allCategories in group order. Each page is a GridView whose adapter and column count depend on
 * the category type, and one shared click listener routes taps to EmojiHost by the category of the
 * current page. When a page is selected, its flat index is mapped back to a group index and an
 * index within that group for the SizeListener, and selectPage does the reverse.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * input panel 面板实现，包括贴图面板
 */
public class EmojiPanel {
    private Context context;
    /**
     * Group sizes define consecutive ranges of pager positions.
     */
    private List<EmojiCategoryGroup> categoryGroups;
    /**
     * Index here equals pager position.
     */
    private List<EmojiCategory> allCategories = new ArrayList<>();
    /**
     * Sum of group sizes, which equals the size of allCategories.
     */
    private int totalCount;
    private CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter();
    private ViewPager viewPager;
    private EmojiHost clickListener;
    private SizeListener pageListener;
    private boolean suppressPageChange = false;
    /**
     * Shared by every grid; it looks up the category from the pager's current item, so it assumes
     * the tapped grid is on the current page.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            if (clickListener == null) {
                return;
            }
            int currentItem = viewPager.getCurrentItem();
            EmojiCategory category = allCategories.get(currentItem);
            int count = category.getCount();
            // With 21 items, positions 0 to 19 send item names and position 20 sends the delete
            // path; empty names send nothing.
            if (category instanceof EmojiDataSource) {
                // the last cell is the delete button
                if (position >= count - 1)
                    clickListener.onPathPicked("/DEL");
                else {
                    String name = category.getItemName(position);
                    if (!TextUtils.isEmpty(name)) {
                        clickListener.onPathPicked(name);
                    }
                }
            } else if (category instanceof StickerCategory) {
                // Stickers report the category name together with the item name.
                clickListener.onPathAndNamePicked(category.getName(), category.getItemName(position));
            } else if (category instanceof CustomEmoticonCategory) {
                clickListener.onUriPicked(category.getItemUri(position));
            }
        }
    };

    /**
     * The flat list and totalCount are filled before the adapter is set, so the pager sees every
     * page from the start.
     */
    public EmojiPanel(Context context, ViewPager viewPager, SizeListener pageListener, EmojiHost clickListener, List<EmojiCategoryGroup> categoryGroup) {
        this.context = context;
        this.viewPager = viewPager;
        this.clickListener = clickListener;
        this.pageListener = pageListener;
        for (EmojiCategoryGroup category : categoryGroup) {
            totalCount += category.getCategorySize();
            allCategories.addAll(category.categories);
        }
        this.categoryGroups = categoryGroup;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Adds group sizes until the position falls inside one: sizes [3,2] and position 4
                // skip group 0 (pageIndex 3) and stop in group 1, giving (1,1).
                int groupIndex, pageIndex;
                groupIndex = 0;
                pageIndex = 0;
                for (EmojiCategoryGroup group : categoryGroups) {
                    if (position < pageIndex + group.getCategorySize()) {
                        break;
                    } else {
                        pageIndex += group.getCategorySize();
                        groupIndex += 1;
                    }
                }
                pageListener.onSizeChanged(groupIndex, position - pageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Reverse of the page listener: sizes [3,2] with group 1, page 1 give 3+1 = 4. The pager is
     * not moved when suppressed or already on that page, and the move is not animated.
     */
    public void selectPage(int categoty, int page) {
        int curIndex = 0;
        for (int i = 0; i < categoty; i++) {
            curIndex += categoryGroups.get(i).getCategorySize();
        }
        curIndex += page;
        if (!suppressPageChange && curIndex != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(curIndex, false);
        }
    }

    /**
     * Also used for custom emoticon pages, which supply images by URI as stickers do.
     */
    public static class StickerAdapter extends CategoryAdapter {
        class ViewHolder {
            public ImageView thumbImage;
            public TextView descLabel;
        }

        public StickerAdapter(Context context, EmojiCategory category) {
            super(context, category);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final StickerAdapter.ViewHolder holder;
            // Reuses the holder stored in the tag so the child views are looked up once per cell.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.nim_sticker_picker_view, null);
                holder = new StickerAdapter.ViewHolder();

                holder.thumbImage = convertView.findViewById(R.id.sticker_thumb_image);
                holder.descLabel = convertView.findViewById(R.id.sticker_desc_label);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position >= category.getCount()) {
                return convertView; // 空白占位区域
            }

            // Loads the item's URI with no disk cache, cropped to a circle, with an error image if
            // loading fails.
            com.bumptech.glide.Glide.with(context)
                    .load(category.getItemUri(position))
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .error(R.drawable.nim_image_download_failed)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .circleCrop())
                    .into(holder.thumbImage);

            // The description label is always hidden.
            holder.descLabel.setVisibility(View.GONE);
            return convertView;
        }
    }

    public static class EmojiGridAdapter extends CategoryAdapter {
        public EmojiGridAdapter(Context context, EmojiDataSource category) {
            super(context, category);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view on every call instead of reusing convertView.
            View contentView = LayoutInflater.from(context).inflate(R.layout.nim_emoji_item, null);
            ImageView imgEmoji = contentView.findViewById(R.id.imgEmoji);
            int count = getCount();
            // The last cell shows the close button, matching the click handler that treats it as
            // delete.
            if (position == count - 1) {
                imgEmoji.setBackgroundResource(R.drawable.button_close_normal);
            } else if (position < count) {
                imgEmoji.setBackgroundDrawable(category.getItemDrawable(position));
            }
            return contentView;
        }
    }

    /**
     * 内部类：贴图标签适配器
     */
    private class CategoryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports one page per category, and none when there are no categories.
            return totalCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiCategory category = allCategories.get(position);
            GridView gridView = new GridView(context);
            if (category instanceof EmojiDataSource) {
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setAdapter(new EmojiGridAdapter(context, (EmojiDataSource) category));
                gridView.setNumColumns(7);
                gridView.setHorizontalSpacing(5);
                gridView.setVerticalSpacing(5);
                gridView.setGravity(Gravity.CENTER);
                gridView.setSelector(R.drawable.nim_emoji_item_selector);
                container.addView(gridView);
            } else if (category instanceof StickerCategory) {
                gridView.setPadding(10, 0, 10, 0);
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setAdapter(new StickerAdapter(context, (StickerCategory) category));
                gridView.setNumColumns(4);
                gridView.setHorizontalSpacing(5);
                gridView.setGravity(Gravity.CENTER);
                gridView.setSelector(R.drawable.nim_emoji_item_selector);
                container.addView(gridView);
            } else if (category instanceof CustomEmoticonCategory) {
                StickerAdapter adapter = new StickerAdapter(context, (CustomEmoticonCategory) category);
                gridView.setPadding(10, 0, 10, 0);
                gridView.setOnItemClickListener(itemClickListener);
                gridView.setAdapter(adapter);
                gridView.setNumColumns(4);
                gridView.setHorizontalSpacing(5);
                gridView.setGravity(Gravity.CENTER);
                gridView.setSelector(R.drawable.nim_emoji_item_selector);
                container.addView(gridView);
                // Each time the page is created the listener is replaced, so dispatchChanged
                // refreshes the newest adapter.
                category.setListener(new EmojiCategory.OnChangeListener() {
                    @Override
                    public void onChanged() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The object from instantiateItem is the GridView itself, so identity is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    /**
     * Item count comes from the category; items are not exposed through getItem, and an item's id
     * is its position.
     */
    public static abstract class CategoryAdapter extends BaseAdapter {
        protected EmojiCategory category;
        protected Context context;

        public CategoryAdapter(Context context, EmojiCategory category) {
            this.context = context;
            this.category = category;
        }

        @Override
        public int getCount() {
            return category.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
