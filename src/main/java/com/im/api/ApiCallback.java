package com.im.api;

/**
 * The same callback as Callback2, under the name the friend-request screens use.
 */
public interface ApiCallback<T> extends Callback2<T> {
}
