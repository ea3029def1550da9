/*
 * Lets the user arrange news categories in two lists: an enabled list that can be reordered by
 * dragging and a disabled list. Each adapter reports a removal by index; the handler moves that
 * category into the other adapter through addCategory and then resizes both lists with
 * fitListHeight. The enabled list must keep at least one entry, so removing its last item only
 * shows a toast. When the activity pauses, the current order of the enabled list is written back
 * to the category store.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultRightOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.draberen.flashim.main.adapter.NewsCategoryAdapter;
import com.draberen.flashim.news.CategoryStore;

import java.util.ArrayList;
import java.util.List;

import smartisan.slide.R;
import smartisan.tablet.dslv.DragSortListView;
import smartisan.tablet.dslv.SimpleFloatViewManager;
import smartisan.toutiao.feed.api.NewsFeedApi.NewsCategory;

public class NewsMainSettingActivity extends UI {
    private static final String tag = NewsMainSettingActivity.class.getSimpleName();

    /**
     * Launches the screen from any context with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewsMainSettingActivity.class);
        context.startActivity(intent);
    }

    DragSortListView categoryList;
    ListView disabledCategoryList;

    NewsCategoryAdapter categoryAdapter;
    NewsCategoryAdapter disabledCategoryAdapter;

    Toast toast;

    /**
     * The first resource animates the screen shown again and the second slides this one down as it
     * closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.jalvivio.messenger.R.layout.layout_news_main_setting);
        setTitleBar(smartisan.lstablet.R.id.toolbar,
                new TitleBarOptions.Builder()
                        .leftAction(new DefaultRightOptions(this, R.string.btn_back) {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).titleAction(new DefaultTitleOptions(this, com.jalvivio.messenger.R.string.main_tab_news)).build());
        // Only a TextView left action gets 19 dp of horizontal padding, converted to pixels for
        // the current screen.
        if (getTitleBar().getLeftView() instanceof TextView) {
            ((TextView) getTitleBar().getLeftView())
                    .setPadding(ScreenUtil.dip2px(19.0f), 0, ScreenUtil.dip2px(19.0f), 0);
        }

        categoryList = findViewById(com.jalvivio.messenger.R.id.category_list);
        // Empty header and footer views are added before setAdapter, which older ListView versions
        // require.
        categoryList.addHeaderView(new View(NewsMainSettingActivity.this));
        categoryList.addFooterView(new View(NewsMainSettingActivity.this));

        disabledCategoryList = findViewById(com.jalvivio.messenger.R.id.disable_category_list);
        disabledCategoryList.addHeaderView(new View(NewsMainSettingActivity.this));
        disabledCategoryList.addFooterView(new View(NewsMainSettingActivity.this));

        List<NewsCategory> categories = CategoryStore.getEnabledCategories(this);
        categoryAdapter = new NewsCategoryAdapter(this, true);
        categoryAdapter.setData(categories);
        categoryAdapter.setOnRemoveListener(new NewsCategoryAdapter.OnRemoveListener() {
            @Override
            public void onRemove(int index) {
                // The last enabled category cannot be removed; any earlier toast is cancelled so
                // repeated taps show one fresh toast instead of a queue.
                if (categoryAdapter.getCount() <= 1) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = NimToast.makeToast(NewsMainSettingActivity.this, getString(com.jalvivio.messenger.R.string.toast_focused_news), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // The category is read before removal, since removing shifts the indexes after
                    // it.
                    NewsCategory category = categoryAdapter.getCategory(index);
                    categoryAdapter.removeCategory(index);
                    disabledCategoryAdapter.addCategory(category);
                    fitListHeight(categoryList, categoryAdapter);
                    fitListHeight(disabledCategoryList, disabledCategoryAdapter);
                }
            }
        });
        categoryList.setAdapter(categoryAdapter);
        fitListHeight(categoryList, categoryAdapter);
        // The float view manager draws the row being dragged in the reorderable list.
        SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(categoryList);
        categoryList.setFloatViewManager(floatViewManager);

        List<NewsCategory> disableCategories = CategoryStore.getDisabledCategories(this);
        disabledCategoryAdapter = new NewsCategoryAdapter(this, false);
        disabledCategoryAdapter.setData(disableCategories);
        disabledCategoryAdapter.setOnRemoveListener(new NewsCategoryAdapter.OnRemoveListener() {
            @Override
            public void onRemove(int index) {
                // Disabled entries can always be moved back, with no minimum count.
                NewsCategory category = disabledCategoryAdapter.getCategory(index);
                disabledCategoryAdapter.removeCategory(index);
                categoryAdapter.addCategory(category);
                fitListHeight(categoryList, categoryAdapter);
                fitListHeight(disabledCategoryList, disabledCategoryAdapter);
            }
        });
        disabledCategoryList.setAdapter(disabledCategoryAdapter);
        fitListHeight(disabledCategoryList, disabledCategoryAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        // Only enabled categories are saved, in the order the adapter holds after any drags and
        // moves.
        List<NewsCategory> categorys = new ArrayList<>(categoryAdapter.getCount());
        for (int i = 0; i < categoryAdapter.getCount(); i++) {
            categorys.add(categoryAdapter.getCategory(i));
        }
        CategoryStore.saveEnabledCategories(this, categorys);
    }

    /**
     * Fixes the list's height to the sum of its visible rows plus dividers, so the list itself
     * never has to scroll; header and footer views are not adapter rows and are not counted. With
     * visible rows and a positive divider, count + 1 dividers are added: 3 rows of 48 px with 1 px
     * dividers give 144 + 4 = 148 px, and with no visible rows the height is 0.
     */
    static void fitListHeight(ListView listView, BaseAdapter adapter) {
        int visibleItemCount = 0;
        int totalHeight = 0;
        for(int i = 0; i < adapter.getCount(); i++ ) {
            // Each row is built fresh with a null convertView, so nothing is reused from the list.
            View item = adapter.getView(i, null, listView);
            if (item.getVisibility() == View.VISIBLE) {
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
                visibleItemCount++;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (visibleItemCount != 0) {
            int dividerHeight = listView.getDividerHeight();
            if (dividerHeight > 0) {
                visibleItemCount++;
                totalHeight += visibleItemCount * dividerHeight;
            }
        }
        params.height = totalHeight;
        // Setting the params again is what requests a new layout with the changed height.
        listView.setLayoutParams(params);
    }
}
