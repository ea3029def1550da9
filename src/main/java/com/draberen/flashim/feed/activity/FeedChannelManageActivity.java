/*
 * Lets the user arrange the feed channels they follow using two three-column grids: followed
 * channels and the remaining channels. In edit mode a tap on a followed channel moves it to the
 * other grid. A tap on a remaining channel adds it to the followed grid in either mode. Both lists
 * are filled once in onCreate, and every move changes the two list fields and then calls
 * updateAdapters. A copy of the starting followed list lets onDestroy save and post a
 * FeedChannelMarker only when the list changed, and then post a tapped channel held in
 * pendingEvent. When nothing is stored, an error view offers a network fetch that fills the lists.
 */
package com.draberen.flashim.feed.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.uc.UCApiClient;
import com.jalvivio.feed.uc.model.UcChannel;
import com.jalvivio.feed.uc.model.response.UcChannelsResponse;
import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.draberen.flashim.feed.ChannelUtils;
import com.draberen.flashim.feed.adapter.ChannelRecyclerAdapter;
import com.draberen.flashim.feed.channel.FeedChannelEntry;
import com.draberen.flashim.feed.channel.FeedChannelMarker;
import com.draberen.flashim.feed.touch.FeedItemTouchCallback;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.progress.BulletProgressDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新闻列表频道管理界面
 */
public class FeedChannelManageActivity extends UI {
    private static final String TAG = "FeedChannelManageActivity";
    /**
     * Intent extra key for the feed type; start writes it and onCreate reads it back with a
     * default of 2, the one case loadChannels fills.
     */
    private static final String FEED_TYPE = "FEED_TYPE";
    /**
     * Copy of the followed list taken right after loading; onDestroy compares against it to decide
     * whether anything needs saving.
     */
    private ArrayList<IFeedChannel> initialChannels = new ArrayList<>();
    /**
     * Followed channels in display order; this is the list the first grid shows and the one saved
     * on destroy.
     */
    private ArrayList<IFeedChannel> interestedChannels = new ArrayList<>();
    /**
     * Channels not followed; a channel removed in edit mode is inserted at index 0, so the most
     * recently removed shows first.
     */
    private ArrayList<IFeedChannel> moreChannels = new ArrayList<>();

    private ChannelRecyclerAdapter interestedAdapter;
    private ChannelRecyclerAdapter moreChannelsAdapter;
    private ItemTouchHelper touchHelper;

    private TextView editButton;
    private TextView descView;
    private RecyclerView interestedRecycler;
    private RecyclerView moreChannelsRecycler;
    private Toast toast;
    private NestedScrollView scrollView;
    private View errorView;

    private int feedType;
    /**
     * Channel tapped outside edit mode together with its position; it is posted on EventBus in
     * onDestroy, after the save marker, not at tap time.
     */
    private FeedChannelEntry pendingEvent;
    /**
     * Dialog of the latest fetch, kept so onDestroy can dismiss it if the screen closes while the
     * request is still running.
     */
    private BulletProgressDialog fetchDialog;

