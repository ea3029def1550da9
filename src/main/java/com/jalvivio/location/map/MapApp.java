/*
 * A common contract for launching turn-by-turn navigation in an external map app: each subclass
 * checks its own installation, builds its own launch URI and supplies a display name.
 * getInstalledApps probes the known subclasses and returns those that are present.
 */
package com.jalvivio.location.map;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class MapApp {

    /**
     * 根据给定的起止地点启动导航，若未安装地图应用程序则无法启动
     *
     * @return true表示成功启动，false表示未安装或不能处理该请求
     */
    public abstract boolean navigate(double src_lat, double src_lng, String src_name,
                                     double dst_lat, double dst_lng, String dst_name);

    /**
     * 检测APP是否已安装
     */
    public abstract boolean isInstalled();

    /**
     * 返回导航app的名称
     */
    public abstract String getName();

    /**
     * Probes AmapApp, BaiduMapApp, TencentMapApp and OtherMapApp in that order, so the list keeps
     * that order. The list is empty when none is installed, and null is returned only when
     * activity is null.
     */
    public static List<MapApp> getInstalledApps(Activity activity) {
        if (activity == null) {
            return null;
        }
        List<MapApp> apps = new ArrayList<>();
        MapApp app = new AmapApp(activity);
        if (app.isInstalled()) {
            apps.add(app);
        }
        app = new BaiduMapApp(activity);
        if (app.isInstalled()) {
            apps.add(app);
        }
        app = new TencentMapApp(activity);
        if (app.isInstalled()) {
            apps.add(app);
        }
        app = new OtherMapApp(activity);
        if (app.isInstalled()) {
            apps.add(app);
        }
        return apps;
    }
}
