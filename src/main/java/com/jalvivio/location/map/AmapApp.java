/*
 * Wraps the AMap navigation app for MapApp. It detects the app by whether any activity resolves
 * the androidamap route URI. It starts a route by launching that URI with both coordinates and the
 * encoded destination name, and it reads its display name from resources. Each method returns
 * false or null when no activity was given.
 */
package com.jalvivio.location.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvivio.location.R;

import java.util.List;

public class AmapApp extends MapApp {

    private Activity activity;

    public AmapApp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isInstalled() {
        if (activity == null)
            return false;

        Intent intent = new Intent();
        intent.setData(Uri.parse("androidamap://route"));
        PackageManager pManager = activity.getPackageManager();
        if (pManager != null) {
            // Any matching activity counts as installed; a null or empty list gives false.
            List<ResolveInfo> list = pManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean navigate(double src_lat, double src_lng, String src_name,
                            double dst_lat, double dst_lng, String dst_name) {
        if (activity == null)
            return false;

        try {
            Intent intent = new Intent();
            // src_name is not sent: the start is given only by coordinates. The destination name
            // is URI-encoded so that spaces and reserved characters survive.
            StringBuilder sb = new StringBuilder("androidamap://route?sourceApplication=").append("your_app_name")
                    .append("&slat=").append(src_lat).append("&slon=").append(src_lng)
                    .append("&dlat=").append(dst_lat).append("&dlon=").append(dst_lng)
                    .append("&dname=").append(Uri.encode(dst_name)).append("&dev=0&m=0&t=2");
            intent.setData(Uri.parse(sb.toString()));
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, for example when no activity handles the URI, is reported as false
            // instead of being thrown.
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        if (activity == null)
            return null;
        return activity.getString(R.string.mapapp_gaode);
    }

}
