/*
 * Finds a conversation's recent contact by scanning the IM service's recent list for a matching
 * contact id. It reads a draft from that contact into a callback or an input panel, or writes a
 * draft onto it. RecentDraft converts in both directions, and the draft time comes back from the
 * contact's extension.
 */
package com.jalvivio.messenger.uikit.business.recent;

import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * The unsent text of a conversation: kept with its recent contact when the chat screen closes and
 * given back when it opens.
 */
public class RecentDraftManager {

    public interface DraftCallback {
        void onDraft(RecentDraft draft);
    }

    public void loadDraft(String sessionId, DraftCallback callback) {
        callback.onDraft(RecentDraft.fromRecent(findRecent(sessionId)));
    }

    public void loadDraft(String sessionId, InputPanel panel) {
        panel.setDraft(RecentDraft.fromRecent(findRecent(sessionId)));
    }

    public void saveDraft(String sessionId, RecentDraft draft) {
        RecentContact recent = findRecent(sessionId);
        // Nothing is stored when the session has no recent contact yet, or when no draft is given.
        if (recent != null && draft != null) {
            draft.saveTo(recent);
        }
    }

    /**
     * Each call queries the whole recent list again and compares only the contact id, so the first
     * contact with that id wins whatever its session type. Returns null when none matches.
     */
    private static RecentContact findRecent(String sessionId) {
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getContactId().equals(sessionId)) {
                return recent;
            }
        }
        return null;
    }

    public static String getDraftText(RecentContact recent) {
        return RecentDraft.getDraftText(recent);
    }

    /** When the draft was written, or -1 when there is none. */
    public static long getDraftLong(RecentContact recent) {
        Object time = RecentContactExtensions.getExtension(recent, "");
        // A missing value or any value that is not a Number gives -1.
        return time instanceof Number ? ((Number) time).longValue() : -1;
    }
}
