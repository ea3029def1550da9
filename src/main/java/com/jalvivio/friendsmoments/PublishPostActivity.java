/*
 * Screen for writing and publishing a moment, hosting PublishPostFragment in its container.
 * start() launches it with the moment type set to text; when the intent carries a data URI, its
 * file path is passed to the fragment as the "video" argument. The title bar's publish button and
 * the back key both ask the fragment whether it has content: publish runs only if it has, and back
 * asks for confirmation before leaving. Activity results are forwarded to the fragment.
 */
package com.jalvivio.friendsmoments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import smartisan.cloud.im.util.FileUtil;

public class PublishPostActivity extends UI {
    public static final String TAG = "PublishPostActivity";
    private PublishPostFragment fragment;

    /**
     * Sets only the moment type extra, so the fragment gets no "video" argument.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("extra_moment_type", "text");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setContentView(R.layout.base_activity);
        setupToolbar();
        fragment = new PublishPostFragment();
        Bundle args = new Bundle();
        args.putString("extra_moment_type", getIntent().getStringExtra("extra_moment_type"));
        // A URI given to the intent is turned into a file path, which the fragment receives under
        // "video".
        if (getIntent().getData() != null) {
            args.putString("video", FileUtil.getPathFromUri(this, getIntent().getData()));
        }
        fragment.setArguments(args);
        fragment.setContainerId(R.id.container);
        addFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is created in onCreate, before any result can arrive, so it is not checked
        // for null.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setupToolbar() {
        getIntent().getStringExtra("topic_name");

        TitleBarActions.Builder builder = new TitleBarActions.Builder();

        builder.setLeftAction(new TitleBarBackButton(this) {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                PublishPostActivity.this.onBackPressed();
            }
        });

        builder.setBottomAction(new TitleBarTextButton(this, R.string.publish) {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // A tap with no content does nothing; otherwise publishing is switched off through
                // setPublishEnabled before startPublish runs.
                if (fragment.hasContent()) {
                    fragment.setPublishEnabled(false, false);
                    fragment.startPublish();
                }
            }
        });
        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, builder.build());
    }

    @Override
    public void onBackPressed() {
        // With content, a bottom dialog asks before leaving, and its red button calls confirmExit;
        // with no content the screen closes at once.
        if (fragment.hasContent()) {
            BulletButtonsBottomDialog dialog = new BulletButtonsBottomDialog.ButtonsBuilder(this)
                    .setTitleRes(R.string.dialog_title_exit_publish)
                    .addButtonRes(R.string.dialog_confirm_exit_publish, BulletStyleDialog.BulletButtonStyle.RED,
                            this::confirmExit)
                    .build();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass directly, because calling onBackPressed here would run the content
     * check again and reopen the dialog.
     */
    private void confirmExit(DialogInterface dialogInterface, View unused) {
        super.onBackPressed();
    }
}
