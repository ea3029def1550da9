/*
 * Hosts MomentDetailsFragment for one moment. It copies the "extra_post" and "extra_comment"
 * intent extras into the fragment's arguments and places the fragment in R.id.container. It also
 * sets a title bar with a back button and records an analytics event on each creation.
 */
package com.jalvivio.friendsmoments;

import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;

public class MomentDetailsActivity extends UI {
    private MomentDetailsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        setupToolbar();
        fragment = new MomentDetailsFragment();
        Bundle extras = new Bundle();
        // The extras are copied as strings, so a missing extra reaches the fragment as a null
        // argument.
        extras.putString("extra_post", getIntent().getStringExtra("extra_post"));
        extras.putString("extra_comment", getIntent().getStringExtra("extra_comment"));
        fragment.setArguments(extras);
        fragment.setContainerId(R.id.container);
        addFragment(fragment);

        AnalyticsTracker.getInstance().trackEvent("Client_Moment_DynamicDetailed");
    }

    public void setupToolbar() {
        TitleBarActions.Builder ab = new TitleBarActions.Builder();
        ab.setLeftAction(new TitleBarBackButton(this) {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.moment_details_title)).build();
        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, ab.build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after the superclass writes it, so no saved state survives. A
        // recreated activity builds a new fragment from the intent again.
        outState.clear();
    }

    @Override
    public void onSlide(View view, float density) {
        // Clears any pending runnable before the superclass handles the slide.
        setPendingRunnable(null);
        super.onSlide(view, density);
    }
}
