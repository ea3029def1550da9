/*
 * Callbacks a hosted page receives for visibility, back presses and refresh.
 */
package com.draberen.flashim.goods;

public interface PageEvents {
    void onPageShow();

    void onPageHide();

    void onBackPressed();

    void onRefresh();
}
