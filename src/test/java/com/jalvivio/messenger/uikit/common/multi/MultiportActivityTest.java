/*
 * Runs the device list screen against the account service's gRPC stub. The same account logs in
 * twice so the server knows two devices, and the screen is refreshed the way a device-change push
 * would do it. The test then clicks the one visible sign-out control, confirms the dialog by its
 * OK text and waits for a single row. Finally it checks that the server also lists one device and
 * that the remaining row is the current one.
 */
package com.jalvivio.messenger.uikit.common.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draberen.libstyle.font.FontScaleManager;
import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;
import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;
import com.jalvivio.messenger.uikit.common.ui.widget.NoEdgeEffectPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Job 6: the account is logged in on a second phone; the device screen lists both, and the other
 * one, signed out there, is gone from the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiportActivityTest {

    /**
     * Polls at most 250 times, 20 ms apart (about 5 s), running posted main-thread work between
     * checks. It returns quietly on timeout, so a failure shows up in the assertion after each
     * call.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Asks the server directly, not the screen, how many logged-in devices it lists.
     */
    private static int devicesOnServer() {
        return GrpcClientManager.getInstance().getAccountStub()
                .listLoginedDevices(Empty.getDefaultInstance()).getDevicesCount();
    }

    /**
     * The adapter count includes the list's header views, so they are subtracted: 3 adapter items
     * with 1 header give 2 device rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSecondPhoneIsListedAndSignedOut() throws Exception {
        // As NimApplication does at start.
        Application app = RuntimeEnvironment.getApplication();
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.uikit.impl.UIKitImpl.setContext(app);
        AppContext.init(app);
        FontScaleManager.setProvider(FontSizeManager.INSTANCE);
        TestAccounts.logIn("13911114001");  // the other phone
        TestAccounts.logIn("13911114001");  // this one

        ActivityController<MultiportActivity> controller = Robolectric.buildActivity(MultiportActivity.class,
                new Intent(app, MultiportActivity.class)).setup();
        MultiportActivity screen = controller.get();
        ListView list = ((NoEdgeEffectPullToRefreshListView) screen.findViewById(R.id.devices)).getRefreshableView();
        // As the push receiver does when the account's devices change.
        MultiportManager.getInstance().refresh();
        await(() -> rows(list) == 2);
        assertEquals(2, rows(list));

        View other = null;
        for (int i = 0; i < 2; i++) {
            // Rows are built from the adapter, offset past the headers, rather than read from the
            // laid-out list; the other phone's row is the one whose sign-out control is visible.
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            if (row.findViewById(R.id.client_logout).getVisibility() == View.VISIBLE) {
                other = row.findViewById(R.id.client_logout);
            }
        }
        assertNotNull("the other phone can be signed out", other);
        other.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms by clicking the view that shows the app's OK string in the latest dialog's view
        // tree.
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        await(() -> rows(list) == 1);

        assertEquals(1, rows(list));
        assertEquals(1, devicesOnServer());
        assertTrue(((ListLoginedDevicesResponse.Device) list.getAdapter().getItem(list.getHeaderViewsCount())).getIsCurrent());
        controller.pause().stop().destroy();
    }
}
