/*
 * Wraps any installed app that handles geo: addresses as a MapApp. isInstalled asks the package
 * manager for activities that resolve a geo view intent, and navigate opens the destination in
 * such an app.
 */
package com.jalvivio.location.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvivio.location.R;

import java.util.List;

/**
 * Any other app that shows a place from a geo: address.
 */
public class OtherMapApp extends MapApp {
    private Activity activity;

    public OtherMapApp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isInstalled() {
        if (activity == null)
            return false;
        PackageManager pManager = activity.getPackageManager();
        if (pManager == null)
            return false;
        List<ResolveInfo> list = pManager.queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")), PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    @Override
    public boolean navigate(double src_lat, double src_lng, String src_name,
                            double dst_lat, double dst_lng, String dst_name) {
        if (activity == null)
            return false;
        try {
            // Only the destination is used: 30.5, 114.3 and "Park" give
            // geo:30.5,114.3?q=30.5,114.3(Park).
            Uri uri = Uri.parse("geo:" + dst_lat + "," + dst_lng + "?q=" + dst_lat + "," + dst_lng
                    + "(" + Uri.encode(dst_name) + ")");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        if (activity == null)
            return null;
        return activity.getString(R.string.mapapp_other);
    }
}
