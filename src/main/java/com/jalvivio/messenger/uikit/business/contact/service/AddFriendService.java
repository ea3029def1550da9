/*
 * Queues friend requests off the main thread. startAddFriend packs the account ids, message and
 * source into an Intent and starts the service. The framework later hands that Intent to
 * onHandleIntent on a worker thread, which sends one request per id through ContactRequestManager,
 * each with the same message and source.
 */
package com.jalvivio.messenger.uikit.business.contact.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.LogUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFriendService extends IntentService {

    private static final String TAG = AddFriendService.class.getName();

    /**
     * startAddFriend writes the extras under these three keys and onHandleIntent reads them back,
     * so a change to a key must be made on both sides.
     */
    private static final String ACCOUNT_ID = "ACCOUNT_ID";
    private static final String MESSAGE = "MESSAGE";
    private static final String SOURCE = "SOUCRE";

    public static void startAddFriend(Context context, ArrayList<String> accountIds, String message, String source) {
        if (context == null) {
            LogUtils.logDebug(TAG, "start AddFriendService failed because context is null");
            return;
        }
        Intent intent = new Intent(context, AddFriendService.class);
        intent.putStringArrayListExtra(ACCOUNT_ID, accountIds);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(SOURCE, source);
        context.startService(intent);
        // The toast shows as soon as the service is started and before any request is sent, so it
        // says nothing about whether sending worked.
        ToastUtils.showToastRes(context, R.string.contact_list_item_send, Toast.LENGTH_SHORT).show();
    }

    public AddFriendService() {
        // IntentService uses this name to label its worker thread.
        super(AddFriendService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            LogUtils.logDebug(TAG, "add friends failed because intent is null");
            return;
        }

        List<String> datas = intent.getStringArrayListExtra(ACCOUNT_ID);
        String message = intent.getStringExtra(MESSAGE);
        String source = intent.getStringExtra(SOURCE);
        // Ids are sent one at a time in list order, so a duplicate id leads to a second call for
        // the same account.
        for (String accountId : datas) {
            ContactRequestManager.getInstance().sendFriendRequest(message, 1, source, accountId, null);
        }
    }
}
