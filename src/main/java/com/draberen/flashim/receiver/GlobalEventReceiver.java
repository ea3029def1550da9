package com.draberen.flashim.receiver;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messager.call.HeadsetChangedEvent;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.model.DateChangedEvent;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager2;
import com.draberen.libstyle.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class GlobalEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // With no logged-in account the broadcast is dropped before anything is posted or logged.
        if (TextUtils.isEmpty(AppContextHolder.getAccount())) {
            return;
        }

        String action = intent.getAction();

        if (Intent.ACTION_DATE_CHANGED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)) {
            EventBus.getDefault().post(new DateChangedEvent());

        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)
                || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            EventBus.getDefault().post(new HeadsetChangedEvent());

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                syncTodoList();
            }
        }

        // Logged for every action that passed both guards, including ones that match no branch.
        Logger.logError("receive event, " + action);

    }

    private void syncTodoList() {
        // Repeats the account check from onReceive, this time only against null, before asking
        // PostponeManager2 to sync.
        if (AppContextHolder.getAccount() != null) {
            PostponeManager2.getInstance().requestSync();
        }
    }
}
