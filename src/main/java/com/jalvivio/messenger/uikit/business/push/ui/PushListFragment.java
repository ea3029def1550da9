/*
 * Shows the push message list and keeps it in sync with the server and the local history table.
 * When online, it shows a loading dialog and pages through the server with MessageListCallback. It
 * saves each received message to local history and builds the list until the server reports done
 * or sends an empty page. Offline, it reads the local history on a background thread and shows it.
 * A PushMessageHolder event received while resumed clears the list and starts the paging chain
 * over. currentCallback marks the active chain, so responses from a replaced chain are dropped.
 */
package com.jalvivio.messenger.uikit.business.push.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.chat.model.Message2;
import com.jalvivio.chat.model.PullResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.push.PushListRepository;
import com.jalvivio.messenger.uikit.business.push.PushMessageHolder;
import com.jalvivio.messenger.uikit.business.push.PushSetup;
import com.jalvivio.messenger.uikit.business.push.adapter.PushRecyclerAdapter;
import com.jalvivio.messenger.uikit.business.push.history.PushHistoryCache;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.draberen.libstyle.NetworkUtil;
import smartisan.cloud.im.UserCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushListFragment extends TFragment {

    private PushListRepository pushManager;
    private RecyclerView recyclerView;
    private PushRecyclerAdapter adapter;

    /**
     * Backing list shared with the adapter. It is only changed on the main thread and is followed
     * by notifyDataSetChanged.
     */
    private List<Message2> messageList;

    /**
     * Callback of the active paging chain. Replacing it makes onSuccess of any older chain return
     * early.
     */
    private MessageListCallback currentCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pushManager = new PushListRepository();
        messageList = new ArrayList<>();

        initRecyclerView(view);

        adapter = new PushRecyclerAdapter(getActivity(), messageList);
        recyclerView.setAdapter(adapter);

        // The first load passes true to loadPushList, and follow-up pages pass false.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            LoadingDialog.show(getActivity(), getActivity().getString(R.string.loading));
            currentCallback = new MessageListCallback();
            pushManager.loadPushList(currentCallback, true);
        } else {
            // Runs off the main thread because it reads the database.
            ThreadPoolUtils.execute(() -> loadLocalMessages());
        }
    }

    private void loadLocalMessages() {
        List<Message2> localList = pushManager.getPushListFromLocal();
        FlashimLog.logError("PushListFragment", "local list size:" + localList.size());
        // The fragment may have been detached while the read ran, and then the result is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> appendMessages(localList));
    }

    /**
     * Must run on the main thread, since it changes the adapter's list and views.
     */
    private void appendMessages(List<Message2> list) {
        messageList.addAll(list);
        adapter.notifyDataSetChanged();
        //滚动到最后一条
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Restarts loading from scratch. A new callback replaces currentCallback, so pages still
     * arriving for the old chain are ignored. No loading dialog is shown on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PushMessageHolder event) {
        messageList.clear();
        adapter.notifyDataSetChanged();
        currentCallback = new MessageListCallback();
        pushManager.loadPushList(currentCallback, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so events posted while paused are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContainerId() {
        return R.id.push_fragment_container;
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(com.jalvivio.messenger.uikit.R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView,0);
    }

    public static TFragment newInstance() {
        return new PushListFragment();
    }

    public class MessageListCallback extends UserCallback<PullResponse> {

        @Override
        public void onSuccess(PullResponse pullResponse) {
            super.onSuccess(pullResponse);
            FlashimLog.logError("PushListFragment", "onSuccess"
                    + " isDone:" + pullResponse.getIsDone()
                    + " nextPageVersion:" + pullResponse.getNextPageVersion());
            // Drops responses from a chain that onMoonEvent has since replaced.
            if (this != currentCallback) {
                return;
            }

            List<Message2> messageList = new ArrayList<>();
            messageList.addAll(pullResponse.getMessagesList());
            // Each page is reversed and then inserted at the front. For example, a first page
            // [C,B,A] gives [A,B,C], and a second page [F,E,D] gives [D,E,F,A,B,C].
            Collections.reverse(messageList);

            for (int i = 0; i < messageList.size(); i++) {
                // Every received message is written to local history, where the offline path reads
                // it back.
                PushHistoryCache.saveAsync(PushHistoryCache.toEntity(messageList.get(i)));
            }
            PushListFragment.this.messageList.addAll(0, messageList);

            // Paging stops when the server sets isDone or a page comes back empty. Only then is
            // the adapter refreshed and the dialog dismissed.
            if (pullResponse.getIsDone() || CollectionUtil.isEmpty(messageList)) {


                LoadingDialog.dismiss();
                adapter.notifyDataSetChanged();
                if (CollectionUtil.isNotEmpty(PushListFragment.this.messageList)) {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    //通知最后一条消息的更新时间
                    EventBus.getDefault().post(new PushSetup(PushListFragment.this.messageList.get(PushListFragment.this.messageList.size() - 1).getUpdatedAt()));
                }

            } else {
                // The next page reuses this same callback, so the currentCallback check keeps
                // passing for the rest of the chain.
                pushManager.loadPushList(this, false);
            }
        }

        @Override
        public void onError(int errorCode, String errorDescription) {
            // This method does not compare against currentCallback, so an error from a replaced
            // chain also dismisses the dialog and refreshes the adapter.
            super.onError(errorCode, errorDescription);
            FlashimLog.logDebug("PushListFragment", "code: " + errorCode + " msg:" + errorDescription);

            // An error ends paging without a retry. The loading dialog is dismissed and the view
            // shows what was fetched so far.
            LoadingDialog.dismiss();
            adapter.notifyDataSetChanged();
        }
    }
}
