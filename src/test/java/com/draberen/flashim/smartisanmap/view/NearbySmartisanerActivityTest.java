package com.draberen.flashim.smartisanmap.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.main.activity.MainActivity;
import com.jalvivio.messenger.R;
import com.jalvivio.yuntu.NearbyModel;
import com.jalvivio.yuntu.ResultCallback;
import com.jalvivio.yuntu.YuntuClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yuntuserver.YuntuServer;

/**
 * The nearby screen lists what another account stored in the cloud
 * table (its team's position, as the team screen saves it) within reach, nearest first, and
 * leaves out what is too far. People near are listed with their distance and tags.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbySmartisanerActivityTest {
    private MainActivity main;

    @After
    public void tearDown() {
        AppUser.logOut();
        AMapLocationClient.setLocationForTest(null);
        System.clearProperty(YuntuServer.PROP_URL);
    }

    private static void store(String account, String name, String location) {
        NearbyModel model = new NearbyModel();
        model.setType("1");
        model.setMember("1");
        store(model, account, name, location);
    }

    /** A person's record, as the other build of the app stores its user's position. */
    private static void storePerson(String account, String name, String location, String gender, String tags) {
        NearbyModel model = new NearbyModel();
        model.setType("2");
        model.setGender(gender);
        model.setTag(tags);
        store(model, account, name, location);
    }

    private static void store(NearbyModel model, String account, String name, String location) {
        model.setAccount(account);
        model.setName(name);
        model.setDescription(name + " meets here");
        model.setLocation(location);
        String[] id = new String[1];
        YuntuClient.saveNearby(model, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                id[0] = result;
            }

            @Override
            public void onError() {
                id[0] = "error";
            }
        });
        AppUser.await(() -> id[0] != null);
    }

    @Test
    public void theNearbyScreenListsWhatOthersStoredNearby() throws Exception {
        System.setProperty(YuntuServer.PROP_URL, YuntuServer.start());
        store("nb-team-far", "Far team", "31.2304,121.4737");
        store("nb-team-bob", "Bob's team", "39.9100,116.4000");
        storePerson("nb-cid", "Cid", "39.9090,116.3980", "1", "3,12");
        storePerson("nb-dee", "Dee", "39.9120,116.3975", "2", "7");
        AppUser.signUp("+8613955550201", "Alice");
        AppUser.logIn("+8613955550201");
        AMapLocationClient.setLocationForTest(new AMapLocation(39.9087, 116.3975, 10, "Beijing", "Dongcheng", "Chang'an Ave", "1"));
        main = AppUser.startMain();

        // The '+' menu offers this entry in the other build of the app (MessengerApp.isMainApp false);
        // here the screen opens as that entry opens it.
        NearbySmartisanerActivity.start(main);
        NearbySmartisanerActivity screen = AppUser.next(NearbySmartisanerActivity.class);
        ListView list = screen.findViewById(R.id.nearby_list);
        AppUser.await(() -> list.getAdapter().getCount() > 1);

        // where the user is, then what is near, nearest first; people with their distance and tags
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Cid", text(list, 1, R.id.nearby_name));
        assertEquals("Bob's team", text(list, 2, R.id.nearby_name));
        assertEquals("Dee", text(list, 3, R.id.nearby_name));
        assertTrue(text(list, 1, R.id.nearby_distance).matches("\\d+m"));
        assertTrue(text(list, 3, R.id.nearby_distance).matches("\\d+m"));
        assertEquals(2, ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.tag_container)).getChildCount());
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
