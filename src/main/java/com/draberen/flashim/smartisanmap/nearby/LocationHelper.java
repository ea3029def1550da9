/*
 * Wraps an AMap location client set up for a single fix and passes its outcome to a
 * LocationCallback. The constructor creates the client and its listener; getLocation reports the
 * start, then starts the client. The listener turns a fix with error code 0 into an address string
 * plus longitude and latitude, and reports failure for a null location or any other code. After
 * stopLocation releases the client, getLocation still reports the start but no result follows.
 */
package com.draberen.flashim.smartisanmap.nearby;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.draberen.flashim.smartisanmap.callback.LocationCallback;

public class LocationHelper {
    //声明AMapLocationClient类对象
    private AMapLocationClient client = null;
    //声明定位回调监听器
    private AMapLocationListener listener = null;

    private LocationCallback callback;

    public LocationHelper(LocationCallback callback, Context context) {
        this.callback = callback;
        // The application context is passed so the client holds no reference to a shorter-lived
        // context.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix per startLocation call; the client does not keep updating.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        StringBuffer sb = new StringBuffer();
                        // City, district, street and number are joined without separators; a null
                        // part is printed as the text null by %s.
                        String address = sb.append(String.format("%s", aMapLocation.getCity()))
                                .append(String.format("%s", aMapLocation.getDistrict()))
                                .append(String.format("%s", aMapLocation.getStreet()))
                                .append(String.format("%s", aMapLocation.getStreetNum())).toString();
                        LocationHelper.this.callback.onLocationResult(address, aMapLocation.getLongitude(),
                                aMapLocation.getLatitude());
                    } else {
                        LocationHelper.this.callback.onLocationFailed();
                    }
                } else {
                    LocationHelper.this.callback.onLocationFailed();
                }
            }
        };
        client.setLocationListener(listener);
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            if (listener != null) {
                client.unRegisterLocationListener(listener);
            }
            client.onDestroy();
            // Clearing the field makes later stopLocation calls do nothing and makes getLocation
            // skip startLocation.
            client = null;
        }
    }

    public void getLocation() {
        callback.onLocationStart();
        if (client != null) {
            client.startLocation();
        }
    }
}
