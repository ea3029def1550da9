/*
 * Runs the full-screen short video screen, keeping the display on while it is open. onCreate reads
 * the button location, team flag, auto-record flag and VideoOptions from the intent into a new
 * ShortVideoController. It then registers the controller's bus and starts recording. The
 * controller calls back through ShortVideoCallback, and finishWithResult turns the outcome into
 * the activity result. The activity also listens on the default EventBus and closes itself when a
 * PushPlaceholder event arrives.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.push.PushPlaceholder;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVideoButton;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoCallback;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoController;
import com.jalvivio.messenger.uikit.business.shortvideo.VideoOptions;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;
import com.e.a.c_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoActivity extends FragmentActivity
        implements ShortVideoCallback {
    private ShortVideoController controller;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.short_video_activity_container);
        Intent intent = getIntent();
        // The location extra may be absent, in which case the controller receives null.
        int[] location = intent.getIntArrayExtra("EXTRA_BUTTON_LOCATION");
        boolean isTeamSession = intent.getBooleanExtra("EXTRA_TEAM_SESSION", false);
        boolean autoRecord = intent.getBooleanExtra("EXTRA_AUTO_RECORD", false);
        controller = new ShortVideoController(this);
        VideoOptions options = (VideoOptions) intent.getSerializableExtra("EXTRA_VIDEO_OPTIONS");
        controller.setVideoOptions(options);
        // The root view must exist in the layout set just above, so setContentView has to come
        // first.
        controller.setShortVideoRoot(findViewById(R.id.short_video_root));
        controller.setButtonLocation(location);
        controller.setAutoRecord(autoRecord);
        controller.setIsTeamSession(isTeamSession);
        // The controller's bus is registered before recording starts; onDestroy unregisters it.
        controller.registerBus();
        controller.startPressRecord();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        FlashimLog.log("ShortVideoActivity", "activity onResume");
        super.onResume();
        c_2.b(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PushPlaceholder pushPlaceholder) {
        finish();
    }

    @Override
    protected void onPause() {
        FlashimLog.log("ShortVideoActivity", "activity onPause");
        super.onPause();
        c_2.a(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the controller instead of finishing directly; the screen closes only when
        // the controller reports back through finishWithResult.
        controller.cancelRecording();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the close transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Posts ItemPosition(3) on every destroy, including after a cancel.
        EventBus.getDefault().post(new ItemPosition(3));
        controller.unregisterBus();
    }

    @Override
    public void resetButtonTranslation() {
        // Assumes the fake video button's parent is a View; resetting its translationY puts the
        // drag container back in place.
        FlashVideoButton videoButton = findViewById(R.id.fake_video_button);
        View dragContainer = (View) videoButton.getParent();
        dragContainer.setTranslationY(0);
    }

    /** The recording's result (or its cancel) closes the screen through finishWithResult. */
    @Override
    public void onRecordFinished(ShortVideoController controller, String videoPath, Uri fileUri) {
        // videoPath is not used; the scene string comes from controller.getVideoTranslation().
        finishWithResult(controller, controller.getVideoTranslation(), fileUri);
    }

    @Override
    public void finishWithResult(ShortVideoController controller, String scene, Uri videoUri) {
        // A null URI is the cancel path: the caller gets RESULT_CANCELED with no data. Otherwise
        // the URI is the intent data and the scene goes under the "tv" extra.
        if (videoUri == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.setData(videoUri);
            data.putExtra("tv", scene);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onControllerReady(ShortVideoController s) {
    }

    @Override
    public void onControllerClosed(ShortVideoController s) {

    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public boolean shouldShowGuide() {
        return false;
    }
}
