/*
 * Opens the QR result screen with a string in the qr_result extra and checks three things of the
 * UI base activity: the layout shows that string, the title bar exists with the qr_result string
 * as its title, and a click on its left view finishes the screen.
 */
package com.jalvivio.messenger.uikit.common.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A screen on the base activity UI: its layout, its title bar filled from actions, back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRResultActivityTest {

    @Test
    public void showsResultUnderTitleBarAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRResultActivity.class)
                .putExtra("qr_result", "https://example.test/x");
        // setup() takes the activity through create, start and resume, so its views and title bar
        // exist before they are read.
        ActivityController<QRResultActivity> controller =
                Robolectric.buildActivity(QRResultActivity.class, intent).setup();
        QRResultActivity activity = controller.get();

        TextView result = activity.findViewById(R.id.tv_qr_result);
        assertEquals("https://example.test/x", result.getText().toString());

        NimTitleBar titleBar = activity.getTitleBar();
        assertNotNull(titleBar);
        TextView title = titleBar.getTitleView();
        assertEquals(activity.getString(R.string.qr_result), title.getText().toString());

        View back = titleBar.getLeftView();
        // isFinishing is checked right after the click with no looper draining, so the back action
        // must finish the screen synchronously.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
