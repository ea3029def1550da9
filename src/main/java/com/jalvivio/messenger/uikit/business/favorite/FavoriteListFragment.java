/*
 * Shows the user's favorites as a list that loads page by page from the network, or from the local
 * cache when offline, and keeps it in step with favorite events. dataList is the one list handed
 * to the adapter, and every load, append or delete changes it and then calls notifyDataSetChanged.
 * A network load either replaces the list with the first page or, on pull-up, appends the next
 * page, after dropping deleted records and records that have no content or hold music. Event-bus
 * and callback-registry registration happen in onCreate and are undone in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.favorite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetPageFavoritesResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messager.avchatkit.common.log.AVChatLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.favorite.adapter.FavoriteListAdapter;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteDeleteEvent;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteStopEvent;
import com.jalvivio.messenger.uikit.business.favorite.event.FavoriteSyncEvent;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.jalvivio.messenger.uikit.impl.cache.FavoriteHistory;
import com.jalvivio.messenger.uikit.impl.database.FavoriteHistoryEntity;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteListFragment extends TFragment implements CallbackRegistry.Callback2 {
    private TextView emptyText;
    private PullUpToRefreshListView listView;
    /**
     * Passed to the adapter in initViews, and each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<FavoriteProto> dataList = new ArrayList<>();
    private FavoriteListAdapter adapter;
    /**
     * Set by the registry callback and consumed in onResume, so a change seen while the fragment
     * is off screen is drawn when it comes back.
     */
    private boolean dataChanged; // 数据更新，onResume时更新UI

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister and removeListener calls in onDestroy, so events stop
        // reaching the fragment once it is destroyed.
        EventBus.getDefault().register(this);
        CallbackRegistry.getInstance().addListener(FavoriteListFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_my_favorite, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Online, the first page is fetched and replaces the list. Offline, the cached records are
        // shown and load-more is turned off, because further pages need the network.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            loadFavorites(false);
        } else { // 无网络使用本地缓存数据
            getFavoriteListByDb();
            listView.disableLoadMore();
        }
        //同步全部收藏
        FavoriteManager.getInstance().fetchFavorites(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only when the adapter has rows, so with an empty list it stays set
        // and is checked again on the next resume.
        if (dataChanged) {
            if (null != adapter && adapter.getCount() > 0) {
                adapter.notifyDataSetChanged();
                dataChanged = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new FavoriteStopEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackRegistry.getInstance().removeListener(FavoriteListFragment.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FavoriteSyncEvent event) { // 再次获取收藏数据
        loadFavorites(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(FavoriteDeleteEvent event) {
        // Removal by equality is tried first. If the event carries an instance that does not
        // compare equal, the entry with the same id is removed instead.
        if (!dataList.remove(event.getFavoriteProto())) {
            final long eventDBId = event.getFavoriteProto().getId();
            for (final FavoriteProto favorite : dataList) {
                if (eventDBId == favorite.getId()) { // 尝试通过Id删除
                    dataList.remove(favorite);
                    // Breaking right after the removal stops the for-each loop from advancing over
                    // a changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty hint appears only once the last item has gone.
        boolean isEmpty = dataList == null || dataList.size() <= 0;
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyText.setText(R.string.favorite_empty_txt);
    }

    private void initViews() {
        emptyText = (TextView) findView(R.id.empty_txt);

        listView = (PullUpToRefreshListView) findView(R.id.favorite_list);
        // Pull-down is disabled, so only pull-up loading reaches refreshListener.
        listView.disablePullDown();
        // A transparent header 6dp tall adds space above the first item.
        final View headerView = new View(getContext());
        headerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(6.0F)));
        listView.addHeaderView(headerView);
        adapter = new FavoriteListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setRefreshListener(refreshListener);
    }

    /**
     * 通过数据库获取收藏消息
     */
    public void getFavoriteListByDb() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskRunner thread, so reading the cache and converting entities stay
                // off the main thread.
                List<FavoriteHistoryEntity> allList = FavoriteHistory.getFavoriteHistory();
                final List<FavoriteProto> filtered = new ArrayList<>();
                // With no cached entries nothing is posted, so the list and the empty hint keep
                // their current state.
                if (CollectionUtil.isEmpty(allList)) {
                    return;
                }
                Logger.logError("all list " + allList.size() + "/ " + allList.get(0).getVersion());
                Iterator<FavoriteHistoryEntity> iterator = allList.iterator();
                while (iterator.hasNext()) {
                    FavoriteHistoryEntity entity = iterator.next();
                    FavoriteProto proto = FavoriteManager.getInstance().toProto(entity);
                    // Keeps records whose content is set, is not music and is not deleted. The
                    // rest are also removed from allList, so the log that follows counts only the
                    // records kept.
                    if (proto.getDatumCase() != FavoriteProto.DatumCase.DATUM_NOT_SET && proto.getDatumCase() != FavoriteProto.DatumCase.MUSIC &&
                            proto.getDeleteStatus() == DeleteStatus.STATUS_NORMAL) {
                        filtered.add(proto);
                    } else {
                        iterator.remove();
                        Logger.logError("favor " + proto.getDatumCase());
                    }
                }
                Logger.logError("favor data new:" + allList.size());
                // Results are handed to the main-looper handler, because the adapter's list and
                // the views have to be changed on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataList.clear();
                        dataList.addAll(filtered);
                        adapter.notifyDataSetChanged();
                        boolean isEmpty = dataList == null || dataList.size() <= 0;
                        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        emptyText.setText(R.string.favorite_empty_txt);
                    }
                });
            }
        });
    }

    /**
     * 通过网络获取收藏消息，状态都正常
     */
    public void loadFavorites(final boolean pullUp) {
        // With pullUp true the next page is appended; with false the list is replaced by a fresh
        // first page. The last argument to fetchPageFavorites is !pullUp, which is true for a
        // first-page load and false for load-more.
        FavoriteManager.getInstance().fetchPageFavorites(new UserCallback<GetPageFavoritesResponse>() {
            @Override
            public void onSuccess(GetPageFavoritesResponse data) {
                AVChatLog.info("get favorite success, size:" + data.getItemsCount());
                // Skips all UI work if the fragment was detached before the response arrived.
                if (!isAdded()) {
                    return;
                }
                List<FavoriteProto> list = filterNormal(data.getItemsList());
                int size = list.size();
                // An empty page clears the list on a fresh load. On pull-up it keeps what is shown
                // and only raises a toast.
                if (size == 0) {
                    if (!pullUp) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    } else { // 上拉刷新
                        ToastUtils.showToastText(AppContextHolder.getContext(), "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pullUp) {
                        appendFilteredList(list);
                    } else {
                        dataList.clear();
                        appendFilteredList(list);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Ends the load-more state that the pull-up gesture started.
                if (pullUp) {
                    listView.onLoadFinished(0);
                }
                boolean isEmpty = dataList == null || dataList.size() <= 0;
                emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                emptyText.setText(R.string.favorite_empty_txt);
            }

            @Override
            public void onError(int code, String msg) {
                AVChatLog.info("get favorite failed: code" + code + " msg:" + msg);
                if (!isAdded()) {
                    return;
                }
                // The failure text is shown only when nothing is listed, so earlier items stay
                // visible after a page fails.
                if ((dataList == null || dataList.size() == 0)) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.favorite_load_failed));
                }
                if (pullUp) {
                    listView.onLoadFinished(0);
                }
            }
        }, !pullUp);
    }

    /**
     * 过滤掉未设置内容和音乐类型的收藏，再追加到列表
     */
    private synchronized void appendFilteredList(List<FavoriteProto> source) {
        if (CollectionUtil.isEmpty(source)) {
            return;
        }
        FlashimLog.info("favor", "data old:" + source.size());
        Iterator<FavoriteProto> iterator = source.iterator();
        while (iterator.hasNext()) {
            FavoriteProto proto = iterator.next();
            if (proto.getDatumCase() == FavoriteProto.DatumCase.DATUM_NOT_SET || proto.getDatumCase() == FavoriteProto.DatumCase.MUSIC) {
                iterator.remove();
                FlashimLog.info("favor", "" + proto.getDatumCase());
            }
        }
        FlashimLog.info("favor", "data new:" + source.size());
        dataList.addAll(source);
    }

    /**
     * 过滤被删除的收藏消息
     */
    private List<FavoriteProto> filterNormal(List<FavoriteProto> origin) {
        if (null == origin) {
            return null;
        }
        List<FavoriteProto> result = new ArrayList<>();
        for (int i = 0; i < origin.size(); i++) {
            FavoriteProto item = origin.get(i);
            Logger.logError("======= filter " + item.getVersion() + "");
            if (item.getDeleteStatus() == DeleteStatus.STATUS_NORMAL) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the live field rather than a copy, so callers see exactly what the adapter was
     * given.
     */
    public List<FavoriteProto> getCurrentDataList() {
        return dataList;
    }

    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
        }

        @Override
        public void onPullUpToRefresh() { // 上拉刷新
            // Without a network the loading state is ended right away, so the footer does not stay
            // in its loading state.
            if (NetworkUtil.checkNetworkAvailable(getActivity())) {
                loadFavorites(true);
            } else { // 网络不可用
                listView.onLoadFinished(0);
            }
        }

        @Override
        public void onPullReset() {
        }
    };

    /**
     * Bound to the main looper and used to post cache results to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onChanged() {
        dataChanged = true;
    }
}
