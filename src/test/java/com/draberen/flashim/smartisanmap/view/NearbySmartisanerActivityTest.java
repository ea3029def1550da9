package com.draberen.flashim.smartisanmap.view;

import static org.junit.Assert.assertEquals;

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
 * Issue 28 item 3: the nearby screen lists what another account stored in the cloud
 * table (its team's position, as the team screen saves it) within reach, nearest first, and
 * leaves out what is too far.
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
        model.setAccount(account);
        model.setName(name);
        model.setDescription(name + " meets here");
        model.setLocation(location);
        model.setType("1");
        model.setMember("1");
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

        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.nearby_name);
        assertEquals("Bob's team", name.getText().toString());
    }
}
