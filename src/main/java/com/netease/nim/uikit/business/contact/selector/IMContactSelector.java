/*
 * Builds the launch intent for IMContactSelectActivity and reads back the selection it returns.
 * from() packs three things into an intent: the serialized option, the Class of the view that the
 * activity constructs by reflection, and the slide-to-exit flag. The start methods pass that
 * intent to the activity, which sets its own class on it. Once the selection finishes,
 * getSelectedAcount and getSelectedAcountData unpack the Parcelable list stored under RESULT_DATA.
 */
package com.netease.nim.uikit.business.contact.selector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.activity.IMContactSelectActivity;

import java.util.ArrayList;

/**
 * 通讯录联系人/群选择器
 *
 */

public class IMContactSelector {

    /**
     * These keys have the same string values as the constants IMContactSelectActivity reads, so
     * both sides must change together.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    public static final String REQUEST_SLIDBACK = "Slidable";

    public static final String VIEW_CLASS = "VIEW_CLASS";

    public static final String RESULT_DATA = "RESULT_DATA";


    /**
     * A caller-supplied intent is reused, so its own extras reach the activity. They are copied on
     * again to option.handleSelectActivity when that is set. A null intent is replaced by a new
     * one.
     */
    public static Intent from(Class view, IMContactSelectOption option, boolean slidable, Intent intent) {
        intent = intent == null ? new Intent() : intent;
        intent.putExtra(EXTRA_DATA, option);
        intent.putExtra(VIEW_CLASS,view);
        intent.putExtra(REQUEST_SLIDBACK,slidable);
        return intent;
    }

    /**
     * The slidable flag is always true here, and handleType is stored under
     * "HANDLE_SELECT_RESULT_ACT" beside the other extras.
     */
    public static Intent from(Class value, Class handleType, IMContactSelectOption option, Intent intent){
        return from(value,option,true,intent).putExtra("HANDLE_SELECT_RESULT_ACT",handleType);
    }

    /**
     * 启动联系人选择界面
     * @param activity
     * @param option 可选项
     */
    public static void startActivity(Activity activity,
                                     Class view,
                                     IMContactSelectOption option,
                                     Intent intent) {
        // Plain start with no request code, so no selection result is delivered back to the
        // caller.
        IMContactSelectActivity.startActivity(activity, from(view, option, true, intent));
    }

    /**
     * Same as the overload below, with slide-to-exit enabled.
     */
    public static void startActivityForResult(Activity activity,
                                              Class view,
                                              IMContactSelectOption option,
                                              Intent intent,
                                              int result) {
        startActivityForResult(activity, view, option, true, intent, result);
    }

    public static void startActivityForResult(Activity activity,
                                              Class view,
                                              IMContactSelectOption option,
                                              boolean slidable,
                                              Intent intent,
                                              int result) {
        IMContactSelectActivity.startActivityForResult(activity, from(view, option, slidable, intent), result);
    }
    public static void startActivityForResult(Fragment activity,
                                              Class view,
                                              IMContactSelectOption option,
                                              Intent intent,
                                              int result) {
        // Fragment variant: the result arrives in the fragment's onActivityResult.
        IMContactSelectActivity.startActivityForResult(activity, from(view, option, true, intent), result);
    }

    /**
     * 从当前的Intent中获得通讯录选择结果
     */
    public static ArrayList<String> getSelectedAcount(Intent intent){
        // A null intent yields an empty list rather than null.
        ArrayList<String> array = new ArrayList<>();
        if(intent!=null) {
            ArrayList<SelectContactItem> item = intent.getParcelableArrayListExtra(RESULT_DATA);
            for (SelectContactItem it : item) {
                // Only the account string of each item is kept; getSelectedAcountData returns the
                // full items.
                array.add(it.getAccount());
            }
        }
        return array;
    }
    public static ArrayList<SelectContactItem> getSelectedAcountData(Intent intent){
        ArrayList<SelectContactItem> array = new ArrayList<>();
        if(intent!=null) {
            ArrayList<SelectContactItem> item = intent.getParcelableArrayListExtra(RESULT_DATA);
            array.addAll(item);
        }
        return array;
    }
}
