/*
 * Shows a scanned QR result string in a text view under a title bar with a back button. start puts
 * the string in the "qr_result" extra, and onCreate reads it back. A missing or empty extra is
 * shown as empty text.
 */
package com.jalvivio.messenger.uikit.common.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能描述：显示二维码扫描的结果
 */
public class QRResultActivity extends UI {
    private TextView resultView;

    /**
     * Does not add FLAG_ACTIVITY_NEW_TASK, so the context must be one that can start activities,
     * such as an Activity.
     */
    public static void start(Context context, String result) {
        Intent intent = new Intent();
        intent.setClass(context, QRResultActivity.class);
        intent.putExtra("qr_result", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_result);
        initTitleBar();
        resultView = findViewById(R.id.tv_qr_result);
        String result = getIntent().getStringExtra("qr_result");
        resultView.setText(TextUtils.isEmpty(result) ? "" : result);
    }

    private void initTitleBar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder().setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QRResultActivity.this.finish();
            }
        })
                .setTopAction(new TitleBarTitleButton(this, R.string.qr_result)).build());
    }
}
