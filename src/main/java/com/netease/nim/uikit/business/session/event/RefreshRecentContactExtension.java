/*
 * Pairs an account with an extension map, both set at construction; the getter returns the same
 * map reference, so edits to it are shared.
 */
package com.netease.nim.uikit.business.session.event;

import java.util.Map;

public class RefreshRecentContactExtension {
     private String account;
    private Map<String, Object> extension;

    public RefreshRecentContactExtension(String account, Map<String, Object> extension) {
        this.account = account;
        this.extension = extension;
    }

    public String getAccount() {
        return this.account;
    }

    public Map<String, Object> getExtension() {
        return this.extension;
    }
}
