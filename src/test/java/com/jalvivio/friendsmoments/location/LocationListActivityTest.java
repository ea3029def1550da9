/*
 * Checks LocationListActivity with a fixed AMap location: setLocationForTest supplies a Beijing
 * position before the activity is built, and the @After method clears it afterwards. After setup
 * and idling, the list must have exactly one header, and a click on position 0 must finish the
 * activity with RESULT_OK and a result intent with no latitude extra.
 */
package com.jalvivio.friendsmoments.location;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A moment's place: the place list opens on the device's position, and its first row ("no
 * location") ends the screen with OK and no place in the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationListActivityTest {

    @After
    public void noFix() {
        // Runs even when the test fails, so the injected location never carries into another test.
        AMapLocationClient.setLocationForTest(null);
    }

    @Test
    public void choosingNoPlaceReturnsOkWithoutLocation() {
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        AMapLocationClient.setLocationForTest(new AMapLocation(39.91, 116.40, 10f, "Beijing",
                "Dongcheng", "", ""));
        LocationListActivity activity = Robolectric.buildActivity(LocationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationListActivity.class)).setup().get();
        // Location handling posted during setup runs here, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(com.jalvivio.friendsmoments.R.id.listview);
        assertEquals(1, list.getHeaderViewsCount());
        // A view for position 0 is built only because performItemClick takes one; the list's click
        // handler is what sets the result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only the latitude extra's absence is checked; the result intent itself must be non-null
        // or this line throws.
        assertFalse(shadow.getResultIntent().hasExtra("extra_location_latitude"));
    }
}
