/*
 * Shows the image and video messages of one conversation in a four-column grid. Two independent
 * queries run. Each successful result is appended to messageList and sets its own ready flag, and
 * only when both flags are set is the combined list passed to the host activity's sortFile for the
 * adapter. Tapping an item's image opens a MediaWatchDialog over messageList, starting at the
 * tapped message.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nim.uikit.common.ui.recyclerview.VHViewClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视频展示
 */

public class SessionMediaFileFragment extends TFragment {

    private AdvancedSessionFileActivity.MediaFileAdapter mTfAdapter;

    /**
     * Used both as the grid's span count and as the span of non-message rows, so those rows always
     * fill a whole line.
     */
    private static final int COLUMNS = 4;

    /**
     * Collects both query results in arrival order. It is also the list the viewer dialog pages
     * through, rather than the adapter's contents.
     */
    private final List<IMMessage> messageList = new ArrayList<>();

    /**
     * Set only by a successful image query. If that query fails, the combined refresh never
     * happens.
     */
    private boolean imageDateIsReady = false;

    /**
     * Set only by a successful video query. It must be true together with the image flag before
     * the grid is filled.
     */
    private boolean videoDateIsReady = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_advanced_team_file_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTeamFileList();
        fetchTeamFileData();
    }

    private void fetchTeamFileData() {
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("account")) {
            String sessionId = bundle.getString("account");
            // An empty message with time 0 is the anchor for both queries. A missing "type" key
            // gives getInt's default of 0.
            final IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(bundle.getInt("type")), 0);
            // 查询指定类型的消息
            NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    if (code == 200 && messages != null) {
                        // The flag is set before notifyRefreshUI so that, whichever query finishes
                        // second, it sees both flags true.
                        imageDateIsReady = true;
                        notifyRefreshUI(messages);
                    }

                }
            });
            // 查询指定类型的消息
            NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.video, anchor, Integer.MAX_VALUE).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    if (code == 200 && messages != null) {
                        videoDateIsReady = true;
                        notifyRefreshUI(messages);
                    }

                }
            });
        }
    }

    /**
     * 图片视频展示列表
     */
    private void initTeamFileList() {
        RecyclerView recyclerView = findView(R.id.tf_list);
        mTfAdapter = new AdvancedSessionFileActivity.MediaFileAdapter();
        // Clicks are bound to the image view id inside each item, not to the whole row.
        mTfAdapter.viewHolderEventConfig.registerEvent(R.id.message_item_file_image, new VHViewClickListener<IMMessage>() {
            @Override
            public void onClickEvent(@NonNull IMMessage message, int position, View view) {
                MediaWatchDialog mWatchDialog = new MediaWatchDialog(getActivity());
                // The dialog receives all collected images and videos plus the tapped message as
                // its starting point.
                mWatchDialog.initData(messageList, message);
                // The tapped view is passed to show only when it is an ImageView; otherwise the
                // dialog opens without it.
                if (view instanceof ImageView) {
                    mWatchDialog.show((ImageView) view);
                } else {
                    mWatchDialog.show();
                }
            }
        });
        recyclerView.setAdapter(mTfAdapter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 消息项占一格，其他项占满一行
                return mTfAdapter.getItem(position) instanceof IMMessage ? 1 : COLUMNS;
            }
        });
        recyclerView.addItemDecoration(new AdvancedSessionFileActivity.FileListItemDecoration());
        recyclerView.setLayoutManager(mLayoutManager);
    }


    /**
     * 图片和视频都查询完成后刷新ui
     */
    private void notifyRefreshUI(List<IMMessage> list) {
        // Appends before checking the flags, so the first result waits here. Example: images
        // arrive first, so only the image flag is set and nothing is shown. When the videos
        // arrive, both flags are true and the combined list is sorted once.
        messageList.addAll(list);
        if (videoDateIsReady && imageDateIsReady) {
            if (getActivity() != null) {
                if (getActivity() instanceof AdvancedSessionFileActivity) {
                    ((AdvancedSessionFileActivity) getActivity()).sortFile(messageList, mTfAdapter);
                }
            }
        }
    }
}
