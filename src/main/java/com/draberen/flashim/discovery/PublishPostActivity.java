/*
 * Builds the post editor screen. It sets up a toolbar with a back action, a title and a publish
 * text button, then places a PublishPostFragment in the layout's container. The topic id and
 * access token from the launching intent are copied into that fragment's arguments. Activity
 * results reaching this screen are passed on to the same fragment.
 */
package com.draberen.flashim.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;

/** Hosts the topic post editor (PublishPostFragment) with the topic and token it was started with. */
public class PublishPostActivity extends UI {
    public static final String TAG = "PublishPostActivity";
    /**
     * Set in onCreate and read again by onActivityResult, which forwards results to it.
     */
    private PublishPostFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_publish_activity);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View view) {
                        // The toolbar's back arrow runs the same path as the system back key.
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.post_tab_publish))
                // The editor's send button: PublishPostFragment hands this view to its input panel.
                .setBottomAction(new TitleBarTextButton(this, R.string.publish)).build());
        fragment = new PublishPostFragment();
        Bundle arguments = new Bundle();
        // Both extras are copied under the same keys; an extra missing from the intent is stored
        // as a null string.
        arguments.putString("extra_topic_id", getIntent().getStringExtra("extra_topic_id"));
        arguments.putString("extra_access_token", getIntent().getStringExtra("extra_access_token"));
        fragment.setArguments(arguments);
        // Tells the fragment which view of this layout holds it; it is set before addFragment is
        // called.
        fragment.setContainerId(R.id.publish_post_container);
        addFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request and result code is forwarded without filtering.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
