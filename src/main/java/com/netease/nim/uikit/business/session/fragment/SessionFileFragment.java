/*
 * Shows the file messages of one conversation in a vertical list. When the view is created it
 * builds the list and adapter, queries every file-type message of the session named by the
 * "account" and "type" arguments, and hands a successful result to the hosting
 * AdvancedSessionFileActivity, which sorts it into the adapter. While the view exists, a
 * message-status observer forwards each status change to the same adapter. Registering the
 * observer in onViewCreated and removing it in onDestroyView must stay paired.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 会话中的文件列表
 */
public class SessionFileFragment extends TFragment {
    /**
     * Set once in initTeamFileList and shared by the query callback and the status observer. Both
     * rely on it being created before they run.
     */
    private AdvancedSessionFileActivity.MediaFileAdapter mTfAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_advanced_team_file_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same observer instance that onViewCreated registered. Without this, status
        // events would keep reaching an adapter whose view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built before the query and before observing, so mTfAdapter is already set
        // when a result or status event arrives.
        initTeamFileList();
        fetchTeamFileData();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);
    }

    private void fetchTeamFileData() {
        Bundle bundle = this.getArguments();
        // Without arguments or an "account" key no query is made and the list stays empty.
        if (bundle != null && bundle.containsKey("account")) {
            String sessionId = bundle.getString("account");
            // An empty message with time 0 serves as the query anchor. A missing "type" key yields
            // getInt's default of 0 before typeOfValue converts it.
            final IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(bundle.getInt("type")), 0);
            // 查询指定类型的消息
            NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.file, anchor, Integer.MAX_VALUE).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    // Only code 200 with a non-null list refreshes the UI. Any other code or an
                    // exception is dropped silently and the list stays empty.
                    if (code == 200 && messages != null) {
                        notifyRefreshUI(messages);
                    }

                }
            });
        }
    }

    /**
     * 初始化文件列表
     */
    private void initTeamFileList() {
        RecyclerView recyclerView = findView(R.id.tf_list);
        mTfAdapter = new AdvancedSessionFileActivity.MediaFileAdapter();
        recyclerView.setAdapter(mTfAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The divider needs an activity context, so it is only added while attached.
        if (getActivity() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_item_divider_drawable));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

   /**
    * Each status change is passed to the adapter, which decides how to update the matching row.
    */
   private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            mTfAdapter.notifyDataChange(message);
        }
    };

    /**
     * 查询消息后刷新ui
     */
    private void notifyRefreshUI(List<IMMessage> list) {
        // Sorting lives in the activity. A result that arrives after detaching, or under another
        // host activity, is discarded.
        if (getActivity() != null) {
            if (getActivity() instanceof AdvancedSessionFileActivity) {
                ((AdvancedSessionFileActivity) getActivity()).sortFile(list, mTfAdapter);
            }
        }
    }
}
