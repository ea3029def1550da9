/*
 * Search function of the switch, kept as one shared instance. Tap or hold opens
 * GlobalSearchActivity with the source set through FlashGlobalSwitch.setSource, but only when the
 * top activity is a MainActivityBase and the network is connected. Release must reach the search
 * screen's stop listener; if that listener has not registered yet, pendingStop remembers the
 * release and setListener refuses registration until the next tap or hold resets it.
 */
package com.jalvivio.messenger.uikit.business.reply.global;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.search.GlobalSearchActivity;
import com.jalvivio.messenger.uikit.common.activity.MainActivityBase;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击搜索事件
 **/
public class SearchAction extends SwitchAction {
    private static volatile SearchAction instance;

    private GlobalSearchActivity.StopRecordListener listener;
    private boolean pendingStop = false;

    private SearchAction() {
    }

    public static SearchAction getInstance() {
        if (instance == null) {
            synchronized (RapidButton.class) {
                if (instance == null) {
                    instance = new SearchAction();
                }
            }
        }

        return instance;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        Activity[] acSt = ActivityStackManager.getInstance().getActivityStack();
        // Ignored unless the stack is non-empty and its last entry is a MainActivityBase.
        if (acSt.length <= 0 || !(acSt[acSt.length - 1] instanceof MainActivityBase)) {
            return;
        }
        // When offline a toast is shown and no search screen opens.
        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getContext())) {
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        FlashimLog.logInfo("TextSearcher", "start record by single click");

        // A new gesture clears any stop left over from the previous one.
        pendingStop = false;
        //发送录音开始事件
        EventBus.getDefault().post(new RecordEvent(true, -1));

        // The start event above carries -1 rather than a fake button drawable; true here marks a
        // tap, while onLongPress passes false.
        GlobalSearchActivity.start(AppContextHolder.getContext(), true, source);
    }

    @Override
    public void onLongPress(View view) {
        Activity[] acSt = ActivityStackManager.getInstance().getActivityStack();
        if (acSt.length <= 0 || !(acSt[acSt.length - 1] instanceof MainActivityBase)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(AppContextHolder.getContext())) {
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        FlashimLog.logInfo("TextSearcher", "start record by long press");

        pendingStop = false;
        //发送录音开始事件，并带上假按钮资源
        EventBus.getDefault().post(new RecordEvent(true, getFakeBtnResource()));

        GlobalSearchActivity.start(AppContextHolder.getContext(), false, source);
    }

    @Override
    public void onRelease() {
        FlashimLog.logInfo("TextSearcher", "stop record, mListener == null: " + (listener == null));

        // If the search screen has registered, recording stops now; otherwise the stop waits in
        // pendingStop.
        if (listener != null) {
            listener.stopRecord();
        } else {
            pendingStop = true;
        }
    }

    @Override
    public int getFakeBtnResource() {
        return R.drawable.fake_button_search;
    }

    public boolean setListener(GlobalSearchActivity.StopRecordListener listener) {
        // false tells the caller a release came before it registered, and its listener is not
        // stored.
        if (pendingStop) {
            return false;
        }
        this.listener = listener;
        return true;
    }

    public void clearListener() {
        listener = null;
    }

}
