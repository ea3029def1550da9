/*
 * Shows a LoadingDialogs progress dialog over a bare Activity, then destroys that activity and
 * checks that the dialog no longer shows. The main looper is idled after showing and after
 * destroying, so any posted work runs before isShowing is read.
 */
package com.draberen.libstyle.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A progress dialog goes away with the screen it shows over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogsTest {

    @Test
    public void theProgressDialogIsDismissedWhenItsScreenIsDestroyed() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LoadingDialogs.ProgressBuilder progress = LoadingDialogs.createProgressDialog(screen.get());
        progress.show();
        ShadowLooper.idleMainLooper();
        // Confirms the dialog really showed, so the later false is caused by the destroy.
        assertTrue(progress.isShowing());

        // The full lifecycle down to destroy is run, as it is when a screen goes away.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        assertFalse(progress.isShowing());
    }
}
