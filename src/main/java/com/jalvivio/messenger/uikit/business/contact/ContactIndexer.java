/*
 * Builds the name list for a letter on a quick-scroll index bar and scrolls to the chosen name.
 * getSurnames scans the adapter from getTargetListAdapter and keeps ContactItem2 entries whose
 * display name is Chinese and whose first character's spelling starts with the requested letter.
 * It records each name with its first list position in a shared map. onSurnameSelected reads that
 * map, so it only finds names from the most recent getSurnames call. Under a Japanese default
 * locale the names are ordered with a Japanese Collator; otherwise they follow list order.
 */
package com.jalvivio.messenger.uikit.business.contact;

import android.text.TextUtils;
import android.widget.ListAdapter;

import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBarEx2;
import com.jalvivio.messenger.uikit.speech.SpeechUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 右侧导航联动
 */
public abstract class ContactIndexer implements QuickBarEx2.SurnameListener {
    /**
     * Maps a display name to its entry; it is rebuilt on every getSurnames call and read by
     * onSurnameSelected.
     */
    private HashMap<String, IndexEntry> itemsByName = new HashMap<>();

    @Override
    public List<String> getSurnames(String indexLetter) {
        // Cleared before the null check, so with no adapter the map is empty and later selections
        // do nothing.
        itemsByName.clear();
        // 获取要滚动的列表的 adapter
        ListAdapter listAdapter = getTargetListAdapter();
        if (listAdapter == null) {
            // Callers get null rather than an empty list when there is no adapter.
            return null;
        }
        for (int i = 0, count = listAdapter.getCount(); i < count; i++) {
            Object item = listAdapter.getItem(i);
            if (item != null && item instanceof ContactItem) {
                ContactItem cItem = (ContactItem) item;
                if (item instanceof ContactItem2) {
                    ContactItem2 contactUserItem = ((ContactItem2) item);
                    String name = contactUserItem.getContact().getDisplayName();
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // Only the first character is spelled, and only the first letter of that
                    // spelling is kept, upper-cased. An empty spelling stays empty and so never
                    // equals a non-empty index letter.
                    String letter = ContactMatchUtils.getSpelling(name.substring(0, 1));
                    if (!TextUtils.isEmpty(letter)) {
                        letter = letter.substring(0, 1).toUpperCase();
                    }
                    if (SpeechUtils.isChinese(name)) {
                        if (TextUtils.equals(letter, indexLetter)) {
                            // The first occurrence wins, so a name that appears at indices 4 and 9
                            // keeps position 4.
                            if (!itemsByName.keySet().contains(name)) {
                                itemsByName.put(name, new IndexEntry(i, name));
                            }
                        }
                    }
                }
            }
        }
        // The keys are copied into a new list, so sorting never touches the map.
        List<String> list = new ArrayList<>(itemsByName.keySet());
        String language = Locale.getDefault().getLanguage();
        if (Locale.JAPAN.getLanguage().equals(language)) {
            // 按日语排序规则对姓名进行排序
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByName((String) o1, (String) o2);
                }

                public int compareByName(String keyLeft, String keyRight) {
                    Collator comparator = Collator.getInstance(Locale.JAPAN);
                    if (comparator != null) {
                        if (!TextUtils.isEmpty(itemsByName.get(keyLeft).name)
                                && !TextUtils.isEmpty(itemsByName.get(keyRight).name)) {
                            return comparator.compare(itemsByName.get(keyLeft).name, itemsByName.get(keyRight).name);
                        }
                    }
                    return 0;
                }
            });
        } else {
            // 根据列表位置进行排序
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByPosition((String) o1, (String) o2);
                }

                public int compareByPosition(String keyLeft, String keyRight) {
                    // Positions are non-negative adapter indices, so the subtraction cannot
                    // overflow; positions 3 and 7 give -4, which puts the first name ahead.
                    return itemsByName.get(keyLeft).position - itemsByName.get(keyRight).position;
                }
            });
        }
        return list;
    }

    @Override
    public void onSurnameSelected(String key) {
        // Keys absent from the current map, such as names from an earlier letter, are ignored.
        IndexEntry entry = itemsByName.get(key);
        if (entry != null) {
            scrollToPosition(entry.position);
        }
    }

    public abstract void scrollToPosition(int position);

    /**
     * 获取要滚动到某个位置的list adapter
     */
    public abstract ListAdapter getTargetListAdapter();

    /**
     * Pairs a name with the adapter index used for scrolling.
     */
    private class IndexEntry {
        String name;
        int position;

        public IndexEntry(int position, String name) {
            this.position = position;
            this.name = name;
        }
    }
}
