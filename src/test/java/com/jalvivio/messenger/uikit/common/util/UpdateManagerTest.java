package com.jalvivio.messenger.uikit.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.util.PackageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import updateserver.UpdateServer;

/**
 * The update check asks the update server (the loopback stand-in) for the latest release and
 * compares it with the app's own version code: a newer one is offered, an equal one is not, and a
 * forced one keeps its dialog up against the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateManagerTest {
    private static UpdateServer server;

    private Activity activity;
    private int ownCode;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new UpdateServer();
            System.setProperty(UpdateServer.PROP_URL, server.start());
        }
        Field instance = UpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.setAPPContext(activity.getApplication());
        ownCode = PackageUtil.getVersionCode();
    }

    @Test
    public void newerVersionIsOfferedEqualOneIsNot() throws Exception {
        server.publish("update_info", "2.0", ownCode, "- fixes", "http://127.0.0.1/app.apk", false);
        UpdateManager.getInstance().checkUpdate(activity, true);
        await(() -> activity.getString(com.jalvivio.messenger.uikit.R.string.no_updated_version)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UpdateManager.getInstance().isUpdateCached());
        assertEquals(null, ShadowDialog.getLatestDialog());

        server.publish("update_info", "2.1", ownCode + 1, "- fixes", "http://127.0.0.1/app.apk", false);
        UpdateManager.getInstance().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(UpdateManager.getInstance().isUpdateCached());
        assertFalse(UpdateManager.getInstance().isForceUpdate());
    }

    @Test
    public void forcedUpdateHoldsItsDialogAgainstBack() throws Exception {
        server.publish("update_info", "3.0", ownCode + 1, "- must", "http://127.0.0.1/app.apk", true);
        UpdateManager.getInstance().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(UpdateManager.getInstance().isForceUpdate());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    /** The check runs on OkHttp's threads and posts back to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
