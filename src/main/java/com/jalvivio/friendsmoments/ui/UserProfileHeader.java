package com.jalvivio.friendsmoments.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

/**
 * The head of a personal moments page: the user's wallpaper, avatar and name. A tap on the
 * wallpaper goes to the click listener (the page's owner changes it there).
 */
public class UserProfileHeader extends LinearLayout {
    private static final int DEFAULT_WALLPAPER_COLOR = 0xff90a4ae;

    private final String account;
    private final ImageView wallpaperView;
    private final HeadImageView avatarView;
    private final TextView nameView;

    public UserProfileHeader(Context context, String account) {
        super(context);
        this.account = account;
        setOrientation(VERTICAL);
        wallpaperView = new ImageView(context);
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        wallpaperView.setMinimumHeight(context.getResources().getDisplayMetrics().widthPixels * 680 / 1080);
        avatarView = new HeadImageView(context);
        nameView = new TextView(context);
        addView(wallpaperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(avatarView);
        addView(nameView);
        setWallpaper(null);
        refreshUserInfo();
    }

    public void setClickListener(View.OnClickListener listener) {
        wallpaperView.setOnClickListener(listener);
    }

    /** Null shows the plain default. */
    public void setWallpaper(Bitmap wallpaper) {
        if (wallpaper == null) {
            wallpaperView.setImageBitmap(null);
            wallpaperView.setBackgroundColor(DEFAULT_WALLPAPER_COLOR);
        } else {
            wallpaperView.setImageBitmap(wallpaper);
        }
    }

    public void refreshUserInfo() {
        avatarView.loadAccountAvatar(account);
        nameView.setText(UserInfoHelper.getUserDisplayName(account));
    }
}
