/*
 * Fixes the user's location once, searches the records around it, and feeds the result through
 * NearbyListPresenter into the list. onCreate subscribes to the presenter before asking for the
 * location, so the first result reaches the adapter. The location callback starts the search; its
 * success builds the rows and hands them to the presenter. The subscription then copies them into
 * the list the adapter already holds. onDestroy stops location updates and drops the subscription.
 */
package com.draberen.flashim.smartisanmap.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.yuntu.NearbyModel;
import com.jalvivio.yuntu.ResultCallback;
import com.jalvivio.yuntu.YuntuClient;
import com.draberen.flashim.smartisanmap.NearbyListPresenter;
import com.draberen.flashim.smartisanmap.callback.LocationCallback;
import com.draberen.flashim.smartisanmap.nearby.LocationHelper;
import com.draberen.flashim.smartisanmap.nearby.NearbyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * People and teams near the user: the location is fixed once, the records around it are searched,
 * and the list shows where the user is, then the teams and people found. A row opens the person's
 * profile.
 */
public class NearbySmartisanerActivity extends UI implements LocationCallback {
    /**
     * Passed to the search as a string, the form the client takes.
     */
    private static final String RADIUS = "5000";
    private static final int LIMIT = 50;

    /**
     * The adapter holds this same list, so new results are copied into it in place rather than
     * swapped for a new object.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final NearbyListPresenter presenter = new NearbyListPresenter();
    private NearbyAdapter adapter;
    private LocationHelper locationHelper;
    private Disposable subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NearbySmartisanerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_smartisaner_activity);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.nearby_title)).build());
        adapter = new NearbyAdapter(this, rows);
        adapter.setOnItemClickListener((view, account) -> UIKitImpl.openUserProfile(this, account));
        ((ListView) findViewById(R.id.nearby_list)).setAdapter(adapter);
        // The identity check matters: if the presenter hands back rows itself, clear followed by
        // addAll would empty it. In that case only the adapter is refreshed.
        subscription = presenter.observeResults().subscribe(list -> {
            if (list != rows) {
                rows.clear();
                rows.addAll(list);
            }
            adapter.notifyDataSetChanged();
        });
        // The location is requested once, here; this activity serves as both the context and the
        // callback.
        locationHelper = new LocationHelper(this, this);
        locationHelper.getLocation();
    }

    @Override
    protected void onDestroy() {
        locationHelper.stopLocation();
        // Disposing stops the presenter from touching the adapter after the activity is gone.
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationResult(final String address, double longitude, double latitude) {
        // The centre goes as one "latitude,longitude" string, latitude first.
        YuntuClient.searchNearby(latitude + "," + longitude, RADIUS, "", LIMIT, 1, new ResultCallback<List<NearbyModel>>() {
            @Override
            public void onSuccess(List<NearbyModel> result) {
                List<Map<String, String>> list = new ArrayList<>();
                // The first row has type "0" and carries the address text. The search results
                // follow in the order returned.
                Map<String, String> header = new HashMap<>();
                header.put("type", "0");
                header.put("navigation", getString(R.string.nearby_here, address));
                list.add(header);
                for (NearbyModel model : result) {
                    Map<String, String> row = new HashMap<>();
                    row.put("type", model.getType());
                    row.put("account", model.getAccount());
                    row.put("name", model.getName());
                    row.put("description", model.getDescription());
                    row.put("member", model.getMember());
                    row.put("gender", model.getGender());
                    row.put("tag", model.getTag());
                    row.put("distance", model.getDistance());
                    list.add(row);
                }
                // Results reach the screen only through the presenter's stream, not by writing to
                // rows directly.
                presenter.updateList(list);
            }

            // A failed search leaves the list as it was, empty on first load.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Without a location no search is made, so the list stays empty.
     */
    @Override
    public void onLocationFailed() {
    }
}
