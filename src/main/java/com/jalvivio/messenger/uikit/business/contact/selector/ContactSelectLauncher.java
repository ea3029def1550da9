/*
 * Entry point for the selector. It packs a ContactSelectConfig, a view class and a slidable flag
 * into an Intent, starts IMContactSelectActivity with it, and later reads the selection back from
 * the result Intent. Every launch variant goes through buildIntent. Only the six-argument launch
 * lets the caller choose slidable; the others pass true. Results are read from the "RESULT_DATA"
 * parcelable list.
 */
package com.jalvivio.messenger.uikit.business.contact.selector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity;

import java.util.ArrayList;

/**
 * 联系人选择工程入口类。外部使用者可通过该类进入联系人选择工程，从而实现联系人选择功能。
 */
public class ContactSelectLauncher {

    public static void launch(Activity activity, Class viewClass, ContactSelectConfig config, Intent data, int requestCode) {
        launch(activity, viewClass, config, true, data, requestCode);
    }

    public static void launch(Activity activity, Class viewClass, ContactSelectConfig config, boolean slidable, Intent data, int requestCode) {
        Intent intent = buildIntent(viewClass, config, slidable, data);
        IMContactSelectActivity.launchForResult(activity, intent, requestCode);
    }

    public static void launchFromFragment(Fragment fragment, Class viewClass, ContactSelectConfig config, Intent data, int requestCode) {
        Intent intent = buildIntent(viewClass, config, true, data);
        IMContactSelectActivity.launchFromFragment(fragment, intent, requestCode);
    }

    public static void launch(Activity activity, Class viewClass, ContactSelectConfig config, Intent data) {
        Intent intent = buildIntent(viewClass, config, true, data);
        IMContactSelectActivity.launch(activity, intent);
    }

    /**
     * Reuses the caller's Intent when one is given, so its existing extras are kept and any extras
     * under these three keys are overwritten. A null Intent is replaced by a fresh one.
     */
    public static Intent buildIntent(Class viewClass, ContactSelectConfig config, boolean slidable, Intent extra) {
        Intent intent = extra;
        if (extra == null) {
            intent = new Intent();
        }
        intent.putExtra("EXTRA_DATA", config);
        intent.putExtra("VIEW_CLASS", viewClass);
        intent.putExtra("Slidable", slidable);
        return intent;
    }

    /**
     * A null Intent yields an empty list. Otherwise each selected item is mapped to its account,
     * keeping the result order.
     */
    public static ArrayList<String> getResultAccounts(Intent data) {
        ArrayList<String> accounts = new ArrayList<>();
        if (data == null) return accounts;
        ArrayList<SelectContactItem> selectedItems = data.getParcelableArrayListExtra("RESULT_DATA");
        for (SelectContactItem item : selectedItems) {
            accounts.add(item.getAccount());
        }
        return accounts;
    }

    /**
     * Copies the parcelable items into a new list, so the caller can change it freely. A null
     * Intent gives an empty list.
     */
    public static ArrayList<SelectContactItem> getResultItems(Intent data) {
        ArrayList<SelectContactItem> items = new ArrayList<>();
        if (data == null) return items;
        items.addAll(data.<SelectContactItem>getParcelableArrayListExtra("RESULT_DATA"));
        return items;
    }
}
