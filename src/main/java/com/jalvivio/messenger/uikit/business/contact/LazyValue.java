/*
 * Creates a value once on the first get using double-checked locking on the holder; a null result
 * is not kept, so creation reruns on the next call.
 */
package com.jalvivio.messenger.uikit.business.contact;

public abstract class LazyValue<T> {
	private volatile T value;

	public final T get() {
		if (null == value)
			synchronized (LazyValue.this) {
				if (null == value) value = create();
			}
		return value;
	}

	protected abstract T create();
}
