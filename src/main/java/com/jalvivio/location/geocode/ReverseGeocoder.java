/*
 * Turns latitude/longitude points into addresses in the background and reports them through
 * GeocodeCallback. enqueue puts a GeoPoint on pendingList, and processNext moves the head into
 * processingSet and schedules a task on a lazily created task manager. The task tries each
 * AddressResolver, which fills the point via fillAddress on success, and then notifyResult posts
 * back to the handler thread. There the callback fires only for points still in processingSet, and
 * processNext drains further pending points. restartRequest clears both collections and cancels
 * tasks, so results for older points are dropped.
 */
package com.jalvivio.location.geocode;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalvivio.location.model.GeoPoint;
import com.jalvivio.messenger.uikit.common.framework.task.DefaultTaskManager;
import com.jalvivio.messenger.uikit.common.framework.task.ManagedTask;
import com.jalvivio.messenger.uikit.common.framework.task.NamedTaskExecutor;
import com.jalvivio.messenger.uikit.common.framework.task.TaskExecutor;
import com.jalvivio.messenger.uikit.common.framework.task.TaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Reverse geocoder. Requests are handled one after another with the AMap Geocoder
 * <p>
 */
public class ReverseGeocoder {

    private List<AddressResolver> resolvers;

    private Context context;

    private GeocodeCallback callback;

    private Handler handler;

    private TaskManager executor;

    private List<GeoPoint> pendingList;

    private Set<GeoPoint> processingSet;

    public ReverseGeocoder(Context activity, GeocodeCallback callback) {
        this.context = activity;
        this.callback = callback;
        this.pendingList = new LinkedList<GeoPoint>();
        this.processingSet = new HashSet<GeoPoint>();
        // Synchronized because task threads read it while the handler thread removes from it.
        this.processingSet = Collections.synchronizedSet(this.processingSet);
        // Bound to the looper of the constructing thread, which therefore needs one; callbacks and
        // later processNext calls run there.
        this.handler = new Handler();
        initResolvers();
    }

    public void enqueue(final double lat, final double lng, boolean location) {
        GeoPoint point = new GeoPoint(lat, lng);
        point.setFromLocation(location);
        pendingList.add(point);
        processNext();
    }

    public void request(final double lat, final double lng) {
        restartRequest(lat, lng, false);
    }

    public void restartRequest(final double lat, final double lng, boolean location) {
        // Clearing processingSet before cancelling makes any task still running see its point as
        // gone, so it skips the remaining resolvers and its result is not delivered.
        pendingList.clear();
        processingSet.clear();

        if (executor != null) {
            executor.cancelAll();
        }
        enqueue(lat, lng, location);
    }

    private void processNext() {

        if (pendingList.size() == 0) {
            return;
        }

        if (executor == null) {
            TaskExecutor.Config config = new TaskExecutor.Config(0, 3, 30000, true);
            executor = new DefaultTaskManager(new NamedTaskExecutor("YixinGeoCoder", config));
        }

        // Takes the oldest pending point first; it is marked as processing before the task can
        // check it.
        final GeoPoint current = pendingList.remove(0);
        processingSet.add(current);

        ManagedTask task = new ManagedTask() {

            @Override
            protected Object[] execute(Object[] params) {
                for (AddressResolver resolver : resolvers) {
                    // Checked before each resolver so that a restart between lookups stops work on
                    // a stale point.
                    if (processingSet.contains(current)) {
                        if (resolver.resolve(current)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Called even when every resolver failed, so the callback can receive a point with
                // no address filled in.
                notifyResult(current);
                return null;
            }
        };

        executor.schedule(task);
    }

    private void notifyResult(GeoPoint point) {
        final GeoPoint current = point;
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    // Membership relies on GeoPoint's equals and hashCode; a point removed by
                    // restartRequest is not reported, but processNext still runs to continue the
                    // queue.
                    if (processingSet.contains(current)) {
                        callback.onResult(current);
                        processingSet.remove(current);
                    }
                }
                processNext();
            }
        });
    }

    private void initResolvers() {
        resolvers = new ArrayList<AddressResolver>();
        resolvers.add(new AmapResolver());
    }

    private static void fillAddress(GeoPoint point, RegeocodeAddress address) {
        point.setStatus(GeoPoint.Status.HAS_LOCATION_ADDRESS);
        point.setAddrStr(address.getFormatAddress());
        point.setProvinceName(address.getProvince());
        point.setCityName(address.getCity());
        point.setDistrictName(address.getDistrict());
        point.setBuildingName(address.getBuilding());

        List<AoiItem> aois = address.getAois();
        if (aois != null) {
            if (aois.size() >= 1) {
                point.setAOIS(aois.get(0).getAoiName());
            }
        }

        // street name = township + street + number
        StringBuilder streetName = new StringBuilder();
        if (!TextUtils.isEmpty(address.getTownship())) {
            streetName.append(address.getTownship());
        }
        // For township "T", street "S" and number "12" the result is "TS12"; the township and the
        // number are skipped when empty.
        if (address.getStreetNumber() != null) {
            streetName.append(address.getStreetNumber().getStreet());
            if (!TextUtils.isEmpty(address.getStreetNumber().getNumber())) {
                streetName.append(address.getStreetNumber().getNumber());
            }
        }
        point.setStreetName(streetName.toString());
    }

    /**
     * resolve origin(lat,lng) to user-friendly address
     * 
     */
    private interface AddressResolver {
        boolean resolve(GeoPoint geo);
    }

    /**
     * 使用高德提供的服务解析地址
     * 
     */
    private class AmapResolver implements AddressResolver {

        private GeocodeSearch geocodeSearch;

        public AmapResolver() {
            geocodeSearch = new GeocodeSearch(context);
        }

        @Override
        public boolean resolve(GeoPoint geo) {

            LatLonPoint latLonPoint = new LatLonPoint(geo.getLatitude(), geo.getLongitude());
            // Searches within a radius of 200 around the point, treating the input as AMap
            // coordinates.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0f,
                    GeocodeSearch.AMAP);
            try {
                // A blocking call; it runs on the task thread, not the handler thread.
                RegeocodeAddress address = geocodeSearch.getFromLocation(query);
                // A result without a formatted address counts as a failure, as does an
                // AMapException, which lets the loop move on to the next resolver.
                if (address != null && !TextUtils.isEmpty(address.getFormatAddress())) {
                    ReverseGeocoder.fillAddress(geo, address);
                    return true;
                } else {
                    return false;
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Geocode callback, lat and lng not be changed, address fields will be filled
     */
    public interface GeocodeCallback {

        /**
         * On address got
         * 
         * @param point
         * address result, lat, lng
         */
        void onResult(GeoPoint point);
    }
}
