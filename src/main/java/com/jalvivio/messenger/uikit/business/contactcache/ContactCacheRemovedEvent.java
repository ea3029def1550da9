/*
 * Empty marker posted on the default EventBus after selected cache files are deleted.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

public class ContactCacheRemovedEvent {
}
