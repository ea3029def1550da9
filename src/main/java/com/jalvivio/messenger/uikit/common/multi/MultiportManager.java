/*
 * Keeps the list of this account's logged-in devices and a limit value, and hands both to
 * registered listeners. The first listener turns on the NIM SDK's other-client observation; after
 * that any change in other clients, and any refresh call, fetches the list from AccountService.
 * Each successful fetch replaces the cache and calls every listener, while a failed fetch leaves
 * the cache and limit unchanged and notifies nobody.
 */
package com.jalvivio.messenger.uikit.common.multi;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse.Device;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;

public class MultiportManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MultiportManager instance;

    /**
     * Starts at 3 and goes back to 3 when the server answers with a null response; otherwise it
     * takes the server's value.
     */
    private long limit = 3;

    // 多点登录Observer
    private Observer<List<OnlineClient>> clientObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> clients) {
            fetchDevices();
        }
    };

    /**
     * A plain ArrayList with no locking; a listener added twice appears twice.
     */
    private List<OnDevicesUpdatedListener> listeners;

    // 当前登录的所有设备
    private List<Device> devices;

    private MultiportManager() {
        listeners = new ArrayList<>();
        devices = new CopyOnWriteArrayList<>();
    }

    public static MultiportManager getInstance() {
        if (instance == null) {
            synchronized (MultiportManager.class) {
                if (instance == null) {
                    instance = new MultiportManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first listener starts NIM observation and gets the devices fetched anew; later listeners
     * get the cached devices at once. Removing the last one stops observation. Adding the same
     * listener twice needs two removals.
     */
    public void observe(OnDevicesUpdatedListener l, boolean observing) {
        if (l == null) {
            return;
        }
        if (observing) {
            listeners.add(l);
            if (listeners.size() == 1) {
                setObserving(true);
                fetchDevices();
            } else {
                l.onDevicesUpdated(devices, limit);
            }
        } else {
            listeners.remove(l);
            if (listeners.isEmpty()) {
                setObserving(false);
            }
        }
    }

    public void refresh() {
        // MultiportActivity calls this after a kick or mute succeeds, so every current listener
        // gets the updated list.
        if (listeners != null) {
            fetchDevices();
        }
    }

    private void fetchDevices() {
        AccountService.getInstance().listLoginedDevices(new UserCallback<ListLoginedDevicesResponse>() {
            @Override
            public void onSuccess(ListLoginedDevicesResponse data) {
                // There are three outcomes: a null response clears devices and resets limit to 3;
                // an empty list clears devices but takes the server's limit; otherwise a new list
                // replaces devices. Each one notifies the listeners, who see an empty list in the
                // first two cases.
                if (data == null) {
                    devices.clear();
                    limit = 3;
                    notifyListeners();
                    return;
                }
                List<Device> dataList = data.getDevicesList();
                if (dataList == null || dataList.isEmpty()) {
                    devices.clear();
                    limit = data.getLimit();
                    notifyListeners();
                    return;
                }
                List<Device> list = new ArrayList<>();
                for (Device device : dataList) {
                    list.add(device);
                }
                // Listeners get this list itself, not a copy; DeviceAdapter copies it.
                devices = list;
                limit = data.getLimit();
                notifyListeners();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        });
    }


    private void notifyListeners() {
        // A copy: a listener may stop listening when it hears the devices.
        for (OnDevicesUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onDevicesUpdated(devices, limit);
        }
    }

    private void setObserving(boolean observing) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOtherClients(clientObserver, observing);
    }

    public interface OnDevicesUpdatedListener {
        void onDevicesUpdated(List<Device> items, long limit);
    }
}
