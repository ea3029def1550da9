package com.xiaomi.metoknlp.devicediscover;

/**
 * Told by the network monitor which network the device is on; each change starts discovery
 * over (message 1 to the discover's handler).
 */
class MonitorCallback {

    private final DeviceDiscover discover;
    private int connectionType = -1;
    private String connectionName;

    MonitorCallback(DeviceDiscover discover) {
        this.discover = discover;
    }

    void onNetworkChanged(int type, String name) {
        connectionType = type;
        connectionName = name;
        if (type >= 0) {
            discover.handler.sendEmptyMessage(1);
        }
    }

    int getConnectionType() {
        return connectionType;
    }

    String getConnectionName() {
        return connectionName;
    }
}
