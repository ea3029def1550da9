/*
 * Lets the user choose and order the channels of one feed type across two lists: a drag-sortable
 * list of selected channels and a plain list of the rest. Each row's remove action moves that
 * channel into the other list. Each list's height is set by hand to the total of its rows after
 * every change. The starting selection is kept as a snapshot, and on pause the current order is
 * compared with it. When they differ, the order is saved through ChannelUtils and a
 * FeedChannelMarker is posted.
 */
package com.draberen.flashim.feed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.draberen.flashim.feed.ChannelUtils;
import com.draberen.flashim.feed.adapter.ChannelListAdapter;
import com.draberen.flashim.feed.channel.FeedChannelMarker;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import smartisan.tablet.dslv.DragSortListView;
import smartisan.tablet.dslv.SimpleFloatViewManager;

public class FeedMainSettingActivity extends UI {

    /**
     * Adapter of the draggable list; its current order is what saveChannels stores.
     */
    private ChannelListAdapter selectedAdapter;
    private ChannelListAdapter unselectedAdapter;
    private int feedType;
    private DragSortListView categoryList;
    private ListView disabledList;
    private Toast toast;
    /**
     * Last saved selection, filled in loadChannels and replaced after each save.
     */
    private ArrayList<IFeedChannel> originalChannels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_main_setting);
        // A missing extra gives type 0; the type picks the title and which stored channels are
        // loaded and saved.
        feedType = getIntent().getIntExtra("FEED_TYPE", 0);

        setupTitleBar();
        setupLists();
        loadChannels();
    }

    @Override
    protected void onPause() {
        // Saves on every pause, not only on exit. The originalChannels snapshot is updated after
        // each save, so each later pause compares against the last saved list.
        super.onPause();
        cancelToast();
        saveChannels();
    }

    private void showToast(String text) {
        cancelToast();
        toast = ToastUtils.showToastText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void setupLists() {
        categoryList = findViewById(R.id.category_list);
        categoryList.addHeaderView(new View(this));
        categoryList.addFooterView(new View(this));

        disabledList = findViewById(R.id.disable_category_list);
        disabledList.addHeaderView(new View(this));
        disabledList.addFooterView(new View(this));

        ViewUtils.replaceEdgeGlow((ScrollView) findViewById(smartisan.slide.R.id.scroll_view));
        ViewUtils.replaceEdgeGlow(categoryList);
        ViewUtils.replaceEdgeGlow(disabledList);
    }

    /**
     * Needs setupLists to have found both list views first. Only the selected list gets a
     * SimpleFloatViewManager for dragging; the unselected list gets none.
     */
    private void loadChannels() {
        List<IFeedChannel> selectedChannels = ChannelUtils.getSelectedChannels(this, feedType);
        originalChannels.addAll(selectedChannels);
        selectedAdapter = new ChannelListAdapter(this, true);
        selectedAdapter.setData(selectedChannels);
        selectedAdapter.setOnRemoveListener((int position) -> FeedMainSettingActivity.this.moveToUnselected(position));
        categoryList.setAdapter(selectedAdapter);
        setListHeight(categoryList, selectedAdapter);
        SimpleFloatViewManager floatManager = new SimpleFloatViewManager(categoryList);
        categoryList.setFloatViewManager(floatManager);

        List<IFeedChannel> unselectedChannels = ChannelUtils.getUnselectedChannels(this, feedType);

        unselectedAdapter = new ChannelListAdapter(this, false);
        unselectedAdapter.setData(unselectedChannels);
        unselectedAdapter.setOnRemoveListener((int position) -> FeedMainSettingActivity.this.moveToSelected(position));
        disabledList.setAdapter(unselectedAdapter);
        setListHeight(disabledList, unselectedAdapter);
    }

    private void moveToUnselected(int position) {
        // At least one channel must stay selected; the toast explains the refusal.
        if (selectedAdapter.getCount() <= 1) {
            showToast(getString(R.string.toast_focused_news));
            return;
        }
        IFeedChannel channel = selectedAdapter.getChannel(position);
        selectedAdapter.remove(position);
        // Both heights are recomputed because both lists changed their row count.
        unselectedAdapter.addChannel(channel);

        setListHeight(categoryList, selectedAdapter);
        setListHeight(disabledList, unselectedAdapter);
    }

    private void moveToSelected(int position) {
        IFeedChannel channel = unselectedAdapter.getChannel(position);
        unselectedAdapter.remove(position);
        selectedAdapter.addChannel(channel);
        setListHeight(categoryList, selectedAdapter);
        setListHeight(disabledList, unselectedAdapter);
    }

    private void setupTitleBar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View view) {
                        FeedMainSettingActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, getTitleStr()))
                .build();
        setToolBar(smartisan.lstablet.R.id.toolbar, actions);
        // Runs after setToolBar so the title bar and its left view already exist.
        applyTitlePadding();
    }

    /**
     * Unknown types keep the default string, the same one used for type 0.
     */
    private int getTitleStr() {
        int titleStrId = R.string.source_smartisan;
        switch (feedType) {
            case 0:
                titleStrId = R.string.source_smartisan;
                break;
            case 1:
                titleStrId = R.string.source_netease;
                break;
            case 2:
                titleStrId = R.string.source_uc;
                break;
        }

        return titleStrId;
    }

    private void applyTitlePadding() {
        // The 19 dp padding on both sides is applied only when the left view is a TextView.
        if (getTitleBar().getLeftView() instanceof TextView) {
            ((TextView) getTitleBar().getLeftView()).setPadding(ScreenUtil.dpToPx(19.0F), 0, ScreenUtil.dpToPx(19.0F), 0);
        }
    }

    public static void start(Context context, int feedType) {
        Intent intent = new Intent(context, FeedMainSettingActivity.class);
        intent.putExtra("FEED_TYPE", feedType);
        context.startActivity(intent);
    }

    /**
     * Builds every row through the adapter, measures the visible ones and adds one divider per gap
     * plus two more. Example: three visible rows of 48 px with a 1 px divider give 144 + 4 = 148
     * px. With no visible rows the height is 0.
     */
    private void setListHeight(ListView listView, BaseAdapter adapter) {
        int totalHeight = 0;
        int num = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            if (listItem.getVisibility() == View.VISIBLE) {
                // measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                num++;
            }
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        if (num != 0) {
            int divideHeight = listView.getDividerHeight();
            if (divideHeight > 0) {
                totalHeight += divideHeight * (num + 1);
            }
        }
        layoutParams.height = totalHeight;
        listView.setLayoutParams(layoutParams);
    }

    private void saveChannels() {
        // Reads the channels back from the adapter in its current order, so the saved list keeps
        // that order.
        List<IFeedChannel> saveChannels = new ArrayList<>(selectedAdapter.getCount());
        for (int i = 0; i < selectedAdapter.getCount(); i++) {
            IFeedChannel channel = selectedAdapter.getChannel(i);
            saveChannels.add(channel);
        }
        boolean isSameChannels = ChannelUtils.isSameChannels(originalChannels, saveChannels);
        // Writes and posts the marker only when the selection differs from the last saved one.
        if (!isSameChannels) {
            ChannelUtils.saveChannels(this, saveChannels, feedType);
            originalChannels.clear();
            originalChannels.addAll(saveChannels);
            EventBus.getDefault().post(new FeedChannelMarker());
        }
    }

    /**
     * Closes with the same slide-down exit animation as the channel screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.jalvivio.feed.R.anim.fake_anim, com.jalvivio.feed.R.anim.slide_down_out);
    }
}
