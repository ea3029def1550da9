/*
 * Base activity that runs the font scale manager on the incoming context and attaches the scaled
 * context it returns, or the original context when none comes back.
 */
package com.draberen.libstyle;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.draberen.libstyle.font.FontScaleManager;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        FontScaleManager.INSTANCE.applyScale(1, newBase);
        Context context = FontScaleManager.INSTANCE.createDefaultScaledContext(newBase);
        super.attachBaseContext(context != null ? context : newBase);
    }
}
