package com.jalvivio.messenger.uikit.business.team.helper;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.team.model.AnnounceItem;
import com.jalvivio.messenger.MessengerApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A team's announcement field holds its announcements as a JSON array, newest first, each with
 * id, creator, title, content and time; a new one goes in front and the oldest beyond
 * MAX_KEPT drop off.
 */
public final class TeamAnnounceHelper {
    public static final int MAX_KEPT = 5;

    private TeamAnnounceHelper() {
    }

    /**
     * The field's new value: the new announcement by the current user, then the kept old ones.
     * A field that is no JSON array is dropped.
     */
    public static String buildAnnouncement(String oldJson, String title, String content) {
        JSONArray result = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("id", UUID.randomUUID().toString());
            item.put("creator", MessengerApp.getAccount());
            item.put("title", title);
            item.put("content", content);
            item.put("time", System.currentTimeMillis());
            result.put(item);
            JSONArray old = parseArray(oldJson);
            for (int i = 0; i < old.length() && result.length() < MAX_KEPT; i++) {
                result.put(old.get(i));
            }
        } catch (JSONException e) {
            // Only string, number and object values are put, which JSONObject always takes.
        }
        return result.toString();
    }

    /**
     * Up to limit announcements of the field, newest first; empty for a field that is none.
     */
    public static List<AnnounceItem> parseAnnouncements(String teamId, String json, int limit) {
        List<AnnounceItem> items = new ArrayList<>();
        JSONArray array = parseArray(json);
        for (int i = 0; i < array.length() && items.size() < limit; i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            items.add(new AnnounceItem(o.optString("id"), teamId, o.optString("creator"), o.optString("title"),
                    o.optString("content"), o.optLong("time")));
        }
        return items;
    }

    private static JSONArray parseArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
