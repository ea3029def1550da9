/*
 * Sends a contact's add time to the server through ImApi.updateContact. The result is only checked
 * for failure, which is logged. buildAddTimeParams builds the params map this call expects.
 */
package com.jalvivio.messenger.uikit.business.contact.addtime;

import android.util.Log;

import com.im.api.ApiResult;
import com.im.api.ImApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述　：通讯录时间戳更新
 */
public class ContactAddTimePresenter implements AddTimeUpdater {


    @Override
    public void updateAddTime(String account, Map params) {
        ImApi.getInstance().updateContact(account, params,
                result -> checkUpdateResult(result));
    }

    /**
     * A failed update only writes a log entry. Nothing is retried and the caller is not told.
     */
    private static void checkUpdateResult(ApiResult result){
        boolean ok = result.isSuccess();
        if(!ok){
            Log.e("ContactAddTimePresenter", "update add time failed!");
        }
    }

    /**
     * Puts the given value under the key "at". For example, buildAddTimeParams(1000) returns
     * {at=1000}, ready to pass to updateAddTime.
     */
    public static Map buildAddTimeParams(long addTime){
        Map UpdateValue = new HashMap();
        UpdateValue.put("at", addTime);
        return UpdateValue;
    }


}
