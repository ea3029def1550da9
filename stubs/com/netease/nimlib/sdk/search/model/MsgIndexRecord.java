// Stand-in for the IM SDK's MsgIndexRecord: a message found by a full-text query, with where the query hit.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgIndexRecord {
    private final IMMessage message;
    private final String query;
    private final int count;

    public MsgIndexRecord(IMMessage message, String query) {
        this(message, query, 1);
    }

    /** A chat's record in a search of all chats: its newest hit and the number of its messages the query hits. */
    public MsgIndexRecord(IMMessage message, String query, int count) {
        this.message = message;
        this.query = query;
        this.count = count;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public String getSessionId() {
        return message == null ? null : message.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return message == null ? null : message.getSessionType();
    }

    public String getText() {
        return message == null ? null : message.getContent();
    }

    public long getTime() {
        return message == null ? 0 : message.getTime();
    }

    /** The number of messages the query hits: a chat's in a search of all chats, else one. */
    public int getCount() {
        return count;
    }

    /** Where the query hits the text, each hit from its first to its last character. */
    public List<RecordHitInfo> cloneHitInfo() {
        List<RecordHitInfo> hits = new ArrayList<>();
        String text = getText();
        if (text == null || query == null || query.isEmpty()) {
            return hits;
        }
        String t = text.toLowerCase();
        String q = query.toLowerCase();
        for (int i = t.indexOf(q); i >= 0; i = t.indexOf(q, i + q.length())) {
            hits.add(new RecordHitInfo(i, i + q.length() - 1));
        }
        return hits;
    }
}
