// Part of the app server stand-in (see LocalServer): one account's synced items (favourites,
// to-dos), each stamped with a version that grows with every change, read back from a version on.
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.ToLongFunction;

final class Versioned<T> {
    private final Map<Long, Map<Long, T>> byUser = new HashMap<>();
    private final Map<Long, Long> versions = new HashMap<>();
    private final ToLongFunction<T> id;
    private final ToLongFunction<T> version;
    private final BiFunction<T, Long, T> stamp;

    Versioned(ToLongFunction<T> id, ToLongFunction<T> version, BiFunction<T, Long, T> stamp) {
        this.id = id;
        this.version = version;
        this.stamp = stamp;
    }

    /** Stores each item (a new one or a change to one by its id) under the next version. */
    synchronized List<T> put(long user, List<T> items) {
        Map<Long, T> store = byUser.computeIfAbsent(user, k -> new HashMap<>());
        List<T> stored = new ArrayList<>();
        for (T item : items) {
            long next = maxVersion(user) + 1;
            versions.put(user, next);
            T copy = stamp.apply(item, next);
            store.put(id.applyAsLong(copy), copy);
            stored.add(copy);
        }
        return stored;
    }

    /** The item stored under this id, or null. */
    synchronized T get(long user, long itemId) {
        Map<Long, T> store = byUser.get(user);
        return store == null ? null : store.get(itemId);
    }

    synchronized long maxVersion(long user) {
        Long v = versions.get(user);
        return v == null ? 0 : v;
    }

    /** Items changed after the given version, oldest change first, at most limit of them. */
    synchronized List<T> since(long user, long start, int limit) {
        List<T> list = new ArrayList<>();
        Map<Long, T> store = byUser.get(user);
        if (store != null) {
            for (T item : store.values()) {
                if (version.applyAsLong(item) > start) {
                    list.add(item);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(version.applyAsLong(a), version.applyAsLong(b)));
        return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    long versionOf(T item) {
        return version.applyAsLong(item);
    }

    long idOf(T item) {
        return id.applyAsLong(item);
    }
}
