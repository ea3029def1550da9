/*
 * Wraps the Baidu map app for MapApp, detecting it through the baidumap scheme and starting
 * driving directions by URI. Both endpoints go through convertCoordinate before they are written,
 * and only coordinates are sent, so the two point names are ignored.
 */
package com.jalvivio.location.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalvivio.location.R;

import java.util.List;

public class BaiduMapApp extends MapApp {

    private Activity activity;

    public BaiduMapApp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isInstalled() {
        if (activity == null)
            return false;

        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map"));
        PackageManager pManager = activity.getPackageManager();
        if (pManager != null) {
            List<ResolveInfo> list = pManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 导航只采用坐标方式，地点由坐标转换。
     */
    @Override
    public boolean navigate(double src_lat, double src_lng, String src_name,
                            double dst_lat, double dst_lng, String dst_name) {
        if (activity == null)
            return false;

        double[] origin = convertCoordinate(src_lat, src_lng);
        double[] destination = convertCoordinate(dst_lat, dst_lng);

        try {
            Intent intent = new Intent();
            // Each point is written as index 0, then index 1, of its converted array, joined by a
            // comma.
            String data = "baidumap://map/direction?src=your_app_name"
                    + "&origin=" + origin[0] + "," + origin[1]
                    + "&destination=" + destination[0] + "," + destination[1]
                    + "&mode=driving";
            intent.setData(Uri.parse(data));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from parsing or launching the URI gives false.
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        if (activity == null)
            return null;
        return activity.getString(R.string.mapapp_baidu);

    }

    /**
     * Treats longitude as x and latitude as y, and shifts that point's polar radius and angle by
     * small sine and cosine terms. It then projects back, using sin for index 0 and cos for index
     * 1, and adds fixed offsets. Traced for (0, 0): z is 0 and theta is 0.000003, so the result is
     * {0.006, 0.0065}. Index 0 holds the value named g2bLon and index 1 the value named g2bLat.
     */
    public double[] convertCoordinate(double gLat, double gLon) {

        double x = gLon;
        double y = gLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);

        double g2bLon = z * Math.sin(theta) + 0.006;
        double g2bLat = z * Math.cos(theta) + 0.0065;

        double[] delta = new double[2];
        delta[0] = g2bLon;
        delta[1] = g2bLat;
        return delta;
    }
}
