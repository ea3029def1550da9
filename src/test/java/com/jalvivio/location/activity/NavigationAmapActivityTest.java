package com.jalvivio.location.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Directions to a moment's place: the map screen takes the place from its intent, and its
 * Directions button hands the route to the one map app installed, or says there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationAmapActivityTest {

    @After
    public void noFix() {
        AMapLocationClient.setLocationForTest(null);
    }

    @Test
    public void directionsGoToTheInstalledMapAppOrSayThereIsNone() {
        AMapLocationClient.setLocationForTest(new AMapLocation(31.20, 121.40, 10f, "Shanghai",
                "Xuhui", "", ""));
        NavigationAmapActivity activity = open();
        tapDirections(activity);
        String none = activity.getString(com.jalvivio.location.R.string.mapapp_no);
        assertNotNull("no toast saying " + none, ShadowToast.getLatestToast() == null ? null
                : ShadowToast.getTextOfLatestToast().contentEquals(none) ? none
                : find(ShadowToast.getLatestToast().getView(), none));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("org.example.maps", "org.example.maps.Show"));
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("org.example.maps", "org.example.maps.Show"), geo);
        tapDirections(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("geo:31.23,121.47?q=31.23,121.47(" + Uri.encode("People's Square") + ")"),
                started.getData());
    }

    private static NavigationAmapActivity open() {
        // the app's start sets the context its styled toasts use
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationAmapActivity.class)
                .putExtra("latitude", 31.23).putExtra("longitude", 121.47)
                .putExtra("address", "People's Square");
        NavigationAmapActivity activity = Robolectric.buildActivity(NavigationAmapActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapDirections(NavigationAmapActivity activity) {
        String label = activity.getString(com.jalvivio.location.R.string.location_navigate);
        View button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " button", button);
        // the title bar listens on the slot around the text
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
