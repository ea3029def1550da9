/*
 * Recent-session list screen built on the shared contacts fragment and its view model. Each
 * session list update is rebuilt with an optional devices-bar row on top, handed to the adapter,
 * then scanned for the alienation bar, whose index is remembered. The list scrolls past that bar
 * once on the first non-empty list, on resume and on each RecentStub event. Alienation counts from
 * the view model are written into the bar's row, and a multiport listener toggles the devices row
 * and rebuilds the list.
 */
package com.jalvivio.messenger.uikit.business.recent.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.uikit.business.recent.stub.RecentStub;
import com.jalvivio.messenger.uikit.business.recent.model.EmptyRecentContact;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDisplayInfo;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNodeFactory;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.ui.widget.MultiStatusBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最近联系人列表
 */

public class RecentContactsFragment extends BaseContactsFragment {
    /**
     * Cleared after the first non-empty list so the automatic scroll happens only once per
     * fragment instance.
     */
    private boolean autoScrollPending = true;
    /**
     * Index of the alienation bar in the displayed rows, devices row included; -1 when the last
     * list was null.
     */
    private int alienationPosition = -1;

    /** The devices bar's row (MessageViewHolderMulti), one node kept so that its binder is one. */
    private final List<RecentNode> statusRow = RecentNodeFactory.toRecentNodes(new EmptyRecentContact());
    /** While the account is signed in on another device too, the list opens with the devices bar. */
    private boolean otherDevice;

    /**
     * Rebuilds the rows from the view model's current list so the devices row appears or
     * disappears at once.
     */
    private final MultiportManager.OnDevicesUpdatedListener devicesListener = (devices, limit) -> {
        otherDevice = MultiStatusBar.listsOtherDevice(devices);
        updateEmptyView(viewModule.getSessionList().getValue());
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModule.getSessionList().observe(this, list -> updateEmptyView(list));
        viewModule.getUnreadCount().observe(this, integer -> onUnreadCountChanged(integer));
        viewModule.getAlienationCount().observe(this, integer -> onAlienationCountChanged(integer));
        // Registration here is paired with removal in onDestroy so the singleton manager drops
        // this listener.
        MultiportManager.getInstance().observe(devicesListener, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MultiportManager.getInstance().observe(devicesListener, false);
    }

    /**
     * 更新列表或者空界面的显示
     */
    private void updateEmptyView(List<RecentNode> list) {
        if (list != null) {
            // Example: with another device signed in and three sessions, the rows are the devices
            // row plus three, so every session index shifts up by one.
            List<RecentNode> rows = new ArrayList<>(otherDevice ? statusRow : Collections.<RecentNode>emptyList());
            rows.addAll(list);
            list = rows;
            setRecentList(list);

            // When the app state is disabled the rows are still shown, but the bar position is not
            // refreshed and no auto scroll runs.
            if (!AppStateUtils.isEnabled()) {
                return;
            }

            int count = list.size();
            for (int i = 0; i < count; i++) {
                // 5: alienation bar
                if (list.get(i).getSessionType() == 5) {
                    alienationPosition = i;
                    break;
                }
            }

            if (autoScrollPending && count > 0) {
                autoScrollPending = false;
                scrollToAlienation(alienationPosition);
            }
        } else {
            alienationPosition = -1;
        }
    }

    /**
     * 处理未读消息变化
     */
    private void onUnreadCountChanged(Integer unreadCount) {
        dispatchPosition(unreadCount);
    }

    /**
     * Sets the count on the first type 5 row in the adapter's data and refreshes the whole
     * adapter; nothing happens before an adapter exists.
     */
    private void onAlienationCountChanged(Integer count) {
        if (adapter == null) {
            return;
        }
        for (RecentNode item : (List<RecentNode>) adapter.getData()) {
            if (item.getSessionType() != 5) {
                continue;
            }
            ((RecentDisplayInfo)item.getSessionItem()).setUnReadTips(count);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RecentStub event) {
        scrollToAlienation(alienationPosition);
    }

    @Override
    public void onResume() {
        super.onResume();

        scrollToAlienation(alienationPosition);
    }

    /**
     * 若首个可见条目位于 position 之后的条目之前，则把 position 之后的条目滚动到顶部
     */
    private void scrollToAlienation(int position) {
        // Example: with the bar at 3 and the first visible row at 2, row 4 is scrolled to the top;
        // if row 5 is already first, nothing moves.
        int firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        if (firstVisiblePosition < position + 1) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(position + 1, 0);
        }
    }
}
