/*
 * Activity that inflates activity_test, reports taps on its text button to analytics tracking, and
 * clears its disposable collector when destroyed.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

import android.os.Bundle;
import android.view.View;

import app.test.presenter.TextPresenter;
import com.jalvivio.invite.RedPacketId;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.helper.DisposableCollector;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextAct extends UI {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.redpacket.TextAct";
    TextPresenter presenter = null;
    /**
     * Cleared in onDestroy so anything it collected is released along with the activity.
     */
    DisposableCollector releaseHelper = new DisposableCollector();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        findViewById(R.id.text_button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener's only action is this tracking report; the tap triggers nothing
                // else.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHelper.clear();
    }

    private void getInviteRedPacket() {
        RedPacketId id = RedPacketId.newBuilder()
                .build();
    }


}
