/*
 * A LinkedList with a fixed cap. Only add and offer enforce the cap: each first drops entries from
 * the head until there is room, so the newest elements stay and the oldest go.
 */
package com.jalvivio.messenger.uikit.common.input;


import java.util.LinkedList;
public final class LimitLinkedList<E> extends LinkedList<E> {

    private final int limit;

    public LimitLinkedList(int limit) {
        this.limit = limit;
    }

    @Override
    public final boolean add(E e) {
        // Example with limit 3 holding [a, b, c]: adding d removes a, leaving [b, c, d]. With a
        // limit of 0 or less the loop empties the list, so exactly one element remains after the
        // add.
        if (size() >= this.limit) {
            // drop the oldest entries to stay within the limit
            while (size() >= this.limit && !isEmpty()) {
                super.remove();
            }
        }
        return super.add(e);
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getSize() {
        return super.size();
    }

    @Override
    public final boolean offer(E e) {
        if (size() >= this.limit) {
            while (size() >= this.limit && !isEmpty()) {
                super.remove();
            }
        }
        return super.offer(e);
    }

    @Override
    public final E remove(int index) {
        return (E) removeAt(index);
    }

    public final Object removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        // getSize reaches super.size() directly, so this override does not recurse.
        return getSize();
    }
}
