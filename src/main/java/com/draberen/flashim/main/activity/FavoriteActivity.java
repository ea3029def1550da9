/*
 * Shows the user's favorites in a screen with a back button and a title bar. start() launches it,
 * and onCreate inflates the layout, builds the toolbar, then attaches a FavoriteListFragment. The
 * layout is set first because the toolbar and the fragment container both come from it.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteListFragment;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FavoriteActivity extends UI {
    private FavoriteListFragment favoriteFragment;
    
    /**
     * Explicit intent with no extras, since the screen needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FavoriteActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_layout);
        initToolbar();
        initFragment();
    }
    
    public void initToolbar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        // The back action records the click for analytics and then calls onBackPressed, so back in
        // the title bar acts like the system back key.
        builder.setLeftAction(new TitleBarBackButton(FavoriteActivity.this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        });
        
        builder.setTopAction(new TitleBarTitleButton(FavoriteActivity.this,
                R.string.tab_favorite));
        
        setToolBar(R.id.toolbar, builder.build());
    }
    
    private void initFragment() {
        // The container id has to be set before addFragment, which places the fragment into that
        // view of activity_favorite_layout.
        favoriteFragment = new FavoriteListFragment();
        favoriteFragment.setContainerId(R.id.favorite_fragment);
        addFragment(favoriteFragment);
    }
}
