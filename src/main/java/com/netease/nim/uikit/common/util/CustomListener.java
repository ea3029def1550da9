/*
 * Callback base whose methods all do nothing, so a subclass overrides only the success, failure or
 * completion variants it needs, with or without a result.
 */
package com.netease.nim.uikit.common.util;

public class CustomListener<T> {

    public void onFailed () {

    }
    public void onFailed (T result) {

    }

    public void onSuccess () {

    }
    public void onSuccess (T result) {

    }

    public void onComplete () {

    }
    public void onComplete (T result) {

    }

}
