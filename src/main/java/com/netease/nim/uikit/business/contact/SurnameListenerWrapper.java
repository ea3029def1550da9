/*
 * Finds surname candidates and scroll targets for a QuickBarEx letter bar laid over a contact
 * list. getMatchedSurnames scans the adapter that the subclass returns. It keeps the display names
 * that pass the Chinese-character check and whose first character's pinyin initial equals the
 * requested letter, and records each name's first list position. onSurnameClicked(String) looks
 * the name up in the map built by the latest query and passes its position on to the subclass's
 * onSurnameClicked(int), so a query must come before a click can resolve.
 */
package com.netease.nim.uikit.business.contact;

import android.text.TextUtils;
import android.widget.ListAdapter;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.speech.SaraUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import smartisan.widget.letters.QuickBarEx;

public abstract class SurnameListenerWrapper implements QuickBarEx.d {

    /**
     * Keyed by full display name, not by the surname character, and rebuilt on every query.
     */
    private HashMap<String, SurnameInfo> surnamePositionMap = new HashMap<String, SurnameInfo>();

    private class SurnameInfo {

        int position;
        String sortKey;

        /**
         * 构造函数
         *
         * @param position 位置 sortKey 排序字符串
         */
        public SurnameInfo(int position, String sortKey) {
            this.position = position;
            this.sortKey = sortKey;
        }

    };

    @Override
    public List<String> getMatchedSurnames(String surname) {
        List<String> matches = null;
        // Cleared before anything else, so a click can only resolve names from the latest query;
        // when there is no adapter, the map stays empty and every click is ignored.
        surnamePositionMap.clear();

        ListAdapter adapter = this.getTargetListAdapter();
        if (adapter == null) {
            // Returns null, not an empty list, when there is no adapter.
            return matches;
        }

        int count = adapter.getCount();

        for (int i=0;i<count;i++) {
            Object itemObject = adapter.getItem(i);
            if (itemObject == null) {
                continue ;
            }

            if ((itemObject instanceof AbsContactItem) && (itemObject instanceof ContactItem)) {
                String name = ((ContactItem)itemObject).getContact().getDisplayName();
                if (TextUtils.isEmpty(name)) {
                    continue ;
                }

                // Takes the pinyin of the first character and keeps its first letter in upper
                // case, so a pinyin of "zhang" gives "Z"; the letter passed in must therefore be
                // upper case to match.
                String sKey = PinYin.getPinYin(String.valueOf(name.substring(0, 1)));
                if (!TextUtils.isEmpty(sKey))
                    sKey = sKey.substring(0, 1).toUpperCase();

                // Names already in the map are skipped, so duplicate display names keep the
                // position where they first appear.
                if (SaraUtils.isChineseChar(name) && TextUtils.equals(sKey, surname) && !surnamePositionMap.keySet().contains(name)) {
                    surnamePositionMap.put(name, new SurnameInfo(i, name));
                }
            }
        }

        matches = new ArrayList<String>(surnamePositionMap.keySet());

        final String lan = Locale.getDefault().getLanguage();

        // Japanese locale sorts by collation of the sort key, others keep list position order
        if (Locale.JAPAN.getLanguage().equals(lan)) {
            Collections.sort(matches, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    Collator collator = Collator.getInstance(Locale.JAPAN);
                    if (collator != null && (!TextUtils.isEmpty(surnamePositionMap.get(lhs).sortKey) && !TextUtils.isEmpty(surnamePositionMap.get(rhs).sortKey))) {
                        return collator.compare(surnamePositionMap.get(lhs).sortKey, surnamePositionMap.get(rhs).sortKey);
                    }
                    return 0;
                }
            });
        } else {
            Collections.sort(matches, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    // Ascending list position, so names at positions 3 and 7 come out in that
                    // order; positions are non-negative indexes, so the subtraction cannot
                    // overflow.
                    return surnamePositionMap.get(lhs).position - surnamePositionMap.get(rhs).position;
                }
            });
        }

        return matches;
    }

    @Override
    public void onSurnameClicked(String surname) {

        SurnameInfo info = surnamePositionMap.get(surname);
        if (info != null) {
            // Names not found by the latest query are ignored.
            onSurnameClicked(info.position);
        }
    }

    /**
     * 获取显示的目标View的ListAdapter
     *
     * @return ListAdapter
     */
    public abstract ListAdapter getTargetListAdapter() ;

    /**
     * 搜索姓并且点击姓氏后的回调方法
     */
    public abstract void onSurnameClicked(int position) ;
}
