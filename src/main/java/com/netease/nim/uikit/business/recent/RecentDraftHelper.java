/*
 * Keeps a chat's unsent draft and its timestamp in the extension of that chat's recent contact.
 * The instance methods find the contact asynchronously by querying all recent contacts and
 * matching the contact id, then read or write through ExtensionHelper; if the query fails or
 * nothing matches, their callback never runs. saveDraft also posts an EventBus event carrying the
 * updated extension.
 */
package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.event.RefreshRecentContactExtension;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.log.ImLogger;

public class RecentDraftHelper {

    private static final String TAG = RecentDraftHelper.class.getName();

    private static final String PREFIX = "[草稿]";

    /**
     * Regular expression matching PREFIX literally, with the brackets escaped and the whole
     * pattern as one capture group.
     */
    public static final String AIT_REGEX = "(\\[草稿\\])";

    public static String getDraftFromRecent(RecentContact contact) {
        Object draft = ExtensionHelper.getRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY);
        if (draft == null) {
            return "";
        } else {
            return draft.toString();
        }
    }

    public static long getDraftTimeFromRecent(RecentContact contact) {
        Object obj = ExtensionHelper.getRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_TIME_KEY);
        if (obj == null) {
            return 0;
        }

        long draftTiem = 0;
        try {
            // Casting an Object to long accepts only a Long, so a stored Integer fails here and is
            // retried as int below; any other type is logged and 0 is returned.
            draftTiem = (long) obj;
        } catch (ClassCastException e) {
            try {
                draftTiem = (int) obj;
            } catch (ClassCastException e2){
                ImLogger.debug(TAG, e2.getLocalizedMessage());
                return draftTiem;
            }

        }

       return draftTiem;
    }

    public static String getDraftFromRecentWithPrefix(RecentContact contact) {
        Object draft = ExtensionHelper.getRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY);
        if (draft == null) {
            return "";
        } else {
            return PREFIX + draft.toString();
        }
    }

    public static void clearDraftFromRecent(RecentContact contact) {
        // Clears only when the contact exists, its from account is the logged-in account, and a
        // non-empty draft is stored; the draft becomes an empty string and the draft time is left
        // unchanged.
        if (contact == null || !TextUtils.equals(NimUIKit.getAccount(), contact.getFromAccount()) || !isHaveDraft(contact)) {
            return;
        }
        ExtensionHelper.updateRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY, "");
    }

    public static boolean isHaveDraft(RecentContact contact) {
        Object draft = ExtensionHelper.getRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY);
        // The value is compared through toString, so an empty string counts as no draft.
        return draft != null && !TextUtils.isEmpty(draft.toString());
    }

    public void saveDraft(String sessionId, final String draft) {
        if (TextUtils.isEmpty(sessionId)) {
            ImLogger.info(TAG, "save draft is skipped because params is null：sessionId=" + sessionId);
            return;
        }

        getRecentContact(sessionId, new GetRecentContactCallback() {
            @Override
            public void onResult(RecentContact contact) {
                // Nothing is written or posted when the new draft equals the stored one, with a
                // missing draft compared as an empty string.
                if (!TextUtils.equals(getDraftFromRecent(contact), draft)) {
                    long draftTime;
                    // An empty draft stores time -1; a changed non-empty draft stores the current
                    // time in milliseconds.
                    if(TextUtils.isEmpty(draft)){ // 草稿内容为空， 清楚草稿时间
                        draftTime = -1;
                    }
                    else if(!TextUtils.equals(getDraftFromRecent(contact), draft)){
                        draftTime = System.currentTimeMillis();
                    }else{
                        draftTime = getDraftTimeFromRecent(contact);  // 草稿内容没有变化， 保持草稿时间不变
                    }
                    // Each update saves the whole contact through updateRecent, so the time and
                    // the draft go out in two saves, time first.
                    ExtensionHelper.updateRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_TIME_KEY, draftTime);
                    ExtensionHelper.updateRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY, draft);
                    // The event carries a copy of the extension, separate from the contact's own
                    // map; getExtension is non-null here because the updates above set it.
                    Map<String, Object> extension = new HashMap<>(contact.getExtension());
                    extension.put(ExtensionHelper.EXT_DRAFT_KEY, draft);
                    extension.put(ExtensionHelper.EXT_DRAFT_TIME_KEY, draftTime);
                    EventBus.getDefault().post(new RefreshRecentContactExtension(contact.getContactId(), extension));
                }
            }
        });

    }

    public void getDraft(String sessionId, final GetDraftCallback callback) {
        getRecentContact(sessionId, new GetRecentContactCallback() {
            @Override
            public void onResult(RecentContact contact) {
                if (callback != null) {
                    Object obj = ExtensionHelper.getRecentContactExtension(contact, ExtensionHelper.EXT_DRAFT_KEY);
                    // Passes the raw stored value, so the callback gets null when no draft was
                    // ever saved, unlike getDraftFromRecent.
                    callback.onResult((String) obj);
                }
            }
        });
    }

    public interface GetRecentContactCallback {
        void onResult(RecentContact contact);
    }

    public interface GetDraftCallback {
        void onResult(String draft);
    }

    private void getRecentContact(final String sessionId, final GetRecentContactCallback callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A non-200 code or an exception ends the request without invoking the callback.
                if (code != 200 || exception != null) {
                    return;
                }

                // Stops at the first contact whose id equals the session id; the session type is
                // not compared.
                for (RecentContact contact : result) {
                    if (TextUtils.equals(contact.getContactId(), sessionId)) {
                        if (callback != null) {
                            callback.onResult(contact);
                        }

                        return;
                    }
                }
            }
        });
    }
}
