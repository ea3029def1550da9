package com.jalvivio.messenger.uikit.business.contact.search.model;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact found by a query: the contact, the query, and what matched, by field name (for a
 * team, its members' names; for a phone contact, "numbers").
 */
public class SearchContact {
    private final ContactInfo contact;
    private final SearchKeyword query;
    private final Map<String, List<String>> datas = new HashMap<>();

    public SearchContact(ContactInfo contact, SearchKeyword query) {
        this.contact = contact;
        this.query = query;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public String getContactId() {
        return contact.getContactId();
    }

    public int getContactType() {
        return contact.getContactType();
    }

    public String getDisplayName() {
        return contact.getDisplayName();
    }

    public boolean isStarred() {
        return contact.isStarred();
    }

    public SearchKeyword getQuery() {
        return query;
    }

    public void putData(String field, List<String> values) {
        datas.put(field, values);
    }

    public Map<String, List<String>> getDatas() {
        return datas;
    }

    /**
     * The first matched value of each field.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : datas.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                data.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return data;
    }
}
