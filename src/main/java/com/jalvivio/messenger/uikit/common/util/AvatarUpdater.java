package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;

/**
 * Checks a nickname before it is saved, as AvatarFaceChecker checks an avatar: a name that is
 * only a phone number is no real name, so a dialog lets the user change it (onCancel) or keep it
 * (onConfirm). Any other name is confirmed at once.
 */
public class AvatarUpdater {
    private Context context;
    private String name;

    public AvatarUpdater checkName(Context context, String name) {
        this.context = context;
        this.name = name;
        return this;
    }

    public void setCallback(SimpleTaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(name) || !name.trim().matches("\\+?[0-9 \\-]{5,}")) {
            callback.onConfirm();
            return;
        }
        DialogHelper.showResourceDialog(context, R.string.alert_text, R.string.real_name_guide, R.string.alert_positive, R.string.alert_negative,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        callback.onCancel();
                    }

                    @Override
                    public void onCancel() {
                        callback.onConfirm();
                    }
                });
    }
}
