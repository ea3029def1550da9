// Stand-in for AMap's location client: there is no positioning here, so a request answers that no
// location is available, unless a test has set one.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** For tests only: the fix every later request answers with (null: none again). */
    public static synchronized void setLocationForTest(AMapLocation location) {
        testLocation = location;
    }

    private static synchronized AMapLocation current() {
        return testLocation != null ? testLocation : AMapLocation.none();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        listener = locationListener;
    }

    public void unRegisterLocationListener(AMapLocationListener locationListener) {
        if (listener == locationListener) {
            listener = null;
        }
    }

    /** Delivers one answer to the listener, on the main thread. */
    public void startLocation() {
        started = true;
        final AMapLocation location = current();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    /** Releases the client: no answer is delivered after this. */
    public void onDestroy() {
        started = false;
        listener = null;
    }
}
