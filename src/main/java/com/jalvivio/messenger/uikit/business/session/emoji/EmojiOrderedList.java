/*
 * Keeps a set of EmojiInfo keyed by id and a list sorted by the ranks in orderMap. Emojis from
 * addEmojis wait in pendingEmojis until an order is known; then they are sorted and given to
 * EmojiSyncManager, and load callbacks insert them into sortedEmojis at their rank. loadingProto
 * marks the one emoji shown as loading, and each visible change calls notifyListeners on the
 * CustomExpressionManager. Entries with delete status are removed instead of added.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import com.jalvivio.messenger.uikit.business.session.task.EmojiLoadTask;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Orders emojis by ascending rank from orderMap.
 */
public class EmojiOrderedList implements Comparator<EmojiInfo> {
    private CustomExpressionManager refresher;
    /**
     * Membership by id; an emoji can be here while still pending and absent from sortedEmojis.
     */
    HashMap<String, EmojiInfo> emojiById = new HashMap<>();
    List<EmojiInfo> pendingEmojis = new ArrayList<>();
    List<EmojiInfo> sortedEmojis = new ArrayList<>();

    /**
     * Compared by reference, not by id.
     */
    private EmojiInfo loadingProto;

    @Override
    public int compare(EmojiInfo proto1, EmojiInfo proto2) {
        return compareEmojis(proto1, proto2);
    }

    // Ids without an explicit order rank as 0
    HashMap<String, Integer> orderMap = new HashMap<String, Integer>() {
        // Returning 0 for unknown ids lets compareEmojis and insertSorted unbox without a null
        // check, while isEmpty still reflects only real entries.
        @Override
        public Integer get(Object key) {
            return getOrderOrZero(key);
        }

        public Integer getOrderOrZero(Object key) {
            Integer order = super.get(key);
            return order == null ? 0 : order;
        }
    };

    public EmojiOrderedList(CustomExpressionManager refresher) {
        this.refresher = refresher;
    }

    public int compareEmojis(EmojiInfo proto1, EmojiInfo proto2) {
        // Rank difference; ranks are 1..n or 0, so the result stays small. Rank 3 against an
        // unknown id gives 3, so unknown ids sort first.
        return orderMap.get(proto1.getEmojiId()) - orderMap.get(proto2.getEmojiId());
    }

    /**
     * Emojis stay pending while orderMap is empty, because flushPending does nothing until an
     * order exists.
     */
    public void addEmojis(List<EmojiInfo> emojis) {
        for (EmojiInfo emoji : emojis) {
            queueEmoji(emoji);
        }
        flushPending();
    }

    public void setEmojiOrder(List<String> ids) {
        updateEmojiOrder(ids, true);
    }

    /**
     * Ranks are 1-based in list order, so ["a","b"] gives a=1, b=2; a repeated id keeps its later
     * rank. An empty list leaves the old ranks in place, and with replaceAll false nothing is
     * re-sorted or flushed.
     */
    public void updateEmojiOrder(List<String> ids, boolean replaceAll) {
        int total = ids.size();
        if(total>0) {
            orderMap.clear();
            int idx = 0;
            for (int i = 0; i < total; i++) {
                orderMap.put(ids.get(i), ++idx);
            }
        }
        if (replaceAll) {
            flushPending();
        }
    }

    /**
     * Re-sorts the visible list, then sorts the pending ones, starts their loads and empties the
     * queue before notifying.
     */
    private void flushPending() {
        if (!orderMap.isEmpty()) {
            Collections.sort(sortedEmojis, this);
            if (pendingEmojis.size() > 0) {
                Collections.sort(pendingEmojis, this);
                loadPreviews(pendingEmojis);
                pendingEmojis.clear();
            }
            notifyChanged();
        }
    }

    /**
     * A non-null emoji becomes the loading marker only when none is set and its id is still known,
     * and it is inserted into the sorted list at that moment.
     */
    private void setLoadingProto(EmojiInfo emoji) {
        if (emoji == null) {
            loadingProto = null;
        } else {
            if (emojiById.containsKey(emoji.getEmojiId())) {
                if (loadingProto == null) {
                    loadingProto = emoji;
                    insertEmoji(emoji);
                }
            }
        }
    }

