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
 * A team's announcement field holds its current announcement as a JSON object with id, creator,
 * title, content and time (the form NoticeModel reads); a new announcement replaces it.
 */
public final class TeamAnnounceHelper {
    private TeamAnnounceHelper() {
    }

    /**
     * The field's new value: the new announcement, by the current user, now.
     */
    public static String buildAnnouncement(String oldJson, String title, String content) {
        JSONObject item = new JSONObject();
        try {
            item.put("id", UUID.randomUUID().toString());
            item.put("creator", MessengerApp.getAccount());
            item.put("title", title);
            item.put("content", content);
            item.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // Only string and number values are put, which JSONObject always takes.
        }
        return item.toString();
    }

    /**
     * The announcements of the field (at most limit; a field written as an array lists them
     * newest first); empty for a field that holds none.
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
            String trimmed = json.trim();
            return trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONArray().put(new JSONObject(trimmed));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
