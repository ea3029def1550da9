/*
 * Contract for any searchable entry: its name, id, type code from Type, data maps, query, star
 * flag and time.
 */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.query.TextQuery;

import java.util.List;
import java.util.Map;

public interface ISearch {

    /**
     * Code 5 is the one ContactSearchItem weighs to sort after other items.
     */
    interface Type {
        int Friend = 1;
        int Team = 2;
        int TeamMember = 3;
        int Msg = 4;
        int PhoneContact = 5;
        int RecommendContact = 6;
    }

    String getDisplayName();

    String getContactId();

    int getContactType();

    Map<String, String> getData();

    Map<String, List<String>> getDatas();

    TextQuery getQuery();

    boolean isStar();

    long getTime();
}
