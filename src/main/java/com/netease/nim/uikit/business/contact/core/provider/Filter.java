/*
 * Converts one input into one output; callers in this package treat a null output as a rejection.
 */
package com.netease.nim.uikit.business.contact.core.provider;

public interface Filter<I, O> {
    O filter(I item);
}
