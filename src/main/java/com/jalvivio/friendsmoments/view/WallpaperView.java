package com.jalvivio.friendsmoments.view;

/**
 * A personal page that shows the wallpaper WallpaperPresenter loads or changes.
 */
public interface WallpaperView {
    void onWallpaperLoaded(String wallpaperUrl);

    void onWallpaperUpdated(String url);

    /** The wallpaper load ended without one. */
    void hideLoading();
}
