/*
 * Wraps the Tencent map app for MapApp. It detects the app through the qqmap scheme, and navigate
 * launches a driving route-plan URI built from both coordinates. Methods return false or null when
 * no activity was given.
 */
package com.jalvivio.location.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvivio.location.R;

import java.util.List;

public class TencentMapApp extends MapApp {

    private Activity activity;

    public TencentMapApp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isInstalled() {
        if (activity == null)
            return false;

        Intent intent = new Intent();
        intent.setData(Uri.parse("qqmap://map"));
        PackageManager pManager = activity.getPackageManager();
        if (pManager != null) {
            // The app counts as installed when at least one activity resolves the qqmap URI.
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
            // The start label is fixed text rather than src_name. Both points are written latitude
            // first, and only the destination name is URI-encoded.
            StringBuilder sb = new StringBuilder("qqmap://map/routeplan?referer=")
                    .append("your_app_name").append("&fromcoord=").append(src_lat)
                    .append(",").append(src_lng).append("&from=").append("当前位置")
                    .append("&tocoord=").append(dst_lat).append(",").append(dst_lng)
                    .append("&to=").append(Uri.encode(dst_name)).append("&type=drive&coord_type=1");
            intent.setData(Uri.parse(sb.toString()));
            activity.startActivity(intent);
        } catch (Exception e) {
            // An exception from parsing or launching is reported as false instead of being thrown.
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        if (activity == null)
            return null;
        return activity.getString(R.string.mapapp_tencent);
    }

}
