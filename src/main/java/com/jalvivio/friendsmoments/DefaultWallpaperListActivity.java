/*
 * Screen for picking a default wallpaper from a three-column grid, returning the choice to the
 * caller through startActivityForResult. It first shows the list cached under
 * LocalCacheHelper.WALLPAPER_NAME. It then asks WallpaperConfig to refresh and replaces the shown
 * list whenever that config reports a change. The done button stays dimmed and disabled until the
 * adapter reports a pick through onSelected. On tap, it returns the adapter's selected image path
 * as "file_path".
 */
package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvivio.feed.utils.LocalCacheHelper;
import com.jalvivio.friendsmoments.wallpaper.WallpaperAdapter;
import com.jalvivio.friendsmoments.network.WallpaperConfig;
import com.jalvivio.messenger.uikit.business.preference.ConfigProvider;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;

import java.util.ArrayList;
import java.util.List;

public class DefaultWallpaperListActivity extends UI implements WallpaperAdapter.OnWallpaperSelectedListener{
    private RecyclerView listView;
    private List<String> wallpapers = new ArrayList<>();
    private WallpaperAdapter wallpaperAdapter;

    private String selectedWallpaper;

    /**
     * Refills the same list object the adapter was given rather than assigning a new one, so
     * notifyDataSetChanged shows the new entries. The listener is added in onCreate only after
     * wallpaperAdapter is assigned.
     */
    private ConfigProvider.ConfigListener wallpaperListener = new ConfigProvider.ConfigListener() {
        @Override
        public void onConfigChanged() {
            super.onConfigChanged();
            wallpapers.clear();
            wallpapers.addAll(WallpaperConfig.getInstance().getWallpaperList());
            wallpaperAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The "selected" extra carries the current wallpaper so the adapter can mark it. The result
     * arrives in the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, int requestCode, String selectedFile) {
        Intent intent = new Intent(activity, DefaultWallpaperListActivity.class);
        intent.putExtra("selected", selectedFile);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_list_layout);

        selectedWallpaper = getIntent().getStringExtra("selected");
        listView = findViewById(R.id.listview);
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        // Replaces the list created at the field, so the adapter and the config listener share
        // this cached list object.
        wallpapers = new LocalCacheHelper<String>().getDataList(LocalCacheHelper.WALLPAPER_NAME, String.class);
        wallpaperAdapter = new WallpaperAdapter(this, wallpapers, selectedWallpaper);
        wallpaperAdapter.setOnWallpaperSelectedListener(this);
        listView.setAdapter(wallpaperAdapter);

        // The listener is removed again in onDestroy, so WallpaperConfig stops calling into this
        // activity.
        WallpaperConfig.getInstance().refresh();
        WallpaperConfig.getInstance().addListener(wallpaperListener);
        setupTitleBar();
    }

    private void setupTitleBar() {
        TitleBarActions.Builder ab = new TitleBarActions.Builder();
        ab.setLeftAction(new TitleBarBackButton(this) {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.choose_default_wallpaper_title))
                .setBottomAction(new TitleBarTextButton(this, R.string.done) {
                    @Override
                    public void onClick(View view) {
                        String filePath = wallpaperAdapter.getSelectedImage();
                        Intent data = new Intent();
                        data.putExtra("file_path", filePath);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });

        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, ab.build());
        // Done starts disabled. onSelected enables it once the adapter reports a pick.
        setTitleBarRightActionEnable(false);
    }

    private  void setTitleBarRightActionEnable(boolean isEnable) {
        NimTitleBar titleBar = getTitleBar();
        if(titleBar == null)
            return;

        titleBar.getRightView().setEnabled(isEnable);
        // The disabled state is shown at 30% opacity.
        titleBar.getRightView().setAlpha(isEnable ? 1 : 0.3f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WallpaperConfig.getInstance().removeListener(wallpaperListener);
    }

    @Override
    public void onSelected() {
        setTitleBarRightActionEnable(true);
    }
}
