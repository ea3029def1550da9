/*
 * Declares storage operations for deleted contacts behind a lazily created singleton whose
 * concrete class is UnreadDeleteStore, instantiated by reflection on the first getInstance call.
 */
package com.jalvivio.messenger.uikit.business.contact;

import android.content.Context;
import android.database.Cursor;

import com.jalvivio.messenger.uikit.business.contact.unread.store.UnreadDeleteStore;

public abstract class ContactStore {
	private static final class InstanceHolder extends LazyValue<ContactStore> {
		@Override
		protected ContactStore create() {
			try {
				// If reflection throws, null is returned; LazyValue keeps a null value, so later
				// getInstance calls try again.
				return (UnreadDeleteStore) getCls().newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	private static final Class getCls() {
		return UnreadDeleteStore.class;
	}
	
	private static final InstanceHolder instanceHolder = new InstanceHolder();
	
	public static ContactStore getInstance() {
		return instanceHolder.get();
	}

	public abstract void init(Context context);

	public abstract void release();

	public abstract void close();

	public abstract void clearDeleted();

	public abstract void deleteByAccount(String account);

	public abstract Cursor getAllDeleted();

	public abstract void updateExtra(String account, String extra_id, Object extra);
}