    public static void start(Context context, int feedType) {
        Intent intent = new Intent(context, FeedChannelManageActivity.class);
        intent.putExtra(FEED_TYPE, feedType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_channel_manage);
        setupTitleBar();
        // Any value other than 2 leaves both lists empty, since loadChannels handles only that
        // case.
        feedType = getIntent().getIntExtra(FEED_TYPE, 2);

        interestedRecycler = findViewById(smartisan.slide.R.id.recycler_view);
        interestedRecycler.setHasFixedSize(true);
        moreChannelsRecycler = findViewById(R.id.more_channels_grid);
        moreChannelsRecycler.setHasFixedSize(true);
        interestedAdapter = new ChannelRecyclerAdapter(this, true);
        moreChannelsAdapter = new ChannelRecyclerAdapter(this, false);
        interestedAdapter.setOnItemClickListener((view, position) ->
                FeedChannelManageActivity.this.onChannelClicked(view, position));
        interestedAdapter.setOnItemLongClickListener((view, position) ->
                FeedChannelManageActivity.this.onChannelLongClicked(view, position));

        moreChannelsAdapter.setOnItemClickListener((view, position) ->
                FeedChannelManageActivity.this.onMoreChannelClicked(view, position));

        // Only the followed grid gets the touch helper; the more-channels grid has none.
        ItemTouchHelper.Callback callback = new FeedItemTouchCallback(interestedAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(interestedRecycler);

        editButton = findViewById(R.id.edit_btn);
        editButton.setOnClickListener(view -> this.onEditClicked(view));

        descView = findViewById(R.id.interested_channels_desc);
        scrollView = findViewById(smartisan.slide.R.id.scroll_view);
        errorView = findViewById(R.id.net_error_view);
        errorView.setOnClickListener(view -> FeedChannelManageActivity.this.onErrorViewClicked(view));

        // The lists must be filled before updateAdapters hands them to the adapters, and the
        // adapters are attached before the layout managers and spacing.
        loadChannels();
        updateAdapters();
        interestedRecycler.setAdapter(interestedAdapter);
        moreChannelsRecycler.setAdapter(moreChannelsAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        interestedRecycler.setLayoutManager(layoutManager);
        interestedRecycler.addItemDecoration(new SpacingDecoration(getResources()
                .getDimensionPixelSize(R.dimen.feed_channel_manage_item_padding)));

        moreChannelsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        moreChannelsRecycler.addItemDecoration(new SpacingDecoration(getResources()
                .getDimensionPixelSize(R.dimen.feed_channel_manage_item_padding)));
    }

    /**
     * In edit mode a tap moves the channel to the front of the more list, refusing when it is the
     * last one so at least one channel stays followed. Outside edit mode it records the tapped
     * channel and closes, leaving onDestroy to post it.
     */
    private void onChannelClicked(View view, int position) {
        if (interestedAdapter.isEditMode()) {
            //编辑模式：移出关注列表
            if (interestedChannels.size() == 1) {
                showToast(getString(R.string.toast_focused_news));
                return;
            }
            IFeedChannel channel = interestedChannels.remove(position);
            moreChannels.add(0, channel);
            updateAdapters();
        } else {
            pendingEvent = new FeedChannelEntry(interestedChannels.get(position), position);
            finish();
        }
    }

    /**
     * A long press only switches into edit mode and returns true to consume it; when already
     * editing it returns false and changes nothing.
     */
    private boolean onChannelLongClicked(View view, int position) {
        if (!interestedAdapter.isEditMode()) {
            setEditMode(true);
            interestedAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Appends the tapped channel to the end of the followed list; there is no edit mode check, so
     * this works in both modes.
     */
    private void onMoreChannelClicked(View view, int position) {
        IFeedChannel channel = moreChannels.remove(position);
        interestedChannels.add(channel);
        updateAdapters();
    }

    private void onEditClicked(View view) {
        setEditMode(!interestedAdapter.isEditMode());
    }

    private void onErrorViewClicked(View view) {
        fetchChannels();
    }

    /**
     * Sets the adapter flag and swaps the button text and the hint text between the edit and done
     * states.
     */
    private void setEditMode(boolean editMode) {
        if (!editMode) {
            interestedAdapter.setEditMode(false);
            editButton.setText(R.string.feed_channel_edit);
            descView.setText(R.string.click_to_enter_channel);
        } else {
            interestedAdapter.setEditMode(true);
            editButton.setText(R.string.feed_channel_edit_done);
            descView.setText(R.string.drag_to_sort_channels);
        }
    }

    /**
     * Passes the current list objects to both adapters; called after every move so the grids
     * follow the lists.
     */
    private void updateAdapters() {
        if (interestedChannels != null) {
            interestedAdapter.setDatas(interestedChannels);
        }
        moreChannelsAdapter.setDatas(moreChannels);

    }

    /**
     * For type 2 the followed list comes from the stored interested channels, else from
     * getAndSaveDefaultInterestedChannels, else from all channels. The more list is all channels
     * minus the followed ones. Example: all [A,B,C,D] with stored interested [B,D] gives followed
     * [B,D] and more [A,C].
     */
    private void loadChannels() {
        switch (feedType) {
            case 2:
                ArrayList<UcChannel> allChannels = UcChannelsResponse.getLocalAllChannels();
                ArrayList<IFeedChannel> all = new ArrayList<>();
                if (allChannels != null) {
                    all.addAll(allChannels);
                }
                ArrayList<UcChannel> interestedUCChannels = UcChannelsResponse.getLocalInterestedChannels();
                if (interestedUCChannels != null && !interestedUCChannels.isEmpty()) {
                    interestedChannels.addAll(interestedUCChannels);
                } else {
                    ArrayList<UcChannel> cachedChannels = UcChannelsResponse.getAndSaveDefaultInterestedChannels(allChannels);
                    interestedChannels.addAll(cachedChannels);
                }

                if (interestedChannels.isEmpty()) {
                    // The field is pointed at the all list itself here, so followed and the all
                    // list become one object.
                    interestedChannels = all;
                }
                // Snapshot taken after the fallbacks, so a list built from defaults counts as
                // unchanged unless the user edits it.
                initialChannels.addAll(interestedChannels);

                // This local shadows the field of the same name; its contents are copied into the
                // field below.
                ArrayList<IFeedChannel> moreChannels = new ArrayList<>();
                moreChannels.addAll(all);
                moreChannels.removeAll(interestedChannels);
                this.moreChannels.addAll(moreChannels);

                // Nothing is stored at all, so the grids are hidden and the error view is shown,
                // letting the user start a fetch.
                if (interestedChannels.isEmpty()) {
                    updateEmptyState();
                }
                break;
        }
    }

    /**
     * Cancels any toast still showing first, so repeated taps replace the message rather than
     * queue it.
     */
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

    @Override
    protected void onDestroy() {
        // The save and marker are posted before the pending tap event.
        if (hasChannelsChanged()) {
            UcChannelsResponse.saveInterestedChannelsToLocal(interestedChannels);
            EventBus.getDefault().post(new FeedChannelMarker());
        }
        if (pendingEvent != null) {
            EventBus.getDefault().post(pendingEvent);
        }
        if (fetchDialog != null) {
            fetchDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Compares the starting snapshot with the current followed list through
     * ChannelUtils.isSameChannels.
     */
    private boolean hasChannelsChanged() {
        return !ChannelUtils.isSameChannels(initialChannels, interestedChannels);
    }

    /**
     * Offline, this only refreshes the empty state. Online it shows a dialog and requests
     * channels. A non-empty reply is stored and followed is set from
     * getAndSaveDefaultInterestedChannels, or from all returned channels if that is empty. More
     * gets the rest, then the grids refresh.
     */
    private void fetchChannels() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            BulletProgressDialog progressDialog = new BulletProgressDialog(this);
            progressDialog.show();
            fetchDialog = progressDialog;

            UCApiClient.getInstance(this).getChannels(new Callback<UcChannelsResponse>() {
                @Override
                public void onResponse(Call<UcChannelsResponse> call, Response<UcChannelsResponse> response) {
                    UcChannelsResponse channelsResponse = response.body();
                    ArrayList<UcChannel> channels = channelsResponse != null ? channelsResponse.getChannels() : null;
                    if (channels != null && !channels.isEmpty()) {
                        UcChannelsResponse.saveAllChannelsToLocal(channels);

                        ArrayList<UcChannel> cachedChannels = UcChannelsResponse.getAndSaveDefaultInterestedChannels(channels);
                        // Example: a reply of [A,B,C] with defaults [A] gives followed [A] and
                        // more [B,C].
                        if (!cachedChannels.isEmpty()) {
                            interestedChannels.addAll(cachedChannels);
                        } else {
                            //本地的关注频道为空，直接使用接口返回的
                            interestedChannels.addAll(channels);
                        }
                        moreChannels.addAll(channels);
                        moreChannels.removeAll(interestedChannels);
                        updateAdapters();
                        updateEmptyState();
                    }
                    // Also reached on a null body or an empty list; the lists then stay as they
                    // were.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UcChannelsResponse> call, Throwable t) {
                    LogUtil.logWarning(TAG, "fetch uc channels failed:" + t);

                    // On failure the empty state is checked again, so the error view stays up
                    // while the followed list is still empty.
                    updateEmptyState();
                    progressDialog.dismiss();
                }
            });
        } else {
            updateEmptyState();
        }
    }

    /**
     * Depends only on the followed list: when it is empty the error view shows and the scroll view
     * hides, otherwise the reverse.
     */
    private void updateEmptyState() {
        boolean empty = (interestedChannels == null || interestedChannels.isEmpty());
        scrollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void setupTitleBar() {
        TitleBarActions titleBarActions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    public void onClick(View view) {
                        FeedChannelManageActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, getString(R.string.feed_channel_management_title)))
                .build();
        setToolBar(smartisan.lstablet.R.id.toolbar, titleBarActions);
    }

    /**
     * Closes with a slide-down exit animation; both the title back button and a channel tap close
     * through here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.jalvivio.feed.R.anim.fake_anim, com.jalvivio.feed.R.anim.slide_down_out);
    }

    /**
     * Gives each grid cell the same padding on all four sides, so neighbouring cells end up twice
     * the spacing apart.
     */
    static class SpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
}
