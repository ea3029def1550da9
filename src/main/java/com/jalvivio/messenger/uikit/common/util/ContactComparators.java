/*
 * Defines contact ranking rules that compare two ContactItems and may abstain by returning null,
 * plus compareWith, which runs rules in order and returns the first non-null result or a default.
 * Some rules are built per use around a key held by KeyedComparator, and others are shared static
 * instances. The rules differ on ties: pinyinComparator returns null so later rules decide, while
 * nameComparator and two empty names in emptyNameLast return 0 and end the chain.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.query.NameFormatter;

public class ContactComparators {
    /**
     * Base for rules fixed at creation; each compare reads the stored key.
     */
    private static abstract class KeyedComparator<T> implements ContactComparator {
        protected T key;

        public KeyedComparator(T key) {
            this.key = key;
        }
    }


    public interface ContactComparator {
        /**
         * 比较两个 item 的返回值，主要用于排序
         * 当返回值为null时，将会继续比较后面的 item 的返回值
         * @return 当一个item1 应该在 item2 前面，返回小于0的值；如果在后面，返回大于0的值；如果一样，返回null
         */
        Integer compare(ContactItem item1, ContactItem item2);
    }


    /**
     * 名称为空的排到最后；任一 item 为 null 时返回 keyCompare
     */
    public static ContactComparator emptyNameLast(final int keyCompare) {
        return new KeyedComparator<Integer>(keyCompare) {
            @Override
            public Integer compare(ContactItem item1, ContactItem item2) {
                // With a null item the configured keyCompare is returned unchanged, so the caller
                // chooses where nulls go.
                if (item1 == null || item2 == null) {
                    return key;
                }

                final String displayName1 = item1.getDisplayName();
                final String displayName2 = item2.getDisplayName();

                boolean hasName1 = TextUtils.isEmpty(displayName1) ? false : true;
                boolean hasName2 = TextUtils.isEmpty(displayName2) ? false : true;
                if (hasName1 && hasName2) {
                    return null;
                }

                // Example: item1 empty and item2 named gives 1 - 0 = 1, so item1 sorts after. Two
                // empty names give 0, which ends a compareWith chain instead of falling through.
                return (hasName2 ? 1 : 0) - (hasName1 ? 1 : 0);
            }
        };
    }

    /**
     * Ranks items by where the keyword first occurs in the display name, matching
     * case-sensitively; a null or empty keyword makes the rule abstain.
     */
    public static ContactComparator matchKeywordFirst(final String keyword) {
        return new KeyedComparator<String>(keyword) {
            @Override
            public Integer compare(ContactItem item1, ContactItem item2) {
                if (TextUtils.isEmpty(key)) {
                    return null;
                }

                final String displayName1 = item1.getDisplayName();
                final String displayName2 = item2.getDisplayName();

                // Display names must be non-null here, because indexOf is called on them directly.
                int keywordIndex1 = displayName1.indexOf(key);
                int keywordIndex2 = displayName2.indexOf(key);

                if (keywordIndex1 != keywordIndex2) {
                    // Example with key "n": "Anna" (index 1) against "Ben" (index 2) gives 1 - 2 =
                    // -1, so Anna sorts first. A name without the key sorts after one that has it.
                    return compareIndex(keywordIndex1, keywordIndex2);
                }

                if (keywordIndex1 == -1) {
                    // 如果两个都找不到keyword，再进行更模糊的匹配打分
                    int score1 = ContactMatchUtils.fuzzyMatch(displayName1.toLowerCase(), key.toLowerCase());
                    int score2 = ContactMatchUtils.fuzzyMatch(displayName2.toLowerCase(), key.toLowerCase());
                    if (score1 != score2) {
                        return compareIndex(score1, score2);
                    }
                }

                // keyword位置相同时，继续比较
                return null;
            }

            // -1 means not found and loses. Callers reach this only with differing values, so the
            // both-minus-one case never arises.
            private int compareIndex(int index1, int index2) {
                if (index1 == -1) {
                    return 1;
                } else if (index2 == -1) {
                    return -1;
                }

                return index1 - index2;
            }
        };
    }

    /**
     * item 中，按名称排序
     */
    public static ContactComparator pinyinComparator = (item1, item2) -> {
        // Delegates to pinyinCompare, which returns null on a tie so later rules decide.
        return pinyinCompare(item1, item2);
    };

    /**
     * item 中，按名称排序
     */
    public static ContactComparator nameComparator = (item1, item2) -> {
        // Unlike pinyinComparator, a tie here returns 0, which stops compareWith at this rule.
        return nameCompare(item1, item2);
    };

    /**
     * item 中，类型优先级比较
     */
    public static ContactComparator typeComparator = new ContactComparator() {
        // Built on the first compare and then reused by every caller of this shared static
        // instance.
        private SparseIntArray typeOrder;
        @Override
        public Integer compare(ContactItem item1, ContactItem item2) {
            if (typeOrder == null) {
                typeOrder = new SparseIntArray();
                typeOrder.put(4, 1);
                typeOrder.put(11, 2);
                typeOrder.put(10, 3);
                typeOrder.put(5, 4);
                typeOrder.put(3, 5);
            }

            int itemType1 = item1.getItemType();
            int itemType2 = item2.getItemType();

            // Unlisted types map to 0 and so sort before every listed type. For example, type 4
            // against type 11 gives 1 - 2 = -1, and type 7 against type 4 gives 0 - 1 = -1.
            int compared = typeOrder.get(itemType1, 0) - typeOrder.get(itemType2, 0);
            return compared == 0 ? null : compared;
        }
    };


    private static Integer pinyinCompare(ContactItem item1, ContactItem item2) {
        final String displayName1 = item1.getDisplayName();
        final String displayName2 = item2.getDisplayName();

        // NameFormatter turns both names into sort keys, and the keys are what get compared.
        String name1 = NameFormatter.toSortKey(displayName1);
        String name2 = NameFormatter.toSortKey(displayName2);
        int compared = NameFormatter.compareNames(name1, name2);
        if (compared == 0) {
            return null;
        }
        return compared;
    }


    private static Integer nameCompare(ContactItem item1, ContactItem item2) {
        final String displayName1 = item1.getDisplayName();
        final String displayName2 = item2.getDisplayName();

        return NameFormatter.compareNames(displayName1, displayName2);
    }


    /**
     * 根据Comparator数组进行比较,如果所有 item1 == item2, 返回 defaultValue
     */
    public static int compareWith(ContactItem item1, ContactItem item2, int defaultValue, ContactComparator... comparators) {
        // Rules run in array order. For example, emptyNameLast followed by pinyinComparator puts
        // unnamed contacts last and orders named ones by sort key.
        if (comparators == null || comparators.length == 0) {
            return defaultValue;
        }

        Integer comparedValue;
        for (ContactComparator comparator : comparators) {
            comparedValue = comparator.compare(item1, item2);
            if (comparedValue != null) {
                return comparedValue;
            }
        }
        return defaultValue;
    }
}
