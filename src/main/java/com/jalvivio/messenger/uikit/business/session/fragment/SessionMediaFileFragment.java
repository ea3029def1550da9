/*
 * Shows image and video messages in a four-column grid, either for one conversation or, when
 * extra_list_all_file is true, across every recent contact. Each conversation needs two
 * asynchronous queries, one for images and one for videos, and nothing is shown until all the
 * expected replies have arrived. The combined list is kept in mediaList. That list is handed to
 * the host AdvancedSessionFileActivity to fill the adapter, and it is also passed to MediaWatcher
 * when an image is tapped, so the viewer pages through the same messages as the grid.
 */
package com.jalvivio.messenger.uikit.business.session.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ViewClickCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SessionMediaFileFragment extends TFragment {

    private static final String TAG = "SessionMediaFileFragment";

    private AdvancedSessionFileActivity.MessageAdapter adapter;

    /**
     * The list shown in the grid and opened by MediaWatcher. loadSessionMedia appends to it
     * directly, while loadRecentMedia replaces its contents once at the end.
     */
    private final List<IMMessage> mediaList = new ArrayList<>();
    /**
     * Set when the matching query succeeds; appendMedia shows the list only when both flags are
     * true.
     */
    private boolean imageLoaded = false;
    private boolean videoLoaded = false;
    /**
     * Gathers every per-contact batch before the whole set is copied into mediaList.
     */
    private List<IMMessage> allMedia = new LinkedList<>();
    /**
     * Number of callbacks already handled. Each callback reads it before incrementing, so the last
     * of N sees N - 1.
     */
    private int completedQueries = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_advanced_team_file_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        
        // 判断是所有会话文件还是当前会话文件
        boolean listAllFiles = getArguments() != null && getArguments().getBoolean("extra_list_all_file", false);
        
        if (listAllFiles) {
            // 加载所有会话文件
            loadRecentMedia();
        } else {
            // 加载当前会话文件
            loadSessionMedia();
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.tf_list);
        adapter = new AdvancedSessionFileActivity.MessageAdapter();
        // Tapping an item's image view opens the viewer on the clicked message, with all of
        // mediaList available to browse.
        adapter.clickHandler.setViewClickCallback(R.id.message_item_file_image, new ViewClickCallback<IMMessage>() {
            @Override
            public void onViewClick(@NonNull IMMessage message, int clickedItem, View view) {
                MediaWatcher.showIMMessages(getActivity(),
                    view,
                    mediaList, message);
            }
        });
        recyclerView.setAdapter(adapter);

        // Four columns per row; the span lookup below decides how many columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

        // 消息项占一格，其余项占满一行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // An IMMessage item takes 1 of the 4 spans. Any other item takes all 4 and fills a
                // row by itself.
                Object item = adapter.getItem(i);
                if (item instanceof IMMessage) {
                    return 1;
                }
                return 4;
            }
        });

        recyclerView.addItemDecoration(new AdvancedSessionFileActivity.MessageSpacingDecoration());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadSessionMedia() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // If the account key is missing, no query runs and the grid stays empty.
        String toAccount = "";
        if (arguments.containsKey("account")) {
            toAccount = arguments.getString("account");
        } else {
            return;
        }
        // 查询图片
        IMMessage emptyMessage = MessageBuilder
                .createEmptyMessage(toAccount, SessionTypeEnum.typeOfValue(arguments.getInt("type")), 0);
        // The same anchor, with time 0, serves both the image query and the video query below.
        NIMClient.getService(MsgService.class)
                .queryMessageListByType(MsgTypeEnum.image, emptyMessage, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        handleFileResult(code, result, exception);
                    }

                    public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                        // Only code 200 with a non-null list sets the flag. Otherwise imageLoaded
                        // stays false and appendMedia never shows anything.
                        if (code == 200 && result != null) {
                            imageLoaded = true;
                            appendMedia(result);
                        }
                    }
                });
        // 查询视频
        NIMClient.getService(MsgService.class)
                .queryMessageListByType(MsgTypeEnum.video, emptyMessage, Integer.MAX_VALUE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        handleFileResult(code, result, exception);
                    }

                    public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200 && result != null) {
                            videoLoaded = true;
                            appendMedia(result);
                        }
                    }
                });
    }

    /**
     * Replies can arrive in either order. The first reply only adds its messages; the second finds
     * both flags set and shows the combined list.
     */
    private void appendMedia(List<IMMessage> media) {
        mediaList.addAll(media);
        if (videoLoaded && imageLoaded) {
            showMedia(mediaList);
        }
    }

    /**
     * Hands the field mediaList to the activity, whatever list is passed in; both callers pass
     * mediaList, so the two always match. Does nothing unless the host is an
     * AdvancedSessionFileActivity.
     */
    private void showMedia(List<IMMessage> files) {
        if (getActivity() != null && getActivity() instanceof AdvancedSessionFileActivity) {
            ((AdvancedSessionFileActivity) getActivity()).addMessagesWithDateLabels(mediaList, adapter);
        }
    }

    private void loadRecentMedia() {
        // Restarts the count for this round of callbacks.
        completedQueries = 0;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
            new RequestCallback<List<RecentContact>>() {
                @Override
                public void onSuccess(List<RecentContact> recentList) {
                    // With no contacts no queries run, and the grid stays empty.
                    if (recentList == null || recentList.isEmpty()) {
                        return;
                    }

                    // Two queries per contact; for example, 3 contacts give totalQueries 6.
                    int totalQueries = recentList.size() * 2; // 图片和视频各查询一次
                    for (int i = 0; i < recentList.size(); i++) {
                        RecentContact recentContact = recentList.get(i);
                        // One past the contact's last-message time, so the anchor sits after that
                        // message. The image query and the video query share this anchor.
                        long time = recentContact.getTime() + 1;
                        IMMessage emptyMessage = MessageBuilder.createEmptyMessage(recentContact.getContactId(), recentContact.getSessionType(), time);

                        // 查询图片
                        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, emptyMessage, Integer.MAX_VALUE)
                            .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                @Override
                                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                    handleFileResult(code, result, exception);
                                }

                                public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                                    if (code == 200) {
                                        // Passes the count from before this callback. With 6
                                        // queries expected, the sixth reply passes 5 and triggers
                                        // the show.
                                        mergeRecentMedia(result, completedQueries, totalQueries);
                                    } else {
                                        // A failed query merges an empty list so the last-callback
                                        // check still runs and the other queries' results get
                                        // shown.
                                        mergeRecentMedia(new ArrayList<IMMessage>(), completedQueries, totalQueries);
                                        if (exception != null) {
                                            FlashimLog.logErrorWithThrowable(TAG, "queryMessageListByType exception", exception);
                                        } else {
                                            FlashimLog.logError(TAG, "queryMessageListByType failed, code:" + code);
                                        }
                                    }
                                    // Incremented after merging, which is why the check compares
                                    // against totalQueries - 1.
                                    completedQueries++;
                                }
                            });

                        // 查询视频
                        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.video, emptyMessage, Integer.MAX_VALUE)
                            .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                @Override
                                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                    handleFileResult(code, result, exception);
                                }

                                public void handleFileResult(int code, List<IMMessage> result, Throwable exception) {
                                    if (code == 200) {
                                        // Counts the same way as the image query. Both kinds share
                                        // completedQueries and totalQueries, whatever order their
                                        // replies arrive in.
                                        mergeRecentMedia(result, completedQueries, totalQueries);
                                    } else {
                                        mergeRecentMedia(new ArrayList<IMMessage>(), completedQueries, totalQueries);
                                        if (exception != null) {
                                            FlashimLog.logErrorWithThrowable(TAG, "queryMessageListByType exception", exception);
                                        } else {
                                            FlashimLog.logError(TAG, "queryMessageListByType failed, code:" + code);
                                        }
                                    }
                                    completedQueries++;
                                }
                            });
                    }
                }

                // If the contact lookup fails or throws, the grid stays empty and nothing is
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
     * The parameter shadows the field, hence this.mediaList below. On the last callback the field
     * is cleared and refilled from allMedia, so the grid and MediaWatcher see the same merged
     * list.
     */
    private void mergeRecentMedia(List<IMMessage> mediaList, int queryCount, int totalQueries) {
        allMedia.addAll(mediaList);
        
        if(queryCount >= totalQueries - 1) {
            this.mediaList.clear();
            this.mediaList.addAll(allMedia);
            showMedia(this.mediaList);
        }
    }
}
