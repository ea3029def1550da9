package com.jalvivio.friendsmoments.presenter;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.ImageBean;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.feed.moments.callback.ImageCallback;
import com.jalvivio.friendsmoments.view.WallpaperView;

import java.io.File;

/**
 * Loads a user's moments wallpaper and changes mine: a picked picture is uploaded first, then its
 * address saved as the wallpaper.
 */
public class WallpaperPresenter {
    private final WallpaperView view;

    public WallpaperPresenter(WallpaperView view) {
        this.view = view;
    }

    public void loadWallpaper(String userId, String userIdLong) {
        MomentProxy.getInstance().getWallpaper(userId, userIdLong, new Callback() {
            @Override
            public void onResponse(ImageBean response) {
                view.onWallpaperLoaded(response.getUrl());
            }
        });
    }

    /** Saves an uploaded (or built-in) picture's address as my wallpaper. */
    public void updateWallpaper(String url) {
        MomentProxy.getInstance().updateWallpaper(url, new CommonResponseCallback() {
            @Override
            public void onSuccess() {
                view.onWallpaperUpdated(url);
            }

            @Override
            public void onNetworkFailed(Throwable t) {
            }

            @Override
            public void onUserBlocked() {
            }

            @Override
            public void onAuthorizeFailed() {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    public void uploadWallpaper(File picture) {
        MomentProxy.getInstance().uploadImage("wallpaper", picture, new int[]{0, 0}, new Callback() {
            @Override
            public void onResponse(ImageBean response) {
                if (response != null && response.getUrl() != null) {
                    updateWallpaper(response.getUrl());
                }
            }
        });
    }

    private abstract static class Callback extends ImageCallback {
        @Override
        public void onNetworkFailed(Throwable t) {
        }

        @Override
        public void onUserBlocked() {
        }

        @Override
        public void onAuthorizeFailed() {
        }

        @Override
        public void onFailed(String msg) {
        }
    }
}
