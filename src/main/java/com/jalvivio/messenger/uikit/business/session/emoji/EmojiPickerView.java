/*
 * Builds an emoji and sticker picker: a row of category icons above a ViewPager whose pages are
 * emoji grids, a favourites grid and downloadable sticker packs. The categories list and the icon
 * row are kept in step, so position i names both the i-th icon and the i-th page; tapping an icon
 * or swiping the pager selects the same index in both. Picks from the grids, and the delete
 * button, reach the EmojiHost listener as a string. enableFavorites adds the favourites page and
 * the packs delivered by EmojiManager, and clearFavoriteCategories takes that whole block out
 * again.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.emoji.PackInfo;
import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDownloader;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionPackageModel;
import com.jalvivio.messenger.uikit.business.session.expression.FavoriteEmojiAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.ListUtils;
import com.jalvivio.messenger.uikit.common.ui.widget.EmoticonsViewPager;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择控件
 *
 */
public class EmojiPickerView extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private EmoticonsViewPager viewPager;
    private HorizontalScrollView categoryScroll;
    private ViewGroup categoryContainer;
    private EmojiHost listener;
    private PagePagerAdapter pagerAdapter;
    /**
     * Makes only the first refresh jump to page 0; later refreshes keep the page the user is on.
     */
    private boolean firstLoad = true;
    private boolean favoriteEnabled = false;

    /**
     * Parallel to the children of categoryContainer: every insert goes into both at the same
     * index, which is what lets selectCategory and onClick use a page index as an icon index.
     */
    private List<CategoryItem> categories = new ArrayList<>();
    private List<CategoryItem> favoriteCategories = new ArrayList<>();
    /**
     * Index of the first favourite or pack category, -1 while there is none; together with
     * favoriteCount it marks the block of icons removed by clearFavoriteCategories.
     */
    private int favoriteStart = -1;
    private int favoriteCount = 0;

    /**
     * Set at the end of init, but read only when a preset or face page is built, which happens
     * later.
     */
    private int gridColumns;
    private Context context;
    private View rootView;
    /**
     * Holds the adapter of the most recently built favourites page; rebuilding that page replaces
     * it, and onWindowVisibilityChanged acts only on the current one.
     */
    private CustomExpressionAdapter expressionAdapter;
    private PackSyncer packSyncer;

    public EmojiPickerView(Context context) {
        super(context);
        init(context);
    }

    public EmojiPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmojiPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view, wires the pager, then adds the built-in categories; they
     * end up at 0 for the face grid, 1 for people and 2 to 7 for the other presets. The pager sees
     * none of them until a later notifyDataSetChanged, as in refresh.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_emotionicons, this);
        rootView.findViewById(R.id.btn_del).setOnClickListener(this);
        pagerAdapter = new PagePagerAdapter();
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        categoryScroll = rootView.findViewById(R.id.emoji_scroll_view);
        categoryContainer = rootView.findViewById(R.id.category_container);
        addCategories(new GridPageCategory(R.drawable.selector_emoji_bullet),
                new PresetCategory(R.drawable.selector_emoji_people, EmojiSource.PEOPLE));
        addCategories(new PresetCategory(R.drawable.selector_emoji_natural, EmojiSource.NATURAL),
                new PresetCategory(R.drawable.selector_emoji_food, EmojiSource.FOOD),
                new PresetCategory(R.drawable.selector_emoji_sports, EmojiSource.SPORTS),
                new PresetCategory(R.drawable.selector_emoji_travel, EmojiSource.TRAVEL),
                new PresetCategory(R.drawable.selector_emoji_object, EmojiSource.OBJECT),
                new PresetCategory(R.drawable.selector_emoji_symbols, EmojiSource.SYMBOLS));
        gridColumns = 6;
    }

    /**
     * Only turns favourites on: passing false, or having EmojiUtil disabled, changes nothing, and
     * clearFavoriteCategories is the way to turn them off. The favourites page goes in at index 2,
     * right after the people page, and at most one is added. Each call starts a new PackSyncer;
     * packs already present are skipped by containsPack.
     */
    public void enableFavorites(boolean enable) {
        if (!EmojiUtil.isEnabled() || !enable) {
            return;
        }

        favoriteEnabled = true;
        if (!ListUtils.containsInstance(categories, FavoriteCategory.class)) {
            addFavoriteCategories(2, new FavoriteCategory(R.drawable.btn_emoji_fav_icon));
        }

        packSyncer = new PackSyncer();
        packSyncer.sync();
    }

    public boolean isFavoriteEnabled() {
        return favoriteEnabled;
    }

    public void addCategories(CategoryItem... categories) {
        addCategories(this.categories.size(), categories);
    }

    /**
     * Inserts each item and its icon at startIndex, startIndex+1 and so on, keeping the list and
     * the icon row aligned; startIndex must not exceed the current size. The pager is not notified
     * here.
     */
    public void addCategories(int startIndex, CategoryItem... categories) {
        for (int i = 0; i < categories.length; i++) {
            CategoryItem category = categories[i];
            this.categories.add(startIndex + i, category);
            categoryContainer.addView(category.createIcon(categoryContainer), startIndex + i);
        }
    }

    /**
     * Same insertion as addCategories, but also records the items as favourites and widens the
     * tracked block. Example: the favourites page at 2 sets start 2 and count 1; a pack then added
     * at 3 leaves start at 2 and raises count to 2, so a clear removes icons 2 and 3.
     */
    public void addFavoriteCategories(int startIndex, CategoryItem... categories) {
        for (int i = 0; i < categories.length; i++) {
            CategoryItem category = categories[i];
            this.categories.add(startIndex + i, category);
            this.favoriteCategories.add(category);
            categoryContainer.addView(category.createIcon(categoryContainer), startIndex + i);
        }
        if (favoriteStart == -1 || startIndex < favoriteStart) {
            favoriteStart = startIndex;
        }
        favoriteCount += categories.length;
    }

    /**
     * Drops every favourite and pack entry from the list and removes the tracked run of icons in
     * one call, which relies on those icons sitting together from favoriteStart. The pager is
     * notified last so its page count matches the shortened list.
     */
    public void clearFavoriteCategories() {
        this.categories.removeAll(favoriteCategories);
        this.favoriteCategories.clear();

        if (favoriteStart != -1 && favoriteCount != 0) {
            categoryContainer.removeViews(favoriteStart, favoriteCount);
            favoriteStart = -1;
            favoriteCount = 0;
        }
        favoriteEnabled = false;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Base for categories whose tab is a fixed drawable; every icon routes its clicks to onClick,
     * which maps the icon back to its page by its position in the row.
     */
    abstract class IconCategory implements CategoryItem {
        private int iconRes;

        public IconCategory(int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public View createIcon(ViewGroup parent) {
            ImageView icon = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.emoji_view_expression_category, parent, false);
            icon.setImageResource(iconRes);
            icon.setOnClickListener(EmojiPickerView.this);
            return icon;
        }
    }

    /**
     * Category for the face grid built by createEmojiPage.
     */
    class GridPageCategory extends IconCategory {
        public GridPageCategory(int iconRes) {
            super(iconRes);
        }

        @Override
        public View createPage(ViewGroup parent) {
            return createEmojiPage(parent.getContext());
        }
    }

    /**
     * Category for the favourites page built by createExpressionPage.
     */
    class FavoriteCategory extends IconCategory {
        public FavoriteCategory(int iconRes) {
            super(iconRes);
        }

        @Override
        public View createPage(ViewGroup parent) {
            return createExpressionPage(parent.getContext());
        }
    }

    /**
     * Category for a Unicode emoji page; the names select which groups EmojiSource returns.
     */
    class PresetCategory extends IconCategory {
        private String[] categoryNames;


        public PresetCategory(int iconRes, String[] categoryNames) {
            super(iconRes);
            this.categoryNames = categoryNames;
        }

        /**
         * Builds a fresh grid each time the pager asks. A tap reads the emoji string from the
         * adapter at that position and passes it to whatever listener is set at the moment of the
         * tap.
         */
        @Override
        public View createPage(ViewGroup parent) {
            Context context = getContext();
            final List<String> data = EmojiSource.getEmojis(context, categoryNames);
            LayoutInflater inflater = LayoutInflater.from(context);
            View pageView = inflater.inflate(R.layout.emoji_view_page, null, false);
            GridView emojiGridView = pageView.findViewById(R.id.emoji_gridview_list);
            ViewUtils.replaceEdgeGlow(emojiGridView);
            emojiGridView.setNumColumns(gridColumns);
            emojiGridView.setSelector(R.drawable.selector_item_emoji);
            emojiGridView.setOverScrollMode(OVER_SCROLL_ALWAYS);
            final TextEmojiAdapter textEmojiAdapter = new TextEmojiAdapter(data);
            emojiGridView.setAdapter(textEmojiAdapter);
            emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    String emoji = (String) textEmojiAdapter.getItem(position);
                    if (listener != null) {
                        listener.onPathPicked(emoji);
                    }
                }
            });
            return pageView;
        }
    }

    /**
     * The two views each category supplies: its tab in the icon row and its page in the pager.
     */
    interface CategoryItem {
        View createIcon(ViewGroup parent);

        View createPage(ViewGroup parent);
    }

    /**
     * Only the icon at index is marked selected; all others are cleared, so exactly one tab shows
     * as active when index is in range.
     */
    private void selectCategory(int index) {
        for (int i = 0; i < categoryContainer.getChildCount(); ++i) {
            categoryContainer.getChildAt(i).setSelected(i == index);
        }
        scrollToCategory(index);
    }

    /**
     * Scrolls the icon row just enough to bring the icon fully into view; index must be a valid
     * child index. The icon's rectangle is widened by its side margins and moved into the scroll
     * view's coordinates, then compared with the visible window. Example: a 300px window at
     * scrollX 0 and an icon spanning 280 to 340 scrolls to 40, so its right edge meets the
     * window's right edge.
     */
    private void scrollToCategory(int index) {
        View childView = categoryContainer.getChildAt(index);
        Rect childRect = new Rect(0, 0, childView.getWidth(), childView.getHeight());
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            childRect.left -= marginParams.leftMargin;
            childRect.right += marginParams.rightMargin;
        }
        categoryScroll.offsetDescendantRectToMyCoords(childView, childRect);
        Rect scrollRect = new Rect(0, 0, categoryScroll.getWidth(), categoryScroll.getHeight());
        scrollRect.offset(categoryScroll.getScrollX(), 0);
        if (!scrollRect.contains(childRect)) {
            if (scrollRect.right < childRect.right) {
                int scrollX = childRect.right - categoryScroll.getWidth();
                // For the last icon the container's right padding is included, so the row scrolls
                // fully to its end.
                if (index == categoryContainer.getChildCount() - 1) {
                    scrollX += categoryContainer.getPaddingRight();
                }
                categoryScroll.smoothScrollTo(scrollX, 0);
            } else {
                int scrollX = childRect.left;
                // For the first icon the left padding is included, so the row returns fully to its
                // start.
                if (index == 0) {
                    scrollX -= categoryContainer.getPaddingLeft();
                }
                categoryScroll.smoothScrollTo(scrollX, 0);
            }
        }
    }

    public void setListener(EmojiHost listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the highlighted tab in step with swipes; page and icon share an index.
     */
    @Override
    public void onPageSelected(int pos) {
        this.selectCategory(pos);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The delete button sends "/DEL" instead of a picked emoji and is not a category tab.
        if (v.getId() == R.id.btn_del) {
            if (listener != null) {
                listener.onPathPicked("/DEL");
            }
            return;
        }

        // Any other click comes from a category icon; a view not in the row gives -1, which
        // selectPage ignores.
        int currIndex = categoryContainer.indexOfChild(v);
        selectPage(currIndex);
    }

    /**
     * refresh runs before the listener is stored. The text and face grids read the listener field
     * at tap time, while the favourites and pack adapters keep the value present when their page
     * is built.
     */
    public void attachListener(EmojiHost listener) {
        pagerAdapter.refresh();
        setListener(listener);
    }

    /** True while one of the emoji pages (faces or Unicode emoji) is shown, not stickers. */
    public boolean isEmojiTabSelected() {
        // The bounds check keeps this false when the pager has no pages yet or its item lies
        // outside the list.
        int index = viewPager.getCurrentItem();
        return index >= 0 && index < categories.size() && isEmojiCategory(categories.get(index));
    }

    private static boolean isEmojiCategory(CategoryItem category) {
        return category instanceof GridPageCategory || category instanceof PresetCategory;
    }

    /** Shows the first emoji page, or the stickers when not selected. */
    public void setEmojiTabSelected(boolean selected) {
        // Emoji categories are the face grid and the preset pages, so with selected true the first
        // of those is shown; with no such category nothing changes.
        if (!selected) {
            showCustomTab();
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (isEmojiCategory(categories.get(i))) {
                selectPage(i);
                return;
            }
        }
    }

    /** Shows the favourite stickers, or else the first sticker pack. */
    public void showCustomTab() {
        // The favourites page wins if present; otherwise the first category that is neither face
        // grid nor preset is shown. If there is none, first stays -1 and selectPage does nothing.
        int first = -1;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i) instanceof FavoriteCategory) {
                selectPage(i);
                return;
            }
            if (first < 0 && !isEmojiCategory(categories.get(i))) {
                first = i;
            }
        }
        selectPage(first);
    }

    /**
     * Negative indexes are ignored. The tab is highlighted before the pager moves; when the page
     * actually changes, onPageSelected highlights the same tab again.
     */
    public void selectPage(int index) {
        if (index < 0) {
            return;
        }
        selectCategory(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * The host context is cast to Activity, so this page can only be built when the view lives in
     * an Activity. The adapter handles item clicks and image selection itself and gets the
     * listener present at build time.
     */
    private View createExpressionPage(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View pageView = inflater.inflate(R.layout.emoji_view_expression_page_layout, null, false);

        CustomExpressionGridView expressionGridView =
                (CustomExpressionGridView) pageView.findViewById(R.id.emoji_expression_list);

        expressionAdapter = new CustomExpressionAdapter(expressionGridView, (Activity) getContext(),
                pageView.findViewById(R.id.emoji_empty_view));

        expressionAdapter.setIEmoticonSelectedListener(listener);
        expressionGridView.setImageSelector(expressionAdapter);

        expressionGridView.setNumColumns(4);
        expressionGridView.setSelector(R.drawable.expression_round_corner_bg);
        expressionGridView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        expressionGridView.setAdapter(expressionAdapter);
        expressionGridView.setOnItemClickListener(expressionAdapter);
        return pageView;
    }

    /**
     * The face adapter gets no list; FaceAdapter takes its count, images and text from EmojiTable
     * by position. A tap hands that text to the listener.
     */
    private View createEmojiPage(Context context) {
        final FaceAdapter faceAdapter = new FaceAdapter(null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View pageView = inflater.inflate(R.layout.emoji_view_page, null, false);
        GridView emojiGridView = pageView.findViewById(R.id.emoji_gridview_list);
        ViewUtils.replaceEdgeGlow(emojiGridView);
        emojiGridView.setNumColumns(gridColumns);
        emojiGridView.setSelector(R.drawable.selector_item_emoji);
        emojiGridView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        emojiGridView.setAdapter(faceAdapter);
        emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                String emoji = (String) faceAdapter.getItem(position);
                if (listener != null) {
                    listener.onPathPicked(emoji);
                }
            }
        });
        return pageView;
    }

    /**
     * Nothing happens until a favourites page has been built. When the window becomes visible,
     * custom expressions are synced and the adapter starts listening; otherwise it stops.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (expressionAdapter == null) {
            return;
        }
        if (visibility == VISIBLE) {
            CustomExpressionManager.syncAll();
            expressionAdapter.registerListener();
        } else {
            expressionAdapter.unregisterListener();
        }
    }

    /**
     * One page per category, in list order. Because getItemPosition answers POSITION_NONE, each
     * notifyDataSetChanged makes the pager drop and rebuild its pages, so inserted or removed
     * categories never leave a page at a stale position.
     */
    private class PagePagerAdapter extends PagerAdapter {

        /**
         * Jumps to the first page only on the first call, then notifies so pages are rebuilt from
         * the current list.
         */
        public void refresh() {
            if (firstLoad) {
                selectPage(0);
            }
            firstLoad = false;
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = categories.get(position).createPage(container);
            container.addView(pageView, 0);
            return pageView;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Grid adapter over a copied list of emoji strings; a null list leaves it empty.
     */
    public static class TextEmojiAdapter extends BaseAdapter {
        List<String> items = new ArrayList<>();

        public TextEmojiAdapter(List<String> emojiList) {
            if (emojiList == null) {
                return;
            }
            items.addAll(emojiList);
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Replaces the contents and redraws the grid; data must not be null, since addAll on null
         * throws.
         */
        public void setData(List<String> data) {
            items.clear();
            items.addAll(data);
            this.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AppContextHolder.getContext())
                        .inflate(R.layout.gridview_emoji_item, parent, false);
            }

            TextView text = convertView.findViewById(R.id.emoji_textview);
            String emoji = items.get(position);
            text.setText(emoji);
            return convertView;
        }
    }

    /**
     * Ignores the list given to the base class; count, text and image all come from EmojiTable,
     * indexed by grid position.
     */
    public static class FaceAdapter extends TextEmojiAdapter {

        public FaceAdapter(List<String> emojiList) {
            super(emojiList);
        }

        @Override
        public int getCount() {
            return EmojiTable.getDisplayCount();
        }

        public Drawable loadDrawable(int position) {
            return EmojiTable.getDrawable(AppContextHolder.getContext(), position);
        }

        @Override
        public Object getItem(int position) {
            return EmojiTable.getDisplayText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.nim_emoji_item, parent, false);
            ImageView imgView = itemView.findViewById(R.id.imgEmoji);
            getCount();
            Drawable image = loadDrawable(position);
            imgView.setBackgroundDrawable(image);
            return itemView;
        }
    }

    /**
     * Fetches the preset sticker packs and inserts a category for each one not shown yet.
     */
    private class PackSyncer {

        /**
         * Index of the first pack slot, right after the favourites page that enableFavorites puts
         * at 2.
         */
        private int insertOffset = 3;

        public PackSyncer() {
        }

        public void sync() {
            // When the presets arrive, they are dropped if the hosting Activity is already
            // finishing, so no categories are added to a view that is going away.
            EmojiManager.getInstance().loadPresetPackages(new EmojiManager.LoadCallback() {
                @Override
                public void onPresets(List<PackInfo> packs) {
                    Context ctx = getContext();
                    if (ctx instanceof Activity) {
                        Activity activity = (Activity) ctx;
                        if (activity.isFinishing()) {
                            LogUtils.logWarning("EmojiPickerView", "the leaked activity is destroyed");
                            return;
                        }
                    }
                    applyPacks(packs);
                }
            });
        }


        /**
         * Pack i goes to insertOffset + i, counted over the whole input list, skipped packs
         * included. Example: packs A and B, none present, go to 3 and 4, ahead of the nature page.
         * The pager is notified once at the end.
         */
        private void applyPacks(List<PackInfo> packInfos) {
            if (packInfos == null || packInfos.isEmpty()) {
                return;
            }
            for (int i = 0; i < packInfos.size(); i++) {
                PackInfo packInfo = packInfos.get(i);
                if (containsPack(categories, packInfo)) {
                    continue;
                }

                PackCategory packCategory = new PackCategory(packInfo);
                addFavoriteCategories(insertOffset + i, packCategory);
            }
            pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Category for one sticker pack; shows a download page until its id is in the database's
     * downloaded set, then the pack's grid.
     */
    class PackCategory implements CategoryItem {

        PackInfo packInfo;
        /**
         * The pack grid is built once and reused on later rebuilds; download pages are never
         * cached.
         */
        View cachedView;

        public PackCategory(PackInfo packInfo) {
            this.packInfo = packInfo;
        }

        @Override
        public View createIcon(ViewGroup parent) {
            ImageView icon = (ImageView) LayoutInflater.from(EmojiPickerView.this.getContext())
                    .inflate(R.layout.emoji_view_expression_category, categoryContainer, false);
            Glide.with(icon).load(ExpressionPackageModel.getIconModel(packInfo)).into(icon);
            icon.setOnClickListener(EmojiPickerView.this);
            return icon;
        }

        @Override
        public View createPage(ViewGroup parent) {
            if (cachedView != null) {
                return cachedView;
            }
            if (ExpressionDatabase.getInstance().getDownloadedPackages().contains(packInfo.getPackId())) {
                cachedView = createPackPage(parent.getContext(), packInfo);
                return cachedView;
            }
            return createDownloadPage(packInfo);
        }

        /**
         * The button first shows the download text with the pack size in MB.
         */
        private View createDownloadPage(PackInfo packInfo) {
            View downloadView = LayoutInflater.from(getContext())
                    .inflate(R.layout.emoji_view_expression_download, null);
            ImageView thumbnailImage = downloadView.findViewById(R.id.package_thumbnail);
            Glide.with(thumbnailImage)
                    .load(ExpressionPackageModel.getThumbnailModel(packInfo)).into(thumbnailImage);
            TextView downloadBtn = downloadView.findViewById(R.id.download_btn);
            String sizeStr = FileUtil.formatFileSize(packInfo.getSize(), FileUtil.SizeUnit.MB, "");
            final String defaultText = getContext().getResources().getString(
                    R.string.download_text, sizeStr);
            downloadBtn.setText(defaultText);
            // Measuring with both specs 0 (unspecified) sizes the button to that text, and fixing
            // its width there keeps it the same while shorter progress text such as "42%" is
            // shown.
            downloadBtn.measure(0, 0);
            ViewGroup.LayoutParams params = downloadBtn.getLayoutParams();
            params.width = downloadBtn.getMeasuredWidth();
            downloadBtn.setLayoutParams(params);

            ExpressionDownloader.DownloadCallback callback = new ExpressionDownloader.DownloadCallback() {

                // Each progress step shows the percentage and blocks further taps.
                @Override
                public void onProgress(int progress) {
                    downloadBtn.setText(progress + "%");
                    downloadBtn.setClickable(false);
                }

                @Override
                public void onComplete() {
                    pagerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed() {
                    downloadBtn.setClickable(true);
                    downloadBtn.setText(defaultText);
                    ToastUtils.showToastRes(getContext(), R.string.network_timeout, Toast.LENGTH_SHORT).show();
                }

            };
            downloadBtn.setOnClickListener(v -> onDownloadClick(downloadBtn, packInfo, callback, v));

            ExpressionDownloader downloader = ExpressionDownloader.getInstance();
            // If the pack's task already reports a load size above zero, this page's callback is
            // attached to it, so a page rebuilt during a download still receives progress.
            ExpressionDownloader.PackLoadTask task = downloader.obtainTask(packInfo);
            if (task.getLoadSize() > 0) {
                task.setCallback(callback);
            }
            return downloadView;
        }

        /**
         * Without a network only a toast is shown. Otherwise the event is logged, the button is
         * disabled, and the download starts with the application context and this page's callback.
         */
        private void onDownloadClick(TextView downloadBtn, PackInfo packInfo,
                ExpressionDownloader.DownloadCallback callback, View v) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtils.showToastRes(getContext(), R.string.network_is_not_available,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Analytics.getInstance().onEvent("bmoji_download");
            downloadBtn.setClickable(false);
            ExpressionDownloader.getInstance().download(AppContextHolder.getContext(),
                    packInfo, callback);
        }

        /**
         * Four-column grid of the pack's items with the author as a non-selectable footer; the
         * adapter handles clicks and image selection and gets the listener present at build time.
         */
        private View createPackPage(Context context, PackInfo packInfo) {
            FavoriteEmojiAdapter packExpressionAdapter =
                    new FavoriteEmojiAdapter(packInfo, 4);
            packExpressionAdapter.setIEmoticonSelectedListener(listener);
            LayoutInflater inflater = LayoutInflater.from(context);
            View pageView = inflater.inflate(R.layout.emoji_view_expression_page, null, false);
            CustomExpressionGridView emojiGridView =
                    (CustomExpressionGridView) pageView.findViewById(R.id.emoji_expression_list);
            ViewUtils.replaceEdgeGlow(emojiGridView);
            emojiGridView.setNumColumns(4);
            View authorView = inflater.inflate(R.layout.emoji_view_expression_author, emojiGridView, false);
            TextView authorText = authorView.findViewById(R.id.author);
            authorText.setText("" + packInfo.getAuthor());
            emojiGridView.addFooterView(authorView, null, false);
            emojiGridView.setImageSelector(packExpressionAdapter);
            emojiGridView.setSelector(R.drawable.expression_round_corner_bg);
            emojiGridView.setOverScrollMode(OVER_SCROLL_ALWAYS);
            emojiGridView.setAdapter(packExpressionAdapter);
            emojiGridView.setOnItemClickListener(packExpressionAdapter);
            return pageView;
        }
    }

    /**
     * True only when a PackCategory in the list has the same non-empty pack id. Example: an
     * incoming id "a" matches an entry with "a"; an incoming empty id never matches, so such a
     * pack is always added. Entries that are not packs, or whose pack info is null, are skipped.
     */
    private static boolean containsPack(List<CategoryItem> categories, PackInfo pack) {
        if (ListUtils.isEmpty(categories) || pack == null) {
            return false;
        }
        for (int i = 0; i < categories.size(); i++) {
            CategoryItem category = categories.get(i);
            if (category == null || !(category instanceof PackCategory)) {
                continue;
            }
            PackInfo categoryPack = ((PackCategory) category).packInfo;
            if (categoryPack == null) {
                continue;
            }

            if (!TextUtils.isEmpty(pack.getPackId())
                    && TextUtils.equals(pack.getPackId(), categoryPack.getPackId())) {
                return true;
            }
        }
        return false;
    }

}
