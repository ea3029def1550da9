/*
 * Keeps the list of the account's other logged-in devices and fans it out to registered listeners.
 * While at least one listener is registered, the helper observes the chat SDK's other-clients
 * events. Each event, or an explicit refreshLoginClients, submits a load task whose callback drops
 * the current device. The callback then replaces the cached list and notifies every listener.
 */
package com.netease.nim.uikit.common.multi;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smartisan.cloud.im.ApiCallback;
import smartisan.cloud.im.ClientRequests;
import smartisan.cloud.im.TaskDispatcher;

public class MultiportHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile MultiportHelper mInstance;
    /**
     * The SDK's own client list is ignored; any change only triggers a fresh server query.
     */
    private Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> clients) {
            updateList();
        }
    };
    private List<MultiPortListener> mListeners = new ArrayList<>();
    /**
     * Never edited in place, only replaced, so lists already handed out do not change under their
     * holders.
     */
    private List<ListLoginedDevicesResponse.Device> mCurrentDevices = new ArrayList<>();

    private MultiportHelper() {
    }

    public static MultiportHelper getInstance() {
        if (mInstance == null) {
            synchronized (MultiportHelper.class) {
                if (mInstance == null) {
                    mInstance = new MultiportHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null response and an empty device list both produce an empty cache plus a notification,
     * which closes MultiportActivity.
     */
    private void updateList() {
        ClientRequests clientRequests = ClientRequests.getInstance();
        ApiCallback<ListLoginedDevicesResponse> callback = new ApiCallback<ListLoginedDevicesResponse>() {
            @Override
            public void onSuccess(ListLoginedDevicesResponse devices) {
                if (devices == null) {
                    mCurrentDevices = new ArrayList<>();
                    notifyDevices();
                    return;
                }

                List<ListLoginedDevicesResponse.Device> list = devices.getDevicesList();
                if (list == null || list.isEmpty()) {
                    mCurrentDevices = new ArrayList<>();
                    notifyDevices();
                    return;
                }
                List<ListLoginedDevicesResponse.Device> newListWithoutCurrent = new ArrayList<>();
                for (ListLoginedDevicesResponse.Device d : list) {
                    if (!d.getIsCurrent())
                        newListWithoutCurrent.add(d);
                }

                mCurrentDevices = newListWithoutCurrent;
                notifyDevices();
            }
        };
        TaskDispatcher.getInstance().submit(new ClientRequests.LoadClientsTask(clientRequests, callback));
    }

    /**
     * Listeners receive a read-only view, so they cannot alter the cached list.
     */
    private void notifyDevices() {
        List<ListLoginedDevicesResponse.Device> list = Collections.unmodifiableList(mCurrentDevices);
        for (MultiPortListener l : mListeners) {
            l.onLineDevices(list);
        }
    }

    /**
     * mListeners is assigned once and never set to null, so this always queries, even with no
     * listeners registered.
     */
    public void refreshLoginClients() {
        if (mListeners != null) {
            updateList();
        }
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
    }

    /**
     * The first listener starts observing SDK events and gets no data immediately. Every later
     * listener is handed the cached list at once. Removing the last listener stops observing. A
     * null listener is ignored.
     */
    public void register(MultiPortListener l, boolean register) {
        if (l == null) return;

        if (register) {
            mListeners.add(l);
            int size = mListeners.size();
            if (size == 1) {
                registerObservers(true);
            } else {
                l.onLineDevices(mCurrentDevices);
            }
        } else {
            mListeners.remove(l);
            if (mListeners.isEmpty()) {
                registerObservers(false);
            }
        }
    }

    public interface MultiPortListener {
        void onLineDevices(List<ListLoginedDevicesResponse.Device> devicesList);

        void onFailed();
    }

}
