/*
 * Shows the user's favorites in a pull-up list backed by mDataList, which the adapter reads
 * directly, so every change to that list is followed by notifyDataSetChanged. onActivityCreated
 * wires the views and starts a full load. Pulling up requests more items and appends them.
 * EventBus delete events remove one entry locally, and update events reload everything. Results
 * keep only items whose delete status is normal, and an empty-state text is centred and toggled
 * after each change, switching to a failure message when a load fails with nothing shown.
 */
package com.netease.nim.uikit.business.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetPageFavoritesResponse;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.adapter.FavoriteAdapter;
import com.netease.nim.uikit.business.favorite.event.DeleteFavoriteEvent;
import com.netease.nim.uikit.business.favorite.event.UpdateFavoriteEvent;
import com.netease.nim.uikit.business.favorite.view.PullUpToRefreshListView;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.RequestCallback;

public class FavoriteListFragment extends TFragment {

    public static final String TAG = "FavoriteListFragment";

    private List<FavoriteProto> mDataList = new ArrayList<>();

    private FavoriteAdapter mAdapter;

    private PullUpToRefreshListView mListView;

    private TextView tvEmpty;

    /**
     * Counts down only on layouts where the computed margin already matches and is never reset, so
     * the listener is removed after ten matching layouts in total.
     */
    int compareCount = 10;

    /**
     * Only pull-up does any work, because initFavoriteList disables pull-down; each pull-up loads
     * more and appends.
     */
    PullToRefreshBaseView.RefreshListener mRefreshListener = new PullToRefreshBaseView.RefreshListener() {
        @Override
        public void onPullDownToRefresh() {

        }

        @Override
        public void onPullUpTpRefresh() {
            getFavoriteList(true);
        }

        @Override
        public void onPullUpToLoad() {

        }
    };

    /**
     * Keeps items whose delete status is STATUS_NORMAL, in their original order; a null input
     * gives null rather than an empty list.
     */
    private List<FavoriteProto> filterDeletedItems(List<FavoriteProto> items) {
        List<FavoriteProto> list = null;
        if (items != null) {
            list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                FavoriteProto item = items.get(i);
                if (item.getDeleteStatus() == DeleteStatus.STATUS_NORMAL) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    // Centers the empty hint vertically; stops listening once the margin stays unchanged for compareCount layouts.
    private void initEmptyView() {
        tvEmpty.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can fire while the fragment is detaching, so every object used in
                // the measurement is checked first.
                if (getActivity() != null && getActivity().getWindow() != null &&
                        getActivity().getWindow().getDecorView() != null && tvEmpty != null) {
                    int decorHeight = getActivity().getWindow().getDecorView().getHeight();
                    int emptyViewHeight = tvEmpty.getHeight();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvEmpty.getLayoutParams();
                    // Half the height left after removing the hint's height and two fixed
                    // allowances of 56 and 54 dp. Example at density 3 with a 1920 px decor and a
                    // 60 px hint: (1920 - 60 - 168 - 162) / 2 = 765 px.
                    int maxTopMargin = (decorHeight - emptyViewHeight
                            - DisplayUtil.dip2px(NimUIKit.getContext(), 56)
                            - DisplayUtil.dip2px(NimUIKit.getContext(), 54)) / 2;
                    if (maxTopMargin == layoutParams.topMargin) {
                        --compareCount;
                        if (compareCount <= 0) {
                            tvEmpty.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                    layoutParams.setMargins(0, maxTopMargin, 0, 0);
                    tvEmpty.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void initFavoriteList() {
        tvEmpty = (TextView) findView(R.id.empty_txt);
        mListView = (PullUpToRefreshListView) findView(R.id.favorite_list);
        mListView.setEnabledPullDownToRefresh(false);
        // The adapter is given mDataList itself, so later edits to that list appear after
        // notifyDataSetChanged without passing a new list.
        mAdapter = new FavoriteAdapter(getActivity(), mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setRefreshListener(mRefreshListener);

        initEmptyView();
    }

    public List<FavoriteProto> getCurrentDataList() {
        return mDataList;
    }

    /**
     * With loadMore true, new results are appended and the pull-up animation is ended; with false,
     * the list is replaced. The manager receives the opposite flag, so a full reload is sent as
     * true.
     */
    public void getFavoriteList(final boolean loadMore) {
        MyFavoriteManager.getInstance().getFavoriteList(new RequestCallback<GetPageFavoritesResponse>() {
            @Override
            public void onSuccess(GetPageFavoritesResponse param) {
                LogUtil.e(TAG, "get favorite success, size:" + param.getItemsCount());
                // The reply can arrive after the fragment is detached, when its views and
                // resources can no longer be used, so nothing is updated then.
                if(!FavoriteListFragment.this.isAdded()){
                    return;
                }

                List<FavoriteProto> list = filterDeletedItems(param.getItemsList());

                // An empty page during load-more leaves the list as it was and only shows a toast;
                // an empty full reload clears the list.
                if (list.size() == 0) {
                    if (loadMore) {
                        Toast.makeText(NimUIKit.getContext(), "已加载完成", Toast.LENGTH_SHORT).show();

                    } else {
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (loadMore) {
                        mDataList.addAll(list);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(list);

                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Only pull-up starts the refreshing animation, so only the load-more path ends
                // it, here and again on failure.
                if (loadMore) {
                    mListView.finishRefreshing(0);
                }

                boolean empty = !(mDataList != null && mDataList.size() > 0);
                tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                tvEmpty.setText(R.string.favorite_empty_txt);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogUtil.e(TAG, "get favorite failed: code" + code + " msg:" + errorMsg);
                if (!FavoriteListFragment.this.isAdded()) {
                    return;
                }

                // The failure text takes the hint's place only when nothing is listed; items
                // already shown stay visible.
                if (mDataList == null || mDataList.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText(getString(R.string.favorite_load_failed));
                }

                if (loadMore) {
                    mListView.finishRefreshing(0);
                }
            }
        }, !loadMore);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFavoriteList();
        getFavoriteList(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, and both subscribers run on
        // the main thread because they touch views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_my_favorite, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(DeleteFavoriteEvent event) {

        // Removal by equality is tried first. If the event's item is not equal to any entry, the
        // first entry with the same id is removed instead. The loop stops right after that
        // removal, since continuing a for-each after changing the list would throw
        // ConcurrentModificationException.
        if (!mDataList.remove(event.getFavoriteProto())) {
            long id = event.getFavoriteProto().getId();
            for (FavoriteProto item : mDataList) {
                if (id == item.getId()) {
                    mDataList.remove(item);
                    break;
                }
            }
        }

        mAdapter.notifyDataSetChanged();
        boolean empty = !(mDataList != null && mDataList.size() > 0);
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvEmpty.setText(R.string.favorite_empty_txt);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(UpdateFavoriteEvent event) {
        // An update is handled by reloading the whole list rather than patching a single entry.
        getFavoriteList(false);
    }
}
