/*
 * Full-width, centered dialog that shows a cash-withdrawal result with an icon and a title, either
 * in progress or succeeded, plus an OK button that dismisses it. Callers pick the state through
 * the chainable setters, then call show. The layout is filled in onCreate from the stored status,
 * and the window is resized each time it is shown.
 */
package com.jalvivio.messenger.uikit.business.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberen.libstyle.R;

/**
 * 提现结果指引
 */

public class GetCashGuideDialog extends Dialog{
    private final static int STATUS_IN_PROGRESS = 0;
    private final static int STATUS_SUCCESS = 1;

    /**
     * Read only in onCreate, which a Dialog runs on its first show, so the state must be chosen
     * before the first show call to take effect.
     */
    private int status = STATUS_IN_PROGRESS;

    public GetCashGuideDialog(Context context) {
        super(context, R.style.Theme_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.jalvivio.messenger.uikit.R.layout.single_btn_with_top_icon_dialog);
        findViewById(com.jalvivio.messenger.uikit.R.id.ok_btn).setOnClickListener(this::onOkClicked);
        ImageView imageView = findViewById(com.jalvivio.messenger.uikit.R.id.icon_image_view);
        TextView textView = findViewById(com.jalvivio.messenger.uikit.R.id.title_text_view);
        // Only the two known status values set content; any other value leaves the layout's
        // default icon and title.
        switch (status){
            case STATUS_IN_PROGRESS:
                imageView.setImageResource(com.jalvivio.messenger.uikit.R.drawable.icon_ing);
                textView.setText(com.jalvivio.messenger.uikit.R.string.get_cash_going);
                break;

            case STATUS_SUCCESS:
                imageView.setImageResource(com.jalvivio.messenger.uikit.R.drawable.icon_comple);
                textView.setText(com.jalvivio.messenger.uikit.R.string.get_cash_success_title);
                break;
        }
    }

    private void onOkClicked(View v) {
        dismiss();
    }

    /**
     * Returns this so callers can chain, for example new
     * GetCashGuideDialog(context).showSuccess().show().
     */
    public GetCashGuideDialog showSuccess(){
        this.status = STATUS_SUCCESS;
        return this;
    }

    public GetCashGuideDialog showInProgress(){
        this.status = STATUS_IN_PROGRESS;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so every show re-centers the window and stretches it to full
        // width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
