/*
 * Declares an empty public class, with no fields or methods, in the contact cache package.
 */
package com.jalvivio.messenger.contact.cache;

public class ContactCacheHolder {

}
