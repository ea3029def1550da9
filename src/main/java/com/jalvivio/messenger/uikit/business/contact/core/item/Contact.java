package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * Anything that stands for one contact, by its id; ContactInfo is the full form.
 */
public interface Contact {
    String getContactId();
}
