/*
 * Records when a contact was added by writing a small map into the friend record's extension field
 * through the NIM FriendService. Callers build that map with getAddTimeKeyMap and pass it to
 * updateAddTime.
 */
package com.netease.nim.uikit.business.contact.persenter;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class ContactAddTimePresenter implements IContactAddTimePresenter {

    /**
     * Wraps the time under the key "at"; for example, 1500L gives {at=1500}.
     */
    public static Map getAddTimeKeyMap(long addTime) {
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("at", addTime);

        return keyMap;
    }

    @Override
    public void updateAddTime(String account, Map keyMap) {
        RequestCallbackWrapper callbackWrapper = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // Any result code other than 200 is only logged, and the caller is never told of
                // the failure.
                if (code != 200) {
                    Log.e("ContactAddTimePresenter", "update add time failed!");
                }
            }
        };

        Map<FriendFieldEnum, Object> fieldMap = new HashMap<>();
        fieldMap.put(FriendFieldEnum.EXTENSION, keyMap);

        NIMClient.getService(FriendService.class).updateFriendFields(account, fieldMap).setCallback(callbackWrapper);
    }
}
