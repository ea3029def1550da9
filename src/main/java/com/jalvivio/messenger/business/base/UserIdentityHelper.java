/*
 * Stores the logged-in user's account and phone in static fields and replaces the tracker's user
 * properties with an object holding both.
 */
package com.jalvivio.messenger.business.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the app's tracker who the logged-in user is.
 */
public class UserIdentityHelper {

    private static String account;

    private static String phone;

    public static void init(Context context, String account, String phone) {
        UserIdentityHelper.account = account;
        UserIdentityHelper.phone = phone;
        JSONObject props = new JSONObject();
        try {
            props.put("account", account);
            props.put("phone", phone);
        } catch (JSONException ignored) {
        }
        // A null account or phone is kept as null in the fields but left out of these properties,
        // since put drops null values.
        AnalyticsTracker.getInstance().updateUserProps(props);
    }

    public static String getAccount() {
        return account;
    }

    public static String getPhone() {
        return phone;
    }
}
