/*
 * Carries the load handler into ContactLoader.load; a null handler becomes a plain
 * ContactLoadHandler, so getHandler never returns null.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

/**
 * What a ContactLoader arranges its rows with.
 */
public class ContactLoadRequest {
    private final ContactLoadHandler handler;

    public ContactLoadRequest(ContactLoadHandler handler) {
        this.handler = handler == null ? new ContactLoadHandler() : handler;
    }

    public ContactLoadHandler getHandler() {
        return handler;
    }
}
