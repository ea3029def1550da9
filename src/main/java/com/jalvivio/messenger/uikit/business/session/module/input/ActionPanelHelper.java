/*
 * Wires up an action panel view. A RecyclerView (R.id.actions_page) gets an ActionPanelAdapter, a
 * paging grid layout manager, per-cell dividers and page snapping. A LinearLayout
 * (R.id.actions_tab) shows one dot per page. The layout manager's page callbacks are the only link
 * between the two: a page-count change rebuilds the dots, and a page selection marks the matching
 * dot. The panel's height is fixed up front from the number of actions.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.divider.ActionItemDecoration;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.divider.DividerBuilder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.divider.DividerSpec;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.layout.PageSnapHelper;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.layout.PagerGridLayoutManager;
import com.draberen.pullToRefresh.DensityUtils;

import java.util.List;

public class ActionPanelHelper {
    public static void setupActionPanel(View root, @LayoutRes int actionItemLayout, List<BaseAction> actions) {
        setupActionPanel(root, actionItemLayout, actions, null);
    }

    /**
     * Both views are looked up under root. A missing RecyclerView turns setup into a no-op, and
     * the tab layout is used only from the page callbacks.
     */
    public static void setupActionPanel(View root, @LayoutRes int actionItemLayout, List<BaseAction> actions, ActionPanelAdapter.ActionClickListener l) {
        final RecyclerView recyclerView = root.findViewById(R.id.actions_page);
        final LinearLayout tabLayout = root.findViewById(R.id.actions_tab);
        PagerGridLayoutManager.PageChangeListener pageChangeListener = new PagerGridLayoutManager.PageChangeListener() {
            @Override
            public void onPageCountChanged(int count) {
                updateTabIndicators(tabLayout, count);
            }

            @Override
            public void onPageSelected(int pageIndex) {
                updateTabSelection(tabLayout, pageIndex);


            }
        };
        setupRecyclerView(recyclerView, actionItemLayout, actions, l, pageChangeListener);
    }

    private static void setupRecyclerView(RecyclerView recyclerView, @LayoutRes int actionItemLayout, List<BaseAction> actions,
                                          ActionPanelAdapter.ActionClickListener l, PagerGridLayoutManager.PageChangeListener pageChangeListener) {
        if (recyclerView == null) {
            return;
        }
        ActionPanelAdapter actionPanelAdapter = new ActionPanelAdapter(actionItemLayout, actions);
        actionPanelAdapter.setOnActionListener(l);
        recyclerView.setAdapter(actionPanelAdapter);

        // pageCount is ceil(size / 4) on the caller's list, which the adapter's padding leaves
        // unchanged. Examples: 6 actions give 2, 8 give 2, 9 give 3 and 0 give 0.
        int pageCount;
        if (actions.size() % 4 == 0) {
            pageCount = actions.size() / 4;
        } else {
            pageCount = actions.size() / 4 + 1;
        }

        //像分割线设置颜色
        final int dividerColor = recyclerView.getResources().getColor(R.color.action_panel_divider_color);

        //计算actionpanel高度
        int pageHeightDp = 74;
        // Each group of four actions adds one 74dp band converted to pixels, so 6 actions give a
        // height of 2 × 74dp. The existing layout params object is changed in place.
        int actionPanelHeight = DensityUtils.dip2px(AppContextHolder.getContext(), pageHeightDp) * pageCount;
        //设置actionpanel高度
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = actionPanelHeight;

        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(pageCount, 4, PagerGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager.setPageListener(pageChangeListener));

        // 设置每页内item的分隔处理
        ActionItemDecoration decoration = new ActionItemDecoration() {
            @Nullable
            @Override
            public DividerSpec getDividerSpec(int position) {
                // Divider choice repeats every 8 positions. Only position % 8 == 3 gets a right
                // divider alone; every other position, including the default branch, gets both
                // left and right dividers. Example: position 11 gives 3, so right only; position
                // 12 gives 4, so both.
                DividerSpec spec = null;
                int mod = position % 8;
                switch (mod) {
                    case 0:
                        spec = new DividerBuilder()
                                .left(true, dividerColor, 1, 0, 0)
                                .right(true, dividerColor, 1, 0, 0)
                                .build();
                        break;
                    case 3:
                        spec = new DividerBuilder()
                                .right(true, dividerColor, 1, 0, 0)
                                .build();
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 1:
                        spec = new DividerBuilder()
                                .left(true, dividerColor, 1, 0, 0)
                                .right(true, dividerColor, 1, 0, 0)
                                .build();
                        break;
                    case 2:
                    case 7:
                    default:
                        spec = new DividerBuilder()
                                .left(true, dividerColor, 1, 0, 0)
                                .right(true, dividerColor, 1, 0, 0)
                                .build();
                        break;

                }
                return spec;
            }
        };
        recyclerView.addItemDecoration(decoration);

        PageSnapHelper pageSnapHelper = new PageSnapHelper();
        // SnapHelper取消设置 onFling 方法，这里需要设置空
        recyclerView.setOnFlingListener(null);
        pageSnapHelper.attachToRecyclerView(recyclerView);
    }

    // 更新分页标记
    private static void updateTabIndicators(final LinearLayout tabLayout, int pageCount) {
        // One page or none needs no indicator, so the row is hidden and emptied. Otherwise every
        // dot is rebuilt from scratch on each call, so repeated count changes never stack extra
        // dots.
        if (pageCount > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.removeAllViews();
            // add TabIndicators
            for(int i = 0; i < pageCount; i++) {
                ImageView iv = new ImageView(tabLayout.getContext());
                iv.setBackgroundResource(R.drawable.nim_actions_tab_dot_selector);
                // Each dot is a 5dp square with 5dp of margin on either side. Its look comes from
                // the selector drawable, switched by setSelected in updateTabSelection.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(5.0F), ScreenUtil.dpToPx(5.0F));
                param.leftMargin = ScreenUtil.dpToPx(5.0F);
                param.rightMargin = ScreenUtil.dpToPx(5.0F);
                tabLayout.addView(iv, param);
            }
            // 更新布局
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.requestLayout();
                }
            });
        } else {
            tabLayout.setVisibility(View.GONE);
            tabLayout.removeAllViews();
        }
    }

    // 更新分页标记. 显示在RecyclerView页面切换时（页面切换那才请求
    private static void updateTabSelection(LinearLayout tabLayout, int pageIndex) {
        //首先选出TabView
        //然后对当前TabView进行设置
        if(pageIndex < tabLayout.getChildCount()) {
            // An index past the last dot changes nothing. Otherwise exactly the dot at pageIndex
            // is selected and all the others are cleared.
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                tabLayout.getChildAt(i).setSelected(pageIndex == i);
            }
        }
    }
}
