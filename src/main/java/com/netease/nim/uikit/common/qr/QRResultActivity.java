/*
 * Shows a decoded QR text on its own screen. Callers use start, which puts the text in the
 * qr_result extra; onCreate builds a title bar with a back action and prints that text, or an
 * empty string when the extra is missing or empty.
 */
package com.netease.nim.uikit.common.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;

public class QRResultActivity extends UI {

    private static final String QR_RESULT = "qr_result";

    private TextView tvResult;

    private void initToolBar() {
        TitleBarOptions options = new TitleBarOptions.Builder()
                .leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View view) {
                        QRResultActivity.this.finish();
                    }
                })
                .titleAction(new DefaultTitleOptions(this, R.string.qr_result))
                .build();

        setTitleBar(R.id.toolbar, options);
    }

    /**
     * The text travels in the qr_result extra, which onCreate reads back.
     */
    public static void start(Context context, String result) {
        Intent intent = new Intent();
        intent.setClass(context, QRResultActivity.class);
        intent.putExtra(QR_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_result);

        initToolBar();

        tvResult = (TextView) findViewById(R.id.tv_qr_result);

        String result = getIntent().getStringExtra(QR_RESULT);
        // A missing or empty extra is shown as an empty string.
        tvResult.setText(TextUtils.isEmpty(result) ? "" : result);
    }
}
