/*
 * Holds a session's unsent draft text and the map of @-mentioned accounts, turning null into an
 * empty string or an empty map so the getters never return null. fromRecent reads both from a
 * RecentContact's extension through RecentContactExtensions. saveTo writes them back together with
 * a draft time.
 */
package com.jalvivio.messenger.uikit.business.recent.model;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.recent.RecentContactExtensions;
import com.jalvivio.messenger.uikit.business.recent.RecentDraftManager;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

public class RecentDraft {

    public static RecentDraft empty() {
        return new RecentDraft();
    }

    public static RecentDraft copyOf(RecentDraft other) {
        // A null source yields an empty draft; otherwise the text and the same account map
        // instance are handed to the new object.
        return other == null ? empty() : of(other.getDraftMsg(), other.getAitAccounts());
    }

    /**
     * 内部构造已经有空值校正处理
     */
    public static RecentDraft of(String draft, Map<String, String> aitAccs) {
        return new RecentDraft(draft, aitAccs);
    }

    public static RecentDraft fromRecent(RecentContact recent) {
        if (recent == null) {
            return empty();
        }
        // The stored values are cast directly, so an extension holding another type throws
        // ClassCastException here.
        return new RecentDraft((String) RecentContactExtensions.getExtension(recent, ""), (HashMap<String, String>) RecentContactExtensions.getExtension(recent, ""));
    }


    private String draft; // 用 空串代表默认值
    private Map<String, String> aitAccounts; // @ 的帐号

    private RecentDraft() {
        this.draft = "";
        this.aitAccounts = new HashMap<>();
    }

    private RecentDraft(String draft, Map<String, String> aitAccs) {
        this.draft = draft != null ? draft : "";
        this.aitAccounts = aitAccs != null ? aitAccs : new HashMap<>();
    }

    public void setDraft(String draft) {
        this.draft = draft != null ? draft : "";
    }

    /**
     * Clears and refills the existing map rather than replacing it, so a map earlier obtained from
     * getAitAccounts sees the new entries.
     */
    public void setAitAccounts(Map<String, String> aitAccounts) {
        this.aitAccounts.clear();
        if (aitAccounts != null) {
            this.aitAccounts.putAll(aitAccounts);
        }
    }

    /**
     * Merges into the current mentions; an account already present has its value overwritten.
     */
    public void addAitAccounts(Map<String, String> aitAccounts) {
        this.aitAccounts.putAll(aitAccounts);
    }

    public String getDraftMsg() {
        return draft;
    }

    public Map<String, String> getAitAccounts() {
        return aitAccounts;
    }

    public void saveTo(RecentContact recent) {
        if (recent == null) {
            return;
        }

        // If the stored text already equals this draft, nothing is written, including the time and
        // the accounts.
        if (TextUtils.equals(getDraftText(recent), draft)) {
            return;
        }

        // 设置草稿更新 时间
        // 如果草稿内容没变，保持上次记录的时间
        long draftTimeInTag = TextUtils.isEmpty(draft)
            ? -1
            : TextUtils.equals(getDraftText(recent), draft)
                ? RecentDraftManager.getDraftLong(recent)
                : System.currentTimeMillis();
        // An empty draft stores -1 as its time, otherwise the current time in milliseconds; the
        // text and account map follow.
        RecentContactExtensions.putExtension(recent, "", draftTimeInTag);
        RecentContactExtensions.putExtension(recent, "", draft);
        RecentContactExtensions.putExtension(recent, "", aitAccounts);
    }

    /**
     * A missing value reads as an empty string, and any non-null stored object is turned into text
     * with toString.
     */
    public static String getDraftText(RecentContact recent) {
        Object obj = RecentContactExtensions.getExtension(recent, "");
        return obj == null
            ? ""
            : obj.toString();
    }

}
