/*
 * Transparent, untitled dialog that shows the loading layout centered, with dimming switched on
 * but at zero amount.
 */
package com.draberen.libstyle.progress;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draberen.libstyle.R;

/**
 * show loading progress
 */

public class BulletProgressDialog extends Dialog{

    public BulletProgressDialog(@NonNull Context context) {
        super(context, R.style.Theme_Transparent);
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bullet_loading_layout);
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show so the shown window is changed; setAttributes applies the edited
        // params.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);

    }

}
