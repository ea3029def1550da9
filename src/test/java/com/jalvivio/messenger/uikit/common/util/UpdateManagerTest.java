package com.jalvivio.messenger.uikit.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.util.PackageUtil;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import updateserver.UpdateServer;

/**
 * The update check asks the update server (the loopback stand-in) for the latest release and
 * compares it with the app's own version code: a newer one is offered, an equal one is not, and a
 * forced one keeps its dialog up against the back key; "Update now" on Wi-Fi downloads the release
 * from the server and hands it to the installer.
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

        server.publish("update_info", "2.1", ownCode + 1, "What is new\n- Voice notes play at 2x\n- Fewer crashes", "http://127.0.0.1/app.apk", false);
        UpdateManager.getInstance().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(UpdateManager.getInstance().isUpdateCached());
        assertFalse(UpdateManager.getInstance().isForceUpdate());
        // the change list reads one line under another
        ViewGroup changes = ShadowDialog.getLatestDialog().findViewById(com.jalvivio.messenger.uikit.R.id.update_content_root);
        assertEquals(2, changes.getChildCount());
        assertTrue(changes.getChildAt(1).getTop() >= changes.getChildAt(0).getBottom());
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

    @Test
    public void updateNowOnWifiDownloadsTheReleaseAndInstallsIt() throws Exception {
        // A device creates the manifest's providers (okdownload's among them) as the process starts;
        // Robolectric creates one only when it is first asked for.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowStatFs.registerStats(downloads, 100, 100, 100); // the device's free space
        // As on a device, the public Download folder lies in external storage, which the install's
        // FileProvider serves; the provider reads its roots once a process, and each test has its own.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        byte[] apk = "the new release".getBytes(StandardCharsets.UTF_8);
        server.publish("update_info", "4.0", ownCode + 1, "- new", server.host("app.apk", apk), false);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UpdateManager.getInstance().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);

        View updateNow = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(com.jalvivio.messenger.uikit.R.string.update_now));
        updateNow.performClick();

        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(downloads, "zidanduanxin4.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
