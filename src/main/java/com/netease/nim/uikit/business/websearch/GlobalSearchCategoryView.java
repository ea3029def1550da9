/*
 * Shows a settings list where the user picks one option in each of four categories, each category
 * under its own sticky header. After inflation, init fills mBigBangItemList from resource arrays
 * one category at a time, so each category's items sit together, then hands that list to
 * OptionsAdapter. A tap stores the picked item's value both in the field for its category and in
 * preferences, then redraws so only that item shows checked. refresh reloads all four chosen
 * values from preferences and needs init to have run first, since it uses mAdapter.
 */
package com.netease.nim.uikit.business.websearch;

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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.websearch.sticky.SettingItemCheck;
import com.netease.nim.uikit.business.websearch.sticky.StickyListHeadersAdapter;
import com.netease.nim.uikit.business.websearch.sticky.StickyListHeadersListView;
import com.netease.nim.uikit.business.websearch.sticky.Title;
import com.netease.nim.uikit.common.util.preferences.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchCategoryView extends RelativeLayout {

    private StickyListHeadersListView mOptionsList;
    private OptionsAdapter mAdapter;
    /**
     * Flat list of every option across all categories; an item's index here is its adapter
     * position, and items of one category must stay contiguous because the section lookups scan
     * for the first match.
     */
    private List<BigBangItem> mBigBangItemList = new ArrayList<>();

    //categories
    private static final int CATEGORY_SEARCH = 1;
    private static final int CATEGORY_DICT = 2;
    private static final int CATEGORY_WIKI = 3;
    private static final int CATEGORY_THIRD_SEARCH = 4;

    /**
     * Chosen settingsValue for each category; a row shows checked when its settingsValue equals
     * the field for its category. These start at 0 and get real values only from refresh or a tap.
     */
    private int mCurrentSearchValue;
    private int mCurrentDictValue;
    private int mCurrentWikiValue;
    private int mCurrentThirdSearchValue;

    /**
     * Set through register; the title bar's back button calls it, and a tap does nothing while it
     * is null.
     */
    private GlobalSearchListener mListener;


    public interface GlobalSearchListener {
        public void back();
    }

    StickyListHeadersListView.OnItemClickListener onItemClickListener = new StickyListHeadersListView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // List positions count the header view added in addHeaderFooterView, so with one
            // header a tap on the first option arrives as 1 and maps to index 0, while a tap on
            // the header itself becomes -1 and is ignored.
            position -= mOptionsList.getHeaderViewsCount();
            if (position < 0 || position == -1) {
                return;
            }
            BigBangItem item = mBigBangItemList.get(position);
            switch (item.category) {
                case CATEGORY_SEARCH:
                    mCurrentSearchValue = item.settingsValue;
                    // The same keys are read back in refresh, so a choice saved here is what a
                    // later refresh shows as checked.
                    PreferencesUtils.saveInt("text_boom_search_method", item.settingsValue);
                    break;
                case CATEGORY_DICT:
                    mCurrentDictValue = item.settingsValue;
                    PreferencesUtils.saveInt("big_bang_default_dict", item.settingsValue);
                    break;
                case CATEGORY_WIKI:
                    mCurrentWikiValue = item.settingsValue;
                    PreferencesUtils.saveInt("global_default_wiki", item.settingsValue);
                    break;
                case CATEGORY_THIRD_SEARCH:
                    mCurrentThirdSearchValue = item.settingsValue;
                    PreferencesUtils.saveInt("third_search_default", item.settingsValue);
                    break;
            }
            // Redraws so the previous choice in the same category loses its check and the new one
            // gains it.
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Inflates with no parent, so each call yields a separate view and the same layout can serve
     * as both the header and the footer.
     */
    public static View inflateListTransparentHeader(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.settings_list_header_footer_view, null);
    }

    private void addHeaderFooterView() {
        View headerView = inflateListTransparentHeader(getContext());
        mOptionsList.addHeaderView(headerView);
        View footerView = inflateListTransparentHeader(getContext());
        mOptionsList.addFooterView(footerView);
    }

    public GlobalSearchCategoryView(Context context) {
        super(context);
    }

    public GlobalSearchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalSearchCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * init runs here rather than in the constructors because it looks up child views (title bar,
     * list) that exist only once the XML children have been inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        Title titleBar = (Title) findViewById(R.id.view_title);
        titleBar.setTitle(R.string.global_search_category_title);

        titleBar.setBackButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.back();
                }
            }
        });

        mOptionsList = (StickyListHeadersListView) findViewById(R.id.options_list);
        mOptionsList.setAreHeadersSticky(true);

        // The items must exist before the adapter is built, since getCount reads mBigBangItemList
        // directly.
        initData();
        addHeaderFooterView();
        mAdapter = new OptionsAdapter(getContext());
        mOptionsList.setAdapter(mAdapter);
    }

    private void initData() {
        // Clearing first keeps repeated calls from duplicating items; adding the categories one
        // after another makes each one a single contiguous section.
        mBigBangItemList.clear();
        addSearchCategoryData(CATEGORY_SEARCH, R.array.text_boom_search_icons, R.array.text_boom_search_ways,
                R.array.text_boom_search_values);

        addSearchCategoryData(CATEGORY_DICT, R.array.big_bang_dict_icon, R.array.big_bang_dict_name,
                R.array.big_bang_dict_value);

        addSearchCategoryData(CATEGORY_WIKI, R.array.global_wiki_icons, R.array.global_wiki_titles,
                R.array.global_wiki_values);

        addSearchCategoryData(CATEGORY_THIRD_SEARCH, R.array.third_channel_icons, R.array.third_channel_titles,
                R.array.third_channel_values);
    }

    /**
     * Reads three parallel resource arrays indexed together, so entry i of the icons, titles and
     * values arrays forms one item. The titles array sets the count, so the other two need at
     * least as many entries. The TypedArray is recycled once every drawable has been taken from
     * it.
     */
    private void addSearchCategoryData(int category, int iconsRid, int titlesRid, int valuesRid) {
        TypedArray iconsHolder = getResources().obtainTypedArray(iconsRid);
        String[] titles = getResources().getStringArray(titlesRid);
        int[] settingsValues = getResources().getIntArray(valuesRid);

        for (int i = 0; i < titles.length; i++) {
            BigBangItem item = new BigBangItem();
            item.category = category;
            item.title = titles[i];
            item.icon = iconsHolder.getDrawable(i);
            item.settingsValue = settingsValues[i];
            mBigBangItemList.add(item);
        }

        iconsHolder.recycle();
    }

    /**
     * Loads each category's chosen value from preferences, using the given fallback when nothing
     * is stored, then redraws the checks. mAdapter is null until onFinishInflate has run init, so
     * this must come after inflation.
     */
    public void refresh() {
        mCurrentSearchValue = PreferencesUtils.getInt("text_boom_search_method", 3);
        mCurrentDictValue = PreferencesUtils.getInt("big_bang_default_dict", 256);
        mCurrentWikiValue = PreferencesUtils.getInt("global_default_wiki", 17);
        mCurrentThirdSearchValue = PreferencesUtils.getInt("third_search_default", 512);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Its sections are the category numbers themselves (1 to 4), not 0-based section indices, and
     * both the sticky headers and the row backgrounds rely on that.
     */
    class OptionsAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter{
        private LayoutInflater mLayoutInflater;

        public OptionsAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return mBigBangItemList.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingItemCheck check;

            // Recycled rows are reused by a cast, so every row view this adapter gets back must be
            // a SettingItemCheck.
            if (convertView == null) {
                check = new SettingItemCheck(getContext());
                convertView = check;
            } else {
                check = (SettingItemCheck) convertView;
            }

            BigBangItem item = mBigBangItemList.get(position);
            check.setTitle(item.title);
            check.setIcon(item.icon);

            // keep the right checked status
            switch (item.category) {
                case CATEGORY_SEARCH:
                    check.setChecked(item.settingsValue == mCurrentSearchValue);
                    break;
                case CATEGORY_DICT:
                    check.setChecked(item.settingsValue == mCurrentDictValue);
                    break;
                case CATEGORY_WIKI:
                    check.setChecked(item.settingsValue == mCurrentWikiValue);
                    break;
                case CATEGORY_THIRD_SEARCH:
                    check.setChecked(item.settingsValue == mCurrentThirdSearchValue);
                    break;
                default:
                    // Throws for any category outside the four constants, so a new category needs
                    // a case here, in the click listener and in getHeaderView.
                    throw new IllegalArgumentException("not support category type " + item.category);
            }

            //get different background image depending on whether it is the first, last or a middle one in a section.
            if (isFirstOfSection(position)) {
                check.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_top);
            } else if (isLastOfSection(position)) {
                check.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_bottom);
            } else {
                check.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_middle);
            }

            return convertView;
        }

        private boolean isFirstOfSection(int position) {
            // True when position is the first index whose category matches its own.
            return position == getPositionForSection(getSectionForPosition(position));
        }

        private boolean isLastOfSection(int position) {
            // The next category's first index marks where this one ends. For the last category
            // there is no next one, getPositionForSection returns 0, which position + 1 never
            // equals, so the count check covers that case. Example: with category 1 at 0 to 2 and
            // category 2 starting at 3, position 2 gives 2 + 1 == 3.
            return position + 1 == getPositionForSection(getSectionForPosition(position) + 1)
                    || (position + 1 == getCount());
        }

        @Override
        public BigBangItem getItem(int position) {
            return mBigBangItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // for SectionIndexer
        @Override
        public int getPositionForSection(int section) {
            // Linear scan for the first item of the given category; returns 0 when no item
            // matches.
            for (int i = 0; i < mBigBangItemList.size(); i++) {
                if (mBigBangItemList.get(i).category == section) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns a category number, which is the section value getPositionForSection expects.
            return mBigBangItemList.get(position).category;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        //for StickyListHeadersAdapter
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The header's TextView is cached in the view's tag; a recycled view without a tag is
            // inflated again rather than reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mLayoutInflater.inflate(R.layout.header_text_layout, null);
                convertView.setTag((TextView) convertView.findViewById(R.id.header_text));
            }

            TextView headerText = (TextView) convertView.getTag();
            // The header text is picked from the category of the first row under it.
            int category = getSectionForPosition(position);
            int textRid;

            switch (category) {
                case CATEGORY_SEARCH:
                    textRid = R.string.default_search_way;
                    break;
                case CATEGORY_DICT:
                    textRid = R.string.default_dict;
                    break;
                case CATEGORY_WIKI:
                    textRid = R.string.default_wiki;
                    break;
                case CATEGORY_THIRD_SEARCH:
                    textRid = R.string.default_third_channel;
                    break;
                default:
                    throw new IllegalArgumentException("not support category: " + category);
            }
            headerText.setText(textRid);
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Using the category as header id lets consecutive items of one category share a
            // single header, and a new header starts wherever the category changes.
            return mBigBangItemList.get(position).category;
        }

        @Override
        public StickyListHeadersListView.OnItemClickListener getOnItemClickListener() {
            // The list gets its tap handling from the adapter, which hands back the enclosing
            // view's onItemClickListener.
            return onItemClickListener;
        }
    }

    /**
     * One option row: the category it belongs to, what it shows, and the value saved when it is
     * picked.
     */
    private static class BigBangItem {
        public int category;
        public String title;
        public Drawable icon;
        public int settingsValue;
    }

    public void register(GlobalSearchListener l){
        mListener = l;
    }

}
