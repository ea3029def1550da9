package com.jalvivio.messenger.uikit.business.recent.presenter;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.jalvivio.messenger.uikit.business.contact.item.RecentContactUtils;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNodeFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation list's data, shared by its tabs: the recent contacts of the logged-in account
 * as rows (newest first, priority contacts on top), each with its newest unread message, and the
 * unread total. It follows the IM service's recent-contact and incoming-message events.
 */
public class RecentContactsViewModule extends ViewModel {

    /** The newest unread message of each conversation, until the conversation is opened. */
    private static final Map<String, IMMessage> MESSAGE_CACHE = new ConcurrentHashMap<>();

    private final MutableLiveData<List<RecentNode>> sessionList = new MutableLiveData<>();
    private final MutableLiveData<List<RecentNode>> starSessionList = new MutableLiveData<>();
    private final MutableLiveData<List<RecentNode>> alienationSessionList = new MutableLiveData<>();
    private final MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> alienationCount = new MutableLiveData<>();

    private final Observer<List<RecentContact>> recentObserver = recents -> refresh();

    private final Observer<RecentContact> deletedObserver = deleted -> refresh();

    private final Observer<List<IMMessage>> messageObserver = messages -> {
        for (IMMessage message : messages) {
            MESSAGE_CACHE.put(message.getSessionId(), message);
        }
        refresh();
    };

    public RecentContactsViewModule() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        refresh();
    }

    /** The opened conversation's unread message is no longer shown in its row. */
    public static void clearMessageCache(String account) {
        if (account != null) {
            MESSAGE_CACHE.remove(account);
        }
    }

    public LiveData<List<RecentNode>> getSessionList() {
        return sessionList;
    }

    /** The starred tab's rows: conversations with priority (starred) friends and teams. */
    public LiveData<List<RecentNode>> getStarSessionList() {
        return starSessionList;
    }

    /** The acquaintances tab's rows: one-to-one conversations with friends that are not starred. */
    public LiveData<List<RecentNode>> getAlienationSessionList() {
        return alienationSessionList;
    }

    public LiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    public LiveData<Integer> getAlienationCount() {
        return alienationCount;
    }

    /** Reads the recent contacts again and posts the rows and the unread total. */
    public void refresh() {
        List<RecentContact> recents = new ArrayList<>(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        Collections.sort(recents, RecentNode::compareRecent);
        List<RecentNode> nodes = new ArrayList<>();
        List<RecentNode> starNodes = new ArrayList<>();
        List<RecentNode> alienationNodes = new ArrayList<>();
        int unread = 0;
        for (RecentContact recent : recents) {
            unread += recent.getUnreadCount();
            IMMessage cached = recent.getUnreadCount() > 0 ? MESSAGE_CACHE.get(recent.getContactId()) : null;
            // Only while it is still the chat's own newest message (not an earlier account's, nor one older).
            IMMessage newest = cached != null && cached.getUuid().equals(recent.getRecentMessageId()) ? cached : null;
            RecentContact row = newest != null ? RecentNodeFactory.wrapWithMessage(recent, newest) : recent;
            List<RecentNode> rowNodes = RecentNodeFactory.toContactNodes(row);
            nodes.addAll(rowNodes);
            if (RecentNode.isFriendContact(recent)) {
                starNodes.addAll(rowNodes);
            } else if (RecentContactUtils.isFriendSession(recent)) {
                alienationNodes.addAll(rowNodes);
            }
        }
        sessionList.postValue(nodes);
        starSessionList.postValue(starNodes);
        alienationSessionList.postValue(alienationNodes);
        unreadCount.postValue(unread);
    }

    @Override
    protected void onCleared() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }
}
