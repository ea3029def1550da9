/*
 * Last-in-first-out stack over a LinkedList whose head is the top, so push and pop work at the
 * front. Iteration and toString walk from top to bottom over a snapshot, so changing the stack
 * does not affect an iterator already made.
 */
package com.jalvivio.libcommonutil.collection;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;

public class LinkedStack<T> implements Iterable<T> {

    private final LinkedList<T> items;

    public LinkedStack() {
        items = new LinkedList<>();
    }

    public void push(T t) {
        items.addFirst(t);
    }

    public T pop() {
        // Throws NoSuchElementException on an empty stack, as LinkedList.removeFirst does.
        return items.removeFirst();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean remove(T item) {
        // Removes only the occurrence nearest the top, matched with equals.
        return items.remove(item);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<T> iterator = this.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next() + "\n");
            sb.append("-----\n");
        }

        return sb.toString();
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        final LinkedStack<T> copy = new LinkedStack<T>();
        // Pushing from the bottom index upward rebuilds the same order: items [c, b, a] push a, b,
        // then c, so the copy pops c first.
        for (int i = items.size() - 1; i >= 0; i--) {
            copy.push(items.get(i));
        }

        return new Iterator<T>() {

            @Override
            public boolean hasNext() {
                return !copy.isEmpty();
            }

            @Override
            public T next() {
                return copy.pop();
            }
        };

    }

}
