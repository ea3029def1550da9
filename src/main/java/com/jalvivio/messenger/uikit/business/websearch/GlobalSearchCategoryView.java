/*
 * Settings list with four single-choice groups, each built from three parallel resource arrays of
 * icons, titles and int values. The current choice for each group sits in one int field.
 * reloadSelections reads these fields from SharedPreferences, and a tap on a row writes its value
 * back. A row shows as checked when its value equals its group's field. The adapter uses each
 * item's type, 1 to 4, as its sticky-header section, so items must stay grouped by type. The
 * adapter is created in initViews from onFinishInflate, so reloadSelections only works after
 * inflation.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.websearch.sticky.StickyAdapter;
import com.jalvivio.messenger.uikit.business.websearch.sticky.StickyListHeadersListView;
import com.jalvivio.messenger.uikit.business.websearch.sticky.Title;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;
import com.draberen.libstyle.settingitem.ListContentItemCheck;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchCategoryView extends RelativeLayout {

    private StickyListHeadersListView listView;
    private CategoryAdapter adapter;
    private OnBackListener backListener;

    private List<CategoryItem> items = new ArrayList<>();

    /**
     * Each field holds the selected value of one group; they are zero until reloadSelections runs,
     * so no row is checked before then unless a resource value is zero.
     */
    private int textBoomSearchMethod;
    private int bigBangDefaultDict;
    private int globalDefaultWiki;
    private int thirdSearchDefault;

    public GlobalSearchCategoryView(Context context) {
        super(context);
    }

    public GlobalSearchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalSearchCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    public void reloadSelections() {
        // A missing key falls back to the given default, so on first use the row whose resource
        // value equals that default is checked.
        textBoomSearchMethod = SharedPreferenceUtil.getInt("text_boom_search_method", 3);
        bigBangDefaultDict = SharedPreferenceUtil.getInt("big_bang_default_dict", 256);
        globalDefaultWiki = SharedPreferenceUtil.getInt("global_default_wiki", 17);
        thirdSearchDefault = SharedPreferenceUtil.getInt("third_search_default", 512);

        // adapter is null until onFinishInflate has run, so calling this earlier throws
        // NullPointerException.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        int titleResId = R.string.global_search_category_title;
        Title title = findViewById(R.id.view_title);
        title.setTitle(titleResId);
        title.setBackButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });

        listView = findViewById(R.id.options_list);
        listView.setAreHeadersSticky(true);

        // The item list is filled before the adapter exists, so its first getCount already sees
        // every row.
        loadCategories();
        addHeaderFooter();

        adapter = new CategoryAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void loadCategories() {
        items.clear();

        // The call order sets the list order, and the types run 1 to 4 in sequence, which lets
        // isLastInSection find the next group with section + 1.
        addCategory(1, R.array.text_boom_search_icons, R.array.text_boom_search_ways, R.array.text_boom_search_values);

        addCategory(2, R.array.big_bang_dict_icon, R.array.big_bang_dict_name, R.array.big_bang_dict_value);

        addCategory(3, R.array.global_wiki_icons, R.array.global_wiki_titles, R.array.global_wiki_values);

        addCategory(4, R.array.third_channel_icons, R.array.third_channel_titles, R.array.third_channel_values);
    }

    /**
     * Three parallel arrays; the length of titles drives the loop, so a shorter values array
     * throws ArrayIndexOutOfBoundsException. The TypedArray is recycled only after every drawable
     * has been read.
     */
    private void addCategory(int type, int iconsResId, int titlesResId, int valuesResId) {
        TypedArray icons = getResources().obtainTypedArray(iconsResId);
        String[] titles = getResources().getStringArray(titlesResId);
        int[] values = getResources().getIntArray(valuesResId);

        for (int i = 0; i < titles.length; i++) {
            CategoryItem item = new CategoryItem();
            item.type = type;
            item.title = titles[i];
            item.icon = icons.getDrawable(i);
            item.value = values[i];
            items.add(item);
        }

        icons.recycle();
    }

    private void addHeaderFooter() {
        // A separate view from the same layout is inflated for the top and for the bottom of the
        // list.
        listView.addHeaderView(createHeaderView(getContext()));
        listView.addFooterView(createHeaderView(getContext()));
    }

    public static View createHeaderView(Context context) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        return LayoutInflater.from(context).inflate(R.layout.settings_list_header_footer_view, null);
    }

    /**
     * Reaches the list through the adapter's getOnItemClickListener, not through a direct setter.
     */
    StickyListHeadersListView.ItemClickListener itemClickListener = new StickyListHeadersListView.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position counts the header rows; subtracting them gives an index into items.
            // Example: with one header, position 1 is item 0 and position 0 is ignored.
            int positionRel = position - listView.getHeaderViewsCount();
            if (positionRel < 0) {
                return;
            }

            if (position == -1) {
                return;
            }

            final CategoryItem item = items.get(positionRel);
            // Stores the value both in the field and in preferences; an item type outside 1 to 4
            // changes nothing, and the refresh still moves the check mark.
            switch (item.type) {
                case 1:
                    textBoomSearchMethod = item.value;
                    SharedPreferenceUtil.putInt("text_boom_search_method", item.value);
                    break;
                case 2:
                    bigBangDefaultDict = item.value;
                    SharedPreferenceUtil.putInt("big_bang_default_dict", item.value);
                    break;
                case 3:
                    globalDefaultWiki = item.value;
                    SharedPreferenceUtil.putInt("global_default_wiki", item.value);
                    break;
                case 4:
                    thirdSearchDefault = item.value;
                    SharedPreferenceUtil.putInt("third_search_default", item.value);
                    break;
            }

            adapter.notifyDataSetChanged();
        }
    };

    class CategoryAdapter extends BaseAdapter implements SectionIndexer, StickyAdapter {

        private LayoutInflater inflater;

        public CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CategoryItem getItemAt(int pos) {
            return items.get(pos);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListContentItemCheck contentItem;
            // A recycled view is cast straight to ListContentItemCheck, since every row this
            // adapter makes is one.
            if (convertView == null) {
                contentItem = new ListContentItemCheck(getContext());
                convertView = contentItem;
            } else {
                contentItem = (ListContentItemCheck) convertView;
            }

            CategoryItem item = items.get(position);
            contentItem.setTitle(item.title);
            contentItem.setIcon(item.icon);

            // An item type outside 1 to 4 throws instead of showing a row.
            switch (item.type) {
                case 1:
                    contentItem.setChecked(item.value == textBoomSearchMethod);
                    break;
                case 2:
                    contentItem.setChecked(item.value == bigBangDefaultDict);
                    break;
                case 3:
                    contentItem.setChecked(item.value == globalDefaultWiki);
                    break;
                case 4:
                    contentItem.setChecked(item.value == thirdSearchDefault);
                    break;
                default:
                    throw new IllegalArgumentException("not support category type " + item.type);
            }

            // The first row of a group gets the top background, so a group with only one row never
            // gets the bottom one.
            if (isFirstInSection(position)) {
                contentItem.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
            } else if (isLastInSection(position)) {
                contentItem.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
            } else {
                contentItem.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_middle);
            }

            return convertView;
        }

        private boolean isFirstInSection(int position) {
            // getPositionForSection gives the index of the first item of that type.
            return position == getPositionForSection(getSectionForPosition(position));
        }

        private boolean isLastInSection(int position) {
            int section = getSectionForPosition(position);
            int nextPosition = position + 1;
            // A row is last when the next index starts the next type or is past the end. For type
            // 4, getPositionForSection(5) finds nothing and returns 0, which never equals a next
            // index of 1 or more, so the getCount test decides.
            return nextPosition == getPositionForSection(section + 1) || nextPosition == getCount();
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan; when no item has the type, it returns 0, the first row.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == sectionIndex) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section index is the item's type itself, 1 to 4, not a 0-based index.
            return items.get(position).type;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The tag caches the header TextView so that recycled headers skip findViewById; a
            // view with no tag is inflated again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.header_text_layout, null);
                convertView.setTag((TextView) convertView.findViewById(R.id.header_text));
            }

            TextView text = (TextView) convertView.getTag();
            int type = getSectionForPosition(position);
            int titleResId;
            switch (type) {
                case 1:
                    titleResId = R.string.default_search_way;
                    break;
                case 2:
                    titleResId = R.string.default_dict;
                    break;
                case 3:
                    titleResId = R.string.default_wiki;
                    break;
                case 4:
                    titleResId = R.string.default_third_channel;
                    break;
                default:
                    throw new IllegalArgumentException("not support category: " + type);
            }

            text.setText(titleResId);
            return convertView;
        }

        @Override
        public long getSectionId(int position) {
            // Returns the same type as getSectionForPosition, so a new header starts exactly where
            // the type changes.
            return items.get(position).type;
        }

        @Override
        public StickyListHeadersListView.ItemClickListener getOnItemClickListener() {
            return itemClickListener;
        }
    }

    public interface OnBackListener {
        void onBackClick();
    }

    private static class CategoryItem {
        public int type;
        public String title;
        public Drawable icon;
        public int value;
    }
}
