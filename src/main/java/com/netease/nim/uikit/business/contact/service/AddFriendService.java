/*
 * Sends friend requests from a background IntentService. addFriends packs the account list and
 * message into an Intent, starts the service and shows a "sent" toast right away, before any
 * request has run. onHandleIntent then runs on the service's worker thread and issues one blocking
 * addFriend call per account with the verification-request type. The calls run one after another,
 * and each result code, data and exception is only logged.
 */
package com.netease.nim.uikit.business.contact.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.util.api.RequestResult;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

/**
 * 添加好友
 */
public class AddFriendService extends IntentService {

    private static final String TAG = AddFriendService.class.getName();

    private static final String ACCOUNT_ID = "ACCOUNT_ID";

    private static final String MESSAGE = "MESSAGE";

    public AddFriendService() {
        // IntentService uses this name for its worker thread.
        super(AddFriendService.class.getName());
    }

    public static void addFriends(Context context, ArrayList<String> accounts, String message) {
        // With a null context the method logs and returns without starting the service or showing
        // the toast.
        if (context == null) {
            ImLogger.warn(TAG, "start AddFriendService failed because context is null");
            return;
        }
        Intent service = new Intent(context, AddFriendService.class);
        service.putStringArrayListExtra(ACCOUNT_ID, accounts);
        service.putExtra(MESSAGE, message);
        context.startService(service);
        // The toast reports sending before any request is made, whatever the later result.
        NimToast.makeToast(context, R.string.contact_list_item_send, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent sends no requests.
        if (intent == null) {
            ImLogger.warn(TAG, "add friends failed because intent is null");
            return;
        }
        List<String> accounts = intent.getStringArrayListExtra(ACCOUNT_ID);
        String message = intent.getStringExtra(MESSAGE);
        for (String account : accounts) {
            // syncRequest blocks until the server answers, so each account waits for the previous
            // one; this is acceptable here because onHandleIntent runs off the main thread.
            RequestResult<Void> result = NIMClient.syncRequest(NIMClient
                    .getService(FriendService.class)
                    .addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, message)));
            ImLogger.info(TAG, "request code:" + result.code);
            ImLogger.info(TAG, "request data:" + result.data);
            ImLogger.info(TAG, "request exception:" + result.exception);
        }
    }
}
