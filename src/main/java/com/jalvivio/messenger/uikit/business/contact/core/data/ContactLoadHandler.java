package com.jalvivio.messenger.uikit.business.contact.core.data;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups and orders loaded rows. Subclasses register categories (key, order, title) and say which
 * category each row belongs to; a category with a title gets a label row above its rows. With no
 * categories, or a row that belongs to none, rows go to the untitled "?" category, or (mode 1)
 * to a category per initial letter of their pinyin.
 */
public class ContactLoadHandler {
    public static final String DEFAULT_CATEGORY = "?";
    /** One category per initial letter, titled with the letter. */
    public static final int MODE_LETTERS = 1;

    private static final class Category {
        final String key;
        final int order;
        final String title;
        final List<ContactItem> items = new ArrayList<>();

        Category(String key, int order, String title) {
            this.key = key;
            this.order = order;
            this.title = title;
        }
    }

    private final Map<String, Category> categories = new LinkedHashMap<>();
    private int mode;
    private Map<String, Integer> indexes = new LinkedHashMap<>();

    public void addCategory(String key, int order, String title) {
        categories.put(key, new Category(key, order, title));
    }

    public void add(String key, int order, String title) {
        addCategory(key, order, title);
    }

    public void addSection(String key, int order, String title) {
        addCategory(key, order, title);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The category key of the row; null for the default.
     */
    public String categoryOf(ContactItem item) {
        return getSectionTag(item);
    }

    public String getSectionTag(ContactItem item) {
        return belongsGroup(item);
    }

    public String belongsGroup(ContactItem item) {
        return null;
    }

    /**
     * Order of two rows of one category: contacts by the pinyin of their names.
     */
    public int compareItems(ContactItem left, ContactItem right) {
        if (left instanceof ContactItem2 && right instanceof ContactItem2) {
            return ((ContactItem2) left).compareTo((ContactItem2) right);
        }
        return 0;
    }

    /**
     * Groups, sorts and labels the rows; the positions of the categories are kept for
     * getIndexes().
     */
    public List<ContactItem> arrange(List<ContactItem> items) {
        Map<String, Category> groups = new LinkedHashMap<>();
        for (Category c : categories.values()) {
            groups.put(c.key, new Category(c.key, c.order, c.title));
        }
        TreeMap<String, Category> letters = new TreeMap<>();
        for (ContactItem item : items) {
            String key = categoryOf(item);
            Category group = key == null ? null : groups.get(key);
            if (group == null) {
                if (mode == MODE_LETTERS && item instanceof ContactItem2) {
                    String letter = initialOf((ContactItem2) item);
                    group = letters.get(letter);
                    if (group == null) {
                        group = new Category(letter, Integer.MAX_VALUE, letter);
                        letters.put(letter, group);
                    }
                } else {
                    group = groups.get(DEFAULT_CATEGORY);
                    if (group == null) {
                        group = new Category(DEFAULT_CATEGORY, Integer.MIN_VALUE, "");
                        groups.put(DEFAULT_CATEGORY, group);
                    }
                }
            }
            group.items.add(item);
        }
        List<Category> ordered = new ArrayList<>(groups.values());
        Collections.sort(ordered, (a, b) -> Integer.compare(a.order, b.order));
        ordered.addAll(letters.values());

        List<ContactItem> result = new ArrayList<>();
        Map<String, Integer> positions = new LinkedHashMap<>();
        for (Category group : ordered) {
            if (group.items.isEmpty()) {
                continue;
            }
            Collections.sort(group.items, this::compareItems);
            positions.put(group.key, result.size());
            if (!TextUtils.isEmpty(group.title)) {
                LabelItem label = new LabelItem(group.title);
                label.setGroupId(group.key);
                result.add(label);
            }
            for (ContactItem item : shown(group.key, group.items)) {
                item.setGroupId(group.key);
                result.add(item);
            }
        }
        indexes = positions;
        return result;
    }

    /**
     * The sorted rows of a category that the list shows: all of them here.
     */
    protected List<ContactItem> shown(String key, List<ContactItem> items) {
        return items;
    }

    /**
     * Category key to the position of its first row (its label, when it has one).
     */
    public Map<String, Integer> getIndexes() {
        return indexes;
    }

    private static String initialOf(ContactItem2 item) {
        String key = item.getSortKey();
        if (key.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(key.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
