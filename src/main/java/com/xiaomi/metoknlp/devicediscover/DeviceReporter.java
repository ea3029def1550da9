package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Collects what discovery learns about this device and its network neighbours, and writes it as
 * the JSON report.
 */
class DeviceReporter {

    private final JSONObject report = new JSONObject();

    private DeviceReporter put(String key, Object value) {
        try {
            report.put(key, value);
        } catch (JSONException e) {
            // keys are fixed strings: cannot happen
        }
        return this;
    }

    DeviceReporter setModel(String model) {
        return put("model", model);
    }

    DeviceReporter setVersion(String version) {
        return put("version", version);
    }

    DeviceReporter setImei(String imei) {
        return put("imei", imei);
    }

    DeviceReporter setIpv4(String ipv4) {
        return put("ipv4", ipv4);
    }

    DeviceReporter setIpv6(String ipv6) {
        return put("ipv6", ipv6);
    }

    DeviceReporter setConnectionType(int type) {
        return put("connectionType", type);
    }

    DeviceReporter setConnectionName(String name) {
        return put("connectionName", name);
    }

    DeviceReporter setBluetoothMac(String mac) {
        return put("bluetoothMac", mac);
    }

    DeviceReporter setBluetoothInfo(String info) {
        return put("bluetoothInfo", info);
    }

    DeviceReporter setDevices(List<String> devices) {
        return put("devices", new JSONArray(devices));
    }

    DeviceReporter setRealIp(String realIp) {
        return put("realIp", realIp);
    }

    DeviceReporter build() {
        return this;
    }

    JSONObject toJson() {
        return report;
    }
}
