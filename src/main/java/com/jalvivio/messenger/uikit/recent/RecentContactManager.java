/*
 * Observes the IM SDK's recent-contact stream and passes it on to app observers after patching the
 * entries that RedPacketFilters would hide. Each batch first caches every unfiltered contact by
 * contact id. Filtered entries in the same list are then replaced by the last cached entry for
 * that contact, wrapped so that it reports the new unread count. observeRecentContacts(true) must
 * be called before any batch flows, while registerObserver only adds listeners to the singleton.
 * The cache is static and lasts as long as the class is loaded.
 */
package com.jalvivio.messenger.uikit.recent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表管理器，用来观察消息通知
 */
public class RecentContactManager {
    private static RecentContactManager instance;
    /**
     * Latest unfiltered contact for each contact id. Only cacheContacts writes it and only
     * replaceUnreadCounts reads it; no entry is ever removed.
     */
    private static Map<String, RecentContact> cache = new HashMap<>();

    /**
     * Static observer that forwards every SDK batch to onRecentContacts.
     */
    private static final Observer<List<RecentContact>> recentContactObserver =
            contacts -> RecentContactManager.onRecentContacts(contacts);

    private List<Observer<List<RecentContact>>> observers;

    private RecentContactManager() {
        observers = new ArrayList<>();
    }

    /**
     * Lazily creates the singleton; the observers registered on it receive every batch that
     * onRecentContacts processes.
     */
    public static RecentContactManager getInstance() {
        if (instance == null) {
            synchronized (RecentContactManager.class) {
                if (instance == null) {
                    instance = new RecentContactManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null observers are ignored. The list allows duplicates, so an observer registered twice is
     * notified twice, and remove drops only one registration.
     */
    public void registerObserver(Observer<List<RecentContact>> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Observers get the same list instance that was modified in place, so some of its entries may
     * be UnreadContactWrapper objects.
     */
    private void notifyObservers(List<RecentContact> contacts) {
        for (Observer<List<RecentContact>> observer :
                observers) {
            observer.onEvent(contacts);
        }
    }

    /**
     * 通知进行观察
     *
     * @param register 是否绑定相关方法
     */
    public static void observeRecentContacts(boolean register) {
        // The same observer instance is used for registering and unregistering.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    /**
     * 逻辑处理方法
     *
     * @param contacts
     */
    private static void onRecentContacts(List<RecentContact> contacts) {
        // Order matters: caching runs before replacement, so a filtered entry can fall back on an
        // unfiltered entry from this batch or an earlier one. Observers are notified last, so they
        // see the patched list.
        cacheContacts(contacts);
        replaceUnreadCounts(contacts);
        getInstance().notifyObservers(contacts);
    }

    /**
     * 缓存没被过滤的消息，用来后续补充显示
     *
     * @param contacts
     */
    private static void cacheContacts(List<RecentContact> contacts) {
        // A null or empty batch leaves the cache unchanged.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        for (RecentContact contact :
                contacts) {
            if (contact == null) {
                continue;
            }
            // Contacts without an attachment are always cached. Only attachments that shouldFilter
            // flags are skipped, so the cache keeps the last entry that was visible.
            if (contact.getAttachment() != null) {
                if (RedPacketFilters.shouldFilter(contact)) {
                    continue;
                }
            }
            // A later contact with the same id overwrites the earlier one.
            cache.put(contact.getContactId(), contact);
        }
    }

    /**
     * 替换掉过滤掉的消息
     *
     * @param contacts
     */
    public static void replaceUnreadCounts(List<RecentContact> contacts) {
        // Null or empty lists are left alone; any other list must be mutable, because filtered
        // entries are replaced with set.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // The first pass records the positions of filtered contacts and the second pass swaps
        // them. Example: index 2 holds a filtered contact with unread count 3, and the cache has
        // an earlier entry for that id; index 2 then becomes that cached entry, reporting unread
        // 3.
        List<Integer> filteredIndexes = new ArrayList<>();
        for (int i=0; i<contacts.size(); ++i) {
            RecentContact contact = contacts.get(i);
            if (contact != null && contact.getAttachment() != null) {
                if (RedPacketFilters.shouldFilter(contact)) {
                    filteredIndexes.add(i);
                }
            }
        }
        for (Integer index :
                filteredIndexes) {
            RecentContact contact = contacts.get(index);
            RecentContact cached = cache.get(contact.getContactId());
            // Without a cached entry the filtered contact stays in the list unchanged.
            if (cached != null) {
                // The unread count comes from the newer, filtered contact; every other field comes
                // from the cached one.
                contacts.set(index, wrapWithUnread(cached, contact.getUnreadCount()));
            }
        }
    }

    private static RecentContact wrapWithUnread(RecentContact contact, int unread) {
        return new UnreadContactWrapper(contact, unread);
    }

    /**
     * Delegating RecentContact that overrides only getUnreadCount. Its setters write through to
     * the wrapped contact, which is the same instance held in the cache.
     */
    private static class UnreadContactWrapper implements RecentContact {
        private RecentContact contact;
        private int unreadCount;

        public UnreadContactWrapper(RecentContact contact, int unread) {
            this.contact = contact;
            this.unreadCount = unread;
        }

        @Override
        public String getContactId() {
            return contact.getContactId();
        }

        @Override
        public String getFromAccount() {
            return contact.getFromAccount();
        }

        @Override
        public String getFromNick() {
            return contact.getFromNick();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return contact.getSessionType();
        }

        @Override
        public String getRecentMessageId() {
            return contact.getRecentMessageId();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return contact.getMsgType();
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return contact.getMsgStatus();
        }

        @Override
        public void setMsgStatus(MsgStatusEnum msgStatusEnum) {
            contact.setMsgStatus(msgStatusEnum);
        }

        @Override
        public int getUnreadCount() {
            // Returns the count captured when the wrapper was made, not the wrapped contact's own
            // count.
            return unreadCount;
        }

        @Override
        public String getContent() {
            return contact.getContent();
        }

        @Override
        public long getTime() {
            return contact.getTime();
        }

        @Override
        public MsgAttachment getAttachment() {
            return contact.getAttachment();
        }

        @Override
        public void setTag(long l) {
            contact.setTag(l);
        }

        @Override
        public long getTag() {
            return contact.getTag();
        }

        @Override
        public Map<String, Object> getExtension() {
            return contact.getExtension();
        }

        @Override
        public void setExtension(Map<String, Object> map) {
            contact.setExtension(map);
        }
    }
}
