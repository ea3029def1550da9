/*
 * Lists file messages in a vertical RecyclerView, either for one conversation or, when the
 * argument extra_list_all_file is true, across every recent contact. Results come from
 * asynchronous queries to the message service and are passed to the host
 * AdvancedSessionFileActivity, which fills this fragment's adapter through
 * addMessagesWithDateLabels. While the view exists, message status events update single items in
 * that adapter. A CallbackRegistry notification marks the list for a full redraw on the next
 * resume.
 */
package com.jalvivio.messenger.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.LinkedList;
import java.util.List;

public class SessionFileFragment extends TFragment implements CallbackRegistry.Callback2 {

    private static final String TAG = "SessionFileFragment";

    /**
     * Created in initView before any query starts, because query results and status events are
     * both written into it.
     */
    private AdvancedSessionFileActivity.MessageAdapter adapter;
    /**
     * Set by onChanged and cleared only in onResume, and only once the adapter has items to
     * redraw.
     */
    private boolean needsRefresh;
    /**
     * Collects the batches from loadRecentFiles' per-contact queries. It is only appended to, and
     * is handed to the activity once the last callback has been counted.
     */
    private List<IMMessage> allFiles = new LinkedList<>();
    /**
     * Number of per-contact callbacks already handled. Each callback reads it before incrementing,
     * so the last of N callbacks sees N - 1.
     */
    private int completedQueries = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so onChanged can arrive even while the view is
        // destroyed.
        CallbackRegistry.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,                             @Nullable ViewGroup container,                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_advanced_team_file_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the adapter first, since both loaders and the status observer below write into
        // it.
        initView();
        
        // 判断是所有会话文件还是当前会话文件
        boolean listAllFiles = getArguments() != null && getArguments().getBoolean("extra_list_all_file", false);
        
        if (listAllFiles) {
            // 加载所有会话文件
            loadRecentFiles();
        } else {
            // 加载当前会话文件
            loadSessionFiles();
        }
        
        // Registered here and unregistered in onDestroyView, so status updates only reach the
        // adapter while the view exists.
        NIMClient.getService(MsgServiceObserve.class)
            .observeMsgStatus(messageObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要刷新时刷新消息列表
        if (needsRefresh && adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
            needsRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class)
            .observeMsgStatus(messageObserver, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackRegistry.getInstance().removeListener(this);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.tf_list);
        adapter = new AdvancedSessionFileActivity.MessageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void loadSessionFiles() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // If the account key is missing, nothing is queried and the list stays empty.
        String toAccount = "";
        if (arguments.containsKey("account")) {
            toAccount = arguments.getString("account");
        } else {
            return;
        }

        // Anchor message for the conversation, built from the account and the numeric session type
        // argument. Its time is 0, unlike the per-contact anchors in loadRecentFiles.
        IMMessage emptyMessage = MessageBuilder.createEmptyMessage(toAccount, SessionTypeEnum
            .typeOfValue(arguments.getInt("type")), 0);
        // Asks for the conversation's file messages; Integer.MAX_VALUE puts no practical cap on
        // the count.
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.file,
            emptyMessage,
            Integer.MAX_VALUE).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                handleFileResult(code, result, exception);
            }

            public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                // Only code 200 with a non-null list is shown. Any other result leaves the list
                // empty and logs nothing.
                if (code == 200 && result != null) {
                    showFiles(result);
                }
            }
        });
    }

    private void loadRecentFiles() {
        // Reset so a new round of callbacks counts from zero.
        completedQueries = 0;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
            new RequestCallback<List<RecentContact>>() {
                @Override
                public void onSuccess(List<RecentContact> recentList) {
                    // With no contacts no queries run, so showFiles is never called.
                    if (recentList == null || recentList.isEmpty()) {
                        return;
                    }

                    // One query per contact; for example, 3 contacts give totalQueries 3.
                    int totalQueries = recentList.size();
                    for (int i = 0; i < recentList.size(); i++) {
                        RecentContact recentContact = recentList.get(i);
                        // One past the contact's last-message time, so the anchor sits after that
                        // message.
                        long time = recentContact.getTime() + 1;
                        IMMessage emptyMessage = MessageBuilder.createEmptyMessage(recentContact.getContactId(), recentContact.getSessionType(), time);

                        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.file, emptyMessage, Integer.MAX_VALUE)
                            .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                @Override
                                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                    handleFileResult(code, result, exception);
                                }

                                public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                                    if (code == 200) {
                                        // completedQueries still holds the count from before this
                                        // callback. With 3 contacts, the third callback passes 2,
                                        // and mergeRecentFiles shows allFiles.
                                        mergeRecentFiles(result, completedQueries, totalQueries);
                                    } else {
                                        if (exception != null) {
                                            FlashimLog.logErrorWithThrowable(TAG, "queryMessageListByType exception", exception);
                                        } else {
                                            FlashimLog.logError(TAG, "queryMessageListByType failed, code:" + code);
                                        }
                                        // A failed query adds nothing. If it is the last one
                                        // counted, it still shows what the other queries
                                        // collected.
                                        if (completedQueries >= totalQueries - 1) {
                                            showFiles(allFiles);
                                        }
                                    }
                                    // Counted only after the merge-or-show decision above, which
                                    // is why both thresholds compare against totalQueries - 1.
                                    completedQueries++;
                                }
                            });
                    }
                }

                // If the contact lookup fails or throws, the list stays empty and nothing is
                // logged.
                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
    }

    /**
     * Does nothing unless the host is an AdvancedSessionFileActivity, for example when the
     * fragment has detached and getActivity returns null.
     */
    private void showFiles(List<IMMessage> files) {
        if (getActivity() != null && getActivity() instanceof AdvancedSessionFileActivity) {
            ((AdvancedSessionFileActivity) getActivity()).addMessagesWithDateLabels(files, adapter);
        }
    }
    
    @Override
    public void onChanged() {
        // 标记列表在恢复时需要刷新
        needsRefresh = true;
    }

    /**
     * Initialized at construction, so it is non-null by the time onViewCreated registers it.
     */
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            adapter.updateMessage(message);
        }
    };
    
    /**
     * Appends this batch, then shows the whole accumulated list once queryCount reaches
     * totalQueries - 1, which is the last callback.
     */
    private void mergeRecentFiles(List<IMMessage> fileList, int queryCount, int totalQueries) {
        allFiles.addAll(fileList);
        
        if(queryCount >= totalQueries - 1) {
        showFiles(allFiles);
        }
    }
}
