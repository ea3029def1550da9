/*
 * Keeps one Room database per account in a file under external storage and records red packet
 * orders in it, but only when the app's manifest meta-data APP_CHANNEL is exactly "Test".
 * getDatabase reuses the open instance while the account stays the same, and reopens when it
 * changes. saveOrder merges the create request, the returned order and the current time into one
 * RPOrderEntity. getAllOrders reads the rows back newest first. Both resolve the account through
 * AppContextHolder on every call.
 */
package com.jalvivio.messenger.uikit.business.redpacket.database;

import android.arch.persistence.room.Room;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketOrder;

import java.io.File;
import java.util.List;

public class RPDatabaseManager {
    private static final String DB_TAG = "a";

    /**
     * The open database and the account it belongs to are shared static state. getDatabase reads
     * and replaces them only while holding the class lock.
     */
    private static RPDebugDatabase instance = null;

    private static String instanceAccount = null;

    /**
     * The account names the file. A call with a different account than the open instance closes it
     * and opens that account's file. Example: location "/storage/emulated/0" with account "u1" gives
     * "/storage/emulated/0/flashim_rp_u1.db".
     */
    public static synchronized RPDebugDatabase getDatabase(String account) {
        String location = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path;

        // With no storage path the name has no directory, so the file becomes
        // "flashim_rp_<account>.db" with no folder in front.
        if (TextUtils.isEmpty(location)) {
            path = "flashim_rp";
        } else {
            path = location + File.separator + "flashim_rp";
        }
        // TextUtils.equals treats two nulls as equal, so a null account reuses a database that was
        // opened for null. On the first call a null account formats to "flashim_rp_null.db".
        if (instance == null || !TextUtils.equals(instanceAccount, account)) {
            if (instance != null) {
                // Any reference a caller kept to the previous instance is closed from here on.
                instance.close();
            }
            path = String.format(path + "_%s.db", account);
            instance = Room.databaseBuilder(AppContextHolder.getContext(),
                    RPDebugDatabase.class, path)
                    .build();
            instanceAccount = account;
        }

        return instance;
    }

    // Orders are only recorded in the test channel build
    public static void saveOrder(CreateRedPacketOrderRequest orderReq, RedPacketOrder redPacketOrder) {
        if (!isTestChannel()) {
            return;
        }
        RPOrderEntity entity = new RPOrderEntity();

        entity.setAmount(orderReq.getAmount());
        entity.setMessage(orderReq.getMessage());
        entity.setReceivedAccid(orderReq.getReceivedAccid());

        entity.setOrderId(redPacketOrder.getOrderId());
        entity.setRedpacketId(redPacketOrder.getRedPacketId());
        entity.setSign(redPacketOrder.getSign());
        // The timestamp is the device clock at save time in milliseconds, not a value from the
        // order.
        entity.setTime(System.currentTimeMillis());

        // The builder does not allow main-thread queries, so this insert must run off the main
        // thread.
        getDatabase(AppContextHolder.getAccount()).getOrderDao().insert(entity);
    }

    public static List<RPOrderEntity> getAllOrders() {
        if (!isTestChannel()) {
            // Non-test builds get null, not an empty list.
            return null;
        }
        return getDatabase(AppContextHolder.getAccount()).getOrderDao().getAllOrders();
    }

    public static boolean isTestChannel() {
        boolean result = false;
        try {
            ApplicationInfo appInfo = AppContextHolder.getContext().getPackageManager()
                    .getApplicationInfo(AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);

            // Only NameNotFoundException is caught, and it leaves the result false. The match is
            // case-sensitive, so "test" does not count.
            String channel = appInfo.metaData.getString("APP_CHANNEL");
            if (TextUtils.equals(channel, "Test")) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
