/*
 * Delivers one result value, such as the outcome of a permission check.
 */
package com.netease.nim.uikit.business.brand;

public interface Callback<T> {

    void onResult(T result);
}
