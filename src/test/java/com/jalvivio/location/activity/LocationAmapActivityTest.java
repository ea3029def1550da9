package com.jalvivio.location.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a place to send: the screen follows the device's position and Send hands it to the
 * callback the router set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationAmapActivityTest {

    @After
    public void noFix() {
        AMapLocationClient.setLocationForTest(null);
    }

    @Test
    public void sendHandsTheCurrentPlaceToTheCallback() {
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        AMapLocationClient.setLocationForTest(new AMapLocation(39.91, 116.40, 10f, "Beijing",
                "Dongcheng", "", ""));
        AtomicReference<String> picked = new AtomicReference<>();
        LocationAmapActivity.setCallback((lat, lng, address, name) ->
                picked.set(lat + "," + lng + " " + address + " " + name));

        LocationAmapActivity activity = Robolectric.buildActivity(LocationAmapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationAmapActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View send = find(activity.getWindow().getDecorView(),
                activity.getString(com.jalvivio.location.R.string.send));
        assertNotNull(send);
        while (!send.hasOnClickListeners() && send.getParent() instanceof View) {
            send = (View) send.getParent();
        }
        send.performClick();

        assertEquals("39.91,116.4 Beijing Dongcheng Dongcheng", picked.get());
        assertTrue(activity.isFinishing());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
