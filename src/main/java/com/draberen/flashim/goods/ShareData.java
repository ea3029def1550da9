/*
 * Share state a page exposes: title, URL and an enabled flag.
 */
package com.draberen.flashim.goods;

public interface ShareData {
    void resetShare();

    void setShareEnabled(boolean enabled);

    String getShareTitle();

    String getShareUrl();

    boolean isShareEnabled();
}