    /**
     * Each emoji gets two tasks, the full image and the thumbnail; either start may mark it
     * loading, but only the thumbnail's completion settles it.
     */
    private void loadPreviews(List<EmojiInfo> previewList) {
        for (EmojiInfo emoji : previewList) {
            EmojiSyncManager.getSyncInstance().enqueue(EmojiLoadTask.forEmoji(emoji),new EmojiSyncManager.LoadCallback() {
                @Override
                public void onStart() {
                    setLoadingProto(emoji);
                }
            });
            EmojiSyncManager.getSyncInstance().enqueue(EmojiLoadTask.forThumbnail(emoji),new EmojiSyncManager.LoadCallback() {
                @Override
                public void onStart() {
                    setLoadingProto(emoji);
                }

                @Override
                public void onComplete() {
                    // The marked emoji was already inserted when it started, so it only needs
                    // clearing and a refresh.
                    if (loadingProto == emoji) {
                        setLoadingProto(null);
                        notifyChanged();
                    } else {
                        setLoadingProto(null);
                        boolean needRefresh = true;
                        // If the id is still known the emoji is inserted now and insertSorted
                        // notifies; if it was removed meanwhile, only a refresh is sent.
                        if (emojiById.containsKey(emoji.getEmojiId())) {
                            insertEmoji(emoji);
                            needRefresh = false;
                        }
                        if (needRefresh) {
                            notifyChanged();

                        }
                    }
                }
            });
        }
    }

    private void queueEmoji(EmojiInfo emoji) {
        if(emoji.getStatus()== EmojiStatus.DELETE_STATUS){
            deleteEmoji(emoji);
        } else {
            // A repeated id replaces the map value but is not queued a second time.
            boolean put = emojiById.put(emoji.getEmojiId(), emoji) == null;
            if (put) {
                pendingEmojis.add(emoji);
            }
        }
    }

    /**
     * Removes the last matching entry from each list and cancels its sync tasks; an unknown id
     * returns false and touches neither list.
     */
    public boolean removeEmoji(String EmojiId) {
        if (emojiById.remove(EmojiId) != null) {
            for (int i = sortedEmojis.size() - 1; i >= 0; i--) {
                if (sortedEmojis.get(i).getEmojiId().equals(EmojiId)) {
                    sortedEmojis.remove(i);
                    break;
                }
            }
            for (int i = pendingEmojis.size() - 1; i >= 0; i--) {
                if (pendingEmojis.get(i).getEmojiId().equals(EmojiId)) {
                    pendingEmojis.remove(i);
                    break;
                }
            }
            EmojiSyncManager.getSyncInstance().cancelByEmojiId(EmojiId);
            return true;
        }
        return false;
    }

    public void deleteEmoji(EmojiInfo emoji) {
        boolean removed = removeEmoji(emoji.getEmojiId());
        if (removed) {
            notifyChanged();
        }
    }

    private void insertEmoji(EmojiInfo emoji) {
        insertSorted(emoji, true);
    }

    // Inserts after the last entry with a lower order value
    private void insertSorted(EmojiInfo emoji, boolean notify) {
        // Scanning from the end puts the new emoji after the last entry with a strictly lower
        // rank, so it lands before equal ranks: ranks [1,3,5] plus a new 3 give [1,3new,3,5]. With
        // no lower rank, including an unknown id at 0, it goes first.
        long dir = orderMap.get(emoji.getEmojiId());
        for (int i = sortedEmojis.size() - 1; i >= 0; i--) {
            if (dir > orderMap.get(sortedEmojis.get(i).getEmojiId())) {
                sortedEmojis.add(i + 1, emoji);
                if (notify)
                    notifyChanged();
                return;
            }
        }
        sortedEmojis.add(0, emoji);
        if (notify)
            notifyChanged();
    }

    private void notifyChanged() {
        refresher.notifyListeners();
    }

    /**
     * Only the object in sortedEmojis is swapped; the map entry is left as is, and no notification
     * is sent.
     */
    public void replaceEmoji(EmojiInfo emoji) {
        if (emojiById.containsKey(emoji.getEmojiId())) {
            for (int i = sortedEmojis.size() - 1; i >= 0; i--) {
                if (emoji.getEmojiId().equals(sortedEmojis.get(i).getEmojiId())) {
                    sortedEmojis.set(i, emoji);
                    break;
                }
            }
        }
    }

    public int getCount() {
        return sortedEmojis.size();
    }

    public EmojiInfo getEmoji(int position) {
        return sortedEmojis.get(position);
    }

    /**
     * Returns the live list, so callers see later insertions and removals.
     */
    public List<EmojiInfo> getList() {
        return sortedEmojis;
    }

    /**
     * Skips the pending queue and loading: a new id is inserted at its rank at once and listeners
     * are notified; a known id is ignored.
     */
    public void putEmoji(EmojiInfo emoji) {
        if(emoji.getStatus()== EmojiStatus.DELETE_STATUS){
            deleteEmoji(emoji);
        } else if (!emojiById.containsKey(emoji.getEmojiId())) {
            emojiById.put(emoji.getEmojiId(), emoji);
            insertEmoji(emoji);
        }
    }

    public boolean isLoadingEmoji(EmojiInfo emoji) {
        return loadingProto == emoji;
    }

    public boolean isLoading() {
        return loadingProto != null;
    }
}
