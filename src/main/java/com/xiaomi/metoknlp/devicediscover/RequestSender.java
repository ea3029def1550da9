package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

/**
 * Finds the other devices on the local network from the system's neighbour (ARP) table and sends
 * the handler a map of hardware address to IP address.
 */
final class RequestSender {

    static final String ARP_TABLE = "/proc/net/arp";
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    private RequestSender() {
    }

    static void send(Context context, final Handler handler, final int what) {
        new Thread(() -> {
            HashMap<String, String> devices;
            try (Reader reader = new FileReader(ARP_TABLE)) {
                devices = parseArpTable(reader);
            } catch (IOException e) {
                devices = null;
            }
            handler.obtainMessage(what, devices).sendToTarget();
        }, "DeviceDiscover").start();
    }

    /** Lines "IP HW-type Flags HW-address Mask Device" after a header line; unfilled entries are skipped. */
    static HashMap<String, String> parseArpTable(Reader source) throws IOException {
        HashMap<String, String> devices = new HashMap<>();
        BufferedReader reader = new BufferedReader(source);
        String line = reader.readLine();
        while ((line = reader.readLine()) != null) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 4 || EMPTY_MAC.equals(fields[3])) {
                continue;
            }
            devices.put(DeviceInfo.normalizeMac(fields[3]), fields[0]);
        }
        return devices;
    }
}
